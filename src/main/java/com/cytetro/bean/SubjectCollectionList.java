/*
 * One collected item: carId, commodityId, coverUrl, createTime, infoId, title, type, webUrl and
 * collId, each settable.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class SubjectCollectionList implements Serializable {

    /**
     * carId, type and collId are ints defaulting to 0, while commodityId and infoId are Strings
     * defaulting to null, so each needs its own kind of empty check.
     */
    private int carId;
    private String commodityId;
    private String coverUrl;
    private String createTime;
    private String infoId;
    private String title;
    /**
     * type is stored as given with no range check, and nothing here enforces which of commodityId,
     * infoId or webUrl is filled for a given type.
     */
    private int type;
    private String webUrl;
    private int collId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setCollId(int collId) {
        this.collId = collId;
    }
}

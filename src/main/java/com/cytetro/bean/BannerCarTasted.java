/*
 * Holds a banner item as strings with getters only. The exception is isLoad, the one int and the
 * only field with a setter, so it is the only value code can change after the object is filled.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class BannerCarTasted implements Serializable {

    private String collected;
    private String commoidyUrl;
    private String id;
    /**
     * 0 until setIsLoad is called; no range is checked.
     */
    private int isLoad;
    private String is_cooperation;
    private String jumpPage;
    private String link_android;
    private String picUrl;
    private String relatedId;
    private String title;
    private String type;
    private String url;
    private String infoId;

    public String getCollected() {
        return collected;
    }

    public String getCommoidyUrl() {
        return commoidyUrl;
    }

    public String getId() {
        return id;
    }

    public int getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(int isLoad) {
        this.isLoad = isLoad;
    }

    public String getIs_cooperation() {
        return is_cooperation;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public String getLink_android() {
        return link_android;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getinfoId() {
        return infoId;
    }
}

/*
 * Mutable data holder for one car series, with one getter and one setter per field and no checks
 * or logic.
 */
package com.cytetro.bean;

/**
 * Does not implement Serializable, so unlike CarBrands and RedPacket it cannot go through Java
 * serialization.
 */
public class CarSeries {
    /**
     * id and autoManuId are primitive ints, so a new object reports 0 for both; the string fields
     * start as null.
     */
    private int id;
    private String nameAbbrEng; // 名称缩写-英文
    private int autoManuId; // 所属品牌id
    private String nameChn; // 车系名称
    private String nameAbbrChn; // 车系名称缩写
    private String nameEng; // 车系名称-英文

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameAbbrEng() {
        return nameAbbrEng;
    }

    public void setNameAbbrEng(String nameAbbrEng) {
        this.nameAbbrEng = nameAbbrEng;
    }

    public int getAutoManuId() {
        return autoManuId;
    }

    public void setAutoManuId(int autoManuId) {
        this.autoManuId = autoManuId;
    }

    public String getNameChn() {
        return nameChn;
    }

    public void setNameChn(String nameChn) {
        this.nameChn = nameChn;
    }

    public String getNameAbbrChn() {
        return nameAbbrChn;
    }

    public void setNameAbbrChn(String nameAbbrChn) {
        this.nameAbbrChn = nameAbbrChn;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }


}

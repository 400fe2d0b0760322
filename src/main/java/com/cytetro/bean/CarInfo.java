/*
 * Holds one car. Ids are ints; plate, chassis and engine numbers, mileage and dates are text;
 * defFlat is a boolean flag. Every field has a plain getter and setter with no checks, so null and
 * empty strings pass through unchanged. Int fields default to 0 and defFlat to false when never
 * set.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class CarInfo implements Serializable {

    private int autoTypeId;
    private String brand;
    /**
     * Pairs with the brand text, but nothing ties the two together: setting one leaves the other
     * as it was.
     */
    private int brandId;
    private String chassisNo;
    private String engineNo;
    private int id;
    private String logoUri;
    /**
     * Text, so no number format or unit is checked.
     */
    private String mileage;
    private String plateNo;
    private String roadDate;
    private String series;
    private String type;
    /**
     * Read through isDefFlat, the boolean getter form.
     */
    private boolean defFlat;
    private String pic_url;
    private String purchaseDate;
    private int userId;
    /**
     * Kept apart from roadDate and purchaseDate; setting it does not change either.
     */
    private String selectStringDate;

    public int getAutoTypeId() {
        return autoTypeId;
    }

    public void setAutoTypeId(int autoTypeId) {
        this.autoTypeId = autoTypeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoUri() {
        return logoUri;
    }

    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getRoadDate() {
        return roadDate;
    }

    public void setRoadDate(String roadDate) {
        this.roadDate = roadDate;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDefFlat() {
        return defFlat;
    }

    public void setDefFlat(boolean defFlat) {
        this.defFlat = defFlat;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getSelectStringDate() {
        return selectStringDate;
    }

    public void setSelectStringDate(String selectStringDate) {
        this.selectStringDate = selectStringDate;
    }
}

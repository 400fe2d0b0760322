package com.cytetro.godcar.godcar2018.home.carCenter;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 功能说明：用户的车辆（车型、车牌、车架号、发动机号、里程），defFlat 为默认车辆。
 * 服务器以 "default" 或 "defFlat" 给出默认标记，两者都写入 defFlat。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarInfo implements Serializable {
    private int id;
    private int userId;
    private int autoTypeId;
    private int brandId;
    private String brand;
    private String series;
    private String type;
    private String mileage;
    private String purchaseDate;
    private String roadDate;
    private String plateNo;
    private String chassisNo;
    private String engineNo;
    private String logoUri;
    private String pic_url;
    private boolean defFlat;
    /** 账本里选中的日期（DateActivity 写入），不来自服务器 */
    private String selectStringDate;

    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    @JsonProperty("userId")
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAutoTypeId() {
        return autoTypeId;
    }

    @JsonProperty("autoTypeId")
    public void setAutoTypeId(int autoTypeId) {
        this.autoTypeId = autoTypeId;
    }

    public int getBrandId() {
        return brandId;
    }

    @JsonProperty("brandId")
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrand() {
        return brand;
    }

    @JsonProperty("brand")
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    @JsonProperty("series")
    public void setSeries(String series) {
        this.series = series;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getMileage() {
        return mileage;
    }

    @JsonProperty("mileage")
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    @JsonProperty("purchaseDate")
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getRoadDate() {
        return roadDate;
    }

    @JsonProperty("roadDate")
    public void setRoadDate(String roadDate) {
        this.roadDate = roadDate;
    }

    public String getPlateNo() {
        return plateNo;
    }

    @JsonProperty("plateNo")
    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    @JsonProperty("chassisNo")
    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    @JsonProperty("engineNo")
    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getLogoUri() {
        return logoUri;
    }

    @JsonProperty("logoUri")
    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }

    public String getPic_url() {
        return pic_url;
    }

    @JsonProperty("pic_url")
    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public boolean isDefFlat() {
        return defFlat;
    }

    @JsonAlias("default")
    @JsonProperty("defFlat")
    public void setDefFlat(boolean defFlat) {
        this.defFlat = defFlat;
    }

    public String getSelectStringDate() {
        return selectStringDate;
    }

    public void setSelectStringDate(String selectStringDate) {
        this.selectStringDate = selectStringDate;
    }
}

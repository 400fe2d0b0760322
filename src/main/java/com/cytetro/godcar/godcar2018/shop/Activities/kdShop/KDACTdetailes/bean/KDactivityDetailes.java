/*
 * Jackson bean for an activity's details, read from JSON keys that match the field names, with
 * unknown keys ignored. It only stores values: price and now_price are kept side by side, dates
 * stay strings, and no getter derives anything.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 活动详情
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class KDactivityDetailes implements Serializable {

    /**
     * shareUrl starts empty, so a missing key gives an empty string; the other string fields stay
     * null.
     */
    private String shareUrl = "";

    /**
     * The int fields default to 0 when their key is absent.
     */
    private int id;
    private int type;
    private int sales;
    private int num;
    /**
     * whether_discounts is stored as the int received; nothing here interprets it or compares
     * price with now_price.
     */
    private int whether_discounts;
    private int state;
    /**
     * typeName is read alongside the numeric type, and the two are not checked against each other.
     */
    private String typeName;
    /**
     * buy_content and description are raw text from the server, stored without changes.
     */
    private String buy_content;
    /**
     * Both amounts are doubles, so a value such as 19.9 is held as the nearest binary fraction;
     * format it before display.
     */
    private double price;
    private double now_price;
    private String description;
    /**
     * edate and sdate are raw strings, with no parsing and no check that one comes before the
     * other.
     */
    private String edate;
    private String sdate;
    private String image_path;
    private String title;

    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    @JsonProperty("typeName")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @JsonProperty("sales")
    public void setSales(int sales) {
        this.sales = sales;
    }

    @JsonProperty("num")
    public void setNum(int num) {
        this.num = num;
    }

    @JsonProperty("whether_discounts")
    public void setWhether_discounts(int whether_discounts) {
        this.whether_discounts = whether_discounts;
    }

    @JsonProperty("state")
    public void setState(int state) {
        this.state = state;
    }

    @JsonProperty("buy_content")
    public void setBuy_content(String buy_content) {
        this.buy_content = buy_content;
    }

    @JsonProperty("price")
    public void setPrice(double price) {
        this.price = price;
    }

    @JsonProperty("now_price")
    public void setNow_price(double now_price) {
        this.now_price = now_price;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("edate")
    public void setEdate(String edate) {
        this.edate = edate;
    }

    @JsonProperty("sdate")
    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    @JsonProperty("image_path")
    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @JsonProperty("shareUrl")
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getSales() {
        return sales;
    }

    public int getNum() {
        return num;
    }

    public int getWhether_discounts() {
        return whether_discounts;
    }

    public int getState() {
        return state;
    }

    public String getBuy_content() {
        return buy_content;
    }

    public double getPrice() {
        return price;
    }

    public double getNow_price() {
        return now_price;
    }

    public String getDescription() {
        return description;
    }

    public String getEdate() {
        return edate;
    }

    public String getSdate() {
        return sdate;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the int read from the key type, or 0 when that key was absent.
     */
    public int getType() {
        return type;
    }
}

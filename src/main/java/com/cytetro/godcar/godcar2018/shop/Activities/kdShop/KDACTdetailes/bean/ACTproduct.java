/*
 * Jackson bean for one product line of an activity, read from JSON keys that match its field
 * names. Unknown keys are ignored, and the getters return the stored values unchanged.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ACTproduct implements Serializable {
    /**
     * id has no default of its own, so getId returns 0 when the id key was absent.
     */
    private int id ;
    /**
     * num and price default to 0 when their keys are absent; the string fields stay null.
     */
    private int num = 0;
    /**
     * price is a double, so an amount such as 0.1 is held as the nearest binary fraction rather
     * than exactly.
     */
    private double price = 0;
    private String names;
    /**
     * The time and date fields keep the raw strings received, with no parsing and no format check.
     */
    private String stime;
    private String etime;
    private String sdate;
    private String  typeName;//类型名称

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("names")
    public void setNames(String names) {
        this.names = names;
    }

    @JsonProperty("num")
    public void setNum(int num) {
        this.num = num;
    }

    @JsonProperty("price")
    public void setPrice(double price) {
        this.price = price;
    }

    @JsonProperty("stime")
    public void setStime(String stime) {
        this.stime = stime;
    }

    @JsonProperty("etime")
    public void setEtime(String etime) {
        this.etime = etime;
    }

    @JsonProperty("sdate")
    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getTypeName() {
        return typeName;
    }

    @JsonProperty("typeName")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public String getNames() {
        return names;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getSdate() {
        return sdate;
    }
}

/*
 * Serializable data holder for one car brand entry, with a plain getter and setter per string
 * field and no logic between them. standard_name and standardName are two separate fields with
 * their own accessors, so setting one never changes the other, and toString prints both.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class CarBrands implements Serializable {
    private String standard_name;

    private String seat;
    private String brandCode; // 品牌id
    private String standardName;// 车型id
    private String brand_name;// 品牌名称
    /**
     * Starts as the string "0" rather than null, so getSelect returns "0" until setSelect is
     * called; toString leaves this field out.
     */
    private String select = "0";

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    @Override
    public String toString() {
        return "CarBrands [standard_name=" + standard_name + ", seat=" + seat
                + ", brandCode=" + brandCode + ", standardName=" + standardName
                + ", brand_name=" + brand_name + "]";
    }


}

/*
 * Serializable record of one vehicle model option: a name, seat count, brand code and two separate
 * standard-name strings, plus a selection marker.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode;

import java.io.Serializable;

public class CarBrands implements Serializable {
    /**
     * Selection marker kept as a string; a new instance starts at "0", and toString leaves it out.
     */
    private String select="0";
    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    /**
     * 名称
     */
    private String standard_name;
    /**
     * 座位数
     */
    private String seat;
    /**
     * 品牌Id
     */
    private String brandCode;
    /**
     * 排量
     */
    private String standardName;
    /**
     * 品牌名称
     */
    private String brand_name;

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
        // Lists the five descriptive fields in declaration order, without select.
        return "CarBrands [standard_name=" + standard_name + ", seat=" + seat
                + ", brandCode=" + brandCode + ", standardName=" + standardName
                + ", brand_name=" + brand_name + "]";
    }
}

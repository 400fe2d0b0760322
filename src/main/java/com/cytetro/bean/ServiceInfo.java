/*
 * Describes one offered service: id, name, logo, category and subcategory ids, count, description,
 * picture, several price fields, remark, time consumed and unit.
 */
package com.cytetro.bean;

import java.io.Serializable;

/**
 * Mixes types: id and count are ints that default to 0, and all other fields are Strings that
 * default to null.
 */
public class ServiceInfo implements Serializable {

    private int id;
    /**
     * maxPrice and minPrice are Strings, and text comparison puts "100" below "20", so parse both
     * before checking that minPrice is not above maxPrice.
     */
    private String maxPrice;
    private String minPrice;
    private String serviceLogoUri;
    private String serviceName;
    /**
     * catId and subcatId are independent Strings; nothing here checks that subcatId belongs under
     * catId.
     */
    private String catId;
    /**
     * count is set directly; no check keeps it non-negative.
     */
    private int count;
    private String serviceDesc;
    private String servicePicUri;
    /**
     * servicePlatformPrice and serviceShopPrice are separate text values, and nothing here ties
     * them to minPrice or maxPrice.
     */
    private String servicePlatformPrice;
    private String serviceRemark;
    private String serviceShopPrice;
    private String serviceTimeConsumed;
    private String serviceUnit;
    private String subcatId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getServiceLogoUri() {
        return serviceLogoUri;
    }

    public void setServiceLogoUri(String serviceLogoUri) {
        this.serviceLogoUri = serviceLogoUri;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServicePicUri(String servicePicUri) {
        this.servicePicUri = servicePicUri;
    }

    public void setServicePlatformPrice(String servicePlatformPrice) {
        this.servicePlatformPrice = servicePlatformPrice;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public void setServiceShopPrice(String serviceShopPrice) {
        this.serviceShopPrice = serviceShopPrice;
    }

    public void setServiceTimeConsumed(String serviceTimeConsumed) {
        this.serviceTimeConsumed = serviceTimeConsumed;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public void setSubcatId(String subcatId) {
        this.subcatId = subcatId;
    }
}

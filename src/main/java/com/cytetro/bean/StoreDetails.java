/*
 * Full details of one store parsed by Jackson: address, id, image, coordinates, merchant id, name,
 * service flag, score, share url, hours, introduction, type and phone.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * ignoreUnknown lets a detail reply carry more keys than these fields without failing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class StoreDetails implements Serializable {

    private String address;
    private String id;
    private String image;
    /**
     * lat and lng are text; parse them before use, and a null or non-numeric value makes
     * Double.parseDouble throw.
     */
    private String lat;
    private String lng;
    /**
     * merchantId, quickly_ser and shop_type are ints and read 0 when their keys are absent, while
     * the String fields read null.
     */
    private int merchantId;
    private String name;
    private int quickly_ser;
    private String score_num;
    private String shareUrl;
    private String shop_hours;
    private String shop_introduce;
    private int shop_type;
    private String telephone;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public int getQuickly_ser() {
        return quickly_ser;
    }

    public String getScore_num() {
        return score_num;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public String getShop_introduce() {
        return shop_introduce;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getTelephone() {
        return telephone;
    }
}

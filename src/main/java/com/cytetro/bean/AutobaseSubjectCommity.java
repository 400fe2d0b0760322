/*
 * Holds an item's text fields and its image list, with getters only. With no setters or
 * constructor, every field stays null unless it is written directly.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.List;

public class AutobaseSubjectCommity implements Serializable {

    private String brand;
    private String buysome;
    private String category;
    private String content;
    private String createTime;
    private String goodCount;
    /**
     * getImgList hands out the stored list itself, which may be null.
     */
    private List<PhotoModel> imgList;
    private String info_id;
    /**
     * isgood is a string, not a boolean, so callers must compare its text.
     */
    private String isgood;
    private String merchants;
    private String name;
    private String original;
    /**
     * Prices and sales are text; no numeric form is kept, so callers parse them before doing
     * arithmetic.
     */
    private String price;
    private String realComment;
    private String sales;
    private String sign_pic;
    private String url;

    public String getBrand() {
        return brand;
    }

    public String getBuysome() {
        return buysome;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public List<PhotoModel> getImgList() {
        return imgList;
    }

    public String getInfo_id() {
        return info_id;
    }

    public String getIsgood() {
        return isgood;
    }

    public String getMerchants() {
        return merchants;
    }

    public String getName() {
        return name;
    }

    public String getOriginal() {
        return original;
    }

    public String getPrice() {
        return price;
    }

    public String getRealComment() {
        return realComment;
    }

    public String getSales() {
        return sales;
    }

    public String getSign_pic() {
        return sign_pic;
    }

    public String getUrl() {
        return url;
    }
}

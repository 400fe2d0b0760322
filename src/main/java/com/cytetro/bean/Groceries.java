/*
 * Describes one item for sale as fourteen String fields, including name, pictures, prices, sales,
 * collected state and links, exposed through getters only.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Groceries implements Serializable {

    private String buysome;
    private String collected;
    private String createTime;
    private String homeId;
    private String id;
    /**
     * Snake_case field names carry into the getters, giving getIs_cooperation and getLink_android;
     * renaming a field renames its getter too.
     */
    private String is_cooperation;
    private String link_android;
    private String name;
    private String original;
    private String pic_url;
    /**
     * price and original are strings, and text comparison puts "10" before "9", so parse them
     * before any sum, comparison or sort.
     */
    private String price;
    private String sales;
    private String sign_pic;
    private String url;

    public String getBuysome() {
        return buysome;
    }

    public String getCollected() {
        return collected;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getId() {
        return id;
    }

    public String getIs_cooperation() {
        return is_cooperation;
    }

    public String getLink_android() {
        return link_android;
    }

    public String getName() {
        return name;
    }

    public String getOriginal() {
        return original;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrice() {
        return price;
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

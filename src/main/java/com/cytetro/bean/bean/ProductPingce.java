/*
 * Serializable product entry with a collection flag, ids, a cooperation flag, an Android link,
 * name, picture, price, sales, a sign picture and url. All fields are Strings with paired getters
 * and setters, so any value can be changed in place. For example, setCollected can flip the
 * collection flag on the same object without rebuilding it.
 */
package com.cytetro.bean.bean;

import java.io.Serializable;

public class ProductPingce implements Serializable {

    /**
     * Held as text, not a boolean, so callers compare its string value.
     */
    private String collected;
    /**
     * id and info_id are separate strings, and nothing here ties one to the other.
     */
    private String id;
    private String info_id;
    private String is_cooperation;
    private String link_android;
    private String name;
    private String pic_url;
    /**
     * Price and sales are text. Sorting or summing them needs a parse first, which fails on an
     * empty value.
     */
    private String price;
    private String sales;
    private String sign_pic;
    private String url;

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getIs_cooperation() {
        return is_cooperation;
    }

    public void setIs_cooperation(String is_cooperation) {
        this.is_cooperation = is_cooperation;
    }

    public String getLink_android() {
        return link_android;
    }

    public void setLink_android(String link_android) {
        this.link_android = link_android;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getSign_pic() {
        return sign_pic;
    }

    public void setSign_pic(String sign_pic) {
        this.sign_pic = sign_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds one merchant's display name, phone numbers, address, logo path and coordinates as read
 * from JSON by Jackson. Jackson matches each JSON key to the setter with the same @JsonProperty
 * name and skips keys the class does not declare. Every field starts as an empty string or 0.0, so
 * a key absent from the JSON keeps that default; only an explicit JSON null can make a String
 * getter return null.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)  //使用ignore属性，碰到json字符串中有上述没有的属性，直接忽略
public class KDmerchantDetail implements Serializable {



    private String cn_name = "";
    private String mobile = "";


    private String tel = "";
    private String addr = "";

    private String logo_path = "";
    /**
     * Both coordinates are primitives, so a missing lat or lng stays 0.0 rather than null, and a
     * reader cannot tell a missing value from a real zero.
     */
    private double lat = 0.0;
    private double lng = 0.0;




    @JsonProperty("cn_name")
    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    @JsonProperty("mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }




    @JsonProperty("tel")
    public void setTel(String tel) {
        this.tel = tel;
    }

    @JsonProperty("addr")
    public void setAddr(String addr) {
        this.addr = addr;
    }

    @JsonProperty("logo_path")
    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }


    @JsonProperty("lat")
    public void setLat(double lat) {
        this.lat = lat;
    }

    @JsonProperty("lng")
    public void setLng(double lng) {
        this.lng = lng;
    }






    public String getCn_name() {
        return cn_name;
    }

    public String getMobile() {
        return mobile;
    }






    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }
    public String getLogo_path() {
        return logo_path;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

}

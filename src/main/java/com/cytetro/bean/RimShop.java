/*
 * A nearby shop record parsed by Jackson, with address, distance, id, image, coordinates, name,
 * service flag, score, hours, type, phone, cooperation and rating.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON keys are ignored, so a reply carrying extra shop fields still parses.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class RimShop implements Serializable {

    private String address;
    /**
     * distance is kept as text exactly as received; no unit or rounding is applied here.
     */
    private String distance;
    private String id;
    private String image;
    /**
     * lat and lng are Strings, so turning them into a map point needs parsing, and a null or
     * non-numeric value makes Double.parseDouble throw.
     */
    private String lat;
    private String lng;
    private String name;
    /**
     * quickly_ser and shop_type are ints, so a missing key leaves them at 0 rather than null.
     */
    private int quickly_ser;
    private String score_num;
    private String shop_hours;
    private int shop_type;
    private String telephone;
    /**
     * Jackson fills is_cooperation and overall_rating through their setters, whose names give the
     * JSON keys is_cooperation and overall_rating exactly.
     */
    private String is_cooperation;
    private String overall_rating;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuickly_ser() {
        return quickly_ser;
    }

    public String getScore_num() {
        return score_num;
    }

    public void setScore_num(String score_num) {
        this.score_num = score_num;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIs_cooperation(String is_cooperation) {
        this.is_cooperation = is_cooperation;
    }

    public void setOverall_rating(String overall_rating) {
        this.overall_rating = overall_rating;
    }
}

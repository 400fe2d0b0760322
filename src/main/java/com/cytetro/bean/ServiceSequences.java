/*
 * A service sequence grouping a name, detail text, image paths, a list of flag types and a list of
 * ServiceSequenceDetail steps, with int ids for itself, an order and a service.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceSequences implements Serializable {

    private String detail;
    /**
     * details and flagTypes are separate lists; nothing here keeps flagTypes in step with each
     * detail's own flagType, so whoever sets one must keep the other in line.
     */
    private ArrayList<ServiceSequenceDetail> details;
    /**
     * flagTypes holds Integer objects, so an element may be null, and unboxing a null into int
     * throws NullPointerException.
     */
    private ArrayList<Integer> flagTypes;
    private ArrayList<String> imgPath;
    private String name;
    private int id;
    private int orderId;
    private int serveId;
    private String temp;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public ArrayList<ServiceSequenceDetail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<ServiceSequenceDetail> details) {
        this.details = details;
    }

    /**
     * The list getters return the stored lists themselves, so a caller that adds to one changes
     * this object.
     */
    public ArrayList<Integer> getFlagTypes() {
        return flagTypes;
    }

    public void setFlagTypes(ArrayList<Integer> flagTypes) {
        this.flagTypes = flagTypes;
    }

    public ArrayList<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(ArrayList<String> imgPath) {
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setServeId(int serveId) {
        this.serveId = serveId;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}

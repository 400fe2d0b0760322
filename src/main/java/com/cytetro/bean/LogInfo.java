package com.cytetro.bean;

import java.io.Serializable;

/**
 * Mutable holder of six String ids and names, each with its own getter and setter so callers can
 * fill it one field at a time.
 */
public class LogInfo implements Serializable {

    /**
     * Every field starts null; a getter returns null for any field whose setter was never called,
     * and setting one field leaves the others unchanged.
     */
    private String busId;
    private String busName;
    /**
     * Ids are Strings, so "007" and "7" are different values under equals.
     */
    private String carTypeId;
    private String newsId;
    private String partTypeId;
    private String partTypeName;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getPartTypeId() {
        return partTypeId;
    }

    public void setPartTypeId(String partTypeId) {
        this.partTypeId = partTypeId;
    }

    public String getPartTypeName() {
        return partTypeName;
    }

    public void setPartTypeName(String partTypeName) {
        this.partTypeName = partTypeName;
    }
}

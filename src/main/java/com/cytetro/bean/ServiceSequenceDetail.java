/*
 * One step detail with int flagType, id and sequenceId, plus detail text, a list of image paths,
 * temp and title.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceSequenceDetail implements Serializable {

    private int flagType;
    private String detail;
    private int id;
    /**
     * setImgPath stores the caller's list itself, not a copy, so later changes to that list show
     * up here.
     */
    private ArrayList<String> imgPath;
    /**
     * sequenceId is an int, so it reads 0 until set.
     */
    private int sequenceId;
    private String temp;
    private String title;

    public int getFlagType() {
        return flagType;
    }

    public void setFlagType(int flagType) {
        this.flagType = flagType;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgPath(ArrayList<String> imgPath) {
        this.imgPath = imgPath;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Maps a mileage reply from JSON through Jackson: the key "miles" fills mileage and "maintDetails"
 * fills the list of MileageInfo items, while months, status and maintenceState match keys of their
 * own names.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped rather than raising an error, so extra fields in a reply do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Mileage implements Serializable {

    /**
     * The rename covers the getter and setter too, so serializing writes "miles", not "mileage".
     */
    @JsonProperty("miles")
    private int mileage;
    @JsonProperty("maintDetails")
    private ArrayList<MileageInfo> mileageInfos;
    private int months;
    private int status;
    private String maintenceState;

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public ArrayList<MileageInfo> getMileageInfos() {
        return mileageInfos;
    }

    public void setMileageInfos(ArrayList<MileageInfo> mileageInfos) {
        this.mileageInfos = mileageInfos;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMaintenceState() {
        return maintenceState;
    }

    public void setMaintenceState(String maintenceState) {
        this.maintenceState = maintenceState;
    }
}

/*
 * Mutable pair of an insurer's name and logo image, used as the base type for logo cells. The
 * Jackson annotation lets JSON with extra keys map onto it without error.
 */
package com.cytetro.godcar.autoInsurance.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An insurer's logo and name, as JsonParse.getCILogo and ApiStores.getCILogos read it from "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CILogo {
    /**
     * Jackson maps these through the getter and setter names, so the JSON keys are insurerName and
     * insurerImg.
     */
    private String insurerName;
    private String insurerImg;

    public String getInsurerName() {
        return insurerName;
    }

    public void setInsurerName(String insurerName) {
        this.insurerName = insurerName;
    }

    public String getInsurerImg() {
        return insurerImg;
    }

    public void setInsurerImg(String insurerImg) {
        this.insurerImg = insurerImg;
    }
}

/*
 * Entry with id, banner image URL and link URL read through getters only, plus an isLoad int that
 * can be set after parsing.
 */
package com.cytetro.godcar.autoInsurance.weight;

/**
 * An entry of the insurance home, as JsonParse.getAutoInsurancehomeBanner reads it from "data".
 */
public class AutoInsuranceBean {
    private String id;
    private String bannerImageurl;
    private String url;
    /**
     * 0 until setIsLoad is called; no meaning for other values is defined here.
     */
    private int isLoad;

    public String getId() {
        return id;
    }

    public String getBannerImageurl() {
        return bannerImageurl;
    }

    public String getUrl() {
        return url;
    }

    public int getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(int isLoad) {
        this.isLoad = isLoad;
    }
}

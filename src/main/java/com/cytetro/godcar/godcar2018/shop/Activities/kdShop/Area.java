/*
 * Jackson bean for one district: each value comes from the JSON key of the same name through its
 * annotated setter, keys it does not know are skipped, and a missing key leaves its field null.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A district of the located city, with the point the activity search moves to when it is picked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Area implements Serializable {
    private String areaName;
    /**
     * The coordinates stay text as received; whoever moves the search must parse them.
     */
    private String lat;
    private String lng;

    public String getAreaName() {
        return areaName;
    }

    @JsonProperty("areaName")
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLat() {
        return lat;
    }

    @JsonProperty("lat")
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    @JsonProperty("lng")
    public void setLng(String lng) {
        this.lng = lng;
    }
}

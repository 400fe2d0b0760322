/*
 * Jackson bean for one city: name, lat and lng come from the JSON keys of the same names through
 * the annotated setters, unknown keys are ignored, and a missing key leaves null.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A city that has shops, with its centre point.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MCity implements Serializable {
    private String name;
    /**
     * Coordinates are kept as text; callers parse them.
     */
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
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

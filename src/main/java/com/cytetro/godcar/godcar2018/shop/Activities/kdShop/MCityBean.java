/*
 * Jackson bean that wraps one list of MCity under the key "result".
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the city list (the server groups cities, e.g. by initial); result holds its cities.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MCityBean implements Serializable {
    /**
     * Starts empty, so a group without a "result" key reads as no cities; an explicit JSON null
     * replaces it with null.
     */
    private List<MCity> result = new ArrayList<>();

    public List<MCity> getResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(List<MCity> result) {
        this.result = result;
    }
}

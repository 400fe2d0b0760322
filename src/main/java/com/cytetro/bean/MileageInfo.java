/*
 * One maintenance line item read by Jackson, with an action, a name, a part type id and a price
 * range held as floats.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * ignoreUnknown lets extra keys in each list element pass without failing the whole list.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class MileageInfo implements Serializable {

    private String action;
    /**
     * Float prices default to 0 when absent, so a missing range reads as 0 to 0.
     */
    private float maxPrice;
    private float minPrice;
    private String name;
    private String partTypeId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartTypeId() {
        return partTypeId;
    }
}

/*
 * Jackson bean for one titled group of activity products, filled from the JSON keys title and
 * list; unknown keys are ignored.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ACTcontent implements Serializable {
    /**
     * Defaults to empty, so a missing title leaves an empty name, while pros stays null when list
     * is absent.
     */
    private String name = "";
    private List<ACTproduct> pros;

    public ACTcontent() {
    }

    public ACTcontent(String title, List<ACTproduct> pros) {
        this.name = title;
        this.pros = pros;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("title")
    public void setName(String title) {
        this.name = title;
    }

    public List<ACTproduct> getPros() {
        return pros;
    }

    @JsonProperty("list")
    public void setPros(List<ACTproduct> pros) {
        this.pros = pros;
    }
}

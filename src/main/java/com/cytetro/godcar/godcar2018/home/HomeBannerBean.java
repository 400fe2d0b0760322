/*
 * Jackson-mapped bean for one home-page activity section, holding its id, its name and its
 * KDactivityBean items; unknown JSON keys are ignored, and it is Serializable so it can be put in
 * an Intent or Bundle.
 */
package com.cytetro.godcar.godcar2018.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：首页热门活动栏：栏目 id（1 为快店活动）、栏目名和其中的活动。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeBannerBean implements Serializable {
    private int id;
    private String name;
    /**
     * Starts as an empty list so getList is non-null when the JSON has no "list" key; a JSON
     * "list": null still reaches setList and stores null.
     */
    private List<KDactivityBean> list = new ArrayList<>();

    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public List<KDactivityBean> getList() {
        return list;
    }

    @JsonProperty("list")
    public void setList(List<KDactivityBean> list) {
        this.list = list;
    }
}

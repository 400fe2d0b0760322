/*
 * Groups a list of SuggestList commodities under one String id.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestCommoitys implements Serializable {

    private ArrayList<SuggestList> commodityList;
    private String id;

    public ArrayList<SuggestList> getCommodityList() {
        return commodityList;
    }

    /**
     * The setter keeps the caller's list, not a copy, and the getter returns that same list, so
     * both sides share it.
     */
    public void setCommodityList(ArrayList<SuggestList> commodityList) {
        this.commodityList = commodityList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Groups a list of Commoity3 under one category string; the getter returns the stored ArrayList
 * itself, so edits made through it change this object.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Commoitys implements Serializable {

    private String category;
    private ArrayList<Commoity3> commodityList;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<Commoity3> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(ArrayList<Commoity3> commodityList) {
        this.commodityList = commodityList;
    }
}

/*
 * Plain value holder set once in the constructor; only the name has a getter, which the picker
 * uses both for display and for the quick-pick lookup.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;

/**
 * A city the picker offers: its name, province and city code. Kept in the app's cache as part of
 * the recently picked cities, so it is Serializable.
 */
public class City implements Serializable {
    private String name;
    private String province;
    private String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}

/*
 * Same fields as City; the type makes the picker's setter accept only a located result there.
 */
package com.zaaach.citypicker.model;

/**
 * The city the device's location reported, shown at the top of the picker.
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}

/*
 * Adds nothing to City; the subtype only marks where the city is offered.
 */
package com.zaaach.citypicker.model;

/**
 * A city offered in the picker's quick-pick grid.
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}

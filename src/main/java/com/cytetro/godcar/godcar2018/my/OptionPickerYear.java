/*
 * Wraps a year string as a picker option; the picker shows getPickerViewText, which returns the
 * same unchanged string that getYear gives.
 */
package com.cytetro.godcar.godcar2018.my;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One choice of the account book's period picker: a year, shown as its text.
 */
public class OptionPickerYear implements IPickerViewData {
    private final String year;

    public OptionPickerYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    @Override
    public String getPickerViewText() {
        return year;
    }
}

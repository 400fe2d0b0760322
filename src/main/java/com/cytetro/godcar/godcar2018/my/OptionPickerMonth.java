/*
 * Wraps a month string as a picker option; the picker shows getPickerViewText, which returns the
 * same unchanged string that getMonth gives.
 */
package com.cytetro.godcar.godcar2018.my;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One choice of the account book's period picker: a month, shown as its text.
 */
public class OptionPickerMonth implements IPickerViewData {
    private final String month;

    public OptionPickerMonth(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    @Override
    public String getPickerViewText() {
        return month;
    }
}

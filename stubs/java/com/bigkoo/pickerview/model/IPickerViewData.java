// Stand-in for Android-PickerView's IPickerViewData (com.bigkoo; its builds for the support library are
// not served): an option that names its own text in a picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}

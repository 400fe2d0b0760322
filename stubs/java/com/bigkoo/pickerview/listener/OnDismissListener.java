// Stand-in for Android-PickerView's OnDismissListener (com.bigkoo; not served for the support library):
// told when a picker closes; o is the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}

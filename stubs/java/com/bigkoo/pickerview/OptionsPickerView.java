// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo; its builds for the support library are
// not served): a picker with a wheel of options and, linked to it, a wheel of the options under the one
// chosen. "确定" tells the listener the chosen positions. An option shows getPickerViewText() where it
// is an IPickerViewData, else its toString().
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<T> options1 = new ArrayList<T>();
    private ArrayList<ArrayList<T>> options2 = new ArrayList<ArrayList<T>>();
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, options2.size() > newVal ? options2.get(newVal) : new ArrayList<T>());
            }
        });
        wheels.addView(wheel1);
        wheels.addView(wheel2);
    }

    /** options2.get(i) are the options under options1.get(i). */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        // The linkage flag is ignored: the second wheel is always refilled from the first, unlike
        // the library, where false leaves the two wheels independent.
        this.options1 = options1;
        this.options2 = options2;
        setSelectOptions(0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2) {
        fill(wheel1, options1);
        wheel1.setValue(option1);
        fill(wheel2, options2.size() > option1 ? options2.get(option1) : new ArrayList<T>());
        wheel2.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            // The third position is always 0 and cyclic3 in setCyclic acts on nothing, because
            // this stub has no third wheel, unlike the library's three-wheel picker.
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0);
        }
    }

    private void fill(NumberPicker wheel, List<T> options) {
        String[] texts = new String[Math.max(1, options.size())];
        texts[0] = "";
        for (int i = 0; i < options.size(); i++) {
            T option = options.get(i);
            texts[i] = option instanceof IPickerViewData
                    ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }
}

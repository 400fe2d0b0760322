// Stand-in for Android-PickerView's TimePickerView (com.bigkoo; its builds for the support library are
// not served): a picker of a date (year, month, day). "确定" tells the listener the chosen date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DatePicker datePicker;
    private OnTimeSelectListener listener;

    /**
     * The type is ignored; the DatePicker always shows year, month and day, which is also the only
     * Type this stub offers.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        datePicker = new DatePicker(context);
        wheels.addView(datePicker);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The date wheels do not wrap round. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(calendar.getTime());
        }
    }
}

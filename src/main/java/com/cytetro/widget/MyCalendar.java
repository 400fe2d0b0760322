/*
 * Builds a month view from child views: a title, then a 7-column GridLayout of weekday headers,
 * blank cells up to the first day's weekday, and one cell per day. Marked timestamps become
 * "yyyy-MM-dd" strings once in the constructor, and each day cell is coloured by looking up its
 * own formatted date in that set. Nothing shows until setTheDay is called, and each call rebuilds
 * everything for the new month.
 */
package com.cytetro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一个月的日历：标题“yyyy年MM月”、星期行和当月各天；marked 中的时间戳（毫秒）所在的日期标红。
 * 点一天时把“yyyy-MM-dd”交给 OnDaySelectListener。
 */
public class MyCalendar extends LinearLayout {

    public interface OnDaySelectListener {
        void onDaySelectListener(View view, String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Dates are formatted in the device's default time zone, so a timestamp near midnight lands on
     * the local day. Only the List constructor fills the set; the layout constructor leaves it
     * empty.
     */
    private final Set<String> markedDays = new HashSet<String>();
    private OnDaySelectListener onDaySelectListener;

    public MyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MyCalendar(Context context, List<Long> marked) {
        super(context);
        setOrientation(VERTICAL);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        if (marked != null) {
            for (Long time : marked) {
                if (time != null) {
                    // Duplicate days collapse into one entry; null entries are skipped.
                    markedDays.add(day.format(new Date(time)));
                }
            }
        }
    }

    public void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener;
    }

    /** 显示 date 所在的月份 */
    public void setTheDay(Date date) {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        // A null date shows the current month.
        if (date != null) {
            c.setTime(date);
        }
        // Moving to the 1st fixes both the title month and the weekday where the grid starts.
        c.set(Calendar.DAY_OF_MONTH, 1);

        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setText(new SimpleDateFormat("yyyy年MM月").format(c.getTime()));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        for (String w : WEEK) {
            grid.addView(cell(w, Color.GRAY));
        }
        // Calendar.SUNDAY is 1, so this adds DAY_OF_WEEK - 1 blanks. Example: a month starting on
        // Wednesday (4) gets 3 blanks, putting day 1 under "三".
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell("", Color.BLACK));
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // c walks through the month; value is recomputed per day and captured by that cell's
            // click listener.
            c.set(Calendar.DAY_OF_MONTH, d);
            final String value = dayFormat.format(c.getTime());
            TextView cell = cell(String.valueOf(d), markedDays.contains(value) ? Color.RED : Color.BLACK);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTheDay still
                    // applies.
                    if (onDaySelectListener != null) {
                        onDaySelectListener.onDaySelectListener(v, value);
                    }
                }
            });
            grid.addView(cell);
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView cell(String text, int color) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setTextColor(color);
        t.setText(text);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        t.setLayoutParams(lp);
        return t;
    }
}

/*
 * Shows a list of numeric strings in item_popu rows and picks each row's background by comparing
 * the entry with the year from TimeUtil.getSystemTimeY, with TimeUtil.getSystemS and with
 * selectYear. Entries that also appear in findDate get orange text. setSlectYear only stores the
 * value, so the caller must call notifyDataSetChanged for existing rows to change.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.widget.TimeUtil;

import java.util.List;

public class CountAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private LayoutInflater layoutInflater;
    /**
     * Default used until setSlectYear is called; it is parsed as an int only in the second
     * background branch, so any value set there must be numeric.
     */
    private String selectYear = "11111";
    private List<Integer> findDate;

    public CountAdapter(Context context, List<String> list, List<Integer> findDate) {
        super();
        this.context = context;
        this.data = list;
        this.findDate = findDate;
    }

    /**
     * Stores the value without redrawing; call notifyDataSetChanged afterwards.
     */
    public void setSlectYear(String slectYear) {
        this.selectYear = slectYear;
    }

    @Override

    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_popu, null);
            vh.text_title = (TextView) convertView.findViewById(R.id.text_titlr_popu);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String year = TimeUtil.getSystemTimeY();
        // Only the first four characters of the system year string are parsed, so that string must
        // start with four digits.
        int int_year = Integer.parseInt(year.substring(0, 4));
        // Every entry must parse as an int or getView throws NumberFormatException.
        int selectyear = Integer.parseInt(data.get(position));
        String sSelectMonth = TimeUtil.getSystemS();
        int selectMmonth = Integer.parseInt(sSelectMonth);
        // An entry equal to the current year gets shape_date_popu. An entry equal to the
        // getSystemS value gets bg_date_oval, but only while selectYear equals the current year.
        // Any other entry has its background cleared.
        if (int_year == selectyear) {
            vh.text_title.setBackgroundResource(R.drawable.shape_date_popu);

        } else if (selectMmonth == selectyear) {
            if (int_year == Integer.parseInt(selectYear)) {
                vh.text_title.setBackgroundResource(R.mipmap.bg_date_oval);

            }
        } else {
            vh.text_title.setBackgroundResource(0);

        }
        // The colour is reset to black on every bind so that a recycled row highlighted earlier
        // does not stay orange.
        vh.text_title.setTextColor(Color.parseColor("#000000"));
        vh.text_title.setText("" + data.get(position));
        // entries that appear in findDate are highlighted
        for (int i = 0; i < findDate.size(); i++) {
            if (selectyear == findDate.get(i)) {
                vh.text_title.setTextColor(Color.parseColor("#F9673E"));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView text_title;
    }
}

/*
 * Lists phone numbers one per row, each built as an HTML fragment so that the label and the number
 * get different colours. The first row's label depends on telsize, and the row at position mobsize
 * gets the mobile label. Every other row gets a run of non-breaking spaces in place of a label, so
 * its number lines up under the one above.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.UiUtils;

import java.util.List;

public class TelAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private int telsize = 0;
    private int mobsize = 0;

    public TelAdapter(Context context, List<String> data, int mobsize, int telsize) {
        this.context = context;
        this.data = data;
        this.mobsize = mobsize;
        this.telsize = telsize;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Standard view recycling: a row is inflated and its TextView cached in a ViewHolder tag
        // only when no recycled view is offered.
        if (view == null) {
            holder = new ViewHolder();
            view = UiUtils.inflate(R.layout.item_tel);
            holder.text_title = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String phone = data.get(i);
        String s;
        // Example with telsize 2, mobsize 2 and three numbers: row 0 gets the contact label, row 1
        // is indented, and row 2 gets the mobile label.
        if (i == 0) {
            if (telsize > 0) {
                s = "<font color='#666666'>联系电话：</font><font color='#333333'font-weight='bold' >" + phone + "</font>";
            } else {
                s = "<font color='#666666'>手机号码：</font><font color='#333333'font-weight='bold' >" + phone + "</font>";
            }
        } else {
            if (mobsize == i) {
                s = "<font color='#666666'>手机号码：</font><font color='#333333'font-weight='bold' >" + phone + "</font>";
            } else {
                s = "<font color='#666666'>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp</font><font color='#333333'font-weight='bold' >" + phone + "</font>";
            }
        }
        holder.text_title.setText(Html.fromHtml(s));
        return view;
    }


    class ViewHolder {
        TextView text_title;
    }

    public void setData(List<String> data) {
        // Replaces only the list; telsize and mobsize keep the values given to the constructor, so
        // the labels still follow those counts.
        this.data = data;
        TelAdapter.this.notifyDataSetChanged();
    }
}

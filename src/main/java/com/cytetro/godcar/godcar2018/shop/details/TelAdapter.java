/*
 * Lists a shop's phone numbers, rendering each row as HTML with a grey label and a darker number.
 * The first row is labelled as a contact phone if there are landline numbers, else as a mobile
 * number. Later rows get the mobile label only at the index equal to mobsize and spaces otherwise,
 * so numbers line up under the label above. For example, with telsize 2, mobsize 2 and three
 * numbers, rows read contact phone, padded, mobile number.
 */
package com.cytetro.godcar.godcar2018.shop.details;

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
    /**
     * Only tested for being above zero, to pick the first row's label.
     */
    private int telsize = 0;
    /**
     * Used as the row index where the mobile label appears, not as a count to compare against.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled row is supplied; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UiUtils.inflate(R.layout.item_tel);
            holder.text_title = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String str = data.get(position);
        String s="";
        if (position == 0) {
            if (telsize > 0)
                s = "<font color='#666666'>联系电话：</font><font color='#333333'font-weight='bold' >" + str + "</font>";
            else
                s = "<font color='#666666'>手机号码：</font><font color='#333333'font-weight='bold' >" + str + "</font>";
        } else {
            if (mobsize == position)
                s = "<font color='#666666'>手机号码：</font><font color='#333333'font-weight='bold' >" + str + "</font>";
            else
                s = "<font color='#666666'>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp</font><font color='#333333'font-weight='bold' >" + str + "</font>";
        }
        // Html.fromHtml turns the font tags into coloured text spans.
        holder.text_title.setText(Html.fromHtml(s));
        return convertView;
    }

    /**
     * Replaces only the numbers; mobsize and telsize keep their old values, so labels still follow
     * the counts given to the constructor.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView text_title;

    }
}

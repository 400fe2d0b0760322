/*
 * An adapter that shows strings as selectable chips and keeps the selection in map, keyed by
 * position written as a string. getView draws selected rows with white text on bg_flater2 and the
 * rest with the title color on bg_flater1. setSelectedItem replaces the selection with one item,
 * and clearSelected makes position 0 the selection. Callers read the selection through getMap.
 */
package com.cytetro.godcar.godcar2018.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DialogAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;


    private boolean isSingle = true;

    private int old = -1;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private int lastPosition = -1;
    private String label;
    // selected positions (as strings) mapped to their item text
    private Map<String, String> map = new HashMap<String, String>();
    private boolean multiChoose;

    public DialogAdapter(Context context, List<String> data) {
        this.context = context;
        this.multiChoose = false;
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // Recycled rows reuse their ViewHolder, so the colors below must be set on every call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = UiUtils.inflate(R.layout.item_grideview_popwin2);
            viewHolder.text_title = (TextView) convertView.findViewById(R.id.listview_popwind_tv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        String item = data.get(position);
        viewHolder.text_title.setText(item);
        // Each pass of the loop makes the same position check, so a row is styled once as selected
        // or unselected. For example, with map {"2": item} row 2 becomes white on bg_flater2 and
        // row 3 gets the default style.
        if (map != null) {
            for (String key : map.keySet()) {
                if (map.size() != 0 && map.containsKey("" + position)) {
                    viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.text_title.setBackgroundResource(R.mipmap.bg_flater2);
                } else {
                    viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.smssdk_lv_title_color));
                    viewHolder.text_title.setBackgroundResource(R.mipmap.bg_flater1);
                }
            }
            // The loop does not run on an empty map, so this branch resets recycled rows to the
            // unselected style.
            if (map.size() == 0) {
                viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.smssdk_lv_title_color));
                viewHolder.text_title.setBackgroundResource(R.mipmap.bg_flater1);
            }
        }

        return convertView;

    }

    public void setSelectedItem(int i) {
        map.clear();
        // The key is the position as a decimal string, such as "3" for i = 3, which matches the
        // lookup format in getView.
        map.put(i + "", data.get(i));
        notifyDataSetChanged();
    }

    public void clearSelected() {
        map.clear();
        // data must hold at least one item, otherwise get(0) throws.
        map.put("0", data.get(0));
        notifyDataSetChanged();
    }

    public Map<String, String> getMap() {
        // The live map is returned, so a caller's changes appear after the next
        // notifyDataSetChanged.
        return map;
    }

    public void setData(List<String> data) {
        // The selection is kept as it is, so its position keys now refer to entries in the new
        // list.
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView text_title;
    }
}

/*
 * Shows strings in grid cells and colours each cell as selected or unselected from a String map
 * passed to setSelectw. A cell counts as selected when the map has its position as a decimal key,
 * for example "3" for position 3; the values are never read. setSelectw replaces the map and
 * redraws, and getIsSelected hands back that same object cast to HashMap. setSelectedItem keeps a
 * separate single-choice record in a SparseBooleanArray that getView does not read.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 服务记录
 */

public class ServiceAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;

    // 单选
    private boolean isSingle = true;
    // 旧的选择位置
    private int old = -1;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private boolean multiChoose ;


    public ServiceAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        this.selected = new SparseBooleanArray();
        this.multiChoose = false;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New cells are inflated and their title view is cached on the tag; recycled cells reuse
        // that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = UiUtils.inflate(R.layout.item_grideview_popwin);
            viewHolder.text_title = (TextView) convertView.findViewById(R.id.listview_popwind_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String text = data.get(position);

        viewHolder.text_title.setText(text);
        // With a null map no styling runs, so a recycled cell keeps the colours it last had.
        if(map!=null) {
            // Each pass of the loop tests the same position key, so for a non-empty map the result
            // is the same: white text on shop_zhong if the key is present, otherwise m_orage text
            // on shop_wei. Each pass also logs one entry.
            for (String value : map.keySet()) {
                UiUtils.log(value + "--value:" + map.get(value)+"    要判断的key： "+position);
                if (map.size() != 0 && map.containsKey(position + "")) {
                    // 判断这个条目是不是有被选中过
                    viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.text_title.setBackgroundResource(R.mipmap.shop_zhong);
                } else {

                    viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.m_orage));
                    viewHolder.text_title.setBackgroundResource(R.mipmap.shop_wei);
                }
            }
            // An empty map skips the loop entirely, so this resets recycled cells to the
            // unselected look.
            if (map.size() == 0) {
                viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.m_orage));
                viewHolder.text_title.setBackgroundResource(R.mipmap.shop_wei);
                UiUtils.log("空map"+map.toString());
            }
        }
        return convertView;
    }

    public void setSelectedItem(int position) {
        // A previous choice exists only when old is not -1. For example, setSelectedItem(2) then
        // setSelectedItem(5) stores 2 as true, then 2 as false and 5 as true, leaving old at 5.
        isSingle = old != -1 ? true : false;
        if (isSingle) {
            selected.put(old, false);
        }
        selected.put(position, true);
        old = position;
        for (int i = 0; i < selected.size(); i++) {
        }

    }

    /**
     * The list is swapped without a redraw, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<String> data) {
        this.data = data;
    }
    class ViewHolder {
        TextView text_title;
    }


    private SparseBooleanArray selected;

    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Stores the caller's map reference rather than a copy, so later changes the caller makes to
     * it also show after the next redraw.
     */
    public void setSelectw(Map<String, String> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    /**
     * Throws ClassCastException if the map given to setSelectw was not a HashMap.
     */
    public HashMap<String, String> getIsSelected() {
        return (HashMap<String, String>) map;
    }

}

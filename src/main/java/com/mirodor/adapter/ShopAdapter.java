/*
 * Filter grid adapter that draws each string as a cell and marks it chosen when a key map contains
 * the cell's position as text. setSelectw installs the map and triggers a redraw, and
 * getIsSelected returns that same map so callers can read or change the selection. setSelectedItem
 * tracks a single choice in its own SparseBooleanArray, which the drawing code does not consult.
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
 * 筛选 单选多选
 */

public class ShopAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;

    // 单选
    private boolean isSingle = true;
    // 旧的选择位置
    private int old = -1;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private boolean multiChoose ;


    public ShopAdapter(Context context, List<String> data) {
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
        // Cells are inflated once and the title view is cached in the tag for recycled cells.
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
        // A null map leaves the cell's previous colours untouched, which matters when a cell is
        // recycled.
        if(map!=null) {
            // The key test inside does not depend on the loop variable, so any non-empty map gives
            // one outcome. Position 4 with key "4" present gets white text on shop_zhong; without
            // it, m_orage text on shop_wei.
            for (String value : map.keySet()) {
                if (map.size() != 0 && map.containsKey(position + "")) {
                    // 判断这个条目是不是有被选中过
                    viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.text_title.setBackgroundResource(R.mipmap.shop_zhong);
                } else {

                    viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.m_orage));
                    viewHolder.text_title.setBackgroundResource(R.mipmap.shop_wei);
                }
            }
            // Only an empty map reaches this reset, because the loop above does nothing when there
            // are no keys.
            if (map.size() == 0) {
                viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.m_orage));
                viewHolder.text_title.setBackgroundResource(R.mipmap.shop_wei);
            }
        }
        return convertView;
    }

    public void setSelectedItem(int position) {
        // The first call leaves old at -1, so no earlier entry is cleared. Each later call sets
        // the previous position to false before marking the new one true.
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
     * No notifyDataSetChanged here; the caller must refresh the grid after swapping the list.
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
     * The given reference is kept and the grid is redrawn immediately.
     */
    public void setSelectw(Map<String, String> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    /**
     * The cast requires the map from setSelectw to be a HashMap, or it throws ClassCastException.
     */
    public HashMap<String, String> getIsSelected() {
        return (HashMap<String, String>) map;
    }

}

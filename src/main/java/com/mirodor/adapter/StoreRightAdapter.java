/*
 * Shows a list of brand names and puts a check mark on each row whose id is a key in the map given
 * to setSelectw. What getView shows depends only on that map. setSelectw replaces the map and
 * redraws. setData swaps the list without redrawing, so the caller must trigger a refresh.
 * setSelectedItem keeps its own SparseBooleanArray of positions, which getView does not read.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.bean.Choosecity;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 品牌列表筛选
 */
public class StoreRightAdapter extends BaseAdapter {
    private Context context;
    private List<Choosecity> data;
    /**
     * 判断是否为单选模式
     */
    private boolean isSingle = true;
    /**
     * 上一次选中的位置
     */
    private int old = -1;
    private String str;
    /**
     * 选中的条目
     */
    @SuppressWarnings("rawtypes")
    private SparseBooleanArray selected;
    private LayoutInflater layoutInflater;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    /**
     * 判断是否需要多选
     */
    private boolean multiChoose;
    private int lastPosition = -1;
    /**
     *	品牌选中
     */

    private Map<String,String> map = new HashMap<String,String>();

    public StoreRightAdapter(Context context, List<Choosecity> data) {
        this.context = context;
        this.data = data;
        selected = new SparseBooleanArray();
        multiChoose = false;
    }

    @Override
    public int getCount() {
        if(data.size() == 0){
            return 0;
        }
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
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = UiUtils.inflate(R.layout.shop_holder_rigght);
            holder.text_title = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_right);
            holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_title.setText(data.get(position).getName());
             // Every loop pass sets the same visibility from whether the row's id is a map key.
             // For example, with keys {"12"}, the row whose id is "12" shows the mark and all
             // others hide it. With an empty map the loop body never runs, and the check below
             // hides the mark so a recycled row cannot keep an old one.
             if(map != null){
                 for(String key : map.keySet()){
                     if(map.size() != 0 && map.containsKey(data.get(position).getId())){
                        holder.img_select.setVisibility(View.VISIBLE);
                     }else{
                         holder.img_select.setVisibility(View.INVISIBLE);
                     }
                 }
                 if(map.size() == 0){
                     holder.img_select.setVisibility(View.INVISIBLE);
                 }

             }
        return convertView;
    }

    class ViewHolder {
        TextView text_title;
        ImageView img_select;
    }

    /**
     * The first call (old still -1) only marks the new position. Each later call first unmarks the
     * previous one, so at most one entry is true. For example, calls with 2 and then 5 give
     * {2:true}, then {2:false, 5:true}.
     */
    public void setSelectedItem(int selectedItem) {

        isSingle = old != -1;
        if (isSingle) {
            selected.put(old, false);
        }
        selected.put(selectedItem, true);
        old = selectedItem;
        for (int i = 0; i < selected.size(); i++) {

        }
    }

    /**
     * Replaces the list reference only. No redraw happens until notifyDataSetChanged or setSelectw
     * is called.
     */
    public void setData(ArrayList<Choosecity> data) {
        this.data = data;

    }

    /**
     * Keyed by brand id. Only the keys are read here, and the map is kept by reference.
     */
    public void setSelectw(Map<String,String> map){
        this.map = map;
        notifyDataSetChanged();
    }
}

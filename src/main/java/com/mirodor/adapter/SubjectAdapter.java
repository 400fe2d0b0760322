/*
 * Lists a topic's sections, each row showing a category title above a nested grid of that
 * section's commodities. Every bind builds a new SubjectitemGradAdapter over the section's
 * commodity list and passes pathid on to it, for the click reports the grid sends. The private
 * height helper sizes a grid from the measured heights of its items.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cytetro.bean.Commoity3;
import com.cytetro.bean.Commoitys;
import com.cytetro.godcar.R;
import com.cytetro.util.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

//专题详情Adapter
public class SubjectAdapter extends BaseAdapter {

    private List<Commoitys> data;
    private List<Commoity3> data2 = new ArrayList<Commoity3>();
    private Context context;
    /**
     * 判断是否为单选模式
     */
    private boolean isSingle = true;
    /**
     * 上一次选中的位置
     */
    private int old = -1;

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
    private List<Commoitys> strs = new ArrayList<Commoitys>();
    private String pathid;

    /**
     * pathid may be empty. Every nested grid receives it unchanged.
     */
    public SubjectAdapter(Context context, ArrayList<Commoitys> data,String pathid) {
        this.context = context;
        this.data = data;
        this.pathid = pathid;
        selected = new SparseBooleanArray();
        multiChoose = false;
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

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_subject, null);
            holder.text_title = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
            holder.gridview = (MyGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // data2 refers to the section's own commodity list, not a copy. A fresh grid adapter on
        // each bind makes a recycled row show the current section's items.
        data2 = data.get(position).getCommodityList();
        SubjectitemGradAdapter subjectitemGradAdapter = new SubjectitemGradAdapter(context, data2,pathid);
        holder.gridview.setAdapter(subjectitemGradAdapter);
        holder.text_title.setText(data.get(position).getCategory());

        return convertView;
    }

    class ViewHolder {
        TextView text_title;
        MyGridView gridview;
    }

    /**
     * 设置listview的高度，和GridView已匹配，使其高度根据Item高度自动匹配
     */
    private void fixListViewHeight(GridView gridView) {
        SubjectitemGradAdapter listAdapter = (SubjectitemGradAdapter) gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Each item is built with no recycled view and measured with spec 0, which means
        // UNSPECIFIED, so it reports its natural height.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Adds the grid's current height once for each item after the first. For example, three
        // items of 100 px in a grid currently 50 px tall give 300 + 50 × 2 = 400. Before the first
        // layout getHeight is 0, so only the sum is used.
        params.height = totalHeight + (gridView.getHeight() * (listAdapter.getCount() - 1));
        gridView.setLayoutParams(params);
    }

}

/*
 * Lists Choosecity items in holder_rigght rows and shows a check image on each row whose id is a
 * key in the map given to setSelectw. setSelectw replaces that map and redraws the list, while
 * setData only swaps the list reference. setSelectedItem keeps a separate record of clicked
 * positions in a SparseBooleanArray, marking the latest position true and the one before it false.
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
 * 重写 - 右边adapter
 */
public class RightAdapter extends BaseAdapter {
    private List<Choosecity> data;
    private LayoutInflater layoutInflater;
    /**
     * Keys are list positions; setSelectedItem keeps at most one of them true at a time.
     */
    private SparseBooleanArray selected;// 用来记录用户点击的位置
    private boolean multiChoose;// 是否为多选模式
    private boolean isSingle = true;
    private int old = -1;
    private Context context;
    private String str;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private int lastPosition = -1;
    /**
     * Only the keys are read, compared against each item's getId(); the values are ignored by this
     * adapter.
     */
    private Map<String, String> map = new HashMap<>();

    public RightAdapter(Context context, List<Choosecity> data) {
        super();
        this.context = context;
        this.data = data;
        this.selected = new SparseBooleanArray();
        this.multiChoose = false;
    }

    @Override
    public int getCount() {
        if (data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UiUtils.inflate(R.layout.holder_rigght);
            holder.text_title = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_right);
            holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_title.setText(data.get(position).getName());
        if (map != null) {
            // Every pass of this loop sets the same visibility, so the outcome depends only on
            // whether the row's id is a key; an empty map skips the loop.
            for (String o : map.keySet()) {
                if (map.size() != 0) {
                    if (map.containsKey(data.get(position).getId())) {
                        holder.img_select.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_select.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // An empty map hides every check; INVISIBLE keeps the image's space in the row layout.
            if (map.size() == 0) {
                holder.img_select.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void setSelectedItem(int position) {
        // Example: a first call with 5 finds old at -1, clears nothing and marks 5; a next call
        // with 8 sets 5 to false, 8 to true and old to 8.
        this.isSingle = this.old != -1;
        if (this.isSingle) {
            selected.put(old, false);
        }
        selected.put(position, true);
        // 记录这一次的点击位置
        this.old = position;
        for (int i = 0; i < selected.size(); i++) {
            if (!multiChoose) {

            }
        }
    }


    public void setData(ArrayList<Choosecity> data) {
        this.data = data;
    }

    public void setSelectw(Map<String, String> ids) {
        // Passing null leaves every check image as it was, because getView skips the whole block
        // for a null map.
        this.map = ids;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView text_title;
        ImageView img_select;
    }
}

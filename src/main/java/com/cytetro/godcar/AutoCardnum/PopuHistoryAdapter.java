/*
 * Shows past accounts, one HistoryBean per row, and hides the tv_bottom view on the last row. A
 * SparseBooleanArray, updated through setSelectedItem, tracks the chosen row and holds at most one
 * true entry at a time.
 */
package com.cytetro.godcar.AutoCardnum;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;

import java.util.ArrayList;

public class PopuHistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<HistoryBean> data;
    private SparseBooleanArray selected;
    private boolean isSingle = true;
    /**
     * Index of the last selected row; -1 means nothing has been selected yet.
     */
    private int old=-1;
    public PopuHistoryAdapter(Context context,  ArrayList<HistoryBean> data) {
        this.context = context;
        this.data=data;
        selected =new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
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

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_popu_cardnum_history, null);
            holder.text_type_default = (TextView) convertView
                    .findViewById(R.id.text_type_default);
            holder.tv_bottom = (TextView) convertView
                    .findViewById(R.id.tv_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_type_default.setText(""+data.get(position).getUser_account());
        // Set in both branches because a recycled view may carry either visibility from an earlier
        // row.
        if(position==data.size()-1){
            holder.tv_bottom.setVisibility(View.GONE);
        }else{
            holder.tv_bottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    //用于更新用户选择的项，如果之前已有选择则把上次选择的置为false，把这次选择的置为true
    public void setSelectedItem(int old)
   {
       // Clears the previous entry only once one exists. Example: the first call with 3 just marks
       // 3, and a later call with 5 sets 3 false and 5 true. Repeating 3 sets it false and then
       // true again, so it stays selected.
       isSingle = this.old !=-1;
       if(isSingle){
           selected.put(this.old, false);
       }
       selected.put(old, true);
       this.old = old;
   }

   class ViewHolder {
        TextView text_type_default, tv_bottom;
    }

    /**
     * Only swaps the list reference; rows redraw when notifyDataSetChanged is next called.
     */
    public void setData(ArrayList<HistoryBean> data) {
        this.data=data;
    }
}

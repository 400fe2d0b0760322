/*
 * Shows the user's own questions, one row per UpKeepQA inflated from my_qa_list, with time, car
 * name, question text and an answered or unanswered label coloured by status. The adapter holds
 * the caller's list by reference. setdata replaces the list without notifying, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */

public class MyQAAdapter extends BaseAdapter {
    private List<UpKeepQA> data = new ArrayList<>();
    private Context context;
    public MyQAAdapter(Context context, List<UpKeepQA> data) {
        // Holds the caller's list itself, not a copy, so changes to it appear after the list is
        // refreshed.
        this.data=data;
        this.context=context;
    }
    @Override
    public int getCount() {
        // A null list shows zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The child lookups run only for new rows; recycled rows get their holder back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_qa_list, null);
            holder.userTime = convertView.findViewById(R.id.userTime);
            holder.userQuzi = convertView.findViewById(R.id.userQuzi);
            holder.userReust = convertView.findViewById(R.id.userReust);
            holder.userCar = convertView.findViewById(R.id.userCar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UpKeepQA qa = data.get(position);
        holder.userTime.setText(qa.getQuestion_time());
        holder.userCar.setText(qa.getCar_name());
        holder.userQuzi.setText(qa.getQuestion());
        // Only the exact string "1" counts as answered; null or any other value gets the
        // unanswered label in m_hui.
        if ("1".equals(qa.getStatus())){
            holder.userReust.setText("问题已解答");
            holder.userReust.setTextColor(context.getResources().getColor(R.color.m_orage));
        }else {
            holder.userReust.setText("问题未解答");
            holder.userReust.setTextColor(context.getResources().getColor(R.color.m_hui));
        }

        return convertView;

    }

    public void setdata(List<UpKeepQA> data) {
        this.data = data;
    }

    public class ViewHolder {
        TextView userTime;
        TextView userCar;
        TextView userQuzi;
        TextView userReust;
    }
}

/*
 * Lists bill-detail entries (PurseDetail) as rows showing a name and a deal date, with a
 * ViewHolder cached in each row's tag. The list starts as an empty ArrayList, so nothing shows
 * until setdata replaces it and the caller notifies the adapter. The Log.d calls under the tag
 * "jlj" trace construction, data arrival and each row bind.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.PurseDetail;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细
 */
public class PurseDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PurseDetail> data = new ArrayList<>();
    public PurseDetailAdapter(Context context){
        this.context = context;
        Log.d("jlj", "获取到的数据444");
    }

    public void setdata(List<PurseDetail> list){
        // list.size() is logged here, so passing null throws NullPointerException even though
        // getCount accepts a null list.
        this.data = list;
        Log.d("jlj", "获取到的数据444==="+list.size());
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of a crash.
        return data==null?0:data.size();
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
        View view;
        // A new row is inflated only when none is recycled; the holder saves repeating the two
        // lookups.
        if(convertView==null){
            holder=new ViewHolder();
            Log.d("jlj", "获取到的数据555");
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.mypause_detail_item, null);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        }else {
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }
        Log.d("jlj", "获取到的数据purse==="+String.valueOf(data.get(position)));
        // Every entry must be non-null, because the toString log and the getters below dereference
        // it.
        PurseDetail detail = data.get(position);
        Log.d("jlj", "获取到的数据purse==="+detail.toString());
        holder.tv_content.setText(detail.getName());
        holder.tv_time.setText(detail.getDealDate());
       Log.d("jlj", "获取到的数据"+detail.getName());
        return view;
    }

    public class ViewHolder{
        private TextView tv_content;
        private TextView tv_time;
    }
}

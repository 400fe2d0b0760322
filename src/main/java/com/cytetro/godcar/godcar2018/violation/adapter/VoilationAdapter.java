/*
 * Binds a list of violation records into rows showing city, place, behaviour, points, fine and
 * time, recycling rows through a ViewHolder kept in the view tag. The list can be swapped with
 * setdata, and getCount treats a null list as empty.
 */
package com.cytetro.godcar.godcar2018.violation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.violation.bean.Violation;

import java.util.ArrayList;
import java.util.List;

public class VoilationAdapter extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context context;
    private List<Violation> data=new ArrayList<>();
    private Handler handle;
    public VoilationAdapter(Context context,List<Violation> data,Handler handle){
        this.context=context;
        this.data=data;
        this.handle=handle;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The inflater is fetched from the system service each time a new row is inflated.
            layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=layoutInflater.inflate(R.layout.item_violation,null);
            holder.city=(TextView)view.findViewById(R.id.city);
            holder.tv_location = (TextView) view.findViewById(R.id.tv_location);
            holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
            holder.tv_score = (TextView) view.findViewById(R.id.tv_score);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.chuli = (TextView) view.findViewById(R.id.chuli);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Behaviour, place, time and city fall back to an empty string when missing, while points
        // and fine fall back to "0", so a recycled row never shows values from an earlier record.
        holder.tv_text.setText(data.get(i).getBehavior() != null && !"".equals(data.get(i).getBehavior()) ? data.get(i).getBehavior() : "");
        holder.tv_location.setText(data.get(i).getAddress() != null && !"".equals(data.get(i).getAddress()) ? data.get(i).getAddress() : "");
        holder.tv_score.setText(data.get(i).getScore() != null && !"".equals(data.get(i).getScore()) ? data.get(i).getScore() : "0");
        holder.tv_money.setText(data.get(i).getMoney() != null && !"".equals(data.get(i).getMoney()) ? data.get(i).getMoney() : "0");
        holder.tv_time.setText(data.get(i).getTime() != null && !"".equals(data.get(i).getTime()) ? data.get(i).getTime() : "");
        holder.city.setText(data.get(i).getCityName() != null && !"".equals(data.get(i).getCityName()) ? data.get(i).getCityName() : "");
        return view;
    }
    /**
     * Replaces the list reference only and does not notify observers; the list view shows the new
     * rows after notifyDataSetChanged is called or the adapter is reattached.
     */
    public void setdata(List<Violation> dat){
        this.data=dat;
    }
    /**
     * The id is the row position itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds one row's views so binds skip repeated lookups.
     */
    class ViewHolder {
        TextView city;//城市
        TextView tv_location;//违章地点
        TextView tv_text;//违章行为
        TextView tv_score;//扣分
        TextView tv_money;//罚款金额
        TextView tv_error;
        TextView tv_time;//时间
        TextView tv_status;//状态
        TextView chuli;
        TextView tv_updown;
    }
}

/*
 * Binds a read-only list of order detail entries into rows showing the violation's behaviour,
 * place, points, fine, time, city and a processing status. Rows are recycled through a ViewHolder
 * stored as the view tag. The selection marker is hidden on each row, and the status label and
 * colour are chosen from the entry's dashen_state code.
 */
package com.cytetro.godcar.godcar2018.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.violation.bean.OrderDetailList;

import java.util.ArrayList;
import java.util.List;

public class OrderVoilationAdapter extends BaseAdapter{
    /**
     * Replaced by the constructor argument, which may be null; getCount then reports no rows.
     */
    private List<OrderDetailList> data=new ArrayList<>();
    private Context context;
    public OrderVoilationAdapter(Context context,List<OrderDetailList> data){
        this.context=context;
        this.data=data;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Field lookups run once per inflated view; later binds reuse them through getTag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pacpay_ist, null);
            holder = new ViewHolder();
            holder.address = (TextView) view.findViewById(R.id.tv_location);
            holder.cause = (TextView) view.findViewById(R.id.tv_text);
            holder.deductMarks = (TextView) view.findViewById(R.id.tv_score);
            holder.fine = (TextView) view.findViewById(R.id.tv_money);
            holder.serviceCharge = (TextView) view.findViewById(R.id.tv_service_money);
            holder.tv_time=(TextView)view.findViewById(R.id.tv_time);
            holder.city=(TextView)view.findViewById(R.id.city);
            holder.chooser_image=(TextView)view.findViewById(R.id.chooser_image);
            holder.tv_status=(TextView)view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, so each row hides the marker whatever the layout default is.
        holder.chooser_image.setVisibility(View.GONE);
        // Each text falls back to an empty string when the field is null or empty, so a recycled
        // row never keeps text from the entry it showed before.
        holder.cause.setText(data.get(i).getBehavior() != null && !"".equals(data.get(i).getBehavior()) ? data.get(i).getBehavior() : "");
        holder.address.setText(data.get(i).getAddress() != null && !"".equals(data.get(i).getAddress()) ? data.get(i).getAddress() : "");
        holder.deductMarks.setText(data.get(i).getScore() != null && !"".equals(data.get(i).getScore()) ? data.get(i).getScore() : "");
        holder.fine.setText(data.get(i).getMoney() != null && !"".equals(data.get(i).getMoney()) ? data.get(i).getMoney() : "");
        holder.tv_time.setText(data.get(i).getTime() != null && !"".equals(data.get(i).getTime()) ? data.get(i).getTime() : "");
        holder.city.setText(data.get(i).getCity_name() != null && !"".equals(data.get(i).getCity_name()) ? data.get(i).getCity_name() : "");
        // dashen_state must be non-null because equals is called on it. Codes 2 and 3 both show
        // the in-progress label in blue; any code other than 0 to 3, including an empty string,
        // falls to the processed label in gray.
        if(data.get(i).getDashen_state().equals("0")){//0:不支持
            holder.tv_status.setText("不支持");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
        }else if(data.get(i).getDashen_state().equals("1")){//1:未处理
            holder.tv_status.setText("未处理");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.viovle_orage));
        }else if(data.get(i).getDashen_state().equals("2")){//2:处理中
            holder.tv_status.setText("处理中");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
        } else if(data.get(i).getDashen_state().equals("3")){//3:处理中
            holder.tv_status.setText("处理中");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
        } else{//其他:已处理
            holder.tv_status.setText("已处理");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
        }
        return view;
    }

    /**
     * Holds one row's views so getView skips repeated findViewById calls.
     */
    public class ViewHolder {
        TextView cause;//违章原因
        TextView address;//地点
        TextView deductMarks;//扣分
        TextView fine;//罚款金额
        TextView serviceCharge;
        TextView tv_time;
        TextView city;
        TextView  chooser_image;
        TextView tv_status;
    }
}

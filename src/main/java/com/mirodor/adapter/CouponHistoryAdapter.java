/*
 * Binds a list of CouponHistory records to coupon rows for an AdapterView. Each row view is
 * inflated from item_coupont once, and its child views are cached in a ViewHolder stored as the
 * view's tag, so recycled rows skip the lookups. getView fills in the amount, name, giving value,
 * a formatted validity range and a look chosen by the record's state code. setdata swaps the
 * backing list; getCount treats a null list as empty.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.CouponHistory;
import com.cytetro.godcar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponHistoryAdapter extends BaseAdapter {

    /**
     * Backing list. It may be null, in which case getCount reports zero rows; getItem and getView
     * index it directly without a null check.
     */
    private List<CouponHistory> couponData;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;

    public CouponHistoryAdapter(Context context, List<CouponHistory> couponData) {
        this.context = context;
        this.couponData = couponData;

    }

    @Override
    public int getCount() {
        return couponData == null ? 0 : couponData.size();
    }

    @Override
    public Object getItem(int position) {
        return couponData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(context);
        ViewHolder holder  ;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once. Recycled rows take the holder back from the tag, which is
        // why setTag must run after the lookups.
        if(convertView==null){

            holder = new ViewHolder();
            convertView  = inflater.inflate(R.layout.item_coupont,null);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_name = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);
            holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_draw = (TextView)convertView.findViewById(R.id.tv_draw);
            holder.tv_zengsong = (TextView)convertView.findViewById(R.id.tv_zengsong);
            holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponHistory couponData1 = couponData.get(position);
        // The amount is turned into text by concatenation with a fixed unit suffix, so any numeric
        // or string value from getMoney is accepted.
        holder.tv_money.setText(couponData1.getMoney()+"元");
        holder.tv_name.setText(couponData1.getName());
        holder.tv_choose.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the giving value into text; if getGiving returns an int,
        // passing it directly would pick the setText(int) overload, which reads the number as a
        // string resource id.
        holder.tv_choose.setText(couponData1.getGiving()+"");
        holder.tv_choose.setTextColor(context.getResources().getColor(R.color.m_orage));
        holder.tv_draw.setText("查看详情");

        // Start and end dates are epoch-millisecond strings. Long.parseLong throws
        // NumberFormatException on null or non-numeric text; the result is formatted in the
        // device's default time zone and the two ends are joined, e.g. "2020.01.02
        // 08:00:00——2020.02.01 08:00:00".
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date beginDate = new Date(Long.parseLong(couponData1.getStart_date()));
        Date endDaTe = new Date(Long.parseLong(couponData1.getEnd_date()));
        String startDate = sf.format(beginDate) +"——"+ sf.format(endDaTe);
        holder.tv_time.setText(startDate);
        holder.tv_draw.setVisibility(View.GONE);
        holder.tv_zengsong.setVisibility(View.GONE);


            // The state code picks the row's look: "1" uses the weishiyong background with orange
            // user text, while "2" and "3" grey the user text and use the yishiyong button, each
            // with its own background. A null state makes equals throw; any other code leaves
            // colours and backgrounds as the recycled view last had them.
            if (couponData1.getState().equals("1")) {

                holder.tv_draw.setText("未使用");

                holder.layout.setBackgroundResource(R.mipmap.bg_wodequan_weishiyong);
                holder.tv_user.setTextColor(context.getResources().getColor(R.color.m_orage));
                holder.tv_draw.setBackgroundResource(R.mipmap.btn_shiyong);
            } else if (couponData1.getState().equals("2")) {
                holder.tv_draw.setText("已使用");
                holder.tv_user.setTextColor(context.getResources().getColor(R.color.m_ccc));
                holder.layout.setBackgroundResource(R.mipmap.bg_wodequan_yishiyong);
                holder.tv_draw.setBackgroundResource(R.mipmap.btn_yishiyong);
            } else if (couponData1.getState().equals("3")) {

                holder.tv_draw.setText("已过期");
                holder.tv_user.setTextColor(context.getResources().getColor(R.color.m_ccc));
                holder.layout.setBackgroundResource(R.mipmap.bg_yiguoqi);
                holder.tv_draw.setBackgroundResource(R.mipmap.btn_yishiyong);
            }

        return convertView;



    }

    /**
     * Only replaces the list reference without notifying observers, so rows redraw after the
     * caller invokes notifyDataSetChanged.
     */
    public void setdata(List<CouponHistory> couponHistory) {
        this.couponData = couponHistory;


    }
    /**
     * Child views of one inflated row, kept in the row's tag so that binding a recycled row costs
     * no findViewById calls.
     */
    public class ViewHolder {
        TextView tv_money,tv_name,tv_user,tv_time,tv_draw,tv_zengsong,tv_choose;
        RelativeLayout layout;
    }
}

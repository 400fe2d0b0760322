/*
 * Shows CouponRerund records in the same item_coupont row layout, with a ViewHolder cached in each
 * row's tag. getView binds the amount, name, refund state, a formatted validity period and a
 * state-dependent background and colour scheme. A list given to the constructor or to setdata may
 * be null, and getCount then reports no rows.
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

import com.cytetro.bean.CouponRerund;
import com.cytetro.godcar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponRerundAdapter extends BaseAdapter {

    /**
     * Current records. A null list counts as empty in getCount, but getItem and getView assume a
     * non-null list with a valid index.
     */
    private List<CouponRerund> couponData;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;

    public CouponRerundAdapter(Context context, List<CouponRerund> couponData) {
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
        // The layout is inflated and its views are looked up only when no recycled view is passed
        // in. Otherwise the holder saved with setTag is reused, so every field must be rebound
        // below for the new position.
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
        CouponRerund couponData1 = couponData.get(position);
        holder.tv_money.setText(couponData1.getMoney()+"元");
        holder.tv_name.setText(couponData1.getName());
        holder.tv_choose.setVisibility(View.VISIBLE);
        // The refund state is shown in the choose label in orange. Adding "" avoids the int
        // resource-id overload of setText if getRefundState returns a number.
        holder.tv_choose.setText(couponData1.getRefundState()+"");
        holder.tv_choose.setTextColor(context.getResources().getColor(R.color.m_orage));
        holder.tv_draw.setText("查看详情");

        // Both dates must be numeric millisecond strings, or Long.parseLong throws. They are
        // printed as "yyyy.MM.dd HH:mm:ss" in the default time zone, with start and end separated
        // by "——".
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date beginDate = new Date(Long.parseLong(couponData1.getStart_date()));
        Date endDaTe = new Date(Long.parseLong(couponData1.getEnd_date()));
        String startDate = sf.format(beginDate) +"——"+ sf.format(endDaTe);
        holder.tv_time.setText(startDate);
        holder.tv_draw.setVisibility(View.GONE);
        holder.tv_zengsong.setVisibility(View.GONE);
        // Codes "1", "2" and "3" each set the draw label text, user text colour, row background
        // and button image. A code outside these three changes none of them, so a reused row keeps
        // its previous styling; a null state throws on equals.
        if (couponData1.getState().equals("1")){


            holder.tv_draw.setText("未使用");
            holder.layout.setBackgroundResource(R.mipmap.bg_wodequan_weishiyong);
            holder.tv_user.setTextColor(context.getResources().getColor(R.color.m_orage));
            holder.tv_draw.setBackgroundResource(R.mipmap.btn_shiyong);
        }else if (couponData1.getState().equals("2")){

            holder.tv_draw.setText("已使用");
            holder.tv_user.setTextColor(context.getResources().getColor(R.color.m_ccc));
            holder.layout.setBackgroundResource(R.mipmap.bg_wodequan_yishiyong);
            holder.tv_draw.setBackgroundResource(R.mipmap.btn_yishiyong);
        }else if (couponData1.getState().equals("3")){

            holder.tv_draw.setText("已过期");
            holder.tv_user.setTextColor(context.getResources().getColor(R.color.m_ccc));
            holder.layout.setBackgroundResource(R.mipmap.bg_yiguoqi);
            holder.tv_draw.setBackgroundResource(R.mipmap.btn_yishiyong);
        }

        return convertView;



    }

    /**
     * Stores the new list as-is; nothing is redrawn until notifyDataSetChanged is called on this
     * adapter.
     */
    public void setdata(List<CouponRerund> couponHistory) {
        this.couponData = couponHistory;


    }
    /**
     * Holds the looked-up child views for one row so that getView can rebind without searching the
     * view tree again.
     */
    public class ViewHolder {
        TextView tv_money,tv_name,tv_user,tv_time,tv_draw,tv_zengsong,tv_choose;
        RelativeLayout layout;
    }
}

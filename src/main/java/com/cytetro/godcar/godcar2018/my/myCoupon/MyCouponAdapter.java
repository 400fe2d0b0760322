/*
 * Shows coupons as card rows in a RecyclerView and reports the tapped coupon to a single listener.
 * setData either replaces or extends the backing list and then redraws everything.
 * onBindViewHolder formats each coupon's name, amount, validity dates and state into a reused row.
 * The state string picks the row's images and detail text, so it and the two date fields must hold
 * numbers.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.godcar.godcar2018.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list. It is created here and never reassigned, so setData can clear and append to it
     * directly.
     */
    private ArrayList<Coupon> listdata = new ArrayList<>();
    MyCouponAdapter.OnItemClickListener mOnitemClickListener;

    public MyCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coupont, parent, false);
        return new MyCouponAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Coupon bean = listdata.get(position);
        MyCouponAdapter.ViewHolder viewHolder = (MyCouponAdapter.ViewHolder) holder;
        viewHolder.couponName.setText(bean.getName());
        viewHolder.couponMoney.setText(bean.getMoney());
        // Start and end dates are strings of epoch milliseconds. A value that is not a number
        // throws NumberFormatException here.
        Date date1=new Date(Long.parseLong(bean.getStart_date()));
        Date date2=new Date(Long.parseLong(bean.getEnd_date()));
        // Dates print in the device's default time zone, giving text of the form 有效期：yyyy-MM-dd
        // 至yyyy-MM-dd.
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.couponTime.setText("有效期："+sf2.format(date1)+" 至"+sf2.format(date2));
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnitemClickListener.onItemClickListener(bean);
            }
        });
        int status = Integer.parseInt(bean.getState());
        // The image and the detail text are reset before the switch because rows are reused. State
        // 1 then swaps the image, and states 2 and 3 swap the text to 详细信息.
        viewHolder.couponImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_my_coupont_used));
        viewHolder.couponDatail.setText("使用规则");
        // Any state other than 1, 2 or 3 leaves the image and detail text at the defaults set just
        // above.
        switch (status){
            case 1:
                viewHolder.imgState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_my_coupont_not_used_state));
                viewHolder.couponImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_my_coupont_not_used));
                break;
            case 2:viewHolder.couponDatail.setText("详细信息");
                viewHolder.imgState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_my_coupont_used_state));
                break;
            case 3:viewHolder.couponDatail.setText("详细信息");
                viewHolder.imgState.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_my_coupont_past));
                break;

        }

    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    //接口
    public interface OnItemClickListener {
        void onItemClickListener(Coupon coupon);
    }

    /**
     * 设置item点击事件
     *
     * @param onitemClickListener
     */
    public void setOnItemClickListener(MyCouponAdapter.OnItemClickListener onitemClickListener) {
        mOnitemClickListener = onitemClickListener;
    }
    /**
     * With isLoadMore false the list is replaced; otherwise the new page is appended. For example,
     * 10 shown rows plus a page of 10 become 20 on load more, but 10 after a refresh. list must
     * not be null, because addAll would throw.
     */
    public void setData(final List<Coupon> list, boolean isLoadMore) {
        if (!isLoadMore){
            listdata.clear();
        }
        listdata.addAll(list);
        notifyDataSetChanged();

    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_image)
        ImageView couponImage;
        @BindView(R.id.coupon_money)
        TextView couponMoney;
        @BindView(R.id.imageLayout)
        RelativeLayout imageLayout;
        @BindView(R.id.coupon_name)
        TextView couponName;
        @BindView(R.id.coupon_time)
        TextView couponTime;
        @BindView(R.id.coupon_datail)
        TextView couponDatail;
        @BindView(R.id.img_state)
        ImageView imgState;
        @BindView(R.id.itemLayout)
        CardView itemLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}

/*
 * Binds order beans to rows of item_order_cardnum and recycles row views through a ViewHolder kept
 * in each view's tag. The list it shows is replaced or extended through setdata, which then
 * notifies the list view to redraw.
 */
package com.cytetro.godcar.AutoCardnum.FindOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> data=new ArrayList<>();
    private LayoutInflater layoutInflater;
    public OrderListAdapter(Context context,List<OrderBean> data){
        this.context=context;
        this.data=data;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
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

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            // The inflater is fetched only when a new row must be created; recycled rows reuse the
            // holder stored in the tag.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_order_cardnum, null);
            view.setTag(vh);
            vh.tv_cardnum = (TextView) view.findViewById(R.id.tv_cardnum);
            vh.tv_state = (TextView) view.findViewById(R.id.tv_state);
            vh.tv_money = (TextView) view.findViewById(R.id.tv_money);
            vh.tv_time = (TextView) view.findViewById(R.id.tv_time);


        } else {
            vh = (ViewHolder) view.getTag();
        }
        OrderBean bean=data.get(i);
        vh.tv_cardnum.setText(""+bean.getUser_account());
        vh.tv_money.setText(  bean.getOrder_money()+"元");
        vh.tv_time.setText(""+bean.getCreate_time());
        // Reset to the default orange on every bind, because a recycled row may still carry
        // another state's color.
        vh.tv_state.setTextColor(context.getResources().getColor(R.color.m_orage));
        // State codes map to labels: 0 cancelled, 1 unpaid, 2 and 3 processing in m_245, 4
        // recharge succeeded, and 5 and 6 recharge failed in m_ccc.
        if (bean.getOrder_state().equals("0"))
            vh.tv_state.setText("已取消");
        if (bean.getOrder_state().equals("1"))
            vh.tv_state.setText("未支付");
        if (bean.getOrder_state().equals("2")) {
            vh.tv_state.setText("正在处理");
            vh.tv_state.setTextColor(context.getResources().getColor(R.color.m_245));
        }
        if (bean.getOrder_state().equals("3")){
            vh.tv_state.setText("正在处理");
            vh.tv_state.setTextColor(context.getResources().getColor(R.color.m_245));
        }

        if (bean.getOrder_state().equals("4"))
            vh.tv_state.setText("充值成功");
        if (bean.getOrder_state().equals("5")||bean.getOrder_state().equals("6")) {
            vh.tv_state.setTextColor(context.getResources().getColor(R.color.m_ccc));
            vh.tv_state.setText("充值失败");
        }
        return view;
    }

    /**
     * Append adds the page to the current list. Replace clears the current list and then keeps the
     * passed list itself, so later appends grow that same list object.
     */
    public void setdata(List<OrderBean> data,boolean append){
        if (append){
            this.data.addAll(data);
        }else {
            this.data.clear();
            this.data=data;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_cardnum;//卡号
        TextView tv_state;//状态
        TextView tv_money;//充值金额
        TextView tv_time;//创建时间
    }
}

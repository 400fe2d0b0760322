/*
 * Binds a list of orders into rows showing the car logo, car type, formatted plate number, order
 * number, fine count, total, creation time and order state, with one action button per row. The
 * order state code picks the state label, its colour, and whether the button shows as delete or as
 * cancel request. Taps on the button post a message to the supplied Handler carrying the order id.
 * The message code is chosen from the button's current text, so the label set in getView also
 * decides the action.
 */
package com.cytetro.godcar.godcar2018.violation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.violation.bean.RulesOrder;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RulesOrderAdapter extends BaseAdapter {
    /**
     * Receives the delete and cancel-request messages posted from row buttons.
     */
    private Handler handel;
    private Context context;
    private List<RulesOrder> data = new ArrayList<>();

    public RulesOrderAdapter(Context context, List<RulesOrder> data, Handler handel) {
        this.data = data;
        this.context = context;
        this.handel = handel;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Holds the view to return; it is replaced by a fresh inflation only when nothing is being
        // recycled.
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_rules_list, null);
            holder.car_chepai = (TextView) view.findViewById(R.id.car_chepai);
            holder.car_name = (TextView) view.findViewById(R.id.car_name);
            holder.car_icon = (ImageView) view.findViewById(R.id.car_icon);
            holder.orderName = (TextView) view.findViewById(R.id.order_number);
            holder.cancleOrder = (TextView) view.findViewById(R.id.btn_cs);
            holder.fineNumber = (TextView) view.findViewById(R.id.fine__number);
            holder.contpay = (TextView) view.findViewById(R.id.allPay);
            holder.oTime = (TextView) view.findViewById(R.id.oTime);
            holder.orderState = (TextView) view.findViewById(R.id.oder_statu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // The logo is loaded on every bind so a recycled row shows this order's image.
        LoadImageUtil.loadImage(data.get(position).getLogo_uri(), holder.car_icon);
        holder.car_name.setText(data.get(position).getType() != null && !"".equals(data.get(position).getType()) ? data.get(position).getType() : "");
        // A non-empty plate gets a middle dot after its first two characters, e.g. "AB12345"
        // becomes "AB·12345"; the plate must have at least two characters or substring throws.
        if (data.get(position).getVehicle_num() != null && !"".equals(data.get(position).getVehicle_num())) {
            String chepaiName = data.get(position).getVehicle_num();
            String tt = chepaiName.substring(0, 2);
            String tt1 = chepaiName.substring(2, chepaiName.length());
            chepaiName = tt + "·" + tt1;
            holder.car_chepai.setText("" + chepaiName);
        } else {
            holder.car_chepai.setText("");
        }
        holder.orderName.setText(data.get(position).getOrder_no() != null && !"".equals(data.get(position).getOrder_no()) ? data.get(position).getOrder_no() : "");

        // Unlike the text fields above, missing counts, totals and times fall back to "0", and the
        // total always gets the ￥ prefix, e.g. "35" shows as "￥35".
        holder.fineNumber.setText(data.get(position).getIlleage_num() != null && !"".equals(data.get(position).getIlleage_num()) ? data.get(position).getIlleage_num() : "0");
        holder.contpay.setText(data.get(position).getOrder_total_money() != null && !"".equals(data.get(position).getOrder_total_money()) ? "￥" + data.get(position).getOrder_total_money() : "￥0");
        holder.oTime.setText(data.get(position).getCreate_time() != null && !"".equals(data.get(position).getCreate_time()) ? data.get(position).getCreate_time() : "0");
        /**
         0:已取消 1：未支付 2：已支付 3：处理中 4：退款中 5：已完结 其他:已删除
         */
        if (data.get(position).getOrder_state().equals("0")) {
            // order_state must be non-null since each branch test calls equals on it; code 0 shows
            // a visible delete button.
            holder.orderState.setText("已取消");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_969999));
            holder.cancleOrder.setVisibility(View.VISIBLE);
            holder.cancleOrder.setText("删除");
        } else if (data.get(position).getOrder_state().equals("1")) {
            holder.orderState.setText("未支付");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_fc5252));
            holder.cancleOrder.setVisibility(View.VISIBLE);
            holder.cancleOrder.setText("申请取消");
        } else if (data.get(position).getOrder_state().equals("2")) {
            // Hidden buttons still get the cancel text, so the label read by the click listener
            // matches the current order, not one shown earlier in this recycled view.
            holder.orderState.setText("已支付");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_969999));
            holder.cancleOrder.setVisibility(View.GONE);
            holder.cancleOrder.setText("申请取消");
        } else if (data.get(position).getOrder_state().equals("3")) {
            holder.orderState.setText("处理中");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_969999));
            holder.cancleOrder.setVisibility(View.GONE);
            holder.cancleOrder.setText("申请取消");
        } else if (data.get(position).getOrder_state().equals("4")) {
            holder.orderState.setText("退款中");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_969999));
            holder.cancleOrder.setVisibility(View.GONE);
            holder.cancleOrder.setText("申请取消");
        } else if (data.get(position).getOrder_state().equals("5")) {
            holder.orderState.setText("已完结");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_969999));
            holder.cancleOrder.setVisibility(View.VISIBLE);
            holder.cancleOrder.setText("删除");
        } else {
            // Any code outside 0 to 5 lands here.
            holder.orderState.setText("已删除");
            holder.orderState.setTextColor(context.getResources().getColor(R.color.m_969999));
            holder.cancleOrder.setVisibility(View.GONE);
            holder.cancleOrder.setText("申请取消");
        }
        // Attached anew on each bind so position and holder refer to this row.
        holder.cancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is picked from the displayed text: "删除" posts 117, anything else
                // posts 116, both with the order id as the message obj, so changing those labels
                // changes which message is sent.
                if ("删除".equals(holder.cancleOrder.getText().toString().trim())) {
                    handel.sendMessage(handel.obtainMessage(117, data.get(position).getId()));
                } else {// 申请取消
                    handel.sendMessage(handel.obtainMessage(116, data.get(position).getId()));
                }
            }
        });
        return view;

    }

    /**
     * Caches one row's views; stored as the view tag.
     */
    public class ViewHolder {
        TextView orderName;//订单号
        TextView contpay;
        TextView fineNumber;//罚款的单数
        TextView orderState;
        ImageView car_icon; // 车图片
        TextView oTime;
        TextView car_name;
        TextView car_chepai;
        TextView cancleOrder;
    }
}

/*
 * Renders one row per RulesOrder, showing the vehicle logo, type, formatted plate, order number,
 * violation count, total, creation time and a state label. order_state sets the label, its color,
 * and whether an action button is shown and with which text. Tapping that button sends the order
 * id to the supplied Handler. It sends code 117 when the button reads "删除" and 116 otherwise, so
 * the text chosen by the state branch also picks the message.
 */
package com.cytetro.godcar.violation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.violation.bean.RulesOrder;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RulesOrderAdapter extends BaseAdapter {

	private List<RulesOrder> data = new ArrayList<>();
	private  Context context;
	/**
	 * Receives the delete and cancel requests from the row buttons as messages whose obj is the
	 * order id.
	 */
	private Handler handel;

	public RulesOrderAdapter(Context context, List<RulesOrder> data,Handler handel) {
		super();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is supplied. Otherwise the holder cached in
		// the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rules_list, null);
			viewHolder.car_chepai = (TextView) convertView.findViewById(R.id.car_chepai);
			viewHolder.car_name = (TextView) convertView.findViewById(R.id.car_name);
			viewHolder.car_icon = (ImageView) convertView.findViewById(R.id.car_icon);
			viewHolder.orderName = (TextView) convertView.findViewById(R.id.order_number);
			viewHolder.cancleOrder = (TextView) convertView.findViewById(R.id.btn_cs);
			viewHolder.fineNumber = (TextView) convertView.findViewById(R.id.fine__number);
			viewHolder.contpay = (TextView) convertView.findViewById(R.id.allPay);
			viewHolder.oTime = (TextView) convertView.findViewById(R.id.oTime);
			viewHolder.orderState = (TextView) convertView.findViewById(R.id.oder_statu);
			convertView.setTag(viewHolder);
		}else{

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The logo is reloaded on every bind, so a recycled ImageView is pointed at the current
		// order's logo_uri.
		LoadImageUtil.loadImage(data.get(position).getLogo_uri(),viewHolder.car_icon);
		viewHolder.car_name.setText((data.get(position).getType() != null && !"".equals(data.get(position).getType())) ? data.get(position).getType() : "");
		// A non-empty plate is split after its first two characters with a middle dot. For example
		// "AB1234" becomes "AB·1234". A null or empty plate clears the view.
		if (data.get(position).getVehicle_num() != null && !"".equals(data.get(position).getVehicle_num())) {
			String carNumberStr = data.get(position).getVehicle_num();
			// substring(0, 2) needs at least two characters. A one-character plate throws
			// StringIndexOutOfBoundsException.
			String strCao = carNumberStr.substring(0, 2) + "·" + carNumberStr.substring(2, carNumberStr.length());
			viewHolder.car_chepai.setText(""+strCao);
		}else{
			viewHolder.car_chepai.setText("");
		}
		viewHolder.orderName.setText((data.get(position).getOrder_no() != null && !"".equals(data.get(position).getOrder_no())) ? data.get(position).getOrder_no() : "");
		// These three fields fall back to "0" when missing, including the creation time. Type and
		// order number fall back to empty text instead.
		viewHolder.fineNumber.setText((data.get(position).getIlleage_num() != null && !"".equals(data.get(position).getIlleage_num())) ? data.get(position).getIlleage_num() : "0");
		viewHolder.contpay.setText((data.get(position).getOrder_total_money() != null && !"".equals(data.get(position).getOrder_total_money())) ? data.get(position).getOrder_total_money() : "0");
		viewHolder.oTime.setText((data.get(position).getCreate_time() != null && !"".equals(data.get(position).getCreate_time())) ? data.get(position).getCreate_time() : "0");
		// order_state must be non-null because equals is called on it. States "0" and "5" show the
		// button as "删除", "1" shows it as "订单取消", and every other value hides it.
		if(data.get(position).getOrder_state().equals("0")){
			viewHolder.orderState.setText("已取消");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
			viewHolder.cancleOrder.setVisibility(View.VISIBLE);
			viewHolder.cancleOrder.setText("删除");
		}else if(data.get(position).getOrder_state().equals("1")){
			viewHolder.orderState.setText("未支付");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.viovle_orage));
			viewHolder.cancleOrder.setVisibility(View.VISIBLE);
			viewHolder.cancleOrder.setText("订单取消");
		}else if(data.get(position).getOrder_state().equals("2")){
			viewHolder.orderState.setText("已支付");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.viovle_orage));
			// The text is still reset while the button is hidden, so a recycled row never carries
			// "删除" into a state that does not use it.
			viewHolder.cancleOrder.setVisibility(View.GONE);
			viewHolder.cancleOrder.setText("订单取消");
		}else if(data.get(position).getOrder_state().equals("3")){
			viewHolder.orderState.setText("处理中");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.m_blue));
			viewHolder.cancleOrder.setVisibility(View.GONE);
			viewHolder.cancleOrder.setText("订单取消");
		}else if(data.get(position).getOrder_state().equals("4")){
			viewHolder.orderState.setText("退款中");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.m_blue));
			viewHolder.cancleOrder.setVisibility(View.GONE);
			viewHolder.cancleOrder.setText("订单取消");
		}else if(data.get(position).getOrder_state().equals("5")){
			viewHolder.orderState.setText("已完结");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.viovle_orage));
			viewHolder.cancleOrder.setVisibility(View.VISIBLE);
			viewHolder.cancleOrder.setText("删除");
		}else{
			viewHolder.orderState.setText("已删除");
			viewHolder.orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
			viewHolder.cancleOrder.setVisibility(View.GONE);
			viewHolder.cancleOrder.setText("订单取消");
		}
		final ViewHolder holder = viewHolder;
		// The listener is replaced on each bind, so the captured position always refers to the
		// order now shown in this row.
		viewHolder.cancleOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The branch is chosen by the button's current trimmed text, so changing any label
				// in the state branches above also changes which message code is sent.
				if("删除".equals(holder.cancleOrder.getText().toString().trim())){
					//确认删除
					handel.sendMessage(handel.obtainMessage(117, data.get(position).getId()));
				}else{
					//取消订单
					handel.sendMessage(handel.obtainMessage(116, data.get(position).getId()));
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's looked-up views so a recycled row skips findViewById.
	 */
	public class ViewHolder{
		TextView car_chepai;
		TextView car_name;
		ImageView car_icon;
		TextView orderName;
		TextView cancleOrder;
		TextView fineNumber;
		TextView contpay;
		TextView oTime;
		TextView orderState;
	}
}

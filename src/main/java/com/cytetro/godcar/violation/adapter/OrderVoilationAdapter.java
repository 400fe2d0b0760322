/*
 * Shows one read-only row per OrderDetailList entry, filling the behavior, address, score, money,
 * time and city text. The chooser view is hidden on every row. dashen_state is mapped to a status
 * label and text color, and the view-holder pattern is used to reuse inflated rows.
 */
package com.cytetro.godcar.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.violation.bean.OrderDetailList;

import java.util.ArrayList;
import java.util.List;

public class OrderVoilationAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument. When the caller passes null, getCount reports 0 and no
	 * row is requested.
	 */
	private List<OrderDetailList> data = new ArrayList<>();
	private  Context context;

	public OrderVoilationAdapter(Context context, List<OrderDetailList> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0: data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A row is inflated and its views looked up only when no recycled view is supplied.
		// Otherwise the cached holder is taken from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pacpay_ist, null);
			holder = new ViewHolder();
			holder.address = (TextView) convertView.findViewById(R.id.tv_location);
			holder.cause= (TextView) convertView.findViewById(R.id.tv_text);
			holder.deductMarks= (TextView) convertView.findViewById(R.id.tv_score);
			holder.fine = (TextView) convertView.findViewById(R.id.tv_money);
			holder.serviceCharge = (TextView) convertView.findViewById(R.id.tv_service_money);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.city = (TextView)convertView.findViewById(R.id.city);
			holder.chooser_image = (TextView)convertView.findViewById(R.id.chooser_image);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The chooser is hidden on every bind, so no recycled row can keep it visible.
		holder.chooser_image.setVisibility(View.GONE);
		// A null value is shown as empty text. An empty value already is empty, so both cases give
		// "".
		holder.cause.setText((data.get(position).getBehavior() != null && !"".equals(data.get(position).getBehavior()))?data.get(position).getBehavior() : "" );
		holder.address.setText((data.get(position).getAddress() != null && !"".equals(data.get(position).getAddress())) ? data.get(position).getAddress() : "");
		holder.deductMarks.setText((data.get(position).getScore() != null && !"".equals(data.get(position).getScore())) ? data.get(position).getScore() :"");
		holder.fine.setText((data.get(position).getMoney() != null && !"".equals(data.get(position).getMoney())) ? data.get(position).getMoney() :"");
		holder.tv_time.setText((data.get(position).getTime() != null && !"".equals(data.get(position).getTime())) ? data.get(position).getTime() :"");
		holder.city.setText((data.get(position).getCity_name() != null && !"".equals(data.get(position).getCity_name())) ? data.get(position).getCity_name() :"");
		// dashen_state must be non-null because equals is called on it directly. "0" shows grey,
		// "1" shows orange, and "2" or "3" show blue.
		if(data.get(position).getDashen_state().equals("0")){
			holder.tv_status.setText("不支持");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
		}else if(data.get(position).getDashen_state().equals("1")){
			holder.tv_status.setText("未处理");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.viovle_orage));
		}else if(data.get(position).getDashen_state().equals("2")){
			holder.tv_status.setText("处理中");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
		}else if(data.get(position).getDashen_state().equals("3")){
			holder.tv_status.setText("处理中");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
		}else{
			holder.tv_status.setText("已处理");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
		}
		return convertView;
	}

	/**
	 * Caches the looked-up views in the row's tag, so a recycled row skips findViewById.
	 */
	public  class ViewHolder{
		TextView cause;
		TextView address;// 地址
		TextView fine;// 罚款金额
		TextView serviceCharge;// 代办费用
		TextView deductMarks;// 扣除分数
		TextView tv_time;
		TextView city;// 城市名称
		TextView chooser_image;
		TextView tv_status;
		
	}
}

/*
 * Lists Violation records, one row each, showing city, location, behavior, score, fine, time and a
 * status label. The label and its color come from dashen_state. A "chuli" button is shown only
 * when the score is non-empty and not "0", or when the score is "0" and can_process is "0".
 * Tapping it sends code 115 to the supplied Handler with the whole Violation as obj. setdata swaps
 * in a new list.
 */
package com.cytetro.godcar.violation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.violation.bean.Violation;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章列表的适配器
 *
 */
public class VoilationAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor or by setdata. A null list makes getCount return 0.
	 */
	private List<Violation> data = new ArrayList<>();
	private LayoutInflater layoutInflater;
	private  Context context;
	private Handler handle;

	public VoilationAdapter(Context context, List<Violation> data, Handler handle) {
		this.context = context;
		this.data = data;
		this.handle = handle;
	}

	@Override
	public int getCount() {
		return data == null?0:data.size();
	}

	@Override
	public Object getItem(int i) {

		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * InflateParams is suppressed because rows are inflated with a null parent.
	 */
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_violation, null);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.chuli = (TextView)convertView.findViewById(R.id.chuli);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// dashen_state must be non-null because equals is called on it. "0" shows grey, "1" shows
		// orange, "2" or "3" show blue, and any other value shows the grey final label.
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
		//违章行为
		holder.tv_text.setText(data.get(position).getBehavior() != null && !"".equals(data.get(position).getBehavior()) ? data.get(position).getBehavior() : "");
		//地址
		holder.tv_location.setText((data.get(position).getAddress() != null && !"".equals(data.get(position).getAddress())) ? data.get(position).getAddress() : "");
		//分数
		holder.tv_score.setText((data.get(position).getScore() != null && !"".equals(data.get(position).getScore() )) ? data.get(position).getScore() : "0");
		//罚款金额
		holder.tv_money.setText(((data.get(position).getMoney() != null && !"".equals(data.get(position).getMoney())) ? data.get(position).getMoney() : "0"));
		//时间
		holder.tv_time.setText((data.get(position).getTime() != null && !"".equals(data.get(position).getTime())) ?  data.get(position).getTime() : "");
		// Missing behavior, address, time and city show as empty text. Missing score and money
		// show "0".
		holder.city.setText((data.get(position).getCity_name() != null && !"".equals(data.get(position).getCity_name())) ?  data.get(position).getCity_name() : "");

		//判断是否显示处理按钮
		if(data.get(position).getScore() != null && !"".equals(data.get(position).getScore())){
			// Example: score "2" shows the button. Score "0" shows it only when can_process is
			// "0", and any other can_process value hides it. A null or empty score hides it, even
			// though the score view then displays "0".
			if(!"0".equals(data.get(position).getScore())){
				holder.chuli.setVisibility(View.VISIBLE);
			}else{
				if("0".equals(data.get(position).getCan_process())){
					holder.chuli.setVisibility(View.VISIBLE);
				}else{
					holder.chuli.setVisibility(View.GONE);
				}
			}
		}else{
			holder.chuli.setVisibility(View.GONE);
		}
		// The listener is reset on each bind, so a recycled row sends the Violation at its current
		// position.
		holder.chuli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handle.sendMessage(handle.obtainMessage(115, data.get(position)));
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView tv_updown,tv_text,tv_location,tv_score,tv_money,tv_status,tv_time,tv_error,city,chuli;
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so rows already on
	 * screen keep their old content until that call is made.
	 */
	public void setdata(List<Violation> data){
		this.data = data;
	}
}

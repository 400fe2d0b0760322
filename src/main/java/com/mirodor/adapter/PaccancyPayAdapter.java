/*
 * Lists the violations to pay, each row with a checkbox plus place, behaviour, points, fine,
 * service fee and time. Check state is kept apart from the rows in a map from list position to
 * Boolean, filled with false for every position when the adapter is built. getView reads that map
 * to set each checkbox, and callers change it through getIsSelected or replace it with
 * setIsSelected.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.PaccancyPay;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 违章缴费页面的适配器
 * 
 */
public class PaccancyPayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held per instance, so each adapter keeps its own selection.
	 */
	private Map<Integer, Boolean> isSelected;
	private Context context;
	private List<PaccancyPay> list = new ArrayList<PaccancyPay>();

	public PaccancyPayAdapter(Context context, List<PaccancyPay> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The list is kept by reference; the map is sized from it only once, in the constructor.
		this.list = list;

		isSelected = new HashMap<Integer, Boolean>();
		// Must run after the map is created on the line above, because initDate writes through
		// getIsSelected, which returns the field.
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			// Keys run from 0 to size-1, e.g. a list of 3 items gets {0=false, 1=false, 2=false}.
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pacpay_ist, null);
			holder = new ViewHolder();
			holder.selected = (CheckBox) convertView
					.findViewById(R.id.item_cb);
			holder.address = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.cause = (TextView) convertView.findViewById(R.id.tv_text);
			holder.deductMarks = (TextView) convertView
					.findViewById(R.id.tv_score);
			holder.fine = (TextView) convertView
					.findViewById(R.id.tv__fine_money);
			holder.serviceCharge = (TextView) convertView
					.findViewById(R.id.tv_service_money);
			holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_rea=(RelativeLayout) convertView.findViewById(R.id.tv_rea);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because a recycled row keeps the previous row's check. The map value
		// is unboxed, so a position with no entry, such as one added to the list after
		// construction, throws NullPointerException.
		holder.selected.setChecked(getIsSelected().get(position));
		holder.address.setText(list.get(position).getAddress());
		holder.cause.setText(list.get(position).getBehavior());
		holder.deductMarks.setText(list.get(position).getScore());
		holder.fine.setText(list.get(position).getMoney());
		holder.serviceCharge.setText(list.get(position).getTotalService());
		holder.tv_time.setText(list.get(position).getTime());
		return convertView;
	}

	/**
	 * Returns this adapter's live map. Callers change check state through it and then must call
	 * notifyDataSetChanged. The cast holds because only HashMaps are ever stored.
	 */
	public HashMap<Integer, Boolean> getIsSelected() {
		return (HashMap<Integer, Boolean>) isSelected;
	}

	/**
	 * Replaces the map for this adapter. It needs one entry per list position, as getView
	 * requires.
	 */
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public class ViewHolder {
		TextView address;
		TextView cause;
		TextView deductMarks;
		TextView fine;
		TextView serviceCharge;
		TextView tv_time;
		RelativeLayout tv_rea;
		public CheckBox selected;
	}

}

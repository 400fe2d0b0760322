/*
 * Shows each Banners record as a row with its bannerName, its dataTime text and a progress bar
 * filled from the number at the start of that text. Rows reuse their child views through a
 * ViewHolder kept in the view's tag.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytetro.bean.Banners;
import com.cytetro.godcar.R;

import java.util.List;

/**
 * 我的金额
 * 
 * 
 */
public class BillAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private List<Banners> data;

	private Context context;


	public BillAdapter(Context context, List<Banners> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {

		// Requires a non-null list from the constructor.
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_bill, null);
			viewHolder.text_start = (TextView) convertView
					.findViewById(R.id.text_start);
			viewHolder.text_end = (TextView) convertView
					.findViewById(R.id.text_end);
			viewHolder.my_progress = (ProgressBar) convertView
					.findViewById(R.id.my_progress);
			viewHolder.text_price = (TextView) convertView
					.findViewById(R.id.text_price);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text_start.setText(data.get(position).bannerName);
		viewHolder.text_end.setText(data.get(position).getDataTime());
		// dataTime must start with an integer before the first "%": "45%" gives 45. Text that does
		// not parse, or a null dataTime, throws and aborts getView.
		String str = data.get(position).getDataTime().split("%")[0];
		int number = Integer.parseInt(str);
		// The parsed number is passed unchanged; ProgressBar clamps it to its own range.
		viewHolder.my_progress.setProgress((number));

		return convertView;
	}

	class ViewHolder {
		ImageView img_icon;
		TextView text_start;
		TextView text_end;
		TextView text_price;
		ProgressBar my_progress;

	}
}

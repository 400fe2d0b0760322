/*
 * Fills the nested list under one history row. Each entry shows a detail value and an amount,
 * taken from two parallel lists at the same index. The entry count comes from listView_detailed
 * alone, so listView_amount must be at least as long.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 预算2
 */
public class HistoryAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<ArrayList> listView_detailed;
	private List<ArrayList> listView_amount;
	
	public HistoryAdapter2(Context ctx,
			List<ArrayList> listView_detailed,
			List<ArrayList> listView_amount) {
		this.context = ctx;
		this.listView_detailed = listView_detailed;
		this.listView_amount = listView_amount;
	}

	@Override
	public int getCount() {
		return listView_detailed.size();
	}
	
	@Override
	public Object getItem(int position) {
		return listView_detailed.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Widgets are looked up once per new view and reused through the tag on recycled views.
		if (convertView == null) {
			vh = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater
					.inflate(R.layout.item_history2, null);
			vh.text_price = (TextView) convertView.findViewById(R.id.text_price);
			vh.text_time = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// String.valueOf turns a null element into the text "null" rather than throwing.
		vh.text_time.setText(""+String.valueOf(listView_detailed.get(position)));
		// A literal "0" is appended to the amount text. For example, "12.5" shows as "12.50" and
		// "3" shows as "30".
		vh.text_price.setText(String.valueOf(listView_amount.get(position)) +"0");
		return convertView;
	}

	class ViewHolder {
		MyListView mListView;
		TextView text_price;
		TextView text_time;
	}
}

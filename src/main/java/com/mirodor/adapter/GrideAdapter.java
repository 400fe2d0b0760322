/*
 * A grid adapter that binds each string to a SelectedHolder and reuses a cell's holder through the
 * view tag set by BaseHolder. setData swaps the whole list and redraws.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 功能 - 已选城市格子, each cell a SelectedHolder (name and delete mark).
 */
public class GrideAdapter extends BaseAdapter {
	private Context context;
	private List<String> data;

	public GrideAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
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
		SelectedHolder holder;
		if (convertView == null) {
			holder = new SelectedHolder();
			// The holder built its own view in its constructor, so nothing is inflated here.
			convertView = holder.getRootView();
		} else {
			// This cast works because BaseHolder tags its root view with itself.
			holder = (SelectedHolder) convertView.getTag();
		}
		// setData on the holder also refreshes the cell's view.
		holder.setData(data.get(position));
		return convertView;
	}

	/**
	 * Shows the given list and refreshes the grid.
	 */
	public void setData(List<String> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made to it show only after notifyDataSetChanged.
	 */
	public List<String> getData() {
		return data;
	}
}

/*
 * A grid adapter over SearchOBJ items that inflates one text cell per item and shows each item's
 * content. A tag-stored ViewHolder lets reused cells skip inflation and lookup.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.SearchOBJ;
import com.cytetro.godcar.R;

import java.util.List;

/**
 * 功能 - 搜索历史格子: one search word per cell.
 */
public class HistryGridAdapter extends BaseAdapter {
	private Context context;
	private List<SearchOBJ> data;

	public HistryGridAdapter(Context context, List<SearchOBJ> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Counts the caller's list directly. The list is held by reference, so later changes show
		// after notifyDataSetChanged.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent drops the XML root's layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_word, null);
			holder.text_word = (TextView) convertView.findViewById(R.id.text_word);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// On reuse only the text changes; the cell and its lookup are kept.
		holder.text_word.setText(data.get(position).getContent());
		return convertView;
	}

	class ViewHolder {
		TextView text_word;
	}
}

/*
 * Shows a list of strings as tag rows built from the item_key layout, one row per string at its
 * list index. A ViewHolder kept in the view's tag avoids repeating the view lookup when rows are
 * reused.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;

import java.util.List;

public class KeyAdapter extends BaseAdapter {
	private List<String> data;
	private Context context;
	private LayoutInflater layoutInflater;

	public KeyAdapter(Context context, List<String> data) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_key, null);
			viewHolder.text_title = (TextView) convertView
					.findViewById(R.id.text_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String propertyName = data.get(position);
		// A null or empty string hides the tag. Visibility is set on both paths because a recycled
		// row may have been hidden by an earlier empty entry.
		if (!TextUtils.isEmpty(propertyName)) {
			viewHolder.text_title.setVisibility(View.VISIBLE);
			viewHolder.text_title.setText(propertyName);
		} else {
			viewHolder.text_title.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView text_title;
	}
}

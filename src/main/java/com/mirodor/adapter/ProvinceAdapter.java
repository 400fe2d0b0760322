/*
 * Binds a list of AllCity entries to single-text rows showing each province, and reuses row views
 * through a holder kept in the view's tag. The selected index is kept only in selectedItem, so the
 * highlight lands on whichever row view is bound to that position at the next getView.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.AllCity;
import com.cytetro.godcar.R;

import java.util.List;

/**
 * 功能 - 省份列表 (left list); the row set by setSelectedItem is marked.
 */
public class ProvinceAdapter extends BaseAdapter {
	private Context context;
	private List<AllCity> data;
	/**
	 * -1 matches no position, so every row uses the plain style until setSelectedItem is called.
	 */
	private int selectedItem = -1;

	public ProvinceAdapter(Context context, List<AllCity> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_province, null);
			holder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_province.setText(data.get(position).getProvince());
		// Both branches set the background and the text colour because a recycled view keeps the
		// last row's style; without the else branch, old highlights would show on rows scrolled
		// into view.
		if (position == selectedItem) {
			holder.tv_province.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tv_province.setTextColor(context.getResources().getColor(R.color.m_orage));
		} else {
			holder.tv_province.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_province.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	/**
	 * Marks one row; the caller refreshes the list.
	 */
	public void setSelectedItem(int position) {
		this.selectedItem = position;
	}

	class ViewHolder {
		TextView tv_province;
	}
}

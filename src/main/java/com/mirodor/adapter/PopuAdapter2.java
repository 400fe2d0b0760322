/*
 * Shows PartBrand Chinese names as single text rows in a popup and paints the selected position
 * red and every other one black. The selection lives in a SparseBooleanArray keyed by position and
 * changes only through setSelectedItem. The owner must redraw after setSelectedItem or
 * setDataBrands, since neither triggers a refresh, and a new list keeps the old selection.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.PartBrand;
import com.cytetro.godcar.R;

import java.util.List;

public class PopuAdapter2 extends BaseAdapter {
	private List<PartBrand> data;
	private Context context;
	private LayoutInflater layoutInflater;

	private boolean isSingle = true;
	private int old = -1;
	private SparseBooleanArray selected;

	public PopuAdapter2(Context context, List<PartBrand> data) {
		super();
		this.context = context;
		this.data = data;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		// Unlike a null-checked count, this throws when the list is null, so a list is required.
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_popu_pack,
					null);
			viewHolder.text_type_default = (TextView) convertView
					.findViewById(R.id.text_type_default);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The name is trimmed, so a null Chinese name throws while binding.
		viewHolder.text_type_default.setText("" + data.get(position).getChnName().trim());
		// Positions never stored read back as false, so only marked rows turn red.
		if(selected.get(position)){
			viewHolder.text_type_default.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			viewHolder.text_type_default.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	class ViewHolder {
		TextView text_type_default;
	}

	/**
	 * Example: calls with 0 then 3. The first sees old at -1 and only stores 0 as true; the second
	 * stores 0 as false and 3 as true, then remembers 3 as old.
	 */
	public void setSelectedItem(int selectItem) {

		if (old != -1) {
			isSingle = true;
		} else {
			isSingle = false;
		}
		if (isSingle) {
			selected.put(old, false);
		}
		selected.put(selectItem, true);
		old = selectItem;
	}

	/**
	 * Only the reference changes; the caller must refresh the list afterwards.
	 */
	public void setDataBrands(List<PartBrand> data) {
		this.data = data;
	}

}

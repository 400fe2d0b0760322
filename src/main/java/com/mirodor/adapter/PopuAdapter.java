/*
 * Lists TypeLabel property value names in a popup, one text row each, showing selected positions
 * in red and all others in black. The selection is kept in a SparseBooleanArray keyed by position
 * and changed only through setSelectedItem. Neither setSelectedItem nor setData calls
 * notifyDataSetChanged, so the owner has to redraw after either one, and setData swaps the list
 * without clearing the selection.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.TypeLabel;
import com.cytetro.godcar.R;

import java.util.List;

public class PopuAdapter extends BaseAdapter {
	private List<TypeLabel> data;
	private Context context;
	private LayoutInflater layoutInflater;

	private boolean isSingle = true;
	/**
	 * Last selected position; -1 until the first selection.
	 */
	private int old = -1;
	private SparseBooleanArray selected;

	public PopuAdapter(Context context, List<TypeLabel> data) {
		super();
		this.context = context;
		this.data = data;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return (data != null ? data.size() : 0);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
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
		ViewHolder vh = viewHolder;
		// The name is trimmed before display, so a null name throws here.
		viewHolder.text_type_default.setText("" + data.get(position).getPropertyValueName().trim());
		// SparseBooleanArray.get returns false for positions never stored, so rows that were never
		// selected stay black.
		if(selected.get(position)){
			viewHolder.text_type_default.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			viewHolder.text_type_default.setTextColor(context.getResources().getColor(R.color.black));
		}
		viewHolder.text_type_default.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				vh.text_type_default.setText(""+data.get(position).getPropertyValueName().trim());
			}
			
		});
		return convertView;
	}

	class ViewHolder {
		TextView text_type_default;
	}

	/**
	 * Once a previous position exists it is reset to false before the new position is set true, so
	 * at most one position is red. E.g. calls with 2 then 5 leave {2: false, 5: true}; the first
	 * call, with old still -1, only marks the new position.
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

	public void setData(List<TypeLabel> data) {
		this.data = data;
	}

}

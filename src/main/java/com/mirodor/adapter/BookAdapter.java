/*
 * Inflates accounting rows and caches their icon, title and container views in a ViewHolder.
 * Single selection is kept in a SparseBooleanArray by setSelectedItem. getCount reports zero rows,
 * so a list attached to this adapter shows none.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;

public class BookAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Maps a position to its selected flag; only the latest position passed to setSelectedItem is
	 * true.
	 */
	private SparseBooleanArray selected;
	private boolean isSingle = true;
	private int old = -1;
	private LayoutInflater inflater;
	private AppRequestInfo appRequestInfo;

	public BookAdapter(Context context) {
		this.context = context;
		// The cast requires the application object to be an AppRequestInfo; otherwise it throws
		// ClassCastException.
		this.appRequestInfo = (AppRequestInfo) context
				.getApplicationContext();
		inflater = LayoutInflater.from(context);
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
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

			convertView = inflater.inflate(R.layout.accounting_item, null);
			viewHolder.imgIcon = (ImageView) convertView
					.findViewById(R.id.imgIcon);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			viewHolder.relative = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		return convertView;

	}

	public void setSelectedItem(int selected) {

		// On the first call old is -1, so nothing is cleared. Later calls mark the previous
		// position false first: calling with 2, then 5, gives {2:true} and then {2:false, 5:true}.
		// Repeating a position clears it and then sets it true again.
		isSingle = (old != -1);
		if (isSingle)
			this.selected.put(old, false);
		this.selected.put(selected, true);
		old = selected;

	}

	class ViewHolder {
		ImageView imgIcon;
		TextView tvTitle;
		RelativeLayout relative;
	}

}

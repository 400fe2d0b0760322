/*
 * Renders an array of amount strings as pop-up list rows from item_popwin2, looking up the two
 * child views on each call. Entries are abbreviated when large, and the entry equal to the select
 * string given at construction is highlighted.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;

public class GradMoneyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private String[] data;
	private String select;


	public GradMoneyAdapter(Context context, String[] data, String select) {
		this.context = context;
		this.data = data;
		this.select = select;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		if (convertView == null) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_popwin2, null);

		}
		TextView listview_popwind_tv = (TextView) convertView.findViewById(R.id.listview_popwind_tv);
		TextView chooser_image = (TextView) convertView.findViewById(R.id.chooser_image);
		// Only entries containing a 0 digit are parsed as int, and those above 9999 are shown in
		// units of ten thousand with 万, using integer division: "50000" becomes "5万", "15000"
		// becomes "1万", and "5000" stays unchanged. An entry that contains 0 but is not an integer
		// throws NumberFormatException.
		if(data[position].contains("0")){
			int size  = Integer.parseInt(data[position]);
			if(size > 9999) {
				listview_popwind_tv.setText((size/10000) + "万");
			}else{
				listview_popwind_tv.setText(data[position]);
			}

		}else{
			listview_popwind_tv.setText(data[position]);
		}
		// An exact string match marks the chosen entry with m_orage text and the xiaoweigouxuan
		// image; all other entries get m_hui text and dagouxuan. select must be non-null, since
		// equals is called on it.
		if(select.equals(data[position])){
			listview_popwind_tv.setTextColor(context.getResources().getColor(R.color.m_orage));
			chooser_image.setBackgroundResource(R.mipmap.xiaoweigouxuan);
		}else{
			listview_popwind_tv.setTextColor(context.getResources().getColor(R.color.m_hui));
			chooser_image.setBackgroundResource(R.mipmap.dagouxuan);
		}

		return convertView;


	}
}

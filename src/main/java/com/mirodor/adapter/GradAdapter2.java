/*
 * Lists AutobaseInformation articles in item_car2 rows, with a ViewHolder cached in each row's
 * tag. Each row shows the title, image and creation time, and the like and read counts are always
 * hidden. A mode string, "gone" by default and changed through setView, decides whether every row
 * shows its delete control. setData and setView only store values, so the list redraws after
 * notifyDataSetChanged.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.TimeUtil;

import java.util.List;

public class GradAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<AutobaseInformation> data;
	/**
	 * Mode flag. Exactly "gone" hides the delete control; any other string, e.g. "visible", shows
	 * it on all rows. It must be non-null, since getView calls equals on it.
	 */
	private String view = "gone";


	public GradAdapter2(Context context, List<AutobaseInformation> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_car2, null);
			holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.mLinearLayout);
			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder.text_delete = (TextView) convertView.findViewById(R.id.text_delete);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.text_dianzan_coll = (TextView) convertView.findViewById(R.id.text_dianzan_coll);
			holder.text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The counts are hidden and the background reset to white on every bind, so a recycled row
		// cannot carry these settings over from another position.
		holder.text_yuedu.setVisibility(View.GONE);
		holder.text_dianzan_coll.setVisibility(View.GONE);
		holder.mLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		if (!this.view.equals("gone")) {
			holder.text_delete.setVisibility(View.VISIBLE);
		} else {
			holder.text_delete.setVisibility(View.GONE);
		}

		// An empty or null creation time leaves the previous text in place. Otherwise the
		// millisecond value is parsed, formatted by TimeUtil.getTime2 and given a fixed suffix.
		String time = data.get(position).getCreateTime();
		if (!TextUtils.isEmpty(time)) {
			String newTime = TimeUtil.getTime2(Long.parseLong(time));
			holder.text_time.setText(newTime + "发布");
		}

		// Concatenating with "" means a null title appears as the literal text "null".
		holder.text_title.setText("" +data.get(position).getTitle());

		// Image loading for the row is handed to LoadImageUtil together with the holder's
		// ImageView.
		LoadImageUtil.loadImage(data.get(position).getIndexPictureUrl(), holder.img_icon);





		return convertView;


	}

	public void setData(List<AutobaseInformation> data) {
		this.data = data;
	}

	public void setView(String view) {
		this.view = view;
	}

	class ViewHolder {
		LinearLayout mLinearLayout;
		TextView text_title, text_delete, text_time, text_dianzan_coll, text_yuedu;
		ImageView img_icon;
	}
}

/*
 * Binds a list of AutobaseInformation items to search result rows, one row per item at its list
 * index. getView inflates item_search when no recycled view is given. It then fills in the title,
 * read count, image, time and a category label for that index. setData swaps the backing list, and
 * readCountadd raises one item's read count in memory and redraws.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

public class InfomitionSearchAdapter extends BaseAdapter {
	private List<AutobaseInformation> data;
	private Context context;
	private LayoutInflater layoutInflater;

	/**
	 * Keeps the given list by reference; getCount reads data.size() directly, so the list must not
	 * be null.
	 */
	public InfomitionSearchAdapter(Context context,
			List<AutobaseInformation> data) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is stored, so each call looks up every child again. Only a null convertView
		// leads to a new inflation, with a null parent.
		if (convertView == null) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_search, null);
		}
		TextView text_title = (TextView) convertView
				.findViewById(R.id.text_title);
		TextView text_time = (TextView) convertView
				.findViewById(R.id.text_time);
		TextView text_yuedu = (TextView) convertView
				.findViewById(R.id.text_yuedu);
		TextView text_car = (TextView) convertView.findViewById(R.id.text_car);
		ImageView img_icon = (ImageView) convertView
				.findViewById(R.id.img_icon);
		if (data.size() > 0) {
			// Titles pass through Html.fromHtml, so markup in a title is rendered as styled text
			// instead of being shown literally.
			text_title.setText(Html.fromHtml(data.get(position).getTitle()));
			// The read count is held as a string (readCountadd parses it), so a null count shows
			// as the text null after the concatenation.
			text_yuedu.setText(data.get(position).getReadCount() + "");
			String indexPictureUrl = data.get(position).getIndexPictureUrl();
			LoadImageUtil
					.loadImageDefule(context, indexPictureUrl, img_icon);
			String time = data.get(position).getCreateTime();
			// An empty or null time leaves whatever text a recycled row already showed; only items
			// with a time overwrite it.
			if (!TextUtils.isEmpty(time)) {
				text_time.setText(time);
			}
			text_car.setVisibility(View.VISIBLE);
			// The category id is a string; a null or empty one counts as unknown, and parseInt still
			// throws NumberFormatException on other non-numeric values. Category 1 hides the label.
			// Unknown ids keep it visible with the text and background a recycled row already had.
			switch (TextUtils.isEmpty(data.get(position).getInfoCategoryId()) ? -1 : Integer.parseInt(data.get(position).getInfoCategoryId())) {
			case 2:
				text_car.setText("用车");
				break;
			case 3:
				text_car.setBackgroundResource(R.drawable.shape_btn_feed2);
				text_car.setText("评测");
				break;
			case 0:
				text_car.setText("活动");
				break;
			case 1:
				text_car.setVisibility(View.GONE);
				break;
			case 4:
				text_car.setBackgroundResource(R.drawable.shape_btn_feed3);
				text_car.setText("自驾游");
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged for the rows
	 * to redraw.
	 */
	public void setData(List<AutobaseInformation> data) {
		this.data = data;
	}

	/**
	 * Treats id as a list index. The count string is parsed, increased and stored back as text,
	 * e.g. "12" becomes "13", and then the list redraws. An id equal to the list size is ignored,
	 * and a non-numeric count makes parseInt throw NumberFormatException.
	 */
	public void readCountadd(int id) {
		if (id != data.size()) {
			AutobaseInformation autobaseInformation = data.get(id);
			autobaseInformation.setReadCount((Integer.parseInt(autobaseInformation
					.getReadCount()) + 1) + "");
			notifyDataSetChanged();
		}
	}

}

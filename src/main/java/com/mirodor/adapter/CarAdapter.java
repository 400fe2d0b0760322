/*
 * Binds AutobaseInformation entries to item_car2 rows, reusing a passed-in row when one is given.
 * Each row shows an HTML-rendered title, like and read counts, a picture and a formatted creation
 * time. Rows at positions 0 and 1 keep their height but have their content container made
 * invisible.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.RoundAngleImageView2;
import com.cytetro.widget.TimeUtil;

import java.util.List;

public class CarAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Read directly by getCount, getItem and getView, so it must not be null; setData only swaps
	 * the reference.
	 */
	private List<AutobaseInformation> data;
	private LayoutInflater layoutInflater;

	public CarAdapter(Context context, List<AutobaseInformation> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

		// The inflater is fetched only when a new row is inflated. A recycled row skips this step
		// and only has its child views looked up again below.
		if (view == null) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.item_car2, null);
		}
		LinearLayout mLinearLayout = (LinearLayout) view
				.findViewById(R.id.mLinearLayout);
		TextView text_title = (TextView) view.findViewById(R.id.text_title);
		TextView text_dianzan_coll = (TextView) view
				.findViewById(R.id.text_dianzan_coll);
		TextView text_time = (TextView) view.findViewById(R.id.text_time);
		TextView text_yuedu = (TextView) view.findViewById(R.id.text_yuedu);
		RoundAngleImageView2 img_icon = (RoundAngleImageView2) view
				.findViewById(R.id.img_icon);
		mLinearLayout.setVisibility(View.VISIBLE);

		// With five entries, positions 2 to 4 show data, while positions 0 and 1 take the else
		// branch and become invisible.
		if (data.size() > 0 && i > 1) {
			mLinearLayout.setVisibility(View.VISIBLE);
			text_title.setText(Html.fromHtml(data.get(i).getTitle()));
			text_dianzan_coll.setText("" + data.get(i).getRealGood());
			text_yuedu.setText("" + data.get(i).getRealReadCount());
			LoadImageUtil.carbannnerImage(data.get(i).getIndexPictureUrl(),
					img_icon);
			String createTime = data.get(i).getCreateTime();
			// createTime must be a decimal long for TimeUtil.getTime2, since a non-numeric value
			// makes Long.parseLong throw NumberFormatException. When the value is empty or null,
			// the time text is not set.
			if (!TextUtils.isEmpty(createTime)) {
				text_time
						.setText("" + TimeUtil.getTime2(Long.parseLong(createTime)));
			}

		} else {
			mLinearLayout.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	public void setData(List<AutobaseInformation> data) {
		this.data = data;

	}
}

/*
 * Shows AutobaseInformation articles in rows inflated from item_car, looking up child views on
 * every getView call rather than caching them. Rows at positions 0 and 1 stay invisible with a
 * transparent background. Later rows show the HTML-rendered title, like and read counts, an image
 * loaded through LoadImageUtil and a formatted creation time. setData swaps the list without
 * notifying observers.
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

public class GradAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<AutobaseInformation> data;


	public GradAdapter(Context context, List<AutobaseInformation> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The list must be non-null; a null list makes size() throw NullPointerException here.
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


		// Only a missing convertView is inflated. Reused rows are refilled below, so any field set
		// for one position has to be set again for the next.
		if (convertView == null) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_car, null);

		}
		LinearLayout mLinearLayout = (LinearLayout) convertView.findViewById(R.id.mLinearLayout);
		TextView text_title = (TextView) convertView.findViewById(R.id.text_title);//标题
		TextView text_dianzan_coll = (TextView) convertView.findViewById(R.id.text_dianzan_coll);//点赞数
		TextView text_time = (TextView) convertView.findViewById(R.id.text_time);//发布时间
		TextView text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);//阅读数
		RoundAngleImageView2 img_icon = (RoundAngleImageView2) convertView.findViewById(R.id.img_icon);//图标

		// Positions 0 and 1 fall into the else branch and are hidden; with five items, for
		// example, only rows 2, 3 and 4 show content. INVISIBLE keeps the row's space in the list,
		// unlike GONE.
		if(data.size()>0 && position >1 ) {
			mLinearLayout.setVisibility(View.VISIBLE);
			text_title.setText(Html.fromHtml(data.get(position).getTitle()));
			// The like and read counts are prefixed with "" so that setText receives text rather
			// than a number it would treat as a resource id.
			text_dianzan_coll.setText("" + data.get(position).getRealGood());
			text_yuedu.setText("" + data.get(position).getRealReadCount());
			LoadImageUtil.messageimgImage(data.get(position).getIndexPictureUrl(), img_icon);
			String time = data.get(position).getCreateTime();
			// createTime holds epoch milliseconds as a string. An empty or null value skips
			// parsing and leaves the time text as the recycled view last showed it.
			if (!TextUtils.isEmpty(time)) {
				String newTime = TimeUtil.getTime2(Long.parseLong(time));
				text_time.setText(newTime + "");
			}
		}else{
			mLinearLayout.setVisibility(View.INVISIBLE);
			mLinearLayout.setBackgroundColor(context.getResources().getColor(cn.smssdk.gui.R.color.smssdk_transparent));
		}

		return convertView;


	}
	public void setData(List<AutobaseInformation> data) {
		this.data = data;
	}


}

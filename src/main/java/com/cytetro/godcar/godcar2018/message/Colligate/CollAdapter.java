/*
 * Adapter that renders AutobaseInformation items into item_car4_msg_zonghe rows. Each row shows
 * the title as HTML, the like count, the read count, a rounded picture and a formatted creation
 * time. getView reuses convertView when one is given, and looks up the child views again on every
 * call. Rows 0 and 1 keep their space but hide their content.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.TimeUtil;

import java.util.List;

public class CollAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The caller's list reference, kept as is. setData swaps it and getCount reads its size, so it
	 * must not be null.
	 */
	private List<AutobaseInformation> data;
	private LayoutInflater layoutInflater;
	
	
	public CollAdapter(Context mContext,List<AutobaseInformation> data) {
		this.context = mContext;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The row position itself serves as the id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_car4_msg_zonghe, null);
		}
		LinearLayout relativeLayout = (LinearLayout) convertView.findViewById(R.id.mLinearLayout);
		TextView text_title = (TextView) convertView.findViewById(R.id.text_title);
		TextView text_dianzan_coll = (TextView) convertView.findViewById(R.id.text_dianzan_coll);
		TextView text_time = (TextView) convertView.findViewById(R.id.text_time);		
		TextView line = (TextView) convertView.findViewById(R.id.line);
		TextView text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);
		ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);

		relativeLayout.setVisibility(View.VISIBLE);

		// no divider on the first two rows or the last row
		if ((position == data.size() - 1)||position == 0||position == 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
		
		// Content is filled only from position 2 on. With five items, rows 0 and 1 go INVISIBLE,
		// rows 2 and 3 show text and a divider, and row 4 shows text without one.
		if (data.size()>0&&position>1) {
			relativeLayout.setVisibility(View.VISIBLE);
			text_title.setText(Html.fromHtml(data.get(position).getTitle()));
			text_dianzan_coll.setText(""+data.get(position).getRealGood());
			text_yuedu.setText(""+data.get(position).getRealReadCount());
			LoadImageUtil.loadRoundImage2(context, data.get(position).getIndexPictureUrl(), img_icon, 6,R.mipmap.carbanner);
			String time = data.get(position).getCreateTime();
			if (!TextUtils.isEmpty(time)) {
				// createTime must be all digits, since Long.parseLong throws NumberFormatException
				// otherwise. An empty value skips setting the time.
				text_time.setText(""+TimeUtil.getTime2(Long.parseLong(time)));
			}
		}else {
			relativeLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void setData(List<AutobaseInformation> data) {
		this.data = data;
	}
}

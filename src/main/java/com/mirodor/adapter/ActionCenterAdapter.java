/*
 * Binds a list of activity records to rows that show a status label, a start–end time text and a
 * rounded background image. getView reuses each row's views through a ViewHolder stored as the
 * view's tag, then rebinds the fields from the record at that position. The constructor keeps the
 * caller's list by reference, so getCount and getItem reflect whatever that list holds when they
 * are called.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cytetro.bean.ActiveHome;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 * 
 */
public class ActionCenterAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor argument; a null list makes getCount and getView throw
	 * NullPointerException.
	 */
	private List<ActiveHome> couponData = new ArrayList<>();
	/**
	 * 定义网络图片显示属性
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new RoundedBitmapDisplayer(14))
		.build();


	public ActionCenterAdapter(Context context,
			List<ActiveHome> data) {
		this.context = context;
		couponData = data;
	}

	public int getCount() {
		return couponData.size();
	}

	public Object getItem(int position) {
		return couponData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Taken from the stored context on every call; the field only keeps the last one fetched.
		inflater = LayoutInflater.from(context);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item__action_center, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.img_bg = (ImageView) convertView.findViewById(R.id.img_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The state string selects the label: "1" and "2" use the orange color and "3" uses grey.
		// Any other value, or null, leaves tv_type as it was, so a recycled row keeps the label
		// and color of the item it showed before.
		ActiveHome activ = couponData.get(position);
		if(activ.getState()!=null && activ.getState().equals("1")) {
			viewHolder.tv_type.setText("未开始");
			viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.m_orage));
		} else if(activ.getState()!=null && activ.getState().equals("2")){
			viewHolder.tv_type.setText("进行中");
			viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.m_orage));
		} else if(activ.getState()!=null && activ.getState().equals("3")) {
			viewHolder.tv_type.setText("已结束");
			viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.m_ccc));
		}
		// The image loads only when getImgUrl is non-empty, and is cleared otherwise.
		if(activ.getImgUrl()!=null && !"".equals(activ.getImgUrl())) {
			LoadImageUtil.homehotcarImage(activ.getImgUrl(), viewHolder.img_bg);
		} else {
			viewHolder.img_bg.setImageDrawable(null);
		}
		// Joins both values with a bare hyphen, for example "a" and "b" give "a-b"; a null value
		// is printed as "null".
		viewHolder.tv_time.setText(activ.getStartTime()+"-"+activ.getEndTime());
		return convertView;
	}

	/**
	 * Caches the three child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {

		TextView tv_time,tv_type;
		ImageView img_bg;
	}
}

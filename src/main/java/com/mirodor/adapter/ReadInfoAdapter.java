/*
 * Binds AutobaseInformation items to item_xianggread rows. Each row shows an HTML-rendered title,
 * an index picture, the keywords and the read count. Child views are looked up on every bind
 * because no holder is kept. setData swaps the backing list without refreshing, so callers follow
 * it with notifyDataSetChanged.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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

/**
 * 功能 - 传递过来的固定的实体类包装类型
 */
public class ReadInfoAdapter extends BaseAdapter {
	private List<AutobaseInformation> data;
	private Context context;
	private LayoutInflater layoutInflater;

	public ReadInfoAdapter(Context context, List<AutobaseInformation> data) {
		super();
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
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// 初始化控件
		if (convertView == null) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_xianggread, null);
		}

		TextView text_title = (TextView) convertView.findViewById(R.id.text_title);
		TextView text_time = (TextView) convertView.findViewById(R.id.text_time);
		TextView text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);
		ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
		// With an empty list the row is returned unbound.
		if (data.size()>0){
			text_title.setText(Html.fromHtml(data.get(position).getTitle()));
			LoadImageUtil.loadImage(data.get(position).getIndexPictureUrl(), img_icon);
			// Commas in the keyword string become spaces, so "suv,new,test" shows as "suv new
			// test"; a null keyword throws a NullPointerException here.
			text_time.setText(data.get(position).getKeyword().replaceAll(",", " "));
			text_yuedu.setText(data.get(position).getReadCount());
		}


		return convertView;
	}

	public void setData(List<AutobaseInformation> datas) {
		// Only the reference changes; the list on screen stays the same until notifyDataSetChanged
		// is called.
		data = datas;
	}
}

/*
 * Binds a list of Tags to rows of item_xianggread2. Each row shows the HTML-rendered content as
 * its title, a keyword, a creation time, an optional category label and an image drawn with
 * rounded corners. Rows are recycled, but no holder is kept, so every getView call looks the child
 * views up again. The category label is removed from the layout when the category is null or
 * empty.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cytetro.bean.Tags;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

/**
 * 功能 - 传递过来的固定的实体类包装类型
 */
public class ReadAdapter extends BaseAdapter {
	private List<Tags> data;
	private Context context;
	private LayoutInflater layoutInflater;

	// 图片加载配置
	private DisplayImageOptions options;

	public ReadAdapter(Context context, List<Tags> data) {
		super();
		this.context = context;
		this.data = data;

		// Built once here and reused for every row; RoundedBitmapDisplayer(14) rounds the image
		// corners with a radius of 14 pixels.
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(14)).build();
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

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// 初始化控件
		if (convertView == null) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_xianggread2, null);
		}

		// Because no holder is cached, these lookups run on every bind, for new and recycled rows
		// alike.
		TextView text_title = (TextView) convertView.findViewById(R.id.text_title);
		TextView text_time = (TextView) convertView.findViewById(R.id.text_time);
		TextView text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);
		TextView tv_key = (TextView) convertView.findViewById(R.id.tv_key);
		ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
		// With an empty list nothing is bound and the bare inflated row is returned.
		if (data.size()>0){
			// Html.fromHtml parses the content as HTML, so tags in it become styling and not
			// literal text.
			text_title.setText(Html.fromHtml(data.get(position).getContent()));
			LoadImageUtil.loadImagewithOP(data.get(position).getIndexPictureUrl(), img_icon,options);
			tv_key.setText(data.get(position).getKeyword());

			//判断分类
			if (data.get(position).getCategoryName()==null||data.get(position).getCategoryName().equals("")){//为null或者""隐藏
				// GONE takes the label out of the layout, so rows without a category leave no
				// blank gap.
				text_yuedu.setVisibility(View.GONE);

			}else {//不为null  显示分类
				// VISIBLE is set again because a recycled row may have been hidden by an earlier
				// item that had no category.
				text_yuedu.setVisibility(View.VISIBLE);
				text_yuedu.setText(data.get(position).getCategoryName()); //分类
			}
			text_time.setText(data.get(position).getCreateTime());//时间Date
		}
		return convertView;
	}
}

/*
 * Lists AutobaseInformation results. It reuses row views and binds each row's title, read count,
 * time, image and category label. readCountadd increases one item's read count in place and
 * redraws the list.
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

/**
 * @Description 综合适配器
 */
public class InfomitionCaiAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private List<AutobaseInformation> data;

	public InfomitionCaiAdapter(Context context,List<AutobaseInformation> data){
		this.context = context;
		this.data = data;
	}


	@Override
	public int getCount(){return data.size();}

	@Override
	public Object getItem(int postion){return data.get(postion);}

	@Override
	public long getItemId(int position){return position;}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse only skips inflation; the five widgets are looked up again on every bind.
		if (convertView == null) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_search, null);
		}
		TextView text_c=(TextView) convertView.findViewById(R.id.text_title);
		TextView text_t=(TextView) convertView.findViewById(R.id.text_time);
		TextView text_y=(TextView) convertView.findViewById(R.id.text_yuedu);
		ImageView icon=(ImageView) convertView.findViewById(R.id.img_icon);
		TextView tv_type=(TextView) convertView.findViewById(R.id.text_car);
		String indexPictureUrl = "";
		// The size check guards an empty list. getCount is 0 in that case, so getView is normally
		// not reached.
		if (data.size() > 0) {
			// Html.fromHtml renders markup in the title, such as tags or entities, instead of
			// showing it raw.
			text_c.setText(Html.fromHtml(data.get(position).getTitle()));
			text_y.setText(data.get(position).getReadCount()+"");
			indexPictureUrl=data.get(position).getIndexPictureUrl();
			LoadImageUtil.loadImageDefule(context,indexPictureUrl,icon);
			String createTime = data.get(position).getCreateTime();
			if (!TextUtils.isEmpty(createTime)) {
				text_t.setText(createTime+"");
			}
			tv_type.setVisibility(View.VISIBLE);
			// An empty category id maps to -1, which matches no case and leaves the label's text
			// and background untouched. A non-numeric id makes parseInt throw
			// NumberFormatException. Case 1 hides the label.
			switch (TextUtils.isEmpty(data.get(position).getInfoCategoryId()) ? -1 : Integer.parseInt(data.get(position).getInfoCategoryId())) {
				case 0:
					tv_type.setText("活动");
					break;
				case 1:
					tv_type.setVisibility(View.GONE);
					break;
				case 2:
					tv_type.setBackgroundResource(R.drawable.shape_btn_feed);
					tv_type.setText("用车");
					break;
				case 3:
					tv_type.setBackgroundResource(R.drawable.shape_btn_feed2);
					tv_type.setText("评测");
					break;
				case 4:
					tv_type.setBackgroundResource(R.drawable.shape_btn_feed3);
					tv_type.setText("自驾游");
					break;
			}
		}
		return convertView;
	}

	/**
	 * Replaces only the list reference. The caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(List<AutobaseInformation> data) {
		this.data = data;
	}

	public void readCountadd(int position){
		AutobaseInformation autobaseInformation = data.get(position);
		// The read count is stored as a string. For example, "7" is parsed, becomes 8 and is
		// stored back as "8". A null or non-numeric count throws NumberFormatException before
		// anything changes.
		autobaseInformation.setReadCount((Integer.parseInt(autobaseInformation.getReadCount())+1)+"");
		notifyDataSetChanged();
	}
}

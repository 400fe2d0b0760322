/*
 * Feeds ShopImage entries to an adapter view, one ImageView cell each, with each picture loaded by
 * LoadImageUtil from the entry's getImage value. The list can be swapped with setList, and the
 * count and items always come from the current list.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytetro.bean.ShopImage;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

/**
 * 功能 - 门店图片横向列表: one picture per cell.
 */
public class ShopImageAdapter extends BaseAdapter {
	private Context context;
	private List<ShopImage> list;

	public ShopImageAdapter(Context context, List<ShopImage> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only replaces the reference; the adapter view shows the new list after notifyDataSetChanged
	 * is called on this adapter.
	 */
	public void setList(List<ShopImage> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_image, null);
			holder.img_shop = (ImageView) convertView.findViewById(R.id.img_shop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, new or recycled, so a reused cell gets the picture for its new
		// position.
		LoadImageUtil.loadImage(list.get(position).getImage(), holder.img_shop);
		return convertView;
	}

	class ViewHolder {
		ImageView img_shop;
	}
}

/*
 * Binds Product entries to shop list rows showing a name, monthly sales, price, a cooperation
 * marker, a product image and a shop logo. Rows are inflated from item_shoping_list2 only when no
 * recycled view is given, and their child views are cached in a ViewHolder kept as the row's tag.
 * The title gets leading blank space only when both an image and a non-empty type code are
 * present, and the logo is cleared when the image is missing.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
	private Context context;
	private List<Product> data;
	private LayoutInflater layoutInflater;
	private Bitmap bitmap;

	public ProductAdapter(Context context, List<Product> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// There is no null check, so the list passed in must not be null.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_shoping_list2,
					null);
			viewHolder.text_title_shop = (TextView) convertView
					.findViewById(R.id.text_title_shop);
			viewHolder.text_product_shop = (TextView) convertView
					.findViewById(R.id.text_product_shop);
			viewHolder.text_price_shop = (TextView) convertView
					.findViewById(R.id.text_price_shop);
			viewHolder.img_product_shop = (ImageView) convertView
					.findViewById(R.id.img_product_shop);
			viewHolder.img_hezuo = (ImageView) convertView
					.findViewById(R.id.img_hezuo);
			viewHolder.text_img_log = (ImageView) convertView
					.findViewById(R.id.img_log);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The marker is hidden only for the exact string "0"; any other value shows it, and a null
		// value throws because equals is called on it.
		if(data.get(position).getIs_cooperation().equals("0")){
			viewHolder.img_hezuo.setVisibility(View.GONE);
		} else {
			viewHolder.img_hezuo.setVisibility(View.VISIBLE);
		}
		// Sales and price are joined to their labels as they come, with no number formatting.
		viewHolder.text_product_shop.setText("月销量:"
				+ data.get(position).getSales());
		viewHolder.text_price_shop.setText("￥"+data.get(position).getPrice());
		// The logo is loaded only when the product image is non-empty; its address is built from
		// the shop logo uri plus an "@2x.png" suffix.
		if(data.get(position).getImage()!=null&&!"".equals(data.get(position).getImage())){
			LoadImageUtil.showImage("http://www.images.example/"+data.get(position).getShop_logo_uri()+"@2x.png", viewHolder.text_img_log);
			// Type code "1" gets a longer run of leading spaces than any other non-empty code; a
			// null or empty code gets none.
			if(data.get(position).getType_code()!=null&&!"".equals(data.get(position).getType_code())){
				if("1".equals(data.get(position).getType_code())){
					viewHolder.text_title_shop.setText("            "+data.get(position)
							.getFullname());
				}else{
					viewHolder.text_title_shop.setText("     "+data.get(position)
							.getFullname());
				}
				
			}else{
				viewHolder.text_title_shop.setText(""+data.get(position)
						.getFullname());
			}
		} else{
			// Clearing the logo keeps a recycled row from still showing the logo of the product it
			// held before.
			viewHolder.text_img_log.setImageDrawable(null);
			viewHolder.text_title_shop.setText(""+data.get(position)
					.getFullname());
		}
		// The product image is loaded on every bind, whether or not the shop logo branch ran.
		LoadImageUtil.carshopImage(data.get(position).getImage(),
				viewHolder.img_product_shop);
		return convertView;
	}

	/**
	 * Caches the row's views; text_img_log holds the shop logo ImageView.
	 */
	class ViewHolder {
		TextView text_title_shop;
		TextView text_product_shop;
		TextView text_price_shop;
		ImageView img_product_shop;
		ImageView img_hezuo;
		//标识商家
		ImageView text_img_log;
	}
}

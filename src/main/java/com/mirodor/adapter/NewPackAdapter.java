/*
 * Feeds a list view with one row per Product from the list given to the constructor, binding a
 * title, a price, a quantity badge, a product image and a shop logo. getView inflates
 * item_new_pack only when no recycled view is supplied and keeps the child views in a ViewHolder
 * stored as the row's tag, so later binds only refresh data. The list is kept by reference, so the
 * caller's later changes show once the list is redrawn.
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

public class NewPackAdapter extends BaseAdapter {
	private Context context;
	private List<Product> data;
	private LayoutInflater layoutInflater;
	private Bitmap bitmap;

	public NewPackAdapter(Context context, List<Product> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows nothing instead of failing; getItem and
		// getView are only asked for positions below this count.
		return null == data ? 0 : data.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The inflater is fetched only when a fresh row has to be built; recycled rows skip
			// both this lookup and the findViewById calls.
			layoutInflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the layout params of the XML root are not
			// resolved against the list.
			convertView = layoutInflater.inflate(R.layout.item_new_pack, null);
			viewHolder.text_title_shop = (TextView) convertView
					.findViewById(R.id.text_title_shop);
			viewHolder.text_product_shop = (TextView) convertView
					.findViewById(R.id.text_product_shop);
			viewHolder.tv_partcount = (TextView) convertView
					.findViewById(R.id.tv_partcount);
			viewHolder.img_pack_shop = (ImageView) convertView
					.findViewById(R.id.img_pack_shop);
			viewHolder.vi_image = (ImageView) convertView.findViewById(R.id.vi_image);
			// The tag lets a recycled convertView return its holder in the else branch below.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The badge appears only for counts above one, so a count of 3 reads "X3" while 0 or 1
		// hides it; setting GONE matters because a recycled row may still show an earlier item's
		// badge.
		if (data.get(position).getNumber() > 1) {
			viewHolder.tv_partcount.setVisibility(View.VISIBLE);
			viewHolder.tv_partcount.setText("X" + data.get(position).getNumber());
		} else {
			viewHolder.tv_partcount.setVisibility(View.GONE);
		}
		// A small price of exactly 0 counts as absent and the big price is shown instead, e.g.
		// small 0 and big 120 give "￥120".
		if(data.get(position).getSmallPrice()==0){
			viewHolder.text_product_shop.setText("￥"+data.get(position).getBigPrice());
		}else{
			viewHolder.text_product_shop.setText("￥"+data.get(position).getSmallPrice());
		}
		LoadImageUtil.loadImage(data.get(position).getImage(),
				viewHolder.img_pack_shop);
		// The shop logo and the padded title depend only on the product image being non-empty; the
		// logo address is built from the shop logo uri plus an "@2x.png" suffix.
		if(data.get(position).getImage()!=null&&!"".equals(data.get(position).getImage())){
			LoadImageUtil.showImage("http://www.images.example/"+data.get(position).getShop_logo_uri()+"@2x.png", viewHolder.vi_image);
			// Leading spaces leave room at the start of the title: a longer run for type code "1",
			// a shorter one for any other non-empty code, and none when the code is null or empty.
			if(data.get(position).getType_code()!=null&&!"".equals(data.get(position).getType_code())){
				if("1".equals(data.get(position).getType_code())){
					viewHolder.text_title_shop.setText("           "+data.get(position)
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
			viewHolder.text_title_shop.setText( ""+data.get(position)
					.getFullname());
		}
		return convertView;
	}

	/**
	 * Caches the row's child views, filled once when the row is inflated and reused on every later
	 * bind of that row.
	 */
	class ViewHolder {
		TextView text_title_shop;
		TextView text_product_shop;
		ImageView img_pack_shop;
		// 标识商家
		ImageView vi_image;
	
		public TextView tv_partcount;
	}

}

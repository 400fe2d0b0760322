/*
 * Lists shops (RimShop) with a name, an address plus distance, a score, opening hours and two
 * tags. getView converts distances over 1000 metres to kilometres. It parses the score string into
 * both a text label and a RatingBar, and hides each tag when its shop flag equals 1. Rows reuse a
 * ViewHolder from the view tag, and setdata swaps the list without redrawing.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytetro.bean.RimShop;
import com.cytetro.godcar.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 门店列表
 */
public class RimShopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<RimShop> couponData;
	public RimShopAdapter(Context context,List<RimShop> couponData){
		this.context=context;
		this.couponData=couponData;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows; the other getters still need a list.
		return couponData==null?0:couponData.size();
	}
	@Override
	public Object getItem(int position) {
		return couponData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		inflater = LayoutInflater.from(context);
		View view;
		if(convertView==null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.shop_list, null);
			holder.shop_name = (TextView) view.findViewById(R.id.shop_name);
			holder.shop_address = (TextView) view.findViewById(R.id.shop_address);
			holder.shop_rb = (TextView) view.findViewById(R.id.shop_rb);
			holder.bar = (RatingBar) view.findViewById(R.id.list_rb);
			holder.shop_time = (TextView) view.findViewById(R.id.shop_time);
			holder.tag_ds = (TextView) view.findViewById(R.id.tag_ds);//电商
			holder.tag_kd = (TextView) view.findViewById(R.id.tag_kd);//快速
			view.setTag(holder);
		}else {
			view=convertView;
			holder=(ViewHolder)view.getTag();
		}
		RimShop shop = couponData.get(position);
			// The distance must be integer text or parseInt throws. "2350" becomes 2350/1000.0 =
			// 2.35 and shows "2.35km". "1500" shows "1.50km", because the "0.00" pattern keeps two
			// decimals. "1000" and below stay in metres, as in "1000m".
			if(Integer.parseInt(shop.getDistance()) > 1000) { //传的距离是m  转km
				int i = Integer.parseInt(shop.getDistance());
				DecimalFormat fnum = new DecimalFormat("0.00");
				holder.shop_address.setText(Html.fromHtml("<font color='#333333'>"+shop.getAddress()+"</font>"+
						"<font color='#f7623f'>（与您的距离大约"+fnum.format(i/1000.0)+"km）</font>"));
			}else {
				holder.shop_address.setText(Html.fromHtml("<font color='#333333'>"+shop.getAddress()+"</font>"+
						"<font color='#f7623f'>（与您的距离大约"+shop.getDistance()+"m）</font>"));
			}

		holder.shop_name.setText(shop.getName());
		// The ternary mixes int 0 with a float, so both results are floats. A missing score shows
		// "0.0" and a score of "4" shows "4.0". A non-numeric score throws NumberFormatException.
		holder.shop_rb.setText(((shop.getScore_num() == null || "".equals(shop.getScore_num())) ? 0 : Float.parseFloat(shop.getScore_num()))+"");
		holder.bar.setRating((shop.getScore_num() == null || "".equals(shop.getScore_num())) ? 0 : Float.parseFloat(shop.getScore_num()));
		// Shop type 1 hides the tag_ds tag; every other value shows it, and both states are set so
		// recycled rows are reset.
		if(shop.getShop_type()==1){
			holder.tag_ds.setVisibility(View.GONE);
		}else {
			holder.tag_ds.setVisibility(View.VISIBLE);
		}
		// A quickly_ser value of 1 hides tag_kd; any other value shows it.
		if(shop.getQuickly_ser()==1){
			 holder.tag_kd.setVisibility(View.GONE);
		}else {
			 holder.tag_kd.setVisibility(View.VISIBLE);
		}
		// getShop_hours must be non-null. An empty value clears the text so a recycled row does
		// not keep another shop's hours.
		if(!shop.getShop_hours().equals("")){
			holder.shop_time.setText(Html.fromHtml("<font color='#666666'>营业时间："+"</font>"+"<font color='#333333'>"+shop.getShop_hours()+"</font>"));
		}else {
			holder.shop_time.setText("");
		}

			
		return view;
	}
	/**
	 * Replaces the reference only; the caller must notify the adapter to redraw.
	 */
	public void setdata(List<RimShop> list){
		this.couponData = list;
	}
	public class ViewHolder {
		TextView shop_name,shop_address,shop_rb,shop_time;
		TextView tag_ds,tag_kd;
		RatingBar bar;
	}
}

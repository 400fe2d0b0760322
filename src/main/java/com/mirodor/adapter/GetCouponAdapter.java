/*
 * Feeds a list view with coupon rows that show the amount, a start--end date range and a selection
 * marker. Selection is not kept per position: the caller passes a map keyed by voucher id to
 * setSelectw, which swaps it in and asks for a redraw, and getView marks a row as chosen when its
 * coupon's voucher id is a key of that map.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.Coupon;
import com.cytetro.godcar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 获取优惠券
 * */
public class GetCouponAdapter extends BaseAdapter{
	private List<Coupon> listData;
	private Context context;
	private boolean multiChoose;//是否多选
	private SparseBooleanArray selected;//存储状态 
    private LayoutInflater layoutInflater;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private int lastPosition = -1; 
    /**
     * Starts empty, so until the first setSelectw every row shows the unselected marker.
     */
    private Map<String, Coupon> map = new HashMap<String, Coupon>();
	public GetCouponAdapter(Context context ,List<Coupon> listData){
		this.context=context;
		this.listData = listData;  
		this.selected= new SparseBooleanArray();
		this.multiChoose=false;
	}
	@Override
	public int getCount() {
		return listData.size();
	}
	
	@Override
	public Object getItem(int position_item) {
		return listData.get(position_item);
	}

	@Override
	public long getItemId(int position_item) {
		return position_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final Coupon coupon;
		if(convertView==null){
			 holder = new ViewHolder();
			 // The inflater is fetched only when a new row has to be built; recycled rows reuse
			 // the holder stored as the view's tag.
			 layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView =layoutInflater.inflate(R.layout.get_coupon, null);
			holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
			holder.cou_time=(TextView)convertView.findViewById(R.id.cou_time);
			holder.img_select=(TextView)convertView.findViewById(R.id.img_select);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		coupon=listData.get(position);
		holder.tv_money.setText(coupon.getMoney());
		holder.cou_time.setText(coupon.getStart_date()+"--"+coupon.getEnd_date());
		if(map!=null){
			Set<String> set =map.keySet();
			// For a non-empty map this loop repeats the same containsKey test once per key, so the
			// final background is the selected one exactly when the coupon's id is a key; an empty
			// map skips the loop and the check below sets the unselected marker.
			for(String k:set){
				if(map.size()!=0){
					if(map.containsKey(coupon.getVouchers_id())){
						Log.v("jlj", coupon.getVouchers_id()+"--ada判断  :"+map.containsKey(coupon.getVouchers_id()));
							holder.img_select.setBackgroundResource(R.drawable.cou_zhong);
					}else{
							holder.img_select.setBackgroundResource(R.drawable.cou_wei);
					}
				 }
			}
			if(map.size()==0){
				holder.img_select.setBackgroundResource(R.drawable.cou_wei);
			}
		}
		return convertView;
	}
	class ViewHolder{
		TextView img_select,tv_money,cou_time;//选中
	}
	/**
	 * Stores the caller's map itself, not a copy, so later edits to it show up at the next redraw.
	 */
	public void setSelectw(Map<String, Coupon> map){
		this.map=map;
		notifyDataSetChanged(); 
	}
	
}

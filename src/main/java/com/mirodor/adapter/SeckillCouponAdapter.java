/*
 * Shows SeckillCoupon offers in item_seckill_coupon_list rows through a cached ViewHolder. The
 * goods_price string picks each row's background and button color. The type flag and the remaining
 * count decide the button text and whether the button is enabled. A button click sends a message
 * with what 16 and the coupon as its obj to the Handler passed in, so the handler's owner decides
 * what the click does.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.SeckillCoupon;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

public class SeckillCouponAdapter extends BaseAdapter {
	private List<SeckillCoupon> data = new ArrayList<SeckillCoupon>();
	private LayoutInflater inflater;
	private Context context;
	private Handler handler ;
	/**
	 * A Boolean object rather than a primitive; a null value throws NullPointerException when
	 * getView unboxes it.
	 */
	private Boolean type;
	public SeckillCouponAdapter(Context context, List<SeckillCoupon> data, Handler handler, Boolean type) {
		this.context = context;
		this.data = data;
		this.handler = handler;
		this.type = type;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return data == null ? 0 : data.size();
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public View getView(int position, View view1, ViewGroup viewGroup) {

		inflater = LayoutInflater.from(context);

		ViewHolder holder = null;
		if (view1 == null) {
			holder = new ViewHolder();
			view1 = inflater.inflate(R.layout.item_seckill_coupon_list, null);
			holder.icon_money=(TextView)view1.findViewById(R.id.icon_money);
			holder.money=(TextView)view1.findViewById(R.id.money);
			holder.sumbit=(TextView)view1.findViewById(R.id.sumbit);
			holder.top_icon=(RelativeLayout)view1.findViewById(R.id.top_icon);
			view1.setTag(holder);
		} else {
			holder = (ViewHolder) view1.getTag();
		}

		final SeckillCoupon cou = this.data.get(position);

		// Prices are compared as exact strings, so "200.00" matches no branch and no background or
		// color is set here.
		if ("200".equals(cou.getGoods_price())||"128".equals(cou.getGoods_price())){//200   128
			holder.top_icon.setBackgroundResource(R.mipmap.bg_200);
			holder.sumbit.setTextColor(context.getResources().getColor(R.color.miao_red));

		}else  if ("150".equals(cou.getGoods_price())||"80".equals(cou.getGoods_price())){//150  80
			holder.top_icon.setBackgroundResource(R.mipmap.bg_150);
			holder.sumbit.setTextColor(context.getResources().getColor(R.color.miao_sblue));

		}else if ("100".equals(cou.getGoods_price())||"50".equals(cou.getGoods_price())){//100  50
			holder.top_icon.setBackgroundResource(R.mipmap.bg_100);
			holder.sumbit.setTextColor(context.getResources().getColor(R.color.miao_orage));

		}else if ("50".equals(cou.getGoods_price())||"20".equals(cou.getGoods_price())){//50  20
			holder.top_icon.setBackgroundResource(R.mipmap.bg_50);
			holder.sumbit.setTextColor(context.getResources().getColor(R.color.miao_qblue));

		}else if ("30".equals(cou.getGoods_price())){
			holder.top_icon.setBackgroundResource(R.mipmap.bg_30);
			holder.sumbit.setTextColor(context.getResources().getColor(R.color.miao_blak));

		}
				// When type is false the button is always enabled with the seckill text, whatever
				// the count; when true, a count of exactly "0" disables it.
				if (!type){
                   holder.sumbit.setText("立即秒杀");
                   holder.sumbit.setEnabled(true);
				}else {
					if ("0".equals(cou.getGoods_count())){
						// The grey color is applied after the price color chosen above, so it
						// overrides that color for a sold-out coupon.
						holder.sumbit.setTextColor(context.getResources().getColor(R.color.m_huise));
						holder.sumbit.setText("已秒完");
						holder.sumbit.setEnabled(false);
					}else {
						holder.sumbit.setText("立即秒杀");
						holder.sumbit.setEnabled(true);
					}
				}
		// A price of "100" shows as "￥100元".
		holder.icon_money.setText("￥"+cou.getGoods_price()+"元");
		holder.money.setText("秒杀价:  "+cou.getGoods_active_price());

			// A new listener is set on every bind so it captures this row's final coupon; on a
			// recycled button it replaces the listener left by the previous position.
			holder.sumbit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// obtainMessage(16, cou) puts 16 in what and the coupon in obj, which the
					// receiving handler reads to act on this coupon.
					handler.sendMessage(handler.obtainMessage(16,cou));
				}
			});
		return view1;
	}
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the slot and not the coupon.
		return position;
	}
	private class ViewHolder {
		private TextView sumbit,icon_money,money;
		private RelativeLayout top_icon;
	}
}

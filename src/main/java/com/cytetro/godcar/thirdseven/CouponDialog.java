/*
 * Popup shown after a coupon is claimed, displaying the amount and validity range passed to the
 * constructor. The constructor only stores the strings; the views are inflated and filled in
 * onCreate, so the values must be supplied before show() is called.
 */
package com.cytetro.godcar.thirdseven;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytetro.godcar.R;

/**
 * 优惠券领取对象
 */
public class CouponDialog extends AlertDialog{
	private Context context;
	private String time;
	private String money;
	public CouponDialog(Context context,String money,String time) {
		super(context);
		this.context=context;
		this.money=money;
		this.time=time;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	/**
	 * Called from onCreate after super.onCreate. It replaces the dialog's content with the coupon
	 * layout and fills both text views.
	 */
	public void init() {
		View view=LayoutInflater.from(context).inflate(R.layout.coupon_dialog_activity, null);
		setContentView(view);
		TextView dialog_money=(TextView) view.findViewById(R.id.dialog_money);
		TextView dialod_time=(TextView) view.findViewById(R.id.dialod_time);
		dialog_money.setText(money);
		dialod_time.setText(time);
	}
	
}

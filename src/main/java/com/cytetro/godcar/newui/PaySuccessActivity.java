/*
 * Confirms a completed payment and offers two ways on: viewing the paid order or leaving the whole
 * flow. The order id arrives as the "orderId" extra and is passed on, with type "1", to
 * OrderDetailActivity. The layout's back button and the hardware back key both finish every
 * activity registered in the application's shared list.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;

/**
 * Ticket payment succeeds.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout relativeBack;
	private Button tv_pay;
	private TextView tvTitle, tvRight;
	private AppRequestInfo appRequestInfo;
	private String orderId;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_activity);
		appRequestInfo = (AppRequestInfo)this.getApplicationContext();
		appRequestInfo.activities.add(this);

		orderId = getIntent().getStringExtra("orderId");
		relativeBack = (RelativeLayout)findViewById(R.id.relativeBack);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("支付成功");
		tvRight = (TextView)findViewById(R.id.tvRight);
		tvRight.setVisibility(View.GONE);
		tv_pay = (Button)findViewById(R.id.tv_pay);

		tv_pay.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relativeBack:
				// Walks the shared list from the last added to the first, finishing each, so newer
				// screens close before older ones; the list itself is not cleared here.
				for (int i=appRequestInfo.activities.size();i>0;--i){
					appRequestInfo.activities.get(i-1).finish();
				}
				break;
			case R.id.tv_pay:
				Log.i("fx","订单id="+orderId);
				Intent intent = new Intent(this,OrderDetailActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("type","1");
				startActivity(intent);
				break;
		}
	}
	// The back key closes every activity in the stack.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down counts; repeats from a held key fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			for (int i=appRequestInfo.activities.size();i>0;--i){
				appRequestInfo.activities.get(i-1).finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Result screen shown after a withdrawal. It displays the amount, the target account and the
 * history string taken from intent extras, and labels them for Alipay or WeChat according to
 * "type". On creation it adds itself to the shared activitiesMyPurse list held by the application
 * object. Its back button finishes every activity in that list, which closes the whole purse flow
 * at once. The right-hand header bar opens the bill list.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;

public class MyPurseSuccessWithdrawalActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relativeBack;
	private RelativeLayout relactiveRegistered;
	private TextView tvTitle, tvRight;
	private TextView successMoney;// 提现金额
	private TextView putAccount;// 转入账号
	private TextView wTime;// 提现日期
	private TextView RedRollOut;//标题
	private TextView num_text;
	private AppRequestInfo appRequestInfo;

	private Intent intent;
	private String id = "";
	private String money = "";
	private String account = "";
	private String date = "";
	private String type="";
    private String history = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_withdrawal_activity);

		appRequestInfo = (AppRequestInfo)getApplicationContext();
		// MyPurseWithdrawalActivity adds itself to the same list, so both screens are finished
		// together when back is pressed here.
		appRequestInfo.activitiesMyPurse.add(this);
		Log.i("jlj",""+appRequestInfo.activitiesMyPurse.size());
		intent = getIntent();
		id = intent.getStringExtra("id");
		money = intent.getStringExtra("money");
		account = intent.getStringExtra("account");
		type=intent.getStringExtra("type");
		// The history value is what fills the date field wTime.
		history = intent.getStringExtra("history");

		initView();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);

		successMoney = (TextView) findViewById(R.id.success_Money);
		putAccount = (TextView) findViewById(R.id.putAccount);
		wTime = (TextView) findViewById(R.id.w_time);
		RedRollOut = (TextView) findViewById(R.id.Red_RollOut);
		num_text = (TextView)findViewById(R.id.num_text);

		tvTitle.setText("我的钱包");
		tvRight.setText("账单明细");

		relativeBack.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
		// Any type other than the exact Alipay literal, including a missing extra (null), falls
		// through to the WeChat labels.
		if("支付宝".equals(type)){
			RedRollOut.setText("红包提现到支付宝");
			num_text.setText("支付宝账号:");
		}else{
			RedRollOut.setText("红包提现到微信");
			num_text.setText("微信账号:");
		}
		successMoney.setText(money + "元");
		putAccount.setText(account);
		wTime.setText(history);
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.relativeBack:
			// Walks the list from the end to the start, so the most recently added screen finishes
			// first. With size 2: i=2 finishes index 1, then i=1 finishes index 0. Entries are not
			// removed from the list here.
			for (int i = appRequestInfo.activitiesMyPurse.size(); i > 0; i--) {
				appRequestInfo.activitiesMyPurse.get(i-1).finish();
			}
			break;

		case R.id.relactiveRegistered:
			// Opens the bill list without closing the flow.
			startActivity(new Intent(MyPurseSuccessWithdrawalActivity.this, MyPurseDetailActivity.class));
			break;

		default:
			break;
		}

	}

}

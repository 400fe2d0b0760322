/*
 * Withdrawal form for a red packet. It reads id, openid, wName, money, type and history from the
 * starting intent and shows the amount and the history. For Alipay it offers an editable account
 * field; for any other type the field is locked and prefilled with wName. Confirm requires a
 * non-empty account, then forwards every value plus the account to
 * MyPurseConfirmWithdrawalActivity. It registers itself in activitiesMyPurse so the success screen
 * can close it later.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.newui.ProblemActivity;

public class MyPurseWithdrawalActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relativeBack;
	private RelativeLayout relactiveRegistered;
	private TextView tvTitle, tvRight;
	private TextView withdrawalRules;// 提示
	private TextView withdrawalMoney;// 红包金额
	private EditText putAccount;// 转入账号
	private TextView wTime;
	private TextView confirm;// 确认提现
	private TextView RedRollOut;
	private AppRequestInfo appRequestInfo;

	private Intent intent;
	private String id = "";
	private String money = "";
	private String account = "";
	private String type="";
	private String date = "";
	private String history = "";
	private String openid="";
	private String name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal_activity);

		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// This registration lets MyPurseSuccessWithdrawalActivity finish this screen together with
		// itself.
		appRequestInfo.activitiesMyPurse.add(this);		
		
		intent = getIntent();
		id = intent.getStringExtra("id");
		openid=intent.getStringExtra("openid");
		name=intent.getStringExtra("wName");
		money = intent.getStringExtra("money");
		type=intent.getStringExtra("type");
		history = intent.getStringExtra("history");

		Log.i("fx", "提现页面"+"---id-----"+id+"---openid-----"+openid+"---name-----"+name+"---type-----"+type);

		initView();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);

		withdrawalRules = (TextView) findViewById(R.id.withdrawal_Rules);
		withdrawalMoney = (TextView) findViewById(R.id.withdrawal_Money);
		putAccount = (EditText) findViewById(R.id.putAccount);
		wTime = (TextView) findViewById(R.id.w_time);
		confirm = (TextView) findViewById(R.id.confirm);
		RedRollOut = (TextView) findViewById(R.id.Red_RollOut);

		tvTitle.setText("提现");
		tvRight.setText("账单明细");

		relativeBack.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
		withdrawalRules.setOnClickListener(this);
		confirm.setOnClickListener(this);


		// An exact Alipay match lets the user type an account; any other value, null included,
		// takes the WeChat branch.
		if("支付宝".equals(type)){
			RedRollOut.setText("红包提现到支付宝");
			putAccount.setFocusable(true);
		}else{
			RedRollOut.setText("红包提现到微信");
			// Not focusable, so the user cannot edit the prefilled name; that name becomes the
			// account when confirming.
			putAccount.setFocusable(false);
			putAccount.setText(name);

		}

		withdrawalMoney.setText(money + "元");
		wTime.setText(history);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.relativeBack:
			finish();
			break;

		case R.id.relactiveRegistered:
			intent = new Intent(this, MyPurseDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.withdrawal_Rules:
			// Opens the same rules page, with problem "3", that the rules link in RedPacketAdapter
			// opens.
			intent = new Intent(context,ProblemActivity.class);
			intent.putExtra("problem","3");
			startActivity(intent);
			break;
		case R.id.confirm:
			account = putAccount.getText().toString();
			// Rejects an empty account with a toast and leaves the screen open.
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				intent = new Intent(this, MyPurseConfirmWithdrawalActivity.class);
				// The "" + prefix turns a missing extra into the text "null" rather than a null
				// value; account and type are passed unchanged.
				intent.putExtra("id",""+id);
				intent.putExtra("openid",""+openid);
				intent.putExtra("wName",""+name);
				intent.putExtra("money",""+money);
				intent.putExtra("history", ""+history);
				intent.putExtra("account", account);
				intent.putExtra("type",type);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

}

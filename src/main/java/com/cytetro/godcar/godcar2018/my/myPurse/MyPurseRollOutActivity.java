/*
 * Confirmation screen for moving a red packet's amount out. It reads "id" and "money" from the
 * starting intent and shows the amount with a yuan suffix. Confirm shows a success toast, cancel
 * and back both finish the screen, and the right-hand header bar opens the bill list.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;

public class MyPurseRollOutActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relativeBack;
	private RelativeLayout relactiveRegistered;
	private TextView tvTitle, tvRight;
	private TextView rollOutRules;// 提示
	private TextView rollOutMoney;// 红包金额
	private TextView rollOut;// 确定转出
	private TextView rollOutCancle;// 取消

	private Intent intent;
	private String id = "";
	private String money = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roll_out_activity);

		intent = getIntent();
		id = intent.getStringExtra("id");
		// If the caller leaves out "money", string concatenation later shows the literal text
		// "null" before the suffix.
		money = intent.getStringExtra("money");

		initView();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		
		tvTitle.setText("转出");
		tvRight.setText("账单明细");

		rollOutRules = (TextView) findViewById(R.id.rollOut_Rules);
		rollOutMoney = (TextView) findViewById(R.id.rollOut_Money);
		rollOut = (TextView) findViewById(R.id.rollOut);
		rollOutCancle = (TextView) findViewById(R.id.rollOutCancle);
		
		relativeBack.setOnClickListener(this);
		// relactiveRegistered is the header bar that holds the "bill details" text set just above.
		relactiveRegistered.setOnClickListener(this);
		rollOut.setOnClickListener(this);
		rollOutCancle.setOnClickListener(this);
		
		rollOutMoney.setText(money + "元");
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.relativeBack:
			finish();
			break;

		case R.id.relactiveRegistered:
			// Opens the bill list on top of this screen without finishing this one.
			startActivity(new Intent(MyPurseRollOutActivity.this, MyPurseDetailActivity.class));
			break;
		case R.id.rollOut:
			Toast.makeText(MyPurseRollOutActivity.this, "转出成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.rollOutCancle:
			finish();
			break;

		default:
			break;
		}

	}

}

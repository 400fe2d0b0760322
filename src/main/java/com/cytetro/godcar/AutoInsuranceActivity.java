/*
 * Hosts a three-tab insurance screen that swaps three fragments inside the R.id.content container.
 * onCreate binds the views, selects tab 0 and registers one receiver for two broadcast actions;
 * those broadcasts switch to tab 1 or tab 2. Clicks and broadcasts both go through setChioceItem,
 * which resets every tab's style, hides every fragment created so far, then adds or shows the
 * chosen fragment and commits once. Fragments are created only when their tab is first chosen and
 * are kept afterwards. The receiver is unregistered in onDestroy.
 */
package com.cytetro.godcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseFragment;
import com.cytetro.fragment.AutoInsuranceOne;
import com.cytetro.fragment.AutoInsuranceThere;
import com.cytetro.fragment.AutoInsuranceTwo;

public class AutoInsuranceActivity extends BaseFragment implements View.OnClickListener{
	
	//初始化布局
	private RelativeLayout relativeBack, relactiveRegistered;
	// 标题对象
	private TextView tvTitle, tvRight;
	/**
	 * Set in onCreate before the first setChioceItem call, which uses it to begin each
	 * transaction.
	 */
	private FragmentManager fragmentManager;
	private RelativeLayout firstLayout, secondLayout, actionLayout;
	private TextView  firstText,secondText,action_text;
	private TextView  tv_one,tv_two,tv_there;
	/**
	 * Each stays null until its tab is first selected; once non-null, the fragment is already
	 * added, so later selections show it instead of adding it again.
	 */
	private AutoInsuranceOne fg0;
	private AutoInsuranceTwo fg1;
	private AutoInsuranceThere fg2;
	private AppRequestInfo appRequestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_insurance_activity);
		// The cast throws ClassCastException if the application object is not an AppRequestInfo.
		appRequestInfo = (AppRequestInfo)getApplicationContext();
		fragmentManager = getSupportFragmentManager();
		initView();
		// Must come after initView, because setChioceItem styles the views that initView assigns.
		setChioceItem(0);
		IntentFilter intentFilterC = new IntentFilter();
		intentFilterC.addAction("com.dsyc.insurance.home");
		// The same receiver is registered under two filters, so both actions reach one onReceive.
		this.registerReceiver(refreshReceiver, intentFilterC);

		IntentFilter intentFilterC2 = new IntentFilter();
		intentFilterC2.addAction("com.dsyc.insurance.saveOrder");
		this.registerReceiver(refreshReceiver, intentFilterC2);

	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two checks are independent, but an intent has one action, so at most one tab
			// switch happens per broadcast.
			if(intent.getAction().equals("com.dsyc.insurance.home")) {
				setChioceItem(1);

			}
			if (intent.getAction().equals("com.dsyc.insurance.saveOrder")) {
				setChioceItem(2);
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Android's unregisterReceiver removes every registration of this receiver, covering both
		// filters added in onCreate.
		unregisterReceiver(refreshReceiver);
	}

	private void initView() {
		// 返回按钮
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		// 标题对象
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);

		tvTitle.setText("大神车险");
		tvRight.setText("");
		firstText = (TextView) findViewById(R.id.first_text);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_there = (TextView) findViewById(R.id.tv_there);

		secondText = (TextView) findViewById(R.id.second_text);
		action_text = (TextView) findViewById(R.id.action_text);
		action_text.setText("投保");
		firstText.setText("已投保");
		secondText.setText("待处理");
		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
		actionLayout = (RelativeLayout) findViewById(R.id.action_layout);
		actionLayout.setVisibility(View.VISIBLE);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		actionLayout.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
		relativeBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// action_layout selects tab 0, first_layout tab 1 and second_layout tab 2, and the back
		// area closes the activity; any other id falls to default and does nothing.
		switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			case R.id.action_layout:
				setChioceItem(0);
				break;
			case R.id.first_layout:
				setChioceItem(1);
				break;
			case R.id.second_layout:
				setChioceItem(2);
				break;

			default:
				break;
		}
	}

	private void show() {
		// The dialog cannot be cancelled, so it closes only through its buttons. Confirm opens
		// LoginActivity and dismisses; cancel only dismisses.
		final CustomPromptDialog dialog = new CustomPromptDialog(AutoInsuranceActivity.this,
				"温馨提示" , "您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				Intent intent = new Intent(AutoInsuranceActivity.this, LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
	}



	/*
     * 导航选择
     */

	private void setChioceItem(int index) {
		// The order is reset styles, hide all, then reveal one, all in one transaction. For
		// example, going from tab 0 to tab 2 for the first time hides fg0, adds fg2 and commits,
		// and fg0 stays attached but hidden.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		clearChioce();
		hideFragments(fragmentTransaction);
		switch (index) {
			case 0:
				action_text.setTextColor(getResources().getColor(R.color.m_orage));
				tv_one.setBackgroundResource(R.drawable.ic_xuanzhetiao);
				if (fg0 == null) {
					fg0 = new AutoInsuranceOne();
					fragmentTransaction.add(R.id.content, fg0);
				} else {
					fragmentTransaction.show(fg0);
				}
				break;
			case 1:
				firstText.setTextColor(getResources().getColor(R.color.m_orage));
				tv_two.setBackgroundResource(R.drawable.ic_xuanzhetiao);
				if (fg1 == null) {
					fg1 = new AutoInsuranceTwo();
					fragmentTransaction.add(R.id.content, fg1);
				} else {
					fragmentTransaction.show(fg1);
				}
				break;

			case 2:
				secondText.setTextColor(getResources().getColor(R.color.m_orage));
				tv_there.setBackgroundResource(R.drawable.ic_xuanzhetiao);
				if (fg2 == null) {
					fg2 = new AutoInsuranceThere();
					fragmentTransaction.add(R.id.content, fg2);
				} else {
					fragmentTransaction.show(fg2);
				}
				break;

		}
		// Lets the switch commit even after the activity has saved its state, such as when a
		// broadcast arrives in the background; that change may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}



	/**
	 * 清除导航选择
	 */

	private void clearChioce() {
		// Every label returns to m_333 and every indicator to white, so after setChioceItem only
		// the chosen tab is highlighted.
		firstText.setTextColor(getResources().getColor(R.color.m_333));
		secondText.setTextColor(getResources().getColor(R.color.m_333));
		action_text.setTextColor(getResources().getColor(R.color.m_333));
		tv_one.setBackgroundColor(getResources().getColor(R.color.white));
		tv_two.setBackgroundColor(getResources().getColor(R.color.white));
		tv_there.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * 隐藏fragment
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// Null checks skip fragments that were never created, because only added fragments can be
		// hidden.
		if (fg0 != null) {
			fragmentTransaction.hide(fg0);
		}
		if (fg1 != null) {
			fragmentTransaction.hide(fg1);
		}
		if (fg2 != null) {
			fragmentTransaction.hide(fg2);
		}

	}

}

/*
 * Hosts three tabs in R.id.content: the action center, the coupon list and a third LookFragment
 * page. setChioceItem runs every switch in one transaction: it resets all tab colours, hides every
 * fragment already created, then highlights the chosen tab and adds its fragment the first time or
 * shows it afterwards. Fragments are tagged "fg0" to "fg2" so they can be found again after
 * recreation. The "my coupons" button finishes the screen, asks the user to log in, or opens
 * MyCouponActivity, depending on the Owner extra and the login token.
 */
package com.cytetro.godcar.thirdseven;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.fragment.ActionCenter;
import com.cytetro.fragment.CouponFragment;
import com.cytetro.fragment.LookFragment;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;

/**
 * 优惠券首页
 */
public class OwnerWealActivity extends FragmentActivity implements View.OnClickListener{
	private FragmentManager fragmentManager;
	/**
	 * fg0 to fg2 stay null until their tab is first chosen; hideFragments and setChioceItem rely
	 * on null meaning "not added yet".
	 */
	private ActionCenter fg0;
	private CouponFragment fg1;//优惠券
	private LookFragment fg2;
	private RelativeLayout firstLayout,secondLayout,actionLayout;//优惠券  钱包  行动中心
	private TextView firstText,secondText,action_text;
	private RelativeLayout relativeBack;
	private RelativeLayout relactiveRegistered;//我的券
	private TextView tvTitle,tvRight;
	private AppRequestInfo appRequestInfo;
	private String owner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage), 0);
		setContentView(R.layout.owner_weal_activity);
		appRequestInfo=(AppRequestInfo) getApplicationContext();
		fragmentManager = this.getSupportFragmentManager();
		// Compared with "1" when the "my coupons" button is tapped.
		owner = getIntent().getStringExtra("Owner");
		initView();
		// After recreation the FragmentManager restores the fragments itself. Recovering them by
		// tag keeps these fields from being null, so setChioceItem shows the existing fragments
		// instead of adding duplicates to R.id.content.
		if (savedInstanceState != null) {
			fg0 = (ActionCenter) fragmentManager.findFragmentByTag("fg0");
			fg1 = (CouponFragment) fragmentManager.findFragmentByTag("fg1");
			fg2 = (LookFragment) fragmentManager.findFragmentByTag("fg2");
		}
		// The screen always opens on tab 0, the action center.
		setChioceItem(0);
	}
	private void initView() {
		relativeBack=(RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered=(RelativeLayout)findViewById(R.id.relactiveRegistered);
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvRight=(TextView)findViewById(R.id.tvRight);
		tvTitle.setText("车主福利");
		tvRight.setText("我的劵");

		firstText=(TextView)findViewById(R.id.first_text);
		secondText=(TextView)findViewById(R.id.second_text);
		action_text=(TextView)findViewById(R.id.action_text);
		firstLayout=(RelativeLayout)findViewById(R.id.first_layout);
		secondLayout=(RelativeLayout)findViewById(R.id.second_layout);
		actionLayout=(RelativeLayout)findViewById(R.id.action_layout);
		actionLayout.setVisibility(View.VISIBLE);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		actionLayout.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			break;
		// first_layout maps to index 1 (coupons), second_layout to 2, and action_layout to 0.
		case R.id.first_layout:
			setChioceItem(1);
			break;
		case R.id.second_layout:
		setChioceItem(2);
			break;
		case R.id.action_layout:
			setChioceItem(0);
			break;
		case R.id.relactiveRegistered:
			// When Owner is "1", the screen finishes instead of opening MyCouponActivity.
			if (owner.equals("1")){
				finish();
			}
			else if (appRequestInfo.getToken() == null|| "".equals(appRequestInfo.getToken())){
				show();
			}
			else {
				// Opened only when a token is present; Weal is passed as "1" and Owner as empty.
				Intent intent = new Intent(OwnerWealActivity.this,MyCouponActivity.class);
				intent.putExtra("Weal", "1");
				intent.putExtra("Owner", "");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	private void show() {
		final CustomPromptDialog dialog = new CustomPromptDialog(OwnerWealActivity.this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				Intent intent=new Intent(OwnerWealActivity.this, LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * For example, the first tap on first_layout hides fg0, adds a new CouponFragment tagged
	 * "fg1", and colours firstText. A later tap only shows fg1 again, so the fragment keeps its
	 * state.
	 */
	private void setChioceItem(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		clearChioce();
		hideFragments(transaction);
		switch (index) {
		case 0:
			action_text.setTextColor(getResources().getColor(R.color.m_orage));
			if (fg0 == null) {
				fg0 = new ActionCenter();
				transaction.add(R.id.content, fg0, "fg0");
			} else {
				transaction.show(fg0);
			}
			break;
		case 1:
			firstText.setTextColor(getResources().getColor(R.color.m_orage));
			if (fg1 == null) {
				fg1 = new CouponFragment();
				transaction.add(R.id.content, fg1, "fg1");
			} else {
				transaction.show(fg1);
			}
			break;
		case 2:
			secondText.setTextColor(getResources().getColor(R.color.m_orage));
			if (fg2 == null) {
				fg2 = new LookFragment();
				transaction.add(R.id.content, fg2, "fg2");
			} else {
				transaction.show(fg2);
			}
			break;
		}
		transaction.commit();
	}
	/**
	 * Resets all three labels to the default colour, so only the tab chosen afterwards stays
	 * highlighted.
	 */
	private void clearChioce() {
		firstText.setTextColor(getResources().getColor(R.color.m_333));
		secondText.setTextColor(getResources().getColor(R.color.m_333));
		action_text.setTextColor(getResources().getColor(R.color.m_333));


	}
	/**
	 * Skips fragments that have not been created yet, so a hide is never issued for a null
	 * fragment.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fg1 != null) {
			transaction.hide(fg1);
		}
		if (fg2 != null) {
			transaction.hide(fg2);
		}
		if (fg0 != null) {
			transaction.hide(fg0);
		}

	}
}

/*
 * Shows a two-tab screen in which each tab swaps between an upkeep-plan fragment and a parts
 * fragment inside one container, and the avatar opens a side menu. onCreate recovers tagged
 * fragments after recreation, builds the views, and selects tab 0 through setChioceItem. onResume
 * sends the user to add a car whenever the application's car list is empty. onActivityResult then
 * either reselects tab 0 with the default car or closes the screen. A back press opens a dialog
 * whose confirm path finishes the tracked activities and ends the process.
 */
package com.cytetro.godcar.thirdseven;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.CarInfo;
import com.cytetro.centerpersonal.MyCarInfoListActivity;
import com.cytetro.fragment.PartsFragment;
import com.cytetro.fragment.UpkeepPlanFragment;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.Options;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.widget.residemenu.ResideMenu;

public class UpkeepLoginActivity extends FragmentActivity implements View.OnClickListener {
	private RelativeLayout relativeBack;
	private ResideMenu resideMenu;
	
	//定义fragment相关属性
	private TextView firstText, secondText;
	private RelativeLayout firstLayout, secondLayout;
	/**
	 * Fragments stay null until their tab is first chosen or they are recovered by tag, and the
	 * tags "fg1"/"fg2" link the two paths.
	 */
	private UpkeepPlanFragment fg1;
	private PartsFragment fg2;
	private FragmentManager fragmentManager;
	private ImageView imgTip;
	private TextView tvTitle, tvRight;
	private CircleImageView imgUserinfo;
	private ImageView imageView1;
	
	//用户信息
	private AppRequestInfo appRequestInfo;
	private CarInfo carinfo;
	
	//用户图片处理
	private DisplayImageOptions options = Options.getListOptions();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int typechange = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Relies on the application object being an AppRequestInfo, which holds the car list, the
		// token and the activity lists used below.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		setContentView(R.layout.owner_weal_activity);
		//初始化Fragment
		fragmentManager = getSupportFragmentManager();
		// After recreation the manager already holds the fragments, so fetching them by tag keeps
		// setChioceItem showing them rather than adding second copies.
		if (arg0 != null) {
			fg1 = (UpkeepPlanFragment) fragmentManager.findFragmentByTag("fg1");
			fg2 = (PartsFragment) fragmentManager.findFragmentByTag("fg2");
		}
		initView();
		//第一次启动时选中第0个tab
		setChioceItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume. onActivityResult is delivered before onResume, so returning
		// with no car added still leaves the list empty and relaunches the add screen.
		if (appRequestInfo.carInfos.size() == 0) {
			Intent intent = new Intent();
			intent.setClass(UpkeepLoginActivity.this, AddCarUpkeepActivity.class);
			startActivityForResult(intent, 988);
		}
	}

	private void showCar() {
		final CustomPromptDialog dialog = new CustomPromptDialog(getApplicationContext(), "温馨提示", "您实用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				Intent intent = new Intent(UpkeepLoginActivity.this,MyCarInfoListActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void doCancel() {
				dialog.dismiss();
				// Cancelling closes this screen, so the user is never left on it without a default
				// car.
				UpkeepLoginActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("jlj", "保养计划页面--onActivityResult ：  " + (data != null ? data.getStringExtra("result") : null));
		// A null result, for example when the add screen is left without setting one, changes
		// nothing here and defers to the onResume check.
		if (data != null) {
			// Only the exact text "已经添加" counts as success, and any other non-null result finishes
			// this screen.
			if ("已经添加".equals(data.getStringExtra("result"))) {
				carinfo = appRequestInfo.getDefCar();
				setChioceItem(0);
			} else {
				finish();
			}
		}
	}

	private void initView() {
		resideMenu = new ResideMenu(this);
		resideMenu.setBackgroundColor(Color.parseColor("#f0f0f0"));
		resideMenu.attachToActivity(UpkeepLoginActivity.this);
		resideMenu.setMenuListener(null);
		resideMenu.setScaleValue(0.6f);
		
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setVisibility(View.GONE);
		imgUserinfo = (CircleImageView) findViewById(R.id.img_icon);
		imgUserinfo.setVisibility(View.VISIBLE);
		imgTip = (ImageView) findViewById(R.id.imgTip);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("保养检测");
		tvRight.setVisibility(View.GONE);
		imageView1.setVisibility(View.GONE);
		imgUserinfo.setVisibility(View.VISIBLE);
		imgTip.setVisibility(View.VISIBLE);
		//初始化控件
		firstText = (TextView) findViewById(R.id.first_text);
		secondText = (TextView) findViewById(R.id.second_text);
		firstText.setText("保养计划");
		secondText.setText("专属配件");
		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout) findViewById(R.id.second_layout);

		// 取出保存的头像地址
		String path = PreferenceUtils.getPrefString(UpkeepLoginActivity.this, "icon", "");
		// A stored icon value containing "http" is loaded as is. Otherwise the user's relative
		// image path is prefixed with the server base. With no user info, no avatar is loaded.
		if (path.contains("http")) {
			imageLoader.displayImage(path, imgUserinfo, options);
		} else {
			if (appRequestInfo != null && appRequestInfo.userInfo != null) {
				String imgUrlStr = appRequestInfo.userInfo.getImgPath();
				String imgPath = "http://app.example:8080/" + imgUrlStr;
				imageLoader.displayImage(imgPath, imgUserinfo, options);
			}
		}

		imgTip.setOnClickListener(this);
		imgUserinfo.setOnClickListener(this);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_icon:
			// An empty token means the user is not logged in, so the login prompt is shown instead
			// of the menu.
			if ("".equals(appRequestInfo.getToken())) {
				show();
			} else {
				resideMenu.openMenu(Gravity.CENTER);
			}
			break;
		case R.id.imgTip:
			Intent intent1 = new Intent(UpkeepLoginActivity.this, ShopSearchActivity.class);
			startActivity(intent1);
			break;
		case R.id.first_layout:
			setChioceItem(0);
			break;
		case R.id.second_layout:
			setChioceItem(1);
			break;
		default:
			break;
		}
	}

	//根据点击的tab切换不同的Fragment显示
	private void setChioceItem(int index) {
		// The order is to grey both tabs, hide every existing fragment, then colour and add or
		// show one. For index 1 on first use, fg1 is hidden and fg2 is created and added as "fg2".
		// Any index other than 0 or 1 leaves both tabs grey and nothing shown.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		clearChioce();
		hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			firstText.setTextColor(getResources().getColor(R.color.m_orage));
			if (fg1 == null) {
				fg1 = new UpkeepPlanFragment();
				fragmentTransaction.add(R.id.content, fg1, "fg1");
			} else {
				fragmentTransaction.show(fg1);
			}
			break;

		case 1:
			secondText.setTextColor(getResources().getColor(R.color.m_orage));
			if (fg2 == null) {
				fg2 = new PartsFragment();
				fragmentTransaction.add(R.id.content, fg2, "fg2");
			} else {
				fragmentTransaction.show(fg2);
			}
			break;
		default:
			break;
		}
		// Allowing state loss lets this commit run after state is saved, such as from
		// onActivityResult, without an exception, but the change may be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is never called, so no key gets the base handling, and false leaves every event
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "再按一次退出大神养车", "确定", "取消");
			dialog.setCancelable(false);
			dialog.show();
			dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					// Confirm finishes every activity in both application lists, then this one,
					// then kills the process. Cancel only closes the dialog.
					for (int i = 0; i < appRequestInfo.activitiesLogin.size(); i++) {
						appRequestInfo.activitiesLogin.get(i).finish();
					}
					for (int i = 0; i < appRequestInfo.activitiesMenu.size(); i++) {
						appRequestInfo.activitiesMenu.get(i).finish();
					}
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}

				@Override
				public void doCancel() {
					dialog.dismiss();
				}
			});
		}
		return false;
	}

	//清楚掉所有的选中状态。
	private void clearChioce() {
		firstText.setTextColor(getResources().getColor(R.color.m_hui));
		secondText.setTextColor(getResources().getColor(R.color.m_hui));
	}

	//隐藏所有的Fragment  一定要加非空判断
	private void hideFragments(FragmentTransaction fragmentTransactio) {
		// These null checks matter because a fragment does not exist until its tab is first
		// selected.
		if (fg1 != null) {
			fragmentTransactio.hide(fg1);
		}
		if (fg2 != null) {
			fragmentTransactio.hide(fg2);
		}
	}

	/**
	 * Offers to open the login screen. Declining just closes the dialog and keeps the user here.
	 */
	private void show() {
		final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				Intent intent = new Intent(UpkeepLoginActivity.this, LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
	}
}

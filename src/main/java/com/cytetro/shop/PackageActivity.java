/*
 * Shows a pull-to-refresh list of ShopInfo items under three selectable tabs. Tab clicks and
 * pull-down refresh both call getData, which on a new thread runs initShopInfo to empty shopInfos
 * and then posts SHOP_SUCCESS to mHandler. The handler runs on the main thread, ends a pending
 * pull refresh, and rebinds the one MyShopInfoAdapter to a copy of shopInfos. tabId and
 * mDownRefresh carry state from the click and refresh callbacks to the worker thread and the
 * handler.
 */
package com.cytetro.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;

public class PackageActivity extends BaseActivity{
	private static final String TAG = "IndexDetailedActivity";
	private TextView tvTitle,tvRight;
	private RelativeLayout relativeBack,relativeDS,relativeTH,relativeZX;
	private PullToRefreshListView list;
	/**
	 * Cleared on the worker thread in getData; the adapter never holds this list itself, only the
	 * clone made in setList.
	 */
	private ArrayList<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
	private MyShopInfoAdapter shopInfoAdapter;
	private TextView tvDS,tvTH,tvZX;
	private LinearLayout linearDS,linearTH,linearZX;
	private String currShopType="";	//当前展示数据类别
	/**
	 * Only the pull listener sets this, so a tab switch never triggers onRefreshComplete.
	 */
	private boolean mDownRefresh = false;	//是否是下拉刷新
	/**
	 * Values 0, 1 and 2 are set by the DS, TH and ZX clicks; getData switches on this value and
	 * posts nothing for any other.
	 */
	private int tabId = 0; //分类选择
	private static final int SHOP_SUCCESS=1;
	private static final int SHOP_FAIL=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package);
		// Views are bound before getData starts, so list is set by the time the handler receives
		// SHOP_SUCCESS.
		initView();
		getData();
	}
	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		list = (PullToRefreshListView) findViewById(R.id.list);
		relativeDS = (RelativeLayout) findViewById(R.id.relativeDS);
		relativeTH = (RelativeLayout) findViewById(R.id.relativeTH);
		relativeZX = (RelativeLayout) findViewById(R.id.relativeZX);
		tvDS = (TextView) findViewById(R.id.tvDS);
		tvTH = (TextView) findViewById(R.id.tvTH);
		tvZX = (TextView) findViewById(R.id.tvZX);
		linearDS = (LinearLayout) findViewById(R.id.linearDS);
		linearTH = (LinearLayout) findViewById(R.id.linearTH);
		linearZX = (LinearLayout) findViewById(R.id.linearZX);
		relativeDS.setOnClickListener(new MyOnClickListener());
		relativeTH.setOnClickListener(new MyOnClickListener());
		relativeZX.setOnClickListener(new MyOnClickListener());
		tvTitle.setText("爱车基本信息");
		tvRight.setVisibility(View.GONE);
		relativeBack.setOnClickListener(new MyOnClickListener());
		// Pull-down sets mDownRefresh so the handler knows to end the refresh indicator, then
		// reloads the current tab.
		list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				Log.e(TAG, "------onRefresh----------");
				mDownRefresh=true;
				currShopType="";
				getData();
			}
		});
		list.setItemsCanFocus(true);
	}
	private void getData() {
		// Runs on a worker thread; the list itself is only touched later, in mHandler on the main
		// thread.
		new Thread(new Runnable() {
			public void run() {
				// Tabs 0 to 2 all take the same path, clearing shopInfos and posting SHOP_SUCCESS;
				// a tabId outside that range posts no message, so the list and any refresh
				// indicator stay as they were.
				switch (tabId) {
				case 0:
					initShopInfo();
					mHandler.sendEmptyMessage(SHOP_SUCCESS);
					break;
				case 1:
					initShopInfo();
					mHandler.sendEmptyMessage(SHOP_SUCCESS);
					break;
				case 2:
					initShopInfo();
					mHandler.sendEmptyMessage(SHOP_SUCCESS);
					break;
				}
			}
		}).start();
	}
	/**
	 * 初始化商品信息
	 */
	private void initShopInfo() {
		// Leaves the list empty, so the handler binds an empty copy and getCount returns 0.
		shopInfos.clear();
	}
	class ViewHolderShop{
		RelativeLayout relativeGroupName;
		TextView tvGroupName;
		TextView tvShopName;
		TextView tvPrice;
		LinearLayout relativeSpace;
	}
	/**
	 * Keeps its own copy of the items, so clearing the activity's list on the worker thread does
	 * not change what is shown until setList runs again.
	 */
	private class MyShopInfoAdapter extends BaseAdapter{
		private ArrayList<ShopInfo> shopInfos;
		private LayoutInflater inflater;
		public void setList(ArrayList<ShopInfo> shopInfos) {
			if (shopInfos != null) {
				// A null argument is ignored and the previous contents stay; otherwise a shallow
				// clone replaces the adapter's list.
				this.shopInfos=(ArrayList<ShopInfo>) shopInfos.clone();
				notifyDataSetChanged();
			}
		}
		public void clearList(){
			// Before the first setList the list is null, so only the change notification happens.
			if (this.shopInfos != null) {
				this.shopInfos.clear();
			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Zero when no list has been set yet.
			return shopInfos==null?0:shopInfos.size();
		}
		@Override
		public Object getItem(int position) {
			return shopInfos.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflater=LayoutInflater.from(PackageActivity.this);
			return convertView;
		}
	}
	private class MyOnClickListener implements View.OnClickListener{
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			case R.id.relativeDS:
				tabId = 0;
				// Selecting DS gives its text and LinearLayout background #f76846, while the other
				// two tabs go back to black text on a fully transparent (#00000000, alpha 0)
				// background; the TH and ZX cases mirror this.
				tvDS.setTextColor(Color.parseColor("#f76846"));
				linearDS.setBackgroundColor(Color.parseColor("#f76846"));
				tvTH.setTextColor(Color.parseColor("#000000"));
				linearTH.setBackgroundColor(Color.parseColor("#00000000"));
				tvZX.setTextColor(Color.parseColor("#000000"));
				linearZX.setBackgroundColor(Color.parseColor("#00000000"));
				getData();
				break;
			case R.id.relativeTH:
				tabId = 1;
				tvDS.setTextColor(Color.parseColor("#000000"));
				linearDS.setBackgroundColor(Color.parseColor("#00000000"));
				tvTH.setTextColor(Color.parseColor("#f76846"));
				linearTH.setBackgroundColor(Color.parseColor("#f76846"));
				tvZX.setTextColor(Color.parseColor("#000000"));
				linearZX.setBackgroundColor(Color.parseColor("#00000000"));
				getData();
				break;
			case R.id.relativeZX:
				tabId = 2;
				tvDS.setTextColor(Color.parseColor("#000000"));
				linearDS.setBackgroundColor(Color.parseColor("#00000000"));
				tvTH.setTextColor(Color.parseColor("#000000"));
				linearTH.setBackgroundColor(Color.parseColor("#00000000"));
				tvZX.setTextColor(Color.parseColor("#f76846"));
				linearZX.setBackgroundColor(Color.parseColor("#f76846"));
				getData();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 刷新数据显示
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		// The Handler is created as a field while the activity is constructed on the main thread,
		// so with no Looper given it runs this callback there, where views can be changed.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOP_SUCCESS:
				// Resetting the flag keeps a later tab switch from calling onRefreshComplete
				// again.
				if (mDownRefresh) {
					list.onRefreshComplete();
					mDownRefresh=false;
				}
				
				// Created once and reused for every later load.
				if (shopInfoAdapter == null) {
					shopInfoAdapter=new MyShopInfoAdapter();
				}
				// clearList empties the adapter's old copy, then setList swaps in a fresh clone of
				// shopInfos.
				shopInfoAdapter.clearList();
				shopInfoAdapter.setList(shopInfos);
				// The adapter is set again on every success, not only the first.
				list.setAdapter(shopInfoAdapter);
				shopInfoAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run too, which is the empty
			// default here.
			return false;
		}
	});
}

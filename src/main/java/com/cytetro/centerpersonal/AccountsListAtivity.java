/*
 * Shows the account record list with three tabs and pull-to-refresh. Clicking a tab sets tabId,
 * recolors the tabs and calls getData. A pull does the same after setting mDownRefresh. getData
 * works on a worker thread and posts ALL_SUCCESS, and mHandler then stops the refresh animation if
 * one was running and reloads the adapter with a copy of booksInfos.
 */
package com.cytetro.centerpersonal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 账户记录列表
 */
public class AccountsListAtivity extends BaseActivity {

	private RelativeLayout relativeBack,relativeAll,relativeConsumption,relativeRecharge;
	private TextView tvTitle,tvRight,tvAll,tvConsumption,tvRecharge;
	private LinearLayout linearAll,linearConsumption,linearRecharge;

	/**
	 * The values are 0 for all records, 1 for consumption and 2 for recharge, as set by
	 * MyOnClickListener.
	 */
	private int tabId = 0;//标识类型

	private static final int ALL_SUCCESS = 1;
	private static final int ALL_FAIL = 2;

	private PullToRefreshListView list;
	private MyAllAdapter allAdapter;

	/**
	 * This is the activity's own list. The adapter receives a clone of it, so clearing the adapter
	 * does not empty this list.
	 */
	private ArrayList<BooksInfo> booksInfos = new ArrayList<BooksInfo>();
	/**
	 * This is set only by a pull. It tells mHandler to call onRefreshComplete once and then reset
	 * the flag.
	 */
	private boolean mDownRefresh=false;//是否是下拉刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounts_list);
		initView();
		// The first load runs with tabId 0, the "all" tab.
		getData();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);

		relativeAll = (RelativeLayout) findViewById(R.id.relativeAll);
		relativeConsumption = (RelativeLayout) findViewById(R.id.relativeConsumption);
		relativeRecharge = (RelativeLayout) findViewById(R.id.relativeRecharge);

		tvAll = (TextView) findViewById(R.id.tvAll);
		tvConsumption = (TextView) findViewById(R.id.tvConsumption);
		tvRecharge = (TextView) findViewById(R.id.tvRecharge);

		linearAll = (LinearLayout) findViewById(R.id.linearAll);
		linearConsumption = (LinearLayout) findViewById(R.id.linearConsumption);
		linearRecharge = (LinearLayout) findViewById(R.id.linearRecharge);

		relativeAll.setOnClickListener(new MyOnClickListener());
		relativeConsumption.setOnClickListener(new MyOnClickListener());
		relativeRecharge.setOnClickListener(new MyOnClickListener());

		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				mDownRefresh = true;
				getData();
			}
		});

		tvTitle.setText("账户记录");
		tvRight.setText("");

		relativeBack.setOnClickListener(new MyOnClickListener());

	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every tab value takes the same path, initAll followed by ALL_SUCCESS. Any other
				// tabId posts no message.
				switch (tabId) {
					case 0:
						initAll();
						mHandler.sendEmptyMessage(ALL_SUCCESS);
						break;
					case 1:
						initAll();
						mHandler.sendEmptyMessage(ALL_SUCCESS);
						break;
					case 2:
						initAll();
						mHandler.sendEmptyMessage(ALL_SUCCESS);
						break;
				}
			}
		}).start();
	}

	private void initAll() {
	}

	/**
	 * This handler is created on the main thread, so the list and adapter updates run on the UI
	 * thread and not on the worker.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case ALL_SUCCESS:
					if (mDownRefresh) {
						list.onRefreshComplete();
						mDownRefresh=false;
					}
					// The adapter is created once and then reused. clearList empties only the
					// adapter's previous clone, and setList then installs a new clone of
					// booksInfos.
					if (allAdapter == null) {
						allAdapter = new MyAllAdapter();
					}
					allAdapter.clearList();
					allAdapter.setList(booksInfos);

					// The adapter is set again on every load, so the list binds to it even on the
					// first load.
					list.setAdapter(allAdapter);
					allAdapter.notifyDataSetChanged();
					break;
				case ALL_FAIL:
					break;
			}
			return false;
		}
	});

	class ViewHolderWares {
		TextView tvTitle,tvCreateTiem,tvMoney;
	}

	private class MyAllAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private  ArrayList<BooksInfo> booksInfos;
		/**
		 * A null list is ignored and the old contents stay. ArrayList.clone is shallow, so the
		 * BooksInfo objects are shared with the activity.
		 */
		public void setList (ArrayList<BooksInfo> list) {
			if (list != null) {
				this.booksInfos = (ArrayList<BooksInfo>) list.clone();
				notifyDataSetChanged();
			}
		}
		public void clearList () {
			if (booksInfos != null) {
				booksInfos.clear();
			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Before the first setList the list is null, so the count is zero rows.
			return booksInfos == null? 0 : booksInfos.size();
		}
		@Override
		public Object getItem(int i) {
			return booksInfos.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderWares viewHolderWares = null;
			inflater = LayoutInflater.from(AccountsListAtivity.this);
			// A row is inflated only when no recycled view is available; otherwise its holder
			// comes back from the tag.
			if (convertView == null) {
				viewHolderWares = new ViewHolderWares();
				convertView = inflater.inflate(R.layout.accounts_list_item,null);
				viewHolderWares.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
				viewHolderWares.tvCreateTiem = (TextView) convertView.findViewById(R.id.tvCreateTiem);
				viewHolderWares.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
				convertView.setTag(viewHolderWares);
			} else {
				viewHolderWares = (ViewHolderWares) convertView.getTag();
			}
			return convertView;
		}
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each tab case sets tabId, gives its own text and underline the accent color, and
			// resets the other two tabs to black text and a transparent underline before it
			// reloads the data.
			switch (v.getId()) {
				case R.id.relativeAll://全部
					tabId = 0;

					tvAll.setTextColor(Color.parseColor("#f76846"));
					linearAll.setBackgroundColor(Color.parseColor("#f76846"));

					tvConsumption.setTextColor(Color.parseColor("#000000"));
					linearConsumption.setBackgroundColor(Color.parseColor("#00000000"));

					tvRecharge.setTextColor(Color.parseColor("#000000"));
					linearRecharge.setBackgroundColor(Color.parseColor("#00000000"));

					getData();
					break;
				// The back button closes the list without any reload.
				case R.id.relativeBack://返回
					AccountsListAtivity.this.finish();
					break;
				case R.id.relativeConsumption://消费
					tabId = 1;

					tvAll.setTextColor(Color.parseColor("#000000"));
					linearAll.setBackgroundColor(Color.parseColor("#00000000"));

					tvConsumption.setTextColor(Color.parseColor("#f76846"));
					linearConsumption.setBackgroundColor(Color.parseColor("#f76846"));

					tvRecharge.setTextColor(Color.parseColor("#000000"));
					linearRecharge.setBackgroundColor(Color.parseColor("#00000000"));

					getData();
					break;
				case R.id.relativeRecharge://充值
					tabId = 2;

					tvAll.setTextColor(Color.parseColor("#000000"));
					linearAll.setBackgroundColor(Color.parseColor("#00000000"));

					tvConsumption.setTextColor(Color.parseColor("#000000"));
					linearConsumption.setBackgroundColor(Color.parseColor("#00000000"));

					tvRecharge.setTextColor(Color.parseColor("#f76846"));
					linearRecharge.setBackgroundColor(Color.parseColor("#f76846"));

					getData();
					break;
			}
		}
	}

}

/*
 * Shows an order list with pull to refresh, filled with two hard-coded orders. getData runs
 * initOrderInfo on a worker thread when tabId is 0 and then posts ORDER_SUCCESS. The handler ends
 * a pending refresh and rebinds the adapter with a copy of orderInfos. Each row's status label,
 * button text and click targets depend on the order's status.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.OrderInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;

/*
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

	private static final String TAG = "MyOrderActivity";
	private PullToRefreshListView list;
	private RelativeLayout relativeBack;
	private TextView tvTitle, tvRight;
	private MyOrderInfoAdapter orderInfoAdapter;
	/**
	 * Set by onRefresh and cleared by the handler after onRefreshComplete. This way the first load
	 * from onCreate does not try to end a refresh that never started.
	 */
	private boolean mDownRefresh = false;
	/**
	 * Only tab 0 loads data, and nothing here changes the value.
	 */
	private int tabId = 0;

	/**
	 * The worker thread replaces this list as a whole, and the handler reads it on the main
	 * thread.
	 */
	private ArrayList<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
	private static final int ORDER_SUCCESS = 1;
	private static final int ORDER_FAIL = 2;

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only ORDER_SUCCESS is acted on; any other code is ignored.
			if (msg.what == ORDER_SUCCESS) {
				if (mDownRefresh) {
					list.onRefreshComplete();
					mDownRefresh = false;
				}
				if (orderInfoAdapter == null) {
					orderInfoAdapter = new MyOrderInfoAdapter();
				}
				orderInfoAdapter.clearList();
				// The adapter clones the list, so a later replacement of orderInfos does not
				// change the rows until the next ORDER_SUCCESS.
				orderInfoAdapter.setList(orderInfos);
				list.setAdapter(orderInfoAdapter);
				orderInfoAdapter.notifyDataSetChanged();
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initView();
		getData();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		list = (PullToRefreshListView) findViewById(R.id.orderList);

		tvTitle.setText("我的订单");
		tvRight.setVisibility(View.GONE);

		MyOnClickListener myOnClickListener = new MyOnClickListener();
		relativeBack.setOnClickListener(myOnClickListener);
		list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Log.e(TAG, "------onRefresh----------");
				mDownRefresh = true;
				// A pull reuses the same load path as onCreate. mDownRefresh tells the handler to
				// stop the refresh indicator.
				getData();
			}
		});
		// Lets focusable children inside rows, such as the operation button, take focus alongside
		// the row itself.
		list.setItemsCanFocus(true);
	}

	/**
	 * 获取数据，根据不同选项获取不同数据
	 */

	private void getData() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// For any other tabId the thread ends without posting a message, so a pending pull
				// refresh is never completed.
				if (tabId == 0) {
					initOrderInfo();
					mHandler.sendEmptyMessage(ORDER_SUCCESS);
				}
			}
		}).start();
	}

	private void initOrderInfo() {
		// This local list hides the field. It is filled completely and then assigned in one step,
		// so the handler never sees half a list.
		ArrayList<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setId(1);
		orderInfo.setShopName("大神养车小保养套餐（自选）");
		orderInfo.setOrderNo("订单号：DS20141223001");
		orderInfo.setPrice(380);
		// Status 0 shows as unpaid; any other value shows as completed in getView.
		orderInfo.setStatus(0);
		orderInfos.add(orderInfo);

		orderInfo = new OrderInfo();
		orderInfo.setId(2);
		orderInfo.setShopName("壳牌helix plus非凡蓝喜力合成机油5W-40 4L装");
		orderInfo.setOrderNo("订单号：DS20141223001");
		orderInfo.setPrice(380);
		orderInfo.setStatus(1);
		orderInfos.add(orderInfo);
		this.orderInfos = orderInfos;
	}

	private class MyOrderInfoAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private ArrayList<OrderInfo> orderInfos;

		public void setList(ArrayList<OrderInfo> infos) {
			if (infos != null) {
				orderInfos = (ArrayList<OrderInfo>) infos.clone();
				notifyDataSetChanged();
			}
		}

		public void clearList() {
			if (orderInfos != null) {
				orderInfos.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return orderInfos == null ? 0 : orderInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return orderInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflater = LayoutInflater.from(MyOrderActivity.this);
			ViewHolderWares holder = null;
			if (convertView == null) {
				holder = new ViewHolderWares();
				convertView = inflater.inflate(R.layout.my_order_item, null);
				holder.tvStauts = (TextView) convertView
						.findViewById(R.id.tvStauts);
				holder.tvOrderNo = (TextView) convertView
						.findViewById(R.id.tvOrderNo);
				holder.tvShopName = (TextView) convertView
						.findViewById(R.id.tvShopName);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tvPrice);
				holder.btnOperation = (Button) convertView
						.findViewById(R.id.btnOperation);
				holder.linearItem = (LinearLayout) convertView
						.findViewById(R.id.linearItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderWares) convertView.getTag();
			}
			final OrderInfo orderInfo = orderInfos.get(position);
			holder.tvOrderNo.setText(orderInfo.getOrderNo());
			holder.tvShopName.setText(orderInfo.getShopName());
			// The markup renders "金额：" followed by the price in red, after an empty grey span. For
			// example, a price of 380 shows as 金额：380 with the number in red.
			holder.tvPrice.setText(Html.fromHtml("<font color=#aaaaaa>"
					+ "</font>" + "金额：<font color=#f04150>"
					+ orderInfo.getPrice() + "</font>"));
			// Status 0 gives the unpaid label, the pay text, and a row that opens
			// MyOrderDetailActivity. Any other status gives the done label, a comment button that
			// opens CommentActivity, and a row that opens MyOrderDetailedActivity.
			if (orderInfo.getStatus() == 0) {
				holder.tvStauts.setText("未付款");
				holder.btnOperation.setText("付款");
				holder.linearItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(MyOrderActivity.this,
								MyOrderDetailActivity.class);
						startActivity(in);
					}
				});

			} else {
				holder.tvStauts.setText("完成");
				holder.btnOperation.setText("评论");
				holder.btnOperation.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(MyOrderActivity.this,
								CommentActivity.class);
						startActivity(intent);
					}
				});
				holder.linearItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(MyOrderActivity.this,
								MyOrderDetailedActivity.class);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Caches an order row's child views in its tag, so recycled rows skip findViewById.
	 */
	class ViewHolderWares {
		TextView tvStauts, tvOrderNo, tvShopName, tvPrice;
		Button btnOperation;
		LinearLayout linearItem;
	}

	/**
	 * Only the back area is handled, and it closes the screen.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			}

		}
	}

}

/*
 * Shows one traffic-violation order: a header with totals, order number, contact phone and overall
 * state, a list of the order's individual items, and buttons to cancel, call, pay or resubmit
 * material. Every onResume reads the "orderId" and "type" extras and calls getData. getData posts
 * them to the server and, when the reply's "code" is zero, fills orderTopData for the header
 * through changeTopValue and replaces data for the list. OrderDetailAdapter and the item click
 * handler both read the shared data field, so they always see the latest response. Cancelling
 * chains two requests: cancelOrder, then on success deteleOrder, which finishes the activity.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.OrderDetaiTop;
import com.cytetro.bean.OrderDetailList;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * Tapping relactiveRegistered starts the cancel-then-delete sequence; tvRight is made visible
	 * only by changeTopValue, for order states "0" and "5".
	 */
	private RelativeLayout relativeBack, relactiveRegistered;
	private TextView tvTitle, tvRight;
	private ListView list;
	private ImageButton toTopBtn;
	/**
	 * These widgets are written only by changeTopValue, after each successful load.
	 */
	private TextView servicePay, alwaysPay, orderNumber, callTell, finePay,
			violationNumber, violationCauseNumber, orderState, carNumber,
			errorManagent;
	private Button submit, affirm;
	private TextView tv_detail_sort;
	private LinearLayout error_lay;

	/**
	 * Both are reread from the launching intent on every onResume; orderId is also the id that
	 * cancelOrder sends.
	 */
	private String orderId, type;

	/**
	 * Rows behind the adapter, replaced wholesale by getData; it starts empty, so the list shows
	 * no rows until the first successful response.
	 */
	private List<OrderDetailList> data = new ArrayList<OrderDetailList>();
	/**
	 * Header data from the last successful response; it starts as a new bean so that click
	 * handlers reading it before the first response get an object rather than null.
	 */
	private OrderDetaiTop orderTopData = new OrderDetaiTop();

	private AppRequestInfo appRequestInfo;
	/**
	 * Set only by onScrollStateChanged; while it is false, onScroll neither moves the top button
	 * nor updates lastVisibleItemPosition, so flings and setSelection leave both alone.
	 */
	private boolean scrollFlag = false;// 是否为手指拖动滚动
	/**
	 * Compared with the new first visible index on each dragged scroll; it is not updated during a
	 * fling, so the first drag after one compares against the pre-fling position.
	 */
	private int lastVisibleItemPosition = 0;// 上次第一个出现的索引编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// initView must run after setContentView, since it looks up every widget in that layout.
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Extras are reread and the order fetched on every resume, so returning from
		// ResubmitInformationActivity reloads the header and rows.
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		type = intent.getStringExtra("type");
		getData();

	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		list = (ListView) findViewById(R.id.tv_order_detail_list);
		toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
		toTopBtn.setOnClickListener(new MyOnClickListener());
		View inflate = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.item_order_detail_top, null);
		// Header and footer are added before the adapter is set and with isSelectable false, so
		// they can't be clicked; row positions handed to listeners are offset by one for the
		// header.
		list.addHeaderView(inflate, null, false);

		View inflatefoot = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.item_order_detail_foot, null);
		list.addFooterView(inflatefoot, null, false);
		carNumber = (TextView) findViewById(R.id.tv_detail_car_number);
		violationNumber = (TextView) findViewById(R.id.tv_detail_violation_number);
		violationCauseNumber = (TextView) findViewById(R.id.tv_detail_violation_cause);
		finePay = (TextView) findViewById(R.id.tv_detail_fine_pay);
		servicePay = (TextView) findViewById(R.id.tv_detail_service_pay);
		alwaysPay = (TextView) findViewById(R.id.tv_detail_always_pay);
		orderNumber = (TextView) findViewById(R.id.tv_detail_order_number);
		orderState = (TextView) findViewById(R.id.tv_detail_order_state);
		callTell = (TextView) findViewById(R.id.tv_call_tell);
		error_lay = (LinearLayout) findViewById(R.id.tv_cancelerror_lay);
		errorManagent = (TextView) findViewById(R.id.tv_detail_error_managent);
		submit = (Button) findViewById(R.id.tv_submit);
		tv_detail_sort = (TextView) findViewById(R.id.tv_detail_sort);
		affirm = (Button) findViewById(R.id.tv_pay);

		tvTitle.setText("订单详情");
		tvRight.setText("删除");
		tvRight.setVisibility(View.GONE);
		// An adapter over the still-empty data list, so the list is ready before the first
		// response; getData later swaps in a fresh one.
		OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter();
		list.setAdapter(orderDetailAdapter);

		relactiveRegistered.setOnClickListener(new MyOnClickListener());
		relativeBack.setOnClickListener(new MyOnClickListener());
		callTell.setOnClickListener(new MyOnClickListener());
		list.setOnItemClickListener(new MyOnItemClickListener());
		affirm.setOnClickListener(new MyOnClickListener());
		submit.setOnClickListener(new MyOnClickListener());
		
		top();

	}

	/*** 回到顶部 */
	private void top() {
		// Shows the top button when a drag moves toward the start of the list and hides it when a
		// drag moves toward the end. It is also hidden whenever scrolling stops with position 0,
		// the header, as the first visible item. Example: a drag that takes the first visible
		// index from 5 to 3 shows it, and one from 3 to 6 hides it.
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					if(list.getFirstVisiblePosition() == 0){
						toTopBtn.setVisibility(View.GONE);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (scrollFlag) {
					if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
						toTopBtn.setVisibility(View.GONE);
					} else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
						toTopBtn.setVisibility(View.VISIBLE);
					}
					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});
	}

	/*** 获取数据 */
	private void getData() {
		// The progress indicator shown here is hidden in both the failure and the success
		// callbacks, before any parsing.
		showProgress();
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		params.put("type", type);
		params.put("version", "newVersion");
		HttpUtils.post("http://www.carservice.example:8080/si//illegal/illegalOrderDetails", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
						showToast("网络异常，请检查网络设置...");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						hideProgress();
						Log.v("jij", "详情respose==" + response.toString());
						// Only status 200 with a body code of 0 updates the screen; any other code
						// leaves the previous header and rows in place without a message.
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								// Both parsers receive the full response text, one for the header
								// summary and one for the row list.
								orderTopData = JsonParse
										.orderDetailTop(response.toString());
								changeTopValue();
								data = JsonParse.orderDetail(response
										.toString());
								// A new adapter is set instead of notifying the old one; either
								// would work, since the adapter reads the data field on every
								// call, and setting it redraws all rows.
								OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter();
								list.setAdapter(orderDetailAdapter);

							}

						}

					}
				});
	}

	/*** 改变顶部数据 */
	private void changeTopValue() {
		// Each value falls back to zero when the field is null or empty. Money fields get a yuan
		// sign, so a fine_sum of "200" shows as ￥200 and a missing one as ￥0. The voucher total
		// gets a leading minus, for example -￥10, but its fallback is a plain ￥0.
		carNumber
				.setText((orderTopData.getVehicle_num() != null)
						&& !"".equals(orderTopData.getVehicle_num()) ? orderTopData
						.getVehicle_num() : "0");
		violationNumber
				.setText((orderTopData.getNum_sum() != null)
						&& !"".equals((orderTopData.getNum_sum())) ? orderTopData
						.getNum_sum() : "0");
		finePay.setText((orderTopData.getFine_sum() != null)
				&& !"".equals(orderTopData.getFine_sum()) ? "￥"
				+ orderTopData.getFine_sum() : "￥0");
		servicePay.setText((orderTopData.getService_sum() != null)
				&& !"".equals(orderTopData.getService_sum()) ? "￥"
				+ orderTopData.getService_sum() : "￥0");
		alwaysPay.setText((orderTopData.getMoney_sum() != null)
				&& !"".equals(orderTopData.getMoney_sum()) ? "￥"
				+ orderTopData.getMoney_sum() : "￥0");
		tv_detail_sort.setText((orderTopData.getVouchersTotalMoney() != null)
				&& !"".equals(orderTopData.getVouchersTotalMoney()) ? "-￥"
				+ orderTopData.getVouchersTotalMoney() : "￥0");
		// isCertificate holds how many items still need pictures. "0" hides the error block and
		// the count; any other value shows the failure reason and a count such as "(2条需上传图片)". A
		// null value is not "0", so it also shows the block.
		if ("0".equals(orderTopData.getIsCertificate())) {
			error_lay.setVisibility(View.GONE);
			violationCauseNumber.setVisibility(View.GONE);
		} else {
			error_lay.setVisibility(View.VISIBLE);
			violationCauseNumber.setVisibility(View.VISIBLE);
			errorManagent.setText(orderTopData.getReasonFailure());
			violationCauseNumber.setText("("
					+ orderTopData.getIsCertificate() + "条需上传图片)");
		}

		orderNumber.setText(orderTopData.getDa_shen_order());
		callTell.setText(orderTopData.getDashenPhone());
		// tvRight becomes visible only for states "0" and "5". Any state outside "0" to "5",
		// including null, is labelled as deleted.
		if ("0".equals(orderTopData.getOrder_state())) {
			orderState.setText("已取消");
			tvRight.setVisibility(View.VISIBLE);
		} else if ("1".equals(orderTopData.getOrder_state())) {
			orderState.setText("未支付");
		} else if ("2".equals(orderTopData.getOrder_state())) {
			orderState.setText("已支付");
		} else if ("3".equals(orderTopData.getOrder_state())) {
			orderState.setText("处理中");
		} else if ("4".equals(orderTopData.getOrder_state())) {
			orderState.setText("退款中");
		} else if ("5".equals(orderTopData.getOrder_state())) {
			orderState.setText("已完结");
			tvRight.setVisibility(View.VISIBLE);
		} else {
			orderState.setText("已删除");
		}
	}

	/*** 删除订单 */
	private void deteleOrder(String orderId1) {
		// Sends opt 2 for the order; on status 200 with code 0 it shows a toast and finishes the
		// activity, while a failure leaves the screen open without feedback.
		RequestParams params = new RequestParams();
		params.put("id", orderId1);
		params.put("opt", 2);// 1:取消订单；2：删除订单
		params.put("version", "newVersion");
		HttpUtils.post("http://www.carservice.example:8080/si//illegal/illegalOrderOpt", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								showToast("删除订单成功");
								OrderDetailActivity.this.finish();
							}

						}

					}
				});
	}

	/*** 取消订单 */
	private void cancelOrder(final String orderId1) {
		// Sends opt 1 and, only when that succeeds with code 0, chains deteleOrder with the same
		// id, so a cancelled order is removed at once. orderId1 is final because the callback uses
		// it. A failed or non-zero cancel stops the chain without feedback.
		RequestParams params = new RequestParams();
		params.put("id", orderId1);
		params.put("opt", 1);// 1:取消订单；2：删除订单
		params.put("version", "newVersion");
		Log.i("fx", "删除订单===" + params.toString());
		HttpUtils.post("http://www.carservice.example:8080/si//illegal/illegalOrderOpt", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200 ) {
							int code = response.optInt("code");
							if(code==0){
								deteleOrder(orderId1);
							}
						}

					}
				});
	}

	/**
	 * One handler class for all clickable widgets, dispatching on view id; each setOnClickListener
	 * call creates its own instance, but the instances hold no state.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.toTopBtn:
				// setSelection does not set scrollFlag, so onScroll will not change the button; it
				// is hidden here directly.
				list.setSelection(0);
				toTopBtn.setVisibility(View.GONE);
				break;
			case R.id.relativeBack:
				OrderDetailActivity.this.finish();
				break;
			case R.id.relactiveRegistered:
				cancelOrder(orderId);
				break;
			case R.id.tv_call_tell:
				// Reads the phone from orderTopData, so before the first successful load it passes
				// whatever the new bean holds.
				CallTellDialog ca = new CallTellDialog();
				ca.getDialog(OrderDetailActivity.this,
						orderTopData.getDashenPhone());
				break;
			case R.id.tv_pay:
				OrderDetailActivity.this.finish();
				break;
			case R.id.tv_submit:// 重新上传资料
				Intent intent = new Intent(OrderDetailActivity.this,
						ResubmitInformationActivity.class);
				// Passes the order id from the header data, not the orderId extra this screen was
				// opened with.
				intent.putExtra("orderId", orderTopData.getId());
				OrderDetailActivity.this.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A row has two independent actions: one that needs pictures opens resubmission, and one in
	 * state "7" toasts its failure reason; a row that meets both conditions does both. Position 2,
	 * for example, maps to data index 1 because the header takes position 0.
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position 含列表头，故减一
			if (!"0".equals(data.get(position - 1).getIsCertificate())) {
				// 点击需要补照片的进入资料重新上传页面
				Intent intent = new Intent(OrderDetailActivity.this,
						ResubmitInformationActivity.class);
				intent.putExtra("orderId", orderTopData.getId());
				OrderDetailActivity.this.startActivity(intent);

			}
			// 点击处理失败的订单
			if (("7").equals(data.get(position - 1).getDaShenOrderState())) {
				showToast(data.get(position - 1).getReasonFailure());
			}

		}

	}

	/**
	 * @desc 详情
	 */
	private class OrderDetailAdapter extends BaseAdapter {
		/**
		 * Created in getView when a row is first inflated.
		 */
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view already carries its holder as a tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView == null) {
				inflater = LayoutInflater.from(OrderDetailActivity.this);
				convertView = inflater.inflate(R.layout.item_order_detail,
						null);
				holder = new ViewHolder();
				holder.address = (TextView) convertView
						.findViewById(R.id.tv_location);
				holder.cause = (TextView) convertView
						.findViewById(R.id.tv_text);
				holder.fineState = (TextView) convertView
						.findViewById(R.id.item_cb);
				holder.yuanDian = (TextView) convertView
						.findViewById(R.id.tv_error);
				holder.uplodeImage = (TextView) convertView
						.findViewById(R.id.tv_cancle_order);
				holder.score = (TextView) convertView.findViewById(R.id.tv_score);
				holder.fineMoney = (TextView) convertView.findViewById(R.id.tv__fine_money);
				holder.serviceMoney = (TextView) convertView.findViewById(R.id.tv_service_money);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderDetailList rules = (OrderDetailList) data.get(position);
			holder.address.setText(rules.getAddress());
			holder.cause.setText(rules.getBehavior());
			holder.score.setText(rules.getScore());
			holder.fineMoney.setText(rules.getMoney());
			holder.serviceMoney.setText(rules.getTotalService());
			holder.time.setText(rules.getTime());
			// yuanDian marks any row that needs pictures. The upload hint is shown with it except
			// in state "7", where a click shows the row's failure reason instead.
			if (!"0".equals(rules.getIsCertificate())) {
				holder.yuanDian.setVisibility(View.VISIBLE);
				if (("7").equals(rules.getDaShenOrderState())) {// 处理失败时不显示补照片提示
					holder.uplodeImage.setVisibility(View.GONE);
				} else {// 显示补照片提示
					holder.uplodeImage.setVisibility(View.VISIBLE);
				}
			} else {
				holder.yuanDian.setVisibility(View.GONE);
				holder.uplodeImage.setVisibility(View.GONE);
			}

			// Row states run from "0" to "7", each with its own label and colour; any other value
			// clears the label.
			if ("0".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("已取消");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_huise));
			} else if ("1".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("未支付");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_orage));
			} else if ("2".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("已支付");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_huise));
			} else if ("3".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("办理中");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_blue));
			} else if ("4".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("需完善");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_blue));
			} else if ("5".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("已退款");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_huise));
			} else if ("6".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("处理成功");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_blue));
			} else if ("7".equals(rules.getDaShenOrderState())) {
				holder.fineState.setText("处理失败");
				holder.fineState.setTextColor(context.getResources().getColor(
						R.color.m_danreg));
			} else {
				holder.fineState.setText("");
			}
			return convertView;
		}

		/**
		 * Holds a row's widgets so that rebinding a recycled view skips the lookups; yuanDian and
		 * uplodeImage are toggled by the picture rules in getView.
		 */
		public class ViewHolder {
			TextView address;
			TextView fineState;
			TextView cause;
			TextView score;
			TextView fineMoney;
			TextView serviceMoney;
			TextView time;
			TextView yuanDian;
			TextView uplodeImage;
		}

	}

}

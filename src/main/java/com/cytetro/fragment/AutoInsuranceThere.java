/*
 * Shows the signed-in user's pending auto insurance orders (requested with orderType 0) as a list,
 * and opens an order's detail screen when a row is tapped. Each onResume finds the views again,
 * empties the list and posts a request keyed by the user id. The JSON callback then parses the
 * orders into data, builds a fresh adapter and switches between the list, the empty panel and the
 * error text. onItemClick indexes that same data list, so a tap resolves to the order shown in
 * that row.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.AutoInsuranceAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutoOrder;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.AutoInsuranceOrderActivity;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 待处理的车险订单列表 (orderType 0)
 */
public class AutoInsuranceThere extends Fragment implements
		AdapterView.OnItemClickListener {
	private View view;
	private Activity activity;
	private ListView listView;
	/**
	 * Replaced by the parsed list on each successful load; onItemClick reads rows from whatever
	 * list is held here.
	 */
	private List<AutoOrder> data = new ArrayList<AutoOrder>();
	private RelativeLayout re_none;
	private TextView tv_error;
	private AppRequestInfo appRequestInfo;
	/**
	 * showProgress and hideProgress check this dialog, and both do nothing while it is null.
	 */
	private CustomProgressDialog mProgressView;// 加载

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the application context, the footer inflater and the detail-screen launch, all
		// of which run after attach.
		this.activity = activity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.action_center, container, false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The application context is cast to AppRequestInfo to reach the signed-in user whose id
		// goes into the request.
		appRequestInfo = (AppRequestInfo) activity.getApplicationContext();
		// The views are looked up on every resume; the footer check in initView stops repeated
		// resumes from adding more footers.
		initView();
		data.clear();
		getdata();
	}

	private void getdata() {
		showProgress();
		RequestParams params = new RequestParams();
		// The id is sent as text; for example, id 42 becomes "42".
		params.put("userId", appRequestInfo.userInfo.getId() + "");
		// orderType 0 selects the pending orders; the insured tab sends 1 to the same endpoint.
		params.put("orderType", "0");
		HttpUtils.post("http://www.carapp.example:8080/si//insurance/getInsuranceOrder", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
						// On failure only the empty panel is made visible; the list and error text
						// keep their earlier visibility.
						re_none.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						UiUtils.log("待处理----订单列表 response==" + response);
						// Only HTTP 200 is handled; any other status leaves the progress state and
						// views as they are.
						if (statusCode == 200) {
							// A body code of 0 means success; any other code shows the empty panel
							// and error text and hides the list.
							if (response.optInt("code") == 0) {// 成功
								hideProgress();
								tv_error.setVisibility(View.GONE);
								// The field itself is reassigned, so later taps index the list
								// that was handed to the new adapter.
								data = JsonParseHomepage.parseAutoOrderList(response
										.toString());
								// A null or empty parse result shows the empty panel instead of
								// building an adapter.
								if (data != null && data.size() > 0) {
									re_none.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
									AutoInsuranceAdapter adapter = new AutoInsuranceAdapter(
											getContext(), data);
									listView.setAdapter(adapter);
								} else {
									re_none.setVisibility(View.VISIBLE);
								}
								UiUtils.log("待处理---- 解析    订单列表   " + data.toString());
							} else {
								re_none.setVisibility(View.VISIBLE);
								tv_error.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@SuppressLint("InflateParams")
	private void initView() {
		re_none = (RelativeLayout) view.findViewById(R.id.re_none);
		listView = (ListView) view.findViewById(R.id.coupon_listview);
		tv_error = (TextView) view.findViewById(R.id.tv_error);
		View footview = LayoutInflater.from(
				activity.getApplicationContext()).inflate(
				R.layout.item_inpurse_foot, null);
		// The footer is added only once per ListView; it is added as not selectable, so taps on it
		// do not reach onItemClick.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footview, null, false);
		}
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		UiUtils.log("未处理---车险订单---" + position);
		Intent intent = new Intent(activity,
				AutoInsuranceOrderActivity.class);
		// With no header views, the row position equals the index into data; the order id is
		// passed under the key "data".
		intent.putExtra("data", data.get(position).getId());
		activity.startActivity(intent);
	}

	/** 显示进度 */
	public void showProgress() {
		// The isShowing checks turn a second show or hide call into a no-op.
		if (mProgressView != null && !mProgressView.isShowing()) {
			mProgressView.show();
			mProgressView.mySetVisibility();
		}
	}

	/** 关闭进度 */
	public void hideProgress() {
		if (mProgressView != null && mProgressView.isShowing()) {
			mProgressView.dismiss();
			mProgressView.mySetGone();
		}
	}
}

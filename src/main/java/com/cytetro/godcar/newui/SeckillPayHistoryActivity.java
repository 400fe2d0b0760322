/*
 * Shows the signed-in user's payment history as a paged pull-to-refresh list, falling back to an
 * empty-state view when nothing has loaded. Pull-down reloads from page 0 and pull-up requests the
 * next page. Both go through getDate, whose success handler clears or keeps the shared data list
 * depending on the page index. It then hands the new page to setviolation, which appends it and
 * binds or refreshes the adapter. The frist flag decides whether an empty or failed response shows
 * the empty-state view or a "no more records" toast.
 */
package com.cytetro.godcar.newui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.SeckillPayAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.PayHistory;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SeckillPayHistoryActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout relativeBack,relactiveRegistered;
	private TextView tvTitle,tvRight;

	private PullToRefreshListView purseList;
	private RelativeLayout no_show;
	private AppRequestInfo appRequestInfo;//登录信息
	private SeckillPayAdapter adapter;
	/**
	 * Accumulated rows across all loaded pages; this same list instance is handed to the adapter,
	 * so it is cleared and appended in place.
	 */
	private List<PayHistory> data = new ArrayList<PayHistory>();



	/**
	 * Server message from the last successful response, shown as the release label on the next
	 * pull.
	 */
	private String lastdata = "";
	/**
	 * Zero-based page index sent to the server; 0 means the next successful result replaces the
	 * list instead of extending it.
	 */
	private int num = 0;
	/**
	 * Only the most recently parsed page, copied into data by setviolation.
	 */
	private List<PayHistory> listData = new ArrayList<PayHistory>();
	/**
	 * Stays true until the first non-empty page arrives.
	 */
	private boolean frist = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypursedetail_activity);
		appRequestInfo=(AppRequestInfo) getApplicationContext();
		initView();
		getDate();
	}
	private void initView() {
		relativeBack =(RelativeLayout)findViewById(R.id.relativeBack);
		relactiveRegistered =(RelativeLayout)findViewById(R.id.relactiveRegistered);
		tvTitle =(TextView)findViewById(R.id.tvTitle);
		tvRight =(TextView)findViewById(R.id.tvRight);
		tvTitle.setText("支付记录");
		tvRight.setVisibility(View.GONE);
		purseList=(PullToRefreshListView)findViewById(R.id.purseList);
		no_show=(RelativeLayout)findViewById(R.id.no_show);
		purseList.setMode(PullToRefreshBase.Mode.BOTH);
		purseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// Resetting num to 0 makes onSuccess clear data before the fresh first page is
				// appended.
				getUpdataTime();
				num = 0;
				getDate();

			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

				getUpdataTime();
				// With 10 rows per page, the third pull-up requests page 3, meaning rows 30 to 39.
				num ++;
				getDate();
			}

		});

		relativeBack.setOnClickListener(this);
	}

	protected void getUpdataTime() {
		purseList.getLoadingLayoutProxy().setReleaseLabel(lastdata);
	}
	private void getDate() {
		RequestParams params = new RequestParams();
		params.put("userId", appRequestInfo.userInfo.getId() + "");
		params.put("page", num);
		params.put("rows", 10);
		Log.d("jlj", "获取红包列表=="+params.toString());
		HttpUtils.post("http://api.carservice.example:8080/si//spikeActive/getSpikePayHistory", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable,
								  final JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// A failure after rows are shown leaves the list visible; only a failure before
				// any rows hides the list behind the empty-state view.
				if(frist){
					no_show.setVisibility(View.VISIBLE);
					purseList.setVisibility(View.GONE);
				}
				purseList.onRefreshComplete();
			}

			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("jlj", "获取保单日期信息=="+response.toString());
				if(statusCode == 200){
					int code = response.optInt("code");
					if(code == 0){
						hideProgress();
						// The adapter is notified right after clearing so the list does not keep
						// showing rows from a list that is now empty.
						if(num == 0){
							data.clear();
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}
						}
						listData = JsonParse.getPayHistory(response.toString());
						lastdata = response.optString("message");
						if(listData!=null&&listData.size()>0){
							frist = false;
							setviolation();
							purseList.onRefreshComplete();
						}else{
							// An empty page before anything loaded means there are no records at
							// all; an empty page afterwards means the end was reached.
							if(frist){
								no_show.setVisibility(View.VISIBLE);
								purseList.setVisibility(View.GONE);
							}else{
								no_show.setVisibility(View.GONE);
								purseList.setVisibility(View.VISIBLE);
								Toast.makeText(getBaseContext(),"没有更多支付记录！",Toast.LENGTH_LONG).show();
								purseList.onRefreshComplete();
							}
						}
					}else{
						hideProgress();
						Toast.makeText(getBaseContext(),response.optString("message"),Toast.LENGTH_LONG).show();
						purseList.onRefreshComplete();
					}
				}
			}
		});
	}
	/**
	 * Appends the latest page to data; the adapter is created and attached only on the first
	 * non-empty page and merely refreshed afterwards.
	 */
	protected void setviolation() {
		data.addAll(listData);
		if(adapter == null){
			adapter = new SeckillPayAdapter(this);
			Log.d("jlj", "获取到的数据11111111111111");
			adapter.setdata(data);
			Log.d("jlj", "获取到的数据11111111111111============"+data.size());
			purseList.setAdapter(adapter);
			Log.d("jlj", "获取到的数据222222222");
		}else{
			adapter.setdata(data);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;

			default:
				break;
		}
	}
}

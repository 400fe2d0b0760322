/*
 * Shows a search screen with two keyword grids, hot terms and the user's own search history, both
 * fetched from the server each time the screen resumes. onResume calls intdata, which posts the
 * user id. When the reply has code 0, intdata parses the JSON into listHot and listHistry, and
 * setData copies them into list1 and list2; the grid adapters and the item click handlers read
 * only list1 and list2. The search button or a grid item opens SheachInfomationActivity with the
 * keyword in the "sheachKey" extra, and the delete row asks the server to clear the history. Each
 * request shows the progress dialog before posting and hides it in its response handlers.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.HistryGridAdapter;
import com.mirodor.adapter.HotGridAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.SearchOBJ;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class InformationSheach extends BaseActivity implements
		android.view.View.OnClickListener {

	private EditText etKeyword;
	private Button btnSearch;
	private ImageView img_Back, btn_detele;
	private RelativeLayout DeleteHistory;
	private RelativeLayout title_search;
	private AppRequestInfo appRequestInfo;
	private HistryGridAdapter histAdapter;
	private HotGridAdapter hotAdapter;

	/**
	 * listHistry and listHot hold the latest parsed server result and are replaced wholesale on
	 * each successful load.
	 */
	private List<SearchOBJ> listHistry = new ArrayList<SearchOBJ>();
	private List<SearchOBJ> listHot = new ArrayList<SearchOBJ>();
	/**
	 * list1 (hot) and list2 (history) are the lists bound to the adapters, so the click handlers
	 * index them by the same positions the grids display.
	 */
	private List<SearchOBJ> list1 = new ArrayList<SearchOBJ>();
	private List<SearchOBJ> list2 = new ArrayList<SearchOBJ>();

	private GridView mGridViewHistry, mGridViewHot;

	private CustomProgressDialog mProgressView; // 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_information_sheach);
		intView();
		addEvent();

	}

	@Override
	protected void onResume() {
		// Set before intdata runs so the application object is available whenever the screen comes
		// back to the foreground.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// Reloading on every resume means returning from a search result screen refreshes the
		// history grid with any newly recorded keyword.
		intdata();

		super.onResume();
	}

	/**
	 * Rebuilds both adapters from the freshly parsed lists; list2 is cleared first so repeated
	 * loads never stack duplicate history entries.
	 */
	private void setData() {
		list1.clear();
		list1.addAll(listHot);
		list2.clear();
		hotAdapter = new HotGridAdapter(getApplicationContext(), list1);
		mGridViewHot.setAdapter(hotAdapter);
		hotAdapter.notifyDataSetChanged();

		// An empty history hides the grid, the delete row and the section title together, so no
		// empty header is left on screen.
		if (listHistry.size() <= 0) {
			mGridViewHistry.setVisibility(View.GONE);
			DeleteHistory.setVisibility(View.GONE);
			title_search.setVisibility(View.GONE);
		} else {
			mGridViewHistry.setVisibility(View.VISIBLE);
			DeleteHistory.setVisibility(View.VISIBLE);
			title_search.setVisibility(View.VISIBLE);
			list2.addAll(listHistry);
			histAdapter = new HistryGridAdapter(getApplicationContext(), list2);
			mGridViewHistry.setAdapter(histAdapter);
			histAdapter.notifyDataSetChanged();
		}
		// Ends the progress dialog that intdata showed before posting.
		hideProgress();

	}

	private void intView() {
		img_Back = (ImageView) findViewById(R.id.img_Back);
		btn_detele = (ImageView) findViewById(R.id.btn_detele);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		etKeyword = (EditText) findViewById(R.id.etKeyword);
		DeleteHistory = (RelativeLayout) findViewById(R.id.RelativeDelete);
		title_search = (RelativeLayout) findViewById(R.id.title_search);
		mGridViewHot = (GridView) findViewById(R.id.mGridViewHot);
		mGridViewHistry = (GridView) findViewById(R.id.mGridViewHistry);
		mProgressView = new CustomProgressDialog(this);

		// Shows the clear button only while the field holds at least one character, and hides it
		// again once the text is emptied.
		etKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					btn_detele.setVisibility(View.VISIBLE);
				} else {
					btn_detele.setVisibility(View.GONE);
				}

			}
		});

	}

	/**
	 * Sums the measured height of every item, then adds the grid's current height once per item
	 * after the first. For example, with 3 items of 40 px and a grid 100 px tall, the new height
	 * is 120 + 2 × 100 = 320. The cast requires the adapter to be a HistryGridAdapter; a null
	 * adapter leaves the layout unchanged.
	 */
	public void setListViewHeight(GridView gridview) {
		// 获取GridView对应的Adapter
		HistryGridAdapter listAdapter = (HistryGridAdapter) gridview
				.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as the convert view makes the adapter build a fresh item view for each
			// measurement.
			View listItem = listAdapter.getView(i, null, gridview);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.height = totalHeight
				+ (gridview.getHeight() * (listAdapter.getCount() - 1));

		gridview.setLayoutParams(params);

	}

	private void addEvent() {
		img_Back.setOnClickListener(this);
		btn_detele.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		DeleteHistory.setOnClickListener(this);
		// Hot-term clicks read the keyword from list1, the list the hot adapter was built from.
		mGridViewHot
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								SheachInfomationActivity.class);
						intent.putExtra("sheachKey", list1.get(position)
								.getContent());
						startActivity(intent);
					}
				});
		// History clicks read from list2 for the same reason.
		mGridViewHistry
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								SheachInfomationActivity.class);
						intent.putExtra("sheachKey", list2.get(position)
								.getContent());
						startActivity(intent);

					}
				});

	}

	private void intdata() {
		showProgress();
		RequestParams params = new RequestParams();
		// Requires AppRequestInfo.userInfo to be set before this screen resumes; the id is sent as
		// a long.
		params.put("userid", (long) AppRequestInfo.userInfo.getId());

		HttpUtils.post("http://203.0.113.10:9001/si//get/searchData", params,
				new JsonHttpResponseHandler() {

					// Both onFailure overloads, one for a JSON error body and one for a plain-text
					// body, close the dialog and show the same load-failed toast.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {

						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
						Toast.makeText(InformationSheach.this, "加载失败！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						hideProgress();
						Toast.makeText(InformationSheach.this, "加载失败！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							// optInt yields 0 when "code" is absent, so a reply without a code is
							// treated as success.
							if (response.optInt("code") == 0) {
								// Hot and history lists are parsed from the same response string
								// by separate parsers.
								listHot = JsonParse.jsonToHot(response
										.toString());
								listHistry = JsonParse.jsonToHistry(response
										.toString());
								setData();
							} else {
								hideProgress();
								// For a non-zero code, the server's own message is shown
								// unchanged.
								String message = response.optString("message");
								Toast.makeText(InformationSheach.this, message,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.img_Back:
			finish();
			break;
		case R.id.btn_detele:
			etKeyword.setText("");
			break;
		case R.id.btnSearch:
			// The emptiness check uses the trimmed text, but the untrimmed text is what gets
			// passed on as the search key.
			if (etKeyword.getText().toString().trim().equals("")) {
				Toast.makeText(InformationSheach.this, "请输入搜索内容！",
						Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(InformationSheach.this,
						SheachInfomationActivity.class);
				intent.putExtra("sheachKey", etKeyword.getText().toString());
				startActivity(intent);
			}
			break;
		case R.id.RelativeDelete:
			ClearHistry();
			break;
		}
	}

	/**
	 * On success this only hides the history section. list2 keeps its old entries until the next
	 * intdata call replaces them.
	 */
	private void ClearHistry() {
		showProgress();
		RequestParams params = new RequestParams();
		params.put("userid", AppRequestInfo.userInfo.getId());
		HttpUtils.post("http://203.0.113.10:9001/si//get/searchClearHistory", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {

						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
						Toast.makeText(InformationSheach.this, "清除失败！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						hideProgress();
						Toast.makeText(InformationSheach.this, "清除失败！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							// Code 0 means the server cleared the history; any other code keeps
							// the section visible and reports failure.
							if (response.optInt("code") == 0) {
								Toast.makeText(InformationSheach.this, "清除成功！",
										Toast.LENGTH_SHORT).show();
								mGridViewHistry.setVisibility(View.GONE);
								DeleteHistory.setVisibility(View.GONE);
								title_search.setVisibility(View.GONE);
							} else {
								Toast.makeText(InformationSheach.this, "清除失败！",
										Toast.LENGTH_SHORT).show();

							}
							hideProgress();
						}
					}
				});
	}

	@Override
	public void showProgress() {
		// The isShowing guard keeps repeated calls from showing the dialog twice.
		if (mProgressView != null && !mProgressView.isShowing()) {
			mProgressView.show();
			mProgressView.mySetVisibility();
		}
	}

	@Override
	public void hideProgress() {
		// Mirrors showProgress: dismisses the dialog only if it is currently showing, so extra
		// calls do nothing.
		if (mProgressView != null && mProgressView.isShowing()) {
			mProgressView.dismiss();
			mProgressView.mySetGone();
		}
	}

}

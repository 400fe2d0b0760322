/*
 * Shows the traffic violations recorded for the user's default car, with totals, query cities and
 * a paged pull-to-refresh list. On create it either sends the user to fill in missing car details
 * or fills the plate header. Every onResume resets to page 0 and fetches the chosen cities; once
 * they arrive, it loads the first page of violations, while a separate request refreshes the hint
 * banner. Paging state lives in num and data, which the refresh listener, the list callback and
 * setviolation all share. Tapping a row routes by its state to a toast, a pay screen, or a server
 * check that opens payment or order detail.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.VoilationAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.Choosecity;
import com.cytetro.bean.Violation;
import com.cytetro.godcar.newui.OrderDetailActivity;
import com.cytetro.godcar.newui.OrderPaymentActivity;
import com.cytetro.godcar.newui.PaccancyPayActivity;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.godcar.newui.RulesOrderActivity;
import com.cytetro.godcar.thirdseven.ViolationQueryActivity;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks through onClick. All network calls are asynchronous, so fields such as
 * num, loc and list are written both by UI events and by response callbacks.
 */
public class ViolationActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relativeBack, relactiveRegistered;
	private TextView tvRight, tv_chepai, tv_car_type, tv_city, tv_city1,
			tv_city2, tv_city3, tv_violatiov_count, tv_fraction, tv_ticket,
			tv_test, tv_toast;
	private PullToRefreshListView listview;
	private ImageButton toTopBtn;// 回到顶部
	/**
	 * Default car from the application object. Null or incomplete data makes onCreate send the
	 * user to ViolationQueryActivity instead of loading.
	 */
	private CarInfo carInfo = null;
	private LinearLayout linear_citys;
	private AppRequestInfo appRequestInfo;
	private VoilationAdapter adapter;
	private Intent intent;
	/**
	 * Query cities from the last successful getchoosecity call; setdata shows at most three of
	 * them.
	 */
	private List<Choosecity> listcity = new ArrayList<Choosecity>();
	/**
	 * Page index sent to the server. Pull-down resets it to 0 and pull-up adds one; a failed
	 * request takes one back off, so the same page is asked for again.
	 */
	private int num = 0;// 0为第一页
	/**
	 * list holds only the page just parsed. data accumulates every page shown, and both the
	 * adapter and the row click handler index into it.
	 */
	private List<Violation> list, data = new ArrayList<Violation>();
	/**
	 * Message of the last successful list response, shown as the pull-to-refresh release label by
	 * getUpdataTime.
	 */
	private String lastdata = "";
	private LocationClient mLocClient;// 定位SDK的核心类
	private RelativeLayout re_listview;
	/**
	 * Stays true until some response returns a non-empty page. It decides whether an empty page
	 * means no violations at all or just no more pages.
	 */
	private boolean frist = true;
	private ImageView img_what;
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置

	/* 定位 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private boolean isFirstLoc = true;// 是否首次定位
	private String loc = "";// 定位到的城市名
	/**
	 * Last key read from the shared hint map in initviews. getHintNUM stores a one-entry map, so
	 * in practice this is that entry's type.
	 */
	private String key = "";// 滚动条提醒类型
	private String hintType = "", hintNUM = "";
	/**
	 * 1 routes a verified row to the payment page and 2 to the order detail page.
	 */
	private int yanType = 0;
	/**
	 * Set from the car query result. When non-empty, it replaces the logged-in id in getchoosecity
	 * and is passed on to SelectCityActivity.
	 */
	private String userid = "";
	/**
	 * The value "0" from the car query result means the user has no query city yet, which starts
	 * city selection.
	 */
	private String isCity = "";// 用户是否有城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		// 获取默认的车
		carInfo = appRequestInfo.getDefCar();
		initviews();

		// A car missing its plate, chassis or engine number cannot be queried, so the user is sent
		// to fill it in. The answer comes back through onActivityResult with result code 9999.
		if (carInfo == null || carInfo.getPlateNo().equals("")
				|| carInfo.getChassisNo().equals("")
				|| carInfo.getEngineNo().equals("")) {
			Intent intent = new Intent();
			intent.setClass(ViolationActivity.this,
					ViolationQueryActivity.class);
			startActivityForResult(intent, 999);
			UmeUtils.ADDLOG(this, "71", "VoilationREPLEcar",
					appRequestInfo.userInfo.getId() + "");

			onPause();
		} else {
			UmeUtils.ADDLOG(this, "70", "VoilationOLDcar",
					appRequestInfo.userInfo.getId() + "");
			initdata();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		appRequestInfo.activities.clear();
		// Runs on every return to the screen, so the list restarts at page 0. getchoosecity starts
		// getvoliations only after the cities arrive, which keeps the city list and the violation
		// query in step.
		if (carInfo != null) {

			num = 0;
			getchoosecity();
			getHintNUM();
		}
	}

	private void initdata() {
		// 获取默认的车
		if (carInfo != null && carInfo.getPlateNo() != null
				&& !carInfo.getPlateNo().equals("")) {
			String s1 = carInfo.getPlateNo();
			// Inserts a middle dot after the first two characters, e.g. "AB12345" becomes
			// "AB·12345". The plate must have at least two characters for substring(0, 2).
			String s = s1.substring(0, 2) + "·"
					+ s1.substring(2, s1.length());
			tv_chepai.setText(s + "");
			tv_car_type.setText(carInfo.getBrand() + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are not checked; only the result code tells the callers apart, 9999 from
		// the car query screen and 8888 from city saving. Any other result code, or a null intent,
		// leaves the screen as it is.
		if (data != null) {
			if (resultCode == 9999) {
				String result = data.getStringExtra("result");
				userid = data.getStringExtra("userid");
				isCity = data.getStringExtra("isCity");
				// Any result other than the success text closes this screen, since no usable car
				// is available.
				if (result.equals("修改成功")) {
					UmeUtils.ADDLOG(this, "72", "VoilationNEWcar",
							appRequestInfo.userInfo.getId() + "");

					// Re-reads the default car because the query screen has just stored a new one.
					// Without this, carInfo would stay null and onResume would load nothing.
					appRequestInfo = (AppRequestInfo) getApplicationContext();
					carInfo = appRequestInfo.getDefCar();

					if (isCity.equals("0")) {
						// 没有获取城市--去选择--省份
						Intent intent = new Intent();
						intent.setClass(ViolationActivity.this,
								SelectCityActivity.class);
						intent.putExtra("userid", userid);
						startActivityForResult(intent, 200);
					} else {
						initdata();
					}

				} else {
					finish();
				}
			} else if (resultCode == 8888) {
				// Only the save-city text keeps the screen open; onResume then reloads the cities
				// and violations.
				if (data.getStringExtra("result").equals("保存城市")) {
					initdata();
				} else {
					finish();
				}
			}

		}
	}

	private void initviews() {

		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);

		relativeBack.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
		tv_toast = (TextView) findViewById(R.id.tv_toast);
		img_what = (ImageView) findViewById(R.id.img_what);
		// Walks all keys and keeps the last one. With the one-entry map written by getHintNUM, a
		// map {"1": "3"} gives key "1", so the banner shows "3" on the text background; key "2"
		// shows the background alone.
		Set<String> set = appRequestInfo.getHitiMap().keySet();
		for (Iterator<String> iter = set.iterator(); iter.hasNext();) {
			key = (String) iter.next();
		}
		if (key != null && key.equals("1")) {
			tv_toast.setVisibility(View.VISIBLE);
			tv_toast.setBackground(getResources().getDrawable(
					R.drawable.pic_red_text));

			tv_toast.setText(appRequestInfo.getHitiMap().get(key));
		} else if (key != null && key.equals("2")) {
			tv_toast.setBackground(getResources().getDrawable(
					R.drawable.pic_red_notext));

			tv_toast.setVisibility(View.VISIBLE);
		} else {
			tv_toast.setVisibility(View.GONE);
		}
		img_what.setOnClickListener(this);

		tv_chepai = (TextView) findViewById(R.id.tv_chepai);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_city = (TextView) findViewById(R.id.tv_city);
		linear_citys = (LinearLayout) findViewById(R.id.linear_citys);
		tv_city1 = (TextView) findViewById(R.id.tv_city1);
		tv_city2 = (TextView) findViewById(R.id.tv_city2);
		tv_city3 = (TextView) findViewById(R.id.tv_city3);
		tv_violatiov_count = (TextView) findViewById(R.id.tv_violatiov_count);
		tv_fraction = (TextView) findViewById(R.id.tv_fraction);
		tv_ticket = (TextView) findViewById(R.id.tv_ticket);
		tv_test = (TextView) findViewById(R.id.tv_test);
		re_listview = (RelativeLayout) findViewById(R.id.re_listview);
		toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
		listview = (PullToRefreshListView) findViewById(R.id.car_violations);

		linear_citys.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_chepai.setOnClickListener(this);
		toTopBtn.setOnClickListener(this);

		// BOTH enables pull-down to reload from page 0 and pull-up to fetch the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getUpdataTime();
				// Pull-down restarts at page 0. The success handler then clears data before adding
				// the page, so the list is replaced rather than extended.
				num = 0;
				getvoliations();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getUpdataTime();
				// Pull-up asks for the next page. If the request fails, onFailure decrements num
				// again, e.g. 2 becomes 3 and goes back to 2.
				num += 1;
				getvoliations();
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Once scrolling stops at the very top, the back-to-top button is hidden.
					scrollFlag = false;
					if (listview.getFirstVisiblePosition() == 0) {
						toTopBtn.setVisibility(View.GONE);
					}
					break;
				// 时触摸滚动
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// Only a finger-driven scroll sets the flag, so flings never change the button
					// in onScroll.
					scrollFlag = true;
					break;
				// 滚动
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Compares the first visible row with the last recorded one. Moving from 5 to 7
				// hides the button and records 7; moving from 7 to 4 shows it and records 4; an
				// unchanged row returns without recording.
				if (scrollFlag) {// 滚动中
					// 向上滚动--隐藏
					if (firstVisibleItem > lastVisibleItemPosition) {
						toTopBtn.setVisibility(View.GONE);
					}
					// 向下滚动--显示
					else if (firstVisibleItem < lastVisibleItemPosition) {
						toTopBtn.setVisibility(View.VISIBLE);
					}
					// 暂停滚动--忽略
					else {
						return;
					}
					// 记录上次滚动位置 即当前位置
					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are shifted by one relative to data, so position 1 reads data[0].
				// State 0 shows the server's reason and 1 opens the pay screen directly; 2 and 3
				// first verify the order with the server, and any other state does nothing.
				if (data.get(position - 1).getDaShenState().equals("0")) {
					showToast(data.get(position - 1).getPromptReasons());
				} else if (data.get(position - 1).getDaShenState().equals("1")) {
					ViolationActivity.this.startActivity(new Intent(
							ViolationActivity.this, PaccancyPayActivity.class));
				} else if (data.get(position - 1).getDaShenState().equals("2")) {
					// Stored in the field as well as passed on; getVerifyOrder uses its own
					// parameter.
					yanType = 1;
					getVerifyOrder(data.get(position - 1).getId(), yanType);

				} else if (data.get(position - 1).getDaShenState().equals("3")) {
					yanType = 2;
					getVerifyOrder(data.get(position - 1).getId(), yanType);
				}

			}
		});

	}

	/**
	 * 下拉刷新更新时间[非重点]
	 */
	protected void getUpdataTime() {
		// Reuses the message of the last list response as the release label.
		listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);// 设置下拉刷新提示
	}

	/**
	 * 订单检测接口
	 * @param illegalorderId --订单ID
	 * @param yanType --1:跳到订单缴费页 2:跳到订单详情
	 */
	private void getVerifyOrder(final String illegalorderId, final int yanType) {
		// Asks the server whether the violation can proceed to an order. Code 0 opens the page
		// chosen by yanType, any other code shows the server's message, and a failed request shows
		// nothing.
		RequestParams params = new RequestParams();
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("illegalId", illegalorderId);
		Log.v("violation", "订单检测   参数：" + params.toString());
		HttpUtils.post("http://www.carcare.example:8080/si//illegal/validationOrder", params,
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
						Log.v("violation", "订单检测：" + response.toString());
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {

								if (yanType == 1) {
									// 跳到订单缴费页
									intent = new Intent(
											ViolationActivity.this,
											OrderPaymentActivity.class);
									// The payment page receives the violation id as illegalIds,
									// with an empty orderId and sta_num "1" marking this screen as
									// the source.
									intent.putExtra("illegalIds", illegalorderId);
									intent.putExtra("orderId", "");
									// 传一个用以区分从哪个页面来的1--大神代缴费页 2--订单详情页
									intent.putExtra("sta_num", "1");
									ViolationActivity.this.startActivity(intent);
								}
								if (yanType == 2) {
									// 跳到订单详情
									intent = new Intent(
											ViolationActivity.this,
											OrderDetailActivity.class);
									// The same violation id is sent as orderId to the detail page,
									// together with type "2".
									intent.putExtra("orderId", illegalorderId);
									intent.putExtra("type", "2");
									ViolationActivity.this.startActivity(intent);
								}

							} else {
								showToast(response.optString("message"));
							}

						}
					}
				});
	}

	/**
	 * 获取滚动条提醒
	 */
	private void getHintNUM() {

		// Replaces the shared hint map with one entry mapping type to number, so initviews on the
		// next creation of this screen shows the same banner.
		RequestParams params = new RequestParams();
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo());
		HttpUtils.post("http://www.carcare.example:8080/si//illegal/promptByNumber", params,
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
								try {
									// Cleared before parsing. If data is missing, getJSONObject
									// throws, the map stays empty and the banner keeps its
									// previous state.
									appRequestInfo.getHitiMap().clear();
									JSONObject jso = response.getJSONObject("data");
									hintType = jso.optString("type");
									hintNUM = jso.optString("number");
									Log.v("violation", "weizhang____type:"
											+ hintType + "  number" + hintNUM);
									// 保存提醒
									HashMap<String, String> map = new HashMap<String, String>();
									map.put(hintType, hintNUM);
									appRequestInfo.setHitiMap(map);
									// Type 1 shows the number on the text background, type 2 shows
									// the background without text, and any other type hides the
									// banner.
									if (hintType.equals("1")) {
										tv_toast.setVisibility(View.VISIBLE);
										tv_toast.setBackground(getResources()
												.getDrawable(
														R.drawable.pic_red_text));
										tv_toast.setText(hintNUM);
									} else if (hintType.equals("2")) {
										tv_toast.setVisibility(View.VISIBLE);

										tv_toast.setBackground(getResources()
												.getDrawable(
														R.drawable.pic_red_notext));
									} else {
										tv_toast.setVisibility(View.GONE);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(
										getBaseContext(),
										"查询违章订单提醒失败! \n"
												+ response.optString("message"),
										Toast.LENGTH_LONG).show();
							}

						} else
							Toast.makeText(getBaseContext(),
									response.optString("message"),
									Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 获取违章信息
	 */
	private void getvoliations() {
		// Sends the user, the car, the page index num and the located city name loc. loc holds
		// whatever the location listener last wrote.
		showProgress();
		String url = "http://www.carcare.example:8080/si//illegal/illegallist";
		RequestParams params = new RequestParams();
		params.put("userid", appRequestInfo.userInfo.getId());
		params.put("carsid", carInfo.getId());
		Log.v("violation", "正在获取违章------传给后台的页数：" + num + "  userid:"
				+ appRequestInfo.userInfo.getId() + "   carid   "
				+ carInfo.getId() + "   定位城市：  " + loc);

		params.put("num", num);
		params.put("cityname", loc);
		params.put("version", "3.6");
		HttpUtils.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				hideProgress();
				// Undoes the page step made by pull-up, so the next pull asks for the same page
				// again; page 0 is never taken below zero.
				if (num > 0)
					num -= 1;
				listview.onRefreshComplete();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						// Page 0 replaces the list, so old rows are dropped only once a new first
						// page has arrived successfully.
						if (num == 0)
							data.clear();
						list = JsonParseHomepage.parseviolation(response
								.toString());
						lastdata = response.optString("message");
						try {
							// Totals come from the statistics object, and an empty value shows as
							// 0. A missing key or object throws JSONException, which skips the
							// remaining totals but still lets the page be added below.
							JSONObject jso = response.getJSONObject("statistics");
							if (jso.getString("illegalNum") == null
									|| jso.getString("illegalNum").equals("")) {
								tv_violatiov_count.setText("0");
							} else {
								tv_violatiov_count.setText(jso
										.getString("illegalNum") + "");
							}
							if (jso.getString("score") == null
									|| jso.getString("score").equals("")) {
								tv_fraction.setText("0");
							} else {
								tv_fraction.setText(jso.getString("score") + "");
							}
							if (jso.getString("money") == null
									|| jso.getString("money").equals("")) {
								tv_ticket.setText("0");
							} else {
								// money is read as an int, while the other totals are shown as the
								// raw string.
								tv_ticket.setText(jso.getInt("money") + "");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A non-empty page clears the first-load flag, so later empty pages only
						// report that nothing more exists.
						if (list != null && list.size() > 0) {
							frist = false;
							UmeUtils.ADDLOG(ViolationActivity.this, "74",
									"VoilationOKID", appRequestInfo.userInfo
											.getId() + "");
							setviolation();
							listview.onRefreshComplete();
						} else {
							// An empty first result hides the list area and shows tv_test in its
							// place.
							if (frist) {
								Toast.makeText(getBaseContext(), "没有违章信息！",
										Toast.LENGTH_LONG).show();
								re_listview.setVisibility(View.GONE);
								tv_test.setVisibility(View.VISIBLE);
							} else {
								re_listview.setVisibility(View.VISIBLE);
								tv_test.setVisibility(View.GONE);
								Toast.makeText(getBaseContext(), "没有更多违章信息了！",
										Toast.LENGTH_LONG).show();
								listview.onRefreshComplete();
							}
						}
					} else {
						Toast.makeText(getBaseContext(),
								response.optString("message"),
								Toast.LENGTH_LONG).show();
						listview.onRefreshComplete();
					}
					hideProgress();
				}
			}
		});
	}

	/**
	 * 设置违章数据
	 */
	protected void setviolation() {
		// Appends the new page to the accumulated rows. The adapter is created once; later pages
		// only hand it the same list and refresh it.
		data.addAll(list);
		if (adapter == null) {
			adapter = new VoilationAdapter(ViolationActivity.this, data);
			listview.setAdapter(adapter);
		} else {
			adapter.setdata(data);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 获取选择城市
	 */
	private void getchoosecity() {
		// Fetches the user's query cities. On success it shows them and chains into getvoliations;
		// an empty list instead sends the user to SelectCityActivity without loading violations.
		// Non-200 statuses and failures are ignored.
		String url = "http://www.carcare.example:8080/si//illegal/getchoosecity";
		RequestParams params = new RequestParams();
		// An id returned by the car query screen takes precedence over the logged-in user's id.
		if (userid != null && !userid.equals("")) {
			params.put("userid", userid);
		} else {
			params.put("userid", appRequestInfo.userInfo.getId());
		}
		Log.v("violation", "获取违章城市参数 ： " + params.toString());
		HttpUtils.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.v("violation", "违章   城市： " + response.toString());
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						listcity.clear();
						// Replaces the list object rather than filling the cleared one, so setdata
						// reads the newly parsed list.
						listcity = JsonParseHomepage.parsechoosecity(response
								.toString());
						if (listcity.size() > 0) {
							setdata();
							getvoliations();

						} else {
							Intent intent = new Intent();
							intent.setClass(ViolationActivity.this,
									SelectCityActivity.class);
							intent.putExtra("userid", userid);
							startActivity(intent);
						}
					} else {
						Toast.makeText(getBaseContext(),
								response.optString("message"),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	private void initLocation() {
		// Sets up the location client in battery-saving mode, with GPS allowed, bd09ll
		// coordinates, address details and a fix every 10000 ms. The first city slot shows a
		// placeholder until the listener reports a city.
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述信息
		option.setIgnoreKillProcess(true);// stop时不杀死定位进程
		mLocClient.setLocOption(option);
		Log.v("violation", "开始定位！！！" + loc);
		tv_city1.setVisibility(View.VISIBLE);
		tv_city1.setText("定位中");
		mLocClient.start();
	}

	/**
	 * 设置数据
	 */
	private void setdata() {
		// Fills one city label per entry for one to three cities. Any other size, including more
		// than three, hides all three labels.
		if (listcity.size() == 3) {
			tv_city1.setText(listcity.get(0).getName());
			tv_city2.setText(listcity.get(1).getName());
			tv_city3.setText(listcity.get(2).getName());
			tv_city1.setVisibility(View.VISIBLE);
			tv_city2.setVisibility(View.VISIBLE);
			tv_city3.setVisibility(View.VISIBLE);
		} else if (listcity.size() == 2) {
			tv_city1.setText(listcity.get(0).getName());
			tv_city2.setText(listcity.get(1).getName());
			tv_city1.setVisibility(View.VISIBLE);
			tv_city2.setVisibility(View.VISIBLE);
			tv_city3.setVisibility(View.GONE);
		} else if (listcity.size() == 1) {
			tv_city1.setText(listcity.get(0).getName());
			tv_city1.setVisibility(View.VISIBLE);
			tv_city2.setVisibility(View.GONE);
			tv_city3.setVisibility(View.GONE);
		} else {
			tv_city1.setVisibility(View.GONE);
			tv_city2.setVisibility(View.GONE);
			tv_city3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Both city views open SelectCityActivity with request code 200, as does the plate view
		// with CarInfoActivity; onActivityResult tells their results apart by result code.
		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			break;
		case R.id.relactiveRegistered:
			startActivity(new Intent(this, RulesOrderActivity.class));
			break;
		case R.id.tv_city:
		case R.id.linear_citys:
			Intent intent = new Intent();
			intent.setClass(ViolationActivity.this, SelectCityActivity.class);
			intent.putExtra("userid", userid);
			startActivityForResult(intent, 200);

			break;
		case R.id.tv_chepai:
			Intent intent3 = new Intent();
			intent3.setClass(ViolationActivity.this, CarInfoActivity.class);
			intent3.putExtra("CarInfo", carInfo);
			intent3.putExtra("data", "违章查询页");
			startActivityForResult(intent3, 200);
			break;
		case R.id.img_what:
			Intent intent1 = new Intent(this, ProblemActivity.class);
			intent1.putExtra("problem", "1");// 1:问题

			startActivity(intent1);
			break;

		case R.id.toTopBtn:
			// Jumps to the first row and hides the button at once, since the scroll listener only
			// hides it after the list settles at the top.
			listview.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * 记录流水
	 */
	public void addInfo(String type) {
		// Reports a click event of the given type together with the user id, OS type "1", app
		// version, device identifier and local IP address.
		String url = "http://www.carcare.example:8080/si//info/clickOrAddInfo";
		RequestParams params = new RequestParams();
		Log.v("violation", "违章查询页点击：" + type);
		params.put("type", type);
		params.put("userid", appRequestInfo.userInfo.getId());
		params.put("ostype", "1");// 系统类型
		params.put("appversion", StringUtil.getVersion(this));// app的版本
		params.put("idfaorimei", StringUtil.getPhoto(this));// 手机唯一标示
		params.put("ipaddr", StringUtil.getLocalIpAddress(this));// ip地址

		HttpUtils.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				if (statusCode == 200) {
					response.optInt("code");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the location client only when it was created and started, before the activity's
		// own teardown.
		if (mLocClient != null && mLocClient.isStarted())
			mLocClient.stop();
		super.onDestroy();
	}

	/**
	 * 获取定位
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Acts only on the first fix with a location, because isFirstLoc is cleared at once;
			// later callbacks do nothing beyond building the location data.
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// A first fix without an address string leaves loc unchanged, and no query is
				// made.
				if (location.getAddrStr() == null) {

				} else {
					// 取"省"与"市"之间的城市名
					int i1 = location.getAddrStr().lastIndexOf("省");
					// Takes the text between the last province character and the next city
					// character after it. For "AB省CD市E", i1 is 2, i2 is 5 and loc becomes "CD".
					// With no province character, i1 is -1 and the search starts at 0; with no
					// city character after it, i2 is -1 and the city field of the fix is used.
					int i2 = location.getAddrStr().indexOf("市", i1 + 1);
					loc = i2 > i1 ? location.getAddrStr().substring(i1 + 1, i2) : location.getCity();
					// Only a non-empty city with a known car starts a violation query. The client
					// is then stopped, so no further fixes arrive.
					if (loc == null || loc.equals("") || carInfo == null) {

					} else {
						Log.v("violation", "定位成功:" + loc);
						tv_city1.setText(loc);
						getvoliations();
						mLocClient.stop();
					}

				}
			}
		}
	}

}

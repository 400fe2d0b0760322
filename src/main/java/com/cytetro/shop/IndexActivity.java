/*
 * Lists the parts of one category as a pageable, sortable list with a filter panel. onCreate reads
 * the category title and ShopType from the Intent and starts the first load. The sort tabs,
 * pull-down, pull-up and the panel's submit each change orderBy, orderAs, page or the filter
 * strings, then call getShopData again. getShopData posts those values, and its response callback
 * parses rows into shopInfos and signals mHandler, which refills the adapter with a copy of that
 * list. Each row loads its logo on its own thread and hands the bitmap back through a Handler made
 * for that call.
 */
package com.cytetro.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.ShopInfo;
import com.cytetro.bean.ShopInfoType;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.UiUtils;
import com.cytetro.util.img.ImageFetcher;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.PullToRefreshListView_Both;
import com.umeng.analytics.MobclickAgent;

import dev.dworks.libs.astickyheader.SectionedGridAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields orderBy, orderAs, page and the three filter strings form the request state. Each
 * control that reloads edits some of them and then calls getShopData, which reads all of them at
 * send time.
 */
public class IndexActivity extends BaseActivity {

	private LinearLayout linearDefault, linearSales, linearPrice;

	private RelativeLayout relativeDefault, relativeSales, relativePrice;

	private TextView tvDefault, tvSales, tvPrice;

	private RelativeLayout relativeType, relactiveRegistered, relativeBack;
	private TextView tvRight;

	private TextView tvTitle;

	private PublishSelectPicPopupWindow menuWindow;

	/**
	 * Sort key sent to the server: 0 for the default tab, 1 for sales and 2 for price. Only the
	 * tab clicks set it.
	 */
	private int orderBy = 0;

	// 1：升序 2：降序
	private int orderAs = 1;

	/**
	 * Zero-based page number. Any tab, pull-down or filter submit resets it to 0, and each pull-up
	 * raises it by one. A response for page 0 replaces shopInfos; a response for any later page
	 * appends to it.
	 */
	private int page = 0;

	private int tabId = 0;

	private MyDefaultAdapter defauktAdapter;

	private boolean mDownRefresh = false;

	/**
	 * The what codes that mHandler switches on: one for a parsed load and one for a failed load.
	 */
	private static final int DEFAULT_SUCCESS = 1;

	private static final int DEFAULT_FAIL = 2;

	private PullToRefreshListView_Both list;

	private String title;

	private String mTitle;

	private ShopType shopType;

	/**
	 * Rows gathered from every page loaded since the last page-0 response. The adapter gets a copy
	 * of this list, not the list itself.
	 */
	private ArrayList<ShopInfo> shopInfos = new ArrayList<ShopInfo>();

	private LinearLayout li_xx;

	private ArrayList<String> gropList = new ArrayList<String>();

	private ImageButton toTopBtn;

	private boolean scrollFlag = false;// 标记是否滑动

	private int lastVisibleItemPosition;// 标记上次滑动位置

	private AppRequestInfo appRequestInfo;

	private ImageFetcher mImageFetcher;

	private CarInfo carInfo;

	private ArrayList<String> groupList = new ArrayList<String>();
	private ArrayList<ArrayList<ShopInfoType>> memberList = new ArrayList<ArrayList<ShopInfoType>>();
	private ArrayList<ShopInfoType> types = new ArrayList<ShopInfoType>();
	private ArrayList<Integer> groupIndex = new ArrayList<Integer>();
	private ArrayList<SectionedGridAdapter.Section> sections = new ArrayList<SectionedGridAdapter.Section>();
	private String fullname;

	private String ziying = ""; // 筛选条件：自营/非自营
	private String pipei = ""; // 筛选条件：匹配车型
	private String shangjia = ""; // 筛选条件：商家

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Application instance, cast to AppRequestInfo. It supplies the user, the default car
		// and the shared filter types that getsomething reads.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		mImageFetcher = new ImageFetcher(this, 240);
		carInfo = appRequestInfo.getDefCar();
		setContentView(R.layout.activity_shop_index);
		// Both extras may be absent. The title then stays null, and the isEmpty guard below skips
		// the "/" split.
		title = getIntent().getStringExtra("title");
		this.shopType = (ShopType) getIntent().getSerializableExtra("ShopType");

		fullname = title;
		mTitle = title;
		// Keeps only the text before the first "/". A title "A/B" gives fullname and mTitle "A",
		// while title itself keeps "A/B" for the header and the request.
		if (!TextUtils.isEmpty(fullname) && fullname.indexOf("/") >= 0) {
			fullname = fullname.substring(0, fullname.indexOf("/"));
			mTitle = mTitle.substring(0, mTitle.indexOf("/"));
		}

		// initView must run first because the load ends in mHandler, which uses list and the
		// adapter views looked up there.
		initView();
		getShopData();
	}

	/**
	 * Looks up the header, the sort tabs and the list. It wires one click-listener class to all of
	 * them and registers separate head and foot refresh listeners for pull-down and pull-up.
	 */
	private void initView() {
		relativeDefault = (RelativeLayout) findViewById(R.id.relativeDefault);
		relativeSales = (RelativeLayout) findViewById(R.id.relativeSales);
		relativePrice = (RelativeLayout) findViewById(R.id.relativePrice);
		tvDefault = (TextView) findViewById(R.id.tvDefault);
		tvSales = (TextView) findViewById(R.id.tvSales);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		linearDefault = (LinearLayout) findViewById(R.id.linearDefault);
		linearSales = (LinearLayout) findViewById(R.id.linearSales);
		linearPrice = (LinearLayout) findViewById(R.id.linearPrice);
		li_xx = (LinearLayout) findViewById(R.id.li_xx);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);

		tvRight.setText("筛选");
		tvTitle.setText(title);

		toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
		toTopBtn.setOnClickListener(new MyOnClickListener());

		relativeDefault.setOnClickListener(new MyOnClickListener());
		relativeSales.setOnClickListener(new MyOnClickListener());
		relativePrice.setOnClickListener(new MyOnClickListener());
		relactiveRegistered.setOnClickListener(new MyOnClickListener());
		relativeBack.setOnClickListener(new MyOnClickListener());
		list = (PullToRefreshListView_Both) findViewById(R.id.list);
		list.setOnRefreshListener(new HeadListViewRefresh(),
				new FootListViewRefresh());

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions are offset by one from shopInfos: position 1 opens shopInfos
				// index 0. The chosen ShopInfo travels as the "ShopInfo" extra, and request code
				// 88 tags the started activity.
				ShopInfo info = shopInfos.get(position - 1);
				Intent intent = new Intent(IndexActivity.this,
						ActivityIndexDetailed.class);
				intent.putExtra("ShopInfo", info);
				startActivityForResult(intent, 88);
			}
		});

		// setTextContent reads tvTitle, so it must run after the title is set above.
		setTextContent();
	}

	// 到顶
	private void top() {
		// Installs a scroll listener that shows toTopBtn while the user drags the list upward. The
		// button is hidden while dragging downward, and when scrolling stops with the first row
		// visible.
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					if (list.getFirstVisiblePosition() == 0) {
						toTopBtn.setVisibility(View.GONE);
					}
					break;
				// 正在滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				// 手指抬起时
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}

			}

			// Only drags count, since scrollFlag is true only in SCROLL_STATE_TOUCH_SCROLL.
			// Dragging from first visible 8 to 5 shows the button, and 5 to 9 hides it. An
			// unchanged index returns early, so lastVisibleItemPosition keeps the old value.
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否滚动
				if (scrollFlag) {
					// 判断当前滚动位置
					if (firstVisibleItem > lastVisibleItemPosition) { // 如果当前itemId大于上次滚动的itemId
						// 设置按钮消失

						toTopBtn.setVisibility(View.GONE);
					} else if (firstVisibleItem < lastVisibleItemPosition) { // 如果当前itemId小于上次滚动的itemId

						toTopBtn.setVisibility(View.VISIBLE);
					} else {
						return;
					}

					lastVisibleItemPosition = firstVisibleItem;
				}

			}
		});

	}

	/**
	 * Jumps to the given row without animation.
	 */
	private void setListViewPos(int pos) {
		list.setSelection(pos);
	}

	/**
	 * The Handler is created while the activity is constructed, so it runs on the main thread.
	 * Network results reach the views only through these two messages.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case DEFAULT_SUCCESS:
				list.onRefreshComplete();
				// The adapter is built once and reused. Each success clears it and hands it a
				// fresh copy of every loaded row.
				if (defauktAdapter == null) {
					defauktAdapter = new MyDefaultAdapter();
				}
				defauktAdapter.clearList();
				if (shopInfos != null && shopInfos.size() > 0) {
					defauktAdapter.setList(shopInfos);
					// Calling setAdapter again returns the list to the top, so the next line moves
					// back near the previous end. The arithmetic assumes ten rows per page: after
					// page 2 it selects row 19, and for page 0 the argument is -1.
					list.setAdapter(defauktAdapter);
					defauktAdapter.notifyDataSetChanged();
					setListViewPos(page * 10 - 1);
				} else {
					Toast.makeText(getApplicationContext(), "无更多数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case DEFAULT_FAIL:
				list.onRefreshComplete();
				// Failure hides the progress indicator here because the plain-text failure
				// callback does not hide it itself.
				hideProgress();
				Toast.makeText(getApplicationContext(), "加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Returning false lets the Handler's own handleMessage run after this callback, and
			// that default does nothing.
			return false;
		}
	});

	/**
	 * 自定义默认排序的Adapter
	 * 
	 */
	private class MyDefaultAdapter extends BaseAdapter {
		/**
		 * The adapter keeps its own snapshot of rows, so clearing or appending to the activity's
		 * shopInfos does not change the display until setList is called again.
		 */
		private LayoutInflater inflater;
		private ArrayList<ShopInfo> shopInfos;

		public void setList(ArrayList<ShopInfo> list) {
			if (list != null) {
				// clone makes a shallow copy: a new list that holds the same ShopInfo objects.
				this.shopInfos = (ArrayList<ShopInfo>) list.clone();
				notifyDataSetChanged();
			}
		}

		/**
		 * Clears only the adapter's copy, so getCount returns 0 until the next setList.
		 */
		public void clearList() {
			if (shopInfos != null) {
				shopInfos.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The list is null before the first setList, so the count is 0 then.
			return shopInfos == null ? 0 : shopInfos.size();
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
			// When the list passes a recycled convertView, the row and its ViewHolderMsg are taken
			// from the view tag, so findViewById runs once per inflated row.
			ViewHolderMsg viewHolderMsg;
			inflater = LayoutInflater.from(IndexActivity.this);
			if (convertView == null) {
				viewHolderMsg = new ViewHolderMsg();
				convertView = inflater.inflate(R.layout.collect_shop_item, null);
				viewHolderMsg.imgShopIcon = (ImageView) convertView.findViewById(R.id.imgShopIcon);
				viewHolderMsg.tvFullname = (TextView) convertView.findViewById(R.id.tvFullname);
				viewHolderMsg.tv_price_dian=(TextView)convertView.findViewById(R.id.tv_price_dian);
				viewHolderMsg.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
				viewHolderMsg.tvSales = (TextView) convertView.findViewById(R.id.tvSales);
				viewHolderMsg.img_tuijian=(ImageView)convertView.findViewById(R.id.img_tuijian);
				convertView.setTag(viewHolderMsg);
			} else {
				viewHolderMsg = (ViewHolderMsg) convertView.getTag();
			}
			ShopInfo shopInfo = shopInfos.get(position);
			viewHolderMsg.tvFullname.setText(shopInfo.getFullname());
			viewHolderMsg.tv_price_dian.setText("单价:"+shopInfo.getPrice());
			// The price is shown whole on tv_price_dian, and this field always shows the fixed
			// ".00" suffix.
			viewHolderMsg.tvPrice.setText(".00");
			viewHolderMsg.tvSales.setText("月销量:"+shopInfo.getSales());
			LoadImageUtil.carbannnerImage(shopInfo.getImage(), viewHolderMsg.imgShopIcon);
			// Any is_cooperation value other than "0" shows the badge. Both branches set
			// visibility because a recycled row may still carry the previous row's state.
			if(shopInfo.getIs_cooperation().equals("0")){
				viewHolderMsg.img_tuijian.setVisibility(View.GONE);
			}
			else{
				viewHolderMsg.img_tuijian.setVisibility(View.VISIBLE);
			}
			// Starts a background download of the logo into the name text. It runs on every bind,
			// recycled rows included; the address is built from logoUri plus an "@2x.png" suffix.
			asyncloadImage(viewHolderMsg.tvFullname, "http://www.shop-assets.example/" + shopInfo.getLogoUri() + "@2x.png", shopInfo.getFullname());
			return convertView;
		}

	}

	/**
	 * One handler serves the filter button, back, the top button and the three sort tabs. Each tab
	 * click resets page to 0, highlights only the chosen tab and reloads.
	 */
	private class MyOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.relactiveRegistered:
				// A new panel is built on every tap. Its constructor clears all three filters, so
				// each opening starts with no filter.
				menuWindow = new PublishSelectPicPopupWindow(IndexActivity.this);
				menuWindow.showAsDropDown(li_xx);
				break;

			case R.id.relativeBack:
				finish();
				break;

			case R.id.toTopBtn:
				list.setSelection(0);
				toTopBtn.setVisibility(View.GONE);
				break;
			case R.id.relativeDefault:
				orderBy = 0;
				page = 0;
				tabId = 0;
				tvDefault.setTextColor(Color.parseColor("#f76846"));
				linearDefault.setBackgroundColor(Color.parseColor("#f76846"));

				tvSales.setTextColor(Color.parseColor("#000000"));
				linearSales.setBackgroundColor(Color.parseColor("#00000000"));

				tvPrice.setTextColor(Color.parseColor("#000000"));
				linearPrice.setBackgroundColor(Color.parseColor("#00000000"));
				getShopData();
				break;

			case R.id.relativeSales:

				orderBy = 1;
				page = 0;
				tabId = 1;
				tvDefault.setTextColor(Color.parseColor("#000000"));
				linearDefault.setBackgroundColor(Color.parseColor("#00000000"));

				tvSales.setTextColor(Color.parseColor("#f76846"));
				linearSales.setBackgroundColor(Color.parseColor("#f76846"));

				tvPrice.setTextColor(Color.parseColor("#000000"));
				linearPrice.setBackgroundColor(Color.parseColor("#00000000"));
				getShopData();

				break;

			case R.id.relativePrice:

				// Each price tap flips orderAs before reloading. From the initial 1, the first tap
				// sends 2 and labels the tab descending, and the next tap sends 1 again. orderAs
				// keeps its last value when another tab is chosen and is sent with those requests
				// too.
				if (orderAs == 1) {
					orderAs = 2;
					tvPrice.setText("价格(降)");
				} else {
					orderAs = 1;
					tvPrice.setText("价格(升)");
				}
				orderBy = 2;
				page = 0;
				tabId = 2;
				tvDefault.setTextColor(Color.parseColor("#000000"));
				linearDefault.setBackgroundColor(Color.parseColor("#00000000"));

				tvSales.setTextColor(Color.parseColor("#000000"));
				linearSales.setBackgroundColor(Color.parseColor("#00000000"));

				tvPrice.setTextColor(Color.parseColor("#f76846"));
				linearPrice.setBackgroundColor(Color.parseColor("#f76846"));
				getShopData();

				break;

			}
		}
	}

	// 更新
	public void getsomething() {
		// Called by the panel's submit button. It builds fullname by appending to mTitle,
		// separated by spaces, the names of the shared types whose status is 1: mTitle "A" with
		// two such types "x" and "y" gives "A x y". It then restarts paging at 0 and reloads with
		// the current filters.
		String mTitle1 = mTitle;
		for (int i = 0; i < appRequestInfo.types.size(); i++) {
			ShopInfoType shopInfoType = appRequestInfo.types.get(i);
			if (shopInfoType.getStatus() == 1) {
				mTitle1 = mTitle1 + " " + shopInfoType.getPropertyValueName();

			}
		}
		fullname = mTitle1;
		page = 0;
		getShopData();
	}

	/**
	 * 获取店铺数据
	 */
	private void getShopData() {
		// Sends the current sort, page, user and filter state as form parameters, and on success
		// fills shopInfos before signalling mHandler. The progress indicator shown here is hidden
		// on the success path, in the JSON failure callback, or by DEFAULT_FAIL in mHandler.
		showProgress();

		RequestParams params = new RequestParams();
		params.add("orderBy", orderBy + "");
		params.add("orderAs", orderAs + "");
		// A user id of 0 is sent as an empty userid.
		if (appRequestInfo.userInfo.getId() == 0) {
			params.add("userid", "");
		} else {
			params.add("userid", appRequestInfo.userInfo.getId() + "");
		}
		params.add("fullname", title);
		params.add("page", page + "");// 页码（从0开始）
		// Only the two exact values the panel writes add openShow. Any other non-empty text adds
		// nothing.
		if (!ziying.equals("")) {
			// openShow自营（1：自营 2：非自营）
			if (ziying.equals("自营")) {
				params.add("openShow", "1");
			}
			if (ziying.equals("非自营")) {
				params.add("openShow", "2");

			}
		}
		if (!shangjia.equals("")) {
			// 按商家筛选
			params.add("siteId", shangjia);
		}
		// Any non-empty pipei adds the default car's type id, whatever its text. The panel sets
		// pipei only after checking that a default car exists.
		if (!pipei.equals("")) {
			// 匹配车辆
			params.add("autoTypeId",
					appRequestInfo.getDefCar().getAutoTypeId() + "");
		}
		UiUtils.log("搜索参数传入：" + params.toString());
		HttpUtils.post("http://192.168.10.122:9001/si//part/filterPartNew", params,
				new JsonHttpResponseHandler() {

					// The response handler reports a JSON error body and a plain-text body through
					// separate overloads, and both end in DEFAULT_FAIL.
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
						UiUtils.log("搜索错误：" + errorResponse);
						mHandler.sendEmptyMessage(DEFAULT_FAIL);
					}

					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						mHandler.sendEmptyMessage(DEFAULT_FAIL);
					}

					public void onSuccess(int statusCode, Header[] headers,
							JSONObject jsonObject) {
						super.onSuccess(statusCode, headers, jsonObject);
						// Only HTTP 200 with a body code of 0 is parsed. Any other body code
						// reports failure.
						if (statusCode == 200) {
							int code = jsonObject.optInt("code");
							if (code == 0) {
								try {
									// A page-0 response replaces the list, and later pages add to
									// it. After pulling up three times, the list holds the rows of
									// pages 0 through 3.
									if (page == 0) {
										shopInfos.clear();
									}
									// Reads "data" as a string and parses it again as an array, so
									// the value must be a JSON array. Anything else throws
									// JSONException into the catch below.
									String data = new JSONObject(jsonObject
											.toString()).getString("data");
									JSONArray datas = new JSONArray(data);
									// Every listed field is required. A missing or mistyped one
									// throws JSONException and ends the loop. Shops already added
									// stay in shopInfos and are shown before the failure message.
									for (int i = 0; i < datas.length(); i++) {
										JSONObject shopInfoObject = datas
												.getJSONObject(i);
										ShopInfo shopInfo = new ShopInfo();
										shopInfo.setId(shopInfoObject
												.getInt("id"));
										shopInfo.setSiteId(shopInfoObject
												.getInt("siteId"));
										shopInfo.setGoodsId(shopInfoObject
												.getString("goodsId"));
										shopInfo.setCollected(shopInfoObject
												.getInt("collected"));
										shopInfo.setPrice(shopInfoObject
												.getInt("price"));
										shopInfo.setSales(shopInfoObject
												.getInt("sales"));
										shopInfo.setFullname(shopInfoObject
												.getString("fullname"));
										shopInfo.setUri(shopInfoObject
												.getString("uri"));
										shopInfo.setLogoUri(shopInfoObject
												.getString("logoUri"));
										shopInfo.setImage(shopInfoObject
												.getString("image"));
										shopInfo.setBrandId(shopInfoObject
												.getInt("brandId"));
										shopInfo.setPartTypeId(shopInfoObject
												.getInt("partTypeId"));
										shopInfo.setLevel1Filter1Id(shopInfoObject
												.getInt("level1Filter1Id"));
										shopInfo.setLevel1Filter2Id(shopInfoObject
												.getInt("level1Filter2Id"));
										shopInfo.setLevel1Filter3Id(shopInfoObject
												.getInt("level1Filter3Id"));
										shopInfo.setLevel1Filter4Id(shopInfoObject
												.getInt("level1Filter4Id"));
										shopInfo.setLevel1Filter5Id(shopInfoObject
												.getInt("level1Filter5Id"));
										shopInfo.setLevel1Filter6Id(shopInfoObject
												.getInt("level1Filter6Id"));
										shopInfo.setLevel1Filter7Id(shopInfoObject
												.getInt("level1Filter7Id"));
										shopInfo.setLevel1Filter8Id(shopInfoObject
												.getInt("level1Filter8Id"));
										shopInfo.setLevel1Filter9Id(shopInfoObject
												.getInt("level1Filter9Id"));
										shopInfo.setLevel1Filter10Id(shopInfoObject
												.getInt("level1Filter10Id"));
										shopInfo.setPartProductId(shopInfoObject
												.getInt("partProductId"));
										shopInfo.setAutoTypeId(shopInfoObject
												.getString("autoTypeId"));
										shopInfo.setIs_cooperation(shopInfoObject.getString("is_cooperation"));
										shopInfo.setLink_android(shopInfoObject.getString("link_android"));
										shopInfo.setConvert_result(shopInfoObject.getString("convert_result"));
								shopInfo.setShop_logo_uri(shopInfoObject.getString("shop_logo_uri"));
										shopInfos.add(shopInfo);
									}
									mHandler.sendEmptyMessage(DEFAULT_SUCCESS);
									hideProgress();
								} catch (JSONException e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(DEFAULT_SUCCESS);
									mHandler.sendEmptyMessage(DEFAULT_FAIL);
								}
							} else {
								mHandler.sendEmptyMessage(DEFAULT_FAIL);
							}
						}
					}

				});

	}

	/**
	 * 下拉刷新
	 */
	class HeadListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Pull-down restarts from page 0, so the response replaces every row loaded so far.
			page = 0;
			getShopData();
		}
	}

	/**
	 * 上拉加载
	 */
	class FootListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {

		@Override
		public void onRefresh() {
			// The page is raised before the request is sent, and the response is appended to the
			// rows already loaded.
			page++;
			UiUtils.log("页数：" + page);
			getShopData();
		}

	}

	// 异步加载图片
	private void asyncloadImage(final TextView iv, final String imageUrl,
			final String description) {
		// Downloads the logo on a new thread and shows it as an inline image ahead of the
		// description. The token in the view's tag marks this call: if the row is rebound before
		// the download ends, the newer call replaces the tag, and the identity check below drops
		// the older result.
		final Object token = new Object();
		iv.setTag(token);
		// The Handler is created on the caller's thread, which is the main thread for getView, so
		// handleMessage can update the view.
		final Handler asyncImageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == 1) {
					Bitmap bitmap = (Bitmap) msg.obj;
					BitmapDrawable bd = new BitmapDrawable(getResources(),
							bitmap);
					bd.setBounds(0, 0, bd.getIntrinsicWidth(),
							bd.getIntrinsicHeight());
					// The four-character placeholder "icon" is fully covered by the image span, so
					// only the bitmap shows, followed by the appended description.
					ImageSpan imageSpan = new ImageSpan(bd,
							ImageSpan.ALIGN_BASELINE);
					SpannableString spannableString = new SpannableString(
							"icon");
					spannableString.setSpan(imageSpan, 0, 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (iv != null && imageUrl != null && iv.getTag() == token) {
						iv.setText(spannableString);
						iv.append(description);
					}

				}
			}
		};
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (imageUrl != null) {
						// The network read stays on the worker thread, and only the Message
						// crosses back to the Handler.
						Bitmap bitmap = getLocalOrNetBitmap(imageUrl);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = bitmap;
						asyncImageHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * Returns the downloaded image, or the bundled icon_ziying bitmap when url is null or reading
	 * throws IOException. If bytes arrive but are not an image, decodeByteArray returns null, and
	 * that null is returned.
	 */
	public static Bitmap getLocalOrNetBitmap(String url) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.mipmap.icon_ziying);
		if (url != null) {
			try {
				InputStream in = new BufferedInputStream(new URL(HttpUtils.server(url))
						.openStream(), 2048);

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				BufferedOutputStream out2 = new BufferedOutputStream(out, 2048);
				byte b[] = new byte[1024];
				int n = 0;
				// Copies the stream 1024 bytes at a time until read returns -1 at end of stream.
				while ((n = in.read(b)) != -1) {
					out2.write(b, 0, n);
				}
				// flush moves the last buffered bytes into the ByteArrayOutputStream. Without it,
				// up to 2048 bytes could be missing from data.
				out2.flush();
				byte data[] = out.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 添加日志
	 */
	private void AddLog() {
		// Builds a "view parts" usage record from shopType's part type and the default car's type
		// id, and passes it to LogTool.
		LogInfo logInfo = new LogInfo();
		logInfo.setBusId("1.1");
		logInfo.setBusName("查看配件");
		logInfo.setPartTypeId(shopType.getPartTypeId());
		logInfo.setPartTypeName(shopType.getNameChn());
		logInfo.setCarTypeId(appRequestInfo.getDefCar().getAutoTypeId() + "");
		LogTool.AddLog(appRequestInfo, logInfo, this);
	}

	/**
	 * Builds the same record as AddLog, with the business id and name for starting a filter.
	 */
	private void AddLogRight() {
		LogInfo logInfo = new LogInfo();
		logInfo.setBusId("1.1.1");
		logInfo.setBusName("准备筛选配件");
		logInfo.setPartTypeId(shopType.getPartTypeId());
		logInfo.setPartTypeName(shopType.getNameChn());
		logInfo.setCarTypeId(appRequestInfo.getDefCar().getAutoTypeId() + "");
		LogTool.AddLog(appRequestInfo, logInfo, this);

	}

	/**
	 * Filter panel shown below li_xx. Choices are written straight into the activity's ziying,
	 * pipei and shangjia fields, but nothing is sent until Submit, which calls getsomething and
	 * closes the panel. Cancel clears the choices and icons and leaves the panel open.
	 */
	class PublishSelectPicPopupWindow extends PopupWindow {
		private View mMenuView;
		private Button btnSubmit;
		private Button btnCancle;
		private TextView tv_proprietary;
		private TextView tv_not_proprietary;
		private ImageView imgChecked;
		private ImageView imgChecked2;
		private ImageView imgChecked3;
		private ImageView imgChecked4;
		private ImageView imgChecked5;
		private ImageView imgChecked6;

		private ArrayList<String> groupList = new ArrayList<String>();
		private ArrayList<ArrayList<ShopInfoType>> memberList = new ArrayList<ArrayList<ShopInfoType>>();
		private ArrayList<ShopInfoType> types = new ArrayList<ShopInfoType>();
		private String title = "";
		private Activity context;
		private ShopType shopType;
		private ArrayList<Integer> groupIndex = new ArrayList<Integer>();
		private int count = 0;
		private MyclinckLisner mylesenter = new MyclinckLisner();
		private AppRequestInfo appRequestInfo;
		private android.view.View.OnClickListener screeningLisnter;

		public PublishSelectPicPopupWindow(Activity context) {
			super(context);
			this.context = context;
			this.screeningLisnter = screeningLisnter;
			appRequestInfo = (AppRequestInfo) context.getApplicationContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.activity_shop_type, null);
			ziying = "";
			pipei = "";
			shangjia = "";
			btnSubmit = (Button) mMenuView.findViewById(R.id.btnSubmit);
			btnCancle = (Button) mMenuView.findViewById(R.id.btnCancle);

			tv_proprietary = (TextView) mMenuView
					.findViewById(R.id.tv_proprietary);
			tv_not_proprietary = (TextView) mMenuView
					.findViewById(R.id.tv_not_proprietary);
			imgChecked = (ImageView) mMenuView.findViewById(R.id.imgChecked);
			imgChecked2 = (ImageView) mMenuView.findViewById(R.id.imgChecked2);
			imgChecked3 = (ImageView) mMenuView.findViewById(R.id.imgChecked3);
			imgChecked4 = (ImageView) mMenuView.findViewById(R.id.imgChecked4);
			imgChecked5 = (ImageView) mMenuView.findViewById(R.id.imgChecked5);
			imgChecked6 = (ImageView) mMenuView.findViewById(R.id.imgChecked6);

			btnSubmit.setOnClickListener(mylesenter);
			btnCancle.setOnClickListener(mylesenter);

			tv_proprietary.setOnClickListener(mylesenter);
			tv_not_proprietary.setOnClickListener(mylesenter);
			imgChecked.setOnClickListener(mylesenter);
			imgChecked2.setOnClickListener(mylesenter);
			imgChecked3.setOnClickListener(mylesenter);
			imgChecked4.setOnClickListener(mylesenter);
			imgChecked5.setOnClickListener(mylesenter);
			imgChecked6.setOnClickListener(mylesenter);
			if (shangjia.equals("1")) {
				imgChecked.setImageResource(R.mipmap.carinfolist_select_high);

			} else if (shangjia.equals("2")) {
				imgChecked2.setImageResource(R.mipmap.carinfolist_select_high);
			} else if (shangjia.equals("3")) {
				imgChecked3.setImageResource(R.mipmap.carinfolist_select_high);

			} else if (shangjia.equals("4")) {
				imgChecked4.setImageResource(R.mipmap.carinfolist_select_high);

			} else if (shangjia.equals("5")) {
				imgChecked5.setImageResource(R.mipmap.carinfolist_select_high);

			}

			// 设置SelectPicPopupWindow的View
			appRequestInfo = (AppRequestInfo) context.getApplicationContext();

			// The width is a fixed 800 pixels and the height fills the parent.
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(800);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			// 设置SelectPicPopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置SelectPicPopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// Dims the activity to half opacity while the panel is open. The dismiss listener
			// restores full opacity, so every path that closes the panel undoes the dim.
			backgroundAlpha(context, 0.5f);
			this.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					backgroundAlpha(context, 1f);
				}
			});

		}

		/**
		 * 设置添加屏幕的背景透明度
		 * 
		 * @param bgAlpha
		 */
		public void backgroundAlpha(Activity context, float bgAlpha) {
			// Changes the alpha of the whole activity window, not only the area behind the panel.
			// Values run from 0, transparent, to 1, opaque.
			WindowManager.LayoutParams lp = context.getWindow().getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			context.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			context.getWindow().setAttributes(lp);
		}

		/**
		 * 初始化数据
		 */
		private void resetData() {
			// Unmarks merchant rows 1 to 5 only, so the car-match row 6 keeps its state when a
			// merchant is picked.
			imgChecked.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked2.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked3.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked4.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked5.setImageResource(R.mipmap.carinfolist_select_normal);
		}

		/**
		 * Returns every icon to the unselected look, including both self-operated options and row
		 * 6. Cancel uses it.
		 */
		private void reset() {
			tv_proprietary.setCompoundDrawablesWithIntrinsicBounds(context
					.getResources().getDrawable(R.mipmap.ic_shearch0), null,
					null, null);
			tv_not_proprietary.setCompoundDrawablesWithIntrinsicBounds(context
					.getResources().getDrawable(R.mipmap.ic_shearch0), null,
					null, null);
			imgChecked.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked2.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked3.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked4.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked5.setImageResource(R.mipmap.carinfolist_select_normal);
			imgChecked6.setImageResource(R.mipmap.carinfolist_select_normal);
		}

		/**
		 * Each choice updates a shared filter field and its icon at once. Only Submit triggers a
		 * reload.
		 */
		private class MyclinckLisner implements
				android.view.View.OnClickListener {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.btnCancle:
					ziying = "";
					pipei = "";
					shangjia = "";
					UiUtils.log("点击//重置//重置//重置//重置//重置---");
					shangjia = "";
					// Setting isOwn to false puts the car-match toggle back to its starting phase.
					isOwn = false;
					reset();
					break;

				case R.id.btnSubmit:
					getsomething();
					PublishSelectPicPopupWindow.this.dismiss();
					break;

				case R.id.tv_proprietary:
					// 自营
					ziying = "自营";
					tv_not_proprietary.setCompoundDrawablesWithIntrinsicBounds(
							context.getResources().getDrawable(
									R.mipmap.ic_shearch0), null, null, null);
					tv_proprietary.setCompoundDrawablesWithIntrinsicBounds(
							context.getResources().getDrawable(
									R.mipmap.ic_shearch1), null, null, null);

					break;

				case R.id.tv_not_proprietary:
					// 非自营
					ziying = "非自营";

					tv_proprietary.setCompoundDrawablesWithIntrinsicBounds(
							context.getResources().getDrawable(
									R.mipmap.ic_shearch0), null, null, null);
					tv_not_proprietary
							.setCompoundDrawablesWithIntrinsicBounds(context
									.getResources().getDrawable(
											R.mipmap.ic_shearch1), null, null,
									null);

					break;

				// Merchant rows are single-choice. Each tap stores its row number as shangjia,
				// which getShopData sends as siteId, and unmarks the other rows before marking
				// itself.
				case R.id.imgChecked:
					// 商家
					resetData();
					shangjia = "1";
					imgChecked.setImageResource(R.mipmap.carinfolist_select_high);

					break;
				case R.id.imgChecked2:
					shangjia = "2";
					resetData();
					imgChecked2
							.setImageResource(R.mipmap.carinfolist_select_high);
					break;
				case R.id.imgChecked3:
					shangjia = "3";
					resetData();
					imgChecked3
							.setImageResource(R.mipmap.carinfolist_select_high);
					break;
				case R.id.imgChecked4:
					shangjia = "4";
					resetData();
					imgChecked4
							.setImageResource(R.mipmap.carinfolist_select_high);
					break;
				case R.id.imgChecked5:
					shangjia = "5";
					resetData();
					imgChecked5
							.setImageResource(R.mipmap.carinfolist_select_high);
					break;

				case R.id.imgChecked6:

					// 匹配车型
					if (appRequestInfo.getDefCar() != null
							&& !""
									.equals(appRequestInfo.getDefCar())) {

						if (!isOwn) {

							pipei = "";
							imgChecked6
									.setImageResource(R.mipmap.carinfolist_select_normal);
							isOwn = true;
						} else {
							pipei = "匹配";
							imgChecked6
									.setImageResource(R.mipmap.carinfolist_select_high);
							isOwn = false;
						}

					} else {
						// Without a default car, a toast is shown and no filter changes.
						showToast("您还没有默认车辆");
						return;
					}

					break;
				}

			}

		}

	}

	/**
	 * Phase of the car-match toggle. It lives on the activity, so it survives the panel being
	 * rebuilt on each opening.
	 */
	private boolean isOwn = false;

	/**
	 * Row views are found once when a row is inflated and stored in its tag for reuse.
	 */
	class ViewHolderMsg {
		ImageView imgShopIcon;
		TextView tvFullname;
		TextView tv_price_dian;
		TextView tvPrice;
		TextView tvSales;
		ImageView img_tuijian;
	}

	/**
	 * 根据标题埋点
	 */
	private void setTextContent() {
		// Sends one analytics event chosen by the header title. Branches are tested top to bottom
		// and the first match wins. Branches using contains fire for any title that includes the
		// text, and exact-match branches only for the whole title; a title that matches none sends
		// nothing.
		String content = tvTitle.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			content = "";
		}

		if (content.equals("轮胎")) {
			MobclickAgent.onEvent(IndexActivity.this, "tyreID");
		} else if (content.equals("空气滤清器")) {
			MobclickAgent.onEvent(IndexActivity.this, "Air_cleanerID");
		} else if (content.contains("刹车")) {
			MobclickAgent.onEvent(IndexActivity.this, "Brake_oilID");
		} else if (content.equals("刹车片/蹄")) {
			MobclickAgent.onEvent(IndexActivity.this, "Brake_padsID");
		} else if (content.equals("机油")) {
			MobclickAgent.onEvent(IndexActivity.this, "engine_oilID");
		} else if (content.equals("空调滤清器")) {
			MobclickAgent.onEvent(IndexActivity.this, "Air_conditioner_filterID");
		} else if (content.equals("机油滤清器")) {
			MobclickAgent.onEvent(IndexActivity.this, "Oil_filterID");
		} else if (content.equals("燃油滤清器")) {
			MobclickAgent.onEvent(IndexActivity.this, "Fuel_filterID");
		} else if (content.equals("火花塞")) {
			MobclickAgent.onEvent(IndexActivity.this, "spark_plugID");
		} else if (content.equals("蓄电池")) {
			MobclickAgent.onEvent(IndexActivity.this, "BatteryID");
		} else if (content.contains("雨")) {
			MobclickAgent.onEvent(IndexActivity.this, "WiperID");
		} else if (content.contains("添加剂")) {
			MobclickAgent.onEvent(IndexActivity.this, "Fuel_additiveID");
		} else if (content.contains("冻")) {
			MobclickAgent.onEvent(IndexActivity.this, "AntifreezeID");
		}
	}
}

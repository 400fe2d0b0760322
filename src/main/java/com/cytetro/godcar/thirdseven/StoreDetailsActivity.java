/*
 * Shows one shop's detail screen, filled from three POST requests keyed by the shop id that the
 * launching intent supplies: shop details, shop images and comments. onResume sends all three
 * requests again each time the screen comes to the front. Each response writes its own shared
 * field (storeData, shopImage or comments) and its own views, so the three can finish in any
 * order. Click handlers that need the details skip their work while storeData is still null. A
 * slide-up panel holds the image list, and leaving the screen returns the incoming location values
 * to the caller.
 */
package com.cytetro.godcar.thirdseven;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.ShopImageAdapter;
import com.mirodor.adapter.StoreDetailsAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopComment;
import com.cytetro.bean.ShopImage;
import com.cytetro.bean.StoreDetails;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.PanlAnimatorEndState;
import com.cytetro.widget.SlideBottomPanel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The handler is an anonymous inner class bound to this activity, and HandlerLeak is suppressed
 * for it.
 */
@SuppressLint("HandlerLeak")
public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout back; // 返回
	private RelativeLayout re_back;// 返回

	private RelativeLayout re_more_shop; // 更多商家

	private TextView text_all_comment; // 全部评论
	private TextView text_send_comment; // 我要评论
	private ListView mListview_commit; // 评论列表

	private LinearLayout liner_all_commit;// 评价显示
	private LinearLayout liner_no_commit;// 没有评价
	private RelativeLayout pin_list_lay;// 评论列表
	private RelativeLayout nopin_lisy_lay;
	private RelativeLayout re_11111;//地图标题

	private LinearLayout look_map; // 查看地图

	private StoreDetailsAdapter shopCommentAdapter;

	private List<ShopComment> comments = new ArrayList<ShopComment>();

	/**
	 * Sent as "id" to the details and images requests and as "shopId" to the comments request; it
	 * comes from the "shopid" intent extra.
	 */
	private String shopid = "";

	private ImageView shop_imager; // 头像

	private TextView shop_name; // 店名
	private TextView shop_name1; // 店名
	private RatingBar list_rb, list_rb1;
	private TextView shop_rb, shop_rb1;// 评价
	private TextView shop_time; // 营业时间
	private TextView shop_address; // 详细地址

	private TextView shop_photo1, shop_photo2, shop_photo3; // 电话
	private TextView shop_ding; // 作为导航
	private TextView shop_dis;

	/**
	 * A distance string from the intent. changeView parses it as a float number of metres, and it
	 * is also forwarded to the map screen.
	 */
	private String dis = "";
	/**
	 * The dw pair is passed to map navigation and is handed back through back(). The cs pair and
	 * the category, order and page values below are only forwarded to ShopMapActivity.
	 */
	private String dwlng = "";
	private String dwlat = "";
	private String cslng = "";
	private String cslat = "";
	private String shopCategory = "";
	private String serviceCategory = "";
	private String orderBy = "";
	private int page;

	private AppRequestInfo appRequestInfo;
	/**
	 * Stays null until the details request succeeds with code 0, which is why onClick checks it
	 * before use.
	 */
	private StoreDetails storeData;

	private List<ShopImage> shopImage = new ArrayList<ShopImage>();
	private ShopImageAdapter shopImageAdapter;
	private LinearLayout shop_photo1_lay, shop_photo2_lay, shop_photo3_lay;
	private Intent intent;
	/**
	 * Phone numbers taken from the ';'-separated telephone field in changeView; an empty value
	 * means no call dialog is shown.
	 */
	private String tel1 = "";
	private String tel2 = "";
	private String tel3 = "";
	
	FrameLayout shop_de;
	private FrameLayout shop_de_it;
	private ListView listview_imgs;
	private SlideBottomPanel sbv;

	private RelativeLayout lay8; // 最上面的内容
	private LinearLayout liner_hot_commit;//点赞
	private LinearLayout liner_all_commit2;//查看全部评论
	private ScrollView sc;


	/**
	 * Equal to "ishomepage" when the caller says it is the home page. It shows the more-shops row
	 * and picks the analytics event variant in onClick.
	 */
	private String ishomepage = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_details_activity);
		// The intent is kept in a field, and onClick later reuses that same field for the screens
		// it starts.
		intent = getIntent();
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		shopid = intent.getStringExtra("shopid");
		// This first call runs before ishomepage is read, so the more-shops row is made invisible
		// here. The second call below runs after the extras are loaded and sets the row's final
		// visibility.
		initviews();
		dis = intent.getStringExtra("dis");
		dwlng = intent.getStringExtra("dwlng");
		dwlat = intent.getStringExtra("dwlat");
		cslat = intent.getStringExtra("cslat");
		cslng = intent.getStringExtra("cslng");
		ishomepage = intent.getStringExtra("ishomepage");//判断是哪个页面，首页传过来的

		shopCategory = intent.getStringExtra("shopCategory");
		serviceCategory = intent.getStringExtra("serviceCategory");
		orderBy = intent.getStringExtra("orderBy");
		page = intent.getIntExtra("page", 0);
		initviews();

	}

	/**
	 * The comment adapter receives this handler in setcommentsData. Any message with what == 30
	 * triggers a fresh comment request; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		private String name = "";

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 30) { // 收到30时重新获取评论
				getComment();
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		getImage();
		getData();
		getComment();

	}

	/**
	 * Looks up every view, registers this activity as the click listener and wires the panel
	 * callback. It can safely run more than once, because each call simply rebinds the same views.
	 */
	private void initviews() { // 初始化
		shop_de = (FrameLayout) findViewById(R.id.shop_de);// 商家详情
		back = (LinearLayout) findViewById(R.id.back);// 返回
		re_back = (RelativeLayout) findViewById(R.id.re_back);
		re_more_shop = (RelativeLayout) findViewById(R.id.re_more_shop);// 更多商家
		re_11111 = (RelativeLayout) findViewById(R.id.re_11111);
		lay8 = (RelativeLayout) findViewById(R.id.lay1);
		shop_photo1_lay = (LinearLayout) findViewById(R.id.shop_photo1_lay);//电话1
		shop_photo2_lay = (LinearLayout) findViewById(R.id.shop_photo2_lay);//电话2
		shop_photo3_lay = (LinearLayout) findViewById(R.id.shop_photo3_lay);//电话3
		shop_name = (TextView) findViewById(R.id.shop_name);// 头部店名
		shop_name1 = (TextView) findViewById(R.id.shop_name1);// 下面店名
		list_rb = (RatingBar) findViewById(R.id.list_rb);// 头部逻辑评分
		list_rb1 = (RatingBar) findViewById(R.id.list_rb1);
		shop_rb = (TextView) findViewById(R.id.shop_rb);// 头部实际评分
		shop_rb1 = (TextView) findViewById(R.id.shop_rb1);// 星星的地方评分
		shop_time = (TextView) findViewById(R.id.shop_time);// 营业时间
		shop_address = (TextView) findViewById(R.id.shop_address);// 店铺地址
		look_map = (LinearLayout) findViewById(R.id.look_map);// 查看地图
		shop_photo1 = (TextView) findViewById(R.id.shop_photo1);// 电话1
		shop_photo2 = (TextView) findViewById(R.id.shop_photo2);// 电话2
		shop_photo3 = (TextView) findViewById(R.id.shop_photo3);// 电话3
		shop_dis = (TextView) findViewById(R.id.shop_dis);// 店铺介绍
		shop_ding = (TextView) findViewById(R.id.shop_ding);// 到这里去
		liner_hot_commit = (LinearLayout) findViewById(R.id.liner_hot_commit);
		liner_no_commit = (LinearLayout) findViewById(R.id.liner_no_commit);// 没有评论
		liner_all_commit = (LinearLayout) findViewById(R.id.liner_all_commit);
		liner_all_commit2 = (LinearLayout) findViewById(R.id.liner_all_commit2);
		mListview_commit = (ListView) findViewById(R.id.mListview_commit);// 评论列表
		text_all_comment = (TextView) findViewById(R.id.text_all_comment);// 全部评论
		text_send_comment = (TextView) findViewById(R.id.text_send_comment);// 我要评论
		text_all_comment.setOnClickListener(this);
		text_send_comment.setOnClickListener(this);

		liner_all_commit2.setOnClickListener(this);
		
		shop_ding.setOnClickListener(this);
		back.setOnClickListener(this);
		re_more_shop.setOnClickListener(this);
		// A null or different value hides the row with INVISIBLE, so it still takes up its layout
		// space.
		if (ishomepage != null && ishomepage.equals("ishomepage")) {//从首页来的
			re_more_shop.setVisibility(View.VISIBLE);

		}else {
			re_more_shop.setVisibility(View.INVISIBLE);
		}

		look_map.setOnClickListener(this);
		shop_photo1_lay.setOnClickListener(this);
		shop_photo2_lay.setOnClickListener(this);
		shop_photo3_lay.setOnClickListener(this);

		listview_imgs = (ListView) findViewById(R.id.listview_imgs);
		sbv = (SlideBottomPanel) findViewById(R.id.sbv);
		shop_de_it = (FrameLayout) findViewById(R.id.shop_de_it);
		shop_ding = (TextView) findViewById(R.id.shop_ding);
		sc = (ScrollView) findViewById(R.id.sc);

		// The panel reports when a drag ends. When end is true the header, back row, map title and
		// "go here" button appear; otherwise they are hidden. In both cases the image list and the
		// scroll view return to the top.
		sbv.setOnPanelShowingLisenter(new PanlAnimatorEndState() {
			@Override
			public void viewState(boolean end) {
				Log.v("jlj", "抬起手时：：： ：：： " + end);
				if (end) {
					shop_ding.setVisibility(View.VISIBLE);
					re_back.setVisibility(View.VISIBLE);
					re_11111.setVisibility(View.VISIBLE);
					lay8.setVisibility(View.VISIBLE);
					listview_imgs.smoothScrollToPosition(0);

					sc.scrollTo(0, 0);
				} else {
					shop_ding.setVisibility(View.INVISIBLE);
					re_back.setVisibility(View.INVISIBLE);
					re_11111.setVisibility(View.INVISIBLE);
					lay8.setVisibility(View.INVISIBLE);
					listview_imgs.smoothScrollToPosition(0);
					sc.scrollTo(0, 0);

				}
			}
		});

		listview_imgs.setOnItemClickListener(this);
	}

	/**
	 * The details response is parsed into storeData and drawn by changeView. Nothing changes when
	 * the request fails or when the response code is not 0.
	 */
	private void getData() {// 显示店铺详情的資料
		hideProgress();
		RequestParams params = new RequestParams();
		params.put("id", shopid);
		Log.v("jlj", " shopid=" + shopid);

		HttpUtils.post("http://www.carshop-api.example:8080/si//shop/shopDetails", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						hideProgress();
						if (statusCode == 200) {
							Log.v("jlj", " response=" + response);
							int code = response.optInt("code");
							// The server signals success with a "code" of 0 in the body. optInt
							// returns 0 when the key is absent, so a body without "code" also
							// counts as success.
							if (code == 0) {
								new ArrayList<StoreDetails>();
								storeData = JsonParse.getStoreDe(response.toString());
								changeView();

							}
						}
					}

				});

	}

	/**
	 * Copies storeData into the views and falls back to "" for missing text. A null or empty score
	 * becomes 0, so "4.5" shows "4.5" with 4.5 stars, while an empty score shows "0.0" and no
	 * stars.
	 */
	private void changeView() {
		shop_name.setText((storeData.getName() != null)
				&& (!"".equals(storeData.getName())) ? storeData.getName()
				: "");
		shop_rb.setText(((storeData.getScore_num() != null)
				&& (!"".equals(storeData.getScore_num())) ? Float
				.parseFloat(storeData.getScore_num()) : 0f)
				+ "");
		shop_time.setText((storeData.getShop_hours() != null)
				&& (!"".equals(storeData.getShop_hours())) ? storeData
				.getShop_hours() : "");
		shop_address
				.setText((storeData.getAddress() != null)
						&& (!"".equals(storeData.getAddress())) ? storeData
						.getAddress() : "");
		// The introduction is the only text with a visible placeholder ("暂无介绍") instead of an
		// empty string.
		shop_dis.setText(storeData.getShop_introduce() != null
				&& !"".equals(storeData.getShop_introduce()) ? storeData
				.getShop_introduce() : "暂无介绍");
		list_rb.setRating((storeData.getScore_num() != null)
				&& (!"".equals(storeData.getScore_num())) ? Float
				.parseFloat(storeData.getScore_num()) : 0f);
		shop_rb1.setText(((storeData.getScore_num() != null)
				&& (!"".equals(storeData.getScore_num())) ? Float
				.parseFloat(storeData.getScore_num()) : 0f)
				+ "");
		list_rb1.setRating((storeData.getScore_num() != null)
				&& (!"".equals(storeData.getScore_num())) ? Float
				.parseFloat(storeData.getScore_num()) : 0f);
		shop_name1.setText((storeData.getName() != null)
				&& (!"".equals(storeData.getName())) ? storeData.getName() : "");

		// The telephone field holds numbers separated by ';'. For "111;222", strs is
		// ["111","222"], so the first row shows 111 and the second row is made visible with 222.
		// Entries after the second are not shown.
		String[] strs = storeData.getTelephone().split(";");
		Log.v("jlj", " strs=" + strs.length);

		tel1 = strs[0] != null && !"".equals(strs[0]) ? strs[0] : "";
		shop_photo1.setText((strs[0] != null) && (!"".equals(strs[0])) ? strs[0]
				: "");

		// The second phone row is only made visible here. It stays at its layout default when
		// there is a single number.
		if (strs.length > 1) {
			shop_photo2_lay.setVisibility(View.VISIBLE);
			shop_photo2.setText((strs[1] != null) && (!"".equals(strs[1])) ? strs[1]
					: "");
			tel2 = strs[1] != null && !"".equals(strs[1]) ? strs[1] : "";
		}

		// The distance is in metres. For "850" the label reads "850米". For "12500", mile is at
		// least 10000, and (int) mile / 1000 casts first and then does integer division, giving
		// "12公里". A missing distance shows a fixed "100米".
		if (dis != null && !dis.equals("")) {

			float mile = Float.parseFloat(dis);

			if (mile < 10000f) {
				shop_ding.setText(dis + "米\n到这去");
			} else {
				shop_ding.setText(((int) mile / 1000) + "公里\n到这去");
			}
		} else {
			shop_ding.setText("100米\n到这去");
		}
	}

	/**
	 * shopImage is cleared first and then replaced by the parsed list. A non-empty result gets a
	 * new adapter on the image list; an empty result only notifies the adapter that already
	 * exists, if there is one.
	 */
	private void getImage() {
		hideProgress();
		shopImage.clear();
		RequestParams params = new RequestParams();
		params.put("id", shopid);
		Log.v("jlj", " shopid=" + shopid);
		HttpUtils.post("http://www.carshop-api.example:8080/si//shop/shopDetailsImgs", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						hideProgress();
						if (statusCode == 200) {
							Log.v("jlj", " response=" + response);
							int code = response.optInt("code");
							if (code == 0) {
								shopImage = JsonParse.getShopImage(response
										.toString());

								if (shopImage.size() > 0) {
									shopImageAdapter = new ShopImageAdapter(
											StoreDetailsActivity.this,
											shopImage);
									shopImageAdapter.setList(shopImage);
									listview_imgs
											.setAdapter(shopImageAdapter);
								} else {
									if (shopImageAdapter != null) {
										shopImageAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					}

				});

	}

	// 獲取後台的資料更新ListView
	private void getComment() {
		hideProgress();
		RequestParams params = new RequestParams();
		// userId is sent along with the shop id, and it is read from the application's userInfo.
		params.put("shopId", shopid);
		params.put("userId", appRequestInfo.userInfo.getId() + "");
		HttpUtils.post("http://www.carshop-api.example:8080/si//shop/commentShop", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						hideProgress();
						if (statusCode == 200) {
							Log.v("jlj", " 评论\ue191response=" + response);
							int code = response.optInt("code");
							if (code == 0) {
								// The old list is cleared, then the field is replaced by a new
								// parsed list, so adapters created earlier keep whatever list they
								// were given.
								comments.clear();
								comments = JsonParse.getShopComment(response
										.toString());
								Log.v("jlj", " 评论长度\ue191comments.size()="
										+ comments.size());
								// The null check is needed because the parsed list itself may be
								// null. With at least one comment, the comment block is shown and
								// its adapter is rebuilt; otherwise the "no comments" block is
								// shown.
								if (comments != null && comments.size() > 0) {
									liner_no_commit.setVisibility(View.GONE);
									liner_all_commit.setVisibility(View.VISIBLE);
									setcommentsData();

								} else {
									liner_all_commit.setVisibility(View.GONE);
									liner_no_commit.setVisibility(View.VISIBLE);
								}
							}
							// This runs for every HTTP 200 reply, even when the body code is not
							// 0. It opens the image panel and resets both scroll positions.
							sbv.displayPanel();
							listview_imgs.smoothScrollToPosition(0);
							sc.scrollTo(0, 0);

						}
					}
				});
	}

	// -------適配器------------------
	private void setcommentsData() {
		// 有评论时创建适配器并设置到评论列表
		mListview_commit.setFocusable(true);
		// A new adapter is built on each call, holding the current list and the handler, so the
		// comment list always reflects the latest fetch.
		if (comments != null && comments.size() > 0) {
			shopCommentAdapter = new StoreDetailsAdapter(
					StoreDetailsActivity.this, comments, handler);
			mListview_commit.setAdapter(shopCommentAdapter);
			sc.scrollTo(0, 0);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.text_all_comment: // 查看全部评论
			if (storeData == null) break;
			this.intent = new Intent(this, StoreCommentActivity.class);
			this.intent.putExtra("shopId", storeData.getId());
			startActivity(this.intent);
			break;

		case R.id.text_send_comment: // 发表评论
			// An empty token means the user is not logged in, so the login prompt is shown instead
			// of the comment screen.
			if ("".equals(appRequestInfo.getToken())) {
				show();
				return;
			}
			if (storeData == null) break;
			this.intent = new Intent(this, StroreCommentScore.class);
			this.intent.putExtra("shopId", storeData.getId());
			this.intent.putExtra("ishomepage", ishomepage);
			startActivity(this.intent);
			break;

		// Opens the same scoring screen as the send-comment button, but without the login check
		// and without the ishomepage extra.
		case R.id.liner_all_commit2:
			if (storeData == null) break;
			this.intent = new Intent(this, StroreCommentScore.class);
			this.intent.putExtra("shopId", storeData.getId());
			startActivity(this.intent);

			break;

		case R.id.shop_ding: // 店铺
			if (storeData == null) break;
			//UMENg  店铺详情-去这里按钮
			if (ishomepage != null && ishomepage.equals("ishomepage")) {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "76",
						"MominateStoreDaoSelect",appRequestInfo.userInfo.getId()+"");
			} else {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "84",
						"AroundStoreDaoSelect",appRequestInfo.userInfo.getId()+"");
			}
			// Navigation gets the shop's longitude and latitude from storeData, then the dw values
			// in lat, lng order, plus the shop's name and address.
			MapNavigationUtil na = new MapNavigationUtil(
					StoreDetailsActivity.this, storeData.getLng(),
					storeData.getLat(), dwlat, dwlng, storeData.getName(),
					storeData.getAddress());
			na.navigation();

			break;

		case R.id.look_map: // 查看地图
			if (storeData == null) break;
			//UMENg  店铺详情-查看地图按钮
			if (ishomepage != null && ishomepage.equals("ishomepage")) {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "77",
						"MominateStoreMapLookSelect",appRequestInfo.userInfo.getId()+"");
			} else {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "85",
						"AroundStoreMapLookSelect",appRequestInfo.userInfo.getId()+"");
			}
			// This local intent hides the intent field inside this case. The extras pass the
			// search context (cs coordinates, categories, order, page, distance) together with the
			// shop's display data to the map screen.
			Intent intent = new Intent(this, ShopMapActivity.class);
			intent.putExtra("cslat", cslat);
			intent.putExtra("cslng", cslng);
			intent.putExtra("shopCategory", shopCategory);
			intent.putExtra("serviceCategory", serviceCategory);
			intent.putExtra("orderBy", orderBy);
			intent.putExtra("dis", dis);
			intent.putExtra("shopName", storeData.getName());
			intent.putExtra("shopScoreNum", storeData.getScore_num());
			intent.putExtra("shopImage", storeData.getImage());
			intent.putExtra("shopAddress", storeData.getAddress());
			intent.putExtra("shopLng", storeData.getLng());
			intent.putExtra("shopLat", storeData.getLat());
			intent.putExtra("page", page);
			Log.v("jlj", "shopLng==" + storeData.getLng() + "---shopLat"
					+ storeData.getLat());
			startActivity(intent);
			break;

		case R.id.shop_photo1_lay: // 电话1
			//UMENg  店铺详情-电话1按钮
			if (ishomepage != null && ishomepage.equals("ishomepage")) {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "78",
						"MominateStorePhoneSelect",appRequestInfo.userInfo.getId()+"");
			} else {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "86",
						"AroundStorePhoneSelect",appRequestInfo.userInfo.getId()+"");
			}


			// The analytics event is logged even when no number is available. The call dialog
			// opens only for a non-empty number, and the same check is repeated for each of the
			// three rows.
			if (tel1 != null && !"".equals(tel1)) {
				CallTellDialog ca1 = new CallTellDialog();
				ca1.getDialog(StoreDetailsActivity.this, tel1);
			}
			break;
		case R.id.shop_photo2_lay: // 电话2
			//UMENg  店铺详情-电话2按钮

			if (ishomepage != null && ishomepage.equals("ishomepage")) {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "78",
						"MominateStorePhoneSelect",appRequestInfo.userInfo.getId()+"");
			} else {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "86",
						"AroundStorePhoneSelect",appRequestInfo.userInfo.getId()+"");
			}
			if (tel2 != null && !"".equals(tel2)) {
				CallTellDialog ca2 = new CallTellDialog();
				ca2.getDialog(StoreDetailsActivity.this, tel2);
			}
			break;

		case R.id.shop_photo3_lay: // 电话3
			//UMENg  店铺详情-电话3按钮

			if (ishomepage != null && ishomepage.equals("ishomepage")) {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "78",
						"MominateStorePhoneSelect",appRequestInfo.userInfo.getId()+"");
			} else {
				UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "86",
						"AroundStorePhoneSelect",appRequestInfo.userInfo.getId()+"");
			}
			if (tel3 != null && !"".equals(tel3)) {
				CallTellDialog ca3 = new CallTellDialog();
				ca3.getDialog(StoreDetailsActivity.this, tel3);
			}
			break;

		case R.id.back: // 返回
			Log.v("jlj", "点击 返回");
			back();
			finish();
			break;

		case R.id.re_more_shop: // 更多
			Log.v("jlj", "点击 更多");
			//UMENg  店铺详情-更多店铺按钮
			UmeUtils.ADDUserIdLOG(StoreDetailsActivity.this, "79",
					"MominateStoreLookSelect",appRequestInfo.userInfo.getId()+"");

			this.intent = new Intent(this, StoreListActivity.class);
			startActivity(this.intent);
			break;
		}

	}

	/**
	 * Returns result code 43 with the dw coordinates under "fdwlng" and "fdwlat", so the caller
	 * can read back the location it passed in.
	 */
	private void back() {
		Intent intent = new Intent();
		intent.putExtra("fdwlng", dwlng);
		intent.putExtra("fdwlat", dwlat);
		setResult(43, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key sets the result and closes the screen through back(). The method returns
		// false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		sbv.displayPanel();
		listview_imgs.smoothScrollToPosition(0);
		sc.scrollTo(0, 0);
	}

	/**
	 * A non-cancelable prompt asking whether to log in. Confirm opens LoginActivity and then
	 * dismisses the prompt; cancel only dismisses it.
	 */
	private void show() {
		final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示",
				"您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				Intent intent = new Intent(StoreDetailsActivity.this,
						LoginActivity.class);
				StoreDetailsActivity.this.startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void doCancel() {
				dialog.dismiss();

			}
		});
	}

}

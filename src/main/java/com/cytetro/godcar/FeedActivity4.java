/*
 * Shows one article's detail page: a WebView loads the article's preview page for the id from the
 * launching intent, and every finished page load fetches the article's details and its comments
 * from the server. The detail response sets the title, the like count, the like and collect icons
 * and a list of related parts. The comment response fills a top-level comment list and a follow-up
 * list. The fields check and Ischeck hold the collect and like states and decide whether each
 * button adds or removes on the server. Replying takes two steps: a comment adapter posts a
 * message to handler, which sets isReply and handId, and the next send from the editor posts a
 * follow-up instead of a new comment.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CommentAdapter;
import com.mirodor.adapter.KeyAdapter;
import com.mirodor.adapter.NextCommentAdapter;
import com.mirodor.adapter.ProductAdapter;
import com.mirodor.adapter.ProductAdapter2;
import com.mirodor.adapter.ReadAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.Tags;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.thirdpartylogin.OnekeyShare;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyListView;
import com.cytetro.widget.NoScrollGridView;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click and editor-action listener, so onClick serves every toolbar view wired in
 * initView and onEditorAction serves the send action of the comment field.
 */
public class FeedActivity4 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
	private WebView webViews;
	private PasteEditText commentEdit;
	private ListView mListView;
	private NoScrollListView mListview_commit;
	private TextView tv_title;
	private TextView text_Collection, text_Collection_count, text_share_count, text_black;
	private ProductAdapter2 myListAdapter;
	private NoScrollGridView mGridView;
	private List<String> tags = new ArrayList<String>();
	private KeyAdapter mKeyAdapter;
	private MyListView mListview_read;
	private ImageView text_car;
	/**
	 * Static, so it is shared by every instance of this activity, including the ones opened from
	 * setReadView; each onResume reloads it from that instance's own intent.
	 */
	private static String HeadUlr;
	private TextView text_commit;
	private CommentAdapter commentAdapter;
	private ReadAdapter mReadAdapter;
	private List<Tags> read = new ArrayList<Tags>();
	/**
	 * Replaced by each successful getComment; handler indexes it with msg.arg2.
	 */
	private List<AutobaseComment> comments = new ArrayList<AutobaseComment>();
	/**
	 * Follow-up comments, replaced together with comments and indexed by handler for messages with
	 * what 20.
	 */
	private List<AutobaseComment> autobaseComments = new ArrayList<AutobaseComment>();
	/**
	 * Row index from the last reply message, into comments or autobaseComments depending on the
	 * message kind.
	 */
	private int position;
	private String content = "";
	/**
	 * Chooses between getSecond and getAddComment on send; handler sets it, and setData and
	 * setDataView clear it whenever the comment lists are rebuilt.
	 */
	private boolean isReply = false;
	/**
	 * Sent as the "data" parameter of a follow-up post; it comes from msg.arg1 of a reply message.
	 */
	int handId;
	String username;
	private String name;
	private String key;
	private String title;
	private List<AutobaseInformation> informations = new ArrayList<AutobaseInformation>();
	/**
	 * Article id from the intent; every request and the page URL depend on it, so it must be set
	 * before the first request.
	 */
	private String id = "";
	/**
	 * Stays null until getInfor succeeds; the item click on mListView reads from it.
	 */
	private List<ProductPingce> list;
	private NoScrollListView mListview_time;
	private NextCommentAdapter adapter;
	private AppRequestInfo appRequestInfo;
	/**
	 * Collect state: true makes the collect button call getInformation, which removes it; false
	 * makes it call getAddCollection.
	 */
	private boolean check =false;
	private RelativeLayout mRelativeLayout_comment;
	private LinearLayout mLinearLayout_comment;
	private LinearLayout mLinearLayout_read;
	/**
	 * Like state: true makes the like button call getDeleteGood; false makes it call getRealGood.
	 */
	private boolean Ischeck =false;
	private CustomProgressDialog mProgressView;
	private RelativeLayout mRelativeLayout_zan;
	
	/** 接收刷新广播，重新获取评论 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getComment();
		}
	};
	
	/**
	 * Device data filled once in onCreate and sent with every addInfo call.
	 */
	private String imei;
	private String ip;
	private String version;
	private TextView text_praise;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is cast to AppRequestInfo, which holds the user info and the
		// activity lists this instance is added to.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		appRequestInfo.activities.add(this);
		setContentView(R.layout.activity_feed4);
		// Must run before onResume, which writes to text_share_count and configures webViews.
		initView();
		version = StringUtil.getVersion(this);
		imei = StringUtil.getPhoto(this);
		ip = StringUtil.getLocalIpAddress(this);
		// id, version, imei and ip are all read before addInfo, because that call sends each of
		// them.
		id = getIntent().getStringExtra("id");
		addInfo("2");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("资讯详情");
		MobclickAgent.onResume(this);
		registerMassagepush(); // 注册全局消息广播
		// Shows the stored "number" preference (default "0") until setView replaces it with the
		// article's real comment count.
		String number = PreferenceUtils.getPrefString(this, "number", "0");
		text_share_count.setText(""+ number);
		HeadUlr = getIntent().getStringExtra("imgUrl");
		LoadImageUtil.loadImage(HeadUlr, text_car);
		// Reloads the page on every resume, and each finished load calls init, so details and
		// comments are fetched again whenever the activity comes back.
		initWeb();
	}
	
	@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("资讯详情");
			MobclickAgent.onPause(this);
		}

	private void initWeb() {
		WebSettings webSettings = webViews.getSettings();
		DisplayMetrics dm = new DisplayMetrics();
		//获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//缩放操作,支持设置缩放，设置false，WebView将不具备缩放功能
		webSettings.setBuiltInZoomControls(true);
		// 网页内容的宽度自适应屏幕 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 不支持多窗口
		webSettings.setSupportMultipleWindows(false);
		//是否隐藏原声缩放控件
		webSettings.setDisplayZoomControls(false);
		//是否支持Javascript,设置为true可支持
		webSettings.setJavaScriptEnabled(true);
		// A fixed text zoom of 100 keeps the page text at its own size whatever the system font
		// scale is.
		webSettings.setTextZoom(100);
		
		// The article id is appended to the preview URL; if id is empty the query parameter is
		// left empty.
		webViews.loadUrl("http://www.carcare.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id);
		// MyWebViewClient shows the progress dialog when a page starts loading and starts the data
		// requests when it finishes.
		webViews.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * Runs from onPageFinished, so any finished page load refetches both the details and the
	 * comments, including links followed inside the WebView.
	 */
	private void init() {
		getInfor();
		getComment();
	}

	/**
	 * 设置赋值数据
	 **/
	private void setView() {
		// Precondition: informations holds at least one entry; getInfor checks this before
		// calling.
		name = informations.get(0).getInfoCategoryId();
		// Category "1" logs a different analytics event from every other category.
		if (name.equals("1")) {
			MobclickAgent.onEvent(this, "colligateId");
		} else {
			MobclickAgent.onEvent(this, "CarId");
		}
		text_Collection_count.setText(""+ informations.get(0).getRealGood());
		// The share-count view shows the article's real comment count and replaces the preference
		// value set in onResume.
		text_share_count.setText(""+ informations.get(0).getRealComment());
		myListAdapter = new ProductAdapter2(this, list);
		mListView.setAdapter(myListAdapter);
		// The adapter is set before the resize, because the resize measures the rows this adapter
		// produces.
		fixListViewHeight(mListView);
	}

	/**
	 * 重新计算listView的高度
	 **/
	private void fixListViewHeight(ListView listView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ProductAdapter2 listAdapter = (ProductAdapter2) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			// Each row is inflated fresh (no convertView) only so it can be measured.
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);  
			// 计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight(); 
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are count − 1 dividers between count rows.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		listView.setLayoutParams(params);
	}

	/** 初始化界面 **/
	private void initView() {
		mListview_time = (NoScrollListView) findViewById(R.id.mListview_times);
		mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
		mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
		// 评论布局
		mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
		webViews = (WebView) findViewById(R.id.webView);
		// 关联推荐专题
		mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
		mProgressView = new CustomProgressDialog(this);
		text_praise = (TextView) findViewById(R.id.text_praise); // 收藏
		text_Collection = (TextView) findViewById(R.id.text_Collection); // 点赞
		text_commit = (TextView) findViewById(R.id.text_commit); // 分享
		text_Collection_count = (TextView) findViewById(R.id.text_Collection_count);
		text_share_count = (TextView) findViewById(R.id.text_share_count);
		text_black = (TextView) findViewById(R.id.text_black);
		mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
		commentEdit = (PasteEditText) findViewById(R.id.et_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		commentEdit.setOnEditorActionListener(this);
		text_black.setOnClickListener(this);
		mRelativeLayout_comment.setOnClickListener(this);
		mRelativeLayout_zan.setOnClickListener(this);
		text_praise.setOnClickListener(this);
		text_commit.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.mListView);
		text_car = (ImageView) findViewById(R.id.text_car);
		// The tapped row's info_id is passed as both "id" and "home_id" to the next screen.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击进入数据档案
				Intent intent = new Intent(FeedActivity4.this,SubjectCommityActivity.class);
				intent.putExtra("id", "" + list.get(position).getInfo_id());
				intent.putExtra("home_id", "" + list.get(position).getInfo_id());
				startActivity(intent);
			}
		});
	}

	/** 获取评论 */
	private void getComment() {
			// Dismisses any dialog left by the page load before the request goes out.
			hideProgress();
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("data", "1");
		params.put("userID", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.carcare.example:8080/si//getComment", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideProgress();
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						// The clears empty the old list objects that the current adapters still
						// hold; the lines after them then assign new lists.
						comments.clear();
						autobaseComments.clear();
						comments = JsonParse.getComment(response.toString());
						autobaseComments = JsonParse.getNextComments(response.toString());
						// setData runs before setDataView; both reset isReply, so a pending reply
						// target is dropped on every refresh.
						if (comments != null && comments.size() > 0) {
							mLinearLayout_comment.setVisibility(View.VISIBLE);
							setData();
							setDataView();
						} else {
							mLinearLayout_comment.setVisibility(View.GONE);
						}
					}
				}

			}
		});
	}
	
	/**
	 * Adds a like for this article and, when the server reports a new like, updates the count and
	 * icon locally without refetching.
	 */
	public void getRealGood() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userID", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.carcare.example:8080/si//add/info/good", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						// A missing or null "data" field means the like was added; any other value
						// means the user had already liked the article.
						if(response.isNull("data")){
							show("点赞成功!");
							addInfo("1");
							String vision = text_Collection_count.getText().toString();
							// The count comes from the displayed text, and empty text counts as 0;
							// for example "7" becomes "8".
							int number_vision = Integer.parseInt(TextUtils.isEmpty(vision) ? "0" : vision);
							text_Collection_count.setText(""+(number_vision+1));
							// Setting Ischeck makes the next tap on the like button call
							// getDeleteGood.
							Ischeck = true;
							text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.ic_dianzany, 0);
						}else{
							show("不能重复点赞!");
						}
					}
				}
			}
		});
	}

	/** 获取资讯详情及点赞、收藏状态 */
	public void getInfor() {
		if(TextUtils.isEmpty(""+ appRequestInfo.userInfo.getId())){
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(FeedActivity4.this,LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.carcare.example:8080/si//info/id", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					// The two flags are read before code is checked, and only true values change
					// state, so a false flag leaves check, Ischeck and the icons as they were.
					if (!response.isNull("resouse")) {
						if(response.optBoolean("resouse")){
							check =true;
							text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.ic_shouchany, 0);
						}
					} 
					if (!response.isNull("good")) {
						if(response.optBoolean("good")){
							Ischeck = true;
							text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.ic_dianzany, 0);
						}
					} 
					if (code == 0) {
						informations = JsonParse.Information(response.toString());
						list = JsonParse.jsonToParts(response.toString());
						if (informations != null && informations.size() > 0) {
							setView();
							// The keyword string is split on commas and each piece is appended to
							// tags.
							String[] keyWords = informations.get(0).getKeyword().split(",");
							if (keyWords.length > 0) {
								for (int i = 0; i < keyWords.length; i++) {
									tags.add(keyWords[i]);
								}
							}
							tv_title.setText("" + informations.get(0).getTitle());
						}
					}
				}
			}
		});
	}
	/** 获取评评论追加 */
	public void getSecond(final String content) {
		if(TextUtils.isEmpty(""+ appRequestInfo.userInfo.getId())){
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(FeedActivity4.this,LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("infoId", id);
		params.put("data", handId);
		HttpUtils.post("http://www.carcare.example:8080/si//add/Comment2", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						// Both comments and details are refetched so the new reply and the updated
						// counts appear.
						getComment();
						getInfor();
						show("评论已完成~~");
					} 
				}
			}
		});
	}

	/** 注册全局广播 */
	private void registerMassagepush() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ds.num");
		registerReceiver(refreshReceiver, filter);
	}
	
	
	/** 获取评论添加 */
	public void getAddComment(final String content) {
		if(TextUtils.isEmpty(""+ appRequestInfo.userInfo.getId())){
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(FeedActivity4.this,LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("infoId", id);
		params.put("data", "-1");
		HttpUtils.post("http://www.carcare.example:8080/si//add/Comment2", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				show("评论发送失败，请重试!");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						getComment();
						getInfor();
						show("感谢您的参与!");
						// Only a successful new comment is reported with type "4"; replies through
						// getSecond are not reported.
						addInfo("4");
					}
				}
			}
		});
	}

	/** 设置专题评论 **/
	private void setData() {
		mListview_commit.setFocusable(true);
		isReply = false;
		commentAdapter = new CommentAdapter(this, comments, handler);
		mListview_commit.setAdapter(commentAdapter);
	}
	
	/** 设置专题评论追评 **/
	private void setDataView() {
		mListview_commit.setFocusable(true);
		isReply = false;
		if(autobaseComments !=null && autobaseComments.size() >0){
			adapter = new NextCommentAdapter(this, autobaseComments, handler);
			mListview_time.setAdapter(adapter);
		} else {
			adapter = null;
			mListview_time.setAdapter(null);
		}
	}

	/**
	 * Fetches related articles for this id and shows their section only when the parsed list is
	 * not empty.
	 */
	public void getRelatedRead() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtils.post("http://www.carcare.example:8080/si//select/information", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						read = JsonParse.Tags(response.toString());
						if (read != null && read.size() > 0) {
							mLinearLayout_read.setVisibility(View.VISIBLE);
							setReadView();
						} else {
							mLinearLayout_read.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	/**
	 * Tapping a related row opens a new instance of this activity for that article; its intent has
	 * no "imgUrl", so the header image URL read in onResume is null there.
	 */
	private void setReadView() {
		mReadAdapter = new ReadAdapter(this, read);
		mListview_read.setAdapter(mReadAdapter);
		mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String reaInfoID = read.get(position).getReaInfoID();
				Intent intent = new Intent(FeedActivity4.this, FeedActivity4.class);
				intent.putExtra("id", reaInfoID);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(""+ appRequestInfo.userInfo.getId())){
			show("您尚未登录，请登录后再试");
			startActivity(new Intent(FeedActivity4.this,LoginActivity.class));
		}
		switch (v.getId()) {
		case R.id.mRelativeLayout_comment: // 评论
			Intent intent = new Intent(FeedActivity4.this, AddCommentActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		// Ischeck decides whether a tap adds or removes the like.
		case R.id.mRelativeLayout_zan: // 点赞
			if(!Ischeck){
				getRealGood();	
			}else{
				getDeleteGood();
			}
			break;
		case R.id.text_black: // 返回键
			// finish closes the activity whatever goBack did.
			webViews.goBack();
			finish();
			break;
		case R.id.text_commit: // 分享
			// Sharing needs an article id; each platform row in the share panel passes its
			// platform name to shareHtmlView.
			if (!TextUtils.isEmpty(id)) {
				showShare(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.Wechat_item_onclick: // 微信
							shareHtmlView("Wechat");
							break;
						case R.id.WechatMoments_item_onclick: // 朋友圈
							shareHtmlView("WechatMoments");
							break;
						case R.id.QQ_item_onclick: // QQ好友
							shareHtmlView("QQ");
							break;
						case R.id.Qzone_item_onclick: // QQ空间
							shareHtmlView("QZone");
							break;
						case R.id.SinaWeibo_item_onclick: // 新浪微博
							shareHtmlView("SinaWeibo");
							break;
						}
					}
				});
			}
			break;
		// check decides whether a tap adds or removes the collect.
		case R.id.text_praise: // 收藏
			if(!check){
				getAddCollection();
			}else{
				getInformation();
			}
			break;
		}
	}
	
	/**
	 * Shares the preview URL with share=1 and type=android added; the title stays empty if the
	 * details have not loaded yet.
	 */
	private void shareHtmlView(String name) {
		String TowerUrl = "http://www.carcare.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id +
				"&share=1&type=android";
		String title ="";
		if(informations != null && informations.size() >0){
			 title = informations.get(0).getTitle();
		}
		shareHtml(name, this, title,TowerUrl, "大神养车——大数据、神养车");

	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViews.canGoBack()) {
	        	webViews.goBack();
	            return true;
	        }
	        if (keyCode != KeyEvent.KEYCODE_BACK) {
	        	return super.onKeyDown(keyCode, event);
	        }
	        finish();
	        return false;
	    }


	/** 删除点赞 */
	private void getDeleteGood() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.carcare.example:8080/si//dele/info/good", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						Ischeck = false;
						String vision = text_Collection_count.getText().toString();
						int number_vision = Integer.parseInt(TextUtils.isEmpty(vision) ? "0" : vision);
						number_vision = number_vision-1;
						if(number_vision <0){
							number_vision =0;
						}
						text_Collection_count.setText("" + number_vision);
						text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.ic_dianzanw, 0);
						show("您已取消点赞!");
					}
				}
			}
		});
	}


	/** 添加收藏 */
	private void getAddCollection() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.carcare.example:8080/si//news/addCollection", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						if(!response.isNull("resouse")){
							if(!response.optBoolean("resouse")){
								show("不能重复收藏！");
								check =true;
							}else{
								check =true;
								text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.icon_shoucang_h, 0);
								show("收藏成功!");
								addInfo("3");
							}
						}else{
								check =true;
								text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.icon_shoucang_h, 0);
								show("收藏成功!");
								addInfo("3");
						}
					}
				}
			}
		});
	}
	
	/** 取消收藏 */
	public void getInformation() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.carcare.example:8080/si//news/del", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						check =false;
						text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.icon_header_soucang, 0);
						show("收藏已取消!");
					}
				}
			}
		});
	}

	public void show(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/** 软键盘事件 */
	private void onFocusChange(final boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus)
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				else
					imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
			}
		}, 100L);
	}

	/** 输入框是否为空 */
	private boolean isEditEmply() {
		content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) { // 输入框
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (isEditEmply()) {
				MobclickAgent.onEvent(this, "Comment_userID");
				if (isReply) { 
					// 评论追加
					getSecond(content);
				} else { 
					// 评论添加
					getAddComment(content);
				}
				// Clearing the field afterwards does not change the request, which already got
				// content as its argument.
				onFocusChange(false);
				commentEdit.setHint("发表一下");
				commentEdit.setText("");
			}
			return true;
		}
		return false;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 10 reads from comments, 20 from autobaseComments, and 30 only refetches the
			// comments.
			if (msg.what == 10) {
				isReply = true;
				position = msg.arg2;
				handId = msg.arg1;
				username = (String) msg.obj;
				onFocusChange(true);
				/** 评论数据 **/
				if (comments != null && comments.size() > 0) {
					if(TextUtils.isEmpty(username)){
						String nickname = comments.get(position).getUser_name();
						if(!TextUtils.isEmpty(nickname)){
							if(nickname.equals("null")){
								nickname ="匿名";
							}
							commentEdit.setHint("@" + nickname + ":");
						}
					}else{
						if(username.equals("null")){
							username ="匿名";
						}
						commentEdit.setHint("@" + username + ":");
					}
					
				}
			}
			if (msg.what == 20) {
				isReply = true;
				position = msg.arg2;
				handId = msg.arg1;
				username = (String) msg.obj;
				onFocusChange(true);
				/** 评论追评 **/
				if (autobaseComments != null && autobaseComments.size() > 0) {
					if(TextUtils.isEmpty(username)){
						String nickname = autobaseComments.get(position).getUser_name();
						if(!TextUtils.isEmpty(nickname)){
							if(nickname.equals("null")){
								nickname ="匿名";
							}
							commentEdit.setHint("@" + nickname + ":");
						}
					}else{
						if(username.equals("null")){
							username ="匿名";
						}
						commentEdit.setHint("@" + username + ":");
					}
					
				}
			}
			if (msg.what == 30) {
				getComment();
			 }
			}
	};
	
	/**
	 * Builds a share dialog with the article title, the share URL as title link, page URL and site
	 * URL, and a fixed text and image; a completed share logs an analytics event and reports type
	 * "5".
	 */
	private void showShare(boolean silent, String platform, boolean showContentEdit) {
		ShareSDK.initSDK(this);
		LayoutInflater.from(this).inflate(R.layout.page_customer, null);
		final OnekeyShare oks = new OnekeyShare();
		if(informations != null && informations.size() >0){
			String title = informations.get(0).getTitle();
			System.out.println();
			oks.setTitle(""+title);
		}
		
		String TowerUrl = "http://www.carcare.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id +
				"&share=1&type=android";
		oks.setTitleUrl(TowerUrl);//标题的超链接
		oks.setText("大神养车——大数据、神养车");
		oks.setImageUrl("http://www.carcare.example:8080/data/icon/152@2x-a1.png");
		oks.setUrl(TowerUrl);//分享链接
		oks.setSiteUrl(TowerUrl);//站点
	
		oks.setSilent(silent);
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(this);
		// 分享成功后记录统计
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> hashMap) {
				MobclickAgent.onEvent(FeedActivity4.this,
						"msg_shearch_id");
				addInfo("5");
			}
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}
			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
	}
	@Override
	public void showProgress() {
		if (mProgressView != null && !mProgressView.isShowing()) {
			mProgressView.show();
			mProgressView.mySetVisibility();
		}
	}

	@Override
	public void hideProgress() {
		if (mProgressView != null && mProgressView.isShowing()) {
			mProgressView.dismiss();
			mProgressView.mySetGone();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webViews.destroy();
		unregisterReceiver(refreshReceiver);
	}
	
	/**
	 * Keeps every navigation inside this WebView and ties page loading to the progress dialog and
	 * the data requests.
	 */
	private class   MyWebViewClient extends WebViewClient { 
	    @Override 
	    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	        // Every link loads in the same WebView, so each one starts onPageStarted and
	        // onPageFinished again and refetches the data.
	        view.loadUrl(url); 
	        return true; 
	    } 
	    
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        hideProgress();
	        init();
	    }

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	        showProgress();
	    }

	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        super.onReceivedError(view, errorCode, description, failingUrl);
	    }
	} 
	
	/**
	 * Reports an event of the given type for this article along with the user id, app version,
	 * device id and IP; id is sent both as "id" and "pathid". Types sent in this class are "2" on
	 * create, "1" on like, "3" on collect, "4" on comment and "5" on share.
	 */
	public void addInfo(String type) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", type);
		params.put("userid", appRequestInfo.userInfo.getId());
		params.put("ostype", "1");
		params.put("appversion", version);
		params.put("idfaorimei", imei);
		params.put("ipaddr", ip);
		params.put("pathid", id);
		UiUtils.log("活动阅读id：" + id);
		HttpUtils.post("http://www.carcare.example:8080/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,	errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							// The response code is read but not acted on, so a failed report
							// changes nothing on screen.
							response.optInt("code");
						}
					}
				});
	}
	
}

/*
 * Shows one news item's detail screen: a WebView renders the article by the "id" extra, and each
 * finished page load triggers three server calls for the article record, related reading and
 * comments. The article call sets the category badge, tag grid, like count and the collect/like
 * flags (check, Ischeck). Those flags decide whether the next tap adds or removes the collect or
 * like. A comment typed in commentEdit is posted as a top-level comment or as a reply; the
 * adapters report reply targets through handler, which fills handId, position and username. Most
 * server actions are also reported through addInfo with a numeric type string.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CommentAdapter;
import com.mirodor.adapter.KeyAdapter;
import com.mirodor.adapter.NextCommentAdapter;
import com.mirodor.adapter.ReadAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.ExampleUtil;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.Tags;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyListView;
import com.cytetro.widget.NoScrollGridView;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 资讯详情
 *
 */
public class FeedActivity extends BaseActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Intent extra keys and the action string that MessageReceiver matches when building its text.
	 */
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_TITLE = "title";
	public static final String MESSAGE_RECEIVED_ACTION = "com.cytetro.godcar.MESSAGE_RECEIVED_ACTION";
	/**
	 * The Application object cast to AppRequestInfo; it supplies userInfo for every request and
	 * the activity lists this screen joins in onCreate.
	 */
	private AppRequestInfo appRequestInfo;

	private NoScrollGridView mGridView;
	private KeyAdapter mKeyAdapter;
	private MyListView mListview_read;
	private ReadAdapter mReadAdapter;
	private WebView webViews;
	private NoScrollListView mListview_commit;
	private CommentAdapter commentAdapter;
	private MessageReceiver mMessageReceiver;
	private NoScrollListView mListview_time;
	/**
	 * Keyword strings split from the article's comma-separated keyword field; KeyAdapter renders
	 * them in mGridView.
	 */
	private List<String> tags = new ArrayList<String>();
	/**
	 * Related-reading entries; the item click listener indexes into this list to choose which
	 * screen to open.
	 */
	private List<Tags> read = new ArrayList<Tags>();

	/**
	 * Top-level comments for commentAdapter; both are replaced, not refilled, by getComment, so
	 * adapters must be rebuilt after each fetch.
	 */
	private List<AutobaseComment> comments = new ArrayList<AutobaseComment>();
	/**
	 * Second-level comments shown in mListview_time through NextCommentAdapter.
	 */
	private List<AutobaseComment> autobaseComments = new ArrayList<AutobaseComment>();
	private TextView tv_title;
	private NextCommentAdapter adapter;
	private TextView text_Collection, text_commit, text_praise,
			text_Collection_count, text_share_count, text_black, text_car;
	private RelativeLayout mRelativeLayout_zan, mRelativeLayout_comment;
	private LinearLayout mLinearLayout_read, mLinearLayout_comment;
	private PasteEditText commentEdit;
	/**
	 * Trimmed text of the last comment that passed isEditEmply; onEditorAction passes it on to the
	 * posting methods.
	 */
	private String content = "";
	/**
	 * True after handler gets a reply message (what 10 or 20), so the next send goes through
	 * getSecond; setData and setDataView set it back to false after comments reload.
	 */
	private boolean isReply = false;
	/**
	 * Parsed article records; only element 0 is ever read, for category, counts, keywords and
	 * title.
	 */
	private List<AutobaseInformation> informations = new ArrayList<AutobaseInformation>();
	/**
	 * Device values read once in onCreate and sent with every addInfo report.
	 */
	private String ip, version, imei;
	private String id = "";
	String username;
	/**
	 * name first holds the "type" extra, then setView overwrites it with the category id string;
	 * related-reading clicks forward its current value as "type".
	 */
	private String name, key;
	/**
	 * Index into comments or autobaseComments taken from msg.arg2 in handler.
	 */
	private int position;
	/**
	 * check mirrors the collect state (icon on text_praise) and Ischeck the like state (icon on
	 * text_Collection); onClick uses them to choose add or remove.
	 */
	private boolean check = false, Ischeck = false;
	/**
	 * Reloads the comment list whenever a "com.ds.num" broadcast arrives; registered in onResume
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getComment();
		}
	};

	// 注册
	public void registerMessageReceiver() {
		// Registers MessageReceiver for MESSAGE_RECEIVED_ACTION with the highest priority allowed
		// for app filters.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Works only if the manifest makes AppRequestInfo the Application class, otherwise the
		// cast throws ClassCastException.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesLogin.add(FeedActivity.this);
		appRequestInfo.activities.add(this);
		setContentView(R.layout.activity_feed);
		// version, imei and ip are collected before any request because addInfo sends them.
		version = StringUtil.getVersion(this);
		imei = StringUtil.getPhoto(this);
		ip = StringUtil.getLocalIpAddress(this);

		// Views must be bound before onResume runs initWeb, which dereferences webViews and
		// text_share_count.
		initView();
		id = getIntent().getStringExtra("id");
		getIntent().getExtras();

		// Reports the article open with type "2"; id has just been read from the intent, so this
		// order matters.
		addInfo("2");
	}

	/**
	 * 接收自定义消息
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds "message : <text>\n" plus an "extras : <text>\n" line only when extras is
			// non-empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("资讯详情"); // 统计页面
		MobclickAgent.onResume(this);
		// Registers refreshReceiver on each resume; the matching unregister is only in onDestroy.
		registerMassagepush();
		// Shows a stored "number" preference (default "0") until setView replaces it with the
		// article's comment count.
		String num = PreferenceUtils.getPrefString(FeedActivity.this, "number",
				"0");
		text_share_count.setText("" + num);
		// Reloading the page on every resume also re-runs init through onPageFinished, so article
		// data, related reading and comments refresh each time the screen returns.
		initWeb();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("资讯详情");
		MobclickAgent.onPause(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWeb() {
		WebSettings webSetting = webViews.getSettings();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		webSetting.setSupportMultipleWindows(false);
		webSetting.setBuiltInZoomControls(true);// 显示缩放控件
		// SINGLE_COLUMN reflows content to screen width; built-in zoom is enabled but its
		// on-screen controls are hidden by the next setting.
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 页面自动适应屏幕
		webSetting.setDisplayZoomControls(false); // 隐藏缩放控件

		webSetting.setJavaScriptEnabled(true);

		webSetting.setTextZoom(100);
		// Loads the server's preview page for this article id; the share link in shareHtmlView
		// uses the same page with extra query parameters.
		webViews.loadUrl("http://www.app-server.example:8081/dsycManage/informationController.do?previewInfo&InfoId="
				+ id);
		// The client is set after loadUrl, but WebView loads asynchronously, so onPageStarted and
		// onPageFinished still reach this client.
		webViews.setWebViewClient(new MyWebViewClient());

	}

	/**
	 * Ties the progress indicator to page loading and starts the data requests only once the page
	 * has finished.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgress();
			// init runs after every page finish, including reloads, so its three requests can
			// repeat several times per visit.
			init();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgress();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}
	}

	/**
	 * 初始化方法
	 */
	private void init() {

		// Reads the optional "type" extra; with none, the badge is hidden until setView may set it
		// from the article's category.
		name = getIntent().getStringExtra("type");

		if (TextUtils.isEmpty(name)) {
			name = "";
			text_car.setVisibility(View.GONE);
		} else {
			text_car.setText("" + name);
		}

		// The three requests are independent and may complete in any order; each updates only its
		// own section.
		getInfor();
		getRelatedRead();
		getComment();
	}

	/**
	 * 标签的适配器哟
	 */
	private void setTagView() {
		// A new KeyAdapter is built whenever tags exist; with no tags the grid is hidden, and the
		// notify below only affects an adapter kept from an earlier load.
		if (tags.size() > 0) {
			mGridView.setVisibility(View.VISIBLE);
			mKeyAdapter = new KeyAdapter(this, tags);
			mGridView.setAdapter(mKeyAdapter);
		} else {
			mGridView.setVisibility(View.GONE);
		}

		if (mKeyAdapter != null) {
			mKeyAdapter.notifyDataSetChanged();
		}

	}

	private void setView() {
		// Takes the category id from the first article record; callers ensure the list is
		// non-empty before calling.
		name = informations.get(0).getInfoCategoryId();

		// An empty id maps to -1, which matches no case, and the badge is hidden below. For
		// example "2" selects the 用车 label and its background, while "7" leaves the badge
		// unchanged. A non-numeric id makes Integer.parseInt throw NumberFormatException.
		switch (TextUtils.isEmpty(name) ? -1 : Integer.parseInt(name)) {
		case 0:
			text_car.setText("活动");
			break;
		case 1:
			text_car.setText("综合");
			MobclickAgent.onEvent(FeedActivity.this, "colligateId");
			text_car
					.setBackgroundResource(R.drawable.shape_btn_feed_zonghe);
			break;
		case 2:
			text_car.setText("用车");
			MobclickAgent.onEvent(FeedActivity.this, "CarId");
			text_car.setBackgroundResource(R.drawable.shape_btn_feed);
			break;
		case 3:
			text_car.setText("评测");
			text_car.setBackgroundResource(R.drawable.shape_btn_feed2);
			break;
		case 4:
			text_car.setText("自驾游");
			text_car.setBackgroundResource(R.drawable.shape_btn_feed3);
			break;
		}

		if (TextUtils.isEmpty(name)) {
			text_car.setVisibility(View.GONE);
		}

		// Despite the view names, text_Collection_count shows the like count (getRealGood) and
		// text_share_count the comment count (getRealComment).
		text_Collection_count.setText(informations.get(0).getRealGood() + "");
		text_share_count.setText(informations.get(0).getRealComment() + "");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// mListview_time holds second-level comments and mListview_commit top-level ones.
		mListview_time = (NoScrollListView) findViewById(R.id.mListview_times);
		mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
		mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);

		mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
		webViews = (WebView) findViewById(R.id.webView);
		mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
		text_car = (TextView) findViewById(R.id.text_car);
		text_praise = (TextView) findViewById(R.id.text_praise);
		text_Collection = (TextView) findViewById(R.id.text_Collection);
		text_commit = (TextView) findViewById(R.id.text_commit);
		text_Collection_count = (TextView) findViewById(R.id.text_Collection_count);
		text_share_count = (TextView) findViewById(R.id.text_share_count);
		text_black = (TextView) findViewById(R.id.text_black);
		mGridView = (NoScrollGridView) findViewById(R.id.mGridView);
		mListview_read = (MyListView) findViewById(R.id.mListview_read);
		mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
		tv_title = (TextView) findViewById(R.id.tv_title);

		commentEdit = (PasteEditText) findViewById(R.id.et_content);
		// Enter or Send on the comment box reaches onEditorAction; the other views route taps to
		// onClick.
		commentEdit.setOnEditorActionListener(this);
		text_black.setOnClickListener(this);
		mRelativeLayout_comment.setOnClickListener(this);
		mRelativeLayout_zan.setOnClickListener(this);
		text_praise.setOnClickListener(this);
		text_commit.setOnClickListener(this);
	}

	private void getComment() {
		// Any progress indicator from page loading is dismissed as soon as the comment request
		// starts.
		hideProgress();
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("userID", appRequestInfo.userInfo.getId());
		Log.e("jlj", " 获取评论:"+params.toString());
		HttpUtils.post("http://www.app-server.example:8080/si//getComment", params,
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
						// Only HTTP 200 with a JSON "code" of 0 updates the lists; a missing code
						// also reads as 0 through optInt.
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								// The clears affect the old lists; the parse results then replace
								// both references, and adapters are rebuilt in setData and
								// setDataView.
								comments.clear();
								autobaseComments.clear();
								comments = JsonParse.getComment(response
										.toString());
								autobaseComments = JsonParse
										.getNextComments(response.toString());
								// The comment section shows only when top-level comments exist;
								// second-level comments are rebound only on this branch.
								if (comments != null && comments.size() > 0) {
									mLinearLayout_comment
											.setVisibility(View.VISIBLE);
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
	 * Posts a like. A null "data" in a code-0 response counts as a new like; any non-null data is
	 * treated as a repeat and only shows a toast.
	 */
	public void getRealGood() {

		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userID", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.app-server.example:8080/si//add/info/good", params, new JsonHttpResponseHandler() {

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
					int code = response.optInt("code");
					if (code == 0) {
						if(response.isNull("data")){
						show("点赞成功!");
						// Reports the like with type "1" to the action log.
						addInfo("1");
						String number = text_Collection_count.getText()
								.toString();
						// Updates the count locally instead of refetching. Example: "" becomes
						// "0", then 1; "12" becomes 13. Non-numeric text makes parseInt throw.
						if (TextUtils.isEmpty(number)) {
							number = "0";
						}
						int m = Integer.parseInt(number) + 1;
						text_Collection_count.setText("" + m);
						// Ischeck now routes the next tap on mRelativeLayout_zan to getDeleteGood.
						Ischeck = true;
						text_Collection
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.mipmap.ic_dianzany, 0);
						getComment();
						}else{
							show("不能重复点赞!");
						}
					}
				}
			}
		});
	}

	/**
	 * 获取资讯详情
	 */
	public void getInfor() {
		// Concatenating with "" turns the id into text before the emptiness test; when it is empty
		// the user is sent to LoginActivity and no request is made.
		if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(FeedActivity.this, LoginActivity.class));
		} else {
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("userId", appRequestInfo.userInfo.getId());
			HttpUtils.post("http://www.app-server.example:8080/si//info/id", params,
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
							Log.e("jlj", id + "  的综合资讯详情： "+response.toString());
							if (statusCode == 200) {
								int code = response.optInt("code");


								// The "resouse" and "good" flags are read before the code check,
								// so the icons can turn on even when code is not 0. Both only ever
								// set the flags to true here.
								if (!response.isNull("resouse")) {
									if (response.optBoolean("resouse")) {
										check = true;
										text_praise
												.setCompoundDrawablesWithIntrinsicBounds(
														0, 0,
														R.mipmap.ic_shouchany, 0);
									}
								}

								if (!response.isNull("good")) {
									if (response.optBoolean("good")) {
										Ischeck = true;
										text_Collection
												.setCompoundDrawablesWithIntrinsicBounds(
														0, 0,
														R.mipmap.ic_dianzany, 0);
									}
								}

								if (code == 0) {
									informations = JsonParse.Information(response
											.toString());
									if (informations != null
											&& informations.size() > 0) {
										setView();
										// Keywords arrive as one comma-separated string; for
										// example "SUV,保养" becomes two tags. An empty keyword
										// still yields one empty tag, because split returns [""].
										if (informations.get(0).getKeyword() != null) {
											String str[] = informations.get(0)
													.getKeyword().split(",");
											tags.clear();
											if (str.length > 0) {
												for (int i = 0; i < str.length; i++) {
													tags.add(str[i]);
												}
											}
										}

										tv_title.setText(""
												+ informations.get(0)
														.getTitle());

									}
								}
								// Runs for every 200 response, so the tag grid is refreshed or
								// hidden even when code is not 0.
								setTagView();
							}

						}
					});
		}

	}

	/**
	 * 二级评论
	 */

	public void getSecond(String content) {
		// Posts a reply to the comment chosen through handler; handId, taken from msg.arg1, is
		// sent as "data".
		if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(FeedActivity.this, LoginActivity.class));
		} else {

			RequestParams params = new RequestParams();
			params.put("content", content);
			params.put("userId", appRequestInfo.userInfo.getId());
			params.put("infoId", id);
			params.put("data", handId);
			Log.e("jlj", "二级评论:"+params.toString());
			HttpUtils.post("http://www.app-server.example:8080/si//add/Comment2", params,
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

								// On success both comments and article data are refetched so the
								// list and comment count reflect the new reply.
								if (code == 0) {
									getComment();
									getInfor();
									show("评论已完成~~");

								}
							}

						}
					});
		}

	}

	/**
	 * Called from onResume; refreshReceiver is the field receiver, so the same instance is
	 * registered each time.
	 */
	private void registerMassagepush() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ds.num");
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * 添加评论
	 * 
	 * @param content
	 */
	public void getAddComment(String content) {
		// Posts a top-level comment: the same endpoint as getSecond, with "data" fixed to "-1" in
		// place of a reply target.
		if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(FeedActivity.this, LoginActivity.class));
		} else {

			RequestParams params = new RequestParams();
			params.put("content", content);
			params.put("userId", appRequestInfo.userInfo.getId());
			params.put("infoId", id);
			params.put("data", "-1");
			Log.e("jlj", "发表评论:"+params.toString());
			HttpUtils.post("http://www.app-server.example:8080/si//add/Comment2", params,
					new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
							// Only the top-level post reports network failure to the user; the
							// reply path stays silent on failure.
							show("评论发送失败，请重试!");

						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							if (statusCode == 200) {
								int code = response.optInt("code");
								if (code == 0) {
									getComment();
									getInfor();
									MobclickAgent.onEvent(
											getBaseContext(),
											"Comment_userID");
									// Reports the comment with type "4" after the success toast's
									// analytics event.
									addInfo("4");
									show("感谢您的参与!");

								}
							}

						}
					});
		}
	}

	/**
	 * 设置适配器
	 */
	private void setData() {
		mListview_commit.setFocusable(true);
		isReply = false;
		// The handler is passed to the adapter, which is how reply requests from list rows reach
		// this activity.
		commentAdapter = new CommentAdapter(FeedActivity.this, comments,
				handler);
		mListview_commit.setAdapter(commentAdapter);

	}

	/**
	 * 刷新适配器
	 */
	private void setDataView() {
		// 如果此属性不为 true的 话，即使点击listview item也无法取得焦点，进而无法获取点击事件
		mListview_commit.setFocusable(true);
		// Rebinding comments ends any pending reply, so the next send after a refresh posts a
		// top-level comment.
		isReply = false;
		if (autobaseComments != null && autobaseComments.size() > 0) {
			adapter = new NextCommentAdapter(FeedActivity.this,
					autobaseComments, handler);
			mListview_time.setAdapter(adapter);
		} else {
			// With no second-level comments the list is cleared so stale replies from an earlier
			// fetch disappear.
			adapter = null;
			mListview_time.setAdapter(null);
		}

	}

	/**
	 * 关联阅读
	 */
	public void getRelatedRead() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		UiUtils.log("综合或者 用车  相关阅读：参数" + id);
		HttpUtils.post("http://www.app-server.example:8080/si//select/information", params,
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
						UiUtils.log("综合相关阅读：结果---" + response.toString());
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								// On code 0 the parsed list replaces read; an empty or null result
								// hides the section, otherwise the adapter and click listener are
								// rebound.
								read = JsonParse.Tags(response.toString());
								if (read != null && read.size() > 0) {
									mLinearLayout_read
											.setVisibility(View.VISIBLE);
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
	 * 刷新相关阅读适配器
	 */
	private void setReadView() {
		// A new adapter and listener are created for each fetch, and the listener reads the
		// current read field when clicked.
		mReadAdapter = new ReadAdapter(this, read);
		mListview_read.setAdapter(mReadAdapter);

		mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Inside this listener, position and id are the click parameters, not the
				// activity's fields.
				if (read.get(position).getCategoryName().equals("广告")) {
					Intent intent = new Intent(FeedActivity.this,
							WEBActivity.class);
					intent.putExtra("url", read.get(position).getUrl());
					startActivity(intent);
				} else {

					// 综合 and 用车 entries reopen this same screen for the related id; 评测 opens
					// FeedActivity2 and 自驾 opens FeedActivity3. Any other category does nothing.
					if (!read.get(position).getCategoryName().equals("综合")
							&& !read.get(position).getCategoryName()
									.equals("用车")) {

					} else {
						Intent intent = new Intent(FeedActivity.this,
								FeedActivity.class);
						intent.putExtra("id", read.get(position).getReaInfoID());
						// Forwards name, which at this point holds whatever setView or init last
						// stored.
						intent.putExtra("type", name);
						startActivity(intent);
					}

					if (read.get(position).getCategoryName().equals("评测")) {
						Intent intent = new Intent(FeedActivity.this,
								FeedActivity2.class);
						intent.putExtra("id", read.get(position).getReaInfoID());
						intent.putExtra("type", name);
						startActivity(intent);
					}

					if (read.get(position).getCategoryName().equals("自驾")) {
						Intent intent = new Intent(FeedActivity.this,
								FeedActivity3.class);
						intent.putExtra("id", read.get(position).getReaInfoID());
						intent.putExtra("type", name);
						startActivity(intent);
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
			show("您尚未登录，请登录后再试");
			startActivity(new Intent(FeedActivity.this, LoginActivity.class));
		}
		switch (v.getId()) {
		// Back button: sends the two "massageup" broadcasts, then closes; onKeyDown sends the same
		// pair in reverse order.
		case R.id.text_black:
			Intent intents = new Intent();
			intents.setAction("com.dsyc.massageup.cn");
			sendBroadcast(intents); // 发送广播

			Intent intent = new Intent();
			intent.setAction("com.dsyc.massageup");
			sendBroadcast(intent); // 发送广播

			finish();
			break;

		case R.id.text_praise:
			// check false means not yet collected, so the tap adds the collection; otherwise it
			// removes it.
			if (!check) {
				getAddCollection();
			} else {
				getInformation();
			}

			break;
		case R.id.text_commit:

			// Sharing is offered only when an article id was received.
			if (!TextUtils.isEmpty(id)) {
				showShare(FeedActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.QQ_item_onclick:
							shareHtmlView("QQ");
							break;
						case R.id.Qzone_item_onclick:
							shareHtmlView("QZone");
							break;
						case R.id.Wechat_item_onclick:
							shareHtmlView("Wechat");
							break;
						case R.id.WechatMoments_item_onclick:
							shareHtmlView("WechatMoments");
							break;
						case R.id.SinaWeibo_item_onclick:
							shareHtmlView("SinaWeibo");
							break;
						}
					}
				});
			}
			break;

		// Opens the full comment screen with this article's id.
		case R.id.mRelativeLayout_comment:
			Intent intent1 = new Intent(FeedActivity.this,
					AddCommentActivity.class);
			intent1.putExtra("id", id);
			startActivity(intent1);
			break;
		case R.id.mRelativeLayout_zan:

			// Ischeck chooses between adding and removing the like; both update the count locally
			// on success.
			if (!Ischeck) {
				getRealGood();
			} else {
				getDeleteGood();
			}
			break;

		}
	}

	/**
	 * Builds the share link from the preview page with share=1 and type=android added; the title
	 * is empty until getInfor has filled informations.
	 */
	private void shareHtmlView(String NAME) {
		String url = "http://www.app-server.example:8081/dsycManage/informationController.do?previewInfo&InfoId="
				+ id + "&share=1&type=android";
		String title = "";
		if (informations != null && informations.size() > 0) {
			title = informations.get(0).getTitle();
		}
		shareHtml(NAME, FeedActivity.this, title, url, "大神养车——大数据、神养车");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key mirrors text_black, then finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setAction("com.dsyc.massageup");
			sendBroadcast(intent); // 发送广播

			Intent intents = new Intent();
			intents.setAction("com.dsyc.massageup.cn");
			sendBroadcast(intents); // 发送广播

			finish();

		}
		return false;
	}

	// 取消点赞
	private void getDeleteGood() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.app-server.example:8080/si//dele/info/good", params, new JsonHttpResponseHandler() {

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
					int code = response.optInt("code");
					if (code == 0) {
						// Cleared first so the next tap on mRelativeLayout_zan posts a like again.
						Ischeck = false;
						String number = text_Collection_count.getText()
								.toString();
						if (TextUtils.isEmpty(number)) {
							number = "0";
						}
						int m = Integer.parseInt(number) - 1;
						if (m < 0) {
							m = 0;
						}
						text_Collection_count.setText("" + m);
						text_Collection.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.mipmap.ic_dianzanw, 0);
						show("您已取消点赞!");
					}
				}
			}
		});
	}

	/**
	 * 添加收藏
	 */
	private void getAddCollection() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.app-server.example:8080/si//news/addCollection", params, new JsonHttpResponseHandler() {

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
					int code = response.optInt("code");
					if (code == 0) {
						 // An explicit false "resouse" is the server's duplicate signal and shows
						 // a toast without changing the icon. True or absent both count as success
						 // and report type "3".
						 if(!response.isNull("resouse")){
							 if(!response.optBoolean("resouse")){
								 show("不能重复收藏！");
								 check = true;
							 }else{
								 check = true;
								 text_praise.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.ic_shouchany, 0);
								 addInfo("3");
								 show("收藏成功!");
							 }
						 }else {
							 check = true;
							 text_praise
									 .setCompoundDrawablesWithIntrinsicBounds(0, 0,
											 R.mipmap.ic_shouchany, 0);
							 addInfo("3");
							 show("收藏成功!");
						 }
					}
				}
			}
		});
	}

	/**
	 * 取消收藏
	 */
	public void getInformation() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://www.app-server.example:8080/si//news/del", params,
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
								check = false;
								text_praise.setCompoundDrawablesWithIntrinsicBounds(
										0, 0, R.mipmap.ic_shouchan, 0);
								show("收藏已取消!");
							}
						}
					}
				});
	}

	/**
	 * Every toast from this helper also logs the "CollectionID" analytics event, whatever the
	 * message.
	 */
	public void show(String content) {
		MobclickAgent.onEvent(FeedActivity.this, "CollectionID");
		Toast.makeText(FeedActivity.this, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 延时弹出或隐藏软键盘
	 */
	private void onFocusChange(final boolean hasFocus) {
		// A new Handler on the calling thread runs the keyboard change 100 ms later, after the
		// caller's other UI updates. Forced show is used to open it, and the edit box's window
		// token to close it.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) commentEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				}
			}
		}, 100);
	}

	/**
	 * Returns true when the trimmed text is non-empty and stores it in content; empty input shows
	 * a toast and returns false.
	 */
	private boolean isEditEmply() {
		content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "评论不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;

	}

	/**
	 * Server id of the comment being replied to, from msg.arg1; getSecond sends it as "data".
	 */
	int handId;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				isReply = true;
				position = msg.arg2;
				handId = msg.arg1;
				username = (String) msg.obj;
				onFocusChange(true);
				if (comments != null && comments.size() > 0) {
					// When obj carries no name, the name comes from the row at position, which
					// must be a valid index. The literal text "null" shows as 匿名, so obj "null"
					// gives the hint "@匿名:".
					if(TextUtils.isEmpty(username)){
						String userName = comments.get(position).getUser_name();
						if(!TextUtils.isEmpty(userName)){
							if (userName.equals("null")) {
								userName = "匿名";
							}

							commentEdit.setHint("@" + userName + ":");
						}
					}else{
						if (username.equals("null")) {
							username = "匿名";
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
				if (autobaseComments != null && autobaseComments.size() > 0) {

					if (TextUtils.isEmpty(username)) {
						String userName = autobaseComments.get(position).getUser_name();
						if(!TextUtils.isEmpty(userName)){
							if (userName.equals("null")) {
								userName = "匿名";
							}

							commentEdit.setHint("@" + userName + ":");
						}
					} else {
						if (username.equals("null")) {
							username = "匿名";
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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles the IME Send action or a hardware Enter key; event is null for soft-keyboard
		// actions, hence the check.
		if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if(isEditEmply()) {

				MobclickAgent.onEvent(FeedActivity.this, "Comment_userID");
				// isReply was set by handler when a reply was chosen; otherwise a top-level
				// comment is posted.
				if (isReply) {
					getSecond(content);
				} else {
					getAddComment(content);
				}
				onFocusChange(false);
				// The box is cleared right away, before the request finishes, so failed posts lose
				// their text.
				commentEdit.setHint("发表一下");
				commentEdit.setText("");
			}
			// Returns true for send and Enter even when the text was empty, so the key is consumed
			// either way.
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy, and refreshReceiver is released here to
		// match its registration in onResume.
		webViews.destroy();
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * Reports an action on this article. str is the type code: "2" on open, "1" on like, "3" on
	 * collect, "4" on comment. The article id is sent as both id and pathid, along with the device
	 * values from onCreate.
	 */
	public void addInfo(String str) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", str);
		params.put("userid", appRequestInfo.userInfo.getId());
		params.put("ostype", "1");
		params.put("appversion", version);
		params.put("idfaorimei", imei);
		params.put("ipaddr", ip);
		params.put("pathid", id);
		HttpUtils.post("http://www.app-server.example:8080/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {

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
					// The response code is read but not acted on, so reporting failures never
					// change the screen.
					response.optInt("code");
				}
			}
		});
	}
}

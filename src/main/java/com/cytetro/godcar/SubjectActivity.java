/*
 * Shows one topic page of car products. onResume reads id, pathid and infoId from the launching
 * intent and starts five independent async POST requests: header info, product list,
 * brand/category/merchant tags, comments, and the recommendation list with view count and
 * favourite state. Each request fills its own views on success. Topic content, tags and favourites
 * are keyed by id, comments by infoId, and pathid only shapes tracking calls and the product
 * adapter. The comment adapter posts messages to the inner Handler to put the input footer into
 * reply mode. The editor's send action then posts a top-level comment or a reply and refreshes
 * comments and recommendations. Pulling down at the top of the scroll view stretches the header
 * image, which springs back on release.
 */
package com.cytetro.godcar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.NextCommentAdapter;
import com.mirodor.adapter.SubjectAdapter;
import com.mirodor.adapter.TuijianAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.Commoitys;
import com.cytetro.bean.bean.Product;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyScrollViewPage;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.cytetro.widget.ScrollViewListener2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance listens both to clicks on its own views and to the IME send action of the comment
 * box, so both paths share the reply and collection state below.
 */
public class SubjectActivity extends BaseActivity implements OnClickListener,OnEditorActionListener {
	private TextView text_black, text_commit, tv_big_title, tv_b_title, tv_title;// 返回-分享-大标题-小标题
	private RelativeLayout mRelativeLayout_comment, re_bg,re_foot;
	private ImageView text_praise;// 收藏
	private TextView text_share_count, text_all_comment; // 收藏的个数
	private NoScrollListView mListview_commit, list, listview_like;// 评论列表
	private MyScrollViewPage myScrollView;
	private PasteEditText commentEdit;
	private LinearLayout liner_all_commit, liner_no_commit, liner_all_commit2,liner_hot_commit;// 全部评论-无评论-点是填写评论
	private TextView text_send_comment;// 发送评论
	private LinearLayout linear_brand, linear_category, linear_merchants;// 标签
	private TextView brand, category, merchants;
	private ImageView img_top;
	private NextCommentAdapter adapter;
	private DisplayMetrics metric;
	/**
	 * isCollection is 0 or 1, written by getInfor, getlikes and the two favourite calls; onClick
	 * adds a favourite only on 0 and removes it on any other value. position is the index in
	 * comments of the comment being replied to, taken from Handler messages.
	 */
	private int isCollection,position;
	/**
	 * All three are overwritten with intent extras on every onResume, so the empty initial values
	 * only last until the first resume.
	 */
	private String id = "", pathid = "",infoId="";
	/**
	 * Id of the comment a reply targets, from msg.arg1; getSecond sends it as the "data"
	 * parameter, where getAddComment sends -1 instead.
	 */
	int handId;
	private AppRequestInfo appRequestInfo;
	/**
	 * Touch Y at which the current pull started, captured only while the scroll view sits at
	 * scrollY 0.
	 */
	private float mFirstPosition = 0;
	/**
	 * Stays true from the first stretching move until ACTION_UP, so later moves keep measuring
	 * from mFirstPosition even if scrollY changes.
	 */
	private Boolean mScaling = false;// 是否正在放大
	/**
	 * Baseline header height; stays 0 until getInfor's response arrives, and both the stretch and
	 * the spring-back measure from it.
	 */
	private int height = 0;
	private ArrayList<Commoitys> commitylist;
	private List<AutobaseComment> comments = new ArrayList<AutobaseComment>();// 评论列表数据
	/**
	 * Chooses getSecond over getAddComment when the comment is sent; set by Handler messages 10
	 * and 20 and cleared each time setcommentsData rebuilds the comment list.
	 */
	private boolean isReply = false;
	/**
	 * Replaced wholesale by getlikes; the item click handler indexes it by list position, so it
	 * has to stay in step with the adapter's data.
	 */
	private List<ProductPingce> listlikes = new ArrayList<ProductPingce>();
	private TuijianAdapter myListAdapter;
	/**
	 * Filled by getInfor and reused as the share title, so sharing before that response arrives
	 * sends an empty title.
	 */
	private String title="";

	/**
	 * Receives messages from NextCommentAdapter. What 10 and 20 both switch the footer into reply
	 * mode, with arg1 the target comment id, arg2 its index in comments and obj the name to
	 * address. What 30 reloads the comment list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Fallback display name; only assigned when the incoming name is the literal string
		// "null".
		private String name="";
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reply state is stored before the footer and keyboard appear. The hint comes from
			// obj, or from the comment at arg2 when obj is empty, and a name equal to "null" shows
			// as 匿名. Example: obj "Li" gives "@Li:", obj "null" gives "@匿名:".
			if (msg.what == 10) {
				isReply = true;
				position = msg.arg2;
				handId = msg.arg1;
				username  = (String) msg.obj;
				re_foot.setVisibility(View.VISIBLE);
				onFocusChange(true);
				commentEdit.requestFocus();
				// The hint is only changed while comments is non-empty, so the index lookup never
				// runs against an empty list.
				if (comments !=null && comments.size()>0) {
					if(TextUtils.isEmpty(username)){
						String user_name =  comments.get(position).getUser_name();
						if(!TextUtils.isEmpty(user_name)){
							if (user_name.equals("null")) {
								user_name = "匿名";
							}
							commentEdit.setHint("@" + user_name + ":");
						}
					 } else {
						 if (username.equals("null")) {
							 name = "匿名";
						  }
						 commentEdit.setHint("@" + (username.equals("null") ? name : username) + ":");
					 }				
				}
			}
			// Message 20 runs exactly the same reply setup as message 10.
			if (msg.what == 20) {
				isReply = true;
				position = msg.arg2;
				handId = msg.arg1;
				username  = (String) msg.obj;
				re_foot.setVisibility(View.VISIBLE);
				onFocusChange(true);
				commentEdit.requestFocus();
				if (comments !=null &&comments.size()>0) {
					if(TextUtils.isEmpty(username)){
						String user_name =  comments.get(position).getUser_name();
						if(!TextUtils.isEmpty(user_name)){
							if (user_name.equals("null")) {
								user_name = "匿名";
							}
							commentEdit.setHint("@" + user_name + ":");
						}
					 } else {
						 if (username.equals("null")) {
							 name = "匿名";
						  }
						 commentEdit.setHint("@" + (username.equals("null") ? name : username) + ":");
					 }				
				}
			}
			
			/** 刷新评论列表 */
			if (msg.what == 30) {
				// Sent by the adapter when the comment list needs reloading from the server.
				getComment();
			}
		}
	};
	/**
	 * Name of the reply target from the last Handler message; may be null when the message carried
	 * no object.
	 */
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject);
		// The application object doubles as shared state: it holds the logged-in user and the list
		// of open activities this page registers in.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activities.add(this);
		// Views must be bound before onResume starts requests, because every success callback
		// writes straight into them.
		initViews();	
		MobclickAgent.onPageStart("车品精选二");
		MobclickAgent.onResume(this);
		String eventID = "ReadCarProductProjectsID";
		MobclickAgent.onEvent(getBaseContext(), eventID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Extras are read in onResume rather than onCreate, so every return to the page reissues
		// all five requests and nothing is cached between visits.
		id = getIntent().getStringExtra("id");
		pathid = getIntent().getStringExtra("pathid");
		infoId= getIntent().getStringExtra("infoId");
		// The requests run concurrently and their callbacks can land in any order; getInfor and
		// getlikes both write isCollection, so whichever response arrives last decides it.
		getInfor();
		getCommoditys();
		getTag();
		getComment();//评论的列表
		getlikes();//猜"你"喜欢，以及浏览的数量，收藏的状态
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Asks for a garbage collection whenever the page leaves the screen; the runtime is free
		// to ignore the request.
		System.gc();
	}

	private void initViews() {
		text_black = (TextView) findViewById(R.id.text_black);// 返回
		text_commit = (TextView) findViewById(R.id.text_commit);// 分享
		text_praise = (ImageView) findViewById(R.id.text_praise);// 收藏
		text_share_count = (TextView) findViewById(R.id.text_share_count);// 浏览、收藏的个数
		tv_big_title = (TextView) findViewById(R.id.tv_big_title);// 大标题
		tv_b_title = (TextView) findViewById(R.id.tv_b_title);// 中等标题
		tv_title = (TextView) findViewById(R.id.tv_title);// 小标题
		img_top = (ImageView) findViewById(R.id.img_top);
		mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);// 底部的跳转的评论界面
		list = (NoScrollListView) findViewById(R.id.list);// 车品列表
		re_bg = (RelativeLayout) findViewById(R.id.re_bg);
		myScrollView = (MyScrollViewPage) findViewById(R.id.myScrollView);
		// Implements the pull-to-stretch header by resizing img_top directly from touch moves.
		myScrollView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LayoutParams lp = img_top.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// Outside a stretch, a move only counts while the scroll view is at the top.
					// Each such move resets the start point to the current Y, so the first
					// stretching move measures a distance of 0.
					if (!mScaling) {
						if (myScrollView.getScrollY() == 0) {
							mFirstPosition = event.getY();
						} else {
							break;
						}
					}
					// Only 60% of the finger travel is applied. Example: start 100, now 300,
					// distance (200 × 0.6) = 120, so the image becomes screen width + 120 by
					// height + 120.
					int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
					// An upward drag gives a negative distance and falls through to return false,
					// so the scroll view scrolls normally.
					if (distance < 0) {
						break;
					}
					mScaling = true;
					lp.width = metric.widthPixels + distance;
					lp.height = height + distance;
					img_top.setLayoutParams(lp);
					// Consuming the move keeps the scroll view from scrolling while the image is
					// being stretched.
					return true;
				case MotionEvent.ACTION_UP:
					// Every release ends the stretch and animates back, even when no stretch
					// happened; the animation then runs from the current size to the same size.
					mScaling = false;
					replyImage();
					break;
				default:
					break;
				}
				return false;
			}
		});
		mRelativeLayout_comment.setOnClickListener(this);
		text_black.setOnClickListener(this);
		text_commit.setOnClickListener(this);
		text_praise.setOnClickListener(this);
		// metric must be filled before any touch arrives, since widthPixels is the baseline width
		// for both stretch and spring-back.
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// The listener is registered but ignores scroll changes.
		myScrollView.setScrollViewListener(new ScrollViewListener2() {
			@Override
			public void onScrollChanged(MyScrollViewPage scrollView, int x, int y, int oldx,
					int oldy) {
			}
		});

		/**  各种评论         */
		commentEdit = (PasteEditText) findViewById(R.id.et_content);// 输入评论的文本
		re_foot =  (RelativeLayout) findViewById(R.id.re_foot);
		liner_hot_commit = (LinearLayout) findViewById(R.id.liner_hot_commit);// 最热评论
		liner_no_commit = (LinearLayout) findViewById(R.id.liner_no_commit); // 无评论
		liner_all_commit = (LinearLayout) findViewById(R.id.liner_all_commit); // 有评论
		liner_all_commit2 = (LinearLayout) findViewById(R.id.liner_all_commit2);
		mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);// 评论列表
		text_all_comment = (TextView) findViewById(R.id.text_all_comment);// 查看全部
		text_send_comment = (TextView) findViewById(R.id.text_send_comment);// 发表评论

		/** 各种标签 */
		linear_brand = (LinearLayout) findViewById(R.id.linear_brand);
		brand = (TextView) findViewById(R.id.brand);
		linear_category = (LinearLayout) findViewById(R.id.linear_category);
		category = (TextView) findViewById(R.id.category);
		linear_merchants = (LinearLayout) findViewById(R.id.linear_merchants);
		merchants = (TextView) findViewById(R.id.merchants);

		/** 猜你喜欢 */
		listview_like = (NoScrollListView) findViewById(R.id.listview_like);
		text_all_comment.setOnClickListener(this);
		text_send_comment.setOnClickListener(this);
		linear_brand.setOnClickListener(this);
		linear_category.setOnClickListener(this);
		linear_merchants.setOnClickListener(this);
		liner_all_commit2.setOnClickListener(this);
		commentEdit.setOnEditorActionListener(this);
		// Builds a Product for the detail page. Cooperating items (is_cooperation "1") use
		// link_android, others use url. collected and id go through Integer.parseInt and
		// Long.parseLong, which throw if the fields are not numeric.
		listview_like.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
									long itemId) {
				Intent mIntent = new Intent(SubjectActivity.this, CarTestCollectWebActivity.class);
				Bundle bundle = new Bundle();
				Product mProduct = new Product();
				if (listlikes.get(itemPosition).getIs_cooperation().equals("1")) {
					mProduct.setUri(listlikes.get(itemPosition).getLink_android());
				} else {
					mProduct.setUri(listlikes.get(itemPosition).getUrl());
				}
				mProduct.setCollected(Integer.parseInt((listlikes.get(itemPosition).getCollected())));
				mProduct.setPartProductId(Long.parseLong((listlikes.get(itemPosition).getId())));
				mProduct.setFullname(listlikes.get(itemPosition).getName());
				bundle.putSerializable("part", mProduct);
				mIntent.putExtras(bundle);
				String ids =listlikes.get(itemPosition).getId();
				// The tracking type and reference id depend on whether the page was opened with a
				// pathid: empty sends "37" with the topic id, otherwise "27" with pathid.
				if(pathid.isEmpty()){
					addInfo("37",ids,id+"");
				}else{
					addInfo("27",ids,pathid+"");
				}
				startActivity(mIntent);
			}
		});
	}

	@SuppressLint("NewApi")
	public void replyImage() {
		final LayoutParams lp = img_top.getLayoutParams();
		final float w = img_top.getLayoutParams().width;
		final float h = img_top.getLayoutParams().height;
		final float newW = metric.widthPixels;
		final float newH = height;
		UiUtils.log("宽="+newW+"高="+newH);
		// 动画实现过程(效果为回弹到初始图片的大小),从当前距离回到图片一开始的大小
		ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				// Linear interpolation from the current to the target size as cVal goes from 0 to
				// 1. Example: w 1200, newW 1080, cVal 0.5 gives 1200 − 120 × 0.5 = 1140.
				lp.width = (int) (w - (w - newW) * cVal);
				lp.height = (int) (h - (h - newH) * cVal);
				img_top.setLayoutParams(lp);
			}
		});
		anim.start();
	}

	/**
	 * Posts the topic id and user id. On response code 0 it fills the titles and header image and
	 * records the baseline height and the favourite state. Failures and JSON errors are only
	 * logged, and earlier values stay.
	 */
	public void getInfor() { // 获取专题的基本信息
		if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(SubjectActivity.this, LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("id",id);
		UiUtils.log("专题的id："+id+"   用户id:"+appRequestInfo.userInfo.getId());
		params.put("userid", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//car/subjectContent", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Only HTTP 200 with a "code" of 0 is acted on; any other code is silently
				// ignored.
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						try {
							JSONObject jsonObj = response.getJSONObject("data");
							title =jsonObj.getString("title");
							tv_b_title.setText(title);
							tv_title.setText(jsonObj.getString("introduce"));
							LoadImageUtil.cartypeImage(jsonObj.getString("topPicUrl"), img_top);
							// Reads the view's current height right after starting the image load;
							// that value becomes the baseline for the stretch and the spring-back.
							height = img_top.getHeight(); // 图片的原始高度
							// getInt throws if the key is missing; the catch below then leaves
							// isCollection as it was, while the fields set above keep their new
							// values.
							isCollection = jsonObj.getInt("isCollection");// 收藏的状态
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Loads the topic's product list; each success parses the whole response and rebuilds the list
	 * adapter through setData.
	 */
	private void getCommoditys() { //获取车品列表
		if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(SubjectActivity.this, LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("id",id);
		params.put("userid", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//car/subjectCommodity", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						commitylist = JsonParse.getCommoditys(response.toString());
						setData();
					}
				}
			}
		});
	}
	/** 获取品牌等数据 */
	public void getTag() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtils.post("http://192.168.10.122:9001/si///car/tag", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						try {
							JSONObject jsonObj = response.getJSONObject("data");
							brand.setText(jsonObj.getString("keyBrand")); //品牌
							category.setText(jsonObj.getString("keyCategory")); //类别
							merchants.setText(jsonObj.getString("keyMerchants")); //商家
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	/** 获取 猜你喜欢的内容 以及浏览的内容 */
	public void getlikes() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("infoId", infoId);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//car/guess/love", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						// The list is parsed from the whole response; the favourite flag is read
						// separately from the same JSON below.
						listlikes = JsonParse.jsonToParts(response.toString());
						try {
							JSONObject jObj = new JSONObject(response.toString());
							JSONObject data =jObj.getJSONObject("data");
							text_share_count.setText(data.getString("count"));
							// Only the string "1" counts as favourited; any other value resets the
							// icon and sets isCollection to 0.
							if(data.getString("collected").equals("1")){
								text_praise.setImageResource(R.mipmap.nav_fav_selected);
								isCollection =1;
							}else{
								text_praise.setImageResource(R.mipmap.icon_header_soucang);
								isCollection =0;	
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The adapter is only rebuilt when the parsed list has items.
						if (listlikes != null && listlikes.size() > 0) {
							setView();
						}
					}
				}
			}
		});
	}
	/**
	 * A new adapter is created on every successful load instead of the old one being refreshed.
	 */
	private void setView() {
		myListAdapter = new TuijianAdapter(this, listlikes);
		listview_like.setAdapter(myListAdapter);
	}

	private void setData() {
		// pathid is handed to the product adapter along with the list.
		SubjectAdapter adapter = new SubjectAdapter(this, commitylist, pathid);
		list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
			show("您尚未登录，请登录后再试");
			startActivity(new Intent(SubjectActivity.this, LoginActivity.class));
		}
		// Dispatches on the clicked view's id; ids not listed fall through with no action.
		switch (v.getId()) {
		case R.id.text_black: // 返回 键
			finish();
			break;
		case R.id.text_commit: 
			// Sharing needs a topic id. The picker maps each item to a share-target name for
			// shareHtmlView. The analytics event and the type "9" tracking call fire when the
			// picker opens, not after a share completes.
			if (!TextUtils.isEmpty(id)) {
				showShare(SubjectActivity.this, new OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.Wechat_item_onclick://微信好友
								 shareHtmlView("Wechat");
								break;
							case R.id.WechatMoments_item_onclick://微信朋友圈
								 shareHtmlView("WechatMoments");
								break;
						    case R.id.SinaWeibo_item_onclick://新浪微博
						    	 shareHtmlView("SinaWeibo");
								break;
							case R.id.QQ_item_onclick://QQ好友
								shareHtmlView("QQ");
								break;
							case R.id.Qzone_item_onclick://QQ空间
								shareHtmlView("QZone");
								break;
							default:
								break;
							}
						}
				});
				MobclickAgent.onEvent(SubjectActivity.this, "CarSharingProjectID");
				addInfo("9", id, pathid);
			}
			break;
		case R.id.text_praise: // 收藏
			String eventID = "CarProjectCollectionID";
			MobclickAgent.onEvent(getBaseContext(), eventID);
			// The request is chosen from the last known state; isCollection only changes once the
			// server confirms.
			if (isCollection == 0) {
				getAddCollection(); // 收藏   加入收藏
			} else {
				getInformation();   // 取消收藏
			}
			break;

		// This row and "view all" both open the full comment screen, passing infoId as its "id"
		// extra.
		case R.id.mRelativeLayout_comment: // 评论的跳转界面
			Intent mIntent = new Intent(SubjectActivity.this, AddCommentActivity.class);
			mIntent.putExtra("id", infoId);
			mIntent.putExtra("pathid",pathid);
			mIntent.putExtra("tag", "精选");
			startActivity(mIntent);
			break;
		case R.id.text_all_comment: // 查看评论
			 Intent mIntent1 = new Intent(SubjectActivity.this, AddCommentActivity.class);
			 mIntent1.putExtra("id", infoId);
			 mIntent1.putExtra("pathid",pathid);
			 mIntent1.putExtra("tag", "精选");
			 startActivity(mIntent1);
			break;

		// Only opens the input footer and keyboard; posting happens later through onEditorAction.
		case R.id.text_send_comment: // 发表评论
			UiUtils.log(" 发表评论发表评论发表评论");
			re_foot.setVisibility(View.VISIBLE);
			onFocusChange(true);
			commentEdit.requestFocus();
			break;

		// The three tag rows open the same search screen with a type label and the tag text
		// currently shown.
		case R.id.linear_brand: // 品牌
			Intent intent = new Intent(SubjectActivity.this, SubjectCommitySearchActivity.class);
			intent.putExtra("type", "品牌");
			intent.putExtra("lable", brand.getText());
			startActivity(intent);
			break;

		case R.id.linear_category: // 类别
			 Intent mInten2 = new Intent(SubjectActivity.this, SubjectCommitySearchActivity.class);
			 mInten2.putExtra("type", "类别");
			 mInten2.putExtra("lable", category.getText());
			 startActivity(mInten2);
			break;

		case R.id.linear_merchants: // 商家
			 Intent mInten3 = new Intent(SubjectActivity.this, SubjectCommitySearchActivity.class);
			 mInten3.putExtra("type", "商家");
			 mInten3.putExtra("lable", merchants.getText());
			 startActivity(mInten3);
			break;
			
		  case R.id.liner_all_commit2: // 评论
			re_foot.setVisibility(View.VISIBLE);
			onFocusChange(true);
			commentEdit.requestFocus();
			UiUtils.log(" 无评论时  发布评论");
			break;
		}
	}

	/** 分享文本的模板 */
	private void shareHtmlView(String type) {
		// The shared link is built from the topic id, and the title is whatever getInfor stored.
		String url ="http://192.168.10.122:8081/dsycManage/FeaturedModelOneController.do?subjectHtml&type=1&id="+id;
		shareHtml(type, SubjectActivity.this,title, url, "大神养车——大数据、神养车");
	}
	// 获取评论
	private void getComment() {
		// Posts infoId and the user id. On code 0 it replaces the comment list and toggles between
		// the list layout and the no-comment layout.
		hideProgress();
		RequestParams params = new RequestParams();
		params.put("id", infoId);
		params.put("userID", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//getComment", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideProgress();
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						comments.clear();
						// comments is replaced by the parsed list, which the Handler and the
						// adapter then index into.
						comments = JsonParse.getComment(response.toString());
						if (comments != null && comments.size() > 0) {
							liner_all_commit.setVisibility(View.VISIBLE);
							liner_no_commit.setVisibility(View.GONE);
							setcommentsData();
						} else {
							liner_all_commit.setVisibility(View.GONE);
							liner_no_commit.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		
	}
	/** 设置评论的信息 */
	private void setcommentsData() {
		mListview_commit.setFocusable(true);
		isReply = false;
		if(comments !=null &&comments.size()>0){
			adapter = new NextCommentAdapter(this, comments, handler);
			mListview_commit.setAdapter(adapter);
		}
	}
	/**
	 * Posts a top-level comment, with "data" -1 in place of a parent comment id. onEditorAction
	 * clears the edit box before this returns, so the failure path writes the text back.
	 */
	public void getAddComment(final String content) { //发布评论
		if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
			showToast("您尚未登录，请登录后再试!");
			startActivity(new Intent(SubjectActivity.this, LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("infoId", infoId); // 信息评论的id
		params.put("data", -1 + "");
		HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				commentEdit.setText(content);
				showToast("评论发送失败，请重试");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						// On success both comments and recommendations are reloaded, then the type
						// "30" tracking call is sent.
						getComment();
						getlikes();
						String eventID = "Comment_userID";
						MobclickAgent.onEvent(getBaseContext(), eventID);
						addInfo("30", id,pathid);
						showToast("感谢您的参与!");
					}
				}
			}
		});
	}
	/**
	 * Removes the favourite for this topic (type "2"). A non-zero code shows the server's message
	 * and leaves isCollection unchanged.
	 */
	public void getInformation() { // 取消 收藏
		RequestParams params = new RequestParams();
		params.put("carId",id);
		params.put("type","2");
		params.put("userid",appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//car/subjectByDelColl", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						text_praise.setImageResource(R.mipmap.icon_header_soucang);
						show("收藏已取消!");
						isCollection = 0;
					}else{
						String message = response.optString("message");
						show(message);
					}
				}
			}
		});
	}
			
	/**
	 * Adds the favourite for this topic (type "2"); on success it also sends the type "8" tracking
	 * call, and a non-zero code shows the server's message.
	 */
	private void getAddCollection() { // 添加收藏
		RequestParams params = new RequestParams();
		params.put("carId", id);
		params.put("type", "2");
		params.put("userid", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//car/subjectByAddCollTow", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						text_praise.setImageResource(R.mipmap.nav_fav_selected);
						show("收藏成功!");
						isCollection = 1;
						addInfo("8",id,pathid);
					} else {
						String message = response.optString("message");
						show(message);
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void show(String mess) { // 提示信息
		Toast.makeText(SubjectActivity.this, mess, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends one tracking record: the type code, a target id, the user, device details from
	 * StringUtil and pathid. The response is not used. The id and pathid parameters shadow the
	 * fields, so callers choose which ids are sent.
	 */
	private void addInfo(final String type, String id,String pathid) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", type);
		params.put("userid", appRequestInfo.userInfo.getId());
		params.put("ostype", "1");
		params.put("appversion", StringUtil.getVersion(this));
		params.put("idfaorimei", StringUtil.getPhoto(this));
		params.put("ipaddr", StringUtil.getLocalIpAddress(this));
		params.put("pathid", pathid);
		HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					response.optInt("code");
				}
			}
		});
	}
	/** 判断发表评论的内容是否为空 */
	private String content = "";
	/**
	 * Returns true only for a non-zero user id and non-blank text, and stores the trimmed text in
	 * content as a side effect. Example: "  hi " is stored as "hi"; "   " shows a toast and
	 * returns false.
	 */
	private boolean isEditEmply() {
		if (appRequestInfo.userInfo.getId() == 0) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(SubjectActivity.this, LoginActivity.class));
			return false;
		}
		content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles either the IME send action or an Enter key event. The event is consumed even
		// when validation fails, so the editor never runs its default action for it.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (isEditEmply()) {
				String eventID = "CarGoodsCommentsID";
				MobclickAgent.onEvent(this, eventID);
				if(isReply){ //如果回复评论
					getSecond(content);
				}else{
					getAddComment(content);
			    }
				// The request already holds the text, so the box can be cleared and the hint reset
				// at once. Hiding the keyboard also collapses the footer.
				onFocusChange(false);
				commentEdit.setHint("回复  大神");
				commentEdit.setText("");
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Posts a reply to the comment handId on the same endpoint as getAddComment. Unlike that
	 * method, a failure does not put the text back.
	 */
	public void getSecond(String content) { //发布回复
		if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
			showToast("您尚未登录，请登录后再试!");
			startActivity(new Intent(SubjectActivity.this, LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("infoId", infoId); // 信息评论的id
		params.put("data",handId);
		HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						getComment();
						 getlikes();
						String eventID = "Comment_userID";
						MobclickAgent.onEvent(getBaseContext(), eventID);
						addInfo("30", id,pathid);
						showToast("评论已完成~~");
					}
				}
			}
		});
	}
	
	/** 正确处理评论框 键盘的弹开和隐藏 */
	private void onFocusChange(final boolean hasFocus) {
		final boolean isFocus = hasFocus;
		new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (isFocus) {
				//此处为得到焦点时的处理内容
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				//键盘隐藏
				imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				// Only the hide path touches the footer; callers make it visible themselves before
				// asking for the keyboard.
				re_foot.setVisibility(View.GONE);
			}
		}
		}, 100);
	}
	
}

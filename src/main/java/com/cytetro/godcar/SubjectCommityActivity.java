/*
 * Shows the detail page for one car product and lets the user like it, comment on it, reply to
 * comments, share it and open its purchase page. onCreate reads the product id and home_id from
 * the intent, builds the views and listeners, then requests the detail and sends a statistics
 * record. When the detail arrives, setView fills the header, web body and image pager, stores
 * info_id, and loads the comments. Comment rows post Messages to the handler, which records the
 * comment being answered and sets isReply; onEditorAction then sends either a top-level comment or
 * a reply. Scrolling fades the header colour, and pulling down at the top enlarges the image
 * pager, which animates back on release.
 */
package com.cytetro.godcar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mirodor.adapter.CommentAdapter;
import com.mirodor.adapter.KeyAdapter;
import com.mirodor.adapter.NextCommentAdapter;
import com.mirodor.adapter.ReadAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseSubjectCommity;
import com.cytetro.bean.Tags;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.Options;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyListView;
import com.cytetro.widget.MyScrollViewPage;
import com.cytetro.widget.NoScrollGridView;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.cytetro.widget.ScrollViewListener2;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

// 车品详情
public class SubjectCommityActivity extends BaseActivity implements OnClickListener, OnEditorActionListener {
	private NoScrollListView mListview_time, mListview_commit;
	private RelativeLayout mRelativeLayout_comment;
	private RelativeLayout mRelativeLayout_zan;
	private LinearLayout mLinearLayout_comment;
	private LinearLayout mLinearLayout_read;
	private CustomProgressDialog mProgressView;
	private MyListView mListview_read;
	private NoScrollGridView mGridView;
	private PasteEditText commentEdit;
	private KeyAdapter mKeyAdapter;// 标签
	private ReadAdapter mReadAdapter;// 相关阅读
	private TextView brand,category,merchants,tv_creat_date;
	
	
	private CommentAdapter commentAdapter;// 回复列表
	private NextCommentAdapter adapter;// 回复列表
	private ViewPager viewpager;
	private LinearLayout linear_merchants,linear_brand,linear_category;
	private TextView tv_big_title, tv_subhead, text_title_shop, text_price_shop, text_price_shop_dian;
	private TextView tv_yemei, text_product_shop, tv_price, tv_goodcount, tv_buy, text_all_pinglun;
	private TextView text_black, text_commit;
	private RelativeLayout re_label, re_good;
	
	
	/**
	 * Labels for the grid section; setTagView shows that section only when this list is not empty.
	 */
	private List<String> tags = new ArrayList<String>();
	private List<Tags> read = new ArrayList<Tags>();// 相关阅读
	/**
	 * Top-level comments, replaced as a whole by each successful getComment, so setData builds a
	 * new adapter around the new list every time.
	 */
	private List<AutobaseComment> comments = new ArrayList<>();// 一级评论
	/**
	 * Second-level replies, replaced together with the top-level list in getComment and shown
	 * through setDataView.
	 */
	private List<AutobaseComment> autobaseComments = new ArrayList<>();// 二级回复
	/**
	 * Trimmed editor text saved by isEditEmply and then sent by onEditorAction.
	 */
	private String content = "";// 评论内容
	/**
	 * Set true by handler messages 10 and 20. Reset to false by setData and setDataView on every
	 * comment reload, so after a refresh the next send is a top-level comment.
	 */
	private boolean isReply = false;// 是否是回复评论
	private LinearLayout linear_all_pinglun;
	// 数据
	private AutobaseSubjectCommity information = new AutobaseSubjectCommity();
	/**
	 * Product id from the intent extra, null if the extra is absent. Used for the detail request,
	 * statistics, share link, related reading and favourites.
	 */
	private String id = "";
	private RelativeLayout re_bg, re_commity;
	private ImageView img_good;
	private MyScrollViewPage myScorllView;
	private List<ImageView> images = new ArrayList<>();
	private PagerAdapter pagerAdapter;
	private AppRequestInfo appRequestInfo;
	private Context context = this;
	private WebView webViews;
	/**
	 * Stays empty until setView copies it from the detail, so comment and like requests made
	 * before then send an empty id.
	 */
	private String info_id = "";
	/**
	 * Pull-to-zoom state: mFirstPosition is the finger Y where the pull began, and mScaling is
	 * true while the pager is enlarged by a drag.
	 */
	private float mFirstPosition = 0;
	private Boolean mScaling = false;

	String username;
	private String name;
	private int position;

	private String home_id = "";
	/**
	 * Id of the comment being answered, taken from msg.arg1 in the handler and sent as "data" by
	 * getSecond.
	 */
	int handId;
	private Bitmap signBitmap;//产品说明前的标签
	private DisplayImageOptions op = Options.getListOptions();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The application object is cast to AppRequestInfo, which holds the logged-in user and a
		// list of open activities that this screen joins.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activities.add(this);
		setContentView(R.layout.activity_subject_commity);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
			home_id = getIntent().getStringExtra("home_id");
		}
		// initView must run before addEvent, which attaches listeners to the views it finds. Both
		// must run before getInfor, whose response fills those views.
		initView();
		addEvent();
		getInfor();// 信息详情
		// Records a statistics entry of type "10" for this product as soon as the screen opens.
		addInfo("10");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.product_web, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Attaches this scene tag to any crash reported while the screen is in front.
		CrashReport.setUserSceneTag(getBaseContext(), 18441);// 上报后的Crash会显示该标签
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(getBaseContext(), "ReadCarProductGoodsID");
		// The receiver reloads comments whenever a broadcast with action "com.ds.num" arrives.
		registerMassagepush();
		// Reloads comments each time the screen returns to the front, for example after
		// AddCommentActivity closes.
		getComment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
   
	@SuppressLint("SetJavaScriptEnabled") private void initWeb() {
		// Enables pinch zoom without the on-screen buttons and a single-column layout. The text
		// zoom is fixed at 100 so system font scaling does not resize the page. The product
		// content field is loaded as a URL.
		WebSettings webSettings = webViews.getSettings();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 设置WebView缩放和布局模式
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setTextZoom(100);
		webViews.loadUrl(information.getContent());
		webViews.setWebViewClient(new MyWebViewClient());

	}
   
	/**
	 * Ties the progress dialog to the web page load: it is shown when a page starts and hidden
	 * when it finishes. Link clicks keep the default WebViewClient handling.
	 */
	@SuppressLint("SetJavaScriptEnabled") private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgress();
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

	// 设置标签
	private void setTagView() {
		// A new KeyAdapter is made whenever labels exist; with none the whole label block is
		// hidden.
		if (tags.size() > 0) {
			re_label.setVisibility(View.VISIBLE);
			mKeyAdapter = new KeyAdapter(this, tags);
			mGridView.setAdapter(mKeyAdapter);
		} else {
			re_label.setVisibility(View.GONE);
		}
		if (mKeyAdapter != null) {
			mKeyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds every view this screen uses. The progress dialog is also created here, so showProgress
	 * before this point does nothing because of its null check.
	 */
	private void initView() {
		myScorllView = (MyScrollViewPage) findViewById(R.id.myScrollView);
		re_bg = (RelativeLayout) findViewById(R.id.re_bg);
		mListview_time = (NoScrollListView) findViewById(R.id.mListview_times);
		mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
		mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
		mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
		webViews = (WebView) findViewById(R.id.webView);
		mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
		mProgressView = new CustomProgressDialog(this);
		text_commit = (TextView) findViewById(R.id.text_commit);
		text_black = (TextView) findViewById(R.id.text_black);
		re_label = (RelativeLayout) findViewById(R.id.re_label);
		mGridView = (NoScrollGridView) findViewById(R.id.mGridView);
		mListview_read = (MyListView) findViewById(R.id.mListview_read);
		mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
		commentEdit = (PasteEditText) findViewById(R.id.et_content);

		re_commity = (RelativeLayout) findViewById(R.id.re_commity);
		tv_big_title = (TextView) findViewById(R.id.tv_big_title);
		text_title_shop = (TextView) findViewById(R.id.text_title_shop);
		tv_subhead = (TextView) findViewById(R.id.tv_subhead);
		tv_yemei = (TextView) findViewById(R.id.tv_yemei);
		text_price_shop = (TextView) findViewById(R.id.text_price_shop); // 价格

		text_price_shop_dian = (TextView) findViewById(R.id.text_price_shop_dian); // 价格
		// 小数点
		tv_price = (TextView) findViewById(R.id.tv_price); // 之前的价钱（删除线）
		text_product_shop = (TextView) findViewById(R.id.text_product_shop);
		re_good = (RelativeLayout) findViewById(R.id.re_good);
		tv_goodcount = (TextView) findViewById(R.id.tv_goodcount);
		img_good = (ImageView) findViewById(R.id.img_good);
		viewpager = (ViewPager) findViewById(R.id.vPager);
		tv_buy = (TextView) findViewById(R.id.tv_buy);// 购买
		linear_all_pinglun = (LinearLayout) findViewById(R.id.linear_all_pinglun);// 所有评论布局
		text_all_pinglun = (TextView) findViewById(R.id.text_all_pinglun);// 所有评论

		myScorllView.setScrollViewListener(scrollViewListener);
		
		brand = (TextView)findViewById(R.id.brand);
		linear_brand = (LinearLayout)findViewById(R.id.linear_brand);
		
		category = (TextView)findViewById(R.id.category);
		linear_category = (LinearLayout)findViewById(R.id.linear_category);
		
		merchants = (TextView)findViewById(R.id.merchants);
		tv_creat_date = (TextView)findViewById(R.id.tv_creat_date);
		linear_merchants = (LinearLayout)findViewById(R.id.linear_merchants);
	}

	// 滑动时的背景渐变颜色
	ScrollViewListener2 scrollViewListener = new ScrollViewListener2() {
		@Override
		public void onScrollChanged(MyScrollViewPage scrollView, int x, int y, int oldx, int oldy) {
			// The header alpha follows the scroll offset, so y = 100 gives orange at alpha 100 of
			// 255. For y from 256 to 269 the first branch sets an out-of-range alpha, but the
			// later y > 255 branch overwrites it with a fully opaque colour. Negative offsets
			// change nothing.
			if( y < 270 && y  >= 0 ){
				re_bg.setBackgroundColor(Color.argb(y, 249, 103, 62));
			}
			// At the very top the colour is replaced by the image background again.
			if (y == 0 ){
				re_bg.setBackgroundResource(R.mipmap.bg_yangchezixun);
			}
			if (y > 255 ){
				re_bg.setBackgroundColor(Color.argb(255, 249,103 ,62));
			}
		}
	};
	private void addEvent() {
		linear_brand.setOnClickListener(this);
		linear_category.setOnClickListener(this);
		linear_merchants.setOnClickListener(this);
		commentEdit.setOnEditorActionListener(this);//添加键盘回车点击事件的监听（点击发送评论--脱离输入模式）
		text_black.setOnClickListener(this);
		mRelativeLayout_comment.setOnClickListener(this);
		mRelativeLayout_zan.setOnClickListener(this);
		text_commit.setOnClickListener(this);
		tv_buy.setOnClickListener(this);// 购买
		text_all_pinglun.setOnClickListener(this);// 所有评论

		re_good.setOnClickListener(this);
		text_title_shop.setOnClickListener(this);// 购买

		// metric is first filled here; onTouch and replyImage read it, so addEvent must run before
		// any touch reaches the scroll view.
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The pager starts square at the screen width, for example 1080 x 1080.
		LayoutParams lp = viewpager.getLayoutParams();
		lp.width = metric.widthPixels;
		lp.height = metric.widthPixels;
		viewpager.setLayoutParams(lp);

		myScorllView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" }) @Override
			public boolean onTouch(View v, MotionEvent event) {
				LayoutParams lp = viewpager.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;

				case MotionEvent.ACTION_MOVE:
					// The start point is recorded only while the view is at the top and not yet
					// scaling. After scaling begins, the original start is kept, so the distance
					// keeps growing as the finger moves.
					if (!mScaling) {
						if (myScorllView.getScrollY() == 0) {
							mFirstPosition = event.getY(); // 滚动到顶部时记录位置，否则正常返回
						} else {
							break;
						}
					}
					// Only 60% of the finger movement is used: pulling 200 px down gives a
					// distance of 120, and the pager becomes 1200 x 1200 on a 1080 px screen.
					int distance = (int) ((event.getY() - mFirstPosition) * 0.6); // 滚动距离乘以一个系数
					// Moving above the start point leaves the event to normal scrolling and does
					// not enlarge the pager.
					if (distance < 0) { // 当前位置比记录的位置要小，正常返回
						break;
					}

					mScaling = true; // 正在放大

					lp.width = metric.widthPixels + distance;
					lp.height = metric.widthPixels + distance;
					viewpager.setLayoutParams(lp);
					// Consuming the move keeps the scroll view from scrolling while the pager is
					// being enlarged.
					return true; // 返回true表示已经完成触摸事件，不再处理

				case MotionEvent.ACTION_UP:
					// Every release ends scaling and animates the pager back, even when no
					// enlargement happened; in that case the animation runs between equal sizes.
					mScaling = false;
					replyImage();
					break;
				}
				return false;
			}
		});

	}

	private DisplayMetrics metric;

	/**
	 * Animates the pager from its current size back to the square screen width over 200 ms by
	 * interpolating linearly. For example, w = 1200 and newW = 1080 at progress 0.5 gives 1140.
	 * The same LayoutParams object is changed and reapplied on each frame.
	 */
	@SuppressLint("NewApi") 
	public void replyImage() {
		// 动画
		final LayoutParams lp = viewpager.getLayoutParams();
		final float w = viewpager.getLayoutParams().width;// 获取宽高
		final float h = viewpager.getLayoutParams().height;
		final float newW = metric.widthPixels;
		final float newH = metric.widthPixels;

		ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue();
				float width = w - (w - newW) * progress;
				// 计算新的高度
				float height = h - (h - newH) * progress;
				lp.width = (int) (width);
				lp.height = (int) (height);
				viewpager.setLayoutParams(lp);
			}
		});
		anim.start();
	}

	/** 显示详情 */
	private void setView() {
		// 加载到webview
		initWeb();
		// The plain name is shown at once. When the sign image loads, the text is rebuilt as a 23
		// x 23 icon followed by the name.
		text_title_shop.setText(information.getName());
		ImageLoader.getInstance().loadImage(information.getSign_pic(), op, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				signBitmap = loadedImage;
				//图片实际展示的大小控制
				BitmapDrawable bd = new BitmapDrawable(context.getResources(), signBitmap);
				bd.setBounds(0, 0, 23, 23);
				//创建ImageSpan
				ImageSpan imageSpan = new ImageSpan(bd,ImageSpan.ALIGN_BASELINE);
				//使用SpannableString进行替换
				SpannableString spannableString = new SpannableString("icon");
				//进行文本替换
				spannableString.setSpan(imageSpan, 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The four characters of the placeholder "icon" are covered by the image span (0
				// to 4), so only the picture shows before the appended name.
				text_title_shop.setText(spannableString);
				text_title_shop.append(information.getName());
			}
		});
		tv_subhead.setText(information.getBuysome());

		// The price is split at the dot into the main and decimal parts. "128.50" gives "￥128" and
		// ".50", and "128" gives "￥128" and ".00". Any text with more than one dot, such as
		// "1.2.3", is shown whole with ".00" added.
		String str = information.getPrice();
		String[] split = str.split("\\.");
		if (split.length == 2) {
			text_price_shop.setText("￥" + split[0]);
			text_price_shop_dian.setText("." + split[1]);
		} else {
			text_price_shop.setText("￥" + str);
			text_price_shop_dian.setText(".00");
		}
		// An empty original price hides the struck-through old price; otherwise it is shown with a
		// currency sign.
		if (information.getOriginal().equals("")) {
			tv_price.setVisibility(View.GONE);
		} else {
			tv_price.setVisibility(View.VISIBLE);
			tv_price.setText("￥" + information.getOriginal());
		}

		tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

		text_product_shop.setText("月销量" + information.getSales());
		tv_goodcount.setText("" + information.getGoodCount());// 点赞数

		// An isgood value of "0" shows the not-liked icon, and any other value shows the liked
		// icon.
		if (information.getIsgood().equals("0")) {
			img_good.setBackgroundResource(R.mipmap.icon_dianzan_n);
		} else {
			img_good.setBackgroundResource(R.mipmap.icon_dianzan_h);
		}

		// Each image URL is kept in its ImageView's tag and loaded only when the pager creates
		// that page. Only the first view gets a placeholder background.
		if (information.getImgList() != null && information.getImgList().size() > 0) {
			for (int i = 0; i < information.getImgList().size(); i++) {
				ImageView image = new ImageView(context);
				image.setTag(information.getImgList().get(i).getRealpath());
				if (i == 0) {
					image.setBackgroundResource(R.mipmap.bg_yangchezixun);
				}
				image.setScaleType(ScaleType.CENTER_CROP);
				
				images.add(image);
			}
			// The page counter starts at "1/N", or "0/0" when there are no images.
			tv_yemei.setText("1" + "/" + information.getImgList().size());
		} else {
			tv_yemei.setText("0" + "/" + "0");
		}
		// The page count follows the image list size. Pages are the prebuilt views in images,
		// taken by index, and instantiateItem returns the view itself, so isViewFromObject can
		// compare by identity.
		pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				if (information.getImgList()!=null) {
					return information.getImgList().size();
				} else {
					return 0;
				}
			}
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
			@Override
			public void destroyItem(ViewGroup view, int arg1, Object object) {
				view.removeView(images.get(arg1));
			}
			@Override
			public Object instantiateItem(ViewGroup view, int arg1) {
				ImageView imageView = images.get(arg1);
				String realpath = imageView.getTag()+"";
				if (!TextUtils.isEmpty(realpath)) {
					LoadImageUtil.loadImage(realpath, imageView);
				}
				view.addView(images.get(arg1));
				return images.get(arg1);
			}
		};
		viewpager.setAdapter(pagerAdapter);
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			boolean isAutoPlay = false;
			@Override
			public void onPageSelected(int arg0) {
				// The counter shows the 1-based page number, so selecting index 2 of 5 shows
				// "3/5".
				tv_yemei.setText((arg0 + 1) + "/" + information.getImgList().size());// 滑动切换数字
				if (arg0 == information.getImgList().size()) {
					viewpager.setCurrentItem(1, true);
				} else if (arg0 == 0) {
					viewpager.setCurrentItem(viewpager.getCurrentItem(), true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The states are the ViewPager constants: 1 is dragging, 2 is settling and 0 is
				// idle. isAutoPlay records whether the last drag turned into a settle.
				switch (state) {
				case 1:
					isAutoPlay = false;
					break;
				case 2:
					isAutoPlay = true;
					break;
				case 0:
					// When the pager stops at an end page after a drag that never settled, meaning
					// the user pushed past the edge, it wraps around. With 3 images, pushing past
					// index 2 moves to index 0, and pushing past index 0 moves to index 2.
					if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !isAutoPlay) {
						viewpager.setCurrentItem(0);
					} else if (viewpager.getCurrentItem() == 0 && !isAutoPlay) {
						viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
					}
					break;
				}
			}
		});
		
		tv_creat_date.setText(information.getCreateTime());
		
		brand.setText(information.getBrand());
		category.setText(information.getCategory());
		merchants.setText(information.getMerchants());
		//评论数
		text_all_pinglun.setText("所有评论（" + information.getRealComment() + "）");
		// info_id is set before getComment runs, so that request and later likes and replies
		// target the loaded detail.
		info_id = information.getInfo_id();
		
		getComment();
		hideProgress();

	}

	// 获取所有评论
	private void getComment() {
		// The progress dialog is hidden both before the request and in both callbacks, so a
		// comment reload never leaves it showing.
		hideProgress();
		RequestParams params = new RequestParams();
		
		params.put("id", info_id);// id
		params.put("userID", appRequestInfo.userInfo.getId());

		HttpUtils.post("http://203.0.113.10:9001/si//getComment", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
				hideProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideProgress();
				// Only HTTP 200 with a body code of 0 counts as success. Other responses leave the
				// lists and views as they were.
				if (statusCode == 200 && response.optInt("code") == 0) {

					comments.clear();
					autobaseComments.clear();

					comments = JsonParse.getComment(response.toString());
					autobaseComments = JsonParse.getNextComments(response.toString());
					// Whether the comment sections show depends only on the top-level list; the
					// parser may return null, which is treated like an empty list.
					if (comments != null && comments.size() > 0) {
						mLinearLayout_comment.setVisibility(View.VISIBLE);
						linear_all_pinglun.setVisibility(View.VISIBLE);
						setData();
						setDataView();
					} else {
						mLinearLayout_comment.setVisibility(View.GONE);
						linear_all_pinglun.setVisibility(View.GONE);
					}

				}

			}

		});
	}

	// 点赞
	public void getRealGood() {
		RequestParams params = new RequestParams();
		params.put("infoId", info_id);// id
		params.put("userID", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://203.0.113.10:9001/si//add/info/good", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					if (response.isNull("data")) {
						show("点赞成功!");
						addInfo("11");//信息点赞加积分
						img_good.setBackgroundResource(R.mipmap.icon_dianzan_h);
						// The shown count is the loaded count plus one, so "7" becomes "8".
						// getGoodCount must hold integer text, or parseInt throws
						// NumberFormatException.
						tv_goodcount.setText(Integer.parseInt(information.getGoodCount()) + 1 + "");// 点赞数
					} else {
						show("不能重复点赞!");
					}

				}

			}

		});
	}

	/** 车品详情 */
	public void getInfor() {
		// The dialog is hidden by onFailure, or later by setView and the web client's
		// onPageFinished.
		showProgress();
		RequestParams params = new RequestParams();

		params.put("id", id);
		UiUtils.log(appRequestInfo.userInfo.getId() + "#################：" + id);
		params.put("userid", appRequestInfo.userInfo.getId());

		HttpUtils.post("http://203.0.113.10:9001/si//car/commodityInfo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				hideProgress();
				super.onFailure(statusCode, headers, throwable, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					// The field is replaced even when parsing returns null; in that case setView
					// is skipped and later readers see null.
					information = JsonParse.paseSubjectCommity(response.toString());// 解析
					if (information != null) {
						setView();
					}
				}

			}

		});
	}

	// 回复二级评论
	public void getSecond(String content) {

		// A user id of 0 means nobody is logged in, so the login screen opens and nothing is sent.
		if (appRequestInfo.userInfo.getId() == 0) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}

		RequestParams params = new RequestParams();
		params.put("content", content);// 回复内容
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("infoId", info_id);
		// For a reply, data carries the answered comment's id; getAddComment sends "-1" here for a
		// top-level comment.
		params.put("data", handId);// 回复的一级评论（data=一级评论的id）
		HttpUtils.post("http://203.0.113.10:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					// On success both the detail and the comments are requested again, so counts
					// and lists show the new reply.
					getInfor();
					getComment();
					show("评论已完成~~");
				}
			};

		});
	}

	/**
	 * Reloads comments when the broadcast registered in registerMassagepush arrives.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getComment();
		}
	};

	private void registerMassagepush() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ds.num");
		registerReceiver(refreshReceiver, filter);
	}

	// 发表一级评论
	public void getAddComment(final String content) {
		if (appRequestInfo.userInfo.getId() == 0) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}

		RequestParams params = new RequestParams();
		params.put("content", content);// 评论内容
		params.put("userId", appRequestInfo.userInfo.getId());
		params.put("infoId", info_id);
		params.put("data", "-1");
		HttpUtils.post("http://203.0.113.10:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
				// onEditorAction clears the editor right after sending, so the text is put back
				// here when sending fails.
				commentEdit.setText(content);
				show("评论发送失败，请重试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					getInfor();
					getComment();
					MobclickAgent.onEvent(getBaseContext(), "CarGoodsCommentsID");
					show("感谢您的参与!");
					// After a successful comment, records a statistics entry of type "12".
					addInfo("12");//信息评论加积分
				}

			}

		});
	}

	/**
	 * Rebuilds the top-level adapter with the handler, so rows can post reply and refresh
	 * messages, and resets isReply.
	 */
	private void setData() {
		mListview_commit.setFocusable(true);
		isReply = false;
		commentAdapter = new CommentAdapter(SubjectCommityActivity.this, comments,handler);
		mListview_commit.setAdapter(commentAdapter);
		commentAdapter.notifyDataSetChanged();
	}

	private void setDataView() {
		mListview_commit.setFocusable(true);
		isReply = false;
		// A new reply adapter is made only when replies exist; otherwise any earlier adapter is
		// just notified.
		if (autobaseComments != null && autobaseComments.size() > 0) {
			adapter = new NextCommentAdapter(SubjectCommityActivity.this, autobaseComments,handler);
			mListview_time.setAdapter(adapter);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	// 获取相关阅读
	public void getRelatedRead() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtils.post("http://203.0.113.10:9001/si//select/information", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {

					read = JsonParse.Tags(response.toString());
					if (read != null && read.size() > 0) {
						mLinearLayout_read.setVisibility(View.VISIBLE);
						setReadView();
					} else {
						mLinearLayout_read.setVisibility(View.GONE);
					}

				}

			}

		});
	}

	// 相关阅读适配器
	private void setReadView() {
		mReadAdapter = new ReadAdapter(SubjectCommityActivity.this, read);
		mListview_read.setAdapter(mReadAdapter);
		mListview_read.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's reaInfoID becomes the "id" extra for FeedActivity, and the
				// name field is passed as "type".
				String reaInfoID = read.get(position).getReaInfoID();// 点击相关阅读
																// 传id获取数据
				Intent intent = new Intent(SubjectCommityActivity.this, FeedActivity.class);
				intent.putExtra("id", reaInfoID);
				intent.putExtra("type", name);// 跳转到车—资讯详情
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Built on every click from the current detail; only the purchase branches use it, passing
		// it to BannerWebActivity as the "part" extra.
		ProductPingce pro = new ProductPingce();
		if (information!=null) {
			pro.setUrl(information.getUrl());
	        pro.setName(information.getName());
		}

		switch (v.getId()) {
        // The three search entries open SubjectCommitySearchActivity with the section name as
        // "type" and the shown text as "lable".
        case R.id.linear_brand:
        	//品牌
        	 Intent intent1 = new Intent(this , SubjectCommitySearchActivity.class);
        	 intent1.putExtra("type", "品牌");
        	 intent1.putExtra("lable",brand.getText());
        	 startActivity(intent1);
        	break;
        case R.id.linear_category:
        	//类别
        	Intent intent2 = new Intent(this , SubjectCommitySearchActivity.class);
        	intent2.putExtra("type", "类别");
        	intent2.putExtra("lable",category.getText());
        	startActivity(intent2);
        	break;
        case R.id.linear_merchants:
        	//商家
        	Intent intent3 = new Intent(this , SubjectCommitySearchActivity.class);
        	intent3.putExtra("type", "商家");
        	intent3.putExtra("lable",merchants.getText());
        	startActivity(intent3);
        	break;
		case R.id.text_black:
			finish();
			break;
		case R.id.text_all_pinglun:
			Intent intent = new Intent(this, AddCommentActivity.class);
			intent.putExtra("id", info_id);
			intent.putExtra("tag", "车品");
			startActivity(intent);
			break;
		case R.id.re_good:
			// Liking requires a logged-in user. A request is sent only while the loaded detail
			// says not yet liked, so pressing again does nothing.
			if (appRequestInfo.userInfo.getId() == 0) {
				show("您尚未登录，请登录后再试!");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			if (information.getIsgood().equals("0")) {
				MobclickAgent.onEvent(getBaseContext(), "ThumbUpCarGoodsID");
				getRealGood();// 点赞
			}
			break;
		case R.id.text_commit:
			// The share dialog opens only when the product id is non-empty, because the share link
			// is built from it.
			if (!TextUtils.isEmpty(id)) {
				showShare(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.Wechat_item_onclick:
							// 微信
							shareHtmlView("Wechat");
							break;
						case R.id.WechatMoments_item_onclick:
							// 微信朋友圈
							shareHtmlView("WechatMoments");
							break;
						case R.id.QQ_item_onclick:
							// QQ
							shareHtmlView("QQ");
							break;
						case R.id.Qzone_item_onclick:
							// QQ空间
							shareHtmlView("QZone");
							break;
						case R.id.SinaWeibo_item_onclick:
							// 新浪微博
							shareHtmlView("SinaWeibo");
							break;
						default:
							break;
						}
					}
				});
			}

			break;
		case R.id.tv_buy:
			// Records a statistics entry of type "14" before opening the purchase page.
			// text_title_shop takes the same path.
			addInfo("14");
			MobclickAgent.onEvent(this, "CarProductPurchaseID");// 车品购买跳转
			Intent intent4 = new Intent(this, BannerWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("part", pro);
			intent4.putExtras(bundle);
			startActivity(intent4);
			break;
		case R.id.text_title_shop:
			addInfo("14");
			MobclickAgent.onEvent(this, "CarProductPurchaseID");// 车品购买跳转
			Intent intent5 = new Intent(this, BannerWebActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("part", pro);
			intent5.putExtras(bundle1);
			startActivity(intent5);
			break;
		default:
			break;
		}
	}

	// 处理评论列表发来的回复与刷新消息
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages 10 and 20 come from the top-level and reply adapters. arg1 is the comment
			// id, arg2 is its list position, and obj is the user name. Each message switches to
			// reply mode and asks for the keyboard.
			if (msg.what == 10) {
				isReply = true;
				position = msg.arg2;
				handId = msg.arg1;
				username = (String) msg.obj;
				onFocusChange(true);
				if (comments != null && comments.size() > 0) {
					// When no name comes with the message, the name is read from the list at arg2.
					// The literal text "null" is shown as 匿名, so the hint reads "@匿名:".
					if (TextUtils.isEmpty(username)) {
						String user_name = comments.get(position).getUser_name();
						if (!TextUtils.isEmpty(user_name)) {
							if (user_name.equals("null")) {
								user_name = "匿名";
							}
							commentEdit.setHint("@" + user_name + ":");//把名字显示出来
						}
					} else {
						if (username.equals("null")) {
							name = "匿名";
						}
						commentEdit.setHint("@" + (username.equals("null") ? "匿名" : username) + ":");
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
						String user_name = autobaseComments.get(position).getUser_name();
						if (!TextUtils.isEmpty(user_name)) {
							if (user_name.equals("null")) {
								user_name = "匿名";
							}
							commentEdit.setHint("@" + user_name + ":");
						}
					} else {
						if (username.equals("null")) {
							name = "匿名";
						}
						commentEdit.setHint("@" + (username.equals("null") ? "匿名" : username) + ":");
					}
				}
			}
			// Messages 30 and 40 both just reload the comments.
			if (msg.what == 30) {
				getComment();
			}
			if (msg.what == 40) {
				getComment();
			}
		}
	};
	
	// 分享
	private void shareHtmlView(String value) {
		// The share link is this base plus the product id. The title is the product name, or empty
		// when the detail failed to parse.
		String domainlyPath = "http://203.0.113.10:8081/dsycManage/";
		String target1 = domainlyPath + "carCommodityController.do?commodityHtml&id=" + id;
		String targetlies = "";
		if (information != null) {
			targetlies = information.getName();
		}
		shareHtml(value, SubjectCommityActivity.this, targetlies, target1, "大神养车——大数据、神养车");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Key code 4 is KEYCODE_BACK, which closes the screen. Returning false for every key
		// leaves all keys to the default handling as well.
		case 4:
			finish();
			break;
		}
		return false;
	}

	/**
	 * Removes a like, sending the intent id as infoId rather than info_id.
	 */
	private void getDeleteGood() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);// id
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://203.0.113.10:9001/si//dele/info/good", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					show("您已取消点赞!");
				}
			}
		});
	}

	// 收藏
	private void getAddCollection() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);// id
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://203.0.113.10:9001/si//news/addCollection", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					// A present "resouse" of false means the item was already saved, and true
					// gives no message. A missing or null "resouse" is reported as a new
					// favourite.
					if (!response.isNull("resouse")) {
						boolean isxiao = response.optBoolean("resouse");
						if (!isxiao) {
							show("不能重复收藏！");
						}
					} else {
						show("收藏成功!");
					}

				}
			}
		});
	}

	// 取消收藏
	public void getInformation() {
		RequestParams params = new RequestParams();
		params.put("infoId", id);// id
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://203.0.113.10:9001/si//news/del", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200 && response.optInt("code") == 0) {
					show("收藏已取消!");
				}
			}
		});
	}

	public void show(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The keyboard change runs 100 ms later on the main thread. toggleSoftInput flips the current
	 * state, so a call while the keyboard is already up hides it.
	 */
	private void onFocusChange(final boolean hasFocus) {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				}
			}
		}, 100);
	}

	/**
	 * Returns true only for a logged-in user with non-blank text. As a side effect it stores the
	 * trimmed text in content, so "   " becomes empty and shows the empty-comment toast.
	 */
	private boolean isEditEmply() {
		if (appRequestInfo.userInfo.getId() == 0) {
			show("您尚未登录，请登录后再试!");
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}

		content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on the keyboard's send action or on an Enter key event; event is null for pure IME
		// actions, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (isEditEmply()) {
				MobclickAgent.onEvent(this, "CarGoodsCommentsID");// 车品评论
				// content is sent before the editor is cleared below, so clearing cannot empty the
				// outgoing text.
				if (isReply) {// 二级回复评论
					getSecond(content);
				} else {
					getAddComment(content);// 一级评论
				}
				onFocusChange(false);
				commentEdit.setHint("发表一下");
				commentEdit.setText("");
			}
			// Consuming the send action, even when validation fails, keeps the editor from
			// handling it further.
			return true;
		}
		return false;
	}

	@Override
	public void showProgress() {
		// The isShowing checks mean a second show while the dialog is visible, or a hide while it
		// is hidden, does nothing.
		if (mProgressView != null) {
			if (!mProgressView.isShowing()) {
				mProgressView.show();
				mProgressView.mySetVisibility();
			}
		}
	}

	@Override
	public void hideProgress() {
		if (mProgressView != null) {
			if (mProgressView.isShowing()) {
				mProgressView.dismiss();
				mProgressView.mySetGone();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the web view and removes the receiver that registerMassagepush added.
		webViews.destroy();
		unregisterReceiver(refreshReceiver);
	}

	
	/**
	 * 统计用户积分
	 */
	public void addInfo(String string) {
		RequestParams params = new RequestParams();
		params.put("id", id);// 信息id
		params.put("type", string);// 统计类型
		params.put("userid", appRequestInfo.userInfo.getId());// 用户id
		params.put("ostype", "1");// 操作系统类型，1=安卓
		params.put("appversion", StringUtil.getVersion(this));// app版本号
		params.put("idfaorimei", StringUtil.getPhoto(this));// 设备id
		params.put("ipaddr", StringUtil.getLocalIpAddress(this));// ip地址
		params.put("pathid", home_id);// 栏目id
		HttpUtils.post("http://203.0.113.10:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject error) {
				super.onFailure(statusCode, headers, throwable, error);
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
}

/*
 * Runs a featured car-product detail screen: an HTML page in a WebView, plus native sections for
 * product tags, a guess-you-like product list and a comment thread, under a header image that
 * stretches when pulled down. onCreate reads the id, pathid and infoId extras, wires the views and
 * loads the page. Every onResume refetches comments, likes and tags; the likes response also fills
 * the title, share count, header image and collect state. The comment handler records who is being
 * replied to (isReply, handId, position), and onEditorAction uses that state to choose between a
 * reply and a top-level comment. List clicks, page callbacks, collecting and commenting all report
 * a click event through addInfo.
 */
package com.cytetro.godcar.newui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.NextCommentAdapter;
import com.mirodor.adapter.TuijianAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.bean.Product;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.AddCommentActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectCommitySearchActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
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
 * 精选一的详情
 */
public class ChoiceActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private WebView webview;
    private TextView text_black, text_commit, text_share, text_share_count, tv_title, text_all_comment
            , text_send_comment, brand, category, merchants;
    private ImageView text_praise, img_top;
    private LinearLayout linear_brand, linear_category, linear_merchants, liner_all_commit2, liner_hot_commit
            ,liner_no_commit, liner_all_commit;
    private NoScrollListView mListview_commit, listview_like;
    private PasteEditText commentEdit;
    private List<AutobaseComment> comments = new ArrayList<>();
    private boolean check = false;
    private AppRequestInfo appRequestInfo;
    private String content = "";
    private RelativeLayout re_foot, re_bg;
    private boolean isReply = false;
    private List<ProductPingce> listlikes = new ArrayList<>();
    /**
     * Read by the collect button in onClick to decide whether a tap adds or removes the
     * collection. It is set from the likes response and after each successful add or remove
     * request.
     */
    private int isCollection = 0;//	0未收藏 1已收藏
    private TuijianAdapter myListAdapter;
    /**
     * Screen id from the intent. It goes into the page URL, the share URL, the tag, likes and
     * collect requests, and is the fallback tracking path when pathid is empty.
     */
    private String id = "";
    /**
     * May be null when the extra is absent. Call sites test it before choosing a tracking type
     * code.
     */
    private String pathid = "";
    /**
     * Comment-thread id: getComment, both comment posts and AddCommentActivity all key on this
     * value, not on id.
     */
    private String infoId = "";
    private String title = "";
    private NextCommentAdapter adapter;
    private MyScrollViewPage myScrollView;
    private DisplayMetrics metric;
    /**
     * True while a downward drag is stretching the header image. It keeps the drag's start point
     * fixed until the finger lifts.
     */
    private Boolean mScaling = false;
    /**
     * Y position of the touch where stretching began. Drag distance is measured from here.
     */
    private float mFirstPosition = 0;
    /**
     * Rest height of the header image, captured in getlikes. The stretch adds to it and replyImage
     * animates back to it.
     */
    private int height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        id = getIntent().getStringExtra("id");//精选一的id
        pathid = getIntent().getStringExtra("pathid");
        infoId = getIntent().getStringExtra("infoId");
        initView();
        initwebview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车品精选一");
        MobclickAgent.onResume(this);
        // Runs on every resume, not just once, so returning from the login or full-comment screens
        // shows current comments, likes, collect state and tags.
        getComment();
        getlikes();
        getTag();
    }

    /**
     * Created on the main thread with the activity, so runnables posted from JavaScript bridge
     * calls (which WebView invokes off the main thread) can safely touch views and start
     * activities.
     */
    private Handler mHandler = new Handler();

    /**
     * Binds all views and click listeners, sets up the guess-you-like item click, and installs the
     * pull-to-zoom touch handling on the scroll view. Must run before initwebview and before any
     * network callback, since those write into these fields.
     */
    private void initView() {
        text_black = (TextView) findViewById(R.id.text_black);
        text_commit = (TextView) findViewById(R.id.text_commit);
        text_praise = (ImageView) findViewById(R.id.text_praise);
        text_share = (TextView) findViewById(R.id.text_share);
        text_share_count = (TextView) findViewById(R.id.text_share_count);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_top = (ImageView) findViewById(R.id.img_top);
        text_black.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        text_share.setOnClickListener(this);

        commentEdit = (PasteEditText) findViewById(R.id.et_content);
        re_foot = (RelativeLayout) findViewById(R.id.re_foot);
        liner_hot_commit = (LinearLayout) findViewById(R.id.liner_hot_commit);
        liner_no_commit = (LinearLayout) findViewById(R.id.liner_no_commit);
        liner_all_commit = (LinearLayout) findViewById(R.id.liner_all_commit);
        liner_all_commit2 = (LinearLayout) findViewById(R.id.liner_all_commit2);//无评论时
        mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
        text_all_comment = (TextView) findViewById(R.id.text_all_comment);
        text_send_comment = (TextView) findViewById(R.id.text_send_comment);

        linear_brand = (LinearLayout) findViewById(R.id.linear_brand);
        brand = (TextView) findViewById(R.id.brand);
        linear_category = (LinearLayout) findViewById(R.id.linear_category);
        category = (TextView) findViewById(R.id.category);
        linear_merchants = (LinearLayout) findViewById(R.id.linear_merchants);
        merchants = (TextView) findViewById(R.id.merchants);

        listview_like = (NoScrollListView) findViewById(R.id.listview_like);
        text_all_comment.setOnClickListener(this);
        text_send_comment.setOnClickListener(this);
        linear_brand.setOnClickListener(this);
        linear_category.setOnClickListener(this);
        linear_merchants.setOnClickListener(this);
        liner_all_commit2.setOnClickListener(this);

        commentEdit.setOnEditorActionListener(this);

        // Builds a Product from the clicked ProductPingce and opens it in
        // CarTestCollectWebActivity. The position indexes listlikes, which is the same list given
        // to the adapter in setView.
        listview_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChoiceActivity.this, CarTestCollectWebActivity.class);
                Bundle bl = new Bundle();
                Product bdinfo = new Product();
                // Cooperation items ("1") open their Android link. Any other value opens the plain
                // url.
                if (listlikes.get(position).getIs_cooperation().equals("1")) {
                    bdinfo.setUri(listlikes.get(position).getLink_android());
                } else {
                    bdinfo.setUri(listlikes.get(position).getUrl());
                }
                // Collected and id arrive as strings. Integer.parseInt and Long.parseLong throw
                // NumberFormatException if the server sends a non-numeric value.
                bdinfo.setCollected(Integer.parseInt(listlikes.get(position).getCollected()));
                bdinfo.setPartProductId(Long.parseLong(listlikes.get(position).getId()));
                bdinfo.setFullname(listlikes.get(position).getName());
                bl.putSerializable("part", bdinfo);
                intent.putExtras(bl);
                // With a non-empty pathid the click is tracked as type "27" under pathid.
                // Otherwise it is tracked as "37" under this screen's id.
                if (pathid != null && !pathid.equals("")) {
                    addInfo("27", listlikes.get(position).getId(), "" + pathid);
                } else {
                    addInfo("37", listlikes.get(position).getId(), "" + ChoiceActivity.this.id);
                }
                startActivity(intent);
            }
        });

        re_bg = (RelativeLayout) findViewById(R.id.re_bg);
        myScrollView = (MyScrollViewPage) findViewById(R.id.myScrollView);
        metric = new DisplayMetrics();
        // Screen width in pixels becomes the header image's rest width for both stretching and
        // spring-back.
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        myScrollView.setScrollViewListener(new ScrollViewListener2() {
            @Override
            public void onScrollChanged(MyScrollViewPage scrollView, int x, int y, int oldx, int oldy) {
            }
        });

        // Pull-to-zoom: while the content is scrolled to the top, dragging down enlarges the
        // header image. Lifting the finger animates it back.
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams lp = img_top.getLayoutParams();
                switch (event.getAction()) {
                    // On lift, clear the scaling flag so the next drag captures a new start point,
                    // and animate the image back to rest size.
                    case MotionEvent.ACTION_UP:
                        mScaling = false;
                        replyImage();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The start point is captured only on the first move at scroll position 0.
                        // If the view is scrolled down the move is left to the scroll view
                        // (returns false).
                        if (!mScaling) {
                            if (myScrollView.getScrollY() == 0) {
                                mFirstPosition = event.getY();
                            } else {
                                break;
                            }
                        }
                        // Only 60% of finger travel is applied. Example: start at y=100 and move
                        // to y=300, which gives (300-100)*0.6 = 120 px added to both width and
                        // height.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                        // Upward drags give a negative distance. The switch is left and false is
                        // returned, so normal scrolling proceeds.
                        if (distance < 0) {
                            break;
                        }
                        mScaling = true;
                        lp.width = (metric.widthPixels + distance);
                        lp.height = (height + distance);
                        img_top.setLayoutParams(lp);
                        // Consuming the event stops the scroll view from also scrolling while the
                        // image is being stretched.
                        return true;
                }
                return false;
            }
        });
    }


    /**
     * 回弹动画效果
     */
    @SuppressLint("NewApi")
    public void replyImage() {
        // Captures the stretched size, then animates a 0→1 fraction over 200 ms and linearly
        // interpolates back to screen width and the stored rest height.
        final ViewGroup.LayoutParams lp = img_top.getLayoutParams();
        final float w = img_top.getLayoutParams().width;// 图片当前宽度
        final float h = img_top.getLayoutParams().height;// 图片当前高度
        final float newW = metric.widthPixels;// 图片原宽度
        final float newH = height;// 图片原高度

        // ofFloat with bare values is the static ValueAnimator factory, so this animator only
        // produces the fraction and targets no property.
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Example: w=1200, newW=1080 at cVal=0.5 gives 1200-(120*0.5) = 1140. At cVal=1
                // the width is exactly newW.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                img_top.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * Configures the WebView for a single-column, non-zooming page with JavaScript on, loads the
     * page for id, and attaches the progress client and the "jsObj" bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initwebview() {
        webview = (WebView) findViewById(R.id.webView);
        WebSettings settings = webview.getSettings();
        settings.setSupportMultipleWindows(false);//不允许弹出多窗口
        settings.setBuiltInZoomControls(false);//不支持多点触控缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自適應螢幕
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);// 指定 WebView 是否需要支持 javascript
        settings.setUseWideViewPort(false);
        // Fixes text at 100% so the system font-size setting does not rescale the page layout.
        settings.setTextZoom(100);
        UiUtils.log("精选一  加载url：http://server.example:8081/dsycManage/FeaturedModelOneController.do?carHtmlFiveNew&type=1&id=" + id);

        webview.loadUrl("http://server.example:8081/dsycManage/FeaturedModelOneController.do?carHtmlFiveNew&type=1&id=" + id);
        webview.setWebViewClient(new MyWebViewClient());
        // Page script reaches DemoJavaScriptInterface under the name "jsObj". Only its
        // @JavascriptInterface methods are callable.
        webview.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");
    }

    /**
     * Methods the page calls back into. Both hop to mHandler because bridge calls do not arrive on
     * the UI thread.
     */
    class DemoJavaScriptInterface {

        /**
         * Only logs the message sent by the page.
         */
        @JavascriptInterface
        public void jakilllog(String msg) {

            final String url = msg;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UiUtils.log("h5  调用ios！" + url);
                }
            });
        }

        /**
         * Called by the page with a target URL and product id. It records a click event and opens
         * the URL in WEBActivity.
         */
        @JavascriptInterface
        public void clickOnAndroid(String urls, String id) {
            final String url = urls;
            final String ID = id;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the list click, only null is tested here. An empty pathid still takes
                    // the "27" branch and sends an empty path.
                    if (pathid != null) {
                        UiUtils.log("h5  调用android！277777777777777777" + url + "商品id： " + ID);
                        addInfo("27", ID, pathid);//打点
                    } else {
                        addInfo("28", ID, ChoiceActivity.this.id);//打点
                        UiUtils.log("h5  调用android！2888888888888888888888" + url + "商品id： " + ID);
                    }

                    Intent intent = new Intent();
                    intent.setClass(ChoiceActivity.this, WEBActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the progress indicator when a page starts and hides it when it finishes. The other
     * overrides defer to the default WebViewClient behaviour.
     */
    private class MyWebViewClient extends WebViewClient {
        // 网页加载完执行此方法
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }

        // 网页开始加载执行此方法
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 精选一的商品标签
     */
    public void getTag() {
        // Fetches the brand, category and merchant labels for id. onClick passes these label texts
        // to the search screen.
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtils.post("http://server.example:9001/si///car/tag", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        try {
                            // getString throws if a key is missing. Labels set before the throw
                            // stay updated, later ones keep their old text, and the exception is
                            // only printed.
                            JSONObject jsonObject = response.getJSONObject("data");
                            brand.setText(jsonObject.getString("keyBrand"));
                            category.setText(jsonObject.getString("keyCategory"));
                            merchants.setText(jsonObject.getString("keyMerchants"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    /**
     * 猜你喜欢的全部车品列表
     */
    public void getlikes() {
        // Fetches guess-you-like products for id/infoId plus header data (share count, title, top
        // image, collected flag). One response fills both the list and the header.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("infoId", infoId);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://server.example:9001/si//car/guess/love", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // Parses the product list from the whole response before the header
                        // fields. Header parsing failures therefore do not stop the list from
                        // being shown.
                        listlikes = JsonParse.jsonToParts(response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString()).getJSONObject("data");
                            text_share_count.setText(jsonObject.getString("count"));
                            tv_title.setText(jsonObject.getString("title"));
                            title = jsonObject.getString("title");
                            UiUtils.log("精选一-----------==" + response.toString());
                            // The header image is loaded from topPicUrl into img_top.
                            LoadImageUtil.cartypeImage(jsonObject.getString("topPicUrl"), img_top);
                            // Takes whatever height the view currently has laid out at this
                            // moment. The pull-to-zoom and spring-back use it as the rest height.
                            height = img_top.getHeight();
                            // Only the string "1" counts as collected. Any other value shows the
                            // uncollected icon and sets isCollection to 0.
                            if (jsonObject.getString("collected").equals("1")) {
                                text_praise.setImageResource(R.mipmap.nav_fav_selected);
                                isCollection = 1;
                            } else {
                                text_praise.setImageResource(R.mipmap.icon_header_soucang);
                                isCollection = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty or null result leaves any previously set adapter in place. A
                        // new adapter is built only when there are items.
                        if (listlikes != null && listlikes.size() > 0) {
                            setView();
                        }

                    }
                }
            }

        });
    }

    /**
     * Replaces the adapter with one over the current listlikes, so list positions in the item
     * click match what is displayed.
     */
    private void setView() {
        myListAdapter = new TuijianAdapter(this, listlikes);
        listview_like.setAdapter(myListAdapter);
    }

    /**
     * 获取评论列表
     **/
    private void getComment() {
                hideProgress();
        RequestParams params = new RequestParams();
        // Comments are keyed by infoId. The user key is spelled "userID" here, unlike "userId" in
        // the post requests.
        params.put("id", infoId);
        params.put("userID", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://server.example:9001/si//getComment", params, new JsonHttpResponseHandler() {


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
                    if (response.optInt("code") == 0) {
                        // The list is replaced by the parsed result. A null or empty parse shows
                        // the no-comment panel instead of the list.
                        comments.clear();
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

    /**
     * Resets isReply, so after a reload the next send is a top-level comment unless a reply is
     * started again through the handler.
     */
    private void setcommentsData() {
        mListview_commit.setFocusable(true);
        isReply = false;
        if (comments != null && comments.size() > 0) {
            // The adapter receives the handler below, which is how reply requests and reload
            // requests reach this activity.
            adapter = new NextCommentAdapter(ChoiceActivity.this, comments, handler);
            mListview_commit.setAdapter(adapter);
        }
    }

    /**
     * Index into comments of the comment being replied to. It is read only when no username came
     * with the reply message.
     */
    private int position;
    /**
     * Id of the comment being replied to (msg.arg1). getSecond sends it as the "data" parameter.
     */
    int handId;
    /**
     * Handles messages sent through the handler passed to NextCommentAdapter. Codes 10 and 20
     * start a reply and are handled identically, and 30 reloads the comments.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Display name used in the reply hint. It is kept between messages but reassigned whenever
        // a username is present.
        private String name = "";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Records reply target state (isReply, position from arg2, handId from arg1, username
            // from obj), shows the input footer, raises the keyboard and sets an "@name:" hint.
            if (msg.what == 10) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                re_foot.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.requestFocus();
                if (comments != null && comments.size() > 0) {
                    // Without a username the name comes from comments.get(position), so position
                    // must be a valid index into the current list.
                    if (TextUtils.isEmpty(username)) {
                        String nickname = comments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(nickname)) {
                            // The literal string "null" from the server is shown as 匿名
                            // (anonymous). An empty nickname leaves the hint unchanged.
                            if (nickname.equals("null")) {
                                nickname = "匿名";
                            }
                            commentEdit.setHint("@" + nickname + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
                        } else {
                            name = username;
                        }
                        commentEdit.setHint("@" + name + ":");
                    }
                }
            }
            // Same steps as code 10.
            if (msg.what == 20) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                re_foot.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.requestFocus();
                if (comments != null && comments.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        String nickname = comments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(nickname)) {
                            if (nickname.equals("null")) {
                                nickname = "匿名";
                            }
                            commentEdit.setHint("@" + nickname + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
                        } else {
                            name = username;
                        }
                        commentEdit.setHint("@" + name + ":");
                    }
                }
            }
            // Reloads the comment list, for example after the adapter's own actions change it.
            if (msg.what == 30) {
                getComment();
            }
        }
    };

    /**
     * 评论
     */
    public void getAddComment(String comment) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            showToast("您尚未登录，请登录后再试!");
            startActivity(new Intent(ChoiceActivity.this, LoginActivity.class));
        } else {
            // Posts a top-level comment. The value "-1" for data marks it as having no parent,
            // where getSecond sends handId instead.
            RequestParams params = new RequestParams();
            params.put("content", comment);
            params.put("userId", appRequestInfo.userInfo.getId());
            params.put("infoId", infoId);
            params.put("data", "-1");
            HttpUtils.post("http://server.example:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (statusCode == 200) {
                        // On success it reloads comments and likes so the share count and list
                        // refresh, sends an analytics event, and records tracking type "30".
                        if (response.optInt("code") == 0) {
                            getComment();
                            getlikes();
                            MobclickAgent.onEvent(getBaseContext(), "Comment_userID");
                            addInfo("30", id, pathid);//打点
                            showToast("感谢您的参与!");
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加车品收藏
     */
    private void getAddCollection() {
        // Adds id to the user's collection with type "1". On success the icon, isCollection and
        // tracking type "8" are updated together.
        RequestParams params = new RequestParams();
        params.put("carId", id);
        params.put("type", "1");
        params.put("userid", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://server.example:9001/si//car/subjectByAddCollTow", params, new JsonHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        text_praise.setImageResource(R.mipmap.nav_fav_selected);
                        showToast("收藏成功!");
                        isCollection = 1;
                        addInfo("8", id, pathid);//打点
                    } else {
                        String msg = response.optString("message");
                        showToast(msg);
                    }
                }
            }

        });
    }

    /**
     * 取消收藏
     */
    public void getInformation() {
        // Removes id from the user's collection. On code 0 the icon and isCollection return to
        // uncollected, and no tracking event is sent.
        RequestParams params = new RequestParams();
        String articleId = id;
        UiUtils.log("取消收藏 时 ：：：专题的id：" + articleId + "    yonghuid:" + appRequestInfo.userInfo.getId());
        params.put("carId", id);
        params.put("userid", appRequestInfo.userInfo.getId());

        HttpUtils.post("http://server.example:9001/si//car/subjectByDelColl", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        text_praise.setImageResource(R.mipmap.icon_header_soucang);
                        showToast("收藏已取消!");
                        isCollection = 0;
                    } else {
                        String msg = response.optString("message");
                        showToast(msg);
                    }
                }
            }
        });
    }

    /**
     * Routes taps for back, collect, share, the three tag searches, opening the comment input and
     * opening the full comment screen.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            showToast("您尚未登录，请登录后再试");
            startActivity(new Intent(this, LoginActivity.class));
        }
        switch (v.getId()) {
            case R.id.text_black:
                finish();
                break;
            // Chooses add or remove from isCollection. That flag changes only when a request
            // succeeds, so the icon and the next action stay in step with the server's answer.
            case R.id.text_praise://收藏
                if (isCollection == 0) {
                    UiUtils.log("收藏  点击+++++++++++++");
                    getAddCollection();
                } else {
                    UiUtils.log("取消收藏  点击-----");
                    getInformation();//取消收藏
                }
                break;
            // Share is offered only when id is non-empty, because the shared URL is built from it.
            case R.id.text_commit://分享
                if (!TextUtils.isEmpty(id)) {
                    showShare(ChoiceActivity.this, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Maps each platform button in the share panel to the flag string
                            // passed to shareHtmlView.
                            switch (v.getId()) {
                                case R.id.QQ_item_onclick:// QQ好友
                                    shareHtmlView("QQ");
                                    break;
                                case R.id.Qzone_item_onclick:// QQ空间
                                    shareHtmlView("QZone");
                                    break;
                                case R.id.SinaWeibo_item_onclick:// 新浪微博
                                    shareHtmlView("SinaWeibo");
                                    break;
                                case R.id.WechatMoments_item_onclick:// 微信朋友圈
                                    shareHtmlView("WechatMoments");
                                    break;
                                case R.id.Wechat_item_onclick:// 微信好友
                                    shareHtmlView("Wechat");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            // The three tag rows open SubjectCommitySearchActivity with a type word and the label
            // text loaded by getTag. Before getTag answers, the label is whatever the layout
            // shows.
            case R.id.linear_brand://品牌搜索
                Intent intent = new Intent(ChoiceActivity.this, SubjectCommitySearchActivity.class);
                intent.putExtra("type", "品牌");
                intent.putExtra("lable", brand.getText());//标签
                startActivity(intent);
                break;
            case R.id.linear_category://品类
                Intent intent1 = new Intent(ChoiceActivity.this, SubjectCommitySearchActivity.class);
                intent1.putExtra("type", "类别");
                intent1.putExtra("lable", category.getText());//标签
                startActivity(intent1);
                break;
            case R.id.linear_merchants://商家
                Intent intent2 = new Intent(ChoiceActivity.this, SubjectCommitySearchActivity.class);
                intent2.putExtra("type", "商家");
                intent2.putExtra("lable", merchants.getText());//标签
                startActivity(intent2);
                break;
            // Opens the comment footer and keyboard without changing isReply. What is sent depends
            // on the current reply state.
            case R.id.liner_all_commit2://无评论时  发布评论
                re_foot.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.requestFocus();
                UiUtils.log(" 无评论时  发布评论");
                break;
            case R.id.text_send_comment://发表评论
                UiUtils.log(" 发表评论发表评论发表评论");
                re_foot.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.requestFocus();
                break;
            // Opens the full comment screen for infoId. The text_share case below does the same
            // with identical extras.
            case R.id.text_all_comment://更多  展开评论页
                Intent intent3 = new Intent(ChoiceActivity.this, AddCommentActivity.class);
                intent3.putExtra("id", infoId);
                intent3.putExtra("pathid", pathid);
                intent3.putExtra("tag", "精选");
                startActivity(intent3);
                break;
            case R.id.text_share://发表评论
                Intent intent4 = new Intent(ChoiceActivity.this, AddCommentActivity.class);
                intent4.putExtra("id", infoId);
                intent4.putExtra("pathid", pathid);
                intent4.putExtra("tag", "精选");
                startActivity(intent4);
                break;

        }
    }

    /**
     * 分享h5页面
     */
    private void shareHtmlView(String flag) {
        // Builds the shareable page URL from id. The title is the one stored by getlikes and is
        // empty until that response arrives.
        String url = "http://server.example:8081/dsycManage/FeaturedModelOneController.do?subjectHtml&type=1&id=" + id;
        shareHtml(flag, ChoiceActivity.this, title, url, "大神养车——大数据、神养车");
    }

    /**
     * 打点
     */
    private void addInfo(String type, String id, String path) {
        // Records a click or add event of the given type code for the given id and path, together
        // with the user id and device details. The response code is read but not acted on.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        // Always sends "1" as the OS type from this screen.
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        params.put("pathid", path);
        HttpUtils.post("http://server.example:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {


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

    /**
     * Reply target name taken from the handler message's obj. It may be null or empty, and then
     * the nickname from comments is used.
     */
    String username;

    /**
     * 检查是否已登录以及评论内容是否为空
     */
    private boolean isEditEmply() {
        // A user id of 0 means not logged in. The login screen opens and nothing is sent.
        if (appRequestInfo.userInfo.getId() == 0)// id
            // =0
            // 需要登录
        {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else {
            // Stores the trimmed input in content, which onEditorAction then sends. Example: "  hi
            // " is stored as "hi", while "   " is treated as empty and shows the toast.
            content = commentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), "评论不能为空",
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Triggered by the keyboard's send action or a hardware Enter key. Other editor actions
        // return false and are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Dispatches only when logged in and the text is non-empty. isReply decides whether
            // this is a reply to handId or a top-level comment.
            if (isEditEmply()) {// 是否有需要提交的内容
                if (isReply) {// 第二级评论
                    getSecond(content);
                } else {// 评论文章
                    getAddComment(content);
                }
                // The input is cleared and the keyboard hidden right away, before the request
                // returns, so a failed post loses the typed text.
                onFocusChange(false);
                commentEdit.setHint("回复  大神");
                commentEdit.setText("");
            }
            // Returns true even when validation fails, so Enter never inserts a newline into the
            // comment field.
            return true;
        }
        return false;
    }

    /**
     * 回复 分享一级评论 第二级评论
     */
    public void getSecond(String comment) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + ""))
        {
            showToast("您尚未登录，请登录后再试!");
            startActivity(new Intent(ChoiceActivity.this, LoginActivity.class));
        } else {
            // Posts a reply to the same endpoint as getAddComment. The only difference is that
            // data carries handId, the parent comment id set by the handler.
            RequestParams params = new RequestParams();
            params.put("content", comment);
            params.put("userId", appRequestInfo.userInfo.getId());
            params.put("infoId", infoId);
            // handId keeps the last value set by a handler message. It is 0 if no reply was ever
            // started.
            params.put("data", handId);
            HttpUtils.post("http://server.example:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {


                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (statusCode == 200) {
                        if (response.optInt("code") == 0) {
                            // The same refresh, analytics and tracking follow-up as a top-level
                            // comment, with a different toast.
                            getComment();
                            getlikes();
                            MobclickAgent.onEvent(getBaseContext(), "Comment_userID");
                            addInfo("30", id, pathid);//打点
                            showToast("评论已完成~~");
                        }
                    }
                }
            });
        }
    }

    private void onFocusChange(final boolean hasFocus) {
        // The 100 ms delay lets focus changes such as requestFocus settle before the keyboard is
        // shown or hidden.
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The handler is created at call time. Callers here run on the UI thread, so it
                // posts to the main looper.
                InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // toggleSoftInput flips the keyboard state, so calling this while the keyboard
                    // is already shown hides it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Closing resets the hint, hides the keyboard using the field's window token,
                    // and collapses the input footer.
                    commentEdit.setHint("回复  大神");
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    re_foot.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

}

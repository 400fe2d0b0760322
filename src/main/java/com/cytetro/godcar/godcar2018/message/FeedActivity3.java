/*
 * Shows one self-drive travel article. A WebView renders the article page, while native views show
 * its like and collect state, its counts, header image and title, related reads, and two levels of
 * comments. onCreate records the article id and sends an open event. Each onResume rebinds the
 * views, registers a comment-refresh receiver and loads the page; the detail, related-read and
 * comment requests start only when MyWebViewClient reports that the page has finished. Network
 * calls go through HttpUtils with JsonHttpResponseHandler callbacks, which update shared fields
 * such as informations, comments, check and Ischeck. The comment adapters report row taps through
 * handler, which puts the input box into reply mode before onEditorAction sends the text.
 */
package com.cytetro.godcar.godcar2018.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.mirodor.adapter.CommentAdapter;
import com.mirodor.adapter.KeyAdapter;
import com.mirodor.adapter.NextCommentAdapter;
import com.mirodor.adapter.ReadAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.Tags;
import com.cytetro.godcar.AddCommentActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyListView;
import com.cytetro.widget.MyScrollViewRoadTrip;
import com.cytetro.widget.NoScrollGridView;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.cytetro.widget.ScrollViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 自驾游
 */

public class FeedActivity3 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private PasteEditText commentEdit;
    private TextView text_Collection, text_share_count, text_Collection_count, text_commit, text_praise, text_black, text_car, tv_title;
    private RelativeLayout mRelativeLayout_comment, mRelativeLayout_zan, re_bg;
    private MyListView mListview_read;
    private WebView webViews;
    private NoScrollListView mListview_commit, mListview_time;
    private NoScrollGridView mGridView;
    private KeyAdapter mKeyAdapter;
    /**
     * Related-read entries. Each getRelatedRead response replaces the whole list, and the click
     * listener in setReadView indexes into it by row position.
     */
    private List<Tags> read = new ArrayList<Tags>();
    private CommentAdapter commentAdapter;
    private ReadAdapter mReadAdapter;
    private NextCommentAdapter adapter;
    /**
     * First-level comments from the latest getComment response. Handler messages with what 10
     * index into this list by msg.arg2.
     */
    private List<AutobaseComment> comments = new ArrayList<AutobaseComment>();
    /**
     * Second-level comments from the latest getComment response, shown in mListview_time. Handler
     * messages with what 20 index into this list by msg.arg2.
     */
    private List<AutobaseComment> autobaseComments = new ArrayList<>();
    /**
     * Trimmed text of the input box. isEditEmply stores it here, and onEditorAction then passes it
     * to getSecond or getAddComment.
     */
    private String content = "";
    /**
     * True after a comment row was tapped through the handler, so the next send becomes a reply
     * through getSecond. setData and setDataView set it back to false whenever the comment lists
     * are rebuilt.
     */
    private boolean isReply = false;
    private LinearLayout mLinearLayout_read, mLinearLayout_comment;
    /**
     * Row index of the last tapped comment, taken from msg.arg2. It is used to look up a name when
     * the message carries none.
     */
    private int position;
    /**
     * Detail parse result from getInfor. setView and shareHtmlView read only element 0.
     */
    private List<AutobaseInformation> informations = new ArrayList<AutobaseInformation>();
    /**
     * Article id from the intent extra "id". Every request uses it as the key, and both page URLs
     * include it.
     */
    private String id = "";
    /**
     * Collected state. It becomes true once the server reports the article as collected, and
     * decides whether a tap on text_praise calls getAddCollection or getInformation.
     */
    private boolean check = false;
    /**
     * Liked state. It becomes true when the server reports a like, and decides whether a tap on
     * mRelativeLayout_zan calls getRealGood or getDeleteGood.
     */
    private boolean Ischeck = false;
    /**
     * Key of the comment being replied to, from msg.arg1. getSecond sends it as "data".
     */
    int handId;
    private String name, key;
    private CustomProgressDialog mProgressView;
    private ImageView tv_head;
    private String HeadUlr;//头部图片地址
    private String title;
    private MyScrollViewRoadTrip myScrollView;//滚动view

    private String version;//版本
    private String imei;//唯一标识
    private String ip;//ip
    /**
     * Name carried in msg.obj by the last comment tap. When it is empty, the hint falls back to
     * the user_name stored at the tapped row.
     */
    String username;
    /**
     * Application object, cast from getApplicationContext. It holds the activity list and the
     * logged-in user whose id goes into most requests.
     */
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the running application object is an
        // AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_feed3);
        version = StringUtil.getVersion(this);
        imei = StringUtil.getPhoto(this);
        ip = StringUtil.getLocalIpAddress(this);
        // id must be set before addInfo runs, because addInfo sends it both as "id" and as
        // "pathid".
        id = getIntent().getStringExtra("id");
        // Sends event "2" once per creation. Coming back to an existing instance goes through
        // onResume only and does not send it again.
        addInfo("2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资讯详情");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "travel_informationID");
        // initView runs on every resume, so all view fields and the progress dialog are fetched or
        // recreated before anything below uses them.
        initView();
        registerMassagepush();
        // Shows the stored "number" preference, default "0", in the count view. setView later
        // overwrites it with the server's comment count.
        String prefString = PreferenceUtils.getPrefString(FeedActivity3.this, "number", "0");
        text_share_count.setText(prefString + "");
        id = getIntent().getStringExtra("id");//讯详情ID
        // Must run after initView because it uses webViews. The data requests do not start here;
        // they start from MyWebViewClient.onPageFinished.
        initWeb();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自驾游资讯详情");
        MobclickAgent.onPause(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings settings = webViews.getSettings();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().
                getMetrics(mDisplayMetrics);
        settings.setBuiltInZoomControls(true);
        // Single-column layout, with text zoom fixed at 100 percent and built-in zoom enabled but
        // its on-screen buttons hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        // Uri.encode keeps characters such as & or spaces in the id from breaking the query
        // string.
        webViews.loadUrl("http://192.168.10.122:8081/dsycManage/informationController.do?previewInfo&InfoId=" + Uri.encode(id));
        // The client is attached right after loadUrl. Its onPageStarted and onPageFinished
        // callbacks drive the progress dialog and the call to init.
        webViews.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Fires three independent requests. Their responses can arrive in any order, and each callback
     * updates only its own part of the screen.
     */
    private void init() {
        getInfor();//进行详情获得
        getRelatedRead();//获取标签
        getComment();//评论获取
    }

    /**
     * Precondition: informations has at least one element. getInfor calls this only after checking
     * that the size is greater than 0.
     */
    private void setView() {
        text_Collection_count.setText("" + informations.get(0).getRealGood());
        // The server's comment count goes into text_share_count, replacing the preference value
        // shown in onResume.
        text_share_count.setText("" + informations.get(0).getRealComment());//评论数量
        // The header image loads only when a URL is present; otherwise tv_head keeps its current
        // image.
        if (informations.get(0).getTopPicUrl() != null) {
            LoadImageUtil.loadImage(informations.get(0).getTopPicUrl(), tv_head);
        }
        tv_title.setText("" + informations.get(0).getTitle());
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {

        mListview_time = (NoScrollListView) findViewById(R.id.mListview_times);
        mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
        mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
        mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
        webViews = (WebView) findViewById(R.id.webView);
        mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
        text_car = (TextView) findViewById(R.id.text_car);
        mProgressView = new CustomProgressDialog(this);//加载框
        text_praise = (TextView) findViewById(R.id.text_praise);
        text_Collection = (TextView) findViewById(R.id.text_Collection);
        text_commit = (TextView) findViewById(R.id.text_commit);
        text_Collection_count = (TextView) findViewById(R.id.text_Collection_count);
        text_share_count = (TextView) findViewById(R.id.text_share_count);
        text_black = (TextView) findViewById(R.id.text_black);
        mListview_read = (MyListView) findViewById(R.id.mListview_read);
        mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
        commentEdit = (PasteEditText) findViewById(R.id.et_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        commentEdit.setOnEditorActionListener(this);
        text_black.setOnClickListener(this);
        mRelativeLayout_comment.setOnClickListener(this);
        mRelativeLayout_zan.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        myScrollView = (MyScrollViewRoadTrip) findViewById(R.id.myScrollView);
        tv_head = (ImageView) findViewById(R.id.tv_head);
        re_bg = (RelativeLayout) findViewById(R.id.re_bg);
        // Fades in the title bar background as the page scrolls. The alpha follows the vertical
        // offset: y = 100 gives alpha 100 of 255 over grey (150,150,150), and any offset above 255
        // sets it fully opaque.
        ScrollViewListener scrollViewListener = new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollViewRoadTrip scrollViewRoadTrip, int x, int y, int oldx, int oldy) {
                if (y < 270 && y >= 0) {
                    re_bg.setBackgroundColor(Color.argb(y, 150, 150, 150));
                }
                if (y > 255) {
                    re_bg.setBackgroundColor(Color.argb(255, 150, 150, 150));
                }
            }
        };
        myScrollView.setScrollViewListener(scrollViewListener);
    }


    /**
     * Fetches both comment levels in one request and rebuilds both lists. It is also triggered by
     * refreshReceiver and by handler message 30.
     */
    private void getComment() {
        // Dismisses the dialog opened by onPageStarted, if it is still showing, before the request
        // goes out.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("data", "1");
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
                        // The clear calls empty the old list objects, which the current adapters
                        // still hold, before the fields point to the newly parsed lists.
                        comments.clear();

                        autobaseComments.clear();
                        comments = JsonParse.getComment(response.toString());
                        autobaseComments = JsonParse.getNextComments(response.toString());
                        // The whole comment section is hidden when there are no first-level
                        // comments, even if second-level ones were parsed.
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
     * Sends a like. On code 0, a null "data" field means the like is new; any value there means
     * the user had already liked the article.
     */
    public void getRealGood() {
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userID", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//add/info/good", params, new JsonHttpResponseHandler() {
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
                        if (response.isNull("data")) {
                            show("点赞成功!");
                            addInfo("1");

                            // Updates the displayed count locally instead of fetching it again.
                            // For example, "5" becomes "6", and empty text counts as "0" and
                            // becomes "1".
                            String number = text_Collection_count.getText().toString();
                            if (TextUtils.isEmpty(number)){
                                number = "0";
                            }
                            int count = Integer.parseInt(number);
                            text_Collection_count.setText("" + (count + 1));
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);
                        } else {
                            show("不能重复点赞!");
                        }
                    }
                }

            }
        });
    }

    public void getInfor() {
        // Login gate: it shows a toast, opens LoginActivity and returns before any request is
        // built.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity3.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//info/id", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // The collect ("resouse") and like ("good") flags are applied whatever "code"
                    // is. They only ever switch to true here; a false or missing value leaves the
                    // state and icon as they were.
                    if (!response.isNull("resouse")) {
                        if (response.optBoolean("resouse")) {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                        }
                    }
                    if (!response.isNull("good")) {
                        if (response.optBoolean("good")) {
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);
                        }
                    }
                    // The article list is parsed only when code is 0. A null or empty result
                    // leaves the title, counts and header unchanged.
                    if (code == 0) {
                        informations = JsonParse.Information(response.toString());
                        if (informations != null) {
                            if (informations.size() > 0) {
                                setView();

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 二级评论
     */
    public void getSecond(String content) {
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity3.this, LoginActivity.class));
            return;
        }
        // Reply request. "data" carries handId, the key of the tapped comment, whereas
        // getAddComment sends "-1" to the same endpoint.
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        params.put("data", handId);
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
                        // Refreshes both the comments and the details, so the new reply and the
                        // server's comment count both appear.
                        getComment();//评论获取
                        getInfor();//详情获取

                        show("评论已完成~~");
                    }
                }
            }
        });
    }

    /**
     * Listens for the "com.ds.num" broadcast, and each receipt reloads the comments. onDestroy
     * unregisters the receiver.
     */
    private void registerMassagepush() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ds.num");
        registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same refresh path as after posting: both comment lists are fetched and rebuilt.
            getComment();//一级评论获取
        }
    };

    public void getAddComment(String content) {
        // Same login gate as getInfor: nothing is sent when it triggers.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity3.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        // "-1" in "data" marks a top-level comment with no parent. Compare handId in getSecond.
        params.put("data", "-1");
        HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Only a transport-level failure shows this toast. A 200 response with a nonzero
                // code shows nothing.
                show("评论发送失败，请重试!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        getComment();//一级评论获取
                        getInfor();//详情获取
                        show("感谢您的参与!");
                        // Event "4" is sent only after the server accepts the comment with code 0.
                        addInfo("4");
                    }
                }
            }
        });
    }

    /**
     * 评论
     */
    private void setData() {
        mListview_commit.setFocusable(true);
        // Rebuilding the lists clears any pending reply target, so the next send becomes a
        // top-level comment.
        isReply = false;
        // A new adapter is built on every refresh. It receives handler so row taps in the list can
        // post messages back to this activity.
        commentAdapter = new CommentAdapter(FeedActivity3.this, comments, handler);
        mListview_commit.setAdapter(commentAdapter);

    }

    /**
     * 二级评论
     */
    private void setDataView() {
        mListview_commit.setFocusable(true);
        isReply = false;
        // A null parse result leaves the previous second-level adapter in place. An empty list
        // detaches the adapter, so mListview_time shows no rows.
        if (autobaseComments != null) {
            if (autobaseComments.size() > 0) {
                adapter = new NextCommentAdapter(FeedActivity3.this, autobaseComments, handler);
                mListview_time.setAdapter(adapter);
            } else {
                adapter = null;
                mListview_time.setAdapter(null);
            }
        }
    }

    /**
     * 获取标签
     */
    public void getRelatedRead() {
        // Requests related reads for this id. The section is hidden when the result is null or
        // empty.
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtils.post("http://192.168.10.122:9001/si//select/information", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(id + "自驾游---相关阅读：结果---" + response.toString());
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
     * 阅读
     */
    private void setReadView() {
        mReadAdapter = new ReadAdapter(FeedActivity3.this, read);
        mListview_read.setAdapter(mReadAdapter);
        // Routes by category name. "广告" opens WEBActivity with the entry's url; "综合" or "用车" open
        // FeedActivity; "评测" opens FeedActivity2; "自驾" opens another FeedActivity3. Any other name
        // does nothing. Detail screens receive the related id as "id" and the field name as
        // "type".
        mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (read.get(position).getCategoryName().equals("广告")) {
                    Intent intent = new Intent(FeedActivity3.this, WEBActivity.class);
                    intent.putExtra("url", read.get(position).getUrl());
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("综合") || read.get(position).getCategoryName().equals("用车")) {
                    Intent intent = new Intent(FeedActivity3.this, FeedActivity.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("评测")) {
                    Intent intent = new Intent(FeedActivity3.this, FeedActivity2.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("自驾")) {
                    Intent intent = new Intent(FeedActivity3.this, FeedActivity3.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                }
            }
        });
    }

    //////////////////////////////////////控制评论handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                isReply = true;
                position = msg.arg2;//点击的item
                handId = msg.arg1;//主键ID
                username = (String) msg.obj;
                onFocusChange(true);
                // The hint changes only when the matching list is non-empty. Reply mode and handId
                // are still set even if it is empty.
                if (comments != null && comments.size() > 0) {
                    // With no name in the message, the hint uses the user_name stored at that row,
                    // and the literal string "null" is shown as "匿名". For example, a row whose
                    // user_name is "null" gives the hint "@匿名:".
                    if (TextUtils.isEmpty(username)) {
                        String userName = comments.get(position).getUser_name();//评论的用户名字
                        if (!TextUtils.isEmpty(userName)) {
                            if (userName.equals("null")) {
                                userName = "匿名";
                            }
                            commentEdit.setHint("@" + userName + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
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
                // Same lookup as message 10, except that position indexes the second-level list,
                // autobaseComments.
                if (autobaseComments != null && autobaseComments.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        String userName = autobaseComments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(userName)) {
                            if (userName.equals("null")) {
                                userName = "匿名";
                            }
                            commentEdit.setHint("@" + userName + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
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
    public void onClick(View v) {
        // For a user who is not logged in, every click shows the toast and opens LoginActivity,
        // but only the like and collect taps return early. Back, comment and share continue to the
        // switch below.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试");
            startActivity(new Intent(FeedActivity3.this, LoginActivity.class));
            if (v.getId() == R.id.mRelativeLayout_zan || v.getId() == R.id.text_praise) {
                return;
            }
        }
        switch (v.getId()) {
            case R.id.text_black:
                this.finish();//返回
                break;
            case R.id.mRelativeLayout_comment:
                // Comment writing happens in AddCommentActivity, which receives only the article
                // id.
                Intent intent = new Intent(FeedActivity3.this, AddCommentActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.mRelativeLayout_zan:
                if (!Ischeck) {
                    getRealGood();//点赞提交
                } else {
                    getDeleteGood();//取消点赞
                }
                break;
            case R.id.text_praise:
                if (!check) {
                    getAddCollection();//收藏提交
                } else {
                    getInformation();//取消收藏
                }
                break;
            case R.id.text_commit:
                if (!TextUtils.isEmpty(id)) {
                    // The share menu is offered only once an article id exists. Each target passes
                    // a key string to shareHtmlView.
                    showShare(FeedActivity3.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.WechatMoments_item_onclick:
                                    shareHtmlView("WechatMoments");
                                    break;
                                case R.id.Wechat_item_onclick:
                                    shareHtmlView("Wechat");
                                    break;
                                case R.id.QQ_item_onclick:
                                    shareHtmlView("QQ");
                                    break;
                                case R.id.Qzone_item_onclick:
                                    shareHtmlView("QZone");
                                    break;
                                case R.id.SinaWeibo_item_onclick:
                                    shareHtmlView("SinaWeibo");
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    private void shareHtmlView(String type) {

        // Builds the share link from the article page URL with share=1 and type=android appended.
        // The id is encoded the same way as in initWeb.
        String url = "http://www.carinfo.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + Uri.encode(id) + "&share=" + 1 +
                "&type=android";
        String title1 = "大神养车——大数据、神养车";
        String infoTitle = "";
        // Uses the first detail's title, or an empty title when getInfor has not yet returned a
        // list.
        if (informations != null && informations.size() > 0) {
            infoTitle = informations.get(0).getTitle();

        }
        shareHtml(type, FeedActivity3.this, infoTitle, url, title1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. The method returns false for every key, including
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    /**
     * 取消点赞
     */
    private void getDeleteGood() {

        // Removes the like. On code 0 the count drops locally and is clamped at zero: "1" becomes
        // "0", and "0" stays "0" instead of becoming -1.
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//dele/info/good", params, new JsonHttpResponseHandler() {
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
                        Ischeck = false;

                        String number = text_Collection_count.getText().toString();
                        if (TextUtils.isEmpty(number)){
                            number = "0";
                        }
                        int count = Integer.parseInt(number) - 1;
                        if (count < 0){
                            count = 0;
                        }
                        text_Collection_count.setText("" + (count));
                        text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzanw, 0);
                        show("您已取消点赞!");
                    }
                }
            }
        });

    }

    /**
     * 收藏
     */
    private void getAddCollection() {
        // Adds the article to the collection. Either way check becomes true, so the next tap on
        // text_praise calls getInformation.
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/addCollection", params, new JsonHttpResponseHandler() {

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
                        if (!response.isNull("resouse")) {
                            // "resouse" false means the article was already collected. The filled
                            // icon is not set in this branch, and event "3" is not sent.
                            if (!response.optBoolean("resouse")) {
                                show("不能重复收藏！");
                                check = true;
                            } else {
                                check = true;
                                text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                                show("收藏成功!");
                                addInfo("3");
                            }
                        } else {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                            show("收藏成功!");
                            addInfo("3");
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
        // Removes the collection. On code 0, check goes back to false and the unfilled icon is
        // shown again.
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/del", params, new JsonHttpResponseHandler() {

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
                        check = false;
                        text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchan, 0);
                        show("收藏已取消!");
                    }
                }
            }
        });
    }

    public void show(String message) {
        Toast.makeText(FeedActivity3.this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs 100 ms later through a new Handler on the calling thread's looper. true toggles the
     * soft keyboard, which shows it when hidden; false hides it for commentEdit's window.
     */
    private void onFocusChange(final boolean hasFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        }, 100);
    }

    /**
     * 判断编辑的评论是否为空
     *
     * @return
     */
    private boolean isEditEmply() {
        // Stores the trimmed text in content as a side effect. Whitespace-only input counts as
        // empty and shows a toast.
        content = commentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME send action or an Enter key event. event can be null for IME
        // actions, so it is checked before getKeyCode.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (isEditEmply()) {
                MobclickAgent.onEvent(FeedActivity3.this, "Comment_userID");
                if (isReply) {
                    getSecond(content);//二级
                } else {
                    getAddComment(content);//提交
                }
                // Runs right after the request is queued, without waiting for its result. isReply
                // is not reset here; it returns to false only when getComment rebuilds the lists
                // after a successful post.
                onFocusChange(false);
                commentEdit.setHint("发表一下");
                commentEdit.setText("");
            }
            // Returning true consumes the action for both send and Enter, even when the text was
            // empty.
            return true;
        }
        return false;
    }


    @Override
    public void showProgress() {
        // Guards against a null dialog and against showing it twice when several page loads start.
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that is showing, so repeated calls from getComment and
        // onPageFinished do no harm.
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and then the receiver registered by
        // registerMassagepush is removed.
        webViews.destroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 访问WebView自定义页面
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Delegates to the default, which returns false, so the WebView loads followed links
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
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
     * 埋点
     *
     * @param operation
     */
    public void addInfo(String operation) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", operation);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        // The article id is sent under both "id" and "pathid".
        params.put("pathid", id);

        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            ////统计
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                int code;
                if (statusCode == 200) {
                    code = response.optInt("code");
                }

            }
        });
    }

}

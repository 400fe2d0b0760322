/*
 * Shows one article inside a WebView and builds the like, favourite, comment, related-reading and
 * share controls around it, with every server exchange done as a form POST whose JSON reply is
 * handled on the callback. onCreate reads the article id and reports an "2" entry through addInfo.
 * onResume binds the views, registers the refresh receiver and loads the page. Each time the page
 * finishes loading, the WebViewClient calls init, which fetches the header details, related
 * articles and comments in parallel. The fields id, check, Ischeck, isReply and handId are read
 * and written by click handlers, network callbacks and the Handler messages that the comment
 * adapters send back.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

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
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.godcar.thirdpartylogin.OnekeyShare;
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
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles its own view clicks and the comment box's IME action; the comment list adapters report
 * back through the Handler field rather than through direct calls.
 */
public class FeedActivity3 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private PasteEditText commentEdit;
    private NoScrollListView mListview_commit;
    private String content = "";
    private WebView webViews;
    /**
     * Replaced wholesale by each getInfor reply, and only element 0 is ever read; it feeds the
     * header, the share title and the share dialog title.
     */
    private List<AutobaseInformation> informations = new ArrayList<>();
    private LinearLayout mLinearLayout_comment;
    private NoScrollGridView mGridView;
    private KeyAdapter mKeyAdapter;
    private MyListView mListview_read;
    private LinearLayout mLinearLayout_read;
    private ReadAdapter mReadAdapter;

    private CustomProgressDialog mProgressView;
    /* 是否为回复*/
    private boolean isReply = false;
    private CommentAdapter commentAdapter;
    private NextCommentAdapter adapter;
    private String name;
    /**
     * Row index taken from arg2 of a reply message and used to look up the target comment in
     * comments or autobaseComments.
     */
    private int position;
    /**
     * Top-level comments and nested replies; getComment replaces both lists with fresh parse
     * results on every successful fetch.
     */
    private List<AutobaseComment> comments = new ArrayList<>();
    private List<AutobaseComment> autobaseComments = new ArrayList<>();
    String username;
    private AppRequestInfo appRequestInfo;
    private NoScrollListView mListview_time;
    private RelativeLayout mRelativeLayout_comment;
    private RelativeLayout mRelativeLayout_zan;
    /**
     * Related-reading entries; the item click listener indexes this list by the clicked row
     * position, so it must match what the adapter was built with.
     */
    private List<Tags> read = new ArrayList<>();
    private TextView text_car;
    private TextView text_praise;
    private TextView text_Collection;
    private TextView text_commit;
    private TextView tv_title;
    private String HeadUlr;
    private TextView text_Collection_count;
    private TextView text_share_count;
    private TextView text_black;
    /**
     * Article id; it is sent with almost every request and is also placed in the page URL and the
     * share link.
     */
    private String id = "";
    /**
     * Favourite state: true once the server reports the article as collected or a collect call
     * returns; it chooses between the add and delete favourite calls.
     */
    private boolean check = false;
    /**
     * Like state: true once the server reports a like or a like call succeeds; it chooses between
     * the add and delete like calls.
     */
    private boolean Ischeck = false;
    private String imei;
    private String version;
    private String key;
    private String ip;
    private RelativeLayout re_bg;
    private ImageView tv_head;
    private MyScrollViewRoadTrip myScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object holds the logged-in user and the activity lists, so this cast
        // needs the manifest's application class to be AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activitiesLogin.add(this);
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_feed3);
        version = StringUtil.getVersion(this);
        imei = StringUtil.getPhoto(this);
        ip = StringUtil.getLocalIpAddress(this);
        // Read here so that the addInfo call on the next line already carries the article id.
        id = getIntent().getStringExtra("id");
        // Reported once per creation, before any view or page exists, because addInfo only needs
        // id, the user and the device fields.
        addInfo("2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资讯详情");   //统计页面
        MobclickAgent.onResume(this);         //统计时长
        MobclickAgent.onEvent(this, "travel_informationID");
        // Views are looked up again on every resume, and a new progress dialog is created each
        // time.
        initView();
        registerMassagepush();
        // Falls back to "0" when the preference is missing; setView later overwrites this with the
        // comment count from the server.
        String number = PreferenceUtils.getPrefString(FeedActivity3.this, "number", "0");
        text_share_count.setText(number + "");
        id = getIntent().getStringExtra("id");
        // Runs after initView because it uses the webViews field that initView assigns.
        initWeb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自驾游资讯详情");
        MobclickAgent.onPause(this);
    }

    /*初始webView*/
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings settings = webViews.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        settings.setBuiltInZoomControls(true);
        // Reflows the page into one column so the article fits the screen width without horizontal
        // scrolling.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Fixes text scaling at 100 percent so the system font size setting does not change the
        // article layout.
        settings.setTextZoom(100);
        // The page URL is built by appending the raw id; an empty id still loads, but with an
        // empty InfoId parameter.
        webViews.loadUrl("http://www.carapp.example:8081/infoManage/informationController.do?previewInfo&InfoId=" + id + "");

        // Set after loadUrl, but on the same main thread before the load runs, so the client's
        // start and finish callbacks still fire for this load.
        webViews.setWebViewClient(new MyWebViewClient());
    }


    /*请求数据*/
    private void init() {
        // The three requests are independent and their replies can arrive in any order; each one
        // updates only its own section of the screen.
        getInfor();
        getRelatedRead();
        getComment();
    }

    /*加载头部信息*/
    private void setView() {
        // Assumes informations holds at least one entry; the only caller, getInfor, checks that
        // first.
        text_Collection_count.setText(informations.get(0).getRealGood() + "");
        text_share_count.setText(informations.get(0).getRealComment() + "");
        if (informations.get(0).getTopPicUrl() != null) {
            LoadImageUtil.loadImage(informations.get(0).getTopPicUrl(), tv_head);
        }

        tv_title.setText(informations.get(0).getTitle() + "");

    }

    /*初始化控件*/
    @SuppressLint("ResourceAsColor")
    private void initView() {
        // Fills every view field; click, editor and scroll listeners that depend on these fields
        // are attached further down.
        mListview_time = (NoScrollListView) FeedActivity3.this.findViewById(R.id.mListview_times);
        mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
        mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
        mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
        webViews = (WebView) findViewById(R.id.webView);
        mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
        text_car = (TextView) FeedActivity3.this.findViewById(R.id.text_car);
        // showProgress and hideProgress do nothing while this field is null, so they only take
        // effect after the first initView.
        mProgressView = new CustomProgressDialog(this);

        text_praise = (TextView) FeedActivity3.this.findViewById(R.id.text_praise);// 收藏（添加、删除）
        text_Collection = (TextView) FeedActivity3.this.findViewById(R.id.text_Collection);// 点赞图标
        text_commit = (TextView) FeedActivity3.this.findViewById(R.id.text_commit);// 分享
        text_Collection_count = (TextView) FeedActivity3.this.findViewById(R.id.text_Collection_count);//点赞数量
        text_share_count = (TextView) FeedActivity3.this.findViewById(R.id.text_share_count);//评论数量
        text_black = (TextView) FeedActivity3.this.findViewById(R.id.text_black);
        mListview_read = (MyListView) FeedActivity3.this.findViewById(R.id.mListview_read);
        mListview_commit = (NoScrollListView) FeedActivity3.this.findViewById(R.id.mListview_commit);
        commentEdit = (PasteEditText) findViewById(R.id.et_content);
        tv_title = (TextView) findViewById(R.id.tv_title);


        // Routes the keyboard send action to onEditorAction, which posts either a new comment or a
        // reply.
        commentEdit.setOnEditorActionListener(this);
        text_black.setOnClickListener(this);


        mRelativeLayout_comment.setOnClickListener(this);
        mRelativeLayout_zan.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        myScrollView = (MyScrollViewRoadTrip) findViewById(R.id.myScrollView);
        tv_head=(ImageView)findViewById(R.id.tv_head);
        re_bg= (RelativeLayout) findViewById(R.id.re_bg);
        // 标题栏背景随滚动渐变
        ScrollViewListener scrollViewListener = new ScrollViewListener() {

            @Override
            public void onScrollChanged(MyScrollViewRoadTrip scrollView,
                                        int x, int y, int oldx, int oldy) {
                // The title bar alpha follows the scroll offset: at y = 100 the colour is
                // argb(100, 247, 104, 70), so the bar becomes more opaque as the page scrolls
                // down.
                if (y < 270 && y >= 0) {
                    re_bg.setBackgroundColor(Color.argb(y, 247, 104, 70));
                }
                // For y from 256 to 269 both branches run, and this one runs last, so the bar ends
                // fully opaque; beyond 269 only this branch applies.
                if (y > 255) {
                    re_bg.setBackgroundColor(Color.argb(255, 247, 104, 70));
                }
            }
        };
        myScrollView.setScrollViewListener(scrollViewListener);
    }

    /*获取评论*/
    private void getComment() {
        // Dismisses any dialog still open from the page load before the comment request starts.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("id", id);
        // The fixed "1" is sent as the data field of the comment request; the reply's parsing
        // below does not depend on it.
        params.put("data", "1");
        params.put("userID", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//getComment", params, new JsonHttpResponseHandler() {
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
                        // The old lists are cleared before being replaced, so adapters built on
                        // them see no rows even if parsing returns null.
                        comments.clear();
                        autobaseComments.clear();
                        comments = JsonParse.getComment(response.toString());
                        autobaseComments = JsonParse.getNextComments(response.toString());
                        // The comment block is shown only when top-level comments exist; nested
                        // replies alone do not make it visible.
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

    /*点赞*/
    public void getRealGood() {
        // The server signals a duplicate like by returning a non-null data field; a null data
        // field means the like was recorded.
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userID", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//add/info/good", params, new JsonHttpResponseHandler() {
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
                        if (!response.isNull("data")) {
                            show("不能重复点赞!");

                        } else {
                            show("点赞成功!");
                            addInfo("1");
                            // Updates the on-screen count locally instead of refetching: "12"
                            // becomes 13, and an empty label counts as 0, so it shows 1.
                            String num = text_Collection_count.getText().toString();
                            int nums = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num);
                            text_Collection_count.setText((nums + 1) + "");

                            // Marks the article as liked so the next tap on the like area calls
                            // getDeleteGood.
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);// 画在右边

                        }
                    }
                }
            }
        });
    }

    /*获取详情数据*/
    public void getInfor() {
        // Sends the user to LoginActivity and stops here when the user id, converted to a string,
        // is empty.
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//info/id", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {

                    int code = response.optInt("code");
                    // The favourite and like flags are read before the code check, so the icons
                    // update even when code is not 0; they are only ever set to true here, never
                    // cleared.
                    if (!response.isNull("resouse")) {
                        boolean resuse = response.optBoolean("resouse");
                        if (resuse) {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);// 画在右边
                        }

                    }
                    if (!response.isNull("good")) {
                        boolean good = response.optBoolean("good");
                        if (good) {
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);// 画在右边
                        }
                    }
                    // Header fields are applied only when the parse yields at least one entry.
                    if (code == 0) {
                        informations = JsonParse.Information(response.toString());

                        if (informations != null && informations.size() > 0) {
                            setView();
                        }
                    }

                }
            }
        });

    }

    /*评论评论*/
    public void getSecond(String content) {

        // Same login gate as getInfor: the request is only sent when the user id string is
        // non-empty.
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        // handId is the arg1 value from the last reply message; it tells the server which comment
        // this reply belongs to.
        params.put("data", handId);
        HttpUtils.post("http://www.carapp.example:8080/si//add/Comment2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                show("评论发送失败，请重试!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // After a successful reply, both the comment list and the header counts
                        // are fetched again to show the new totals.
                        getComment();
                        getInfor();
                        show("评论已完成~~");
                    }
                }
            }
        });

    }

    /*为动态注册广播做准备*/
    private void registerMassagepush() {
        // 为了重新计算数量的广播
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action makes the refreshReceiver reload the comments.
        intentFilter.addAction("com.ds.num");
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Holds the id of the comment being replied to; set by Handler messages 10 and 20 and sent by
     * getSecond.
     */
    int handId;

    /*添加评论*/
    public void getAddComment(String content) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();

        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        // "-1" as data marks a top-level comment, while getSecond sends handId for a reply to the
        // same endpoint.
        params.put("data", "-1");
        HttpUtils.post("http://www.carapp.example:8080/si//add/Comment2", params, new JsonHttpResponseHandler() {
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
                        getInfor();
                        show("感谢您的参与!");
                        // Reported only after the server accepts the comment, with code 0.
                        addInfo("4");
                    }
                }
            }
        });

    }

    /*设置评论适配器*/
    private void setData() {
        // Rebuilding the adapter also ends reply mode, so after any comment reload the next send
        // is a new comment unless a row is tapped again.
        mListview_commit.setFocusable(true);
        isReply = false;
        commentAdapter = new CommentAdapter(this, comments, handler);
        mListview_commit.setAdapter(commentAdapter);
    }

    /*给用户回复 回复*/
    private void setDataView() {
        mListview_commit.setFocusable(true);
        isReply = false;
        // The nested list is emptied by setting a null adapter, so replies from an earlier fetch
        // do not linger.
        if (autobaseComments != null && autobaseComments.size() > 0) {
            adapter = new NextCommentAdapter(this, autobaseComments, handler);
            mListview_time.setAdapter(adapter);
        } else {
            adapter = null;
            mListview_time.setAdapter(null);
        }
    }

    /*获取相关阅读*/
    public void getRelatedRead() {

        RequestParams params = new RequestParams();

        // Only the article id is sent; related reading needs no logged-in user.
        params.put("id", id);
        HttpUtils.post("http://www.carapp.example:8080/si//select/information", params, new JsonHttpResponseHandler() {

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
                        // Replaces read with the new parse; when it is null or empty the section
                        // is hidden and the old adapter is not rebuilt.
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

    /*设置相关阅读数据*/
    private void setReadView() {
        // The click listener below reads from the same read list the adapter is given, so row
        // positions line up.
        mReadAdapter = new ReadAdapter(this, read);
        mListview_read.setAdapter(mReadAdapter);
        mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes by category name: "广告" opens the entry's url in WEBActivity, "综合" or "用车"
                // open FeedActivity, "评测" opens FeedActivity2, "自驾" opens another FeedActivity3,
                // and any other category does nothing; the last three pass the related article id
                // and the current name field.
                if (read.get(position).getCategoryName().equals("广告")) {
                    Intent aintent = new Intent(FeedActivity3.this,
                            WEBActivity.class);
                    aintent.putExtra("url", read.get(position)
                            .getUrl());
                    startActivity(aintent);
                } else if (read.get(position).getCategoryName().equals("综合") || read.get(position).getCategoryName().equals("用车")) {

                    Intent intents = new Intent(FeedActivity3.this,
                            FeedActivity.class);
                    intents.putExtra("id", read.get(position).getReaInfoID());
                    intents.putExtra("type", name);
                    startActivity(intents);
                } else

                if (read.get(position).getCategoryName().equals("评测")) {

                    Intent intents = new Intent(FeedActivity3.this,
                            FeedActivity2.class);
                    intents.putExtra("id", read.get(position).getReaInfoID());
                    intents.putExtra("type", name);
                    startActivity(intents);
                }else
                if (read.get(position).getCategoryName().equals("自驾")) {
                    Intent intents = new Intent(FeedActivity3.this,
                            FeedActivity3.class);
                    intents.putExtra("id", read.get(position).getReaInfoID());
                    intents.putExtra("type", name);
                    startActivity(intents);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Starts LoginActivity when the user id string is empty, but does not return, so the
        // switch below still runs for the same click.
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试");
            startActivity(new Intent(this, LoginActivity.class));
        }
        switch (v.getId()) {
            case R.id.text_black:
                finish();
                break;
            case R.id.mRelativeLayout_comment://评论
                Intent intent = new Intent(this, AddCommentActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.mRelativeLayout_zan://点赞
                // Ischeck decides the direction: an unliked article is liked, and a liked one has
                // its like removed.
                if (!Ischeck) {
                    getRealGood();
                } else {
                    getDeleteGood();
                }
                break;
            case R.id.text_praise:
                // check decides the direction: add to favourites when not yet collected, otherwise
                // remove.
                if (!check) {
                    getAddCollection();
                } else {
                    getInformation();
                }
                break;


            case R.id.text_commit:
                // The share panel opens only when an id is present; each button passes its
                // platform name to shareHtmlView.
                if (!TextUtils.isEmpty(id)) {
                    showShare(FeedActivity3.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            switch (view.getId()) {
                                case R.id.QQ_item_onclick:
                                    shareHtmlView("QQ");
                                    break;
                                case R.id.Qzone_item_onclick:
                                    shareHtmlView("QZone");
                                    break;
                                case R.id.WechatMoments_item_onclick:
                                    shareHtmlView("WechatMoments");
                                    break;
                                case R.id.Wechat_item_onclick:
                                    shareHtmlView("Wechat");
                                    break;
                                case R.id.SinaWeibo_item_onclick:
                                    shareHtmlView("SinaWeibo");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /*一键分享*/
    private void shareHtmlView(String sharePlatform) {
        // The shared link is the preview page URL with share=1 and type=android added.
        String url = "http://www.carapp.example:8081/infoManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";
        String title = "";
        // Until getInfor has returned, the shared title is an empty string.
        if (informations != null && informations.size() > 0) {
            title = informations.get(0).getTitle();
        }

        String describe = "大神养车——大数据、神养车";

        shareHtml(sharePlatform, FeedActivity3.this, title, url, describe);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; returning false leaves the event unconsumed, so other keys
        // keep their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            default:
                break;
        }
        return false;
    }

    /*取消点赞*/

    private void getDeleteGood() {
        // On success, the like count drops by one and the outline icon is restored.
        RequestParams params = new RequestParams();

        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//dele/info/good", params, new JsonHttpResponseHandler() {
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
                        String num = text_Collection_count.getText().toString();
                        int nums = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num);
                        // The count never goes below zero: "0" gives -1, which is clamped back to
                        // 0, while "5" shows 4.
                        nums = nums - 1;
                        if (nums < 0) {
                            nums = 0;
                        }
                        text_Collection_count.setText(nums + "");
                        text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzanw, 0);// 画在右边
                        show("您已取消点赞!");
                    }
                }
            }
        });
    }

    /*添加收藏*/
    private void getAddCollection() {
        // The server's resouse flag means: false is an existing favourite, true or absent is a
        // newly added one.
        RequestParams params = new RequestParams();

        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//news/addCollection", params, new JsonHttpResponseHandler() {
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
                            boolean issucced = response.optBoolean("resouse");
                            // A duplicate still sets check to true, because the article is in
                            // favourites either way; only the icon and the "3" report are skipped.
                            if (!issucced) {
                                show("不能重复收藏！");
                                check = true;
                            } else {
                                check = true;
                                text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);// 画在右边
                                show("收藏成功!");
                                addInfo("3");
                            }

                        } else {
                            // An absent resouse field is treated the same as a successful add.
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);// 画在右边
                            show("收藏成功!");

                            addInfo("3");
                        }
                    }
                }
            }
        });
    }

    /*取消收藏*/
    public void getInformation() {


        // On success, check is cleared and the outline icon is restored, so the next tap adds the
        // favourite again.
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//news/del", params, new JsonHttpResponseHandler() {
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
                        text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchan, 0);// 画在右边

                        show("收藏已取消!");
                    }
                }
            }
        });

    }

    public void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /*键盘*/
    private void onFocusChange(final boolean hasFocus) {

        // The runnable runs 100 ms later, giving the view time to settle before the keyboard is
        // forced open or hidden.
        final boolean isFocus = hasFocus;

        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Showing uses toggleSoftInput with SHOW_FORCED, while hiding uses the edit box's
                // window token.
                if (isFocus) {
                    // 显示输入法
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }

            }

        }, 100);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Messages 10 and 20 both enter reply mode: arg1 becomes handId, arg2 the row position and
        // obj the user name, then the hint shows "@name:"; 10 looks the row up in comments and 20
        // in autobaseComments.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                isReply = true;// 是回复
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);
                if (comments != null && comments.size() > 0) {
                    // When no name is passed, the row's own user name is used, and a literal
                    // "null" name is shown as "匿名".
                    if (TextUtils.isEmpty(username)) {
                        String u = comments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(u)) {
                            String shown = u.equals("null") ? "匿名" : u;
                            commentEdit.setHint("@" + shown + ":");
                        }

                    } else {
                        // A passed name of "null" sets the name field to "匿名", but the hint still
                        // uses username as received.
                        if (username.equals("null")) {
                            name = "匿名";
                        }
                        commentEdit.setHint("@" + username + ":");
                    }
                }
            }
            // Same steps as message 10, but the row position indexes the nested reply list.
            if (msg.what == 20) {
                isReply = true;// 是回复
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);
                if (autobaseComments != null && autobaseComments.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        String u = autobaseComments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(u)) {
                            String shown = u.equals("null") ? "匿名" : u;
                            commentEdit.setHint("@" + shown + ":");
                        }

                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
                        }
                        commentEdit.setHint("@" + username + ":");
                    }
                }
            }
            // Message 30 only reloads the comments and leaves reply mode unchanged until setData
            // resets it.
            if (msg.what == 30) {
                getComment();
            }
        }
    };
    /*接收广播刷新数*/
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Triggered by the "com.ds.num" broadcast; it reloads the comments, which also
            // refreshes the nested replies.
            getComment();
        }
    };
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the default decision, so links tapped in the article load inside this
            // WebView.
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
            // Shows the dialog when a load starts; onPageFinished and getComment dismiss it.
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }


    @Override
    public void showProgress() {
        // The isShowing checks make these calls idempotent: showing twice or hiding an already
        // hidden dialog does nothing.
        if (null != mProgressView) {
            if (!mProgressView.isShowing()) {
                mProgressView.show();
                mProgressView.mySetVisibility();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (null != mProgressView) {
            if (mProgressView.isShowing()) {
                mProgressView.dismiss();
                mProgressView.mySetGone();
            }
        }
    }

    /**
     * Returns true when the trimmed text is non-empty and stores that text in content; on empty
     * text it shows a toast and returns false.
     */
    private boolean isEditEmply() {
        content = commentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "评论不能为空",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
        // Accepts either the IME send action or an Enter key event; the null check covers IME
        // actions that arrive without a KeyEvent.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (isEditEmply()) {
                MobclickAgent.onEvent(FeedActivity3.this, "Comment_userID");
                // isReply picks the endpoint payload: a reply sends handId, and a new comment
                // sends "-1".
                if (isReply) {
                    getSecond(content);

                } else {
                    getAddComment(content);

                }
                // The box is cleared and the hint reset right away without waiting for the server,
                // so a failed send loses the typed text.
                onFocusChange(false);
                commentEdit.setHint("发表一下");
                commentEdit.setText("");
            }

            // Returning true consumes send and Enter so the edit box does not also insert a
            // newline.
            return true;
        } else {
            return false;
        }
    }

    /*分享*/
    private void showShare(boolean silent, String platform, boolean dialogMode) {
        // Builds a OnekeyShare with the article's title, the shared link and a fixed text and
        // image, and shows it in dialog mode.
        ShareSDK.initSDK(this);
        LayoutInflater.from(FeedActivity3.this).inflate(R.layout.page_customer, null);

        final OnekeyShare oks = new OnekeyShare();
        // The title is set only after getInfor has filled informations; otherwise the share keeps
        // OnekeyShare's own default.
        if (informations != null && informations.size() > 0) {
            String title = informations.get(0).getTitle();
            System.out.println();
            oks.setTitle(title + "");
        }

        String url = "http://www.carapp.example:8081/infoManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";

        oks.setTitleUrl(url);
        // 分享文本
        oks.setText("大神养车——大数据、神养车");
        oks.setImageUrl("http://www.carapp.example:8080/data/icon/152@2x-a1.png");
        oks.setUrl(url);
        oks.setSiteUrl(url);
        // 是否直接分享（true则直接分享）
        oks.setSilent(silent);

        // Dialog mode and disabled SSO are applied before show so that the dialog uses them.
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        oks.show(this);
        // Only a completed share is recorded, both as an analytics event and as a "5" report
        // through addInfo; errors and cancels do nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                MobclickAgent.onEvent(FeedActivity3.this, "msg_shearch_id");
                addInfo("5");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView and removes the receiver registered in onResume.
        webViews.destroy();
        unregisterReceiver(refreshReceiver);
    }

    /*上报浏览、点赞、收藏、评论、分享等统计*/
    public void addInfo(String type) {

        // Sends the article id as both id and pathid, along with the action type and the device
        // fields read in onCreate.
        RequestParams params = new RequestParams();

        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        params.put("pathid", id);
        // The reply is not used to change the screen, so a failed report has no visible effect.
        HttpUtils.post("http://www.carapp.example:8080/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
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

}

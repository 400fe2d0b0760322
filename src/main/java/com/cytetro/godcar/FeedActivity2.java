/*
 * Shows one review article in an Android activity. It loads the article page into a WebView and,
 * once the page finishes loading, fetches the details, comments and related reads over HTTP POST
 * to fill the native views below it. Like, collect, comment, reply and share actions each post to
 * the server and then update local flags and counters; most successful ones also send a typed
 * statistics event through addInfo. The comment adapters talk back through the shared Handler,
 * which switches the input box into reply mode, and a broadcast re-fetches comments. initView must
 * run before initWeb, because the WebView and text views are only looked up there.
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
import com.mirodor.adapter.ReadAdapter;
import com.mirodor.adapter.TuijianAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.Tags;
import com.cytetro.bean.bean.Product;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.godcar.thirdpartylogin.OnekeyShare;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyListView;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FeedActivity2 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.cytetro.godcar.MESSAGE_RECEIVED_ACTION";
    private TextView tv_comments, text_car, text_praise, text_Collection, text_black, text_Collection_count, text_share_count, text_commit;
    private TextView tv_title;
    private WebView webViews;
    private List<String> tags = new ArrayList<>();
    /**
     * Related-read entries, replaced whole by each getRelatedRead response and indexed by position
     * in the click listener set in setReadView.
     */
    private List<Tags> read = new ArrayList<>();
    private CustomProgressDialog mProgressView;
    private NoScrollListView mListview_commit, mListview_time;
    private MyListView list_parts;
    private MyListView mListview_read;
    private LinearLayout mLinearLayout_comment;
    private LinearLayout mLinearLayout_read;
    /**
     * Top-level comments and second-level replies from the last getComment response; the Handler
     * indexes them with msg.arg2, so they must match what the adapters display.
     */
    private List<AutobaseComment> comments = new ArrayList<>();
    private List<AutobaseComment> autobaseComments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private NextCommentAdapter adapter;
    private KeyAdapter mKeyAdapter;
    private PasteEditText commentEdit;
    private ReadAdapter mReadAdapter;
    /**
     * Trimmed text of the input box, written by isEditEmply and then sent by onEditorAction.
     */
    private String content = "";
    /**
     * Set to true when a comment adapter asks for a reply (Handler what 10 or 20); onEditorAction
     * then posts through getSecond instead of getAddComment. setData and setDataView set it back
     * to false.
     */
    private boolean isReply = false;
    /**
     * Article id taken from the launching intent; it is sent in every request and appended to the
     * page and share URLs.
     */
    private String id = "";
    private String key;
    /**
     * Parsed article details; only element 0 is ever read, for the title, review text and
     * counters.
     */
    private List<AutobaseInformation> informations = new ArrayList<>();
    private TuijianAdapter myListAdapter;
    private RelativeLayout re_bg;
    private ImageView img_bg;
    private LinearLayout LinearLayout_dianping;
    /**
     * Collected state: it drives the text_praise icon and picks getAddCollection or getInformation
     * on click.
     */
    private boolean check = false;
    /**
     * Liked state: it drives the text_Collection icon and picks getRealGood or getDeleteGood; the
     * like count itself lives in text_Collection_count.
     */
    private boolean Ischeck = false;
    private String name;
    String username;
    private RelativeLayout mRelativeLayout_comment, mRelativeLayout_zan;
    /**
     * Related products parsed from the getInfor response and bound to list_parts by setView.
     */
    private List<ProductPingce> list = new ArrayList<>();
    /**
     * Row index from msg.arg2 in the Handler, used to look up the user name when the message
     * carries none.
     */
    private int position;
    /**
     * Comment id from msg.arg1 in the Handler, sent as the data parameter of a reply in getSecond.
     */
    int handId;
    /**
     * The application object, which holds the signed-in user and the activity lists this screen
     * joins in onCreate.
     */
    private AppRequestInfo appRequestInfo;
    private String imei;
    private String ip;
    private String version;
    private String title;


    /**
     * Registers this screen with the application, sets the layout and sends the opening statistics
     * event; views are not looked up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {//页面加载
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activitiesLogin.add(this);
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_feed2);
        // version, imei and ip are read before addInfo("2") because every statistics post carries
        // them; id must also be set first, since it is sent as both id and pathid.
        version = StringUtil.getVersion(FeedActivity2.this);
        imei = StringUtil.getPhoto(FeedActivity2.this);
        ip = StringUtil.getLocalIpAddress(FeedActivity2.this);
        id = getIntent().getStringExtra("id");
        addInfo("2");
        MobclickAgent.onPageStart("资讯详情");
        MobclickAgent.onEvent(FeedActivity2.this, "EvaluatingInformationID");
        MobclickAgent.onResume(this);
    }


    /**
     * Views are looked up here rather than in onCreate, so webViews, text_share_count and
     * mProgressView stay null until the first resume.
     */
    @Override
    protected void onResume() {//页面恢复
        super.onResume();
        initView();
        registerMassagepush();
        // The share counter first shows the stored "number" preference (default "0"); setView
        // later overwrites it with the article's real comment count.
        String count = PreferenceUtils.getPrefString(FeedActivity2.this, "number", "0");
        text_share_count.setText("" + count);
        // Loading the page drives everything else: MyWebViewClient.onPageFinished calls init,
        // which starts the native data requests.
        initWeb();//加载web页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing started with onPageStart in onCreate.
        MobclickAgent.onPageEnd("资讯详情");
        MobclickAgent.onPause(FeedActivity2.this);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {//加载web页面
        webViews.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webViews.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小
        // Single-column layout with zoom allowed but the on-screen zoom buttons hidden; text zoom
        // is pinned at 100 percent, so the system font size does not rescale the page.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局

        webSettings.setSupportMultipleWindows(false);

        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setTextZoom(100);
        // The preview page is addressed only by the article id appended as InfoId.
        String httpUrl = "http://www.carservice.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id;
        webViews.loadUrl(httpUrl);

    }


    /**
     * Starts the three data requests together; each callback fills only its own section, so the
     * order in which they finish does not matter. Called from onPageFinished, so it runs again on
     * every finished page load, including links followed inside the WebView.
     */
    private void init() {
        getInfor();
        getComment();
        getRelatedRead();
        text_car.setText("评测");
    }

    /**
     * Precondition: informations holds at least one element, which getInfor checks before calling.
     * Hides the review box when the comment text is empty, sets the like and comment counters, and
     * shows the product list only when getInfor parsed at least one part.
     */
    private void setView() {//显示信息;
        String comment = informations.get(0).getComment();
        if (TextUtils.isEmpty(comment)) {
            LinearLayout_dianping.setVisibility(View.GONE);
        } else {
            LinearLayout_dianping.setVisibility(View.VISIBLE);
            tv_comments.setText(comment);
        }
        text_Collection_count.setText("" + informations.get(0).getRealGood());
        text_share_count.setText("" + informations.get(0).getRealComment());
        if (list.size() > 0) {
            list_parts.setVisibility(View.VISIBLE);
            myListAdapter = new TuijianAdapter(FeedActivity2.this, list);
            list_parts.setAdapter(myListAdapter);
            // The list height is set explicitly from its rows so that every product shows at full
            // length.
            fixListViewHeight(list_parts);
        } else {
            list_parts.setVisibility(View.GONE);
        }
        tv_title.setText("" + informations.get(0).getTitle());
    }


    /**
     * Measures every row with no size limit and sets the list height to their sum plus one divider
     * between each pair of rows. For example, three rows of 120 px with a 2 px divider give 360 +
     * 2 × 2 = 364 px. Returns unchanged when the list has no adapter; the cast means the adapter
     * must be a TuijianAdapter.
     */
    private void fixListViewHeight(ListView listView) {
        TuijianAdapter listAdapter = (TuijianAdapter) listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Looks up the views and wires the listeners; the activity itself handles clicks and the
     * editor action on the comment box.
     */
    private void initView() {//初始化
        mListview_time = (NoScrollListView) findViewById(R.id.mListview_times);
        mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
        mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
        mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
        webViews = (WebView) findViewById(R.id.webView);
        text_car = (TextView) findViewById(R.id.text_car);
        // A new progress dialog is created each time this runs.
        mProgressView = new CustomProgressDialog(FeedActivity2.this);
        text_praise = (TextView) findViewById(R.id.text_praise);
        text_Collection = (TextView) findViewById(R.id.text_Collection);
        text_commit = (TextView) findViewById(R.id.text_commit);
        text_Collection_count = (TextView) findViewById(R.id.text_Collection_count);
        text_share_count = (TextView) findViewById(R.id.text_share_count);
        text_black = (TextView) findViewById(R.id.text_black);
        mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
        mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
        mListview_read = (MyListView) findViewById(R.id.mListview_read);
        commentEdit = (PasteEditText) findViewById(R.id.et_content);
        commentEdit.setOnEditorActionListener(this);
        text_black.setOnClickListener(this);
        mRelativeLayout_comment.setOnClickListener(this);
        mRelativeLayout_zan.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        tv_comments = (TextView) findViewById(R.id.tv_comments);
        list_parts = (MyListView) findViewById(R.id.list_parts);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        re_bg = (RelativeLayout) findViewById(R.id.re_bg);
        LinearLayout_dianping = (LinearLayout) findViewById(R.id.LinearLayout_dianping);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A product click logs an event, sends statistics type "6" with the product id, copies the
        // entry into a Product and opens ProductWebActivity2 with it under the "part" key.
        list_parts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getBaseContext(), "EvaluationGoodsID");
                addInfo("6",list.get(position).getId());
                Intent intent = new Intent(FeedActivity2.this, ProductWebActivity2.class);
                Bundle bundle = new Bundle();
                Product p = new Product();
                p.setUri(list.get(position).getUrl());
                // Precondition: the product's id and collected strings must be numeric, because
                // parseLong and parseInt throw NumberFormatException otherwise.
                p.setPartProductId(Long.parseLong(list.get(position).getId()));
                p.setCollected(Integer.parseInt((list.get(position).getCollected())));
                p.setFullname(list.get(position).getName());
                p.setIs_cooperation(list.get(position).getIs_cooperation());
                p.setLink_android(list.get(position).getLink_android());
                bundle.putSerializable("part", p);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Posts the article id and user id. On code 0 it replaces both comment lists and rebuilds both
     * adapters, or hides the comment section when no top-level comments arrive. It also runs on
     * the refresh broadcast, on Handler what 30, and after each successful comment or reply.
     */
    private void getComment() {//用户评论
        // Dismisses the page-load dialog if it is still showing.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userID", appRequestInfo.userInfo.getId());
        String url = "http://www.carservice.example:8080/si//getComment";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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
                        autobaseComments.clear();
                        // The parser results replace the lists, so adapters built earlier keep the
                        // old lists until setData and setDataView create new ones.
                        comments = JsonParse.getComment(response.toString());//评论
                        autobaseComments = JsonParse.getNextComments(response.toString());//二级评论
                        // Replies are only bound when there is at least one top-level comment;
                        // otherwise the whole comment section is hidden.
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
     * Posts the article id. When code 0 returns a non-empty list, it shows and binds the related
     * reads; otherwise it hides the section. A failed request leaves the section as it was.
     */
    public void getRelatedRead() {// 相关阅读
        RequestParams params = new RequestParams();
        params.put("id", id);
        String url = "http://www.carservice.example:8080/si//select/information";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(id + "评测---相关阅读：结果---" + response.toString());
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
     * Adds a like. In a code-0 response, a null "data" field means the like was recorded; any
     * value there is treated as a duplicate like.
     */
    public void getRealGood() {// 点赞
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userID", appRequestInfo.userInfo.getId());
        String url = "http://www.carservice.example:8080/si//add/info/good";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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
                            // Increments the shown count locally instead of fetching it again:
                            // "12" becomes 13, and an empty label counts as 0 and becomes 1.
                            String charSequence = text_Collection_count.getText().toString();
                            int count = Integer.parseInt(TextUtils.isEmpty(charSequence) ? "0" : charSequence);
                            ++count;
                            text_Collection_count.setText("" + count);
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

    /**
     * Requires a user id string, and otherwise prompts and opens LoginActivity. On a 200 reply it
     * reads the collected ("resouse") and liked ("good") flags even when code is not 0. Only on
     * code 0 does it parse the details and parts and call setView, and only when the details are
     * non-empty.
     */
    public void getInfor() {
        // getId() + "" turns the id into a string; the login redirect happens only when that
        // string is empty.
        String userId = appRequestInfo.userInfo.getId() + "";
        if (TextUtils.isEmpty(userId)) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        UiUtils.log(params.toString() + "  评测咨询id：" + id);
        String url = "http://www.carservice.example:8080/si//info/id";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    UiUtils.log("  评测咨询详情：" + response.toString());
                    if (!response.isNull("resouse")) {
                        boolean resouse = response.optBoolean("resouse");
                        // Only a true value sets the flag; false or a missing field leaves the
                        // current state, so a flag set earlier is not cleared here.
                        if (resouse) {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                        }
                    }
                    if (!response.isNull("good")) {
                        boolean good = response.optBoolean("good");
                        if (good) {
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);
                        }
                    }
                    if (code == 0) {

                        informations = JsonParse.Information(response.toString());//咨询详情
                        // Parts are parsed before setView so that setView can decide whether to
                        // show list_parts.
                        list = JsonParse.jsonToParts(response.toString());//配件
                        if (informations != null && informations.size() > 0) {
                            setView();
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts a reply to the comment whose id the Handler stored in handId. It uses the same
     * endpoint as getAddComment and differs only in the data parameter. On success it reloads
     * comments and details so the counters update; on failure nothing is shown.
     */
    public void getSecond(String content2) {//二级评论

        String userId = appRequestInfo.userInfo.getId() + "";
        if (TextUtils.isEmpty(userId)) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content2);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        // A comment id here marks a reply, where getAddComment sends "-1" for a top-level comment.
        params.put("data", handId);
        Log.e("jlj", "二级评论:" + params.toString());
        String url = "http://www.carservice.example:8080/si//add/Comment2";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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
                        show("评论已完成~~");

                    }
                }
            }
        });

    }


    /**
     * Listens for the "com.ds.num" action; the receiver is unregistered in onDestroy.
     */
    private void registerMassagepush() {//注册评论刷新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ds.num");
        registerReceiver(refreshReceiver, filter);
    }


    /**
     * Any broadcast with that action fetches the comments again.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getComment();
        }
    };

    /**
     * Posts a top-level comment, marked by "-1" as data. On failure the text goes back into the
     * box, because onEditorAction has already cleared it. On success comments and details are
     * fetched again and statistics type "4" is sent.
     */
    public void getAddComment(String content3) {//添加评论
        String userId = appRequestInfo.userInfo.getId() + "";
        if (TextUtils.isEmpty(userId)) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content3);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        params.put("data", "-1");
        Log.e("jlj", "发表评论:" + params.toString());
        String url = "http://www.carservice.example:8080/si//add/Comment2";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                commentEdit.setText(content3);
                show("评论发送失败，请检查网络后重试");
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
                        addInfo("4");
                    }
                }
            }
        });

    }


    /**
     * Binds the top-level comments and hands the Handler to the adapter so rows can ask for a
     * reply; resetting isReply returns the input to top-level mode after each reload.
     */
    private void setData() {//显示评论
        mListview_commit.setFocusable(true);
        isReply = false;
        commentAdapter = new CommentAdapter(FeedActivity2.this, comments, handler);
        mListview_commit.setAdapter(commentAdapter);
    }

    /**
     * Binds the replies to mListview_time, or removes the adapter when there are none so that old
     * replies disappear.
     */
    private void setDataView() {//显示二级评论
        mListview_commit.setFocusable(true);
        isReply = false;
        if (autobaseComments != null && autobaseComments.size() > 0) {
            adapter = new NextCommentAdapter(FeedActivity2.this, autobaseComments, handler);
            mListview_time.setAdapter(adapter);
        } else {
            adapter = null;
            mListview_time.setAdapter(null);
        }


    }


    /**
     * Binds related reads and opens a screen chosen by each entry's category name. Ads open
     * WEBActivity with the entry URL; the other categories open a detail activity with the related
     * info id, and review entries open this class again. Categories that match none of the four
     * branches do nothing on click.
     */
    private void setReadView() {//相关阅读

        mReadAdapter = new ReadAdapter(FeedActivity2.this, read);
        mListview_read.setAdapter(mReadAdapter);
        mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCategoryName must not be null, since equals is called on it directly.
                if (read.get(position).getCategoryName().equals("广告")) {
                    Intent intent = new Intent(FeedActivity2.this, WEBActivity.class);
                    intent.putExtra("url", read.get(position).getUrl());
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("综合") || read.get(position).getCategoryName().equals("用车")) {
                    Intent intent = new Intent(FeedActivity2.this, FeedActivity.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("评测")) {
                    Intent intent = new Intent(FeedActivity2.this, FeedActivity2.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("自驾")) {
                    Intent intent = new Intent(FeedActivity2.this, FeedActivity3.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Without a user id the login screen is opened, but the back and share buttons still carry on;
     * every other button stops here.
     */
    @Override
    public void onClick(View v) {
        String userId = appRequestInfo.userInfo.getId() + "";
        if (TextUtils.isEmpty(userId)) {
            show("您尚未登录，请登录后再试");

            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
            if (v.getId() != R.id.text_black && v.getId() != R.id.text_commit) {
                return;
            }
        }
        Intent in;
        switch (v.getId()) {

            case R.id.mRelativeLayout_comment:
                in = new Intent(FeedActivity2.this, AddCommentActivity.class);
                in.putExtra("id", id);
                startActivity(in);
                break;
            case R.id.mRelativeLayout_zan:
                // A liked article removes the like on click; otherwise a like is added.
                if (Ischeck) {
                    getDeleteGood();
                } else {
                    getRealGood();
                }
                break;


            case R.id.text_black:
                // Steps the WebView back and then closes the activity.
                webViews.goBack();
                finish();
                break;
            case R.id.text_commit:
                // Uses the showShare overload taking a context and a listener, not the
                // three-argument one in this class; each platform button passes its platform name
                // to shareHtmlView. Nothing happens when id is empty.
                if (!TextUtils.isEmpty(id)) {
                    showShare(FeedActivity2.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {

                                case R.id.SinaWeibo_item_onclick:
                                    shareHtmlView("SinaWeibo");
                                    break;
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

                            }
                        }
                    });
                }
                break;
            case R.id.text_praise://收藏
                // A collected article removes the collection through getInformation; otherwise
                // getAddCollection adds it.
                if (check) {
                    getInformation();
                } else {
                    getAddCollection();
                }
                break;

        }
    }

    /**
     * Builds the share link from the preview URL plus share and type markers. It uses the article
     * title once details have loaded and an empty title before, then hands the platform name, link
     * and fixed slogan to shareHtml.
     */
    private void shareHtmlView(String shareSDK_sinaWeibo) {
        String httpUrlId = "http://www.carservice.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";
        String fullname1 = "";
        if (informations != null && informations.size() > 0) {
            fullname1 = informations.get(0).getTitle();
        }

        shareHtml(shareSDK_sinaWeibo, FeedActivity2.this, fullname1, httpUrlId, "车管家——大数据、智慧用车");
    }


    /**
     * Ties the progress dialog to page loading and starts the native data requests when the page
     * is done.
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
            // init runs on every finished load, so each navigation requests the details, comments
            // and related reads again.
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
     * Back first walks the WebView history. With no history left, it finishes the activity and
     * returns false; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webViews.canGoBack()) {
            webViews.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        else return super.onKeyDown(keyCode, event);
        return false;
    }


    /**
     * Removes the like. On code 0 it clears Ischeck, lowers the shown count without going below
     * zero ("5" becomes 4, "0" stays 0) and restores the unliked icon. Failures change nothing.
     */
    private void getDeleteGood() {
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        String url = "http://www.carservice.example:8080/si//dele/info/good";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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
                        String charSequence = text_Collection_count.getText().toString();
                        int count = Integer.parseInt(TextUtils.isEmpty(charSequence) ? "0" : charSequence);
                        --count;
                        if (count < 0) {
                            count = 0;
                        }
                        text_Collection_count.setText("" + count);
                        text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzanw, 0);
                        show("您已取消点赞!");
                    }
                }
            }
        });
    }

    /**
     * Any code-0 response leaves check true. A false "resouse" is shown as a duplicate and leaves
     * the icon unchanged. True or a missing field counts as a new collection: it sets the icon and
     * sends statistics type "3".
     */
    private void getAddCollection() {
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        String url = "http://www.carservice.example:8080/si//news/addCollection";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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
                            boolean resouse = response.optBoolean("resouse");
                            if (!resouse) {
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
     * Removes the collection; on code 0 it clears check and resets the icon. Unlike adding, it
     * sends no statistics event.
     */
    public void getInformation() {
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        String url = "http://www.carservice.example:8080/si//news/del";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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


    /**
     * Shared with both comment adapters. Messages 10 and 20 switch the input to reply mode: arg1
     * becomes handId, arg2 the row index and obj the user name for the hint. When obj is empty,
     * message 10 looks the name up in comments and message 20 in autobaseComments. Message 30
     * reloads the comments.
     */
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
                // Brings up the keyboard after the short delay in onFocusChange.
                onFocusChange(true);
                if (comments != null && comments.size() > 0) {
                    // With no name in the message, the name comes from the row. The literal string
                    // "null" is shown as the anonymous label, and an empty stored name leaves the
                    // hint unchanged.
                    if (TextUtils.isEmpty(username)) {
                        String user_name = comments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(user_name)) {
                            String hintName;
                            if (user_name.equals("null")) {
                                hintName = "匿名";
                            } else {
                                hintName = user_name;
                            }
                            commentEdit.setHint("@" + hintName + ":");
                        }

                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
                            commentEdit.setHint("@" + name + ":");
                        } else {
                            commentEdit.setHint("@" + username + ":");
                        }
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
                            String hintName;
                            if (user_name.equals("null")) {
                                hintName = "匿名";
                            } else {
                                hintName = user_name;
                            }
                            commentEdit.setHint("@" + hintName + ":");
                        }

                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
                            commentEdit.setHint("@" + name + ":");
                        } else {
                            commentEdit.setHint("@" + username + ":");
                        }
                    }
                }
            }
            if (msg.what == 30) {
                getComment();
            }

        }


    };

    /**
     * Short toast helper used by every request callback.
     */
    public void show(String s) {

        Toast.makeText(FeedActivity2.this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after 100 ms on a new Handler bound to the calling thread's looper. true toggles the
     * soft keyboard, which opens it when it is hidden; false hides it for the comment box's
     * window.
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100L);
    }

    /**
     * Returns false with a toast when the trimmed text is empty; as a side effect it stores the
     * trimmed text in content for the caller.
     */
    private boolean isEditEmply() {
        content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fires on the Send action or on any key event carrying the Enter code. The event is consumed,
     * returning true, even when the text is empty and nothing is sent.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (isEditEmply()) {
                MobclickAgent.onEvent(FeedActivity2.this, "Comment_userID");
                if (isReply) {
                    getSecond(content);
                } else {
                    getAddComment(content);
                }
                // The box is cleared at once, before the request finishes; getAddComment puts the
                // text back if sending fails.
                onFocusChange(false);
                commentEdit.setHint("发表一下");
                commentEdit.setText("");
            }

            return true;

        }
        return false;
    }


    /**
     * Sets up OnekeyShare with the article title when loaded, the share link, the slogan text and
     * an icon image, then shows it. A completed share logs an event and sends statistics type "5".
     */
    private void showShare(boolean silent, String platform, boolean dialogMode) {

        ShareSDK.initSDK(FeedActivity2.this);
        LayoutInflater.from(FeedActivity2.this).inflate(R.layout.page_customer, null);
        final OnekeyShare oks = new OnekeyShare();
        if (informations != null && informations.size() > 0) {
            String fullname1 = informations.get(0).getTitle();
            System.out.println();
            oks.setTitle("" + fullname1);
        }
        String httpUrlId = "http://www.carservice.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";
        oks.setTitleUrl(httpUrlId);

        oks.setText("车管家——大数据、智慧用车");//内容

        oks.setImageUrl("http://www.carservice.example:8080/data/icon/152@2x-a1.png");
        oks.setUrl(httpUrlId);
        oks.setSiteUrl(httpUrlId);
        oks.setSilent(silent);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.show(FeedActivity2.this);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                MobclickAgent.onEvent(FeedActivity2.this, "msg_shearch_id");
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

    /**
     * The null check covers the time before initView creates the dialog, and isShowing keeps it
     * from being shown twice.
     */
    @Override
    public void showProgress() {
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    //隐藏进度框
    @Override
    public void hideProgress() {
        // Does nothing when the dialog is absent or already dismissed, so getComment and
        // onPageFinished can both call it.
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView and the refresh receiver registered in onResume.
        webViews.destroy();
        unregisterReceiver(refreshReceiver);
    }

    // 统计上报：id 信息id，type 类型（1点赞 3收藏），userid 用户id，ostype 1安卓，appversion 版本，idfaorimei imei，ipaddr ip地址，pathid 资讯id

    public void addInfo(String type) {
        // Reports a statistics event about this article, sending the article id as both id and
        // pathid. Besides 1 and 3, this class sends 2 from onCreate, 4 after a comment and 5 after
        // a share. The response code is read but not acted on.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        params.put("pathid", id);
        String url = "http://www.carservice.example:8080/si//info/clickOrAddInfo";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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

    public void addInfo(String type, String infoId) {
        RequestParams params = new RequestParams();
        // The same event for another item, such as type "6" with a product id, while pathid still
        // names the article being viewed.
        params.put("id", infoId);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        params.put("pathid", id);
        String url = "http://www.carservice.example:8080/si//info/clickOrAddInfo";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {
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

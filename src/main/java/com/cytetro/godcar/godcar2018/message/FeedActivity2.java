/*
 * Shows one evaluation article and lets the user like it, collect it, comment on it and share it.
 * A WebView renders the article page. Each finished page load runs init, which fetches the article
 * details, the two comment levels and the related reads over HTTP POST and fills the matching list
 * views. The field id, read from the launching intent, keys every request. The fields check and
 * Ischeck hold the collected and liked state that the toolbar toggles read. The comment adapters
 * post messages to handler, which records the comment being answered and puts the editor into
 * reply mode. onEditorAction then sends either a top-level comment or a second-level comment. Most
 * user actions also report an event through addInfo.
 */
package com.cytetro.godcar.godcar2018.message;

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
import com.cytetro.godcar.AddCommentActivity;
import com.cytetro.godcar.ProductWebActivity2;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.newui.WEBActivity;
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
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Listens for clicks on the toolbar views and for the send action of the comment editor. Views are
 * looked up again in every onResume, so no view field may be used before the first onResume.
 */
public class FeedActivity2 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private TextView text_black, text_car;
    private NoScrollListView list_parts_times;
    private TextView text_praise, text_Collection, text_commit, text_Collection_count, text_share_count;
    private WebView webViews;
    private RelativeLayout mRelativeLayout_comment, mRelativeLayout_zan;
    private LinearLayout mLinearLayout_comment, mLinearLayout_dianping;
    private List<String> tags = new ArrayList<>();
    /**
     * Related-read entries from getRelatedRead. Each response replaces the whole list, and the
     * click listener in setReadView indexes into it by row position.
     */
    private List<Tags> read = new ArrayList<>();
    /**
     * First-level comments from the last getComment response. A handler message with what 10
     * indexes into this list by arg2.
     */
    private List<AutobaseComment> comments = new ArrayList<>();
    /**
     * Second-level comments from the same response. A handler message with what 20 indexes into
     * this list by arg2.
     */
    private List<AutobaseComment> autobaseComments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private NextCommentAdapter adapter;
    private MyListView list_parts;
    private TextView tv_comments, tv_title;
    private RelativeLayout re_bg;
    /**
     * content holds the trimmed editor text that isEditEmply stores and onEditorAction sends. name
     * is passed as the "type" extra when opening a related read.
     */
    private String title, name, key, content = "";
    private PasteEditText commentEdit;
    /**
     * Id of the comment being answered, taken from arg1 of a reply message and sent as "data" by
     * getSecond.
     */
    int handId;
    private NoScrollListView mListview_time, mListview_commit;
    private MyListView mListview_read;
    private LinearLayout mLinearLayout_read;
    private CustomProgressDialog mProgressView;
    /**
     * Chooses between getSecond and getAddComment when the user sends text. It is set by reply
     * messages and cleared whenever setData or setDataView rebuilds the lists.
     */
    private boolean isReply = false;
    private ReadAdapter mReadAdapter;
    /**
     * Parsed article details. Only element 0 is ever read, for the title, review text and counts.
     */
    private List<AutobaseInformation> informations = new ArrayList<>();
    /**
     * Article id from the "id" intent extra. It keys every request in this class and becomes part
     * of the page and share URLs.
     */
    private String id = "";
    /**
     * Row index from arg2 of the last reply message. It is used only to look up a fallback user
     * name.
     */
    private int position;
    private KeyAdapter mKeyAdapter;
    private AppRequestInfo appRequestInfo;
    /**
     * check is true while the article is collected, and Ischeck is true while it is liked. onClick
     * uses them to choose between the add request and the remove request.
     */
    private boolean check = false, Ischeck = false;
    private ImageView img_bg;
    /**
     * Device details captured once in onCreate and sent with every addInfo report.
     */
    private String ip, version, imei;
    /**
     * Recommended products parsed from the details response and shown through TuijianAdapter in
     * list_parts.
     */
    private List<ProductPingce> list = new ArrayList<>();
    private TuijianAdapter myListAdapter;
    /**
     * Reloads the comment lists whenever a "com.ds.num" broadcast arrives. It is registered in
     * registerMassagepush and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getComment();
        }
    };
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.cytetro.godcar.MESSAGE_RECEIVED_ACTION";
    /**
     * Reply target's user name carried in the message obj, shown in the editor hint.
     */
    String username;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // arg1 carries the comment id and arg2 the row position. The hint is only set while
            // the matching list is non-empty, but the reply state is recorded either way.
            if (message.what == 10) {
                isReply = true;
                position = message.arg2;
                handId = message.arg1;
                username = (String) message.obj;
                onFocusChange(true);
                if (comments != null && comments.size() > 0) {
                    // When the message has no name, the name stored at that row is used. A literal
                    // "null" string from the server is replaced by the anonymous label before it
                    // is shown as "@name:".
                    if (TextUtils.isEmpty(username)) {
                        String user_name = comments.get(position).getUser_name();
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
                        commentEdit.setHint("@" + username + ":");
                    }
                }
            }
            if (message.what == 20) {
                isReply = true;
                position = message.arg2;
                handId = message.arg1;
                username = (String) message.obj;
                onFocusChange(true);
                // Same flow as what 10, but the fallback name is read from the second-level list.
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
                        commentEdit.setHint("@" + username + ":");
                    }
                }
            }
            // Lets an adapter ask for a fresh comment load, for example after it has changed a
            // comment.
            if (message.what == 30) {
                getComment();
            }
        }
    };

    /**
     * Does no view work here, because views are bound in onResume. It registers this activity in
     * the application-wide activity list, captures device details and the article id, then reports
     * a view event with type "2".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_feed2);
        version = StringUtil.getVersion(this);
        imei = StringUtil.getPhoto(this);
        ip = StringUtil.getLocalIpAddress(this);
        // Must run before addInfo, which sends id. getStringExtra yields null when the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        addInfo("2");
        MobclickAgent.onPageStart("资讯详情");
        MobclickAgent.onEvent(FeedActivity2.this, "EvaluatingInformationID");
        MobclickAgent.onResume(this);
    }


    /**
     * Runs on every return to the screen. It rebinds views, creates a fresh progress dialog and
     * reloads the page. Because onPageFinished calls init, all data is fetched again, so a comment
     * added in AddCommentActivity shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
        registerMassagepush();
        // The stored "number" preference fills the comment-count view only until setView
        // overwrites it with the server count.
        String number = PreferenceUtils.getPrefString(FeedActivity2.this, "number", "0");
        text_share_count.setText("" + number);
        initWeb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Single-column layout and a fixed text zoom of 100 percent keep the page sized to the screen
     * regardless of the system font scale. Zoom gestures stay enabled while the zoom buttons are
     * hidden.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        webViews.setWebViewClient(new MyWebViewClient());
        WebSettings ws = webViews.getSettings();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportMultipleWindows(false);
        ws.setDisplayZoomControls(false); // 隐藏缩放按钮
        ws.setJavaScriptEnabled(true); // 支持js
        ws.setTextZoom(100);
        webViews.loadUrl("http://192.168.10.122:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id);
    }

    /**
     * Brackets each page load with the progress dialog. The data requests in init start only once
     * a page has finished loading, and they start again after every finished load in this WebView.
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
     * Starts three independent requests whose responses can arrive in any order. Each response
     * updates its own section of the screen.
     */
    private void init() {
        getInfor();
        getComment();
        getRelatedRead();
        text_car.setText("评测");
    }

    /**
     * The caller guarantees that informations is non-empty. The review block is hidden when the
     * review text is empty, and the product list is shown only when the same response held at
     * least one product.
     */
    private void setView() {
        String comment = informations.get(0).getComment();
        if (TextUtils.isEmpty(comment)) {
            mLinearLayout_dianping.setVisibility(View.GONE);
        } else {
            mLinearLayout_dianping.setVisibility(View.VISIBLE);
            tv_comments.setText(comment);
        }
        // Shows the like count and the comment count from the server, replacing any locally
        // adjusted value.
        text_Collection_count.setText("" + informations.get(0).getRealGood());
        text_share_count.setText("" + informations.get(0).getRealComment());
        if (list.size() > 0) {
            list_parts.setVisibility(View.VISIBLE);
            myListAdapter = new TuijianAdapter(this, list);
            list_parts.setAdapter(myListAdapter);
            // list_parts sits inside a scrolling page, so its height is forced to fit all rows.
            fixListViewHeight(list_parts);
        } else {
            list_parts.setVisibility(View.GONE);
        }
        tv_title.setText("" + informations.get(0).getTitle());

    }

    // ListView 显示不全的解决方式
    private void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        TuijianAdapter listAdapter = (TuijianAdapter) listView.getAdapter();
        // The cast needs a TuijianAdapter. A list without an adapter keeps its layout unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int index = 0; index < count; index++) {
            // A null convertView makes the adapter build a fresh row. measure(0, 0) passes
            // UNSPECIFIED specs, so each row reports its natural height.
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);

        listView.setLayoutParams(params);
    }

    /**
     * Binds every view and routes toolbar clicks to onClick and editor actions to onEditorAction.
     * Creating the progress dialog here means showProgress and hideProgress do nothing until the
     * first onResume.
     */
    private void initView() {
        list_parts_times = (NoScrollListView) findViewById(R.id.mListview_times);
        mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
        mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
        mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
        webViews = (WebView) findViewById(R.id.webView);
        text_car = (TextView) findViewById(R.id.text_car);
        mProgressView = new CustomProgressDialog(this);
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
        mLinearLayout_dianping = (LinearLayout) findViewById(R.id.LinearLayout_dianping);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A product tap reports event type "6" with the product id, then opens the product page
        // with a Product built from the tapped row.
        list_parts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getBaseContext(), "EvaluationGoodsID");
                addInfo("6", list.get(position).getId());
                Intent intent = new Intent(FeedActivity2.this, ProductWebActivity2.class);
                Bundle bundle = new Bundle();
                Product product = new Product();
                product.setUri(list.get(position).getUrl());
                // A non-numeric id or collected value throws NumberFormatException here, before
                // the page opens.
                product.setPartProductId(Long.parseLong(list.get(position).getId()));
                product.setCollected(Integer.parseInt(list.get(position).getCollected()));
                product.setFullname(list.get(position).getName());
                product.setIs_cooperation(list.get(position).getIs_cooperation());
                product.setLink_android(list.get(position).getLink_android());
                bundle.putSerializable("part", product);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getComment() {
        // Any open progress dialog is dismissed at once, so a reload never blocks the screen while
        // the list request runs.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("id", id);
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
                // Only HTTP 200 with code 0 changes anything. Other responses and failures leave
                // the lists and views as they were.
                if (statusCode == 200) {
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {
                        comments.clear();
                        autobaseComments.clear();
                        // Both levels are parsed from the same response. Their results may be
                        // null, which the checks below handle.
                        comments = JsonParse.getComment(response.toString());
                        autobaseComments = JsonParse.getNextComments(response.toString());
                        // The whole comment section depends on the first-level list. When that
                        // list is empty, the section is hidden even if second-level comments were
                        // parsed.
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
     * 获取相关阅读
     */
    public void getRelatedRead() {
        // Loads reads related to this article. Failures are ignored, and the section's visibility
        // changes only on a code 0 response.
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
                UiUtils.log(id + "评测---相关阅读：结果---" + response.toString());
                if (statusCode == 200) {
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {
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
     * 点赞
     */

    public void getRealGood() {
        // Adds a like for the current user. The server marks a new like by returning null data;
        // any other data is taken as a repeated like and only shows a message.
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
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {
                        // data 为null
                        if (response.isNull("data")) {
                            show("点赞成功!");
                            addInfo("1");
                            // Updates the shown count locally instead of reloading it. For
                            // example, "12" becomes "13", and empty text counts as 0.
                            String integer_count = text_Collection_count.getText().toString();
                            if (TextUtils.isEmpty(integer_count)) {
                                integer_count = "0";
                            }
                            int count = Integer.parseInt(integer_count);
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

    /**
     * 获取信息
     */

    public void getInfor() {
        // When the user id turns out empty, the user is sent to the login screen and no request is
        // made.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
        } else {
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("userId", appRequestInfo.userInfo.getId());
            UiUtils.log(params.toString() + "  评测咨询id：" + id);

            HttpUtils.post("http://192.168.10.122:9001/si//info/id", params, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (statusCode == 200) {
                        int errcoe = response.optInt("code");
                        UiUtils.log("  评测咨询详情：" + response.toString());
                        // The collected and liked flags are applied before the code check. Only a
                        // true value changes state; false or missing values leave check and
                        // Ischeck as they were.
                        if (response.isNull("resouse")) {
                        } else {
                            boolean resouse = response.optBoolean("resouse");
                            if (resouse) {
                                check = true;
                                text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                            }
                        }
                        if (response.isNull("good")) {
                        } else {
                            boolean good = response.optBoolean("good");
                            if (good) {
                                Ischeck = true;
                                text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);
                            }
                        }
                        if (errcoe == 0) {
                            // informations and list are both replaced from this response. setView
                            // runs only when details were parsed.
                            informations = JsonParse.Information(response.toString());
                            list = JsonParse.jsonToParts(response.toString());
                            if (informations != null && informations.size() > 0) {
                                setView();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 二级评论
     */
    public void getSecond(String s) {
        // Sends a reply to an existing comment. "data" carries handId, the id of the parent
        // comment, whereas top-level comments send "-1" to the same endpoint.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
        } else {
            RequestParams params = new RequestParams();
            params.put("content", s);
            params.put("userId", appRequestInfo.userInfo.getId());
            params.put("infoId", id);
            params.put("data", handId);
            Log.e("jlj", "二级评论:" + params.toString());

            HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (statusCode == 200) {
                        int errcoe = response.optInt("code");
                        if (errcoe == 0) {
                            // Reloads comments and details so that the new reply and the updated
                            // comment count appear.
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
     * Subscribes refreshReceiver to the "com.ds.num" action so that other screens can trigger a
     * comment reload.
     */
    private void registerMassagepush() {
        // 广播注册
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.ds.num");
        registerReceiver(refreshReceiver, intent);
    }

    /**
     * 发表评论
     */
    public void getAddComment(String s) {
        // Posts a top-level comment. The "data" value "-1" is what marks it as having no parent
        // comment.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity2.this, LoginActivity.class));
        } else {
            RequestParams params = new RequestParams();
            params.put("content", s);
            params.put("userId", appRequestInfo.userInfo.getId());
            params.put("infoId", id);
            params.put("data", "-1");
            Log.e("jlj", "发表评论:" + params.toString());

            HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // onEditorAction has already cleared the editor, so on failure the sent text
                    // is put back for a retry.
                    commentEdit.setText(s);
                    show("评论发送失败，请检查网络后重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (statusCode == 200) {
                        int errcoe = response.optInt("code");
                        if (errcoe == 0) {
                            getComment();
                            getInfor();
                            show("感谢您的参与!");
                            // Reports a comment event with type "4" after the lists and details
                            // reload.
                            addInfo("4");
                        }
                    }
                }
            });
        }
    }

    /**
     * The adapter gets handler so its rows can post reply messages. Resetting isReply drops any
     * reply target that was chosen before the reload.
     */
    private void setData() {
        mListview_commit.setFocusable(true);
        isReply = false;
        commentAdapter = new CommentAdapter(FeedActivity2.this, comments, handler);
        mListview_commit.setAdapter(commentAdapter);
    }

    /**
     * Shares the reply reset of setData. When there are no second-level comments, the adapter is
     * removed so that old rows disappear.
     */
    private void setDataView() {
        mListview_commit.setFocusable(true);
        isReply = false;
        if (autobaseComments != null && autobaseComments.size() > 0) {
            adapter = new NextCommentAdapter(FeedActivity2.this, autobaseComments, handler);
            list_parts_times.setAdapter(adapter);
        } else {
            adapter = null;
            list_parts_times.setAdapter(null);
        }
    }

    /**
     * A tapped row opens a screen chosen by its category name: a web page for ads, FeedActivity,
     * this class or FeedActivity3 for the article types. Rows of any other category do nothing,
     * and a null category name throws on the first comparison.
     */
    private void setReadView() {
        mReadAdapter = new ReadAdapter(FeedActivity2.this, read);
        mListview_read.setAdapter(mReadAdapter);
        mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * For a user who is not logged in, this shows a prompt and opens login. The back and share
     * buttons still carry out their action; every other button stops here.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试");
            startActivity(new Intent(this, LoginActivity.class));
            if (v.getId() != R.id.text_black && v.getId() != R.id.text_commit) {
                return;
            }
        }
        Intent intent;
        switch (v.getId()) {
            // Toggles the collection, choosing the request from check. The flag must match the
            // server state loaded by getInfor, or the first tap sends the wrong request.
            case R.id.text_praise:
                if (check) {
                    getInformation();
                } else {
                    getAddCollection();
                }
                break;
            // Toggles the like the same way, choosing the request from Ischeck.
            case R.id.mRelativeLayout_zan:
                if (!Ischeck) {
                    getRealGood();
                } else {
                    getDeleteGood();
                }
                break;
            case R.id.mRelativeLayout_comment:
                intent = new Intent(FeedActivity2.this, AddCommentActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.text_black:
                // finish closes the activity right after, so the back button always leaves the
                // screen no matter what WebView history exists.
                webViews.goBack();//返回上个页面
                finish();
                break;
            case R.id.text_commit:
                // Sharing is offered only when an article id is present. The dialog's item clicks
                // map each target to the platform name expected by shareHtml.
                if (!TextUtils.isEmpty(id)) {
                    showShare(FeedActivity2.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.SinaWeibo_item_onclick:// 新浪微博
                                    shareHtmlView("SinaWeibo");
                                    break;

                                case R.id.Qzone_item_onclick: // QQ空间
                                    shareHtmlView("QZone");
                                    break;
                                case R.id.WechatMoments_item_onclick:// 朋友圈
                                    shareHtmlView("WechatMoments");
                                    break;
                                case R.id.Wechat_item_onclick:// 微信好友
                                    shareHtmlView("Wechat");
                                    break;
                                case R.id.QQ_item_onclick:// QQ消息
                                    shareHtmlView("QQ");
                                    break;
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * 分享出去的内容
     *
     * @param type
     */
    private void shareHtmlView(String type) {
        // Shares the same preview page with extra flags marking it as shared from Android. The
        // title stays empty until the details have loaded.
        String url = "http://192.168.10.122:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";
        String title = "";
        if (informations != null && informations.size() > 0) {
            title = informations.get(0).getTitle();
        }
        String slogan = "大神养车——大数据、神养车";
        shareHtml(type, FeedActivity2.this, title, url, slogan);
    }

    /**
     * The back key first steps back through WebView history. Only when there is none does it
     * finish the activity. Other keys, and the finishing case, return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViews.canGoBack()) {
            webViews.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Removes the user's like and lowers the shown count, clamped at zero. For example, "5"
     * becomes "4", while "0" or empty text stays 0.
     */
    private void getDeleteGood() {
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
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {
                        Ischeck = false;
                        String integer_count = text_Collection_count.getText().toString();
                        if (TextUtils.isEmpty(integer_count)) {
                            integer_count = "0";
                        }
                        int count = Integer.parseInt(integer_count);
                        count = count - 1;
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
     * 收藏
     */
    private void getAddCollection() {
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
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {
                        if (response.isNull("resouse")) {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                            show("收藏成功!");
                            addInfo("3");
                        } else {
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
        HttpUtils.post("http://192.168.10.122:9001/si//news/del", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {
                        check = false;
                        text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchan, 0);
                        show("收藏已取消!");
                    }
                }
            }
        });
    }

    public void show(String text) {
        Toast.makeText(FeedActivity2.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after 100 ms on a handler bound to the calling thread's looper. toggleSoftInput flips
     * the current keyboard state instead of forcing it to show, while the false branch always
     * hides it.
     */
    private void onFocusChange(boolean focus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (focus) {
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    m.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * Returns true when the trimmed text is non-empty, and stores that text in content as a side
     * effect. Whitespace-only input counts as empty and shows a toast.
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
     * Accepts the IME send action or an Enter key event. The editor is cleared and its hint reset
     * right after the request starts, before any response, which is why getAddComment restores the
     * text on failure.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (isEditEmply()) {
                MobclickAgent.onEvent(FeedActivity2.this, "Comment_userID");
                // isReply stays true until the next comment reload, so a second send before the
                // reload also goes out as a reply to handId.
                if (isReply) {
                    getSecond(content);
                } else {
                    getAddComment(content);
                }
                onFocusChange(false);
                commentEdit.setHint("发表一下");
                commentEdit.setText("");
            }

            return true;
        }
        return false;
    }

    /**
     * The isShowing guard keeps overlapping page loads from showing the dialog twice.
     */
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

    /**
     * Releases the WebView and unregisters the broadcast receiver registered in onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webViews.destroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Reports a user event to the server and ignores the response. Types used in this class are
     * "1" like, "2" view, "3" collection, "4" comment and "6" product click. The article id is
     * sent as both id and pathid.
     */
    public void addInfo(String type) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");  // 1 android
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        params.put("pathid", id);
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {

                    }
                }
            }
        });
    }

    /**
     * Same report for an item reached from this article, such as a tapped product. The id
     * parameter shadows the field, so pathid uses this.id to keep the article id as the source.
     */
    public void addInfo(String type, String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");  // 1 android
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        params.put("pathid", this.id);
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int errcoe = response.optInt("code");
                    if (errcoe == 0) {

                    }
                }
            }
        });
    }
}

/*
 * Shows one news item: a WebView renders the item's page, and each time that page finishes loading
 * the activity fetches the item's details, related reads and comments over HTTP POST and fills the
 * header, keyword grid and lists from the replies. The like and collect buttons keep local flags
 * (Ischeck, check) that choose which endpoint the next tap calls, and the visible counters are
 * adjusted in place on success. Comment adapters talk back through the handler field, which puts
 * the input box into reply mode and records the target comment id. Opening, liking, collecting and
 * commenting each also send a numbered event through addInfo.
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
import com.cytetro.godcar.AddCommentActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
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
 * Expects an "id" extra naming the item; an optional "type" extra seeds the category label until
 * the details arrive. The async HTTP callbacks write straight to the views and fields below, so
 * whichever response lands last wins.
 */
public class FeedActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Trimmed text last read from the input box by isEditEmply; onEditorAction sends exactly this
     * value.
     */
    private String content = "";                //评论内容
    private String title;                //资讯的标题
    private WebView webViews;        //获取数据的webview
    /**
     * Item id from the launching intent; the page URL, every request and every addInfo report are
     * keyed by it.
     */
    private String id = "";            //资讯的id

    /**
     * Category label; init hides it when no "type" extra is given, and setView hides it when the
     * item has no category id.
     */
    private TextView   text_car;            //用车或者综合
    private TextView text_praise;   //收藏或未收藏
    private TextView   text_Collection;     //点赞
    private TextView   text_black;          //返回

    private TextView text_share_count;        //评论次数
    private NoScrollGridView mGridView;                 //关键词
    private NoScrollListView mListview_time, mListview_commit;    //回复列表、评论列表
    private MyListView mListview_read;                    //相关阅读
    private TextView tv_title;              //标题
    private TextView   text_commit;            //分享
    private RelativeLayout mRelativeLayout_zan;    //点赞
    private RelativeLayout mRelativeLayout_comment;    //评论
    private ReadAdapter mReadAdapter;
    private LinearLayout mLinearLayout_read;
    private LinearLayout mLinearLayout_comment;
    private KeyAdapter mKeyAdapter;
    /**
     * Filled by splitting the item's comma-separated keyword field in getInfor, then shown by
     * setTagView.
     */
    private List<String> tags = new ArrayList<>(); //关键词
    private TextView text_Collection_count; //点赞次数
    private List<Tags> read = new ArrayList<>(); //相关阅读
    /**
     * Top-level comments from getComment; message 10 in handler looks up a fallback user name here
     * by row position.
     */
    private List<AutobaseComment> comments = new ArrayList<>(); //评论
    /**
     * Second-level comments parsed from the same getComment reply; message 20 in handler looks up
     * names here.
     */
    private List<AutobaseComment> autobaseComments = new ArrayList<>(); //评论
    private AppRequestInfo appRequestInfo;    //全局变量
    private PasteEditText commentEdit;            //评论的框
    private CommentAdapter commentAdapter;        //评论适配器
    private NextCommentAdapter adapter;    //回复适配器
    /**
     * Set true by handler messages 10 and 20 so the next send calls getSecond instead of
     * getAddComment; setData and setDataView set it back to false whenever comments are reloaded.
     */
    private boolean isReply = false;    //判断是回复，还是评论
    String username;        //被回复者的姓名
    private String key;

    /**
     * First set from the "type" extra in init, then replaced by the category id string in setView;
     * passed on as the "type" extra when a related read is opened.
     */
    private String name;            //标记综合、用车、评测等的序号
    private List<AutobaseInformation> informations = new ArrayList<>();
    //自定义消息的接受器
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.cytetro.godcar.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Registers a fresh MessageReceiver for MESSAGE_RECEIVED_ACTION; priority 1000 lets it receive
     * ordered broadcasts ahead of lower-priority receivers.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Id of the comment being replied to, taken from msg.arg1 in handler and sent as the "data"
     * parameter by getSecond.
     */
    int handId;        //评论的id
    /**
     * Row index taken from msg.arg2; used only to pick the fallback user name for the reply hint.
     */
    private int position;    //下标
    /**
     * True once the server reports this item collected; onClick uses it to choose between adding
     * and removing the collection.
     */
    private boolean check = false;    //标记是否已经收藏了或者没有
    /**
     * True once the server reports this item liked; onClick uses it to choose between getRealGood
     * and getDeleteGood.
     */
    private boolean Ischeck = false;    //标记是否已经点赞了或者没有
    /**
     * ip, imei and version are read once in onCreate and sent with every addInfo report.
     */
    private String ip;
    private String imei;
    private String version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before onResume touches text_share_count and webViews,
        // and id is read before addInfo("2") sends it.
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Adds this activity to the application-wide activities list kept on AppRequestInfo.
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_feed);
        version = StringUtil.getVersion(FeedActivity.this);
        imei = StringUtil.getPhoto(FeedActivity.this);
        ip = StringUtil.getLocalIpAddress(FeedActivity.this);
        initView();
        id = getIntent().getStringExtra("id");

        getIntent().getExtras();
        // Reports the open event once per creation, not once per resume.
        addInfo("2");

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the page is reloaded and all sections are
        // refetched each time.
        super.onResume();
        MobclickAgent.onPageStart("资讯详情");
        MobclickAgent.onResume(this);

        // Registers refreshReceiver for "com.ds.num"; any such broadcast refetches the comment
        // lists.
        registerMassagepush();
        // Shows the stored "number" preference (default "0") as the comment count until setView
        // replaces it with the server's value.
        String number = PreferenceUtils.getPrefString(this, "number", "0");
        text_share_count.setText(number+"");

        // Loading the page is what eventually triggers init through
        // MyWebViewClient.onPageFinished.
        initWeb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯详情");
        MobclickAgent.onPause(this);
    }

    //一开始就们网络中获取的webView
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // Configures the WebView for a single-column, zoomable, script-enabled page with the zoom
        // buttons hidden, then loads the item preview built from id.
        WebSettings mWebSettings = webViews.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 是否支持多窗口
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 隐藏缩放按钮
        mWebSettings.setDisplayZoomControls(false);
        // 设置支持页面解析JavaScript
        mWebSettings.setJavaScriptEnabled(true);

        String url = "http://192.168.10.122:8081/dsycManage/informationController.do?previewInfo&InfoId="+id;
        // 100 percent text zoom keeps page text at its authored size.
        mWebSettings.setTextZoom(100);
        webViews.loadUrl(url);
        webViews.setWebViewClient(new MyWebViewClient());

    }
    /**
     * Ties the progress indicator to page loading and starts the data requests once a page
     * finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default implementation returns false, so links tapped inside the page load in
            // this same WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        //开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        //在页面加载结束时调用。我们可以关闭loading 条，切换程序动作。
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            hideProgress();
            // Called after every finished page, including navigations inside the WebView, so each
            // one repeats the three requests in init.
            init();
        }

        //在接收到错误时调用
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * 全局逻辑
     */
    private void init() {
        // Category label from the "type" extra: an empty or missing value hides the label and
        // stores "", anything else is shown as is until setView relabels it.
        name = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(name)) {
            name = "";
            text_car.setVisibility(View.GONE);
        } else {
            text_car.setText("" + name);
        }

        // The three requests run independently and their replies can arrive in any order; each one
        // only fills its own section.
        getInfor();
        getRelatedRead();
        getComment();
    }

    /**
     * 关键词
     */
    private void setTagView() {
        //遍历关键词 展示在GridView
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

    /**
     * 获取到的信息结构的展示界面
     */
    private void setView() {
        // Requires informations to be non-empty; getInfor checks this before calling. The category
        // id string picks label, background and analytics event: "2" parses to 2 and shows the car
        // label; an empty id becomes -1, matches no case and is hidden just below; ids outside 0
        // to 4 leave the label as it was.
        name = informations.get(0).getInfoCategoryId();
        switch (TextUtils.isEmpty(name) ? -1 : Integer.parseInt(name)) {

            case 0:
            // Category 0 changes only the text and keeps whatever background the label already
            // had.
            text_car.setText("活动");
            break;
            case 1:
                text_car.setText("综合");
                MobclickAgent.onEvent(FeedActivity.this, "colligateId");
                text_car.setBackgroundResource(R.drawable.shape_btn_feed_zonghe);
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
        if(TextUtils.isEmpty(name)){
            text_car.setVisibility(View.GONE);
        }

        // Server counts replace any locally adjusted ones, e.g. a realGood of 7 shows "7" however
        // the counter was changed before.
        text_Collection_count.setText("" + informations.get(0).getRealGood());
        text_share_count.setText("" + informations.get(0).getRealComment());
    }

    /**
     * Binds every view and registers this activity as editor listener for the input box and click
     * listener for back, comment, like, collect and share.
     */
    private void initView() {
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

        commentEdit.setOnEditorActionListener(this);
        text_black.setOnClickListener(this);
        mRelativeLayout_comment.setOnClickListener(this);
        mRelativeLayout_zan.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        text_commit.setOnClickListener(this);
    }

    /**
     * 获得评论
     */
    private void getComment() {
        // Posts the item id and user id; on code 0 both comment lists are replaced from the reply.
        // If there are no top-level comments the whole section is hidden and the reply list keeps
        // its previous adapter.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userID", appRequestInfo.userInfo.getId());
        Log.e("jlj", " 获取评论:" + params.toString());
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
                    if (response.optInt("code") == 0) {
                        comments.clear();
                        autobaseComments.clear();

                        // Both fields are reassigned to newly parsed lists, which may be null; the
                        // null and size check below covers that.
                        comments = JsonParse.getComment(response.toString());
                        autobaseComments = JsonParse.getNextComments(response.toString());
                        if (comments != null && comments.size() > 0) {
                            mLinearLayout_comment.setVisibility(View.VISIBLE);
                            // Rebuilds both adapters; each call also resets isReply to false.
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
     * 点赞
     */
    public void getRealGood() {
        // Sends a like. Success needs code 0 and a null "data" field; any non-null data is treated
        // as an already-liked reply. On success the counter is bumped locally ("12" becomes 13, an
        // empty counter becomes 1), the like event is reported with addInfo("1") and comments are
        // refetched.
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
                    if (response.optInt("code") == 0) {
                        if (response.isNull("data")) {
                            show("点赞成功!");
                            addInfo("1");
                            String text = text_Collection_count.getText().toString();
                            // An empty counter counts as 0 so parseInt gets a number.
                            int zan = Integer.parseInt(TextUtils.isEmpty(text) ? "0" : text);
                            text_Collection_count.setText("" + (zan + 1));
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);
                            getComment();
                        } else {
                            show("不能重复点赞!");
                        }
                    }
                }
            }
        });
    }

    /**
     * 关于该资讯的所有信息
     */
    public void getInfor() {
        // When the login check fails, shows a prompt, opens LoginActivity and sends no request.
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity.this, LoginActivity.class));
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
                Log.e("jlj", id + "  的综合资讯详情： " + response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // These two flags are only ever set to true here; a false or missing "resouse"
                    // or "good" leaves check and Ischeck as they were.
                    if (!response.isNull("resouse"))
                        if (response.optBoolean("resouse")) {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                        }
                    if (!response.isNull("good"))
                        if (response.optBoolean("good")) {
                            Ischeck = true;
                            text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzany, 0);
                        }
                    // Fills the header only when code is 0 and at least one item was parsed.
                    if (code == 0) {
                        informations = JsonParse.Information(response.toString());
                        if (informations != null && informations.size() > 0) {
                            setView();
                            //遍历关键词
                            if (informations.get(0).getKeyword() != null) {
                                // A keyword field "a,b,c" yields three tags; tags is cleared only
                                // when the field is non-null, so a null keyword keeps the previous
                                // tags.
                                String[] key = (informations.get(0)).getKeyword().split(",");
                                tags.clear();
                                if (key.length > 0) {
                                    for (int i = 0; i < key.length; i++) {
                                        tags.add(key[i]);
                                    }
                                }
                            }
                            tv_title.setText("" + informations.get(0).getTitle());
                        }
                    }
                    // Runs for every 200 reply, even when code is not 0, so the grid follows
                    // whatever tags currently holds.
                    setTagView();
                }
            }
        });
    }

    /**
     * 二级评论
     */
    public void getSecond(String content) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        params.put("data", handId);//评论的id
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

                    if (response.optInt("code") == 0) {
                        // Refetching the details as well as the comments updates the header's
                        // comment count.
                        getComment();
                        getInfor();
                        show("评论已完成~~");
                    }
                }

            }
        });
    }

    /**
     * Registered on every onResume and unregistered in onDestroy.
     */
    private void registerMassagepush() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ds.num");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * 添加评论
     */
    public void getAddComment(String content) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        // "-1" in "data" is what separates a top-level comment from a reply, which sends handId
        // here instead.
        params.put("data", "-1");
        Log.e("jlj", "发表评论:" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                show("评论发送失败，请重试!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        getComment();
                        getInfor();
                        MobclickAgent.onEvent(getBaseContext(), "Comment_userID");
                        addInfo("4");
                        show("感谢您的参与!");

                    }
                }

            }
        });
    }

    /**
     * 设置评论列表
     */
    private void setData() {
        mListview_commit.setFocusable(true);
        isReply = false;
        commentAdapter = new CommentAdapter(this, comments, handler);
        mListview_commit.setAdapter(commentAdapter);
    }

    /**
     * With no second-level comments the reply list's adapter is set to null, which empties that
     * list.
     */
    private void setDataView() {
        mListview_commit.setFocusable(true);
        isReply = false;
        if (autobaseComments != null && autobaseComments.size() > 0) {
            adapter = new NextCommentAdapter(this, autobaseComments, handler);
            mListview_time.setAdapter(adapter);
        } else {
            adapter = null;
            mListview_time.setAdapter(null);
        }

    }

    /**
     * 获取相关阅读
     */
    public void getRelatedRead() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        UiUtils.log("综合或者 用车  相关阅读：参数" + id);
        HttpUtils.post("http://192.168.10.122:9001/si//select/information", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("综合相关阅读：结果---" + response.toString());
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // read is reassigned; the click listener below reads the field at click
                        // time, so it always sees the latest list.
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
     * 相关阅读的适配器
     */
    private void setReadView() {
        mReadAdapter = new ReadAdapter(this, read);
        mListview_read.setAdapter(mReadAdapter);
        mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (read.get(position).getCategoryName().equals("广告")) {
                    Intent intent = new Intent(FeedActivity.this, WEBActivity.class);
                    intent.putExtra("url", read.get(position).getUrl());
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("综合") || read.get(position).getCategoryName().equals("用车")) {
                    Intent intent = new Intent(FeedActivity.this, FeedActivity.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    // At this point name holds the category id from setView if the details have
                    // loaded, otherwise the "type" extra this screen was started with.
                    intent.putExtra("type", name);

                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("评测")) {
                    Intent intent = new Intent(FeedActivity.this, FeedActivity2.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());

                    intent.putExtra("type", name);
                    startActivity(intent);
                } else if (read.get(position).getCategoryName().equals("自驾")) {
                    Intent intent = new Intent(FeedActivity.this, FeedActivity3.class);
                    intent.putExtra("id", read.get(position).getReaInfoID());
                    intent.putExtra("type", name);
                    startActivity(intent);
                }
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId() + "")) {
            show("您尚未登录，请登录后再试");
            startActivity(new Intent(FeedActivity.this, LoginActivity.class));
        }
        switch (v.getId()) {
            // Sends two broadcasts before finishing; onKeyDown sends the same two, in the opposite
            // order, for the hardware back key.
            case R.id.text_black:                //回退事件
                Intent intent = new Intent();
                intent.setAction("com.dsyc.massageup.cn");
                sendBroadcast(intent);
                Intent intent1 = new Intent();
                intent1.setAction("com.dsyc.massageup");
                sendBroadcast(intent1);
                finish();
                break;
            case R.id.text_commit:            //分享事件
                //调用分享
                if (!TextUtils.isEmpty(id))
                    showShare(FeedActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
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
                break;

            case R.id.text_praise:            //是否收藏

                // The collect flag is flipped only by successful replies, so a failed request
                // leaves the next tap calling the same endpoint.
                if (!check) {
                    getAddCollection();
                } else {
                    getInformation();
                }
                break;
            case R.id.mRelativeLayout_zan:    //点赞事件
                // Same scheme for likes: Ischeck picks add or remove and changes only on success.
                if (!Ischeck) {
                    getRealGood();
                } else {
                    getDeleteGood();
                }
                break;
            case R.id.mRelativeLayout_comment:
                // Opens AddCommentActivity for this item; coming back runs onResume, which reloads
                // the page and so refetches the comments.
                Intent intent2 = new Intent(FeedActivity.this, AddCommentActivity.class);
                intent2.putExtra("id", id);
                startActivity(intent2);
                break;

        }
    }

    /**
     * 分享的webView
     */
    private void shareHtmlView(String platform) {
        // The share link carries the item id plus share and type query parameters; the title stays
        // empty when the details have not loaded.
        String url = "http://www.carapp.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";
        String title = "";
        if (informations != null && informations.size() > 0)
            title = informations.get(0).getTitle();
        shareHtml(platform, FeedActivity.this, title, url, "大神养车——大数据、神养车");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including the back key after it has already finished the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction("com.dsyc.massageup");
            sendBroadcast(intent);
            Intent intent1 = new Intent();
            intent1.setAction("com.dsyc.massageup.cn");
            sendBroadcast(intent1);
            finish();
        }
        return false;
    }

    /**
     * 取消点赞
     */
    private void getDeleteGood() {
        // Removes the like. On code 0 the counter drops by one with a floor of zero ("5" becomes
        // 4, "0" stays 0, empty becomes 0) and the outline icon returns.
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
                    if (response.optInt("code") == 0) {
                        Ischeck = false;
                        String zan = text_Collection_count.getText().toString();

                        int count = Integer.parseInt(TextUtils.isEmpty(zan) ? "0" : zan);
                        count = count - 1;
                        count = count < 0 ? 0 : count;
                        text_Collection_count.setText("" + count);
                        text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzanw, 0);
                        show("您已取消点赞!");
                    }
                }
            }
        });
    }

    /**
     * 收藏新闻
     */
    private void getAddCollection() {
        // Adds the item to the collection. With code 0, a "resouse" of false means already
        // collected: the flag is set but the icon is left unchanged. A true or missing "resouse"
        // counts as success: filled icon, addInfo("3") and a toast.
        RequestParams params = new RequestParams();
        //收藏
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
                    if (response.optInt("code") == 0) {
                        if (!response.isNull("resouse")) {
                            if (!response.optBoolean("resouse")) {
                                show("不能重复收藏！");
                                check = true;
                            } else {
                                check = true;
                                text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
                                addInfo("3");
                                show("收藏成功!");
                            }
                        } else {
                            check = true;
                            addInfo("3");
                            show("收藏成功!");
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchany, 0);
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
        // Removes the item from the collection; on code 0 the flag goes false and the outline icon
        // returns.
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
                    if (response.optInt("code") == 0) {
                        check = false;
                        text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shouchan, 0);
                        show("收藏已取消!");
                    }
                }

            }
        });

    }

    /**
     * 收藏的show
     *
     * @param name
     */
    public void show(String name) {
        // Every toast from this method also logs the same analytics event, whatever the message
        // says.
        MobclickAgent.onEvent(FeedActivity.this, "CollectionID");

        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
    }

    // 键盘弹出隐藏代码，延迟执行
    private void onFocusChange(final boolean onFocus) {
        // Waits 100 ms before acting; true toggles the soft keyboard and false hides it for the
        // input box's window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (onFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * 评论的内容是否是空
     *
     * @return
     */
    private boolean isEditEmply() {
        // Stores the trimmed text in content and returns true when it is non-empty; input such as
        // "   " trims to "", shows a toast and returns false.
        content = commentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "评论不能为空",
                    Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * //弹出按钮的事件，获取评论的内容
     *
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts on the IME send action or an Enter key event. It returns true, consuming the event,
        // even when the box was empty, and false for any other action.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (isEditEmply()) {

                MobclickAgent.onEvent(FeedActivity.this, "Comment_userID");
                if (isReply) {
                    //二级评论
                    getSecond(content);
                } else {
                    //评论
                    getAddComment(content);
                }
                // Hides the keyboard and clears the box and its hint; isReply stays set until the
                // next comment reload resets it.
                onFocusChange(false);
                commentEdit.setHint("发表一下");
                commentEdit.setText("");
            }
            return true;

        }
        return false;
    }


    //接受handler的数据
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //状态1的时候表示评论
            if (msg.what == 1 * 10) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);

                // Returns before setting a hint when the list is empty, but reply mode, handId and
                // the keyboard toggle have already taken effect.
                if (comments == null || comments.size() <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(username)) {
                    String user_name = comments.get(position).getUser_name();
                    if (!TextUtils.isEmpty(user_name)) {
                        String a = "";
                        if (user_name.equals("null")) {
                            a = "匿名";
                        } else {
                            a = user_name;
                        }
                        commentEdit.setHint("@" + a + ":");
                    }

                } else {

                    if (username.equals("null")) {
                        username = "匿名";
                    }
                    commentEdit.setHint("@" + username + ":");
                }

            }
            if (msg.what == 2 * 10) {

                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);
                // Same early return for the second-level list; reply mode is already on by then.
                if (autobaseComments == null || autobaseComments.size() <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(username)) {

                    String user_name = autobaseComments.get(position).getUser_name();

                    if (!TextUtils.isEmpty(user_name)) {
                        String a = "";
                        if (user_name.equals("null")) {
                            a = "匿名";
                        } else {
                            a = user_name;
                        }

                        commentEdit.setHint("@" + a + ":");
                    }
                } else {

                    if (username.equals("null")) {
                        username = "匿名";
                    }

                    commentEdit.setHint("@" + username + ":");

                }
            }
            //状态3的时候表示 刷新评论界面
            if (msg.what == 3 * 10) {
                //调用评论

                getComment();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the WebView and the receiver registered in onResume.
        super.onDestroy();
        webViews.destroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Refetches the comments whenever a "com.ds.num" broadcast arrives while registered.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getComment();
        }
    };
    /**
     * Reports an event for this item. This class sends "2" on open, "1" after a like, "3" after a
     * collect and "4" after a comment, together with the user id, app version, device id and IP.
     * The item id goes in both "id" and "pathid", and "ostype" is always "1". The reply's code is
     * read but not acted on, and failures are silent.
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

    /**
     * Builds a text from the broadcast's message and, when present, its extras, one per line, and
     * hands it to setCostomMsg.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    private void setCostomMsg(String msg) {
    }

}

/*
 * Shows one news item: a web view renders the article body, and native sections below it show
 * product cards, related reads and a two-level comment thread, plus like, collect, share and
 * comment actions. On resume the page is loaded into the WebView. Each time a page finishes
 * loading, the WebView client calls init(), which fires three independent POSTs (details, related
 * reads, comments). Their callbacks fill the shared lists and redraw their own sections, so they
 * may complete in any order. The check and Ischeck flags hold the collect and like state; the
 * button handlers read them to choose between the add and remove requests. Replying is driven by
 * the Handler: adapters post messages that set isReply, handId and position before the user sends
 * text through the editor action.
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
import com.mirodor.adapter.ProductAdapter;
import com.mirodor.adapter.ProductAdapter2;
import com.mirodor.adapter.ReadAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.Tags;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.AddCommentActivity;
import com.cytetro.godcar.SubjectCommityActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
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
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, collect, share, comment and like views, and as the
 * editor-action listener for the comment box, so onClick and onEditorAction dispatch on the view
 * id or action.
 */
public class FeedActivity4 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private WebView webViews;
    private TextView tv_title, text_praise, text_Collection, text_commit, text_black, text_Collection_count, text_share_count;
    /**
     * Keywords of the item: each successful getInfor appends the comma-separated parts of the
     * first record's keyword string.
     */
    private List<String> tags = new ArrayList<>();
    private MyListView mListview_read;//猜你喜欢
    private List<Tags> read = new ArrayList<>();
    private ReadAdapter mReadAdapter;//猜你喜欢适配器
    private CustomProgressDialog mProgressView;//进度条
    /**
     * First-level comments. getComment replaces this list with the parsed result on each
     * successful load, and the handler indexes it by the position carried in a message.
     */
    private List<AutobaseComment> comments = new ArrayList<>();
    /**
     * Second-level comments, replaced on each successful getComment alongside the first-level
     * list.
     */
    private List<AutobaseComment> autobaseComments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private NextCommentAdapter adapter;
    /**
     * Trimmed text from the comment box, written by isEditEmply just before it is sent.
     */
    private String content = "";//评论内容
    private PasteEditText commentEdit;
    private NoScrollListView mListview_commit, mListview_time;
    /**
     * Set to true by handler messages 10 and 20; setData and setDataView reset it to false, so a
     * reply-send turns into a top-level comment again once the comment list reloads.
     */
    private boolean isReply = false;//是否是回复
    private List<AutobaseInformation> informations = new ArrayList<>();
    private LinearLayout mLinearLayout_comment, mLinearLayout_read;
    private RelativeLayout mRelativeLayout_comment, mRelativeLayout_zan;
    private AppRequestInfo appRequestInfo;
    /**
     * Item id taken from the "id" intent extra; it is sent as the info id by every request and
     * appended to the page and share URLs.
     */
    private String id = "";
    /**
     * Index into comments or autobaseComments, taken from arg2 of the last reply message.
     */
    private int position;
    String username;
    /**
     * Reply target taken from arg1 of the last reply message; getSecond sends it as the "data"
     * parameter.
     */
    int handId;
    /**
     * Collected state behind the text_praise view: true selects the remove-collection request on
     * the next tap, false selects the add request.
     */
    private boolean check = false;
    /**
     * Liked state behind the text_Collection view: true selects the remove-like request on the
     * next tap, false selects the add request.
     */
    private boolean Ischeck = false;
    private KeyAdapter mKeyAdapter;
    private ProductAdapter2 myListAdapter;
    private ListView mListView;
    private NoScrollGridView mGridView;
    /**
     * Product entries parsed from the details response; setView binds them to mListView, and item
     * clicks read the info id from them.
     */
    private List<ProductPingce> list;
    private String name;
    /**
     * Header image URL read again from the "imgUrl" intent extra on every resume.
     */
    private static String HeadUlr;
    private ImageView text_car;
    /**
     * version, imei and ip are filled once in onCreate and sent with every analytics report by
     * addInfo.
     */
    private String version, imei, ip, key, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to AppRequestInfo; it supplies the logged-in user's id
        // for all requests and holds the list of open activities.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_feed4);
        // Views must be bound before anything below, or elsewhere, touches them.
        initView();
        version = StringUtil.getVersion(this);
        imei = StringUtil.getPhoto(this);
        ip = StringUtil.getLocalIpAddress(this);
        id = getIntent().getStringExtra("id");
        // Sends report type "2" once for each creation of the activity, before any page data has
        // loaded.
        addInfo("2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资讯详情");
        MobclickAgent.onResume(this);
        // Registers the refresh receiver so a broadcast with action "com.ds.num" reloads the
        // comment list while this screen exists.
        registerMassagepush();
        // Shows the stored "number" preference (default "0") in text_share_count until setView
        // overwrites it with the item's comment count.
        String unReadNum = PreferenceUtils.getPrefString(this, "number", "0");
        text_share_count.setText(unReadNum + "");
        HeadUlr = getIntent().getStringExtra("imgUrl");
        LoadImageUtil.loadImage(HeadUlr, text_car);
        // Reloading the page on every resume also reloads all native sections, because
        // onPageFinished triggers init().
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
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放装置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕大小
        webSettings.setSupportMultipleWindows(false);//多窗口
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        webSettings.setTextZoom(100); // 文字缩放100%
        // The item id is appended as the InfoId query parameter of the preview page.
        webViews.loadUrl("http://192.168.10.122:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id);
        // Installing this client is what routes link clicks into the same WebView and starts the
        // data loads when a page finishes.
        webViews.setWebViewClient(new MyWebViewClient());
    }


    /**
     * The three requests are independent; each callback updates only its own section.
     */
    private void init() {
        getInfor();
        getRelatedRead();
        getComment();
    }

    private void setView() {
        // Must run only with a non-empty informations list; getInfor calls it only in that case.
        // Category "1" logs one analytics event, any other category logs the other.
        name = informations.get(0).getInfoCategoryId();
        if (name.equals("1")) {
            MobclickAgent.onEvent(this, "colligateId");
        } else {
            MobclickAgent.onEvent(this, "CarId");
        }
        // Like and comment counts come from the first record, and the comment count replaces the
        // preference value shown in onResume.
        text_Collection_count.setText(informations.get(0).getRealGood() + "");
        text_share_count.setText(informations.get(0).getRealComment() + "");
        myListAdapter = new ProductAdapter2(FeedActivity4.this, list);
        mListView.setAdapter(myListAdapter);
        // Expands the product list to its full content height so it displays all rows inside the
        // scrolling page.
        fixListViewHeight(mListView);
    }

    /**
     * 动态设置listview高
     *
     * @param listView 需要按内容撑开高度的列表
     */
    private void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ProductAdapter2 listAdapter = (ProductAdapter2) listView.getAdapter();
        // The cast expects the ProductAdapter2 installed by setView; with no adapter there is
        // nothing to measure.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int adCount = listAdapter.getCount();
        for (int i = 0; i < adCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0,0) passes UNSPECIFIED specs, so each row reports its natural height with
            // no width constraint.
            listItem.measure(0,0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Total height adds one divider between each pair of rows. For example, 3 rows of 100 px
        // with a 2 px divider give 300 + 2*2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void initView() {
        mListview_time = (NoScrollListView) findViewById(R.id.mListview_times);
        mRelativeLayout_comment = (RelativeLayout) findViewById(R.id.mRelativeLayout_comment);
        mRelativeLayout_zan = (RelativeLayout) findViewById(R.id.mRelativeLayout_zan);
        mLinearLayout_comment = (LinearLayout) findViewById(R.id.mLinearLayout_comment);
        webViews = (WebView) findViewById(R.id.webView);
        mLinearLayout_read = (LinearLayout) findViewById(R.id.mLinearLayout_read);
        mListview_read = (MyListView) findViewById(R.id.mListview_read);
        mProgressView = new CustomProgressDialog(this);
        text_praise = (TextView) findViewById(R.id.text_praise);
        text_Collection = (TextView) findViewById(R.id.text_Collection);
        text_commit = (TextView) findViewById(R.id.text_commit);
        text_Collection_count = (TextView) findViewById(R.id.text_Collection_count);
        text_share_count = (TextView) findViewById(R.id.text_share_count);
        text_black = (TextView) findViewById(R.id.text_black);
        mListview_commit = (NoScrollListView) findViewById(R.id.mListview_commit);
        commentEdit = (PasteEditText) findViewById(R.id.et_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The editor-action listener is what lets the keyboard's send or Enter key submit the
        // comment.
        commentEdit.setOnEditorActionListener(this);
        text_black.setOnClickListener(this);
        mRelativeLayout_comment.setOnClickListener(this);
        mRelativeLayout_zan.setOnClickListener(this);

        text_praise.setOnClickListener(this);
        text_commit.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.mListView);
        text_car = (ImageView) findViewById(R.id.text_car);
        // A product row opens SubjectCommityActivity, passing the row's info id under both the
        // "id" and the "home_id" extras.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳到详情
                Intent intent = new Intent(FeedActivity4.this, SubjectCommityActivity.class);
                intent.putExtra("id", list.get(position).getInfo_id() + "");
                intent.putExtra("home_id", list.get(position).getInfo_id() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * 评论获取
     */
    private void getComment() {
        // Dismisses any progress dialog before the request is sent, and again in both callbacks.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("data", "1");
        params.put("userID", appRequestInfo.userInfo.getId());

        HttpUtils.post("http://192.168.10.122:9001/si//getComment", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                // Lists change only on HTTP 200 with code 0; any other result keeps the current
                // comment views.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Clearing empties the old list objects, which the current adapters may
                        // still hold, before the parsed lists are assigned in their place.
                        comments.clear();
                        autobaseComments.clear();
                        comments = JsonParse.getComment(response.toString());
                        autobaseComments = JsonParse.getNextComments(response.toString());
                        // Second-level comments are bound only when first-level ones exist; an
                        // empty first level hides the whole comment block.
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
     * 点赞
     */
    public void getRealGood() {

        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userID", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//add/info/good", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // A null "data" field means the like was recorded; any other value means
                        // the user has already liked the item.
                        if (response.isNull("data")) {
                            show("点赞成功!");
                            addInfo("1");
                            // The like counter is rebuilt from the visible text, with empty read
                            // as 0. For example, "12" becomes 13.
                            int count = Integer.parseInt(TextUtils.isEmpty(
                                    text_Collection_count.getText().toString()) ? "0" : text_Collection_count.getText()
                                    .toString());
                            text_Collection_count.setText(++count + "");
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
        // The login check compares the id converted to a string; on failure it shows a toast,
        // opens the login screen and skips the request.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity4.this, LoginActivity.class));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//info/id", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // The collect and like flags are read before the code check, so they are
                    // applied whenever the response has them, even if code is not 0.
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
                    if (code == 0) {
                        // Details and product entries come from the same response body.
                        informations = JsonParse.Information(response.toString());
                        list = JsonParse.jsonToParts(response.toString());
                        if (informations != null && informations.size() > 0) {
                            setView();
                            String key = informations.get(0).getKeyword();
                            // Keywords are split on commas; for example, "SUV,engine" appends
                            // "SUV" and "engine" to tags.
                            String[] str = key.split(",");
                            if (str.length > 0) {
                                for (int i = 0; i < str.length; i++) {
                                    tags.add(str[i]);
                                }
                            }
                            tv_title.setText("" + informations.get(0).getTitle());
                        }

                    }
                }
            }
        });
    }

    /**
     * Sends a reply to the comment whose id is in handId; it needs a prior handler message 10 or
     * 20 to have set handId.
     */
    public void getSecond(final String content) {
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity4.this, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        params.put("data", handId);
        HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // On success both the comment thread and the details are reloaded, so the
                        // comment counter refreshes too.
                        getComment();
                        getInfor();
                        show("评论已完成~~");
                    }
                }
            }
        });
    }

    /**
     * 评论成功刷新页面
     */
    private void registerMassagepush() {
        // Broadcasts with this action are handled by refreshReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ds.num");
        registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast simply reloads the comment thread.
            getComment();
        }
    };


    /**
     * Posts a top-level comment to the same endpoint as getSecond. Here "data" is "-1" instead of
     * a parent comment id.
     */
    public void getAddComment(final String content) {
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试!");
            startActivity(new Intent(FeedActivity4.this, LoginActivity.class));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", id);
        params.put("data", "-1");

        HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Only this sending path tells the user about a network failure.
                show("评论发送失败，请重试!");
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
                        // A successful comment is also reported with analytics type "4".
                        addInfo("4");
                    }
                }
            }
        });
    }

    /**
     * 一级评论列表
     */
    private void setData() {
        mListview_commit.setFocusable(true);
        // Binding a fresh list ends any pending reply, so the next send goes out as a top-level
        // comment.
        isReply = false;
        // The adapter receives the Handler so it can post reply (10) and reload (30) messages back
        // here.
        commentAdapter = new CommentAdapter(FeedActivity4.this, comments, handler);
        mListview_commit.setAdapter(commentAdapter);
    }

    /**
     * 第二评论
     */
    private void setDataView() {
        mListview_commit.setFocusable(true);
        isReply = false;
        // An empty second-level result removes the previous adapter from mListview_time.
        if (autobaseComments != null && autobaseComments.size() > 0) {
            adapter = new NextCommentAdapter(FeedActivity4.this, autobaseComments, handler);
            mListview_time.setAdapter(adapter);
        } else {
            adapter = null;
            mListview_time.setAdapter(null);
        }
    }

    /**
     * 猜你喜欢
     */
    public void getRelatedRead() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Related reads are looked up by the current item id; with none, the section is hidden.
        HttpUtils.post("http://192.168.10.122:9001/si//select/information", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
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

    private void setReadView() {
        mReadAdapter = new ReadAdapter(FeedActivity4.this, read);
        mListview_read.setAdapter(mReadAdapter);
        mListview_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开相关资讯
                String reaInfoID = read.get(position).getReaInfoID();
                Intent intent = new Intent(FeedActivity4.this, FeedActivity4.class);
                intent.putExtra("id", reaInfoID);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {

        // A user who is not logged in gets a toast and the login screen. Back and share still run
        // afterwards; every other button stops there.
        if (TextUtils.isEmpty("" + appRequestInfo.userInfo.getId())) {
            show("您尚未登录，请登录后再试");
            startActivity(new Intent(FeedActivity4.this, LoginActivity.class));
            if (v.getId() != R.id.text_black && v.getId() != R.id.text_commit) {
                return;
            }
        }
        switch (v.getId()) {

            case R.id.text_black:
                //返回
                webViews.goBack();
                // Finishing happens right after goBack, so the back button always closes the
                // screen, unlike the hardware back key.
                finish();
                break;
            case R.id.text_praise:
                // check selects the action: not collected adds a collection, collected removes it.
                if (!check) {
                    getAddCollection();
                } else {
                    getInformation();
                }
                break;
            case R.id.text_commit:

                // Sharing is offered only when an item id exists; each sheet entry passes its
                // platform key to shareHtmlView.
                if (!TextUtils.isEmpty(id)) {
                    showShare(FeedActivity4.this, new View.OnClickListener() {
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
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.mRelativeLayout_comment:
                //添加评论
                Intent intent = new Intent(FeedActivity4.this, AddCommentActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

                break;
            case R.id.mRelativeLayout_zan:
                // Ischeck selects the action: not liked sends a like, liked removes it.
                if (!Ischeck) {
                    getRealGood();
                } else {
                    getDeleteGood();
                }
                break;
        }

    }

    private void shareHtmlView(String platform) {
        // The share link carries the item id plus share=1 and type=android. The title falls back
        // to an empty string if details have not loaded yet.
        String shareUrl = "http://www.carcare.example:8081/dsycManage/informationController.do?previewInfo&InfoId=" + id + "&share=1&type=android";
        shareHtml(platform, FeedActivity4.this, informations != null && informations.size() > 0 ? informations.get(0).getTitle() : "", shareUrl, "大神养车——大数据、神养车");

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //覆写onKeyDown让WebView可以回退
        if (keyCode == KeyEvent.KEYCODE_BACK && webViews.canGoBack()) {
            webViews.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 取消点赞
     */
    private void getDeleteGood() {
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//dele/info/good", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        Ischeck = false;
                        // The counter text is decremented and clamped at 0, so "0" stays "0"
                        // rather than becoming -1.
                        int count = Integer.parseInt(TextUtils.isEmpty(
                                text_Collection_count.getText().toString()) ? "0" : text_Collection_count.getText()
                                .toString());
                        count--;
                        if (count < 0) {
                            count = 0;
                        }
                        text_Collection_count.setText(count + "");

                        text_Collection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_dianzanw, 0);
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
        HttpUtils.post("http://192.168.10.122:9001/si//news/addCollection", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // A false "resouse" flag means the item was already collected; check is
                        // still set so the next tap removes it. A missing flag is treated as a new
                        // collection.
                        if (!response.isNull("resouse")) {
                            if (!response.optBoolean("resouse")) {
                                show("不能重复收藏！");
                                check = true;
                            } else {
                                check = true;
                                text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shoucang_h, 0);
                                show("收藏成功!");
                                // A new collection is reported with analytics type "3".
                                addInfo("3");
                            }
                        } else {
                            check = true;
                            text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shoucang_h, 0);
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
        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/del", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Only a code 0 response clears the collected state and resets the icon.
                        check = false;
                        text_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_header_soucang, 0);
                        show("收藏已取消!");
                    }
                }
            }
        });
    }

    public void show(String msg) {
        Toast.makeText(FeedActivity4.this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 控制评论框显示隐藏
     *
     * @param isFocus true弹出键盘，false收起键盘
     */
    private void onFocusChange(final boolean isFocus) {
        // The keyboard call runs 100 ms later, after the current event has been processed.
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only when it is
        // currently closed.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

                }
            }
        }, 100);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on the IME send action or on an Enter key event. Both paths return true and
        // consume the event, even when the box is empty.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent
                .KEYCODE_ENTER)) {
            // isEditEmply returns true when there is text; isReply then routes it to the reply
            // endpoint or the top-level one.
            if (isEditEmply()) {
                MobclickAgent.onEvent(FeedActivity4.this, "Comment_userID");
                if (isReply) {
                    getSecond(content);
                } else {
                    getAddComment(content);
                }
                onFocusChange(false);
                // The box is cleared and its hint reset right away, before the request's result is
                // known.
                commentEdit.setHint("发表一下");
                commentEdit.setText("");
            }
            return true;
        }
        return false;
    }

    /**
     * 判断评论内容是否为空
     *
     * @return 内容不为空时返回true
     */
    private boolean isEditEmply() {
        // Stores the trimmed text in content as a side effect; for example, "  hi " is stored as
        // "hi", and whitespace-only input is rejected with a toast.
        content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * WebView页面加载回调
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this WebView instead of an external browser, so each
            // followed link ends in onPageFinished and reruns init().
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
            // Native sections load only after the page has finished, so they appear beneath
            // already-rendered content.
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

    @Override
    public void showProgress() {
        // Guards against showing the dialog twice, since page starts and request callbacks can
        // overlap.
        if ((mProgressView != null) && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    @Override
    public void hideProgress() {
        if ((mProgressView != null) && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and unregisters the receiver that onResume registered.
        webViews.destroy();
        unregisterReceiver(refreshReceiver);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //回复评论
            if (msg.what == 10) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);
                if (comments != null && comments.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        String name = comments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(name)) {
                            if (name.equals("null")) {
                                name = "匿名";
                            }
                            commentEdit.setHint("@" + name + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            username = "匿名";
                        }
                        commentEdit.setHint("@" + username + ":");
                    }
                }
            }
            //回复二级评论
            if (msg.what == 20) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);
                if (autobaseComments != null && autobaseComments.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        String name = autobaseComments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(name)) {
                            if (name.equals("null")) {
                                name = "匿名";
                            }
                            commentEdit.setHint("@" + name + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            username = "匿名";
                        }
                        commentEdit.setHint("@" + username + ":");
                    }
                }
            }
            // Message 30 reloads the whole comment thread.
            if (msg.what == 30) {
                getComment();
            }
        }
    };

    /**
     * 行为统计上报
     */
    public void addInfo(String type) {
        // Sends an analytics report for this item; the type string distinguishes the event that
        // triggered it.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        // ostype is fixed at "1", and pathid repeats the item id.
        params.put("ostype", "1");
        params.put("appversion", version);
        params.put("idfaorimei", imei);
        params.put("ipaddr", ip);
        params.put("pathid", id);
        UiUtils.log("活动阅读id：" + id);
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    // Reads the result code without acting on it; reports never change the UI.
                    response.optInt("code");
                }
            }
        });
    }

}

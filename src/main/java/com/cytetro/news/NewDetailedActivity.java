/*
 * Shows one news article in a WebView and lets the reader go back, share it, open the comment
 * screen, or toggle whether it is collected. The article arrives as a Serializable NewInfo extra,
 * and that one object is the shared state: initView reads it to fill the page, the click handlers
 * pass it on, and mHandler flips its collected flag. Collecting sends an HTTP POST on a new thread
 * and reports back through mHandler with SUCCESS or FAIL, which updates the icon on the UI thread.
 * Actions that need a login check the stored token first and otherwise offer to open the login
 * screen.
 */
package com.cytetro.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.NewInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Description: 资讯
 */

public class NewDetailedActivity extends BaseActivity {
    private RelativeLayout relativeBack;//标题返回按钮
    private WebView webView;//网页详情
    private TextView tvCommentCount;//评论数
    private Button btnAddComment;//添加评论
    private ImageView imgCollection;//收藏
    private ImageView imgShare;//分享
    private NewInfo info;//数据
    private int width;
    private AppRequestInfo appRequestInfo;//数据请求类
    private View shareView;//分享视图
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * Built in a field initializer, so the handler binds to the looper of the thread that
     * constructs the activity, the main thread; this is what lets the worker thread in
     * addOrDelCollection update views. It always dismisses the progress dialog first, for success
     * and failure alike.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    // The flag still holds the state from before the request, since it changes
                    // only here after the server confirms; a collected article whose request
                    // succeeded was just removed, so the icon and flag switch to not collected,
                    // and the reverse for the else branch.
                    if (info.isCollected()) {//已经收藏
                        imgCollection.setImageResource(R.mipmap.icon_header_soucang);
                        Toast.makeText(NewDetailedActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        info.setCollected(false);
                    } else {
                        imgCollection.setImageResource(R.mipmap.nav_fav_selected);
                        Toast.makeText(NewDetailedActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        info.setCollected(true);
                    }
                    break;
                case FAIL:
                    Toast.makeText(NewDetailedActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // extra here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = ((AppRequestInfo) getApplicationContext());
        setContentView(R.layout.activity_new_detailed);
        // Must be set before initView, which dereferences info for the URL, the comment count and
        // the collected state; a launch without the "NewInfo" extra leaves it null and initView
        // throws a NullPointerException.
        info = (NewInfo) getIntent().getSerializableExtra("NewInfo");
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        shareView = LayoutInflater.from(this).inflate(R.layout.page_customer, null);
        initView();
        // Behaviour logging happens only when the application-wide flag is on.
        if (appRequestInfo.isLogFlat()) {
            addLog();
        }

    }

    /**
     * 给用户行为日志
     */
    private void addLog() {
        LogInfo loginfo = new LogInfo();
        loginfo.setBusId("4.1");
        loginfo.setBusName("阅读资讯详情");
        loginfo.setNewsId(info.getId() + "");
        LogTool.AddLog(appRequestInfo, loginfo, this);
    }

    /**
     * Binds views, configures the WebView and starts loading the article URL. It then sets the
     * comment count and picks the collection icon from info's current flag, so the icon starts in
     * the state the handler will later toggle.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        webView = (WebView) findViewById(R.id.webView);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        btnAddComment = (Button) findViewById(R.id.btnAddComment);
        imgCollection = (ImageView) findViewById(R.id.imgCollection);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setSupportMultipleWindows(false);
        // 设置是否提供Zoom功能
        mWebSettings.setBuiltInZoomControls(true);
        // 设置Layout类型
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setTextZoom(100);
        mWebSettings.setJavaScriptEnabled(true);
        webView.loadUrl(info.getRefmsgUrl());
        webView.setWebViewClient(new MyWebViewClient());
        tvCommentCount.setText("评论数：" + info.getCommentsCount());
        if (info.isCollected()) {
            imgCollection.setImageResource(R.mipmap.nav_fav_selected);//显示收藏
        } else {
            imgCollection.setImageResource(R.mipmap.icon_header_soucang);//显示未收藏
        }
        // Each view gets its own MyOnClickListener instance, but all share one switch on the view
        // id, so a new clickable view needs both a listener and a case there.
        relativeBack.setOnClickListener(new MyOnClickListener());
        btnAddComment.setOnClickListener(new MyOnClickListener());
        imgCollection.setOnClickListener(new MyOnClickListener());
        imgShare.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Installing any WebViewClient keeps link navigation inside this WebView rather than handing
     * it to an external browser, because the default shouldOverrideUrlLoading returns false.
     * JavaScript is switched on again at page start and finish, matching the setting in initView.
     */
    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 返回值调用父类的，非true
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings setting = view.getSettings();
            setting.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebSettings setting = view.getSettings();
            setting.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    }

    /**
     * Dispatches by view id. Collecting and commenting both need a login: without a token, the
     * prompt from show appears instead of the action.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();//关闭
                    break;
                case R.id.imgShare://分享
                    // The inner listener maps each item id in the share panel to a platform key
                    // string that is passed to shareHtmlView; ids without a case do nothing.
                    showShare(NewDetailedActivity.this, new View.OnClickListener() {//初始化分享
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.WechatMoments_item_onclick:// 微信朋友圈
                                    shareHtmlView("WechatMoments");
                                    break;
                                case R.id.Wechat_item_onclick:// 微信好友
                                    shareHtmlView("Wechat");
                                    break;
                                case R.id.QQ_item_onclick:// QQ好友
                                    shareHtmlView("QQ");
                                    break;
                                case R.id.Qzone_item_onclick:// QQ空间
                                    shareHtmlView("QZone");
                                    break;
                                case R.id.SinaWeibo_item_onclick:// 新浪微博
                                    shareHtmlView("SinaWeibo");
                                    break;
                            }
                        }
                    });
                    break;
                case R.id.imgCollection:
                    // An empty token string means the user is not logged in.
                    if ("".equals(appRequestInfo.getToken())) {
                        show();
                    } else {
                        addOrDelCollection();//添加提交收藏
                    }
                    break;
                case R.id.btnAddComment://提交评论
                    if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                        show();
                    } else {
                        Intent intent = new Intent(NewDetailedActivity.this, NewCommentActivity.class);
                        intent.putExtra("NewInfo", info);
                        // Request code 1001; onActivityResult reads the updated count from the
                        // Intent that comes back.
                        startActivityForResult(intent, 1001);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分享网页
     */
    private void shareHtmlView(String title) {
        // Shares the article's title and page URL with a fixed description line, using the
        // platform key picked in the share panel.
        shareHtml(title, NewDetailedActivity.this, info.getTitle(), info.getRefmsgUrl(), "大神养车——大数据、神养车");
    }

    private void show() {
        // The prompt is not cancellable, so only its two buttons close it. Confirming opens
        // LoginActivity and also finishes this screen, so the reader does not come back to the
        // article after logging in; cancelling only dismisses it.
        final CustomPromptDialog dialog = new CustomPromptDialog(NewDetailedActivity.this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(NewDetailedActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加或者删除收藏
     */
    private void addOrDelCollection() {
        // The endpoint and the progress text depend on the collected flag at the moment of the
        // click: a collected article calls the delete endpoint, and any other calls the add
        // endpoint.
        String baseurl;
        if (info.isCollected()) {//取消收藏
            baseurl = "http://203.0.113.10:9001/si//news/delNewsCol";
            DialogUtil.showProgressDialog(this, "取消收藏中");
        } else {//进行收藏
            DialogUtil.showProgressDialog(this, "收藏中");
            baseurl = "http://203.0.113.10:9001/si//news/addNewsCol";
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String url = baseurl;
        // Network calls cannot run on the main thread, so this one runs on a fresh thread, and a
        // handler message is its only way back to the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> pairList = new ArrayList<>();
                pairList.add(new BasicNameValuePair("newsId", info.getId() + ""));
                pairList.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                try {
                    String result = HttpUtil.postHttp(url, pairList);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "code" of 0 counts as success. Any other code, a missing field, a
                    // body that cannot be parsed or a failed request ends in FAIL, and every path
                    // sends exactly one message, so the progress dialog is always dismissed.
                    if (jsonObject.getInt("code") == 0) {
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back with no Intent, for example by backing out of the comment screen, leaves the
        // count unchanged.
        if (data == null)
            return;
        // Matches on result code 1001 from the comment screen, not on the request code; if the
        // "Count" extra is missing, the count shows 0.
        if (resultCode == 1001) {
            int count = data.getIntExtra("Count", 0);
            tvCommentCount.setText("评论数：" + count);
        }
    }

    private static HashMap<Integer, String> TEST_TEXT;
    /**
     * 测试图片地址
     */
    private static String TEST_IMAGE;

    /**
     * 测试网络图片地址
     */
    private static String TEST_IMAGE_URL;

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name goes to onPageStart and onPageEnd, so the analytics library can pair
        // the two calls into one page visit.
        MobclickAgent.onPageStart("养车咨询-(具体文章)"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("养车咨询-(具体文章)");
        MobclickAgent.onPause(this);
    }
}

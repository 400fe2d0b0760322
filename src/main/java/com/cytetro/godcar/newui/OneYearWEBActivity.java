/*
 * Hosts a web page for claiming or sharing an experience coupon and links it to native login, the
 * coupon list, sharing and new web pages. onResume builds two addresses from the "url" extra: a
 * display url with type=0 plus the user id when a token exists, and a share url with type=1. init
 * then loads the display url and attaches the page client, the title-tracking chrome client and
 * the "jsObj" JavaScript bridge. Bridge methods post their work to mHandler. Actions that need a
 * logged-in user check the token and show the login prompt when it is empty. The page title
 * becomes both the header text and the title used when sharing.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 领取或分享体验券
 */
public class OneYearWEBActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tv_title;
    private TextView  text_commit, text_black;//分享  返回
    private WelcomeImager welcomeImage;
    private String url = "";
    /**
     * Holds the share address (type=1, no user id), which shareHtmlView and getdata send.
     */
    private String tag = "jlj";
    private AppRequestInfo appRequestInfo;
    private String shearurl = "";
    /**
     * Created when the activity is constructed on the main thread, so runnables posted by the
     * bridge run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Sent as the "activeId" parameter by getdata.
     */
    private String activeId = "";// 领取或分享 体验券 ID

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initview();
    }

    @Override
    protected void onResume() {
        // Both addresses are rebuilt and the page reloaded on every resume, so returning from
        // login loads a url that now carries the user id.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        welcomeImage = appRequestInfo.getWelcomeimage();
        if(TextUtils.isEmpty(appRequestInfo.getToken())){
            // The extra must already contain a query string because parameters are appended with
            // '&'; e.g. "a?b=1" becomes "a?b=1&type=0&userId=" when logged out, or
            // "a?b=1&type=0&userId=42" for user 42.
            url = getIntent().getStringExtra("url") + "&type=0&userId=";
        }else {
            url = getIntent().getStringExtra("url") + "&type=0&userId="+ appRequestInfo.userInfo.getId();
        }
        shearurl = getIntent().getStringExtra("url") + "&type=1";
        init();
        // super.onResume runs only after the page load has been started.
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initview() {
        tv_title = (TextView) findViewById(R.id.tv_title);

        text_commit = (TextView) findViewById(R.id.text_commit);
        text_black = (TextView) findViewById(R.id.text_black);
        text_black.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        text_commit.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // This value is overridden by setSupportMultipleWindows(true) near the end of the method,
        // and that later call is the one that takes effect.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        webSettings.setJavaScriptEnabled(true);// WebView载入了js代码。
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//启用内置缩放控件
        webSettings.setDisplayZoomControls(false);//设置隐藏webview缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 页面适配手机屏幕
        webSettings.supportMultipleWindows();  //多窗口
        // A cached copy is used whenever one exists, even if it has expired, and the network is
        // used only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setTextZoom(100);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
    }

    @SuppressLint("NewApi")
    private void init() {
        webView.loadUrl(url);// 加载需要显示的网页
        webView.setWebViewClient(new webViewClient());// 覆盖WebView默认通过第三方或是系统浏览器打开网页的行为，
        // 使WebView成为显示网页的视图。
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's document title replaces the header text and later serves as the share
                // title.
                tv_title.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);
        // 添加一个对象，让JavaScript可以访问它的方法，第一个参数是包含要访问方法的类的实例对象，
        // 第二个参数是那个对象的接口名字（JavaScript访问的时候就可以通过这个来访问）
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");
    }


    class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Progress is shown in onPageStarted and hidden here, so each page load shows and then
            // hides it.
            hideProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any "https" link also starts with "http", so the first test covers both schemes.
            // Host comparison is against the built display url, not the page currently shown.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(OneYearWEBActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    // Web links to other hosts leave the app through an ACTION_VIEW intent;
                    // returning true stops the WebView from loading them itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            } else if (url.startsWith("java")) {
                return true;
            } else {
                // Returning false lets the WebView load any other scheme by itself.
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }


    private void showShareView() {
        // 显示分享方框
        showShare(this, new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Each share button id is mapped to the platform name that shareHtml receives.
                switch (v.getId()) {
                    case R.id.QQ_item_onclick:
                        shareHtmlView("QQ");
                        break;
                    case R.id.Wechat_item_onclick:
                        shareHtmlView("Wechat");
                        break;
                    case R.id.WechatMoments_item_onclick:
                        shareHtmlView("WechatMoments");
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

    private void shareHtmlView(String name) {
        // Shares the current header title and the share url with a fixed description text.
        shareHtml(name, this, tv_title.getText().toString(), shearurl, "大神养车——大数据、神养车");
    }

    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "登录后才可领取，是否前去登录？", "确定", "取消");
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // After login, returning here runs onResume again, which rebuilds url with the
                // user id and reloads the page.
                Intent intent = new Intent(OneYearWEBActivity.this, LoginActivity.class);
                intent.putExtra("oneyear", "oneyear");
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    // <-----------------java与JavaScript交互 实现------------------>
    /**
     * 提供给JavaScript调用的对象
     */
    class DemoJavaScriptInterface {
        DemoJavaScriptInterface() {
        }

        /**
         * 注解 @JavascriptInterface 标记可被JavaScript调用的方法
         */
        @JavascriptInterface
        public void clickOnAndroidLogin() {// 登录提醒
            // The dialog is created on the UI thread through the handler, not on the thread that
            // calls the bridge.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 更新界面
                    UiUtils.log("h5  调用android！-------登录提醒");
                    show();


                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroid(final String str,
                                   final String str2) {// 跳转新页面
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(OneYearWEBActivity.this, WEBActivity.class);
                    intent.putExtra("url",str);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroidStamps() {// 跳转优惠券页面
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 更新界面
                    UiUtils.log("h5  调用android！跳转我的券");
                    // The token is read when the runnable runs, so a login finished in the
                    // meantime is taken into account.
                    if(TextUtils.isEmpty(appRequestInfo.getToken())){
                        show();
                    }else {
                        Intent intent1 = new Intent(OneYearWEBActivity.this, MyCouponActivity.class);
                        intent1.putExtra("Weal", "1");
                        intent1.putExtra("Owner", "");
                        startActivity(intent1);
                    }
                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroidShare() {// 分享
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 更新界面
                    UiUtils.log("h5  调用android！分享");
                    if(TextUtils.isEmpty(appRequestInfo.getToken())){
                        show();
                    }else {
                        // Logged-in users get the same share panel as the header's share button.
                        showShareView();
                    }

                }
            });
        }

        @JavascriptInterface
        public void jakilllog() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Logs the current display url.
                    UiUtils.log("h5  调用ios！" + url);
                }
            });
        }


    }
    // <-----------------java与JavaScript交互 实现 结束------------------>

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first, and only when there is none does the
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_black:
                finish();
                break;
            case R.id.text_commit:
                showShareView();
                break;
        }
    }
    //---分享成功领取10元优惠券
    private void getdata() {
        RequestParams params = new RequestParams();
        // The id is concatenated with "" because params.add takes strings.
        params.add("userId", appRequestInfo.userInfo.getId() + "");
        params.add("activeId", activeId);
        params.add("url", shearurl);
        UiUtils.log("分享成功   领取10元优惠券 参数------"+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//share/activeShare", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        UiUtils.log("领取10元优惠券------成功 -----"+response.toString());
                        if (statusCode == 200) {
                            response.optInt("code");
                        }

                    }

                });
    }

}

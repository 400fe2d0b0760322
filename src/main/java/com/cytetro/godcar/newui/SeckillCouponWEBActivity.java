/*
 * Shows the flash-sale coupon list as a web page inside a WebView and connects the page's buttons
 * to native screens. onResume builds the page address from the application-wide AppRequestInfo,
 * adding the user id when a token exists, and reloads the page. The WebChromeClient copies each
 * page title into the header, and onResume reads that title back to decide whether to skip a
 * reload. Navigation inside the page goes through webViewClient. JavaScript calls that arrive
 * through the jsObj bridge are posted to the main thread, where they open payment records, the
 * user's coupons or a login prompt.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.SeckillCoupon;
import com.cytetro.bean.SpikeActive;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.util.UmeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀代金券
 *
 */

public class SeckillCouponWEBActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private WebView webView;
    private SelectCouponPopupWindown purseWindow;
    private SelectCouponEndPopupWindown mpopWindow;
    private Intent intent;
    private List<SeckillCoupon> data = new ArrayList<>();
    private SeckillCoupon cou;
    private String start_date = "", end_time = "",spike_count = "",pay_count = "",not_pay_count = "";
    private SpikeActive spike;
    private String url = "";
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill_coupon_web_activity);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is assigned here rather than in onCreate. The page is only loaded from onResume, so
        // header clicks and bridge callbacks that read the user id can only happen after this line
        // has run.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // With no token the list is requested anonymously. With a token the user id is appended as
        // a userId query parameter. The address is also kept in the url field, and
        // shouldOverrideUrlLoading compares link hosts against it.
        if (TextUtils.isEmpty(appRequestInfo.getToken())) {
            url = "http://www.carshop.example/manage/rest/chat/spikeList?type=app";
        }else {
            url = "http://www.carshop.example/manage/rest/chat/spikeList?type=app" + "&userId=" + appRequestInfo.userInfo.getId();
        }
        // The header holds the last page title from onReceivedTitle. When it shows the phone
        // binding verification page, the reload is skipped so that page is not replaced. Any other
        // title, including the empty one before the first load, triggers a fresh load on every
        // resume, for example after returning from login.
        String title=tvTitle.getText().toString();
        if (title!=null){
            if (title.contains("手机绑定验证")) {
                // 手机绑定验证页面不重新加载
            }else {
                webView.loadUrl(""+url);
                Log.e("jlj","秒杀地址 ："+url);
            }
        }
    }

    /**
     * Created on the main thread while the activity is constructed. Runnables posted here from the
     * bridge methods therefore run on the UI thread, even though WebView invokes those methods on
     * its own background thread.
     */
    private Handler mHandler = new Handler();


    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("交易记录");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        //接收焦点
        webView.requestFocusFromTouch();
        // Several settings are set a second time from here on, and the later call wins. Zoom ends
        // up supported with built-in gestures but no on-screen buttons, and multiple windows end
        // up enabled at the bottom of initView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
        // only uses the network when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        this.getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setAppCacheEnabled(true);

        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the page may load sub-resources over plain HTTP as well as
            // HTTPS. Older versions keep their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page navigation, progress display and certificate errors are routed through the inner
        // webViewClient below.
        webView.setWebViewClient(new webViewClient());

        // DemoJavaScriptInterface is exposed to page scripts under the name jsObj. Only its
        // @JavascriptInterface methods can be reached from the page.
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is mirrored into the header, and onResume reads this text back to
                // decide whether to reload.
                tvTitle.setText(title);
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location access is granted to every requesting origin and the grant is retained,
                // so the page never shows a permission prompt.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relativeBack:
                // The header back button steps back through the WebView history first. It closes
                // the screen only when there is no earlier page.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.relactiveRegistered:
                // Logs the click with the user id, which comes from appRequestInfo set in
                // onResume, then opens the transaction records screen.
                UmeUtils.ADDUserIdLOG(this,"227","Transaction_record_click227",appRequestInfo.userInfo.getId()+"");
                intent = new Intent(this,SeckillPayactivity.class);
                startActivity(intent);
                break;
        }
    }

    //处理页面回退功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header button. When the history is
        // empty, the default handling finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        //网页加载完成后的回调
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress shown in onPageStarted, so each started load is paired with this
            // finish callback.
            hideProgress();
            super.onPageFinished(view, url);

        }

        //网页开始加载的回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any address beginning with http, which also covers https, is handled here and
            // returns true. A link on the same host as the list page loads inside this WebView. A
            // link to any other host is handed to an external app through ACTION_VIEW.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SeckillCouponWEBActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            } else if (url.startsWith("java")) {
                // Addresses beginning with java are consumed, and nothing is loaded.
                return true;
            } else {
                // Other schemes are left to the WebView's default handling.
                return false;
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every certificate error cancels the load, so a page with a rejected certificate is
            // never displayed.
            sslErrorHandler.cancel();
        }
    }

    /**
     * Page scripts call these methods through jsObj on a WebView thread. Each method posts its
     * work to mHandler so that activity calls run on the UI thread.
     */
    class DemoJavaScriptInterface {

        @JavascriptInterface
        public void clickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {
                    // Logs the pay click with the user id, then opens the payment records screen.
                    UmeUtils.ADDUserIdLOG(SeckillCouponWEBActivity.this,"228","Go_pay_click228",appRequestInfo.userInfo.getId()+"");
                    Intent intent = new Intent();
                    intent.setClass(SeckillCouponWEBActivity.this, SeckillPayactivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroidGoMyTickets(){
            mHandler.post(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(SeckillCouponWEBActivity.this,MyCouponActivity.class);
                    // Passes Weal and Owner as fixed strings for MyCouponActivity to read.
                    intent.putExtra("Weal","1");
                    intent.putExtra("Owner","");
                    startActivity(intent);
                }
            });
        }
        @JavascriptInterface
        public void clickOnAndroidLogIn(){
            mHandler.post(new Runnable() {
                public void run() {
                    // Called when the page reports that the requested action needs a signed-in
                    // user.
                    show();
                }
            });
        }
    }

    private void show(){
        // The prompt cannot be dismissed by back or an outside touch, so the user must pick
        // confirm or cancel. Confirm opens LoginActivity and closes the dialog. After login,
        // onResume reloads the list with the new user id.
        final CustomPromptDialog dialog = new CustomPromptDialog(this,"温馨提示", "您使用的功能需要登录，是否前去登录？","确定","取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(SeckillCouponWEBActivity.this, LoginActivity.class);
                intent.putExtra("oneyear","秒杀");
                startActivity(intent);
                dialog.dismiss();
            }
            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });}
}

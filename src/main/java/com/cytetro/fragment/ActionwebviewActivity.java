/*
 * Hosts a WebView for one promotion page whose base address arrives in the "url" extra. onCreate
 * binds views and sets the WebView options once. Each onResume builds the load address with
 * "type=0" and the user id, builds the share address with "type=1", then reloads the page and
 * installs the page clients and the "jsObj" bridge. Bridge methods are called by page script off
 * the main thread and post their work through mHandler to show the login prompt, open other
 * screens or share. A finished share reports userId and the share address to the server, and the
 * back key steps through web history before leaving.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.godcar.thirdpartylogin.OnekeyShare;
import com.cytetro.godcar.thirdseven.MyCouponActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActionwebviewActivity  extends BaseActivity implements View.OnClickListener{


    private WelcomeImager welcomeImage;


    private TextView tv_title;


    private AppRequestInfo appRequestInfo;

    private TextView text_black;
    private TextView text_commit;
    private WebView webView;
    /**
     * The address actually loaded; shouldOverrideUrlLoading also compares link hosts against its
     * host.
     */
    private String url = "";
    private String tag="jlj";
     /**
      * The address used in the share dialog and sent to the server after a share; it differs from
      * url in carrying "type=1" and no userId.
      */
     private String shearurl="";

    /**
     * Created with the activity on the main thread, so posted Runnables run on the UI thread;
     * JavascriptInterface methods are not called there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initview();

    }

    @Override
    protected void onResume() {
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        welcomeImage = appRequestInfo.getWelcomeimage();
        // An empty token means logged out, so userId is appended empty: for an extra "p?id=5" this
        // gives "p?id=5&type=0&userId=", and when logged in the id follows. Appending with "&"
        // assumes the extra already carries a query string.
        if (TextUtils.isEmpty(appRequestInfo.getToken())) {
            url = getIntent().getStringExtra("url")+"&type=" + "0"+"&userId=";
        } else {
            url = getIntent().getStringExtra("url")+"&type=" + "0"+"&userId=" + appRequestInfo.userInfo.getId();
        }  shearurl=getIntent().getStringExtra("url")+"&type=" + "1";


        // Called on every resume, so the page reloads and the clients and bridge are set again
        // each time.
        init();
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initview(){
        tv_title = (TextView) findViewById(R.id.tv_title);

        text_commit = (TextView)findViewById(R.id.text_commit);


        text_black = (TextView)findViewById(R.id.text_black);
        text_black.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        // The commit text is the share button in this screen and is always made visible.
        text_commit.setVisibility(View.VISIBLE);

        webView = (WebView)findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false);

        // Script must run because the page calls back through the "jsObj" bridge added in init.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 设置滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //  请求触摸焦点
        webView.requestFocusFromTouch();



        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 设置网页渲染模式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置此属性，可任意比例缩放。 大视图模式
        webSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);

        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);  //设置出现缩放工具
        // 设置网页字体大小
        webSettings.setTextZoom(100);

        // 设置是否显示缩放控件
        webSettings.setDisplayZoomControls(false);



        // 单列排列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);



        webSettings.supportMultipleWindows();

        // A cached copy is used whenever one exists, even a stale one, and the network is used
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存

        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);

        webSettings.setNeedInitialFocus(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // This later call overrides the false set near the top, so multiple windows end up
        // enabled.
        webSettings.setSupportMultipleWindows(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


    }



    @SuppressLint("NewApi")
    private void init(){
        Log.v(tag, "##################################活动----加载的url：" + url);
        webView.loadUrl(url);
        //本地响应
        webView.setWebViewClient(new webViewClient());
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title fills the header and also becomes the share title in
                // shareHtmlView and showShare.
                tv_title.setText(title);
            }

        };
        //设置WebChromeClient类
        webView.setWebChromeClient(wvcc);
        //允许与js交互
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");
    }



    private void showShareView(){
        // Each platform row id in the share view maps to the platform name string passed to
        // shareHtmlView; ids not listed fall through and do nothing.
        showShare(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.Qzone_item_onclick:
                        shareHtmlView("QZone");
                        break;
                    case R.id.QQ_item_onclick:
                        shareHtmlView("QQ");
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

                }
            }
        });
    }

    private void shareHtmlView(String val){
        // Shares the current header title and the share address with a fixed description line.
        shareHtml(val, this,"" + tv_title.getText(), shearurl,"示例车服——智能数据、省心服务");
    }


    private void show(){
        // This prompt cannot be cancelled by back; confirming opens LoginActivity with the
        // "oneyear" extra, and both buttons close the dialog.
        final CustomPromptDialog dialog = new CustomPromptDialog(ActionwebviewActivity.this, "温馨提示", "登录后才可领取，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(ActionwebviewActivity.this, LoginActivity.class);

                intent.putExtra("oneyear","oneyear");
                startActivity(intent);

                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is none left does the
        // default behavior run and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_black:
                //回退到上个页面
                finish();
                break;
            case R.id.text_commit:
                showShareView();
                //显示分享
                break;
        }
    }

    /**
     * Drives the inherited progress indicator from page load events and decides which links stay
     * in this WebView.
     */
    class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Progress appears at every page start, including links that are loaded inside the
            // view, and onPageFinished hides it again.
            showProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // http and https links stay in this WebView only when their host equals the host of
            // url; other hosts open through an ACTION_VIEW Intent. For example, with url on host
            // a.com, a link to b.com leaves the app. Links starting with "java" are consumed and
            // do nothing, and any other scheme returns false so the WebView handles it.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ActionwebviewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            } else if (url.startsWith("java")) {
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so the page or resource is never shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

    }

    /**
     * js调用andriod映射类
     */
    class DemoJavaScriptInterface {
        @JavascriptInterface
        public void jakilllog() {
            // The bridge call arrives on a WebView thread; posting moves the work onto the main
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    UiUtils.log("h5  调用ios！" + url);

                }
            });
        }
        @JavascriptInterface
        public void clickOnAndroidLogin() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    UiUtils.log("h5  调用android！-------登录提醒");
                    // Always shows the login prompt, whatever the current login state.
                    show();

                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroid(final String url,final String ids) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    UiUtils.log("h5  调用android！2888888888888888888888" + url + "商品id： " + ids);

                    UmeUtils.ADDLOGhaveid(BaseActivity.context, "91", "oneyearWeb", ids, "", "" + appRequestInfo.userInfo.getId());
                    Intent intent = new Intent();
                    intent.setClass(ActionwebviewActivity.this, WEBActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);

                }
            });
        }


        @JavascriptInterface
        public void clickOnAndroidStamps() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    UiUtils.log("h5  调用android！跳转我的券");
                    // Logged-out users get the login prompt; otherwise the coupon screen opens
                    // with fixed extras.
                    if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                        show();
                    } else {
                        Intent intent1 = new Intent(ActionwebviewActivity.this, MyCouponActivity.class);
                        intent1.putExtra("Weal", "1");
                        intent1.putExtra("Owner", "");
                        intent1.putExtra("where","活动");
                        startActivity(intent1);

                    }

                }
            });
        }


        @JavascriptInterface
        public void clickOnAndroidShare() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    UiUtils.log("h5  调用android！分享");
                    // Sharing from the page requires a token, unlike the header share button,
                    // which opens the share view directly.
                    if (!TextUtils.isEmpty(appRequestInfo.getToken())) {
                        showShareView();
                    } else {
                        show();
                    }

                }
            });
        }


    }

    //分享 接口调用
    private void showShare(boolean silent, String platform, boolean captureView) {
        // Configures the share dialog with the header title, shearurl for every link field, a
        // fixed text and image, and the silent flag. Only a completed share calls getdata; errors
        // and cancels are just logged.
        ShareSDK.initSDK(this);
        LayoutInflater.from(this).inflate(R.layout.page_customer, null);
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle("" + tv_title.getText());
        oks.setTitleUrl(shearurl);  //网址和标题右侧内容在微信里面是连着的
        oks.setText("示例车服——智能数据、省心服务");
        oks.setImageUrl("http://www.carcare.example:8080/data/icon/152@2x-a1.png");
        oks.setUrl(shearurl); //网址
        oks.setSiteUrl(shearurl);
        oks.setSilent(silent);
        oks.setDialogMode();

        //在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.show(this);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UiUtils.log("周年活动----分享错误");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UiUtils.log("周年活动----分享成功");
                //网络请求
                getdata();


            }

            @Override
            public void onCancel(Platform platform, int i) {
                UiUtils.log("周年活动----分享取消");
            }
        });

    }

    /**
     * Posts the user id and the share address to the share endpoint; both replies are only logged.
     * appRequestInfo.userInfo must be non-null when this runs.
     */
    private void getdata(){
        RequestParams params = new RequestParams();
        params.add("userId", "" + appRequestInfo.userInfo.getId());
        params.add("url", shearurl);
        UiUtils.log("抽奖次数加1  参数------" + params.toString());
        HttpUtils.post("http://www.carcare.example:8080/si//share/activeShare", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("抽奖次数加1------失败-----"+errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("抽奖次数加1------成功 -----"+response.toString());



                if (statusCode == 200) {
                    response.optInt("code");
                }
            }

        });



    }



}

/*
 * Shows an H5 campaign page in a WebView, with a share button, a back button and a JavaScript
 * bridge named jsObj. Every onResume rebuilds the page URL from the "url" extra, adding type=0 and
 * the user id, or an empty id when there is no token. It also builds a type=1 share link and then
 * reloads the page. The page's bridge calls are posted to the UI thread. All of them except the
 * logging one first check that the shown page has the same host as the loaded URL. They then open
 * the login prompt, the coupon list, a product page or the share panel.
 */
package com.cytetro.godcar.autoInsurance;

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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActionwebviewActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Rebuilt on every resume. isTrustedPage also uses it as the reference host.
     */
    private String url = "";
    private AppRequestInfo appRequestInfo;
    private String tag = "jlj";
    /**
     * The link passed to shareHtml. It carries type=1 and no user id.
     */
    private String shearurl = "";

    /**
     * The Handler is created with the activity on the main thread, so Runnables posted from bridge
     * calls run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Only the WebView settings are applied here. The page itself is loaded from onResume.
        initview();
    }

    @Override
    protected void onResume() {
        // The application object must be an AppRequestInfo, or this cast throws.
        appRequestInfo=(AppRequestInfo)getApplicationContext();
        if(TextUtils.isEmpty(appRequestInfo.getToken())){
            url = getIntent().getStringExtra("url")+"&type=0&userId="+"";
        }else {
            url=getIntent().getStringExtra("url")+"&type=0&userId="+ AppRequestInfo.userInfo.getId();
        }
        shearurl=getIntent().getStringExtra("url")+"&type=1";
        // Running on every resume means that coming back from LoginActivity reloads the page with
        // the new user id. It also registers the clients and the bridge again.
        init();
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initview() {
        tvRight.setText("分享");
        WebSettings webSetting = webView.getSettings();
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缩放操作
        webSetting.setUseWideViewPort(true); //扩大比例的缩放
        webSetting.setLoadWithOverviewMode(true); //自适应屏幕
        webSetting.setSupportZoom(true); //设置可以支持缩放
        webSetting.setBuiltInZoomControls(true); //设置出现缩放工具
        webSetting.setTextZoom(100);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕


        webSetting.supportMultipleWindows();
        // Cached copies are used when present, even if they are stale, and the network is used
        // only when there is no cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(false);
        webSetting.setNeedInitialFocus(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // This later call is the one in effect, so multiple windows end up enabled even though
        // false was set earlier.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @SuppressLint("NewApi")
    private void init() {
        Log.v(tag, "##################################活动----加载的url：" + url);
        webView.loadUrl(url);

        webView.setWebViewClient(new webViewClient());
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The bar title follows the page title, and shareHtmlView sends this text as the
                // share title.
                tvTitle.setText(title);
            }

        };
        webView.setWebChromeClient(wvcc);
        //设置js回调，供h5调用
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");
    }

    @OnClick({R.id.relactiveRegistered, R.id.relativeBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relactiveRegistered:
                showShareView();
                break;
            case R.id.relativeBack:
                finish();
                break;
        }
    }

    private boolean isTrustedPage() {
        String current = webView.getUrl();
        String host = Uri.parse(url).getHost();
        return current != null && host != null && host.equals(Uri.parse(current).getHost());
    }

    /**
     * Each tapped item id is mapped to a platform key for shareHtml. Ids not listed are ignored.
     */
    private void showShareView() {
        showShare(this, new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.WechatMoments_item_onclick:
                    {
                        shareHtmlView("WechatMoments");
                    }
                    break;
                    case R.id.Qzone_item_onclick: {
                        shareHtmlView("QZone");
                    }
                    break;
                    case R.id.QQ_item_onclick: {
                        shareHtmlView("QQ");
                    }
                    break;
                    case R.id.Wechat_item_onclick:
                    {
                        shareHtmlView("Wechat");
                    }
                    break;
                    case R.id.SinaWeibo_item_onclick: {
                        shareHtmlView("SinaWeibo");
                    }
                    break;
                    default:
                }
            }
        });
    }

    private void shareHtmlView(String platform) {
        String title = "" + tvTitle.getText();
        // The share link is always shearurl, never the user-specific url.
        shareHtml(platform, ActionwebviewActivity.this, title, shearurl,"大神养车——大数据、神养车");
    }

    /**
     * The prompt cannot be cancelled, so only its two buttons close it. Confirm opens login and
     * leaves this activity underneath, so onResume reloads the page afterwards.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "登录后才可领取，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent=new Intent(ActionwebviewActivity.this,LoginActivity.class);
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

    class webViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();

        }


        /**
         * http and https links load in this same WebView. Links starting with "java" are swallowed
         * without loading. Any other scheme returns false, so the WebView handles it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return true;
            }
            if (url.startsWith("java")) {

                return true;
            }

            return false;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error aborts the load instead of continuing.
            handler.cancel(); // 拒绝无效证书
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

    }

    /**
     * The WebView calls these methods off the UI thread, so each one posts its work to mHandler
     * before touching views or starting activities.
     */
    class DemoJavaScriptInterface {
        @JavascriptInterface
        public void jakilllog() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only logs, and it runs without the host check.
                    UiUtils.log("h5  调用ios！" + url);


                }
            });
        }

        /*登录提醒*/
        @JavascriptInterface
        public void clickOnAndroidLogin() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedPage()) return;
                    UiUtils.log("h5  调用android！-------登录提醒");
                    show();
                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroid(final String s, final String id) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedPage()) return;
                    UiUtils.log("h5  调用android！2888888888888888888888" + s + "商品id： " + id);
                    // Logs an analytics event with the product id. It reads the static userInfo,
                    // which must be non-null here even though this path does not check the token.
                    UmeUtils.ADDLOGhaveid(BaseActivity.context, "91", "oneyearWeb", id, "", "" + AppRequestInfo.userInfo.getId());
                    Intent intent = new Intent();
                    intent.setClass(ActionwebviewActivity.this, WEBActivity.class);
                    // Opens the page-supplied URL in a separate WEBActivity instead of in this
                    // WebView.
                    intent.putExtra("url", s);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroidStamps() {//跳转我的券
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedPage()) return;
                    UiUtils.log("h5  调用android！跳转我的券");

                    // Without a token the login prompt appears instead of the coupon list.
                    if(TextUtils.isEmpty(appRequestInfo.getToken())){
                        show();
                    }else {
                        Intent intent = new Intent(ActionwebviewActivity.this, MyCouponActivity.class);
                        intent.putExtra("Weal", "1");
                        intent.putExtra("Owner", "");
                        intent.putExtra("where", "活动");
                        startActivity(intent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void clickOnAndroidShare() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //分享
                    if (!isTrustedPage()) return;
                    UiUtils.log("h5  调用android！分享");
                    // Only logged-in users get the share panel, and everyone else gets the login
                    // prompt.
                    if(!TextUtils.isEmpty(appRequestInfo.getToken())){
                        showShareView();
                    }else {
                        show();
                    }

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes through the WebView's history. When there is no history left, the
        // default handling ends the activity.
        if ((keyCode) == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 抽奖次数加1
     */
    private void getdata() {
        // Sends the user id and the share link to the share endpoint and logs the outcome. It
        // reads userInfo, so it needs a logged-in user.
        RequestParams params = new RequestParams();
        params.add("userId", "" + AppRequestInfo.userInfo.getId());
        params.add("url",  shearurl);
        UiUtils.log("抽奖次数加1  参数------" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//share/activeShare", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("抽奖次数加1------失败-----" + String.valueOf(errorResponse));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("抽奖次数加1------成功 -----" + response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                }
            }
        });
    }

}

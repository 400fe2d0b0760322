/*
 * Shows the insurance payment page in a WebView and turns page navigation into app actions.
 * onCreate reads the page url, ordarId and reward fields from the Intent, then init sets up the
 * WebView and loads the url. When the page named by one exact url finishes loading, webViewClient
 * sends paid state "1" through payState and may show an AutoPayDialog; that dialog posts message 1
 * or 2 to mHandler to open the wallet or coupon screen. A finished url containing "null" sends
 * state "0", broadcasts the home action and closes the screen. onResume sends users of type 0 to
 * the phone-binding screen, and a "back" result from that screen closes this one.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 车险支付
 */
public class AutoInsurancePayActivity extends WhiteBaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView text_black;

    /**
     * Sent as orderId by payState and passed as the "data" extra to the order detail screen.
     */
    private String ordarId="";//订单id
    /**
     * This and the three fields below are overwritten in onCreate by getStringExtra, which returns
     * null when an extra is missing, so the "" default does not survive.
     */
    private String packget="";//红包数量
    private String coupon="";//代缴券张数
    private String otherPackage="";//其他礼包
    private String otherRules="";//其他规则（可使用张数）

    /**
     * Created after payment succeeds; it gets mHandler so its buttons can post message 1 or 2.
     */
    private AutoPayDialog menuWindow;
    private WebView webView;
    private String url = "";
    private String tag = "jlj";

    private AppRequestInfo appRequestInfo;
    private AppRequestInfo appinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

         // The extras must be read before init, because init loads url straight away.
         url  =getIntent().getStringExtra("url");
         ordarId = getIntent().getStringExtra("ordarId");
         packget  =getIntent().getStringExtra("packget");
         coupon = getIntent().getStringExtra("coupon");
         otherPackage = getIntent().getStringExtra("otherPackage");
         otherRules  =getIntent().getStringExtra("otherRules");
        UiUtils.log("支付页面 ordarId："+ordarId+"红包："+packget+ "  代金券："+coupon+" otherPackage:"+otherPackage+" otherRules:"+otherRules);
        initview();
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // init runs after initview because the chrome client writes each page title into tv_title.
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Checked on every resume, so the binding screen (request code 100) opens again each time
        // the user comes back while the user type is still 0.
        if (AppRequestInfo.userInfo.getUserType() == 0) {
            //判断是否绑定登录手机号
            Intent intent = new Intent();
            intent.setClass(AutoInsurancePayActivity.this, BandUserPhoneActivity.class);
            startActivityForResult(intent, 100);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result can come back with no Intent, for example when the screen is cancelled.
        // requestCode is not checked, so any screen that returns the "back" extra closes this one.
        if (data == null) {
            return;
        }
        String back = data.getStringExtra("back");
        if ("back".equals(back)) {
            finish();
        }
    }


    private void initview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        text_black = (TextView) findViewById(R.id.text_black);
        text_black.setOnClickListener(this);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void init() {
        webView = (WebView) findViewById(R.id.webView);

        WebSettings ws = webView.getSettings();
        // With multiple windows off, links that ask for a new window open in this WebView.
        ws.setSupportMultipleWindows(false);//不允许多窗口

        DisplayMetrics dm = new DisplayMetrics();//检测屏幕的宽高;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 重点关注部分1--->只允许显示在1列
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 重点关注部分2--->设置版面比例 缩放控制
        ws.setBuiltInZoomControls(false); // 是否显示缩放控制,默认不显示
        ws.setSupportZoom(false); // 不支持缩放
        ws.setDisplayZoomControls(false);  //隐藏缩放工具
        // 重点关注部分3--->JavaScript控制部分
        ws.setDomStorageEnabled(true); // 设置提供Storage的DOM Storage接口的可用性
        ws.setJavaScriptEnabled(true); // 使用JavaScript,默认false

        // A fixed 100 percent keeps page text the same size whatever the system font scale is.
        ws.setTextZoom(100);            //WebView内的文字缩放倍数，按百分比缩放。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later an https page may not load http resources.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        Log.v(tag, "车险支付   加载的url：" + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new webViewClient());
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
                Log.v(tag, "车险支付   加载的标题：" + title);
            }
        };
        webView.setWebChromeClient(wcc);
        // Page script can reach DemoJavaScriptInterface as jsObj; it can call only the methods
        // marked @JavascriptInterface.
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");
    }

    /**
     * 改变是否支付的状态
     */

    private void payState(String PayId) {
        RequestParams params = new RequestParams();
        params.put("orderId", "" + ordarId);
        params.put("payType", "" + PayId);
        Log.d("jlj", "支付回调canshu==" + params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//insurance/finishPayInsure", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "支付回调结果==" + response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                }
            }

        });
    }

    /**
     * WebViewClient主要是帮助WebView处理各种通知，请求事件的
     */
    class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UiUtils.log("h5 内部跳转url:" + url);
            // This payment url scheme cannot be shown in a WebView, so it is handed to the system
            // with ACTION_VIEW for another app to open.
            if (url.startsWith("weixin://wap/pay")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            hideProgress();
            // Exact string match on the success page, including the trailing "&"; any added query
            // parameter stops the match.
            if (url.equals("http://203.0.113.10:8081/dsycManage/insurancePayController.do?insurancePay&")) {
                UmeUtils.ADDLOG(AutoInsurancePayActivity.this, "106", "CarInsurance_" + "PaymentSuccess", ""+AppRequestInfo.userInfo.getId());
                payState("1");
                // Picks the message. If otherPackage is empty, packget "5" and coupon "10" give
                // "恭喜获得5元现金红包 10元违章代缴券", and a packget of "-1" means no dialog. Otherwise the text
                // is "恭喜获得" plus otherPackage, and no dialog is shown when otherPackage contains
                // "不".
                if(StringUtils.isEmpty(otherPackage)){
                    final String a = "恭喜获得" + packget + "元现金红包 " + coupon + "元违章代缴券";
                    if (!packget.equals("-1")) {
                        menuWindow = new AutoPayDialog(AutoInsurancePayActivity.this, mHandler, a);
                        //显示窗口
                        menuWindow.showAtLocation((View) findViewById(R.id.webView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }else{
                    final String a = "恭喜获得" +otherPackage;
                    if(!otherPackage.contains("不")){
                        menuWindow = new AutoPayDialog(AutoInsurancePayActivity.this, mHandler,a);
                        //显示窗口
                        menuWindow.showAtLocation((View) findViewById(R.id.webView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }

            //跳转订单列表
            if (url.contains("null")) {
                Intent intent = new Intent();
                intent.setAction("com.dsyc.insurance.home");
                sendBroadcast(intent);
                payState("0");
                finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with hideProgress in onPageFinished so the spinner spans each page load.
            showProgress();
        }

        //复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示；在网页上的所有加载都经过这个方法,这个函数我们可以做很多操作。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UiUtils.log("h5 内部跳转url:" + url);

            // The "https" test never adds anything, since such urls already start with "http". Web
            // links load in this view; urls starting with "java" are swallowed; other schemes
            // return false and the WebView handles them itself.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return true;
            } else {
                // 以java开头的链接直接拦截，不加载
                if (url != null && url.startsWith("java")) {
                    return true;
                }
                return false;
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error is not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * webview方法上调用android方法
     */
    class DemoJavaScriptInterface {

        @JavascriptInterface
        public void clickOnAndroidQueryOrder(final String bizId, final String dsOrderCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UiUtils.log("h5  调用android 查看订单----  bizId:" + bizId + "  dsOrderCode:" + dsOrderCode);
                    // 跳转到订单详情
                    Intent intent = new Intent(AutoInsurancePayActivity.this, AutoInsuranceOrderActivity.class);
                    intent.putExtra("data", ordarId + "");
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    /**
     * Created as the activity is built on the main thread, so it runs on the main looper. what 1
     * opens the wallet, 2 opens the coupons, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //我的钱包
                case 1:
                    startActivity(new Intent(WhiteBaseActivity.context, MyPurseActivity.class));
                    break;
                //我的优惠券
                case 2:
                    startActivity(new Intent(WhiteBaseActivity.context, MyCouponActivity.class));
                    break;

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks WebView history. Only when there is no history left does it broadcast
        // the home action and finish; super.onKeyDown still runs afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction("com.dsyc.insurance.home");
            sendBroadcast(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back control does the same as back with no page history: it broadcasts
            // the home action and then finishes.
            case R.id.text_black:
                Intent intent = new Intent();
                intent.setAction("com.dsyc.insurance.home");
                sendBroadcast(intent);
                finish();
                break;
        }
    }
}

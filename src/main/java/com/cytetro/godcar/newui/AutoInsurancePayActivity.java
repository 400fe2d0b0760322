/*
 * Hosts an in-app web payment page for one car insurance order and reacts to where that page
 * navigates. onCreate reads the page address, the order id and two reward amounts from the
 * launching Intent, then init loads the page into a WebView whose client checks every finished
 * URL. One exact success address reports payType "1" to the server and opens AutoPayDialog with
 * the reward amounts. Any URL containing "null" reports "0", broadcasts the insurance-home action
 * and closes the screen. The dialog and the page's "jsObj" bridge both go through mHandler on the
 * main thread to open the wallet, coupon or order screens.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.cytetro.godcar.AutoInsuranceOrderActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.thirdseven.MyCouponActivity;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class AutoInsurancePayActivity extends WhiteBaseActivity implements View.OnClickListener {
    /**
     * Created anew each time the success page finishes loading, and anchored over the WebView.
     */
    private AutoPayDialog menuWindow;
    private WebView webView;
    private AppRequestInfo appinfo;
    private AppRequestInfo appRequestInfo;
    private TextView tv_title,text_black;
    /**
     * The Intent extra replaces this default, so it is null when the launcher sets no "url" extra.
     */
    private String url = "";
    private String tag ="jlj";
    /**
     * Sent by payState and passed to the order screen; both concatenate it with "", so a missing
     * extra becomes the text "null".
     */
    private String ordarId = "";
    /**
     * packget and coupon are only shown in the dialog title and are never sent to the server.
     */
    private String packget = "";
    private String coupon = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("url");
        ordarId =getIntent().getStringExtra("ordarId");
        packget =getIntent().getStringExtra("packget");
        coupon =getIntent().getStringExtra("coupon");
        Log.v("jlj","支付页面 ordarId："+ordarId+"红包："+packget+"  代金券："+coupon);
        // Views must be bound before init, because the chrome client writes each page title into
        // tv_title.
        initview();
        appRequestInfo = (AppRequestInfo) getApplicationContext();
       init();
    }

    private void initview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        text_black = (TextView) findViewById(R.id.text_black);
        text_black.setOnClickListener(this);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void init() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This client keeps navigation inside the WebView and runs the success and "null"
        // detection in onPageFinished.
        webView.setWebViewClient(new webViewClient());
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setSupportZoom(false); // 不支持缩放
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true); //启用或禁用 DOM Storage API，默认是禁用
        //设置WebView属性 支持js使用
        settings.setJavaScriptEnabled(true);
        // The mixed content setting exists from Lollipop on; there, HTTP resources inside an HTTPS
        // page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        Log.v(tag,"车险支付   加载的url：" +url);
        webView.loadUrl(url);


        WebChromeClient wvcc = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
                Log.v(tag,"车险支付   加载的标题：" +title);
            }
        };
        webView.setWebChromeClient(wvcc);
               // Exposes DemoJavaScriptInterface to page scripts as jsObj; WebView calls bridge
               // methods off the main thread, which is why they post to mHandler.
               webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");

    }

    /**
     * Posts the payment outcome for ordarId asynchronously: "1" after the success page, "0" after
     * a URL containing "null". The response is only logged, so the screen flow never waits on it
     * or changes because of it.
     */
    private void payState(String payType){


        RequestParams params = new RequestParams();
        params.put("orderId", ordarId+"");
        params.put("payType", payType+"");
        Log.d(tag, "支付回调canshu==" + params.toString());
        //完成支付回调接口
        HttpUtils.post("http://www.carservice.example:8080/si//insurance/finishPayInsure", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(tag, "支付回调结果==" + response.toString());
                if(statusCode==200){
                    response.optInt("code");
                }

            }

        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when no history is left does it leave
        // the payment flow.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The broadcast tells receivers of the insurance-home action to return, finish closes
            // this screen, and the key still reaches super.onKeyDown.
            Intent intent = new Intent();
            intent.setAction("com.dsyc.insurance.home");
            sendBroadcast(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.v(tag,"h5 内部跳转url:"+url);
            // Returning true stops the WebView from handling the URL itself. http and https links
            // are reloaded here explicitly, links starting with "java" are swallowed, and any
            // other scheme returns false so the WebView applies its default handling.
            boolean isFinish = true;
            if (url.startsWith("http")||url.startsWith("https")) {
                view.loadUrl(url);
            }else if(url.startsWith("java")){
                isFinish = true;
            }
            else {
                isFinish = false;
            }

            return isFinish;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.v(tag,"h5 内部跳转url:"+url);
            // hideProgress pairs with showProgress in onPageStarted, so the indicator spans each
            // page load.
            hideProgress();
            // Exact string match, including the trailing "&"; the same address with any further
            // parameter does not count as success.
            if(url.equals("http://www.carservice.example:8081/carManage/insurancePayController.do?insurancePay&")){
                // Logs the payment-success event with the signed-in user's id, so
                // appRequestInfo.userInfo must be set by now.
                UmeUtils.ADDLOG(AutoInsurancePayActivity.this,"106","CarInsurance_PaymentSuccess",appRequestInfo.userInfo.getId()+"");

                payState("1");
                menuWindow = new AutoPayDialog(AutoInsurancePayActivity.this, mHandler,packget,coupon);
                menuWindow.showAtLocation(findViewById(R.id.webView),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            // Checked separately from the success match: any finished URL containing the text
            // "null" ends the flow with outcome "0".
            if(url.contains("null")){
                Intent intent= new Intent();
                intent.setAction("com.dsyc.insurance.home");
                sendBroadcast(intent);

                payState("0");
                finish();
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }
        /**
         * Certificate errors cancel the load instead of proceeding with the page.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }


    /**
     * Maps codes from AutoPayDialog: 1 opens MyPurseActivity, 2 opens MyCouponActivity, and
     * anything else is ignored. The bridge also posts its Runnables here to reach the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(AutoInsurancePayActivity.this.context, MyPurseActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(AutoInsurancePayActivity.this.context, MyCouponActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_black:
                Intent intent= new Intent();
                intent.setAction("com.dsyc.insurance.home");
                sendBroadcast(intent);
                finish();
                break;
        }
    }


    class DemoJavaScriptInterface {
        @JavascriptInterface
        public void clickOnAndroidQueryOrder(final String bizId, final String dsOrderCode) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.v(tag,"h5  调用android ----  bizId:"+bizId+ "  dsOrderCode:"+dsOrderCode);
                    Intent intent = new Intent(AutoInsurancePayActivity.this, AutoInsuranceOrderActivity.class);
                    intent.putExtra("data", ""+ordarId);
                    startActivity(intent);

                }
            });
        }
    }
}

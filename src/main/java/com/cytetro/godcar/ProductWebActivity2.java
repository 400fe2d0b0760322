/*
 * Shows one shop product's page in a WebView and lets the user add it to or remove it from their
 * collection. onCreate reads the Product passed in the intent and picks the partner link or the
 * general URI. It then sets the title and collection icon, wires the clicks and loads the page. A
 * tap on the icon posts an add or remove request on a background thread, which reports only
 * SUCCESS or FAIL to mHandler. mHandler runs on the main thread, closes the progress dialog, and
 * updates the icon, the product's collected flag and a toast, using collectionType to tell which
 * request the message answers.
 */
package com.cytetro.godcar;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.bean.Product;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 加载在线商城商品的网页
 */


public class ProductWebActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageView imgCollection;
    private AppRequestInfo appRequestInfo;
    private String title = "商品标题";
    /**
     * Holds the direction of the pending request, not the displayed state: addOrDelCollection sets
     * 1 for an add or 0 for a removal before starting the thread, and the handler reads it to
     * choose icon and text.
     */
    private int collectionType = 0;  // 否 0  1 是
    private Product part;
    private RelativeLayout relativeBack;
    private WebView webView;
    private String url;
    private TextView tvtitle;
    /**
     * Message codes sent by the worker thread: SUCCESS only when the server's "code" is 0, FAIL
     * for any other code or any exception.
     */
    final int SUCCESS = 1, FAIL = 0;
    /**
     * Created with no explicit looper while the activity is constructed on the main thread, so the
     * callback runs there and may touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for both outcomes, so the dialog opened in addOrDelCollection is always closed
            // once the reply or error arrives.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    if (collectionType == 1) {    // 添加
                        imgCollection.setImageResource(R.mipmap.nav_fav_selected);
                        // Flipping the product's flag makes the next tap send the opposite
                        // request, because addOrDelCollection reads part.getCollected().
                        part.setCollected(1);
                        Toast.makeText(ProductWebActivity2.this, "添加收藏成功", Toast.LENGTH_SHORT).show();

                    } else { //取消
                        part.setCollected(0);
                        imgCollection.setImageResource(R.mipmap.icon_header_soucang);
                        Toast.makeText(ProductWebActivity2.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case FAIL:
                    if (collectionType == 1) {    // 添加
                        Toast.makeText(ProductWebActivity2.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                    } else { //取消
                        Toast.makeText(ProductWebActivity2.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_web);
        // The application object keeps a shared list of open activities, and this one is added to
        // it.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
        // The order matters: initViews reads title and part set by initData, and addEvent needs
        // webView from initViews and url from initData.
        initData();
        initViews();
        addEvent();
    }

    private void initData() {
        part = (Product) getIntent().getExtras().get("part");
        UiUtils.log("评测商品———  这块要用is_cooperation判断合作商url  不用Convert_result()那个参数此参数在其他商品判断的————————" + part.toString());
        // When is_cooperation is "1" the partner's Android link is loaded; for any other value the
        // product's general URI is used.
        if (part.getIs_cooperation().equals("1")) {
            url = part.getLink_android();
        } else {
            url = part.getUri();
        }

        title = part.getFullname();
    }

    private void initViews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        webView = (WebView) findViewById(R.id.webView);
        tvtitle = (TextView) findViewById(R.id.tvTitle);
        tvtitle.setText(title);
        imgCollection = (ImageView) findViewById(R.id.imgCollection);

        if (part != null) {
            // A collected value of 1 shows the selected icon; every other value shows the plain
            // one.
            if (part.getCollected() == 1) {
                imgCollection.setImageResource(R.mipmap.nav_fav_selected);
                collectionType = 1;
            } else {
                imgCollection.setImageResource(R.mipmap.icon_header_soucang);
                collectionType = 0;
            }
        }

    }

    private void addEvent() {
        relativeBack.setOnClickListener(this);
        imgCollection.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is on, and the page is fitted to the screen with zoom controls; text zoom 100
        // keeps the page's font size apart from the system font setting.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setTextZoom(100);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "http" is loaded into this same WebView and reported as
                // handled; other schemes return false, which leaves them to the WebView's default
                // handling.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return false;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops the load whenever the certificate check fails, with no prompt
                // to the user.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });

    }


    /**
     * The direction comes from part.getCollected(): 0 sends an add, anything else a removal.
     */
    private void addOrDelCollection() {

        // Declared final so the background Runnable can capture it.
        final String url;
        if (part.getCollected() == 0) {
            DialogUtil.showProgressDialog(this, "收藏中");
            collectionType = 1;
            url = "http://192.168.10.122:9001/si//collections/add";
        } else {
            DialogUtil.showProgressDialog(this, "取消收藏中");
            collectionType = 0;
            url = "http://192.168.10.122:9001/si//collections/detailRemove";

        }

        // The request and JSON parsing run off the main thread; their only link back to the UI is
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // The product id is sent as typeId, along with the app's stored token and the
                // literal collection kind "product".
                params.add(new BasicNameValuePair("typeId", part.getPartProductId() + ""));
                params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                params.add(new BasicNameValuePair("collectionType", "product"));

                try {
                    String result = HttpUtil.postHttp(url, params);
                    JSONObject json = new JSONObject(result);
                    // A reply with no "code" makes getInt throw, which the catch turns into FAIL.
                    int code = json.getInt("code");
                    if (code == 0) {  //成功
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCollection:
                addOrDelCollection();
                break;
            case R.id.relativeBack:
                this.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is no earlier page does the
        // default handling, closing the activity, run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

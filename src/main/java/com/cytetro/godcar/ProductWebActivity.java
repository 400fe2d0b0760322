/*
 * Shows a product's detail page in a WebView and lets the user add it to or remove it from their
 * collection. onCreate binds the views and registers the activity in the application's shared
 * activity list. It then runs initData, initViews and addEvent: initData picks the page URL from
 * the Product extra, initViews seeds collectionType from its collected flag, and addEvent
 * configures and loads the WebView. Tapping the collection image posts to an add or remove
 * endpoint on a background thread, and mHandler reports the result on the thread that created it.
 * The back key and back button step through web history before closing.
 */
package com.cytetro.godcar;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 商品详情Web
 */
public class ProductWebActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;

    /**
     * Page address loaded by addEvent, chosen in initData.
     */
    private String url;
    private Product part;
    private String title = "商品标题";
    /**
     * 1 when the product counts as collected, 0 otherwise; addOrDelCollection overwrites it with
     * the state being requested, so mHandler knows which message to show and which flag to store.
     */
    private int collectionType = 0;
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_web);
        ButterKnife.bind(this);
        // The cast only works when the running Application is an AppRequestInfo; it also supplies
        // the token sent with collection requests.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);

        // Order matters: initViews reads part and addEvent loads url, and both are set by
        // initData.
        initData();
        initViews();
        addEvent();
    }

    private void initData() {
        // Precondition: the launching intent must carry a Product under "part"; without extras
        // this throws before any view is set up.
        part = (Product) getIntent().getExtras().get("part");

        UiUtils.log("专属配件商品———  这块要用Convert_result()n判断合作商url  is_cooperatio那个参数此参数在其他商品判断的——————————"+part.toString());

        // A result of "1" selects the Android-specific link; any other value falls back to the
        // generic uri.
        if (part.getConvert_result().equals("1")) {
            url = part.getLink_android();
        } else {
            url = part.getUri();
        }
        Log.e("jlj", " 商品 url： " + url);

        title = part.getFullname();
    }

    private void initViews() {

        if (part != null) {
            // Only a flag of exactly 1 counts as collected; every other value maps to 0.
            if (part.getCollected() == 1) {
                collectionType = 1;
            } else {
                collectionType = 0;
            }
        }

    }

    private void addEvent() {
        // Settings are applied before loadUrl, so the first page already loads with JavaScript
        // enabled, zoom controls on and 100% text size.
        WebSettings webSettings = webView.getSettings();
        // 不允许弹出新窗口
        webSettings.setSupportMultipleWindows(false);
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // 设置文字缩放比例
        webSettings.setTextZoom(100);

        // 设置滚动条样式
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // 加载一个网页
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL beginning with "http", which includes "https", is reloaded in this same
                // WebView; other schemes return false and are left to the WebView's default
                // handling.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);         //加载新的url
                    return true;              //返回true,代表事件已处理,事件流到此终止
                }
                return false;
            }

            //页面加载结束.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            //页面加载开始
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so pages with invalid
                // certificates never show.
                handler.cancel();  // 证书无效时不继续加载
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
    }

    private void addOrDelCollection() {
        final String url;
        // The request depends on the product's current flag: 0 sends an add, anything else a
        // remove. For example, with collected = 1 the remove endpoint is used and collectionType
        // becomes 0.
        if (part.getCollected() == 0) {
            DialogUtil.showProgressDialog(ProductWebActivity.this, "收藏中");
            url = "http://192.168.10.122:9001/si//collections/add";
            collectionType = 1;
        } else {
            DialogUtil.showProgressDialog(ProductWebActivity.this, "取消收藏中");
            url = "http://192.168.10.122:9001/si//collections/detailRemove";
            collectionType = 0;
        }
        // The HTTP call runs off the main thread; its outcome reaches the UI only through messages
        // to mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> mapvalue = new ArrayList<>();
                // The body carries the product id as typeId, the session token from the
                // application and the fixed type "product".
                mapvalue.add(new BasicNameValuePair("typeId", part.getPartProductId() + ""));
                mapvalue.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                mapvalue.add(new BasicNameValuePair("collectionType", "product"));
                try {
                    String str = HttpUtil.postHttp(url, mapvalue);
                    JSONObject jsonObject = new JSONObject(str);

                    // Only a response code of 0 counts as success; any other code, or an exception
                    // from the network call or JSON parsing, sends FAIL.
                    if (jsonObject.getInt("code") == 0) {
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

    final int SUCCESS = 1;
    final int FAIL = 0;
    /**
     * Built during field initialisation, so it delivers messages on the thread that constructs the
     * activity; each message first dismisses the progress dialog opened in addOrDelCollection.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS: {
                    // collectionType already holds the requested state, so on success it is copied
                    // into part, and the next click performs the opposite action.
                    if (collectionType == 1) {
                        part.setCollected(1);
                        Toast.makeText(ProductWebActivity.this, "添加收藏成功", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        part.setCollected(0);
                        Toast.makeText(ProductWebActivity.this, "取消收藏成功", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
                case FAIL:
                    // On failure part keeps its old flag, so another click repeats the same
                    // request.
                    if (collectionType == 1) {
                        Toast.makeText(ProductWebActivity.this, "添加收藏失败", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(ProductWebActivity.this, "取消收藏失败", Toast.LENGTH_SHORT)
                                .show();
                    }

            }
            return false;
        }
    });

    /**
     * 覆写返回事件，按click返回网页上一页，并退出整个网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; otherwise default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.imgCollection)
    public void onCollectionClicked() {
        addOrDelCollection();
    }

    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        // Mirrors the back key: step back through web history while possible, otherwise finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}

/*
 * Opens a web page inside the app for a ProductPingce passed as the "part" extra and loads that
 * object's URL in a WebView. The header title follows the title the page reports, through a
 * WebChromeClient, and links stay inside the same WebView. initData must run before addEvent,
 * since addEvent loads the URL that initData reads.
 */
package com.cytetro.godcar;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.bean.ProductPingce;

public class BannerWebActivity extends BaseActivity {

    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.webView)
    WebView webView;
    private String title = "商品标题";
    private ProductPingce part;
    private String url;
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TitleBar
        setContentView(R.layout.activity_product_web);
        // Binds the annotated views, which is only possible after setContentView has inflated
        // them.
        ButterKnife.bind(this);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initData();
        addEvent();
    }


    private void initData() {
        // Assumes the launching Intent has extras holding "part"; without them this line fails
        // before anything is loaded.
        part = (ProductPingce) getIntent().getExtras().get("part");
        url = part.getUrl();
        title = part.getName();

    }

    private void addEvent() {
        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(false);//不支持多窗口
        settings.setUseWideViewPort(false);//不使用大视图模式
        settings.setLoadWithOverviewMode(true);//网页自适应屏幕
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setDomStorageEnabled(true);// 开启DOM storage API 功能
        settings.setTextZoom(100);    //页面字体不被放缩
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(url);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the header text with the page's own title each time the WebView reports
                // one.
                tvTitle.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the app
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        this.finish();
    }
}

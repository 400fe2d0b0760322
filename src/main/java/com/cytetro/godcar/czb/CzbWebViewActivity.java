/*
 * WebView screen that loads one URL from the intent, keeps navigation inside the view and copies
 * each page title into the header. JavaScript and DOM storage are switched on before the first
 * load, so pages that depend on them work from the start. The page's title replaces the header
 * text each time one arrives.
 */
package com.cytetro.godcar.czb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;

/**
 * Loads the page given as the "url" extra (the fuel-card service, opened from the home screens)
 * and shows the page's own title; links stay in this WebView.
 */
public class CzbWebViewActivity extends BaseActivity {
    private TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czb_web_view);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.webView);
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relativeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen at once, even when there is web history behind the current
                // page.
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        // Both settings must be set before loadUrl below, or the first page loads without them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs for each title the page reports, so the header follows navigation.
                tvTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps every link here
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The caller must put the address in the intent under the key "url".
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

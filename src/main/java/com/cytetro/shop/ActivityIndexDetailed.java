/*
 * Shows one shop entry in a full-screen WebView. onCreate takes a ShopInfo from the launching
 * Intent, and initView titles the screen and loads either the entry's Android link or its plain
 * URI. A back row closes the screen. A separate add or remove favourite path posts to the server
 * on a worker thread and reports the outcome through mHandler on the main thread. collectionType
 * and url are the state shared between that thread and the handler, so collections() sets both
 * before the thread starts.
 */
package com.cytetro.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityIndexDetailed extends BaseActivity {
    private AppRequestInfo appRequestInfo;
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private WebView webView;
    private ShopInfo info;
    /**
     * Loads every followed link inside this WebView and returns true, so navigation stays in this
     * screen instead of going to an external browser.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            view.loadUrl(url);//载入网页
            return true;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_detailed);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // This is null when the Intent carries no "ShopInfo" extra; initView then leaves the
        // WebView empty and only wires up the back button.
        info = (ShopInfo) getIntent().getSerializableExtra("ShopInfo");
        initView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView(){
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        webView = (WebView) findViewById(R.id.webView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        relativeBack.setOnClickListener(new MyOnClickListener());
        if(info != null){
            tvTitle.setText(info.getFullname());
            info.getCollected();
            // JavaScript and DOM storage are switched on for the page, and text zoom is pinned at
            // 100 so the system font scale does not resize it.
            WebSettings settings = webView.getSettings();
            settings.setSupportMultipleWindows(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setTextZoom(100);

            String url;
            // A convert_result of exactly "1" selects getLink_android(). A null or any other
            // value, such as "0", falls back to getUri().
            if(info.getConvert_result() != null && info.getConvert_result().equals("1")){
                url = info.getLink_android();
            }else {
                url = info.getUri();
            }

            webView.loadUrl(url);
            webView.setWebViewClient(new webViewClient());
        }
    }

    /**
     * 类型 0-取消收藏   1-加入收藏
     */
    private int collectionType = 0;
    /**
     * Holds the endpoint chosen by collections(); it is an instance field so the anonymous
     * Runnable reads the current choice.
     */
    private String url = "";
    private void collections(){
        // A collected value of 0 adds the entry and any other value removes it. collectionType
        // records which way was taken so mHandler can word its toast.
        if(info.getCollected() == 0){
            DialogUtil.showProgressDialog(this,"收藏中");
            collectionType = 1;
            url = "http://192.168.10.122:9001/si//collections/add";
        }else {
            DialogUtil.showProgressDialog(this,"取消收藏中");
            collectionType = 0;
            url = "http://192.168.10.122:9001/si//collections/detailRemove";
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> parameter = new ArrayList<>();
                // The "collectionType" parameter is always the text "product" here, unrelated to
                // the int field of the same name.
                parameter.add(new BasicNameValuePair("typeId",info.getPartProductId()+""));
                parameter.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
                parameter.add(new BasicNameValuePair("collectionType","product"));

                try {
                    String postStr = HttpUtil.postHttp(url,parameter);
                    JSONObject object = new JSONObject(postStr);
                    int code = object.getInt("code");
                    // Only a code of 0 counts as success. A non-zero code, an unparsable reply or
                    // any exception during the post all end as FAIL.
                    if(code == 0){
                        mHandler.sendEmptyMessage(SUCCESS);
                    }else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * Built while the activity is constructed on the main thread, so it handles the worker
     * thread's messages there. It always closes the progress dialog first, and returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            DialogUtil.cancelProgressDialog();
            switch (message.what){
                case SUCCESS:
                    if(collectionType == 1){
                        showToast("添加收藏成功");
                    }else {
                        showToast("取消收藏成功");
                    }
                    break;
                case FAIL:
                    if(collectionType == 1){
                        showToast("添加收藏失败");
                    }else {
                        showToast("取消收藏失败");
                    }
                    break;
            }
            return false;
        }
    });
    private class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.relativeBack :
                    finish();
                    break;
            }
        }
    }

    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
}

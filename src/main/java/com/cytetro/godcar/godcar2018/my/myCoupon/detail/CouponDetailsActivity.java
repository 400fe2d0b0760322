/*
 * Shows one coupon's details and lets the user claim it. The intent supplies the coupon id, a
 * state and a user type. Every onResume posts the id to the details endpoint, parses the reply
 * into a Coupon and hands it to changeData, which picks colours, background and status label from
 * usertype and state, then fills the WebView from either a URL or inline HTML. A tap on the bottom
 * bar reads that status label to choose between opening a jump page, claiming through stampSave,
 * asking the user to log in, or doing nothing. A successful claim rewrites state and the label,
 * then shows CouponDialog.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailsActivity extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.text_car)
    TextView textCar;
    @BindView(R.id.re_top2)
    RelativeLayout reTop2;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tv_boot)
    LinearLayout tvBoot;
    private Resources resources;
    /**
     * Coupon id from the intent extra "id". It is sent as stampId in the details request and
     * appended to the detail URL for types 5 and up.
     */
    private String stampId;
    /**
     * State code "1", "2" or "3" from the intent. changeData reads it with state.equals, so it
     * must be non-null, and a successful claim sets it to "3".
     */
    private String state;
    /**
     * User type "1" or "2". Any other value leaves colours, background and status label untouched
     * in changeData.
     */
    private String usertype;
    /**
     * Stays null until the first successful details response arrives.
     */
    private Coupon coupon;
    /**
     * Supplies the login token that onClick checks before claiming.
     */
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_details_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        stampId = intent.getStringExtra("id");
        state = intent.getStringExtra("state");
        usertype = intent.getStringExtra("usertype");
        // The application context is cast to AppRequestInfo, so the app's application class must
        // be that type or this line throws ClassCastException.
        appRequestInfo = (AppRequestInfo)getApplicationContext();
        initView();
        tvTitle.setText("优惠券详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, not only in onCreate. Returning from the login page
        // or the jump page therefore redraws the coupon, and changeData rereads the state field,
        // which stampSave may have set to "3".
        getData();
    }

    private void initView(){
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //支持与js交互
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //滚动条风格，滚动条不占用空间，覆盖在网页边缘之外
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //触摸焦点起作用.如果不设置，则在点击网页文本输入框时，不能弹出软键盘及不响应其他的一些事件。
        webView.requestFocusFromTouch();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);//是否可以缩放
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，
        webSettings.setDisplayZoomControls(false);//是否显示缩放工具
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // Serves a cached copy whenever one exists, even an expired one, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Fixes text at 100 percent so the system font-size setting does not rescale the page.
        webSettings.setTextZoom(100);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void getData(){
        // The progress indicator is hidden in the failure path and in both code branches of a 200
        // reply.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("stampId", stampId);
        HttpUtils.post("http://192.168.10.122:9001/si//cdkey/details", params, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("response=="+response);
                if (statusCode== 200){
                    // Only a server code of 0 counts as success. Any other code just clears the
                    // progress indicator and leaves the screen as it was.
                    if (response.optInt("code") == 0){
                        hideProgress();
                        // The whole response is passed as a string, and the returned Coupon is
                        // what changeData and onClick read.
                        coupon = JsonParse.stampDetails(response.toString());
                        changeData();
                    }else {
                        hideProgress();
                    }
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public void changeData() {
        tvMoney.setText(coupon.getMoney()+"元");
        tvName.setText(coupon.getName());
        resources = getResources();
        // For usertype "1" the card starts greyed on the no background. Only state "2" turns it
        // white on the yes background and sets the claim-now label that onClick requires; "1"
        // shows expired and "3" shows claimed. Example: usertype "1" with state "2" gives white
        // text and a claimable coupon.
        if ("1".equals(usertype)){
            UiUtils.log(usertype+"   state"+state);
            tvMoney.setTextColor(getResources().getColor(R.color.m_hui));
            tvName.setTextColor(getResources().getColor(R.color.m_hui));
            reTop2.setBackgroundResource(R.mipmap.bg_count_no);
            if (state.equals("1")) {
                tvZhuangtai.setText("已过期 ");
            } else if (state.equals("2")) {
                tvZhuangtai.setText("立即领取");
                tvMoney.setTextColor(getResources().getColor(R.color.white));
                tvName.setTextColor(getResources().getColor(R.color.white));
                reTop2.setBackgroundResource(R.mipmap.bg_count_yes);
            } else if (state.equals("3")) {
                tvZhuangtai.setText("已领取");
            }
        }else if ("2".equals(usertype)){
            UiUtils.log("state"+state);
            tvMoney.setTextColor(getResources().getColor(R.color.m_hui));
            tvName.setTextColor(getResources().getColor(R.color.m_hui));
            if (state.equals("1")) {
                tvMoney.setTextColor(getResources().getColor(R.color.white));
                tvName.setTextColor(getResources().getColor(R.color.white));
                reTop2.setBackgroundResource(R.mipmap.bg_count_my1);
            }else if (state.equals("2")){
                reTop2.setBackgroundResource(R.mipmap.bg_count_my3);
            }else if (state.equals("3")){
                reTop2.setBackgroundResource(R.mipmap.bg_count_my2);
            }
        }

        // Types 5 and above treat detail as a URL prefix and append stampId, so detail "P" with
        // stampId "7" loads "P7". Lower types treat detail as an HTML fragment loaded with no base
        // URL. A non-numeric type makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(coupon.getType()) >= 5) {
            Log.i("jlj","详情Type="+coupon.getType()+"    url:   "+coupon.getDetail()+stampId);
            webView.loadUrl(coupon.getDetail()+stampId);
        } else {
            Log.i("jlj","直接返回的详情="+coupon.getType());
            webView.loadDataWithBaseURL(null, coupon.getDetail(), "text/html", "utf-8", null);
        }
        // Installs the client that toggles the progress indicator and decides which links stay
        // inside this WebView.
        webView.setWebViewClient(new webViewClient());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tv_boot:
                // This branch wins whenever the label reads claim-now and jumpUrl is non-empty, so
                // such coupons open WEBActivity instead of being claimed here.
                if (tvZhuangtai.getText().equals("立即领取") && coupon.getJumpUrl()!=null&&!"".equals(coupon.getJumpUrl())) {
                    //跳转外部接口 把coupon.getJumpUrl传过去
                    Intent JUMP = new Intent();
                    JUMP.setClass(CouponDetailsActivity.this, WEBActivity.class);
                    JUMP.putExtra("url", coupon.getJumpUrl() + "");
                    startActivity(JUMP);
                } else if (!"立即领取".equals(tvZhuangtai.getText().toString())) {
                    // 非可领取状态不发起领取
                } else if (appRequestInfo.getToken() != null&&!"".equals(appRequestInfo.getToken())) {
                    // Start and end dates arrive as millisecond timestamps held in strings. They
                    // are formatted in the device time zone and joined with a dash pair into the
                    // period text the success dialog shows. A non-numeric value makes
                    // Long.parseLong throw.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    long start_long = Long.parseLong(coupon.getStart_date());
                    Date start_date = new Date(start_long);
                    long end_long = Long.parseLong(coupon.getEnd_date());
                    Date end_date = new Date(end_long);
                    String date = sdf.format(start_date) + "——" + sdf.format(end_date);
                    stampSave(coupon.getId(), coupon.getMoney(), date);
                } else {
                    // A missing or empty token means the user is not logged in, so a prompt is
                    // shown instead of a claim.
                    show();
                }
                break;
        }
    }

    private void show() {
        // The prompt cannot be cancelled, so the back key cannot close it. Confirm opens
        // LoginActivity and dismisses the prompt; cancel only dismisses it.
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(CouponDetailsActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The view binding attaches this to the back bar; onClick also finishes for the same id.
     */
    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Claims coupon id for the logged-in user; money and time are only passed through to the
     * success dialog. AppRequestInfo.userInfo must be set, because its id is read both here and
     * after success.
     */
    private void stampSave(final String id, final String money, final String time){
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", AppRequestInfo.userInfo.getId());
        params.put("vouchersId", id);
        HttpUtils.post("http://192.168.10.122:9001/si//stamp/save", params, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("response=="+response);
                if (statusCode== 200){
                    if (response.optInt("code") == 0){
                        // Records a claim event with the coupon id and the user id through
                        // UmeUtils.
                        UmeUtils.ADDLOGhaveid(CouponDetailsActivity.this,"53","UgetCount",stampId,"",""+AppRequestInfo.userInfo.getId());
                        // With state and label set to claimed, a second tap falls into onClick's
                        // non-claimable branch and sends nothing. A later onResume redraws the
                        // card from this state.
                        state = "3";
                        tvZhuangtai.setText("已领取");
                        hideProgress();
                        showCustomDialog(money, time);
                    }else {
                        hideProgress();
                        // message is read with getString, which throws JSONException when the key
                        // is absent. The fallback toast then says the claim failed.
                        try {
                            Toast.makeText(CouponDetailsActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(CouponDetailsActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void showCustomDialog(String money, String time) {
        CouponDialog dialog = new CouponDialog(CouponDetailsActivity.this, money, time);
        dialog.show();
    }

    /**
     * Keeps navigation inside this WebView and ties the activity's progress indicator to page
     * loads: it is shown when a page starts and hidden when it finishes.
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
            showProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link beginning with "http" is reloaded in this same view, and links beginning
            // with "java", such as javascript: URLs, are swallowed. Every other scheme returns
            // false, and the WebView handles it in its default way.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return true;
            } else if (url.startsWith("java")) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the connection, so a page whose certificate check fails is not
            // shown.
            handler.cancel();

        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }
}

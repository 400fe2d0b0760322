/*
 * Shows a timed flash-sale screen for coupons: each resume posts the user id to the spike-active
 * endpoint, fills the start date, countdown, coupon status and grid from the reply, and loads the
 * intent's URL into a WebView. A Timer ticks once a second on its own thread, decrementing recLen
 * and posting message 116 to dahandler, which redraws the countdown on the UI thread and refetches
 * once it passes zero. A grid tap arrives at handler as message 16 and becomes a purchase request
 * in skillData, whose reply shows a popup or toast and then also cancels the timer and refetches.
 * The timer is cancelled in onStop and onDestroy, and only getData starts a new one.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.SeckillCouponAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.SeckillCoupon;
import com.cytetro.bean.SpikeActive;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//秒杀
public class SeckillCouponActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle, tvRight,dao_time,btn_pay,startDate, couponNum,information,lay;;
    private RelativeLayout relactiveRegistered, relativeBack,couponNum_lay;
    private NoScrollGridView gridViewList;
    private List<SeckillCoupon> data = new ArrayList<>();
    private ScrollView myScrollview;
    /**
     * Raw strings copied from the last getData reply; the coupon-status branch compares them as
     * text, so "0" and "" are both treated as no coupons.
     */
    private String start_date = "", end_time = "", spike_count = "",pay_count="" ,not_pay_count="";
    private Intent intent;
    private AppRequestInfo appRequestInfo;
    /**
     * Seconds left on the countdown, set by getData, decremented by MyTask on the Timer thread and
     * read by dahandler on the UI thread.
     */
    private Long recLen = Long.valueOf("0");
    private Timer timer;
    /**
     * Only one Timer is kept; getData cancels the previous one before scheduling a new task, so
     * repeated refreshes never run two countdowns.
     */
    private  MyTask task;
    private SeckillCouponAdapter adapter;
    /**
     * True once the server reports the countdown as "00:00:00"; it is passed to the adapter when
     * the grid is rebuilt.
     */
    private Boolean type = false;
    private SeckillCoupon cou;
    private WebView webView;
    private SpikeActive spike;
    private SelectCouponPopupWindown purseWindow;
    private SelectCouponEndPopupWindown mpopWindow;
    /**
     * URL passed in the intent extra "url"; getData loads it as "" + url, so a missing extra is
     * loaded as the text "null".
     */
    private String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill_coupon_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Read before initView so that the first getData, run from onResume, already has the page
        // address.
        url=getIntent().getStringExtra("url");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning from the pay or coupon screens
        // refreshes counts and restarts the countdown.
        getData();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("限时秒杀违章代缴券");
        tvRight.setText("支付记录");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);

        startDate = (TextView) findViewById(R.id.startDate);
        dao_time = (TextView) findViewById(R.id.dao_time);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        couponNum = (TextView) findViewById(R.id.couponNum);
        information = (TextView) findViewById(R.id.information);
        lay = (TextView) findViewById(R.id.lay);
        couponNum_lay = (RelativeLayout) findViewById(R.id.couponNum_lay);
        gridViewList = (NoScrollGridView) findViewById(R.id.gridViewList);
        myScrollview = (ScrollView) findViewById(R.id.myScrollview);
        // Scrolls to the top so the header and countdown are visible first rather than the grid or
        // web content.
        myScrollview.smoothScrollTo(0, 0);
        webView = (WebView) findViewById(R.id.webView);

        btn_pay.setOnClickListener(this);
        // Several settings here are written twice; the later call wins, so multiple windows end up
        // enabled by the setSupportMultipleWindows(true) call further down.
        WebSettings setting = webView.getSettings();
        setting.setSupportMultipleWindows(false);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        setting.setJavaScriptEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.supportMultipleWindows();
        // Cached copies are used whenever present, so a changed page may not show until the cache
        // is cleared.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setAllowFileAccess(true);
        setting.setNeedInitialFocus(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setTextZoom(100);
        setting.setSupportMultipleWindows(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * Fetches the sale state and redraws the page; also called when the countdown ends and after
     * every purchase reply.
     */
    private void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        // Requires appRequestInfo.userInfo to be set; the id is sent as a string.
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        String url = "http://192.168.10.122:9001/si//spikeActive/getSpikeActive";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取秒杀页面信息==" + response.toString());
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        JSONObject json;
                        try {
                            // The reply is reparsed from its text and only its "data" object is
                            // used for the fields below and for the coupon list.
                            json = new JSONObject(response.toString()).optJSONObject("data");
                            start_date = json.optString("start_date");
                            end_time = json.optString("count_down");
                            spike_count = json.optString("spike_count");
                            pay_count = json.optString("pay_count");
                            not_pay_count = json.optString("not_pay_count");
                            startDate.setText("" + start_date);
                            // "00:00:00" means the sale is running: the countdown row is hidden
                            // and the started label shown, and no timer is scheduled.
                            if ("00:00:00".equals(end_time)) {
                                type = true;
                                lay.setVisibility(View.GONE);
                                dao_time.setText("活动已开始");
                            } else {
                                dao_time.setText("" + end_time);
                                type = false;
                            }
                            // Converts "hh:mm:ss" to seconds, e.g. "01:02:03" gives 1*3600 + 2*60
                            // + 3 = 3723; a value without three numeric parts would throw here.
                            if (end_time != null && !"".equals(end_time) && !"00:00:00".equals(end_time)) {
                                String[] times = end_time.split(":");    //字符串转数组
                                int hour = Integer.parseInt(times[0]);
                                int second = Integer.parseInt(times[1]);
                                int mine = Integer.parseInt(times[2]);
                                recLen = Long.valueOf(hour * 60 * 60 + second * 60 + mine);
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new Timer();
                                task = new MyTask();
                                // First tick comes after one second, so the label first shows the
                                // server value and then 3722 seconds on the next tick.
                                timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
                            }
                            // All seckilled coupons are paid (equal non-zero counts and nothing
                            // unpaid): show the owned count and turn the button into a link to the
                            // coupon list.
                            if(!"".equals(spike_count)&&!"".equals(pay_count)&&
                                    !"0".equals(spike_count)&&!"0".equals(pay_count)&&spike_count.equals(pay_count)&&not_pay_count.equals("0")){
                                couponNum_lay.setVisibility(View.VISIBLE);
                                couponNum.setText("已得到"+pay_count+"张违章代缴券");
                                btn_pay.setText("去我的券");
                                information.setVisibility(View.GONE);
                            }else if(!"".equals(spike_count)&&!"0".equals(spike_count)){
                                if ("".equals(spike_count)) {
                                    couponNum_lay.setVisibility(View.GONE);
                                } else {
                                    couponNum_lay.setVisibility(View.VISIBLE);
                                    couponNum.setText("恭喜您已秒杀到" + spike_count + "张违章代缴券");
                                    btn_pay.setText("去支付");
                                }
                            }else {
                                couponNum_lay.setVisibility(View.GONE);
                            }
                            // If parsing throws before this line, data keeps the previous list and
                            // the grid is rebuilt with it below.
                            data = JsonParse.getSeckillList(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty list leaves the old adapter in place; a non-empty one replaces
                        // it and hands over handler and type.
                        if (data != null && data.size() > 0) {
                            adapter = new SeckillCouponAdapter(SeckillCouponActivity.this, data, handler,type);
                            gridViewList.setAdapter(adapter);
                        }
                    }
                }
            }
        });
        // The page is reloaded on each getData call, in parallel with the HTTP request; the client
        // is attached after loadUrl is called.
        webView.loadUrl("" + this.url);
        webView.setWebViewClient(new webViewClient());
    }

    /**
     * Keeps navigation inside the WebView and ties the shared progress indicator to page loading.
     */
    class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
//           根据自己的需求是否设置加载进度View
            hideProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
//           根据自己的需求是否设置加载进度View
            showProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links are loaded in this same view and reported as handled; any other scheme
            // returns false and is left to the WebView.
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
            //证书有问题时停止加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

    }

    /**
     * Runs on the Timer thread, so it only changes recLen and leaves the view work to dahandler.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            recLen--;
            dahandler.sendMessage(dahandler.obtainMessage(116));
        }
    }

    /**
     * Created with the activity on the main thread, so its callback can touch views posted from
     * the Timer thread.
     */
    private Handler dahandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 116) {
                // Splits recLen into hours, minutes and seconds: 3722 gives ho = 1, we = 62 - 60 =
                // 2, se = 3722 - 120 - 3600 = 2, shown as "01:02:02".
                int ho = (int) (recLen / 3600);
                int we = (int) (recLen / 60 - ho * 60);
                int se = (int) (recLen - we * 60 - ho * 60 * 60);
                String hour, weekday, secon;
                // Each part under ten is zero-padded to two digits.
                if (ho < 10) {
                    hour = "0" + ho;
                } else {
                    hour = "" + ho;
                }
                if (we < 10) {
                    weekday = "0" + we;
                } else {
                    weekday = "" + we;
                }
                if (se < 10) {
                    secon = "0" + se;
                } else {
                    secon = "" + se;
                }
                dao_time.setText("" + hour + ":" + weekday + ":" + secon);
                // At -1 the padded text is briefly wrong, but it is replaced at once by the
                // started label, and getData then reloads the live state.
                if (recLen < 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    lay.setVisibility(View.GONE);
                    dao_time.setText("活动已开始");
                    getData();
                }
            }
            // Returning false lets the Handler's own handleMessage also run.
            return false;
        }
    });
    private String redMoney = "", redId = "";
    /**
     * Receives taps from SeckillCouponAdapter; every message first closes the progress dialog, and
     * only message 16 carrying a SeckillCoupon starts a purchase.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            DialogUtil.cancelProgressDialog();
                if (message.what == 16) {//秒杀
                    cou=(SeckillCoupon)message.obj;
                    if(cou!=null){
                        skillData(cou);
                    }
                }

            return false;
        }
    });

    /**
     * Posts user, goods and activity ids to create the sale cart entry, then acts on the "code"
     * field of the reply.
     */
    private void skillData(final SeckillCoupon cData) {
        //点击秒杀的统计
        UmeUtils.ADDLOGhaveid(this, "115", "Seckill_ImmediateSpike115", cData.getGoodsId() + "", "",  appRequestInfo.userInfo.getId() + "");
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("goodsId", cData.getGoodsId());
        params.put("activeId", cData.getActiveId());
        Log.d("jlj","秒杀成功=="+params.toString());
        String url = "http://192.168.10.122:9001/si//spikeActive/createSpikeShoppingCart";
        HttpUtils.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取秒杀成功信息==" + response.toString());
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // Code 0: the reply is parsed into a SpikeActive and shown in the purchase
                    // popup at the bottom of the root layout, whose buttons are handled by
                    // purOnClick.
                    if (code == 0) {
                        spike=JsonParse.miaosha(response.toString());
                        //秒杀成功弹框统计
                        UmeUtils.ADDLOGhaveid(SeckillCouponActivity.this, "116", "Seckill_AlreadyKilledCoupon116", cData.getGoodsId() + "", "",  appRequestInfo.userInfo.getId() + "");
                        purseWindow=new SelectCouponPopupWindown(SeckillCouponActivity.this,purOnClick,spike);
                        purseWindow.showAtLocation((View) findViewById(R.id.sckill_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else if(1==code){
                        String message = "";
                        try {
                            message = response.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mpopWindow=new SelectCouponEndPopupWindown(SeckillCouponActivity.this,message);
                        mpopWindow.showAtLocation((View) findViewById(R.id.sckill_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else if(3==code){
                        showToast(""+response.optString("message"));
                    }else{
                        showToast(""+response.optString("message"));
                    }
                    // For any 200 reply the countdown is stopped and the page refetched, which
                    // starts a fresh timer only if the sale has not begun.
                    if (timer != null) {
                        timer.cancel();
                    }
                    getData();
                }
            }
        });
    }

    /**
     * Any tap closes the purchase popup first; only the submit button then opens the pay screen.
     */
    private View.OnClickListener purOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            purseWindow.dismiss();
            int id = v.getId();
            switch (id) {
                case R.id.pop_layout:
                    break;
                case R.id.tv_sumbit:
                    intent = new Intent(context, SeckillPayactivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btn_pay:
                // Routing depends on the button label set in getData: the pay label opens the pay
                // screen, any other text opens the coupon list.
                if("去支付".equals(btn_pay.getText().toString())){
                    intent = new Intent(SeckillCouponActivity.this, SeckillPayactivity.class);
                    startActivity(intent);
                }else{
                    intent = new Intent(SeckillCouponActivity.this, MyCouponActivity.class);
                    // The coupon list is opened with an empty "Weal" extra.
                    intent.putExtra("Weal", "");
                    startActivity(intent);
                }
                break;
            // The right-hand title ("支付记录") always opens the pay screen.
            case R.id.relactiveRegistered:
                intent = new Intent(SeckillCouponActivity.this, SeckillPayactivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticks while the screen is not visible; onResume's getData starts a new timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels again in case the activity is destroyed without a preceding onStop.
        if (timer != null) {
            timer.cancel();
        }
    }
}

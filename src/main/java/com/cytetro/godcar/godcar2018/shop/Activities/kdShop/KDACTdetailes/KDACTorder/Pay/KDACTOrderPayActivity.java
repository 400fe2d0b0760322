/*
 * Shows the amount due on an existing order, takes payment by WeChat or Alipay, and then opens a
 * success screen. The order id, price and creation time come in as intent extras. The pay button
 * checks that the order is under 20 minutes old, then asks the presenter for the chosen channel's
 * payment data. That data comes back through pay as an Alipay string, or through weixinpay as
 * WeChat request fields. Alipay's result returns through mHandler on the main thread, WeChat's as
 * a broadcast to refreshReceiver, and both Back and the back arrow show a confirm dialog instead
 * of leaving.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.CancelOrderDialog;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.cytetro.godcar.pay.PayResult;
import com.cytetro.util.UiUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class KDACTOrderPayActivity extends MvpActivity<KDACTOrderPayPresenter> implements KDACTOrderPayMvpView, CompoundButton.OnCheckedChangeListener {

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
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.weixin_radio_btn)
    RadioButton weixinRadioBtn;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.zhifubao_radio_btn)
    RadioButton zhifubaoRadioBtn;
    @BindView(R.id.btn_let_go)
    TextView btnLetGo;
    /**
     * Created in onCreate and used from a background thread in weixinpay.
     */
    private IWXAPI Wxapi;
    private AppRequestInfo appRequestInfo;
    private double price = 0;
    private int orderId = 0;
    /**
     * Order creation time in milliseconds. It is 0 when the extra is missing, which makes the
     * 20-minute check fail at once.
     */
    private long time = 0;
    private CancelOrderDialog cancelOrderDialog;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only one action is registered below, so this test matches it. A missing code extra
            // defaults to 1 and is therefore treated as a failure.
            if (intent.getAction().endsWith("weixin")) {
                if (intent.getIntExtra("code",1) == 0) {
                    PayOk();
                } else {
                    toastShow("支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_order_pay);
        ButterKnife.bind(this);

        weixinRadioBtn.setOnCheckedChangeListener(KDACTOrderPayActivity.this);
        zhifubaoRadioBtn.setOnCheckedChangeListener(KDACTOrderPayActivity.this);

        tvTitle.setText("订单支付");

        // The cast requires the application object to be an AppRequestInfo. It is passed to the
        // presenter with every payment request.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        Wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");


        // Registered here and unregistered in onDestroy, so each creation of the screen has
        // exactly one matching unregister.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dsyc.weixin");
        registerReceiver(refreshReceiver,filter);

        price = getIntent().getDoubleExtra("price",0.00D);
        orderId = getIntent().getIntExtra("orderId", 0);
        time = getIntent().getLongExtra("time",0);

        tvMoney.setText("￥" + price);

        initDialog();
    }

    private void initDialog() {
        // The dialog is built in onCreate because onDestroy calls cancelDownTimer on it
        // unconditionally. It also receives the order time.
        cancelOrderDialog = new CancelOrderDialog(this, "确定离开支付页面？", this.time, "确定离开", "继续支付");
        cancelOrderDialog.setClicklistener(new CancelOrderDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                KDACTOrderPayActivity.this.finish();
            }

            @Override
            public void doCancel() {
                cancelOrderDialog.dismiss();
            }

        });
        cancelOrderDialog.setCanceledOnTouchOutside(true);
    }


    @Override
    protected KDACTOrderPayPresenter createPresenter() {
        return new KDACTOrderPayPresenter(this, this);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
        // Any message containing the payment-success text also closes the screen, so a presenter
        // message can end the flow.
        if (msg.contains("支付成功")){
            finish();
        }
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void pay(String payInfo) {
        final String orderInfo = payInfo;   // 订单信息

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string goes through mHandler to reach the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(KDACTOrderPayActivity.this);
                UiUtils.log("传给支付宝的信息：" + orderInfo);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 matches the what value that pay sets through SDK_PAY_FLAG.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        PayOk();

                    } else {
                        // Status 8000 shows an in-progress notice and leaves the screen open,
                        // neither finishing it nor counting the payment as failed.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toastShow("支付结果确认中");
                        }else {
                            toastShow("支付失败");
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.relativeBack,R.id.btn_let_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_let_go:
                // Example: for an order created at T, payment is allowed until T + 1,200,000 ms,
                // which is 20 minutes. At T + 1,200,001 the difference is negative and only the
                // cancellation message is shown. If neither radio button is checked, nothing is
                // sent.
                if (time + 1200000L - System.currentTimeMillis() < 0) {
                    showMgs("您的订单超过20分钟未支付已取消，请重新创建订单~~");
                } else {
                    if (weixinRadioBtn.isChecked()) {
                        UiUtils.log("微信支付");
                        mvpPresenter.wxpay(appRequestInfo,price,orderId);
                    } else if (zhifubaoRadioBtn.isChecked()) {
                        UiUtils.log("支付宝支付");
                        mvpPresenter.alipay(appRequestInfo,price,orderId);
                    }
                }

                break;
            case R.id.relativeBack:
                cancelOrderDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        // Stops the dialog's countdown along with the receiver when the screen goes away.
        cancelOrderDialog.cancelDownTimer();
    }

    @Override
    public void weixinpay(OrderWeiXin orderWeiXin) {


        // Fills the request from the server's order fields plus the fixed package value
        // "Sign=WXPay", registers the app and sends it off the main thread. The outcome arrives
        // later through refreshReceiver.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayReq req = new PayReq();
                    req.appId = orderWeiXin.getAppid();
                    req.partnerId = orderWeiXin.getPartnerid();
                    req.prepayId = orderWeiXin.getPrepayid();
                    req.nonceStr = orderWeiXin.getNoncestr();
                    req.timeStamp = orderWeiXin.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = orderWeiXin.getSign();
                    Wxapi.registerApp("YOUR_WECHAT_APP_ID");
                    Wxapi.sendReq(req);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; only the dialog's confirm
        // choice finishes it.
        cancelOrderDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.weixin_radio_btn:
                if (b) {
                    UiUtils.log("微信");
                    zhifubaoRadioBtn.setChecked(false);
                }
                break;
            case R.id.zhifubao_radio_btn:
                if (b) {
                    UiUtils.log("支付宝");
                    weixinRadioBtn.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both payment channels. finish removes the pay screen, so going back from the
     * success screen does not return here.
     */
    private void PayOk() {
        Intent succeed = new Intent(KDACTOrderPayActivity.this,PaySuccedActivity.class);
        startActivity(succeed);
        finish();
    }
}

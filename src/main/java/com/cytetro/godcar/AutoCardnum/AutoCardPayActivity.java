/*
 * Runs the payment screen for a card recharge. onCreate reads the card number, amount and product
 * id from the launching intent, shows them, and at once asks the server to create an order,
 * keeping its id, price and message in fields. The user picks exactly one method by tapping the
 * WeChat or Alipay image, whose Boolean tags hold the choice, and the pay button then fetches
 * signed parameters for that order. Alipay results return through mHandler and WeChat results
 * through a broadcast caught by refreshReceiver. Both end in PaySuccess, and the result screen's
 * reply decides whether this screen closes or pays again.
 */
package com.cytetro.godcar.AutoCardnum;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.cytetro.godcar.pay.PayResult;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCardPayActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight,tv_cardnum,tv_money,let_go;
    private ImageView weixin_image,zhifubao_image;
    private IWXAPI api;
    private OrderWeiXin order;
    private AppRequestInfo appRequestInfo;
    private String cardnum="";
    private String money="";
    private String or = "";
    /**
     * Message code that pay() puts on the Alipay result; it must stay equal to the case 1 label in
     * mHandler, or the result falls to the default branch and is dropped.
     */
    private int SDK_PAY_FLAG = 1;
    /**
     * order_id, order_money and msg stay empty until getPayOrder gets code 0; both payment
     * requests send whatever order_id and order_money hold at the moment of the tap.
     */
    private String order_id="";
    private String msg="";
    private String order_money="";
    private String productId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_card_pay);
        appRequestInfo= (AppRequestInfo) getApplicationContext();
        // The same app id string is registered again in weixinpay just before each request is
        // sent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dsyc.weixin");
        // Only this action reaches refreshReceiver, and it is the only way a WeChat payment
        // outcome gets back to this screen.
        registerReceiver(refreshReceiver, filter);
        initviews();
        money=getIntent().getStringExtra("money");
        cardnum=getIntent().getStringExtra("cardnum");
        productId=getIntent().getStringExtra("productId");
        tv_cardnum.setText(""+cardnum);
        tv_money.setText(money+"元");
        // Runs once per creation, so the server order is created before any method is chosen; a
        // tap on pay before it succeeds sends the empty id and price.
        getPayOrder();

    }
    private void initviews(){
        relativeBack= (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvRight= (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("支付方式");
        tvRight.setText("");
        relativeBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tv_cardnum= (TextView) findViewById(R.id.tv_cardnum);
        tv_money= (TextView) findViewById(R.id.tv_money);
        let_go= (TextView) findViewById(R.id.let_go);
        let_go.setOnClickListener(this);
        // Stays disabled until resetLetgo sees a selected payment method.
        let_go.setEnabled(false);

        weixin_image= (ImageView) findViewById(R.id.weixin_image);
        zhifubao_image= (ImageView) findViewById(R.id.zhifubao_image);
        weixin_image.setOnClickListener(this);
        zhifubao_image.setOnClickListener(this);
        // The tags are Boolean selection flags that onClick and resetLetgo cast to boolean, so
        // they must be set here before any click can arrive.
        weixin_image.setTag(false);
        zhifubao_image.setTag(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        // Snapshot of the selection before this tap. The branches below flip the tapped image and
        // clear the other, so at most one flag is ever true. Example: with WeChat selected, a tap
        // on Alipay sets Alipay true and WeChat false, and the pay button stays enabled.
        boolean curWei= (boolean) weixin_image.getTag();
        boolean curZhifu= (boolean) zhifubao_image.getTag();
        switch (v.getId()){
            case R.id.relativeBack:
                finish();
                break;
            case R.id.weixin_image:
                if(!curWei){
                    weixin_image.setTag(true);
                    weixin_image.setImageDrawable(getResources().getDrawable(R.mipmap.car_def));
                    if(curZhifu){
                        zhifubao_image.setTag(false);
                        zhifubao_image.setImageDrawable(getResources().getDrawable(R.mipmap.car_not_def));
                    }
                }else{
                    weixin_image.setTag(false);
                    weixin_image.setImageDrawable(getResources().getDrawable(R.mipmap.car_not_def));
                }
                resetLetgo();
                break;
            case R.id.zhifubao_image:
                if(!curZhifu){
                    zhifubao_image.setTag(true);
                    zhifubao_image.setImageDrawable(getResources().getDrawable(R.mipmap.car_def));
                    if(curWei){
                        weixin_image.setTag(false);
                        weixin_image.setImageDrawable(getResources().getDrawable(R.mipmap.car_not_def));
                    }

                }else{
                    zhifubao_image.setTag(false);
                    zhifubao_image.setImageDrawable(getResources().getDrawable(R.mipmap.car_not_def));
                }
                resetLetgo();
                break;
            case R.id.let_go:
                // Because the selection is exclusive, at most one of these two requests runs per
                // tap; onActivityResult also reaches this branch through performClick.
                if(curWei){
                    UmeUtils.ADDLOG(this,"203","DefinitePayment203", ""+appRequestInfo.userInfo.getId());
                    getPayWei();
                }
                if(curZhifu){
                    UmeUtils.ADDLOG(this,"203","DefinitePayment203", ""+appRequestInfo.userInfo.getId());
                    getPayMsg();
                }
                break;

        }
    }
    /**
     * The pay button is enabled with the active background when either flag is true, and disabled
     * with the inactive background when both are false.
     */
    private void resetLetgo(){
        boolean curWei= (boolean) weixin_image.getTag();
        boolean curZhifu= (boolean) zhifubao_image.getTag();
        if(!curWei&&!curZhifu){
            let_go.setBackgroundResource(R.drawable.bg_main_shape4);
            let_go.setEnabled(false);
        }else{
            let_go.setEnabled(true);
            let_go.setBackgroundResource(R.drawable.bg_main_shape3);
        }
    }
    /**
     * Creates the server order for the card number, amount and product id. On code 0 it keeps
     * orderId, orderPrice and msg from the data object for the payment requests and the result
     * screen. A non-zero code shows the server's msg, while a non-200 status or a network failure
     * only hides the progress indicator.
     */
    private void getPayOrder() {
        showProgress();
        RequestParams params=new RequestParams();
        params.put("userId",""+appRequestInfo.userInfo.getId());
        params.put("account",cardnum);
        params.put("orderPrice",""+money);
        params.put("productId",""+productId);
        Log.d("jlj","获取生成订单参数=="+params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//dsCard/createDsOrder", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj","生成订单        信息=="+response.toString());
                hideProgress();
                if (statusCode==200){
                    if (response.optInt("code")==0){
                        try {
                            // Parses the response text again, so a malformed body lands in the
                            // catch and shows an order-creation failure toast.
                            JSONObject json=new JSONObject(response.toString()).optJSONObject("data");
                            order_id=json.optString("orderId");
                            order_money=json.optString("orderPrice");
                            msg=json.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AutoCardPayActivity.this,"订单生成失败",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        try {
                            showToast(""+response.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }
    /**
     * Asks the server to sign an Alipay order for the stored id and price, then builds the
     * key=value string that PayTask takes and passes it to pay. Progress is hidden after any
     * response and on failure.
     */
    private void getPayMsg() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", ""+appRequestInfo.userInfo.getId());
        params.put("orderId", order_id);
        params.put("orderPrice", order_money);
        params.put("orderType", "2");
        UiUtils.log("支付宝 签名  参数：" + params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//dsyc-app/aliPay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
                super.onFailure(statusCode, headers, throwable, json);
                hideProgress();
                UiUtils.log("支付宝 签名错误信息：" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                if (statusCode == 200) {
                    final int code = json.optInt("code");
                    UiUtils.log("支付宝 签名  接口返回：" + json.toString());
                    if (code == 0) {
                        Order order = JsonParse.paseOrder(json.toString());
                        try {
                            // Keys are joined with '&' in a fixed order. Only the sign value is
                            // URL-encoded as UTF-8, and every other value is inserted exactly as
                            // the server returned it.
                            or = "_input_charset="+ order.getInputCharset()+ "&app_id="+ order.getAppId()+ "&body="+ order.getBody()+ "&notify_url="+ order.getNotifyUrl()
                                    + "&out_trade_no="+ order.getOutTradeNo()+ "&partner="+ order.getPartner()+ "&payment_type="+ order.getPaymentType()
                                    + "&seller_id="+ order.getSellerId()+ "&service="+ order.getService()+ "&subject="+ order.getSubject()+ "&total_fee="+ order.getTotalFee()
                                    + "&sign="+ URLEncoder.encode(order.getSign(), "UTF-8")+ "&sign_type="+ order.getSignType();
                            if (or != null && !or.equals("")) {
                                pay(or);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        }catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The error text here comes from the message key, whereas getPayOrder
                            // reads msg.
                            showToast("提示："+ json.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                hideProgress();
            }
        });
    }

    /**
     * PayTask.pay blocks until the Alipay client returns, so it runs on a new thread, and the raw
     * result string is posted to mHandler to be handled on the main thread. The thread is started
     * only when checkAliPayInstalled finds the client; otherwise a toast asks the user to install
     * it.
     */
    public void pay(final String or) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AutoCardPayActivity.this);
                UiUtils.log("传给支付宝的信息：" + or);
                String result = alipay.pay(or, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        if (checkAliPayInstalled(this)) {
            payThread.start();
        } else {
            showToast("您还未安装支付宝客户端,请先安装客户端");
        }
    }

    /**
     * Reports whether any installed activity can open the Alipay scheme URI; resolveActivity
     * returns null when none can.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean result = componentName != null;
        return result;
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                    String resultInfo = payResult.getResult();
                    // Only status 9000 reaches the result screen. 8000 and every other status pass
                    // 1, and PaySuccess takes no action for 1.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySuccess(0);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        PaySuccess(1);
                    } else {
                        PaySuccess(1);
                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * 微信支付
     */
    private void getPayWei() {
        // Requests WeChat prepay parameters for the stored order. On code 0 it parses them into
        // order and hides progress; if the WeChat app is installed and a prepay id is present, it
        // hands them to weixinpay. Every other path falls through to hideProgress at the end.
        showProgress();
        RequestParams params=new RequestParams();
        params.put("userId",""+appRequestInfo.userInfo.getId());
        params.put("orderId",order_id);
        params.put("orderPrice",order_money);
        params.put("orderType","2");
        HttpUtils.post("http://203.0.113.10:9001/si//dsyc-app/wxPay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("fx", response.toString());
                if (statusCode == 200) {
                    final int code = response.optInt("code");
                    if (code == 0) {
                        order = JsonParse.pas(response.toString());

                        JsonParse.pasData(response.toString());
                        hideProgress();
                        // Without the WeChat app the payment stops here, and order keeps the
                        // parsed values.
                        if (api.isWXAppInstalled()) {

                        } else {
                            showToast("您还未安装微信客户端,请先安装客户端");
                            return;
                        }
                        // order is null when parsing yields nothing, and then the network-error
                        // toast is shown instead of paying.
                        if (order != null && !order.getPrepayid().equals("")) {
                            weixinpay(order);
                        } else {
                            showToast("网络出错，请重试！");
                        }
                        return;
                    }
                }
                hideProgress();

            }

        });
    }

    /**
     * Fills a PayReq from the server's signed fields and sends it from a background thread;
     * packageValue is the fixed literal the WeChat SDK takes for app payments. Any exception is
     * swallowed, so a failed send shows nothing, and the outcome comes back only through
     * refreshReceiver.
     */
    private void weixinpay(final OrderWeiXin o) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq request = new PayReq();
                    request.appId = o.getAppid();
                    request.partnerId = o.getPartnerid();
                    request.prepayId = o.getPrepayid();
                    request.nonceStr = o.getNoncestr();
                    request.timeStamp = o.getTimestamp();
                    request.packageValue = "Sign=WXPay";
                    request.sign = o.getSign();
                    api.registerApp("YOUR_WX_APP_ID");
                    api.sendReq(request);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Only access 0 opens the result screen, passing the card number, amount and the order message
     * from getPayOrder; any other value does nothing. Its request code 166 is matched in
     * onActivityResult.
     */
    private void PaySuccess(int access){
        if(access==0){
            Intent intent=new Intent(this,AutoCarPAyResultActivity.class);
            intent.putExtra("payState","" + access);
            intent.putExtra("cardnum",cardnum);
            intent.putExtra("money",money);
            intent.putExtra("msg",msg);
            startActivityForResult(intent,166);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This pair only logs.
        if (requestCode == 123&&resultCode == 124) {
            Log.i("jlj","返回后11111111111111");
        }
        // Result code 164 closes this screen too. 165 taps the pay button again, which re-sends
        // the request for the current selection with the same order id.
        if(requestCode == 166&&resultCode==164){
            Log.i("jlj","返回       充值中心");
            finish();
        }
        if(requestCode == 166&&resultCode==165){
            Log.i("jlj","返回后                          重新支付");
            let_go.performClick();
        }

    }
    /**
     * 接收广播
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A missing code extra defaults to 1, so it is treated like a failed payment and
            // nothing opens.
            if (intent.getAction().endsWith("weixin")) {
                int c = intent.getIntExtra("code", 1);
                if (c == 0) {
                    PaySuccess(0);
                } else {
                    PaySuccess(1);
                }
            }
        }
    };


}

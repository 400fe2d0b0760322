/*
 * Shows and pays for a server-created order built from the illegalIds passed in the launching
 * intent. onCreate binds the views, then getData creates the order; changeValue fills the summary
 * and starts getCoument, which loads the user's vouchers. The payable figure is moneyCount -
 * couponCount - userlingqian. It is recomputed from these shared floats by the coupon handler and
 * by the change toggle, and shown in always_pay. Paying runs in a fixed order: agreement check,
 * server validation in yanZheng, then showPop, which takes the zero-amount route or offers Alipay
 * and WeChat. Every payment outcome opens PaySuccessActivity with payState "0" for success and "1"
 * otherwise.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.autoInsurance.weight.RuseDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.godcar2018.violation.adapter.GetCouponAdapter;
import com.cytetro.godcar.godcar2018.violation.adapter.OrderVoilationAdapter;
import com.cytetro.godcar.godcar2018.violation.bean.OrderDetailList;
import com.cytetro.godcar.godcar2018.violation.bean.OrderInformation;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.godcar.newui.SeckillPayPopupWindow;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.cytetro.godcar.pay.PayResult;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that initView can register this activity as the one click handler
 * for every tappable view; onClick then dispatches on the view id.
 */
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollListView listView;
    private TextView tvTitle, tvRight, violation_number;
    private RelativeLayout relativeBack, tv_showOrder, tv_noOrder, relactiveRegistered;
    /**
     * Read from the launching intent in onCreate and sent unchanged to the order-creation request.
     * getStringExtra replaces the empty default with null when the extra is absent.
     */
    private String illegalIds = "";
    private CarInfo carInfo;
    private TextView car_chepai, car_name, use_cou, fine_pay, service_pay, always_pay, order_number, btn_pay, callTell, user_money;
    private TextView lingqian;
    private ImageView car_icon;
    private TextView choose_coupo, coupo;
    private RelativeLayout lingqian_lay;
    private RelativeLayout coupo_noshow, cou_layout;
    private TextView coupo_get;
    private RelativeLayout coupo_show;
    private RelativeLayout mListview;
    private ListView mListview_commit;
    private RelativeLayout tv_layout;
    private TextView tv_aggree;
    private RelativeLayout tv_protocol;
    /**
     * orNum-style state shared by the requests: chooseCoupon holds the selected voucher ids joined
     * by commas, orderNum is the server order id used by cancel, validation and every payment
     * call, and CType becomes "1" once a payment request succeeds, which then blocks the change
     * toggle.
     */
    private String or = "", chooseCoupon = "", orderNum = "", CType = "";
    private Boolean changeType = false;
    private String appId = "", partnerId = "", prepayId = "", nonceStr = "", timeStamp = "", sign = "", looseChange = "";
    /**
     * Taken from the order's getIlleage_num in changeValue and parsed with Integer.parseInt when
     * the voucher adapter is built, so it must remain an integer string.
     */
    private String num = "0";
    private OrderInformation orderInformation;
    private List<Coupon> listData = new ArrayList<Coupon>();
    private RulesOrderPopupWindow menuWindow1;
    private GetCouponAdapter getCouponAdapter;
    /**
     * moneyCount is the order total, couponCount the sum of checked vouchers, lingQian the change
     * balance from the server, and userlingqian the part of that balance applied here.
     * shengyuMoney is the balance left after covering what is due, and mPay is the amount parsed
     * back from always_pay just before paying.
     */
    private Float moneyCount = 0.0f, couponCount = 0.0f, shengyuMoney = 0.0f, lingQian = 0.0f,
            vouchers = 0.0f, userlingqian = 0.0f, addMoney = 0.0f, mPay = 0.0f;
    private OrderVoilationAdapter adapter;
    private TextView tv_detail_time_managent;
    /**
     * True only while the agreement is ticked; the pay button refuses to continue while it is
     * false.
     */
    private Boolean cType = false;
    private ScrollView myScrollview;
    private List<OrderDetailList> data = new ArrayList<>();
    /**
     * The what value that pay() puts on its Message and that mHandler checks before reading the
     * Alipay result.
     */
    private int SDK_PAY_FLAG = 1;
    private OrderWeiXin order;
    private String num1 = "", num2 = "", toastText = "";
    private AppRequestInfo appRequestInfo;
    private LinearLayout useMoney_lay;
    private IWXAPI api;
    /**
     * Set when the voucher request returns a non-zero code; the coupon toggle then shows toastText
     * in a dialog instead of expanding the panel.
     */
    private boolean showAlter = false;
    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            UiUtils.log("接收消息时间：" + Calendar.getInstance().getTimeInMillis());
            switch (msg.what) {
                case 115: // 取消勾选状态
                    int arg1 = msg.arg1;
                    // The voucher's amount is removed first so the recomputation below already
                    // excludes it. Example: total 250, coupons 50, change 0; unchecking a 30
                    // voucher gives couponCount 20 and shows ￥230.0.
                    couponCount -= Float.parseFloat(listData.get(arg1).getMoney());
                    Float f = moneyCount - couponCount - userlingqian;
                    // A negative payable is shown as zero. Otherwise Math.round(f * 100) / 100f
                    // keeps two decimals: 12.344 becomes 1234.4, which rounds to 1234 and is shown
                    // as 12.34.
                    if (f < 0) {
                        always_pay.setText("￥0.0");
                    } else {
                        always_pay.setText("￥" + ((Math.round(f * 100)) / 100f));
                    }
                    // The label depends on whether any voucher is still checked in the adapter's
                    // map. If so it shows the discount; if not it shows how many vouchers are
                    // available.
                    if (getCouponAdapter.getmap().size() > 0) {
                        coupo.setText(Html.fromHtml("<font color=#00adfb>-￥" + String.valueOf(couponCount) + "</font>" +
                                "<font color=#333333>(已使用优惠券)</font>"));
                    } else {
                        coupo.setText(Html.fromHtml("<font color=#333333>你有</font>" +
                                "<font color=#f76846>" + listData.size() + "</font>" +
                                "<font color=#333333>张代金券可以使用</font>"));
                    }

                    // Records the row's new state: 0 after unchecking, 1 after checking in case
                    // 112. notifyDataSetChanged redraws the list from that state.
                    listData.get(arg1).setCanCheck(0);
                    getCouponAdapter.notifyDataSetChanged();
                    break;
                case 116: // 不可被勾选状态
                    // Only informs the user and turns the rule label red; no amounts change here.
                    showToast("本订单可使用优惠券已达上限！");
                    use_cou.setText("本订单可使用优惠券已达上限！");
                    use_cou.setTextColor(context.getResources().getColor(R.color.m_danreg));
                    break;
                case 112: // 被开启
                    int args = msg.arg1;
                    couponCount += Float.parseFloat(listData.get(args).getMoney());
                    // Change already applied may now exceed what is left to pay, so it is cut down
                    // to the remaining due, never below zero. Example: total 100, change 80,
                    // checking a 30 voucher leaves 70 due. Change drops to 70, the balance label
                    // shows lingQian - 70, and the payable becomes ￥0.0.
                    if (userlingqian > moneyCount - couponCount) {
                        userlingqian = Math.max(0f, moneyCount - couponCount);
                        user_money.setText("" + userlingqian);
                        lingqian.setText("" + (lingQian - userlingqian));
                    }
                    Float f1 = moneyCount - couponCount - userlingqian;
                    if (f1 < 0) {
                        always_pay.setText("￥0.0");
                    } else {
                        always_pay.setText("￥" + ((Math.round(f1 * 100)) / 100f));
                    }
                    coupo.setText(Html.fromHtml("<font color=#00adfb>-￥" + String.valueOf(couponCount) + "</font>" +
                            "<font color=#333333>(已使用优惠券)</font>"));

                    // Restores the neutral label and colour that case 116 may have turned red.
                    use_cou.setText("使用规则");
                    use_cou.setTextColor(BaseActivity.context.getResources().getColor(R.color.m_huise));
                    listData.get(args).setCanCheck(1);
                    getCouponAdapter.notifyDataSetChanged();
                    break;


                default:
                    break;
            }
        }

        ;
    };
    /**
     * Listener for the RulesOrderPopupWindow opened from the top-right cancel entry. Every tap
     * closes the popup, and only the confirm id goes on to cancelOrder.
     */
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        public void onClick(View v) {

            menuWindow1.dismiss();
            switch (v.getId()) {

                case R.id.oQueDing:
                    cancelOrder();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 支付宝
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Receives the result string that pay() posts from its worker thread, so the navigation
        // below happens on the main thread.
        public void handleMessage(Message msg) {

            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();

                // All three branches open PaySuccessActivity with the same extras. Only payState
                // differs: "0" for the success status, "1" for the confirming status and for every
                // other status.
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Intent intent = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent.putExtra("payState", "0");
                    intent.putExtra("url", "0");
                    intent.putExtra("orderId", orderNum);
                    startActivity(intent);

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为“8000”则代表支付结果确认中，最终交易是否成功以服务端异步通知为准（小概率状态）
                    Toast.makeText(OrderPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent.putExtra("payState", "1");
                    intent.putExtra("url", "0");
                    intent.putExtra("orderId", orderNum);
                    startActivity(intent);

                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Intent intent = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent.putExtra("payState", "1");
                    intent.putExtra("url", "0");
                    intent.putExtra("orderId", orderNum);
                    startActivity(intent);
                }
            }
        };
    };
    /**
     * 微信支付的监听
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Handles the broadcast registered in onCreate. The code extra defaults to 1 when absent,
        // which falls into the last failure branch. Only code 0 opens PaySuccessActivity with
        // payState "0"; -1, -2 and other codes differ only in their toast.
        public void onReceive(Context context, Intent intent) {
            // The filter registers a single action, and that action passes this suffix check;
            // broadcasts with any other action are ignored.
            if (intent.getAction().endsWith("weixin")) {
                int code = intent.getIntExtra("code", 1);
                // 根据不同的关键字进行操作
                if (code == 0) {
                    Intent intent1 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "0");
                    intent1.putExtra("url", "0");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);

                } else if (code == -1) {
                    showToast("支付失败");
                    Intent intent1 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "1");
                    intent1.putExtra("url", "0");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);
                } else if (code == -2) {
                    showToast("退出支付");
                    Intent intent1 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "1");
                    intent1.putExtra("url", "0");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);
                } else {
                    showToast("支付失败");
                    Intent intent1 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "1");
                    intent1.putExtra("url", "0");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData, because the request callbacks write to the views it
        // binds. The receiver is registered at the end and removed in onDestroy, so the two calls
        // stay paired.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corder_payment_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Adds this activity to the application's shared activitiesViolationPay list.
        appRequestInfo.activitiesViolationPay.add(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        illegalIds = getIntent().getStringExtra("illegalIds");
        initView();
        carInfo = appRequestInfo.getDefCar(); //获取默认车辆
        // Without a default car no request is made, so the page keeps its layout state and
        // orderNum stays empty.
        if (carInfo != null) {  //如果有车则请求数据
            getData();
        }
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dsyc.weixin");
        //注册接收
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the single registerReceiver call in
        // onCreate.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }


    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvRight = (TextView) this.findViewById(R.id.tvRight);
        tvTitle.setText("订单支付");
        tvRight.setText("取消");
        // The cancel entry stays hidden until changeValue shows it, so an order can only be
        // cancelled once one has loaded.
        tvRight.setVisibility(View.GONE);
        myScrollview = (ScrollView) findViewById(R.id.myScrollview);
        myScrollview.smoothScrollTo(0, 0);

        tv_detail_time_managent = (TextView) findViewById(R.id.tv_detail_time_managent);
        tv_showOrder = (RelativeLayout) findViewById(R.id.tv_showOrder);
        tv_noOrder = (RelativeLayout) findViewById(R.id.tv_noOrder);
        car_chepai = (TextView) findViewById(R.id.car_chepai);
        car_icon = (ImageView) findViewById(R.id.car_icon);
        car_name = (TextView) findViewById(R.id.car_name);
        violation_number = (TextView) findViewById(R.id.tv_violation_number);
        fine_pay = (TextView) findViewById(R.id.tv_fine_pay);
        service_pay = (TextView) findViewById(R.id.tv_service_pay);
        always_pay = (TextView) findViewById(R.id.payMoney);
        order_number = (TextView) findViewById(R.id.tv_order_number);
        callTell = (TextView) findViewById(R.id.tv_call_tell);
        lingqian_lay = (RelativeLayout) findViewById(R.id.lingqian_lay);
        lingqian = (TextView) findViewById(R.id.lingqian);
        user_money = (TextView) findViewById(R.id.user_money);
        useMoney_lay = (LinearLayout) findViewById(R.id.useMoney_lay);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        // Tags carry the toggle state that onClick reads back: lingqian_lay starts false (change
        // not applied) and choose_coupo starts false (coupon panel collapsed).
        lingqian_lay.setTag(changeType);
        listView = (NoScrollListView) findViewById(R.id.listview);
        listView.setFocusable(false);
        choose_coupo = (TextView) findViewById(R.id.choose_coupo);
        choose_coupo.setTag(false);
        coupo = (TextView) findViewById(R.id.coupo);
        use_cou = (TextView) findViewById(R.id.use_cou);
        coupo_noshow = (RelativeLayout) findViewById(R.id.coupo_noshow);
        cou_layout = (RelativeLayout) findViewById(R.id.cou_layout);
        coupo_get = (TextView) findViewById(R.id.coupo_get);
        coupo_show = (RelativeLayout) findViewById(R.id.coupo_show);
        mListview = (RelativeLayout) findViewById(R.id.mListview);
        mListview_commit = (ListView) findViewById(R.id.mListview_commit);
        tv_layout = (RelativeLayout) findViewById(R.id.tv_layout);
        tv_aggree = (TextView) findViewById(R.id.tv_aggree);
        tv_protocol = (RelativeLayout) findViewById(R.id.tv_protocol);
        // Both agreement views start unticked. Each keeps its own tag, and cType holds whatever
        // the most recent toggle of either view set.
        cType = false;
        tv_layout.setTag(cType);
        tv_aggree.setTag(cType);
        // 选中优惠券
        choose_coupo.setOnClickListener(this);
        coupo_get.setOnClickListener(this);
        mListview.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        callTell.setOnClickListener(this);
        lingqian_lay.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        tv_aggree.setOnClickListener(this);
        tv_layout.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_detail_time_managent.setOnClickListener(this);
    }

    /**
     * Creates the server-side order for the selected items. On success it stores the change
     * balance, parses the order and its detail rows, and hands off to changeValue. On failure, or
     * when the parsed order is null, it swaps to the no-order panel.
     */
    private void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vehicleNum", "" + appRequestInfo.getDefCar().getPlateNo());
        params.put("userCarsId", carInfo.getId());
        params.put("illegalIds", illegalIds);
        UiUtils.log("params=" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//cxyIllegal/createIllegalOrders", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                tv_showOrder.setVisibility(View.GONE);
                tv_noOrder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("response=" + response.toString());
                hideProgress();
                // Only HTTP 200 with code 0 shows the order. Any other code shows the no-order
                // panel and toasts the server's message.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        looseChange = response.optString("change");
                        // optString yields "" for a missing key, and the text "null" is also
                        // skipped; both leave lingQian and addMoney at 0. A non-numeric string
                        // would make parseFloat throw.
                        if ((looseChange != null) && !"".equals(looseChange) && !"null".equals(looseChange)) {
                            lingQian = Float.parseFloat(looseChange);
                            addMoney = Float.parseFloat(looseChange);
                        }
                        // Both parsers read the same response text: one for the order header and
                        // one for the detail rows shown in listView.
                        orderInformation = JsonParse.orinformation(response.toString());
                        data = JsonParse.orderDetailList(response.toString());

                        if (orderInformation != null) {
                            tv_showOrder.setVisibility(View.VISIBLE);
                            tv_noOrder.setVisibility(View.GONE);
                            // changeValue runs before the detail adapter is set and itself starts
                            // the voucher request, so vouchers are only loaded after an order
                            // loads successfully.
                            changeValue();
                            if (data != null && data.size() > 0) {
                                adapter = new OrderVoilationAdapter(OrderPaymentActivity.this, data);
                                listView.setAdapter(adapter);
                            }

                        } else {
                            tv_showOrder.setVisibility(View.GONE);
                            tv_noOrder.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tv_showOrder.setVisibility(View.GONE);
                        tv_noOrder.setVisibility(View.VISIBLE);
                        try {
                            Toast.makeText(OrderPaymentActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                        }

                    }
                }
            }
        });
    }

    /**
     * Copies the parsed order into the summary views and records the values later steps rely on:
     * moneyCount for the payable maths, orderNum for all later requests, and num for the voucher
     * adapter. It ends by requesting vouchers when a count is present.
     */
    private void changeValue() {
        tvRight.setVisibility(View.VISIBLE);
        Log.d("jlj", "图==" + orderInformation.getLogo_uri());
        LoadImageUtil.loadImage(orderInformation.getLogo_uri(), car_icon);

        if (orderInformation.getVehicle_num() != null && !"".equals(orderInformation.getVehicle_num())) {
            String vehicleNum = orderInformation.getVehicle_num();
            // Inserts a middle dot after the first two characters, so "AB12345" shows as
            // "AB·12345". A non-empty value shorter than two characters would make substring
            // throw.
            String s1 = vehicleNum.substring(0, 2);
            String s3 = vehicleNum.substring(2, vehicleNum.length());
            String s = s1 + "·" + s3;

            car_chepai.setText("" + s);
        } else {
            car_chepai.setText("0");
        }
        String name = (orderInformation.getType() != null && !"".equals(orderInformation.getType())) ? orderInformation.getType() : "";
        car_name.setText(name);

        if (orderInformation.getServicePhone() != null && !"".equals(orderInformation.getServicePhone())) {
            // The service phone text is split on the first 或. For "A或B", num1 is "A" and num2 is
            // "B"; with no separator, num1 is the whole text and num2 is empty. num2 is shown in
            // callTell and num1 is appended to the details line; both are dialled from onClick.
            int index = orderInformation.getServicePhone().indexOf("或");
            num1 = index < 0 ? orderInformation.getServicePhone() : orderInformation.getServicePhone().substring(0, index);
            num2 = index < 0 ? "" : orderInformation.getServicePhone().substring(index + 1, orderInformation.getServicePhone().length());
            Log.i("jlj", "num1==" + num1 + "---num2==" + num2);
            callTell.setText(Html.fromHtml("<font color=#333333>或</font>" +
                    "<font color=#f76846>" + num2 + "</font>"));
        } else {
            callTell.setText("");
        }


        if (orderInformation.getServiceDetails() != null && !"".equals(orderInformation.getServiceDetails())) {
            tv_detail_time_managent.setText(Html.fromHtml("<font color=#333333>" + orderInformation.getServiceDetails() + "</font>" +
                    "<font color=#f76846>" + num1 + "</font>"));

        } else {
            // Fallback text when the order carries no service details. num1 is not appended here,
            // although tapping the line still dials num1.
            tv_detail_time_managent.setText(Html.fromHtml("<font color=#333333>3-5个工作日处理完成，法定节假日顺延，如有疑问请致电客服</font>" +
                    "<font color=#f76846>000-00000000</font>"));
        }

        String illeage_num = (orderInformation.getIlleage_num() != null && !"".equals(orderInformation.getIlleage_num())) ? orderInformation.getIlleage_num() : "0";
        violation_number.setText(illeage_num);


        String illegal_total_money = (orderInformation.getIlleage_total_money() != null && !"".equals(orderInformation.getIlleage_total_money())) ? ("￥" + orderInformation.getIlleage_total_money()) : "￥0";
        fine_pay.setText(illegal_total_money);

        String service_total_money = (orderInformation.getService_total_money() != null && !"".equals(orderInformation.getService_total_money())) ? ("￥" + orderInformation.getService_total_money()) : "￥0";
        service_pay.setText(service_total_money);

        // The order total must be a numeric string, because it is parsed without a null or empty
        // check. always_pay shows the raw string, so "200" displays as ￥200, while later
        // recomputations display ￥200.0.
        moneyCount = Float.parseFloat(orderInformation.getOrder_total_money());
        always_pay.setText("￥" + orderInformation.getOrder_total_money());
        lingqian.setText("" + lingQian);

        String addr = (orderInformation.getOrder_no() != null && !"".equals(orderInformation.getOrder_no())) ? orderInformation.getOrder_no() : "0";
        order_number.setText(addr);

        orderNum = orderInformation.getOrderId();


        UiUtils.log("订单id==" + orderNum);

        // Without a count no voucher adapter is built. The coupon handler then never fires, and
        // the pay paths fall back to a vcNum of 0 because they check the adapter for null.
        if (orderInformation.getIlleage_num() != null && !"".equals(orderInformation.getIlleage_num())) {
            num = orderInformation.getIlleage_num();
            getCoument();
        }


    }

    /**
     * Loads the user's vouchers for the default car. On code 0 it replaces listData and builds
     * GetCouponAdapter with the handler and the parsed count. On any other code it switches the
     * coupon toggle into its error mode through showAlter and toastText.
     */
    private void getCoument() {
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vehicleNum", "" + appRequestInfo.getDefCar().getPlateNo());
        UiUtils.log(" 用户优惠券列表参数 " + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//cxyIllegal/getUserVouchersList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On a network failure the empty-state row is shown and the voucher list hidden.
                coupo_noshow.setVisibility(View.VISIBLE);
                mListview_commit.setVisibility(View.GONE);
            }

            public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
                super.onSuccess(arg0, arg1, arg2);
                UiUtils.log(appRequestInfo.userInfo.getId() + " 用户优惠券列表 " + arg2);
                if (arg0 == 200) {
                    if (arg2.optInt("code") == 0) {
                        // listData is replaced wholesale here. If the parser returns null, no
                        // adapter is built, and the null check on listData in the coupon toggle
                        // shows the empty state.
                        listData = JsonParse.atampList(arg2.toString());
                        if (listData != null) {
                            if (listData.size() > 0) {
                                coupo.setText(Html.fromHtml("<font color=#333333>你有</font>" +
                                        "<font color=#f76846>" + listData.size() + "</font>" +
                                        "<font color=#333333>张代金券可以使用</font>"));

                            } else {
                                coupo.setText(Html.fromHtml("<font color=#333333>你有</font>" +
                                        "<font color=#f76846>0</font>" +
                                        "<font color=#333333>张代金券可以使用</font>"));
                            }

                            // The handler passed here is what receives the check, uncheck and
                            // limit messages; num is parsed as an int at this point.
                            getCouponAdapter = new GetCouponAdapter(OrderPaymentActivity.this,
                                    listData, handle, Integer.parseInt(num));
                            mListview_commit.setAdapter(getCouponAdapter);
                        }
                    } else {
                        // The server's message is kept for showErrorAlter, its error text is shown
                        // in the coupon row, and a warning icon replaces the arrow.
                        showAlter = true;
                        toastText = arg2.optString("message");
                        String error = arg2.optString("error");
                        coupo.setText(error);
                        choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_order_jingao, 0);
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Single dispatcher for every view registered in initView. The coupon toggle and the
        // change toggle may return early after a toast or dialog instead of reaching break.
        switch (v.getId()) {
            case R.id.relactiveRegistered:
                // Anchored to the tv_pay view at the bottom centre, the same anchor that the pay
                // chooser and the error dialog use.
                menuWindow1 = new RulesOrderPopupWindow(OrderPaymentActivity.this, itemsOnClick1);
                menuWindow1.showAtLocation((View) findViewById(R.id.tv_pay), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tv_call_tell:
                CallTellDialog dialog = new CallTellDialog();
                dialog.getDialog(OrderPaymentActivity.this, num2);
                break;
            case R.id.tv_detail_time_managent:
                CallTellDialog dialog1 = new CallTellDialog();
                dialog1.getDialog(OrderPaymentActivity.this, num1);
                break;
            case R.id.choose_coupo:// 选中优惠券
            {

                // When the voucher request failed, tapping shows the reason and leaves the panel
                // and tag unchanged.
                if (showAlter) {
                    showErrorAlter();
                    return;
                }
                // The tag flips between collapsed and expanded. When expanding, the list is shown
                // if listData has entries, otherwise the empty-state row; collapsing hides all
                // three areas.
                if ((Boolean) v.getTag()) {
                    choose_coupo.setTag(false);
                    choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.choose_icon_w, 0);
                    cou_layout.setVisibility(View.GONE);
                    coupo_show.setVisibility(View.GONE);
                    coupo_noshow.setVisibility(View.GONE);
                } else {
                    choose_coupo.setTag(true);
                    choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zhong_shang, 0);
                    if (listData != null && listData.size() > 0) {
                        cou_layout.setVisibility(View.VISIBLE);
                        coupo_show.setVisibility(View.VISIBLE);

                    } else {
                        cou_layout.setVisibility(View.VISIBLE);
                        coupo_noshow.setVisibility(View.VISIBLE);
                    }
                }

                break;
            }

            case R.id.coupo_get:// 去获取优惠券

                // Logs an analytics event with the user id before opening the voucher page.
                UmeUtils.ADDLOG(this, "167", "VoilationGoCoupon", "" + appRequestInfo.userInfo.getId());
                Intent intent = new Intent(this, OwnerWealActivity.class);
                intent.putExtra("Owner", "");
                startActivity(intent);

                break;
            case R.id.mListview: {
                showDialogData();
            }
            break;

            // Toggles applying the change balance to this order. It is refused after a payment
            // request has set CType to "1", and when the balance is zero or negative.
            case R.id.lingqian_lay:
                if ("1".equals(CType)) {
                    showToast("已使用过零钱，不可重复使用~~~");
                    return;
                }

                if (0 == lingQian || 0 > lingQian) {
                    showToast("你还没有零钱");
                    userlingqian = 0.0f;
                    user_money.setText("0");
                    lingqian.setText("" + lingQian);
                    return;
                }

                // A true tag means change is currently applied; turning it off restores the full
                // balance label and sets userlingqian back to 0.
                if ((Boolean) v.getTag()) {
                    changeType = false;
                    v.setTag(changeType);
                    userlingqian = 0.0f;
                    user_money.setText("0");
                    lingqian.setText("" + lingQian);

                } else {
                    if (lingQian == 0) {
                        showToast("没有零钱可用啦~~~");
                        userlingqian = 0.0f;
                        user_money.setText("0");
                        lingqian.setText("" + lingQian);
                        return;
                    }

                    // If vouchers already cover the whole total there is nothing for change to
                    // pay, so the toggle stays off.
                    Float ff = moneyCount - userlingqian - couponCount;
                    if (ff <= 0) {
                        showToast("别浪费您的零钱了啦~~~");
                        userlingqian = 0.0f;
                        user_money.setText("0");
                        return;
                    }

                    changeType = true;
                    v.setTag(changeType);

                    // shengyuMoney is the balance minus what is still due. Example: balance 50,
                    // total 100, coupons 20 gives 80 due and -30, so all 50 is used and 30 remains
                    // to pay. A balance of 100 gives +20, so 80 is used, 20 stays in the balance
                    // and 0 remains to pay.
                    shengyuMoney = lingQian - (moneyCount - couponCount);

                    if (shengyuMoney == 0) {
                        userlingqian = moneyCount - couponCount;
                        user_money.setText("" + userlingqian);
                        lingqian.setText("0.0");
                    } else if (shengyuMoney > 0) {
                        userlingqian = moneyCount - couponCount;
                        user_money.setText("" + userlingqian);
                        lingqian.setText("" + shengyuMoney);
                    } else if (shengyuMoney < 0) {
                        userlingqian = lingQian;
                        user_money.setText("" + userlingqian);
                        lingqian.setText("0.0");
                    }
                }
                // Same payable formula and two-decimal rounding as the coupon handler, so both
                // paths keep always_pay consistent.
                Float f = moneyCount - userlingqian - couponCount;
                if (f < 0) {
                    always_pay.setText("￥0.0");
                } else {
                    always_pay.setText("￥" + ((Math.round(f * 100)) / 100f));
                }

                break;
            case R.id.btn_pay://确认支付
                // Users of type 0 are sent to bind a phone number instead of paying.
                if (appRequestInfo.userInfo.getUserType() == 0) {
                    Intent toBand = new Intent();
                    toBand.setClass(OrderPaymentActivity.this, BandUserPhoneActivity.class);
                    OrderPaymentActivity.this.startActivity(toBand);
                } else {
                    if (cType) {
                        UmeUtils.ADDLOG(this, "166", "VoilationOrderPay", "" + appRequestInfo.userInfo.getId());

                        List<String> list = new ArrayList<String>();
                        // Collects the voucher ids from the adapter's map of checked entries; with
                        // no adapter the list stays empty.
                        if (getCouponAdapter != null && getCouponAdapter.getmap() != null) {
                            for (Map.Entry<String, Coupon> entry : getCouponAdapter.getmap().entrySet()) {
                                Log.i("jlj", "key= " + entry.getKey() + " and value= " + entry.getValue());
                                list.add(entry.getValue().getVouchers_id());
                            }
                        }
                        UiUtils.log("选中的订单id=" + list.toString().replace("[", "").replace("]", "").replace(" ", "").trim());
                        UiUtils.log("打开领钱----起始零钱：" + lingQian + "   总金额：" + moneyCount + "   优惠券已选：" + couponCount + "   零钱使用金额：" + userlingqian + "---总金额---"+addMoney);
                        // list.toString() gives "[12, 15]"; stripping the brackets and spaces
                        // leaves "12,15", and an empty list gives "". This string is sent as
                        // vouchersId by every payment route.
                        chooseCoupon = list.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                        yanZheng();

                    } else {
                        showToast("您没有同意代缴协议,请先同意后再支付~~");
                    }
                }
                break;
            case R.id.tv_aggree:
                // The tick itself and its surrounding layout both toggle cType and the same icon,
                // each tracking its own tag.
                if (!(Boolean) tv_aggree.getTag()) {
                    cType = true;
                    tv_aggree.setTag(cType);
                    tv_aggree.setBackgroundResource(R.mipmap.icon_aggree);
                } else {
                    cType = false;
                    tv_aggree.setTag(cType);
                    tv_aggree.setBackgroundResource(R.mipmap.icon_aggree_no);
                }
                break;
            case R.id.tv_layout:
                if (!(Boolean) tv_layout.getTag()) {
                    cType = true;
                    tv_layout.setTag(cType);
                    tv_aggree.setBackgroundResource(R.mipmap.icon_aggree);
                } else {
                    cType = false;
                    tv_layout.setTag(cType);
                    tv_aggree.setBackgroundResource(R.mipmap.icon_aggree_no);
                }
                break;
            case R.id.tv_protocol:
                Intent intent1 = new Intent(OrderPaymentActivity.this, ProblemActivity.class);
                intent1.putExtra("problem", "2");
                startActivity(intent1);
                break;

        }
    }

    /**
     * Shows the reason stored by getCoument when the voucher request returned a non-zero code.
     */
    private void showErrorAlter() {
        UiUtils.log("不能使用优惠券的原因是：" + toastText);
        RuseDialog ruseDialog = new RuseDialog(OrderPaymentActivity.this, toastText);
        ruseDialog.showAtLocation((View) findViewById(R.id.tv_pay), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Chooses the payment route from the displayed payable. A zero amount goes straight to
     * getPay0; anything else opens the chooser whose buttons go through itemsOnClick.
     */
    private void showPop() {
        // mPay is parsed back from always_pay's text, so the amount sent to the server is exactly
        // what is on screen. The text must stay "￥" plus a plain number, or parseFloat throws.
        // "￥0.0" and "￥0" both give 0.
        mPay = Float.parseFloat(always_pay.getText().toString().trim().replaceAll("￥", ""));
        if (0 == mPay) {
            getPay0();
        } else {
            menuWindow = new SeckillPayPopupWindow(OrderPaymentActivity.this, itemsOnClick, always_pay.getText().toString().trim());
            menuWindow.showAtLocation((View) findViewById(R.id.tv_pay), Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }


    private SeckillPayPopupWindow menuWindow;

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Every tap closes the chooser first. Cancel only toasts, while the WeChat and Alipay ids
        // start their own server request.
        public void onClick(View v) {

            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_pay_cancel:
                    showToast("取消支付");
                    break;
                case R.id.tv_weixin_pay:
                    getPayWei();
                    break;
                case R.id.tv_zhifubao_pay:
                    getPayMsg();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Sends the order id with opt 1. The activity closes only when the server answers code 0;
        // otherwise its message or a network toast is shown and the page stays.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("id", orderNum);
        params.put("opt", 1);
        Log.i("fx", "删除订单===" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//cxy/UDOrder", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
                super.onSuccess(arg0, arg1, arg2);
                hideProgress();
                if (arg0 == 200) {
                    if (arg2.optInt("code") == 0) {
                        finish();

                    } else {
                        Toast.makeText(OrderPaymentActivity.this, arg2.optString("message"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(OrderPaymentActivity.this, "网络错误~~~", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 弹出浮层，显示优惠券的用法，规则
     */
    private void showDialogData() {
        // Inflates the voucher rules layout into a new Dialog each time the rules row is tapped.
        View topView = getLayoutInflater().inflate(
                R.layout.coupon_data_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(topView);
        dialog.show();
    }

    /**
     * 提交订单信息验证并支付
     */
    private void yanZheng() {
        // Asks the server to validate the order by id before any payment; only code 0 continues to
        // showPop. Failures hide the progress indicator, and non-zero codes toast the server's
        // message.
        showProgress();
        RequestParams params = new RequestParams();

        params.put("id", orderNum);

        Log.i("fx", "提交订单信息验证并支付===" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//cxyIllegal/validationPaymentSubmit", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
                super.onSuccess(arg0, arg1, arg2);
                hideProgress();
                if (arg0 == 200) {
                    if (arg2.optInt("code") == 0) {

                        showPop();
                    } else {
                        try {
                            Toast.makeText(OrderPaymentActivity.this, arg2.optString("message"), Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                        }

                    }
                } else {
                    Toast.makeText(OrderPaymentActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 0元购
     */
    private void getPay0() {
        // Zero-amount route: the server settles the order using the applied change and vouchers
        // alone. Its parameters match the Alipay and WeChat requests, including orderType "0".
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("orderType", "0");
        params.put("orderPrice", "" + mPay);
        params.put("useChange", "" + userlingqian); // 零钱数据
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vouchersId", "" + chooseCoupon); // 优惠券ids
        // vcNum is the number of checked vouchers, which matches the number of ids in chooseCoupon
        // because both come from the same adapter map.
        params.put("vcNum", "" + (getCouponAdapter != null ? getCouponAdapter.getmap().size() : 0));

        Log.i("jlj", "0元支付===" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//dsSpikeActivePay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                showToast("支付失败");

            }

            public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
                super.onSuccess(arg0, arg1, arg2);
                Log.i("fx", "0元支付获取参数===" + arg2.toString());
                hideProgress();
                if (arg0 == 200) {
                    if (arg2.optInt("code") == 0) {
                        // 请求成功
                        cou_layout.setVisibility(View.GONE);
                        choose_coupo.setVisibility(View.GONE);
                        changeType = false;
                        CType = "1";


                        Intent intent = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                        intent.putExtra("payState", "0");
                        intent.putExtra("url", "0");
                        intent.putExtra("orderId", orderNum);
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                        intent.putExtra("payState", "1");
                        intent.putExtra("url", "0");
                        intent.putExtra("orderId", orderNum);
                        startActivity(intent);
                    }
                } else {
                    // 请求失败
                    showToast("支付失败");
                }

            }
        });
    }


    /**
     * 支付宝支付
     */
    private void getPayMsg() {
        // Requests signed Alipay order fields from the server and, on code 0, builds the order
        // string and hands it to pay().
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("orderType", "0");
        params.put("orderPrice", "" + mPay);
        params.put("useChange", "" + userlingqian); // 零钱数据
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vouchersId", "" + chooseCoupon); // 优惠券ids
        params.put("vcNum", "" + (getCouponAdapter != null ? getCouponAdapter.getmap().size() : 0));

        UiUtils.log("支付宝 签名  参数：" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//dsyc-app/aliPay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                UiUtils.log("支付宝 签名错误信息：" + statusCode);

            }

            public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
                super.onSuccess(arg0, arg1, arg2);
                if (arg0 == 200) {
                    int errorcode = arg2.optInt("code");
                    UiUtils.log("支付宝 签名  接口返回：" + arg2.toString());
                    if (errorcode == 0) {

                        // 请求成功
                        cou_layout.setVisibility(View.GONE);
                        choose_coupo.setVisibility(View.GONE);
                        changeType = false;
                        CType = "1";
                        Order order = JsonParse.paseOrder(arg2.toString());
                        try {
                            // Joins the Order fields as key=value pairs in a fixed order. Only the
                            // signature is URL-encoded as UTF-8; the other values are inserted as
                            // returned.
                            or = "_input_charset=" + order.getInputCharset() + "&app_id=" + order.getAppId()
                                    + "&body=" + order.getBody() + "&notify_url=" + order.getNotifyUrl()
                                    + "&out_trade_no=" + order.getOutTradeNo() + "&partner=" + order.getPartner()
                                    + "&payment_type=" + order.getPaymentType() + "&seller_id=" + order.getSellerId()
                                    + "&service=" + order.getService() + "&subject=" + order.getSubject()
                                    + "&total_fee=" + order.getTotalFee() + "&sign=" + URLEncoder.encode(order.getSign(), "UTF-8")
                                    + "&sign_type=" + order.getSignType();

                            if (or != null && !or.equals("")) {
                                pay(or);
                            } else {
                                showToast("网络出错，请重试！");
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 请求失败
                        try {

                            showToast("" + arg2.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The progress indicator is hidden after the whole 200 check, so it is also
                // cleared for non-200 successes.
                hideProgress();
            }
        });

    }

    /**
     * PayTask.pay is called on a new thread and its result string is posted to mHandler, which
     * does the navigation on the main thread.
     */
    public void pay(final String order) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderPaymentActivity.this);
                // 调用支付接口，获取支付结果
                UiUtils.log("传给支付宝的信息：" + order);
                String result = alipay.pay(order, true);

                // A fresh Message carrying the raw result string; mHandler wraps it in PayResult
                // to read the status.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void getPayWei() {
        // Requests WeChat prepay fields from the server and, on code 0, sends them to the WeChat
        // client through weixinpay. The outcome later comes back through refreshReceiver, not
        // through this callback.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("orderType", "0");
        params.put("orderPrice", "" + mPay); // 需要支付金额
        params.put("useChange", "" + userlingqian);
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vouchersId", "" + chooseCoupon); // 优惠券ids
        params.put("vcNum", "" + (getCouponAdapter != null ? getCouponAdapter.getmap().size() : 0));

        UiUtils.log("微信支付  参数：" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//dsyc-app/wxPay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();

            }

            public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
                super.onSuccess(arg0, arg1, arg2);
                Log.i("fx", arg2.toString());
                hideProgress();
                if (arg0 == 200) {
                    if (arg2.optInt("code") == 0) {
                        // 请求成功
                        cou_layout.setVisibility(View.GONE);
                        choose_coupo.setVisibility(View.GONE);
                        changeType = false;
                        CType = "1";
                        // 调微信支付
                        order = JsonParse.pas(arg2.toString());
                        JsonParse.pasData(arg2.toString());
                        // The installed check happens after CType is set, so a missing client
                        // still locks the coupon and change controls.
                        if (!api.isWXAppInstalled()) {
                            showToast("您还未安装微信客户端,请先安装客户端");
                        } else {
                            // Payment only starts when the parsed order carries a prepay id; an
                            // empty id shows a retry toast.
                            if (order != null && !order.getPrepayid().equals("")) {
                                weixinpay(order);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        }
                    } else {
                        try {
                            showToast("" + arg2.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    /**
     * Copies the server's prepay fields into a PayReq and sends it on a worker thread. Any
     * exception there is caught and discarded, so nothing reports a failed send.
     */
    private void weixinpay(final OrderWeiXin order) {
        Runnable weixinRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq request = new PayReq();
                    request.appId = order.getAppid();
                    request.partnerId = order.getPartnerid();
                    request.prepayId = order.getPrepayid();
                    request.nonceStr = order.getNoncestr();
                    request.timeStamp = order.getTimestamp();
                    // The package field is the fixed text "Sign=WXPay", not a value from the
                    // server response.
                    request.packageValue = "Sign=WXPay";
                    request.sign = order.getSign();
                    // The app id is registered before each request is sent, using the same id
                    // passed to createWXAPI in onCreate.
                    api.registerApp("YOUR_WX_APP_ID");
                    api.sendReq(request);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        // 必须异步调用
        Thread weixinThread = new Thread(weixinRunnable);
        weixinThread.start();
    }


}

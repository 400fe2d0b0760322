/*
 * Shows one traffic-fine payment order and takes the user through paying it. onCreate reads the
 * order id from the intent. When a default car exists, getData loads the order, changeValue fills
 * the views and, for orders whose pay_state is not "1", getCoument loads the user's vouchers. Taps
 * on the change row, vouchers and the agreement box update the shared totals moneyCount,
 * couponCount and userlingqian and rewrite the payable text. Paying first posts to a validation
 * endpoint, then either settles a zero amount directly or opens a WeChat/Alipay picker; every
 * outcome opens PaySuccessActivity with payState "0" or "1", Alipay's through mHandler and
 * WeChat's through a broadcast receiver registered in onCreate.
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
import com.cytetro.godcar.godcar2018.violation.bean.MyOrderPay;
import com.cytetro.godcar.godcar2018.violation.bean.OrderDetailList;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.godcar.newui.MoneySelcetPopupoWin;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:   违章代缴---我的订单---订单支付
 */

public class MyOrderPaymentActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle, tvRight;
    private AppRequestInfo appRequestInfo;//存放app所支持的基本信息
    private CarInfo carInfo;//默认车辆
    private String illegalIds = "";//违章保存的订单号
    private MyOrderPay orderInformation;//违章数据实体类
    private ScrollView myScrollview;
    private TextView car_chepai, car_name;//车牌号
    private ImageView car_icon;//小图标
    private TextView violation_number, fine_pay, service_pay, order_number, always_pay,callTell,tv_detail_time_managent;//罚款笔数、罚款、服务、订单号
    private TextView btn_pay;//立即支付
    private NoScrollListView listView;//详情listview布局
    private OrderVoilationAdapter adapter;
    private TextView choose_coupo, coupo, coupo_get;
    private LinearLayout lay_change;
    private TextView tv_change;
    private RelativeLayout lingqian_lay, coupo_noshow, cou_layout, coupo_show;
    private RelativeLayout dai_pay_lay, pay_lay,tv_showOrder,tv_noOrder;
    private TextView lingqian,user_money, dPayMoney, dbtn_pay;
    private LinearLayout useMoney_lay;
    /**
     * or holds the Alipay order string built in getPayMsg; chooseCoupon holds the comma-joined
     * voucher ids collected when btn_pay is tapped; orderNum is the server order id set in
     * changeValue and sent as id or orderId by the cancel, validation and payment requests.
     */
    private String or = "", chooseCoupon = "", orderNum = "";
    /**
     * Set to "1" as soon as any payment request returns code 0, before the payment app has
     * finished; once it is "1", tapping the change row only shows a toast.
     */
    private String CType = "";//记录是否完成支付，1付完   0未付
    /**
     * Mirrors the Boolean tag on lingqian_lay, which onClick reads to decide whether change is
     * currently applied.
     */
    private Boolean changeType = false;//零钱选框
    private SeckillPayPopupWindow menuWindow;//微信、支付宝选择
    private IWXAPI api;//微信支付
    private OrderWeiXin order;
    private String appId = "", partnerId = "", prepayId = "", nonceStr = "", timeStamp = "", sign = "";

    private String looseChange = "";//记录零钱数量
    /**
     * Starts as "0" and is replaced by illeage_num in changeValue; getCoument passes it through
     * Integer.parseInt, so it must hold a plain integer string by then.
     */
    private String num = "0";//罚款笔数
    /**
     * For orders whose pay_state is "1" this comes from num_coupon; otherwise btn_pay sets it to
     * the size of the adapter's selection map. It is sent as vcNum by every payment request.
     */
    private String vcNum = "";//选中优惠券数量

    private ListView mListview_commit;
    private RelativeLayout mListview;//优惠券详情布局
    private GetCouponAdapter getCouponAdapter;//优惠券adapter
    /**
     * Replaced wholesale by the parsed list in getCoument; handle indexes into it with msg.arg1,
     * so positions must match the adapter's rows.
     */
    private List<Coupon> listData = new ArrayList<Coupon>();//用户优惠券列表

    /**
     * Parsed from order_total_money in changeValue only when pay_state is not "1"; otherwise it
     * stays 0, and the change and voucher arithmetic below then works from zero.
     */
    private Float moneyCount = 0f;//罚款、服务费总计
    private Float couponCount = 0f;//记录优惠券选中的总金额
    /**
     * lingQian minus the amount still owed after vouchers; its sign decides whether change covers
     * the whole remainder or only part of it.
     */
    private Float shengyuMoney = 0f;//滑动零钱记录剩余可用零钱计算变量
    /**
     * Parsed from the order's change field; stays 0 when that field is empty or the literal text
     * "null".
     */
    private Float lingQian = 0f;//用户零钱
    private Float vouchers = 0f;
    /**
     * The amount of change applied to this order; it is sent as useChange by getPay0, getPayMsg
     * and getPayWei.
     */
    private Float userlingqian = 0f;//使用零钱数权
    private Float addMoney = 0f;//计算总金额变量
    /**
     * Parsed back from the displayed payable text just before validation, so the request amount
     * always equals what the user saw; a value of 0 routes showPop to getPay0 instead of the
     * picker.
     */
    private Float mPay = 0f;

    private List<OrderDetailList> data = new ArrayList<OrderDetailList>();
    /**
     * Must equal the case label 1 in mHandler, which is how the Alipay result is recognised.
     */
    private int SDK_PAY_FLAG = 1;//支付宝支付结果返回
    /**
     * Both tv_aggree and tv_layout write this flag, and both pay buttons refuse to continue while
     * it is false.
     */
    private Boolean cType = false;//代缴协议是否同意?
    private TextView tv_aggree;//同意代缴协议选框
    private RelativeLayout tv_layout;//同意代缴协议布局
    private RelativeLayout tv_protocol;//代缴协议
    /**
     * num1 and num2 are the two halves of servicePhone split on "或" in changeValue; tapping
     * tv_detail_time_managent dials num1 and tapping callTell dials num2.
     */
    private String num1 = "";//客服电话号1
    private String num2 = "", toastText = "";//客服电话号2
    private TextView use_cou;//优惠券使用提示
    /**
     * Becomes true only when the voucher list request returns a nonzero code; from then on tapping
     * choose_coupo shows the error dialog instead of opening the voucher panel.
     */
    private boolean showAlter = false;//点击选择优惠券是否提示错误

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_payment_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Adds this activity to the application's activitiesViolationPay list, held by the shared
        // AppRequestInfo instance.
        appRequestInfo.activitiesViolationPay.add(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//微信支付---APP_ID必须是在开放平台申请得到的APP_ID
        // Sent as orderId by getData; if the extra is absent this becomes null and is still put
        // into the request.
        illegalIds = getIntent().getStringExtra("illegalIds");//获取违章保存的订单号
        initView();
        // Without a default car getData never runs, so the page keeps the state initView gave it
        // and orderNum stays empty.
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null)//判断是否添加成功过车辆
        {
            getData();//获取违章订单详情数据
        }
        /**
         * 接收微信支付完成支付接收广播
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dsyc.weixin");
        // Registered here and removed in onDestroy, so the receiver lives for the whole activity,
        // including while the WeChat app is in front during payment.
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver call in onCreate; leaving it out would leak the receiver
        // along with this activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Binds the views, makes this activity their click listener and seeds Boolean tags that
     * onClick later casts. lingqian_lay, choose_coupo, tv_layout and tv_aggree must carry a
     * Boolean tag before their first tap, or the cast in onClick fails.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);//返回键
        relativeBack.setOnClickListener(this);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relactiveRegistered.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("订单支付");
        tvRight.setText("取消");
        // The cancel action stays hidden until changeValue shows it after the order has loaded.
        tvRight.setVisibility(View.GONE);
        myScrollview = (ScrollView) findViewById(R.id.myScrollview);
        // Scrolls to the top so the car and order summary show first when the page opens.
        myScrollview.smoothScrollTo(0, 0);
        tv_detail_time_managent=(TextView) findViewById(R.id.tv_detail_time_managent);
        tv_detail_time_managent.setOnClickListener(this);
        tv_showOrder = (RelativeLayout) findViewById(R.id.tv_showOrder);
        tv_noOrder = (RelativeLayout) findViewById(R.id.tv_noOrder);
        car_chepai = (TextView) findViewById(R.id.car_chepai);//车牌号
        car_icon = (ImageView) findViewById(R.id.car_icon);//小图标
        car_name = (TextView) findViewById(R.id.car_name);//车牌名称
        violation_number = (TextView) findViewById(R.id.tv_violation_number);//违章笔数
        fine_pay = (TextView) findViewById(R.id.tv_fine_pay);//罚款
        service_pay = (TextView) findViewById(R.id.tv_service_pay);//服务费
        order_number = (TextView) findViewById(R.id.tv_order_number);//订单号
        callTell = (TextView) findViewById(R.id.tv_call_tell);//客服电话
        callTell.setOnClickListener(this);
        lay_change = (LinearLayout) findViewById(R.id.lay_change);
        tv_change = (TextView) findViewById(R.id.tv_change);
        dai_pay_lay = (RelativeLayout) findViewById(R.id.dai_pay_lay);
        dPayMoney = (TextView) findViewById(R.id.dPayMoney);
        dbtn_pay = (TextView) findViewById(R.id.dbtn_pay);
        dbtn_pay.setOnClickListener(this);
        pay_lay = (RelativeLayout) findViewById(R.id.pay_lay);
        always_pay = (TextView) findViewById(R.id.payMoney);//返回应付
        lingqian_lay = (RelativeLayout) findViewById(R.id.lingqian_lay);
        lingqian_lay.setOnClickListener(this);
        lingqian = (TextView) findViewById(R.id.lingqian);
        user_money = (TextView) findViewById(R.id.user_money);
        useMoney_lay = (LinearLayout) findViewById(R.id.useMoney_lay);
        btn_pay = (TextView) findViewById(R.id.btn_pay);//结算
        btn_pay.setOnClickListener(this);
        // false means no change is applied yet; the lingqian_lay branch of onClick flips this tag.
        lingqian_lay.setTag(changeType);
        listView = (NoScrollListView) findViewById(R.id.listview);
        listView.setFocusable(false);
        choose_coupo = (TextView) findViewById(R.id.choose_coupo);
        choose_coupo.setOnClickListener(this);
        // false means the voucher panel is closed; the choose_coupo branch toggles it.
        choose_coupo.setTag(false);
        coupo = (TextView) findViewById(R.id.coupo);
        use_cou = (TextView) findViewById(R.id.use_cou);
        coupo_noshow = (RelativeLayout) findViewById(R.id.coupo_noshow);
        cou_layout = (RelativeLayout) findViewById(R.id.cou_layout);
        coupo_get = (TextView) findViewById(R.id.coupo_get);
        coupo_get.setOnClickListener(this);
        coupo_show = (RelativeLayout) findViewById(R.id.coupo_show);
        mListview = (RelativeLayout) findViewById(R.id.mListview);
        mListview.setOnClickListener(this);
        mListview_commit = (ListView) findViewById(R.id.mListview_commit);//优惠券详情

        //代缴协议
        tv_layout = (RelativeLayout) findViewById(R.id.tv_layout);
        tv_layout.setOnClickListener(this);
        tv_aggree = (TextView) findViewById(R.id.tv_aggree);
        tv_aggree.setOnClickListener(this);
        tv_protocol = (RelativeLayout) findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(this);
        //默认是不同意的
        cType = false;
        tv_layout.setTag(cType);
        tv_aggree.setTag(cType);
    }

    /**
     * 获取违章订单详情数据
     */
    private void getData() {
        showProgress();//加载进度条
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", illegalIds);
        UiUtils.log("params=" + requestParams.toString());
        HttpUtils.post("http://api.server.example:9001/si//cxy/illegal/illegalOrderDetails", requestParams, new JsonHttpResponseHandler() {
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
                // loopj only calls onSuccess for 2xx responses, so this check mostly excludes
                // other 2xx codes such as 204.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // changeValue below reads orderInformation, so this assignment must come
                        // first.
                        orderInformation = JsonParse.omyOrder(response.toString());
                        data = JsonParse.orderDetailList(response.toString());
                        if (orderInformation != null) {
                            tv_showOrder.setVisibility(View.VISIBLE);
                            tv_noOrder.setVisibility(View.GONE);
                            //重新赋值
                            changeValue();
                            // The detail list gets an adapter only when there are rows; an empty
                            // or null list leaves it without one.
                            if (data != null && data.size() > 0) {
                                adapter = new OrderVoilationAdapter(MyOrderPaymentActivity.this, data);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            tv_showOrder.setVisibility(View.GONE);
                            tv_noOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_showOrder.setVisibility(View.GONE);
                        tv_noOrder.setVisibility(View.VISIBLE);
                        // Any exception thrown while showing the server message is swallowed, so
                        // the page still shows tv_noOrder.
                        try {
                            Toast.makeText(MyOrderPaymentActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }

                }
            }
        });

    }


    /**
     * 重新赋值
     */
    private void changeValue() {
        tvRight.setVisibility(View.VISIBLE);
        Log.d("jlj", "图==" + orderInformation.getLogo_uri());
        LoadImageUtil.loadImage(orderInformation.getLogo_uri(), car_icon);
        // Inserts a middle dot after the first two characters, e.g. "AB12345" becomes "AB·12345";
        // an empty or missing plate shows "0".
        if (orderInformation.getVehicle_num() != null && !"".equals(orderInformation.getVehicle_num())) {
            String vehicle_num = orderInformation.getVehicle_num();
            String substring = vehicle_num.substring(0, 2);
            String substring1 = vehicle_num.substring(2, vehicle_num.length());
            String chepai = substring + "·" + substring1;
            car_chepai.setText("" + chepai);
        } else {
            car_chepai.setText("0");
        }
        car_name.setText((orderInformation.getType() != null && !"".equals(orderInformation.getType())) ? orderInformation.getType() : "");
        if (orderInformation.getServicePhone() != null && !"".equals(orderInformation.getServicePhone())) {
            // Splits the phone text on "或": "111或222" gives num1 "111" and num2 "222"; without
            // "或", num1 is the whole text and num2 is empty.
            int indexOf = orderInformation.getServicePhone().indexOf("或");
            num1 = indexOf < 0 ? orderInformation.getServicePhone() : orderInformation.getServicePhone().substring(0, indexOf);
            num2 = indexOf < 0 ? "" : orderInformation.getServicePhone().substring(indexOf + 1, orderInformation.getServicePhone().length());
            Log.i("jlj", "num1==" + num1 + "---num2==" + num2);
            // callTell shows "或" followed by num2 in the highlight colour, and the detail line
            // below appends num1, so the two numbers read as one sentence across both views.
            callTell.setText(Html.fromHtml("<font color=#333333>" + "或" + "</font>" + "<font color=#f76846>" + num2 + "</font>"));
        } else {
            callTell.setText("");
        }
        if (orderInformation.getServiceDetails() != null && !"".equals(orderInformation.getServiceDetails())) {
            tv_detail_time_managent.setText(Html.fromHtml("<font color=#333333>" + orderInformation.getServiceDetails() + "</font>" + "<font color=#f76846>" + num1 + "</font>"));
        } else {
            // With no service details from the server, a fixed processing-time notice and a fixed
            // phone number are shown instead, but num1 is not changed.
            tv_detail_time_managent.setText(Html.fromHtml("<font color=#333333>" + "3-5个工作日处理完成，法定节假日顺延，如有疑问请致电客服" + "</font>" + "<font color=#f76846>" + "0755-00000000" + "</font>"));
        }
        order_number.setText(orderInformation.getOrder_no() != null && !"".equals(orderInformation.getOrder_no()) ? orderInformation.getOrder_no() : "0");
        violation_number.setText(orderInformation.getIlleage_num() != null && !"".equals(orderInformation.getIlleage_num()) ? orderInformation.getIlleage_num() : "0");
        fine_pay.setText(orderInformation.getIlleage_total_money() != null && !"".equals(orderInformation.getIlleage_total_money()) ? "￥" + orderInformation.getIlleage_total_money() : "￥0");
        service_pay.setText(orderInformation.getService_total_money() != null && !"".equals(orderInformation.getService_total_money()) ? "￥" + orderInformation.getService_total_money() : "￥0");
        //用户零钱
        if (orderInformation.getChange() != null && !"".equals(orderInformation.getChange()) && !"null".equals(orderInformation.getChange())) {
            lingQian = Float.parseFloat(orderInformation.getChange());
        }
        // For an order whose pay_state is "1", the amounts come from the server and the voucher
        // chooser is hidden. getCoument is not called here, so getCouponAdapter stays null and
        // listData stays empty.
        if ("1".equals(orderInformation.getPay_state())) {
            lay_change.setVisibility(View.VISIBLE);
            dai_pay_lay.setVisibility(View.VISIBLE);
            if (orderInformation.getChange_money() != null && !"".equals(orderInformation.getChange_money())) {
                Float change1 = Float.parseFloat(orderInformation.getChange_money());
                tv_change.setText("-￥" + change1);
                // Records the change already applied so that dbtn_pay sends it again as useChange.
                userlingqian = change1;
            }
            vcNum = orderInformation.getNum_coupon();
            choose_coupo.setVisibility(View.GONE);
            coupo.setText(orderInformation.getAmount_coupon() != null && !"".equals(orderInformation.getAmount_coupon()) ? "-￥" + orderInformation.getAmount_coupon() : "0");
            dPayMoney.setText("￥" + orderInformation.getPay_money());
        } else {
            pay_lay.setVisibility(View.VISIBLE);
            // If order_total_money is empty, moneyCount stays 0 and always_pay keeps its layout
            // text, which btn_pay later parses.
            if (orderInformation.getOrder_total_money() != null && !orderInformation.getOrder_total_money().equals("")) {
                moneyCount = Float.parseFloat(orderInformation.getOrder_total_money());
                always_pay.setText("￥" + orderInformation.getOrder_total_money());
            }
            lingqian.setText("" + lingQian);
            // The voucher request completes later on the main thread, after this method has
            // returned, so its callback sees the num assigned at the end of this method.
            getCoument();
            choose_coupo.setVisibility(View.VISIBLE);
        }
        // Runs for both branches: a negative change_money is clamped to 0, and an empty value
        // leaves userlingqian unchanged.
        if (orderInformation.getChange_money() != null && !"".equals(orderInformation.getChange_money())) {
            Float change1 = Float.parseFloat(orderInformation.getChange_money());
            if (change1 > 0) {
                userlingqian = change1;
            } else {
                userlingqian = 0.00f;
            }
        }
        // Every later request (cancel, validation, payment) and every PaySuccessActivity launch
        // uses this id.
        orderNum = orderInformation.getOrderId();
        UiUtils.log("订单id==" + orderNum);
        num = orderInformation.getIlleage_num();
    }

    /**
     * 获取用户优惠券详情列表
     */
    private void getCoument() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", "" + appRequestInfo.userInfo.getId());
        // Reads the default car again rather than carInfo, so it relies on getDefCar still
        // returning a car when this runs.
        requestParams.put("vehicleNum", "" + appRequestInfo.getDefCar().getPlateNo());
        UiUtils.log(" 用户优惠券列表参数 " + requestParams.toString() + "     " + appRequestInfo.getDefCar().toString());
        HttpUtils.post("http://api.server.example:9001/si//cxyIllegal/getUserVouchersList", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                coupo_noshow.setVisibility(View.VISIBLE);
                mListview_commit.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(appRequestInfo.userInfo.getId() + " 用户优惠券列表 " + response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (0 == code) {
                        listData = JsonParse.atampList(response.toString());
                        if (listData != null) {
                            if (listData.size() > 0) {
                                coupo.setText(Html.fromHtml("<font color=#333333>" + "你有" + "</font>" + "<font color=#f76846>" + listData.size() + "</font>" + "<font color=#333333>" + "张代金券可以使用" + "</font>"));
                            } else {
                                coupo.setText(Html.fromHtml("<font color=#333333>" + "你有" + "</font>" + "<font color=#f76846>" + "0" + "</font>" + "<font color=#333333>" + "张代金券可以使用" + "</font>"));
                            }
                            // Gives the adapter the handle Handler, whose cases 112, 115 and 116
                            // update the totals as vouchers are ticked; Integer.parseInt throws if
                            // num is empty or not an integer.
                            getCouponAdapter = new GetCouponAdapter(MyOrderPaymentActivity.this, listData, handle, Integer.parseInt(num));
                            mListview_commit.setAdapter(getCouponAdapter);
                        }
                    } else {
                        //code不为0
                        showAlter = true;
                        toastText = response.optString("message");
                        String error = response.optString("error");
                        coupo.setText(error);
                        // Puts a warning icon on the chooser; together with showAlter this turns
                        // the next tap on choose_coupo into the error dialog.
                        choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_order_jingao, 0);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击取消
            case R.id.relactiveRegistered:
                // A new confirmation popup is built on each tap; itemsOnClick1 dismisses it and
                // calls cancelOrder only when the confirm button is pressed.
                menuWindow1 = new RulesOrderPopupWindow(this, itemsOnClick1);
                menuWindow1.showAtLocation((View) findViewById(R.id.tv_pay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //点击返回
            case R.id.relativeBack:
                finish();
                break;
            //点击零钱
            case R.id.lingqian_lay:
                if ("1".equals(CType)) {
                    showToast("已使用过零钱，不可重复使用~~~");
                    return;
                }
                // Zero or negative change resets the applied amount and returns before the payable
                // recomputation at the end of this case, so always_pay keeps its current text.
                if (0 == lingQian || 0 > lingQian) {
                    showToast("你还没有零钱");
                    userlingqian = 0.00f;
                    user_money.setText("0");
                    lingqian.setText("" + lingQian);
                    return;
                }
                // A true tag means change is applied; tapping again removes it by setting
                // userlingqian to 0 and lets the recomputation below restore the full payable.
                if ((Boolean) v.getTag()) {
                    changeType = false;
                    v.setTag(changeType);
                    userlingqian = 0.00f;
                    user_money.setText("0");
                    lingqian.setText("" + lingQian);
                } else {
                    if (lingQian.floatValue() == 0) {
                        showToast("没有零钱可用呦~~~");
                        userlingqian = 0.00f;
                        user_money.setText("0");
                        lingqian.setText("" + lingQian);
                        return;
                    }
                    // Refuses to apply change when nothing is owed: with moneyCount 100 and
                    // couponCount 100, flsub is 0, so a toast is shown and the tag stays false.
                    Float flsub = moneyCount - userlingqian - couponCount;
                    if (flsub <= 0) {
                        showToast("别浪费您的零钱了呦~~~");
                        userlingqian = 0.00f;
                        user_money.setText("0");
                        return;
                    }
                    changeType = true;
                    v.setTag(changeType);
                    // With moneyCount 100 and couponCount 20, change of 100 gives shengyuMoney 20,
                    // so 80 is applied and 20 remains shown. Change of 50 gives -30, so all 50 is
                    // applied and 0.0 remains. Change of exactly 80 gives 0, so 80 is applied and
                    // 0.0 remains.
                    shengyuMoney = lingQian - (moneyCount - couponCount);//记录初始零钱
                    if (shengyuMoney.floatValue() == 0) {
                        userlingqian = moneyCount - couponCount;
                        user_money.setText(userlingqian + "");
                        lingqian.setText("0.0");
                    } else if (shengyuMoney > 0) {
                        userlingqian = moneyCount - couponCount;
                        user_money.setText(userlingqian + "");
                        lingqian.setText(shengyuMoney + "");
                    } else if (shengyuMoney < 0) {
                        userlingqian = lingQian;
                        user_money.setText(userlingqian + "");
                        lingqian.setText("0.0");
                    }
                }
                // Recomputes the payable; e.g. 100 - 50 - 20 = 30 shows "￥30.0". Rounding to cents
                // turns 30.456 into 3045.6, then 3046, then 30.46. A negative result shows "￥0.0".
                Float fl = moneyCount - userlingqian - couponCount;
                if (fl < 0) {
                    always_pay.setText("￥0.0");
                } else {
                    fl = Math.round(fl * 100) / 100f;
                    always_pay.setText("￥" + fl);
                }

                break;
            //点击优惠券
            case R.id.choose_coupo:
                // When the voucher request returned an error, the stored reason is shown and the
                // panel tag is left as it was.
                if (showAlter) {
                    showErrorAlter();
                    return;
                }
                //true关闭   false、为打开优惠券弹窗标记
                if ((Boolean) v.getTag()) {
                    v.setTag(false);
                    // Closing hides all three voucher panels. Opening shows the list panel when
                    // listData has entries, and the empty panel otherwise.
                    choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.choose_icon_w, 0);
                    cou_layout.setVisibility(View.GONE);
                    coupo_show.setVisibility(View.GONE);
                    coupo_noshow.setVisibility(View.GONE);
                } else {
                    v.setTag(true);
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
            //点击去获取
            case R.id.coupo_get:
                // Logs an analytics event with the user id through UmeUtils before opening the
                // page where vouchers are obtained.
                UmeUtils.ADDLOG(MyOrderPaymentActivity.this, "167", "VoilationGoCoupon", appRequestInfo.userInfo.getId() + "");
                Intent intent_coupon = new Intent(this, OwnerWealActivity.class);
                intent_coupon.putExtra("Owner", "");
                startActivity(intent_coupon);
                break;
            //结算，判断用户是否同意了代缴协议
            case R.id.btn_pay:
                if (cType) {
                    // Strips "￥" from the displayed payable, e.g. "￥30.0" gives 30.0; the text
                    // must parse as a float, or the click throws.
                    mPay = Float.parseFloat(always_pay.getText().toString().trim().replaceAll("￥", ""));
                    UmeUtils.ADDLOG(MyOrderPaymentActivity.this, "166", "VoilationOrderPay", appRequestInfo.userInfo.getId() + "");
                    // Vouchers are collected only for orders not yet in pay_state "1"; such orders
                    // keep the num_coupon count set in changeValue and an empty chooseCoupon.
                    if (!"1".equals(orderInformation.getPay_state())) {
                        List<String> couponBar = new ArrayList<>();
                        if (getCouponAdapter != null && getCouponAdapter.getmap() != null) {
                            Iterator iter = getCouponAdapter.getmap().entrySet().iterator();
                            while (iter.hasNext()) {
                                // Each entry's value is a Coupon, and only its voucher id is kept;
                                // the map's keys are just logged.
                                Map.Entry entry = (Map.Entry) iter.next();
                                String key = (String) entry.getKey();
                                Coupon pos = (Coupon) entry.getValue();
                                Log.i("jlj", "key= " + key + " and value= " + pos);
                                couponBar.add(pos.getVouchers_id());
                            }
                            UiUtils.log("选中的订单id=" + couponBar.toString().replace("[", "").replace("]", "").replace(" ", "").trim());
                            UiUtils.log("打开领钱----起始零钱：" + lingQian + "   总金额：" + moneyCount + "   优惠券已选：" + couponCount + "   零钱使用金额：" + userlingqian + "---总金额---" + addMoney);
                            // Joins the ids by stripping the brackets and spaces from
                            // List.toString, e.g. [a1, b2] becomes "a1,b2"; with nothing selected
                            // the result is an empty string.
                            chooseCoupon = couponBar.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
                            // The count of selected vouchers sent with the payment comes from the
                            // same map as the ids, so the two always agree.
                            vcNum = "" + getCouponAdapter.getmap().size();
                        }
                    }
                    // Payment continues only if the server validates the order first; yanZheng
                    // then calls showPop.
                    yanZheng();
                } else {
                    showToast("您没有同意代缴协议,请先同意后再支付~~");
                }
                break;
            //优惠券详情开启
            case R.id.mListview:
                showDialogData();
                break;
            //现金支付宝、微信支付
            case R.id.dbtn_pay:
                // A user type of 0 is sent to BandUserPhoneActivity before the agreement is even
                // checked, and nothing is paid on this tap.
                if (0 == appRequestInfo.userInfo.getUserType()) {
                    Intent intent = new Intent();
                    intent.setClass(this, BandUserPhoneActivity.class);
                    startActivity(intent);
                    return;
                }
                if (cType) {
                    // This button pays the amount shown in dPayMoney, which changeValue filled
                    // from pay_money, not the always_pay total.
                    mPay = Float.parseFloat(dPayMoney.getText().toString().trim().replaceAll("￥", ""));
                    yanZheng();
                } else {
                    showToast("您没有同意代缴协议,请先同意后再支付~~");
                }
                break;
            //点击代缴协议
            case R.id.tv_aggree:

                // tv_aggree and tv_layout each keep their own Boolean tag, but both write cType
                // and set the same checkbox icon.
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
             //点击客服电话
            case R.id.tv_call_tell:
                // Dials num2, the part of servicePhone after "或", which may be empty.
                new CallTellDialog().getDialog(this, num2);
                break;
            //点击同意代缴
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
            //点击查看代缴协议
            case R.id.tv_protocol:
                // Opens ProblemActivity with a "problem" extra of "2" to show the payment
                // agreement text.
                Intent intent_protocol = new Intent(this, ProblemActivity.class);
                intent_protocol.putExtra("problem", "2");
                startActivity(intent_protocol);
                break;
            case R.id.tv_detail_time_managent:
                // Dials num1, the part of servicePhone before "或", or the whole text when it
                // contains no "或".
                new CallTellDialog().getDialog(this, num1);
                break;
        }
    }

    /**
     * 展示支付选择
     */
    private void showPop() {
        if (0 == mPay) {
            getPay0();
        } else {
            menuWindow = new SeckillPayPopupWindow(this, itemsOnClick, always_pay.getText().toString().trim());
            //设置layout在PopupWindow中显示的位置
            menuWindow.showAtLocation((View) findViewById(R.id.tv_pay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 优惠券选择错误提示框
     */
    private void showErrorAlter() {
        UiUtils.log("不能使用优惠券的原因是：" + toastText);
        RuseDialog ruseDialog = new RuseDialog(MyOrderPaymentActivity.this, toastText);
        ruseDialog.showAtLocation((View) findViewById(R.id.tv_pay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("id", orderNum);
        params.put("opt", 1);
        Log.i("fx", "删除订单===" + params.toString());
        HttpUtils.post("http://api.server.example:9001/si//cxy/UDOrder", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        finish();
                    } else {
                        Toast.makeText(MyOrderPaymentActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyOrderPaymentActivity.this, "网络错误~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 展示优惠券列表详情
     */
    private void showDialogData() {
        View view = getLayoutInflater().inflate(R.layout.coupon_data_dialog, null);
        Dialog dialog = new Dialog(MyOrderPaymentActivity.this, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 提交订单信息验证并支付
     */
    private void yanZheng() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("id", orderNum);
        Log.i("fx", "提交订单信息验证并支付===" + params.toString());
        HttpUtils.post("http://api.server.example:9001/si//cxyIllegal/validationPaymentSubmit", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        //金额选择支付方式
                        showPop();
                    } else {
                        Toast.makeText(MyOrderPaymentActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyOrderPaymentActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Settles an order whose payable is 0 and sends the same seven parameters as getPayMsg and
     * getPayWei. On code 0 it hides the voucher controls, marks CType "1" and opens
     * PaySuccessActivity with payState "0". Any other code opens it with payState "1". A non-200
     * success or a transport failure only shows a toast.
     */
    private void getPay0() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("orderType", "0");
        params.put("orderPrice", mPay + "");
        // userlingqian is the change applied on this page, or the recorded change_money for orders
        // whose pay_state is "1".
        params.put("useChange", userlingqian);
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("vouchersId", chooseCoupon + "");
        params.put("vcNum", vcNum);
        Log.i("jlj", "0元支付===" + params.toString());
        HttpUtils.post("http://api.server.example:9001/si//dsSpikeActivePay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                showToast("支付失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("fx", "0元支付获取参数===" + response.toString());
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        cou_layout.setVisibility(View.GONE);
                        choose_coupo.setVisibility(View.GONE);
                        changeType = false;
                        CType = "1";
                        Intent intent = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                        intent.putExtra("payState", "0");
                        intent.putExtra("url", "1");
                        intent.putExtra("orderId", orderNum);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                        intent.putExtra("payState", "1");
                        intent.putExtra("url", "1");
                        intent.putExtra("orderId", orderNum);
                        startActivity(intent);
                    }
                } else {
                    showToast("支付失败");
                }

            }
        });
    }

    /***********************************支付宝支付部分  开始********************************************************/

    private void getPayMsg() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("orderType", "0");
        params.put("orderPrice", mPay + "");
        params.put("useChange", userlingqian);
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("vouchersId", chooseCoupon + "");
        params.put("vcNum", vcNum);

        UiUtils.log("支付宝 签名  参数：" + params.toString());
        HttpUtils.post("http://api.server.example:9001/si//dsyc-app/aliPay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                UiUtils.log("支付宝 签名错误信息：" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    UiUtils.log("支付宝 签名  接口返回：" + response.toString());
                    if (code == 0) {
                        cou_layout.setVisibility(View.GONE);
                        choose_coupo.setVisibility(View.GONE);
                        changeType = false;
                        CType = "1";
                        Order order = JsonParse.paseOrder(response.toString());
                        try {
                            //注意要传给支付宝的参数一定要一样,因为是用签名的
                            or = "_input_charset=" + order.getInputCharset() + "&" + "app_id="
                                    + order.getAppId() + "&" + "body=" + order.getBody() + "&" + "notify_url=" + order.getNotifyUrl() + "&"
                                    + "out_trade_no=" + order.getOutTradeNo()
                                    + "&" + "partner=" + order.getPartner() + "&" + "payment_type=" + order.getPaymentType() + "&"
                                    + "seller_id=" + order.getSellerId() + "&" + "service=" + order.getService() + "&" + "subject=" + order.getSubject() + "&"
                                    + "total_fee=" + order.getTotalFee() + "&" + "sign=" + URLEncoder.encode(order.getSign(), "UTF-8") + "&sign_type=" + order.getSignType();
                            if (or != null && !or.equals("")) {
                                pay(or);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            showToast("提示：" + response.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs after every onSuccess callback, whatever the status or code, so the
                // progress indicator is always hidden here.
                hideProgress();

            }
        });
    }

    /**
     * 调起支付宝支付
     */

    public void pay(final String order) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MyOrderPaymentActivity.this);
                // 调用支付接口，获取支付结果
                UiUtils.log("传给支付宝的信息：" + order);
                String result = alipay.pay(order, true);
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                        intent.putExtra("payState", "0");
                        intent.putExtra("url", "1");
                        intent.putExtra("orderId", orderNum);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MyOrderPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                            intent.putExtra("payState", "1");
                            intent.putExtra("url", "1");
                            intent.putExtra("orderId", orderNum);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                            intent.putExtra("payState", "1");
                            intent.putExtra("url", "1");
                            intent.putExtra("orderId", orderNum);
                            startActivity(intent);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /********************************** 支付宝支付部分   结束***************************************************/

    /***********************************微信支付部分   开始********************************************************/
    //为Dialog设置监听事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weixin_pay://微信支付
                    getPayWei();
                    break;
                case R.id.tv_zhifubao_pay://支付宝支付
                    getPayMsg();
                    break;
                case R.id.tv_pay_cancel://取消
                    showToast("取消");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void getPayWei() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("orderType", "0");
        params.put("orderPrice", mPay + "");
        params.put("useChange", userlingqian);
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("vouchersId", chooseCoupon + "");
        params.put("vcNum", vcNum);
        UiUtils.log("微信支付  参数：" + params.toString());
        HttpUtils.post("http://api.server.example:9001/si//dsyc-app/wxPay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("fx", response.toString());
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        cou_layout.setVisibility(View.GONE);
                        choose_coupo.setVisibility(View.GONE);
                        changeType = false;
                        CType = "1";
                        // order is kept in a field, so a later payment attempt overwrites the
                        // previous parameters.
                        order = JsonParse.pas(response.toString());
                        JsonParse.pasData(response.toString());

                        if (!api.isWXAppInstalled()) {
                            showToast("您还未安装微信客户端,请先安装客户端");
                        } else {
                            if (order != null && !order.getPrepayid().equals("")) {
                                weixinpay(order);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        }

                    } else {
                        try {
                            showToast(response.getString("message") + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }


    /**
     * Builds the WeChat PayReq from the server's fields on a background thread, registering the
     * app with the API before sending the request. Any exception is caught and discarded, so a
     * failure here shows nothing and no broadcast follows.
     */
    private void weixinpay(final OrderWeiXin order) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 启动支付
                try {
                    PayReq request = new PayReq();
                    request.appId = order.getAppid();
                    request.partnerId = order.getPartnerid();
                    request.prepayId = order.getPrepayid();
                    request.nonceStr = order.getNoncestr();
                    request.timeStamp = order.getTimestamp();
                    // The package value is fixed text, not something from the server response; it
                    // goes to WeChat alongside the server's sign.
                    request.packageValue = "Sign=WXPay";
                    request.sign = order.getSign();
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    api.sendReq(request);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * 优惠券选择状态
     */
    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        private MoneySelcetPopupoWin mPopupWindow;

        @Override
        public void handleMessage(Message msg) {
            Calendar.getInstance();
            switch (msg.what) {
                //优惠券点击事件
                case 112:
                    int position1 = msg.arg1;
                    // Flags the row as checked before notifyDataSetChanged below redraws the list.
                    listData.get(position1).setCanCheck(1);
                    couponCount = couponCount + Float.parseFloat(listData.get(position1).getMoney());
                    use_cou.setText("使用规则");
                    use_cou.setTextColor(BaseActivity.context.getResources().getColor(R.color.m_huise));
                    // With moneyCount 100, couponCount 30 and change 80 applied, flsub1 is 70 - 80
                    // = -10, so the payable shows 0.0.
                    Float flsub1 = (moneyCount - couponCount) - userlingqian;
                    if (flsub1 < 0) {
                        always_pay.setText("￥0.0");
                        // In the example above change drops to 70, and the remaining balance shown
                        // becomes lingQian - 70.
                        userlingqian = Math.max(moneyCount - couponCount, 0f);//零钱只抵扣券后剩余金额
                        user_money.setText(userlingqian + "");
                        lingqian.setText((lingQian - userlingqian) + "");
                    } else {
                        always_pay.setText("￥" + Math.round(flsub1 * 100) / 100f + "");
                    }
                    coupo.setText(Html.fromHtml("<font color=#00adfb>" + "-￥" + String.valueOf(couponCount) + "</font>" + "<font color=#333333>" + "(已使用优惠券)" + "</font>"));
                    getCouponAdapter.notifyDataSetChanged();
                    UiUtils.log("选中优惠券---" + getCouponAdapter.getmap().size());
                    break;
                //取消优惠券点击事件
                case 115:
                    int position = msg.arg1;
                    // Removing a voucher subtracts its money but leaves userlingqian as it was, so
                    // change reduced in case 112 is not restored here.
                    couponCount = couponCount - Float.parseFloat(listData.get(position).getMoney());
                    listData.get(position).setCanCheck(0);
                    getCouponAdapter.notifyDataSetChanged();
                    Float flsub = (moneyCount - couponCount) - userlingqian;
                    if (flsub < 0) {
                        always_pay.setText("￥0.0");
                    } else {
                        always_pay.setText("￥" + Math.round(flsub * 100) / 100f + "");
                    }
                    // With no voucher left selected the label goes back to the count of available
                    // vouchers.
                    if (getCouponAdapter.getmap().size() > 0) {
                        coupo.setText(Html.fromHtml("<font color=#00adfb>" + "-￥" + String.valueOf(couponCount) + "</font>" + "<font color=#333333>" + "(已使用优惠券)" + "</font>"));
                    } else {
                        coupo.setText(Html.fromHtml("<font color=#333333>" + "你有" + "</font>" + "<font color=#f76846>" + listData.size() + "</font>" + "<font color=#333333>" + "张代金券可以使用" + "</font>"));
                    }
                    UiUtils.log("-----时间：" + Calendar.getInstance().getTimeInMillis());
                    break;
                //点击超额优惠券
                case 116:
                    showToast("本订单可使用优惠券已达上限！");
                    // Also recolours the hint under the list; case 112 later sets it back to its
                    // normal text and colour.
                    use_cou.setText("本订单可使用优惠券已达上限！");
                    use_cou.setTextColor(BaseActivity.context.getResources().getColor(R.color.m_danreg));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 接收微信支付结果广播
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.endsWith("weixin")) {
                int data = intent.getIntExtra("code", 1);
                if (data == 0)// 正确返回
                {
                    // 完成或者离开
                    Intent intent1 = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "0");
                    intent1.putExtra("url", "1");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);
                } else if (data == -1)//错误返回
                {
                    showToast("支付失败");
                    Intent intent1 = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "1");
                    intent1.putExtra("url", "1");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);
                } else if (data == -2)//取消操作
                {
                    showToast("退出支付");
                    Intent intent1 = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "1");
                    intent1.putExtra("url", "1");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);
                } else {
                    showToast("支付失败");
                    Intent intent1 = new Intent(MyOrderPaymentActivity.this, PaySuccessActivity.class);
                    intent1.putExtra("payState", "1");
                    intent1.putExtra("url", "1");
                    intent1.putExtra("orderId", orderNum);
                    startActivity(intent1);

                }

            }
        }
    };

    /*********************************** 微信支付部分   结束***************************************************/
    //取消订单弹出提示窗口为Dialog设置监听事件
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow1.dismiss();
            switch (v.getId()) {
                case R.id.oQueDing://取消订单
                    cancelOrder();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Assigned each time the cancel area is tapped; itemsOnClick1 dismisses it, so it must be set
     * before that listener runs.
     */
    private RulesOrderPopupWindow menuWindow1;//取消订单
}

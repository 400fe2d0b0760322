/*
 * Loads a traffic-violation payment order from the server, lets the user apply coupons, accept the
 * agency terms, upload missing document photos, and pay through Alipay or WeChat. onCreate picks
 * the order endpoint from the sta_num extra and calls getData, whose success fills the screen
 * through changeValue; changeValue sets orderNum, which every later request sends, and may call
 * getPapers to list the documents still needed. Tapping pay runs paymentSubmit, which shows either
 * the document list or the payment-method popup; the popup listener joins the ids of the coupons
 * in map and calls getPayMsg or getPayWei. Alipay results come back through mHandler and WeChat
 * results through a broadcast caught by refreshReceiver. Document photos go from the gallery or
 * camera into picpath, then through getImageToView and uploadImg, while up animates the row's
 * progress and both report to uHandler through the shared flags upok and isdoing.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.GetCouponAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.Coupon;
import com.cytetro.bean.OrderInformation;
import com.cytetro.bean.PapersInformation;
import com.cytetro.centerpersonal.UserImgMenuPopupWindow;
import com.cytetro.godcar.R;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.cytetro.godcar.pay.PayResult;
import com.cytetro.godcar.thirdseven.CouponDetailsActivity;
import com.cytetro.godcar.thirdseven.OwnerWealActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.FileSizeUtil;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.img.FileUtility;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.ProgressImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the item-click listener of mListview_commit, so a tap on a coupon row lands in
 * onItemClick, which keeps map, moneyCount and couponCount in step with each other.
 */
public class OrderPaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView car_number, violation_number, fine_pay, service_pay, always_pay, order_number;
    private TextView callTell;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private Button tv_pay;
    private GetCouponAdapter getCouponAdapter;
    private RelativeLayout tv_showOrder;
    private RelativeLayout tv_noOrder;
    private RelativeLayout protocol;
    private OrderInformation orderInformation;
    private AppRequestInfo appRequestInfo;
    private NoScrollListView listView;
    private LinearLayout tv_information, tv_tijiao_lay;
    private RelativeLayout tv_layout;
    private Button tv_aggree;
    private TextView choose_coupo, coupo, use_cou, coupo_get;
    private LinearLayout coupo_lay, cou_suo_lay;
    private RelativeLayout coupo_show, coupo_noshow, mListview, cou_layout;
    private ListView mListview_commit;
    private ImageView cou_suo;
    /**
     * Agreement state for the agency terms. The pay button only proceeds while it is true; the
     * tv_layout and tv_aggree click branches write it.
     */
    private Boolean type = false;
    private String nonceStr, timeStamp, sign;
    private SharedPreferences preferences;
    /**
     * The what value for Alipay result messages; pay sends it and mHandler matches it as case 1,
     * so the two must stay equal.
     */
    private int SDK_PAY_FLAG = 1;
    // 图片
    private ProgressImageView img_id1, img_id2, img_jiashi, img_xingshi;
    private boolean isImage1 = false, isImage2 = false, isImage3 = false, isImage4 = false;
    /**
     * SUCCESS and SUCCESS_err are the what values up posts to uHandler when its progress loop
     * ends; both only clear isdoing.
     */
    private final int SUCCESS = 0;
    private final int SUCCESS_err = 222;
    /**
     * or holds the Alipay order string built in getPayMsg. is_certificate comes from the loaded
     * order, and the value "1" makes changeValue fetch the document list.
     */
    private String or = "", is_certificate;
    private CarInfo carInfo;
    /**
     * Document rows shown by PaperAdapter. Each server response replaces the list, and flag
     * indexes into it when a photo is picked, previewed or uploaded.
     */
    private List<PapersInformation> papersInformatio = new ArrayList<PapersInformation>();
    private PaperAdapter ada;
    // 支付
    private SelectPayPopupWindow menuWindow;
    private IWXAPI api;
    private String partnerId;
    private String prepayId, appId;
    private OrderWeiXin order;
    /**
     * Becomes true once a payment method is chosen in the popup; onResume then skips getCoument,
     * so coming back from the payment app keeps the coupon text the popup listener set.
     */
    private Boolean backPay = false;
    private List<Coupon> listData = new ArrayList<Coupon>();
    /*
     * 选中的优惠卷集合
     */
    private Map<String, Coupon> map = new HashMap<String, Coupon>();
    /**
     * moneyCount is the whole-unit amount to pay: changeValue sets it from the order and
     * onItemClick lowers it by each selected coupon. couponCount is the running discount shown in
     * coupo.
     */
    private int moneyCount = 0, couponCount = 0;
    /**
     * orderId is the id from the starting intent and is only sent to getData; orderNum is the id
     * returned in the loaded order and is what payment, upload, papers and cancel requests use.
     */
    private String orderId, orderNum;
    private String illegalIds;
    /**
     * sta_num chooses the order endpoint and the name of the illegal-id parameter; path is the
     * chosen endpoint.
     */
    private String sta_num, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_activity);
        // The application object is cast to AppRequestInfo; it supplies the user, the default car,
        // and a list this activity is added to.
        appRequestInfo = (AppRequestInfo) this.getApplicationContext();
        appRequestInfo.activities.add(this);
        // 创建一个IWXAPI对象
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        preferences = getSharedPreferences("ds", MODE_PRIVATE);
        // 获取上页传递过来的数据
        Intent intent = getIntent();
        // sta_num is compared with equals in onCreate and getData, so the starting intent must
        // supply it or the screen fails on open.
        illegalIds = intent.getStringExtra("illegalIds");
        sta_num = intent.getStringExtra("sta_num");
        orderId = intent.getStringExtra("orderId");
        // 创建-加载-xml控件
        initView();
        // Only "0" and "1" choose an endpoint; any other value leaves path null for getData.
        if (sta_num.equals("0")) {
            path = "http://api.carservice.example:8080/si//illegal/illegalSubmitOrders";
        }
        if (sta_num.equals("1")) {
            path = "http://api.carservice.example:8080/si//illegal/illegalPaymentPage";
        }
        Log.v("jlj", "path===" + path);

        // getData reads the default car's plate number, so it only runs when a default car exists;
        // without one the order sections keep the visibility set in the layout.
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            getData(path);
        }
        // Receives WeChat payment results sent as a broadcast with this action. Registration here
        // is paired with the unregister in onDestroy, so neither call can be moved without the
        // other.
        IntentFilter intentFilterC = new IntentFilter();
        intentFilterC.addAction("com.dsyc.weixin");
        OrderPaymentActivity.this.registerReceiver(refreshReceiver, intentFilterC);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                        intent.putExtra("orderId", orderNum);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderPaymentActivity.this, "支付结果确认中", 0).show();
                            coupo_lay.setVisibility(View.VISIBLE);
                            cou_layout.setVisibility(View.GONE);
                            coupo_show.setVisibility(View.GONE);
                            cou_suo.setVisibility(View.GONE);
                            cou_suo_lay.setVisibility(View.GONE);
                            coupo_noshow.setVisibility(View.GONE);
                            choose_coupo.setVisibility(View.GONE);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrderPaymentActivity.this, "支付失败", 0).show();
                            coupo_lay.setVisibility(View.VISIBLE);
                            cou_layout.setVisibility(View.GONE);
                            coupo_show.setVisibility(View.GONE);
                            cou_suo.setVisibility(View.GONE);
                            cou_suo_lay.setVisibility(View.GONE);
                            coupo_noshow.setVisibility(View.GONE);
                            choose_coupo.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        coupo_lay.setVisibility(View.VISIBLE);
        cou_layout.setVisibility(View.GONE);
        coupo_show.setVisibility(View.GONE);
        cou_suo.setVisibility(View.GONE);
        cou_suo_lay.setVisibility(View.GONE);
        coupo_noshow.setVisibility(View.GONE);
        choose_coupo.setTag(false);
        choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.choose_icon_w, 0);
        // Refetches the coupon list on each resume until a payment has been started.
        if (!backPay) {
            getCoument();
        }
    }

    /**
     * Looks up every view and attaches listeners; each gets its own MyOnClickListener, which
     * dispatches on the view id.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tv_showOrder = (RelativeLayout) findViewById(R.id.tv_showOrder);
        tv_noOrder = (RelativeLayout) findViewById(R.id.tv_noOrder);
        car_number = (TextView) findViewById(R.id.tv_pay_car_number);
        violation_number = (TextView) findViewById(R.id.tv_violation_number);
        fine_pay = (TextView) findViewById(R.id.tv_fine_pay);
        service_pay = (TextView) findViewById(R.id.tv_service_pay);
        always_pay = (TextView) findViewById(R.id.tv_always_pay);
        order_number = (TextView) findViewById(R.id.tv_order_number);
        callTell = (TextView) findViewById(R.id.tv_call_tell);
        tv_tijiao_lay = (LinearLayout) findViewById(R.id.tv_tijiao_lay);
        listView = (NoScrollListView) findViewById(R.id.listview);
        tv_information = (LinearLayout) findViewById(R.id.tv_information);
        tv_layout = (RelativeLayout) findViewById(R.id.tv_layout);
        tv_aggree = (Button) findViewById(R.id.tv_aggree);
        // The tags of tv_layout and tv_aggree are read with a boolean cast in the click listener,
        // so they must be set before any click can arrive.
        type = false;
        tv_layout.setTag(type);
        protocol = (RelativeLayout) findViewById(R.id.tv_protocol);
        tv_aggree.setTag(type);
        tv_aggree.setBackgroundResource(R.drawable.icon_aggree_no);
        tv_pay = (Button) findViewById(R.id.tv_pay);
        tvTitle.setText("订单支付");
        tvRight.setText("取消");

        tv_aggree.setOnClickListener(new MyOnClickListener());
        tv_layout.setOnClickListener(new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        tv_information.setOnClickListener(new MyOnClickListener());
        tv_pay.setOnClickListener(new MyOnClickListener());
        callTell.setOnClickListener(new MyOnClickListener());
        protocol.setOnClickListener(new MyOnClickListener());

        // The coupon section: coupo_lay is the collapsed summary, and cou_layout with coupo_show,
        // cou_suo and cou_suo_lay form the expanded list. coupo_noshow replaces the list when
        // there are no coupons.
        coupo_lay = (LinearLayout) findViewById(R.id.coupo_lay);
        coupo_lay.setVisibility(View.VISIBLE);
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
        cou_suo = (ImageView) findViewById(R.id.cou_suo);
        cou_suo_lay = (LinearLayout) findViewById(R.id.cou_suo_lay);
        choose_coupo.setOnClickListener(new MyOnClickListener());
        cou_suo.setOnClickListener(new MyOnClickListener());
        mListview_commit.setOnItemClickListener(this);
        coupo_get.setOnClickListener(new MyOnClickListener());
        mListview.setOnClickListener(new MyOnClickListener());
    }

    // 网络请求--数据
    private void getData(String path) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo() + "");
        params.put("orderId", orderId);
        params.put("version", "newVersion");
        if (sta_num.equals("0")) {
            params.put("illegalIds", illegalIds);
        }
        if (sta_num.equals("1")) {
            params.put("illegalId", illegalIds);
        }
        Log.v("jlj", "params=" + params.toString());
        HttpUtils.post(path, params, new JsonHttpResponseHandler() {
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
                Log.v("jlj", "response=" + response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        orderInformation = JsonParse.orinformation(response.toString());
                        hideProgress();
                        if (orderInformation != null) {
                            tv_showOrder.setVisibility(View.VISIBLE);
                            tv_noOrder.setVisibility(View.GONE);
                            changeValue();
                        } else {
                            tv_showOrder.setVisibility(View.GONE);
                            tv_noOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hideProgress();
                        tv_showOrder.setVisibility(View.GONE);
                        tv_noOrder.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    // 提交支付，证件不全时提示上传
    private void paymentSubmit() {
        RequestParams params = new RequestParams();
        params.put("id", orderNum);
        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalPaymentSubmit", params,
                new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Empties the old list object, which the previous PaperAdapter still
                        // holds, before the field is pointed at the newly parsed list.
                        papersInformatio.clear();
                        papersInformatio = JsonParse.papersInformation(response.toString());
                        if (papersInformatio.size() > 0) {
                            showToast("证件信息不完整,需要上传证件信息");
                            tv_tijiao_lay.setVisibility(View.VISIBLE);
                            ada = new PaperAdapter(OrderPaymentActivity.this, papersInformatio);
                            listView.setAdapter(ada);
                        } else {
                            showPop();
                        }
                    }
                }
            }
        });
    }

    // 获取需要上传的证件列表
    private void getPapers() {
        RequestParams params = new RequestParams();
        params.put("id", orderNum);
        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalUploadList", params,
                new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        papersInformatio = JsonParse.papersInformation(response.toString());
                        if (papersInformatio.size() > 0) {
                            tv_tijiao_lay.setVisibility(View.VISIBLE);
                        } else {
                            tv_tijiao_lay.setVisibility(View.GONE);
                        }

                        ada = new PaperAdapter(OrderPaymentActivity.this, papersInformatio);
                        listView.setAdapter(ada);
                    }
                }
            }
        });
    }

    /**
     * Copies the order into the views. A null or empty plate, count, fine or service fee is shown
     * as "0" or "￥0". When pay_state is "1" the coupon chooser is hidden, the voucher total is
     * shown as the discount and the amount is money_sum; otherwise the amount is totalMoney. Both
     * go through Integer.parseInt, so a decimal amount such as "120.50" throws
     * NumberFormatException.
     */
    private void changeValue() {
        car_number
                .setText((orderInformation.getVehicle_num() != null && !"".equals(orderInformation.getVehicle_num()))
                        ? orderInformation.getVehicle_num() : "0");
        violation_number
                .setText((orderInformation.getNum_sum() != null && !"".equals(orderInformation.getNum_sum()))
                        ? orderInformation.getNum_sum() : "0");
        fine_pay.setText((orderInformation.getFine_sum() != null && !"".equals(orderInformation.getFine_sum()))
                ? "￥" + orderInformation.getFine_sum() : "￥0");
        service_pay.setText((orderInformation.getService_sum() != null && !"".equals(orderInformation.getService_sum()))
                ? "￥" + orderInformation.getService_sum() : "￥0");
        if ("1".equals(orderInformation.getPay_state())) {
            choose_coupo.setVisibility(View.GONE);
            moneyCount = Integer.parseInt(orderInformation.getMoney_sum());
            coupo.setText("-￥" + orderInformation.getVouchersTotalMoney());
            always_pay.setText("￥" + orderInformation.getMoney_sum());
        } else {
            moneyCount = Integer.parseInt(orderInformation.getTotalMoney());
            always_pay.setText("￥" + orderInformation.getTotalMoney());
        }
        order_number.setText(orderInformation.getDa_shen_order());
        is_certificate = orderInformation.getIs_certificate();
        callTell.setText(orderInformation.getDashenPhone());
        // orderNum is only known after this point, so payment, upload and cancel requests depend
        // on getData having succeeded first.
        orderNum = orderInformation.getId();
        if ("1".equals(is_certificate)) {
            getPapers();
        }
    }

    // 弹出支付方式信息框
    private void showPop() {
        menuWindow = new SelectPayPopupWindow(OrderPaymentActivity.this, itemsOnClick, moneyCount);
        menuWindow.showAtLocation(OrderPaymentActivity.this.findViewById(R.id.tv_pay),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 获取优惠卷清单数据
    private void getCoument() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalListVouchers", params,
                new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                coupo_noshow.setVisibility(View.VISIBLE);
                mListview_commit.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("jlj", appRequestInfo.userInfo.getId() + " 用户优惠券列表 " + response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Replaces the list that onItemClick indexes by row position and that
                        // setviolation hands to the adapter.
                        listData = JsonParse.atampList(response.toString());
                        if (listData != null) {
                            if (orderInformation != null && "1".equals(orderInformation.getPay_state())) {
                                choose_coupo.setVisibility(View.GONE);
                                coupo.setText("-￥" + orderInformation.getVouchersTotalMoney());
                            } else {
                                if (listData.size() > 0) {
                                    coupo.setText("有" + listData.size() + "张可用");
                                } else {
                                    coupo.setText("有0张可用");
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getBaseContext(), response.optString("message"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current listData each time the coupon list is expanded, so a
     * refetched list appears the next time it opens.
     */
    private void setviolation() {
        getCouponAdapter = new GetCouponAdapter(OrderPaymentActivity.this, listData);
        mListview_commit.setAdapter(getCouponAdapter);
    }

    /**
     * Posts orderNum, the number and joined ids of the selected coupons, and moneyCount to the
     * WeChat endpoint. On code 0 it parses the prepay data and calls weixinpay when WeChat is
     * installed and the prepay id is non-empty; otherwise it shows a toast.
     */
    private void getPayWei(String weinum, int coun) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("vouchersNumCount", coun);
        params.put("vouchersId", weinum);
        params.put("orderPrice", moneyCount);
        params.put("version", "newVersion");
        HttpUtils.post("http://api.carservice.example:8080/si//wxpay", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("fx", response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        order = JsonParse.pas(response.toString());
                        JsonParse.pasData(response.toString());
                        hideProgress();
                        if (!api.isWXAppInstalled()) {
                            showToast("您还未安装微信客户端,请先安装客户端");
                        } else {
                            if (order != null && !order.getPrepayid().equals("")) {
                                weixinpay(order);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills a PayReq from the fields the server returned; "Sign=WXPay" is the package value the
     * WeChat SDK expects for app payment. The request is sent on a new thread, and its outcome
     * arrives later as a broadcast handled by refreshReceiver, not here. Exceptions are caught and
     * dropped.
     */
    private void weixinpay(final OrderWeiXin order) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq req = new PayReq();
                    req.appId = order.getAppid();
                    req.partnerId = order.getPartnerid();
                    req.prepayId = order.getPrepayid();
                    req.nonceStr = order.getNoncestr();
                    req.timeStamp = order.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = order.getSign();
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    api.sendReq(req);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends the same order, coupon and amount parameters as getPayWei to the Alipay endpoint. On
     * code 0 it builds the order string and passes it to pay; any other code shows the server's
     * message.
     */
    private void getPayMsg(String ornum, int coun) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderNum);
        params.put("vouchersNumCount", coun);
        params.put("vouchersId", ornum);
        params.put("orderPrice", moneyCount);
        params.put("version", "newVersion");
        Log.v("jlj", "支付宝 签名  参数：" + params.toString());
        HttpUtils.post("http://api.carservice.example:8080/si//alipay", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    Log.v("jlj", "支付宝 签名  接口返回：" + response.toString());
                    if (code == 0) {
                        Order order = JsonParse.paseOrder(response.toString());
                        try {
                            // 完整的符合支付宝参数规范的订单信息
                            or = "_input_charset=" + order.getInputCharset() + "&app_id=" + order.getAppId()
                                    + "&body=" + order.getBody() + "&notify_url=" + order.getNotifyUrl()
                                    + "&out_trade_no=" + order.getOutTradeNo() + "&partner=" + order.getPartner()
                                    + "&payment_type=" + order.getPaymentType() + "&seller_id=" + order.getSellerId()
                                    + "&service=" + order.getService() + "&subject=" + order.getSubject()
                                    + "&total_fee=" + order.getTotalFee() + "&sign="
                                    + URLEncoder.encode(order.getSign(), "UTF-8") + "&sign_type="
                                    + order.getSignType();
                            if (or != null && !or.equals("")) {
                                pay(or);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            showToast("提示：" + response.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs after every success callback, whatever the status or code, so the progress
                // view closes on each of those paths.
                hideProgress();
            }
        });
    }

    /**
     * 上传字符串
     */
    public static String httpPost(String path, Map<String, Object> params) throws Exception {
        String result = null;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(path);
        if (params != null && !params.isEmpty()) {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            Set<Map.Entry<String, Object>> set = params.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
            }
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(list, "utf-8");
            post.setEntity(formEntity);
        }
        HttpResponse resp = client.execute(post);
        if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity entity = resp.getEntity();
            result = EntityUtils.toString(entity);
        }
        return result;
    }

    /**
     * PayTask.pay blocks until the user finishes in the Alipay client, so it runs on its own
     * thread, and the result string goes back to mHandler tagged with SDK_PAY_FLAG.
     */
    public void pay(final String order) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPaymentActivity.this);
                Log.v("jlj", "传给支付宝的信息：" + order);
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

    /**
     * One listener class for the screen's buttons, switching on the view id. The local agger flag
     * marks a tap on the agreement toggles so that the fall-through into the tv_protocol branch
     * does not open the protocol page.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean agger = false;
            switch (v.getId()) {
                case R.id.relactiveRegistered:
                    cancelOrder();
                    break;
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.tv_pay:
                    MobclickAgent.onEvent(OrderPaymentActivity.this, "PaidToClick");
                    // Payment starts only after the terms were accepted through tv_layout or
                    // tv_aggree.
                    if (type) {
                        paymentSubmit();
                    } else {
                        initToast("您没有同意代缴协议");
                    }
                    break;
                case R.id.tv_call_tell:
                    CallTellDialog ca = new CallTellDialog();
                    ca.getDialog(OrderPaymentActivity.this, orderInformation.getDashenPhone());
                    break;
                case R.id.choose_coupo:
                    // The tag records whether the list is expanded. Expanding shows the coupon
                    // list through setviolation when coupons exist and coupo_noshow when none do.
                    // In both directions the adapter is then given map, so selections made before
                    // survive closing and reopening the list.
                    if (!(boolean) v.getTag()) {
                        choose_coupo.setTag(true);
                        choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zhong_shang, 0);
                        if (listData != null && listData.size() > 0) {
                            coupo_lay.setVisibility(View.GONE);
                            cou_layout.setVisibility(View.VISIBLE);
                            coupo_show.setVisibility(View.VISIBLE);
                            cou_suo.setVisibility(View.VISIBLE);
                            cou_suo_lay.setVisibility(View.VISIBLE);
                            setviolation();
                        } else {
                            cou_layout.setVisibility(View.VISIBLE);
                            coupo_noshow.setVisibility(View.VISIBLE);
                            coupo_lay.setVisibility(View.GONE);
                        }
                    } else {
                        choose_coupo.setTag(false);
                        choose_coupo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.choose_icon_w, 0);
                        coupo_lay.setVisibility(View.VISIBLE);
                        cou_layout.setVisibility(View.GONE);
                        coupo_show.setVisibility(View.GONE);
                        cou_suo.setVisibility(View.GONE);
                        cou_suo_lay.setVisibility(View.GONE);
                        coupo_noshow.setVisibility(View.GONE);
                    }
                    if (getCouponAdapter != null) {
                        getCouponAdapter.setSelectw(map);
                    }
                    Log.v("jlj", map.size() + "个map---list==" + listData.size());
                    for (Map.Entry<String, Coupon> entry : map.entrySet()) {
                        Log.v("jlj",
                                "打开或关闭listview时   key= " + entry.getKey() + "  value= " + entry.getValue().getVouchers_id());
                    }
                    break;
                case R.id.tv_information:
                    CapacityDioag dialog = new CapacityDioag(OrderPaymentActivity.this);
                    dialog.show();
                    break;
                case R.id.tv_layout:
                    agger = true;
                    // tv_layout and tv_aggree keep separate tags but write the same type field, so
                    // each toggles from its own last state: tapping tv_layout then tv_aggree sets
                    // type to true both times.
                    if (!(boolean) tv_layout.getTag()) {
                        type = true;
                        tv_layout.setTag(type);
                        tv_aggree.setBackgroundResource(R.drawable.icon_aggree);
                    } else {
                        type = false;
                        tv_layout.setTag(type);
                        tv_aggree.setBackgroundResource(R.drawable.icon_aggree_no);
                    }
                    break;
                // No break here: control falls into the tv_protocol case, where agger is already
                // true, so only the toggle takes effect.
                case R.id.tv_aggree:
                    agger = true;
                    if (!(boolean) tv_aggree.getTag()) {
                        type = true;
                        tv_aggree.setTag(type);
                        tv_aggree.setBackgroundResource(R.drawable.icon_aggree);
                    } else {
                        type = false;
                        tv_aggree.setTag(type);
                        tv_aggree.setBackgroundResource(R.drawable.icon_aggree_no);
                    }
                // Reached directly only from a tap on tv_protocol, and only then opens
                // ProblemActivity with problem "2".
                case R.id.tv_protocol:
                    if (!agger) {
                        Intent intent = new Intent(OrderPaymentActivity.this, ProblemActivity.class);
                        intent.putExtra("problem", "2");
                        startActivity(intent);
                    }
                    break;
                case R.id.mListview:
                    showDialogData();
                    break;
                // Opens the coupon page and then falls into default, which only breaks.
                case R.id.coupo_get:
                    Intent intent1 = new Intent(OrderPaymentActivity.this, OwnerWealActivity.class);
                    intent1.putExtra("Owner", "");
                    startActivity(intent1);
                default:
                    break;
                // Collapses the list without resetting choose_coupo's tag, so the next tap on
                // choose_coupo takes its collapse branch.
                case R.id.cou_suo:
                    coupo_lay.setVisibility(View.VISIBLE);
                    cou_layout.setVisibility(View.GONE);
                    coupo_show.setVisibility(View.GONE);
                    cou_suo.setVisibility(View.GONE);
                    cou_suo_lay.setVisibility(View.GONE);
                    coupo_noshow.setVisibility(View.GONE);
                    break;
            }
        }
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_zhifubao_pay:
                    backPay = true;
                    String orNu = "";
                    for (Map.Entry<String, Coupon> entry : map.entrySet()) {
                        orNu += "," + entry.getValue().getVouchers_id();
                    }
                    if (map.size() > 0) {
                        orNu = orNu.substring(1);
                    } else {
                        coupo.setText("-￥0");
                    }
                    MobclickAgent.onEvent(OrderPaymentActivity.this, "Ali_pay_ClickID");
                    getPayMsg(orNu, map.size());
                    break;
                case R.id.tv_weixin_pay:
                    backPay = true;
                    String weiNu = "";
                    for (Map.Entry<String, Coupon> entry : map.entrySet()) {
                        Log.v("jlj", "key= " + entry.getKey() + " and value= " + entry.getValue().getVouchers_id());
                        weiNu += "," + entry.getValue().getVouchers_id();
                    }
                    if (map.size() > 0) {
                        weiNu = weiNu.substring(1);
                    } else {
                        coupo.setText("-￥0");
                    }
                    MobclickAgent.onEvent(OrderPaymentActivity.this, "WXApiPayClickID");
                    getPayWei(weiNu, map.size());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The action filter in onCreate has only "com.dsyc.weixin", which ends with "weixin". The code
     * extra defaults to 1, so a broadcast without it is handled as a failure by the final branch.
     * Code 0 opens PaySuccessActivity for orderNum; -1 and other codes report failure and -2
     * reports that the user left. Each non-success branch collapses the coupon section and hides
     * choose_coupo.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().endsWith("weixin")) {
                int inten = intent.getIntExtra("code", 1);
                if (inten == 0) {
                    Intent inte = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                    inte.putExtra("orderId", orderNum);
                    startActivity(inte);
                } else if (inten == -1) {
                    showToast("支付失败");
                    coupo_lay.setVisibility(View.VISIBLE);
                    cou_layout.setVisibility(View.GONE);
                    coupo_show.setVisibility(View.GONE);
                    cou_suo.setVisibility(View.GONE);
                    cou_suo_lay.setVisibility(View.GONE);
                    coupo_noshow.setVisibility(View.GONE);
                    choose_coupo.setVisibility(View.GONE);

                } else if (inten == -2) {
                    showToast("退出支付");
                    coupo_lay.setVisibility(View.VISIBLE);
                    cou_layout.setVisibility(View.GONE);
                    coupo_show.setVisibility(View.GONE);
                    cou_suo.setVisibility(View.GONE);
                    cou_suo_lay.setVisibility(View.GONE);
                    coupo_noshow.setVisibility(View.GONE);
                    choose_coupo.setVisibility(View.GONE);

                } else {
                    showToast("支付失败");
                    coupo_lay.setVisibility(View.VISIBLE);
                    cou_layout.setVisibility(View.GONE);
                    coupo_show.setVisibility(View.GONE);
                    cou_suo.setVisibility(View.GONE);
                    cou_suo_lay.setVisibility(View.GONE);
                    coupo_noshow.setVisibility(View.GONE);
                    choose_coupo.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * One row per required document, showing either a prompt to add a photo or the photo already
     * picked. tast "1" means the item has a photo; getImageToView sets it. Taps on a row go to
     * OnItemChildClickListener.
     */
    class PaperAdapter extends BaseAdapter {
        private List<PapersInformation> data = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public PaperAdapter(Context context, List<PapersInformation> data) {
            this.data = data;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_papers_list, null);
                holder = new ViewHolder();
                holder.papersName = (TextView) convertView.findViewById(R.id.tv_papers_name);
                final PapersInformation papersInformation = data.get(position);
                holder.papersName.setText(papersInformation.getName());
                holder.re_img = (RelativeLayout) convertView.findViewById(R.id.re_img);
                holder.tv_papers_img = (ProgressImageView) convertView.findViewById(R.id.tv_papers_img);
                holder.tv_sys_photos = (TextView) convertView.findViewById(R.id.tv_sys_photos);
                holder.tv_lay1 = (LinearLayout) convertView.findViewById(R.id.tv_lay1);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The click listener is replaced on every bind, so a recycled row always carries the
            // position and file path of the item it currently shows.
            holder.re_img.setOnClickListener(new OnItemChildClickListener(position, data.get(position).getUrl()));
            // 最后一个选择照片；不显示分割线
            if (data.size() > 1) {
                if (position == (data.size() - 1)) {
                    holder.tv_lay1.setVisibility(View.GONE);
                }
            } else if (data.size() == 1) {
                holder.tv_lay1.setVisibility(View.GONE);
            }
            // For an item with a photo, the image is decoded from its path. When its thread field
            // is "stop", isdoing is set and up starts the progress animation; up changes the field
            // to "start" at progress 20, so binds after that point do not start another animation.
            if (data.get(position).getTast().equals("1")) {
                holder.tv_sys_photos.setVisibility(View.GONE);
                holder.tv_papers_img.setVisibility(View.VISIBLE);
                FileUtility fu = new FileUtility();
                holder.tv_papers_img.setImageBitmap(fu.getimage(data.get(position).getUrl()));
                if (data.get(position).getThread().equals("stop")) {
                    isdoing = true;
                    up(holder.tv_papers_img);
                }
            } else {
                holder.tv_sys_photos.setVisibility(View.VISIBLE);
                holder.tv_papers_img.setVisibility(View.GONE);
            }
            return convertView;

        }

        public class ViewHolder {
            TextView papersName;
            TextView tv_sys_photos;
            ProgressImageView tv_papers_img;
            RelativeLayout re_img;
            LinearLayout tv_lay1;
        }

        /**
         * Handles a tap on a document row. It stores the row's position in flag, which
         * onActivityResult, getImageToView and up all read. A row with a photo opens the preview;
         * an empty row opens the picker menu, with the item's path saved as picpath, but only
         * while no progress animation is running.
         */
        private class OnItemChildClickListener implements View.OnClickListener {

            private int position;
            private int clickIndex;
            private String filename;

            public OnItemChildClickListener(int position, String filename) {
                this.position = position;
                this.filename = filename;
            }

            @Override
            public void onClick(View v) {
                flag = position;
                if (data.get(position).getTast().equals("1")) {
                    lookPic(filename);
                } else if (!isdoing) {
                    picpath = filename;
                    showDialg(v);
                }

            }
        }
    }

    // 跳入预览图片界面
    private void lookPic(String path) {
        Intent intent = new Intent();
        intent.setClass(this, PicActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, CHANGPIC);
    }

    // 相册/分类图
    private static final String pic_xingshi_path = Environment.getExternalStorageDirectory() + "/pic_diving";// 行驶证
    /**
     * Request codes that onActivityResult switches on to tell gallery, camera and the other
     * results apart.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Index in papersInformatio of the row tapped last; every photo result is applied to that
     * item.
     */
    private int flag;
    private static final int CHANGPIC = 703;

    private UserImgMenuPopupWindow imgMenuPopupWindow;// 选择图片的弹窗

    // 弹出选择图片的菜单
    public void showDialg(View v) {
        if (imgMenuPopupWindow == null) {
            imgMenuPopupWindow = new UserImgMenuPopupWindow(this, picItemsOnClick);
            imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 相册图片响应
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 如果是直接从相册获取
            case IMAGE_REQUEST_CODE:

                if (resultCode == RESULT_OK && data != null) {
                    Log.i("jlj", "返回data1" + data.toString());
                    Uri selectUri = data.getData();
                    // A file path containing "jpg" or "png", such as ".../IMG_1.jpg", is copied
                    // directly. A media path such as "/external/images/media/42" is first resolved
                    // to a file path through the MediaStore DATA column.
                    if (selectUri.getPath().contains("jpg") || selectUri.getPath().contains("png")) {
                        FileUtility.copyFile(selectUri.getPath(), picpath);
                    } else {
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectUri, filePathColumns, null, null, null);
                        if (cursor == null) {
                            return;
                        }
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // A missing DATA column or an empty cursor abandons the pick without
                        // uploading.
                        if (columnIndex < 0 || !cursor.moveToFirst()) {
                            cursor.close();
                            return;
                        }
                        String imagePath = cursor.getString(columnIndex);
                        cursor.close();
                        Log.i("jlj", "返回path11" + imagePath);
                        FileUtility.copyFile(imagePath, picpath);
                    }
                    getImageToView(data);
                }
                break;
            case CAMERA_REQUEST_CODE:

                // 如果是调用相机拍照时，照片已写入picpath
                Log.v("jlj", "data2：" + data);
                if (resultCode == RESULT_OK) {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        File file = new File(picpath);
                        getImageToView(data);
                    } else {
                        Toast.makeText(OrderPaymentActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case RESULT_REQUEST_CODE:
                if (data != null) {
                    getImageToView(data);
                }
                break;
            case CHANGPIC:
                if (data.getStringExtra("ischange").equals("1")) {
                    papersInformatio.get(flag).setThread("stop");
                    getImageToView(data);
                } else {
                    ada.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Marks the item as having a photo and redraws the list, then decodes the file at the item's
     * path and uploads it with a quality chosen by size. FileSizeUtil is called with the argument
     * 3; a size up to 1 gives 100, above 1 and below 2 gives 50, and 2 or more gives 10. For
     * example 1.5 gives 50, while exactly 2 falls through to 10. A missing file is caught and
     * nothing is uploaded.
     */
    private void getImageToView(Intent data) {
        papersInformatio.get(flag).setTast("1");
        ada.notifyDataSetChanged();
        Bitmap photo = null;
        try {
            double fileSize = FileSizeUtil
                    .getFileOrFilesSize(papersInformatio.get(flag).getUrl(), 3);
            Log.v("jlj", "文件大小" + fileSize);
            if ((fileSize > 1) && (fileSize < 2)) {
                photo = BitmapFactory
                        .decodeStream(new FileInputStream(papersInformatio.get(flag).getUrl()));
                uploadImg(photo, papersInformatio.get(flag).getCode(), 50);
            } else if ((fileSize < 1) || (fileSize == 1)) {
                photo = BitmapFactory
                        .decodeStream(new FileInputStream(papersInformatio.get(flag).getUrl()));
                uploadImg(photo, papersInformatio.get(flag).getCode(), 100);
            } else {
                photo = BitmapFactory
                        .decodeStream(new FileInputStream(papersInformatio.get(flag).getUrl()));
                uploadImg(photo, papersInformatio.get(flag).getCode(), 10);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Bitmap photo;

    // 上传图片
    private synchronized void uploadImg(final Bitmap photo, final String code, final int baifeibi) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("id", orderNum));
                params.add(new BasicNameValuePair("imageStr",
                        FileUtil.bitmapToBase64(photo, baifeibi)));
                params.add(new BasicNameValuePair("fileCode", code));
                Log.v("jlj", "上传：" + code + "   订单号：" + orderNum);
                try {
                    String result = HttpUtil.postHttp(
                            "http://api.carservice.example:8080/si//illegal/illegalUpload",
                            params);
                    JSONObject jsonObject;
                    int resultCode;
                    jsonObject = new JSONObject(result);
                    resultCode = jsonObject.getInt("code");
                    if (resultCode == 0) {
                        msg.what = UPLOAD_SUCCESS;
                        uHandler.sendMessage(msg);
                    } else {
                        msg.what = UPLOAD_FAIL;
                        uHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = UPLOAD_FAI;
                    uHandler.sendMessage(msg);
                }
                photo.recycle();
            }
        }).start();
    }

    /**
     * what values for uHandler. Only UPLOAD_SUCCESS, UPLOAD_FAIL and UPLOAD_FAI are sent by
     * uploadImg.
     */
    protected static final int UPLOAD_SUCCESS = 5;
    protected static final int UPLOAD_FAIL = 6;
    protected static final int SAVE_SUCCESS = 7;
    protected static final int SAVE_FAIL = 8;
    protected static final int UPLOAD_FAI = 901;
    /**
     * upok holds the last upload result and is read by up when progress reaches 90. isdoing stays
     * true while a progress animation runs and keeps empty rows from opening the picker.
     */
    private boolean upok = false;
    private boolean isdoing = false;
    /**
     * Created with the activity on the main thread and fed by the upload and progress threads.
     * Every message cancels the progress dialog before its case is handled.
     */
    private Handler uHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    upok = true;
                    Log.v("jlj", "真实上传成功" + upok);
                    break;
                case UPLOAD_FAIL:
                    upok = false;
                    Log.v("jlj", "真实上传失败" + upok);
                    break;
                case UPLOAD_FAI:
                    upok = false;
                    Log.v("jlj", "图片过大 上传失败" + upok);
                    break;
                case SUCCESS:
                    isdoing = false;
                    break;

                case SUCCESS_err:
                    isdoing = false;
                    break;
                default:

            }
            return false;
        }
    });


    /**
     * Target file for the next gallery copy or camera capture. The row click sets it to the tapped
     * item's path, so the upload reads the same file.
     */
    private String picpath = "";

    // 为弹出窗口实现监听类
    private View.OnClickListener picItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            imgMenuPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPhoto:// 从相册中去获取
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
                        startActivityForResult(wrapperIntent, IMAGE_REQUEST_CODE);
                    } else {
                        Toast.makeText(getApplication(), "找不到SD卡！！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btnPictures:// 拍照
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picpath)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    // 进度条
    private synchronized void up(final ProgressImageView v) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isUping = true;
                int progress = 0;
                while (isUping) {
                    if (progress == 100) {
                        uHandler.sendMessage(uHandler
                                .obtainMessage(SUCCESS));
                        break;
                    }
                    if (progress == 20) {

                        papersInformatio.get(flag).setThread("start");
                        progress += 1;
                    } else if (progress == 90) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (upok) {
                            progress += 1;
                        } else {
                            progress = 100;
                            isUping = false;
                            uHandler.sendMessage(uHandler
                                    .obtainMessage(SUCCESS_err));
                        }
                    } else {
                        progress += 1;
                    }
                    v.setProgress(progress);
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.v("jlj", "线程出错");
                    }
                }
            }
        });
        if (thread.isAlive()) {
            thread.stop();
        }
        thread.start();
    }

    /**
     * Asks the server to act on orderNum with opt 1 and closes the screen on code 0. Failures and
     * other codes leave the screen open with no message.
     */
    private void cancelOrder() {
        RequestParams params = new RequestParams();
        params.put("id", orderNum);
        params.put("opt", 1);
        params.put("version", "newVersion");
        Log.i("fx", "删除订单===" + params.toString());
        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalOrderOpt", params,
                new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        finish();
                    }
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (map.containsKey(listData.get(position).getVouchers_id())) {
            map.remove(listData.get(position).getVouchers_id());
            moneyCount += Integer.parseInt(listData.get(position).getMoney());
            couponCount -= Integer.parseInt(listData.get(position).getMoney());
        } else {
            if (map.size() < Integer.parseInt(orderInformation.getNum_sum())) {
                moneyCount -= Integer.parseInt(listData.get(position).getMoney());
                couponCount += Integer.parseInt(listData.get(position).getMoney());
                map.put(listData.get(position).getVouchers_id(), listData.get(position));
                use_cou.setText("使用规则");
            } else {
                Toast.makeText(getApplicationContext(),
                        "本订单最多可使用 " + orderInformation.getNum_sum() + " 张优惠券！",
                        Toast.LENGTH_SHORT).show();
                use_cou.setText("本订单最多使用" + orderInformation.getNum_sum() + "张");
                use_cou.setTextColor(this.getResources().getColor(R.color.m_danreg));
            }
        }
        always_pay.setText("￥" + moneyCount);
        coupo.setText("-￥" + couponCount);
        // The list is only visible after setviolation has created the adapter, so it is set
        // whenever a row can be tapped.
        getCouponAdapter.setSelectw(map);

    }

    /**
     * Shows the coupon rules layout in a dialog; no listeners are attached, so closing relies on
     * the dialog's default behaviour.
     */
    private void showDialogData() {
        View mview = getLayoutInflater().inflate(R.layout.coupon_data_dialog, null);
        Dialog vdialog = new Dialog(this, R.style.dialog);
        vdialog.setContentView(mview);
        vdialog.show();
    }

    /**
     * Lists coupons with amount, name and a validity range, and a button whose label and look
     * follow the coupon state: "1" offers details, "2" and "3" show their own labels on a dimmed
     * background.
     */
    public class CouponAdapter extends BaseAdapter {
        private Context context;
        private List<Coupon> couponData;
        private LayoutInflater inflater;

        public void setdata(List<Coupon> data) {
            this.couponData = data;
        }

        public CouponAdapter(Context context, List<Coupon> data) {
            this.context = context;
            this.couponData = data;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows rather than throwing.
            return couponData == null ? 0 : couponData.size();
        }

        @Override
        public Object getItem(int position) {
            return couponData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(context);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_coupont, null);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_draw = (TextView) convertView.findViewById(R.id.tv_draw);
                holder.tv_money_back = (ImageView) convertView.findViewById(R.id.tv_money_back);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Coupon coupon = couponData.get(position);
            holder.tv_money.setText(coupon.getMoney());
            holder.tv_name.setText(coupon.getName());
            holder.tv_draw.setText("查看详情");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String start_date = coupon.getStart_date();
            // Start and end dates are parsed as epoch milliseconds with Long.parseLong, so a
            // non-numeric value throws NumberFormatException while the row is drawn.
            long startMillis = Long.parseLong(start_date);
            Date date1 = new Date(startMillis);
            String end_date = coupon.getEnd_date();
            long endMillis = Long.parseLong(end_date);
            Date date = new Date(endMillis);
            String time = sdf.format(date1) + "——" + sdf.format(date);
            holder.tv_time.setText(time);
            if (coupon.getState().equals("1")) {
                holder.tv_draw.setText("查看详情");
                holder.tv_draw.setBackgroundResource(R.drawable.icon_get);
                holder.tv_money_back.setBackgroundResource(R.drawable.coupont_icon);
            } else if (coupon.getState().equals("2")) {
                holder.tv_draw.setText("已使用");
                holder.tv_draw.setBackgroundResource(R.drawable.icon_noget);
                holder.tv_money_back.setBackgroundResource(R.drawable.nocoupont_icon);
            } else if (coupon.getState().equals("3")) {
                holder.tv_draw.setText("未使用");
                holder.tv_draw.setBackgroundResource(R.drawable.icon_noget);
                holder.tv_money_back.setBackgroundResource(R.drawable.nocoupont_icon);
            }
            holder.tv_draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only coupons in state "1" open CouponDetailsActivity, which is given the id,
                    // the state and usertype "2".
                    if (coupon.getState().equals("1")) {
                        Intent intent = new Intent(OrderPaymentActivity.this, CouponDetailsActivity.class);
                        intent.putExtra("id", coupon.getId());
                        intent.putExtra("state", coupon.getState());
                        intent.putExtra("usertype", 2+"");
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tv_money, tv_name, tv_user, tv_time, tv_draw;
            ImageView tv_money_back;
        }
    }
}

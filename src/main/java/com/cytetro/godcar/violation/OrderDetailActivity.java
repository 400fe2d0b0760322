/*
 * Shows one violation-payment order: a header with car, amounts, status and service phone, and a
 * list of the violations in the order. onCreate registers the activity in the app-wide activities
 * list and binds the views. onResume rereads orderId from the intent and posts it to the
 * order-details service, so the page reloads each time it comes back to the front. A reply with
 * HTTP 200 and code 0 is parsed twice by JsonParse: once into the MyOrderPay header, which
 * changeTopValue renders, and once into OrderDetailList rows shown through OrderVoilationAdapter.
 * changeTopValue also splits the service phone into num1 and num2, which the click listener later
 * passes to CallTellDialog.
 */
package com.cytetro.godcar.violation;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.godcar.violation.adapter.OrderVoilationAdapter;
import com.cytetro.godcar.violation.bean.MyOrderPay;
import com.cytetro.godcar.violation.bean.OrderDetailList;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle, tvRight;
    /**
     * Overwritten in every onResume; if the intent has no "orderId" extra it becomes null.
     */
    private String orderId = "";
    private NoScrollListView list;
    private List<OrderDetailList> data = new ArrayList<>();
    private ScrollView myScrollview;
    private ImageView car_icon;
    private TextView car_chepai, car_name, violation_number, fine_pay, service_pay, always_pay, order_number, tv_detail_time_managent,
            coupo, orderState, change_money, callTell;
    /**
     * Replaced by each successful parse, and may become null if JsonParse returns nothing.
     */
    private MyOrderPay orderTopData = new MyOrderPay();

    private Button submit;
    private Button affirm;
    /**
     * Both stay "" until a reply with a service phone arrives, so a tap on either phone text
     * before that opens the dialog with an empty number.
     */
    private String num1 = "", num2 = "";

    private AppRequestInfo appRequestInfo;
    private LinearLayout error_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Being in the shared list lets the back action, here or on another page, finish this
        // activity as well.
        appRequestInfo.activities.add(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extra here rather than in onCreate means a returning screen always reloads
        // with the current intent.
        orderId = getIntent().getStringExtra("orderId");
        getData();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("订单详情");
        tvRight.setText("删除");
        tvRight.setVisibility(View.GONE);
        myScrollview = (ScrollView) findViewById(R.id.myScrollview);
        myScrollview.smoothScrollTo(0, 0);

        car_chepai = (TextView) findViewById(R.id.car_chepai);
        car_icon = (ImageView) findViewById(R.id.car_icon);
        car_name = (TextView) findViewById(R.id.car_name);
        violation_number = (TextView) findViewById(R.id.tv_violation_number);
        fine_pay = (TextView) findViewById(R.id.tv_fine_pay);
        service_pay = (TextView) findViewById(R.id.tv_service_pay);
        always_pay = (TextView) findViewById(R.id.payMoney);
        order_number = (TextView) findViewById(R.id.tv_order_number);
        callTell = (TextView) findViewById(R.id.tv_call_tell);

        coupo = (TextView) findViewById(R.id.coupo);
        orderState = (TextView) findViewById(R.id.oder_statu);
        change_money = (TextView) findViewById(R.id.change_money);

        tv_detail_time_managent = (TextView) findViewById(R.id.tv_detail_time_managent);
        list = (NoScrollListView) findViewById(R.id.listview);
        // The list is made unfocusable so it does not take focus away from the surrounding
        // ScrollView.
        list.setFocusable(false);

        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());
        callTell.setOnClickListener(new MyOnClickListener());
        tv_detail_time_managent.setOnClickListener(new MyOnClickListener());
    }

    private void getData() {
        // The progress indicator is hidden in both the failure and the success callback.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpUtils.post("http://www.autoshop.example:8080/si//cxy/illegal/illegalOrderDetails", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                showToast("网络异常，请检查网络设置...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v("jij", "详情respose==" + response.toString());
                hideProgress();
                // Both checks must pass; any other code only hides the progress indicator, with no
                // message and no change to the views.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    orderTopData = JsonParse.omyOrder(response.toString());
                    data = JsonParse.orderDetailList(response.toString());
                    if (orderTopData != null) {
                        changeTopValue();
                        // The adapter is replaced only when rows exist, so an empty result leaves
                        // the previously shown rows in place.
                        if (data != null && data.size() > 0) {
                            OrderVoilationAdapter adapter = new OrderVoilationAdapter(OrderDetailActivity.this, data);
                            list.setAdapter(adapter);
                        }
                    }
                }
            }
        });
    }

    private void changeTopValue() {
        Log.d("jlj", "图==" + orderTopData.getLogo_uri());
        LoadImageUtil.loadImage(orderTopData.getLogo_uri(), car_icon);
        if (orderTopData.getVehicle_num() != null && !"".equals(orderTopData.getVehicle_num())) {
            String carnum = orderTopData.getVehicle_num();
            // A dot is inserted after the first two characters, e.g. "AB1234" becomes "AB·1234"; a
            // number shorter than two characters makes substring throw.
            String str = carnum.substring(0, 2) + "·" + carnum.substring(2, carnum.length());
            car_chepai.setText("" + str);
        } else {
            // Missing header values are shown as "0" instead of being left blank.
            car_chepai.setText("0");
        }

        car_name.setText(orderTopData.getType() != null && !"".equals(orderTopData.getType()) ?
                orderTopData.getType() : "0");
        violation_number.setText(orderTopData.getIlleage_num() != null && !"".equals(orderTopData.getIlleage_num()) ?
                orderTopData.getIlleage_num() : "0");
        fine_pay.setText(orderTopData.getIlleage_total_money() != null && !"".equals(orderTopData.getIlleage_total_money()) ?
                "￥" + orderTopData.getIlleage_total_money() : "￥0");
        service_pay.setText(orderTopData.getService_total_money() != null && !"".equals(orderTopData.getService_total_money()) ?
                "￥" + orderTopData.getService_total_money() : "￥0");
        change_money.setText(orderTopData.getChange_money() != null && !"".equals(orderTopData.getChange_money()) ?
                "-￥" + orderTopData.getChange_money() : "0");

        // 服务电话
        if (orderTopData.getServicePhone() != null && !"".equals(orderTopData.getServicePhone())) {
            // The phone text is split at "或" ("or"), e.g. "111或222" gives index 3, num1 "111" and
            // num2 "222". With no separator index is -1, so num1 and num2 both hold the whole
            // string.
            int index = orderTopData.getServicePhone().indexOf("或");
            num1 = index >= 0 ? orderTopData.getServicePhone().substring(0, index) : orderTopData.getServicePhone();
            num2 = orderTopData.getServicePhone().substring(index + 1, orderTopData.getServicePhone().length());
            Log.i("jlj", "num1==" + num1 + "---num2==" + num2);

            // This line shows the separator in grey and num2 in orange; num1 is shown at the end
            // of the details text below.
            callTell.setText(Html.fromHtml("<font color=" + "#333333" + ">" + "或" + "</font>" +
                    "<font color=" + "#f76846" + ">" + num2 + "</font>"));
        } else {
            callTell.setText("");
        }

        if (orderTopData.getServiceDetails() != null && !"".equals(orderTopData.getServiceDetails())) {
            tv_detail_time_managent.setText(Html.fromHtml("<font color=" + "#333333" + ">" +orderTopData.getServiceDetails()+"</font>" +
                    "<font color=" + "#f76846" + ">" + num1 + "</font>"));
        } else {
            // Without service details, fixed text and a fixed number are shown, and num1 is not
            // displayed even if it was parsed.
            tv_detail_time_managent.setText(Html.fromHtml("<font color=" + "#333333" + ">" + "3-5个工作日处理完成，法定节假日顺延，如有疑问请致电客服" + "</font>" +
                    "<font color=" + "#f76846" + ">" + "0000-00000000" + "</font>"));
        }


        order_number.setText(orderTopData.getOrder_no() != null && !"".equals(orderTopData.getOrder_no()) ?
                orderTopData.getOrder_no() : "0");
        coupo.setText(orderTopData.getAmount_coupon() != null && !"".equals(orderTopData.getAmount_coupon()) ?
                "-￥" + orderTopData.getAmount_coupon() : "0");

        // pay_state "1" shows the amount actually paid; any other state shows the order total.
        if ("1".equals(orderTopData.getPay_state())) {
            always_pay.setText(orderTopData.getPay_money() != null && !"".equals(orderTopData.getPay_money()) ?
                    "订单总金额：￥" + orderTopData.getPay_money() : "0");
        } else {
            always_pay.setText(orderTopData.getOrder_total_money() != null && !"".equals(orderTopData.getOrder_total_money()) ?
                    "订单总金额：￥" + orderTopData.getOrder_total_money() : "0");
        }

        // The delete text in tvRight is made visible only for the cancelled and finished states. A
        // null or unknown order_state falls through to the last branch.
        if ("0".equals(orderTopData.getOrder_state())) {// 0-已取消
            orderState.setText("已取消");
            orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
            tvRight.setVisibility(View.VISIBLE);

        } else if ("1".equals(orderTopData.getOrder_state())) {// 1-未支付
            orderState.setText("未支付");
            orderState.setTextColor(context.getResources().getColor(R.color.viovle_orage));

        } else if ("2".equals(orderTopData.getOrder_state())) {// 2-已支付
            orderState.setText("已支付");
            orderState.setTextColor(context.getResources().getColor(R.color.viovle_orage));

        } else if ("3".equals(orderTopData.getOrder_state())) {// 3-处理中
            orderState.setText("处理中");
            orderState.setTextColor(context.getResources().getColor(R.color.m_blue));

        } else if ("4".equals(orderTopData.getOrder_state())) {// 4-退款中
            orderState.setText("退款中");
            orderState.setTextColor(context.getResources().getColor(R.color.m_blue));

        } else if ("5".equals(orderTopData.getOrder_state())) {// 5-已完结
            orderState.setText("已完结");
            orderState.setTextColor(context.getResources().getColor(R.color.viovle_orage));
            tvRight.setVisibility(View.VISIBLE);
        } else {
            orderState.setText("已删除");
            orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
        }
    }

    /**
     * Sends the order id with opt 2 to the order update service. Only a reply with code 0 shows
     * the success toast and closes the page; failures are ignored without any message.
     */
    private void deteleOrder(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("opt", 2);
        HttpUtils.post("http://www.autoshop.example:8080/si//cxy/UDOrder", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200 && response.optInt("code") == 0) {
                    showToast("删除订单成功");
                    finish();
                }
            }
        });
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    // Every registered activity is finished from the newest to the oldest,
                    // including this one, so back leaves the whole registered stack.
                    for (int i = appRequestInfo.activities.size(); i > 0; i--) {
                        appRequestInfo.activities.get(i - 1).finish();
                    }
                    break;
                case R.id.relactiveRegistered:
                    deteleOrder(orderId);
                    break;

                case R.id.tv_call_tell:
                    // Each phone text opens the dialog with the number it displays: num2 here and
                    // num1 for the details text.
                    new CallTellDialog().getDialog(OrderDetailActivity.this, num2);
                    break;

                case R.id.tv_detail_time_managent:
                    new CallTellDialog().getDialog(OrderDetailActivity.this, num1);
                    break;
            }

        }
    }
}

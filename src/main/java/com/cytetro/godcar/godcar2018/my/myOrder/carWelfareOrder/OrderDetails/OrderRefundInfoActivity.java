/*
 * Fills the refund screen from the WelareOrderInfo passed as the "info" Intent extra, showing its
 * state, amount and order number; the back area closes the screen.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.godcar.godcar2018.R;

/**
 * 退款详情: the refund of a welfare order ("info", a WelareOrderInfo in state 4 refunding or
 * 5 finished): its state, the amount and the order number.
 */
public class OrderRefundInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_info);
        // Every line below reads info without a null check, so the extra must be present. Any
        // state other than 4 shows "已完结", and the price prints as "￥" plus the double, for example
        // "￥99.0".
        WelareOrderInfo info = (WelareOrderInfo) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.tvTitle)).setText("退款详情");
        ((TextView) findViewById(R.id.tv_refund_state)).setText(info.getOrderState() == 4 ? "退款中" : "已完结");
        ((TextView) findViewById(R.id.tv_refund_money)).setText("￥" + info.getPrice());
        ((TextView) findViewById(R.id.tv_orderNO)).setText(info.getDsOrderCode() + "");
        findViewById(R.id.relativeBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

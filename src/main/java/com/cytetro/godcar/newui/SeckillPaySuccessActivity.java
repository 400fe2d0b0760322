/*
 * Shows the result of a flash-sale payment, chosen by the payState string extra, and then returns
 * to the caller. Only the exact value "0" means success. Any other value, including a missing
 * extra, shows the failure icon and text. Every exit, whether the return button, the header back
 * button or the hardware back key, sets result code 164 with an empty intent before finishing, so
 * the launching screen can react the same way to all of them.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;

/**
 * 秒杀支付成功失败页面
 *
 */

public class SeckillPaySuccessActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight,icon;
    private TextView pay_state;
    private Intent intent;
    private String payState;
    private TextView pay_back;
    private AppRequestInfo appRequestInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill_pay_success_activity);
        intent = getIntent();
        payState = intent.getStringExtra("payState");
        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        pay_state = (TextView) findViewById(R.id.pay_state);
        pay_back = (TextView) findViewById(R.id.pay_back);
        icon = (TextView) findViewById(R.id.icon);
        // The header's right-hand action is hidden on this screen.
        tvRight.setVisibility(View.GONE);
        if ("0".equals(payState)){//支付成功
            tvTitle.setText("支付成功");
            icon.setBackgroundResource(R.mipmap.ic_zhifuchenggong);
            pay_state.setText("支付成功");
        }else {//支付失败
            tvTitle.setText("支付失败");
            icon.setBackgroundResource(R.mipmap.ic_zhifushibai);
            pay_state.setText("支付失败");
        }
        pay_back.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons behave identically: each closes the screen with result 164.
        switch (v.getId()){
            case R.id.pay_back:
                intent = new Intent();
                setResult(164,intent);
                finish();
                break;
            case R.id.relativeBack:
                intent = new Intent();
                setResult(164,intent);
                finish();
                break;
        }
    }
    //处理页面回退功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same 164 result as the on-screen buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            setResult(164,intent);
            finish();
        }
        // Returns false for every key, so keys other than back are reported as unhandled, after
        // back has already finished the activity.
        return false;
    }
}

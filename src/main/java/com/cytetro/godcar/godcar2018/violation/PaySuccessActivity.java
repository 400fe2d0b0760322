/*
 * Shows the outcome of a violation payment and decides which earlier payment screens to close when
 * the user leaves. onCreate reads payState, url and orderId from the launching Intent and adds
 * this activity to one of two activity lists held on the AppRequestInfo application object, picked
 * by url ("0" or "1"). initView fills the title, icon, state text and action button from payState,
 * where "0" means success. The back key, the back button and the action button share one rule: on
 * success they finish the picked list from its last entry down, and the action button then opens
 * OrderDetailActivity with the orderId.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView pay_state;
    private TextView pay_back;
    private TextView icon;
    private AppRequestInfo appRequestInfo;
    private String payState = "";
    private String url = "";
    private Intent intent;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success_activity);
        // The cast requires the app's Application class to be AppRequestInfo; its activity lists
        // outlive this screen and are shared with the other payment screens.
        appRequestInfo = (AppRequestInfo)getApplicationContext();

        Intent intent = getIntent();
        payState  = intent.getStringExtra("payState");
        url  = intent.getStringExtra("url");
        orderId  = intent.getStringExtra("orderId");
        Log.i("jlj","支付成功后获取=="+orderId);
        // Registering here puts this screen in the same list as the screens before it, so
        // finishing that list later closes this one too. Any url other than "0" or "1" registers
        // it nowhere.
        if("0".equals(url)){
            appRequestInfo.activitiesViolationPay.add(this);
        }else if("1".equals(url)){
            appRequestInfo.activitiesMyVioPay.add(this);
        }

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
        tvRight.setVisibility(View.GONE);
        // Only the exact string "0" counts as success; a missing extra gives null here and shows
        // the failure layout.
        if("0".equals(payState)){
            tvTitle.setText("支付成功");
            icon.setBackgroundResource(R.mipmap.ic_zhifuchenggong);
            pay_state.setText("支付成功");
            pay_back.setText("查看订单详情");
        }else {
            tvTitle.setText("支付失败");
            icon.setBackgroundResource(R.mipmap.ic_zhifushibai);
            pay_state.setText("支付失败");
            pay_state.setTextColor(getResources().getColor(R.color.m_huise));
            pay_back.setText("重新支付");

        }
        pay_back.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relativeBack:
                if("0".equals(payState)){
                     if("0".equals(url)){
                         // Counting down from size to 1 finishes the most recently added activity
                         // first, e.g. with three entries it finishes index 2, then 1, then 0.
                         for(int i=appRequestInfo.activitiesViolationPay.size();i>0;i--){
                             appRequestInfo.activitiesViolationPay.get(i-1).finish();
                         }
                     }else {
                         // In this branch finish() is also called directly, which closes this
                         // screen even when url was neither "0" nor "1" and it sits in no list.
                         for(int i=appRequestInfo.activitiesMyVioPay.size();i>0;i--){
                             appRequestInfo.activitiesMyVioPay.get(i-1).finish();
                         }
                         finish();
                     }
                }else {
                    // On failure only this screen closes, leaving the user on the screen that
                    // started it.
                    finish();
                }
                break;
            case R.id.pay_back:
                if("0".equals(payState)){
                    if("0".equals(url)){
                        for(int i=appRequestInfo.activitiesViolationPay.size();i>0;i--){
                            appRequestInfo.activitiesViolationPay.get(i-1).finish();
                        }
                    }else {
                        for(int i=appRequestInfo.activitiesMyVioPay.size();i>0;i--){
                            appRequestInfo.activitiesMyVioPay.get(i-1).finish();
                        }
                    }
                    Log.i("jlj","支付成功后=="+orderId);
                    // The order detail screen starts after the list is finished and receives the
                    // same orderId read in onCreate.
                    Intent intent = new Intent(PaySuccessActivity.this,OrderDetailActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                }else {
                    // On failure the action button only closes this screen, so the user returns to
                    // the previous payment screen.
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled, with the same rules as the
        // back button; returning true stops the default back handling. Held repeats and other keys
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
        if("0".equals(payState)){
            if("0".equals(url)){
                for(int i=appRequestInfo.activitiesViolationPay.size();i>0;i--){
                    appRequestInfo.activitiesViolationPay.get(i-1).finish();
                }
            }else {
                for(int i=appRequestInfo.activitiesMyVioPay.size();i>0;i--){
                    appRequestInfo.activitiesMyVioPay.get(i-1).finish();
                }
                finish();
            }
        }else {
            finish();
        }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

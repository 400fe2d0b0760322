/*
 * Shows the refund application screen, titled with the refund heading and with the right-hand text
 * hidden. It registers itself in the application's activitiesMyCoupon list on creation. Both a tap
 * on the back layout and the first back key press open MyCouponRerundActivity.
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

public class RefundApplyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvRight;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private AppRequestInfo appRequestInfo;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refundapp_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // The shared list lives on the application object, so this activity stays referenced there
        // beyond its own screen.
        appRequestInfo.activitiesMyCoupon.add(this);
        initView();


    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("申请退款");

        relativeBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                // Starts a new MyCouponRerundActivity without finishing this one, so this screen
                // stays on the back stack.
                intent = new Intent(RefundApplyActivity.this, MyCouponRerundActivity.class);
                startActivity(intent);
                break;


        }
    }

    /**
     * 捕捉返回事件按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is consumed with true; repeats from a
        // held key and all other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            intent = new Intent(RefundApplyActivity.this, MyCouponRerundActivity.class);
            startActivity(intent);

            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}

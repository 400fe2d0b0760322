/*
 * Confirmation screen after a purse payment, titled 付款成功. On creation it adds itself to the
 * application's shared activitiesPayInpurse list, so the back area can finish every screen
 * registered there. The goBack text instead opens the insurance order info screen in "查看保单" mode
 * and leaves this screen open.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.godcar.AutoInsuranceOrderInfoActivity;
import com.cytetro.godcar.R;

public class AutoPurserPaySuccessActivity extends WhiteBaseActivity implements View.OnClickListener {
    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight, goBack;
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purser_pay_success);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Joining the shared list lets the back handler close this screen together with the other
        // payment screens added before it.
        appRequestInfo.activitiesPayInpurse.add(this);
        initView();

    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        goBack = (TextView) findViewById(R.id.goBack);
        tvTitle.setText("付款成功");
        tvRight.setVisibility(View.GONE);

        goBack.setOnClickListener(this);
        relativeBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                // Walks from the last entry down to index 0, so the most recently added screen is
                // finished first.
                for (int i = appRequestInfo.activitiesPayInpurse.size(); i > 0; i--) {
                    appRequestInfo.activitiesPayInpurse.get(i-1).finish();
                }
                break;
            case R.id.goBack:
                // Opens the order details without finishing this or any registered screen.
                Intent intent = new Intent(AutoPurserPaySuccessActivity.this, AutoInsuranceOrderInfoActivity.class);
                intent.putExtra("insuranceType", "查看保单");
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows the payment-success screen and lets the user either view the policy or close the whole
 * payment flow. On creation it adds itself to the activitiesPayInpurse list held on the
 * application object, so the back bar can close it together with the other screens in that list.
 * The goBack text opens the order-info screen with an insuranceType extra. The back bar finishes
 * every activity in the list, newest first.
 */
package com.cytetro.godcar.autoInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.godcar.R;

public class AutoPurserPaySuccessActivity extends WhiteBaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView goBack;

    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purser_pay_success);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registering here puts this screen among those the back bar closes.
        appRequestInfo.activitiesPayInpurse.add(this);
        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        goBack = (TextView) findViewById(R.id.goBack);

        // The title reads "payment successful", and the right-hand header text is hidden because
        // this screen has no action there.
        tvTitle.setText("付款成功");
        tvRight.setVisibility(View.GONE);

        goBack.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View vb) {
        switch (vb.getId()) {
            case R.id.goBack:
                Intent intent = new Intent(AutoPurserPaySuccessActivity.this, AutoInsuranceOrderInfoActivity.class);
                // The target screen gets this string under the key insuranceType.
                intent.putExtra("insuranceType", "查看保单");
                startActivity(intent);
                break;
            case R.id.relativeBack:
                // Counts down from size to 1 and finishes index i-1, so the most recently added
                // activity closes first; the list itself is left unchanged.
                for (int i = appRequestInfo.activitiesPayInpurse.size(); i > 0; i--) {
                    appRequestInfo.activitiesPayInpurse.get(i - 1).finish();
                }
                break;

        }
    }

}

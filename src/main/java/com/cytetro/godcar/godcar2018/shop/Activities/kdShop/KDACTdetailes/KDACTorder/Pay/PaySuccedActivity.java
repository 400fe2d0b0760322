/*
 * Shows the payment success screen: it inflates activity_pay_succed, binds its views through
 * ButterKnife, sets the title to "payment succeeded" and closes itself when the back area is
 * tapped.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.godcar.godcar2018.R;

/**
 * 支付成功界面
 */

public class PaySuccedActivity extends AppCompatActivity {

    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tv_msg)
    TextView tvMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succed);
        // Binding has to come after setContentView, because the views are looked up in the content
        // that was just set; only tvTitle is used here.
        ButterKnife.bind(this);
        tvTitle.setText("支付成功");
    }

    /**
     * Tapping the back layout finishes the activity and returns to whichever screen started it.
     */
    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the order hub screen, where four clickable rows open the welfare, insurance and violation
 * order screens or close the screen. The presenter comes from createPresenter. onCreate sets the
 * layout and binds the views with ButterKnife. It then casts the application context to
 * AppRequestInfo so the insurance row can read the signed-in user.
 */
package com.cytetro.godcar.godcar2018.my.myOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrderActivity;
import com.cytetro.godcar.godcar2018.violation.RulesOrderActivity;
import com.cytetro.util.UmeUtils;

/**
 * 我的订单列表
 */

public class MyOrderActivity extends MvpActivity<MyOrderPresenter> implements MyOrderView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.welfareNum)
    TextView welfareNum;
    @BindView(R.id.insuranceNum)
    TextView insuranceNum;
    @BindView(R.id.peccancyNum)
    TextView peccancyNum;

    /**
     * Reused by each navigation branch of onViewClicked, which builds a new Intent on every click,
     * so nothing carries over from an earlier click.
     */
    private Intent intent;
    private AppRequestInfo appRequestInfo;

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_new);
        // Must follow setContentView, because binding looks views up in the layout just inflated.
        ButterKnife.bind(this);
        // The cast succeeds only if the application object is an AppRequestInfo; the result is
        // read when the insurance row is tapped.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        tvTitle.setText("我的订单");
    }

    @OnClick({R.id.relativeBack, R.id.welfare, R.id.insurance, R.id.peccancy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack://返回
                finish();
                break;
            case R.id.welfare://福利订单
                intent=new Intent(this,CarWelfareOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.insurance://保险订单
                // Records a usage event tagged with the current user's id as text before the
                // insurance screen opens.
                UmeUtils.ADDLOG(this, "194", "InsuranceHomePagelook194", appRequestInfo.userInfo.getId() + "");
                intent=new Intent(this,AutoInsuranceActivity.class);
                startActivity(intent);
                break;
            case R.id.peccancy://违章订单
                intent=new Intent(this,RulesOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showMgs(String msg) {

    }

    /**
     * Token expiry is handed on to the inherited showToken.
     */
    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

/*
 * Shows the phone number already bound to the signed-in user and offers to change it. The number
 * is read once in onCreate from the application's shared userInfo, and "无" is shown when it is
 * empty. The change button opens BandUserPhoneActivity with the action "修改绑定" and closes this
 * screen, so the user does not come back here after rebinding. The views are injected by
 * ButterKnife.bind, which has to run after setContentView.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.StringUtil;

/**
 * 已经绑定过电话
 */
public class HasBandPhoneActivity extends MvpActivity<BasePresenter> {

    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.tv_t)
    TextView tvT;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.re_phone)
    RelativeLayout rePhone;
    @BindView(R.id.btn_change_phone)
    TextView btnChangePhone;

    private AppRequestInfo appRequestInfo;
    private Intent intent;
    @Override
    protected BasePresenter createPresenter() {
        // A plain BasePresenter is enough because this screen makes no requests.
        return new BasePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_band_phone);
        // bind must follow setContentView, or the required views cannot be found.
        ButterKnife.bind(this);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        String phoneBackups = appRequestInfo.userInfo.getPhoneBackups();
        // StringUtil.isEmpty decides between the stored number and the "无" placeholder; the text
        // is set once and not refreshed on resume.
        if (!StringUtil.isEmpty(appRequestInfo.userInfo.getPhoneBackups())) {
            tvPhone.setText(phoneBackups);
        } else {
            tvPhone.setText("无");
        }

        tvTitle.setText("绑定手机号码");

    }

    /**
     * Only these two ids are routed here; the other bound views are for display only.
     */
    @OnClick({R.id.relativeBack,R.id.btn_change_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btn_change_phone:
                intent = new Intent(HasBandPhoneActivity.this,BandUserPhoneActivity.class);
                // BandUserPhoneActivity only logs this action in onCreate; it does not change that
                // screen's flow.
                intent.setAction("修改绑定");
                // Started with startActivity rather than for a result, so the 101 result that
                // BandUserPhoneActivity sets does not come back to this screen.
                startActivity(intent);
                finish();
                break;

        }

    }
}

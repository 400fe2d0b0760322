/*
 * Hosts a transaction-record screen with two tabs, each backed by a lazily created
 * SeckillPayListActivity list that gets a "type" argument of 未支付 (unpaid) or 已支付 (paid). onCreate
 * wires the header and tab views through initView, then setChioceItem(0) opens the first tab. Tab
 * clicks call setChioceItem again, which resets both tab styles, hides every existing list and
 * then adds or shows the chosen one in R.id.content within one transaction. The list fields fg1
 * and fg2 are the shared state: once created they are reused, and onResume asks each existing one
 * to refresh its data.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseFragment;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;

public class SeckillPayactivity extends BaseFragment implements View.OnClickListener {

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private TextView firstText;
    private TextView secondText;
    private FragmentManager fragmentManager;
    /**
     * Unpaid-tab list; null until that tab is first selected, then kept and only hidden or shown
     * from then on.
     */
    private SeckillPayListActivity fg1;
    /**
     * Paid-tab list, created the first time the second tab is selected.
     */
    private SeckillPayListActivity fg2;
    private AppRequestInfo appRequestInfo;
    private TextView tv_two;
    private TextView tv_there;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_pay_historyactivity);
        // The cast requires the application object to be an AppRequestInfo; any other type throws
        // ClassCastException here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        initView();
        // Must run after initView and after fragmentManager is set, since setChioceItem styles the
        // looked-up tab views and begins a transaction.
        setChioceItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only lists that already exist are refreshed, so a tab never opened does not load
        // anything here.
        if (null != fg1) {
            fg1.refreshdata();
        }
        if (null != fg2) {
            fg2.refreshdata();
        }
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("交易记录");
        tvRight.setText("");
        firstText = (TextView) findViewById(R.id.first_text);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_there = (TextView) findViewById(R.id.tv_there);
        secondText = (TextView) findViewById(R.id.second_text);
        firstText.setText("未支付");
        secondText.setText("已支付");
        firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
        secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.first_layout:
                setChioceItem(0);
                break;
            case R.id.second_layout:
                setChioceItem(1);
                break;
            case R.id.relactiveRegistered:
                break;
        }
    }
    /**
     * Login prompt that only its buttons can close, because setCancelable(false) ignores back
     * presses and outside taps; confirm opens LoginActivity and dismisses, cancel just dismisses.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示",
                "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        // Registering after show() still works, because the callbacks only fire on later button
        // taps.
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(SeckillPayactivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }

        });
    }
    /**
     * Switches tabs: index 0 selects the unpaid list and 1 the paid list; any other index leaves
     * both tabs unstyled and every list hidden.
     */
    private void setChioceItem(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Reset both tabs before highlighting one, so only the chosen tab stays orange.
        clearChioce();
        // Hiding both lists first means whichever list is added or shown next is the only visible
        // one in R.id.content.
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                firstText.setTextColor(getResources().getColor(R.color.m_orage));
                tv_two.setBackgroundResource(R.mipmap.ic_xuanzhetiao);
                // First visit creates the list with its type argument and adds it; later visits
                // show the same instance, so its loaded state is kept.
                if (fg1 == null) {
                    fg1 = new SeckillPayListActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("type","未支付");
                    fg1.setArguments(bundle);
                    fragmentTransaction.add(R.id.content, fg1);
                } else {
                    fragmentTransaction.show(fg1);
                }
                break;
            case 1:
                secondText.setTextColor(getResources().getColor(R.color.m_orage));
                tv_there.setBackgroundResource(R.mipmap.ic_xuanzhetiao);
                if (fg2 == null) {
                    fg2 = new SeckillPayListActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("type","已支付");
                    fg2.setArguments(bundle);
                    fragmentTransaction.add(R.id.content, fg2);
                } else {
                    fragmentTransaction.show(fg2);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after state has been saved, with the
        // cost that the change may not survive state restoration.
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void clearChioce() {
        firstText.setTextColor(getResources().getColor(R.color.m_333));
        secondText.setTextColor(getResources().getColor(R.color.m_333));
        // Both indicator bars go back to plain white; setChioceItem then gives only the selected
        // one the ic_xuanzhetiao image.
        tv_two.setBackgroundColor(getResources().getColor(R.color.white));
        tv_there.setBackgroundColor(getResources().getColor(R.color.white));
    }
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null checks skip lists that have not been created yet.
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
    }
}

/*
 * Hosts two tabs ("已投保" and "待处理") whose fragments share the `R.id.content` container.
 * `setChioceItem` does all switching. It resets both tab styles, hides every fragment already
 * created, highlights the chosen tab, and adds its fragment on the first visit or shows it on
 * later ones. Fragments are created lazily and kept in fields, so each tab keeps its fragment
 * instance across switches. `onCreate` opens tab 0, and the back layout finishes the screen.
 */
package com.cytetro.godcar.autoInsurance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseFragment;
import com.cytetro.godcar.R;

public class AutoInsuranceActivity extends BaseFragment implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private TextView firstText;
    private TextView secondText;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;

    private TextView tvTitle;
    private TextView tvRight;
    private AutoInsuranceTwo fg1;
    private AutoInsuranceThere fg2;
    private AppRequestInfo appRequestInfo;

    private TextView tv_two, tv_there;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_insurance_activity);
        // The application object must be an `AppRequestInfo`, or this cast throws
        // `ClassCastException`.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        initView();
        // This must run after `initView`, because `setChioceItem` recolors the tab text views that
        // `initView` looks up.
        setChioceItem(0);

    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("车险订单");
        tvRight.setText("");
        firstText = (TextView) findViewById(R.id.first_text);

        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_there = (TextView) findViewById(R.id.tv_there);

        secondText = (TextView) findViewById(R.id.second_text);
        firstText.setText("已投保");
        secondText.setText("待处理");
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
            // Clicks on this layout are caught but do nothing.
            case R.id.relactiveRegistered:
                break;
            case R.id.first_layout:
                setChioceItem(0);
                break;
            case R.id.second_layout:
                setChioceItem(1);
                break;
            case R.id.relativeBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 selects `fg1` (`AutoInsuranceTwo`) and index 1 selects `fg2` (`AutoInsuranceThere`).
     * Any other index only clears and hides, committing an empty container.
     */
    private void setChioceItem(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        clearChioce();
        // Every existing fragment is hidden first, so after the commit only the chosen one is
        // visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                firstText.setTextColor(getResources().getColor(R.color.m_525050));
                tv_two.setBackgroundColor(getResources().getColor(R.color.m_37363b));
                // The fragment is added only once. Later visits use `show`, because adding it
                // again would place a second instance in the container.
                if (fg1 == null) {
                    fg1 = new AutoInsuranceTwo();
                    transaction.add(R.id.content, fg1);
                } else {
                    transaction.show(fg1);
                }
                break;
            case 1:
                secondText.setTextColor(getResources().getColor(R.color.m_525050));
                tv_there.setBackgroundColor(getResources().getColor(R.color.m_37363b));
                if (fg2 == null) {
                    fg2 = new AutoInsuranceThere();
                    transaction.add(R.id.content, fg2);
                } else {
                    transaction.show(fg2);
                }
                break;
        }
        // This commits even if the activity state has already been saved. The trade-off is that
        // the tab switch may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts both tabs back in the unselected grey text and white underline; `setChioceItem` then
     * recolors one of them.
     */
    private void clearChioce() {
        firstText.setTextColor(getResources().getColor(R.color.m_969999));
        secondText.setTextColor(getResources().getColor(R.color.m_969999));

        tv_two.setBackgroundColor(getResources().getColor(R.color.white));
        tv_there.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }
    }

}

/*
 * A two-tab screen that switches between KDActivitiesFragment and ActionCenter inside the content
 * frame. onCreate binds the views, sets the title and tab labels, recovers any fragments restored
 * after recreation by their tags, and then selects the first tab. Each switch runs in a single
 * transaction: clearChioce resets both tab styles, hideFragments hides every existing fragment,
 * and then the chosen tab is highlighted and its fragment is added once or shown again. The tags
 * "fg1" and "fg2" link the add calls to the lookups done on recreation.
 */
package com.cytetro.godcar.godcar2018.shop.Activities;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDActivitiesFragment;
import com.cytetro.widget.MyScrollViewPage;

/**
 * 车主福利
 */
public class OwnerWealActivity extends FragmentActivity {
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.re_car_mode)
    RelativeLayout reCarMode;
    @BindView(R.id.first_text)
    TextView firstText;
    @BindView(R.id.first_layout)
    RelativeLayout firstLayout;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.second_text)
    TextView secondText;
    @BindView(R.id.second_layout)
    RelativeLayout secondLayout;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.imgnext1)
    ImageView imgnext1;
    @BindView(R.id.tv_key)
    TextView tvKey;
    @BindView(R.id.etMileage)
    EditText etMileage;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.imgnext3)
    ImageView imgnext3;
    @BindView(R.id.tv_buy_date)
    TextView tvBuyDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tv_detection)
    Button tvDetection;
    @BindView(R.id.login_show)
    LinearLayout loginShow;
    @BindView(R.id.no_login_show)
    FrameLayout noLoginShow;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.myScrollView)
    MyScrollViewPage myScrollView;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.tv_top)
    RelativeLayout tvTop;
    @BindView(R.id.tv_there)
    TextView tvThere;
    @BindView(R.id.content)
    FrameLayout content;
    private FragmentManager fragmentManager;
    private AppRequestInfo appRequestInfo;
    private RelativeLayout actionLayout;
    /**
     * These stay null until the tab is first opened or a fragment is restored. Null means the next
     * selection adds a new fragment, non-null means it shows the existing one.
     */
    private KDActivitiesFragment fg1;
    private ActionCenter fg2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_insurance_activity);
        // bind has to run after setContentView, because it looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        initView();
        // After recreation the fragment manager restores the fragments itself. Without these
        // lookups fg1 would be null, and a second KDActivitiesFragment would be added on top of
        // the restored one.
        if (savedInstanceState != null) {
            fg1 = (KDActivitiesFragment) fragmentManager.findFragmentByTag("fg1");
            fg2 = (ActionCenter) fragmentManager.findFragmentByTag("fg2");
        }
        // The first tab is selected on every creation, even when a different tab was showing
        // before recreation.
        setChioceItem(0);
    }

    private void initView() {
        tvTitle.setText("车主福利");
        firstText.setText("门店活动");
        secondText.setText("大神活动");
        tvRight.setText("");

        appRequestInfo = (AppRequestInfo) getApplicationContext();
        fragmentManager = getSupportFragmentManager();


    }


    private void setChioceItem(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        clearChioce();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // For example, index 0 darkens firstText and the tvTwo indicator, while the second
                // tab keeps the grey text and white indicator set by clearChioce.
                firstText.setTextColor(getResources().getColor(R.color.m_525050));
                tvTwo.setBackgroundColor(getResources().getColor(R.color.m_37363b));

                if (fg1 == null) {
                    fg1 = new KDActivitiesFragment();
                    // The tag has to match the findFragmentByTag lookup in onCreate, or the
                    // fragment cannot be recovered after recreation.
                    transaction.add(R.id.content, fg1, "fg1");
                } else {
                    transaction.show(fg1);
                }
                break;
            case 1:
                secondText.setTextColor(getResources().getColor(R.color.m_525050));
                tvThere.setBackgroundColor(getResources().getColor(R.color.m_37363b));
                if (fg2 == null) {
                    fg2 = new ActionCenter();
                    transaction.add(R.id.content, fg2, "fg2");
                } else {
                    transaction.show(fg2);
                }
                break;
        }
        // commitAllowingStateLoss avoids the IllegalStateException thrown after
        // onSaveInstanceState, but the change can then be lost when state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Both tabs are reset to the unselected grey text and white indicator so that only the chosen
     * tab ends up highlighted.
     */
    private void clearChioce() {
        firstText.setTextColor(getResources().getColor(R.color.m_969999));
        secondText.setTextColor(getResources().getColor(R.color.m_969999));
        tvTwo.setBackgroundColor(getResources().getColor(R.color.white));
        tvThere.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Both existing fragments are hidden before one is shown, which also covers fragments
        // restored visible after recreation.
        if (fg1 != null) transaction.hide(fg1);
        if (fg2 != null) transaction.hide(fg2);
    }

    @OnClick({R.id.relativeBack, R.id.first_layout, R.id.second_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.first_layout:
                setChioceItem(0);
                break;
            case R.id.second_layout:
                setChioceItem(1);
                break;
        }
    }

}

/*
 * Hosts two tabs that share one content container: a maintenance-plan fragment and PartsFragment,
 * switched with the two tab layouts. setChioceItem resets both tab labels to the unselected color
 * and hides every fragment already created. It then highlights the chosen tab, toggles the
 * underline views, and adds the fragment on first use or shows it afterwards, all in one
 * transaction. The fragments are tagged "fg1" and "fg2" so that, after the activity is recreated,
 * the restored instances are found again instead of being added twice.
 */
package com.cytetro.godcar.godcar2018.upkeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.UpkeepPlanFragment;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.MyScrollViewPage;

public class UpkeepLoginActivity extends MvpActivity<BasePresenter> implements View.OnClickListener {
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imgTip)
    ImageView imgTip;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etMileage)
    EditText etMileage;
    @BindView(R.id.imgnext3)
    ImageView imgnext3;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.action_text)
    TextView actionText;
    @BindView(R.id.action_layout)
    RelativeLayout actionLayout;
    @BindView(R.id.imgnext1)
    ImageView imgnext1;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.tex1_ba)
    TextView tex1Ba;
    @BindView(R.id.first_text)
    TextView firstText;
    @BindView(R.id.first_layout)
    RelativeLayout firstLayout;
    @BindView(R.id.tex2_ba)
    TextView tex2Ba;
    @BindView(R.id.second_text)
    TextView secondText;
    @BindView(R.id.second_layout)
    RelativeLayout secondLayout;
    @BindView(R.id.myScrollView)
    MyScrollViewPage myScrollView;
    @BindView(R.id.tv_detection)
    Button tvDetection;
    @BindView(R.id.login_show)
    LinearLayout loginShow;
    @BindView(R.id.tv_top)
    RelativeLayout tvTop;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.re_car_mode)
    RelativeLayout reCarMode;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_buy_date)
    TextView tvBuyDate;
    @BindView(R.id.no_login_show)
    FrameLayout noLoginShow;
    @BindView(R.id.content)
    FrameLayout content;
    Unbinder unbinder;

    private Context context = this;
    private AppRequestInfo appRequestInfo;
    private CarInfo carinfo;
    private FragmentManager fragmentManager;
    private UpkeepPlanFragment fg1;
    private PartsFragment fg2;
    private int typechange = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uplogin_activity);
        ButterKnife.bind(this);
        // The application context is cast to AppRequestInfo so the default car can be read after a
        // car is added.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragments, so the fields
        // are pointed back at them by tag; without this, setChioceItem would add a second copy on
        // top of each one.
        if (savedInstanceState != null) {
            fg1 = (UpkeepPlanFragment) fragmentManager.findFragmentByTag("fg1");
            fg2 = (PartsFragment) fragmentManager.findFragmentByTag("fg2");
        }
        initViews();
        // The screen always opens on the maintenance-plan tab.
        setChioceItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UiUtils.log("保养计划页面--onActivityResult ：  " + (data == null ? null : data.getStringExtra("result")));
        // A result with no data leaves the screen as it is. With data, a "result" equal to the
        // car-added text rereads the default car and reselects the plan tab, while any other text
        // closes the activity.
        if (data != null) {
            if (data.getStringExtra("result").equals("已经添加")) {
                // 添加成功
                carinfo = appRequestInfo.getDefCar();
                setChioceItem(0);
            } else {
                finish();
            }
        }
    }


    private void initViews() {
        tvTitle.setText("保养检测");
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.first_layout:
                setChioceItem(0);
                break;

            case R.id.second_layout:
                setChioceItem(1);
                break;

        }

    }

    /**
     * 设置页面切换效果
     */
    private void setChioceItem(int index) {
        // Order of steps: both labels are reset before one is highlighted, and every fragment is
        // hidden before one is added or shown, so exactly one tab looks selected and only its
        // fragment is visible.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        clearChioce();

        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                firstText.setTextColor(getResources().getColor(
                        R.color.m_333));

                tex1Ba.setVisibility(View.VISIBLE);
                tex2Ba.setVisibility(View.GONE);

                // The fragment is added with its tag on first use only; later selections just show
                // the same instance, which keeps its state.
                if (fg1 == null) {
                    fg1 = new UpkeepPlanFragment();
                    fragmentTransaction.add(R.id.content, fg1, "fg1");
                } else {
                    fragmentTransaction.show(fg1);
                }

                break;

            case 1:
                secondText.setTextColor(getResources().getColor(
                        R.color.m_333));

                tex1Ba.setVisibility(View.GONE);
                tex2Ba.setVisibility(View.VISIBLE);
                if (fg2 == null) {
                    fg2 = new PartsFragment();
                    fragmentTransaction.add(R.id.content, fg2, "fg2");
                } else {
                    fragmentTransaction.show(fg2);
                }
                break;

        }
        // commitAllowingStateLoss also commits when called after state has been saved, for example
        // from onActivityResult; the change can then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 清除底部选中
     */
    private void clearChioce() {
        firstText.setTextColor(getResources().getColor(R.color.m_666));

        secondText.setTextColor(getResources().getColor(R.color.m_666));

    }

    /**
     * 隐藏所有页面
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // A fragment that has not been created yet is skipped, so the first selection hides only
        // what already exists.
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }

    }


    /**
     * ButterKnife binds this method to both views: the search entry opens the shop search, and
     * back closes the activity.
     */
    @OnClick({R.id.relactiveRegistered, R.id.relativeBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relactiveRegistered: // 搜索店铺
                Intent intent1 = new Intent(context, ShopSearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.relativeBack:
                finish();
                break;
        }
    }

}

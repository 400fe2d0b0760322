/*
 * Shows the user's coupons as three swipeable tabs under a tab indicator: unused, usage record and
 * expired. onCreate inflates the layout, binds the views and sets the title text, then initView
 * builds the tabs. The back area closes the screen. The indicator titles and the pager tabs are
 * two separate lists. They must stay in the same order, because the indicator and the pager are
 * linked by page index.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.widget.MyCommonNavigatorAdapter;
import com.cytetro.widget.ZGViewPager;
import com.wtzl.godcar.b.UI.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.magic_indicator3)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ZGViewPager viewPager;

    private MyFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        tvTitle.setText("我的卡券");
        initView();

    }

    private void initView() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        // Indicator titles. Their order must match the addTab calls below, because index 0 of one
        // list is index 0 of the other.
        List<String> mDataList = new ArrayList<>();

        mDataList.add("未使用");
        mDataList.add("使用记录");
        mDataList.add("已过期");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(this, mDataList, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected title in step with the pager as pages change.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        mAdapter = new MyFragmentPagerAdapter(this, viewPager, getSupportFragmentManager());
        Bundle bundle = new Bundle();
        // Each tab's Bundle carries a status of 0, 1 or 2. The expired tab's fragment builds its
        // requests from couponType(), not from this value.
        bundle.putInt("status", 0);
        mAdapter.addTab("未使用", MyNoCouponUserFragment.class, bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("status", 1);
        mAdapter.addTab("使用记录", MyCouponUserFragment.class, bundle1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("status", 2);
        mAdapter.addTab("已过期", MyCouponExpiredFragment.class, bundle3);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        finish();
    }
}

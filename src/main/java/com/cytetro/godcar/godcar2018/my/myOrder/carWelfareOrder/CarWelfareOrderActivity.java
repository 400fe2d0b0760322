/*
 * Shows car-owner welfare orders in three tabs: in-group, awaiting payment and awaiting use. A
 * title bar link on the right opens the all-orders screen. onCreate binds the views, sets the
 * title texts and then calls initView. initView builds a tab indicator and a fragment pager and
 * links them, so swiping and tapping stay in step. Each tab's fragment receives a status number
 * through its arguments.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder.MyAllWelfOrderActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareInGroup.WelfareInGroupFragment;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareNoPayment.WelfareNoPaymentFragment;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfarePayment.WelfarePaymentFragment;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.MyCommonNavigatorAdapter;
import com.cytetro.widget.ZGViewPager;
import com.wtzl.godcar.b.UI.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CarWelfareOrderActivity extends BaseActivity {

    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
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
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    /**
     * Tab strip above viewPager; its titles come from the list built in initView.
     */
    @BindView(R.id.magic_indicator3)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ZGViewPager viewPager;

    /**
     * Built in initView; holds the three tab fragments shown by viewPager.
     */
    private MyFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        tvTitle.setText("车主福利订单");

        tvRight.setText("全部订单");
        // Puts the arrow icon at the end of the right link; the zeros leave the other three sides
        // without a drawable.
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.my_next, 0);
        tvRight.setCompoundDrawablePadding(6);
        tvRight.setTextColor(getResources().getColor(R.color.m_969999));


        // Runs last, after ButterKnife has filled magicIndicator and viewPager, which initView
        // uses directly.
        initView();
    }

    private void initView() {

        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        // 第1步：生成各item要显示的标题
        final List<String> list = new ArrayList<>();
        // Indicator titles follow the same order as the addTab calls below, so title i labels page
        // i.
        list.add("组团中");
        list.add("待支付");
        list.add("待使用");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is on, so the three titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        // 第2步：动态设置Adapter
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(this, list,viewPager));
        // 第3步：绑定到MagicIndicator上
        magicIndicator.setNavigator(commonNavigator);
        // 第4步：让MagicIndicator和ViewPager进行关联
        ViewPagerHelper.bind(magicIndicator,viewPager);

        // 第5步：给ViewPager添加页面
        mAdapter = new MyFragmentPagerAdapter(this,viewPager,getSupportFragmentManager());
        // A fresh Bundle is created for each tab, so no two fragments share one arguments object.
        Bundle bundle=new Bundle();
        bundle.putInt("status", 0);//0 组团中 1 待支付 2 待使用
        // Title, fragment class and status go together: status 0 with the in-group fragment, 1
        // with awaiting payment, 2 with awaiting use.
        mAdapter.addTab("组团中", WelfareInGroupFragment.class, bundle);
        bundle=new Bundle();
        bundle.putInt("status", 1);//0 组团中 1 待支付 2 待使用
        mAdapter.addTab("待支付", WelfareNoPaymentFragment.class, bundle);
        bundle=new Bundle();
        bundle.putInt("status", 2);//0 组团中 1 待支付 2 待使用
        mAdapter.addTab("待使用", WelfarePaymentFragment.class, bundle);
        // The adapter is set only after all three tabs are added, and then page 0, the in-group
        // tab, is selected.
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
    }

    @OnClick({R.id.relativeBack, R.id.relactiveRegistered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered://全部订单
                UiUtils.log("全部订单");
                // Opens the full order list while this screen stays on the back stack.
                startActivity(new Intent(this,MyAllWelfOrderActivity.class));
                break;
        }
    }
}

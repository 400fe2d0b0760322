/*
 * Hosts the "my collection" screen: a three-tab pager for information, shops and activities, with
 * a title-strip indicator, a back button and a right-hand button that toggles edit mode. onCreate
 * binds the views, then initView builds the indicator and registers one fragment per tab, each
 * given a "status" argument of 0, 1 or 2 in tab order. The edit button flips the shared flag and
 * pushes it to all three fragments. That step requires the fragments to already exist in the
 * fragment manager at indexes 0 to 2.
 */
package com.cytetro.godcar.godcar2018.my.mycollect;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.mycollect.activity.MyCollectActivityFragment;
import com.cytetro.godcar.godcar2018.my.mycollect.information.MyCollecInformationFragment;
import com.cytetro.godcar.godcar2018.my.mycollect.shop.MyCollecShopFragment;
import com.cytetro.widget.MyCommonNavigatorAdapter;
import com.cytetro.widget.ZGViewPager;
import com.wtzl.godcar.b.UI.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCollectActivity extends BaseActivity {

    /**
     * Used both to build the pager adapter and later to look up the three tab fragments by index.
     */
    FragmentManager fm;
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
    /**
     * Edit-mode state: false means browsing with the button reading "编辑", and true means editing
     * with it reading "完成".
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Must run before any bound field is used, since tvTitle and the views touched in initView
        // are only set by this call.
        ButterKnife.bind(this);
        tvTitle.setText("我的收藏");
        initView();
        tvRight.setText("编辑");
    }

    private void initView() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        List<String> mDataList = new ArrayList<>();
        mDataList.add("资讯");
        mDataList.add("门店");
        mDataList.add("活动");
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator width instead of
        // letting them scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setScrollPivotX(0.25f);
        mCommonNavigator.setAdapter(new MyCommonNavigatorAdapter(this, mDataList, viewPager));
        magicIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator's selected title in step with pager swipes, while the navigator
        // adapter handles taps on titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);



        /**
         * 初始化几个fragment
         */
        fm = getSupportFragmentManager ();
        mAdapter = new MyFragmentPagerAdapter ( this , viewPager , fm );
        // Each tab gets its index as "status", so information is 0, shops 1 and activities 2,
        // matching the pager positions they are added at.
        Bundle bundle1 = new Bundle ();
        bundle1.putInt("status",0);
        mAdapter.addTab("资讯", MyCollecInformationFragment.class,bundle1);
        Bundle bundle2 = new Bundle ();
        bundle2.putInt("status",1);
        mAdapter.addTab("门店",MyCollecShopFragment.class,bundle2);
        Bundle bundle3 = new Bundle ();
        bundle3.putInt("status",2);
        mAdapter.addTab("活动",MyCollectActivityFragment.class,bundle3);
        viewPager.setAdapter ( mAdapter );
        viewPager.setCurrentItem ( 0 );
        // With three pages, a limit of 2 keeps every tab alive from any position, so all three
        // fragments stay created for refreshEditCollect to reach.
        viewPager.setOffscreenPageLimit ( 2 );
        viewPager.addOnPageChangeListener ( new ViewPager.OnPageChangeListener () {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        } );
    }

    @OnClick({R.id.relativeBack, R.id.relactiveRegistered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                refreshEditCollect();
                break;
            default:
        }
    }

    /**
     * Toggles edit mode and forwards the new state to each tab. The casts assume the fragment
     * manager lists the tab fragments first and in tab order; any other order or a missing
     * fragment throws ClassCastException or IndexOutOfBoundsException. Example: flag false on
     * entry becomes true, the button reads "完成", and each fragment receives editCollect(true).
     */
    private void refreshEditCollect() {
        MyCollecInformationFragment informationFragment = (MyCollecInformationFragment) fm.getFragments ().get ( 0 );
        MyCollecShopFragment shopFragment = (MyCollecShopFragment) fm.getFragments().get(1);
        MyCollectActivityFragment activityFragment = (MyCollectActivityFragment) fm.getFragments().get(2);
        if (flag) {
            tvRight.setText("编辑");
            flag = false;
        } else {
            flag = true;
            tvRight.setText("完成");
        }
        informationFragment.editCollect(flag);
        shopFragment.editCollect(flag);
        activityFragment.editCollect(flag);
    }

}

/*
 * Shows the user's saved items on three pages of a ViewPager, built from InfoFragment,
 * ShopFragment and SubjectFragment in that order, under a header of three tabs. Each tab's
 * txListener carries its page index: a tap moves the pager there and paints that tab's text and
 * underline orange while the other two turn black and transparent. The page-change listener's
 * methods are empty, so the tab colours change only when a tab is tapped. The back area closes the
 * screen.
 */
package com.cytetro.godcar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.StatusBarUtil;
import com.cytetro.fragment.InfoFragment;
import com.cytetro.fragment.ShopFragment;
import com.cytetro.fragment.SubjectFragment;

import java.util.ArrayList;

/**
 * description：全部收藏的界面
 */
public class AllCollectActivity extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private RelativeLayout relativeWaresInfo;
    private TextView tvWares;
    private LinearLayout linearWares;
    private RelativeLayout relativeShopInfo;
    private TextView tvShop;
    private LinearLayout linearShop;
    private RelativeLayout relativeWaresInfo22;
    private TextView tvWares11;
    private LinearLayout linearWares11;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private PagerAdapter mPagerAdapter;
    /**
     * Current page index.
     */
    private int currIndex;//当前页卡编号
    /**
     * Width of the indicator line image.
     */
    private int bmpW;//横线图片宽度
    /**
     * Distance the indicator image moves.
     */
    private int offset;//图片移动的偏移量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured before setContentView inflates the layout.
        StatusBarUtil.setColor(this, getResources().getColor(
                R.color.m_orage), 0);//设置状态栏颜色
        setContentView(R.layout.activity_all_collect);
        initview();
        // Must run after initview, which assigns mPager.
        initViewPager();
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        InfoFragment infoFragment = new InfoFragment();
        ShopFragment shopFragment = new ShopFragment();
        SubjectFragment subjectFragment = new SubjectFragment();//专题
        fragmentList.add(infoFragment);
        fragmentList.add(shopFragment);
        fragmentList.add(subjectFragment);
        // The page order here, info then shop then subject, must match the indexes 0, 1 and 2
        // given to the tab listeners in initview.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        /*为ViewPager组件添加事件*/
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initview() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        relativeWaresInfo = (RelativeLayout) findViewById(R.id.relativeWaresInfo);
        tvWares = (TextView) findViewById(R.id.tvWares);
        linearWares = (LinearLayout) findViewById(R.id.linearWares);
        relativeShopInfo = (RelativeLayout) findViewById(R.id.relativeShopInfo);
        tvShop = (TextView) findViewById(R.id.tvShop);
        linearShop = (LinearLayout) findViewById(R.id.linearShop);
        relativeWaresInfo22 = (RelativeLayout) findViewById(R.id.relativeWaresInfo22);
        tvWares11 = (TextView) findViewById(R.id.tvWares11);
        linearWares11 = (LinearLayout) findViewById(R.id.linearWares11);
        mPager = (ViewPager) findViewById(R.id.pager);

        relativeBack.setOnClickListener(this);
        // Each tab gets its own listener carrying the page index it jumps to.
        relativeWaresInfo.setOnClickListener(new txListener(0));
        relativeShopInfo.setOnClickListener(new txListener(1));
        relativeWaresInfo22.setOnClickListener(new txListener(2));

        tvTitle.setText("我的收藏");
        // Only sets the label; no click handler is attached to tvRight here.
        tvRight.setText("编辑");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack://返回
                finish();
                break;
        }

    }

    /**
     * Serves the ready-made fragments from the list by position; FragmentPagerAdapter keeps the
     * fragments it has created attached while the pager lives.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    /**
     * Handles one header tab: it jumps to its stored page, then uses the clicked view's id to
     * decide which tab to highlight.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
            switch (v.getId()) {
                // For the first tab, its label and underline turn orange (#f76846); the other two
                // turn black, with fully transparent underlines.
                case R.id.relativeWaresInfo://商品
                    tvShop.setTextColor(Color.parseColor("#000000"));
                    tvWares11.setTextColor(Color.parseColor("#000000"));
                    linearShop.setBackgroundColor(Color.parseColor("#00000000"));
                    linearWares11.setBackgroundColor(Color.parseColor("#00000000"));
                    tvWares.setTextColor(Color.parseColor("#f76846"));
                    linearWares.setBackgroundColor(Color.parseColor("#f76846"));
                    break;
                case R.id.relativeShopInfo://门店
                    tvWares.setTextColor(Color.parseColor("#000000"));
                    tvWares11.setTextColor(Color.parseColor("#000000"));
                    linearWares.setBackgroundColor(Color.parseColor("#00000000"));
                    linearWares11.setBackgroundColor(Color.parseColor("#00000000"));
                    tvShop.setTextColor(Color.parseColor("#f76846"));
                    linearShop.setBackgroundColor(Color.parseColor("#f76846"));
                    break;
                case R.id.relativeWaresInfo22://专题
                    tvShop.setTextColor(Color.parseColor("#000000"));
                    tvWares.setTextColor(Color.parseColor("#000000"));
                    linearShop.setBackgroundColor(Color.parseColor("#00000000"));
                    linearWares.setBackgroundColor(Color.parseColor("#00000000"));
                    tvWares11.setTextColor(Color.parseColor("#f76846"));
                    linearWares11.setBackgroundColor(Color.parseColor("#f76846"));
                    break;
                case R.id.relativeBack://返回
                    finish();
                    break;
            }
        }

    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Computed once, when the listener is built in initViewPager, from offset and bmpW as they
         * stand then; with both still at their default 0 in this class, it is 0.
         */
        private int one = offset * 2 + bmpW;//页卡1 -> 页卡2 偏移量

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
}

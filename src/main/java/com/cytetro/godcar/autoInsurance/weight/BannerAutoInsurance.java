/*
 * Shows an image carousel that runs by itself. Construction requests banner records from the
 * server; once a non-empty list arrives, the view inflates its layout, builds one ImageView and
 * one indicator dot per record, and attaches a ViewPager. A single-thread scheduler runs
 * SlideShowTask every TIME_INTERVAL seconds. The task advances currentItem modulo the page count
 * and posts an empty message, so the handler changes the page on the main thread. Attaching to a
 * window restarts a stopped scheduler, and detaching stops it and drops pending messages. Tapping
 * a page logs an event and opens its url in WEBActivity.
 */
package com.cytetro.godcar.autoInsurance.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

public class BannerAutoInsurance extends FrameLayout {
    /**
     * 图片轮播视图
     */
    private ViewPager viewPager;

    /**
     * 图片标题
     */
    private TextView text_name;
    /**
     * 一组图片展示
     */
    private List<ImageView> imageViewsList;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 图片轮播指示器控件
     */
    private List<View> dotViewsList;

    //轮播图片的数量
    private static final int IMAGE_COUNT = 5;

    //自动轮播的开关
    private static final boolean isAutoPlay = true;

    //自动循环的间隔时长 单位：s
    private static final int TIME_INTERVAL = 5;

    //图片自动轮播
    private ScheduledExecutorService scheduledExecutorService;

    //轮播条目的下标
    private int currentItem = 0;

    /**
     * Index i of this list describes the page shown by imageViewsList.get(i) and the dot at
     * dotViewsList.get(i); getBanners refills it on every successful response.
     */
    private List<AutoInsuranceBean> list = new ArrayList<>();
    private AppRequestInfo appRequestInfo;

    public BannerAutoInsurance(Context context) {
        // The one- and two-argument constructors delegate here, so all setup happens in the
        // three-argument constructor.
        this(context, null);
    }

    public BannerAutoInsurance(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //异步接收的handler
    private Handler handler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that constructs the view,
        // so setCurrentItem runs on that thread and not on the scheduler thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message carries no data; the target page is read from currentItem, which
            // SlideShowTask has just advanced.
            viewPager.setCurrentItem(currentItem);


        }
    };

    public BannerAutoInsurance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        // initData only starts the asynchronous request, and startPlay starts ticking right away.
        // Until the response has built viewPager, SlideShowTask skips every tick.
        initData();
        startPlay();
    }

    /**
     * 开始轮播，每5s切换一张图片
     */
    private void startPlay() {
        //加载计划制定者
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //安排执行
        //scheduleAtFixedRate 5秒钟切换一张图片
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, TIME_INTERVAL, TimeUnit.SECONDS);
    }


    //停止轮播
    private void stopPlay() {
        // After shutdown no further periodic runs begin and isShutdown returns true, which is how
        // onAttachedToWindow knows it must create a new scheduler.
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a scheduler, so the first attach finds it running and
        // does not start a second one; only a reattach after a detach restarts the carousel.
        if (scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The scheduler is stopped before queued messages are removed, so no page change posted by
        // a last tick runs after the view has left the window.
        stopPlay();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        //对ImageView集合初始化
        imageViewsList = new ArrayList<>();
        //对要显示的点的集合初始化
        dotViewsList = new ArrayList<>();
        //图片来自网站
        getBanners();


    }

    /**
     * 界面初始化
     */
    private void initUI(Context context) {

        // With no records, nothing is inflated, and imageViewsList stays empty, so SlideShowTask
        // keeps skipping.
        if (list == null || list.size() == 0) {
            return;
        }
        // attachToRoot is true, so the banner layout's children are added directly inside this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true);
        //点
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        text_name = (TextView) findViewById(R.id.text_name);
        text_name.setVisibility(View.GONE);

        // The dot row is emptied before one dot per record is added.
        dotLayout.removeAllViews();
        // 指示点个数与图片个数相等
        for (int i = 0; i < list.size(); i++) {
            //实例化图片
            ImageView view = new ImageView(context);
            // Only the first page's ImageView gets a white background.
            if (i == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }

            view.setScaleType(ImageView.ScaleType.FIT_XY);
            //存入列表中
            imageViewsList.add(view);

            //给每个图片增加相应的指示图片
            ImageView dotView = new ImageView(context);

            //图片布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, not dp.
            params.bottomMargin = 6;
            params.topMargin = 8;
            dotLayout.addView(dotView, params);
            //加入点的图片
            dotViewsList.add(dotView);

        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // The adapter's page count is the size of imageViewsList, which this loop has just filled
        // with one view per record.
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 获取首页banner推荐
     */
    public void getBanners() {
        AppRequestInfo appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        RequestParams rp = new RequestParams();
        // The user id is read from the static userInfo at request time.
        rp.add("userId", AppRequestInfo.userInfo.getId() + "");
        rp.add("type", "1");//BANNER TYPE =1
        UiUtils.log("获取车险首页banner的参数  " + rp.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getInsuranceBanners", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("车险   banner==" + response.toString());
                if (statusCode == 200) {
                    // optInt returns 0 when "code" is absent, so such a response is parsed as a
                    // success.
                    if (response.optInt("code") == 0) {
                        //解析数据
                        List<AutoInsuranceBean> list_banner = JsonParse.getAutoInsurancehomeBanner(response.toString());
                        //数据保存大集合
                        list.clear();
                        list.addAll(list_banner);
                        // An empty result leaves list empty and returns before initUI, so the
                        // carousel shows nothing.
                        if (list_banner == null || list_banner.size() <= 0) {
                            return;
                        }
                        initUI(context);

                    }
                }
            }
        });
    }

    /**
     * 填充ViewPager的页面适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count always equals the number of pre-built ImageViews, one per record.
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Pages are not recycled: each position owns one ImageView, which is added to the
            // pager here and removed in destroyItem.
            ImageView imageView = imageViewsList.get(position);
            String url = "" + list.get(position).getBannerImageurl();
            // The listener is set again on every instantiation and captures position, so a tap
            // always acts on the record with the same index.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.log("  点击banner数据：" + list.get(position).toString());

                    //统计数据
                    UmeUtils.ADDLOGhaveid(context, "196", "InsuranceHomePageBanner196", list.get(position).getId() + "", "", AppRequestInfo.userInfo.getId() + "");
                    // The click event is logged for every tap, but WEBActivity opens only when the
                    // record has a non-empty url.
                    if (!StringUtils.isEmpty(list.get(position).getUrl())) {
                        Intent mIntent = new Intent(context, WEBActivity.class);
                        mIntent.putExtra("url", list.get(position).getUrl() + "");
                        context.startActivity(mIntent);

                    }

                }
            });

            //加载图片
            if (list.get(position).getIsLoad() == 0 && !TextUtils.isEmpty(url)) {
                LoadImageUtil.loadImageDefule(context, url, imageView);
                list.get(position).setIsLoad(1);
            }
            //滚动图片加入到图片轮播控制器
            ((ViewPager) container).addView(imageViewsList.get(position));
            //滚动图片加入图片适配器
            return imageViewsList.get(position);

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so nothing is restored either.
            return null;
        }
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变的时候调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This flag holds whether the last scroll state before idle was settling (2) rather than
         * dragging (1).
         */
        boolean isAutoPlay = false;


        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Wrap-around applies only when a drag ends without a settling phase, which happens
            // when the user drags past the first or last page. Example with three pages: dragging
            // left on page 2 goes 1→0, the flag stays false, and the pager jumps to page 0. A
            // normal swipe or an automatic switch goes through state 2 first, so it does not wrap.
            switch (arg0) {
                case 1:// 手势滑动中
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换中
                    isAutoPlay = true;
                    break;
                case 0:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem()
                            == viewPager.getAdapter().getCount() - 1
                            && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0
                            && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 这个方法重要，不管是手动滑动还是自动切换，viewPager都会停下来，调用该方法，表示切换完毕
         * 也就是切换之后调用这个方法
         *
         * @param pos
         */
        @Override
        public void onPageSelected(int pos) {
            // Storing the selected page makes the next automatic step continue from a page the
            // user chose by hand.
            currentItem = pos;
            // The selected page's dot gets ic_selected_m and all others get ic_selected_b, so
            // exactly one dot is highlighted.
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos) {
                    dotViewsList.get(pos).setBackgroundResource(R.mipmap.ic_selected_m);

                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.ic_selected_b);

                }
            }

        }

    }

    /**
     * 定义一个线程，为成员变量
     * 用于实现图片的自动轮播功能
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // 数据未加载完成时跳过本次轮播
            if (viewPager == null || imageViewsList.isEmpty()) {
                return;
            }
            // Example with three pages: currentItem 2 becomes (2+1)%3 = 0, so the carousel wraps
            // back to the first page.
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViewsList.size();
                // This runs on the scheduler thread, so the page change is posted to the handler
                // rather than done here.
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}

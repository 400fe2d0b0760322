/*
 * A horizontal banner carousel that inflates a paged image strip with one indicator dot per banner
 * and advances it on a timer. setData copies the beans into two lists in the same order, so list
 * and banners share indices, and then rebuilds the layout through initUI. A single-thread
 * scheduled executor runs SlideShowTask, which bumps currentItem off the main thread and posts to
 * a Handler that moves the ViewPager. MyPageChangeListener writes the page the user lands on back
 * into currentItem, so the timer resumes from there. Tapping a page builds an Intent from that
 * page's bean fields.
 */
package com.cytetro.godcar.godcar2018.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.BannerWebActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceHomepageActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.godcar2018.message.FeedActivity4;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTdetailesActivity;
import com.cytetro.godcar.newui.SeckillCouponActivity;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomePageHotActivitiesView extends FrameLayout {

    private static final int IMAGE_COUNT = 5;
    private static final int TIME_INTERVAL = 5; // 自动播放的时间间隔
    private static final boolean isAutoPlay = true; // 是否自动播放
    /**
     * Filled from the same input as list in setData, so banners.get(i) and list.get(i) return the
     * same bean, and the click handler mixes both freely.
     */
    private List<KDactivityBean> banners = new ArrayList<>();
    private List<KDactivityBean> list = new ArrayList<>();

    private ViewPager viewPager;
    private List<ImageView> imageViewsList; // 图片ImageView
    private List<View> dotViewsList; // 轮播点View
    private Context context;
    /**
     * Shared by the timer thread, which advances it, and by onPageSelected, which resets it to the
     * page the user picked.
     */
    private int currentItem = 0;
    /**
     * Created in startPlay and shut down in stopPlay; a shut-down executor cannot be restarted, so
     * a new one is built each time.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * setCurrentItem runs there rather than on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * 1 sends every tap to the activity-detail screen by correlation id; any other value routes by
     * each banner's own type field.
     */
    private int typeid=0;
    private String name;
    private TextView text_name;
    private AppRequestInfo appRequestInfo;

    public HomePageHotActivitiesView(Context context) {
        this(context, null);
    }

    public HomePageHotActivitiesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageHotActivitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast requires the application object to be an AppRequestInfo, or construction throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        // The timer starts before any data arrives; SlideShowTask returns early until initUI has
        // assigned viewPager.
        startPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started an executor, so this only restarts one after a detach
        // shut it down, and a first attach does not create a second.
        if (scheduledExecutorService.isShutdown()) startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    /***
     * 开始播放
     */
    private void startPlay() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes 1 second after start, then one every TIME_INTERVAL (5) seconds.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, TIME_INTERVAL, TimeUnit.SECONDS);
    }

    /***
     * 停止播放
     */
    private void stopPlay() {
        // shutdown stops further ticks of the periodic task; a tick already queued on the Handler
        // still runs.
        scheduledExecutorService.shutdown();
    }

    /**
     * list and banners are both cleared and refilled on each call.
     */
    public void setData(int typeid,String name,List<KDactivityBean> list1) {
        this.name=name;
        this.typeid=typeid;

        // New lists each call, so views and dots from an earlier call are never reused by the new
        // adapter.
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        list.clear();
        list.addAll(list1);
        banners.clear();
        banners.addAll(list1);
        // Removes the previously inflated slideshow layout before initUI inflates a fresh one into
        // this frame.
        removeAllViews();
        // With no banners, nothing is inflated and any earlier layout is removed.
        if (banners == null ||banners.size() <= 0) return;
        initUI(context);
    }
    private void initUI(Context context) {
        if (banners == null || banners.size() == 0)
            return;

        // Passing this with attachToRoot true adds the layout as a child of this FrameLayout, so
        // the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_homeslideshow, this, true);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        text_name=(TextView) findViewById(R.id.text_name);
        // The name passed to setData is stored but this label stays hidden.
        text_name.setVisibility(GONE);
        dotLayout.removeAllViews();
        // Each banner gets exactly one page ImageView and one dot at the same index, which
        // onPageSelected relies on when it colours dots by page number.
        for (int i=0; i<banners.size();i++) {
            ImageView view =  new ImageView(context);
            if(i==0){
                // Only the first page gets a white background.
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);
            ImageView dotView =  new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the spacing between dots does not scale with screen
            // density.
            params.setMargins(6,6,6,6);
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // The adapter reads imageViewsList and banners directly, so it must be set only after the
        // loop above has filled them.
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Each page is the prebuilt ImageView at that index, added to the pager when needed and
     * removed when the pager drops it, so one view object serves a page for the adapter's whole
     * life.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // The page count equals the number of banners, since initUI adds one ImageView per
            // banner.
            return imageViewsList.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View view, final int position) {
            // The same ImageView is re-used each time this position is instantiated, so image
            // loading and the click listener are set again on each re-add.
            final ImageView imageView = imageViewsList.get(position);
            String url = banners.get(position).getHotImage();
            // Padding is in pixels: 11 on the start and end sides, none top or bottom.
            imageView.setPaddingRelative(11,0,11,0);

            LoadImageUtil.loadRoundImage2(context, url, imageView, 5, R.mipmap.ic_error_home_hot_act);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The click reads the fields typeid and list when tapped, not when the page
                    // was built.
                    if (typeid == 1) {
                        intent.setClass(context, KDACTdetailesActivity.class);
                        intent.putExtra("id", list.get(position).getCorrelationId());
                        // The Intent is prepared either way but started only for a positive
                        // correlation id; 0 or below makes the tap do nothing.
                        if (list.get(position).getCorrelationId() > 0) {
                            context.startActivity(intent);
                        }
                    } else {
                        String type_string =banners.get(position).getType();
                        // parseInt throws NumberFormatException for a null or non-numeric type;
                        // types other than 1 to 4 fall through the switch and do nothing.
                        int type =Integer.parseInt(type_string);
                        switch (type) {
                            case 1:
                                // Type 1 opens a feed screen chosen by info category: "3" and "4"
                                // get dedicated screens, any other category goes to FeedActivity
                                // with the category passed as "type".
                                if (list.get(position).getInfoCategoryId().equals("3")) {
                                    intent.setClass(context, FeedActivity2.class);
                                    intent.putExtra("id", list.get(position).getInfoId());
                                    context.startActivity(intent);
                                } else if (list.get(position).getInfoCategoryId().equals("4")) {
                                    intent.setClass(context, FeedActivity3.class);
                                    intent.putExtra("topPicurl", list.get(position).getTopPicUrl());
                                    intent.putExtra("id", list.get(position).getInfoId());

                                    context.startActivity(intent);
                                } else {
                                    intent.setClass(context, FeedActivity.class);
                                    intent.putExtra("id", list.get(position).getInfoId());
                                    intent.putExtra("type", list.get(position).getInfoCategoryId());

                                    context.startActivity(intent);
                                }
                                break;
                            case 2:
                                // Type 2 wraps the banner's url and name in a ProductPingce and
                                // passes it as the serializable "part" extra to the web screen.
                                String url = banners.get(position).getUrl();
                                //进入web浏览器
                                Intent intent1 = new Intent(context, BannerWebActivity.class);
                                Bundle bundle = new Bundle();
                                ProductPingce productPingceEntity = new ProductPingce();
                                productPingceEntity.setUrl(url);
                                productPingceEntity.setName(banners.get(position).getBannerName());
                                bundle.putSerializable("part", productPingceEntity);
                                intent1.putExtras(bundle);
                                context.startActivity(intent1);
                                break;
                            case 3:
                                String id = banners.get(position).getInfoId();
                                intent1 = new Intent(context, FeedActivity4.class);
                                intent1.putExtra("imgUrl", banners.get(position).getBannerImageUrl());
                                intent1.putExtra("id", id);
                                context.startActivity(intent1);
                                break;
                            case 4:
                                // Type 4 picks a screen by jump page "1", "2" or "3"; any other
                                // value starts nothing.
                                String leixing = list.get(position).getJumpPage();
                                if(leixing.equals("1")){
                                    Intent couponIntent = new Intent(context,SeckillCouponActivity.class);
                                    context.startActivity(couponIntent);
                                }else if(leixing.equals("2")){
                                    Intent lotteryIntent = new Intent(context,OwnerWealActivity.class);
                                    lotteryIntent.putExtra("Owner","");
                                    context.startActivity(lotteryIntent);
                                }else if(leixing.equals("3")){
                                    Intent intentins = new Intent(context, AutoInsuranceHomepageActivity.class);
                                    context.startActivity(intentins);
                                }
                                break;
                        }
                    }
                }
            });
            ((ViewPager) view).addView(imageViewsList.get(position));

            // Returning the view makes it the key that isViewFromObject compares against.
            return imageViewsList.get(position);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across configuration changes.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * Besides keeping dots in sync, this gives manual swipes wrap-around at both ends.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Shadows the outer static flag; here it only records whether the last scroll phase was a
         * settle (true) or a drag (false).
         */
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                    isAutoPlay = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    isAutoPlay = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Writing the index back lets the timer continue from the page the user chose: with 4
            // pages and a swipe to page 1, the next tick shows page 2.
            currentItem = arg0;
            // The selected dot gets the highlighted image and every other dot the plain one, so
            // exactly one dot is lit.
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == arg0) {
                    dotViewsList.get(arg0).setBackgroundResource(R.mipmap.ic_ponit_home_act_y);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.ic_ponit_home_act_n);
                }
            }

        }

    }

    /**
     * Runs on the executor thread; it only computes the next index and leaves the view change to
     * the Handler.
     */
    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            // viewPager stays null until initUI runs, and an empty list after setData with no
            // banners would make the modulo below divide by zero.
            if (viewPager == null || imageViewsList.isEmpty()) return;
            synchronized (viewPager) {
                // Wraps after the last page: with 3 images, 2 becomes (2 + 1) % 3 = 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                // An empty message is enough, because handleMessage reads currentItem itself.
                handler.obtainMessage().sendToTarget();
            }
        }

    }

}

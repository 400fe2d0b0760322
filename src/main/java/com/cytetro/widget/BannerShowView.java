/*
 * Shows a banner carousel that it fetches from the server when the view is built and then advances
 * every five seconds. The constructor starts both the fetch and the timer. The pages and dots are
 * only inflated once a successful response holds at least one banner, so the timer task has to
 * cope with running before then. A single background scheduler thread works out the next index in
 * currentItem and posts a message to a main-thread Handler, which moves the ViewPager. Tapping a
 * page records the click through addInfo and opens a screen chosen by the banner's type.
 */
package com.cytetro.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BannerCarTasted;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceHomepageActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.godcar.newui.ChoiceActivity;
import com.cytetro.godcar.newui.SeckillCouponActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

public class BannerShowView extends FrameLayout {

    /**
     * Seconds between automatic advances; startPlay schedules the first advance one second after
     * it runs.
     */
    private static final int TIME_INTERVAL = 5;
    private static final boolean isAutoPlay = true;
    private static final int IMAGE_COUNT = 5;
    private Context context;
    /**
     * Banners from the latest successful response, indexed the same as imageViewsList; the adapter
     * reads picture URLs and isLoad flags from here.
     */
    private List<BannerCarTasted> banners = new ArrayList<BannerCarTasted>();
    /**
     * One ImageView per banner, built in initUI; the adapter returns these directly as pages, so a
     * page position is also a list index.
     */
    private List<ImageView> imageViewsList;
    /**
     * Dot indicators in page order; onPageSelected highlights the one at the selected position.
     */
    private List<View> dotViewsList;
    private ViewPager viewPager;
    /**
     * Index that the next automatic advance moves to; the scheduler thread writes it, and so does
     * onPageSelected on the main thread.
     */
    private int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;
    private TextView text_name;
    /**
     * Mirror of banners, refilled on each successful response; click handling reads banner fields
     * from here by page position.
     */
    private List<BannerCarTasted> list = new ArrayList<>();

    public BannerShowView(Context context) {
        this(context, null);
    }

    public BannerShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerShowView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The timer may fire before the request returns, which is why SlideShowTask returns early
        // while there is no pager or no images.
        initData();
        startPlay();
    }

    private void startPlay() {
        // A shut-down executor cannot be reused, so every start creates a new one, including the
        // restart in onAttachedToWindow.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, TIME_INTERVAL, TimeUnit.SECONDS);
    }

    private void stopPlay() {
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started a scheduler, so only restart after a detach has shut
        // it down; this keeps two timers from running at once.
        if (scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Shutdown cancels the periodic task, so no page changes are posted while the view is off
        // screen.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private void initData() {
        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<View>();
        getBanners();
    }

    private void initUI(Context context) {
        // An empty result inflates nothing, so the view stays blank and the timer keeps skipping.
        if (banners == null || banners.size() == 0)
            return;
        // attachToRoot is true, so the layout becomes a child of this FrameLayout; it must contain
        // dotLayout, text_name and viewPager for the lookups below.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        text_name = (TextView) findViewById(R.id.text_name);
        text_name.setVisibility(GONE);
        dotLayout.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView view = new ImageView(context);
            // The picture URL travels on the tag and is only loaded when instantiateItem first
            // shows the page.
            view.setTag(banners.get(i).getPicUrl());
            if (i == 0) {
                view.setBackgroundResource(R.mipmap.bg_fuzhuxian);
            }
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 4;
            params.topMargin = 4;
            // Dots get no background here, so none is highlighted until onPageSelected first runs.
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new MyPagerAdapter());
        // This one listener drives both the dot highlighting and the wrap-around at the ends.
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 获取轮播图
     */
    public void getBanners() {
        AppRequestInfo appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        RequestParams params = new RequestParams();
        // AppRequestInfo.userInfo must already be set when this view is constructed, because the
        // constructor reaches this call.
        params.add("userId", AppRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://api.example:9001/si//car/subjectCarouselty", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, JSONObject response) {
                super.onSuccess(arg0, arg1, response);
                // Only status 200 with a JSON code of 0 replaces the banners; any other code is
                // ignored, and any other status is only logged.
                if (arg0 == 200) {
                    if (response.optInt("code") == 0) {
                        banners = JsonParse.getcartastedBanner(response.toString());
                        // list is cleared and refilled so that click handling sees the same
                        // entries as banners.
                        list.clear();
                        list.addAll(banners);
                        if (banners != null && banners.size() > 0) {
                            initUI(context);
                        }
                    }
                } else {
                    UiUtils.log("%%%%%%%%%%%%%%%%%%%%" + arg0);
                }
            }
        });
    }

    // 点击或浏览添加数据
    public void addInfo(final String type, String id, String pathId) {
        AppRequestInfo appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        // Sends one click or view record: id is the item, type is a code chosen by the caller, and
        // pathid is the banner id when the record comes from a banner tap, or empty otherwise.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(context));
        params.put("idfaorimei", StringUtil.getPhoto(context));
        params.put("ipaddr", StringUtil.getLocalIpAddress(context));
        params.put("pathid", pathId);
        HttpUtils.post("http://api.example:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, JSONObject response) {
                super.onSuccess(arg0, arg1, response);
                // The response body is not used, and a failure is neither retried nor shown to the
                // user.
                if (arg0 == 200) {
                    response.optInt("code");
                }
            }

        });
    }

    /**
     * Wraps from one end of the pager to the other when the user drags and lets go without the
     * pager settling onto a new page.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Shadows the outer constant. It becomes false when a drag starts and true once the pager
         * settles, so at idle it is still false only if the drag ended with no settling phase.
         */
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case ViewPager.SCROLL_STATE_DRAGGING://1
                    isAutoPlay = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING://2
                    isAutoPlay = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE://0
                    // 当页面处于结束滑动状态时，判断其当前所在页面，如果是第一个或者最后一个则将其设置为相对应的最后一个或者第一个。从而实现循环滚动的效果。
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Keeps currentItem in step with manual swipes, so the next timed advance continues
            // from the page the user picked.
            currentItem = pos;
            // Exactly one dot, the one at the selected position, gets ic_selected; the others are
            // reset to the normal point.
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos) {
                    dotViewsList.get(pos).setBackgroundResource(R.mipmap.ic_selected);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.ic_banner_point_n);
                }
            }
        }

    }

    /**
     * Serves the prebuilt ImageViews directly as pages, so the count equals the number of banners
     * and each page's key object is its own view.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Reuses the view built in initUI instead of creating a new one; destroyItem removes
            // it from the pager, so it can be added again here.
            ImageView view = imageViewsList.get(position);
            // The tag set in initUI holds the picture URL, turned into a String for the load call
            // below.
            final String path = "" + view.getTag();
            // The listener is set again each time the page is created and captures that page's
            // position.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "CarTestBannerID");
                    // Every tap records type 38 for the banner itself; the branches below may
                    // record a second event for the related item.
                    addInfo("38", list.get(position).getId(), "");
                    // The banner type must be a numeric string. It picks the destination, and a
                    // type outside 0 to 4 still records the click but opens nothing.
                    switch (Integer.parseInt(list.get(position).getType())) {
                        case 0:
                            addInfo("7", list.get(position).getRelatedId(), list.get(position).getId());
                            Intent intent07 = new Intent(context, ChoiceActivity.class);
                            intent07.putExtra("id", list.get(position).getRelatedId());
                            intent07.putExtra("pathid", list.get(position).getId());
                            intent07.putExtra("infoId", list.get(position).getinfoId());
                            context.startActivity(intent07);
                            break;
                        case 1:
                            addInfo("7", list.get(position).getRelatedId(), list.get(position).getId());
                            Intent intent7 = new Intent(context, SubjectActivity.class);
                            intent7.putExtra("id", list.get(position).getRelatedId());
                            intent7.putExtra("pathid", list.get(position).getId());
                            intent7.putExtra("infoId", list.get(position).getinfoId());
                            context.startActivity(intent7);
                            break;
                        case 2:
                            addInfo("27", list.get(position).getRelatedId(), list.get(position).getId());
                            Intent intent = new Intent(context, CarTestCollectWebActivity.class);
                            Bundle args = new Bundle();
                            Product product = new Product();
                            // is_cooperation equal to "1" selects the Android link, and any other
                            // value selects the commodity URL; relatedId and collected must parse
                            // as numbers.
                            if (list.get(position).getIs_cooperation().equals("1")) {
                                product.setUri(list.get(position).getLink_android());
                            } else {
                                product.setUri(list.get(position).getCommoidyUrl());
                            }
                            product.setPartProductId(Long.parseLong(list.get(position).getRelatedId()));
                            product.setCollected(Integer.parseInt(list.get(position).getCollected()));
                            product.setFullname(list.get(position).getTitle());
                            args.putSerializable("part", product);
                            intent.putExtras(args);
                            context.startActivity(intent);
                            break;
                        case 3:
                            // This branch reads from banners instead of list; after a response
                            // both hold the same entries.
                            String url = banners.get(position).getUrl();
                            Intent intent2 = new Intent(context, WEBActivity.class);
                            intent2.putExtra("url", url);
                            context.startActivity(intent2);
                            break;
                        case 4:
                            String jumpPage = list.get(position).getJumpPage();
                            // A jumpPage value other than "1", "2" or "3" opens nothing.
                            if (jumpPage.equals("1")) {
                                Intent intent3 = new Intent(context, SeckillCouponActivity.class);//秒杀券页面
                                context.startActivity(intent3);
                            } else if (jumpPage.equals("2")) {
                                Intent intent4 = new Intent(context, OwnerWealActivity.class);//车主福利页面
                                intent4.putExtra("Owner", "");
                                context.startActivity(intent4);
                            } else if (jumpPage.equals("3")) {
                                Intent intent5 = new Intent(context, AutoInsuranceHomepageActivity.class);//车险页面
                                context.startActivity(intent5);
                            }
                            break;
                    }
                }
            });
            // isLoad marks a banner whose image load has already started, so coming back to a page
            // does not request the picture again. A blank path leaves the flag at 0, so the load
            // is tried again the next time the page is created.
            if (banners.get(position).getIsLoad() == 0) {
                if (!TextUtils.isEmpty(path)) {
                    LoadImageUtil.homebannnerImage(path, imageViewsList.get(position));
                    banners.get(position).setIsLoad(1);
                }
            }
            ((ViewPager) container).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // This works because instantiateItem returns the page view itself as the key object.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * Runs on the scheduler thread. It only computes the next index and hands the page change to
     * the main thread through handler, because the ViewPager may only be changed on the UI thread.
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // 轮播图尚未加载完成时跳过本次，避免异常终止定时任务
            if (viewPager == null || imageViewsList.isEmpty()) {
                return;
            }
            synchronized (viewPager) {
                // Wraps around: with 4 images, a currentItem of 3 becomes (3 + 1) % 4 = 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the view. It ignores the message contents and just shows currentItem.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // currentItem is read when the message is delivered, so a swipe between posting and
            // delivery changes which page is shown.
            viewPager.setCurrentItem(currentItem);
        }

    };
}

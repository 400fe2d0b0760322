/*
 * Shows the home screen banner carousel. Construction requests the banner list from the server,
 * and only when a non-empty list parses does initUI inflate the layout and build one ImageView and
 * one indicator dot per banner for the ViewPager. A single-thread scheduler ticks every five
 * seconds and advances currentItem with wrap-around. Each tick posts to a Handler that moves the
 * pager, and attaching to or detaching from the window restarts or shuts down that scheduler. The
 * adapter loads each picture once and routes taps by the banner's info category to a matching
 * screen, logging most taps first.
 */
package com.cytetro.widget;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BannerHome;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.autoInsurance.ActionwebviewActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceHomepageActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.godcar.newui.ChoiceActivity;
import com.cytetro.godcar.newui.SeckillCouponActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 轮播图
 */
public class BannerShowHomeView extends FrameLayout {
    private TextView text_name;
    private ViewPager viewPager;
    /**
     * Holds the parsed banners and is replaced wholesale by each successful fetch. It also carries
     * the per-banner load flag that instantiateItem sets.
     */
    private List<BannerHome> banners = new ArrayList<>();
    private static final int IMAGE_COUNT = 5;//轮播图的数量
    private static final boolean isAutoPlay = true;//轮播图是否自动播放
    /**
     * One ImageView per banner, in banner order. Its size is both the page count and the modulus
     * for auto-advance.
     */
    private List<ImageView> imageViewsList;//轮播图图片集合
    /**
     * Indicator dots, parallel to imageViewsList; onPageSelected indexes it by page position.
     */
    private List<View> dotViewsList;//滚动的小蠢蠢点
    /**
     * Refilled from banners on each successful fetch. The tap handler reads most banner fields
     * from here, so its indexes must match the pager positions.
     */
    private List<BannerHome> list = new ArrayList<>();
    /**
     * Shared between the scheduler thread, which advances it, and the Handler's thread, where
     * onPageSelected overwrites it with the page the user landed on.
     */
    private int currentItem = 0;//轮播图当前的位置
    /**
     * Recreated by every startPlay call and shut down by stopPlay. onAttachedToWindow uses
     * isShutdown to tell whether a restart is needed.
     */
    private ScheduledExecutorService scheduledExecutorService;//定时任务：该类实现了ScheduledExecutor接口
    private Context context;
    //设置每5秒切换一次图片
    private static final int TIME_INTERVAL = 5;//time interval

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread
     * constructing the view. setCurrentItem therefore runs there, never on the scheduler thread.
     * The message carries no data: the target page is read from currentItem when the message is
     * handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }

    };
    private AppRequestInfo appRequestInfo;

    public BannerShowHomeView(Context context) {
        this(context, null);
    }

    public BannerShowHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 开启定时轮播任务
     */
    private void startPlay() {
        // A fresh executor is made each time because a shut-down executor accepts no new tasks.
        // The first slide comes 1 second after starting, then every TIME_INTERVAL (5) seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, TIME_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        // Shutdown keeps the periodic SlideShowTask from running again, since periodic tasks are
        // cancelled on shutdown by default.
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started playback, so on the first attach the executor is running
        // and nothing happens. Only after a detach has shut it down is a new one started.
        if (scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops slide ticks while the view is off screen, so no messages are posted for a detached
        // pager.
        stopPlay();
        super.onDetachedFromWindow();
    }


    /**
     * All three constructors end here. It stores the context, requests banners and starts the
     * slide timer before any banner exists.
     */
    public BannerShowHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast requires the application object to be an AppRequestInfo, or it throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        // Only starts the request; the pager is built later in the response callback. That is why
        // SlideShowTask must tolerate a null viewPager.
        initData();
        startPlay();//开启轮播

    }


    /**
     * 初始化相关Data
     */
    private void initData() {
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        getBanners();
    }

    /**
     * 初始化Views等UI
     */
    private void initUI(Context context) {
        // With no banners nothing is inflated, so the view stays empty and viewPager stays null.
        if (banners == null || banners.size() == 0)
            return;

        // Attaches the inflated layout directly to this FrameLayout; the findViewById calls below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_homeslideshow, this, true);


        LinearLayout dotLayout = findViewById(R.id.dotLayout);
        text_name = findViewById(R.id.text_name);
        text_name.setVisibility(GONE);
        // Empties the dot container before one dot per banner is added in the loop.
        dotLayout.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView view = new ImageView(context);
            String imageUrl = banners.get(i).getPicUrl();
            // The URL is only stored as a tag here; the picture is loaded when the adapter first
            // instantiates this page.
            view.setTag(imageUrl);

            if (i == 0)//给一个默认图
                view.setBackgroundColor(getResources().getColor(R.color.white));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixel values, not dp.
            layoutParams.bottomMargin = 6;
            layoutParams.topMargin = 8;
            // Dots get no drawable here; onPageSelected sets their images.
            dotLayout.addView(dotView, layoutParams);
            dotViewsList.add(dotView);
        }

        viewPager = findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        // Adapter and listener are attached only after both lists are filled, since getCount and
        // the dot loop read them.
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }


    /**
     * Posts the current user id. On an HTTP 200 whose JSON code is 0, it parses the body into
     * banners, copies them into list and builds the UI. Failures and other codes leave the view as
     * it was.
     */
    public void getBanners() {

        final AppRequestInfo app = ((AppRequestInfo) context.getApplicationContext());
        RequestParams params = new RequestParams();
        // Requires AppRequestInfo.userInfo to be set, since getId is called on it.
        params.add("userId", "" + AppRequestInfo.userInfo.getId());
        UiUtils.log("获取首页banner的参数  " + params.toString());

        // The post is asynchronous; the handler's callbacks fire later, after the constructor has
        // returned.
        HttpUtils.post("http://203.0.113.10:9001/si//home/newbanner", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("首页banner==" + response.toString());

                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // Success here means JSON code 0, unlike addInfo, which compares against 200.
                    if (code == 0) {
                        banners = JsonParse.gethomeBanner(response.toString());
                        // list is refilled from the same parsed banners, so the tap handler and
                        // the adapter see the same elements in the same order.
                        list.clear();
                        list.addAll(banners);
                        if (banners != null && banners.size() > 0) {
                            initUI(context);

                        }
                    }

                }

            }
        });
    }

    /**
     * Reports an info item by posting its id, type and path id. It also sends the user id, OS type
     * "1", and StringUtil's values for the app version, the idfaorimei field and the local IP
     * address.
     */
    public void addInfo(String type, String id, String pathId) {
        final AppRequestInfo app = ((AppRequestInfo) context.getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        // Like getBanners, this needs AppRequestInfo.userInfo to be non-null.
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(context));
        params.put("idfaorimei", StringUtil.getPhoto(context));
        params.put("ipaddr", StringUtil.getLocalIpAddress(context));
        params.put("pathid", pathId);

        HttpUtils.post("http://203.0.113.10:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 200) {

                    }

                }

            }
        });
    }


    /**
     * 填充ViewPager的页面适配器
     *
     *
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * The page count equals the number of prebuilt image views; before initUI runs no adapter
         * is attached at all.
         */
        @Override
        public int getCount() {

            return imageViewsList.size();

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page's ImageView
            // itself as the key object.
            return arg0 == arg1;
        }

        /**
         * Removes only the view from the pager. The ImageView stays in imageViewsList and is added
         * back, still holding its picture, when the page is instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(imageViewsList.get(position));


        }

        /**
         * Reuses the prebuilt ImageView for the position instead of creating one, so a position
         * always maps to the same view object.
         */
        @Override
        public Object instantiateItem(View view, final int position) {

            ImageView imageView = null;
            imageView = imageViewsList.get(position);
            String tag = "" + imageView.getTag();
            // isLoad goes from 0 to 1 after the first load, so a page scrolled away and back is
            // not fetched again. The reused view still shows the image.
            if (banners.get(position).getIsLoad() == 0 && !TextUtils.isEmpty(tag)) {
                LoadImageUtil.homebannnerImage(tag, imageView);
                banners.get(position).setIsLoad(1);
            }

            // A new listener replaces the previous one on each instantiation. The captured
            // position makes the tap read the banner at that index.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    UiUtils.log("  点击banner数据：" + list.get(position).toString());

                    // infocategory must be a numeric string, or parseInt throws on tap. Categories
                    // 0 to 9 each pick a target screen, and most first log the tap through
                    // UmeUtils with a category-specific event code and the user id.
                    int img_categoty = Integer.parseInt(list.get(position).getInfocategory());
                    switch (img_categoty) {
                        case 0://精选专题
                            UmeUtils.ADDLOGhaveid(context, "43",
                                    "HBANNERjingxuanID",
                                    list.get(position).getRelatedId(),
                                    list.get(position).getBannerId(), "" + AppRequestInfo.userInfo.getId()); //专题

                            Intent choice_intent = new Intent(context, ChoiceActivity.class);
                            choice_intent.putExtra("id", list.get(position).getRelatedId());   //资讯id
                            choice_intent.putExtra("infoId", list.get(position).getInfoId());   //行为id
                            context.startActivity(choice_intent);
                            break;
                        case 1://专题详情
                            UmeUtils.ADDLOGhaveid(context, "43",
                                    "HBANNERjingxuanID",
                                    list.get(position).getRelatedId(),
                                    list.get(position).getBannerId(), "" + AppRequestInfo.userInfo.getId()); //专题
                            // Categories 0 and 1 send the same related id and info id extras and
                            // differ only in the target activity.
                            Intent intent = new Intent(context, SubjectActivity.class);
                            intent.putExtra("id", list.get(position).getRelatedId());   //资讯id
                            intent.putExtra("infoId", list.get(position).getInfoId());   //行为id
                            context.startActivity(intent);
                            break;
                        case 2://商品
                            UmeUtils.ADDLOGhaveid(context, "42",
                                    "HBANNERproductID",
                                    list.get(position).getRelatedId(),
                                    list.get(position).getBannerId(),
                                    "" + AppRequestInfo.userInfo.getId()); //商品 ADDLOGhaveid
                            Intent intent1 = new Intent(context, CarTestCollectWebActivity.class);
                            Bundle bundle = new Bundle();


                            Product part = new Product();
                            // relatedId and collected must parse as long and int, or the tap
                            // throws. Example: is_cooperation "0" takes commodityUrl as the
                            // product URI, and any other value, say "1", takes link_android; a
                            // null is_cooperation throws.
                            part.setPartProductId(Long.parseLong(list.get(position).getRelatedId()));
                            part.setFullname(list.get(position).getTitle());     //伪装商品名称
                            part.setCollected(Integer.parseInt(list.get(position).getCollected()));
                            if(list.get(position).getIs_cooperation().equals("0")){
                                part.setUri(list.get(position).getCommodityUrl());
                            }
                            else{
                                part.setUri(list.get(position).getLink_android());
                            }
                            // The Product travels as a Serializable under the key "part" in the
                            // extras bundle.
                            bundle.putSerializable("part", part);

                            intent1.putExtras(bundle);





                            UiUtils.log("banner  商品: " + part.toString() );
                            context.startActivity(intent1);
                            break;
                        case 3: //资讯
                            // This case and cases 5 to 7 read relatedId from banners, while the
                            // rest read list. Both hold the same elements after a fetch, so the
                            // index gives the same banner.
                            UmeUtils.ADDLOGhaveid(context, "44",
                                    "HBANNERID",
                                    banners.get(position).getRelatedId(),
                                    list.get(position).getBannerId(),
                                    "" + AppRequestInfo.userInfo.getId()); //资讯ADDLOGhaveid
                            UiUtils.log("综合资讯BannerId==" + list.get(position).getBannerId());
                            Intent infointent = new Intent();
                            infointent.setClass(context, FeedActivity.class);
                            infointent.putExtra("id", list.get(position).getRelatedId());
                            // Cases 3 and 5 open the same FeedActivity and are told apart only by
                            // type "1" or "2".
                            infointent.putExtra("type", "1");
                            context.startActivity(infointent);
                            break;
                        case 4://外部链接
                            // The banner id is passed for both id arguments of this log call.
                            UmeUtils.ADDLOGhaveid(context, "90",
                                    "HOMEPAGEbannerWEB",
                                    list.get(position).getBannerId(),
                                    list.get(position).getBannerId(),
                                    "" + AppRequestInfo.userInfo.getId());

                            // The external link comes from the banner's url field and reaches the
                            // web screen as the "url" extra.
                            String url =banners.get(position).getUrl();
                            UiUtils.log("banner  外部链接: " + url);
                            Intent action_intent = new Intent(context, WEBActivity.class);
                            action_intent.putExtra("url", url);   //外部链接
                            context.startActivity(action_intent);
                            break;
                        case 5://直播
                            UmeUtils.ADDLOGhaveid(context, "44",
                                    "HBANNERID",
                                    banners.get(position).getRelatedId(),
                                    list.get(position).getBannerId(),
                                    "" + AppRequestInfo.userInfo.getId()); //资讯ADDLOGhaveid


                            Intent infointent1 = new Intent();
                            infointent1.setClass(context, FeedActivity.class);
                            infointent1.putExtra("id", list.get(position).getRelatedId());
                            infointent1.putExtra("type", "2");
                            context.startActivity(infointent1);

                            break;
                        case 6://音频
                            UmeUtils.ADDLOGhaveid(context, "44",
                                    "HBANNERID",
                                    banners.get(position).getRelatedId(),
                                    list.get(position).getBannerId(),
                                    "" + AppRequestInfo.userInfo.getId()); //资讯ADDLOGhaveid

                            // Cases 6 and 7 open FeedActivity2 and FeedActivity3 and pass only the
                            // id, with no type extra.
                            Intent infointent2 = new Intent();
                            infointent2.setClass(context, FeedActivity2.class);
                            infointent2.putExtra("id", list.get(position).getRelatedId());
                            context.startActivity(infointent2);

                            break;
                        case 7://时间轴
                            UmeUtils.ADDLOGhaveid(context, "44",
                                    "HBANNERID",
                                    banners.get(position).getRelatedId(),
                                    list.get(position).getBannerId(),
                                    "" + AppRequestInfo.userInfo.getId()); //资讯ADDLOGhaveid

                            Intent infointent3 = new Intent();
                            infointent3.setClass(context, FeedActivity3.class);
                            infointent3.putExtra("id", list.get(position).getRelatedId());
                            context.startActivity(infointent3);

                            break;
                        // Category 8 opens the activity page from the banner's url without any log
                        // call.
                        case 8:
                            String action_url =banners.get(position).getUrl();
                            Intent action_intent1 = new Intent(context, ActionwebviewActivity.class);
                            action_intent1.putExtra("url", action_url);   //活动链接
                            context.startActivity(action_intent1);
                            break;

                        case 9:
                            // jumpPage "1", "2" or "3" picks one of three screens, and any other
                            // value starts nothing; a null jumpPage throws. After this case,
                            // control falls into default, which only breaks.
                            String JumpPage=list.get(position).getJumpPage();//跳转页面
                            if(JumpPage.equals("1")){
                                //秒杀卫士券
                                Intent seckill_intent=new Intent(context, SeckillCouponActivity.class);
                                context.startActivity(seckill_intent);
                            }
                            else if(JumpPage.equals("2")){
                                //车主福利
                                Intent welfare_intent=new Intent(context, OwnerWealActivity.class);
                                welfare_intent.putExtra("Owner","");
                                context.startActivity(welfare_intent);
                            }
                            else if (JumpPage.equals("3")){
                                //车险专线
                                Intent autoIntent=new Intent(context, AutoInsuranceHomepageActivity.class);
                                context.startActivity(autoIntent);
                            }



                        default:
                            break;
                    }


                }
            });
            ((ViewPager) view).addView(imageViewsList.get(position));
            // Returns the same ImageView that was added, which isViewFromObject then compares
            // against.
            return imageViewsList.get(position);
        }

        /**
         * No pager state is kept: saveState returns null and restoreState ignores its input.
         */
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

        @Override
        public void finishUpdate(View arg0) {
        }

    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     *
     *
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Shadows the outer constant. This flag records whether the last scroll settled onto a new
         * page (true) or was only a drag (false), and it gates the edge wrap-around below.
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
                // Worked case with 4 pages: the user drags left on page 3, but the pager cannot
                // move past the end. It goes DRAGGING then IDLE with no SETTLING, so the flag
                // stays false and the pager jumps to page 0. A drag that does change page passes
                // through SETTLING, so no jump happens.
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        // The mirrored case: a drag on page 0 that does not change page jumps to
                        // the last page.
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
            // Writing currentItem here makes auto-advance continue from the page the user swiped
            // to; after a swipe to page 2, the next tick shows page 3.
            currentItem = pos;
            // Exactly one dot, the one at pos, gets the selected drawable. dotViewsList must
            // therefore have an entry for every page.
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
     * 执行轮播图切换任务
     *
     *
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // 轮播图尚未加载完成时跳过本次切换
            if (viewPager == null || imageViewsList.isEmpty()) {
                return;
            }
            // Runs on the scheduler thread, so it only computes the next index and posts a
            // message; the Handler moves the pager on its own thread. Example with 3 images:
            // currentItem 2 becomes (2+1)%3 = 0, wrapping to the first page.
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

}

/*
 * Runs the app's home screen: one pull-to-refresh list whose header holds the car card, feature
 * tiles, a hot-info item, a video preview and an embedded web view, with a shop block as footer
 * and a car pager of fragments. onCreate looks up and wires every view in initViews, then starts
 * one-off requests for version, flash sale, user type and card settings. onResume repaints the
 * login and car state and re-requests the hot item, the feed page, the pager and the video;
 * pull-to-refresh re-enters onResume directly. Reply handlers store results in fields such as
 * zixun, listcarfounts, seckill, listCardStatus and videoInfo, and click handlers read them later,
 * so a tap before a reply sees the initial value. Video state is shared through canPlay,
 * isPlaying, isPlaying2 and wifiPlay, written by the scroll listener, the play paths and
 * MyVideoPlayCallback.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.HomeCarFountAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.HomePagerBannerZiXun;
import com.cytetro.bean.HomePagerCarFount;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.RimShop;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.bean.bean.Product;
import com.cytetro.fragment.DataFragment;
import com.cytetro.fragment.ShopActivity;
import com.cytetro.godcar.AutoCardnum.AutoHelpActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceHomepageActivity;
import com.cytetro.godcar.autoInsurance.outseadEnsure.EnsureActivity;
import com.cytetro.godcar.czb.CzbWebViewActivity;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.login.RegisteredActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.godcar2018.message.FeedActivity4;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.godcar2018.violation.ViolationActivity;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.godcar.homepage.bean.HomeImagPath;
import com.cytetro.godcar.homepage.bean.SeckillActionBean;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.godcar.newui.ChoiceActivity;
import com.cytetro.godcar.newui.MessagerActivity;
import com.cytetro.godcar.newui.SeckillCouponWEBActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.godcar.video.FullVideoActivity;
import com.cytetro.godcar.video.VideoListActivity;
import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.DpiUtils;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.NetUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.DanceWageTimer;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MediaHelp;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.TimeUtil;
import com.cytetro.widget.VideoSuperPlayer;
import com.cytetro.widget.residemenu.ResideMenu;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The whole scrolling page: its header view carries the car card, tiles, hot item, video and
     * web view, its footer the shop block, and its rows come from listcarfounts through adapter
     * once the first feed page arrives.
     */
    private PullToRefreshListView pulllistview;
    private ImageView glimright, glimleft, imgTip, img_peijian, img_carp, img_help, img_msg_img;
    private TextView tv_car_name, tv_cartype, tv_carp, tv_carNum, tv_help, tv_oil, tv_toast;
    private TextView video_title, video_data, video_play_count;
    private LinearLayout li_peijian, li_mendian, li_weizhang, li_fuli, re_chexian, li_carNum, li_keep, li_carp, li_help, li_assess, mLinearLayout_msg;
    private RelativeLayout re_chepin, re_shop, re_shop_more, re_msg, re_video, re_login_hascar, re_video_big;
    private HomeCarFountAdapter adapter;
    /**
     * Feed rows accumulated across pages. Only a reply for page 0 clears it, so pull-up pages
     * append and pull-down starts over; onItemClick indexes into it with a fixed header offset.
     */
    private List<HomePagerCarFount> listcarfounts = new ArrayList<>();
    /**
     * Rows of the most recent successful feed reply only, replaced on each success and then
     * appended to listcarfounts.
     */
    private List<HomePagerCarFount> listcar = new ArrayList<>();
    private List<RimShop> listshop = new ArrayList<>();
    private AppRequestInfo appRequestInfo;
    private WelcomeImager welcomImages;
    private TextView tv_msg_title, tv_msg_time, tv_msg_content, text_yuedu, text_dainzan;
    /**
     * Hot-info item from getBanners; null until the first successful reply, read by initUI and
     * gotofeed.
     */
    private HomePagerBannerZiXun zixun = null;
    private CarInfo carInfo = null;
    /**
     * Last default car whose logo was loaded into imgLogo; the logo is reloaded only when the
     * current default car's id differs from this one.
     */
    private CarInfo oldcarInfo = null;
    /**
     * Feed page index sent with the feed request: pull-down resets it to 0 and pull-up adds one
     * before onResume re-requests.
     */
    private int num = 0;
    private RelativeLayout Re_null, Re_res, Re_no_LOGIN, tv_message, re_auto_insurance, re_addcar;
    private TextView tv_m2, tv_longin, tv_sgin, tv_count, video_play_time;
    private ImageView img_mendian, img_weizhang, img_carNum, img_fuli, tushang, yongche, pingce, zijia;
    private ImageView img_carp_left, img_help_left, img_carNum_left, img_oil_left, img_msg_type, img_bg_notnull, img_politeness, img_keep, img_chexian, img_assess, img_top1, img_top2;
    private CircleImageView imgUserinfo, imgLogo;
    private TextView tv_msg_type;
    private NoScrollListView list_shop;
    private ImageButton toTopBtn;
    private String violanum = "0";
    private String loc = "";
    /**
     * True only while a finger drags the list; onScroll touches the back-to-top button only in
     * that state, so flings and idle frames leave the button as it was.
     */
    private boolean scrollFlag = false;
    /**
     * Holds the last scroll offset in pixels from getScrollY rather than a row position; comparing
     * it with the new offset tells scrolling down from scrolling up.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Type and count from the last successful violation-hint reply, also stored in the
     * application's hint map as a single entry.
     */
    private String hintType = "0";
    private String hintNUM = "0";
    private LinearLayout li_jiance;
    /**
     * Header video; starts as an empty object so early taps find a null path and do nothing, and
     * getHostCideo replaces it with the parsed reply.
     */
    private VideoInfo videoInfo = new VideoInfo();
    private VideoSuperPlayer mSuperVideoPlayer;
    private ImageView mPlayBtnView, icon;
    private List<View> dotViewsList;
    private List<ImageView> imageViewsList;
    private static final int IMAGE_COUNT = 5;
    /**
     * Fragments for the car pager, rebuilt by updateData on every resume.
     */
    private List<DataFragment> ViewsList;
    /**
     * Flash-sale entries from getSpikeActiveTime; only the first entry drives the banner image and
     * the fr_miaosha tap.
     */
    private List<SeckillActionBean> seckill = new ArrayList<>();
    private ViewPageAdapter ada;
    private static final int TIME_INTERVAL = 5;
    private static final boolean isAutoPlay = true;
    private HomeImagPath imagePath;
    /**
     * Last page selected in the car pager, written by MyPageChangeListener.
     */
    private int currentItem = 0;
    /**
     * Set true when the user chooses to keep playing on mobile data in wifi(); after that, play
     * taps skip the prompt for the life of this activity instance. onCreate starts it false.
     */
    private boolean wifiPlay;
    private LocationClientOption.LocationMode mCurrentMode;
    /**
     * Counter animation for tv_count; GETCheckCount replaces it with a new timer on each
     * successful reply.
     */
    private DanceWageTimer myDanceTimer;
    private ViewPager viewPager;
    private WebView webViews;
    private FrameLayout fr_miaosha;
    private ImageView img_seckill;

    private String latt = "";
    private String lont = "";

    /**
     * Whether the expanded car panel Re_res is shown instead of the collapsed re_login_hascar;
     * toggled by imgbtn_open and imgbtn_close and reapplied by onResume.
     */
    private boolean isOpen = false;
    public static final String is_open_main_pager = "";
    /**
     * Read once in onCreate; while true the update dialog is not shown. getVersionTiShi writes the
     * cached flag after showing it, so the effect appears on the next creation.
     */
    private Boolean isShowUpdataVersion = false;
    /**
     * Cache key under which getVersionTiShi records that the update dialog has been shown.
     */
    public static final String is_show_updatversion = "showUpdaVersion";
    /**
     * Index of the default car in the pager. updateData overwrites it only when some car is
     * flagged default; otherwise the previous value is kept, 0 at first.
     */
    private int def = 0;
    private int one = 1;
    /**
     * Target value for the tv_count animation; replaced by the server's data when the count reply
     * code is 0.
     */
    private int myMoney = 1325435;
    /**
     * Card settings from getCardStatus; null until that reply succeeds, and the card taps that
     * read it return early while it is null.
     */
    private List<CardStatus> listCardStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage), 0);
        setContentView(R.layout.activity_home_page);
        CacheUtils.getBoolean(this, is_open_main_pager, false);
        // The Application object is the shared store for token, user, cars, config and hint map;
        // the cast throws ClassCastException if the application class is anything else.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        welcomImages = appRequestInfo.getWelcomeimage();
        wifiPlay = false;
        // Config is read before initViews because initViews picks each tile image from it.
        imagePath = appRequestInfo.getGodcar_config();
        // Read before checkVersion starts so the version reply handler sees the cached value.
        isShowUpdataVersion = CacheUtils.getBoolean(HomePageActivity.this, is_show_updatversion, false);
        // initViews has to run before any request starts, because every reply handler writes into
        // views it looks up.
        initViews();
        checkVersion();
        // Both start as the default car; initViews has already loaded this car's logo, so the
        // first onResume finds no change and skips a second load.
        carInfo = appRequestInfo.getDefCar();
        oldcarInfo = appRequestInfo.getDefCar();
        // Created after initViews but before the first onResume, whose updateData fills ViewsList.
        ViewsList = new ArrayList<>();
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        // initData finds and wires the pager; it must precede onResume, which calls updateData on
        // it.
        initData();
        // These three requests run once per creation, not per resume: the flash-sale banner, the
        // payment-status type used by li_mendian, and the card settings that the card taps read.
        getSpikeActiveTime();
        getUserType();
        getCardStatus();
    }

    private void initData() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // ViewPager raises a limit below 1 to its default of 1, so the neighbouring pages are
        // still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Wraps the car pager around its ends: a drag at the last or first page that does not settle
     * on a new page jumps to the other end. It also records the selected page in currentItem.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Shadows the class constant of the same name; here it means the last gesture reached the
         * settling state, set by state 2 and cleared by state 1.
         */
        private boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // States follow ViewPager: 1 dragging, 2 settling, 0 idle. Example with 3 pages on
            // index 2: a drag past the end never settles, so idle arrives with the flag false and
            // the pager jumps to 0; a drag that settles on index 1 sets the flag, and idle then
            // changes nothing.
            switch (state) {
                case 1:
                    isAutoPlay = false;
                    break;
                case 2:
                    isAutoPlay = true;
                    break;
                case 0:
                    // wrap around at either end of the pager
                    if (viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter()
                                .getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            currentItem = pos;
        }
    }

    /**
     * Rebuilds the car pager from appRequestInfo.carInfos and selects the default car. Example: 2
     * cars give 3 pages indexed 0 to 2, while 6 or more cars give exactly one page per car. A new
     * adapter is installed on each call.
     */
    private void updateData() {
        // Emptied first so repeated resumes do not stack pages from earlier calls.
        if (ViewsList.size() > 0) {
            ViewsList.clear();
        }
        if (appRequestInfo.carInfos.size() < 6) {
            for (int i = 0; i < appRequestInfo.carInfos.size() + 1; i++) {
                ViewsList.add(DataFragment.newInstance(i));
            }

        } else {
            for (int i = 0; i < appRequestInfo.carInfos.size(); i++) {
                ViewsList.add(DataFragment.newInstance(i));
            }
        }
        ada = new ViewPageAdapter(getSupportFragmentManager(), ViewsList);
        viewPager.setAdapter(ada);
        ada.notifyDataSetChanged();
        viewPager.setFocusable(true);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // If several cars are flagged default, the last flagged one wins.
        for (int i = 0; i < appRequestInfo.carInfos.size(); i++) {
            if (appRequestInfo.carInfos.get(i).isDefFlat()) {
                def = i;
            }
        }
        viewPager.setCurrentItem(def);
    }

    /**
     * Depth effect: the page leaving to the left moves normally, while the page entering from the
     * right stays in place, fades in and grows from MIN_SCALE to full size.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // Pages fully off screen on either side are made transparent.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) {
                // For position in (0,1], example 0.5: alpha 0.5, translation of minus half the
                // width, which cancels the slide, and scale 0.75 + 0.25 × 0.5 = 0.875. At 1 the
                // page is transparent at 0.75; at 0 it is opaque at full size.
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * Fragment pager over a caller-supplied list; returning POSITION_NONE from getItemPosition
     * makes notifyDataSetChanged drop and rebuild every page instead of keeping the existing ones.
     */
    private class ViewPageAdapter extends FragmentPagerAdapter {
        private List<DataFragment> fragments;
        private FragmentManager fm;

        public ViewPageAdapter(FragmentManager fm, List<DataFragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        public void setFragments(List<DataFragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Repaints the login-dependent parts and restarts the home data requests. Pull-to-refresh
     * calls it directly, so it also runs outside the lifecycle.
     */
    @Override
    public void onResume() {
        if (appRequestInfo.getToken() != null) {
            if (!appRequestInfo.getToken().equals("")) {
            }
        }
        // A cached icon value that contains "http" is used as a full URL; otherwise the image path
        // from userInfo is appended to the server base, and with no user nothing is loaded.
        String path = PreferenceUtils.getPrefString(HomePageActivity.this, "icon", "");
        Log.e("jlj", "登录后保存本地      用户图像:  " + path);
        if (path.contains("http")) {
            LoadImageUtil.loadImage(path, imgUserinfo);
            Log.e("jlj", "用户图像path:  " + path);
        } else {
            if (appRequestInfo != null) {
                if (appRequestInfo.userInfo != null) {
                    String url1 = "http://www.carservice.example/" + appRequestInfo.userInfo.getImgPath();
                    LoadImageUtil.loadImage(url1, imgUserinfo);
                    Log.e("jlj", "用户图像imgPath:  " + url1);
                }
            }
        }
        // The shop footer is emptied and hidden on every resume.
        listshop.clear();
        re_shop.setVisibility(View.GONE);
        re_shop.setVisibility(View.GONE);
        carInfo = appRequestInfo.getDefCar();
        // Three layouts: no token shows the login panel; a token with cars shows the car card
        // collapsed or expanded per isOpen; a token with no cars shows the empty panel and the
        // add-car entry.
        if (appRequestInfo.getToken() == null || "".equals(appRequestInfo.getToken())) {
            re_addcar.setVisibility(View.GONE);
            Re_no_LOGIN.setVisibility(View.VISIBLE);
            Re_res.setVisibility(View.GONE);
        } else {
            Re_no_LOGIN.setVisibility(View.GONE);
            if (appRequestInfo.carInfos.size() > 0) {
                Re_null.setVisibility(View.GONE);
                if (!isOpen) {
                    re_login_hascar.setVisibility(View.VISIBLE);
                    Re_res.setVisibility(View.GONE);
                } else {
                    re_login_hascar.setVisibility(View.GONE);
                    Re_res.setVisibility(View.VISIBLE);
                }
                // The counter and violation-hint requests go out only for a logged-in user with at
                // least one car, since getHintNUM reads the default car's plate.
                GETCheckCount(tv_count);
                getHintNUM();
                if (appRequestInfo.getDefCar() != null) {
                    if (appRequestInfo.getDefCar().getType() != null) {
                        tv_car_name.setText(appRequestInfo.getDefCar().getType() + "");
                    }
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getPlateNo() != null && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                    tv_cartype.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder(appRequestInfo.getDefCar().getPlateNo());
                    // Inserts a middle dot after the first two characters, e.g. AB12345 reads
                    // AB·12345; insert at 2 needs a plate of at least two characters.
                    sb.insert(2, "·");
                    tv_cartype.setText(sb + "");
                } else {
                    tv_cartype.setVisibility(View.GONE);
                }
                if (appRequestInfo.getDefCar() != null) {
                    if (appRequestInfo.getDefCar().getLogoUri() != null) {
                        if (oldcarInfo != null) {
                            // Reloads the logo only when the default car changed since the last
                            // load; oldcarInfo is updated first so the next resume skips the load.
                            if (oldcarInfo.getId() != appRequestInfo.getDefCar().getId() && oldcarInfo != null) {
                                oldcarInfo = appRequestInfo.getDefCar();
                                LoadImageUtil.loadImage("http://www.carservice.example/" + appRequestInfo.getDefCar().getLogoUri(), imgLogo);
                            }
                        }
                    }
                }
            } else {
                Re_null.setVisibility(View.VISIBLE);
                Re_res.setVisibility(View.GONE);
                re_addcar.setVisibility(View.VISIBLE);
            }
        }
        // Each resume re-requests the hot item, the feed page selected by num, the car pager and
        // the video.
        getBanners();
        getCarFount();
        updateData();
        getHostCideo();
        super.onResume();
        // Every resume leaves the video stopped: both flags cleared, the player closed, released
        // and hidden, the cover and play button shown and the time label reset.
        isPlaying = false;
        isPlaying2 = false;
        mSuperVideoPlayer.close();
        MediaHelp.release();
        mPlayBtnView.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.close();
        icon.setVisibility(View.VISIBLE);
        video_play_time.setText("00:00");
        mSuperVideoPlayer.setVisibility(View.GONE);
    }


    /**
     * Asks the server for the violation reminder of the default car and stores it in the
     * application as a one-entry map; it reads userInfo and the default car without checking them.
     */
    private void getHintNUM() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo());

        HttpUtils.post("http://192.168.10.122:9001/si//illegal/promptByNumber", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("订单提醒：" + response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        try {
                            // The map is cleared before parsing, so a reply without a data object
                            // leaves it empty instead of holding the previous reminder.
                            appRequestInfo.getHitiMap().clear();
                            JSONObject data = response.getJSONObject("data");
                            hintType = data.optString("type");
                            hintNUM = data.optString("number");
                            HashMap<String, String> map = new HashMap<>();
                            // Example: type "1" with number "3" leaves the map holding the single
                            // entry "1" → "3".
                            map.put(hintType, hintNUM);
                            appRequestInfo.setHitiMap(map);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A nonzero code shows the server's message in a short toast; a failed
                        // request shows nothing.
                        Toast.makeText(HomePageActivity.this, "查询违章订单提醒失败! \n" + response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Looks up every view, wires the listeners, configures the list and web view, and applies the
     * configured tile images. Header and footer are inflated separately and attached to the list,
     * so their children are found through view and view2, while panels outside them come from the
     * activity layout.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        pulllistview = (PullToRefreshListView) findViewById(R.id.sc);
        // BOTH allows a pull down, which reloads from page 0, and a pull up, which loads the next
        // feed page; each path ends in onResume, which reissues the requests.
        pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                num = 0;
                // Only a pull down reloads the embedded page; a pull up leaves it as it is.
                webViews.loadUrl("http://192.168.10.122:8081/dsycManage/homeController.do?recommendCar&type=1");
                onResume();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                num = num + 1;
                onResume();
            }

        });
        imgTip = (ImageView) findViewById(R.id.imgTip);
        tv_message = (RelativeLayout) findViewById(R.id.tv_message);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        imgTip.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_toast.setOnClickListener(this);

        imgUserinfo = (CircleImageView) findViewById(R.id.img_icon);
        imgUserinfo.setOnClickListener(this);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(this);
        resideMenu = new ResideMenu(this);
        resideMenu.setBackgroundColor(Color.parseColor("#f0f0f0"));
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(null);
        resideMenu.setScaleValue(0.6f);
        pulllistview.setOnItemClickListener(this);
        // Tracks the list's scroll offset to drive the back-to-top button and to decide whether
        // the header video may keep playing.
        pulllistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (pulllistview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }

                        // When scrolling stops outside the play window the video is stopped and
                        // reset; inside it, isPlaying is only marked and no playback is started
                        // here.
                        if (canPlay) {
                            if (!isPlaying) {
                                isPlaying = true;
                            }

                        } else {
                            isPlaying = false;
                            isPlaying2 = false;
                            mSuperVideoPlayer.close();
                            MediaHelp.release();
                            mPlayBtnView.setVisibility(View.VISIBLE);
                            icon.setVisibility(View.VISIBLE);
                            mSuperVideoPlayer.close();
                            icon.setVisibility(View.VISIBLE);
                            video_play_time.setText("00:00");
                            mSuperVideoPlayer.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }


            // Maps each row position to the height and top measured while that row was the first
            // visible one.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    // Only the first visible row is measured, so rows passed by a fast fling may
                    // never be recorded and then add 0 to the offset.
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);

                    int h = getScrollY();
                    // the video may only keep playing while it is scrolled into this range
                    if (DpiUtils.px2dip(HomePageActivity.this, h) > 150 && DpiUtils.px2dip(HomePageActivity.this, h) < 750) {
                        canPlay = true;
                    } else {
                        canPlay = false;
                    }
                    // Dragging down, with the offset rising, hides the button; dragging up shows
                    // it only past 500 px. Example: last 800 and now 700 shows it and stores 700;
                    // last 700 and now 400 returns without storing, so the next comparison still
                    // uses 700.
                    if (scrollFlag) {
                        int currentScrollY = h;
                        if (currentScrollY > lastVisibleItemPosition) {
                            toTopBtn.setVisibility(View.GONE);
                        } else if (currentScrollY < lastVisibleItemPosition) {
                            if (currentScrollY > 500) {
                                toTopBtn.setVisibility(View.VISIBLE);
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                        lastVisibleItemPosition = currentScrollY;
                    }
                }
            }

            // sums the recorded heights of the rows above the first visible one
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecord = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecord) {
                    itemRecord = new ItemRecod();
                }
                // Subtracting the first row's top, which is zero or negative, adds how far that
                // row is scrolled. Example: rows 0 and 1 recorded at 300 and 200 px, row 2 first
                // with top -50: 300 + 200 + 50 = 550.
                return height - itemRecord.top;
            }

            // Last measured height and top of one row, both 0 until measured.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }

        });
        // Inflated with no parent so the list supplies list-item layout params when they are added
        // as header and footer further down.
        View view = getLayoutInflater().inflate(R.layout.pulltorefreshlistview_headview2, null);
        View view2 = getLayoutInflater().inflate(R.layout.includ_home_shop, null);

        re_login_hascar = (RelativeLayout) view.findViewById(R.id.re_login_hascar);
        imgbtn_close = (ImageView) view.findViewById(R.id.imgbtn_close);
        imgbtn_open = (ImageView) view.findViewById(R.id.imgbtn_open);
        imgLogo = (CircleImageView) view.findViewById(R.id.imgLogo);
        tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
        tv_cartype = (TextView) view.findViewById(R.id.tv_cartype);
        re_violation = (RelativeLayout) view.findViewById(R.id.re_violation);
        re_auto_insurance = (RelativeLayout) view.findViewById(R.id.re_auto_insurance);
        img_top2 = (ImageView) view.findViewById(R.id.img_top2);
        img_top1 = (ImageView) view.findViewById(R.id.img_top1);

        imgbtn_close.setOnClickListener(this);
        imgbtn_open.setOnClickListener(this);
        re_violation.setOnClickListener(this);
        re_auto_insurance.setOnClickListener(this);

        tv_carp = (TextView) view.findViewById(R.id.tv_carp);
        tv_carNum = (TextView) view.findViewById(R.id.tv_carNum);
        tv_help = (TextView) view.findViewById(R.id.tv_help);
        tv_oil = (TextView) view.findViewById(R.id.tv_oil);

        li_peijian = (LinearLayout) view.findViewById(R.id.li_peijian);
        li_mendian = (LinearLayout) view.findViewById(R.id.li_mendian);
        li_weizhang = (LinearLayout) view.findViewById(R.id.li_weizhang);
        li_fuli = (LinearLayout) view.findViewById(R.id.li_fuli);

        re_chexian = (LinearLayout) view.findViewById(R.id.re_chexian);
        li_carNum = (LinearLayout) view.findViewById(R.id.li_carNum);
        li_keep = (LinearLayout) view.findViewById(R.id.li_keep);
        fr_miaosha = (FrameLayout) view.findViewById(R.id.fr_miaosha);
        img_seckill = (ImageView) view.findViewById(R.id.img_seckill);


        li_carp = (LinearLayout) view.findViewById(R.id.li_carp);
        li_help = (LinearLayout) view.findViewById(R.id.li_help);
        li_assess = (LinearLayout) view.findViewById(R.id.li_assess);
        img_assess = (ImageView) view.findViewById(R.id.img_assess);

        img_carp = (ImageView) view.findViewById(R.id.img_carp);
        img_help = (ImageView) view.findViewById(R.id.img_help);
        li_carp.setOnClickListener(this);
        li_help.setOnClickListener(this);
        li_assess.setOnClickListener(this);

        img_carp_left = (ImageView) view.findViewById(R.id.img_carp_left);
        img_help_left = (ImageView) view.findViewById(R.id.img_help_left);
        img_carNum_left = (ImageView) view.findViewById(R.id.img_carNum_left);
        img_oil_left = (ImageView) view.findViewById(R.id.img_oil_left);

        img_peijian = (ImageView) view.findViewById(R.id.img_peijian);
        img_mendian = (ImageView) view.findViewById(R.id.img_mendian);
        img_weizhang = (ImageView) view.findViewById(R.id.img_weizhang);
        img_carNum = (ImageView) view.findViewById(R.id.img_carNum);
        img_fuli = (ImageView) view.findViewById(R.id.img_fuli);
        img_politeness = (ImageView) view.findViewById(R.id.img_politeness);
        img_keep = (ImageView) view.findViewById(R.id.img_keep);
        img_chexian = (ImageView) view.findViewById(R.id.img_chexian);
        tv_m2 = (TextView) view.findViewById(R.id.tv_m2);
        re_msg = (RelativeLayout) view.findViewById(R.id.re_msg);
        img_msg_type = (ImageView) view.findViewById(R.id.img_msg_type);
        tv_msg_type = (TextView) view.findViewById(R.id.tv_msg_type);
        re_chepin = (RelativeLayout) view.findViewById(R.id.re_chepin);
        re_shop = (RelativeLayout) view2.findViewById(R.id.re_shop);
        re_shop_more = (RelativeLayout) view2.findViewById(R.id.re_shop_more);
        list_shop = (NoScrollListView) view2.findViewById(R.id.list_shop);
        yongche = (ImageView) view.findViewById(R.id.yongche);
        pingce = (ImageView) view.findViewById(R.id.pingce);
        zijia = (ImageView) view.findViewById(R.id.zijia);
        tushang = (ImageView) view.findViewById(R.id.tushang);

        yongche.setOnClickListener(this);
        pingce.setOnClickListener(this);
        zijia.setOnClickListener(this);
        tushang.setOnClickListener(this);

        re_video_big = (RelativeLayout) view.findViewById(R.id.re_video_big);
        re_video_big.setOnClickListener(this);

        re_video = (RelativeLayout) view.findViewById(R.id.re_video_more);
        video_title = (TextView) view.findViewById(R.id.tv_title);
        video_data = (TextView) view.findViewById(R.id.tv_data);
        video_play_count = (TextView) view.findViewById(R.id.tv_play_count);
        video_play_time = (TextView) view.findViewById(R.id.tv_play_time);
        mSuperVideoPlayer = (VideoSuperPlayer) view.findViewById(R.id.video);
        mPlayBtnView = (ImageView) view.findViewById(R.id.play_btn);
        // The play button's handler keeps its own references to the button and player it controls.
        mPlayBtnView.setOnClickListener(new MyOnclick(mPlayBtnView, mSuperVideoPlayer, 0));
        icon = (ImageView) view.findViewById(R.id.icon);


        // The embedded page runs JavaScript with DOM storage, fixed 100% text size and no zoom,
        // and from Lollipop on it may load mixed content.
        webViews = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = webViews.getSettings();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webViews.loadUrl("http://192.168.10.122:8081/dsycManage/homeController.do?recommendCar&type=1");
        webViews.setWebViewClient(new MyWebViewClient());
        // Exposes DemoJavaScriptInterface to page script under the name jsObj; the WebView invokes
        // its methods off the main thread.
        webViews.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");

        re_video.setOnClickListener(this);
        mSuperVideoPlayer.setOnClickListener(this);
        re_shop_more.setOnClickListener(this);
        re_chepin.setOnClickListener(this);
        re_msg.setOnClickListener(this);
        glimright = (ImageView) view.findViewById(R.id.img5);
        glimleft = (ImageView) view.findViewById(R.id.img4);

        if (welcomImages != null) {

            glimright.setVisibility(View.GONE);
            glimleft.setVisibility(View.GONE);

        } else {
            glimright.setVisibility(View.GONE);
            glimleft.setVisibility(View.GONE);
        }
        li_peijian.setOnClickListener(this);
        li_mendian.setOnClickListener(this);
        li_weizhang.setOnClickListener(this);
        li_fuli.setOnClickListener(this);
        re_chexian.setOnClickListener(this);
        li_carNum.setOnClickListener(this);
        li_keep.setOnClickListener(this);
        fr_miaosha.setOnClickListener(this);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        ListView refreshableView = pulllistview.getRefreshableView();
        // Attached after all header lookups; this header plus the list's own refresh header put
        // the first feed row at position 2, which onItemClick relies on.
        refreshableView.addHeaderView(view);
        refreshableView.addFooterView(view2);
        Re_res = (RelativeLayout) findViewById(R.id.Re_res);
        Re_null = (RelativeLayout) findViewById(R.id.Re_null);
        re_addcar = (RelativeLayout) findViewById(R.id.re_addcar);
        Re_no_LOGIN = (RelativeLayout) findViewById(R.id.Re_no_LOGIN);
        tv_longin = (TextView) view.findViewById(R.id.tv_longin);
        tv_sgin = (TextView) view.findViewById(R.id.tv_sgin);
        tv_longin.setOnClickListener(this);
        tv_sgin.setOnClickListener(this);
        Re_null.setOnClickListener(this);
        li_jiance = (LinearLayout) findViewById(R.id.li_jiance);
        li_jiance.setOnClickListener(this);

        mLinearLayout_msg = (LinearLayout) findViewById(R.id.mLinearLayout_msg);
        tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
        tv_msg_time = (TextView) view.findViewById(R.id.tv_msg_time);
        tv_msg_content = (TextView) view.findViewById(R.id.tv_msg_content);
        text_yuedu = (TextView) view.findViewById(R.id.text_yuedu);
        text_dainzan = (TextView) view.findViewById(R.id.text_dainzan);
        img_msg_img = (ImageView) view.findViewById(R.id.img_icon);
        mLinearLayout_msg.setOnClickListener(this);
        img_bg_notnull = (ImageView) view.findViewById(R.id.img_bg_notnull);
        // Each tile uses its configured remote image when the config URL is non-empty, otherwise a
        // bundled drawable set as background; img_bg_notnull has no fallback. With no config at
        // all, no tile image is set here.
        if (imagePath != null) {
            if (!StringUtils.isEmpty(imagePath.getUrl24())) {
                LoadImageUtil.loadImage(imagePath.getUrl24(), img_bg_notnull);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl26())) {
                LoadImageUtil.loadImage(imagePath.getUrl26(), img_peijian);
            } else {
                img_peijian.setBackgroundResource(R.mipmap.ic_zhuanshupeijian);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl41())) {
                LoadImageUtil.loadImage(imagePath.getUrl41(), img_mendian);
            } else {
                img_mendian.setBackgroundResource(R.mipmap.ic_youkachongzhi);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl28())) {
                LoadImageUtil.loadImage(imagePath.getUrl28(), img_weizhang);
            } else {
                img_weizhang.setBackgroundResource(R.mipmap.ic_weizhangchaxun);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl29())) {
                LoadImageUtil.loadImage(imagePath.getUrl29(), img_fuli);
            } else {
                img_fuli.setBackgroundResource(R.mipmap.ic_chezhufuli);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl25())) {
                LoadImageUtil.loadImage(imagePath.getUrl25(), img_chexian);
            } else {
                img_chexian.setBackgroundResource(R.mipmap.ic_dashenchexian);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl30())) {
                LoadImageUtil.loadImage(imagePath.getUrl30(), img_carNum);
            } else {
                img_carNum.setBackgroundResource(R.mipmap.qichebaojia);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl33())) {
                LoadImageUtil.loadImage(imagePath.getUrl33(), img_keep);
            } else {
                img_keep.setBackgroundResource(R.mipmap.ic_chuxingbaoz);
            }

            if (!StringUtils.isEmpty(imagePath.getUrl38())) {
                LoadImageUtil.loadImage(imagePath.getUrl38(), img_top1);
            } else {
                img_top1.setBackgroundResource(R.mipmap.dashenchexain);
            }

            if (!StringUtils.isEmpty(imagePath.getUrl37())) {
                LoadImageUtil.loadImage(imagePath.getUrl37(), img_top2);
            } else {
                img_top2.setBackgroundResource(R.mipmap.weizhanchaban);
            }

            if (!StringUtils.isEmpty(imagePath.getUrl34())) {
                LoadImageUtil.loadImage(imagePath.getUrl34(), img_carp);
            } else {
                img_carp.setBackgroundResource(R.mipmap.ic_youkachongzhi2);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl35())) {
                LoadImageUtil.loadImage(imagePath.getUrl35(), img_help);
            } else {
                img_help.setBackgroundResource(R.mipmap.ic_qichejiuyuan);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl36())) {
                LoadImageUtil.loadImage(imagePath.getUrl36(), img_assess);
            } else {
                img_assess.setBackgroundResource(R.mipmap.ic_qicheguzhi);
            }

        }

        // Loads the default car's logo and records that car in oldcarInfo, so later resumes load
        // it again only after the default car changes.
        if (appRequestInfo.getDefCar() != null) {
            if (appRequestInfo.getDefCar().getLogoUri() != null) {
                oldcarInfo = appRequestInfo.getDefCar();
                LoadImageUtil.loadImage("http://www.carservice.example/" + appRequestInfo.getDefCar().getLogoUri(), imgLogo);
            }
        }
    }

    private void getUpdataTime() {
        // The release label shows the current time from TimeUtil as the last refresh.
        pulllistview.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :" + "今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * Set in initViews from the header view.
     */
    private RelativeLayout re_violation;
    private ResideMenu resideMenu;
    private ImageView imgbtn_close, imgbtn_open;

    /**
     * One dispatcher for every view that registered this activity as listener. Taps that need a
     * login check the token with TextUtils.isEmpty, which treats null and empty alike, and show
     * the login prompt instead.
     */
    @Override
    @SuppressLint("ShowToast")
    public void onClick(View view) {
        switch (view.getId()) {
            // Acts on the first flash-sale entry only, doing nothing until getSpikeActiveTime has
            // filled seckill. Active type 0 opens the coupon page with the rules URL; otherwise
            // jump type 2 opens the in-app web page, and any other jump type hands the URL to an
            // outside ACTION_VIEW handler.
            case R.id.fr_miaosha:
                if (seckill != null && seckill.size() > 0) {
                    if (seckill.get(0).getActive_type() == 0) {
                        UmeUtils.ADDLOG(this, "125", "Homepage_limitedSpikeID", appRequestInfo.userInfo.getId() + "");
                        Intent intent = new Intent(this, SeckillCouponWEBActivity.class);
                        intent.putExtra("url", seckill.get(0).getRulesUrl() + "");
                        startActivity(intent);
                    } else {
                        UmeUtils.ADDLOG(this, "125", "Homepage_limitedSpikeID", appRequestInfo.userInfo.getId() + "");
                        if (seckill.get(0).getActive_jump_type() == 2) {
                            Intent intent = new Intent(this, WEBActivity.class);
                            intent.putExtra("url", seckill.get(0).getActive_url() + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(seckill.get(0).getActive_url() + ""));
                            startActivity(intent);

                        }
                    }

                }
                break;
            case R.id.imgTip:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    startActivity(new Intent(this, MessagerActivity.class));
                }
                break;
            case R.id.tv_message:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    startActivity(new Intent(this, MessagerActivity.class));
                }
                break;
            case R.id.tv_toast:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(this, "206", "HomeTopColumnMessage206", appRequestInfo.userInfo.getId() + "");
                    startActivity(new Intent(this, MessagerActivity.class));
                }
                break;
            case R.id.tv_longin: {
                Intent intent = new Intent(this, LoginActivity.class);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                startActivity(intent);
                break;
            }
            case R.id.tv_sgin: {
                Intent intent2 = new Intent(this, RegisteredActivity.class);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                startActivity(intent2);
                break;
            }
            case R.id.img_icon:
                // Only an empty token prompts here; a null token goes on to open the side menu.
                if ("".equals(appRequestInfo.getToken())) {
                    show();
                    return;
                }
                resideMenu.openMenu(17);
                break;
            case R.id.li_carNum:
                // Opens the quote page only when redirect flag 30 equals "1" and its URL is
                // non-empty; every other case writes a log line and nothing opens.
                if (imagePath.getIs_redirects30() != null) {
                    if (imagePath.getIs_redirects30().equals("1")) {
                        if (!imagePath.getRedirects_url30().equals("")) {
                            UmeUtils.ADDLOG(this, "151", "HomePageCarQuotation", appRequestInfo.userInfo.getId() + "");
                            Intent intent3 = new Intent(this, WEBActivity.class);
                            intent3.putExtra("url", imagePath.getRedirects_url30());
                            startActivity(intent3);
                        } else {
                            UiUtils.log("报价地址为空！");
                        }
                    } else {
                        UiUtils.log("报价地址为空！");
                    }

                } else {
                    UiUtils.log("报价地址为空！");
                }

                break;
            // Expands the car card: isOpen is kept so onResume restores the expanded state, the
            // card text and logo are refreshed, and the panels swap with a grow-in layout
            // animation on Re_res and a shrink on the hidden panel.
            case R.id.imgbtn_open:
                isOpen = true;
                if (appRequestInfo.getDefCar() != null) {
                    if (appRequestInfo.getDefCar().getType() != null) {
                        tv_car_name.setText(appRequestInfo.getDefCar().getType() + "");
                    }
                }
                if (appRequestInfo.getDefCar().getPlateNo() != null && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                    tv_cartype.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder(appRequestInfo.getDefCar().getPlateNo());
                    sb.insert(2, "·");
                    tv_cartype.setText(sb + "");
                } else {
                    tv_cartype.setVisibility(View.GONE);
                }
                if (appRequestInfo.getDefCar() != null) {
                    if (appRequestInfo.getDefCar().getLogoUri() != null) {
                        if (oldcarInfo != null) {
                            if (oldcarInfo.getId() != appRequestInfo.getDefCar().getId() && oldcarInfo != null) {
                                LoadImageUtil.loadImage("http://www.carservice.example/" + appRequestInfo.getDefCar().getLogoUri(), imgLogo);
                                oldcarInfo = appRequestInfo.getDefCar();
                            }
                        }
                    }
                }
                re_login_hascar.setVisibility(View.GONE);
                Re_res.setVisibility(View.VISIBLE);
                Re_res.setLayoutAnimation(getAnimationController());
                re_login_hascar.startAnimation(getAnimation());
                break;
            // Mirror of imgbtn_open: collapses to re_login_hascar, shrinking Re_res and growing
            // the collapsed panel's children.
            case R.id.imgbtn_close:
                isOpen = false;
                if (appRequestInfo.getDefCar() != null) {
                    if (appRequestInfo.getDefCar().getType() != null) {
                        tv_car_name.setText(appRequestInfo.getDefCar().getType() + "");
                    }
                }
                if (appRequestInfo.getDefCar().getPlateNo() != null && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                    tv_cartype.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder(appRequestInfo.getDefCar().getPlateNo());
                    sb.insert(2, "·");
                    tv_cartype.setText(sb + "");
                } else {
                    tv_cartype.setVisibility(View.GONE);
                }
                if (appRequestInfo.getDefCar() != null) {
                    if (appRequestInfo.getDefCar().getLogoUri() != null) {
                        if (oldcarInfo != null) {
                            if (oldcarInfo.getId() != appRequestInfo.getDefCar().getId() && oldcarInfo != null) {
                                oldcarInfo = appRequestInfo.getDefCar();
                                LoadImageUtil.loadImage("http://www.carservice.example/" + appRequestInfo.getDefCar().getLogoUri(), imgLogo);
                            }
                        }
                    }
                }
                re_login_hascar.setVisibility(View.VISIBLE);
                Re_res.setVisibility(View.GONE);
                Re_res.startAnimation(getAnimation());
                re_login_hascar.setLayoutAnimation(getAnimationController());
                break;
            case R.id.re_violation:

                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    startActivity(new Intent(this, ViolationActivity.class));
                }
                break;
            case R.id.re_auto_insurance:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(this, "95", "CarInsurance_Greatgodreallyclick", appRequestInfo.userInfo.getId() + "");
                    startActivity(new Intent(this, AutoInsuranceHomepageActivity.class));
                }
                break;
            case R.id.re_chexian:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(this, "95", "CarInsurance_Greatgodreallyclick", appRequestInfo.userInfo.getId() + "");
                    startActivity(new Intent(this, AutoInsuranceHomepageActivity.class));
                }
                break;
            // The empty-car panel and li_jiance behave the same apart from the origin label stored
            // in appRequestInfo: report the tap, log the analytics event, report info type 18 and
            // broadcast an action intent for another component to handle.
            case R.id.Re_null: {
                appRequestInfo.setTuch("首页无车");
                SAVECheckCount();
                MobclickAgent.onEvent(this, "HomePageCheck");
                addInfo("18");
                Intent intent4 = new Intent();
                intent4.setAction("com.dsyc.change");
                sendBroadcast(intent4);
                break;
            }
            case R.id.li_jiance: {
                appRequestInfo.setTuch("首页有车");
                SAVECheckCount();
                MobclickAgent.onEvent(this, "HomePageCheck");
                addInfo("18");
                Intent intent4 = new Intent();
                intent4.setAction("com.dsyc.change");
                sendBroadcast(intent4);
                break;
            }
            // Handled elsewhere through a broadcast action; nothing here waits for a result.
            case R.id.re_chepin: {
                Intent intent2 = new Intent();
                intent2.setAction("com.dsyc.chepin");
                sendBroadcast(intent2);
                break;
            }
            case R.id.re_video_big:
                // On mobile data without earlier consent the data prompt comes first. Once this
                // view has started playback, isPlaying2 makes the next tap open the video list
                // instead; the play button path does not set isPlaying2.
                if (!NetUtil.isWifi(this) && !wifiPlay) {
                    wifi();
                } else {
                    if (isPlaying2) {
                        Intent intent3 = new Intent(this, VideoListActivity.class);
                        startActivity(intent3);
                    } else {
                        if (videoInfo.getVideo_path() != null && !videoInfo.getVideo_path().equals("")) {
                            MediaHelp.release();
                            mPlayBtnView.setVisibility(View.GONE);
                            mSuperVideoPlayer.setVisibility(View.VISIBLE);
                            // Starts muted playback at position 0 with no controller, reports the
                            // play to the server and routes player events to MyVideoPlayCallback.
                            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                            playup(videoInfo.getId());
                            mSuperVideoPlayer.CloseVolume();
                            mSuperVideoPlayer.closeVideoController();
                            isPlaying = true;
                            isPlaying2 = true;
                            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
                        }
                    }
                }
                break;
            case R.id.re_video_more: {
                UmeUtils.ADDLOGhaveid(this, "126", "Homepage_ClickVideoID", "" + videoInfo.getId(), "", appRequestInfo.userInfo.getId() + "");
                Intent in = new Intent(this, VideoListActivity.class);
                startActivity(in);
                break;
            }
            case R.id.re_msg: {
                Intent intent3 = new Intent();
                intent3.setAction("com.dsyc.home");
                sendBroadcast(intent3);
                break;
            }
            case R.id.li_weizhang:
                UmeUtils.ADDLOG(this, "48", "HomePageregulationsTUCH", appRequestInfo.userInfo.getId() + "");
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    startActivity(new Intent(this, ViolationActivity.class));
                }
                break;
            case R.id.li_carp:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(this, "198", "OilCardRecharge", appRequestInfo.userInfo.getId() + "");
                    startActivity(new Intent(this, AutoHelpActivity.class));
                }
                break;
            case R.id.li_help: {
                // Card id "2" decides the target: jump page "2" opens the in-app web page,
                // anything else hands the URL to an outside viewer. If several entries share the
                // id the last one wins; with none, a fresh CardStatus is used.
                if (listCardStatus == null) break; // 卡片状态尚未取到
                CardStatus card4 = new CardStatus();
                for (int i = 0; i < listCardStatus.size(); i++) {
                    CardStatus cardStatus = listCardStatus.get(i);
                    if (cardStatus.getCard_id().equals("2")) {
                        card4 = cardStatus;
                    }
                }
                if (card4.getJump_page().equals("2")) {
                    UmeUtils.ADDLOG(this, "204", "CarRescue204", appRequestInfo.userInfo.getId() + "");
                    Intent intent3 = new Intent(this, WEBActivity.class);
                    intent3.putExtra("url", "" + card4.getCard_url());
                    startActivity(intent3);
                } else {
                    Uri uri = Uri.parse("" + card4.getCard_url());
                    Intent intent777 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent777);
                }


                break;
            }
            case R.id.li_assess: {
                if (listCardStatus == null) break; // 卡片状态尚未取到
                // Same lookup for card id "3", with its own analytics event on the in-app path.
                CardStatus card3 = new CardStatus();
                for (int i = 0; i < listCardStatus.size(); i++) {
                    CardStatus cardStatus = listCardStatus.get(i);
                    if (cardStatus.getCard_id().equals("3")) {
                        card3 = cardStatus;
                    }
                }
                if (card3.getJump_page().equals("2")) {
                    UmeUtils.ADDLOG(this, "205", "CarValuation205", appRequestInfo.userInfo.getId() + "");
                    Intent intent3 = new Intent(this, WEBActivity.class);
                    intent3.putExtra("url", "" + card3.getCard_url());
                    startActivity(intent3);
                } else {
                    Uri uri = Uri.parse("" + card3.getCard_url());
                    Intent intent666 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent666);
                }

                break;
            }
            case R.id.li_keep: {
                UmeUtils.ADDLOG(this, "187", "HomeGuarantee187", appRequestInfo.userInfo.getId() + "");
                Intent intent5 = new Intent(this, EnsureActivity.class);
                startActivity(intent5);
                break;
            }
            case R.id.li_fuli: {
                UmeUtils.ADDLOG(this, "49", "HomePagefuliTUCH", appRequestInfo.userInfo.getId() + "");
                Intent intent = new Intent(this, OwnerWealActivity.class);
                intent.putExtra("Owner", "");
                startActivity(intent);

                break;
            }
            case R.id.li_peijian:
                UmeUtils.ADDLOG(this, "45", "HomePageProductTUCH", appRequestInfo.userInfo.getId() + "");

                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    startActivity(new Intent(this, ShopActivity.class));
                }
                break;
            case R.id.li_mendian:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {

                    // User type 0, set by getUserType when the payment-status reply code is 0,
                    // sends the user to phone binding and stops; other types continue to card "4".
                    if (appRequestInfo.userInfo.getUserType() == 0) {
                        startActivity(new Intent(this, BandUserPhoneActivity.class));
                        return;
                    }
                    if (listCardStatus == null) break; // 卡片状态尚未取到
                    CardStatus card = new CardStatus();
                    for (int i = 0; i < listCardStatus.size(); i++) {
                        CardStatus cardStatus = listCardStatus.get(i);
                        if (cardStatus.getCard_id().equals("4")) {
                            card = cardStatus;
                        }
                    }

                    // Only jump page "2" acts: the user's mobile number is appended to the card
                    // URL and the result opens in CzbWebViewActivity. Other jump values do
                    // nothing.
                    if (card.getJump_page().equals("2")) {
                        Intent intent4 = new Intent(this, CzbWebViewActivity.class);
                        intent4.putExtra("url", card.getCard_url() + appRequestInfo.userInfo.getMobile());
                        startActivity(intent4);
                    }
                }
                break;
            // The four info tiles each log their own analytics event and then send the same
            // broadcast action.
            case R.id.pingce: {
                UmeUtils.ADDLOG(this, "121", "Homepage_ClickOnPopularInformationEvaluatingID", appRequestInfo.userInfo.getId() + "");
                Intent intent6 = new Intent();
                intent6.setAction("com.dsyc.home");
                sendBroadcast(intent6);
                break;
            }
            case R.id.yongche: {
                UmeUtils.ADDLOG(this, "120", "Homepage_ClickOnPopularInformationVehiclesID", appRequestInfo.userInfo.getId() + "");
                Intent intent7 = new Intent();
                intent7.setAction("com.dsyc.home");
                sendBroadcast(intent7);
                break;
            }
            case R.id.zijia: {
                UmeUtils.ADDLOG(this, "122", "Homepage_ClickOnPopularInformationSelfDrivingID", appRequestInfo.userInfo.getId() + "");
                Intent intent8 = new Intent();
                intent8.setAction("com.dsyc.home");
                sendBroadcast(intent8);
                break;
            }
            case R.id.tushang: {
                UmeUtils.ADDLOG(this, "123", "Homepage_ClickOnPopularInformationTushangID", appRequestInfo.userInfo.getId() + "");
                Intent intent9 = new Intent();
                intent9.setAction("com.dsyc.home");
                sendBroadcast(intent9);
                break;
            }
            case R.id.toTopBtn:
                // setSelection jumps straight to the top with no scroll animation; the button is
                // hidden at once instead of waiting for the scroll listener.
                pulllistview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
            case R.id.mLinearLayout_msg:
                gotofeed();
                break;
        }
    }


    @SuppressWarnings("ResourceType")
    protected LayoutAnimationController getAnimationController() {
        Animation mAnimation = new ScaleAnimation(1.0f, 1.0f, 0.3f, 1.0f);
        mAnimation.setDuration(50);
        LayoutAnimationController mLayoutAnimationController = new LayoutAnimationController(mAnimation, 0.3f);
        mLayoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return mLayoutAnimationController;
    }

    @SuppressWarnings("ResourceType")
    protected Animation getAnimation() {

        Animation mAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.3f);
        mAnimation.setDuration(50);
        return mAnimation;
    }

    private void AddLog() {
        LogInfo log = new LogInfo();
        log.setBusId("5");
        log.setBusName("打开爱车档案");
        LogTool.AddLog(appRequestInfo, log, this);
    }

    /**
     * Reports the hot-item click and then opens the reader for its category: 0 opens FeedActivity4
     * with the id, 1 and 2 open FeedActivity with id and type, 3 opens FeedActivity2, 4 opens
     * FeedActivity3, and other numbers open nothing. The reports go out even when the category is
     * null.
     */
    private void gotofeed() {
        Intent intent = new Intent();
        addInfoID("21", zixun.getHostId());
        UmeUtils.ADDLOGhaveid(this, "128", "PopularInformationID", zixun.getInfoId(), zixun.getHostId(), appRequestInfo.userInfo.getId() + "");
        if (zixun.getInfoCategoryId() == null) {
            return;
        }
        // parseInt throws NumberFormatException for a category that is not a plain integer.
        switch (Integer.parseInt(zixun.getInfoCategoryId())) {
            case 1:
                intent.setClass(HomePageActivity.this, FeedActivity.class);
                intent.putExtra("id", zixun.getInfoId());
                intent.putExtra("type", zixun.getInfoCategoryId());
                startActivity(intent);
                break;
            case 0:
                String inid = zixun.getInfoId();
                Intent in = new Intent(this, FeedActivity4.class);
                in.putExtra("id", inid);
                startActivity(in);
                break;
            case 2:
                intent.setClass(HomePageActivity.this, FeedActivity.class);
                intent.putExtra("id", zixun.getInfoId());
                intent.putExtra("type", zixun.getInfoCategoryId());
                startActivity(intent);
                break;
            case 3:
                intent.setClass(HomePageActivity.this, FeedActivity2.class);
                intent.putExtra("id", zixun.getInfoId());
                startActivity(intent);
                break;
            case 4:
                intent.setClass(HomePageActivity.this, FeedActivity3.class);
                intent.putExtra("id", zixun.getInfoId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the hot item. Code 0 with a parsed item fills the block through initUI, and a null
     * parse hides it; any other outcome leaves the previous item both on screen and in zixun.
     */
    public void getBanners() {
        HttpUtils.post("http://192.168.10.122:9001/si//home/hotinfo", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        zixun = JsonParseHomepage.parseBanners(response.toString());
                        if (zixun != null) {
                            initUI();
                        } else {
                            mLinearLayout_msg.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows and fills the hot-item block from zixun. Categories 2, 3 and 4 each get their own
     * badge icon and label; any other or null category hides both.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initUI() {
        mLinearLayout_msg.setVisibility(View.VISIBLE);
        tv_msg_title.setText(zixun.getTitle());
        tv_msg_time.setText(zixun.getCreateTime());
        if (zixun.getInfoCategoryId() != null) {
            if (zixun.getInfoCategoryId().equals("2")) {
                img_msg_type.setBackground(getResources().getDrawable(R.mipmap.ic_yongche));
                tv_msg_type.setText("用车");
            } else if (zixun.getInfoCategoryId().equals("3")) {
                img_msg_type.setBackground(getResources().getDrawable(R.mipmap.ic_pingce));
                tv_msg_type.setText("评测");
            } else if (zixun.getInfoCategoryId().equals("4")) {
                img_msg_type.setBackground(getResources().getDrawable(R.mipmap.ic_zijia));
                tv_msg_type.setText("自驾游");
            } else {
                tv_msg_type.setVisibility(View.GONE);
                img_msg_type.setVisibility(View.GONE);
            }
        } else {
            tv_msg_type.setVisibility(View.GONE);
            img_msg_type.setVisibility(View.GONE);
        }


        // Content is indented with two full-width spaces; an exactly empty string hides the
        // content line.
        if (!"".equals(zixun.getContent())) {
            tv_msg_content.setVisibility(View.VISIBLE);
            tv_msg_content.setText("　　" + zixun.getContent());
        } else {
            tv_msg_content.setVisibility(View.GONE);
        }

        text_yuedu.setText(zixun.getReadCount());
        text_dainzan.setText(zixun.getReadGood());
        if (zixun.getHotImage() != null) {
            if (!"".equals(zixun.getHotImage())) {
                LoadImageUtil.homehotcarImage(zixun.getHotImage(), img_msg_img);
            }
        }
    }

    /**
     * Requests feed page num for the current user and merges it into listcarfounts. Every
     * successful code-0 reply ends with the pull indicator finished, either through initUI2 or
     * directly.
     */
    public void getCarFount() {
        RequestParams params = new RequestParams();
        params.put("num", num);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//home/carfound/Three", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        listcar = JsonParseHomepage.parsecarfount(response.toString());
                        // Page 0 replaces the accumulated list and later pages append: two pages
                        // of 10 rows give 20, then a pull down for num 0 leaves only the new 10.
                        if (num == 0) {
                            listcarfounts.clear();
                        }
                        listcarfounts.addAll(listcar);
                        // An empty page finishes the pull indicator without touching the adapter,
                        // so pulling up past the last page just stops.
                        if (listcar != null && listcar.size() > 0) {
                            initUI2();
                        } else {
                            pulllistview.onRefreshComplete();
                        }
                    } else {
                        pulllistview.onRefreshComplete();
                    }

                }
            }
        });
    }

    /**
     * Creates the adapter on the first data and afterwards gives it the same accumulated list and
     * notifies it; either way the pull indicator is finished.
     */
    protected void initUI2() {
        if (adapter == null) {
            adapter = new HomeCarFountAdapter(getBaseContext(), listcarfounts);
            pulllistview.setAdapter(adapter);
        } else {
            adapter.setData(listcarfounts);
            adapter.notifyDataSetChanged();
        }
        pulllistview.onRefreshComplete();
    }

    private void show() {
        // Login prompt that cannot be cancelled by back or an outside tap; confirm opens
        // LoginActivity, cancel only closes it.
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (pos == 1) {
            return;
        } else {
            // list rows are offset by the pull-to-refresh header and the head view
            if (listcarfounts.get(pos - 2).getType() == null) {
                return;
            } else {
                switch (Integer.parseInt(listcarfounts.get(pos - 2).getType())) {
                    case 0:
                        UmeUtils.ADDLOGhaveid(this, "42", "HotCarProductID", listcarfounts.get(pos - 2).getId(), "", appRequestInfo.userInfo.getId() + "");
                        Intent intent = new Intent(this, CarTestCollectWebActivity.class);
                        Bundle bundle = new Bundle();
                        Product part = new
                                Product();
                        // Items whose cooperation flag is "0" open their cover URL, others their
                        // Android link. Id and collected are parsed as numbers and throw
                        // NumberFormatException on other text.
                        if (listcarfounts.get(pos - 2).getIs_cooperation().equals("0")) {
                            part.setUri(listcarfounts.get(pos - 2).getCoverUrl());
                        } else {
                            part.setUri(listcarfounts.get(pos - 2).getLink_android());
                        }
                        part.setPartProductId(Long.parseLong(listcarfounts.get(pos - 2).getId()));
                        part.setCollected(Integer.parseInt(listcarfounts.get(pos - 2).getCollected()));
                        part.setFullname(listcarfounts.get(pos - 2).getTitle());
                        bundle.putSerializable("part", part);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Types 4 and 1 log the same event and pass id, an empty path id and the info
                    // id, to ChoiceActivity and SubjectActivity.
                    case 4:
                        UmeUtils.ADDLOGhaveid(this, "43", "HBANNERjingxuanID", listcarfounts.get(pos - 2).getId(), "", appRequestInfo.userInfo.getId() + "");
                        Intent intent2 = new Intent(this, ChoiceActivity.class);
                        intent2.putExtra("id", listcarfounts.get(pos - 2).getId());
                        intent2.putExtra("pathid", "");
                        intent2.putExtra("infoId", listcarfounts.get(pos - 2).getInfoId());
                        startActivity(intent2);
                        break;
                    case 1:
                        UmeUtils.ADDLOGhaveid(this, "43", "HBANNERjingxuanID", listcarfounts.get(pos - 2).getId(), "", appRequestInfo.userInfo.getId() + "");
                        Intent intent3 = new Intent(this, SubjectActivity.class);
                        intent3.putExtra("id", listcarfounts.get(pos - 2).getId());
                        intent3.putExtra("pathid", "");
                        intent3.putExtra("infoId", listcarfounts.get(pos - 2).getInfoId());
                        startActivity(intent3);
                        break;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "再按一次退出安途助手", "确定", "取消");
                dialog.setCancelable(false);
                dialog.show();
                dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }
                });
        }
        return false;

    }

    private void showCarInfo() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您要使用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(HomePageActivity.this, MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                startActivity(intent);
                HomePageActivity.this.finish();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        // Releases the shared media player whenever the activity leaves the foreground, before the
        // superclass handles the pause.
        MediaHelp.release();
        super.onPause();
    }

    /**
     * Fetches the test count and animates tv up to it with a DanceWageTimer ticking every 100 ms,
     * its total duration from getTotalExecuteTime. On a nonzero code a timer still runs, with a
     * fixed duration and the current myMoney as target; a failed request starts nothing.
     */
    public void GETCheckCount(final TextView tv) {
        HttpUtils.post("http://192.168.10.122:9001/si//home/detectNumber", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        myMoney = response.optInt("data");
                        if (myDanceTimer != null)
                            myDanceTimer = null;
                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myMoney, 10), 100, tv, myMoney);
                        myDanceTimer.start();
                    } else {
                        if (myDanceTimer != null)
                            myDanceTimer = null;
                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(132945.0f, 10), 100, tv, myMoney);
                        myDanceTimer.start();
                    }

                }
            }
        });
    }


    /**
     * Reports a test tap to the server with no parameters; the reply changes no local state.
     */
    public void SAVECheckCount() {
        HttpUtils.post("http://192.168.10.122:9001/si//home/addDetectNum", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }
        });
    }

    /**
     * Reports a click of the given type with the user id, os type "1", the app version and two
     * values from StringUtil; the reply changes no local state.
     */
    public void addInfo(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }
        });
    }

    /**
     * Same report as addInfo plus a path id, sent under both "id" and "pathid".
     */
    public void addInfoID(String type, String pathid) {
        RequestParams params = new RequestParams();
        params.put("id", pathid);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        params.put("pathid", pathid);
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }
        });
    }

    /**
     * Sends the installed version; on code 0 the reply's data string is passed as the download URL
     * to getVersionTiShi, which fetches the prompt before anything is shown.
     */
    private void checkVersion() {
        RequestParams params = new RequestParams();
        params.put("version", StringUtil.getVersion(this));
        HttpUtils.post("http://192.168.10.122:9001/si//find/androidversion", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        String murl = response.optString("data");
                        getVersionTiShi(murl);
                    }
                }
            }
        });

        RequestParams params2 = new RequestParams();
        params2.put("version", StringUtil.getVersion(this));
        params2.put("userId", appRequestInfo.userInfo.getId() + "");
        Log.e("jlj", "版本更新  给用户发优惠券：" + params2.toString());
    }


    private void showcarp(String num, String price) {
        View myView = null;
        final TextView updata, tv_num, tv_amount;
        RelativeLayout re_bg_updata;
        LayoutInflater inflater = getLayoutInflater();
        myView = inflater.inflate(R.layout.version_data_dialog2, null);
        updata = (TextView) myView.findViewById(R.id.updata);
        re_bg_updata = (RelativeLayout) myView.findViewById(R.id.re_bg_updata);
        tv_num = (TextView) myView.findViewById(R.id.tv_num);
        tv_amount = (TextView) myView.findViewById(R.id.tv_amount);
        tv_num.setText(num + "张");
        tv_amount.setText("价值：" + price + "元");

        final Dialog vdialog = new Dialog(HomePageActivity.this, R.style.DialogStyle);
        vdialog.setContentView(myView);
        vdialog.setCancelable(true);
        vdialog.setCanceledOnTouchOutside(true);
        vdialog.show();

        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdialog.dismiss();
                UiUtils.log("           去我的卷 ~~~~~~~~~~~~~~~~");
                Intent intent = new Intent(HomePageActivity.this, MyCouponActivity.class);
                startActivity(intent);
            }
        });
        re_bg_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdialog.dismiss();
            }
        });
    }

    private boolean canPlay = false;
    private boolean isPlaying = false, isPlaying2 = false;

    /**
     * Shows the update prompt as a full-width dialog whose body is a web page loaded into its own
     * WebView; the background or an outside tap closes it, and the hint and isReturn arguments
     * change nothing shown.
     */
    private void showDialogData(final String murl, String hint, String isReturn) {
        View myView = null;
        final TextView updata;
        RelativeLayout re_bg_updata;
        WebView text_context2;
        LayoutInflater inflater = getLayoutInflater();
        myView = inflater.inflate(R.layout.version_data_dialog, null);
        text_context2 = (WebView) myView.findViewById(R.id.text_context);
        updata = (TextView) myView.findViewById(R.id.updata);
        re_bg_updata = (RelativeLayout) myView.findViewById(R.id.re_bg_updata);
        WebSettings settings = text_context2.getSettings();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        text_context2.loadUrl("http://192.168.10.122:8081/dsycManage/rest/basedxjiayouinfoController/prompts");
        text_context2.setWebViewClient(new MyWebViewClient());
        final Dialog vdialog = new Dialog(HomePageActivity.this, R.style.dialogAll);

        if (isReturn.equals("1")) {
        }
        if (isReturn.equals("0")) {
        }
        vdialog.setContentView(myView);
        vdialog.setCancelable(true);
        vdialog.setCanceledOnTouchOutside(true);
        vdialog.show();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = vdialog.getWindow().getAttributes();
        // Stretches the shown dialog's window to the display width in pixels.
        p.width = (int) (d.getWidth());
        vdialog.getWindow().setAttributes(p);
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a URL ending in .apk is opened; Html.fromHtml first turns entities such as
                // &amp; into &. A browser component is tried first, and if it does not resolve,
                // component and package are cleared so any ACTION_VIEW handler may take the link.
                // Other URLs only close the dialog.
                if (murl != null && murl.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Html.fromHtml(murl).toString()));
                    intent.setPackage("com.google.android.browser");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    ComponentName componentName = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
                    intent.setComponent(componentName);
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        intent.setComponent(null);
                        intent.setPackage(null);
                    }
                    startActivity(intent);
                }
                vdialog.dismiss();
            }
        });
        re_bg_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdialog.dismiss();
            }
        });

    }

    /**
     * Fetches the prompt details for type 1 and shows the dialog at most once per install: after
     * showing, the cached flag is set, and onCreate reads it on later launches.
     */
    private void getVersionTiShi(final String vurl) {
        RequestParams params = new RequestParams();
        params.put("version", StringUtil.getVersion(this));
        params.put("type", 1);
        HttpUtils.post("http://192.168.10.122:9001/si//version/hint", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    Log.e("jlj", "版本内容:" + response.toString());
                    int code = response.optInt("code");
                    if (code == 0) {
                        VersionData versionData = JsonParse.version(response.toString());
                        if (isShowUpdataVersion == false) {
                            showDialogData(vurl, versionData.getReminlanauge() + "", versionData.getIsReturn() + "");
                            CacheUtils.putBoolean(HomePageActivity.this, is_show_updatversion, true);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the shared media player before the activity is torn down.
        MediaHelp.release();
        super.onDestroy();
    }

    /**
     * Fetches the flash-sale list; on code 0 it replaces seckill and loads the first entry's image
     * into the banner, and an empty or null list leaves the image unchanged.
     */
    private void getSpikeActiveTime() {
        HttpUtils.post("http://192.168.10.122:9001/si//spikeActive/getActiveList", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        seckill = JsonParseHomepage.parseSeckill(response.toString());
                        if (seckill != null && seckill.size() > 0) {
                            LoadImageUtil.loadImage(seckill.get(0).getActive_image(), img_seckill);
                        }
                    }
                }
            }
        });
    }


    //获取首页卡片状态及URL（救援、估值、爱车撑腰的点击要用）
    private void getCardStatus() {
        // No failure handler is overridden, so a failed request leaves listCardStatus null and the
        // card taps keep returning early.
        HttpUtils.post("http://192.168.10.122:9001/si//home/getCardStatus", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200 && response.optInt("code") == 0) {
                    listCardStatus = JsonParse.parseCardStatus(response.toString());
                }
            }
        });
    }

    /**
     * Code 0 marks the user as type 0, which li_mendian sends to phone binding first; any other
     * code marks type 1, and a non-200 status or failure leaves the type unchanged.
     */
    private void getUserType() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//dsPay/getMobileStatus", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "检测用户（是否验证过支付  ）==" + response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        appRequestInfo.userInfo.setUserType(0);
                    } else {
                        appRequestInfo.userInfo.setUserType(1);
                    }
                }
            }
        });
    }

    /**
     * Loads the header video: code 0 replaces videoInfo, stops any playback, and fills title, date
     * and play count; a null or empty cover path leaves the previous cover image.
     */
    private void getHostCideo() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//home/getVideo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        videoInfo = JsonParseHomepage.parseVideoInfos(response.toString());
                        MediaHelp.release();
                        if (videoInfo != null) {
                            isPlaying = false;
                            video_title.setText(videoInfo.getTitle());
                            video_data.setText(videoInfo.getCreation_time());
                            video_play_count.setText("播放：" + videoInfo.getPlay() + "");
                            if (videoInfo.getCover_path() != null) {
                                if (!"".equals(videoInfo.getCover_path())) {
                                    LoadImageUtil.vivobannerImage(videoInfo.getCover_path(), icon);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Every override defers to WebViewClient; having any client installed makes link taps load
     * inside the web view instead of an outside app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void wifi() {
        // Mobile-data prompt: the confirm button declines and keeps wifiPlay false; the cancel
        // button sets wifiPlay and starts the same muted playback as the play button, so later
        // taps in this activity skip the prompt.
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您现在使用的是运营商网络，继续播放可能产生超额流量费", "取消播放", "继续播放");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                wifiPlay = false;
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                wifiPlay = true;
                MediaHelp.release();
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                playup(videoInfo.getId());
                mSuperVideoPlayer.CloseVolume();
                mSuperVideoPlayer.closeVideoController();
                isPlaying = true;
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
            }
        });
    }

    /**
     * Play-button handler: after the mobile-data check it starts muted playback of videoInfo like
     * re_video_big but sets only isPlaying, never isPlaying2.
     */
    class MyOnclick implements View.OnClickListener {
        VideoSuperPlayer mSuperVideoPlayer;
        ImageView mPlayBtnView;
        int position;

        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.mPlayBtnView = mPlayBtnView;
        }

        @Override
        public void onClick(View v) {
            if (!NetUtil.isWifi(HomePageActivity.this) && !wifiPlay) {
                wifi();
                return;
            } else {
                MediaHelp.release();
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                playup(videoInfo.getId());
                mSuperVideoPlayer.CloseVolume();
                mSuperVideoPlayer.closeliController();
                isPlaying = true;
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long time) {
        SimpleDateFormat playTimeSdf = new SimpleDateFormat("mm:ss");
        return playTimeSdf.format(new Date(time));
    }

    /**
     * Zero and negative times print as 00:00 without formatting.
     */
    private String getPlayTime(int time) {
        if (time > 0) {
            return formatPlayTime(time);
        } else {
            return "00:00";
        }
    }

    /**
     * Receives player events for the header video; closeVideo returns the header to the same idle
     * look that onResume sets.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        int oldtime = 0;
        VideoInfo info;

        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoInfo info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
        }

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Full screen only from portrait: the video and current position go to
            // FullVideoActivity with request code 1.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(new Intent(HomePageActivity.this, FullVideoActivity.class));
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
            Log.d("jlj", "播放完了  ");
        }

        private void closeVideo() {
            isPlaying = false;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.close();
            icon.setVisibility(View.VISIBLE);
            video_play_time.setText("00:00");
            mSuperVideoPlayer.setVisibility(View.GONE);
        }

        @Override
        public void ontimeOver(int oldtime) {
            // The first call remembers the value, resets the label and shows the cover; every
            // later call hides the cover.
            if (this.oldtime == 0) {
                this.oldtime = oldtime;
                video_play_time.setText("00:00");
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayTime(int time) {
            video_play_time.setText(getPlayTime(time));
        }


    }

    /**
     * Reports one play of the given video id; the reply changes no local state.
     */
    private void playup(String videoId) {
        RequestParams params = new RequestParams();
        params.put("videoId", videoId + "");
        HttpUtils.post("http://192.168.10.122:9001/si//home/addVideoNumber", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }
        });
    }

    /**
     * Methods callable from the page in webViews as jsObj. The WebView calls them on a background
     * thread, which is why webUrlByAndroid hands its URL to the hand Handler instead of starting
     * an activity itself.
     */
    class DemoJavaScriptInterface {
        @JavascriptInterface
        public void carOnTabByAndroid(String flag) {
            // The accessory event is logged on every call, even with an empty flag; flags "1" to
            // "3" add a per-tab event, and any non-empty flag sends the broadcast.
            UmeUtils.ADDLOG(HomePageActivity.this, "127", "Homepage_ClickCarAccessoriesID", appRequestInfo.userInfo.getId() + "");

            if (null != flag && !"".equals(flag)) {
                if ("1".equals(flag)) {
                    UmeUtils.ADDLOG(HomePageActivity.this, "129", "HomePageH5ClickTab1", appRequestInfo.userInfo.getId() + "");
                } else if ("2".equals(flag)) {
                    UmeUtils.ADDLOG(HomePageActivity.this, "130", "HomePageH5ClickTab2", appRequestInfo.userInfo.getId() + "");
                } else if ("3".equals(flag)) {
                    UmeUtils.ADDLOG(HomePageActivity.this, "131", "HomePageH5ClickTab3", appRequestInfo.userInfo.getId() + "");
                }
                Intent intent = new Intent();
                intent.setAction("com.dsyc.chepin");
                sendBroadcast(intent);
            }
        }


        @JavascriptInterface
        public void webUrlByAndroid(String url) {
            if (null != url && !"".equals(url)) {
                Message m = new Message();
                m.obj = url;
                hand.sendMessage(m);
            }
        }

    }

    /**
     * Built during construction on the main thread, so it runs handleMessage on the main looper;
     * msg.obj carries the URL from the page, which opens in WEBActivity.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(HomePageActivity.this, WEBActivity.class);
            intent.putExtra("url", msg.obj + "");
            startActivity(intent);
            UmeUtils.ADDLOG(HomePageActivity.this, "127", "Homepage_ClickCarAccessoriesID", appRequestInfo.userInfo.getId() + "");
        }
    };



}

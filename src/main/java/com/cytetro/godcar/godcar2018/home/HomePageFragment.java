/*
 * Drives the home screen: a pull-to-refresh list whose header holds the default-car panel, service
 * tiles, a hot-news item, a video card and an embedded web page, whose footer holds a shop block,
 * and whose rows are paged recommendation items. initView wires the views and fires one-shot
 * requests for the version prompt, the flash sale, the user type and the tile status. onResume,
 * which the pull-to-refresh listener also calls directly, fetches the news item, the current list
 * page, the car pager and the video again and resets the inline player. Each HTTP callback stores
 * its result in a field (zixun, listcarfounts, videoInfo, seckill, listCardStatus) that onClick
 * and onItemClick read later, so a tap acts on whatever the last successful response left there.
 * Login state, the default car, the car list and the user record come from the shared
 * AppRequestInfo application object, and many paths read AppRequestInfo.userInfo without a null
 * check, so it has to be set before this fragment runs.
 */
package com.cytetro.godcar.godcar2018.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.HomeCarFountAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseFragment;
import com.cytetro.bean.HomePagerBannerZiXun;
import com.cytetro.bean.HomePagerCarFount;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.RimShop;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.bean.bean.Product;
import com.cytetro.fragment.DataFragment;
import com.cytetro.fragment.ShopActivity;
import com.cytetro.godcar.AutoCardnum.AutoHelpActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceHomepageActivity;
import com.cytetro.godcar.autoInsurance.outseadEnsure.EnsureActivity;
import com.cytetro.godcar.czb.CzbWebViewActivity;
import com.cytetro.godcar.godcar2018.R;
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

/**
 * One listener object serves every header tile, button and list row: onClick branches on the view
 * id, and onItemClick maps list positions to entries of listcarfounts.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The application object cast to AppRequestInfo; it holds the token, the default car, the car
     * list and the hint map, which this fragment reads and also writes (hint map, user type).
     */
    private AppRequestInfo appRequestInfo;
    /**
     * 登录控件
     */
    private RelativeLayout Re_no_LOGIN;
    /**
     * 登录
     */
    private TextView tv_longin;
    /**
     * 注册账号
     */
    private TextView tv_sgin;
    /**
     * 有爱车
     */
    private RelativeLayout Re_res, re_login_hascar;
    /**
     * 无爱车
     */
    private RelativeLayout Re_null;
    private RelativeLayout re_addcar;
    private CircleImageView imgUserinfo, imgLogo;
    private Context context;
    //车测
    private ImageView pingce, yongche, zijia, tushang;
    /**
     * The refreshable list; view2 is added as its header and view3 as its footer in initViews, so
     * its positions do not match listcarfounts indexes directly.
     */
    private PullToRefreshListView pulllistview;
    private HomeCarFountAdapter adapter;
    /**
     * listcarfounts accumulates every page loaded since the last pull-down and backs the adapter,
     * while listcar is replaced by each response and holds only the newest page.
     */
    private List<HomePagerCarFount> listcarfounts = new ArrayList<>();
    private List<HomePagerCarFount> listcar = new ArrayList<>();
    private List<RimShop> listshop = new ArrayList<>();
    private LinearLayout mLinearLayout_msg;
    private RelativeLayout re_chepin;
    private NoScrollListView list_shop;
    /**
     * 首页广告实体
     */
    private HomePagerBannerZiXun zixun = null;
    private ImageView imgTip;
    private RelativeLayout tv_message;
    private TextView tv_toast;
    private ImageButton toTopBtn;
    private RelativeLayout re_violation, re_auto_insurance;
    private TextView tv_car_name, tv_cartype, tv_carp, tv_carNum, tv_help, tv_oil;
    private LinearLayout li_peijian, li_mendian, li_weizhang, li_fuli, re_chexian, li_carNum, li_keep, li_carp, li_help, li_assess;
    private RelativeLayout re_msg, re_shop;
    private RelativeLayout re_shop_more;
    private ImageView glimleft, glimright;
    /**
     * oldcarInfo remembers the car whose logo is currently shown in imgLogo, so onResume and the
     * open/close buttons reload the logo only when the default car's id differs from it.
     */
    private CarInfo carInfo = null;
    private CarInfo oldcarInfo = null;
    private ImageView imgbtn_close, imgbtn_open;
    private TextView tv_msg_title, tv_msg_time, tv_msg_content, text_yuedu, text_dainzan;
    /**
     * Page number sent to the list endpoint: a pull-down resets it to 0, which also clears the
     * accumulated rows, and each pull-up adds 1 so the next page is appended.
     */
    private int num = 0;
    private String violanum = "0";
    private LinearLayout li_jiance;
    private String loc = "";
    /**
     * True only while the finger drags the list; onScroll updates the back-to-top button only in
     * that state.
     */
    private boolean scrollFlag = false;// 标记是否滚动
    /**
     * Despite its name, this holds the last scroll offset in pixels returned by getScrollY, and it
     * is compared with the new offset to tell scrolling down from scrolling up.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滚动位置
    private ResideMenu resideMenu;
    private DanceWageTimer myDanceTimer;
    /**
     * Last hint type and count parsed by getHintNUM; the pair is also copied into the
     * application's hint map for other screens.
     */
    private String hintType = "0";
    private String hintNUM = "0";
    private VideoSuperPlayer mSuperVideoPlayer;
    private RelativeLayout re_video;
    private RelativeLayout re_video_big ;
    private ImageView mPlayBtnView;
    private ImageView icon;
    private VideoInfo videoInfo = new VideoInfo();
    private TextView video_title;
    private TextView video_data;
    private TextView video_play_count;
    private TextView video_play_time;
    private WebView webViews;
    private WelcomeImager welcomImages;
    /**
     * Becomes true once the user chooses to keep playing on mobile data in the wifi dialog; after
     * that the play paths skip the dialog, and only its other button or initView sets it back to
     * false.
     */
    private boolean wifiPlay;
    /**
     * Replaced by each getSpikeActiveTime response; only the first entry is used, both for the
     * banner image and for the fr_miaosha tap.
     */
    private List<SeckillActionBean> seckill = new ArrayList<>();
    private FrameLayout fr_miaosha;
    private ImageView img_seckill;
    private HomeImagPath imagePath;
    private ImageView img_carp_left, img_help_left, img_carNum_left, img_oil_left;
    private TextView tv_m2;
    private ImageView img_peijian, img_mendian, img_weizhang, img_carNum, img_fuli, img_politeness, img_keep, img_chexian;
    /**
     * Stays null until getCardStatus succeeds; the tile click handlers guard their loops against
     * null and fall back to an empty CardStatus.
     */
    private List<CardStatus> listCardStatus;
    private ImageView img_msg_type;
    private TextView tv_msg_type;
    private ImageView img_bg_notnull;
    private ImageView tv_msg_img;
    /**
     * Chooses which of the two header panels is visible: false shows re_login_hascar, true shows
     * Re_res; the open/close buttons set it and onResume restores that choice.
     */
    private boolean isOpen = false;
    private ImageView img_assess;
    private ImageView img_carp ;
    private ImageView img_help;

    /**
     * Stores the two strings in the argument bundle so onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static HomePageFragment newInstance(String param1, String param2) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private String mParam1 = "";
    private String mParam2 = "";
    /**
     * Read once in initView from the persisted flag; getVersionTiShi shows the update dialog only
     * while it is false.
     */
    private Boolean isShowUpdataVersion = false;
    public static final String is_show_updatversion = "showUpdaVersion";
    public static final String is_open_main_pager = "";
    private TextView tv_count;
    private ViewPager viewPager;
    private ViewPageAdapter ada;// 适配器
    /**
     * The list handed to ViewPageAdapter; updateData clears and refills this same list object, so
     * the adapter sees the new pages as soon as notifyDataSetChanged is called.
     */
    private List<DataFragment> ViewsList;
    private List<ImageView> imageViewsList;
    /**
     * Index of the default car's page, found in updateData; it keeps its previous value when no
     * car is flagged as default.
     */
    private int def = 0, one = 1;
    private final static int TIME_INTERVAL = 5;
    private final static boolean isAutoPlay = true;
    private final static int IMAGE_COUNT = 5;
    /**
     * Number shown by the counter animation: GETCheckCount overwrites it with the server value,
     * and the failure branch animates towards whatever it already holds.
     */
    private int myMoney = 1325435;

    /**
     * Reads the optional arguments and caches the host activity as context and the application
     * object, both used by later view and network code.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity();
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(R.layout.activity_home_page, container, false);
    }

    /**
     * Order matters: welcomImages and imagePath must be loaded before initViews, which uses
     * imagePath to choose tile images, and ViewsList must exist before onResume calls updateData.
     */
    @Override
    protected void initView(View view) {
        CacheUtils.getBoolean(getActivity(), "", false);
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        welcomImages = appRequestInfo.getWelcomeimage();
        wifiPlay = false;
        imagePath = appRequestInfo.getGodcar_config();
        // Read before checkVersion starts its request, so the callback chain already knows whether
        // the update dialog was shown before.
        isShowUpdataVersion = CacheUtils.getBoolean(getActivity(), is_show_updatversion, false);
        initViews(view);
        checkVersion();
        carInfo = appRequestInfo.getDefCar();
        oldcarInfo = appRequestInfo.getDefCar();
        ViewsList = new ArrayList<>();
        imageViewsList = new ArrayList<>();
        initData();
        // These three requests run once per initView and are not repeated in onResume, so the
        // flash sale, the user type and the tile labels refresh only when the view is set up
        // again.
        getSpikeActiveTime();
        getUserType();
        getCardStatus();
    }

    private void initData() {
        // The pager is looked up through the activity rather than through the inflated view, so it
        // is found only once this layout is attached to the activity's view tree.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(0);
        // Wraps the pager around at its ends: dragging past the last page jumps to the first, and
        // dragging before the first page jumps to the last.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This local flag hides the class constant of the same name and records whether the
            // latest scroll was a settle (page change) rather than only a drag.
            boolean isAutoPlay = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
                        isAutoPlay = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: //自动播放
                        isAutoPlay = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Example with 3 pages: on page 2 the user drags left, no settle follows
                        // because no page is beyond, the state goes DRAGGING then IDLE with the
                        // flag false, so the pager jumps to page 0. A drag that does change page
                        // passes through SETTLING, which sets the flag and prevents the jump.
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                            viewPager.setCurrentItem(0);
                        } else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(int newPosition) {
            }
        });
    }

    /**
     * Rebuilds one page per saved car, plus one extra page while there are fewer than 6 cars.
     * Example: 2 cars give pages 0, 1 and 2; 6 or more cars give exactly one page per car.
     */
    private void updateData() {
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
        // The adapter is created on the first call only; later calls reuse it and rely on
        // notifyDataSetChanged together with POSITION_NONE to refresh the pages.
        if (ada == null) {
            ada = new ViewPageAdapter(getChildFragmentManager(), ViewsList);
            viewPager.setAdapter(ada);
        }
        ada.notifyDataSetChanged();

        viewPager.setFocusable(true);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        // When several cars carry the default flag, the last one wins because the loop never stops
        // early.
        for (int i = 0; i < appRequestInfo.carInfos.size(); i++) {
            if (appRequestInfo.carInfos.get(i).isDefFlat()) {
                def = i;
            }
        }
        viewPager.setCurrentItem(def);

    }

    /**
     * ViewPage适配器
     *
     */
    private class ViewPageAdapter extends FragmentPagerAdapter {

        /**
         * This is the same list instance as ViewsList, not a copy, so changes made in updateData
         * are visible here without calling setFragments.
         */
        private List<DataFragment> fragments;
        private FragmentManager fm;

        public ViewPageAdapter(FragmentManager fm,
                               List<DataFragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        /**
         * Removes the old fragments in one transaction and runs it right away with
         * executePendingTransactions, so the FragmentManager no longer holds them when the new
         * list is swapped in and the pager is notified.
         */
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

        /**
         * 获取页面
         *
         * @see FragmentPagerAdapter#getItem(int)
         */
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet;
            // a fragment it already created for a position is attached again instead.
            return fragments.get(position);
        }

        /**
         * 获取数量
         *
         * @see FragmentPagerAdapter#getCount()
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the ViewPager drop and re-add all pages on
            // notifyDataSetChanged, so a changed page count takes effect.
            return POSITION_NONE;
        }

    }

    /**
     * Depth effect used by the car pager: the left page slides normally, and the right page stays
     * in place while it fades and shrinks.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // Pages more than one width to the left are fully transparent.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 0) {
                // A page between -1 and 0 is the one moving out to the left; its effects are reset
                // so it slides like a normal page.
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) {
                // Example at position 0.5: alpha 0.5 and translationX of minus half the width,
                // which cancels the default slide so the page stays where it is.
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                // Scale runs from 1 at position 0 to MIN_SCALE at position 1; at 0.5 it is 0.75 +
                // 0.25 × 0.5 = 0.875.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // Pages more than one width to the right are likewise hidden.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Called both by the lifecycle and directly by the pull-to-refresh listener, so every refresh
     * reloads the avatar, sets the login panels, requests news, list page, car pager and video
     * again, and stops the inline player.
     */
    @Override
    public void onResume() {
        //当前登录用户头像
        String userPhoto = PreferenceUtils.getPrefString(getActivity(), "icon", "");
        UiUtils.log("第三方登录后保存本地的用户图像:  " + userPhoto);
        // A stored avatar value containing an http scheme is loaded as it is; otherwise the path
        // from the user record is appended to the fixed host prefix.
        if (userPhoto.contains("http")) {
            LoadImageUtil.loadRoundImage(context, userPhoto, imgUserinfo, R.mipmap.jiugongge);
        } else {
            if (appRequestInfo != null && AppRequestInfo.userInfo != null) {
                String url = "http://www.autocare.example/" + AppRequestInfo.userInfo.getImgPath();
                LoadImageUtil.loadRoundImage(context, url, imgUserinfo, R.mipmap.jiugongge);
                UiUtils.log("用户图像imgPath:  " + url);
            }
        }
        listshop.clear();
        re_shop.setVisibility(View.GONE);
        re_shop.setVisibility(View.GONE);
        carInfo = appRequestInfo.getDefCar();
        // A null or empty token counts as logged out, which shows the login panel and hides both
        // car panels.
        if (appRequestInfo.getToken() == null || "".equals(appRequestInfo.getToken())) {
            re_addcar.setVisibility(View.GONE);
            Re_no_LOGIN.setVisibility(View.VISIBLE);
            Re_res.setVisibility(View.GONE);
        } else {
            Re_no_LOGIN.setVisibility(View.GONE);
            if (appRequestInfo.carInfos.size() > 0) {
                Re_null.setVisibility(View.GONE);
                if (isOpen == false) {
                    re_login_hascar.setVisibility(View.VISIBLE);
                    Re_res.setVisibility(View.GONE);
                } else {
                    re_login_hascar.setVisibility(View.GONE);
                    Re_res.setVisibility(View.VISIBLE);
                }
                // The counter and hint requests are sent only when the user is logged in and has
                // at least one car; getHintNUM reads the default car's plate, so a default car
                // must be set here.
                GETCheckCount(tv_count);
                getHintNUM();
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getType() != null) {
                    tv_car_name.setText("" + appRequestInfo.getDefCar().getType());
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getPlateNo() != null && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                    tv_cartype.setVisibility(View.VISIBLE);
                    // The separator goes after the first two characters, e.g. a plate "AB12345" is
                    // shown as "AB·12345"; insert needs the plate to have at least two characters.
                    StringBuilder insert = new StringBuilder(appRequestInfo.getDefCar().getPlateNo()).insert(2, "·");
                    tv_cartype.setText("" + insert);
                } else {
                    tv_cartype.setVisibility(View.GONE);
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getLogoUri() != null) {
                    // The logo is fetched again only when the default car changed since it was
                    // last drawn, and oldcarInfo is updated first so the next resume skips it.
                    if (oldcarInfo != null && oldcarInfo.getId() != appRequestInfo.getDefCar().getId()) {
                        oldcarInfo = appRequestInfo.getDefCar();
                        String url = "http://www.autocare.example/" + appRequestInfo.getDefCar().getLogoUri();
                        Glide.with(context).load(url).into(imgLogo);
                    }
                }
            } else {
                // Logged in with no saved car: the no-car panel and the add-car entry are shown.
                Re_null.setVisibility(View.VISIBLE);
                Re_res.setVisibility(View.GONE);
                re_addcar.setVisibility(View.VISIBLE);
            }
        }
        // These four requests are asynchronous; their callbacks update the views later, in the
        // order the responses arrive.
        getBanners();
        getCarFount();
        updateData();
        getHostCideo();
        super.onResume();
        // Every resume stops any inline playback and puts the card back to its idle look: play
        // button and cover shown, time set to 00:00, player hidden.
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
     * Asks for the violation hint of the default car and, on code 0, replaces the shared hint map
     * with a single entry. Example: data {"type":"1","number":"3"} produces the map {"1" → "3"}.
     */
    private void getHintNUM() {
        RequestParams params = new RequestParams();
        params.put("userId", AppRequestInfo.userInfo.getId());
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
                            // The old map is cleared before the new one-entry map is installed, so
                            // no stale types remain in it.
                            appRequestInfo.getHitiMap().clear();
                            JSONObject jsonObject = response.getJSONObject("data");
                            hintType = jsonObject.optString("type");
                            hintNUM = jsonObject.optString("number");
                            HashMap<String, String> hintiMap = new HashMap<>();
                            hintiMap.put(hintType, hintNUM);
                            appRequestInfo.setHitiMap(hintiMap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero code shows the server message in a toast; a non-200 status
                        // shows the message from the same response.
                        Toast.makeText(getActivity(), "查询违章订单提醒失败! \n" + response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initViews(View view) {
        pulllistview = (PullToRefreshListView) view.findViewById(R.id.sc);
        // BOTH enables pull-down (reload from page 0) and pull-up (append the next page).
        pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down updates the release label time, resets paging, reloads the embedded
                // page and then runs the whole resume sequence again.
                getUpdataTime();
                num = 0;
                webViews.loadUrl("http://192.168.10.122:8081/dsycManage/homeController.do?recommendCar&type=1");
                onResume();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up only raises the page number; getCarFount, called from onResume, then
                // appends that page because num is no longer 0.
                num += 1;
                onResume();
            }
        });
        imgTip = (ImageView) view.findViewById(R.id.imgTip);
        tv_message = (RelativeLayout) view.findViewById(R.id.tv_message);
        tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        imgTip.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_toast.setOnClickListener(this);
        imgUserinfo = (CircleImageView) view.findViewById(R.id.img_icon);
        imgUserinfo.setOnClickListener(this);
        toTopBtn = (ImageButton) view.findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(this);
        // The side menu is attached to the host activity and opened from the avatar tap in
        // onClick.
        resideMenu = new ResideMenu(getActivity());
        resideMenu.setBackgroundColor(Color.parseColor("#f0f0f0"));
        resideMenu.attachToActivity(getActivity());
        resideMenu.setMenuListener(null);
        // valid scale factor is between 0.0f and 1.0f.
        resideMenu.setScaleValue(0.6f);
        pulllistview.setOnItemClickListener(this);
        // Scroll handling does two things: it estimates the scroll offset to decide whether the
        // header video may keep playing, and it shows or hides the back-to-top button.
        pulllistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (pulllistview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        // canPlay comes from the latest onScroll; when the video area has left the
                        // 150–750 dp window, stopping the scroll closes the player and restores
                        // the idle card.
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
                }
            }

            // recordSp caches the height and top of each row the first time it is first-visible,
            // so getScrollY can add up the rows above the current one.
            private int mCurrentfirstVisibleItem = 0;
            private SparseArray recordSp = new SparseArray(0);

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    // Example: rows 0 and 1 recorded heights 400 and 300 px, and row 2 is first
                    // with top −50, so h = 700 − (−50) = 750 px.
                    int h = getScrollY();//滚动距离
                    // The play window is measured in dp; at density 2 the 750 px above gives 375
                    // dp, which lies between 150 and 750, so canPlay becomes true.
                    if (DpiUtils.px2dip(getActivity(), h) > 150 && DpiUtils.px2dip(getActivity(), h) < 750) {
                        canPlay = true;
                    } else {
                        canPlay = false;
                    }
                    // Only during a drag: a larger offset (moving down) hides the button, a
                    // smaller offset above 500 px shows it; any other case returns before the
                    // stored offset is updated.
                    if (scrollFlag) {
                        if (h > lastVisibleItemPosition) {// 向下滚动
                            toTopBtn.setVisibility(View.GONE);
                        } else if (h < lastVisibleItemPosition && h > 500) {// 向上滚动且滚动距离超过500
                            toTopBtn.setVisibility(View.VISIBLE);
                        } else {
                            return;
                        }
                        lastVisibleItemPosition = h;
                    }
                }
            }

            // Sums the cached heights of the rows above the first visible one and subtracts its
            // top; rows that were never recorded add nothing to the total.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            // Height and top in pixels of one list row, as seen when it was the first visible row.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });
        // Header (view2) and footer (view3) are inflated without a parent; the following lookups
        // read header widgets from view2 and the shop block from view3.
        View view2 = getLayoutInflater().inflate(R.layout.pulltorefreshlistview_headview2, null);
        View view3 = getLayoutInflater().inflate(R.layout.includ_home_shop, null);
        re_login_hascar = (RelativeLayout) view2.findViewById(R.id.re_login_hascar);
        imgbtn_close = (ImageView) view2.findViewById(R.id.imgbtn_close);
        imgbtn_open = (ImageView) view2.findViewById(R.id.imgbtn_open);
        imgLogo = (CircleImageView) view2.findViewById(R.id.imgLogo);
        tv_car_name = (TextView) view2.findViewById(R.id.tv_car_name);
        tv_cartype = (TextView) view2.findViewById(R.id.tv_cartype);
        re_violation = (RelativeLayout) view2.findViewById(R.id.re_violation);
        re_auto_insurance = (RelativeLayout) view2.findViewById(R.id.re_auto_insurance);
        // img_top1 and img_top2 are declared near the end of the class; initViews gives them
        // either a configured image or a default background below.
        img_top2 = (ImageView) view2.findViewById(R.id.img_top2);
        img_top1 = (ImageView) view2.findViewById(R.id.img_top1);
        imgbtn_close.setOnClickListener(this);
        imgbtn_open.setOnClickListener(this);
        re_violation.setOnClickListener(this);
        re_auto_insurance.setOnClickListener(this);
        tv_carp = (TextView) view2.findViewById(R.id.tv_carp);
        tv_carNum = (TextView) view2.findViewById(R.id.tv_carNum);
        tv_help = (TextView) view2.findViewById(R.id.tv_help);
        tv_oil = (TextView) view2.findViewById(R.id.tv_oil);

        li_peijian = (LinearLayout) view2.findViewById(R.id.li_peijian);
        li_mendian = (LinearLayout) view2.findViewById(R.id.li_mendian);
        li_weizhang = (LinearLayout) view2.findViewById(R.id.li_weizhang);
        li_fuli = (LinearLayout) view2.findViewById(R.id.li_fuli);
        re_chexian = (LinearLayout) view2.findViewById(R.id.re_chexian);
        li_carNum = (LinearLayout) view2.findViewById(R.id.li_carNum);
        li_keep = (LinearLayout) view2.findViewById(R.id.li_keep);
        fr_miaosha = (FrameLayout) view2.findViewById(R.id.fr_miaosha);
        img_seckill = (ImageView) view2.findViewById(R.id.img_seckill);

        li_carp = (LinearLayout) view2.findViewById(R.id.li_carp);
        li_help = (LinearLayout) view2.findViewById(R.id.li_help);
        li_assess = (LinearLayout) view2.findViewById(R.id.li_assess);
        img_assess = (ImageView) view2.findViewById(R.id.img_assess);
        img_carp = (ImageView) view2.findViewById(R.id.img_carp);
        img_help = (ImageView) view2.findViewById(R.id.img_help);
        li_carp.setOnClickListener(this);
        li_help.setOnClickListener(this);
        li_assess.setOnClickListener(this);
        img_carp_left = (ImageView) view2.findViewById(R.id.img_carp_left);
        img_help_left = (ImageView) view2.findViewById(R.id.img_help_left);
        img_carNum_left = (ImageView) view2.findViewById(R.id.img_carNum_left);
        img_oil_left = (ImageView) view2.findViewById(R.id.img_oil_left);

        img_peijian = (ImageView) view2.findViewById(R.id.img_peijian);
        img_mendian = (ImageView) view2.findViewById(R.id.img_mendian);
        img_weizhang = (ImageView) view2.findViewById(R.id.img_weizhang);
        img_carNum = (ImageView) view2.findViewById(R.id.img_carNum);
        img_fuli = (ImageView) view2.findViewById(R.id.img_fuli);
        img_politeness = (ImageView) view2.findViewById(R.id.img_politeness);
        img_keep = (ImageView) view2.findViewById(R.id.img_keep);
        img_chexian = (ImageView) view2.findViewById(R.id.img_chexian);

        tv_m2 = (TextView) view2.findViewById(R.id.tv_m2);
        re_msg = (RelativeLayout) view2.findViewById(R.id.re_msg);
        img_msg_type = (ImageView) view2.findViewById(R.id.img_msg_type);
        tv_msg_type = (TextView) view2.findViewById(R.id.tv_msg_type);
        re_chepin = (RelativeLayout) view2.findViewById(R.id.re_chepin);
        re_shop = (RelativeLayout) view3.findViewById(R.id.re_shop);
        re_shop_more = (RelativeLayout) view3.findViewById(R.id.re_shop_more);
        list_shop = (NoScrollListView) view3.findViewById(R.id.list_shop);
        //车测
        yongche = (ImageView) view2.findViewById(R.id.yongche);
        pingce = (ImageView) view2.findViewById(R.id.pingce);
        zijia = (ImageView) view2.findViewById(R.id.zijia);
        tushang = (ImageView) view2.findViewById(R.id.tushang);
        yongche.setOnClickListener(this);
        pingce.setOnClickListener(this);
        zijia.setOnClickListener(this);
        tushang.setOnClickListener(this);

        //视频
        re_video_big = (RelativeLayout) view2.findViewById(R.id.re_video_big);
        re_video_big.setOnClickListener(this);

        re_video = (RelativeLayout) view2.findViewById(R.id.re_video_more);
        video_title = (TextView) view2.findViewById(R.id.tv_title);
        video_data = (TextView) view2.findViewById(R.id.tv_data);
        video_play_count = (TextView) view2.findViewById(R.id.tv_play_count);
        video_play_time = (TextView) view2.findViewById(R.id.tv_play_time);

        mSuperVideoPlayer = (VideoSuperPlayer) view2.findViewById(R.id.video);
        mPlayBtnView = (ImageView) view2.findViewById(R.id.play_btn);
        // The play button uses its own listener class, which checks for wifi the same way
        // re_video_big does before starting muted inline playback.
        mPlayBtnView.setOnClickListener(new MyOnclick(mPlayBtnView, mSuperVideoPlayer, 0));

        icon = (ImageView) view2.findViewById(R.id.icon);
        webViews = (WebView) view2.findViewById(R.id.webView);

        // JavaScript and DOM storage are enabled because the embedded page calls the jsObj bridge;
        // a text zoom of 100 keeps its font size independent of the system font setting.
        WebSettings wv = webViews.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        wv.setBuiltInZoomControls(true);
        wv.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setSupportMultipleWindows(false);
        wv.setDisplayZoomControls(false); //隐藏＋ －
        wv.setJavaScriptEnabled(true);
        wv.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setSupportZoom(false);
        wv.setDomStorageEnabled(true); //打开DOM存储机制.默认是关闭的
        wv.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP subresources are allowed inside HTTPS pages; older
            // versions have no such setting.
            wv.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webViews.loadUrl("http://192.168.10.122:8081/dsycManage/homeController.do?recommendCar&type=1");
        webViews.setWebViewClient(new MyWebViewClient());
        // Exposes DemoJavaScriptInterface to page scripts under the name jsObj, so the page can
        // call carOnTabByAndroid and webUrlByAndroid.
        webViews.addJavascriptInterface(new DemoJavaScriptInterface(), "jsObj");

        re_video.setOnClickListener(this);
        mSuperVideoPlayer.setOnClickListener(this);
        re_shop_more.setOnClickListener(this);
        re_chepin.setOnClickListener(this);
        re_msg.setOnClickListener(this);
        glimright = (ImageView) view2.findViewById(R.id.img5);
        glimleft = (ImageView) view2.findViewById(R.id.img4);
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
        tv_count = (TextView) view2.findViewById(R.id.tv_count);

        // onItemClick relies on this being the second header of the list: it ignores position 1
        // and maps position p to listcarfounts index p − 2.
        ListView listView = pulllistview.getRefreshableView();
        listView.addHeaderView(view2);
        listView.addFooterView(view3);

        // These panels are found in the fragment's own view, not in the list header, while the
        // login links below are found in view2.
        Re_res = (RelativeLayout) view.findViewById(R.id.Re_res);
        Re_null = (RelativeLayout) view.findViewById(R.id.Re_null);
        re_addcar = (RelativeLayout) view.findViewById(R.id.re_addcar);
        Re_no_LOGIN = (RelativeLayout) view.findViewById(R.id.Re_no_LOGIN);

        tv_longin = (TextView) view2.findViewById(R.id.tv_longin);
        tv_sgin = (TextView) view2.findViewById(R.id.tv_sgin);
        tv_longin.setOnClickListener(this);
        tv_sgin.setOnClickListener(this);
        Re_null.setOnClickListener(this);

        li_jiance = (LinearLayout) view.findViewById(R.id.li_jiance);
        li_jiance.setOnClickListener(this);

        mLinearLayout_msg = (LinearLayout) view.findViewById(R.id.mLinearLayout_msg);
        tv_msg_title = (TextView) view2.findViewById(R.id.tv_msg_title);
        tv_msg_time = (TextView) view2.findViewById(R.id.tv_msg_time);
        tv_msg_content = (TextView) view2.findViewById(R.id.tv_msg_content);
        text_yuedu = (TextView) view2.findViewById(R.id.text_yuedu);
        text_dainzan = (TextView) view2.findViewById(R.id.text_dainzan);
        // This lookup is in view2, so it returns the news image and not the avatar found with the
        // same id in the fragment view.
        tv_msg_img = (ImageView) view2.findViewById(R.id.img_icon);
        mLinearLayout_msg.setOnClickListener(this);

        img_bg_notnull = (ImageView) view2.findViewById(R.id.img_bg_notnull);

        // For each tile, a non-empty configured URL is loaded into the image through Glide;
        // otherwise a bundled drawable is set as background. Only img_bg_notnull has no fallback.
        if (imagePath != null) {
            if (!StringUtils.isEmpty(imagePath.getUrl24())) {
                loadImage(imagePath.getUrl24(), img_bg_notnull);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl26())) {
                loadImage(imagePath.getUrl26(), img_peijian);
            } else {
                img_peijian.setBackgroundResource(R.mipmap.ic_zhuanshupeijian);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl41())) {
                loadImage(imagePath.getUrl41(), img_mendian);
            } else {
                img_mendian.setBackgroundResource(R.mipmap.ic_youkachongzhi);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl28())) {
                loadImage(imagePath.getUrl28(), img_weizhang);
            } else {
                img_weizhang.setBackgroundResource(R.mipmap.ic_weizhangchaxun);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl29())) {
                loadImage(imagePath.getUrl29(), img_fuli);
            } else {
                img_fuli.setBackgroundResource(R.mipmap.ic_chezhufuli);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl25())) {
                loadImage(imagePath.getUrl25(), img_chexian);
            } else {
                img_chexian.setBackgroundResource(R.mipmap.ic_dashenchexian);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl30())) {
                loadImage(imagePath.getUrl30(), img_carNum);
            } else {
                img_carNum.setBackgroundResource(R.mipmap.qichebaojia);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl33())) {
                loadImage(imagePath.getUrl33(), img_keep);
            } else {
                img_keep.setBackgroundResource(R.mipmap.ic_chuxingbaoz);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl38())) {
                loadImage(imagePath.getUrl38(), img_top1);
            } else {
                img_top1.setBackgroundResource(R.mipmap.dashenchexain);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl37())) {
                loadImage(imagePath.getUrl37(), img_top2);
            } else {
                img_top2.setBackgroundResource(R.mipmap.weizhanchaban);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl34())) {
                loadImage(imagePath.getUrl34(), img_carp);
            } else {
                img_carp.setBackgroundResource(R.mipmap.ic_youkachongzhi2);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl35())) {
                loadImage(imagePath.getUrl35(), img_help);
            } else {
                img_help.setBackgroundResource(R.mipmap.ic_qichejiuyuan);
            }
            if (!StringUtils.isEmpty(imagePath.getUrl36())) {
                loadImage(imagePath.getUrl36(), img_assess);
            } else {
                img_assess.setBackgroundResource(R.mipmap.ic_qicheguzhi);
            }
        }

        // Sets oldcarInfo to the car drawn here, so a later resume with the same default car does
        // not load the logo again.
        if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getLogoUri() != null) {
            oldcarInfo = appRequestInfo.getDefCar();
            loadImage("http://www.autocare.example/" + appRequestInfo.getDefCar().getLogoUri(), imgLogo);
        }

    }

    /**
     * Glide loads asynchronously and ties the request to the cached context.
     */
    private void loadImage(String url, ImageView imgbanner) {
        Glide.with(context).load(url).into(imgbanner);
    }

    private void getUpdataTime() {
        // Refreshes the "release to refresh, last updated today …" label with the current system
        // time before each pull-down.
        pulllistview.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   " + "最后更新 :" + "今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * Every override calls super; having a client set makes links open inside this WebView instead
     * of leaving for a browser app.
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

    /**
     * Bridge methods called from page script. They run on a WebView background thread, which is
     * why webUrlByAndroid passes its URL to the hand Handler instead of starting an activity
     * itself.
     */
    class DemoJavaScriptInterface {

        @JavascriptInterface
        public void carOnTabByAndroid(String tab) {
            // The generic accessories event is logged on every call; tabs "1", "2" and "3" also
            // log their own event.
            UmeUtils.ADDLOG(getActivity(), "127", "Homepage_ClickCarAccessoriesID", "" + AppRequestInfo.userInfo.getId());
            if (tab != null && !"".equals(tab)) {
                if ("1".equals(tab)) {
                    UmeUtils.ADDLOG(getActivity(), "129", "HomePageH5ClickTab1", "" + AppRequestInfo.userInfo.getId());
                } else if ("2".equals(tab)) {
                    UmeUtils.ADDLOG(getActivity(), "130", "HomePageH5ClickTab2", "" + AppRequestInfo.userInfo.getId());
                } else if ("3".equals(tab)) {
                    UmeUtils.ADDLOG(getActivity(), "131", "HomePageH5ClickTab3", "" + AppRequestInfo.userInfo.getId());
                }

                Intent intent = new Intent();
                intent.setAction("com.dsyc.chepin");
                // The tab must be numeric, since Integer.parseInt throws for anything else; the
                // receiver of this broadcast reads the tab from the "pos" extra.
                intent.putExtra("pos", Integer.parseInt(tab));
                getActivity().sendBroadcast(intent);
            }
        }

        @JavascriptInterface
        public void webUrlByAndroid(String url) {
            if (url != null && !"".equals(url)) {
                Message msg = new Message();
                msg.obj = url;
                hand.sendMessage(msg);
            }
        }
    }

    /**
     * Created with the default constructor, so it uses the looper of the thread that constructs
     * the fragment and opens WEBActivity there for URLs coming from the JavaScript bridge.
     */
    @SuppressLint("HandlerLeak")
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(getActivity(), WEBActivity.class);
            intent.putExtra("url", msg.obj + "");
            startActivity(intent);
            UmeUtils.ADDLOG(getActivity(), "127", "Homepage_ClickCarAccessoriesID", "" + AppRequestInfo.userInfo.getId());
        }
    };

    /**
     * 获取首页热门资讯
     */
    public void getBanners() {
        // Fetches the single hot-news item with no parameters; code 0 with a parsed item shows it
        // through initUI, code 0 with nothing parsed hides the block, and other codes leave it as
        // it is.
        HttpUtils.post("http://192.168.10.122:9001/si//home/hotinfo", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, JSONObject response) {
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
     * Fills the news block from zixun. Category "2", "3" and "4" pick a label and icon, other
     * values hide both; empty content hides the text, and non-empty content is indented with two
     * full-width spaces.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initUI() {
        mLinearLayout_msg.setVisibility(View.VISIBLE);
        tv_msg_title.setText(zixun.getTitle());
        tv_msg_time.setText(zixun.getCreateTime());
        /*2用车、3评测、4自驾游*/
        if (zixun.getInfoCategoryId() != null && zixun.getInfoCategoryId().equals("2")) {
            // View.setBackground exists only from API 16, hence the TargetApi annotation on this
            // method.
            img_msg_type.setBackground(getResources().getDrawable(R.mipmap.ic_yongche));
            tv_msg_type.setText("用车");
        } else if (zixun.getInfoCategoryId() != null && zixun.getInfoCategoryId().equals("3")) {
            img_msg_type.setBackground(getResources().getDrawable(R.mipmap.ic_pingce));
            tv_msg_type.setText("评测");
        } else if (zixun.getInfoCategoryId() != null && zixun.getInfoCategoryId().equals("4")) {
            img_msg_type.setBackground(getResources().getDrawable(R.mipmap.ic_zijia));
            tv_msg_type.setText("自驾游");
        } else {
            tv_msg_type.setVisibility(View.GONE);
            img_msg_type.setVisibility(View.GONE);
        }
        if (!"".equals(zixun.getContent())) {
            tv_msg_content.setVisibility(View.VISIBLE);
            tv_msg_content.setText("　　" + zixun.getContent());
        } else {
            tv_msg_content.setVisibility(View.GONE);
        }
        text_yuedu.setText(zixun.getReadCount());
        text_dainzan.setText(zixun.getReadGood());
        if (zixun.getHotImage() != null && !"".equals(zixun.getHotImage())) {
            Glide.with(context).load(zixun.getHotImage()).into(tv_msg_img);
        }
    }

    /**
     * 分页获取首页列表数据
     */
    public void getCarFount() {
        // Sends the page number and user id; the handler either restarts the list (num 0) or
        // appends to it.
        RequestParams params = new RequestParams();
        params.put("num", num);
        params.put("userId", AppRequestInfo.userInfo.getId());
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
                        // Example: a pull-down with 10 items leaves 10 rows, and the following
                        // pull-up with 10 more leaves 20; an empty page only ends the refresh
                        // animation.
                        if (num == 0) {
                            listcarfounts.clear();
                        }
                        listcarfounts.addAll(listcar);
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
     * 刷新列表适配器
     */
    protected void initUI2() {
        // The adapter is created once around listcarfounts; later pages hand it the same list and
        // notify it, then the refresh indicator is stopped in both cases.
        if (adapter == null) {
            adapter = new HomeCarFountAdapter(getActivity().getBaseContext(), listcarfounts);
            pulllistview.setAdapter(adapter);
        } else {
            adapter.setData(listcarfounts);
            adapter.notifyDataSetChanged();
        }
        pulllistview.onRefreshComplete();
    }

    private void show() {
        // Login prompt with "Confirm"/"Cancel": confirm opens LoginActivity, and either button
        // closes the dialog; it cannot be dismissed with back.
        CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    private void showCarInfo() {
        // Asks the user to set a default car; confirm opens the car list and then finishes the
        // host activity.
        CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您要使用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onPause() {
        // Releases the shared media player whenever the fragment pauses, so playback never
        // continues in the background.
        MediaHelp.release();
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        // Most tiles that need an account check the token first and show the login prompt instead;
        // several log an analytics event first and therefore need userInfo to be set.
        switch (v.getId()) {
            // The no-car panel and li_jiance do the same work and differ only in the touch label:
            // they count a detection on the server, log events and broadcast the "com.dsyc.change"
            // action.
            case R.id.Re_null: {
                appRequestInfo.setTuch("首页无车");
                SAVECheckCount();
                MobclickAgent.onEvent(context, "HomePageCheck");
                addInfo("18");
                Intent intent = new Intent();
                intent.setAction("com.dsyc.change");
                context.sendBroadcast(intent);
                break;
            }

            case R.id.fr_miaosha:
                if (seckill != null && seckill.size() > 0) {
                    // active_type 0 opens the coupon page at the rules URL; otherwise
                    // active_jump_type 2 opens the activity URL in WEBActivity, and any other
                    // value hands it to the system with ACTION_VIEW.
                    if (seckill.get(0).getActive_type() == 0) {
                        UmeUtils.ADDLOG(context, "125", "Homepage_limitedSpikeID", "" + AppRequestInfo.userInfo.getId());
                        Intent intent = new Intent(context, SeckillCouponWEBActivity.class);
                        intent.putExtra("url", "" + seckill.get(0).getRulesUrl());
                        startActivity(intent);
                    } else {
                        UmeUtils.ADDLOG(context, "125", "Homepage_limitedSpikeID", "" + AppRequestInfo.userInfo.getId());
                        if (seckill.get(0).getActive_jump_type() == 2) {
                            Intent intent = new Intent(context, WEBActivity.class);
                            intent.putExtra("url", "" + seckill.get(0).getActive_url());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse("" + seckill.get(0).getActive_url()));
                            startActivity(intent);
                        }
                    }
                }
                break;

            // Logged-in users get the side menu attached in initViews; an empty token shows the
            // login prompt.
            case R.id.img_icon:
                if ("".equals(appRequestInfo.getToken())) {
                    show();
                } else {
                    resideMenu.openMenu(Gravity.CENTER);
                }

                break;

            case R.id.imgTip:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    startActivity(new Intent(context, MessagerActivity.class));

                }
                break;

            case R.id.tv_sgin:
                startActivity(new Intent(context, RegisteredActivity.class));

                break;

            case R.id.tv_longin:
                startActivity(new Intent(context, LoginActivity.class));

                break;


            // Expands the car panel: isOpen is set so onResume keeps this state, name, plate and
            // logo are refreshed, then Re_res grows in through a layout animation while
            // re_login_hascar gets the shrink animation.
            case R.id.imgbtn_open:
                isOpen = true;
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getType() != null) {
                    tv_car_name.setText("" + appRequestInfo.getDefCar().getType());
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getPlateNo() != null && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                    tv_cartype.setVisibility(View.VISIBLE);
                    StringBuilder insert = new StringBuilder(appRequestInfo.getDefCar().getPlateNo()).insert(2, "·");
                    tv_cartype.setText("" + insert);
                } else {
                    tv_cartype.setVisibility(View.GONE);
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getLogoUri() != null) {
                    if (oldcarInfo != null && oldcarInfo.getId() != appRequestInfo.getDefCar().getId()) {
                        String url = "http://www.autocare.example/" + appRequestInfo.getDefCar().getLogoUri();
                        Glide.with(context).load(url).into(imgLogo);
                        oldcarInfo = appRequestInfo.getDefCar();
                    }
                }

                re_login_hascar.setVisibility(View.GONE);
                Re_res.setVisibility(View.VISIBLE);
                Re_res.setLayoutAnimation(getAnimationController());
                re_login_hascar.startAnimation(getAnimation());
                break;
            // Reverse of imgbtn_open: collapses back to re_login_hascar and clears isOpen with the
            // same refresh of name, plate and logo.
            case R.id.imgbtn_close:
                isOpen = false;
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getType() != null) {
                    tv_car_name.setText("" + appRequestInfo.getDefCar().getType());
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getPlateNo() != null && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                    tv_cartype.setVisibility(View.VISIBLE);
                    StringBuilder insert = new StringBuilder(appRequestInfo.getDefCar().getPlateNo()).insert(2, "·");
                    tv_cartype.setText("" + insert);
                } else {
                    tv_cartype.setVisibility(View.GONE);
                }
                if (appRequestInfo.getDefCar() != null && appRequestInfo.getDefCar().getLogoUri() != null) {
                    if (oldcarInfo != null && oldcarInfo.getId() != appRequestInfo.getDefCar().getId()) {
                        oldcarInfo = appRequestInfo.getDefCar();
                        String url = "http://www.autocare.example/" + appRequestInfo.getDefCar().getLogoUri();
                        Glide.with(context).load(url).into(imgLogo);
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
                    Intent intent1 = new Intent(context, ViolationActivity.class);
                    startActivity(intent1);
                }
                break;

            case R.id.re_auto_insurance:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(context, "95", "CarInsurance_Greatgodreallyclick", "" + AppRequestInfo.userInfo.getId());
                    startActivity(new Intent(context, AutoInsuranceHomepageActivity.class));
                }
                break;

            case R.id.li_carNum:
                // Opens the quote page only when the config flag is "1" and the redirect URL is
                // not empty; otherwise only a log line is written.
                if (imagePath != null && imagePath.getIs_redirects30() != null && imagePath.getIs_redirects30().equals("1") && !imagePath.getRedirects_url30().equals("")) {
                    UmeUtils.ADDLOG(context, "151", "HomePageCarQuotation", "" + AppRequestInfo.userInfo.getId());
                    Intent intent = new Intent(context, WEBActivity.class);
                    intent.putExtra("url", imagePath.getRedirects_url30());
                    startActivity(intent);
                } else {
                    UiUtils.log("报价地址为空！");
                }
                break;
            case R.id.li_carp:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(context, "198", "OilCardRecharge", "" + AppRequestInfo.userInfo.getId());
                    Intent intent = new Intent(context, AutoHelpActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.li_mendian:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    // userType 0 (set by getUserType on code 0) sends the user to phone binding
                    // first; with no backup phone showToken runs, and only then the tile's card
                    // status decides the page.
                    if (AppRequestInfo.userInfo.getUserType() == 0) {
                        Intent intent = new Intent(context, BandUserPhoneActivity.class);
                        startActivity(intent);
                    } else if (AppRequestInfo.userInfo.getPhoneBackups() == null || AppRequestInfo.userInfo.getPhoneBackups().equals("")) {
                        showToken();
                    } else {
                        CardStatus cardStatus = new CardStatus();
                        // Looks for card id "4"; the last match wins. Only jump_page "2" opens a
                        // page, with the backup phone appended to the card URL; any other value
                        // does nothing.
                        for (int i = 0; listCardStatus != null && i < listCardStatus.size(); i++) {
                            if (listCardStatus.get(i).getCard_id().equals("4")) {
                                cardStatus = listCardStatus.get(i);
                            }
                        }
                        if ("2".equals(cardStatus.getJump_page())) {
                            Intent intent = new Intent(context, CzbWebViewActivity.class);
                            intent.putExtra("url", cardStatus.getCard_url() + AppRequestInfo.userInfo.getPhoneBackups());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.li_weizhang:
                // The event is logged before the login check, so userInfo must be set even for
                // users who are not logged in.
                UmeUtils.ADDLOG(context, "48", "HomePageregulationsTUCH", "" + AppRequestInfo.userInfo.getId());
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    Intent intent1 = new Intent(context, ViolationActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.li_fuli: {
                UmeUtils.ADDLOG(context, "49", "HomePagefuliTUCH", "" + AppRequestInfo.userInfo.getId());
                Intent intent1 = new Intent(context, OwnerWealActivity.class);
                intent1.putExtra("Owner", "");
                startActivity(intent1);

                break;
            }

            case R.id.re_chexian:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(context, "95", "CarInsurance_Greatgodreallyclick", "" + AppRequestInfo.userInfo.getId());
                    startActivity(new Intent(context, AutoInsuranceHomepageActivity.class));
                }
                break;

            case R.id.li_peijian:
                UmeUtils.ADDLOG(context, "45", "HomePageProductTUCH", "" + AppRequestInfo.userInfo.getId());
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    Intent intent2 = new Intent(context, ShopActivity.class);
                    startActivity(intent2);
                }

                break;


            case R.id.li_keep:
                UmeUtils.ADDLOG(context, "187", "HomeGuarantee187", "" + AppRequestInfo.userInfo.getId());
                startActivity(new Intent(context, EnsureActivity.class));
                break;

            case R.id.li_assess: {
                CardStatus cardStatus3 = new CardStatus();
                // Card id "3" drives this tile: jump_page "2" opens the URL in WEBActivity, any
                // other value with a non-null URL goes to the system through ACTION_VIEW, and a
                // missing card does nothing.
                for (int i = 0; listCardStatus != null && i < listCardStatus.size(); i++) {
                    if (listCardStatus.get(i).getCard_id().equals("3")) {
                        cardStatus3 = listCardStatus.get(i);
                    }
                }
                if ("2".equals(cardStatus3.getJump_page())) {
                    UmeUtils.ADDLOG(context, "205", "CarValuation205", "" + AppRequestInfo.userInfo.getId());
                    Intent intent = new Intent(context, WEBActivity.class);
                    intent.putExtra("url", cardStatus3.getCard_url() + "");
                    startActivity(intent);
                } else if (cardStatus3.getCard_url() != null) {
                    Uri uri = Uri.parse(cardStatus3.getCard_url() + "");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            }
            case R.id.li_help: {
                CardStatus cardStatus1 = new CardStatus();
                // Same lookup with card id "2": in-app page for jump_page "2", system handler for
                // any other non-null URL.
                for (int i = 0; listCardStatus != null && i < listCardStatus.size(); i++) {
                    if (listCardStatus.get(i).getCard_id().equals("2")) {
                        cardStatus1 = listCardStatus.get(i);
                    }
                }
                if ("2".equals(cardStatus1.getJump_page())) {
                    UmeUtils.ADDLOG(context, "204", "CarRescue204", "" + AppRequestInfo.userInfo.getId());
                    Intent intent = new Intent(context, WEBActivity.class);
                    intent.putExtra("url", cardStatus1.getCard_url() + "");
                    startActivity(intent);
                } else if (cardStatus1.getCard_url() != null) {
                    Uri uri = Uri.parse(cardStatus1.getCard_url() + "");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            }
            case R.id.li_jiance: {
                appRequestInfo.setTuch("首页有车");
                SAVECheckCount();
                MobclickAgent.onEvent(context, "HomePageCheck");
                addInfo("18");
                Intent intent2 = new Intent();
                intent2.setAction("com.dsyc.change");
                context.sendBroadcast(intent2);
                break;
            }
            case R.id.pingce: {
                UmeUtils.ADDLOG(context, "121", "Homepage_ClickOnPopularInformationEvaluatingID", "" + AppRequestInfo.userInfo.getId());
                // The four news-category buttons broadcast the same action with select_pos yongche
                // → 1, pingce → 2, zijia → 3, tushang → 4.
                Intent intent3 = new Intent();
                intent3.setAction("com.dsyc.home");
                intent3.putExtra("select_pos", 2);
                context.sendBroadcast(intent3);
                break;
            }
            case R.id.yongche: {
                UmeUtils.ADDLOG(context, "120", "Homepage_ClickOnPopularInformationVehiclesID", "" + AppRequestInfo.userInfo.getId());
                Intent intent1 = new Intent();
                intent1.setAction("com.dsyc.home");
                intent1.putExtra("select_pos", 1);
                context.sendBroadcast(intent1);
                break;
            }
            case R.id.zijia: {
                UmeUtils.ADDLOG(context, "122", "Homepage_ClickOnPopularInformationSelfDrivingID", "" + AppRequestInfo.userInfo.getId());
                Intent intent4 = new Intent();
                intent4.setAction("com.dsyc.home");
                intent4.putExtra("select_pos", 3);
                context.sendBroadcast(intent4);
                break;
            }
            case R.id.tushang: {
                UmeUtils.ADDLOG(context, "123", "Homepage_ClickOnPopularInformationTushangID", "" + AppRequestInfo.userInfo.getId());
                Intent intent5 = new Intent();
                intent5.setAction("com.dsyc.home");
                intent5.putExtra("select_pos", 4);
                context.sendBroadcast(intent5);

                break;
            }
            // Only reachable once initUI has made this block visible, since gotofeed reads zixun
            // without a null check.
            case R.id.mLinearLayout_msg:
                gotofeed();
                break;
            case R.id.tv_toast:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UmeUtils.ADDLOG(context, "206", "HomeTopColumnMessage206", "" + AppRequestInfo.userInfo.getId());
                    Intent intent = new Intent(context, MessagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_message:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    Intent intent = new Intent(context, MessagerActivity.class);
                    startActivity(intent);

                }


                break;
            case R.id.toTopBtn:
                pulllistview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
            case R.id.re_chepin: {
                // Broadcast with no extras, unlike the bridge and category paths, which add "pos"
                // or "select_pos".
                Intent intent = new Intent();
                intent.setAction("com.dsyc.chepin");
                context.sendBroadcast(intent);
                break;
            }
            case R.id.re_msg: {
                Intent intent = new Intent();
                intent.setAction("com.dsyc.home");
                context.sendBroadcast(intent);
                break;
            }
            case R.id.re_video_big:
                //视频资源
                if (!NetUtil.isWifi(context) && wifiPlay == false) {
                    wifi();
                } else {
                    if (isPlaying2) {
                        Intent intent1 = new Intent(context, VideoListActivity.class);
                        startActivity(intent1);
                    } else {
                        if (videoInfo != null && videoInfo.getVideo_path() != null && !videoInfo.getVideo_path().equals("")) {
                            MediaHelp.release();
                            mPlayBtnView.setVisibility(View.GONE);
                            mSuperVideoPlayer.setVisibility(View.VISIBLE);
                            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                            playup(videoInfo.getId());
                            mSuperVideoPlayer.CloseVolume();
                            mSuperVideoPlayer.closeVideoController();
                            isPlaying = true;
                            isPlaying2 = true;
                            //监听视频播放状态
                            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
                        }
                    }
                } break;
            case R.id.re_video_more: {
                // Logs the current video id together with the user id before opening the full
                // list.
                UmeUtils.ADDLOGhaveid(context, "126", "Homepage_ClickVideoID",  "" + videoInfo.getId(),"","" + AppRequestInfo.userInfo.getId());
                Intent intent1 = new Intent(context, VideoListActivity.class);
                startActivity(intent1);
                break;
            }
        }

    }

    /**
     * Sends a log entry with business id "5" for opening the car archive through LogTool.
     */
    private void AddLog() {
        LogInfo log = new LogInfo();
        log.setBusId("5");
        log.setBusName("打开爱车档案");
        LogTool.AddLog(appRequestInfo, log, context);
    }

    /**
     * Children grow vertically from 30% to full height in 50 ms, each starting 15 ms (0.3 × 50)
     * after the one before; the pivot is the top edge.
     */
    protected LayoutAnimationController getAnimationController() {
        int duration = 50;
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.3f, 1.0f);
        animation.setDuration(duration);
        LayoutAnimationController lac = new LayoutAnimationController(animation, 0.3f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return lac;

    }

    /**
     * Shrinks height from 100% to 30% in 50 ms around the top edge.
     */
    protected Animation getAnimation() {
        int duration = 50;
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.3f);
        scaleAnim.setDuration(duration);
        return scaleAnim;
    }


    /**
     * Reports the click with the news host id and logs it, then routes by category: 1 and 2 open
     * FeedActivity with id and type, 3 FeedActivity2, 4 FeedActivity3, 0 FeedActivity4, and a null
     * category (−1) or any other number opens nothing.
     */
    private void gotofeed() {
        Intent intent = new Intent();
        addInfoID("21", zixun.getHostId());

        UmeUtils.ADDLOGhaveid(context, "128", "PopularInformationID",zixun.getInfoId(),zixun.getHostId(),"" + AppRequestInfo.userInfo.getId());

        // Integer.parseInt throws for a category that is not numeric; null is mapped to −1 first
        // to avoid that.
        switch (zixun.getInfoCategoryId() == null ? -1 : Integer.parseInt(zixun.getInfoCategoryId())) {
            case 1:
                intent.setClass(context, FeedActivity.class);
                intent.putExtra("id", zixun.getInfoId());
                intent.putExtra("type", zixun.getInfoCategoryId());
                startActivity(intent);
                break;
            case 2:
                intent.setClass(context, FeedActivity.class);
                intent.putExtra("id", zixun.getInfoId());
                intent.putExtra("type", zixun.getInfoCategoryId());
                startActivity(intent);
                break;
            case 3:
                intent.setClass(context, FeedActivity2.class);
                intent.putExtra("id", zixun.getInfoId());
                startActivity(intent);
                break;
            case 4:
                intent.setClass(context, FeedActivity3.class);
                intent.putExtra("id", zixun.getInfoId());
                startActivity(intent);
                break;
            case 0:
                String id = zixun.getInfoId();
                Intent intent1 = new Intent(context, FeedActivity4.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
        }
    }

    private void wifi() {
        // The buttons read "cancel playback" (confirm) and "continue playback" (cancel): confirm
        // leaves wifiPlay false, while cancel sets it and starts muted inline playback.
        CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您现在使用的是运营商网络，继续播放可能产生超额流量费", "取消播放", "继续播放");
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
                //开始播放

                MediaHelp.release();
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                playup(videoInfo.getId());
                mSuperVideoPlayer.CloseVolume();
                mSuperVideoPlayer.closeVideoController();
                isPlaying = true;
                //监听视频播放状态
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the view2 header; position p maps to listcarfounts index p − 2, so
        // position 2 opens the first row.
        if (position != 1) {
            if (listcarfounts.get(position - 2).getType() != null) {
                switch (Integer.parseInt(listcarfounts.get(position - 2).getType())) {
                    // Type 0 opens the product page; a cooperation flag of "0" uses the cover URL,
                    // other values use the Android link, and id and collected must be numeric
                    // strings.
                    case 0:
                        UmeUtils.ADDLOGhaveid(context, "42", "HotCarProductID", listcarfounts.get(position - 2).getId(),"","" + AppRequestInfo.userInfo.getId());
                        Intent intent = new Intent(context, CarTestCollectWebActivity.class);
                        Bundle bundle = new Bundle();
                        Product product = new Product();
                        if (listcarfounts.get(position - 2).getIs_cooperation().equals("0")) {
                            product.setUri(listcarfounts.get(position - 2).getCoverUrl());
                        } else {
                            product.setUri(listcarfounts.get(position - 2).getLink_android());
                        }
                        product.setPartProductId(Long.parseLong(listcarfounts.get(position - 2).getId()));
                        product.setCollected(Integer.parseInt(listcarfounts.get(position - 2).getCollected()));
                        product.setFullname(listcarfounts.get(position - 2).getTitle());
                        bundle.putSerializable("part", product);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Types 1 and 4 log the same event and pass id and infoId to SubjectActivity
                    // or ChoiceActivity; other types do nothing.
                    case 1:
                        UmeUtils.ADDLOGhaveid(context, "43", "HBANNERjingxuanID", listcarfounts.get(position - 2).getId(),"","" + AppRequestInfo.userInfo.getId());
                        Intent i = new Intent(context, SubjectActivity.class);
                        i.putExtra("id", listcarfounts.get(position - 2).getId());
                        i.putExtra("pathid", "");
                        i.putExtra("infoId", listcarfounts.get(position - 2).getInfoId());
                        startActivity(i);
                        break;
                    case 4:
                        UmeUtils.ADDLOGhaveid(context, "43", "HBANNERjingxuanID", listcarfounts.get(position - 2).getId(),"","" + AppRequestInfo.userInfo.getId());
                        Intent ii = new Intent(context, ChoiceActivity.class);
                        ii.putExtra("id", listcarfounts.get(position - 2).getId());
                        ii.putExtra("pathid", "");
                        ii.putExtra("infoId", listcarfounts.get(position - 2).getInfoId());
                        startActivity(ii);
                        break;
                }
            }
        }
    }

    //获取首页卡片角标状态
    private void getCardStatus() {
        // Card ids map to tile labels: "1" → tv_carp, "2" → tv_help, "3" → tv_carNum, "4" →
        // tv_oil, and an is_show of "0" shows that tile's badge; active_status 0 shows
        // img_politeness.
        HttpUtils.post("http://192.168.10.122:9001/si//home/getCardStatus", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取首页卡片角标状态及URL接口 (4.3) 结果==" + response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // The parsed list is kept for the click handlers, which look cards up by
                        // the same ids.
                        listCardStatus = JsonParse.parseCardStatus(response.toString());
                        for (int i = 0; i < listCardStatus.size(); i++) {
                            CardStatus cardStatus = listCardStatus.get(i);
                            if (cardStatus.getCard_id().equals("1")) {
                                tv_carp.setText("" + cardStatus.getCard_name());
                                if (cardStatus.getIs_show().equals("0")) {
                                    img_carp_left.setVisibility(View.VISIBLE);
                                } else {
                                    img_carp_left.setVisibility(View.GONE);
                                }
                            }

                            if (cardStatus.getCard_id().equals("2")) {
                                tv_help.setText(cardStatus.getCard_name());
                                if (cardStatus.getIs_show().equals("0")) {
                                    img_help_left.setVisibility(View.VISIBLE);
                                } else {
                                    img_help_left.setVisibility(View.GONE);
                                }
                            }
                            if (cardStatus.getCard_id().equals("3")) {
                                tv_carNum.setText(cardStatus.getCard_name());
                                if (cardStatus.getIs_show().equals("0")) {
                                    img_carNum_left.setVisibility(View.VISIBLE);
                                } else {
                                    img_carNum_left.setVisibility(View.GONE);
                                }
                            }
                            if (cardStatus.getCard_id().equals("4")) {
                                tv_oil.setText(cardStatus.getCard_name());
                                if (cardStatus.getIs_show().equals("0")) {
                                    img_oil_left.setVisibility(View.VISIBLE);
                                } else {
                                    img_oil_left.setVisibility(View.GONE);
                                }
                            }
                        }

                        int active_status = response.optInt("active_status");
                        if (active_status == 0) {
                            img_politeness.setVisibility(View.VISIBLE);
                        } else {
                            img_politeness.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * canPlay is written by onScroll; isPlaying2 marks that re_video_big started playback, so its
     * next tap opens the list; onResume and the idle-stop path clear it.
     */
    private boolean canPlay = false;
    private boolean isPlaying = false;
    private boolean isPlaying2 = false;

    @Override
    public void onDestroy() {
        MediaHelp.release();
        super.onDestroy();
    }

    /**
     * Same layout as onCreateView inflates.
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_home_page;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so key events are never consumed here.
        return false;
    }


    class MyOnclick implements View.OnClickListener {

        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        int position;

        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.mPlayBtnView = mPlayBtnView;
        }


        /**
         * Same start sequence as re_video_big: wifi check, release the shared player, show the
         * muted player and report the play through playup.
         */
        @Override
        public void onClick(View v) {
            if (!NetUtil.isWifi(getActivity()) && wifiPlay == false) {
                wifi();
            } else {
                MediaHelp.release();
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                playup(videoInfo.getId());
                mSuperVideoPlayer.CloseVolume();
                mSuperVideoPlayer.closeliController();
                isPlaying = true;
                //监听视频播放状态
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
            }
        }
    }

    /**
     * 监听视频播放状态
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        VideoInfo info;
        /**
         * First value passed to ontimeOver; while it stays 0, each call shows the cover and resets
         * the time text.
         */
        int oldtime = 0;

        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoInfo info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
        }

        /**
         * 关闭视频
         */
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * 切换全屏播放
         */
        @Override
        public void onSwitchPageType() {
            //竖屏时跳转全屏播放页
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(new Intent(getActivity(), FullVideoActivity.class));
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                getActivity().startActivityForResult(intent, 1);
            }
        }

        /**
         * 播放完成
         */
        @Override
        public void onPlayFinish() {
            closeVideo();
            Log.d("jlj", "播放完了  ");
        }

        /**
         * 关闭视频
         */
        private void closeVideo() {
            // Brings the card back to its idle look and releases the shared player.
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
            // The first non-zero value is stored and the cover shown with 00:00; every call after
            // that hides the cover.
            if (this.oldtime == 0) {
                this.oldtime = oldtime;
                video_play_time.setText(getPlayTime(0));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayTime(int currentTime) {

            video_play_time.setText(getPlayTime(currentTime));

        }
    }

    /**
     * 格式化播放时长
     *
     * @param second 播放时长（毫秒）
     */

    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long second) {

        // Formats milliseconds as minutes and seconds, e.g. 75,000 ms gives "01:15"; minutes wrap
        // after one hour, so 3,700,000 ms gives "01:40".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");

        return formatter.format(new Date(second));

    }

    /**
     * 获得播放时长文本
     *
     */
    private String getPlayTime(int currt_time) {

        // Zero or negative times show "00:00" without formatting.
        if (currt_time > 0) {

            return formatPlayTime(currt_time);

        } else {

            return "00:00";

        }

    }

    /**
     * Loads the featured video; code 0 replaces videoInfo, releases the shared player and, when
     * parsing succeeded, fills title, date, play count and cover.
     */
    private void getHostCideo() {
        RequestParams params = new RequestParams();
        params.put("userId", "" + AppRequestInfo.userInfo.getId());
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
                            video_play_count.setText("播放：" + videoInfo.getPlay());
                            if (videoInfo.getCover_path() != null && !"".equals(videoInfo.getCover_path())) {
                                Glide.with(context).load(videoInfo.getCover_path()).into(icon);
                            }
                        }


                    }
                }
            }
        });
    }

    /**
     * Loads the flash-sale list; on code 0 the first entry's image becomes the banner, and an
     * empty list leaves the previous image.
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
                            loadImage(seckill.get(0).getActive_image(), img_seckill);
                        }
                    }
                }

            }
        });
    }

    /**
     * Code 0 sets userType 0, any other code sets 1; li_mendian treats 0 as needing phone binding.
     * Non-200 responses leave the value unchanged.
     */
    private void getUserType(){
        RequestParams params = new RequestParams();
        params.put("userId","" + AppRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//dsPay/getMobileStatus" ,params,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj","检测用户（是否验证过支付  ）=="+response.toString());
                if (statusCode==200){
                    int state = response.optInt("code");
                    if (state == 0){
                        AppRequestInfo.userInfo.setUserType(0);
                    }else {
                        AppRequestInfo.userInfo.setUserType(1);
                    }
                }
            }

        });
    }

    private ImageView img_top2, img_top1;

    /**
     * Sends the installed version; on code 0 the data string is taken as the download URL and
     * passed to getVersionTiShi.
     */
    private void checkVersion() {
        RequestParams params = new RequestParams();
        params.put("version", StringUtil.getVersion(getActivity()));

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

        RequestParams params3 = new RequestParams();
        params3.put("version", StringUtil.getVersion(getActivity()));
        params3.put("userId", "" + AppRequestInfo.userInfo.getId());
        Log.e("jlj", "版本更新  给用户发优惠券：" + params3.toString());

    }

    /**
     * Coupon dialog showing count and value; its button opens MyCouponActivity and a tap on the
     * background closes it.
     */
    private void showcarp(String count, String amount) {
        View view = getLayoutInflater().inflate(R.layout.version_data_dialog2, null);

        TextView updata = (TextView) view.findViewById(R.id.updata);
        RelativeLayout re_bg_updata = (RelativeLayout) view.findViewById(R.id.re_bg_updata);

        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        tv_num.setText(count + "张");
        tv_amount.setText("价值：" + amount + "元");

        final Dialog vdialog = new Dialog(getActivity(), R.style.dialogAll);
        vdialog.setContentView(view);
        vdialog.setCancelable(true);
        vdialog.setCanceledOnTouchOutside(true);
        vdialog.show();
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdialog.dismiss();
                //跳转到我的优惠券
                UiUtils.log("           去我的券 ~~~~~~~~~~~~~~~~");
                Intent intent = new Intent(getActivity(), MyCouponActivity.class);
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

    /**
     * Builds the update dialog around a WebView that loads a fixed prompt page with the same
     * settings as the embedded home page; the dialog is stretched to the full screen width.
     */
    private void showDialogData(final String murl, String str, String isReturn) {
        View view = getLayoutInflater().inflate(R.layout.version_data_dialog, null);
        WebView textWebView = (WebView) view.findViewById(R.id.text_context);
        TextView updata = (TextView) view.findViewById(R.id.updata);
        RelativeLayout re_bg_updata = (RelativeLayout) view.findViewById(R.id.re_bg_updata);

        WebSettings wv = textWebView.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        wv.setBuiltInZoomControls(true);
        wv.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setDisplayZoomControls(false); //隐藏＋ －
        wv.setJavaScriptEnabled(true);
        wv.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setSupportZoom(false);
        wv.setDomStorageEnabled(true); //打开DOM存储机制.默认是关闭的
        wv.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        textWebView.loadUrl("http://192.168.10.122:8081/dsycManage/rest/basedxjiayouinfoController/prompts");
        textWebView.setWebViewClient(new MyWebViewClient());

        final Dialog vdialog = new Dialog(getActivity(), R.style.dialogAll);
        if (!isReturn.equals("1")) {
            isReturn.equals("0");
        }
        vdialog.setContentView(view);
        vdialog.setCancelable(true);
        vdialog.setCanceledOnTouchOutside(true);
        vdialog.show();

        // The width is applied after show(), through setAttributes on the dialog window.
        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = vdialog.getWindow().getAttributes();   //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为全屏

        vdialog.getWindow().setAttributes(p);     //设置生效
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a URL ending in ".apk" is opened; Html.fromHtml turns HTML entities such as
                // "&amp;" back into plain characters first.
                if (murl != null && murl.endsWith(".apk")) {
                    Intent i = new Intent("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(Html.fromHtml(murl).toString());
                    i.setData(content_url);
                    i.setPackage("com.google.android.browser");
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    // A named browser activity is tried first; if it is missing, component and
                    // package are cleared so the system picks any handler for the URL.
                    ComponentName comp = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
                    i.setComponent(comp);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        i.setComponent(null);
                        i.setPackage(null);
                        startActivity(i);
                    }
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
     * Fetches the update notes and shows the dialog only when it was never shown, then saves the
     * flag so later initView calls skip it.
     */
    private void getVersionTiShi(final String vurl) {
        RequestParams params = new RequestParams();
        params.put("version", StringUtil.getVersion(getActivity()));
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
                        if (!isShowUpdataVersion) {//没有提示过升级
                            showDialogData(vurl, versionData.getReminlanauge() + "", versionData.getIsReturn() + "");
                            CacheUtils.putBoolean(getActivity(), is_show_updatversion, true);
                        }
                    }
                }
            }
        });
    }

    public void SAVECheckCount() {
        // Increments the server-side detection count; the response code is read but not acted on.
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
     * Animates tv towards the server count: DanceWageTimer runs for the time returned by
     * getTotalExecuteTime with a 100 ms step. The old timer reference is dropped before a new one
     * starts.
     */
    public void GETCheckCount(final TextView tv) {// 获取检测计数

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
                        if (myDanceTimer != null) {
                            myDanceTimer = null;
                        }
                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myMoney, 10), 100, tv, myMoney);
                        myDanceTimer.start();
                    } else {
                        if (myDanceTimer != null) {
                            myDanceTimer = null;
                        }
                        // On a non-zero code the duration comes from a fixed count, while the
                        // target stays at the previous myMoney.
                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(132945, 10), 100, tv, myMoney);
                        myDanceTimer.start();
                    }
                }

            }
        });

    }

    /**
     * Reports a click of the given type with user id, OS type "1", app version, the value from
     * StringUtil.getPhoto and the local IP address; the response is ignored.
     */
    public void addInfo(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(getActivity()));
        params.put("idfaorimei", StringUtil.getPhoto(getActivity()));
        params.put("ipaddr", StringUtil.getLocalIpAddress(getActivity()));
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
     * 上报资讯点击
     *
     * @param type   点击类型
     * @param pathid 资讯id
     */
    public void addInfoID(String type, String pathid) {
        // Same report as addInfo, plus the news id sent both as "id" and as "pathid".
        RequestParams params = new RequestParams();
        params.put("id", pathid);
        params.put("type", type);

        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(getActivity()));
        params.put("idfaorimei", StringUtil.getPhoto(getActivity()));
        params.put("ipaddr", StringUtil.getLocalIpAddress(getActivity()));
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
}

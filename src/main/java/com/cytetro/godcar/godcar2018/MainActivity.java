/*
 * Hosts the app's four main pages in a pager controlled by a bottom radio group, and styles the
 * selected tab with either downloaded icons or built-in ones. On creation it wires up the pager
 * and tab listener, selects the home tab, and follows a launch label to an ad or promotion screen.
 * It also registers a receiver that lets other screens switch tabs, starts a worker thread that
 * fetches the eight tab icons, and requests the phone-call permission. The worker writes the
 * drawable fields that the tab listener and resetBtn read on the main thread, and posts to the
 * handler once all eight are present. The shared application object supplies the token, car list,
 * welcome-image settings and user id that the receiver and logging calls read.
 */
package com.cytetro.godcar.godcar2018;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.autoInsurance.ActionwebviewActivity;
import com.cytetro.godcar.godcar2018.hodler.AndroidWorkaround;
import com.cytetro.godcar.godcar2018.home.HomeFragment;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.message.MsgFragment;
import com.cytetro.godcar.godcar2018.my.MyFragment;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.godcar2018.shop.MapActivity;
import com.cytetro.godcar.newui.SeckillCouponWEBActivity;
import com.cytetro.util.ImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.ZGViewPager;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the view for MainPresenter: CAR_LIST, showMgs and showTokenPast are its callbacks, and
 * the car list it receives is what the receiver checks later.
 */
public class MainActivity extends MvpActivity<MainPresenter> implements MainActivtyView {

    @BindView(R.id.main_tab_group)
    RadioGroup mainTabGroup;

    private SharedPreferences preferences;
    private ZGViewPager mainViewsContainer;
    private Context context = MainActivity.this;
    /**
     * The four tab buttons, looked up in onCreate; each has a selected and an unselected icon in
     * the drawable fields below.
     */
    private RadioButton main_tab_home, main_tab_map, main_tab_message, main_tab_settings;

    private LinearLayout mLinearLayout,mLinearLayout_login;
    private Intent intent;
    private WelcomeImager welcomeImage;
    /**
     * Tab icons built from downloaded bitmaps by getImage on a worker thread. Each stays null
     * until its download succeeds, and a null field makes the tab code use the matching built-in
     * mipmap instead. The message tab reads the my_ pair and the settings tab reads the msg_ pair.
     */
    private Drawable home_select_drawable, home_not_select_drawable, map_select_drawable, map_not_select_drawable,
            msg_select_drawable, msg_not_select_drawable, my_select_drawable, my_not_select_drawable;
    /**
     * Styles the checked tab and moves the pager. resetBtn first puts every tab back to its
     * unselected icon and darker text (#373838), then the chosen tab gets its selected icon and
     * lighter text (#707070). The tab-to-page mapping does not follow button order: home shows
     * page 0, map page 1, settings page 2 and message page 3. So checking the message tab shows
     * MyFragment, and checking settings shows MsgFragment.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.main_tab_home:
                    StatusBarUtil.setColor2(MainActivity.this, getResources().getColor(R.color.m_d9));
                    mainViewsContainer.setCurrentItem(0);
                    // The id comes from the static user info; the text is "0" only when
                    // appRequestInfo has not been assigned yet.
                    UmeUtils.ADDLOG(context, "15", "HomePageClicksID", "" + (appRequestInfo != null ? AppRequestInfo.userInfo.getId() + "" : "0"));
                    resetBtn();
                    if (home_select_drawable == null) {
                        main_tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_main_1, 0, 0);
                    } else {
                        main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, home_select_drawable, null, null);
                    }
                    main_tab_home.setTextColor(Color.parseColor("#707070"));
                    break;
                case R.id.main_tab_map:
                    StatusBarUtil.setColor2(MainActivity.this, getResources().getColor(R.color.m_d9));
                    resetBtn();
                    if (map_select_drawable == null) {
                        main_tab_map.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_shop_home, 0, 0);
                    } else {
                        main_tab_map.setCompoundDrawablesWithIntrinsicBounds(null, map_select_drawable, null, null);
                    }
                    main_tab_map.setTextColor(Color.parseColor("#707070"));
                    mainViewsContainer.setCurrentItem(1);
                    break;
                case R.id.main_tab_message:
                    // Only the message tab sets a black status bar; the other three set m_d9, so
                    // leaving this tab restores that colour.
                    StatusBarUtil.setColor2(MainActivity.this, getResources().getColor(R.color.black));
                    UmeUtils.ADDLOG(context, "25", "CarTeastedID", "" + AppRequestInfo.userInfo.getId());
                    resetBtn();
                    if (my_select_drawable == null) {
                        main_tab_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_chepingfaxian1, 0, 0);
                    } else {
                        main_tab_message.setCompoundDrawablesWithIntrinsicBounds(null, my_select_drawable, null, null);
                    }
                    main_tab_message.setTextColor(Color.parseColor("#707070"));
                    mainViewsContainer.setCurrentItem(3);
                    break;
                case R.id.main_tab_settings:
                    StatusBarUtil.setColor2(MainActivity.this, getResources().getColor(R.color.m_d9));
                    UmeUtils.ADDLOG(context, "39", "CarMSGID", "" + AppRequestInfo.userInfo.getId());
                    resetBtn();
                    if (msg_select_drawable == null) {
                        main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_new_icon_1, 0, 0);
                    } else {
                        main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(null, msg_select_drawable, null, null);
                    }
                    main_tab_settings.setTextColor(Color.parseColor("#707070"));
                    mainViewsContainer.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private AppRequestInfo appRequestInfo;
    /**
     * Lets other screens switch tabs by broadcast; each action is matched by its ending only. An
     * ending of "home" selects the settings tab, "chepin" the message tab and "shouye" the home
     * tab, while "change" runs the login and car checks below.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().endsWith("home")) {
                mainTabGroup.check(R.id.main_tab_settings);
            } else if (intent.getAction().endsWith("change")) {
                // With no "tag" extra, the user must be logged in and own a car. Example: a
                // "change" broadcast with a token set and an empty carInfos (as left by a CAR_LIST
                // with empty content) stores the no-car label and opens the add-car prompt. With
                // one or more cars, it logs two events, stores the has-car label and checks
                // main_tab_myExam. Any tag value skips these checks and goes straight to
                // main_tab_myExam.
                if (intent.getStringExtra("tag") == null) {
                    if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                        show();
                    } else {
                        // carInfos is filled by CAR_LIST; setTuch stores a label recording whether
                        // the home page had a car when this ran.
                        if (appRequestInfo.carInfos.size() == 0) {
                            appRequestInfo.setTuch("首页无车");
                            showAddCar();
                        } else {
                            UmeUtils.ADDLOG(context, "57", "ADDOLDcarmaintainCOUNT", "" + AppRequestInfo.userInfo.getId());
                            UmeUtils.ADDLOG(context, "61", "HoldcarBPlanCOUNT", "" + AppRequestInfo.userInfo.getId());
                            appRequestInfo.setTuch("首页有车");
                            mainTabGroup.check(R.id.main_tab_myExam);
                        }
                    }
                } else {
                    mainTabGroup.check(R.id.main_tab_myExam);
                }
            } else if (intent.getAction().endsWith("chepin")) {
                mainTabGroup.check(R.id.main_tab_message);
            } else if (intent.getAction().endsWith("shouye")) {
                mainTabGroup.check(R.id.main_tab_home);
            }
        }
    };
    public static String APPLICATION_EXIT = "dsyc_app_exit";
    private static final String FILE_NAME = "/share_pic_ic.jpg";
    public static String TEST_IMAGE;

    /**
     * Registers the receiver once with a filter that holds all four com.dsyc.* actions.
     */
    private void registerMassagepush() {
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.dsyc.home");
        refreshFilter.addAction("com.dsyc.change");
        refreshFilter.addAction("com.dsyc.chepin");
        refreshFilter.addAction("com.dsyc.shouye");
        registerReceiver(refreshReceiver, refreshFilter);
    }

    /**
     * The receiver is unregistered once, paired with the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls, since both
        // look their views up in it.
        setContentView(R.layout.activity_main);
        // On devices with a navigation bar, the content view is handed to AndroidWorkaround before
        // binding.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        // The application object is cast to AppRequestInfo, so this activity only works when that
        // is the app's Application class.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        Uri data = getIntent().getData();
        if (data != null) {
            String mainact = data.getQueryParameter("type");
            if ("yangchong".equals(mainact)) {
            } else if ("main".equals(mainact)) {
            } else {
            }

        }
        // Settings are opened under the name godCarSetting in multi-process mode.
        preferences = getSharedPreferences("godCarSetting", Context.MODE_MULTI_PROCESS);


        intent = getIntent();
        mainViewsContainer = (ZGViewPager) findViewById(R.id.main_views_container);
        main_tab_map = (RadioButton) findViewById(R.id.main_tab_map);
        main_tab_message = (RadioButton) findViewById(R.id.main_tab_message);
        main_tab_settings = (RadioButton) findViewById(R.id.main_tab_settings);
        main_tab_home = (RadioButton) findViewById(R.id.main_tab_home);
        mLinearLayout_login = (LinearLayout) findViewById(R.id.mLinearLayout_login);
        mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout_mean);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mainViewsContainer.setAdapter(mSectionsPagerAdapter);
        // getCount() - 1 is 3, so all four pages stay alive once created and switching tabs does
        // not rebuild them.
        mainViewsContainer.setOffscreenPageLimit(mSectionsPagerAdapter.getCount() - 1);
        mainViewsContainer.setNoScroll(true);
        // The listener is attached before the first check so that this check runs it: resetBtn and
        // the home styling apply and page 0 is shown. The icon fields are still null at this
        // point, so built-in mipmaps are used.
        mainTabGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mainTabGroup.check(R.id.main_tab_home);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        welcomeImage = appRequestInfo.getWelcomeimage();

        // Appending "" turns a missing extra into the text "null", so isEmpty is never true here.
        // A missing extra therefore matches none of the three labels below.
        String s = getIntent().getStringExtra("isGuanggao") + "";
        if (!TextUtils.isEmpty(s) && s.equals("跳转web")) {
            Intent intent = new Intent(context, ActionwebviewActivity.class);
            intent.putExtra("url", welcomeImage.getRedirects_url1());
            startActivity(intent);
        }
        // For this label, getApp_ident1 picks the screen: 0 opens OwnerWealActivity with an empty
        // Owner extra, 1 opens the coupon web screen, and any other value opens nothing.
        if (!TextUtils.isEmpty(s) && s.equals("跳转app")) {
            if (welcomeImage.getApp_ident1() == 0) {
                Intent intent = new Intent(this, OwnerWealActivity.class);
                intent.putExtra("Owner", "");
                startActivity(intent);
            }
            if (welcomeImage.getApp_ident1() == 1) {
                startActivity(new Intent(this, SeckillCouponWEBActivity.class));
            }
        }
        // Like the web label, this one opens ActionwebviewActivity with redirect URL 1, but it
        // appends "", so a null URL is passed as the text "null".
        if (!TextUtils.isEmpty(s) && s.equals("跳转活动")) {
            Intent intent = new Intent(this, ActionwebviewActivity.class);
            intent.putExtra("url", welcomeImage.getRedirects_url1() + "");
            startActivity(intent);
        }


        registerMassagepush();
        // Icons are downloaded off the main thread; getImage runs only when the application
        // supplied welcome-image settings.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (welcomeImage != null) {
                    getImage();
                }

            }
        }).start();

        // isLogFlat decides whether the entry log record built by AddLogIndex is sent.
        if (appRequestInfo.isLogFlat()) {
            AddLogIndex();
        }
        UmeUtils.ADDLOG(MainActivity.this, "15", "HomePageClicksID", "" + AppRequestInfo.userInfo.getId());

        JPushInterface.init(getApplicationContext());
        // From Android N on, the VM policy is replaced by one built with no options, so no VM
        // checks stay active for the rest of the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // perms and RC_CALL_PHONE are declared below onCreate, but they are instance-field
        // initialisers and so are already set when this runs. The request is made only when
        // CALL_PHONE is not yet granted, and its result comes back under request code 10004.
        if (!EasyPermissions.hasPermissions(context, perms)) {
            EasyPermissions.requestPermissions(MainActivity.this, "你同意权限后，才可使用“大神养车”", RC_CALL_PHONE, perms);
        }
    }

    private int RC_CALL_PHONE = 10004;
    String[] perms = {Manifest.permission.CALL_PHONE};

    /**
     * Created as a field on the main thread, so its messages are handled on the main thread; this
     * is how getImage's worker gets back to the UI. Message 1 hides the progress view and checks
     * the home tab; message 2 starts another icon download pass.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideProgress();
                    mainTabGroup.check(R.id.main_tab_home);
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (welcomeImage != null) {
                                getImage();
                            }
                        }
                    }).start();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Records one log entry with business id "1" and a fixed business name. The car type id is
     * added only when a default car exists; otherwise it is left unset.
     */
    private void AddLogIndex() {
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId("1");
        logInfo.setBusName("进入用车账本版块");
        if (appRequestInfo.getDefCar() != null) {
            logInfo.setCarTypeId(appRequestInfo.getDefCar().getAutoTypeId() + "");
        }
        LogTool.AddLog(appRequestInfo, logInfo, context);
    }

    /**
     * Runs on a worker thread. Each of the eight URLs is fetched only when it is non-null and
     * non-empty, and a field is set only when a bitmap comes back, so a failed download leaves
     * that field null and the tab keeps its built-in icon for that state. Example: if url61 is
     * empty and the other seven fetches succeed, msg_not_select_drawable stays null and no message
     * is posted. Later tab changes still use the seven downloaded icons.
     */
    private void getImage() {
        if (welcomeImage.getUrl58() != null && !"".equals(welcomeImage.getUrl58())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl58());
            if (bitmap != null) {
                home_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl57() != null && !"".equals(welcomeImage.getUrl57())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl57());
            if (bitmap != null) {
                home_not_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl60() != null && !"".equals(welcomeImage.getUrl60())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl60());
            if (bitmap != null) {
                map_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl59() != null && !"".equals(welcomeImage.getUrl59())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl59());
            if (bitmap != null) {
                map_not_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl62() != null && !"".equals(welcomeImage.getUrl62())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl62());
            if (bitmap != null) {
                msg_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl61() != null && !"".equals(welcomeImage.getUrl61())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl61());
            if (bitmap != null) {
                msg_not_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl64() != null && !"".equals(welcomeImage.getUrl64())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl64());
            if (bitmap != null) {
                my_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        if (welcomeImage.getUrl63() != null && !"".equals(welcomeImage.getUrl63())) {
            Bitmap bitmap = ImageUtil.returnBitmap(welcomeImage.getUrl63());
            if (bitmap != null) {
                my_not_select_drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        // Message 1 is posted only when all eight icons exist, which returns the main thread to
        // the home tab.
        if (home_select_drawable != null && home_not_select_drawable != null && map_select_drawable != null && map_not_select_drawable != null && msg_select_drawable != null && msg_not_select_drawable != null && my_select_drawable != null && my_not_select_drawable != null) {
            handler.sendEmptyMessage(1);
        }
    }


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * Replaces the contents of the shared list in place rather than swapping the list object, so
     * every holder of appRequestInfo.carInfos sees the new cars. Empty content leaves the list
     * empty, and a null content makes addAll throw.
     */
    @Override
    public void CAR_LIST(BaseData<List<CarInfo>> carInfoBaseData) {
        appRequestInfo.carInfos.clear();
        appRequestInfo.carInfos.addAll(carInfoBaseData.getContent());

    }

    /**
     * The presenter's loading callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Builds the four pages on demand from the pager position; each factory gets the position as
     * text and an empty second argument.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Positions above 3 would give null, but getCount keeps the pager to positions 0–3.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = HomeFragment.newInstance(String.valueOf(position), "");
                    break;
                case 1:
                    // MapActivity.newInstance supplies the fragment for page 1.
                    f = MapActivity.newInstance(String.valueOf(position), "");
                    break;
                case 2:
                    f = MsgFragment.newInstance(String.valueOf(position), "");
                    break;
                case 3:
                    f = MyFragment.newInstance(String.valueOf(position), "");
                    break;
                default:
                    break;
            }
            return f;
        }

        /**
         * Left empty without calling super, so the adapter never removes a page's fragment once it
         * is added. Together with the offscreen limit, this keeps all four pages in memory.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public int getCount() {
            return 4;
        }

    }

    /**
     * Puts all four tabs in the unselected state, each using its downloaded icon when present and
     * its mipmap otherwise. The tab listener calls this before styling the chosen tab, so only
     * that tab looks selected.
     */
    private void resetBtn() {
        if (home_not_select_drawable == null) {
            main_tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_main_0, 0, 0);
        } else {
            main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, home_not_select_drawable, null, null);
        }
        main_tab_home.setTextColor(Color.parseColor("#373838"));

        if (my_not_select_drawable == null) {
            main_tab_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_chepingfaxian0, 0, 0);
        } else {
            main_tab_message.setCompoundDrawablesWithIntrinsicBounds(null, my_not_select_drawable, null, null);
        }
        main_tab_message.setTextColor(Color.parseColor("#373838"));

        if (msg_not_select_drawable == null) {
            main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_new_icon_0, 0, 0);
        } else {
            main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(null, msg_not_select_drawable, null, null);
        }
        main_tab_settings.setTextColor(Color.parseColor("#373838"));

        if (map_not_select_drawable == null) {
            main_tab_map.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_shop_home1, 0, 0);
        } else {
            main_tab_map.setCompoundDrawablesWithIntrinsicBounds(null, map_not_select_drawable, null, null);
        }
        main_tab_map.setTextColor(Color.parseColor("#373838"));
    }

    /**
     * Login prompt used by the receiver when there is no token. It cannot be cancelled by back or
     * an outside touch, so only its two buttons close it; confirm opens LoginActivity.
     */
    private void show() {

        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Add-car prompt used by the receiver when the car list is empty. Confirm closes it and opens
     * the car list screen with an empty data extra; cancel only closes it.
     */
    private void showAddCar() {

        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您要使用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(context, MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });

    }


    /**
     * Posts to the detect-count endpoint with no parameters. On status 200, the response's code
     * field is read with optInt, which gives 0 when the field is absent.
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
                    int code = response.optInt("code");
                }
            }
        });
    }
    /**
     * btn_cleck hides both overlay layouts; btn_cleck_login hides only the login layout and opens
     * LoginActivity.
     */
    @OnClick({R.id.btn_cleck, R.id.btn_cleck_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cleck:
                mLinearLayout.setVisibility(View.GONE);
                mLinearLayout_login.setVisibility(View.GONE);
                break;
            case R.id.btn_cleck_login:
                mLinearLayout_login.setVisibility(View.GONE);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Every back key press builds a new exit dialog, so isShowing is always false and a dialog is
     * shown each time; confirm finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
           final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示","再按一次退出大神养车", "确定", "取消");
            dialog.setCancelable(false);
            if(!dialog.isShowing()){
                dialog.show();
            }
            dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    MainActivity.this.finish();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });

        }
        // Returns false for every key without calling the superclass, so no key press reaches
        // Activity's own onKeyDown handling.
        return false;
    }

    /**
     * Does not call super, so back never closes the screen by itself. It only opens the exit
     * dialog, and finish runs from that dialog's confirm button.
     */
    @Override
    public void onBackPressed() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示","再按一次退出大神养车", "确定", "取消");
        dialog.setCancelable(false);
        if(!dialog.isShowing()){
            dialog.show();
        }
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                MainActivity.this.finish();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Hosts the app's five-tab main screen. onCreate may first forward to a page chosen by a launch
 * extra, then starts two background threads: one checks whether the remote tab icons are all
 * loaded and, if so, posts to the main-thread handler to redraw the bar; the other writes a
 * shareable JPEG and records its path in TEST_IMAGE. It then builds the tabs and registers a
 * broadcast receiver. Every tab switch, whether from onClick or from refreshReceiver, follows one
 * order: resetBtn paints every button grey with its idle icon, the chosen button gets its active
 * icon and orange text, and only then does the TabHost switch by tag. Each icon uses its Drawable
 * field when non-null and a bundled mipmap otherwise.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.ExampleUtil;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.autoInsurance.ActionwebviewActivity;
import com.cytetro.godcar.godcar2018.find.CarTastedActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.message.MesgFragment;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.godcar2018.shop.MapActivity;
import com.cytetro.godcar.godcar2018.upkeep.UpkeepLoginActivity;
import com.cytetro.godcar.newui.SeckillCouponWEBActivity;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;
import org.json.JSONObject;

public class MenuActivity extends TabActivity implements View.OnClickListener{
    /**
     * The leading slash supplies the separator when this is appended to a directory path, e.g.
     * "/storage/x" becomes "/storage/x/share_pic_ic.jpg".
     */
    private  static final String  FILE_NAME="/share_pic_ic.jpg";
    /**
     * Set on a background thread by initImagePath; it stays null until that thread finishes and is
     * set back to null when writing the image throws.
     */
    public static String TEST_IMAGE;
    private AppRequestInfo appRequestInfo;

    private SharedPreferences preferences;

    private TabHost tabHost;

    private RadioButton main_tab_myExam;
    private RadioButton main_tab_map;
    private RadioButton main_tab_message;
    private RadioButton main_tab_settings;
    private RadioButton main_tab_home;
    private ImageButton btn_cleck;
    private ImageButton btn_cleck_login;
    private TextView tv_main;
    private LinearLayout mLinearLayout_login;
    private LinearLayout mLinearLayout;

    public static final String MESSAGE_RECEIVED_ACTION = "com.cytetro.godcar.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * True between onResume and onPause of this activity; being static, it is readable without an
     * instance.
     */
    public static boolean isForeground = false;
    private MessageReceiver mMessageReceiver;
    private CustomProgressDialog mProgressView;

    /**
     * Optional downloaded tab icons, used in idle/active pairs: mnt17/mnt18 for home, mnt10/mnt11
     * for maintenance, mnt8/mnt9 for discovery, mnt2/mnt3 for news and mnt20/mnt19 for map. mnt5
     * and mnt7 are read only by the readiness check in getImage.
     */
    private Drawable mnt2;
    private Drawable mnt3;
    private Drawable mnt4;
    private Drawable mnt5;
    private Drawable mnt6;
    private Drawable mnt7;
    private Drawable mnt8;
    private Drawable mnt9;
    private Drawable mnt10;
    private Drawable mnt11;
    private Drawable mnt17;
    private Drawable mnt18;
    private Drawable mnt19;
    private Drawable mnt20;

    /**
     * Supplies the redirect URL and app ident used for launch forwarding; when it is null the icon
     * readiness check is skipped.
     */
    private WelcomeImager welcomeImage;
    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage), 0);
        // The cast succeeds only when the application object is an AppRequestInfo; the rest of the
        // class reaches shared login, car and user state through it.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        mProgressView=new CustomProgressDialog(this);
        welcomeImage=appRequestInfo.getWelcomeimage();
        // Concatenating "" turns a missing extra into the text "null", so type is never empty and
        // a missing extra simply matches none of the three values below, launching nothing.
        String type=getIntent().getStringExtra("isGuanggao")+"";
        if (!TextUtils.isEmpty(type)&&type.equals("跳转web")){
            // The web branch passes the URL as it is, while the event branch below appends "" so
            // that a null URL arrives as the text "null".
            Intent intent=new Intent(MenuActivity.this,ActionwebviewActivity.class);
            intent.putExtra("url",welcomeImage.getRedirects_url1());
            startActivity(intent);
        }
        if (!TextUtils.isEmpty(type)&&type.equals("跳转app")){
            // Ident 0 opens OwnerWealActivity with an empty "Owner" extra and ident 1 opens
            // SeckillCouponWEBActivity; any other value opens nothing.
            if (welcomeImage.getApp_ident1()==0) {
                Intent intent=new Intent(MenuActivity.this, OwnerWealActivity.class);
                intent.putExtra("Owner","");
                startActivity(intent);
            }
            if (welcomeImage.getApp_ident1()==1){
                Intent intent=new Intent(MenuActivity.this, SeckillCouponWEBActivity.class);
                startActivity(intent);
            }
        }
        if (!TextUtils.isEmpty(type)&&type.equals("跳转活动")){
            Intent intent=new Intent(MenuActivity.this,ActionwebviewActivity.class);
            intent.putExtra("url",welcomeImage.getRedirects_url1()+"");
            startActivity(intent);
        }
        // The icon check runs off the main thread; any view update it causes goes through handler
        // message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (welcomeImage!=null) {
                    getImage();
                }

            }
        }).start();
        // The entry log is sent only when the application's log flag is on.
        if(appRequestInfo.isLogFlat()){
            AddLogIndex();
        }
        // Counts a home view on every creation, because the home tab is selected first, matching
        // the event that onClick sends for the home button.
        UmeUtils.ADDLOG(this,"15","HomePageClicksID",AppRequestInfo.userInfo.getId()+"");
        // Must run before the receiver is registered, because the receiver writes to the buttons
        // that initTabView looks up.
        initTabView();
        JPushInterface.init(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes the share image file off the main thread; TEST_IMAGE stays unset until
                // this finishes.
                initImagePath();

            }
        }).start();
        // Registered after the buttons exist and unregistered in onDestroy, so each onCreate
        // registration is paired with one removal.
        registerMassagepush();
    }

    /**
     * Posts message 1 only when mnt3, mnt5, mnt7, mnt9, mnt11, mnt17 and mnt18 are all non-null.
     * The non-short-circuit & evaluates every operand, but the outcome matches &&. If any of them
     * is null nothing is posted and the bundled mipmaps stay in place.
     */
    private void getImage() {
        boolean isIcon=(mnt3!=null?true:false)&(mnt5!=null?true:false);
        if (isIcon){
            isIcon=(mnt7!=null?true:false)&(mnt9!=null?true:false);
            if (isIcon){
                if (mnt11!=null&mnt17!=null&mnt18!=null)
                    handler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * Listens for four actions; refreshReceiver tells them apart only by their last segment.
     */
    private void registerMassagepush(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dsyc.home");
        filter.addAction("com.dsyc.change");
        filter.addAction("com.dsyc.chepin");
        filter.addAction("com.dsyc.shouye");
        registerReceiver(refreshReceiver, filter);
    }
    /**
     * Switches tabs on request from elsewhere in the app; e.g. "com.dsyc.chepin" ends with
     * "chepin" and selects the CarTastedActivity tab.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "home" action selects the MesgFragment news tab, not the HomePageActivity tab;
            // that one is reached through the "shouye" action.
            if (intent.getAction().endsWith("home")){
                resetBtn();
                if (mnt3==null) {
                    main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_new_icon_1, 0, 0);
                }else {
                    main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(null, mnt3, null, null);
                }
                main_tab_settings.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("养车资讯");
            }else if (intent.getAction().endsWith("change")){
                // Without a "tag" extra, the same gates as the maintenance button apply: no token
                // shows the login prompt, and no cars shows the car-setup prompt instead of
                // switching.
                if (intent.getStringExtra("tag")==null) {
                    if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                        show();
                    } else {
                        if (appRequestInfo.carInfos.size() == 0) {
                            // Stores a marker on the application object. This path stores
                            // different markers than onClick does, one for no car and one for car
                            // present.
                            appRequestInfo.setTuch("首页无车");
                            showCarInfo();

                        } else {
                            UmeUtils.ADDLOG(MenuActivity.this, "57", "ADDOLDcarmaintainCOUNT", AppRequestInfo.userInfo.getId() + "");
                            UmeUtils.ADDLOG(MenuActivity.this, "61", "HoldcarBPlanCOUNT", AppRequestInfo.userInfo.getId() + "");
                            appRequestInfo.setTuch("首页有车");
                            resetBtn();
                            if (mnt11 == null) {
                                main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_shop_icon_1, 0, 0);
                            } else {
                                main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(null, mnt11, null, null);
                            }
                            main_tab_myExam.setTextColor(Color.parseColor("#f9673e"));
                            tabHost.setCurrentTabByTag("保养检测");
                        }
                    }
                }else {
                    // Any non-null "tag" extra skips the login and car checks and switches
                    // straight to the maintenance tab.
                    resetBtn();

                    if (mnt11 == null) {
                        main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_shop_icon_1, 0, 0);
                    }else {
                        main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(null, mnt11, null, null);
                    }
                    main_tab_myExam.setTextColor(Color.parseColor("#f9673e"));
                    tabHost.setCurrentTabByTag("保养检测");
                }
            }else if (intent.getAction().endsWith("chepin")){
                resetBtn();

                if (mnt9==null) {
                    main_tab_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_chepingfaxian1, 0, 0);
                }else {
                    main_tab_message.setCompoundDrawablesWithIntrinsicBounds(null, mnt9, null, null);
                }
                main_tab_message.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("车品发现");
            }else if (intent.getAction().endsWith("shouye")){
                // Selects the HomePageActivity tab with the same reset-then-highlight order used
                // everywhere else.
                resetBtn();
                if (mnt18==null) {
                    main_tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_main_1, 0, 0);
                }else {
                    main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, mnt18, null, null);
                }
                main_tab_home.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("首页");
            }
        }
    };
    /**
     * Built while the activity is being constructed on the main thread, so handleMessage runs
     * there; this is how background threads reach the views.
     */
    private Handler handler=new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Redraws the bar and, through initImags, selects the home tab, even if another
                // tab was showing.
                case 1:
                    hideProgress();
                    initImags();
                    break;
                case 2:
                    // Repeats the icon readiness check on a new thread; it posts message 1 only if
                    // the icons have all been loaded by then.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (welcomeImage!=null) {
                                getImage();
                            }

                        }
                    }).start();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Re-reads the application object on every resume so the field refers to the current
        // instance.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }


    /**
     * Builds a new MessageReceiver on every call and registers it at high priority for
     * MESSAGE_RECEIVED_ACTION only.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    TabHost.TabSpec msgspec;
    /**
     * Each tab's content is an activity intent. The tag strings are the keys that
     * setCurrentTabByTag uses elsewhere, so a change here must be matched exactly in resetBtn's
     * callers and in refreshReceiver.
     */
    private void initTabView() {

        tabHost = getTabHost();//获取TabHost容器
        //第一个tab 首页
        Intent main_intent = new Intent().setClass(this, HomePageActivity.class);

        TabHost.TabSpec main_tabSpec = tabHost.newTabSpec("首页")
                .setIndicator("首页")
                .setContent(main_intent);
        tabHost.addTab(main_tabSpec);//添加第一个tab
        //第二个tab 资讯
        Intent msg_tab = new Intent().setClass(this, MesgFragment.class);
        TabHost.TabSpec msgspec = tabHost.newTabSpec("养车资讯")
                .setIndicator("养车资讯")
                .setContent(msg_tab);
        tabHost.addTab(msgspec);//添加第二个tab


        //第三个tab 周边门店
        Intent around_tab=new Intent().setClass(this, MapActivity.class);
        TabHost.TabSpec around_tabSpec=tabHost.newTabSpec("周边门店")
                .setIndicator("周边门店")
                .setContent(around_tab);
        tabHost.addTab(around_tabSpec);


        //第四个tab 车品发现
        Intent cartastedacticity_tab=new Intent().setClass(this, CarTastedActivity.class);
        TabHost.TabSpec towerspec = tabHost.newTabSpec("车品发现")
                .setIndicator("车品发现")
                .setContent(cartastedacticity_tab);
        tabHost.addTab(towerspec);//添加第四个tab
        //第五个tab 保养检测

        Intent setting1 = new Intent().setClass(this, UpkeepLoginActivity.class);
        TabHost.TabSpec settingspec1 = tabHost.newTabSpec("保养检测")
                .setIndicator("保养检测")
                .setContent(setting1);
        tabHost.addTab(settingspec1);//添加第五个tab
        // These radio buttons sit in the layout apart from the TabHost indicators, so their icons
        // and colors are kept in step with the current tab by hand, not by the TabHost.
        main_tab_myExam = (RadioButton) findViewById(R.id.main_tab_myExam);
        main_tab_map = (RadioButton) findViewById(R.id.main_tab_map);
        main_tab_message = (RadioButton) findViewById(R.id.main_tab_message);
        main_tab_settings = (RadioButton) findViewById(R.id.main_tab_settings);
        main_tab_home = (RadioButton) findViewById(R.id.main_tab_home);
        mLinearLayout_login=(LinearLayout)findViewById(R.id.mLinearLayout_login);
        mLinearLayout=(LinearLayout)findViewById(R.id.mLinearLayout_mean);
        btn_cleck=(ImageButton)findViewById(R.id.btn_cleck);
        btn_cleck_login=(ImageButton)findViewById(R.id.btn_cleck_login);
        tv_main=(TextView)findViewById(R.id.tv_main);

        // The login banner starts hidden; only btn_cleck and btn_cleck_login touch it again, and
        // both hide it.
        mLinearLayout_login.setVisibility(View.GONE);

        main_tab_myExam.setOnClickListener(this);
        main_tab_message.setOnClickListener(this);
        main_tab_map.setOnClickListener(this);
        main_tab_settings.setOnClickListener(this);
        main_tab_home.setOnClickListener(this);
        tv_main.setOnClickListener(this);
        btn_cleck.setOnClickListener(this);
        btn_cleck_login.setOnClickListener(this);
        // Selects the home tab; any icons not yet loaded fall back to mipmaps and are redrawn
        // later by handler message 1.
        initImags();
    }
    /**
     * Resets all buttons, then highlights home and switches to its tab; this runs both at start-up
     * and after the remote icons are ready.
     */
    private void initImags(){
        resetBtn();
        if (mnt18==null) {
            main_tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_main_1, 0, 0);
        }else {
            main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, mnt18, null, null);
        }
        main_tab_home.setTextColor(Color.parseColor("#f9673e"));
        tabHost.setCurrentTabByTag("首页");
    }
    /**
     * Chooses external storage when it is mounted and its root exists, otherwise the app's
     * internal files directory. The launcher icon is written there only when the file does not
     * already exist, so later launches reuse the existing file.
     */
    private void initImagePath(){
        Bitmap bitmap;
        FileOutputStream outputStream;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.getExternalStorageDirectory().exists()) {
                TEST_IMAGE=Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
            } else {
                TEST_IMAGE=getApplication().getFilesDir().getAbsolutePath()+FILE_NAME;
            }
            File file=new File(TEST_IMAGE);
            if (!file.exists()){
                file.createNewFile();
                // The launcher icon is saved as a JPEG at quality 100, the highest setting, to
                // give other code a ready image file.
                bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
                outputStream=new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                outputStream.flush();
                outputStream.close();
            }

        } catch (Throwable t) {
            t.printStackTrace();
            TEST_IMAGE=null;
        }
    }

    /**
     * Sets every button to its idle icon and grey #999999 text. Callers then highlight exactly one
     * button, so no button stays orange by mistake.
     */
    private void resetBtn() {
        if (mnt17==null) {
            main_tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_main_0, 0, 0);
        }else {
            main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, mnt17, null, null);
        }
        main_tab_home.setTextColor(Color.parseColor("#999999"));

        if (mnt10==null) {
            main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_shop_icon_0, 0, 0);
        }else {
            main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(null, mnt10, null, null);
        }
        main_tab_myExam.setTextColor(Color.parseColor("#999999"));

        if (mnt8==null) {
            main_tab_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_chepingfaxian0, 0, 0);
        }else {
            main_tab_message.setCompoundDrawablesWithIntrinsicBounds(null, mnt8, null, null);
        }
        main_tab_message.setTextColor(Color.parseColor("#999999"));

        if (mnt2==null) {
            main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_new_icon_0, 0, 0);
        }else {
            main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(null, mnt2, null, null);
        }
        main_tab_settings.setTextColor(Color.parseColor("#999999"));
        // The map button's idle state uses mnt20 or ic_shop_home1, while its active state in
        // onClick uses mnt19 or ic_shop_home.
        if (mnt20==null) {
            main_tab_map.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_shop_home1, 0, 0);
        }else {
            main_tab_map.setCompoundDrawablesWithIntrinsicBounds(null, mnt20, null, null);
        }
        main_tab_map.setTextColor(Color.parseColor("#999999"));

    }
    /**
     * The dialog cannot be cancelled, so only its two buttons close it; confirming opens
     * LoginActivity, then dismisses.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,"温馨提示","您使用的功能需要登录，是否前去登录？","确定","取消");

        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                Intent intent=new Intent(MenuActivity.this, LoginActivity.class);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            String extraData = data.getStringExtra("result");
            if(extraData.equals("已经添加")){
            }
        }
    }

    /**
     * Unlike showCarInfo, this starts MyCarInfoListActivity before dismissing and passes no "data"
     * extra.
     */
    private void showCar() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,"温馨提示","您实用的功能需要设置默认爱车，是否前去设置？","确定","取消");

        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                Intent intent=new Intent(MenuActivity.this, MyCarInfoListActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
    // "您要使用的功能需要设置默认爱车，是否前去设置？"
    private void showCarInfo() {
        // Dismisses before starting MyCarInfoListActivity and passes an empty "data" extra.
        final CustomPromptDialog dialog = new CustomPromptDialog(this,"温馨提示","您要使用的功能需要设置默认爱车，是否前去设置？","确定","取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent=new Intent(MenuActivity.this, MyCarInfoListActivity.class);
                intent.putExtra("data","");
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends one entry log with business id 1; the car type id is added only when a default car
     * exists, so a user with no car still logs without a null dereference.
     */
    private void AddLogIndex() {
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId(1 + "");
        logInfo.setBusName("进入用车账本版块");
        if (appRequestInfo.getDefCar() != null)
            logInfo.setCarTypeId(appRequestInfo.getDefCar().getAutoTypeId() + "");

        LogTool.AddLog(appRequestInfo, logInfo, this);
    }
    /**
     * The four tab branches other than maintenance send an analytics event where they have one and
     * then reset and highlight; maintenance is the only tab whose switch can be refused.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_tab_home:
                UmeUtils.ADDLOG(this,"15","HomePageClicksID",AppRequestInfo.userInfo.getId()+"");
                resetBtn();
                if (mnt18==null) {
                    main_tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_main_1, 0, 0);
                }else {
                    main_tab_home.setCompoundDrawablesWithIntrinsicBounds(null, mnt18, null, null);
                }
                main_tab_home.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("首页");
                break;
            case R.id.main_tab_myExam:

                // The analytics event and the detect counter are sent on every tap, before and
                // regardless of the login and car checks.
                UmeUtils.ADDLOG(this,"41","menumaintainTUCH",AppRequestInfo.userInfo.getId()+"");
                SAVECheckCount();
                // Refused taps leave the bar and the current tab unchanged; only the prompt
                // appears.
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                     show();
                }else {
                    // No cars: stores a marker and offers car setup instead of switching. Both
                    // markers here differ from the ones the broadcast path stores.
                    if (appRequestInfo.carInfos.size()==0){
                        appRequestInfo.setTuch("导航无车");
                        showCarInfo();

                    }else {
                        UmeUtils.ADDLOG(this, "68", "DoldcarBaoYangNUM", AppRequestInfo.userInfo.getId() + "");
                        UmeUtils.ADDLOG(this, "64", "DoldcarBaoYangCOUNT ", AppRequestInfo.userInfo.getId() + "");
                        appRequestInfo.setTuch("导航有车");
                        resetBtn();
                        if (mnt11 == null) {
                            main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_shop_icon_1, 0, 0);
                        } else {
                            main_tab_myExam.setCompoundDrawablesWithIntrinsicBounds(null, mnt11, null, null);
                        }
                        main_tab_myExam.setTextColor(Color.parseColor("#f9673e"));
                        tabHost.setCurrentTabByTag("保养检测");
                    }

                }
                break;
            case R.id.main_tab_message:
                UmeUtils.ADDLOG(this,"25","CarTeastedID",AppRequestInfo.userInfo.getId()+"");
                resetBtn();

                if (mnt9==null) {
                    main_tab_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_chepingfaxian1, 0, 0);
                }else {
                    main_tab_message.setCompoundDrawablesWithIntrinsicBounds(null, mnt9, null, null);
                }
                main_tab_message.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("车品发现");
                break;
            case R.id.main_tab_map:
                // The map tab sends no analytics event, unlike the other tabs.
                resetBtn();
                if (mnt19==null) {
                    main_tab_map.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_shop_home, 0, 0);
                }else {
                    main_tab_map.setCompoundDrawablesWithIntrinsicBounds(null, mnt19, null, null);
                }
                main_tab_map.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("周边门店");
                break;
            case R.id.main_tab_settings:
                UmeUtils.ADDLOG(this,"39","CarMSGID",AppRequestInfo.userInfo.getId()+"");
                resetBtn();
                if (mnt3==null) {
                    main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_new_icon_1, 0, 0);
                }else {
                    main_tab_settings.setCompoundDrawablesWithIntrinsicBounds(null, mnt3, null, null);
                }
                main_tab_settings.setTextColor(Color.parseColor("#f9673e"));
                tabHost.setCurrentTabByTag("养车资讯");
                break;

            // Closes both the main banner and the login banner.
            case R.id.btn_cleck:
                mLinearLayout.setVisibility(View.GONE);
                mLinearLayout_login.setVisibility(View.GONE);
                break;
            // Hides the login banner and opens LoginActivity; the main banner keeps its current
            // visibility.
            case R.id.btn_cleck_login:
                mLinearLayout_login.setVisibility(View.GONE);
                Intent intent1=new Intent(MenuActivity.this,LoginActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the single registration made in registerMassagepush during onCreate.
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Formats a pushed message as text, e.g. message "hi" with empty extras gives "message :
     * hi\n", and with extras "x" it also appends "extras : x\n".
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    private void setCostomMsg(String msg) {

    }

    /**
     * Sends a click record with the given type, user id, fixed OS type "1", app version, device
     * identifier and local IP, and also logs an analytics event before posting.
     */
    public void addInfo(String type) {
        MobclickAgent.onEvent(getBaseContext(), "HomePageClicksID");
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        HttpUtils.post("http://203.0.113.122:9001/si//info/clickOrAddInfo", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200) {
                            response.optInt("code");
                        }
                    }
                });
    }


    /**
     * Posts with no parameters, so the request carries only the endpoint; its result does not
     * affect the tab switch that follows.
     */
    public void SAVECheckCount() {
        HttpUtils.post("http://203.0.113.122:9001/si//home/addDetectNum", null, new JsonHttpResponseHandler() {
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
     * Checks isShowing first so repeated calls do not show the dialog twice.
     */
    public void showProgress(){
        if(mProgressView!=null&&!mProgressView.isShowing()){
            mProgressView.show();
            mProgressView.mySetVisibility();
        }

    }
    /**
     * Does nothing when the dialog is absent or already hidden, so handler message 1 may call it
     * even though nothing on that path showed it.
     */
    public void hideProgress(){
        if(mProgressView!=null&&mProgressView.isShowing()){
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }
}

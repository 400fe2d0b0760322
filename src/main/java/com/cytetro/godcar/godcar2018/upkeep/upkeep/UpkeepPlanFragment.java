/*
 * Drives a car maintenance-plan screen. On resume it reads the default car from the application
 * object, and when the car's type or mileage has changed it requests the plan's mileage nodes. It
 * then builds one KeepFragment page per node and a matching row of radio tabs, and marks the node
 * nearest the car's mileage. The tabs, the pager, the left/right buttons and the seek bar all lead
 * to setTab, which checks a tab, centres it in the horizontal scroll view and moves the pager,
 * using the shared fields data, aaa, TBAid, mile, offset and carMile. Alongside this it loads
 * question-and-answer entries, takes a one-shot location fix that triggers a recommended-shop
 * request, and passes share-SDK callbacks through handleMessage on the UI thread.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.mirodor.adapter.ReadInfoAdapter;
import com.mirodor.adapter.ViewPagerAdapters;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.RimShop;
import com.cytetro.centerpersonal.ExclusiveInfoActivity;
import com.cytetro.godcar.KmActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.godcar2018.message.FeedActivity4;
import com.cytetro.godcar.godcar2018.shop.AroundShop.StoreListActivity;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.MoreQuziAnswerActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.MyOnclickLinserter;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.MyQuizAnswerActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.QuestionActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.QuizAnswerActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.adapter.UpKeepQAAdapter;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.AskAnswer;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;
import com.cytetro.parse.JsonParse;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.CustomViewPager;
import com.cytetro.widget.DanceWageTimer;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyScrollViewPage;
import com.cytetro.widget.NoScrollListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpkeepPlanFragment extends MvpFragment<UpkeepPlanPresenter> implements View.OnClickListener, PlatformActionListener, Handler.Callback, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, MyOnclickLinserter, ChangeHeightListener, UpkeepPlanMvpView {
    /**
     * Platform chosen by the most recent showShare call; the listener and share call act on
     * whatever this holds afterwards.
     */
    private Platform platform;
    /**
     * Car mileage as a float, set in onResume from the car's mileage string; it is the target
     * value for the mileage counter started in initData.
     */
    private float myMoney;
    /**
     * Car mileage parsed again in initTab and used as the reference point when looking for the
     * nearest plan node.
     */
    private int Mileage;
    private Activity activity;
    private FrameLayout fr_main;
    private TextView btn_right;
    private TextView btn_left, MyQ, MyANum;
    private RelativeLayout MyA, re_video_more;
    private ImageView imgLogo;
    private RelativeLayout now_gl;
    private RadioGroup mRadioGroup;
    private ViewPagerAdapters adapter;
    /**
     * Timer that animates tv_car_mile; initData replaces it with a new instance on each successful
     * response.
     */
    private DanceWageTimer myDanceTimer;
    private HorizontalScrollView mHorizontalScrollView;
    private TextView tv_more_thing;
    private CarInfo carInfo = null;
    private CustomViewPager viewPager;
    private TextView tv_moveing, tv_my_MILE;
    private RelativeLayout re_moving, re_change_mile;
    private LinearLayout li_moved;
    private RelativeLayout re_moved_null;
    private Button btnSave;
    private ImageView imageView;
    private TextView tvCarName, tv_car_mile, tv_toa;
    private View view = null;
    private TextView tv_num_car;
    /**
     * Maps a part type id to its image URL, filled from the "dataImage" array of the plan response
     * and handed to every KeepFragment; entries from earlier responses stay unless overwritten by
     * the same key.
     */
    private HashMap<String, String> mtImageUrl = new HashMap<String, String>();
    /**
     * What values passed to handleMessage: MSG_ACTION_CCALLBACK marks share results, and
     * MSG_CANCEL_NOTIFY doubles as the arg1 code for a cancelled share, since both equal 3.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    private final int MSG_CANCEL_NOTIFY = 3;
    private AppRequestInfo ai;
    private NoScrollListView listviewQA;
    private RelativeLayout re_car_mode;

    private CustomProgressDialog mProgressView;
    private RelativeLayout re_shop, re_shop_more;
    private TextView shop_name, shop_address, tv_tel, shop_distents, shop_rb;
    private RatingBar bar;
    private ImageView shop_img;
    private ReadInfoAdapter readinfo;
    private ArrayList<AutobaseInformation> list1 = new ArrayList<AutobaseInformation>();
    /**
     * Mileage string appended to the share link; showShare overwrites it with the car's current
     * mileage before each use.
     */
    private String shearMile = "0";
    /**
     * Set to 1 after the first press of btnSave, so the reminder request is sent at most once per
     * fragment instance.
     */
    private int toa = 0;
    /**
     * Index of the plan node the car is at, set in initTab; it can equal data.size() when the
     * car's mileage is past the last node, which is why setTab clamps its index.
     */
    private int aaa = 0;
    private int len;
    /**
     * Index last passed to setTab, used by the seek bar handler as the starting tab for relative
     * moves.
     */
    private int TBAid = 0;
    private int qieId;
    /**
     * Mileage passed to each KeepFragment when the pages are built; initTab may set it to a node's
     * mileage, and setTab resets it to the car's own mileage.
     */
    private int carMile = 0;
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * lat and lon keep these initial strings, which are passed to the store list; latt and lont
     * start at the same values and are replaced by the location listener after a fix.
     */
    private String lat = "34.2778", lon = "108.953098";
    private Double latt = 34.2778, lont = 108.953098;
    /**
     * Holds the last parsed question list; clinck updates counters in it and the list-item click
     * reads question ids from it, so both depend on initQWData having filled it.
     */
    private AskAnswer qaData = new AskAnswer();
    private UpKeepQAAdapter adapterQA;
    /**
     * Single shop object reused for every recommended-shop response; fields that fail to parse
     * keep their earlier values.
     */
    RimShop shop = new RimShop();

    /**
     * Rounded-corner options (radius 14) used only for the recommended shop's cover image.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(14)) // 设置成圆角图片
            .build(); // 构建完成

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that onCreateView and click handlers have a context; the application object and
        // the car list intent are obtained through it.
        this.activity = activity;
    }

    /**
     * cartypr and oldMil remember the car type and mileage last loaded, so onResume reloads the
     * plan only when one of them changes.
     */
    private String cartypr = "", oldMil = "";
    private String loc = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflation must come before initView, which looks up every widget through this
        // view field.
        view = inflater.inflate(R.layout.ac_upkeep, container, false);
        ai = (AppRequestInfo) activity.getApplicationContext();
        mProgressView = new CustomProgressDialog(getActivity());
        // Tags crash reports with a scene id so crashes on this screen can be grouped; the number
        // is passed as is.
        CrashReport.setUserSceneTag(activity.getBaseContext(), 18442);//储养计划首页
        // initView wires the widgets first, because initLocation can deliver a fix that writes to
        // the shop views.
        initView();
        initLocation();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a hint to the VM; the runtime may ignore it.
        System.gc();//GC 回收内存垃圾
    }

    @Override
    public void onResume() {
        super.onResume();
        //ai.getDefCar()   ：从程序中获取缺省车型
        carInfo = ai.getDefCar();
        if (carInfo != null) {

            // A missing mileage sends the user to the car list and returns early, so neither the
            // plan nor the question list loads until the car is completed.
            if (carInfo.getMileage() == null || "".equals(carInfo.getMileage())) {
                Toast.makeText(getActivity(), "请完善爱车信息！", Toast.LENGTH_SHORT).show();
                Intent data = new Intent(activity, MyCarInfoListActivity.class);
                data.putExtra("data", "");
                startActivity(data);
                return;
            }

            // A mileage change clears cartypr, which makes the type test below fail and forces a
            // reload even when the car type is unchanged.
            if (!carInfo.getMileage().equals(oldMil)) {//获取默认车行驶里程
                cartypr = "";
                oldMil = carInfo.getMileage();
            }

            // Reloading resets the panels to the "in progress" state and clears the tabs before
            // the new request; initData later shows either the plan panel or the empty panel.
            if (!cartypr.equals(carInfo.getType())) {  //换车
                mRadioGroup.removeAllViews();
                re_moving.setVisibility(View.VISIBLE);
                re_moved_null.setVisibility(View.GONE);
                li_moved.setVisibility(View.GONE);
                now_gl.setVisibility(View.GONE);
                cartypr = carInfo.getType();//车型

                tvCarName.setText("" + carInfo.getType());//返回你车的型号
                LoadImageUtil.loadImageDefule(activity, carInfo.getLogoUri(), imgLogo);
                // Integer.parseInt throws NumberFormatException on a non-numeric mileage; only
                // null and empty values are caught above.
                myMoney = Integer.parseInt(carInfo.getMileage());//行驶里程
                tv_num_car.setText(carInfo.getMileage() + " 公里");
                String pic_url = "" + carInfo.getPic_url();

                if (!TextUtils.isEmpty(pic_url)) {
                    LoadImageUtil.loadImageDefule(activity, pic_url, imageView);
                }

                initData();

            } else {

                UiUtils.log("没有换车  不加载新数据！");

            }
            // The question list is requested on every resume that has a car, whether or not the
            // plan was reloaded.
            initQWData();
        }
    }

    /**
     * Builds image options with car_defa as the placeholder for loading, empty URI and failure,
     * memory and disk caching, and RGB_565 decoding, which uses two bytes per pixel instead of the
     * four of ARGB_8888.
     */
    private DisplayImageOptions getDisplayOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.car_defa)
                // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.car_defa)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.car_defa)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                // 是否考虑JPEG图像EXIF参数（旋转,翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型
                .resetViewBeforeLoading(true)
                // 设置图片在下载前是否重置，复位
                .displayer(new RoundedBitmapDisplayer(20))
                // 是否设置为圆角，弧度为多少
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .build();// 构建完成
        return options;

    }

    private void initView() {

        // The scroll view is reset to the top after its first layout pass; posting the call delays
        // it until the view has been measured.
        myScrollView = (MyScrollViewPage) view.findViewById(R.id.myScrollView);

        myScrollView.post(new Runnable() {

            @Override
            public void run() {
                myScrollView.scrollTo(0, 0);
            }
        });
        re_car_mode = (RelativeLayout) view.findViewById(R.id.re_car_mode);
        re_change_mile = (RelativeLayout) view.findViewById(R.id.re_km_change);
        re_moving = (RelativeLayout) view.findViewById(R.id.re_moving);
        li_moved = (LinearLayout) view.findViewById(R.id.li_moved);
        re_moved_null = (RelativeLayout) view.findViewById(R.id.re_moved_null);

        tv_moveing = (TextView) view.findViewById(R.id.tv_moveing);
        tv_num_car = (TextView) view.findViewById(R.id.tv_num_car);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        tvCarName = (TextView) view.findViewById(R.id.tvCarName);

        imageView = (ImageView) view.findViewById(R.id.img_car);
        tv_car_mile = (TextView) view.findViewById(R.id.tv_car_mile);
        tv_my_MILE = (TextView) view.findViewById(R.id.tv_my_MILE);

        tv_toa = (TextView) view.findViewById(R.id.tv_toa);
        tv_more_thing = (TextView) view.findViewById(R.id.tv_more_thing);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        MyANum = (TextView) view.findViewById(R.id.MyANum);

        btnSave.setOnClickListener(this);
        tv_more_thing.setOnClickListener(this);
        re_change_mile.setOnClickListener(this);
        re_car_mode.setOnClickListener(this);

        fr_main = (FrameLayout) view.findViewById(R.id.fr_main);
        viewPager = (CustomViewPager) view.findViewById(R.id.mInsideViewPager);


        mRadioGroup = (RadioGroup) view.findViewById(R.id.mRadioGroup);
        re_shop = (RelativeLayout) view.findViewById(R.id.re_shop);//推荐门店


        re_shop_more = (RelativeLayout) view.findViewById(R.id.re_shop_more);//更多门店
        re_shop_more.setOnClickListener(this);
        // Opens the recommended shop's details with the fields last stored in shop; if no response
        // has arrived yet, the id and distance come from an empty RimShop.
        re_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 显示推荐门店
                 */
                Intent intent = new Intent();
                intent.setClass(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("ishomepage", "ishomepage");
                intent.putExtra("shopid", shop.getId() + "");
                intent.putExtra("dis", shop.getDistance() + "");//距离
                intent.putExtra("shopCategory", "4");
                intent.putExtra("serviceCategory", "4");
                intent.putExtra("orderBy", "0");
                intent.putExtra("dwlng", "" + latt);
                intent.putExtra("dwlat", "" + lont);
                startActivity(intent);
            }
        });
        shop_name = (TextView) view.findViewById(R.id.shop_name);
        shop_address = (TextView) view.findViewById(R.id.shop_address);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);


        shop_distents = (TextView) view.findViewById(R.id.shop_distents);
        shop_rb = (TextView) view.findViewById(R.id.shop_rb);
        bar = (RatingBar) view.findViewById(R.id.list_rb);//评分星级
        shop_img = (ImageView) view.findViewById(R.id.shop_img);

        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.mHorizontalScrollView);

        // Radio button ids are their indices (set in initTab), so checkedId doubles as the pager
        // position.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint({"ResourceAsColor", "ResourceType"})
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int total = group.getChildCount();//里程数的总个数
                viewPager.setCurrentItem(checkedId);

                // Every button is first restyled by its position relative to aaa: dots before it
                // use ic_tab11, the button at aaa uses ic_tab12 and later ones use ic_tab13; the
                // checked button is then enlarged and recoloured.
                for (int i = 0; i < total; i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);//设置字体大小
                    rb.setTextColor(Color.parseColor("#999999"));
                    if (aaa > i) {
                        rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab11);
                    } else if (aaa == i) {
                        rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab12);
                        int mile = data.get(i).getMileage();//当前马里数
                        int mn = Integer.parseInt(carInfo.getMileage());//车里数
                    } else {
                        rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab13);
                    }
                    if (i == checkedId) {//当前点击的选项
                        rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        rb.setTextColor(Color.parseColor("#f9673e"));//当前点击的
                        // For the checked button the drawable is swapped: after aaa it gets
                        // ic_tab11 and before aaa it gets ic_tab13, while at aaa it keeps
                        // ic_tab12.
                        if (aaa < checkedId) {
                            rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab11);
                        } else if (checkedId != aaa) {
                            rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab13);
                        }
                    }
                }
            }
        });

        listviewQA = (NoScrollListView) view.findViewById(R.id.listviewQA);
        // Taking focus away from the list keeps it from pulling the enclosing scroll view down to
        // itself when it is filled.
        listviewQA.setFocusable(false);
        MyQ = (TextView) view.findViewById(R.id.MyQ);
        MyA = (RelativeLayout) view.findViewById(R.id.MyA);
        re_video_more = (RelativeLayout) view.findViewById(R.id.re_video_more);

        now_gl = (RelativeLayout) view.findViewById(R.id.now_gl);

        btn_left = (TextView) view.findViewById(R.id.btn_left);
        btn_right = (TextView) view.findViewById(R.id.btn_right);


        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        MyQ.setOnClickListener(this);
        MyA.setOnClickListener(this);
        re_video_more.setOnClickListener(this);

        // position indexes qaData's list directly, which matches because the adapter is built from
        // that same list in initQWData.
        listviewQA.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), QuizAnswerActivity.class);
                intent2.putExtra("type", "0");
                intent2.putExtra("QuestionId", qaData.getUserLesst().get(position).getQuestionId() + "");
                startActivity(intent2);
            }
        });


    }

    /**
     * Fetches the question list for this user; the adapter is set only when the parsed list is
     * non-empty, so an empty answer leaves any earlier adapter in place.
     */
    private void initQWData() {

        RequestParams params = new RequestParams();
        params.put("userId", ai.userInfo.getId() + "");
        params.put("type", "0");//type储养计划
        params.put("num", "0");
        HttpUtils.post("http://192.168.10.122:9001/si//obtain/mainquestionList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, JSONObject responses) {
                super.onSuccess(statusCode, headers, responses);

                if (statusCode == 200) {
                    if (responses.optInt("code") == 0) {
                        //json解析
                        qaData = JsonParse.getmainquestionList(responses.toString());
                        if (qaData != null && qaData.getUserLesst().size() > 0) {
                            adapterQA = new UpKeepQAAdapter(getActivity(), qaData.getUserLesst());
                            listviewQA.setAdapter(adapterQA);
                            // Registering this fragment as the adapter's click target routes each
                            // item's button to clinck.
                            adapterQA.setOnclickLisnerter(UpkeepPlanFragment.this);
                        }

                        try {

                            // The number of questions shown falls back to "0" when the response
                            // has no questionNum, and any exception while reading it is ignored.
                            if (responses.has("questionNum"))
                                MyANum.setText(responses.getString("questionNum"));
                            else
                                MyANum.setText("0");

                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(getActivity(), responses.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * proD holds the seek bar's live progress and pro its progress at the end of the previous
     * drag; onStopTrackingTouch compares them.
     */
    int proD, pro;

    /**
     * Counts down on a one-second timer that starts after one second, with each tick applied on
     * the UI thread. Starting from 4, the second tick (time 2) shows the progress panel, the
     * fourth tick (time 0) calls initData, and the fifth tick (time -1) cancels the timer.
     */
    private void anitition() {//软件界面运动效果的
        time = 4;

        Timer timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        UiUtils.log("倒计时： --- " + time);
                        time--;
                        switch (time) {
                            case 2:
                                re_moving.setVisibility(View.VISIBLE);
                                re_moved_null.setVisibility(View.GONE);
                                li_moved.setVisibility(View.GONE);
                                tv_moveing.setText("正在连接数据库。。。");

                                break;

                            case 0:
                                tv_moveing.setText("稍候。。。");
                                initData();

                                break;

                        }
                        if (time < 0)
                            timer.cancel();
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Mileage step between consecutive plan nodes, taken from nodes 3 and 4 in initViewPager; it
     * stays 0 when the plan has four or fewer nodes, and initTab skips its division in that case.
     */
    int offset = 0;


    /**
     * False while a recommended-shop request is running, so the location listener does not start a
     * second one; both response callbacks set it back.
     */
    private boolean flage = true;

    /**
     * 获取当前定位 门店
     *
     * @param lng 经度
     * @param lat 纬度
     */
    public void getMenDian(String lng, String lat) {
        // The flag is cleared before the request so any location fix arriving meanwhile is
        // ignored.
        flage = false;
        RequestParams params = new RequestParams();
        params.put("lng", lng);
        params.put("lat", lat);
        UiUtils.log("获取定位城市的  推荐门店参数:" + params.toString() + "  接口地址：http://192.168.10.122:9001/si//shop/recommendedShop");
        HttpUtils.post("http://192.168.10.122:9001/si//shop/recommendedShop", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, JSONObject responses) {
                super.onSuccess(arg0, arg1, responses);
                flage = true;
                if (arg0 == 200) {
                    UiUtils.log("获取定位城市的  推荐门店结果 :" + responses.toString());
                    if (responses.optInt("code") == 0) {
                        try {
                            // A missing key throws at that field, and the fields after it keep the
                            // values from the previous response.
                            JSONObject data = responses.getJSONObject("data");
                            shop.setAddress(data.getString("address"));
                            shop.setDistance(data.getString("distance"));
                            shop.setId(data.getString("id"));
                            shop.setImage(data.getString("image"));
                            shop.setIs_cooperation(data.getString("is_cooperation"));
                            shop.setName(data.getString("name"));
                            shop.setOverall_rating(data.getString("overall_rating"));
                            shop.setScore_num(data.getString("score_num"));
                            shop.setTelephone(data.getString("telephone"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The shop card is hidden and filling stops whenever the address is
                        // missing or empty, which also covers a response whose data failed to
                        // parse at the first field.
                        if (shop == null ||
                                shop.getAddress() == null || shop.getAddress().equals("")) {
                            re_shop.setVisibility(View.GONE);
                            return;
                        } else {
                            re_shop.setVisibility(View.VISIBLE);
                        }

                        LoadImageUtil.loadImagewithOP(shop.getImage(), shop_img, options);
                        shop_name.setText(shop.getName());
                        shop_address.setText("地址：  " + shop.getAddress());
                        shop_distents.setText("距离：  " + shop.getDistance() + "m");
                        tv_tel.setText("电话：  " + shop.getTelephone());
                        // The score string is parsed as a float for both the label and the star
                        // bar; a null or empty score shows as 0.
                        shop_rb.setText((shop.getScore_num() != null && !"".equals(shop.getScore_num()) ? Float.parseFloat(shop.getScore_num()) : 0) + "");
                        bar.setRating(shop.getScore_num() != null && !"".equals(shop.getScore_num()) ? Float.parseFloat(shop.getScore_num()) : 0);
                        UiUtils.log("推荐门店 封面==" + shop.getImage());

                    }

                } else {
                    UiUtils.log("#########################");
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2,
                                   JSONObject arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                flage = true;
            }

        });
    }


    /**
     * Requests the plan's mileage nodes for the default car (ids 0 when there is none) and shows
     * the progress dialog until an answer or failure arrives.
     */
    private void initData() {

        showProgress();
        RequestParams params = new RequestParams();
        params.add("token", ai.getToken());
        if (carInfo == null) {
            params.add("typeId", "0");
            params.add("userCarId", "0");
        } else {
            params.add("typeId", String.valueOf(carInfo.getAutoTypeId()));
            params.add("userCarId", String.valueOf(carInfo.getId()));
        }
        params.add("anonymousId", StringUtil.getPhoto(getActivity()));
        // The request is marked anonymous exactly when no token is held.
        if (ai.getToken() == null || ai.getToken().equals("")) {
            params.add("isAnonymous", "1");
        } else {
            params.add("isAnonymous", "0");
        }

        UiUtils.log("读取保养计划 ---- 数据 参数：：：" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//maint/maintNodes", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final JSONObject responses) {
                super.onSuccess(statusCode, headers, responses);
                UiUtils.log("保养计划数据：：：" + responses.toString());

                if (statusCode == 200) {

                    if (responses.optInt("code") == 0) {

                        // Parsing and view updates are posted to a Handler made on the current
                        // thread, so they run after this callback returns.
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {

                                data = JsonParse.getNoteCar(responses.toString());
                                try {
                                    JSONObject distosb = new JSONObject(responses.toString());
                                    JSONArray array = distosb.getJSONArray("dataImage");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject result = array.getJSONObject(i);
                                        // Each entry maps a part type id to its image URL; the
                                        // whole loop stops at the first entry that lacks either
                                        // key.
                                        mtImageUrl.put(result.getString("partTypeId"), result.getString("mtImageUrl"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // An empty or unparsable plan shows the empty panel and still
                                // animates the counter up to the car's mileage.
                                if (data == null || data.size() <= 0) {

                                    hideProgress();
                                    re_moving.setVisibility(View.GONE);
                                    re_moved_null.setVisibility(View.VISIBLE);
                                    now_gl.setVisibility(View.GONE);
                                    li_moved.setVisibility(View.GONE);

                                    myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myMoney, 10), 80, tv_car_mile, myMoney);
                                    myDanceTimer.start();
                                } else {
                                    re_moving.setVisibility(View.GONE);
                                    re_moved_null.setVisibility(View.GONE);
                                    now_gl.setVisibility(View.VISIBLE);
                                    li_moved.setVisibility(View.VISIBLE);


                                    // The counter stops at the car's mileage or at the last node's
                                    // mileage, whichever is lower; for example, with a car at
                                    // 30000 and a last node at 25000 it counts to 25000.
                                    if (myMoney < data.get((data.size() - 1)).getMileage()) {
                                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myMoney, 10), 80, tv_car_mile, myMoney);
                                        myDanceTimer.start();
                                    } else {
                                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(data.get((data.size() - 1)).getMileage(), 10), 80, tv_car_mile, data.get((data.size() - 1)).getMileage());
                                        myDanceTimer.start();
                                    }
                                    // initViewPager must run before initTab, because initTab ends
                                    // in setTab, which moves the pager to the car's node.
                                    initViewPager();
                                    initTab();
                                    hideProgress();
                                }
                            }
                        });

                    } else {
                        hideProgress();
                        UiUtils.log("第一次生成失败！");
                        tv_moveing.setText("生成失败！请稍后重试。。。");
                    }
                } else {
                    hideProgress();
                    UiUtils.log("$$$$$$$$$$$$$$$$$$$$$$$$ ");
                }
            }
        });
    }


    /**
     * Plan nodes in the order the server returns them; the tabs, pages, nearest-node search and
     * seek bar all index into this list.
     */
    private List<Mileage> data = new ArrayList<Mileage>();


    /**
     * mile is set by setTab to the mileage of the selected node (node 0 for index 0) and read by
     * initTab's carMile calculation.
     */
    private int time = 3, mile;

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private void initViewPager() {
        // 先移除上一份计划的页面，否则新适配器按位置找回旧页面，显示的仍是上一辆车的配件
        for (Fragment f : fragmentList) {
            getFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
        fragmentList.clear();
        // For example, nodes 5000, 10000, 15000, 20000 and 25000 give an offset of 25000 - 20000 =
        // 5000.
        offset = (data != null && data.size() > 4) ? (data.get(4).getMileage() - data.get(3).getMileage()) : 0;//里程的偏移量
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Each page receives its index, the whole node list, the current carMile, the
                // offset and the shared image map, so a change to any of these needs the pages to
                // be rebuilt.
                KeepFragment keep = new KeepFragment(i, data, carMile, offset, mtImageUrl);
                fragmentList.add(keep);
            }

            ViewPageAdapter adapter = new ViewPageAdapter(getFragmentManager(), fragmentList);

            viewPager.setAdapter(adapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int position) {
                    // Resizing to the selected page lets the pager follow pages of different
                    // heights.
                    viewPager.resetHeight(position);

                    // Updating the tab is posted so it runs after the page change finishes.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            qieId = position;
                            setTab(position);
                        }
                    });
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The first page's height is applied right away, since onPageSelected does not fire
            // for the initial page.
            viewPager.resetHeight(0);


        }
    }


    @SuppressLint("ResourceAsColor")
    private void initTab() {
        // Rebuilds the tab row from data and works out aaa, the index of the node the car has
        // reached; with no data it only clears the row.
        if (data != null && data.size() > 0) {

            mRadioGroup.removeAllViews();

            // carInfo must be non-null here; this method is reached only from a successful plan
            // response, after onResume has set the car.
            Mileage = Integer.parseInt(carInfo.getMileage());
       /*
          车辆车体公里数-data.get(0).getMileage()-data.get(1).getMileage()意思：没更换就是还在六千公里，
          车辆一万，就可以更换七千，八千的保养内容了，
        */
            if (!TextUtils.isEmpty(carInfo.getMileage())) {
                if (data.size() > 0 && offset != 0) {
                    // Example: with mile 20000, nodes 0 and 1 at 5000 and 10000 and an offset of
                    // 5000, mneed is 5000 and mneed / offset is integer division giving 1, so
                    // empty is 3 and carMile takes the mileage of node 3.
                    int mneed = (mile - data.get(0).getMileage() - data.get(1).getMileage());
                    int empty = (int) (Math.ceil(mneed / offset) + 2);
                    if (empty > 0 && empty < data.size()) {
                        for (int i = 0; i < data.size() - 1; i++) {
                            if (data.get(i).getMileage() == data.get(empty).getMileage()) {
                                carMile = data.get(i).getMileage();
                            }
                        }
                    }
                }

            }

            int corr[] = new int[data.size()];
            int min;
            for (int i = 0; i < data.size(); i++) {
                // Distance from each node to the car's mileage, for example 7000, 2000 and 3000
                // for nodes 5000, 10000 and 15000 and a car at 12000.
                corr[i] = abs(data.get(i).getMileage() - Mileage);
            }

            // 找出离车辆当前里程最近的节点
            min = corr[0];
            aaa = 0;
            for (int j = 1; j < corr.length; j++) {
                // On a tie the later index wins: a car at 7500 with nodes 5000 and 10000 gives
                // distances of 2500 and 2500, so aaa ends at 1.
                if (min == corr[j]) {
                    aaa = j;
                }
                if (min > corr[j]) {
                    min = corr[j];
                    aaa = j;
                }
            }

            // If the nearest node is below the car's mileage, the next node is taken; in the 12000
            // example node 1 (10000) becomes node 2 (15000), and past the last node aaa becomes
            // data.size().
            if ((data.get(aaa).getMileage() - Mileage) < 0) {
                aaa += 1;
            }

            for (int i = 0; i < data.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.tab_rb, null);
                // The id is the index, which onCheckedChanged uses as the pager position; it also
                // means ids start at 0.
                radioButton.setId(i);//id就是他们对应的编号
                radioButton.setText(data.get(i).getMileage() + "");

                radioButton.setTextColor(Color.parseColor("#999999"));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);//设置字体大小
                if (aaa > i) {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab11);
                    //圆点位置
                } else if (aaa == i) {

                    radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab12);//小圆点
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);//当前的字号
                    radioButton.setTextColor(Color.parseColor("#f9673e"));

                    UiUtils.log("小车在的点是 ---" + aaa);
                } else {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab13);

                }

                RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                radioButton.setLayoutParams(param);
                mRadioGroup.addView(radioButton, param);//添加布局的
            }

            // aaa equal to data.size() (car beyond the last node) selects the last tab instead.
            if (aaa < data.size()) {
                setTab(aaa);
            } else {
                setTab(data.size() - 1);
            }

        } else {
            mRadioGroup.removeAllViews();
        }
    }


    /**
     * Returns the absolute value without branching: a >>> 31 is 1 for negatives and 0 otherwise,
     * shifting it left gives 2 or 0, and 1 minus that is -1 or 1. For -5 that is 1, 2, -1, so the
     * result is 5; Integer.MIN_VALUE returns itself, because its negation overflows.
     */
    public int abs(int a) {
        return a * (1 - (a >>> 31 << 1));
    }

    private void setTab(int index) {
        TBAid = index;
        // The width of the first tab is read only once the row has been measured; before the first
        // layout it is 0 and the block is skipped.
        if (mRadioGroup.getChildCount() > 0 && mRadioGroup.getChildAt(0).getMeasuredWidth() != 0) {
            RadioButton bb = (RadioButton) mRadioGroup.getChildAt(0);
            int tabNum = this.GetWidth() / bb.getMeasuredWidth();
            int b = 108 / tabNum;
        }

        if (data.size() == 0) {
            return;
        }
        // An index equal to the node count (aaa past the last node) is moved back to the last tab.
        if (data.size() == index) {
            index--;
        }
        // The group's children are the RadioButtons added in initTab, so the child at index
        // matches node index.
        RadioButton rb = (RadioButton) mRadioGroup.getChildAt(index);

        if (data != null && data.size() > 0)
            if (index == 0 || index == data.size()) {
                mile = data.get(0).getMileage();
            } else {
                mile = data.get(index).getMileage();
            }
        // Checking the button also fires onCheckedChanged, which restyles the row and moves the
        // pager.
        rb.setChecked(true);
        int left = rb.getLeft();
        // Scroll offset that centres the tab on screen: for example, a tab at left 600 with width
        // 120 on a 1080-pixel screen gives 600 + 60 - 540 = 120. Before layout, getLeft and the
        // width are 0, so the offset can be negative.
        len = left + rb.getMeasuredWidth() / 2 - this.GetWidth() / 2;

        // Scrolling is posted so it runs after any pending layout; the instant scrollTo positions
        // the row and smoothScrollTo then has no distance left to animate.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mHorizontalScrollView.scrollTo(len, 0);
                mHorizontalScrollView.smoothScrollTo(len, 0);
            }
        });
        if (index == 0) {
            if (data != null && data.size() > 0)
                tv_my_MILE.setText(data.get(index).getMileage() + "");
        } else {
            // Other tabs show their own label, with any "公里" unit stripped.
            tv_my_MILE.setText(rb.getText().toString().trim().replaceAll("公里", ""));
        }


        if (!TextUtils.isEmpty(carInfo.getMileage())) {
            // carMile goes back to the car's real mileage each time a tab is selected, replacing
            // any value initTab derived.
            carMile = Integer.parseInt(carInfo.getMileage());
        }
        viewPager.setCurrentItem(index);
    }

    private MyScrollViewPage myScrollView;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.re_km_change://换里程点击更换

                Intent intent = new Intent(getActivity(), KmActivity.class);
                // The mileage screen receives the counter's current text, which may still be
                // mid-animation.
                intent.putExtra("km", tv_car_mile.getText().toString().trim());
                startActivity(intent);
                break;

            case R.id.re_car_mode://更换车型
                // Changing the car needs a login: with a token the car list opens, without one the
                // login screen opens.
                if (ai.getToken() != null && !"".equals(ai.getToken())) {
                    Intent buyIntent = new Intent(activity, MyCarInfoListActivity.class);
                    buyIntent.putExtra("data", "");
                    startActivity(buyIntent);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }

                break;
            // imgTip is not given this listener in initView, so this branch runs only if another
            // view with that id is wired elsewhere.
            case R.id.imgTip:
                startActivity(new Intent(activity, ShopSearchActivity.class));
                break;

            case R.id.tv_more_thing:

                startActivity(new Intent(getActivity(), ExclusiveInfoActivity.class));

                break;
            case R.id.btnSave://提醒更新车型保养计划按钮
                UiUtils.log(" -----提醒更新车型保养计划按钮");
                // Sends the reminder once, then greys out the button; later presses do nothing
                // because toa stays 1.
                if (toa == 0) {
                    toa = 1;
                    toastToJava();
                    btnSave.setBackgroundResource(R.mipmap.bg_toa_sel);
                    btnSave.setTextColor(Color.LTGRAY);
                }
                break;
            case R.id.MyQ:

                // Each Q&A entry point logs an analytics event with its own event id and the user
                // id before opening its screen.
                UmeUtils.ADDLOG(getActivity(), "170", "upkeepAsk", ai.userInfo.getId() + "");
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case R.id.MyA:
                UmeUtils.ADDLOG(getActivity(), "169", "upkeepMyQuestion", ai.userInfo.getId() + "");
                startActivity(new Intent(getActivity(), MyQuizAnswerActivity.class));
                break;
            case R.id.re_video_more:
                UmeUtils.ADDLOG(getActivity(), "171", "upkeepQuestionMore", ai.userInfo.getId() + "");
                startActivity(new Intent(getActivity(), MoreQuziAnswerActivity.class));
                break;
            case R.id.re_shop_more:
                Intent intent4 = new Intent(getActivity(), StoreListActivity.class);
                // The store list receives the city parsed by the location listener (empty before a
                // fix), the initial lat/lon strings and the latest latt/lont values.
                intent4.putExtra("cityTv", loc);
                intent4.putExtra("flat", lat + "");
                intent4.putExtra("flog", lon + "");
                intent4.putExtra("latt", latt);
                intent4.putExtra("lont", lont);
                startActivity(intent4);
                break;
            case R.id.btn_left:
                // The pager limits positions to its adapter range, so these buttons cannot move
                // past the first or last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.btn_right:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to remind this user about updates to the car type's plan and shows the
     * server's message in tv_toa; failures leave tv_toa unchanged.
     */
    private void toastToJava() {
        RequestParams params = new RequestParams();
        params.add("autoTypeId", String.valueOf(carInfo.getAutoTypeId()));
        params.add("userid", carInfo.getUserId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//home/autoTypeRemind", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responses) {
                super.onSuccess(statusCode, headers, responses);
                if (statusCode == 200) {
                    UiUtils.log("提醒接口 返回：" + responses.toString());

                    tv_toa.setText("" + responses.optString("message"));
                }
            }
        });
    }

    /**
     * Returns the screen width in pixels from the hosting activity's display; the fragment must be
     * attached for getActivity to be non-null.
     */
    public int GetWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void showNotification(long delayMillis, String text) {
    }

    /**
     * Opens a detail screen chosen by the category id of the tapped entry in list1: "3", "4" and
     * "0" each have their own screen and extras, and any other category goes to FeedActivity with
     * the category passed as type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
        if (list1.get(arg2).getInfoCategoryId().equals("3")) {
            Intent fedIntent = new Intent(getActivity(), FeedActivity2.class);
            fedIntent.putExtra("id", list1.get(arg2).getId());
            startActivity(fedIntent);
        } else if (list1.get(arg2).getInfoCategoryId().equals("4")) {
            Intent fedIntent = new Intent(getActivity(), FeedActivity3.class);
            fedIntent.putExtra("id", list1.get(arg2).getId());
            fedIntent.putExtra("topPicurl", list1.get(arg2).getTopPicUrl());
            startActivity(fedIntent);
        } else if (list1.get(arg2).getInfoCategoryId().equals("0")) {
            Intent fedIntent = new Intent(getActivity(), FeedActivity4.class);
            fedIntent.putExtra("id", list1.get(arg2).getId());
            fedIntent.putExtra("imgUrl", list1.get(arg2).getIndexPictureUrl());
            startActivity(fedIntent);
        } else {
            Intent fedIntent = new Intent(getActivity(), FeedActivity.class);
            fedIntent.putExtra("id", list1.get(arg2).getId());
            fedIntent.putExtra("type", list1.get(arg2).getInfoCategoryId());
            startActivity(fedIntent);
        }

    }

    @Override
    public void showProgress() {//进度条
        // The checks keep repeated calls from showing or dismissing the dialog twice, so the show
        // and hide calls from several requests can overlap.
        if (mProgressView != null && !mProgressView.isShowing()) {

            mProgressView.show();
            mProgressView.mySetVisibility();
        }

    }

    @Override
    public void hideProgress() {
        if (mProgressView != null && mProgressView.isShowing()) {

            mProgressView.dismiss();
            mProgressView.mySetGone();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        proD = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A finished drag moves by one tab per 18 progress units from TBAid: for example, pro 90
        // and proD 40 give 50, which moves 50 / 18 = 2 tabs left, and a negative difference moves
        // right. Moves that would leave the range are dropped.
        int prox = pro - proD;
        if (prox > 0) {
            if (TBAid - prox / 18 >= 0) {
                setTab(TBAid - prox / 18);
            }
        } else {
            if (data != null && data.size() > 0)
                if (!(TBAid + abs(prox) / 18 >= data.size()))
                    setTab(TBAid + abs(prox) / 18);

        }
        // Stores where this drag ended so the next drag is measured from it.
        pro = seekBar.getProgress();

    }

    /**
     * 分享功能
     *
     * @param phone
     */
    private void showShare(String phone) {
        // Builds share parameters for the platform key in phone ("QQ", "Wechat_core", "Wechat",
        // "qoze" or "Sina"); the link carries the car id and its current mileage.
        Platform.ShareParams oks = new Platform.ShareParams();

        // title标题，在印象笔记、邮箱、信息、微信、人人网使用
        oks.setTitle("大神养车");  //分享标题
        // titleUrl QQ和QQ空间分享时使用
        shearMile = carInfo.getMileage();
        oks.setTitleUrl("http://192.168.10.122:8081/dsycManage/upkeepController.do?getupkeep=&carId=" + carInfo.getId() + "&mileage=" + shearMile);

        // text是分享文本，所有平台都需要这个字段
        oks.setText("我的 " + ai.getDefCar().getType() + " 爱车保养计划，速来围观！");//分享内容


        oks.setImageUrl("http://static.share-icons.example:8080/data/icon/152@2x-a1.png");
        if (phone.equals("QQ")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if (phone.equals("Wechat_core")) {
            // Share type 4 together with a URL makes the WeChat share a web-page share; the
            // "Wechat_core" branch also replaces the title with the share text.
            oks.setShareType(4);

            oks.setUrl("http://192.168.10.122:8081/dsycManage/upkeepController.do?getupkeep=&carId=" + carInfo.getId() + "&mileage=" + shearMile);

            oks.setTitle("我的 " + ai.getDefCar().getType() + " 爱车保养计划，速来围观！");//分享内容
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);//回调信息，可以在内部处理分享之后的结果
        } else if (phone.equals("Wechat")) {
            oks.setShareType(4);

            oks.setUrl("http://192.168.10.122:8081/dsycManage/upkeepController.do?getupkeep=&carId=" + carInfo.getId() + "&mileage=" + shearMile);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);//回调信息，可以在内部处理分享之后的结果
        } else if (phone.equals("qoze")) {

            platform = ShareSDK.getPlatform(QQ.NAME);
            oks.setSite("大神养车");
            oks.setSiteUrl("http://static.share-icons.example:8080/data/icon/152@2x-a1.png");
        } else if (phone.equals("Sina")) {
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            oks.setUrl("http://192.168.10.122:8081/dsycManage/upkeepController.do?getupkeep=&carId=" + carInfo.getId() + "&mileage=" + shearMile);

        }

        // The listener is set for every branch, so all results come back through onComplete,
        // onError or onCancel.
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // The share is sent only when a plan has loaded; otherwise a toast asks the user to change
        // cars.
        if (data == null || data.size() == 0) {
            Toast.makeText(ai, "没有数据可以分享，请更换爱车！", Toast.LENGTH_SHORT).show();
        } else {
            platform.share(oks);
        }


    }


    //回调
    @Override
    public void onCancel(Platform platform, int i) {

        // All three share callbacks post a message to the UI thread through UIHandler with this
        // fragment as the callback; arg1 encodes the result (1 done, 2 error, 3 cancelled) and
        // arg2 carries the platform action.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_CANCEL_NOTIFY;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {

        t.printStackTrace();

        // 失败的通知
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        // For errors the Throwable is sent instead of the platform, so handleMessage can choose a
        // message from its class name.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_ACTION_CCALLBACK: {
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        showNotification(2000, getString(R.string.share_completed));
                    }
                    break;
                    case 2: {
                        // The exception is identified by its simple class name, so renaming or
                        // wrapping these SDK exceptions would route them to the generic failure
                        // string.
                        String className = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(className) || "WechatTimelineNotSupportedException".equals(className)) {
                            showNotification(2000, getString(R.string.ssdk_wechat_client_inavailable));
                        } else if ("GooglePlusClientNotExistException".equals(className)) {
                            showNotification(2000, getString(R.string.ssdk_google_plus_client_inavailable));
                        } else if ("QQClientNotExistException".equals(className)) {
                            showNotification(2000, getString(R.string.ssdk_qq_client_inavailable));
                        } else {
                            showNotification(2000, getString(R.string.share_failed));
                        }
                    }
                    break;
                    case 3: {
                        // 取消
                        showNotification(2000, getString(R.string.share_canceled));
                    }
                    break;
                }
            }
            break;
            // Cancels the notification whose id is in arg1, using the NotificationManager carried
            // in obj.
            case MSG_CANCEL_NOTIFY: {
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
            case MSG_TOAST: {
                String text = String.valueOf(msg.obj);
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returning false reports the message as not fully handled to the Handler.Callback caller.
        return false;
    }

    /**
     * Starts one Baidu location request in battery-saving mode with bd09ll coordinates and address
     * details; the listener stops the client once a fix with an address arrives.
     */
    private void initLocation() {
        mLocClient = new LocationClient(getActivity().getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(
                LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        //定位间隔时间
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescrite里得到，结果类似于“在北京天安门附近”
        option.setIgnoreKillProcess(true);
        Log.d("jlj", "开始定位");
        mLocClient.setLocOption(option);
        mLocClient.start();

    }


    /**
     * Turns a location fix into a city name and coordinates, then asks for the nearest recommended
     * shop.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            // locData is built from the fix but not used further in this method.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            UiUtils.log("定位成功的经纬度坐标:" + ll.toString());
            // Fixes without an address string are ignored and the client keeps running.
            if (location.getAddrStr() != null) {
                int a = location.getAddrStr().lastIndexOf("省");
                int b = location.getAddrStr().indexOf("市", a + 1);
                // The city is the text between the last "省" and the next "市": for "XX省YY市ZZ区", a
                // is 2 and b is 5, giving "YY". If "省" is absent, a is -1 and the search starts at
                // 0; if no "市" follows, getCity is used instead.
                loc = b > a ? location.getAddrStr().substring(a + 1, b) : location.getCity();
                latt = location.getLatitude();
                lont = location.getLongitude();
                // The shop request is skipped while a previous one is still running.
                if (flage)
                    getMenDian(location.getLongitude()+"", location.getLatitude()+"");//定位到当前城市
                // Stopping here makes the fix one-shot; onDestroy stops the client only if it is
                // still running.
                mLocClient.stop();
            }

        }

    }

    @Override
    public void onDestroy() {
        // Stops the location client if it is still running, so no fix arrives after the fragment
        // is gone.
        if (mLocClient != null && mLocClient.isStarted()) {

            mLocClient.stop();

        }

        super.onDestroy();
    }


    @Override
    public void clinck(UpKeepQA qa) {
        Log.e("jlj", "有用点击--"+qa.getQuestion());
        RequestParams params = new RequestParams();
        params.put("userId", ai.userInfo.getId() + "");
        params.put("questionId", qa.getQuestionId() + "");
        UmeUtils.ADDLOGhaveid(getActivity(), "199", "QAUsefulUV199", qa.getQuestionId() + "", "", ai.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//myList/saveUseful", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, JSONObject responses) {
                super.onSuccess(statusCode, headers, responses);

                if (statusCode == 200) {
                    Log.e("jlj", "有用结果--"+responses.toString());
                    int ll = responses.optInt("code");
                    if (ll == 0) {
                        for (int i = 0; i < qaData.getUserLesst().size(); i++) {
                            // Counters are numeric strings; Integer.parseInt throws
                            // NumberFormatException for a non-numeric value.
                            if (qaData.getUserLesst().get(i).getQuestionId().equals(qa.getQuestionId()))
                                if (qaData.getUserLesst().get(i).getNumber() != null && !qaData.getUserLesst().get(i).getNumber().equals(""))
                                    qaData.getUserLesst().get(i).setNumber(Integer.parseInt(qaData.getUserLesst().get(i).getNumber()) + 1 + "");
                                else
                                    qaData.getUserLesst().get(i).setNumber("1");
                        }
                        // adapterQA is assigned only when a non-empty list loaded, which is also
                        // the only case in which the adapter can call clinck.
                        adapterQA.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "已经提交过您的意见了，不能重复提交", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    UiUtils.log("%%%%%%%%%%%%%%%%%%%%");
                }
            }
        });
    }

    @Override
    public void changeData(int pisi, int height) {
        // Records a page's measured height in the pager so resetHeight can size it when that page
        // is shown.
        viewPager.addHeight(pisi, height);
    }//InnerViewPager 里面 改变viewpager高度

    @Override
    protected UpkeepPlanPresenter createPresenter() {
        // Supplies the presenter to the MvpFragment base class; the loading, message and data
        // callbacks below it are empty, so all shown loading goes through this fragment's own
        // requests.
        return new UpkeepPlanPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getContentResId() {
        // Returns 0 because onCreateView inflates the layout directly instead of through the base
        // class.
        return 0;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMgs(String msg) {

    }

    @Override
    public void showTokenPast() {

    }

    @Override
    public void setMAINQUESTIONLIST(AskAnswer qaData) {

    }

    @Override
    public void setNEW_MAINT_NODES(List<Mileage> qaData) {

    }

    @Override
    public void MAINT_NODES_LOSE() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled, so the hosting activity processes it.
        return false;
    }
}

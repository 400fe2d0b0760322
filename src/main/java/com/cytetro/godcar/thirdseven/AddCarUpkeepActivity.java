/*
 * Collects a car model, a mileage and a first-road date, then posts them to a server, either to
 * edit the default car or to add a new one. onCreate takes the default car from the shared
 * application object and seeds the date fields. onResume refreshes an animated count and shows the
 * model text from the shared car map. The mileage field uses a KeyboardView in the layout instead
 * of the system keyboard. Both its done key and the submit button run checkedData and then
 * saveCarInfo, whose background thread reports back through mHandler. Pulling the scroll view down
 * at its top stretches the header, and releasing animates it back.
 */
package com.cytetro.godcar.thirdseven;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.CustomPromptDialog.ClickListenerInterface;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.DanceWageTimer;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyScrollViewPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*
 * 添加车
 */
public class AddCarUpkeepActivity extends BaseActivity implements OnClickListener {
    /**
     * 参数
     **/

    private String data;
    /**
     * Both hold this activity; they are handed to every KeyboardUtil built in input.
     */
    private Context ctx;
    private Activity act;

    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    /**
     * tv_top is the header that the pull gesture stretches and replyImage shrinks back.
     */
    private RelativeLayout re_car_mode, tv_top;
    private TextView tv_number, tvCarName, tvDate;
    private TextView tv_count2;
    private Button tv_pay;
    /**
     * Application object shared across screens; this class reads and writes its token, its tuch
     * path string, carHashMap, carInfos and activities.
     */
    private AppRequestInfo appRequestInfo;
    private DanceWageTimer myDanceTimer;
    /**
     * Target number for the count animation; it is replaced only when the count request returns
     * code 0.
     */
    private int myMoney = 1325435;
    private EditText etMileage;
    private String strEngineNO;// 发动机号
    private String strChassisNO;// 车架号
    private String strPlateNO;// 车牌号
    private String strMileage;// 公里数
    private String strDate;// 上路日期
    /**
     * Y of the touch where stretching began; it is only meaningful while mScaling is true.
     */
    private float mFirstPosition = 0;
    private Boolean mScaling = false;
    private MyScrollViewPage myScrollView;
    private DisplayMetrics metric;
    /**
     * Resting header height, captured from the first layout pass after each onResume; it stays 0
     * before that, so a pull before layout would size the header from 0.
     */
    private int height = 0;
    /**
     * Selects which layout KeyboardUtil shows (0 to 4), and whether a key press replaces the first
     * character (1) or inserts at the cursor.
     */
    private int flag = 0;// 0代表数字键盘，1代表英文键盘
    /**
     * Default car at creation; non-null sends saveCarInfo down the edit path, null down the add
     * path.
     */
    private CarInfo carInfo;//     车的model
    /**
     * What values that the save thread posts to mHandler: SUCCESS after an add, EDIT after an
     * edit, FAIL on a non-zero server code or a protocol error.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int EDIT = 3;
    private static final int DEL_SUCESS = 4;
    private static final int DEL_FAIL = 5;
    /**
     * Taken from the "activity" extra. When non-empty, the screen runs in parts-matching mode: a
     * different title and button text, and only the model is required.
     */
    private String activityTAG = "";

    /**
     * Stops the submit button from starting a second save. It is set when saveCarInfo starts and
     * cleared once the server response string is back.
     */
    private boolean isSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_car_upkeep_activity);
        // The system keyboard starts hidden, because mileage entry goes through the KeyboardView;
        // ADJUST_RESIZE lets the layout shrink when a system keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The cast holds only because the application class is AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();
        ctx = this;
        act = this;
        // Must be read before initView, which picks the title and button text from it.
        activityTAG = getIntent().getStringExtra("activity");
        initView();
        UiUtils.log("添加车--点击路径---" + appRequestInfo.getTuch());
        if (appRequestInfo.getToken() != null) {
            appRequestInfo.getToken().equals("");
        }
        // Seeds the picker fields with today. tvDate stays empty until the user picks a date, so a
        // date is still required.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count animation restarts each time the screen returns to
        // the front.
        GETCheckCount(tv_number);
        // Each resume adds a fresh listener whose isFirst starts true, so height is measured once
        // per resume, not on every layout.
        tv_top.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            boolean isFirst = true;

            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    isFirst = false;
                    height = tv_top.getMeasuredHeight();
                }
            }
        });

        // Joins SeriesName, SeriesNameChn and Type with spaces. If SeriesName is absent the text
        // keeps its old value; an empty name makes checkedData reject the submit.
        if (appRequestInfo.carHashMap.get("SeriesName") != null) {
            tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName")
                    + " " + appRequestInfo.carHashMap.get("SeriesNameChn") + " "
                    + appRequestInfo.carHashMap.get("Type"));
        }

    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.GONE);
        re_car_mode = (RelativeLayout) findViewById(R.id.re_car_mode);
        tv_top = (RelativeLayout) findViewById(R.id.tv_top);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tv_number = (TextView) findViewById(R.id.tv_number);
        etMileage = (EditText) findViewById(R.id.etMileage);
        tv_pay = (Button) findViewById(R.id.tv_pay);

        // A non-empty tag selects parts-matching mode. Otherwise the screen is the maintenance
        // check and also needs mileage and date.
        if (!TextUtils.isEmpty(activityTAG)) {
            tvTitle.setText("专属配件");
            tv_pay.setText("开始匹配");
        } else {
            tvTitle.setText("保养检测");
        }
        // Touching mileage resets flag to the numeric layout and shows the custom keyboard.
        // Returning false lets the EditText still handle the touch and place its cursor.
        etMileage.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                flag = 0;
                input(etMileage);
                return false;
            }
        });
        myScrollView = (MyScrollViewPage) findViewById(R.id.myScrollView);
        metric = new DisplayMetrics();
        // metric.widthPixels is the resting header width that stretching adds to and replyImage
        // returns to.
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Pull-to-zoom: moving down while scrolled to the top grows the header, and lifting the
        // finger starts the shrink animation.
        myScrollView.setOnTouchListener(new OnTouchListener() {

            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ViewGroup.LayoutParams lp = tv_top.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Before stretching starts, the anchor is reset on every move made at
                        // scroll position 0. If the view is scrolled, the gesture is left to the
                        // scroll view.
                        if (!mScaling) {
                            if (myScrollView.getScrollY() == 0) {
                                mFirstPosition = event.getY();// 滚动到顶部时记录位置，否则正常返回
                            } else {
                                break;
                            }
                        }
                        // Only 60% of the finger travel is applied. From an anchor at y=300, a
                        // finger at y=400 gives (100*0.6)=60, so the header becomes screen
                        // width+60 by height+60.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.6); // 滚动距离乘以一个系数
                        // A drag above the anchor gives a negative distance; returning false then
                        // lets the scroll view scroll normally.
                        if (distance < 0) { // 当前位置比记录位置要小，正常返回
                            break;
                        }
                        // 处理放大
                        mScaling = true;
                        // A count request is sent on every stretching move event, not only once
                        // per pull.
                        GETCheckCount(tv_number);
                        lp.width = metric.widthPixels + distance;
                        lp.height = height + distance;
                        tv_top.setLayoutParams(lp);


                        // Consuming the move keeps the scroll view from scrolling while the header
                        // stretches.
                        return true; // 返回true表示已经完成触摸事件，不再处理

                    case MotionEvent.ACTION_UP:
                        // Clearing mScaling makes the next pull take a new anchor.
                        mScaling = false;
                        replyImage();
                        break;
                }
                return false;
            }
        });


        re_car_mode.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

    }

    /**
     * Posts with no parameters and, on HTTP 200, starts a DanceWageTimer that animates a value
     * into tv. A failed request leaves tv as it was.
     */
    public void GETCheckCount(final TextView tv) {
        HttpUtils.post("http://192.168.10.122:9001/si//home/detectNumber", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    // With code 0, the response's data becomes both the target and the basis for
                    // the timer's total time, with a 100 tick.
                    if (response.optInt("code") == 0) {

                        myMoney = response.optInt("data");

                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(myMoney, 10), 100, tv, myMoney);
                        myDanceTimer.start();
                    } else {

                        // With any other code, the time comes from the fixed fcount, but the
                        // target is still the current myMoney, which starts at 1325435.
                        float fcount = 132945.00f;
                        myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(fcount, 10), 100, tv, myMoney);
                        myDanceTimer.start();
                    }
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public void replyImage() {
        // Captures the stretched size when the finger lifts, and the resting size the animation
        // must reach.
        final ViewGroup.LayoutParams lp = tv_top.getLayoutParams();
        final float w = tv_top.getLayoutParams().width;
        final float h = tv_top.getLayoutParams().height;
        final float newW = metric.widthPixels;
        final float newH = height;

        // A 0-to-1 float animation over 200 ms drives a linear blend between the two sizes.
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("NewApi")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float vaule = (Float) animation.getAnimatedValue();
                // Example: w=1140 and newW=1080 at value 0.5 give 1140-60*0.5=1110. At 1.0 the
                // width is exactly newW.
                lp.width = (int) (w - (w - newW) * vaule);
                lp.height = (int) (h - (h - newH) * vaule);

                tv_top.setLayoutParams(lp);
            }
        });
        anim.start();

    }

    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_car_mode://添加车型啊

                // Opens BrandActivity with type 1 and the "保养检测" label as data; onResume later
                // reads the chosen model from carHashMap.
                Intent intent = new Intent(this, BrandActivity.class);

                intent.putExtra("type", 1);
                data = "保养检测";
                intent.putExtra("data", data);

                startActivity(intent);

                break;
            case R.id.tvDate:
                Message msg = new Message();
                // The date dialog is not opened directly. The message is queued on
                // dateandtimeHandler, which calls showDialog on a later pass of the main loop.
                msg.what = SHOW_DATAPICK;
                dateandtimeHandler.sendMessage(msg);
                break;

            case R.id.tv_pay:
                // checkedData also fills the string fields that the save thread reads, so it must
                // run before saveCarInfo.
                boolean checkedData = checkedData();
                if (!checkedData) {
                    return;
                }
                String title = tvTitle.getText().toString();
                // Analytics events fire only in maintenance mode, chosen by the exact tuch path
                // string. getTuch() and userInfo must be non-null here.
                if (!title.equals("专属配件")) {

                    if (appRequestInfo.getTuch().equals("首页无车")) {
//						首页-无车-保养检测-调转页面收到
                        UmeUtils.ADDLOG(this, "58", " PlayCOUNT", appRequestInfo.userInfo.getId() + "");
//                        首页-无车-保养检测-添加车
                        UmeUtils.ADDLOG(this, "59", "HnewcarBPlanCOUNT", appRequestInfo.userInfo.getId() + "");
//                        首页-无车-保养检测-开始匹配按钮  用户添加车型 成功返回数据并跳转页面后
                        UmeUtils.ADDLOG(this, "56", "ADDNEWcarmaintainCOUNT", appRequestInfo.userInfo.getId() + "");
                    } else if (appRequestInfo.getTuch().equals("导航无车")) {
//                        导航-无车-保养检测-进入调转页面收到
                        UmeUtils.ADDLOG(this, "65", "playPROCOUNT", appRequestInfo.userInfo.getId() + "");
//                        导航-无车-保养检测-添加车型  添加车型时
                        UmeUtils.ADDLOG(this, "63", "DnewcarBaoYangCOUNT", appRequestInfo.userInfo.getId() + "");
//                        导航-无车-保养检测-开始匹配按钮  用户添加车型 成功返回数据并跳转页面后
                        UmeUtils.ADDLOG(this, "66", "DoldcarBaoYangNUM", appRequestInfo.userInfo.getId() + "");
                    }
                }
                // Skipped while a save is in flight. The keyboard's done key calls saveCarInfo
                // without this check.
                if (!isSaving) {
                    saveCarInfo();
                }
                break;
            case R.id.relativeBack://返回
                // Leaving through the back control returns result code 9999 with a "result" extra
                // saying parts matching was not started.
                Intent intent1 = new Intent();
                intent1.putExtra("result", "不开始专属配件");
                setResult(9999, intent1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key ends the screen the same way as the back control, with the same
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent1 = new Intent();
            intent1.putExtra("result", "不开始专属配件");
            setResult(9999, intent1);
            finish();

        }
        // Returns false for every key, back included, so no key is reported as handled.
        return false;
    }


    /**
     * Silent form of checkedData: true only when model, mileage and date texts are all non-empty.
     * It also stores mileage and date in the fields.
     */
    private boolean checked() {

        strMileage = etMileage.getText().toString();
        strDate = tvDate.getText().toString();
        if (tvCarName.getText().toString().equals("")) {
            return false;
        }
        if (strMileage.equals("")) {
            return false;
        }
        if (strDate.equals("")) {
            return false;
        }
        return true;
    }

    private boolean checkedData() {

        // These fields are read later on the save thread, so their values are the ones present at
        // submit time.
        strMileage = etMileage.getText().toString();
        strDate = tvDate.getText().toString();
        // With no default car, the identity strings become empty, which the save thread treats as
        // "omit the parameter".
        if (carInfo != null) {
            strPlateNO = carInfo.getPlateNo();
            strChassisNO = carInfo.getChassisNo();
            strEngineNO = carInfo.getEngineNo();
        } else {
            strPlateNO = "";
            strChassisNO = "";
            strEngineNO = "";
        }

        // Parts mode requires only a model. Maintenance mode checks model, mileage and date in
        // that order, and shows a toast for the first one missing.
        if (!TextUtils.isEmpty(activityTAG)) {
            if (tvCarName.getText().toString().equals("")) {
                Toast.makeText(this, "请选择车型！", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {
            if (tvCarName.getText().toString().equals("")) {
                Toast.makeText(this, "请选择车型！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strMileage.equals("")) {
                Toast.makeText(this, "请填写要检测的公里数！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strDate.equals("")) {
                Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }


    }


    /**
     * 保存
     */
    private void saveCarInfo() {
        // 点击开始后
        isSaving = true;
        // The suffix is appended on every call, so a second save after "首页无车修改车" gives
        // "首页无车修改车修改车". After that, the exact matches in onClick no longer fire.
        if (carInfo != null) {

            String tuch = appRequestInfo.getTuch() + "修改车";
            appRequestInfo.setTuch(tuch);

        } else {
            String tuch = appRequestInfo.getTuch() + "新增车";
            appRequestInfo.setTuch(tuch);

        }
        UiUtils.log("点击开始后：：：---" + appRequestInfo.getTuch());
        // formPost blocks, so the request runs off the main thread; results return only through
        // mHandler messages.
        new Thread(new Runnable() {
            // Server "code" from the JSON part of the response; it is also sent as msg.obj.
            private String code;

            @Override
            public void run() {
                Message msg = new Message();
                try {

                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    params.add(new BasicNameValuePair("token",
                            appRequestInfo.getToken()));
                    // A non-empty token marks the request as logged in (isAnonymous 0); a missing
                    // or empty token marks it anonymous (1).
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        params.add(new BasicNameValuePair("isAnonymous", "0"));
                    } else {
                        params.add(new BasicNameValuePair("isAnonymous", "1"));
                    }
                    params.add(new BasicNameValuePair("mobileOsType", "1"));
                    params.add(new BasicNameValuePair("anonymousId", StringUtil.getPhoto(getApplicationContext())));
                    // Mileage can be empty only in parts mode; then 5000 is sent instead.
                    if (!"".equals(strMileage))
                        params.add(new BasicNameValuePair("mileage", strMileage));
                    else {
                        params.add(new BasicNameValuePair("mileage", "5000"));
                    }
                    // Empty identity and date strings are left out of the request instead of being
                    // sent as blanks.
                    if (!"".equals(strPlateNO))
                        params.add(new BasicNameValuePair("plateNO", strPlateNO));
                    if (!"".equals(strChassisNO))
                        params.add(new BasicNameValuePair("chassisNO",
                                strChassisNO));
                    if (!"".equals(strEngineNO))
                        params.add(new BasicNameValuePair("engineNO", strEngineNO));
                    if (!"".equals(strDate))
                        params.add(new BasicNameValuePair("roadDate", strDate));

                    // Edit path: a default car exists. Brand and series come from carInfo unless a
                    // new model was picked into carHashMap; userCarId always comes from carInfo.
                    if (carInfo != null) {
                        if (appRequestInfo.carHashMap.get("NameChn") == null) {
                            // 如果为null，则代表传过去是 carInfo
                            params.add(new BasicNameValuePair("brand", carInfo.getBrand()));
                            params.add(new BasicNameValuePair("brandId", String.valueOf(carInfo.getBrandId())));
                            params.add(new BasicNameValuePair("series", carInfo.getSeries()));
                            params.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                            params.add(new BasicNameValuePair("autoTypeId", String.valueOf(carInfo.getAutoTypeId())));
                            params.add(new BasicNameValuePair("logoUri", carInfo.getLogoUri()));
                            params.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        } else {
                            params.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                            params.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                            params.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                            params.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                            params.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                            params.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                            params.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        }

                        // Both paths mark the saved car as the default.
                        params.add(new BasicNameValuePair("defaultFlag", "1"));

                        // 日志中不输出 token（列表首项）
                        UiUtils.log("修改车：" + params.subList(1, params.size()).toString());
                        String s = HttpUtil.formPost("http://192.168.10.122:9001/si//user/car/editTwo", params);
                        isSaving = false;
                        UiUtils.log("修改车：" + s.toString());
                        // The result string is split on "|": part 0 is a status where 0 means a
                        // response came back, and part 1 is the JSON body.
                        String[] split = s.split("\\|");

                        int parseInt = Integer.parseInt(split[0]);
                        // Only a JSON code of "0" posts EDIT; any other code posts FAIL. A JSON or
                        // number parse error is only printed, and no message is sent.
                        if (parseInt == 0) {
                            try {
                                JSONObject j = new JSONObject(split[1]);
                                code = j.getString("code");
                                int parseInt2 = Integer.parseInt(code);
                                if (parseInt2 == 0) {
                                    msg.what = EDIT;
                                    msg.obj = code;
                                    mHandler.sendMessage(msg);
                                } else {
                                    msg.what = FAIL;
                                    msg.obj = code;
                                    mHandler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        // Add path: every model field comes from carHashMap, which must hold the
                        // picked model's entries.
                        params.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                        params.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                        params.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                        params.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                        params.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                        params.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));

                        params.add(new BasicNameValuePair("defaultFlag", "1"));
                        // With six or more cars in carInfos, the add request is not sent and the
                        // thread ends.
                        if (appRequestInfo.carInfos.size() >= 6) {
                            showToast("最多添加6辆爱车！");
                            return;
                        }
                        String s = HttpUtil
                                .formPost("http://192.168.10.122:9001/si//user/car/save/addDateTwo",
                                        params);
                        isSaving = false;
                        // 日志中不输出 token（列表首项）
                        UiUtils.log("添加车：" + params.subList(1, params.size()).toString());

                        UiUtils.log("添加车结果：" + s.toString());
                        String[] split = s.split("\\|");

                        // Same status|JSON handling as the edit path, except that success posts
                        // SUCCESS.
                        int parseInt = Integer.parseInt(split[0]);
                        if (parseInt == 0) {
                            try {
                                JSONObject j = new JSONObject(split[1]);
                                code = j.getString("code");
                                int parseInt2 = Integer.parseInt(code);
                                if (parseInt2 == 0) {
                                    msg.what = SUCCESS;
                                    msg.obj = code;
                                    mHandler.sendMessage(msg);
                                } else {
                                    msg.what = FAIL;
                                    msg.obj = code;
                                    mHandler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    msg.what = FAIL;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);

                }
            }
        }).start();
    }

    /**
     * Built while the activity is constructed, so it binds to the main thread's looper, and the
     * save thread's messages run on the UI thread.
     */
    private Handler mHandler = new Handler(new Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is cancelled for every message, FAIL included.
            DialogUtil.cancelProgressDialog();
            String resultCode;
            switch (msg.what) {


                case SUCCESS:

                    resultCode = (String) msg.obj;
                    // code 0 成功   另外一个  失败
                    int resultCodeInt = Integer.parseInt(resultCode);

                    if (resultCodeInt == 0 && appRequestInfo.getToken() != null) {
                        appRequestInfo.getToken().equals("");
                    }


                    break;

                // After a successful edit, the shared model selection and the activities list are
                // emptied, so a later screen starts without a picked model.
                case EDIT:
                    appRequestInfo.carHashMap.clear();
                    appRequestInfo.activities.clear();

                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Login prompt that cannot be cancelled: confirm opens LoginActivity, and either button
     * dismisses the dialog.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new ClickListenerInterface() {

            @Override
            public void doConfirm() {
                Intent intent = new Intent(AddCarUpkeepActivity.this, LoginActivity.class);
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
     * 设置日期
     */
    private void setDateTime() {
        // Resets the date fields to today and writes them into tvDate at once.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();
    }

    /**
     * SHOW_DATAPICK is the what value on dateandtimeHandler; DATE_DIALOG_ID is the managed-dialog
     * id used by onCreateDialog and onPrepareDialog.
     */
    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;

    /**
     * 更新日期显示
     */
    private void updateDateDisplay() {
        // Calendar months start at 0, so one is added, and month and day are zero-padded. Month
        // index 2 and day 5 give "-03-05" after the year.
        tvDate.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                .append("-").append((mDay < 10) ? "0" + mDay : mDay));
    }

    /**
     * Reacts only to SHOW_DATAPICK; other what values are ignored.
     */
    Handler dateandtimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATAPICK:
                    showDialog(DATE_DIALOG_ID);
                    break;

            }
        }
    };


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // A managed dialog is built once with the current fields; later shows reuse it.
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);

        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Stores the pick so the next show and updateDateDisplay both use it.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();
        }
    };

    /**
     * 输入框获取焦点后
     */
    private void input(EditText ed) {
        // The editor's input type is set to TYPE_NULL and back to its own type, and the cursor
        // moves to the end before the custom keyboard shows.
        int inType = ed.getInputType();
        ed.setInputType(InputType.TYPE_NULL);
        ed.setInputType(inType);
        ed.setSelection(ed.getText().toString().length());
        // A new KeyboardUtil is built on every touch. Each one loads the layouts and attaches its
        // own listener to the same KeyboardView, so keys go to the latest editor.
        KeyboardUtil keyboardUtil = new KeyboardUtil(act, ctx, ed);
        keyboardUtil.showKeyboard();

    }

    /**
     * Inner class, so it reads and writes the outer flag and can call checkedData and saveCarInfo
     * directly.
     */
    class KeyboardUtil {
        private Activity act;
        private Context ctx;
        /**
         * Toggled by the mode-change key; both states show k1.
         */
        public boolean isnun = false;// 是否数字键盘
        /**
         * Tracks whether k1's letter labels are uppercase; changeKey flips it.
         */
        public boolean isupper = false;// 是否大写
        private KeyboardView keyboardView;
        private TextView tv_key;
        private Keyboard k1;// 数字键盘
        /**
         * k3 to k6 are shown only when flag is 1 to 4 at construction.
         */
        private Keyboard k3;
        private Keyboard k4;
        private Keyboard k5;
        private Keyboard k6;
        private EditText ed;

        public KeyboardUtil(Activity act, Context ctx, EditText edit) {
            this.act = act;
            this.ctx = ctx;
            this.ed = edit;
            k1 = new Keyboard(ctx, R.xml.symbols);
            k3 = new Keyboard(ctx, R.xml.qwerty);
            k4 = new Keyboard(ctx, R.xml.qwerty123);
            k5 = new Keyboard(ctx, R.xml.qwerty124);
            k6 = new Keyboard(ctx, R.xml.qwerty125);
            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
            tv_key = (TextView) act.findViewById(R.id.tv_key);


            // The layout is chosen once, from flag, when the helper is built.
            if (flag == 0) {
                keyboardView.setKeyboard(k1);

            } else if (flag == 1) {
                keyboardView.setKeyboard(k3);

            } else if (flag == 2) {
                keyboardView.setKeyboard(k4);

            } else if (flag == 3) {
                keyboardView.setKeyboard(k5);
            } else if (flag == 4) {
                keyboardView.setKeyboard(k6);
            }
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(true);
            keyboardView.setOnKeyboardActionListener(listener);
            // The close view hides the keyboard and resets flag to the numeric layout.
            tv_key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 0;
                    hideKeyboard();

                }
            });

        }

        private OnKeyboardActionListener listener = new OnKeyboardActionListener() {


            @Override
            public void swipeUp() {

            }

            @Override
            public void swipeRight() {


            }

            @Override
            public void swipeLeft() {


            }

            @Override
            public void swipeDown() {


            }

            @Override
            public void onText(CharSequence text) {


            }

            @Override
            public void onRelease(int primaryCode) {


            }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // All edits work at the selection start; a selected range is not replaced.
                Editable editable = ed.getText();
                int start = ed.getSelectionStart();
                // With flag 0, the done key runs the same validation and save as the submit
                // button. The log event is picked only by whether tuch equals "首页无车".
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {/* 完成输入 */
                    if (flag == 0) {
                        flag = 0;
                        boolean dataHecked = checkedData();
                        if (!dataHecked) {
                            return;
                        }
                        String title = tvTitle.getText().toString();
                        // getTuch() must be non-null, since equals is called on it.
                        if (appRequestInfo.getTuch().equals("首页无车")) {
//                            首页-无车-保养检测-开始匹配按钮  用户添加车型 成功返回数据并跳转页面后
                            UmeUtils.ADDLOG(AddCarUpkeepActivity.this, "58", "PlayCOUNT", appRequestInfo.userInfo.getId() + "");

                        } else {
//                            导航-无车-保养检测-开始匹配按钮  用户添加车型 成功返回数据并跳转页面后
                            UmeUtils.ADDLOG(AddCarUpkeepActivity.this, "65", "playPROCOUNT", appRequestInfo.userInfo.getId() + "");
                        }
                        saveCarInfo();
                    }


                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {/* 回退 */
                    // Deletes the character before the cursor; with the cursor at 0, nothing
                    // changes.
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {/* 大小写切换 */
                    // changeKey alters k1's key objects in place, and setKeyboard is called again
                    // so the view shows the new labels.
                    changeKey();
                    keyboardView.setKeyboard(k1);
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {/* 数字与字母键盘的切换 */
                    // Both branches show k1; only isnun changes.
                    if (isnun) {
                        isnun = false;
                        keyboardView.setKeyboard(k1);
                    } else {
                        isnun = true;
                        keyboardView.setKeyboard(k1);
                    }

                } else if (primaryCode == 57419) { /* go left */
                    // Moves the cursor one place left, kept at 0 or more.
                    if (start > 0) {
                        ed.setSelection(start - 1);
                    }
                } else if (primaryCode == 57421) { /* go right */
                    // Moves the cursor one place right, kept within the text length.
                    if (start < ed.length()) {
                        ed.setSelection(start + 1);
                    }
                } else {
                    // With flag 1 the field holds one character: a key replaces the first
                    // character if there is text ("A" then "B" gives "B"), and otherwise inserts
                    // it.
                    if (flag == 1) {
                        if (editable != null && editable.length() > 0) {
                            if (start >= 0) {
                                editable.replace(0, 1, Character.toString((char) primaryCode));
                            }
                        } else {
                            editable.insert(start, Character.toString((char) primaryCode));
                        }
                    } else {
                        // The key's primary code is inserted as a single char at the cursor.
                        editable.insert(start, Character.toString((char) primaryCode));
                    }
                }

            }
        };

        /**
         * 键盘大小写切换
         */
        private void changeKey() {
            // Changes the case of k1's letter keys and shifts each code by 32, the gap between
            // ASCII lower and upper case ('a' 97, 'A' 65).
            List<Key> keylist = k1.getKeys();
            if (isupper) {//大写切换小写
                isupper = false;
                for (Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toLowerCase();
                        key.codes[0] = key.codes[0] + 32;
                    }
                }
            } else {//小写切换大写
                isupper = true;
                for (Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toUpperCase();
                        key.codes[0] = key.codes[0] - 32;
                    }
                }
            }
        }

        /**
         * Shows the keyboard view and its close view only when the keyboard is not already
         * visible.
         */
        public void showKeyboard() {
            int visibility = keyboardView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
                tv_key.setVisibility(View.VISIBLE);
            }
        }

        public void hideKeyboard() {
            if (keyboardView.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the keyboard's space in the layout; the close view is removed
                // with GONE in both branches.
                keyboardView.setVisibility(View.INVISIBLE);
                tv_key.setVisibility(View.GONE);
            } else {
                tv_key.setVisibility(View.GONE);
            }
        }

        private boolean isword(String str) {
            String wordstr = "abcdefghijklmnopqrstuvwxyz";
            // Matches when the lowercased label occurs in the alphabet string. A single letter
            // passes, and so does a run of consecutive letters such as "de".
            if (wordstr.indexOf(str.toLowerCase()) > -1) {
                return true;
            }
            return false;
        }
    }

}

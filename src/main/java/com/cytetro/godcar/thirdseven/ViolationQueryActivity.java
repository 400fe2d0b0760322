/*
 * Lets the user enter or correct a car's plate, chassis and engine numbers with an on-screen
 * custom keyboard, then saves them to the server for a violation query. On create it fills the
 * fields from the cached default car when a token exists; otherwise it fetches the anonymous
 * user's car. Submitting runs checkedData and then saveCarInfo on a worker thread, which posts
 * EDIT, SUCCESS or FAIL to mHandler. On success the car list is fetched again (getData or
 * getNULLUsercar2) and the screen finishes with result code 9999. The shared flag field records
 * which field the keyboard is filling and drives the Done key's step-by-step advance.
 */
package com.cytetro.godcar.thirdseven;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarInfo;
import com.cytetro.centerpersonal.MyCarInfoListActivity;
import com.cytetro.godcar.BrandActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyScrollViewPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询
 *
 */
public class ViolationQueryActivity extends BaseActivity implements
        View.OnClickListener {
    private RelativeLayout re_car_mode;
    /**
     * Both image buttons open the same help dialog through onClick.
     */
    private ImageView tv_ChassisNO, tv_engineNO;
    private Button tv_refer;
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight, tvCarName;
    /**
     * Touches on this scroll view drive the pull-to-zoom of img_top set up in initview.
     */
    private MyScrollViewPage myScrollView;
    private ImageView img_top;
    private EditText etPlateNO, etChassisNO, etEngineNO, etMileage, etPlate;
    private float mFirstPosition = 0;// 第一次按下的位置
    private Boolean mScaling = false;// 是否正在放大
    /**
     * Screen metrics. widthPixels is the header image's resting width, which both the zoom and
     * replyImage use as the base.
     */
    private DisplayMetrics metric;
    /**
     * Resting header height. It is measured once after the first layout pass in onResume and stays
     * 0 until then, so a pull made before that pass grows the image from a height of 0.
     */
    private int height = 0;
    private Intent intent;
    /**
     * plateNo is the full plate (prefix plus remainder) that checkedData builds and saveCarInfo
     * sends.
     */
    private String data, plateNo;
    /**
     * Message codes for mHandler. saveCarInfo posts SUCCESS after an add, EDIT after an edit, and
     * FAIL on a non-zero server code or a protocol error.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int EDIT = 3;
    private static final int DEL_SUCESS = 4;
    private static final int DEL_FAIL = 5;
    /**
     * Keyboard step: 0 none, 1 plate prefix, 2 plate remainder, 3 chassis, 4 engine, 5 ready to
     * submit. The touch listeners set it before calling input, and the Done key advances it.
     */
    private int flag = 0;
    /**
     * These strX fields are snapshots of the field text and are refreshed only by checkedData.
     */
    private String strPlateNO = "";
    private String strChassisNO = "";
    private String strEngineNO = "";
    private String strPlate = "";
    /**
     * Default car. A null value makes saveCarInfo call the add endpoint instead of the edit
     * endpoint.
     */
    private CarInfo carInfo = null;
    /**
     * Set from a successful save response. getNULLUsercar2 returns it in the result Intent.
     */
    private String userId = "";
    /**
     * Set from a successful save response and put in every result Intent. It stays empty until a
     * save succeeds.
     */
    private String isCity = "";
    /**
     * ctx and act are handed to KeyboardUtil so it can load keyboard XML and find the shared
     * keyboard views.
     */
    private Context ctx;
    private Activity act;
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.violation_query_activity);
        ctx = this;
        act = this;

        // The cast needs the application class to be AppRequestInfo, which holds the token, car
        // list and carHashMap used throughout.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();

        // Keeps the system keyboard hidden on entry and resizes the window instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Views must be bound before setCarData writes into them.
        initview();
        // A non-empty token means logged in, so the cached default car is shown. Without one, the
        // anonymous car is fetched asynchronously and shown when it arrives.
        if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
            setCarData();
        } else {
            getNULLUsercar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the header's natural height for the zoom gesture. A listener is added on every
        // resume.
        img_top.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    boolean isFirst = true;

                    public void onGlobalLayout() {
                        // Only the first layout is measured, so later layout passes caused by
                        // enlarging img_top during a pull don't overwrite the resting height.
                        if (isFirst) {
                            isFirst = false;
                            height = img_top.getMeasuredHeight();
                        }
                    }
                });
        // Shows whatever model carHashMap holds each time the screen returns to the foreground,
        // joining SeriesName, SeriesNameChn and Type with spaces.
        if (appRequestInfo.carHashMap.get("SeriesName") != null) {
            tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName") + " "
                    + appRequestInfo.carHashMap.get("SeriesNameChn") + " "
                    + appRequestInfo.carHashMap.get("Type"));
        }
    }

    /**
     * Binds views, installs the header zoom gesture, and makes each input field open the custom
     * keyboard with its own flag value.
     */
    private void initview() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tv_ChassisNO = (ImageView) findViewById(R.id.tv_ChassisNO);
        tv_engineNO = (ImageView) findViewById(R.id.tv_engineNO);
        img_top = (ImageView) findViewById(R.id.img_top);
        re_car_mode = (RelativeLayout) findViewById(R.id.re_car_mode);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        tvTitle.setText("违章查询");
        tvRight.setVisibility(View.GONE);
        myScrollView = (MyScrollViewPage) findViewById(R.id.myScrollView);
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Pull-to-zoom: dragging down while the scroll view is at the top enlarges img_top, and
        // releasing animates it back.
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams lp = img_top.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once scaling has started, mFirstPosition is kept so the distance is
                        // measured from where the pull began. Before that, the start is recorded
                        // only while scrolled to the top; otherwise the move is left to normal
                        // scrolling.
                        if (!mScaling) {
                            if (myScrollView.getScrollY() == 0) {
                                mFirstPosition = event.getY();// 滚动到顶部时记录位置，否则正常返回
                            } else {
                                break;
                            }
                        }
                        // Damped pull: a finger 100 px below the start gives a distance of 60.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.6); // 滚动距离乘以一个系数
                        // Moving back above the start point ends zoom handling for this event, and
                        // the scroll view handles it.
                        if (distance < 0) { // 当前位置比记录位置要小，正常返回
                            break;
                        }

                        mScaling = true;// 正在放大

                        // Example: widthPixels 1080 and distance 60 give width 1140 and height
                        // height+60.
                        lp.width = (metric.widthPixels + distance);
                        lp.height = (height + distance);
                        img_top.setLayoutParams(lp);
                        // Consuming the move stops the scroll view from scrolling while the image
                        // is being stretched.
                        return true; // 返回true表示已处理滚动事件
                    case MotionEvent.ACTION_UP:
                        // Releasing ends scaling so the next pull records a fresh start, and
                        // replyImage animates the size back.
                        mScaling = false;
                        replyImage();
                        break;
                }
                // ACTION_DOWN and unhandled moves fall through to the scroll view.
                return false;
            }
        });
        etPlateNO = (EditText) findViewById(R.id.etPlateNO);
        etPlate = (EditText) findViewById(R.id.etPlate);
        etChassisNO = (EditText) findViewById(R.id.etChassisNO);
        etEngineNO = (EditText) findViewById(R.id.engineNO);

        // Each field's listener sets flag before input, so KeyboardUtil picks the matching
        // keyboard. It runs on every touch event of a gesture, not once per tap. Returning false
        // leaves the EditText's own focus and cursor handling in place.
        etPlateNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 2;
                input(etPlateNO);
                return false;
            }
        });
        // The prefix field uses flag 1, which selects the province keyboard and takes a single
        // character.
        etPlate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 1;
                input(etPlate);
                return false;
            }
        });
        // The chassis field uses flag 3 and its own keyboard, k5.
        etChassisNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 3;
                input(etChassisNO);
                return false;
            }
        });
        // The engine field uses flag 4 and keyboard k6.
        etEngineNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 4;
                input(etEngineNO);
                return false;
            }
        });
        // The model row, submit button, help icons and back button are all handled in onClick.
        re_car_mode.setOnClickListener(this);
        tv_refer = (Button) findViewById(R.id.tv_refer);
        tv_refer.setOnClickListener(this);
        tv_ChassisNO.setOnClickListener(this);
        tv_engineNO.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens BrandActivity with type 1 and a label extra. The chosen model is later read
            // from carHashMap in onResume and saveCarInfo.
            case R.id.re_car_mode:
                intent = new Intent(this, BrandActivity.class);
                intent.putExtra("type", 1);
                data = "保养检测";
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            // The chassis and engine help icons show the same dialog.
            case R.id.tv_ChassisNO:
                Dialog();
                break;
            case R.id.tv_engineNO:
                Dialog();
                break;
            // The back button returns "未修改" with result code 9999, the code every exit path of
            // this screen uses with the result, isCity and userid extras.
            case R.id.relativeBack:
                Intent intent = new Intent();
                intent.putExtra("result", "未修改");
                intent.putExtra("isCity", isCity);
                intent.putExtra("userid", appRequestInfo.userInfo.getId());
                setResult(9999, intent);
                this.finish();
                finish();
                break;
            // Submitting saves only when all three fields pass checkedData.
            case R.id.tv_refer:
                if (checkedData()) {
                    saveCarInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The hardware back key sets the same result as the back button. The super call then runs the
     * default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", "未修改");
            intent.putExtra("isCity", isCity);
            intent.putExtra("userid", appRequestInfo.userInfo.getId());
            setResult(9999, intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 未登录时通过匿名ID获取车辆信息
     */
    private void getNULLUsercar() {
        // Anonymous path: the car is looked up by an id from StringUtil.getPhoto instead of a
        // token.
        RequestParams params = new RequestParams();
        params.put("anonymousId", StringUtil.getPhoto(this));
        HttpUtils.post("http://www.carservice.example:8080/si/home/anonymousUserCars", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Only HTTP 200 with code 0 is handled. Any other response leaves the
                        // fields empty and nothing is shown.
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0) {
                                CarInfo car = new CarInfo();
                                JSONObject jso = null;
                                try {
                                    // If any of these keys is missing, a JSONException is thrown
                                    // and caught below, so the car is not added and setCarData is
                                    // not called.
                                    jso = response.getJSONObject("data");
                                    car.setAutoTypeId(jso.getInt("autoTypeId"));
                                    car.setId(jso.getInt("id"));
                                    car.setUserId(jso.getInt("userId"));
                                    car.setBrand(jso.getString("brand") + "");
                                    car.setBrandId(jso.getInt("brandId"));
                                    car.setSeries(jso.getString("series") + "");
                                    car.setType(jso.getString("type") + "");
                                    car.setMileage(jso.getString("mileage") + "");
                                    car.setChassisNo(jso.getString("chassisNo") + "");
                                    car.setEngineNo(jso.getString("engineNo") + "");
                                    car.setLogoUri(jso.getString("logoUri") + "");
                                    car.setPlateNo(jso.getString("plateNo"));
                                    // The car is marked as default before setCarData reads the
                                    // default car.
                                    car.setDefFlat(true);
                                    car.setRoadDate(jso.getString("roadDate") + "");
                                    car.setPic_url(jso.getString("pic_url") + "");
                                    // The car is appended to carInfos; the list is not cleared
                                    // first.
                                    appRequestInfo.carInfos.add(car);
                                    setCarData();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Copies the default car into the fields, splitting the plate into its first character and the
     * remainder.
     */
    private void setCarData() {
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            tvCarName.setText(carInfo.getType() + "");
            String plate = carInfo.getPlateNo();
            if (plate != null && !plate.equals("")) {
                // Example: plate "ABC1234" puts "A" in etPlate and "BC1234" in etPlateNO. An empty
                // or null plate leaves both fields unchanged.
                etPlate.setText(plate.substring(0, 1));
                etPlateNO.setText(plate.substring(1, plate.length()));
            }
            etChassisNO.setText(carInfo.getChassisNo());
            etEngineNO.setText(carInfo.getEngineNo());
        }
    }

    /**
     * Because formPost returns its response synchronously, the request runs on a new thread and
     * the outcome is handed back to the main thread through mHandler.
     */
    private void saveCarInfo() {
        new Thread(new Runnable() {
            private String code;

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    // The token is always the first pair, which is why the log lines below print
                    // the sublist from index 1.
                    params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    // isAnonymous is "0" when logged in and "1" otherwise. The anonymousId is sent
                    // in both cases.
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        params.add(new BasicNameValuePair("isAnonymous", "0"));
                    } else {
                        params.add(new BasicNameValuePair("isAnonymous", "1"));
                    }
                    params.add(new BasicNameValuePair("mobileOsType", "1"));
                    params.add(new BasicNameValuePair("anonymousId", StringUtil.getPhoto(getApplicationContext())));
                    // After checkedData these values are non-empty, so the checks only matter if
                    // the fields are empty.
                    if (!"".equals(plateNo)) {
                        params.add(new BasicNameValuePair("plateNO", plateNo));
                    }
                    if (!"".equals(strChassisNO)) {
                        params.add(new BasicNameValuePair("chassisNO", strChassisNO));
                    }
                    if (!"".equals(strEngineNO)) {
                        params.add(new BasicNameValuePair("engineNO", strEngineNO));
                    }
                    // A known default car is edited by userCarId. Without one, the add endpoint is
                    // used.
                    if (carInfo != null) {
                        // With no NameChn in carHashMap, no new model is being saved, so the car's
                        // stored brand, series and ids are resent. Otherwise the picks from
                        // carHashMap are used. "type" always comes from the tvCarName label.
                        if (appRequestInfo.carHashMap.get("NameChn") == null) {
                            params.add(new BasicNameValuePair("mileage", carInfo.getMileage()));
                            params.add(new BasicNameValuePair("roadDate", carInfo.getRoadDate()));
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
                            params.add(new BasicNameValuePair("autoTypeId",
                                    appRequestInfo.carHashMap.get("AutoTypeId")));
                            params.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                            params.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        }
                        params.add(new BasicNameValuePair("defaultFlag", "1"));
                        String result = HttpUtil.formPost(
                                "http://www.carservice.example:8080/si//user/car/editTwo", params);
                        // 日志中不输出token
                        Log.v("ViolationQuery", "违章查询 修改车：" + params.subList(1, params.size()).toString());
                        // The result is read as "status|body". For example,
                        // "0|{\"code\":\"0\",...}" gives status 0 and a JSON body.
                        String[] resultArr = result.split("\\|");
                        // A non-zero status posts no message, so the screen shows no feedback.
                        if (Integer.parseInt(resultArr[0]) == 0) {
                            try {
                                JSONObject json = new JSONObject(resultArr[1]);
                                // The server code is parsed as an int. A non-numeric code or a
                                // missing key is caught below and posts no message.
                                code = json.getString("code");
                                if (Integer.parseInt(code) == 0) {
                                    // userId and isCity are stored for the result Intent that is
                                    // built after the refetch.
                                    userId = json.getString("userid") + "";
                                    isCity = json.getString("iscity") + "";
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
                        // The add path sends empty mileage and roadDate and takes the brand,
                        // series, ids and logo from carHashMap.
                        params.add(new BasicNameValuePair("mileage", ""));
                        params.add(new BasicNameValuePair("roadDate", ""));
                        params.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                        params.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                        params.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                        params.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                        params.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                        params.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                        params.add(new BasicNameValuePair("defaultFlag", "1"));
                        String result = HttpUtil.formPost(
                                "http://www.carservice.example:8080/si//user/car/save/addDateTwo", params);
                        // 日志中不输出token
                        Log.v("ViolationQuery", "违章查询  添加车：" + params.subList(1, params.size()).toString());
                        Log.v("ViolationQuery", "违章查询 添加车结果：" + result.toString());
                        String[] resultArr = result.split("\\|");
                        if (Integer.parseInt(resultArr[0]) == 0) {
                            try {
                                JSONObject json = new JSONObject(resultArr[1]);
                                code = json.getString("code");
                                if (Integer.parseInt(code) == 0) {
                                    userId = json.getString("userid") + "";
                                    isCity = json.getString("iscity") + "";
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
     * The handler is created while the activity is constructed, so it processes messages on the
     * thread that built the activity. The callback returns false, so Handler's own handleMessage
     * also runs.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // After an add, the car list is fetched again on the path that matches the login
                // state. That fetch sets the result and finishes the screen.
                case SUCCESS:
                    String code = (String) msg.obj;
                    if (Integer.parseInt(code) == 0) {
                        Toast.makeText(ViolationQueryActivity.this, "保存成功!", Toast.LENGTH_LONG)
                                .show();
                        if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                            getData();
                        } else {
                            getNULLUsercar2();
                        }
                    } else {
                        Toast.makeText(ViolationQueryActivity.this,
                                appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case FAIL:
                    Toast.makeText(ViolationQueryActivity.this, "保存失败！请重试！",
                            Toast.LENGTH_SHORT).show();
                    break;
                // Clearing carHashMap means a later save resends the car's stored fields.
                // activities is cleared as well before the refetch.
                case EDIT://修改成功就重新获取车的数据
                    Toast.makeText(ViolationQueryActivity.this, "修改成功！",
                            Toast.LENGTH_SHORT).show();
                    appRequestInfo.carHashMap.clear();
                    appRequestInfo.activities.clear();
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        getData();
                    } else {
                        getNULLUsercar2();
                    }
                    break;
                case DEL_SUCESS:
                    Toast.makeText(ViolationQueryActivity.this, "删除成功！",
                            Toast.LENGTH_SHORT).show();

                    break;
                case DEL_FAIL:
                    Toast.makeText(ViolationQueryActivity.this, "删除失败！请重试！",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Logged-in refresh: replaces carInfos with the server list, then sets a 9999 result whose
     * text depends on whether the default car has all three numbers, and finishes.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    String result = HttpUtil.formPost(
                            "http://www.carservice.example:8080/si//user/car/list", params);
                    // The same "status|body" format as in saveCarInfo. A non-zero status ends the
                    // thread with no result set.
                    String[] resultArr = result.split("\\|");
                    if (Integer.parseInt(resultArr[0]) == 0) {
                        try {
                            JSONObject json = new JSONObject(resultArr[1]);
                            String code = json.getString("code");
                            if (Integer.parseInt(code) == 0) {
                                String strData = json.getString("data");
                                JSONArray array = new JSONArray(strData);
                                // The list is cleared before refilling so it mirrors the server
                                // exactly.
                                appRequestInfo.carInfos.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    CarInfo carInfo = new CarInfo();
                                    carInfo.setId(object.getInt("id"));
                                    carInfo.setUserId(object.getInt("userId"));
                                    carInfo.setAutoTypeId(object.getInt("autoTypeId"));
                                    carInfo.setBrandId(object.getInt("brandId"));
                                    carInfo.setBrand(object.getString("brand"));
                                    carInfo.setSeries(object.getString("series"));
                                    carInfo.setType(object.getString("type"));
                                    carInfo.setMileage(object.getString("mileage"));
                                    carInfo.setPurchaseDate(object.getString("purchaseDate"));
                                    carInfo.setPlateNo(object.getString("plateNo"));
                                    carInfo.setChassisNo(object.getString("chassisNo"));
                                    carInfo.setEngineNo(object.getString("engineNo"));
                                    carInfo.setLogoUri(object.getString("logoUri"));
                                    // Unlike the anonymous path, the default flag comes from the
                                    // server's "default" field.
                                    carInfo.setDefFlat(object.getBoolean("default"));
                                    carInfo.setRoadDate(object.getString("roadDate"));
                                    appRequestInfo.carInfos.add(carInfo);
                                }
                                Intent intent = new Intent();
                                //车牌、车架号、发动机号都已填写时返回修改成功
                                if (!appRequestInfo.getDefCar().getChassisNo().equals("") && !appRequestInfo.getDefCar().getEngineNo().equals("") && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                                    intent.putExtra("result", "修改成功");
                                    intent.putExtra("isCity", isCity);
                                    intent.putExtra("userid", appRequestInfo.userInfo.getId());
                                    setResult(9999, intent);
                                    finish();

                                } else {
                                    intent.putExtra("result", "未修改车牌，车架，发动机号");
                                    intent.putExtra("isCity", isCity);
                                    intent.putExtra("userid", appRequestInfo.userInfo.getId());
                                    setResult(9999, intent);
                                    finish();
                                }

                            } else {
                                // On a non-zero code, the error text is only stored in msg.obj.
                                msg.obj = appRequestInfo.getErrorMsg(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.obj = e.getMessage();
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    msg.obj = e.getMessage();
                }
            }
        }).start();
    }

    /**
     * Anonymous refresh after a save. It parses the car exactly as getNULLUsercar does, but then
     * sets the result and finishes instead of filling the fields. userid comes from the save
     * response, not from userInfo.
     */
    private void getNULLUsercar2() {
        RequestParams params = new RequestParams();
        params.put("anonymousId", StringUtil.getPhoto(this));
        HttpUtils.post("http://www.carservice.example:8080/si/home/anonymousUserCars", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Any status other than 200, or any server code other than 0, leaves the
                        // screen open with no result set.
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0) {
                                CarInfo car = new CarInfo();
                                JSONObject jso = null;
                                try {
                                    jso = response.getJSONObject("data");
                                    car.setAutoTypeId(jso.getInt("autoTypeId"));
                                    car.setId(jso.getInt("id"));
                                    car.setUserId(jso.getInt("userId"));
                                    car.setBrand(jso.getString("brand") + "");
                                    car.setBrandId(jso.getInt("brandId"));
                                    car.setSeries(jso.getString("series") + "");
                                    car.setType(jso.getString("type") + "");
                                    car.setMileage(jso.getString("mileage") + "");
                                    car.setChassisNo(jso.getString("chassisNo") + "");
                                    car.setEngineNo(jso.getString("engineNo") + "");
                                    car.setLogoUri(jso.getString("logoUri") + "");
                                    car.setDefFlat(true);
                                    car.setPlateNo(jso.getString("plateNo") + "");
                                    car.setRoadDate(jso.getString("roadDate") + "");
                                    car.setPic_url(jso.getString("pic_url") + "");
                                    // The car is appended without clearing carInfos, and the
                                    // default car is then checked for the three filled numbers.
                                    appRequestInfo.carInfos.add(car);
                                    Intent intent = new Intent();
                                    if (!appRequestInfo.getDefCar().getChassisNo().equals("") && !appRequestInfo.getDefCar().getEngineNo().equals("") && !appRequestInfo.getDefCar().getPlateNo().equals("")) {
                                        intent.putExtra("result", "修改成功");
                                        intent.putExtra("userid", userId);
                                        intent.putExtra("isCity", isCity);
                                        setResult(9999, intent);
                                        finish();
                                    } else {
                                        intent.putExtra("result", "未修改车牌，车架，发动机号");
                                        intent.putExtra("userid", userId);
                                        intent.putExtra("isCity", isCity);
                                        setResult(9999, intent);
                                        finish();
                                    }
                                    finish();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Non-cancelable login prompt. Confirm opens LoginActivity and closes the dialog; cancel only
     * closes it.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                Intent intent = new Intent(ViolationQueryActivity.this, LoginActivity.class);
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
     * Non-cancelable prompt to set a default car. Confirm opens MyCarInfoListActivity with an
     * empty data extra and finishes this screen.
     */
    private void showCarInfo() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "您要使用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(ViolationQueryActivity.this, MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                startActivity(intent);
                finish();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();

            }
        });
    }


    @SuppressLint("NewApi")
    public void replyImage() {
        // Starts from the pulled size and animates back to the resting size of widthPixels by
        // height.
        final ViewGroup.LayoutParams lp = img_top.getLayoutParams();
        float w = img_top.getLayoutParams().width;// 图片当前宽度
        float h = img_top.getLayoutParams().height;// 图片当前高度
        final float newW = metric.widthPixels;// 图片原宽度
        final float newH = height;// 图片原高度

        // Animates a fraction from 0 to 1 over 200 ms, and each frame interpolates the size.
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(
                200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Example: w 1140 and newW 1080 give 1110 at fraction 0.5 and 1080 at 1.0.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                img_top.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * Drives the layout's shared keyboard_view and tv_key for one EditText. input creates a new
     * instance for each field, choosing the keyboard from flag. Being an inner class, it reads and
     * advances the activity's flag and fields directly.
     */
    class KeyboardUtil {
        private Keyboard k1;// 字母键盘
        private Keyboard k3;// 省份键盘
        private Keyboard k4;// 字母,数字键盘
        private Keyboard k5;// 车架键盘
        private Keyboard k6;// 发动机键盘
        public boolean isnun = false;// 是否数字键盘
        public boolean isupper = false;// 是否大写
        private KeyboardView keyboardView;
        private TextView tv_key;
        private EditText ed;
        private Context ctx;
        private Activity act;

        public KeyboardUtil(Activity act, Context ctx, EditText edit) {
            this.act = act;
            this.ctx = ctx;
            this.ed = edit;
            // Each keyboard is loaded from its own XML resource, in the roles named on the fields
            // above.
            k3 = new Keyboard(ctx, R.xml.qwerty);
            k4 = new Keyboard(ctx, R.xml.qwerty123);
            k5 = new Keyboard(ctx, R.xml.qwerty124);
            k6 = new Keyboard(ctx, R.xml.qwerty125);
            // The views are looked up in the activity layout, so every instance drives the same
            // KeyboardView and tv_key.
            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
            tv_key = (TextView) act.findViewById(R.id.tv_key);
            // Flag values 0 and 5 keep whatever keyboard the view already shows.
            if (flag == 1) {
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
            // This replaces the view's listener, so key presses go to the EditText of the most
            // recent instance.
            keyboardView.setOnKeyboardActionListener(listener);
            // tv_key closes the keyboard and resets flag to 0, so the Done key does nothing until
            // a field is touched again.
            tv_key.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    flag = 0;
                    hideKeyboard();
                }
            });
        }

        // 大小写切换
        private void changeKey() {
            // Letter labels are swapped between cases, and the key code is moved by 32, for
            // example 'a' 97 becomes 'A' 65. Only labels that isword accepts are changed.
            List<Keyboard.Key> keylist = k1.getKeys();
            if (isupper) {// 大写切换小写
                isupper = false;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toLowerCase();
                        key.codes[0] = key.codes[0] + 32;
                    }
                }
            } else {// 小写切换大写
                isupper = true;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toUpperCase();
                        key.codes[0] = key.codes[0] - 32;
                    }
                }
            }
        }

        public void showKeyboard() {
            // The keyboard and tv_key are made visible only when the keyboard is hidden; a visible
            // keyboard is left unchanged.
            int visibility = keyboardView.getVisibility();
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                keyboardView.setVisibility(View.VISIBLE);
                tv_key.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 隐藏软键盘
         */
        public void hideKeyboard() {
            // INVISIBLE keeps the keyboard's layout space while tv_key is removed, whatever the
            // keyboard's state was.
            int visibility = keyboardView.getVisibility();
            if (visibility == View.VISIBLE) {
                keyboardView.setVisibility(View.INVISIBLE);
                tv_key.setVisibility(View.GONE);
            } else {
                tv_key.setVisibility(View.GONE);
            }

        }

        /**
         * Only onKey acts. The other callbacks are required by the interface and do nothing.
         */
        private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
            public static final int KEYCODE_LEFT = 57419; // Left Arrow
            public static final int KEYCODE_RIGHT = 57421; // Right Arrow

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
                Editable editable = ed.getText();
                int start = ed.getSelectionStart();
                // The Done key walks the fields. From flag 1 it moves to the plate remainder, from
                // 2 to the chassis, and from 3 it falls into case 4. A single Done on the chassis
                // therefore lands on the engine field with flag 5, and the next Done validates and
                // saves.
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成
                    switch (flag) {
                        case 0:
                            break;
                        case 1:
                            etPlateNO.setFocusable(true);
                            etPlateNO.requestFocus();
                            flag = 2;
                            input(etPlateNO);
                            keyboardView.setKeyboard(k4);
                            break;
                        case 2:
                            etChassisNO.setFocusable(true);
                            etChassisNO.requestFocus();
                            flag = 3;
                            input(etChassisNO);
                            keyboardView.setKeyboard(k5);
                            break;
                        case 3:
                            etEngineNO.setFocusable(true);
                            etEngineNO.requestFocus();
                            flag = 4;
                            input(etEngineNO);
                            keyboardView.setKeyboard(k6);
                            // 继续执行case 4
                        case 4:
                            etEngineNO.setFocusable(true);
                            etEngineNO.requestFocus();
                            flag = 5;
                            input(etEngineNO);
                            keyboardView.setKeyboard(k6);
                            break;
                        case 5:
                            flag = 0;
                            // flag is reset before validation. If the plate is empty, checkedData
                            // sets it back to 1 and reopens the prefix field.
                            if (checkedData()) {
                                saveCarInfo();
                            }
                            break;
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 回退
                    // Deletes the character before the cursor. Nothing happens at position 0.
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else if (primaryCode == KEYCODE_LEFT) { // 左
                    // The arrow keys move the cursor one place, staying within 0 and the text
                    // length.
                    if (start > 0) {
                        ed.setSelection(start - 1);
                    }
                } else if (primaryCode == KEYCODE_RIGHT) { // 右
                    if (start < ed.length()) {
                        ed.setSelection(start + 1);
                    }
                } else {// 输入类容
                    // The prefix field holds one character. A new key replaces the first character
                    // instead of appending, then focus jumps to the plate remainder with keyboard
                    // k4.
                    if (flag == 1) {
                        if (editable != null && editable.length() > 0) {
                            if (start >= 0) {
                                editable.replace(0, 1,
                                        Character.toString((char) primaryCode));
                            }
                        } else {
                            editable.insert(start,
                                    Character.toString((char) primaryCode));
                        }
                        etPlateNO.setFocusable(true);
                        etPlateNO.requestFocus();
                        flag = 2;
                        input(etPlateNO);
                        keyboardView.setKeyboard(k4);
                    } else {
                        // The other fields insert the key's code, taken as a char, at the cursor.
                        editable.insert(start,
                                Character.toString((char) primaryCode));
                    }
                }
            }
        };

        /**
         * True when the lowercased label occurs in the alphabet string, for example "Q" becomes
         * "q", which is found.
         */
        private boolean isword(String str) {
            String wordstr = "abcdefghijklmnopqrstuvwxyz";
            if (wordstr.indexOf(str.toLowerCase()) > -1) {
                return true;
            }
            return false;
        }
    }

    private void input(EditText et) {
        // The input type is set to TYPE_NULL and then restored to its original value before the
        // cursor is moved to the end.
        int inputback = et.getInputType();
        et.setInputType(InputType.TYPE_NULL);
        et.setInputType(inputback);
        et.setSelection(et.getText().toString().length());// 光标移到最后
        // A new KeyboardUtil reads flag in its constructor, so callers must set flag before
        // calling input.
        KeyboardUtil keyboardUtil = new KeyboardUtil(act, ctx, et);
        keyboardUtil.showKeyboard();
    }


    /**
     * Runs the checks in order (plate, chassis, engine). The first failure shows a toast and
     * returns false; true means all three fields are filled.
     */
    private boolean checkedData() {
        boolean status = false;
        strPlateNO = etPlateNO.getText().toString();
        strPlate = etPlate.getText().toString();
        strChassisNO = etChassisNO.getText().toString();
        strEngineNO = etEngineNO.getText().toString();
        // Example: "A" plus "BC1234" makes 7 characters and passes the length check. A
        // 16-character chassis then fails the 17-character minimum.
        plateNo = strPlate + strPlateNO;
        Log.v("ViolationQuery", "检测时输入：  车牌：" + plateNo + "  车架: " + strChassisNO + "   发动机：" + strEngineNO);
        // An empty plate also reopens the keyboard on the prefix field.
        if (plateNo.equals("")) {
            Toast.makeText(this, "请填写车牌号！", Toast.LENGTH_SHORT).show();
            flag = 1;
            input(etPlate);
        } else if (plateNo.length() < 7) {
            Toast.makeText(this, "请填写7位车牌号！", Toast.LENGTH_SHORT).show();
        } else if (strChassisNO.equals("")) {
            Toast.makeText(this, "请填写您的车架号！", Toast.LENGTH_SHORT).show();
        } else if (strChassisNO.length() < 17) {
            Toast.makeText(this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
        } else if (strEngineNO.equals("")) {
            Toast.makeText(this, "请填写您的发动机号！", Toast.LENGTH_SHORT).show();
        } else if (strEngineNO.length() < 6) {
            Toast.makeText(this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
        } else {
            status = true;
        }

        return status;
    }

    /**
     * Shows the carinfo_dialog layout in DialogStyle. It closes on a touch outside or on the back
     * image.
     */
    public void Dialog() {
        final Dialog dialog = new Dialog(this,
                R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(
                R.layout.carinfo_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView view1 = (ImageView) view.findViewById(R.id.img);
        ImageView back = (ImageView) view.findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}

/*
 * Collects a car's plate, chassis and engine numbers for a violation query through a custom
 * on-screen keyboard, then saves them to the server as a new car or an edit of the default car.
 * The form is pre-filled in one of three ways: from the logged-in user's default car, from an
 * anonymous user's car fetched by device id, or from a vehicle-license scan result. On submit,
 * checkedData strips and validates the input and saveCarInfo posts it on a worker thread. The
 * worker's reply reaches mHandler, which reloads the car list through getData; that call picks the
 * result extra and finishes the screen, sometimes uploading the scan photo first. Shared fields
 * tie these together: flag picks the active field and keyboard layout, carInfo being null means
 * add rather than edit, isSaving blocks a second submit, and issc gates the photo upload.
 */
package com.cytetro.godcar.violation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.ScanneBean;
import com.cytetro.godcar.ACameraActivity;
import com.cytetro.godcar.BrandActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.userCenter.MyCarInfoListActivity;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyScrollViewPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen also acts as its own click listener for the back button, model picker, submit button,
 * scan button and the two help icons wired in initview.
 */
public class ViolationQueryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvCarName;
    private RelativeLayout re_car_mode;
    private MyScrollViewPage myScrollView;
    private EditText etPlateNO;
    private EditText etPlate;
    private EditText etChassisNO;
    private EditText etEngineNO;
    private Intent intent;
    private String data;
    private TextView tv_refer;
    private AppRequestInfo appRequestInfo;
    private DisplayMetrics metric;
    private float mFirstPosition = 0;
    private Boolean mScaling = false;
    private int height = 0;
    /**
     * Field the keyboard is working on: 1 plate prefix, 2 plate number, 3 chassis, 4 engine, 5
     * engine with the next Done submitting, 0 none. KeyboardUtil's constructor reads it to choose
     * a layout, and onKey advances it.
     */
    private int flag = 0;
    private ImageView tv_ChassisNO;
    private ImageView tv_engineNO;
    /**
     * Space-stripped copies of the four inputs. checkedData writes them and the saveCarInfo thread
     * later reads them, so validation must run before each save.
     */
    private String strPlateNO = "", strChassisNO = "", strEngineNO = "", strPlate = "";
    private static final int FAIL = 2;
    private static final int EDIT = 3;
    /**
     * Prefix plus plate number with spaces removed, e.g. "A" + "B12345" gives "AB12345"; set only
     * by checkedData.
     */
    private String plateNo;
    /**
     * Null means a save adds a new car; non-null means the save edits this car, using its id as
     * userCarId.
     */
    private CarInfo carInfo = null;
    private String userId = "";
    /**
     * Taken from the server's "iscity" field after a successful save and passed back in every
     * result intent.
     */
    private String isCity = "";
    /**
     * Set true before the save thread starts and cleared once the HTTP post returns. Both submit
     * paths (button and keyboard Done) refuse to start another save while it is true.
     */
    private boolean isSaving = false;
    private Context ctx;
    private Activity act;
    private String uiq = "";
    private TextView tv_yindao;//引导
    private String carListType = "";
    private TextView saomaio; //扫描
    /**
     * Last license-scan result, filled in onActivityResult.
     */
    private ScanneBean scbean;

    /**
     * Created during construction on the main thread, so callbacks run there and may touch views
     * and toast; saveCarInfo's worker thread posts SUCCESS, EDIT or FAIL here with the server code
     * string in obj.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    String retCode = (String) msg.obj;
                    // The worker sends SUCCESS only after it has already parsed a code of 0, so
                    // this reparse takes the reload path.
                    if (Integer.parseInt(retCode) == 0) {
                        // Clears the picked model and activity list before reloading the cars, so
                        // stale choices are not reused on the next entry.
                        appRequestInfo.carHashMap.clear();  //清空车型
                        appRequestInfo.activities.clear();//清除活动列表
                        // Only a logged-in user has a car list to reload; for an anonymous user,
                        // nothing further happens here.
                        if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                            getData();
                        }
                    } else {
                        Toast.makeText(ViolationQueryActivity.this, appRequestInfo.getErrorMsg(retCode), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case FAIL:
                    Toast.makeText(ViolationQueryActivity.this, "查询失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
                // Edit reply: same reset-and-reload as SUCCESS but without rechecking the code.
                case EDIT:
                    appRequestInfo.carHashMap.clear();  //清空车型

                    appRequestInfo.activities.clear();//清除活动列表
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        getData();
                    }

                    break;
                case DEL_SUCESS:
                    Toast.makeText(ViolationQueryActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    break;
                case DEL_FAIL:
                    Toast.makeText(ViolationQueryActivity.this, "删除失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    private static final int SUCCESS = 1;
    private static final int DEL_SUCESS = 4;
    private static final int DEL_FAIL = 5;
    /**
     * True once a scan has filled the form; uploadImg sends the photo only when it is set.
     */
    private boolean issc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage), 100);
        setContentView(R.layout.violation_query_activity);

        ctx = this;
        act = this;
        // The application object holds the shared session: token, user info, car list, default car
        // and the picked-model map.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();
        intent = getIntent();
        if (intent != null && intent.getStringExtra("uiq") != null) {
            uiq = intent.getStringExtra("uiq");
        }
        carListType = intent.getStringExtra("carListType");
        initview();

        // Keeps the system soft keyboard hidden because input goes through the custom KeyboardView
        // instead.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // With a token, the default car is already in the shared list; without one, the anonymous
        // car is fetched first and its callback calls setCarData.
        if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
            setCarData();
        } else {
            getNULLUsercar();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a series has been put into carHashMap, for example after the model picker opened from
        // onClick, the car name shows series, Chinese series and type joined by spaces. This
        // overrides the text setCarData set.
        if (appRequestInfo.carHashMap.get("SeriesName") != null) {
            tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName") + " " + appRequestInfo.carHashMap.get("SeriesNameChn") + " " + appRequestInfo.carHashMap.get("Type"));
        }
    }

    private void initview() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tv_yindao = (TextView) findViewById(R.id.tv_yindao);
        tv_ChassisNO = (ImageView) findViewById(R.id.tv_ChassisNO);
        tv_engineNO = (ImageView) findViewById(R.id.tv_engineNO);
        re_car_mode = (RelativeLayout) findViewById(R.id.re_car_mode);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        saomaio = (TextView) findViewById(R.id.saomaio);
        tvTitle.setText("违章查询");
        tvRight.setVisibility(View.GONE);
        // Tapping the guide overlay restores the status-bar colour, hides the overlay and stores
        // true under "yindao" in CacheUtils.
        tv_yindao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setColor(ViolationQueryActivity.this, getResources().getColor(R.color.m_orage));
                tv_yindao.setVisibility(View.GONE);
                tv_yindao.setFocusable(false);
                CacheUtils.putBoolean(ViolationQueryActivity.this, "yindao", true);
            }
        });
        myScrollView = (MyScrollViewPage) findViewById(R.id.myScrollView);
        etPlateNO = (EditText) findViewById(R.id.etPlateNO);
        etPlate = (EditText) findViewById(R.id.etPlate);
        etChassisNO = (EditText) findViewById(R.id.etChassisNO);
        etEngineNO = (EditText) findViewById(R.id.engineNO);


        // Each field's touch listener sets flag before input(), so the keyboard built there picks
        // the matching layout. Returning false lets the EditText still handle the touch itself.
        etPlateNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 2;
                input(etPlateNO, event);
                return false;
            }
        });
        etPlate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 1;
                input(etPlate, event);
                return false;
            }
        });
        etChassisNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 3;
                input(etChassisNO, event);
                return false;
            }
        });
        etEngineNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 4;
                input(etEngineNO, event);
                return false;
            }
        });
        re_car_mode.setOnClickListener(this);
        tv_refer = (TextView) findViewById(R.id.tv_refer);
        tv_refer.setOnClickListener(this);
        tv_ChassisNO.setOnClickListener(this);
        tv_engineNO.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        saomaio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens BrandActivity with type 1 to pick a model; the pick comes back through
            // carHashMap and is shown in onResume.
            case R.id.re_car_mode:
                intent = new Intent(this, BrandActivity.class);
                intent.putExtra("type", 1);
                data = "保养检测";
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            // Back button: returns result code 9999 with "未修改" plus isCity and the user id, then
            // closes the screen.
            case R.id.relativeBack: {
                Intent intent = new Intent();
                intent.putExtra("result", "未修改");
                intent.putExtra("isCity", isCity);
                intent.putExtra("userid", appRequestInfo.userInfo.getId());
                setResult(9999, intent);
                finish();
                finish();
                break;
            }
            case R.id.tv_refer:
                // Validation must run first because it fills the fields the save thread reads;
                // isSaving stops a double tap from starting two saves.
                if (!checkedData() || isSaving)
                    return;
                UmeUtils.ADDLOG(this , "161","VoilationSaveAndQuery", appRequestInfo.userInfo.getId()+"");
                saveCarInfo();// 添加车 或 修改车

                break;
            // Both help icons open the same chassis/engine guide dialog.
            case R.id.tv_ChassisNO:
                Dialog();
                break;
            case R.id.tv_engineNO:
                Dialog();
                break;
            case R.id.saomaio://扫描
                // Starts the license scanner with request code 0 and passes the current car id
                // when a car exists; the answer arrives in onActivityResult with result code 2222.
                Intent intent = new Intent(this, ACameraActivity.class);
                if (carInfo != null) {
                    UiUtils.log(" 开始扫描---   carsId:" + carInfo.getId() + "");
                    intent.putExtra("carsId", carInfo.getId() + "");
                }
                startActivityForResult(intent, 0);
                break;
        }
    }

    /*
    扫描行驶证返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2222 with data carries a scan; any other return leaves the form
        // untouched.
        if (data != null && resultCode == 2222) {
            scbean = (ScanneBean) data.getSerializableExtra("data");
            if (scbean != null) {
                UiUtils.log("违章查询     添加 或 修改车-----carinfo-----扫描返回车牌：" + scbean.toString());
                String cardno = scbean.getCardno();
                // The first character of the scanned plate goes to the prefix field and the rest
                // is spaced, e.g. "AB12345" gives "A" and " B 1 2 3 4 5".
                etPlate.setText(cardno.substring(0, 1));
                etPlateNO.setText(getSpaceString(cardno.substring(1, cardno.length())));
                etChassisNO.setText(getSpaceString(scbean.getVin() + ""));
                etEngineNO.setText(getSpaceString(scbean.getEnginePN() + ""));
                if (carInfo != null) {
                    // The scan's register date is stored on the car so an edit save sends it as
                    // roadDate.
                    carInfo.setRoadDate(scbean.getRegisterDate());
                }
                etPlate.setSelection(etPlate.getText().toString().length());
                // Marks the form as scan-filled so the later uploadImg call actually sends the
                // photo.
                issc = true;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Non-back keys keep their default handling; back returns the same 9999 "未修改" result as
        // the back button.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        intent.putExtra("result", "未修改");
        intent.putExtra("isCity", isCity);
        intent.putExtra("userid", appRequestInfo.userInfo.getId());
        setResult(9999, intent);
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 未登录时获取匿名用户的车辆
     */
    private void getNULLUsercar() {
        // Fetches the car tied to the device's anonymous id. On code 0 it builds a CarInfo flagged
        // as default, adds it to the shared list and refills the form. HTTP failures and parse
        // errors are only logged, so the form stays empty.
        RequestParams params = new RequestParams();

        params.put("anonymousId", StringUtil.getPhoto(this));//匿名ID
        HttpUtils.post("http://www.carapi.example:8080/si//home/anonymousUserCars", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {// 验证成功
                    int code = response.optInt("code");
                    if (code == 0) {
                        CarInfo info = new CarInfo();
                        try {
                            JSONObject object = response.getJSONObject("data");

                            info.setAutoTypeId(object.getInt("autoTypeId"));
                            info.setId(object.getInt("id"));//编号
                            info.setUserId(object.getInt("userId")); //用户编号
                            info.setBrand(object.getString("brand") + "");  //品牌
                            info.setBrandId(object.getInt("brandId"));  //品牌编号
                            info.setSeries(object.getString("series") + ""); //车系
                            info.setType(object.getString("type") + "");            ///车型
                            info.setMileage(object.getString("mileage") + "");//里程
                            info.setChassisNo(object.getString("chassisNo") + "");            //车架号
                            info.setEngineNo(object.getString("engineNo") + "");            //发动机号
                            info.setLogoUri(object.getString("logoUri") + "");        //车标的Uri
                            info.setPlateNo(object.getString("plateNo"));
                            // Marked default before being added; setCarData then reads the default
                            // car back through getDefCar.
                            info.setDefFlat(true);
                            info.setRoadDate(object.getString("roadDate") + "");//登记日期
                            info.setPic_url(object.getString("pic_url") + "");//图片地址
                            appRequestInfo.carInfos.add(info);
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
     * Refills the form from the default car. The plate is split into its first character and a
     * spaced remainder, and the chassis and engine numbers are spaced the same way so the
     * keyboard's two-character editing lines up.
     */
    private void setCarData() {
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            tvCarName.setText(carInfo.getType() + "");

            String plateNo = carInfo.getPlateNo();
            if (plateNo != null && !plateNo.equals("")) {
                etPlate.setText(plateNo.substring(0, 1));
                etPlateNO.setText(getSpaceString(plateNo.substring(1, plateNo.length())));
            }
            etChassisNO.setText(getSpaceString(carInfo.getChassisNo()));
            etEngineNO.setText(getSpaceString(carInfo.getEngineNo()));
        }
    }


    /**
     * Posts the form on a new thread because HttpUtil.formPost blocks and returns the response
     * body. Callers must run checkedData first. The token is always the first parameter, which is
     * why the logs print subList(1, …) to leave it out.
     */
    private void saveCarInfo() {
        isSaving = true;
        new Thread(new Runnable() {
            private String code;

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                    paramsList.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    // An empty or missing token marks the request as anonymous, and the server
                    // then relies on anonymousId.
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        paramsList.add(new BasicNameValuePair("isAnonymous", "0"));
                    } else {
                        paramsList.add(new BasicNameValuePair("isAnonymous", "1"));
                    }

                    paramsList.add(new BasicNameValuePair("mobileOsType", "1"));
                    paramsList.add(new BasicNameValuePair("anonymousId", StringUtil.getPhoto(getApplicationContext())));//匿名ID

                    // Empty values are omitted, so the server keeps its existing plate, chassis or
                    // engine value for that field.
                    if (!"".equals(plateNo)) {
                        paramsList.add(new BasicNameValuePair("plateNO", plateNo));
                    }
                    if (!"".equals(strChassisNO)) {
                        paramsList.add(new BasicNameValuePair("chassisNO", strChassisNO));
                    }
                    if (!"".equals(strEngineNO)) {
                        paramsList.add(new BasicNameValuePair("engineNO", strEngineNO));
                    }

                    if (carInfo != null) {   //修改
                        // When no new model has been picked (no "NameChn" in carHashMap), the edit
                        // resends the car's current brand, series, model, mileage and road date.
                        // Otherwise the picked model's values are used.
                        if (appRequestInfo.carHashMap.get("NameChn") == null) {
                            paramsList.add(new BasicNameValuePair("mileage", carInfo.getMileage()));
                            paramsList.add(new BasicNameValuePair("roadDate", carInfo.getRoadDate()));
                            paramsList.add(new BasicNameValuePair("brand", carInfo.getBrand()));
                            paramsList.add(new BasicNameValuePair("brandId", String.valueOf(carInfo.getBrandId()) + ""));
                            paramsList.add(new BasicNameValuePair("series", carInfo.getSeries()));
                            // The type always comes from the visible car-name text, which is
                            // either the default car's type or the picked model's label.
                            paramsList.add(new BasicNameValuePair("type", tvCarName.getText().toString() + ""));
                            paramsList.add(new BasicNameValuePair("autoTypeId", carInfo.getAutoTypeId() + ""));
                            paramsList.add(new BasicNameValuePair("logoUri", carInfo.getLogoUri()));
                            paramsList.add(new BasicNameValuePair("userCarId", carInfo.getId() + ""));
                        } else {
                            paramsList.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                            paramsList.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                            paramsList.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                            paramsList.add(new BasicNameValuePair("type", tvCarName.getText().toString() + ""));
                            paramsList.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                            paramsList.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                            paramsList.add(new BasicNameValuePair("userCarId", carInfo.getId() + ""));
                        }

                        paramsList.add(new BasicNameValuePair("defaultFlag", "1"));
                        // The reply is "status|json": a status of 0 means the request succeeded,
                        // and the JSON then carries the server's own code. For example,
                        // "0|{\"code\":\"0\",…}" leads to an EDIT message.
                        String result = HttpUtil.formPost("http://www.carapi.example:8080/si//user/car/editTwo", paramsList);
                        isSaving = false;
                        // 日志中不输出第一项 token
                        UiUtils.log("违章查询 修改车：" + paramsList.subList(1, paramsList.size()).toString());
                        // split takes a regex, so the pipe must be escaped; an unescaped "|" would
                        // split between every character.
                        String[] resultArr = result.split("\\|");
                        //状态码：nStatusCode
                        int status = Integer.parseInt(resultArr[0]);
                        if (status == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultArr[1]);
                                code = jsonObject.getString("code");
                                if (Integer.parseInt(code) == 0) {
                                    userId = jsonObject.getString("userid") + "";
                                    isCity = jsonObject.getString("iscity") + "";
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
                    } else {   //添加
                        // Add branch: mileage and road date are sent empty, and the model must
                        // come from carHashMap because there is no existing car to copy from.
                        String result = null;
                        paramsList.add(new BasicNameValuePair("mileage", ""));
                        paramsList.add(new BasicNameValuePair("roadDate", ""));
                        paramsList.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                        paramsList.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                        paramsList.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                        paramsList.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                        paramsList.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                        paramsList.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                        paramsList.add(new BasicNameValuePair("defaultFlag", "1"));

                        // The six-car limit is checked against the locally cached list just before
                        // the post; hitting it returns without posting.
                        if (appRequestInfo.carInfos.size() >= 6) {
                            showToast("最多添加6辆爱车！");
                            return;
                        }
                        result = HttpUtil.formPost("http://www.carapi.example:8080/si//user/car/save/addDateTwo", paramsList);
                        isSaving = false;
                        // 日志中不输出第一项 token
                        UiUtils.log("违章查询  添加车：" + paramsList.subList(1, paramsList.size()).toString());
                        UiUtils.log("违章查询 添加车结果：" + result.toString());
                        //状态码：nStatusCode
                        String[] resultArr = result.split("\\|");
                        int status = Integer.parseInt(resultArr[0]);
                        if (status == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultArr[1]);
                                code = jsonObject.getString("code");
                                if (Integer.parseInt(code) == 0) {
                                    userId = jsonObject.getString("userid") + "";
                                    isCity = jsonObject.getString("iscity") + "";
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
     * Reloads the user's car list after a save. A non-empty list replaces the shared one. The
     * default car is then checked: if its chassis, engine or plate is still empty, the result says
     * unchanged; otherwise the scan photo is uploaded and the result says success. Both cases
     * finish with code 9999, while an empty list or an error leaves the screen open.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("token", appRequestInfo.getToken());
        UiUtils.log("menu 进入崩溃：参数 userId=" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapi.example:8080/si//user/car/list", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {// 验证成功
                    UiUtils.log("menu 进入崩溃： 结果" + response.toString());
                    int code = response.optInt("code");
                    if (code == 0) {
                        try {
                            JSONArray array = response.getJSONArray("data");
                            if (array.length() != 0) {
                                // Cleared only when the server returned at least one car, so an
                                // empty reply keeps the old cached list.
                                appRequestInfo.carInfos.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    CarInfo info = new CarInfo();
                                    info.setId(object.getInt("id"));//编号
                                    info.setUserId(object.getInt("userId")); //用户编号
                                    info.setAutoTypeId(object.getInt("autoTypeId"));
                                    info.setBrandId(object.getInt("brandId"));
                                    info.setBrand(object.getString("brand")); //品牌
                                    info.setSeries(object.getString("series")); //车系
                                    info.setType(object.getString("type"));            ///车型
                                    info.setMileage(object.getString("mileage"));
                                    info.setPurchaseDate(object.getString("purchaseDate"));
                                    info.setPlateNo(object.getString("plateNo"));
                                    info.setChassisNo(object.getString("chassisNo"));            //车架号
                                    info.setEngineNo(object.getString("engineNo"));            //发动机号
                                    info.setLogoUri(object.getString("logoUri"));        //车标的Uri
                                    info.setDefFlat(object.getBoolean("default"));
                                    info.setRoadDate(object.getString("roadDate"));
                                    info.setPic_url(object.optString("pic_url"));
                                    appRequestInfo.carInfos.add(info);

                                }
                                Intent intent = new Intent();
                                if (appRequestInfo.getDefCar().getChassisNo().equals("") ||
                                        appRequestInfo.getDefCar().getEngineNo().equals("") ||
                                        appRequestInfo.getDefCar().getPlateNo().equals("")) {
                                    intent.putExtra("result", "未修改车牌，车架，发动机号");
                                    intent.putExtra("isCity", isCity);
                                    intent.putExtra("userid", appRequestInfo.userInfo.getId());
                                    setResult(9999, intent);
                                    finish();
                                } else {
                                    // Starts the upload thread and finishes straight away; the
                                    // upload runs on after the screen closes.
                                    uploadImg(appRequestInfo.getDefCar().getId() + "");
                                    intent.putExtra("result", "修改成功");
                                    intent.putExtra("isCity", isCity);
                                    intent.putExtra("userid", appRequestInfo.userInfo.getId());
                                    setResult(9999, intent);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /*
    上传照片
     */
    private void uploadImg(final String carsId) {
        new Thread(new Runnable() {
            private String pathString = Environment.getExternalStorageDirectory().getPath() + "/godcar.jpg";

            @Override
            public void run() {
                // Without a scan in this session there is nothing to upload.
                if (issc == false) {
                    return;
                }
                Bitmap bitmap = null;

                try {
                    File file = new File(pathString);
                    // If the file is missing or fails to decode, bitmap stays null and the request
                    // still goes out with whatever bitmapToBase64 returns for it.
                    if (file.exists()) {
                        bitmap = BitmapFactory.decodeFile(pathString);
                    }
                } catch (Exception e) {
                }
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("userId", appRequestInfo.userInfo.getId() + ""));
                paramsList.add(new BasicNameValuePair("carsId", carsId+""));
                paramsList.add(new BasicNameValuePair("imageStr", FileUtil.bitmapToBase64(bitmap, 100)));
                UiUtils.log("违章查询-------   上传参数：      carsId："+carsId+"   userid："+appRequestInfo.userInfo.getId());
                try {
                    String result = HttpUtil.postHttp("http://www.carapi.example:8080/si//scanning/vehicleLicense", paramsList);
                    UiUtils.log("上传后返回的：" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Non-cancellable login prompt; confirm opens LoginActivity and both buttons dismiss it.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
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
     * Non-cancellable prompt to set a default car; confirm opens MyCarInfoListActivity with empty
     * data and closes this screen.
     */
    private void showCarInfo() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您要使用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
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

    /**
     * 打开手动键盘
     */
    private void input(EditText et, MotionEvent event) {
        myScrollView.scrollTo(0, 400);
        int inType = et.getInputType();// 保存当前的inputtype
        et.setInputType(InputType.TYPE_NULL);// 关闭软键盘
        et.setInputType(inType);// 恢复inputtype
        et.setFocusable(true);
        //光标的位置
        if (event != null) {
            // Worked example: width 280 and touch x 140 give 140/14 = 10 positions right of the
            // touch. With text length 13, i = 3, which is odd and becomes 4; since 0 < 4 < 13, the
            // caret is set to 4.
            int width14 = (int) (et.getWidth() - event.getX()) / 14; //触点右侧的字符数
            int i = et.getText().toString().length() - width14; //获得触点在第几个字符
            // Spaced text puts each character at an odd index, so rounding odd up to even places
            // the caret after a whole " X" pair. A negative odd i gives -1 in Java and is left
            // alone.
            if (i % 2 == 1) {
                i = i + 1;
            }
            if (i > 0 && i < et.getText().toString().length()) {
                et.setSelection(i);
            } else if (i < 0) {
                et.setSelection(0);
            } else {
                UiUtils.log(" 打开键盘时   计算错误--");
                // An i at or past the text length puts the caret at the end.
                et.setSelection(et.getText().toString().length()); //	计算错误
            }
        } else {
            et.setSelection(et.getText().toString().length());

        }
        // Each call replaces the shared KeyboardView's listener, so keys always edit the most
        // recently opened field.
        new KeyboardUtil(act, ctx, et).showKeyboard();
    }

    /*
    检测数据
     */
    private boolean checkedData() {
        strPlateNO = etPlateNO.getText().toString().replaceAll(" ", "");
        strPlate = etPlate.getText().toString().replaceAll(" ", "");
        strChassisNO = etChassisNO.getText().toString().replaceAll(" ", "");
        strEngineNO = etEngineNO.getText().toString().replaceAll(" ", "");
        plateNo = strPlate + strPlateNO;
        UiUtils.log("检测时输入：  车牌：" + plateNo + "  车架: " + strChassisNO + "   发动机：" + strEngineNO);
        if (plateNo.equals("")) {
            android.widget.Toast.makeText(this, "请填写车牌号！", Toast.LENGTH_SHORT).show();
            // An empty plate reopens the keyboard on the prefix field so the user can type it
            // straight away.
            flag = 1;
            input(etPlate, null);
            return false;
        } else if (plateNo.length() < 7) {
            Toast.makeText(this, "至少填写7位车牌号！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strChassisNO.equals("")) {
            Toast.makeText(this, "请填写您的车架号！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strChassisNO.length() < 17) {
            Toast.makeText(this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strEngineNO.equals("")) {
            Toast.makeText(this, "请填写您的发动机号！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strEngineNO.length() < 6) {
            Toast.makeText(this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
/*
车架引导弹窗
 */

    public void Dialog() {

        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.carinfo_dialog, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView img = (ImageView) inflate.findViewById(R.id.img);
        ImageView img_back = (ImageView) inflate.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 每个字符加个空格
     *
     * @param str
     * @return
     */
    private String getSpaceString(String str) {
        if ("".equals(str) || str.length() == 0) {
            return "";
        }
        StringBuffer strBuf = new StringBuffer();
        char[] charstr = str.toCharArray();
        for (int i = 0; i < charstr.length; i++) {
            strBuf.append(" ");
            strBuf.append(charstr[i]);
        }
        return strBuf.toString();
    }

    /**
     * Drives the activity's shared keyboard_view and tv_key for one EditText. The constructor
     * picks the layout from flag and attaches the listener, and onKey edits ed and walks flag
     * through the fields.
     */
    class KeyboardUtil {
        private KeyboardView keyboardView;
        private TextView tv_key; //箭头 隐藏键盘
        private Keyboard k1;
        private Keyboard k3;
        private Keyboard k4;
        private Keyboard k5;
        private Keyboard k6;
        private EditText ed;
        private Context ctx;
        private Activity act;

        public boolean isnun = false;// 是否数字键盘
        public boolean isupper = false;// 是否大写

        public KeyboardUtil(Activity act, Context ctx, EditText ed) {
            this.act = act;
            this.ctx = ctx;
            this.ed = ed;
            k3 = new Keyboard(ctx, R.xml.qwerty);//车牌首字
            k4 = new Keyboard(ctx, R.xml.qwerty123);//车牌号
            k5 = new Keyboard(ctx, R.xml.qwerty124);//车架号
            k6 = new Keyboard(ctx, R.xml.qwerty125);//发动机号
            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
            tv_key = (TextView) act.findViewById(R.id.tv_key);
            // Flag to layout: 1 prefix keys, 2 plate keys, 3 chassis keys, 4 engine keys. Flag 0
            // or 5 leaves the current layout on the view.
            if (flag == 1) {
                keyboardView.setKeyboard(k3);
            } else if (flag == 2) {
                keyboardView.setKeyboard(k4);
            } else if (flag == 3) {
                keyboardView.setKeyboard(k5);
            } else if (flag == 4) {
                keyboardView.setKeyboard(k6);
            } else if (flag == 0) {
            }
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(true);// 设置预览
            keyboardView.setOnKeyboardActionListener(listener);
            // The hide arrow resets flag to 0 so no field is active, then hides the keyboard.
            tv_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 0;
                    hideKeyboard();
                }
            });
        }

        private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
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

            // Done advances the field chain 1→2→3→4→5; at 5 it validates and saves like the submit
            // button. Each step calls input(), which builds a new KeyboardUtil for the next field.
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = ed.getText();
                int start = ed.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_DONE) {// 跳到下一项
                    if (flag == 1) {
                        etPlateNO.setFocusable(true);
                        etPlateNO.requestFocus();
                        flag = 2;
                        input(etPlateNO, null);
                        keyboardView.setKeyboard(k4);
                    } else if (flag == 2) {
                        etChassisNO.setFocusable(true);
                        etChassisNO.requestFocus();
                        flag = 3;
                        input(etChassisNO, null);
                        keyboardView.setKeyboard(k5);
                    } else if (flag == 3) {
                        etEngineNO.setFocusable(true);
                        etEngineNO.requestFocus();
                        flag = 4;
                        input(etEngineNO, null);
                        keyboardView.setKeyboard(k6);
                        // 接着直接进入发动机号的提交状态
                        etEngineNO.setFocusable(true);
                        etEngineNO.requestFocus();
                        flag = 5;
                        input(etEngineNO, null);
                        keyboardView.setKeyboard(k6);
                    } else if (flag == 4) {
                        etEngineNO.setFocusable(true);
                        etEngineNO.requestFocus();
                        flag = 5;
                        input(etEngineNO, null);
                        keyboardView.setKeyboard(k6);
                    } else if (flag == 5) {
                        flag = 0;
                        if (!checkedData() || isSaving)
                            return;
                        saveCarInfo();
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                            int start2 = ed.getSelectionStart();
                            if (start2 > 0) {
                                editable.delete(start2 - 1, start2);
                                int start3 = ed.getSelectionStart();
                            }
                        }

                    }
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
                    changeKey();
                    keyboardView.setKeyboard(k1);
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字与英文切换
                    if (isnun) {
                        isnun = false;
                        keyboardView.setKeyboard(k1);
                    } else {
                        isnun = true;
                        keyboardView.setKeyboard(k1);
                    }
                } else if (primaryCode == 57419) { // go left
                    // Left and right move the caret one position, which is half of a spaced
                    // character pair.
                    if (start > 0) {
                        ed.setSelection(start - 1);
                    }
                } else if (primaryCode == 57421) { // go right
                    if (start < ed.length()) {
                        ed.setSelection(start + 1);
                    }
                } else {
                    // The prefix field holds a single character: a key replaces it, or inserts it
                    // when the field is empty, and then focus moves on to the plate-number field.
                    if (flag == 1) {
                        if (editable != null && editable.length() > 0) {
                            if (start >= 0) {
                                editable.replace(0, 1, Character.toString((char) primaryCode));
                            }
                        } else {
                            editable.insert(start, Character.toString((char) primaryCode));
                        }
                        etPlateNO.setFocusable(true);
                        etPlateNO.requestFocus();
                        flag = 2;
                        input(etPlateNO, null);
                        keyboardView.setKeyboard(k4);
                    } else {
                        // The other fields insert a space before the character, matching
                        // getSpaceString's format so checkedData can strip it.
                        editable.insert(start, " " + Character.toString((char) primaryCode));
                    }
                }
            }
        };

        /**
         * 大小写切换
         */
        private void changeKey() {
            List<Key> keylist = k1.getKeys();

            if (isupper) {// 大写切换小写
                isupper = false;
                for (Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toLowerCase();
                        key.codes[0] = key.codes[0] + 32;
                    }
                }
            } else {// 小写切换大写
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
         * 显示键盘
         */
        public void showKeyboard() {
            int visibility = keyboardView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
                tv_key.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 隐藏键盘
         */
        public void hideKeyboard() {
            myScrollView.scrollTo(0, 0);
            int visibility = keyboardView.getVisibility();
            if (visibility == View.VISIBLE) {
                keyboardView.setVisibility(View.INVISIBLE);
                tv_key.setVisibility(View.GONE);
            } else {
                tv_key.setVisibility(View.GONE);
            }
        }

        /**
         * 判断是否是字母
         *
         * @param str
         * @return
         */
        private boolean isword(String str) {
            String wordstr = "abcdefghijklmnopqrstuvwxyz";
            if (wordstr.indexOf(str.toLowerCase()) > -1) {
                return true;
            }
            return false;
        }
    }

}

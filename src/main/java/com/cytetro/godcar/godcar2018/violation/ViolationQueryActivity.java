/*
 * Collects a vehicle's plate number, chassis number and engine number through an in-page custom
 * keyboard instead of the system soft input, then posts them to the server to edit the default car
 * or add a new one. The plate is split in two: a one-character prefix field and a field for the
 * rest. Fields are prefilled from the application's default car in onCreate, or from a scan result
 * returned by the camera screen. The shared flag field records which input owns the keyboard, and
 * it drives both the keyboard layout and the "next" chain that ends in validation and upload. The
 * upload runs on a worker thread and reports through mHandler, which on success refetches the car
 * list and finishes with result code 9999.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.inputmethodservice.Keyboard;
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

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.base.BaseData;
import com.cytetro.bean.ScanneBean;
import com.cytetro.godcar.ACameraActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoPresenter;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarinfoMvpView;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.MyScrollViewPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**违章查询
 */
public class ViolationQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private RelativeLayout relativeBack;
    private TextView tvRight;
    private MyScrollViewPage myScrollView;

    private ImageView tv_ChassisNO;
    private ImageView tv_engineNO;

    /**
     * Holds only the first character of the plate, while etPlateNO holds the remainder; both are
     * joined again in checkedData.
     */
    private EditText etPlate;
    private EditText etPlateNO;
    private EditText etChassisNO;
    private EditText etEngineNO;
    private RelativeLayout re_car_mode;
    private TextView tvCarName;
    private TextView tv_yindao;
    private TextView saomaio;

    private float mFirstPosition = 0;
    private Boolean mScaling = false;
    private DisplayMetrics metric;
    private int height = 0;
    /**
     * Values used by the code: 1 plate prefix, 2 plate remainder, 3 chassis, 4 and 5 engine (5
     * meaning the next "next" key submits), 0 after the keyboard is closed or a submit starts.
     */
    private  int  flag = 0;   //输入框焦点标识
    /**
     * Message codes dispatched by mHandler; saveCarInfo's worker thread sends SUCCESS, FAIL and
     * EDIT.
     */
    private  final static int SUCCESS = 1;
    private  final static int FAIL = 2;
    private  final static int EDIT = 3;
    private  final static int DEL_SUCESS = 4;
    private  final static int DEL_FAIL = 5;
    /**
     * These four are filled by checkedData from the visible text with every space removed, so they
     * hold the raw values that get uploaded.
     */
    private String strPlateNO = "";
    private String strChassisNO = "";
    private String strEngineNO = "";
    private String strPlate = "";
    /**
     * Prefix plus remainder, assigned only in checkedData; saveCarInfo reads it, so validation
     * must run before an upload.
     */
    private String plateNo;
    /**
     * When non-null, saveCarInfo edits this car (userCarId is its id); when null, it adds a new
     * car.
     */
    private CarInfo carInfo = null;

    private String userId = "";
    /**
     * Set from the server's iscity value after a successful save and returned to the caller in
     * every result intent.
     */
    private String isCity = "";
    private AppRequestInfo appRequestInfo;
    /**
     * True from the start of saveCarInfo until the post returns; the submit paths check it so a
     * second upload does not start while one is running.
     */
    private boolean isSaving = false;
    private Intent intent;
    private String data;
    private Activity act;
    private Context ctx;
    private ScanneBean scbean;
    private TextView tv_refer;
    /**
     * Copied from the launching intent's "uiq" extra when present, otherwise stays empty.
     */
    private String uiq = "";
    private String carListType="";


    /**
     * initview must run before setCarData, because setCarData writes into the views it looks up.
     * The window's soft input is kept hidden so only the custom KeyboardView takes text. The
     * default car is loaded into the fields only when a non-empty token exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.violation_query_activity);
        ctx = this;
        act = this;
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        carInfo = appRequestInfo.getDefCar();
        intent = getIntent();
        if (intent != null && intent.getStringExtra("uiq") != null) {
            uiq = intent.getStringExtra("uiq");
        }
        carListType = intent.getStringExtra("carListType");
        initview();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
            setCarData();
        }
    }

    /**
     * After BrandActivity returns, carHashMap holds the chosen model, and its three parts
     * overwrite the car name set by setCarData; for example, values "X", "Y" and "Z" show as "X Y
     * Z". With no SeriesName, the name is left unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appRequestInfo.carHashMap.get("SeriesName") != null){
            tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName")+" "+appRequestInfo.carHashMap.get("SeriesNameChn")+" "+appRequestInfo.carHashMap.get("Type"));
        }
    }

    /**
     * Looks up the views and wires the listeners; each field's touch listener sets flag before
     * calling input, so KeyboardUtil picks the layout for that field.
     */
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
        // Tapping the guide overlay hides it, recolors the status bar and stores "yindao" = true
        // in the cache.
        tv_yindao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setColor(ViolationQueryActivity.this, ViolationQueryActivity.this.getResources().getColor(R.color.m_orage));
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

        // Returning false lets the EditText still handle the touch itself, so focus and default
        // touch handling happen alongside the custom keyboard.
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
        tv_refer =(TextView) findViewById(R.id.tv_refer);
        tv_refer.setOnClickListener(this);
        tv_ChassisNO.setOnClickListener(this);
        tv_engineNO.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        saomaio.setOnClickListener(this);
    }

    /**
     * Routes clicks on the car-model row, back, the two help icons, submit and scan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the brand chooser; the chosen model comes back through
            // appRequestInfo.carHashMap, which onResume shows and saveCarInfo uploads.
            case R.id.re_car_mode:
                intent = new Intent(ViolationQueryActivity.this, BrandActivity.class);
                intent.putExtra("type", 1);
                data = "保养检测";
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            // Returns "未修改" with result code 9999, the same result the hardware back key produces
            // in onKeyDown.
            case R.id.relativeBack:
                intent = new Intent();
                intent.putExtra("result", "未修改");
                intent.putExtra("isCity" , isCity);
                intent.putExtra("userid", appRequestInfo.userInfo.getId());
                setResult(9999, intent);
                this.finish();
                finish();
                break;
            // Both the engine and chassis help icons open the same help dialog.
            case R.id.tv_engineNO:
                Dialog();
                break;
            case R.id.tv_ChassisNO:
                Dialog();
                break;
            // Submits only when validation passes and no upload is running; an analytics event is
            // logged first.
            case R.id.tv_refer:
                if (checkedData() && !isSaving) {
                    UmeUtils.ADDLOG(this, "161", "VoilationSaveAndQuery", "" + appRequestInfo.userInfo.getId());
                    saveCarInfo();
                } else {
                    return;
                }
                break;
            // Starts the scanner for a result with request code 0; carsId is passed only when a
            // default car exists.
            case R.id.saomaio:
                intent = new Intent(ViolationQueryActivity.this, ACameraActivity.class);
                if (carInfo != null) {
                    UiUtils.log(" 开始扫描---   carsId:" + carInfo.getId());
                    intent.putExtra("carsId", "" + carInfo.getId());
                }
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Set true once a scan result has been applied; uploadImg returns immediately while it is
     * false.
     */
    private boolean issc = false;

    // 扫描之后的回调，返回显示车牌、车架号和发动机号
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && resultCode == 2222) {
            scbean = (ScanneBean) data.getSerializableExtra("data");
            if (scbean != null) {
                UiUtils.log("违章查询     添加 或 修改车-----carinfo-----扫描返回车牌：" + scbean.toString());
                String strPlateNO = scbean.getCardno();
                etPlate.setText(strPlateNO.substring(0, 1));
                etPlateNO.setText(getSpaceString(strPlateNO.substring(1, strPlateNO.length())));
                etChassisNO.setText(getSpaceString("" + scbean.getVin()));
                etEngineNO.setText(getSpaceString("" + scbean.getEnginePN()));
                if (carInfo != null) {
                    // Copies the registration date into the default car, so the edit upload sends
                    // it as roadDate.
                    carInfo.setRoadDate(scbean.getRegisterDate());
                }
                // Puts the cursor at the end of the one-character prefix field.
                etPlate.setSelection(etPlate.getText().toString().length()); //车牌第一个输入框  位置
                issc = true;
            }
        }
    }

    /**
     * Non-back keys keep the default handling; back sets the same 9999 result as the on-screen
     * back button before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        intent.putExtra("result", "未修改");
        intent.putExtra("isCity" , isCity);
        intent.putExtra("userid", appRequestInfo.userInfo.getId());
        setResult(9999, intent);
        this.finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rereads the default car, shows its type, splits a non-empty plate into the first character
     * and the spaced rest, and shows chassis and engine numbers in spaced form.
     */
    private void setCarData() {
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            tvCarName.setText(carInfo.getType()+"");

            String platem = carInfo.getPlateNo();
            if (platem != null && !platem.equals("")) {
                etPlate.setText(platem.substring(0, 1));
                etPlateNO.setText(getSpaceString(platem.substring(1, platem.length())));
            }
            etChassisNO.setText(getSpaceString(carInfo.getChassisNo()));
            etEngineNO.setText(getSpaceString(carInfo.getEngineNo()));
        }
    }

    /**
     * Built with a callback on the thread that creates the activity, so worker-thread results are
     * handled where views and toasts can be used.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // obj is the server's code string. A non-zero code shows the mapped error text,
                // and zero goes on to EDIT. The add path posts SUCCESS only when the code is
                // already 0, so it always continues to EDIT.
                case SUCCESS:
                    // 添加车辆成功
                    String info = (String) msg.obj; // 服务器返回的code
                    if (Integer.parseInt(info) != 0) {
                        Toast.makeText(ViolationQueryActivity.this, appRequestInfo.getErrorMsg(info), Toast.LENGTH_SHORT).show();
                    } else {
                        // 重新获取车辆并返回
                        mHandler.sendEmptyMessage(EDIT);
                    }
                    break;
                case FAIL:
                    // 添加车辆信息失败
                    Toast.makeText(ViolationQueryActivity.this,"查询失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
                // Clears the chosen model and the stored activities list, then, only when logged
                // in, refetches the car list; with no token nothing more happens and the screen
                // stays open.
                case EDIT:
                    // 编辑成功
                    appRequestInfo.carHashMap.clear();
                    appRequestInfo.activities.clear();
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        // 重新获取车辆，再回到违章页面查询
                        new MyCarInfoPresenter(new MyCarinfoMvpView() {
                            @Override
                            public void CAR_LIST(BaseData<List<CarInfo>> baseData) {
                                // Replaces the shared car list with the fresh one before finishing
                                // with "修改成功", so the caller sees the saved car.
                                appRequestInfo.carInfos.clear();
                                appRequestInfo.carInfos.addAll(baseData.getContent());
                                Intent intent = new Intent();
                                intent.putExtra("result", "修改成功");
                                intent.putExtra("isCity", isCity);
                                intent.putExtra("userid", appRequestInfo.userInfo.getId());
                                setResult(9999, intent);
                                finish();
                            }

                            @Override
                            public void CarEditOK() {
                            }

                            @Override
                            public void CarAddOK() {
                            }

                            @Override
                            public void showMgs(String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void hideLoading() {
                            }

                            @Override
                            public void showLoading() {
                            }

                            @Override
                            public void showTokenPast() {
                            }
                        }).getcarList(appRequestInfo);
                    }
                    break;

                case DEL_SUCESS:
                    Toast.makeText(ViolationQueryActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    break;

                case DEL_FAIL:
                    Toast.makeText(ViolationQueryActivity.this, "删除失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    // 上传车辆信息
    private void saveCarInfo() {
        isSaving = true;
        new Thread(new Runnable() {
            private String code;

            @Override
            public void run() {
                Message msg = new Message();

                try {
                    List format = new ArrayList<>();
                    format.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    // isAnonymous is "0" when a non-empty token exists and "1" otherwise; the
                    // token itself is always added first.
                    if (appRequestInfo.getToken() != null && !appRequestInfo.getToken().equals("")) {
                        format.add(new BasicNameValuePair("isAnonymous", "0"));
                    } else {
                        format.add(new BasicNameValuePair("isAnonymous", "1"));
                    }
                    format.add(new BasicNameValuePair("mobileOsType", "1"));
                    format.add(new BasicNameValuePair("anonymousId", StringUtil.getPhoto(getApplicationContext())));
                    // After checkedData has passed, these three values are non-empty, so all three
                    // are sent.
                    if (!"".equals(plateNo)) {
                        format.add(new BasicNameValuePair("plateNO", plateNo));
                    }
                    if (!"".equals(strChassisNO)) {
                        format.add(new BasicNameValuePair("chassisNO", strChassisNO));
                    }
                    if (!"".equals(strEngineNO)) {
                        format.add(new BasicNameValuePair("engineNO", strEngineNO));
                    }
                    // Edit path. If the brand chooser was not used (no NameChn), the vehicle
                    // details come from the stored car; otherwise they come from carHashMap.
                    // userCarId is always the stored car's id.
                    if(carInfo != null){
                        if (appRequestInfo.carHashMap.get("NameChn") == null) {
                            format.add(new BasicNameValuePair("mileage", carInfo.getMileage()));
                            format.add(new BasicNameValuePair("roadDate", carInfo.getRoadDate()));
                            format.add(new BasicNameValuePair("brand", carInfo.getBrand()));
                            format.add(new BasicNameValuePair("brandId", String.valueOf(carInfo.getBrandId())));
                            format.add(new BasicNameValuePair("series", carInfo.getSeries()));
                            // The model type is taken from the visible car-name text, not from
                            // carInfo.
                            format.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                            format.add(new BasicNameValuePair("autoTypeId", String.valueOf(carInfo.getAutoTypeId())));
                            format.add(new BasicNameValuePair("logoUri", carInfo.getLogoUri()));
                            format.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        }else {
                            format.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                            format.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                            format.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                            format.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                            format.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                            format.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                            format.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        }

                        format.add(new BasicNameValuePair("defaultFlag", "1"));
                        String info = HttpUtil.formPost("http://192.168.10.122:9001/si//user/car/editTwo", format);
                        isSaving = false;
                        UiUtils.log("违章查询 修改车：" + format.toString());
                        // The reply is split on "|". Part 0 is a status where 0 means the request
                        // succeeded, and part 1 is JSON whose "code" 0 means the save succeeded.
                        // For example, "0|{code:0,...}" stores userid and iscity and posts EDIT. A
                        // non-zero status posts no message.
                        String[] result = info.split("\\|");   //0:成功
                        if (Integer.parseInt(result[0]) == 0) {
                            try {
                                JSONObject js = new JSONObject(result[1]);
                                code = js.getString("code");
                                if (Integer.parseInt(code) == 0) {
                                    userId = "" + js.getString("userid");
                                    isCity =  ""+ js.getString("iscity");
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
                    }else {   //添加车
                        format.add(new BasicNameValuePair("mileage", "" ));
                        format.add(new BasicNameValuePair("roadDate", "" ));
                        format.add(new BasicNameValuePair("brand",appRequestInfo.carHashMap.get("NameChn")));
                        format.add(new BasicNameValuePair("brandId",appRequestInfo.carHashMap.get("BrandId")));
                        format.add(new BasicNameValuePair("series",appRequestInfo.carHashMap.get("SeriesNameChn")));
                        format.add(new BasicNameValuePair("type",tvCarName.getText().toString()));
                        format.add(new BasicNameValuePair("autoTypeId",appRequestInfo.carHashMap.get("AutoTypeId")));
                        format.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                        format.add(new BasicNameValuePair("defaultFlag", "1"));
                        // Stops without posting when the shared list already holds six or more
                        // cars.
                        if (appRequestInfo.carInfos.size() >= 6) {
                            showToast("最多添加" + 6 + "辆爱车！");
                            return;
                        }
                        String info = HttpUtil.formPost("http://192.168.10.122:9001/si//user/car/save/addDateTwo", format);
                        isSaving = false;
                        UiUtils.log("违章查询  添加车：" + format.toString());
                        UiUtils.log("违章查询 添加车结果：" + info.toString());
                        String[] result = info.split("\\|");   //0:成功
                        if (Integer.parseInt(result[0]) == 0) {
                            try {
                                JSONObject js = new JSONObject(result[1]);
                                code = js.getString("code");
                                if (Integer.parseInt(code) == 0) {
                                    userId = "" + js.getString("userid");
                                    isCity = "" + js.getString("iscity");
                                    // Unlike the edit path, this posts SUCCESS; the handler then
                                    // checks the code and chains to EDIT.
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
     * Runs only after a scan. It reads the scanned image from external storage if present, encodes
     * it as Base64 at quality 100, and posts it with the user id and carsId; the reply's code is
     * parsed but not acted on.
     */
    private void uploadImg(final String carsId) {
        new Thread(new Runnable() {
            private String pathString = Environment.getExternalStorageDirectory()
                    .getPath() + "/godcar.jpg";

            @Override
            public void run() {
                if (!issc)
                    return;
                Bitmap bit = null;
                try {
                    File imageFile = new File(pathString);
                    if (imageFile.exists()) {
                        bit = BitmapFactory.decodeFile(pathString);
                    }
                } catch (Exception e) {
                }
                List<BasicNameValuePair> format = new ArrayList<BasicNameValuePair>();
                format.add(new BasicNameValuePair("userId", "" + appRequestInfo.userInfo.getId()));
                format.add(new BasicNameValuePair("carsId", "" + carsId));
                String byteStr = FileUtil.bitmapToBase64(bit, 100);
                format.add(new BasicNameValuePair("imageStr", byteStr));

                UiUtils.log("违章查询-------   上传参数：      carsId：" + carsId + "   userid：" + appRequestInfo.userInfo.getId());
                try {
                    String info = HttpUtil.postHttp("http://192.168.10.122:9001/si//scanning/vehicleLicense",
                            format);
                    UiUtils.log("上传后返回的：" + info);
                    JSONObject obj = new JSONObject(info);
                    int code = obj.getInt("code");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * Login prompt that cannot be dismissed by tapping outside or pressing back; confirm opens
     * LoginActivity and keeps this screen.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false); // 不能按其他地方或返回关掉
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                Intent in = new Intent(ViolationQueryActivity.this, LoginActivity.class);
                startActivity(in);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Default-car prompt; confirm opens the car list and also finishes this screen.
     */
    private void showCarInfo() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "您要使用的功能需要设置默认爱车，是否前去设置？", "确定", "取消");
        dialog.setCancelable(false); // 不能按其他地方或返回关掉
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent in = new Intent(ViolationQueryActivity.this, MyCarInfoListActivity.class);
                in.putExtra("data", "");
                startActivity(in);
                finish();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 车牌号 车架号   发动机号   文本框处理
     * */

    private void input(EditText editText, MotionEvent event) {
        // Scrolls the form up so the field stays visible above the custom keyboard.
        myScrollView.scrollTo(0, 400);
        int inType = editText.getInputType(); // backup the input type
        editText.setInputType(InputType.TYPE_NULL); // disable soft input
        editText.setInputType(inType); // restore input type
        // Toggling the input type to TYPE_NULL and back keeps the field editable while the
        // window's soft input stays hidden.
        editText.setFocusable(true);

        // 触摸文本框  当前位置复值
        if (event != null){
            // Estimates how many characters lie to the right of the touch, treating each as 14 px,
            // and counts back from the end. For example, with width 280, touch x 140 and 14
            // characters, xx is 10 and the cursor goes to 4. With 13 characters, 13-10=3 is odd,
            // so xx becomes 9 and the cursor still goes to 4.
            int  inputLength =  editText.getText().toString().length();  //文本框文字数量
            int  inputWinth = editText.getWidth(),  // 获取文本框的长度
            xx = (int) (inputWinth-event.getX())/ 14;  //点击位置-文本框总长度  即点击位置距离文本长度的距离   14是字符长度
            // Shown text is pairs of space plus character, so the offset is kept even to land
            // between pairs.
            if((inputLength-xx) % 2 == 1){  //输入框字符个数不能为单数  有空格
                xx-=1 ;
            }
            // A result inside the text is used as is, a negative one goes to the start, and 0 or
            // the full length goes to the end (for example, a touch within 14 px of the right edge
            // gives xx 0).
            if((inputLength-xx) > 0 && (inputLength-xx) < editText.getText().toString().length() ){
                editText.setSelection(inputLength-xx);
            }else if (inputLength-xx < 0 ){
                editText.setSelection(0);
            }else{
                UiUtils.log(" 打开键盘时   计算错误--");
                editText.setSelection(editText.getText().toString().length());
            }
        }else {
            editText.setSelection(editText.getText().toString().length());
        }



        // A fresh KeyboardUtil is built on each call and reads flag to choose the layout for this
        // field.
        new KeyboardUtil(act, ctx, editText).showKeyboard();
    }

    /**
     * 检测输入是否合法
     */
    private boolean checkedData() {

        strChassisNO = etChassisNO.getText().toString()
                .replaceAll(" ", "");
        strEngineNO = etEngineNO.getText().toString().replaceAll(" ", "");
        strPlate = etPlate.getText().toString().replaceAll(" ", "");
        strPlateNO = etPlateNO.getText().toString().replaceAll(" ", "");

        plateNo = strPlate + strPlateNO;

        UiUtils.log("检测时输入：  车牌：" + plateNo + "  车架: " + strChassisNO + "   发动机：" + strEngineNO );

        // 必填项有值判断
        if (plateNo.equals("")) {
            Toast.makeText(ViolationQueryActivity.this, "请填写车牌号！", Toast.LENGTH_SHORT)
                    .show();
            flag = 1;
            input(etPlate,null);
            return false;
        }else if(plateNo.length() < 7){
            Toast.makeText(ViolationQueryActivity.this, "至少填写7位车牌号！", Toast.LENGTH_SHORT)
            .show();
            return false;
        }else if (strChassisNO.equals("")) {
            Toast.makeText(ViolationQueryActivity.this, "请填写您的车架号！", Toast.LENGTH_SHORT).show();
            return false;
        }else if (strChassisNO.length() < 17){
            Toast.makeText(ViolationQueryActivity.this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strEngineNO.equals("")) {
            Toast.makeText(ViolationQueryActivity.this, "请填写您的发动机号！", Toast.LENGTH_SHORT).show();
            return false;
        }else if (strEngineNO.length() < 6){
            Toast.makeText(ViolationQueryActivity.this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 定义键盘的布局，和enter键监听事件
     */
    class KeyboardUtil {
        private Activity act;
        private Context ctx;
        private Keyboard keyboard;
        private Keyboard keyboardPlate;
        private Keyboard keyboardAlpha;
        private Keyboard keyboardChassis;
        private Keyboard keyboardEngine;
        private KeyboardView keyboardView;
        private EditText ed;
        private TextView tv_key;

        /**
         * isnun flips on each mode-change key; isupper records the current case for changeKey.
         */
        public boolean isnun = false;

        public boolean isupper = false;


        public KeyboardUtil(Activity act, Context ctx, EditText edittext) {
            this.act = act;
            this.ctx = ctx;
            this.ed = edittext;
            keyboardAlpha = new Keyboard(ctx, R.xml.qwerty);// 加载字母键盘
            keyboardPlate = new Keyboard(ctx, R.xml.qwerty123);
            keyboardChassis = new Keyboard(ctx, R.xml.qwerty124);
            keyboardEngine = new Keyboard(ctx, R.xml.qwerty125);
            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
            tv_key = (TextView) act.findViewById(R.id.tv_key);
            // flag 5, or any other value, leaves whatever layout the view already shows.
            if (flag == 1){
                keyboardView.setKeyboard(keyboardAlpha);  //车牌第1位
            }else if (flag == 2){
                keyboardView.setKeyboard(keyboardPlate);   //车牌第2位
            }else if (flag == 3){
                keyboardView.setKeyboard(keyboardChassis);   //车架
            }else if (flag == 4){
                keyboardView.setKeyboard(keyboardEngine);   //发动机号
            }else if (flag == 5){

            }
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(true);
            // listener is a field initializer, which runs before this constructor body, so it is
            // already set here.
            keyboardView.setOnKeyboardActionListener(listener);   //键盘事件监听
            tv_key.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The close control resets flag to 0 so no field owns the keyboard.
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
            public void onPress(int arg0) {
            }

            // Edits happen at the bound field's current selection start, captured once at the top;
            // the cursor-moving branches use that same value.
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = ed.getText();
                int start = ed.getSelectionStart();
                // The code treats -3 as "next". It advances 1→2→3 and on to the engine field.
                // Because case 3 continues into case 4, leaving the chassis field sets flag to 5
                // at once, so the following "next" runs validation and saving.
                if (primaryCode == -3){// 键盘上的标志next

                    switch (flag){
                        case 1:
                            etPlateNO.setFocusable(true);  //车牌第二位输入框
                            etPlateNO.requestFocus();
                            flag = 2;
                            input(etPlateNO,null);
                            keyboardView.setKeyboard(keyboardPlate);
                            break;
                        case 2:
                            etChassisNO.setFocusable(true);  //车架
                            etChassisNO.requestFocus();
                            flag = 3;
                            input(etChassisNO,null);
                            keyboardView.setKeyboard(keyboardChassis);
                            break;
                        case 3:
                            etEngineNO.setFocusable(true);  //发动机号
                            etEngineNO.requestFocus();
                            flag = 4;
                            input(etEngineNO,null);
                            keyboardView.setKeyboard(keyboardEngine);
                            // 继续执行 case 4
                        case 4:
                            etEngineNO.setFocusable(true);  //发动机号
                            etEngineNO.requestFocus();
                            flag = 5;
                            input(etEngineNO,null);
                            keyboardView.setKeyboard(keyboardEngine);
                            break;
                        // Resets flag and submits under the same rule as the submit button: valid
                        // input and no upload already running.
                        case 5: //开始检测
                            flag = 0;
                            if (checkedData() && !isSaving) {
                                saveCarInfo();
                            }
                            break;

                    }

                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start-1, start);
                            start = ed.getSelectionStart();
                            if (start > 0) {
                                editable.delete(start-1, start);
                                start = ed.getSelectionStart();
                            }
                        }

                    }
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
                    changeKey();
                    keyboardView.setKeyboard(keyboard);
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字与字母切换
                    if (isnun) {
                        isnun = false;
                        keyboardView.setKeyboard(keyboard);
                    } else {
                        isnun = true;
                        keyboardView.setKeyboard(keyboard);
                    }
                } else if (primaryCode == 57419) { // go left
                    if (start > 0) {
                        ed.setSelection(start - 1);
                    }
                } else if (primaryCode == 57421) { // go right
                    if (start < ed.length()) {
                        ed.setSelection(start + 1);
                    }
                } else if (flag == 1){ //车牌第一个输入框
                    if (editable != null && editable.length() > 0) {
                        if (start >= 0) {
                            editable.replace(0, 1, Character.toString((char) primaryCode));
                        }
                    } else {
                        editable.insert(start, Character.toString((char) primaryCode));
                    }

                    etPlateNO.setFocusable(true);  //车牌第二位输入框
                    etPlateNO.requestFocus();
                    flag = 2;
                    input(etPlateNO,null);
                    keyboardView.setKeyboard(keyboardPlate);
                }
                else {
                    // Inserts a space before each character, keeping the same spaced form that
                    // getSpaceString produces.
                    editable.insert(start, " "+ Character.toString((char) primaryCode));

                }
            }

        };

        /**
         * 大小写切换
         */
        private void changeKey() {
            List<Keyboard.Key> keylist = keyboard.getKeys();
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
            myScrollView.scrollTo(0,0);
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
         */
        private boolean isword(String str) {
            String wordstr = "abcdefghijklmnopqrstuvwxyz";
            if (wordstr.indexOf(str.toLowerCase()) > -1) {
                return true;
            }
            return false;
        }
    }
    /**
     * Shows the help image dialog for chassis and engine numbers; it closes on an outside tap or a
     * click on the back image.
     */
    public void Dialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.carinfo_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog !=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 车架显示中每个字之间添加空格处理
     */

    private String getSpaceString(String sContent){
        if (sContent == null || "".equals(sContent)  ||  sContent.length() == 0){
            return "";
        }
        char[] array = sContent.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < array.length; i++) {
            char c = array[i];
            buffer.append(" ");
            buffer.append(c);
        }
        return buffer.toString();
    }




}

/*
 * Collects vehicle and insured-person details for a car-insurance quote and forwards them, packed
 * into a SavaInsurance, to AutoInsyrancesPlanActivity. On create it takes the plate number from
 * the incoming SavaInsurance, locks the plate field, and posts that plate to a server lookup. The
 * reply fills the chassis, engine, register-date and personal fields, and it either sets the one
 * returned car model or opens AutoCarTypeDialog to choose among several. A licence scan from
 * ACameraActivity or a manual pick from AutoInsuranceCars comes back through onActivityResult and
 * refills the same fields; a scan also starts a second lookup on a worker thread, whose JSON
 * reaches the UI through handler. On save, check copies the fields into the string members,
 * validates them and derives brandCode, seat and responseNo before the hand-off.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.ModelLicenseNo;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.bean.ScanneBean;
import com.cytetro.godcar.ACameraActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.CarBrands;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click is routed through onClick. Two handlers split the asynchronous work: mhandel
 * receives results from the car-type dialogs, and handler receives the raw JSON of the brand-code
 * lookup on the main thread.
 */
public class AutoUserCarInfoMoreActivity extends WhiteBaseActivity  implements View.OnClickListener {

    /**
     * Application object cast from getApplicationContext. It supplies userInfo, whose id goes into
     * every request and log event, hashMapInpurse, which is read on resume, and the two activity
     * lists this screen joins.
     */
    private AppRequestInfo appRequestInfo;
    private Intent intent;
    private Button btnSave;//保存并计算保费
    private EditText etPlateNO;//车牌号
    private Button btn_scann;//扫描
    private LinearLayout li_celect_city;//没获取到车辆信息，手动选择车系型号
    private TextView et_car_type;//车系型号
    private EditText etChassisNO;//车辆识别代码
    private EditText engineNO;//发动机号
    private TextView tvDate;//注册日期
    /**
     * Read from the "Insurance" extra. On save it is updated in place and passed on under the same
     * key.
     */
    private SavaInsurance savaInsurance;//对象
    private EditText et_name;//被保险人姓名
    private EditText et_ip;//被保险人身份证号
    private EditText et_phone_num;//被保险人手机号
    /**
     * These strings are snapshots that check copies from the views; between saves they can lag
     * behind what is on screen, except carNoess, which onCreate also seeds from the extra.
     */
    private String carNoess = "";//车牌
    private String carType = "";   //车系型号
    private String carCode = "";  //车辆识别代码
    private String carEngine = "";//发动机号
    private String carRegister = "";//注册日期
    private String carUserName = "";//被保险人姓名
    private String carUserIP = "";  //被保险人身份证
    private String carUserPhone = "";//被保险人手机号
    /**
     * Holds the last licence-scan result; its fields are stripped of spaces before use.
     */
    private ScanneBean scbean; //行驶证扫描获取内容
    private TextView tvTitle, tvRight;
    private RelativeLayout relativeBack;
    /**
     * Written before each KeyboardUtil is built, because its constructor picks the layout from the
     * value at that moment. The close key resets it to 0, and onKey's cancel branch reads it to
     * choose the next field; the touch listeners only ever set 3 or 4.
     */
    private int flag = 0;   //标记：0：默认，1：完整标准键盘，2：车牌号数字键盘，3：车辆识别代码键盘，4：发动机号键盘

    /**
     * Guards against opening the camera twice. The first tap on the scan button sets it, and
     * onResume and onActivityResult clear it.
     */
    private boolean touch = false;
    /**
     * Created anew each time the chooser opens and null until then, so onKeyDown checks for null
     * before asking whether it is showing.
     */
    private AutoCarTypeDialog menuWindow;
    private AutoCarTypeNoDataDialog menuWindow2;

    /**
     * Starts as an empty instance so that onClick can call getResult() before any reply arrives;
     * each parse or returned extra replaces it whole.
     */
    private ModelLicenseNo modelLicenseNo = new ModelLicenseNo();  //底价车型的对象

    /**
     * The chosen car model, set by a dialog pick, a single-model reply or a returned extra. check
     * reads seat and brandCode from it, and while it is null brandCode stays empty and save opens
     * the no-data dialog instead.
     */
    private CarBrands carBrands;

    private String seat = "";   //座位数
    private String responseNo = "";   //换取代码
    /**
     * Must be non-empty for save to continue; check derives it from carBrands.
     */
    private String brandCode = "";//车的标示代码
    private ImageView typeNext;

    /**
     * Given to both dialogs. what 1 carries the picked list index in arg1, and what 2 signals that
     * the no-data dialog was closed.
     */
    private Handler mhandel = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:  //选择车系型号传回
                    // Closes the chooser and turns the status bar back to white, undoing the
                    // darker colour set when the chooser opened.
                    menuWindow.dismiss();
                    StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white));
                    // Clears every select flag before marking the pick, so exactly one entry holds
                    // "1"; picking index 2 of three models leaves "0", "0", "1".
                    for (int i = 0; i < modelLicenseNo.getResult().size(); i++) {
                        modelLicenseNo.getResult().get(i).setSelect("0");
                    }
                    modelLicenseNo.getResult().get(message.arg1).setSelect("1");
                    // Storing the pick here is what lets check fill seat and brandCode on the next
                    // save.
                    carBrands = modelLicenseNo.getResult().get(message.arg1);
                    UiUtils.log("   用户选择了----" + message.arg1 + "    " + carBrands.toString());
                    et_car_type.setText("" + carBrands.getStandardName());

                    break;
                case 2:  //无车型数据对话框关闭
                    menuWindow2.dismiss();
                    StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white_apche));
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Shared date picker. Opening it hides btnSave, and its dismiss listener or the back key shows
     * the button again.
     */
    TimePickerView pvTime;//时间选择器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_user_car_more);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Joins both activity lists kept by the application object.
        appRequestInfo.InsuranceActivitys.add(this);
        appRequestInfo.Insurances.add(this);
        intent = getIntent();
        savaInsurance = (SavaInsurance) intent.getSerializableExtra("Insurance");///得到对象
        if (savaInsurance != null) {
            carNoess = savaInsurance.getCarNoess();
        }

        // The order matters: initView must find the views before getDate writes the plate into
        // them, and carNoess must already hold the plate because initDate posts it.
        initView();
        getDate();
        initDate();  //开启请求网络
        addEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies any car-type text in hashMapInpurse, then clears the scan guard so the scan
        // button works again after returning from another screen.
        inidata();
        touch = false;
    }

    //界面刷新获取更改的数据
    private void inidata() {
        //更换车类型与车系品牌
        for (String s : appRequestInfo.hashMapInpurse.keySet()) {
            // The loop body runs at most once and returns at once, so it acts only as a non-empty
            // test. It writes SeriesName, SeriesNameChn and Type joined without separators, for
            // example "A", "B" and "C" give "ABC".
            et_car_type.setText(appRequestInfo.hashMapInpurse.get("SeriesName") + appRequestInfo.hashMapInpurse.get("SeriesNameChn") + appRequestInfo.hashMapInpurse.get("Type"));
            return;
        }
    }

    private void initView() {

        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);// 返回键
        tvRight = (TextView) findViewById(R.id.tvRight);//右上角
        tvTitle = (TextView) findViewById(R.id.tvTitle);  //头部
        // The back area, the scan and save buttons, the car-type text and the manual-select row
        // all share onClick with this activity as listener; the date text is wired later in
        // addEvent.
        relativeBack.setOnClickListener(this);
        tvTitle.setText("信息填写");
        tvRight.setText("");

        btn_scann = (Button) findViewById(R.id.btn_scann);
        btnSave = (Button) findViewById(R.id.btnSave);
        et_car_type = (TextView) findViewById(R.id.et_car_type);
        et_car_type.setHintTextColor(getResources().getColor(R.color.m_huise));
        etPlateNO = (EditText) findViewById(R.id.etPlateNO);
        etChassisNO = (EditText) findViewById(R.id.etChassisNO);
        engineNO = (EditText) findViewById(R.id.engineNO);
        tvDate = (TextView) findViewById(R.id.tvDate);
        et_name = (EditText) findViewById(R.id.etName);
        et_ip = (EditText) findViewById(R.id.et_ip);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        li_celect_city = (LinearLayout) findViewById(R.id.li_celect_city);
        typeNext = (android.widget.ImageView) findViewById(R.id.imgnext122);
        li_celect_city.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_scann.setOnClickListener(this);
        et_car_type.setOnClickListener(this);

        // The picker starts at today, does not wrap past the ends of its ranges, and can be
        // dismissed by tapping outside it.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);//当前时间到日选择器
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                // The chosen date is stored as yyyy-MM-dd text; check rejects the date only while
                // this text still equals 请选择.
                tvDate.setText(getTime(date));
            }
        });
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Shows the save button again, which onClick and input hide while the picker or
                // keyboard covers the screen.
                btnSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置注册时间格式
     *
     * @param date     选择的日期
     */
    private String getTime(Date date) {// 可根据需要自行截取数据显示
        // A new formatter is made on every call; month and day are padded to two digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void getDate() {

        // A known plate is shown and the field is disabled so it can't drift from the plate the
        // lookup used. An empty plate leaves the field editable, and check then requires the user
        // to type one.
        if (carNoess != null && !"".equals(carNoess)) {
            etPlateNO.setText(carNoess);  //获取车牌
            etPlateNO.setFocusable(false);
            etPlateNO.setFocusableInTouchMode(false);
            etPlateNO.setEnabled(false);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void addEvent() {

        tvDate.setOnClickListener(this);
        // Sets flag before calling input so the KeyboardUtil built there shows the chassis-number
        // layout. It fires for every touch event in a gesture, so each down, move and up builds a
        // new KeyboardUtil.
        etChassisNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 3;
                input(etChassisNO, event);
                // Returning false lets the EditText still handle the touch itself, which places
                // the caret and gives focus.
                return false;
            }
        });

        engineNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the chassis field, with flag 4 choosing the engine-number layout.
                flag = 4;
                input(engineNO, event);
                return false;
            }
        });


    }

    //onActivityResult获取返回值的地方
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The soft keyboard is closed and the scan guard cleared for any return, including a
        // cancelled one with no data.
        closeBoard(AutoUserCarInfoMoreActivity.this);
        touch = false;
        if (data == null) {
            return;
        }

        // resultCode alone tells the two callers apart, since both activities are started with
        // requestCode 0. This branch carries a ScanneBean from the camera.
        if (resultCode == 2222) {
            //解析返回值
            scbean = (ScanneBean) data.getSerializableExtra("data");
            //判断行驶证号是否正确
            if (scbean != null) {
                // With no known plate, a scan result is ignored entirely.
                if (carNoess != null && !"".equals(carNoess)) {


                    // Spaces are removed before comparing, so a scanned "AB 123" matches a stored
                    // "AB123"; a different plate only produces the toast below.
                    if (carNoess.equals(scbean.getCardno().replaceAll(" ", ""))) {
                        //解析行驶证内容
                        etPlateNO.setText("" + scbean.getCardno().replaceAll(" ", ""));
                        UiUtils.log("carinfo-----扫描返回车牌：" + scbean.toString());
                        etChassisNO.setText(scbean.getVin().replaceAll(" ", ""));
                        engineNO.setText((scbean.getEnginePN()).replaceAll(" ", ""));
                        tvDate.setText((scbean.getRegisterDate()).replaceAll(" ", ""));

                        // Starts the brand-code lookup with the scanned VIN, register date and
                        // engine number and an empty brand name; its reply arrives in handler.
                        initDate2(scbean.getVin().replaceAll(" ", ""), scbean.getRegisterDate().replaceAll(" ", ""), "", scbean.getEnginePN().replaceAll(" ", ""));

                    } else {
                        Toast.makeText(AutoUserCarInfoMoreActivity.this, "请扫描： " + savaInsurance.getCarNoess() + "  的行驶证！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (resultCode == 2223) {

            // This branch carries the whole ModelLicenseNo picked in AutoInsuranceCars, which
            // replaces the current one; a missing "position" extra defaults to 10000, which is
            // treated as no pick.
            modelLicenseNo = (ModelLicenseNo) data.getSerializableExtra("data");

            int position = data.getIntExtra("position", 10000);

            if (modelLicenseNo.getResult() != null && position != 10000) {
                carBrands = modelLicenseNo.getResult().get(position);
                et_car_type.setText("" + carBrands.getStandardName());
                UiUtils.log(position + "    接收到：   " + carBrands.getStandardName() + "/////" + modelLicenseNo.getEngineNo());
                // Each field is overwritten only when the returned value is non-empty, so a blank
                // value never erases what the user typed.
                if (modelLicenseNo.getFrameNo() != null && !"".equals(modelLicenseNo.getFrameNo())) {
                    etChassisNO.setText(modelLicenseNo.getFrameNo());
                }
                if (modelLicenseNo.getEngineNo() != null && !"".equals(modelLicenseNo.getEngineNo())) {
                    engineNO.setText(modelLicenseNo.getEngineNo());
                }
                if (modelLicenseNo.getFirstRegisterDate() != null && !"".equals(modelLicenseNo.getFirstRegisterDate())) {
                    tvDate.setText(modelLicenseNo.getFirstRegisterDate());
                }
                //////个人信息
                if (modelLicenseNo.getCarUserIP() != null && !"".equals(modelLicenseNo.getCarUserIP())) {
                    et_ip.setText(modelLicenseNo.getCarUserIP());
                }
                if (modelLicenseNo.getCarUserName() != null && !"".equals(modelLicenseNo.getCarUserName())) {
                    et_name.setText(modelLicenseNo.getCarUserName());
                }
                if (modelLicenseNo.getCarUserPhone() != null && !"".equals(modelLicenseNo.getCarUserPhone())) {
                    et_phone_num.setText(modelLicenseNo.getCarUserPhone());
                }
            } else {
                UiUtils.log("  未返回结果");
            }
        }


    }


    /**
     * 点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave://跳转到底价车
                // check both validates the input and refreshes brandCode; an empty brandCode opens
                // the no-data dialog instead of going on.
                if (check()) {
                    if ((brandCode == null || brandCode.equals(""))) {
                        menuWindow2 = new AutoCarTypeNoDataDialog(AutoUserCarInfoMoreActivity.this, mhandel);
                        menuWindow2.showAtLocation((View) AutoUserCarInfoMoreActivity.this.findViewById(R.id.carhsureshow), Gravity.CENTER, 0, 0);  //显示窗口
                        return;
                    } else {
                        // Copies the snapshot that check just took into the object handed to the
                        // next screen.
                        savaInsurance.setCarNoess(carNoess);
                        savaInsurance.setCarType(carType);
                        savaInsurance.setCarCode(carCode);
                        savaInsurance.setCarEngine(carEngine);
                        savaInsurance.setCarRegister(carRegister);
                        savaInsurance.setCarUserName(carUserName);
                        savaInsurance.setCarUserIP(carUserIP);
                        savaInsurance.setCarUserPhone(carUserPhone);

                        savaInsurance.setResponseNo(responseNo);
                        savaInsurance.setBrandCode(brandCode);
                        savaInsurance.setSeat(seat);

                        UiUtils.log("提交 按钮-----------" + savaInsurance.toString());
                        // Logs a submit event tagged with the user id.
                        UmeUtils.ADDLOG(AutoUserCarInfoMoreActivity.this, "98", "CarInsurance_InformationSubmitted", "" + appRequestInfo.userInfo.getId());

                        intent = new Intent(AutoUserCarInfoMoreActivity.this, AutoInsyrancesPlanActivity.class);
                        intent.setClass(this, AutoInsyrancesPlanActivity.class);
                        intent.putExtra("Insurance", savaInsurance);///传递对象给底价车
                        startActivity(intent);
                    }

                }

                break;
            case R.id.relativeBack://返回键
                finish();
                break;
            case R.id.btn_scann://扫描
                // Only the first tap launches the camera until touch is cleared on resume or on
                // return.
                if (!touch) {
                    touch = true;
                    UmeUtils.ADDLOG(AutoUserCarInfoMoreActivity.this, "111", "Scan_NumberOfScanning", "" + appRequestInfo.userInfo.getId());
                    startActivityForResult(new Intent(this, ACameraActivity.class), 0);
                }
                break;
            case R.id.et_car_type://选择车型
                // The chooser reopens only when more than one model is known; with one model or
                // none the tap does nothing.
                if (modelLicenseNo.getResult() == null) {
                    return;
                }
                if (modelLicenseNo.getResult().size() > 1) {
                    StatusBarUtil.setColor(this, getResources().getColor(R.color.white_apche));
                    menuWindow = new AutoCarTypeDialog(AutoUserCarInfoMoreActivity.this, mhandel, modelLicenseNo.getResult(), modelLicenseNo.getBrandName());
                    menuWindow.showAtLocation((View) AutoUserCarInfoMoreActivity.this.findViewById(R.id.layout_user_car_info), Gravity.CENTER, 0, 0);  //显示窗口
                }
                break;
            case R.id.tvDate://注册日期
                // The save button is hidden while the picker is open and comes back through the
                // picker's dismiss listener or the back key.
                pvTime.show();
                btnSave.setVisibility(View.GONE);
                break;
            case R.id.li_celect_city://没获取到车辆信息
                intent = new Intent(this, AutoInsuranceCars.class);
                // Passes the plate under "chepai"; the pick comes back with resultCode 2223.
                intent.putExtra("chepai", carNoess);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    private boolean check() {
        // Every view is read first, then the tests run in a fixed order: VIN of exactly 17
        // characters, engine number of at least 6, register date, name, ID number, phone, plate.
        // The first failure shows a toast and returns false, so a 16-character VIN stops at the
        // first test whatever else is wrong.
        carType = et_car_type.getText().toString() + "";
        carNoess = etPlateNO.getText().toString() + "";
        carCode = etChassisNO.getText().toString() + "";
        carEngine = engineNO.getText().toString() + "";

        carUserName = et_name.getText().toString() + "";
        carUserIP = et_ip.getText().toString() + "";
        carUserPhone = et_phone_num.getText().toString() + "";
        if (StringUtils.isEmpty(carCode) || carCode.length() != 17) {
            showToast("车辆识别代码不正确");
            return false;
        } else if (StringUtils.isEmpty(carEngine) || carEngine.length() < 6) {
            showToast("发动机号不正确");
            return false;
        } else {
            carRegister = "" + tvDate.getText().toString();
            final Date currentTime = new Date();//获取当前时间
            final Calendar now = Calendar.getInstance();//获取当前的日期

            // responseNo, seat and brandCode are derived before the remaining tests, so they are
            // refreshed even when a later test fails. With no chosen model, seat and brandCode
            // keep their earlier values.
            if (modelLicenseNo != null) {
                responseNo = modelLicenseNo.getResponseNo() + "";
            }
            if (carBrands != null) {
                seat = carBrands.getSeat() + "";
                brandCode = carBrands.getBrandCode() + "";
            }
            if (carRegister.equals("请选择")) {
                showToast("请填写注册日期！");
                return false;
            } else if (carUserName.equals("")) {
                showToast("请输入您的姓名！");
                return false;
            } else if (carUserIP.equals("")) {
                showToast("请输入您的身份证号码！");
                return false;
            } else {
                // 验证身份证号码
                if (!StringUtil.getUIPBoolean(carUserIP)) {
                    showToast("身份证号码错误！");
                    return false;
                }
            }
            if (carUserPhone.equals("")) {
                showToast("请输入您的电话号码！");
                return false;
            } else {
                // 验证电话号码
                if (!StringUtil.getLocationBoolean(carUserPhone)) {
                    showToast("电话号码错误！");
                    return false;
                }
            }
            if (StringUtils.isEmpty(carNoess)) {
                showToast("请输入车牌号码！");
                return false;
            }
            return true;
        }
    }

    //将获取到的底价车等基本信息填入界面控件

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            hideProgress();
            try {
                JSONObject object = new JSONObject((String) msg.obj);
                // getInt throws JSONException when "code" is missing, which lands in the catch
                // below and leaves the screen unchanged.
                int re = object.getInt("code");
                if (re == 0) {
                    modelLicenseNo = JsonParse.inChooserCar(object.toString());

                    if (modelLicenseNo != null) {

                        // Several models open the chooser, and the pick then arrives through
                        // mhandel. For a single model only the text is set here; carBrands keeps
                        // its earlier value.
                        if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().size() > 1) {
                            StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white_apche));
                            menuWindow = new AutoCarTypeDialog(AutoUserCarInfoMoreActivity.this, mhandel, modelLicenseNo.getResult(), modelLicenseNo.getBrandName());
                            menuWindow.showAtLocation((View) AutoUserCarInfoMoreActivity.this.findViewById(R.id.carhsureshow), Gravity.CENTER, 0, 0);

                        } else if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().get(0) != null) {
                            et_car_type.setText("" + modelLicenseNo.getResult().get(0).getStandardName());
                        }

                        if (modelLicenseNo.getFrameNo() != null && !"".equals(modelLicenseNo.getFrameNo())) {
                            etChassisNO.setText(modelLicenseNo.getFrameNo());
                        }
                        if (modelLicenseNo.getEngineNo() != null && !"".equals(modelLicenseNo.getEngineNo())) {
                            engineNO.setText(modelLicenseNo.getEngineNo());
                        }
                        if (modelLicenseNo.getFirstRegisterDate() != null && !"".equals(modelLicenseNo.getFirstRegisterDate())) {
                            tvDate.setText(modelLicenseNo.getFirstRegisterDate());
                        }
                        if (modelLicenseNo.getFirstRegisterDate() != null && !"".equals(modelLicenseNo.getFirstRegisterDate())) {
                            tvDate.setText(modelLicenseNo.getFirstRegisterDate());
                        }
                        if (modelLicenseNo.getCarUserIP() != null && !"".equals(modelLicenseNo.getCarUserIP())) {
                            et_ip.setText(modelLicenseNo.getCarUserIP());
                        }
                        if (modelLicenseNo.getCarUserName() != null && !"".equals(modelLicenseNo.getCarUserName())) {
                            et_name.setText(modelLicenseNo.getCarUserName());
                        }
                        if (modelLicenseNo.getCarUserPhone() != null && !"".equals(modelLicenseNo.getCarUserPhone())) {
                            et_phone_num.setText(modelLicenseNo.getCarUserPhone());
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 重写手机返回键代码
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: an open date picker is closed first, then an open car-type
        // chooser; otherwise the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvTime.isShowing()) {
                pvTime.dismiss();
                btnSave.setVisibility(View.VISIBLE);
                return true;
            }
            // After dismissing the chooser, the status bar goes back to white and the key is
            // passed on to the superclass.
            if (menuWindow != null && menuWindow.isShowing()) {
                menuWindow.dismiss();
                StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white));
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }   //重写onKeyDown

    private void initDate() {   //联网获取底价车型

        // Posts the plate and user id to the model lookup; the progress shown here is hidden on
        // failure or on a 200 reply.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("licenseNo", carNoess);//车牌
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getModelLicenseNo", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("jlj", "获取车辆信息   XXXXXXXXX ==" + errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // 在此处做json解析
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取车辆信息==" + response.toString());

                if (statusCode == 200) {
                    hideProgress();
                    int re = response.optInt("code");
                    if (re == 0) {
                        // A code of 0 means success. The reply is parsed into a new ModelLicenseNo
                        // that replaces the current one.
                        modelLicenseNo = JsonParse.inChooserCar(response.toString());
                        if (modelLicenseNo != null) {
                            // The manual-select row is hidden by default and shown again only when
                            // the reply has no model list.
                            li_celect_city.setVisibility(View.GONE);
                            if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().size() > 1) {
                                StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white_apche));
                                // Several models open the chooser; the pick comes back through
                                // mhandel with its index.
                                menuWindow = new AutoCarTypeDialog(AutoUserCarInfoMoreActivity.this, mhandel, modelLicenseNo.getResult(), modelLicenseNo.getBrandName());
                                menuWindow.showAtLocation((View) AutoUserCarInfoMoreActivity.this.findViewById(R.id.carhsureshow), Gravity.CENTER, 0, 0);

                            } else if (modelLicenseNo.getResult() != null) {
                                et_car_type.setText("" + modelLicenseNo.getResult().get(0).getStandardName());
                                // With one model it becomes the choice at once, so save can go on
                                // without the chooser.
                                carBrands = modelLicenseNo.getResult().get(0);

                            } else {
                                // Without a model list the user must pick a model by hand through
                                // AutoInsuranceCars.
                                li_celect_city.setVisibility(View.VISIBLE);
                            }


                            // As in the scan path, only non-empty server values overwrite the
                            // fields.
                            if (modelLicenseNo.getFrameNo() != null && !"".equals(modelLicenseNo.getFrameNo())) {
                                etChassisNO.setText(modelLicenseNo.getFrameNo());
                            }
                            if (modelLicenseNo.getEngineNo() != null && !"".equals(modelLicenseNo.getEngineNo())) {
                                engineNO.setText(modelLicenseNo.getEngineNo());
                            }
                            if (modelLicenseNo.getFirstRegisterDate() != null && !"".equals(modelLicenseNo.getFirstRegisterDate())) {
                                tvDate.setText(modelLicenseNo.getFirstRegisterDate());
                            }
                            if (modelLicenseNo.getFirstRegisterDate() != null && !"".equals(modelLicenseNo.getFirstRegisterDate())) {
                                tvDate.setText(modelLicenseNo.getFirstRegisterDate());
                            }
                            if (modelLicenseNo.getCarUserIP() != null && !"".equals(modelLicenseNo.getCarUserIP())) {
                                et_ip.setText(modelLicenseNo.getCarUserIP());
                            }
                            if (modelLicenseNo.getCarUserName() != null && !"".equals(modelLicenseNo.getCarUserName())) {
                                et_name.setText(modelLicenseNo.getCarUserName());
                            }
                            if (modelLicenseNo.getCarUserPhone() != null && !"".equals(modelLicenseNo.getCarUserPhone())) {
                                et_phone_num.setText(modelLicenseNo.getCarUserPhone());
                            }
                        }
                    }

                } else {
                    // Reached for a success callback whose status is not 200.
                    showToast("服务异常，请稍候再试！");
                }
            }
        });
    }

    //再次根据车架号、发动机号获取   品牌代码
    private void initDate2(String frameNo, String registerDate, String brandName, String engineNo) {

        // The raw map is turned into a JSON body by Gson. page is always "1", and licenseNo comes
        // from carNoess rather than from the scan.
        Map map = new HashMap();
        map.put("licenseNo", carNoess);
        map.put("frameNo", frameNo);
        map.put("registerDate", registerDate);
        map.put("brandName", brandName);
        map.put("engineNo", engineNo);
        map.put("page", "1");
        map.put("userId", appRequestInfo.userInfo.getId() + "");


        showProgress();
        Gson gson = new Gson();
        final String son = gson.toJson(map);
        // The blocking HttpUtil.httpPost runs on its own thread, and only the UI work is posted
        // back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj", " 获取车辆code 传入参数  ---  " + son);
                    String respuse2 = HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/getModelBrandCode", son);//请求网络
                    Log.e("jlj", "获取车辆code结果  ------ respuse2:" + respuse2);

                    // A blank reply or an exception sends no message, so handler never runs for
                    // that request.
                    if (!StringUtils.isEmpty(respuse2)) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = respuse2;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //当editext获得焦点弹出自定义键盘的功能
    private void input(EditText editText, MotionEvent event) {
        // Sets the input type to TYPE_NULL and straight back, then hides the save button, closes
        // the date picker and puts the caret at the end before the custom keyboard is built. The
        // event argument is never read, so onKey can pass null.
        int inType = editText.getInputType(); // backup the input type
        editText.setInputType(InputType.TYPE_NULL); // disable soft input
        editText.setInputType(inType); // restore input type
        editText.setFocusable(true); // enable focus
        btnSave.setVisibility(View.GONE);//隐藏提交按钮
        pvTime.dismiss();//设置日期选择隐藏
        editText.setSelection(editText.getText().toString().length());
        //键盘初始化
        KeyboardUtil keyboardUtil = new KeyboardUtil(AutoUserCarInfoMoreActivity.this,
                AutoUserCarInfoMoreActivity.this, editText);
        keyboardUtil.showKeyboard();
    }

    //关闭键盘
    public static void closeBoard(Context mcontext) {

        // toggleSoftInput flips the soft keyboard's current state, so this call hides it when it
        // is showing. The isActive test skips the call when no view is connected to the input
        // method.
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Drives the in-layout KeyboardView and tv_key for one target EditText. Each instance loads
     * its own five Keyboard layouts and reattaches the shared listener, so isnun, isupper and any
     * case change to k1 last only until the next instance is built.
     */
    class KeyboardUtil {
        public boolean isnun = false;  //数字键盘初始为小写字母
        public boolean isupper = false;  //大小写变换用

        private KeyboardView keyboardView;
        private Keyboard k1;// 字母键盘
        private Keyboard k3;
        private Keyboard k4;
        private Keyboard k5;
        private Keyboard k6;
        private EditText ed;
        private Context ctx;
        private Activity act;
        private TextView tv_key;//按钮关闭键盘

        public KeyboardUtil(Activity act, Context ctx, EditText edittext) {
            this.act = act;
            this.ctx = ctx;
            this.ed = edittext;

            k1 = new Keyboard(ctx, R.xml.symbols);//数字，符号键盘
            k3 = new Keyboard(ctx, R.xml.qwerty);//完整标准键盘
            k4 = new Keyboard(ctx, R.xml.qwerty123);//车牌号数字键盘
            k5 = new Keyboard(ctx, R.xml.qwerty124);//车辆识别码键盘
            k6 = new Keyboard(ctx, R.xml.qwerty125);//自定义发动机号键盘


            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
            tv_key = (TextView) act.findViewById(R.id.tv_key);

            //选择显示键盘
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
            //点击关闭键盘并隐藏输入框
            tv_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Closing resets flag to 0, so the next instance built before a field sets it
                    // gets the symbols layout.
                    flag = 0;
                    hideKeyboard();
                    btnSave.setVisibility(View.VISIBLE);
                }

            });
        }

        //完成键盘大小写切换
        private void changeKey() {

            // Only k1's letter keys change. Upper and lower case letters are 32 apart in ASCII, so
            // "a" with code 97 becomes "A" with code 65, and back again.
            List<Keyboard.Key> keylist = k1.getKeys();

            if (isupper) {//大写切换小写
                isupper = false;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toLowerCase();
                        key.codes[0] = key.codes[0] + 32;
                    }
                }

            } else {//小写切换大写
                isupper = true;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toUpperCase();
                        key.codes[0] = key.codes[0] - 32;
                    }
                }
            }
        }

        //键盘显示
        public void showKeyboard() {
            // Shows the keyboard and its close key only if the keyboard is hidden; a visible
            // keyboard is left as it is.
            int visibility = keyboardView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
                tv_key.setVisibility(View.VISIBLE);
            }
        }

        //键盘隐藏
        public void hideKeyboard() {
            if ((keyboardView.getVisibility() == View.VISIBLE)) {
                // INVISIBLE keeps the keyboard's space in the layout, while the close key is
                // removed with GONE in both branches.
                keyboardView.setVisibility(View.INVISIBLE);
                tv_key.setVisibility(View.GONE);
            } else {
                tv_key.setVisibility(View.GONE);
            }

        }

        private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Every key acts at the current caret of ed, the field this instance was built
                // for.
                Editable editable = ed.getText();
                int start = ed.getSelectionStart();
                UiUtils.log("当前光标位置：" + start);
                // The cancel key moves on through the field chain: flag 2 goes to the chassis
                // number, 3 to the engine number, and 4 or 5 close the keyboard.
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {  //切换到下一个输入框
                    switch (flag) {
                        case 2:  //切换车辆识别代码
                            etChassisNO.setFocusable(true);
                            etChassisNO.requestFocus();
                            flag = 3;
                            // input builds a new KeyboardUtil for the next field; this instance
                            // then also sets the matching layout on the shared view.
                            input(etChassisNO, null);
                            keyboardView.setKeyboard(k5);
                            break;
                        case 3: //进入发动机号
                            engineNO.setFocusable(true);
                            engineNO.requestFocus();
                            flag = 4;
                            input(engineNO, null);
                            keyboardView.setKeyboard(k6);
                            break;
                        case 4: //键盘隐藏
                            hideKeyboard();
                            break;
                        case 5: //键盘隐藏
                            hideKeyboard();
                            break;
                        default:
                            break;
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            // Removes the one character before the caret, so "ABC" with the caret
                            // at 3 becomes "AB"; with the caret at 0 nothing happens.
                            editable.delete(start - 1, start);
                            int end = ed.getSelectionStart();
                        }
                    }
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    //大小写切换
                    changeKey();
                    // After the case change, k1 is set again so the view shows the new labels.
                    keyboardView.setKeyboard(k1);
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                    // Both branches show k1; only the isnun flag changes.
                    if (isnun) {
                        isnun = false;
                        keyboardView.setKeyboard(k1);
                    } else {
                        isnun = true;
                        keyboardView.setKeyboard(k1);
                    }

                } else if (primaryCode == 57419) { // 左箭头
                    // Moves the caret one place left, stopping at the start of the text.
                    if (start > 0) {
                        ed.setSelection(start - 1);
                    }
                } else if (primaryCode == 57421) { // 右箭头
                    // Moves the caret one place right, stopping at the end of the text.
                    if (start < ed.length()) {
                        ed.setSelection(start + 1);
                    }
                } else {
                    //输入字符
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }


            // The listener interface requires these callbacks; they do nothing here.
            @Override
            public void onPress(int arg0) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }


            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeUp() {
            }

        };

        /**
         * True when the label, lowercased, appears inside the lowercase alphabet, which picks out
         * the single-letter keys that changeKey shifts.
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

/*
 * Edits an existing car or adds a new one. Fields are filled from a CarInfo passed in the intent,
 * from the application-wide carHashMap holding the brand and model picked on the brand screens, or
 * from a scan result. Input comes through an in-window custom keyboard. Text fields keep values
 * with a space before every character (getSpaceString), and checkedData strips those spaces before
 * validating and uploading. The shared flag field picks the keyboard layout and the field the done
 * key moves to next, so each touch listener sets flag before calling input. After a presenter save
 * succeeds, CAR_LIST refreshes the cached car list and the stored login JSON, then finishes the
 * screen.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.ScanneBean;
import com.cytetro.godcar.ACameraActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.DpiUtils;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 爱车基本信息
 */
@SuppressLint("all")
public class MyCarInfoActivity extends MvpActivity<MyCarInfoPresenter> implements View.OnClickListener, MyCarinfoMvpView{
    /**
     * ctx and act both refer to this activity; KeyboardUtil needs the Activity form to look up
     * keyboard_view and tv_key.
     */
    private Context ctx;
    /**
     * Each of these fields shows its value in spaced form, for example " 1 2 3", which the cursor
     * and delete logic of the custom keyboard depend on.
     */
    private EditText etMileage,etChassisNO,etPlate,etPlateNO,etEngineNO;//公里数，车架号，省份，车牌号，发动机号
    private TextView tvDate,textView_title,tvRight,tv_yindao;//上路日期，标题提示，扫描按钮，引导提示
    private TextView tvCarName,tvTitle;//车型名称
    private RelativeLayout relativeBack,re_car_mode;//返回，品牌车型
    private Button btnSave;//保存
    private ImageView tv_ChassisNO,tv_engineNO,imgLogo;  //点击弹出说明对话框的图片，品牌logo
    private Activity act;
    /**
     * Application object cast in onCreate. It holds carHashMap (the brand and model choice),
     * activitys (finished after an add), carInfos (the cached list) and the token used for saving.
     */
    private AppRequestInfo appRequestInfo;
    /**
     * These str fields are written only by checkedData, with spaces removed, and saveUserCarInfo
     * reads them, so a save must follow a passing check.
     */
    private String strMileage= "";//公里历程
    private String strDate=  "";//上路日期
    private String strPlateNO =  "";//车牌号
    private String strChassisNO =  "";//车架号
    private String strEngineNO =  "";//发动机号
    /**
     * Set from the intent extra "data". It decides whether the save button is shown, the save
     * button text, how strict checkedData is and which result the back handlers return.
     */
    private String dataFlag= "";  //标志位
    private String strPlate= "";//省份
    /**
     * Non-null means an existing car is being edited; null means a new car is being added. This
     * chooses CAR_EDIT or CAR_SAVE_NEW, whether carHashMap is cleared on back and whether AddLog
     * runs after an add.
     */
    private CarInfo carInfo;//车辆信息
    private String data;
    private ScrollView sc_key;
    ScanneBean scbean = null;
    private boolean dataLoaded = false;
    /**
     * Set before the camera activity starts and reset in onActivityResult, so repeated taps on the
     * scan icon start only one camera activity.
     */
    private boolean touch = false;
    /**
     * The "godCarSetting" preferences whose "loginInfo" JSON is rewritten in CAR_LIST.
     */
    private SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the application class to be AppRequestInfo; any other class throws
        // ClassCastException here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        ctx=this;
        act=this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // setSoftInputMode replaces the whole mode, so this second call leaves only ALWAYS_HIDDEN
        // and the system keyboard stays hidden while the custom KeyboardView is used.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
        initView();
        // The guide overlay stays until the user taps it, and its listener stores "yindaoaiche" as
        // true so it is not shown again.
        if(!Boolean.valueOf(CacheUtils.getBoolean(this, "yindaoaiche", false))){  //引导提示只在首次显示
            tv_yindao.setVisibility(View.VISIBLE);
            tv_yindao.setFocusable(true);
        }
        preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);
    }

    @Override
    protected MyCarInfoPresenter createPresenter() {
        return new MyCarInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume. initData fills the fields from the intent's car
        // only on the first resume, so scanned or typed values are not overwritten. Returning from
        // the brand screen still reloads the model from carHashMap.
        if(!dataLoaded){
            initData();
            dataLoaded=true;
        }else if(carInfo!=null){
            showCarModel();
        }
        MobclickAgent.onPageStart("爱车基本信息"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("爱车基本信息");
        MobclickAgent.onPause(this);
        hideProgress();
    }
    private void initData() {
        // The caller must supply the "data" extra, because dataFlag.equals is called on it here
        // and in both back handlers.
        dataFlag=getIntent().getStringExtra("data");
        carInfo = (CarInfo) getIntent().getSerializableExtra("CarInfo");
        // Seeds the date fields with today's date; onCreateDialog overwrites them from tvDate when
        // the picker opens.
        final Calendar   c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); //获取当前年份
        mMonth = c.get(Calendar.MONTH);//获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        if(dataFlag.equals("first")) {
            btnSave.setVisibility(View.GONE);
        }
        UiUtils.log("标志位：：：："+dataFlag);
        if(!dataFlag.equals("")) {
            if(dataFlag.equals("违章查询页")){
                textView_title.setVisibility(View.GONE);
                btnSave.setText("保存并查询");
            }else if(dataFlag.equals("违章查询")){
                textView_title.setVisibility(View.VISIBLE);
                btnSave.setText("保存并查询");
            }else if(dataFlag.equals("修改车")) {

            }
        }
        // Edit mode: showCarModel may first replace carInfo's model fields with a newer carHashMap
        // choice, then each field is filled in spaced form. For plate "粤B12345", etPlate gets "粤"
        // and etPlateNO gets " B 1 2 3 4 5".
        if (carInfo != null) {
            UiUtils.log(dataFlag+"修改车:"+ appRequestInfo.carHashMap.get("AutoTypeId"));
            showCarModel();
            etMileage.setText(getSpaceString(carInfo.getMileage()));
            etMileage.setSelection(etMileage.getText().toString().length()); //将光标到最后一位
            tvDate.setText(StringUtil.isEmpty(carInfo.getRoadDate()) ? "" : carInfo.getRoadDate());
            String CarNO = carInfo.getPlateNo();
            if (!CarNO.equals("")) {
                etPlate.setText(CarNO.substring(0, 1));
                etPlateNO.setText(getSpaceString(CarNO.substring(1, CarNO.length())));
            }
            etChassisNO.setText(getSpaceString(carInfo.getChassisNo()));
            etEngineNO.setText(getSpaceString(carInfo.getEngineNo()));
        } else {
            // New car: the model name and logo come from carHashMap, and the stored logo path is
            // joined to a fixed site base.
            LoadImageUtil.loadImageDefule(this, "http://www.carsite.example/"+appRequestInfo.carHashMap.get("LogoUri"), imgLogo);
            tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName") + " "
                    + appRequestInfo.carHashMap.get("SeriesNameChn") + " "
                    + appRequestInfo.carHashMap.get("Type"));
        }
    }

    /**
     * When carHashMap has any entry, copies the chosen model into carInfo and then shows carInfo's
     * logo and type, so it needs a non-null carInfo. The type text joins SeriesName, SeriesNameChn
     * and Type with single spaces.
     */
    private void showCarModel() {
        if (appRequestInfo.carHashMap.keySet().iterator().hasNext()) {
            // AutoTypeId is parsed to an int only when present, so a model choice without it keeps
            // carInfo's earlier id.
            if(!StringUtils.isEmpty(appRequestInfo.carHashMap.get("AutoTypeId"))) {
                carInfo.setAutoTypeId(Integer.parseInt(appRequestInfo.carHashMap.get("AutoTypeId")));
            }
            carInfo.setBrand(appRequestInfo.carHashMap.get("LogoUri"));
            carInfo.setBrand(appRequestInfo.carHashMap.get("BrandId"));
            carInfo.setType(appRequestInfo.carHashMap.get("SeriesName") + " "
                    + appRequestInfo.carHashMap.get("SeriesNameChn") + " "
                    + appRequestInfo.carHashMap.get("Type"));
            carInfo.setLogoUri(appRequestInfo.carHashMap.get("LogoUri"));//加载logo
        }
        LoadImageUtil.loadImageDefule(this, carInfo.getLogoUri(), imgLogo);
        tvCarName.setText(carInfo.getType());
    }

    /**
     * Binds the views. Each editable field's touch listener sets flag to its keyboard index (0
     * mileage, 1 province, 2 plate number, 3 chassis, 4 engine) before calling input. Each returns
     * false so the EditText still handles the touch itself.
     */
    private void initView() {
        sc_key=(ScrollView)findViewById(R.id.sc_key);
        relativeBack= (RelativeLayout) findViewById(R.id.relativeBack);
        re_car_mode= (RelativeLayout) findViewById(R.id.re_car_mode);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        textView_title = (TextView) findViewById(R.id.textView_title);
        tv_ChassisNO= (ImageView) findViewById(R.id.tv_ChassisNO);
        tv_engineNO= (ImageView) findViewById(R.id.tv_engineNO);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        btnSave = (Button) findViewById(R.id.btnSave);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tv_yindao= (TextView) findViewById(R.id.tv_yindao);
        etMileage = (EditText) findViewById(R.id.etMileage);
        tvDate= (TextView) findViewById(R.id.tvDate);
        etPlateNO=(EditText) findViewById(R.id.etPlateNO);
        etPlate=(EditText) findViewById(R.id.etPlate);
        etChassisNO=(EditText) findViewById(R.id.etChassisNO);
        etEngineNO=(EditText) findViewById(R.id.engineNO);
        tv_yindao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_yindao.setVisibility(View.GONE);
                tv_yindao.setFocusable(false);
                CacheUtils.putBoolean(MyCarInfoActivity.this, "yindaoaiche", true);//使用缓存，是否第一次
            }
        });
        etMileage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag=0;
                input(etMileage, event);
                return false;
            }
        });
        etPlateNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { //得到车牌
                flag=2;
                input(etPlateNO, event);
                return false;
            }
        });
        etPlate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag=1;
                input(etPlate, event);
                return false;
            }
        });
        etChassisNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag=3;
                input(etChassisNO,event);
                return false;
            }
        });
        etEngineNO.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag=4;
                input(etEngineNO,event);
                return false;
            }
        });
        tvTitle.setText("爱车基本信息");
        // Turns the right-hand title text into a 20dp scanner icon that opens the camera in
        // onClick.
        tvRight.setBackground(getResources().getDrawable(R.mipmap.btn_scanner));
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
        params.height= DpiUtils.dip2px(ctx,20);
        params.width= DpiUtils.dip2px(ctx,20);
        tvRight.setLayoutParams(params);
        relativeBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tv_ChassisNO.setOnClickListener(this);
        tv_engineNO.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        re_car_mode.setOnClickListener(this);
    }

    /**功能：键盘，按触摸位置估算光标位置后弹出自定义键盘
**/
    private void input(EditText et, MotionEvent event) {
        // Scrolls the form by 400 px while the keyboard is open; hideKeyboard scrolls back to 100.
        sc_key.scrollTo(0,400);
        int inType = et.getInputType();
        et.setInputType(InputType.TYPE_NULL);
        et.setInputType(inType);
        et.setFocusable(true);
        if(event!=null) {
            int space;
            int a = et.getText().toString().length();
            // Estimates the cursor from the touch point as 14 px per character slot counted from
            // the right edge. Example: text " 1 2 3" (length 6), width 280, x 252 gives 6 - 28/14
            // = 4, which lands after "2".
            space = a - ((int)(et.getWidth() - event.getX())) / 14;
            // Odd positions are raised by one so that in spaced text the cursor sits right after a
            // character, never between a space and its character.
            if (space % 2 == 1) {
                space++;
            }
            // A position strictly inside the text is used as is; a negative one becomes 0; zero or
            // anything at or past the end puts the cursor at the end.
            if (space > 0 && space < et.getText().toString().length()) {
                et.setSelection(space);
            } else if (space < 0) {
                et.setSelection(0);
            } else {
                et.setSelection(et.getText().toString().length());
            }
        }else{
            et.setSelection(et.getText().toString().length());
        }
        // A new KeyboardUtil is built on every touch; it picks its layout from the current flag
        // and rebinds the listener of the shared keyboard_view to this field.
        KeyboardUtil keyboardUtil = new KeyboardUtil(act, ctx, et);
        keyboardUtil.showKeyboard();
    }
    /**功能：返回按钮处理
**/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key the same way as the on-screen back button. It returns
        // false for every key and does not call the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出方法
            Intent it = new Intent();
            // Only the "违章查询页" caller gets "修改成功" back; every other caller gets "no".
            if(dataFlag.equals("违章查询页")){
                it.putExtra("result", "修改成功");
            }else{
                it.putExtra("result", "no");
            }
            setResult(RESULT_OK, it);
            // 关闭当前页面
            if (carInfo != null) {
                appRequestInfo.carHashMap.clear();
            }
            appRequestInfo.activitys.clear();
            finish();
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: // 保存
                if (checkedData()) {
                    saveUserCarInfo();
                }
                break;
            // Saving runs only after checkedData passes, since saveUserCarInfo sends the strings
            // that check fills.
            case R.id.btnSave:
                if (checkedData()) {
                    saveUserCarInfo();
                }
                break;
            case R.id.relativeBack: // 返回
                Intent it = new Intent();
                if(dataFlag.equals("违章查询页")){
                    it.putExtra("result", "修改成功");
                }else{
                    it.putExtra("result", "no");
                }
                setResult(RESULT_OK, it);
                if (carInfo != null) {
                    appRequestInfo.carHashMap.clear();
                }
                appRequestInfo.activitys.clear();
                finish();
                break;
            case R.id.tvDate: //显示日历
                // what 0 is SHOW_DATAPICK, which the handler turns into
                // showDialog(DATE_DIALOG_ID).
                Message meg = new Message();
                meg.what = 0;
                dateandtimeHandler.sendMessage(meg);
                break;
            // Both help icons open the same help dialog.
            case R.id.tv_ChassisNO:
                Dialog();
                break;
            case R.id.tv_engineNO:
                Dialog();
                break;
            case R.id.tvRight: //跳转到扫描页面
                // showProgress is shown until onPause hides it when the camera activity covers
                // this screen.
                if(!touch) {
                    showProgress();
                    touch = true;
                    Intent in = new Intent(this, ACameraActivity.class);
                    startActivityForResult(in, 0);
                }
                break;
            case R.id.btn_next: // 保存
                saveUserCarInfo();
                break;
            // Model change is available only when editing. Clearing carHashMap lets the brand
            // screens fill it again, and onResume then calls showCarModel to apply the new choice.
            case R.id.re_car_mode: // 跳到品牌选择页面
                if(carInfo!=null){
                    appRequestInfo.carHashMap.clear();
                    appRequestInfo.activitys.clear();
                    Intent intent = new Intent(this, BrandActivity.class);
                    intent.putExtra("type", 1);
                    data="changeMode";
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
    /**功能：界面返回
**/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // touch is reset on every return, including a cancelled scan or one without data.
        touch=false;
        if (data == null) {
            return;
        }
        // Result code 2222 marks a scanner result carrying a ScanneBean under "data". Its plate is
        // split into the first character and the rest, like the plate in initData.
        if (resultCode == 2222) { //扫描界面
            scbean = (ScanneBean) data.getSerializableExtra("data");
            if (scbean != null) {
                UiUtils.log("carinfo-----扫描返回车牌："+scbean.getCardno());

                tvDate.setText(""+scbean.getRegisterDate());
                String cardno = scbean.getCardno();
                // ""+ turns the scanned values into text before spacing, so a missing VIN or
                // engine number does not end up as a null string reference.
                etPlate.setText(getSpaceString(cardno.substring(0,1))); //第一位设置为车牌前缀
                etPlateNO.setText(getSpaceString(cardno.substring(1, cardno.length())));  //车牌
                etChassisNO.setText(getSpaceString(""+scbean.getVin())); //车架号
                etEngineNO.setText(getSpaceString(""+scbean.getEnginePN()));
            }
        }
    }
    /**
     * Shows the help dialog from carinfo_dialog; it closes on the back image or on a tap outside
     * it.
     */
    public void Dialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view= inflater.inflate(R.layout.carinfo_dialog,null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView img= (ImageView) view.findViewById(R.id.img);
        ImageView imgb= (ImageView) view.findViewById(R.id.img_back);
        imgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**功能：检测数据
**/
    private boolean checkedData() {
        strMileage =etMileage.getText().toString().replaceAll(" ","");
        strDate= tvDate.getText().toString().replaceAll(" ","");
        strPlateNO = etPlateNO.getText().toString().replaceAll(" ","");
        strPlate= etPlate.getText().toString().replaceAll(" ","");
        strChassisNO =  etChassisNO.getText().toString().replaceAll(" ","");
        strEngineNO =  etEngineNO.getText().toString().replaceAll(" ","");
        //上传车牌号始终上传完整的
        String str=strPlate+strPlateNO;
        if (dataFlag.equals("修改车") || dataFlag.equals("违章查询页")) {
            if ("".equals(strMileage)) {
                Toast.makeText(this, "请填写爱车公里数！", Toast.LENGTH_SHORT).show();
                return false;
            }else if("".equals(strDate)) {
                Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
                return false;
            }else if(str.equals("")) {
                Toast.makeText(this, "请填写车牌号！", Toast.LENGTH_SHORT).show();
                return false;
            }else if(str.length()<7) {
                Toast.makeText(this, "最少填写7位车牌号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            else if("".equals(strChassisNO)) {
                Toast.makeText(this, "请填写您的车架号！", Toast.LENGTH_SHORT).show();
                return false;
            }else if(strChassisNO.length()<17) {
                Toast.makeText(this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
                return false;
            }else if("".equals(strEngineNO)) {
                Toast.makeText(this, "请填写您的发动机号！", Toast.LENGTH_SHORT).show();
                return false;
            }else if(strEngineNO.length()<6) {
                Toast.makeText(this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else { //如果不是修改信息
            if ("".equals(strMileage)) {
                Toast.makeText(this, "请填写爱车公里数！", Toast.LENGTH_SHORT).show();
                return false;
            }
            else if ("".equals(strDate)) {
                Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
                return false;
            }
            else if(!str.equals("") && str.length()<7) {
                Toast.makeText(this, "请填写7位车牌号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            else if(strChassisNO.length()!=0 && strChassisNO.length()<17) {
                Toast.makeText(this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
                return false;
            }
            else if(strEngineNO.length()!=0 && strEngineNO.length()<6) {
                Toast.makeText(this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
/**功能：设置时间
**/
    private void setDateTime() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();
    }
    private void updateDateDisplay() {
        // Formats as yyyy-MM-dd with zero padding. mMonth is 0-based as in Calendar, so mMonth 2
        // and mDay 5 give "-03-05".
        tvDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
                .append((mDay < 10) ? "0" + mDay : mDay));
    }
    /**
     * Stores the picked date and shows it; DatePicker months are also 0-based, matching mMonth.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();
        }
    };
    /**
     * Managed-dialog callback, run by showDialog only the first time an id is shown. It starts the
     * picker at tvDate's date, or at today when the text can't be parsed, for example when it is
     * empty.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); //设置日期格式
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(simpleDateFormat.parse(tvDate.getText().toString().replaceAll(" ","")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mYear = calendar.get(Calendar.YEAR);//获取年份
                mMonth = calendar.get(Calendar.MONTH);//获取月份
                mDay =   calendar.get(Calendar.DAY_OF_MONTH);//获取日
                UiUtils.log("打开日期控件要显示的时间是："+mYear+" 年 "+mMonth+"月  "+mDay+"  日");
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }
    //修改显示时间
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }
    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;

    /**
     * Created during activity construction on the main thread, so messages are handled on the UI
     * thread, where showDialog must run.
     */
    Handler dateandtimeHandler = new Handler() {
        //处理显示日期选择框的消息
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATAPICK:
                    showDialog(DATE_DIALOG_ID);
                    break;
            }
        }
    };
    /**功能：保存或修改车辆
    **/
    private void saveUserCarInfo() {
        //点击保存信息
        addInfo("24");
        DialogUtil.showProgressDialog(MyCarInfoActivity.this, "正在提交，请稍等！！");

        if(carInfo!=null) { //修改信息
            if(appRequestInfo.carHashMap.get("NameChn")==null){  //没有返回信息
                mvpPresenter.CAR_EDIT(appRequestInfo,appRequestInfo.getToken(),strMileage,strPlate+strPlateNO,strChassisNO,strEngineNO,strDate,carInfo.getBrand(),carInfo.getBrandId()+"",carInfo.getSeries(),
                        tvCarName.getText().toString(),carInfo.getAutoTypeId()+"",carInfo.getLogoUri().replaceAll("http://www.carsite.example/", ""),carInfo.getId());
            }else{
                mvpPresenter.CAR_EDIT(appRequestInfo,appRequestInfo.getToken(),strMileage,strPlate+strPlateNO,strChassisNO,strEngineNO,strDate,appRequestInfo.carHashMap.get("NameChn"),appRequestInfo.carHashMap.get("BrandId"),appRequestInfo.carHashMap.get("SeriesNameChn"),
                        tvCarName.getText().toString(),appRequestInfo.carHashMap.get("AutoTypeId"),appRequestInfo.carHashMap.get("LogoUri"),carInfo.getId());
            }
        } else{  //添加新车
            mvpPresenter.CAR_SAVE_NEW(appRequestInfo,appRequestInfo.getToken(),strMileage,strPlate+strPlateNO,strChassisNO,strEngineNO,strDate,appRequestInfo.carHashMap.get("NameChn"),appRequestInfo.carHashMap.get("BrandId"),appRequestInfo.carHashMap.get("SeriesNameChn"),
                    tvCarName.getText().toString(),appRequestInfo.carHashMap.get("AutoTypeId"),appRequestInfo.carHashMap.get("LogoUri"));
        }
    }
    /**
     * Records a "5.2" save-car entry tagged with the chosen AutoTypeId; CarAddOK calls it only for
     * new cars when isLogFlat is set.
     */
    private void AddLog() {
        LogInfo lf=new LogInfo();
        lf.setBusId("5.2");
        lf.setBusName("保存车辆");
        lf.setCarTypeId(appRequestInfo.carHashMap.get("AutoTypeId"));
        LogTool.AddLog(appRequestInfo,lf,this);
    }
    /**
     * Puts a space before each character, so "AB1" becomes " A B 1" and the length doubles; empty
     * input stays empty.
     */
    private String getSpaceString(String carno ){ //在每个字符前插入空格
        if("".equals(carno)) {
            return "";
        } else if(carno.length()==0) {
            return "";
        }
        char[] c= carno.toCharArray();
        StringBuffer buffer=new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            buffer.append(" ");
            buffer.append(c[i]);
        }
        return buffer.toString();
    }
    /**
     *修改键盘按键逻辑
     */
    class KeyboardUtil {
        private KeyboardView keyboardView;
        private Keyboard k1;
        private Keyboard k3;
        private Keyboard k4;
        private Keyboard k5;
        private Keyboard k6;
        private EditText ed;
        private Activity act;
        private Context ctx;
        public boolean isnun = false;//是否数字键盘
        public boolean isupper = false;//是否大写
        private TextView tv_key;

        public KeyboardUtil(Activity act, Context ctx, EditText edit) {
            this.act = act;
            this.ctx = ctx;
            this.ed = edit;
            // k1 serves mileage, k3 province, k4 plate number, k5 chassis and k6 engine, matching
            // flag values 0 to 4.
            k1 = new Keyboard(ctx, R.xml.symbols);
            k3 = new Keyboard(ctx, R.xml.qwerty);//字母
            k4 = new Keyboard(ctx, R.xml.qwerty123);
            k5 = new Keyboard(ctx, R.xml.qwerty124);
            k6 = new Keyboard(ctx, R.xml.qwerty125);
            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
            tv_key = (TextView) act.findViewById(R.id.tv_key);
            if(flag==0){
                keyboardView.setKeyboard(k1);//公里数
            }else if(flag==1){ //省份
                keyboardView.setKeyboard(k3);
            }else if(flag==2){ //车牌号
                keyboardView.setKeyboard(k4);
            }else if(flag==3){
                keyboardView.setKeyboard(k5);
            }else if(flag==4){
                keyboardView.setKeyboard(k6);
            }else{
            }
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(true);
            keyboardView.setOnKeyboardActionListener(listener);
            // The tv_key bar closes the keyboard and resets flag to 0.
            tv_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag=0;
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

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = ed.getText();
                int start = ed.getSelectionStart();
                UiUtils.log("当前光标位置："+start);
                // Deletes the character before the cursor and then the one before that, so in
                // spaced text a character and its leading space go together: " A B" with the
                // cursor at 4 becomes " A".
                if (primaryCode == Keyboard.KEYCODE_DELETE) { //退格键，连同前面的空格一起删除
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                            start = ed.getSelectionStart();
                            if (start > 0) {
                                editable.delete(start - 1, start);
                                start = ed.getSelectionStart();
                            }
                        }
                    }
                    } else if (primaryCode == Keyboard.KEYCODE_SHIFT) { //切换大小写
                        changeKey();
                        keyboardView.setKeyboard(k1);
                    } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) { //切换符号英文
                        if (isnun) {
                            isnun = false;
                            keyboardView.setKeyboard(k1);
                        } else {
                            isnun = true;
                            keyboardView.setKeyboard(k1);
                        }
                    }
                    else if (primaryCode == 57419) {  // 返回 go left
                        if (start > 0) {
                            ed.setSelection(start - 1);
                        }
                    } else if (primaryCode == 57421) {  // 前进 go right
                        if (start < ed.length()) {
                            ed.setSelection(start + 1);
                        }
                    } else if(primaryCode == -3){ //完成
                        if(flag==0){ //公里数完成后进入车牌号
                            etPlateNO.setFocusable(true);
                            etPlateNO.requestFocus();
                            flag=2;
                            input(etPlateNO,null);
                            keyboardView.setKeyboard(k4);
                        }else if(flag==1){ //省份，完成后弹出日期选择
                           tvDate.performClick();
                           hideKeyboard();
                        }else if(flag==2){//车牌号
                            etChassisNO.setFocusable(true);
                            etChassisNO.requestFocus();
                            flag=3;
                            input(etChassisNO,null);
                            keyboardView.setKeyboard(k5);
                        }else if(flag==3){//车架号
                            etEngineNO.setFocusable(true);
                            etEngineNO.requestFocus();
                            flag=4;
                            input(etEngineNO,null);
                            keyboardView.setKeyboard(k6);
                    } else if(flag==4){//发动机号
                            etEngineNO.setFocusable(true);
                            etEngineNO.requestFocus();
                            flag=5;
                            input(etEngineNO,null);
                            keyboardView.setKeyboard(k6);
                        }else if(flag==5){//全部填写完成，保存
                            flag=0;
                            if (checkedData()){
                                saveUserCarInfo();
                            }
                        }
                    }
                    else {  // 输入文字
                        // The province field holds one character: existing text is replaced when
                        // the cursor is past 0, and empty text gets a spaced character. In both
                        // cases focus jumps on to the plate number.
                        if(flag==1){ //省份
                            if (editable != null && editable.length() > 0) {
                                if (start > 0) {
                                    editable.replace(0, editable.length(), Character.toString((char) primaryCode));
                                }
                            } else {
                                editable.insert(start, " "+Character.toString((char) primaryCode));
                            }
                            etPlateNO.setFocusable(true);
                            etPlateNO.requestFocus();
                            flag=2;
                            input(etPlateNO,null);
                            keyboardView.setKeyboard(k4);
                        }else {
                            // Other fields insert a space plus the character at the cursor,
                            // keeping the spaced form.
                            editable.insert(start, " "+Character.toString((char) primaryCode));
                        }
                    }
            }
        };
        // 切换键盘显示(大小写切换)
        private void changeKey() {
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

        /**
         * Shows the keyboard and its close bar only if the keyboard is hidden; a keyboard that is
         * already visible is left as it is.
         */
        public void showKeyboard() {
            int visibility = keyboardView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
                tv_key.setVisibility(View.VISIBLE);
            }
        }

    /**
     * 功能：隐藏键盘
     **/
    public void hideKeyboard() {
        sc_key.scrollTo(0,100);
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
            tv_key.setVisibility(View.GONE);
        }else{
            tv_key.setVisibility(View.GONE);
        }
        }
        /**
         * Tests whether the lower-cased label is a substring of the alphabet, so "c" and also "de"
         * count as letters.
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
     * One flag shared by the activity and every KeyboardUtil, so only the field touched last
     * decides the layout and the done-key chain.
     */
    private int flag=0; //判断全局只用一个标志位
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int EDIT = 3;
    private static final int DEL_SUCESS = 4;
    private static final int DEL_FAIL = 5;

    /**
     * Date shown or picked in the picker; mMonth is 0-based.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * Closes the progress dialog opened in saveUserCarInfo before showing the presenter's message.
     */
    @Override
    public void showMgs(String msg) {
        DialogUtil.cancelProgressDialog();
        toastShow(msg);
    }
    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * Finishes every activity listed in activitys, logs new cars, sends the "carID" event and
     * reloads the car list. The CAR_LIST callback then finishes this screen.
     */
    @Override
    public void CarAddOK() {
        Toast.makeText(MyCarInfoActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
        for (int j = 0; j < appRequestInfo.activitys.size(); j++) {
            appRequestInfo.activitys.get(j).finish();
        }
        if(carInfo==null){ //新增爱车
            if(appRequestInfo.isLogFlat()) {
                AddLog(); ///统计新用户创建爱车次数
            }
        }
        MobclickAgent.onEvent(getBaseContext(), "carID");
        mvpPresenter.getcarList(appRequestInfo);
    }
    /**
     * An edit also reloads the list, and CAR_LIST then closes the screen.
     */
    @Override
    public void CarEditOK() {
        Toast.makeText(this,"修改成功！",Toast.LENGTH_SHORT).show();
        mvpPresenter.getcarList(appRequestInfo);
    }
    /**
     * Replaces the cached car list and writes it into loginInfo.user.userCars. Gson output is a
     * String, so the list is stored as a JSON string value, not a nested array. Any JSON failure,
     * such as missing loginInfo, only skips the write, and the screen is finished either way.
     */
    @Override
    public void CAR_LIST(BaseData<List<CarInfo>> baseData) {
        appRequestInfo.carInfos.clear();
        appRequestInfo.carInfos.addAll(baseData.getContent());
        if(preferences != null) {
            String json = preferences.getString("loginInfo", "");
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject userobj = jsonObject.getJSONObject("user");
                Gson gson = new Gson();
                String carjson = gson.toJson(appRequestInfo.carInfos);
                userobj.put("userCars", carjson);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("loginInfo", jsonObject.toString());
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
/**
 * 功能：上报点击/添加统计信息
 **/
    public void addInfo(String id) {
        RequestParams params = new RequestParams();
        params.put("type", id);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype","1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr",StringUtil.getLocalIpAddress(this));
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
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
}

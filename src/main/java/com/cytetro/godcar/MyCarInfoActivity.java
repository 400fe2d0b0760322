/*
 * Shows, edits, checks and sends one user car record: mileage, road date, plate, chassis number
 * and engine number. It works in an add mode or an edit mode and can also delete the car. initData
 * fills the fields from a CarInfo passed in the intent (edit) or from the model chosen earlier in
 * the application's carHashMap (add), and a result from the camera screen can overwrite them.
 * Field taps open the inner KeyboardUtil keyboard, whose layout is picked by the shared flag
 * field, and it stores text as space-character pairs. checkedData strips the spaces into the str*
 * fields, which saveUserCarInfo posts on a background thread; results return as Messages to
 * mHandler, which refreshes the car list through getData and finishes the screen.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.ScanneBean;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the buttons and header views bound in initView, while
 * the text fields use touch listeners so they can open the in-layout keyboard. Shared state in
 * AppRequestInfo (carHashMap, carInfos, activitys) is read and cleared here, so other screens see
 * those changes.
 */
@SuppressLint("all")
public class MyCarInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * Help icons beside the chassis and engine fields; both open the same help dialog.
     */
    private ImageView tv_ChassisNO, tv_engineNO;

    /*
     * branId 品牌，SeriesName 车系，type车型名
     *
     */
    private TextView tvTitle, tvRight, textView_title;
    /**
     * re_car_mode opens the model picker, but onClick acts on it only when an existing car is
     * being edited.
     */
    private RelativeLayout relativeBack, re_car_mode;
    private Context ctx;
    private Activity act;
    private Button btnSave;
    /**
     * Application object cast in onCreate; it holds the token, the user, the selected-model map
     * and the car list that several screens use.
     */
    private AppRequestInfo appRequestInfo;
    private ImageView imgLogo;
    private EditText etMileage;
    /**
     * tvDate holds the road date as yyyy-MM-dd text and is not editable by typing; only the date
     * picker, setDateTime or a scan result change it.
     */
    private TextView tvDate, tvCarName;
    /**
     * The plate is split in two: etPlate holds the single leading character and etPlateNO the
     * rest. All four fields hold text in the spaced form made by getSpaceString.
     */
    private EditText etPlateNO, etPlate, etChassisNO, etEngineNO;
    /**
     * Space-free copies of the field text. checkedData refreshes them, and the save thread reads
     * them, so checkedData must run before every save.
     */
    private String strMileage = "", strDate = "";
    /**
     * dataFlag is the intent's "data" extra and selects the screen mode; equals is called on it in
     * several places, so the launching intent must supply it.
     */
    private String strPlateNO = "", strChassisNO = "", strEngineNO = "", dataFlag = "", strPlate = "";
    /**
     * Message what codes for mHandler: SUCCESS and EDIT are add and edit results, FAIL is a failed
     * save, and the DEL pair are delete results.
     */
    private final static int SUCCESS = 1;
    private final static int FAIL = 2;
    private final static int EDIT = 3;
    private final static int DEL_SUCESS = 4;
    private final static int DEL_FAIL = 5;
    /**
     * In the "first" mode btnNext and btnsave replace btnSave; all three run the same checks and
     * the same save.
     */
    private Button btnNext, btnsave, btndeltel;
    /**
     * Non-null only when an existing car is edited; whether it is null chooses the edit or add
     * branch in initData, saveUserCarInfo, onClick and the back handling.
     */
    private CarInfo carInfo;
    private String data;
    /**
     * Date picker state with a zero-based month, as in Calendar. initData, setDateTime, the picker
     * callback and onCreateDialog write it; onPrepareDialog and updateDateDisplay read it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Last scan result. Once it is set, onResume stops calling initData, so coming back to the
     * screen keeps the scanned values.
     */
    ScanneBean scbean = null;

    /**
     * SHOW_DATAPICK is the what code for dateandtimeHandler. DATE_DIALOG_ID is the managed dialog
     * id that showDialog, onCreateDialog and onPrepareDialog share.
     */
    static final int SHOW_DATAPICK = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Scroll container that input and hideKeyboard move to fixed offsets when the in-layout
     * keyboard is shown or hidden.
     */
    private ScrollView sc_key;
    /**
     * Guide overlay shown until it is tapped once; the tap is remembered under the "yindaoaiche"
     * cache key.
     */
    private TextView tv_yindao;
    /**
     * isSaving makes the save buttons ignore taps while a request runs. touch blocks a second
     * scanner launch until a result returns. issc is set only by a scan result and lets uploadImg
     * send the image.
     */
    private boolean isSaving = false;
    private boolean touch = false;
    private boolean issc = false;

    /**
     * Registers the activity in activitiesLogin, then binds the views; initData runs later from
     * onResume and needs them. The second setSoftInputMode replaces the first and leaves the
     * system soft keyboard always hidden, because the fields are typed into through the in-layout
     * KeyboardView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // addActivity 完成 当前activity 的添加
        appRequestInfo.activitiesLogin.add(this);

        setContentView(R.layout.activity_carinfo);
        ctx = this;
        act = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * initData is skipped once a scan result is held: onActivityResult runs before onResume, and
     * without this check the intent values would replace the scanned ones. Without a scan, every
     * resume reloads the fields, which is how a model picked in BrandActivity reaches the screen.
     * While the guide overlay shows, the status bar call gets an extra argument of 100.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scbean == null) {
            initData();
        }
        if (Boolean.valueOf(CacheUtils.getBoolean(this, "yindaoaiche", false))) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage));
            tv_yindao.setVisibility(View.GONE);
            tv_yindao.setFocusable(false);
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage), 100);
            tv_yindao.setVisibility(View.VISIBLE);
            tv_yindao.setFocusable(true);
        }
        MobclickAgent.onPageStart("爱车基本信息");
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the analytics page started in onResume, so the page name must match there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("爱车基本信息");
        MobclickAgent.onPause(this);
    }

    //取重汽车信息
    private void initData() {
        // Reads the mode and car from the intent on every call. dataFlag must be non-null here
        // because equals is called on it. The date fields start at today, but onCreateDialog later
        // replaces them from tvDate.
        dataFlag = getIntent().getStringExtra("data");
        carInfo = (CarInfo) getIntent().getSerializableExtra("CarInfo");
        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // The "first" mode swaps the single save button for the next/save pair.
        if (dataFlag.equals("first")) {
            btnSave.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.VISIBLE);
        }
        UiUtils.log("标志位：：：：" + dataFlag);
        // The branches below only change labels and button visibility; an empty flag keeps the
        // layout defaults.
        if (!dataFlag.equals("")) {
            if (dataFlag.equals("违章查询页")) {
                textView_title.setVisibility(View.GONE);
                btnSave.setText("保存并查询");
            } else if (dataFlag.equals("违章查询")) {
                textView_title.setVisibility(View.VISIBLE);
                btnSave.setText("保存并查询");
            } else if (dataFlag.equals("修改车")) {
                btndeltel.setVisibility(View.VISIBLE);
            } else {
                textView_title.setVisibility(View.GONE);
            }
        }
        // Edit mode: a model chosen in carHashMap overrides the car's type and logo before the
        // fields are filled.
        if (carInfo != null) {
            //修改车

            UiUtils.log(dataFlag + "修改车:" + appRequestInfo.carHashMap.get("AutoTypeId"));
            // The loop body runs at most once because of the break, and only when carHashMap has
            // at least one key. AutoTypeId is parsed only when present, so without it the car
            // keeps its own id.
            Iterator<String> it = appRequestInfo.carHashMap.keySet().iterator();
            while (it.hasNext()) {
                if (!StringUtils.isEmpty(appRequestInfo.carHashMap.get("AutoTypeId"))) {
                    carInfo.setAutoTypeId(Integer.parseInt(appRequestInfo.carHashMap.get("AutoTypeId")));
                }
                carInfo.setBrand(appRequestInfo.carHashMap.get("LogoUri"));
                carInfo.setBrand(appRequestInfo.carHashMap.get("BrandId"));
                carInfo.setType(appRequestInfo.carHashMap.get("SeriesName") + " " + appRequestInfo.carHashMap.get("SeriesNameChn") + " " + appRequestInfo.carHashMap.get("Type"));
                carInfo.setLogoUri(appRequestInfo.carHashMap.get("LogoUri"));
                break;
            }
            // The stored logo path is appended to the service host to form the image address.
            LoadImageUtil.loadImage("http://www.carsvc.example/" + carInfo.getLogoUri(), imgLogo);

            tvCarName.setText(carInfo.getType());
            // Stored values are shown spaced, and the cursor moves to the end so new keys append.
            etMileage.setText(getSpaceString(carInfo.getMileage()));
            etMileage.setSelection(etMileage.getText().toString().length());
            tvDate.setText(carInfo.getRoadDate());
            // Plate split: for "X12345", etPlate gets "X" and etPlateNO gets " 1 2 3 4 5".
            // getPlateNo must not return null, because equals is called on it.
            String plateNo = carInfo.getPlateNo();
            if (!plateNo.equals("")) {
                etPlate.setText(plateNo.substring(0, 1));

                etPlateNO.setText(getSpaceString(plateNo.substring(1, plateNo.length())));
            }
            etChassisNO.setText(getSpaceString(carInfo.getChassisNo()));
            etEngineNO.setText(getSpaceString(carInfo.getEngineNo()));

        }
        //添加车
        else {
            // Add mode: the name and logo come only from the model chosen earlier in carHashMap;
            // the other fields stay empty until they are typed or scanned.
            LoadImageUtil.loadImage("http://www.carsvc.example/" + appRequestInfo.carHashMap.get("LogoUri"), imgLogo);
            tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName") + " " + appRequestInfo.carHashMap.get("SeriesNameChn") + " " + appRequestInfo.carHashMap.get("Type"));
        }

    }

    /**
     * Binds the views, the guide overlay tap, touch listeners for the five keyboard-driven fields
     * and the click listeners that lead to onClick.
     */
    private void initView() {
        sc_key = (ScrollView) findViewById(R.id.sc_key);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        re_car_mode = (RelativeLayout) findViewById(R.id.re_car_mode);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        textView_title = (TextView) findViewById(R.id.textView_title);
        tv_ChassisNO = (ImageView) findViewById(R.id.tv_ChassisNO);
        tv_engineNO = (ImageView) findViewById(R.id.tv_engineNO);
        tvCarName = (TextView) findViewById(R.id.tvCarName);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnsave = (Button) findViewById(R.id.btn_save);
        btndeltel = (Button) findViewById(R.id.btn_deltel);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tv_yindao = (TextView) findViewById(R.id.tv_yindao);
        etMileage = (EditText) findViewById(R.id.etMileage);
        tvDate = (TextView) findViewById(R.id.tvDate);
        etPlateNO = (EditText) findViewById(R.id.etPlateNO);

        etPlate = (EditText) findViewById(R.id.etPlate);
        etChassisNO = (EditText) findViewById(R.id.etChassisNO);
        etEngineNO = (EditText) findViewById(R.id.engineNO);
        // The overlay tap restores the plain status bar and stores the flag, so onResume hides the
        // overlay from then on.
        tv_yindao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                StatusBarUtil.setColor(MyCarInfoActivity.this, getResources().getColor(R.color.m_orage));
                tv_yindao.setVisibility(View.GONE);
                tv_yindao.setFocusable(false);
                CacheUtils.putBoolean(MyCarInfoActivity.this, "yindaoaiche", true);
            }
        });

        // Each field sets flag to its keyboard layout before input builds the keyboard: 0 mileage,
        // 1 plate prefix, 2 plate number, 3 chassis, 4 engine. Returning false leaves the touch to
        // the EditText's own handling.
        etMileage.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 0;
                input(etMileage, event);

                return false;
            }
        });
        etPlateNO.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 2;
                input(etPlateNO, event);
                return false;
            }
        });
        etPlate.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 1;
                input(etPlate, event);
                return false;
            }
        });
        etChassisNO.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 3;
                input(etChassisNO, event);
                return false;
            }
        });
        etEngineNO.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag = 4;
                input(etEngineNO, event);
                return false;
            }
        });

        tvTitle.setText("爱车基本信息");
        tvRight.setText("");

        tvRight.setBackground(getResources().getDrawable(R.mipmap.btn_scanner));

        relativeBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnsave.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        btndeltel.setOnClickListener(this);
        tv_ChassisNO.setOnClickListener(this);
        tv_engineNO.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        re_car_mode.setOnClickListener(this);
    }

    /**
     * Gets a field ready for the in-layout keyboard: it scrolls, re-sets the field's input type,
     * places the cursor and shows a new KeyboardUtil bound to this field. A null event, used when
     * the next key moves to another field, puts the cursor at the end.
     */
    private void input(EditText ed, MotionEvent event) {
        sc_key.scrollTo(0, 400);
        int inType = ed.getInputType();
        ed.setInputType(InputType.TYPE_NULL);
        ed.setInputType(inType);
        ed.setFocusable(true);
        if (event != null) {
            // Estimates the character under the touch from the distance to the right edge at 14
            // pixels per character; the cast to int comes before the division. Example: length 20,
            // width 280 and x 210 give 20 - 70/14 = 15.
            int index = ed.getText().toString().length() - (int) (ed.getWidth() - event.getX()) / 14;
            // The text is stored as space-character pairs, so even positions sit before a space.
            // An odd index is moved up, so 15 becomes 16 and the cursor stays between pairs.
            if (index % 2 == 1) {
                index++;
            }
            // Only an index strictly inside the text is used. A negative index goes to the start;
            // 0 or an index at or past the end goes to the end.
            if (index > 0 && index < ed.getText().toString().length()) {
                ed.setSelection(index);
            } else if (index < 0) {
                ed.setSelection(0);
            } else {
                ed.setSelection(ed.getText().toString().length());
            }
        } else {
            ed.setSelection(ed.getText().toString().length());
        }
        // Every call makes a new KeyboardUtil. It sets the shared keyboard view's layout from flag
        // and replaces the view's listener, so keys always go to the latest field.
        KeyboardUtil keyboardUtil = new KeyboardUtil(act, ctx, ed);
        keyboardUtil.showKeyboard();
    }

    /**
     * Back returns a result to the caller: "修改成功" in the "违章查询页" mode, otherwise "no". The model
     * selection is cleared only when editing, and the activitys list is always cleared.
     * relativeBack in onClick does the same.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (dataFlag.equals("违章查询页")) {
                intent.putExtra("result", "修改成功");
            } else {
                intent.putExtra("result", "no");
            }

            setResult(Activity.RESULT_OK, intent);

            if (carInfo != null) {
                appRequestInfo.carHashMap.clear();
            }
            appRequestInfo.activitys.clear();
            finish();
        }
        return false;
    }

    /**
     * The save buttons run checkedData first because it fills the str* fields the save thread
     * reads; isSaving prevents a second request while one runs.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnSave:
                if (checkedData() && !isSaving) {
                    saveUserCarInfo();
                }

                break;
            // Delete uses carInfo's id; initData shows this button only in the "修改车" mode.
            case R.id.btn_deltel:
                carDel(carInfo.getId());
                break;
            case R.id.btn_next:

                if (checkedData() && !isSaving) {
                    saveUserCarInfo();
                }

                break;
            case R.id.btn_save:

                if (checkedData() && !isSaving) {
                    saveUserCarInfo();
                }

                break;
            // Changing the model clears the shared selection and the activity list, then opens
            // BrandActivity. initData reads the new choice back on resume.
            case R.id.re_car_mode:
                if (carInfo != null) {
                    appRequestInfo.carHashMap.clear();
                    appRequestInfo.activitys.clear();
                    intent = new Intent(this, BrandActivity.class);
                    intent.putExtra("type", 1);
                    data = "changeMode";
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
            case R.id.relativeBack:
                Intent intent1 = new Intent();
                if (dataFlag.equals("违章查询页")) {
                    intent1.putExtra("result", "修改成功");
                } else {
                    intent1.putExtra("result", "no");
                }

                setResult(RESULT_OK, intent1);

                if (carInfo != null) {
                    appRequestInfo.carHashMap.clear();
                }
                appRequestInfo.activitys.clear();
                finish();
                break;
            // The date picker opens through dateandtimeHandler, which calls showDialog with
            // DATE_DIALOG_ID.
            case R.id.tvDate:
                Message message = new Message();
                message.what = SHOW_DATAPICK;
                dateandtimeHandler.sendMessage(message);
                break;
            case R.id.tvRight:
                // touch is reset in onActivityResult, so a double tap starts only one scanner.
                if (!touch) {
                    touch = true;
                    Intent in = new Intent(MyCarInfoActivity.this, ACameraActivity.class);
                    startActivityForResult(in, 0);
                }

                break;
            // Both help icons show the same dialog.
            case R.id.tv_ChassisNO:
                Dialog();
                break;
            case R.id.tv_engineNO:
                Dialog();
                break;
        }
    }


    /**
     * Sends the vehicle licence image for the given car id from a background thread, reading
     * godcar.jpg from the external storage root. It returns at once unless a scan result has set
     * issc. A missing or unreadable file leaves photo null, and that value still goes to
     * FileUtil.bitmapToBase64 with the argument 100. The reply's code is read but not acted on,
     * and any error is only printed.
     */
    private void uploadImg(final String carsId) {
        new Thread(new Runnable() {
            String pathString = Environment.getExternalStorageDirectory().getPath() + "/godcar.jpg";

            @Override
            public void run() {
                if (!issc) return;
                Bitmap photo = null;
                try {
                    File file = new File(pathString);
                    if (file.exists()) {
                        photo = BitmapFactory.decodeFile(pathString);
                    }
                } catch (Exception e) {
                }

                List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("userId", appRequestInfo.userInfo.getId() + ""));//userId
                nameValuePairs.add(new BasicNameValuePair("carsId", carsId + ""));
                nameValuePairs.add(new BasicNameValuePair("imageStr", FileUtil.bitmapToBase64(photo, 100)));//行驶证图片
                UiUtils.log("注意新加车时的车辆id-------   上传参数：   ：" + nameValuePairs.toString());

                try {
                    String jsonData = HttpUtil.postHttp("http://www.carsvc.example:8080/si//scanning/vehicleLicense", nameValuePairs);
                    UiUtils.log("上传后返回的：" + jsonData);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    jsonObject.getInt("code");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }


    /**
     * Any result clears touch so the scanner can be opened again. Only a result with code 2222 and
     * a data intent is read. Its ScanneBean fills the date, plate, chassis and engine fields in
     * spaced form and sets issc, so a later getData uploads the image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        touch = false;
        if (data != null && resultCode == 2222) {
            scbean = (ScanneBean) data.getSerializableExtra("data");
            if (scbean != null) {
                UiUtils.log("carinfo-----扫描返回车牌：" + scbean.getCardno());
                tvDate.setText(scbean.getRegisterDate() + "");
                // The card number is split like a stored plate, first character to etPlate and the
                // rest to etPlateNO, so it must have at least one character.
                String cardno = scbean.getCardno();

                etPlate.setText(getSpaceString(cardno.substring(0, 1)));

                etPlateNO.setText(getSpaceString(cardno.substring(1, cardno.length())));
                etChassisNO.setText(getSpaceString(scbean.getVin() + ""));
                etEngineNO.setText(getSpaceString(scbean.getEnginePN() + ""));
                issc=true;
            }

        }
    }

    /**
     * Shows the help dialog for the chassis and engine fields; it closes on a touch outside it or
     * on its back image.
     */
    public void Dialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.carinfo_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    // 数据校验
    private boolean checkedData() {
        // Checks the fields and also stores space-free copies in the str* fields used by
        // saveUserCarInfo; it shows one toast for the first rule that fails. The plate is checked
        // as prefix plus number: "A" and "12345" make six characters and fail the seven minimum.
        strMileage = etMileage.getText().toString().replaceAll(" ", "");
        strDate = tvDate.getText().toString().replaceAll(" ", "");
        strPlateNO = etPlateNO.getText().toString().replaceAll(" ", "");
        strPlate = etPlate.getText().toString().replaceAll(" ", "");
        strChassisNO = etChassisNO.getText().toString().replaceAll(" ", "");
        strEngineNO = etEngineNO.getText().toString().replaceAll(" ", "");
        String plateNO = strPlate + strPlateNO;
        // The strict modes "修改车" and "违章查询页" need every field: a plate of at least 7, a chassis
        // number of at least 17 and an engine number of at least 6 characters.
        if (dataFlag.equals("修改车") || dataFlag.equals("违章查询页")) {
            if (strMileage.equals("")) {
                Toast.makeText(this, "请填写爱车公里数！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strDate.equals("")) {
                Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (plateNO.equals("")) {
                Toast.makeText(this, "请填写车牌号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (plateNO.length() < 7) {
                Toast.makeText(this, "最少填写7位车牌号！", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (strChassisNO.equals("")) {
                Toast.makeText(this, "请填写您的车架号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strChassisNO.length() < 17) {
                Toast.makeText(this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strEngineNO.equals("")) {
                Toast.makeText(this, "请填写您的发动机号！", Toast.LENGTH_SHORT).show();
                return false;

            }
            if (strEngineNO.length() < 6) {
                Toast.makeText(this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // Other modes need only mileage and date. Plate, chassis and engine may be empty, but
            // if given they must meet the same minimum lengths.
            if (strMileage.equals("")) {
                Toast.makeText(this, "请填写爱车公里数！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strDate.equals("")) {
                Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (plateNO.length() != 0 && plateNO.length() < 7) {
                Toast.makeText(this, "请填写7位车牌号！", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (strChassisNO.length() != 0 && strChassisNO.length() < 17) {
                Toast.makeText(this, "车架号至少17位！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (strEngineNO.length() != 0 && strEngineNO.length() < 6) {
                Toast.makeText(this, "发动机号至少6位！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    // 更新日期
    private void setDateTime() {
        // Sets the date fields to today and shows them in tvDate.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();
    }

    // 当日期或时间改变时更新EditText的显示内容
    private void updateDateDisplay() {
        // The month is zero-based, so one is added, and month and day are padded to two digits:
        // mMonth 2 and mDay 5 give "-03-05".
        tvDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
    }

    /**
     * 日期控件的事件
     */
    private OnDateSetListener mDateSetListener = new OnDateSetListener() {
        // Picker callback: stores the chosen date and shows it.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();

        }
    };

    /**
     * Opens the date dialog when it gets SHOW_DATAPICK; other what values are ignored.
     */
    Handler dateandtimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case (SHOW_DATAPICK):
                    showDialog(DATE_DIALOG_ID);
                    break;
            }
        }
    };

    /**
     * Builds the date picker once for DATE_DIALOG_ID, starting from tvDate's text with spaces
     * removed. If that text does not parse as yyyy-MM-dd, the exception is printed and the
     * calendar keeps the current date. Other ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(sdf.parse(tvDate.getText().toString().replaceAll(" ", "")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);
                UiUtils.log("打开日期控件要显示的时间是：" + mYear + " 年 " + mMonth + "月  " + mDay + "  日");

                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * showDialog reuses the dialog after it is first built, so this sets it to the stored date
     * each time it opens.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear,
                        mMonth, mDay);
                break;
        }
    }

    /**
     * 保存刚输入的车辆信息
     */
    private void saveUserCarInfo() {
        // isSaving is set before the thread starts so the save buttons ignore taps, and it is
        // cleared after the post returns. The click is reported through addInfo with type "24",
        // and a progress dialog shows until mHandler cancels it on a result message.
        isSaving = true;
        addInfo("24");//点击保存成功或下一步

        DialogUtil.showProgressDialog(MyCarInfoActivity.this, "正在提交，请稍等！！");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                try {
                    // Mileage, plate and date are sent only when non-empty. Chassis and engine
                    // numbers are always sent, empty when not given. The plate is sent as prefix
                    // plus number.
                    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("token", appRequestInfo.getToken()));// token
                    if (!"".equals(strMileage))
                        nameValuePairs.add(new BasicNameValuePair("mileage", strMileage));// 公里数
                    if (!"".equals(strPlateNO))
                        nameValuePairs.add(new BasicNameValuePair("plateNO", strPlate + strPlateNO));// 牌照号
                    if (!"".equals(strChassisNO))
                        nameValuePairs.add(new BasicNameValuePair("chassisNO", strChassisNO));// 底盘号
                    else nameValuePairs.add(new BasicNameValuePair("chassisNO", ""));// 底盘号
                    if (!"".equals(strEngineNO))
                        nameValuePairs.add(new BasicNameValuePair("engineNO", strEngineNO));// 发动机号
                    else nameValuePairs.add(new BasicNameValuePair("engineNO", ""));// 发动机号

                    if (!"".equals(strDate))
                        nameValuePairs.add(new BasicNameValuePair("roadDate", strDate));// 上路日期
                    String data = null;
                    // Edit branch: when carHashMap has no "NameChn", no new model was picked and
                    // the car's own brand, series and ids are sent; otherwise the picked model's
                    // values are sent. Both cases send userCarId.
                    if (carInfo != null) {
                        //拿到要修改车的id，并传到后台
                        // 品牌

                        if (appRequestInfo.carHashMap.get("NameChn") == null) {
                            nameValuePairs.add(new BasicNameValuePair("brand", carInfo.getBrand()));
                            nameValuePairs.add(new BasicNameValuePair("brandId", String.valueOf(carInfo.getBrandId())));
                            // 车系
                            nameValuePairs.add(new BasicNameValuePair("series", carInfo.getSeries()));
                            // 车型
                            nameValuePairs.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("autoTypeId", String.valueOf(carInfo.getAutoTypeId())));
                            nameValuePairs.add(new BasicNameValuePair("logoUri", carInfo.getLogoUri()));
                            nameValuePairs.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));

                        } else {
                            // 品牌
                            nameValuePairs.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                            nameValuePairs.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                            // 车系
                            nameValuePairs.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));

                            // 车型
                            nameValuePairs.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                            nameValuePairs.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                            nameValuePairs.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        }
                        // 默认标识
                        nameValuePairs.add(new BasicNameValuePair("defaultFlag", "1"));

                        // the first entry is the token and is left out of the log
                        UiUtils.log("爱车 详情 页：  修改车参数："+nameValuePairs.subList(1, nameValuePairs.size()).toString());

                        // formPost returns "rt|json". When rt is 0, a JSON "code" of 0 sends EDIT
                        // and any other code sends FAIL; for example "0|{\"code\":0}" gives EDIT.
                        data = HttpUtil.formPost("http://www.carsvc.example:8080/si//user/car/editTwo", nameValuePairs);
                        isSaving = false;
                        UiUtils.log("爱车 详情 页：  修改车  返回："+data.toString());
                        String[] strings= data.split("\\|");
                        int rt = Integer.parseInt(strings[0]);
                        String errorCode = null;
                        if (rt == 0) {
                            try {
                                JSONObject jsonObj = new JSONObject(strings[1]);
                                errorCode = jsonObj.getString("code");
                                if (Integer.parseInt(errorCode) == 0) {
                                    message.what = EDIT;
                                    message.obj = errorCode;
                                    mHandler.sendMessage(message);
                                } else {
                                    message.what = FAIL;
                                    message.obj = errorCode;
                                    mHandler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // 品牌
                        nameValuePairs.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                        // Add branch: brand and model values come only from carHashMap, and no
                        // userCarId is sent.
                        nameValuePairs.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                        // 车系
                        nameValuePairs.add(new BasicNameValuePair("series", appRequestInfo.carHashMap.get("SeriesNameChn")));
                        // 车型
                        nameValuePairs.add(new BasicNameValuePair("type", tvCarName.getText().toString()));
                        nameValuePairs.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                        nameValuePairs.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));
                        // 默认标识
                        nameValuePairs.add(new BasicNameValuePair("defaultFlag", "1"));
                        // With six or more cars, a toast is posted and this screen and every
                        // activity in activitys are finished on the main thread. The method does
                        // not return here, so the post below is still made.
                        if (appRequestInfo.carInfos.size() >= 6) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyCarInfoActivity.this, "最多添加6辆爱车！", Toast.LENGTH_SHORT).show();
                                    int i = 0;

                                    for (; i < appRequestInfo.activitys
                                            .size(); i++) {

                                        appRequestInfo.activitys.get(i).finish();
                                    }
                                    finish();
                                }
                            });

                        }
                        // The reply is handled in the same "rt|json" way as the edit branch, but a
                        // zero code sends SUCCESS.
                        data = HttpUtil.formPost("http://www.carsvc.example:8080/si//user/car/save/addDateTwo", nameValuePairs);
                        isSaving = false;
                        // the first entry is the token and is left out of the log
                        UiUtils.log("添加车："+nameValuePairs.subList(1, nameValuePairs.size()).toString());
                        String[] strings = data.split("\\|");

                        int rt = Integer.parseInt(strings[0]);
                        String errorCode = null;
                        if (rt == 0) {
                            try {
                                JSONObject jsonObj = new JSONObject(strings[1]);
                                errorCode = jsonObj.getString("code");
                                if (Integer.parseInt(errorCode) == 0) {
                                    message.what = SUCCESS;
                                    message.obj = errorCode;
                                    mHandler.sendMessage(message);
                                } else {
                                    message.what = FAIL;
                                    message.obj = errorCode;
                                    mHandler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (ClientProtocolException e1) {
                    // A protocol error becomes a FAIL message that carries the exception text.
                    e1.printStackTrace();
                    message.what = FAIL;
                    message.obj =e1.getMessage();
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Runs on the thread that created the activity, so its toasts and finish calls happen on the
     * main thread. Every message first cancels the progress dialog.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    // 添加车信息成功后
                    String code = (String) msg.obj;
                    // The code is checked again; a non-zero code shows the message
                    // AppRequestInfo.getErrorMsg gives for it.
                    int errorCode = Integer.parseInt(code);
                    if (errorCode == 0) {
                        Toast.makeText(MyCarInfoActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
                        // Finishes every screen in activitys, logs the new car when logging is on
                        // and records an analytics event. It then calls getData before finishing
                        // this screen; getData's callback runs later.
                        int i = 0;

                        for (; i < appRequestInfo.activitys
                                .size(); i++) {

                            appRequestInfo.activitys.get(i).finish();
                            UiUtils.log("保存车后删除的-----" + appRequestInfo.activitys.get(i).getClass().getName());
                        }

                        if (carInfo == null) {
                            if (appRequestInfo.isLogFlat()) AddLog();
                        }
                        MobclickAgent.onEvent(getBaseContext(), "carID");

                        getData();
                        finish();
                    } else {
                        Toast.makeText(MyCarInfoActivity.this, appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();

                    }
                    break;
                case FAIL:
                    Toast.makeText(MyCarInfoActivity.this, "保存失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
                case EDIT:
                    Toast.makeText(MyCarInfoActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    // Edit success clears the shared selection and list. getData then sets the
                    // result and finishes the screen once the car list returns.
                    appRequestInfo.carHashMap.clear();
                    appRequestInfo.activitys.clear();
                    getData();
                    break;
                case DEL_SUCESS:
                    Toast.makeText(MyCarInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case DEL_FAIL:
                    Toast.makeText(MyCarInfoActivity.this, "删除失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Builds a LogInfo with a fixed business id and name plus the chosen model's AutoTypeId and
     * passes it to LogTool; it is called only after a new car is added.
     */
    private void AddLog() {
        LogInfo loginInfo = new LogInfo();
        loginInfo.setBusId("5.2");
        loginInfo.setBusName("保存车辆");
        loginInfo.setCarTypeId(appRequestInfo.carHashMap.get("AutoTypeId"));
        LogTool.AddLog(appRequestInfo, loginInfo, this);
    }

    /**
     * Current keyboard target, shared by the touch listeners and KeyboardUtil: 0 mileage, 1 plate
     * prefix, 2 plate number, 3 chassis, 4 engine. The value 5 means the engine field after one
     * more next key, where the following next key saves.
     */
    private int flag = 0;


    //取车数据
    private void getData() {
        // Fetches the user's cars asynchronously and replaces appRequestInfo.carInfos with them.
        // An empty list or a non-zero code leaves carInfos untouched, sets no result and does not
        // finish the screen.
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("token", appRequestInfo.getToken());
        UiUtils.log("menu 进入崩溃：参数 userId=" + appRequestInfo.userInfo.getId());

        HttpUtils.post("http://www.carsvc.example:8080/si//user/car/list", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    UiUtils.log("menu 进入崩溃： 结果" + response.toString());

                    int errorCode = response.optInt("code");
                    if (errorCode == 0) {
                        JSONArray jsonArray;
                        try {
                            jsonArray = response.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            } else {
                                // The list is cleared only once a non-empty array is in hand. A
                                // JSON error part way through leaves only the items parsed so far.
                                appRequestInfo.carInfos.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    CarInfo mClubData = new CarInfo();
                                    mClubData.setId(object.getInt("id"));
                                    mClubData.setUserId(object.getInt("userId"));
                                    mClubData.setAutoTypeId(object.getInt("autoTypeId"));
                                    mClubData.setBrandId(object.getInt("brandId"));
                                    mClubData.setBrand(object.getString("brand"));
                                    mClubData.setSeries(object.getString("series"));
                                    mClubData.setType(object.getString("type"));
                                    mClubData.setMileage(object.getString("mileage"));
                                    mClubData.setPurchaseDate(object.getString("purchaseDate"));
                                    mClubData.setPlateNo(object.getString("plateNo"));
                                    mClubData.setChassisNo(object.getString("chassisNo"));
                                    mClubData.setEngineNo(object.getString("engineNo"));
                                    mClubData.setLogoUri(object.getString("logoUri"));
                                    mClubData.setDefFlat(object.getBoolean("default"));
                                    mClubData.setRoadDate(object.getString("roadDate"));
                                    // pic_url uses optString, so a missing key gives an empty
                                    // string. Every other key here must be present, or a
                                    // JSONException ends the loop.
                                    mClubData.setPic_url(object.optString("pic_url"));
                                    appRequestInfo.carInfos.add(mClubData);
                                }
                                Intent intent = new Intent();
                                // If the default car lacks a chassis, engine or plate number, the
                                // caller gets "未修改车牌，车架，发动机号". Otherwise the licence image is
                                // uploaded for that car and the result is "修改成功". Either way the
                                // screen finishes.
                                if ((appRequestInfo.getDefCar().getChassisNo() != null && appRequestInfo.getDefCar().getChassisNo().equals("")) || appRequestInfo.getDefCar().getEngineNo().equals("") || appRequestInfo.getDefCar().getPlateNo().equals("")) {
                                    intent.putExtra("result", "未修改车牌，车架，发动机号");
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    uploadImg(appRequestInfo.getDefCar().getId() + "");
                                    intent.putExtra("result", "修改成功");
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }


    /**
     * 删除车方法
     */
    private void carDel(final int userCarId) {

        // Deletes the car with the given id on a background thread and parses the "rt|json" reply
        // as saveUserCarInfo does. Success sends DEL_SUCESS, which finishes the screen. A non-zero
        // rt, a non-zero code, bad JSON or a protocol error all send DEL_FAIL.
        DialogUtil.showProgressDialog(this, "正在删除");
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message message = new Message();
                try {
                    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    nameValuePairs.add(new BasicNameValuePair("userCarId", String.valueOf(userCarId)));

                    String data = HttpUtil.formPost("http://www.carsvc.example:8080/si//user/car/delete", nameValuePairs);
                    String[] strings = data.split("\\|");
                    int rt = Integer.parseInt(strings[0]);
                    if (rt == 0) {
                        try {
                            JSONObject jsonObj = new JSONObject(strings[1]);
                            String errorCode = jsonObj.getString("code");
                            if (Integer.parseInt(errorCode) == 0) {
                                message.what = DEL_SUCESS;
                                message.obj = errorCode;
                                mHandler.sendMessage(message);
                            } else {
                                message.what = DEL_FAIL;
                                message.obj = errorCode;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.what = DEL_FAIL;
                            message.obj = e.getMessage();
                            mHandler.sendMessage(message);
                        }
                    } else {
                        message.what = DEL_FAIL;
                        mHandler.sendMessage(message);
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    message.what = DEL_FAIL;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * Reports an event of the given type with the user id, OS type "1", app version, device
     * identifier from StringUtil.getPhoto and local IP; the reply is read but not used.
     */
    public void addInfo(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));

        HttpUtils.post("http://www.carsvc.example:8080/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    //字符加空格
    private String getSpaceString(String str) {
        // Puts a space before every character, so "AB1" becomes " A B 1". This matches the
        // two-character steps in input and in the keyboard delete, and checkedData removes the
        // spaces again. An empty string returns empty, and the argument must not be null.
        if ("".equals(str) || str.length() == 0) return "";
        char[] chars = str.toCharArray();
        StringBuffer newStr = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            newStr.append(" ").append(chars[i]);
        }
        return newStr.toString();
    }


    /**
     * Binds the layout's shared KeyboardView and its close label to one EditText and handles key
     * presses for it. The layout comes from flag at construction: k1 for 0, k3 for 1, k4 for 2, k5
     * for 3 and k6 for 4. Any other value keeps the view's current layout.
     */
    class KeyboardUtil {
        private KeyboardView keyboardView;
        private Keyboard k1;//数字键盘
        private Keyboard k3;//字母键盘
        private Keyboard k4;
        private Keyboard k5;
        private Keyboard k6;


        private EditText ed;
        private Activity act;
        private Context ctx;

        private TextView tv_key;
        /**
         * isnun only toggles on the mode key. isupper tracks the case of k1's letter keys and is
         * set by changeKey.
         */
        public boolean isnun = false;
        public boolean isupper = false;// 是否大写

        public KeyboardUtil(Activity act, Context ctx, EditText edit) {
            this.act = act;
            this.ctx = ctx;
            this.ed = edit;
            // Each new instance loads the five layouts from XML again, so case changes made to k1
            // do not carry over to the next field.
            k1 = new Keyboard(ctx, R.xml.symbols);
            k3 = new Keyboard(ctx, R.xml.qwerty);
            k4 = new Keyboard(ctx, R.xml.qwerty123);
            k5 = new Keyboard(ctx, R.xml.qwerty124);
            k6 = new Keyboard(ctx, R.xml.qwerty125);
            // tv_key and keyboard_view are looked up in the activity layout, so every instance
            // shares the same two views.
            tv_key = (TextView) act.findViewById(R.id.tv_key);
            keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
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
            // The close label resets flag to 0 and hides the keyboard.
            tv_key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    flag = 0;
                    hideKeyboard();
                }
            });

        }

        /**
         * Only onKey acts; the other callbacks do nothing.
         */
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
                // start is read before any edit, and the branches that move the cursor use this
                // value.
                int start = ed.getSelectionStart();
                UiUtils.log("当前光标位置：" + start);
                // The cancel key acts as next. It moves from mileage to plate number, then
                // chassis, then engine; from the plate prefix it opens the date picker instead. A
                // second next on the engine field sets flag to 5, and the next one after that
                // checks and saves.
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    switch (flag) {
                        case 0:
                            etPlateNO.setFocusable(true);
                            etPlateNO.requestFocus();
                            flag = 2;
                            input(etPlateNO, null);
                            keyboardView.setKeyboard(k4);
                            break;
                        case 1:
                            tvDate.performClick();
                            hideKeyboard();
                            break;
                        case 2:
                            etChassisNO.setFocusable(true);
                            etChassisNO.requestFocus();
                            flag = 3;
                            input(etChassisNO, null);
                            keyboardView.setKeyboard(k5);
                            break;
                        case 3:
                            etEngineNO.setFocusable(true);
                            etEngineNO.requestFocus();
                            flag = 4;
                            input(etEngineNO, null);
                            keyboardView.setKeyboard(k6);
                            break;
                        case 4:
                            etEngineNO.setFocusable(true);
                            etEngineNO.requestFocus();
                            flag = 5;
                            input(etEngineNO, null);
                            keyboardView.setKeyboard(k6);
                            break;
                        case 5:
                            // Resets flag to 0, then checks and saves as the save buttons do.
                            flag = 0;
                            if (checkedData()) {
                                saveUserCarInfo();
                            }
                            break;
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // Deletes two characters, the one before the cursor and its leading space: " A
                    // B" with the cursor at 4 becomes " A".
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                            int start1 = ed.getSelectionStart();
                            if (start1 > 0) {
                                editable.delete(start1 - 1, start1);
                            }
                        }
                    }
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    // Shift flips the letter case of k1 and shows k1.
                    changeKey();
                    keyboardView.setKeyboard(k1);
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                    // Both branches show k1; only isnun changes.
                    if (isnun) {
                        isnun = false;
                        keyboardView.setKeyboard(k1);
                    } else {
                        isnun = true;
                        keyboardView.setKeyboard(k1);
                    }
                } else if (primaryCode == 57419) { // go left
                    if (start > 0) {
                        ed.setSelection(start - 1);
                    }
                } else if (primaryCode == 57421) { // go right
                    if (start < ed.length()) {
                        ed.setSelection(start + 1);
                    }
                } else {

                    // The plate prefix holds one character. An empty field gets a space plus the
                    // key; a non-empty field with the cursor past the start is replaced by the
                    // bare key. Focus then moves to the plate number with layout k4.
                    if (flag == 1) {
                        if (editable != null && editable.length() > 0) {
                            if (start > 0) {
                                editable.replace(0, editable.length(), Character.toString((char) primaryCode));
                            }
                        } else {
                            editable.insert(start, " " + Character.toString((char) primaryCode));
                        }
                        etPlateNO.setFocusable(true);
                        etPlateNO.requestFocus();
                        flag = 2;
                        input(etPlateNO, null);
                        keyboardView.setKeyboard(k4);
                    } else {
                        // Other fields insert a space and the character at the cursor, which keeps
                        // the spaced form.
                        editable.insert(start, " " + Character.toString((char) primaryCode));
                    }
                }
            }
        };

        /**
         * 键盘大小写切换
         */
        private void changeKey() {
            // Flips the label and code of every letter key in k1. Codes move by 32, the gap
            // between lowercase and uppercase letters in ASCII, so a key inserts the case it
            // shows.
            List<Keyboard.Key> keylist = k1.getKeys();
            if (isupper) {
                isupper = false;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null && isword(key.label.toString())) {
                        key.label = key.label.toString().toLowerCase();
                        key.codes[0] = key.codes[0] + 32;
                    }
                }
            } else {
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
         * 键盘显示
         */
        public void showKeyboard() {
            // Shows the keyboard and its close label only when the keyboard is hidden; a visible
            // keyboard is left as it is.
            int visibility = keyboardView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
                tv_key.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 键盘隐藏
         */
        public void hideKeyboard() {
            // Scrolls back to a fixed offset. The keyboard becomes INVISIBLE and keeps its space,
            // while the close label is removed with GONE.
            sc_key.scrollTo(0, 100);
            int visibility = keyboardView.getVisibility();
            if (visibility == View.VISIBLE) {
                keyboardView.setVisibility(View.INVISIBLE);
                tv_key.setVisibility(View.GONE);
            } else {
                tv_key.setVisibility(View.GONE);
            }
        }

        private boolean isword(String str) {
            // True when the lowercased label occurs in the alphabet string. Single letters always
            // match, and so does any run of consecutive letters such as "de".
            String wordstr = "abcdefghijklmnopqrstuvwxyz";
            if (wordstr.indexOf(str.toLowerCase()) > -1) {
                return true;
            }
            return false;
        }
    }

}

/*
 * Collects a car's details and its owner's identity for an insurance quote and passes a completed
 * SavaInsurance on to AutoInsyrancesPlanActivity. onCreate reads the incoming SavaInsurance, locks
 * the plate field when a plate arrived, and calls initDate, which posts the plate to a lookup
 * service and prefills the form. When several car models come back, an AutoCarTypeDialog lets the
 * user pick one and reports the choice through mhandel. A scanned licence triggers initDate2 on a
 * worker thread, and its reply reaches the views through handler. The shared field flag picks the
 * custom keyboard layout that KeyboardUtil shows and decides where its done key moves focus.
 */
package com.cytetro.godcar;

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
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CarBrands;
import com.cytetro.bean.ModelLicenseNo;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.bean.ScanneBean;
import com.cytetro.godcar.newui.AutoCarTypeDialog;
import com.cytetro.godcar.newui.AutoCarTypeNoDataDialog;
import com.cytetro.godcar.newui.AutoInsyrancesPlanActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写车辆信息界面
 *
 */
public class AutoUserCarInfoMoreActivity extends WhiteBaseActivity implements View.OnClickListener {
	private RelativeLayout relativeBack;
	private TextView tvRight;
	private TextView tvTitle;
	private Button btnSave;
	private TextView et_car_type;
	private EditText etChassisNO;// 车架号
	private EditText engineNO;// 发动机号
	private EditText etPlateNO;// 车牌
	private TextView tvDate;
	private Intent intent;
	private Button btn_scann;// 扫一扫
	private AppRequestInfo appRequestInfo;
	/**姓名，身份证号，电话号码*/
	private EditText et_name, et_ip, et_phone_num;
	
	/** 传递过来的数据 **/
	private SavaInsurance savaInsurance;
	/**
	 * Last licence scan result delivered under result code 2222; kept only for reference after its
	 * fields are copied into the form.
	 */
	private ScanneBean scbean;
	TimePickerView pvTime;
	private LinearLayout li_celect_city;
	/** 提交接口所需 车辆信息 **/
	private String carNoess = "";// 车牌号

	/** 车型，车架号，发动机号，注册日期，姓名，身份证号，电话号码 */
	private String carType = "", carCode = "", carEngine = "", carRegister = "", carUserName = "", carUserIP = "", carUserPhone = "";
	private AutoCarTypeDialog menuWindow;
	private AutoCarTypeNoDataDialog menuWindow2;
    /**
     * Keyboard mode read by every new KeyboardUtil: 0 shows k1, 1 shows k3, 2 shows k4, 3 shows k5
     * (chassis field), 4 shows k6 (engine field). Other values leave the layout unchanged. The
     * done key also switches on it.
     */
    private int flag = 0;
	/** 车型查询结果 */
	private ModelLicenseNo modelLicenseNo = new ModelLicenseNo();
	/**
	 * Model the user settled on, either the single lookup result or the dialog choice; check()
	 * reads seat and brandCode from it.
	 */
	private CarBrands carBrands;
	private ImageView typeNext;
	/**
	 * seat, responseNo and brandCode are only assigned inside check(), after the VIN and engine
	 * number pass, and an empty brandCode blocks submission.
	 */
	private String seat = "";
	private String responseNo = "";
	private String brandCode = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_user_car_more);
		// The application object holds shared state; this activity is added to both of its
		// activity lists.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.InsuranceActivitys.add(this);
		appRequestInfo.Insurances.add(this);
		intent = getIntent();
		savaInsurance = (SavaInsurance) intent.getSerializableExtra("Insurance");
		// Without an incoming SavaInsurance, carNoess stays "" and the plate field remains
		// editable.
		if (savaInsurance != null) {
			carNoess = savaInsurance.getCarNoess();
		}
		Log.e("jlj",
				"传递过来数据====车牌 " + savaInsurance.getCarNoess() + "---" + savaInsurance.getCity() + "---（私家车）=="
						+ savaInsurance.getCarNature() + "---全款==" + savaInsurance.getCarLoan() + "---过户=="
						+ savaInsurance.getCarTransfer() + " 城市编码： " + savaInsurance.getCityCode());
		
		// Order matters: initView must bind the views before getDate fills the plate and before
		// initDate's callbacks write into the fields.
		initView();
		getDate();
		initDate();
		addEvent();
	}
	 /**
	  * Stops a second tap on the scan button from opening the camera twice; it is cleared in
	  * onResume and onActivityResult so the next tap works again.
	  */
	 private boolean touch = false;
	@Override
	protected void onResume() {
		super.onResume();
		inidata();
		touch = false;
	}
	/**
	 * Only reacts when hashMapInpurse holds at least one entry; it then shows SeriesName,
	 * SeriesNameChn and Type joined with no separator.
	 */
	private void inidata() {
		Iterator<String> iter = appRequestInfo.hashMapInpurse.keySet().iterator();
		if (iter.hasNext()) {
			et_car_type.setText(appRequestInfo.hashMapInpurse.get("SeriesName")+appRequestInfo.hashMapInpurse.get("SeriesNameChn")+appRequestInfo.hashMapInpurse.get("Type"));
		}

	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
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
		typeNext = (ImageView) findViewById(R.id.imgnext122);
		li_celect_city.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btn_scann.setOnClickListener(this);
		et_car_type.setOnClickListener(this);
		// Picker opened from tvDate; the chosen day is written back through getTime as yyyy-MM-dd.
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				tvDate.setText(getTime(date));
			}
		});

	}

	/**
	 * 根据传入参数 设置显示时间
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 读取传递过来的值
	 */
	private void getDate() {
		// A plate passed in is shown read-only, but check() still reads it back from the field on
		// submit.
		if (carNoess != null && !"".equals(carNoess)) {
			etPlateNO.setText(carNoess);
			etPlateNO.setFocusable(false);
			etPlateNO.setFocusableInTouchMode(false);
			etPlateNO.setEnabled(false);
		}

	}

	/**
	 * 增加日期选择事件和自定义键盘输入事件
	 */
	private void addEvent() {
		tvDate.setOnClickListener(this);
		// Touching the chassis field sets flag to 3 so the new KeyboardUtil shows k5. Returning
		// false lets the EditText still handle the touch itself. input() runs on every touch
		// event, so each one builds a fresh KeyboardUtil.
		etChassisNO.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				flag = 3;
				input(etChassisNO, motionEvent);
				return false;
			}
		});
		engineNO.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				flag = 4;
				input(engineNO, motionEvent);
				return false;
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// closeBoard toggles the system soft keyboard when the input method is active.
		AutoUserCarInfoMoreActivity.closeBoard(AutoUserCarInfoMoreActivity.this);
		touch = false;
		if (data != null){
			// Result code 2222 carries a ScanneBean. Its data is used only when a plate was passed
			// in and the scanned plate, with spaces removed, equals it. The fields are then filled
			// and initDate2 looks up the model with an empty brand name.
			if (resultCode == 2222) {
				scbean = (ScanneBean) data.getSerializableExtra("data");
				if (scbean != null && carNoess != null && !"".equals(carNoess)) {

					//校验是否为同一车牌
					if(carNoess.equals(scbean.getCardno().replaceAll(" ", ""))){
						etPlateNO.setText(scbean.getCardno().replaceAll(" ", "") + "");
						
						Log.v("jlj", "carinfo-----扫描返回车牌：" + scbean.toString());
						etChassisNO.setText(scbean.getVin().replaceAll(" ", ""));
						engineNO.setText(scbean.getEnginePN().replaceAll(" ", ""));
						tvDate.setText(scbean.getRegisterDate().replaceAll(" ", ""));
						initDate2(scbean.getVin().replaceAll(" ", ""),
								scbean.getRegisterDate().replaceAll(" ", ""),"",
								scbean.getEnginePN().replaceAll(" ", ""));
					}else{
						Toast.makeText(AutoUserCarInfoMoreActivity.this, "请扫描： "+savaInsurance.getCarNoess()+"  的行驶证！", Toast.LENGTH_SHORT).show();
					}

				}
			} else if (resultCode == 2223) {
				// Result code 2223 carries a ModelLicenseNo plus the chosen index; 10000 is the
				// default when no position was sent, and then nothing is applied.
				modelLicenseNo = (ModelLicenseNo) data.getSerializableExtra("data");
				int pos = data.getIntExtra("position",10000);
				if( modelLicenseNo.getResult()!=null && pos != 10000){

					carBrands = modelLicenseNo.getResult().get(pos);
					et_car_type.setText(carBrands.getStandardName()+"");
					Log.v("jlj",pos+"    接收到：   "+carBrands.getStandardName() + "/////" +modelLicenseNo.getEngineNo()  );
					if (modelLicenseNo.getFrameNo() != null && !"".equals(modelLicenseNo.getFrameNo())) {
						etChassisNO.setText(modelLicenseNo.getFrameNo());
					}
					if (modelLicenseNo.getEngineNo() != null && !"".equals(modelLicenseNo.getEngineNo())) {
						engineNO.setText(modelLicenseNo.getEngineNo());
					}
					if (modelLicenseNo.getFirstRegisterDate() != null
							&& !"".equals(modelLicenseNo.getFirstRegisterDate())) {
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
				}else
					Log.v("jlj", "  未返回结果");
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSave:
			if (check()) {
				// brandCode is only set in check() from carBrands, so until a model has been
				// chosen the no-data dialog shows and submission stops here.
				if(brandCode == null || brandCode.equals("")){
					menuWindow2 = new AutoCarTypeNoDataDialog(AutoUserCarInfoMoreActivity.this, mhandel);
					menuWindow2.showAtLocation(findViewById(R.id.carhsureshowlay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					return;
				}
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
				Log.v("jlj",
						"提交 按钮-----------" + savaInsurance.toString());
				// Records a submit event through UmeUtils.ADDLOG with the user id before leaving
				// for the quote screen.
				UmeUtils.ADDLOG(this,"98","CarInsurance_InformationSubmitted",appRequestInfo.userInfo.getId()+"");
			    Intent intent = new Intent(this,AutoInsyrancesPlanActivity.class);//立即报价
				intent.setClass(this, AutoInsyrancesPlanActivity.class);
				intent.putExtra("Insurance", savaInsurance);
				startActivity(intent);

			}
			break;
		case R.id.tvDate:
			pvTime.show();
			break;
		case R.id.et_car_type:
			// The model dialog can only be reopened when the last lookup returned more than one
			// model.
			if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().size() > 1) {
				StatusBarUtil.setColor(this, getResources().getColor(R.color.white_apche));
				menuWindow = new AutoCarTypeDialog(AutoUserCarInfoMoreActivity.this, mhandel,
						modelLicenseNo.getResult(), modelLicenseNo.getBrandName());
				menuWindow.showAtLocation(findViewById(R.id.layout_user_car_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
			break;
		case R.id.relativeBack:
			finish();
			break;
		case R.id.btn_scann:
			// Both the camera and the car chooser use request code 0; they are told apart in
			// onActivityResult only by their result codes.
			if(!touch){
				touch = true;
				UmeUtils.ADDLOG(this,"111","Scan_NumberOfScanning",appRequestInfo.userInfo.getId()+"");
				Intent openCamera = new Intent(AutoUserCarInfoMoreActivity.this, ACameraActivity.class);
				startActivityForResult(openCamera, 0);//需要返回值
			}

			break;
		// This row is visible only when a lookup returned no model list. It opens
		// AutoInsuranceCars with the plate, and the choice comes back under result code 2223.
		case R.id.li_celect_city: {
			Intent intent = new Intent(this,AutoInsuranceCars.class);//带车牌进去
			intent.putExtra("chepai", carNoess);
			startActivityForResult(intent, 0);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 校验输入的车辆信息
	 * 
	 * @return
	 */
	private boolean check() {
		// This local flag shadows the keyboard-mode field; check() never changes the keyboard
		// mode.
		boolean flag = false;
		carType = et_car_type.getText().toString() + "";// 车型
		carNoess = etPlateNO.getText().toString() + "";// 车牌
		carCode = etChassisNO.getText().toString() + "";// 车架号
		carEngine = engineNO.getText().toString() + "";// 发动机号
		carUserName = et_name.getText().toString() + "";// 姓名
		carUserIP = et_ip.getText().toString() + "";// 身份证号
		carUserPhone = et_phone_num.getText().toString() + "";// 电话号码

		/** 车辆识别代码长度17位 */
		if (!StringUtils.isEmpty(carCode) && carCode.length() == 17) {
			/** 车辆发动机号至少6位 */
			if (!StringUtils.isEmpty(carEngine) && carEngine.length() >= 6) {
				carRegister = tvDate.getText().toString() + "";// 注册日期
				Date dateNow = new Date();
				Calendar calendarNow = Calendar.getInstance();

				// Lookup and model values are copied as strings here so that they reach
				// SavaInsurance only through a validated submit.
				if(modelLicenseNo != null)
					responseNo = "" + modelLicenseNo.getResponseNo();
				if(carBrands != null){
					seat = ""+carBrands.getSeat();
					brandCode = ""+carBrands.getBrandCode();
				}



				// tvDate still showing its 请选择 placeholder counts as no registration date.
				if (carRegister.equals("请选择")) {
					showToast("请填写注册日期！");
				} else if (carUserName.equals("")) {
					showToast("请输入您的姓名！");
				} else if (carUserIP.equals("")) {
					showToast("请输入您的身份证号码！");
				} else if (!StringUtil.getUIPBoolean(carUserIP)) {
					showToast("身份证号码错误！");
				} else if (carUserPhone.equals("")) {
					showToast("请输入您的电话号码！");
				} else if (!StringUtil.getLocationBoolean(carUserPhone)) {
					showToast("电话号码错误！");
				} else if (StringUtils.isEmpty(carNoess)) {
					showToast("请输入车牌号码！");
				} else {
					flag = true;
				}

			} else {
				showToast("发动机号不正确");
			}

		} else {
			showToast("车辆识别代码不正确");
		}

		return flag;
	}

	/** 手机返回键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the date picker first, then the model dialog (restoring the status bar
		// colour and falling through to the default handling), and otherwise finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pvTime.isShowing()) {
				pvTime.dismiss();
				return true;
			} else if (menuWindow != null && menuWindow.isShowing()) {
				menuWindow.dismiss();

				StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
			} else {
				finish();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives messages from the dialogs. what 1 is a model picked at index arg1: only that entry
	 * is marked select "1" and all others "0", and it becomes carBrands. what 2 closes the no-data
	 * dialog. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler mhandel = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				menuWindow.dismiss();
				StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white));

				for(int i = 0; i< modelLicenseNo.getResult().size(); i++){
					modelLicenseNo.getResult().get(i).setSelect("0");
				}
				modelLicenseNo.getResult().get(msg.arg1).setSelect("1");
				carBrands = modelLicenseNo.getResult().get(msg.arg1);

				Log.v("jlj","   用户选择了----"+msg.arg1+"    "+carBrands.toString());
				et_car_type.setText("" + carBrands.getStandardName());

				break;
				case 2:
					menuWindow2.dismiss();
					StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white_apche));
				break;
			}
			return false;
		}
	});

	/**
	 * Posts the plate and user id. On HTTP 200 with code 0 it parses the reply, hides the
	 * manual-choice row and fills the form. More than one model opens the picker; otherwise the
	 * first entry is taken directly; a null model list shows the manual-choice row again. Any
	 * non-empty identity fields from the reply overwrite what is on screen.
	 */
	private void initDate() {
		showProgress();
		RequestParams params = new RequestParams();
		params.put("licenseNo", carNoess);
		params.put("userId", appRequestInfo.userInfo.getId() + "");
		HttpUtils.post("http://www.carinsure.example:8080/si//insurance/getModelLicenseNo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d("jlj", "获取车辆信息   XXXXXXXXX ==" + String.valueOf(errorResponse));
				hideProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
				super.onSuccess(statusCode, headers, jsonObject);
				Log.d("jlj", "获取车辆信息==" + jsonObject.toString());
				if (statusCode == 200) {
					hideProgress();
					int code = jsonObject.optInt("code");
					if (code == 0) {
						modelLicenseNo = JsonParse.inChooserCar(jsonObject.toString());
						if (modelLicenseNo != null) {
							li_celect_city.setVisibility(View.GONE);
							if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().size() > 1) {

								StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white_apche));
								menuWindow = new AutoCarTypeDialog(AutoUserCarInfoMoreActivity.this, mhandel,
										modelLicenseNo.getResult(), modelLicenseNo.getBrandName());
								menuWindow.showAtLocation(findViewById(R.id.carhsureshowlay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							} else if (modelLicenseNo.getResult() != null) {
								et_car_type.setText("" + modelLicenseNo.getResult().get(0).getStandardName());
								carBrands = modelLicenseNo.getResult().get(0);
							}else{
								li_celect_city.setVisibility(View.VISIBLE);
							}
							if (modelLicenseNo.getFrameNo() != null && !"".equals(modelLicenseNo.getFrameNo())) {
								etChassisNO.setText(modelLicenseNo.getFrameNo());
							}
							if (modelLicenseNo.getEngineNo() != null && !"".equals(modelLicenseNo.getEngineNo())) {
								engineNO.setText(modelLicenseNo.getEngineNo());
							}
							if (modelLicenseNo.getFirstRegisterDate() != null
									&& !"".equals(modelLicenseNo.getFirstRegisterDate())) {
								tvDate.setText(modelLicenseNo.getFirstRegisterDate());
							}
							if (modelLicenseNo.getFirstRegisterDate() != null
									&& !"".equals(modelLicenseNo.getFirstRegisterDate())) {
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
					// Non-200 success statuses show the service-error toast.
					showToast("服务异常，请稍候再试！");
				}
			}
		});
	}

	/**
	 * Second lookup made after a scan, sending the plate, frame number, registration date, brand
	 * name, engine number, page "1" and user id as a JSON body. HttpUtil.httpPost returns the body
	 * as a String, so the call runs on a new thread, and the reply is handed to handler only when
	 * it is non-empty.
	 */
	private void initDate2(String frameNo, String registerDate, String brandName, String engineNo) {
		Map<String, Object> secondMap = new HashMap<String, Object>();
		secondMap.put("licenseNo", carNoess);
		secondMap.put("frameNo", frameNo);
		secondMap.put("registerDate", registerDate);
		secondMap.put("brandName", brandName);
		secondMap.put("engineNo", engineNo);
		secondMap.put("page", "1");
		secondMap.put("userId", "" + appRequestInfo.userInfo.getId());

		showProgress();
		final String son = new Gson().toJson(secondMap);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e("jlj", " 获取车辆code 传入参数  ---  " + son);
					String respuse2 = HttpUtil.httpPost("http://www.carinsure.example:8080/si//insurance/getModelBrandCode", son);
					Log.e("jlj", "获取车辆code结果  ------ respuse2:" + respuse2);
					if (!StringUtils.isEmpty(respuse2)) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = respuse2;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgress();
			try {
				// A reply that is not valid JSON, or that has no integer code, lands in the catch,
				// and the form is left unchanged.
				JSONObject json = new JSONObject((String) msg.obj);
				if (json.getInt("code") == 0) {
					modelLicenseNo = JsonParse.inChooserCar(json.toString());
					if (modelLicenseNo != null) {
						if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().size() > 1) {

							StatusBarUtil.setColor(AutoUserCarInfoMoreActivity.this, getResources().getColor(R.color.white_apche));
							menuWindow = new AutoCarTypeDialog(AutoUserCarInfoMoreActivity.this, mhandel,
									modelLicenseNo.getResult(), modelLicenseNo.getBrandName());
							menuWindow.showAtLocation(findViewById(R.id.carhsureshowlay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

						} else if (modelLicenseNo.getResult() != null && modelLicenseNo.getResult().size() > 0
								&& modelLicenseNo.getResult().get(0) != null) {
							et_car_type.setText("" + modelLicenseNo.getResult().get(0).getStandardName());
						}
						if (modelLicenseNo.getFrameNo() != null && !"".equals(modelLicenseNo.getFrameNo())) {
							etChassisNO.setText(modelLicenseNo.getFrameNo());
						}
						if (modelLicenseNo.getEngineNo() != null && !"".equals(modelLicenseNo.getEngineNo())) {
							engineNO.setText(modelLicenseNo.getEngineNo());
						}
						if (modelLicenseNo.getFirstRegisterDate() != null
								&& !"".equals(modelLicenseNo.getFirstRegisterDate())) {
							tvDate.setText(modelLicenseNo.getFirstRegisterDate());
						}
						if (modelLicenseNo.getFirstRegisterDate() != null
								&& !"".equals(modelLicenseNo.getFirstRegisterDate())) {
							tvDate.setText(modelLicenseNo.getFirstRegisterDate());
						}
						if (modelLicenseNo.getCarUserIP() != null && !"".equals(modelLicenseNo.getCarUserIP())) {
							et_ip.setText(modelLicenseNo.getCarUserIP());
						}
						if (modelLicenseNo.getCarUserName() != null && !"".equals(modelLicenseNo.getCarUserName())) {
							et_name.setText(modelLicenseNo.getCarUserName());
						}
						if (modelLicenseNo.getCarUserPhone() != null
								&& !"".equals(modelLicenseNo.getCarUserPhone())) {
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
	 * EditTextKeyboard
	 * 
	 */
	class KeyboardUtil {
		private Context ctx;
		private Activity act;
		private KeyboardView keyboardView;
		private TextView tv_key;
		/**
		 * Layouts loaded from symbols, qwerty, qwerty123, qwerty124 and qwerty125; the constructor
		 * shows one of them according to flag.
		 */
		private Keyboard k1, k3, k4,k5,k6;// 各类键盘
		public boolean isnun = false;// 是否数字键盘
		public boolean isupper = false;// 是否大写

		private EditText ed;

		/**
		 * Binds to the activity's shared keyboard_view and tv_key. Tapping tv_key resets flag to 0
		 * and hides the keyboard.
		 */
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
			if (flag  == 0) {
				keyboardView.setKeyboard(k1);

			} else if (flag  == 1) {
				keyboardView.setKeyboard(k3);

			} else if(flag  == 2){
				keyboardView.setKeyboard(k4);
			}else if(flag  == 3){
				keyboardView.setKeyboard(k5);
			}else if(flag  == 4){
				keyboardView.setKeyboard(k6);
			}
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(true);
			keyboardView.setOnKeyboardActionListener(listener);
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

			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				// Every key edits ed at the current cursor position read here.
				Editable editable = ed.getText();
				int start = ed.getSelectionStart();
				Log.v("jlj","当前光标位置："+start);
				// The done key walks the form: from mode 2 it moves to the chassis field, from 3
				// to the engine field (each through input() with the matching layout), and 4 or 5
				// hide the keyboard.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成键：跳到下一项或隐藏键盘
					switch (flag ) {
						case 2:
							etChassisNO.setFocusable(true);
							etChassisNO.requestFocus();
							flag = 3;//车架号
							input(etChassisNO,null);
							keyboardView.setKeyboard(k5);
							break;
						case 3:
							engineNO.setFocusable(true);
							engineNO.requestFocus();
							flag = 4;//发动机号
							input(engineNO,null);
							keyboardView.setKeyboard(k6);
							break;

						case 4:
							hideKeyboard();
							break;
						case 5:
							hideKeyboard();
							break;
						default:
							break;
					}
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 回退
					// Removes the character before the cursor; at position 0 nothing happens.
					if (editable != null && editable.length() > 0) {
						if (start > 0) {
							editable.delete(start - 1, start);
							ed.getSelectionStart();
						}
					}
				} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
					// Flips the case of k1's letter keys, then shows k1.
					changeKey();
					keyboardView.setKeyboard(k1);

				} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字键盘切换
					// isnun is toggled, but k1 is shown in both branches.
					if (isnun) {
						isnun = false;
						keyboardView.setKeyboard(k1);
					} else {
						isnun = true;
						keyboardView.setKeyboard(k1);
					}
				} else if (primaryCode == 57419) {// 左移动
					// Cursor steps left, clamped at the start of the text.
					if (start > 0) {
						ed.setSelection(start - 1);

					}
				} else if (primaryCode == 57421) {// 右移动
					// Cursor steps right, clamped at the text length.
					if (start < ed.length()) {
						ed.setSelection(start + 1);
					}

				} else {
					// Any other code is inserted as its character, so code 65 inserts A at the
					// cursor.
					editable.insert(start, Character.toString((char) primaryCode));
				}
			}
		};
		/**
		 * For each letter key in k1, it changes the label's case and shifts its first code by 32,
		 * the gap between the two cases in ASCII: 'a' (97) becomes 'A' (65) and back.
		 */
		private void changeKey() {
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

		/**
		 * 显示键盘
		 */
		public void showKeyboard() {
			// Shows the key view and tv_key together, and only when the keyboard is currently
			// hidden.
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
			int visibility = keyboardView.getVisibility();
			if (visibility == View.VISIBLE) {
				// INVISIBLE keeps the keyboard's layout space, while tv_key is always set to GONE.
				keyboardView.setVisibility(View.INVISIBLE);
				tv_key.setVisibility(View.GONE);
			} else
				tv_key.setVisibility(View.GONE);
		}

		/**
		 * 判断是否是字母
		 * 
		 * @param str
		 * @return
		 */
		private boolean isword(String str) {
			// This is a substring test, so any label that is an unbroken run of the alphabet
			// counts as a word: a single letter such as "q", and also "abc".
			String wordstr = "abcdefghijklmnopqrstuvwxyz";
			if (wordstr.indexOf(str.toLowerCase()) > -1) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Builds a new KeyboardUtil for et on every call, and it picks its layout from the current
	 * flag, so callers must set flag first.
	 */
	private void input(EditText et, MotionEvent event) {
		KeyboardUtil keyboardUtil = null;
		int inputback = et.getInputType();// 隐藏系统键盘
		// The input type is switched to TYPE_NULL and straight back to its old value; the existing
		// comment ties this to hiding the system keyboard.
		et.setInputType(InputType.TYPE_NULL);
		et.setInputType(inputback);
		et.setFocusable(true);
		// Starts editing at the end of the existing text.
		et.setSelection(et.getText().toString().length()); // 将光标移至文字末尾
		keyboardUtil = new KeyboardUtil(AutoUserCarInfoMoreActivity.this, this, et);
		keyboardUtil.showKeyboard();
	}

	/**
	 * 切换系统键盘
	 * 
	 * @param mcontext
	 */
	public static void closeBoard(Context mcontext) {
		// toggleSoftInput flips the soft keyboard, showing it when hidden and hiding it when
		// shown, and only while the input method is active.
		InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}

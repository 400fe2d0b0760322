/*
 * Runs the car profile form, where a user edits an existing car or adds a new one with its
 * mileage, road date, plate, chassis number and engine number. Values come from the CarInfo intent
 * extra or from the model chosen earlier and held in the application's shared carHashMap. The
 * fields are typed on an in-app KeyboardUtil whose layout and "done"-key chaining depend on the
 * outer flag field. Saving validates with checkedData, then posts on a worker thread and reports
 * to mHandler on the main thread. On success mHandler calls getData, which reloads the car list,
 * sets the activity result and finishes.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.Options;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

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
 * 爱车基本信息
 *
 */
@SuppressLint("all")
public class CarInfoActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout relativeBack;
	private RelativeLayout re_car_mode;
	private String data; // 如果 type=changMode,代表 跳转到 品牌页面。
	private TextView tvTitle;
	private TextView tvRight;
	private TextView textView_title;
	private ImageView tv_ChassisNO;
	private ImageView tv_engineNO;

	private EditText etMileage;
	private TextView tvDate;
	private TextView tvCarName;
	private EditText etPlateNO;
	private EditText etPlate;
	private EditText etChassisNO;
	private EditText etEngineNO;

	/**
	 * Snapshots of the form taken by checkedData and read later by the worker thread in
	 * saveUserCarInfo, so checkedData must run before every save.
	 */
	private String strMileage = "";
	private String strDate = "";
	private String strPlateNO = "";
	private String strChassisNO = "";
	private String strEngineNO = "";
	private ImageView imgLogo;
	private Button btnSave;
	private Button btnNext;
	private Button btnsave;
	private DisplayImageOptions options = Options.getListOptions();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Read from the required "data" intent extra in initData and compared with equals everywhere,
	 * so callers must always supply a non-null value.
	 */
	private String dataFlag = "";
	private String strPlate = "";
	/**
	 * SHOW_DATAPICK is the message code for dateandtimeHandler; DATE_DIALOG_ID is the
	 * managed-dialog id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;

	/** 日期 */
	private int mYear;
	/**
	 * Zero-based month, as returned by Calendar and DatePicker; updateDateDisplay adds 1 only when
	 * it formats the text.
	 */
	private int mMonth;
	private int mDay;
	/**
	 * Message codes sent to mHandler: SUCCESS after adding a car, EDIT after editing one, FAIL for
	 * a rejected save, and the two DEL codes for deletion.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int EDIT = 3;
	private static final int DEL_SUCESS = 4;
	private static final int DEL_FAIL = 5;

	/**
	 * A non-null value means an existing car is being edited; null means a new car is being added,
	 * and the model then comes only from carHashMap.
	 */
	private CarInfo carInfo;
	private AppRequestInfo appRequestInfo;

	private Context ctx;
	private Activity act;

	/**
	 * 日期控件的事件
	 */
	private OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Keeps the picked date in mYear, mMonth and mDay so the next onPrepareDialog reopens the
		// picker on it, then rewrites tvDate.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * 显示日期选择框
	 */
	Handler dateandtimeHandler = new Handler() {
		// Sending a message instead of calling showDialog directly defers opening the picker to
		// the next pass of the main looper.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			}
		}
	};

	/**
	 * Built on the main thread, so every callback runs on the UI thread even when the message
	 * comes from a worker. Each message first closes the progress dialog opened by the save or
	 * delete call.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
			case SUCCESS:

				// For SUCCESS the message object is the server code string, and only a value
				// parsing to 0 counts as saved.
				String code = (String) msg.obj;
				if (Integer.parseInt(code) == 0) {

					Toast.makeText(CarInfoActivity.this, "保存成功!",
							Toast.LENGTH_LONG).show();

					// Finishes every activity in the shared list, this one included, because
					// onCreate registered it there.
					for (int i = 0; i < appRequestInfo.activities.size(); i++) {
						appRequestInfo.activities.get(i).finish();
						Log.v("jlj",
								"保存车后删除的-----"
										+ appRequestInfo.activities.get(i)
												.getClass().getName());
					}
					// Logging runs only when a new car was added and the application's logging
					// switch is on.
					if (carInfo == null && appRequestInfo.isLogFlat())// 添加别一辆车 记录日志
					{
						AddLog();
					}
					MobclickAgent.onEvent(getBaseContext(), "carID");
					// getData reloads the car list, sets the result and finishes this screen.
					getData();

				} else {
					Toast.makeText(CarInfoActivity.this,
							appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();
				}

				break;
			case FAIL:
				Toast.makeText(CarInfoActivity.this, "保存失败！请重试！", Toast.LENGTH_SHORT).show();
				break;

			case EDIT:
				Toast.makeText(CarInfoActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
				// Clearing carHashMap keeps a model picked during this edit from leaking into the
				// next screen. The activities list is emptied without finishing its entries.
				appRequestInfo.carHashMap.clear();
				appRequestInfo.activities.clear();
				getData();
				break;

			case DEL_SUCESS:
				Toast.makeText(CarInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
				getData();
				break;
			case DEL_FAIL:
				Toast.makeText(CarInfoActivity.this, "删除失败！请重试！", Toast.LENGTH_SHORT).show();
			}
			// Returning false lets the Handler's own handleMessage run as well; a plain Handler's
			// default does nothing.
			return false;
		}
	});
	/**
	 * Selects which field the custom keyboard serves: 0 mileage, 1 plate prefix, 2 plate number, 3
	 * chassis number, 4 engine number, and 5 engine number after one "done" press. It must be set
	 * before input() builds a KeyboardUtil.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the application object is an AppRequestInfo, which holds all the shared
		// lists and maps used here.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		// Registering in both lists lets other screens finish this one, and the SUCCESS branch
		// finish everything in activities.
		appRequestInfo.activities.add(this);
		setContentView(R.layout.activity_carinfo);
		this.ctx = this;
		this.act = this;

		// 禁用掉输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Views are bound here once; initData, which uses them, runs later in onResume.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initData runs on every resume, so returning from BrandActivity re-reads carHashMap and
		// shows the new model. It also resets the picker date to today.
		initData();
		MobclickAgent.onPageStart("爱车基本信息"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("爱车基本信息");
		MobclickAgent.onPause(this);
	}

	private void initData() {

		dataFlag = getIntent().getStringExtra("data");
		carInfo = (CarInfo) getIntent().getSerializableExtra("CarInfo");
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// The "first" flow swaps the single save button for the next/save pair. All three buttons
		// lead to the same save.
		if (dataFlag.equals("first")) {
			btnSave.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);
			btnsave.setVisibility(View.VISIBLE);
		}
		if (dataFlag.equals("")) {
			tvRight.setVisibility(View.VISIBLE);
		} else {
			// Both violation-query flag values label the save button "save and query"; only one of
			// them keeps the extra title. checkedData applies stricter rules for both.
			if (dataFlag.equals("违章查询页")) {// 来自查询违章页面
				textView_title.setVisibility(View.GONE);
				tvRight.setVisibility(View.GONE);
				btnSave.setText("保存并查询");
			} else if (dataFlag.equals("违章查询")) {

				textView_title.setVisibility(View.VISIBLE);
				tvRight.setVisibility(View.GONE);
				btnSave.setText("保存并查询");

			} else {// 除了 爱车基本信息 页面，其它的页面跳过来时。都将VIew Gone

				textView_title.setVisibility(View.GONE);
				tvRight.setVisibility(View.GONE);
			}
		}

		if (carInfo != null) {
			Log.v("jlj",
					dataFlag + "修改车:"
							+ appRequestInfo.carHashMap.get("AutoTypeId"));
			Iterator iter = appRequestInfo.carHashMap.keySet().iterator();
			// A non-empty carHashMap means a model was picked in the brand flow, so its entries
			// overwrite the model fields of carInfo. AutoTypeId must then be present and numeric,
			// or parseInt throws.
			if (iter.hasNext()) // 非内容 ==null 当前carInfo 保存圾车在爱车城的信息。
			{
				carInfo.setBrand(appRequestInfo.carHashMap.get("LogoUri"));
				carInfo.setAutoTypeId(Integer.parseInt(appRequestInfo.carHashMap
						.get("AutoTypeId")));
				carInfo.setBrand(appRequestInfo.carHashMap.get("BrandId"));
				carInfo.setType(appRequestInfo.carHashMap.get("SeriesName")
						+ " " + appRequestInfo.carHashMap.get("SeriesNameChn")
						+ " " + appRequestInfo.carHashMap.get("Type"));
				carInfo.setLogoUri(appRequestInfo.carHashMap.get("LogoUri"));

			}

			imageLoader.displayImage(
					"http://www.carapp.example/" + carInfo.getLogoUri(), imgLogo,
					options);
			tvCarName.setText(carInfo.getType());
			etMileage.setText(carInfo.getMileage());
			// Puts the cursor after the existing mileage; getMileage must not be null.
			etMileage.setSelection(carInfo.getMileage().length());
			tvDate.setText(carInfo.getRoadDate());

			String plate = carInfo.getPlateNo();
			// The first character of a stored plate goes to the one-character prefix field and the
			// rest to the number field, e.g. "X123456" gives "X" and "123456".
			if (!plate.equals("")) {

				etPlate.setText(plate.substring(0, 1));
				etPlateNO.setText(plate.substring(1, plate.length()));
			}

			etChassisNO.setText(carInfo.getChassisNo());
			etEngineNO.setText(carInfo.getEngineNo());
		} else// 爱车城 添加车时跳到基本信息页面
		{
			// When adding, the scan entry is hidden and the model name and logo come only from
			// carHashMap.
			tvRight.setVisibility(View.GONE);
			imageLoader.displayImage("http://www.carapp.example/"
					+ appRequestInfo.carHashMap.get("LogoUri"), imgLogo,
					options);
			tvCarName.setText(appRequestInfo.carHashMap.get("SeriesName") + " "
					+ appRequestInfo.carHashMap.get("SeriesNameChn") + " "
					+ appRequestInfo.carHashMap.get("Type"));
		}

	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		re_car_mode = (RelativeLayout) findViewById(R.id.re_car_mode);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		textView_title = (TextView) findViewById(R.id.textView_title);
		tv_ChassisNO = (ImageView) findViewById(R.id.tv_ChassisNO);// 车架号提示
		tv_engineNO = (ImageView) findViewById(R.id.tv_engineNO);// 发动机提示

		tvCarName = (TextView) findViewById(R.id.tvCarName);

		btnSave = (Button) findViewById(R.id.btnSave);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnsave = (Button) findViewById(R.id.btn_save);
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		etMileage = (EditText) findViewById(R.id.etMileage);
		tvDate = (TextView) findViewById(R.id.tvDate);
		etPlateNO = (EditText) findViewById(R.id.etPlateNO);

		etPlate = (EditText) findViewById(R.id.etPlate);
		etChassisNO = (EditText) findViewById(R.id.etChassisNO);
		etEngineNO = (EditText) findViewById(R.id.engineNO);

		// Each touch sets flag before input() so the new KeyboardUtil picks the matching layout.
		// Returning false lets the EditText still take focus and place its cursor.
		etMileage.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 0;
				input(etMileage);
				return false;
			}
		});

		etPlateNO.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 2;
				input(etPlateNO);
				return false;
			}
		});
		etPlate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 1;
				input(etPlate);
				return false;
			}
		});
		etChassisNO.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 3;
				input(etChassisNO);
				return false;
			}
		});
		etEngineNO.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 4;
				input(etEngineNO);
				return false;
			}
		});

		tvTitle.setText("爱车基本信息");
		tvRight.setText("");

		relativeBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnsave.setOnClickListener(this);
		tvDate.setOnClickListener(this);

		tv_ChassisNO.setOnClickListener(this);// 车架号提示
		tv_engineNO.setOnClickListener(this);// 发动机提示
		tvRight.setOnClickListener(this);
		re_car_mode.setOnClickListener(this);

	}

	/**
	 * Moves the cursor to the end and binds a fresh KeyboardUtil to this field. Each call replaces
	 * the listener on the shared keyboard_view, so only the latest field receives keys.
	 */
	private void input(EditText et) {
		int inputback = et.getInputType();
		et.setInputType(InputType.TYPE_NULL);
		et.setInputType(inputback);
		et.setSelection(et.getText().toString().length());
		new KeyboardUtil(act, this.ctx, et).showKeyboard();
	}

	/**
	 * Back sets the same result as the back arrow in onClick: "修改成功" only for the violation-query
	 * page flag, otherwise "no". It returns false for every key, even after finish.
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
			setResult(RESULT_OK, intent);

			// Only the edit flow clears carHashMap; when adding, the picked model stays in it.
			if (carInfo != null) {
				appRequestInfo.carHashMap.clear();
			}
			appRequestInfo.activities.clear();
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvDate:
			Message msg = new Message();
			msg.what = SHOW_DATAPICK;
			dateandtimeHandler.sendMessage(msg);
			break;
		case R.id.tvRight:
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// Request code 0; onActivityResult handles the result.
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.re_car_mode:

			// The model can only be changed for an existing car. The activities list is reset to
			// this screen alone before BrandActivity opens with the "changeMode" marker.
			if (carInfo != null) {
				// 清空爱车城添加车牌信息
				appRequestInfo.carHashMap.clear();

				appRequestInfo.activities.clear();
				appRequestInfo.activities.add(this);
				Intent intent = new Intent(this, BrandActivity.class);
				intent.putExtra("type", 1);
				data = "changeMode";
				intent.putExtra("data", data);
				startActivity(intent);
			}
			break;
		case R.id.tv_ChassisNO:// 车架号提示
			Dialog();
			break;
		case R.id.tv_engineNO:// 发动机提示
			Dialog();
			break;
		// All three save buttons run the same validate-then-save path.
		case R.id.btnSave:
			if (checkedData()) {
				saveUserCarInfo();
			}

			break;
		case R.id.btn_next:
			if (checkedData()) {
				saveUserCarInfo();
			}
			break;
		case R.id.btn_save:
			if (checkedData()) {
				saveUserCarInfo();
			}
			break;
		case R.id.relativeBack:
			Log.v("jlj", "返回键是的 标志位：" + dataFlag);
			Intent intent = new Intent();
			if (dataFlag.equals("违章查询页")) {
				intent.putExtra("result", "修改成功");
			} else {
				intent.putExtra("result", "no");
			}
			setResult(RESULT_OK, intent);

			if (carInfo != null) {
				appRequestInfo.carHashMap.clear();
			}
			appRequestInfo.activities.clear();
			finish();
			break;
		}

	}

	/**
	 * 扫码方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Assumes a returned Intent whenever the scan reports RESULT_OK; the scanned text is
			// only logged.
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			Log.v("jlj", "扫描结果：" + scanResult);
		}
	}

	// 车架号提示
	public void Dialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		LayoutInflater inflater;
		inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.carinfo_dialog, null);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		ImageView view = (ImageView) v.findViewById(R.id.img);
		ImageView back = (ImageView) v.findViewById(R.id.img_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * 检测填写基本信息的合法性
	 */
	private boolean checkedData() {

		// Reads every field into the str snapshot fields and returns true only when the required
		// ones pass. The first failing rule shows a toast and stops.
		boolean valid = false;
		strMileage = etMileage.getText().toString();
		strDate = tvDate.getText().toString();
		strPlateNO = etPlateNO.getText().toString();
		strPlate = etPlate.getText().toString();
		strChassisNO = etChassisNO.getText().toString();
		strEngineNO = etEngineNO.getText().toString();
		String plateNo = strPlate + strPlateNO;

		// The violation-query flows also require a full plate, a chassis number and an engine
		// number. Other flows need only mileage and road date.
		if (dataFlag.equals("违章查询") || dataFlag.equals("违章查询页")) {
			if (strMileage.equals("")) {
				Toast.makeText(this, "请填写爱车公里数！", Toast.LENGTH_SHORT).show();
			} else if (strDate.equals("")) {
				Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
			} else if (plateNo.equals("")) {
				// An empty plate also opens the prefix keyboard (flag 1), so the user lands on the
				// first plate field.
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
				valid = true;
			}
		} else {
			if (strMileage.equals("")) {
				Toast.makeText(this, "请填写爱车公里数！", Toast.LENGTH_SHORT).show();
			} else if (strDate.equals("")) {
				Toast.makeText(this, "请填写上路日期！", Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * Resets the picker date to today and shows it in tvDate.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay();
	}

	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {

		// Formats as year-MM-DD, padding month and day to two digits; mMonth 2 and mDay 5 give the
		// suffix "-03-05".
		tvDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * 覆写的方法
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called only the first time showDialog runs for an id; the activity then reuses the
		// dialog, which is why onPrepareDialog resets its date.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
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

	// 上传车信息
	private void saveUserCarInfo() {

		// The click report via addInfo is sent on its own, before and apart from the save request.
		addInfo("24");

		DialogUtil.showProgressDialog(CarInfoActivity.this, "正在提交，请稍等！！");
		new Thread(new Runnable() {
			private String code;

			@Override
			public void run() {
				Message msg = new Message();

				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo
							.getToken()));
					// Mileage, plate and road date are sent only when filled; chassis and engine
					// numbers are always sent, as empty strings if blank.
					if (!"".equals(strMileage)) {
						params.add(new BasicNameValuePair("mileage", strMileage));
					}
					if (!"".equals(strPlateNO)) {
						// The plate is sent as prefix plus number, and only when the number part
						// is filled.
						params.add(new BasicNameValuePair("plateNO", strPlate
								+ strPlateNO));
					}

					if (!"".equals(strChassisNO)) {
						params.add(new BasicNameValuePair("chassisNO",
								strChassisNO));

					} else {
						params.add(new BasicNameValuePair("chassisNO", ""));
					}
					if (!"".equals(strEngineNO)) {
						params.add(new BasicNameValuePair("engineNO",
								strEngineNO));
					} else {
						params.add(new BasicNameValuePair("engineNO", ""));
					}
					if (!"".equals(strDate)) {
						params.add(new BasicNameValuePair("roadDate", strDate));
					}

					String resultStr ="";
					String[] result;
					if (carInfo != null) {// 当前用户有爱车。
						// A "NameChn" entry means a model was picked in the brand flow, so its
						// values replace the model fields of carInfo. Without it the stored fields
						// are resent unchanged. Either way the request edits the car with
						// carInfo's id.
						if (appRequestInfo.carHashMap.get("NameChn") == null) {
							params.add(new BasicNameValuePair("brand", carInfo
									.getBrand()));
							params.add(new BasicNameValuePair("brandId",
									String.valueOf(carInfo.getBrandId())));
							params.add(new BasicNameValuePair("series", carInfo
									.getSeries()));
							params.add(new BasicNameValuePair("type", tvCarName
									.getText().toString()));
							params.add(new BasicNameValuePair("autoTypeId",
									String.valueOf(carInfo.getAutoTypeId())));
							params.add(new BasicNameValuePair("logoUri",
									carInfo.getLogoUri()));
							params.add(new BasicNameValuePair("userCarId",
									String.valueOf(carInfo.getId())));

						} else {

							params.add(new BasicNameValuePair("brand",
									appRequestInfo.carHashMap.get("NameChn")));
							params.add(new BasicNameValuePair("brandId",
									appRequestInfo.carHashMap.get("BrandId")));
							params.add(new BasicNameValuePair("series",
									appRequestInfo.carHashMap
											.get("SeriesNameChn")));
							params.add(new BasicNameValuePair("type", tvCarName
									.getText().toString()));
							params.add(new BasicNameValuePair("autoTypeId",
									appRequestInfo.carHashMap.get("AutoTypeId")));
							params.add(new BasicNameValuePair("logoUri",
									appRequestInfo.carHashMap.get("LogoUri")));
							params.add(new BasicNameValuePair("userCarId",
									String.valueOf(carInfo.getId())));

						}
						params.add(new BasicNameValuePair("defaultFlag", "1"));// 默认车

						// 日志中不输出 token（第一个参数）
						Log.v("jlj", "爱车 详情 页：  修改车参数："
								+ params.subList(1, params.size()).toString());

						resultStr = HttpUtil.formPost(
								"http://www.carapp.example:8080/si//user/car/editTwo", params);

						Log.v("jlj", "爱车 详情 页：  修改车  返回：" + resultStr.toString());
						// HttpUtil.formPost returns "status|body"; for example "0|{...}" splits
						// into "0" and the JSON body, and only status 0 is parsed further.
						result = resultStr.split("\\|");
						if (Integer.parseInt(result[0]) == 0) {

							try {
								JSONObject json = new JSONObject(result[1]);
								code = json.getString("code");
								if (Integer.parseInt(code) == 0) {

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

					} else {// 添加车
						params.add(new BasicNameValuePair("brand",
								appRequestInfo.carHashMap.get("NameChn")));
						params.add(new BasicNameValuePair("brandId",
								appRequestInfo.carHashMap.get("BrandId")));
						params.add(new BasicNameValuePair("series",
								appRequestInfo.carHashMap.get("SeriesNameChn")));
						params.add(new BasicNameValuePair("type", tvCarName
								.getText().toString()));
						params.add(new BasicNameValuePair("autoTypeId",
								appRequestInfo.carHashMap.get("AutoTypeId")));
						params.add(new BasicNameValuePair("logoUri",
								appRequestInfo.carHashMap.get("LogoUri")));
						params.add(new BasicNameValuePair("defaultFlag", "1"));// 默认车
						resultStr = HttpUtil
								.formPost("http://www.carapp.example:8080/si//user/car/save/addDateTwo",
										params);
						result = resultStr.split("\\|");

						if (Integer.parseInt(result[0]) == 0) {

							try {
								JSONObject json = new JSONObject(result[1]);
								code = json.getString("code");
								if (Integer.parseInt(code) == 0) {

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

	// 记录日志
	private void AddLog() {
		// Records a save-car event tagged with the chosen model's AutoTypeId from carHashMap,
		// which must still be filled.
		LogInfo loginfo = new LogInfo();
		loginfo.setBusId("5.2");
		loginfo.setBusName("保存车辆");
		loginfo.setCarTypeId(appRequestInfo.carHashMap.get("AutoTypeId"));// 车型

		LogTool.AddLog(appRequestInfo, loginfo, this);

	}

	// 获取车信息
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String url = "http://www.carapp.example:8080/si//user/car/list";

				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo
							.getToken()));
					String resultStr = HttpUtil.formPost(url, params);
					String[] result = resultStr.split("\\|");

					if (Integer.parseInt(result[0]) == 0) {

						JSONObject json;
						try {
							json = new JSONObject(result[1]);
							String code = json.getString("code");
							if (Integer.parseInt(code) == 0) {
								String data = json.getString("data");
								JSONArray array = new JSONArray(data);
								// The list is cleared before the loop, so the shared carInfos ends
								// up holding exactly the cars the server returned.
								appRequestInfo.carInfos.clear();
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									CarInfo carInfo = new CarInfo();
									carInfo.setId(object.getInt("id"));
									carInfo.setUserId(object.getInt("userId"));
									carInfo.setAutoTypeId(object
											.getInt("autoTypeId"));
									carInfo.setBrandId(object.getInt("brandId"));
									carInfo.setBrand(object.getString("brand"));
									carInfo.setSeries(object.getString("series"));
									carInfo.setType(object.getString("type"));
									carInfo.setMileage(object
											.getString("mileage"));
									carInfo.setPurchaseDate(object
											.getString("purchaseDate"));
									carInfo.setPlateNo(object
											.getString("plateNo"));
									carInfo.setChassisNo(object
											.getString("chassisNo"));
									carInfo.setEngineNo(object
											.getString("engineNo"));
									carInfo.setLogoUri(object
											.getString("logoUri"));
									carInfo.setDefFlat(object
											.getBoolean("default"));
									carInfo.setRoadDate(object
											.getString("roadDate"));
									carInfo.setPic_url(object
											.getString("pic_url"));
									appRequestInfo.carInfos.add(carInfo);
								}

								Intent intent = new Intent();
								// The result tells the caller whether the default car still lacks
								// a chassis number, engine number or plate.
								if (appRequestInfo.getDefCar().getChassisNo()
										.equals("")
										|| appRequestInfo.getDefCar()
												.getEngineNo().equals("")
										|| appRequestInfo.getDefCar()
												.getPlateNo().equals("")) {
									intent.putExtra("result", "未修改车牌，车架，发动机号");
									setResult(RESULT_OK, intent);
								} else {
									intent.putExtra("result", "修改成功");
									setResult(RESULT_OK, intent);
								}

								finish();
							} else {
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

	// 删除车信息
	private void carDel(final int userCarId) {
		DialogUtil.showProgressDialog(this, "正在删除");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String url = "http://www.carapp.example:8080/si//user/car/delete";
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo
							.getToken()));
					params.add(new BasicNameValuePair("userCarId", String
							.valueOf(userCarId)));
					String resultStr = HttpUtil.formPost(url, params);
					String[] result = resultStr.split("\\|");

					if (Integer.parseInt(result[0]) == 0) {

						try {
							JSONObject json = new JSONObject(result[1]);
							String code = json.getString("code");
							if (Integer.parseInt(code) == 0) {
								msg.what = DEL_SUCESS;
								msg.obj = code;
								mHandler.sendMessage(msg);

							} else {
								msg.what = DEL_SUCESS;
								msg.obj = code;
								mHandler.sendMessage(msg);

							}

						} catch (JSONException e) {
							e.printStackTrace();

							msg.what = DEL_FAIL;
							msg.obj = e.getMessage();
							mHandler.sendMessage(msg);

						}
					} else {
						msg.what = DEL_FAIL;
						mHandler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();

					msg.what = DEL_FAIL;
					msg.obj = e.getMessage();
					mHandler.sendMessage(msg);

				}
			}
		}).start();
	}

	/**
	 * Sends an asynchronous click/add report with the user id, app version, device identifier and
	 * local IP. Its callbacks only pass through to the superclass handlers.
	 */
	public void addInfo(String type) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("userid", appRequestInfo.userInfo.getId());
		params.put("ostype", "1");
		params.put("appversion", StringUtil.getVersion(CarInfoActivity.this));
		params.put("idfaorimei", StringUtil.getPhoto(CarInfoActivity.this));// idfa/imei
		params.put("ipaddr", StringUtil.getLocalIpAddress(CarInfoActivity.this));
		HttpUtils.post("http://www.carapp.example:8080/si//info/clickOrAddInfo", params,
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
	 * Connects the activity's shared keyboard_view and tv_key views to one EditText. The layout is
	 * chosen from the outer flag when the object is built, and each input() call builds a new one.
	 */
	class KeyboardUtil {
		private Keyboard k1;// 字母键盘
		private Keyboard k3;// 字母键盘
		private Keyboard k4;// 车牌号键盘
		private Keyboard k5;// 车架号键盘
		private Keyboard k6;// 发动机号键盘

		private KeyboardView keyboardView;
		private TextView tv_key;
		private EditText ed = null;
		/**
		 * Toggled by the mode-change key, though both branches show k1.
		 */
		public boolean isnun = false;// 是否数字键盘

		public boolean isupper = false;// 是否大写
		private Context ctx;
		private Activity act;

		public KeyboardUtil(Activity act, Context ctx, EditText edit) {
			this.act = act;
			this.ctx = ctx;
			ed = edit;
			k1 = new Keyboard(ctx, R.xml.symbols);// 初始化
			k3 = new Keyboard(ctx, R.xml.qwerty);// 初始化
			k4 = new Keyboard(ctx, R.xml.qwerty123);// 初始化
			k5 = new Keyboard(ctx, R.xml.qwerty124);// 初始化
			k6 = new Keyboard(ctx, R.xml.qwerty125);// 初始化
			keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
			tv_key = (TextView) act.findViewById(R.id.tv_key);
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

			// tv_key hides the keyboard and resets flag to 0, so the next "done" press starts the
			// chain from mileage again.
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

			// Edits the bound EditText at its cursor. Special codes handle done, delete, shift,
			// mode change and cursor moves; any other code is inserted as its character.
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				Editable editable = ed.getText();
				int start = ed.getSelectionStart();
				// The "done" key moves along the form. From mileage (0) it goes to the plate
				// number, from prefix (1) to the date picker, and from plate number (2) to
				// chassis. From chassis (3) it sets flag 4, and the if below then raises it to 5
				// in the same press. At 5 it resets flag and saves.
				if (primaryCode == Keyboard.KEYCODE_CANCEL)// 完成
				{

					if (flag == 0) {

						etPlateNO.setFocusable(true);
						etPlateNO.requestFocus();
						flag = 2;
						input(etPlateNO);

						keyboardView.setKeyboard(k4);
					} else if (flag == 1) {
						// performClick runs onClick for tvDate, which posts SHOW_DATAPICK so the
						// date picker opens.
						tvDate.performClick();
						hideKeyboard();

					} else if (flag == 2) {
						etChassisNO.setFocusable(true);
						etChassisNO.requestFocus();
						flag = 3;
						input(etChassisNO);

						keyboardView.setKeyboard(k5);

					} else if (flag == 3) {
						etEngineNO.setFocusable(true);
						etEngineNO.requestFocus();
						flag = 4;
						input(etEngineNO);
						keyboardView.setKeyboard(k6);
					}
					// 车架号完成后同样走发动机号的处理
					if (flag == 4) {
						etEngineNO.setFocusable(true);
						etEngineNO.requestFocus();
						flag = 5;
						input(etEngineNO);

						keyboardView.setKeyboard(k6);

					} else if (flag == 5) {

						flag = 0;
						if (checkedData()) {
							saveUserCarInfo();
						}
					}

				} else if (primaryCode == Keyboard.KEYCODE_DELETE)// 回退
				{

					// Removes the character before the cursor; nothing happens when the cursor is
					// at position 0.
					if (editable != null && editable.length() > 0) {
						if (start > 0) {
							editable.delete(start - 1, start);
						}
					}

				} else if (primaryCode == Keyboard.KEYCODE_SHIFT)// 大小写切换
				{

					// Switches letter case on k1 and shows k1 whatever layout was active.
					changeKey();
					keyboardView.setKeyboard(k1);

				} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE)// 数字键盘切换
				{
					if (isnun) {
						isnun = false;
						keyboardView.setKeyboard(k1);
					} else {
						isnun = true;
						keyboardView.setKeyboard(k1);
					}

				} else if (primaryCode == 57419)// go left
				{
					// Moves the cursor one place left, stopping at the start.
					if (start > 0) {
						ed.setSelection(start - 1);
					}

				} else if (primaryCode == 57421)// go right
				{
					// Moves the cursor one place right, stopping at the end of the text.
					if (start < ed.length()) {
						ed.setSelection(start + 1);
					}
				} else if (flag == 1)// 根据车牌规格 自动添加 次数为1 的数字或 EditText 光标切换。
				{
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
					// Inserts the key's code as one char at the cursor, so codes must be character
					// values.
					editable.insert(start,
							Character.toString((char) primaryCode));
				}

			}
		};

		/**
		 * Flips the case of every letter key on k1 by changing its label and shifting codes[0] by
		 * 32, the ASCII distance between a lowercase letter and its uppercase form ('a' is 97, 'A'
		 * is 65). Keys whose labels fail isword are left alone.
		 */
		private void changeKey() {
			List<Key> keylist = k1.getKeys();
			if (isupper)// 大写切换小写
			{
				isupper = false;
				for (Key key : keylist) {
					if (key.label != null && isword(key.label.toString())) {
						key.label = key.label.toString().toLowerCase();
						key.codes[0] = key.codes[0] + 32;

					}
				}
			} else// 小写切换大写
			{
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
		 * Shows the keyboard and its close label only when the keyboard is hidden; calling it
		 * while shown does nothing.
		 */
		public void showKeyboard() {
			int visibility = keyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				keyboardView.setVisibility(View.VISIBLE);
				tv_key.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * The keyboard becomes INVISIBLE and keeps its layout space, while tv_key is always set to
		 * GONE.
		 */
		public void hideKeyboard() {
			int visibility = keyboardView.getVisibility();
			if (visibility == View.VISIBLE) {
				keyboardView.setVisibility(View.INVISIBLE);
				tv_key.setVisibility(View.GONE);
			} else {
				tv_key.setVisibility(View.GONE);
			}
		}

		/**
		 * Uses a substring test, so a label matches when it appears as a run inside the alphabet,
		 * e.g. "d" or "de", but not "x1".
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

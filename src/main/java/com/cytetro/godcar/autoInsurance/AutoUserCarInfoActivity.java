/*
 * Collects a car's plate number, insured city, use type, loan status and transfer date for a
 * car-insurance flow, then passes them to AutoUserCarInfoMoreActivity as a SavaInsurance extra. On
 * creation it adds itself to the application object's activity lists, fills the form from a server
 * lookup of the user's saved car, and separately downloads a province/city list for a two-level
 * picker. The radio groups and pickers write into string fields such as carNature, carLoan,
 * carTransfer and cityCode, which check() refreshes and validates when Save is pressed. Plate
 * entry uses an in-layout KeyboardView instead of the system input method, and the field fl tracks
 * which plate box and keyboard layout are active.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CityBean;
import com.cytetro.bean.ProvinceBean;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, city, date and save views, while the three radio groups
 * each get their own MyChechedListener instance.
 */
public class AutoUserCarInfoActivity extends WhiteBaseActivity implements View.OnClickListener {

	private RelativeLayout relativeBack;
	private RelativeLayout re_date;
	private TextView tvTitle, tvRight, tvCity, tvData;
	private EditText etPlate, etPlateNO;  //自定义键盘
	private RadioGroup rg_xingzhi, rg_quankuan, rg_own;
	private RadioButton rb_daikuan_no, rb_daikuan_yes;
	private RadioButton rb_guohu_no, rb_guohu_yes;
	private RadioButton rb_gongche, rb_sijiache;
	private Button btnSave;

	private boolean flag = false;
	/**
	 * Filled by check() from tvCity's text just before saving, so it holds the shown label, which
	 * may be a province name rather than the city.
	 */
	private String city = "";
	/**
	 * Whole plate as one string, built in check() as etPlate's one-character prefix followed by
	 * etPlateNO's text.
	 */
	private String carNoess = "";
	/**
	 * Set by the server prefill, then overwritten in check() from tvData, so the value sent is
	 * whatever the date view shows.
	 */
	private String toDate = "";
	private String carNature = "";//	0私家车 1公车
	private String carLoan = "";//  0全款,1贷款
	private String carTransfer = "";//是否过户 0未过户 1过户
	private String carTime = "";
	private String cityCode = "";
	private String cityname = "";
	/**
	 * Active plate state: 1 means etPlate with layout k3 and 2 means etPlateNO with layout k4,
	 * while 0, 3 and 4 pick k1, k5 and k6 in KeyboardUtil. It is set by the touch listeners, the
	 * close button and the keyboard's own key handling.
	 */
	private int fl = 1;

	private LinearLayout li_celect_city;
	private TimePickerView pvTime;


	private String province_code = "";
	/**
	 * options1Items and options2Items are parallel lists: entry i of options2Items holds the
	 * cities of province i, so picker indices (options1, option2) address both. getData() only
	 * appends to them.
	 */
	private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
	private OptionsPickerView pvOptions;
	private List<ProvinceBean> data;
	/**
	 * True only after the area request succeeds; until then a tap on the city row shows a wait
	 * toast instead of the picker.
	 */
	private boolean isDown = false;
	private AppRequestInfo appRequestInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_user_carinfo);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.InsuranceActivitys.add(this);
		appRequestInfo.Insurances.add(this);
		//用户自定义Log日志
		UmeUtils.ADDLOG(this, "97", "CarInsurance_VehicleInformationPage", AppRequestInfo.userInfo.getId()+"");
		// Appending "" turns a missing extra into the text "null", which getData() treats the same
		// as an empty code.
		province_code = getIntent().getStringExtra("povince_code")+"";
		// initView must run first, because addEvent and both network callbacks use the views it
		// looks up.
		initView();
		addEvent();
		initData();

		getData();
	}

	private void initView() {
		etPlate = (EditText) findViewById(R.id.etPlate);
		etPlateNO = (EditText) findViewById(R.id.etPlateNO);
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		relativeBack.setOnClickListener(this);
		tvTitle.setText("车辆信息");
		tvRight.setText("");

		li_celect_city = (LinearLayout) findViewById(R.id.li_celect_city);
		li_celect_city.setOnClickListener(this);

		tvCity = (TextView) findViewById(R.id.tvCity);
		re_date = (RelativeLayout) findViewById(R.id.re_date);
		tvData = (TextView) findViewById(R.id.tvData);
		rg_xingzhi = (RadioGroup) findViewById(R.id.rb_xingzhi);
		rb_sijiache = (RadioButton) findViewById(R.id.rb_xingzhi_yes);
		rb_gongche = (RadioButton) findViewById(R.id.rb_xingzhi_no);

		rg_quankuan = (RadioGroup) findViewById(R.id.rb_quankuan);
		rb_daikuan_yes = (RadioButton) findViewById(R.id.rb_daikuan_yes);
		rb_daikuan_no = (RadioButton) findViewById(R.id.rb_daikuan_no);

		rg_own = (RadioGroup) findViewById(R.id.rb_own);
		rb_guohu_yes = (RadioButton) findViewById(R.id.rb_guohu_yes);
		rb_guohu_no = (RadioButton) findViewById(R.id.rb_guohu_no);

		btnSave = (Button) findViewById(R.id.btnSave);

		// The picker is created empty here and gets its data only in getData()'s success callback.
		pvOptions = new OptionsPickerView<>(this);

	}

	private void initData() {
		//获取该人保新车车牌号跟城市
		RequestParams params = new RequestParams();
		params.put("userId", AppRequestInfo.userInfo.getId() + "");
		// Only HTTP 200 with code 0 touches the form; a failure leaves every field blank and every
		// radio group unchecked.
		HttpUtils.post("http://203.0.113.10:9001/si//insurance/getUserCarLicenseNo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("jlj", "获取默认车辆信息==" + response.toString());
				if (statusCode == 200 && response.optInt("code") == 0) {
					try {
						JSONObject jsonObject = new JSONObject(response.toString());
						JSONObject data = jsonObject.optJSONObject("data");
						if(data != null && !"".equals(data) && !"null".equals(data)) {
							toDate = data.optString("transDate");
							// optString gives "" for a missing key and the text "null" for a JSON
							// null, so both are filtered before anything is shown.
							if (toDate != null && !"".equals(toDate) && !"null".equals(toDate)) {
								tvData.setText(toDate);
							}
							String licenseNo = data.optString("licenseNo");
							if (licenseNo != null && !"".equals(licenseNo) && !"null".equals(licenseNo)) {
								// The first character goes to the prefix box and the rest to the
								// number box; a seven-character plate splits into 1 + 6, the same
								// split check() joins back.
								etPlate.setText(licenseNo.substring(0, 1));
								etPlateNO.setText(licenseNo.substring(1));
							}
							cityCode = data.optString("cityCode");
							cityname = data.optString("cityName");
							if (cityname != null && !"".equals(cityname) && !"null".equals(cityname)) {
								tvCity.setText(cityname);
							}
							carTransfer = data.optString("isTrans");
							carNature = data.optString("isProperties");
							carLoan = data.optString("isLoanCar");

							Log.d("jlj", "获取信息==过户=" + carTransfer + "----公车----" + carNature + "--贷款--" + carLoan);

							// Missing flags fall back to "0", which selects private car, full
							// payment and not transferred.
							if (carLoan == null || "".equals(carLoan) || "null".equals(carLoan)) {
								carLoan = "0";
							}
							if (carTransfer == null || "".equals(carTransfer) || "null".equals(carTransfer)) {
								carTransfer = "0";
							}
							if (carNature == null || "".equals(carNature) || "null".equals(carNature)) {
								carNature = "0";
							}

							Log.d("jlj", "进入信息==过户=" + carTransfer + "----公车----" + carNature + "--贷款--" + carLoan);

							// Checking a button also fires the group's MyChechedListener,
							// registered in addEvent(), which writes the same value back into the
							// field.
							if ("0".equals(carLoan)) {
								rb_daikuan_no.setChecked(true);
							} else {
								rb_daikuan_yes.setChecked(true);
							}

							// The transfer choice drives the date row's visibility, and check()
							// only validates the date while that row is visible.
							if ("0".equals(carTransfer)) {
								rb_guohu_no.setChecked(true);
								re_date.setVisibility(View.GONE);
							} else {
								rb_guohu_yes.setChecked(true);
								re_date.setVisibility(View.VISIBLE);
							}

							if ("0".equals(carNature)) {
								rb_sijiache.setChecked(true);
							} else {
								rb_gongche.setChecked(true);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	//获取后台城市数据
	private void getData() {
		// Cleared first so the city picker stays locked while this request is in flight.
		isDown = false;
		RequestParams params = new RequestParams();
		// Type "1" is sent when no province code came with the intent and "3" when one did; the
		// province code is sent either way.
		if(province_code == null || province_code.equals("null") || province_code.equals("")){
			params.put("type", "1");
		}else{
			params.put("type", "3");
		}
		params.put("provinceCode",province_code+"");
		Log.d("jlj","获取城市参数=="+params.toString());
		HttpUtils.post("http://203.0.113.10:9001/si//insurance/getInsuranceAreas", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("jlj","获取城市=="+response.toString());
				if (statusCode == 200 && response.optInt("code") == 0) {
					isDown = true;
					data = JsonParseHomepage.parseCitys(response.toString());

					//选项1
					if (data != null && data.size() > 0) {
						// Provinces and their city lists are appended in the same loop order,
						// which keeps the two picker lists index-aligned.
						for (int a = 0; a < data.size(); a++) {
							options1Items.add(data.get(a));
						}
						// 选项2
						for (int j = 0; j < data.size(); j++) {//省份
							ArrayList<CityBean> citys = data.get(j).getResult();
							ArrayList<CityBean> item = new ArrayList<>();
							// Copies the province's cities into a new list for the picker's second
							// level.
							for (int i = 0; i < citys.size(); i++) {//该省的城市列表（第二级）
								item.add(citys.get(i));
							}
							options2Items.add(item);
						}
						pvOptions.setPicker(options1Items, options2Items, true);
						pvOptions.setTitle("选择城市");
						pvOptions.setCyclic(false, false, true);
						//设置默认选中的项目
						pvOptions.setSelectOptions(0, 0);
						//监听确定选择按钮
						pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
							@Override
							public void onOptionsSelect(int options1, int option2, int options3) {
								// options1 selects the province row and option2 the city inside
								// it; options3 is not read because the picker has two levels.
								cityname = options2Items.get(options1).get(option2).getCity_name();
								Log.e("jlj","选中的城市  "+options1Items.get(options1).getProvince()+options2Items.get(options1).get(option2).getCity_name());
								// cityname and cityCode always take the city's values, even when
								// the label shows the province.
								if(options2Items.get(options1).get(option2).getShow_city().equals("1")){//1显示省的名称，否则显示城市名称
									tvCity.setText(options1Items.get(options1).getProvince());
								}else{
									tvCity.setText(cityname);
								}
								cityCode= options2Items.get(options1).get(option2).getCity_code();
							}
						});
					}
				}
			}
		});
		//时间选择器
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		//时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Writes yyyy-MM-dd text; check() parses that same text back, so both patterns
				// must stay the same.
				tvData.setText(getTime(date));
			}
		});
	}

	//格式化时间
	private String getTime(Date date) {
		// Same pattern that check() and onCreateDialog() use to parse tvData's text.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void addEvent() {
		li_celect_city.setOnClickListener(this);
		rg_xingzhi.setOnCheckedChangeListener(new MyChechedListener());
		rg_quankuan.setOnCheckedChangeListener(new MyChechedListener());
		rg_own.setOnCheckedChangeListener(new MyChechedListener());
		tvData.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		// fl is set before input() because KeyboardUtil's constructor picks the layout from it;
		// returning false lets the EditText handle the touch as well.
		etPlate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				fl = 1;
				input(etPlate, event);
				return false;
			}
		});
		etPlateNO.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				fl = 2;
				input(etPlateNO, event);
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			case R.id.li_celect_city:
				//选择城市
				if(isDown){
					pvOptions.show();
				}else{
					showToast("正在获取城市，请稍后！");
				}
				break;
			case R.id.tvData:
				UiUtils.log("选择日期 按钮-----------");
				pvTime.show();
				break;
			case R.id.btnSave:
				// check() also refreshes city, carNoess and toDate from the views, so it has to
				// run before the bean is filled.
				if (check()) {
					SavaInsurance po = new SavaInsurance();
					po.setCarNoess(carNoess);
					po.setCity(city);
					po.setCityCode(cityCode);
					po.setCarNature(carNature);
					po.setCarLoan(carLoan);
					po.setCarTransfer(carTransfer);
					// toDate is sent as the car time; when the date row is hidden it still holds
					// whatever tvData shows.
					po.setCarTime(toDate);
					Log.d("jlj", "下一步 按钮  传递信息==过户=" + carTransfer + "----公车----" + carNature + "--贷款--" + carLoan);
					Intent it = new Intent();
					it.setClass(this, AutoUserCarInfoMoreActivity.class);

					//用户自定义Log日志
					UmeUtils.ADDLOG(this, "108", "CarInsurance_TheVehicleInformation", AppRequestInfo.userInfo.getId()+"");
					it.putExtra("Insurance", po);
					startActivity(it);
				}
				break;
			default:
				break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	private boolean check() {
		// Prefixing "" keeps the value a non-null String.
		city = "" + tvCity.getText().toString();//选择的城市
		carNoess = etPlate.getText().toString() + etPlateNO.getText().toString();//获取车牌号码
		toDate = "" + tvData.getText().toString();
		Date todateDate = new Date();
		Calendar c = Calendar.getInstance();//获取当前日期
		// Spaces are stripped before parsing; if parsing fails, todateDate stays at the current
		// time and passes the not-in-the-future test.
		if (!StringUtils.isEmpty(toDate)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				todateDate = format.parse(tvData.getText().toString().replaceAll(" ", ""));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Log.e("jlj", "下一步时：：："+ carNoess.length() +"  carNoess:"+carNoess );
		if (StringUtils.isEmpty(carNoess)) {
			showToast("请输入车牌号码！");
			return false;
		}else if(carNoess.length() < 7){
			showToast("至少输入7位车牌号码！");
			return false;
		}else if (StringUtils.isEmpty(city)) {
			showToast("请选择投保城市！");
			return false;
		} else if (re_date.getVisibility() == View.VISIBLE) {
			if (StringUtils.isEmpty(toDate)) {
				showToast("请输入过户日期！");
				return false;
			} else if (todateDate.after(c.getTime())) {
				showToast("请输入正确的日期！");
				return false;
			} else
				return true;
		} else {
			return true;
		}
	}

	/**
	 * One class serves all three groups by switching on the checked button's id; ids not listed,
	 * such as -1 when a group is cleared, change nothing.
	 */
	class MyChechedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rb_xingzhi_yes:
					UiUtils.log("选中了----私家车");
					carNature = "0";
					break;
				case R.id.rb_xingzhi_no:
					UiUtils.log("选中了----公车");
					carNature = "1";
					break;
				case R.id.rb_daikuan_yes:
					UiUtils.log("选中了----贷款");
					carLoan = "1";
					break;
				case R.id.rb_daikuan_no:
					UiUtils.log("选中了----全款");
					carLoan = "0";
					break;
				case R.id.rb_guohu_yes:
					UiUtils.log("选中了----过户");
					carTransfer = "1";
					// Showing the date row makes check() require a transfer date that is not in
					// the future.
					re_date.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_guohu_no:
					UiUtils.log("选中了----未过户");
					carTransfer = "0";
					re_date.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Date path through the older showDialog mechanism: a SHOW_DATAPICK message to
	 * dateandtimeHandler shows dialog DATE_DIALOG_ID.
	 */
	private static final int DATE_DIALOG_ID = 1;//选择时间
	private static final int SHOW_DATAPICK = 0;
	/**
	 * mMonth is zero-based, as Calendar months are.
	 */
	private int mYear, mMonth, mDay;

	@SuppressLint("HandlerLeak")
	Handler dateandtimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_DATAPICK:
					showDialog(DATE_DIALOG_ID);
					break;
				default:
					break;
			}
		}
	};

	//更新日期对话框显示的日期
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
		}
	}

	/**
	 * Loads today's date into mYear, mMonth and mDay and writes it into tvData.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	//更新当前时间
	private void updateDateDisplay() {
		String m = "";
		// The month is zero-based, so one is added before padding; mMonth 2 and mDay 5 give "03"
		// and "05".
		if (mMonth + 1 < 10) {
			m = "0" + (mMonth + 1);
		} else {
			m = mMonth + 1 + "";
		}
		String d = "";
		if (mDay < 10) {
			d = "0" + (mDay);
		} else {
			d = mDay + "";
		}
		tvData.setText(new StringBuilder().append(mYear)
				.append("-").append(m).append("-").append(d));
	}

	//监听选择日期动作
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
				// The picker's month arrives zero-based and is stored unchanged; updateDateDisplay
				// adds the one.
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					updateDateDisplay();
				}
			};


	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			case DATE_DIALOG_ID:
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				try {
					// The calendar starts at now, so if tvData's text does not parse, the dialog
					// opens on today.
					calendar.setTime(format.parse(tvData.getText().toString().replaceAll(" ", "")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				mYear = calendar.get(Calendar.YEAR);
				mMonth = calendar.get(Calendar.MONTH);
				mDay = calendar.get(Calendar.DATE);
				UiUtils.log("打开日期控件要显示的时间是：" + mYear + " 年 " + mMonth + "月  " + mDay + "  日");
				return new DatePickerDialog(this,
						mDateSetListener,
						mYear, mMonth, mDay);
		}
		return null;
	}

	//自定义输入法
	private void input(EditText edittext, MotionEvent event) {
		// The input type passes through TYPE_NULL and then gets its original value back.
		int inType = edittext.getInputType();
		edittext.setInputType(InputType.TYPE_NULL);
		edittext.setInputType(inType);
		edittext.setFocusable(true);

		if (event != null) {
			// Estimates the caret from the touch's distance to the right edge at 34 px per
			// character; width 340 with a touch at x 272 gives w 68 and p 2, so seven characters
			// put the caret at 5. A result of exactly 0 falls through to the last branch and puts
			// the caret at the end.
			int w = (int) (edittext.getWidth() - event.getX());
			int p = w / 34;//按每个字符约34像素估算光标位置
			int position = edittext.getText().toString().length() - p;
			if (position > 0 && position < edittext.getText().toString().length()) {
				edittext.setSelection(position);
			} else if (position < 0) {
				edittext.setSelection(0);
			} else {
				edittext.setSelection(edittext.getText().toString().length());
			}
		} else {
			edittext.setSelection(edittext.getText().toString().length());
		}
		// A new KeyboardUtil is built on every call and reads fl in its constructor, so callers
		// set fl first.
		new KeyboardUtil(this, this, edittext).showKeyboard();
	}


	/**
	 * 英文与数字键盘切换
	 * */
	@SuppressLint("DefaultLocale")
	class KeyboardUtil {

		private KeyboardView keyboardView;//键盘view
		private TextView tv_key;
		private EditText ed;
		private Context ctx;
		private Activity act;
		private Keyboard k1;// 标识键盘:数字类型键盘
		private Keyboard k3;// 标识键盘 字母类型键盘
		private Keyboard k4;// 标识键盘 数字键盘
		private Keyboard k5;// 标识键盘
		private Keyboard k6;// 标识键盘
		/**
		 * Tracks the current case of k1's letter keys so changeKey() knows which way to flip them.
		 */
		public boolean isupper = false;// 是不是大写
		public boolean isnun = false;// 数字键盘切换是那个键盘

		public KeyboardUtil(Activity act, Context ctx, EditText edittext) {
			this.act = act;
			this.ctx = ctx;
			this.ed = edittext;
			k1 = new Keyboard(ctx, R.xml.symbols);// 数字类型键盘
			k3 = new Keyboard(ctx, R.xml.qwerty);// 字母类型键盘
			k4 = new Keyboard(ctx, R.xml.qwerty123);// 数字键盘
			k5 = new Keyboard(ctx, R.xml.qwerty124);
			k6 = new Keyboard(ctx, R.xml.qwerty125);
			keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
			tv_key = (TextView) act.findViewById(R.id.tv_key);
			tv_key.setVisibility(View.VISIBLE);
			UiUtils.log("fl:" + fl);
			if (fl == 0) {
				keyboardView.setKeyboard(k1); // 切换标识键盘
			} else if (fl == 1) {
				keyboardView.setKeyboard(k3); // 切换标识键盘
			} else if (fl == 2) {
				keyboardView.setKeyboard(k4); // 切换标识键盘
			} else if (fl == 3) {
				keyboardView.setKeyboard(k5); // 切换标识键盘
			} else if (fl == 4) {
				keyboardView.setKeyboard(k6); // 切换标识键盘
			}
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(true);
			keyboardView.setOnKeyboardActionListener(listener);
			tv_key.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Leaves fl at 0, the state in which the Done key jumps to the number field.
					fl = 0;
					hideKeyboard();
				}
			});
		}

		private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				Editable editable = ed.getText();
				int start = ed.getSelectionStart();
				UiUtils.log("当前光标位置：" + start);
				// With fl 0, Done moves focus and layout to etPlateNO; with fl 1 it hides the
				// keyboard; in other states, such as fl 2, it does nothing.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成
					switch (fl) {
						case 0:
							etPlateNO.setFocusable(true);
							etPlateNO.requestFocus();
							fl = 2;
							input(etPlateNO, null);
							keyboardView.setKeyboard(k4); // 切换标识键盘
							break;
						case 1:
							hideKeyboard();
							break;
						default:
							break;
					}
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
					// Deletes the character before the caret; with the caret at 0 nothing is
					// removed.
					if (editable != null && editable.length() > 0) {
						if (start > 0) {
							editable.delete(start - 1, start);
							ed.getSelectionStart();
						}
					}
				} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写
					changeKey();
					keyboardView.setKeyboard(k1); // 切换标识键盘
				} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字 符号
					if (isnun) {
						isnun = false;
						keyboardView.setKeyboard(k1); // 切换标识键盘
					} else {
						isnun = true;
						keyboardView.setKeyboard(k1); // 切换标识键盘
					}
				} else if (primaryCode == 57419) { // go left
					// Moves the caret one place, clamped at the start and at the end.
					if (start > 0) {
						ed.setSelection(start - 1);
					}
				} else if (primaryCode == 57421) { // go right
					if (start < ed.length()) {
						ed.setSelection(start + 1);
					}
				} else {
					//判断当前 输入的是第几个输入框
					if (fl == 1) {//第一个输入框
						// In the prefix box any key replaces the single character already there,
						// or inserts it when the box is empty, so the prefix stays one character;
						// focus and layout then jump to the number box.
						if (editable != null && editable.length() > 0) {
							if (start >= 0) {
								editable.replace(0, 1, Character.toString((char) primaryCode));
							}
						} else {
							editable.insert(start, Character.toString((char) primaryCode));
						}
						etPlateNO.setFocusable(true);
						etPlateNO.requestFocus();
						fl = 2;
						input(etPlateNO, null);
						keyboardView.setKeyboard(k4); // 切换标识键盘
					} else {
						// In the number box the character goes in at the caret, with no length
						// limit.
						editable.insert(start, Character.toString((char) primaryCode));
					}
				}
			}

			@Override
			public void onPress(int primaryCode) {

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
		 * Flips k1's letter keys between cases by rewriting each label and moving its first key
		 * code by 32, the ASCII gap between 'a' (97) and 'A' (65).
		 */
		private void changeKey() {

			List<Keyboard.Key> keylist = k1.getKeys();

			if (isupper) {// 大写切换小写
				isupper = false;
				for (Keyboard.Key key : keylist) {
					if (key.label != null && isword(key.label.toString())) {
						key.label = key.label.toString().toLowerCase();
						key.codes[0] = key.codes[0] + 32; // 32 为 键盘ASCII值 差值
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

		@SuppressLint("DefaultLocale")
		public void showKeyboard() {
			// Acts only when the keyboard is hidden, and closes an open date picker first so the
			// two don't overlap.
			int visibility = keyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				UiUtils.log("关闭键盘按钮显示");
				if(pvTime.isShowing()){//关闭时间键盘
					pvTime.dismiss();
				}
				keyboardView.setVisibility(View.VISIBLE);
				tv_key.setVisibility(View.VISIBLE);
				UiUtils.log("关闭键盘按钮显示");
			}

		}

		public void hideKeyboard() {
			int visibility = keyboardView.getVisibility();
			if (visibility == View.VISIBLE) {
				// INVISIBLE keeps the keyboard's space in the layout, and showKeyboard() accepts
				// either INVISIBLE or GONE.
				keyboardView.setVisibility(View.INVISIBLE);
				tv_key.setVisibility(View.GONE);
			} else {
				tv_key.setVisibility(View.GONE);
			}
		}

		private boolean isword(String str) {
			String wordstr = "abcdefghijklmnopqrstuvwxyz";
			// indexOf matches any run of the alphabet, so "ab" counts as well as "a", and an empty
			// label also matches because indexOf("") is 0.
			if (wordstr.indexOf(str.toLowerCase()) > -1) {
				return true;
			}
			return false;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open city or date picker and consumes the event; only when neither
		// is showing does the key go on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(pvOptions.isShowing()){
				pvOptions.dismiss();
				return true;
			}else if(pvTime.isShowing()){
				pvTime.dismiss();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}

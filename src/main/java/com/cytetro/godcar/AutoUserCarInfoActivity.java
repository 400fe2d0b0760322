/*
 * Collects a user's vehicle details for a car-insurance flow and passes them to
 * AutoUserCarInfoMoreActivity as a SavaInsurance extra. The details are the plate number, insured
 * city, private or public use, loan status and transfer date. onCreate wires the views and then
 * starts two asynchronous posts: one prefills the form from the user's stored car record, the
 * other loads provinces and cities into a two-level picker. Until that list arrives, isDown keeps
 * the picker closed. Radio groups write string codes into shared fields, and check() reads the
 * views back into city, carNoess and toDate before validating. Plate entry uses an on-screen
 * KeyboardView driven by the inner KeyboardUtil, where fl records which box is being typed into
 * and which layout is shown.
 */
package com.cytetro.godcar;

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
import com.cytetro.parse.JsonParseHomepage;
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
 * Handles its own clicks for the save button, back area, city row and date text through onClick.
 */
public class AutoUserCarInfoActivity extends WhiteBaseActivity implements
		View.OnClickListener {
	private AppRequestInfo appRequestInfo;

	private LinearLayout li_celect_city;
	private TextView tvData;
	private RadioGroup rg_xingzhi, rg_quankuan, rg_own;
	private RadioButton rb_sijiache, rb_gongche, rb_daikuan_yes,
			rb_daikuan_no, rb_guohu_yes, rb_guohu_no;
	private TextView tvCity;
	private Button btnSave;
	private RelativeLayout re_date;
	private boolean flag = false;
	/**
	 * Set only by check() from tvCity's text, so it can hold a province name when the chosen city
	 * has show_city "1".
	 */
	private String city = "";
	/**
	 * The full plate, built in check() as the one-character prefix box followed by the number box.
	 */
	private String carNoess = "";
	/**
	 * Transfer date as yyyy-MM-dd text; prefilled from the server and re-read from tvData in
	 * check().
	 */
	private String toDate = "";
	/**
	 * Holds "0" or "1", written by MyChechedListener and by the prefill, which falls back to "0"
	 * when the server sends nothing.
	 */
	private String carNature = "";

	private String carLoan = "";
	private String carTransfer = "";
	private String carTime = "";
	private String cityCode = "";
	private String cityname = "";
	/**
	 * Date fields for the platform DatePickerDialog path; mMonth is zero-based, as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private OptionsPickerView pvOptions;
	private List<ProvinceBean> data;
	private RelativeLayout relativeBack;
	private TextView tvTitle;
	private TextView tvRight;

	private EditText etPlate;
	private EditText etPlateNO;
	/**
	 * Values used: 1 for the prefix box with k3, 2 for the number box with k4, 0 after the close
	 * button; KeyboardUtil also maps 3 and 4 to k5 and k6.
	 */
	private int fl = 1; // 判断光标目前定位在哪个位置
	/**
	 * options2Items.get(i) holds the cities of options1Items.get(i); the picker and its listener
	 * rely on the two lists staying index-aligned.
	 */
	private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
	private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<ArrayList<CityBean>>();
	private Handler handler;
	private TimePickerView pvTime;
	/**
	 * Becomes true only after the area list comes back with code 0; until then the city row shows
	 * a wait toast instead of the picker.
	 */
	private boolean isDown = false;

	/**
	 * On SHOW_DATAPICK it opens the platform date dialog, which goes through onCreateDialog once
	 * and through onPrepareDialog on every showing.
	 */
	@SuppressLint("HandlerLeak")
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_user_carinfo);

		// The application context is cast to AppRequestInfo, whose userInfo supplies the userId
		// used in requests and page logs.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// Registers this activity in two application-wide lists kept by AppRequestInfo.
		appRequestInfo.InsuranceActivitys.add(this);
		appRequestInfo.Insurances.add(this);

		UmeUtils.ADDLOG(AutoUserCarInfoActivity.this, "97",
				"CarInsurance_VehicleInformationPage",
				appRequestInfo.userInfo.getId() + "");

		// Order matters: initView fills the fields that addEvent binds listeners to, and getData
		// builds pvTime, which the tvData click and onKeyDown use without a null check.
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

		// Built empty here so onKeyDown can call isShowing before the area list loads; getData
		// fills it later.
		pvOptions = new OptionsPickerView<String>(this);
	}

	/**
	 * Prefills the form from the user's saved car. Only an HTTP 200 body with code 0 and a data
	 * object changes anything, and a failure leaves every field at its empty default.
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		params.put("userId", appRequestInfo.userInfo.getId() + "");
		HttpUtils.post("http://www.carapp.example:8080/si//insurance/getUserCarLicenseNo", params,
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
						
						Log.d("jlj", "获取默认车辆信息==" + response.toString());

						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {

								try {
									JSONObject jsonObject = new JSONObject(
											response.toString());
									JSONObject jo = jsonObject
											.optJSONObject("data");
									if (jo != null && !"".equals(jo)
											&& !"null".equals(jo)) {
										// 过户日期
										toDate = jo.optString("transDate");
										if (toDate != null
												&& !"".equals(toDate)
												&& !"null".equals(toDate)) {
											tvData.setText(toDate);
										}
										// 车牌号码
										String su = jo.optString("licenseNo");
										if (su != null && !"".equals(su)
												&& !"null".equals(su)) {
											// Splits the stored plate so the first character goes
											// to the prefix box and the rest to the number box;
											// "A12345" fills "A" and "12345".
											etPlate.setText(su.substring(0, 1));
											etPlateNO.setText(su.substring(1));
										}
										// 默认城市code
										cityCode = jo.optString("cityCode");
										// 默认城市名称
										cityname = jo.optString("cityName");
										if (cityname != null
												&& !"".equals(cityname)
												&& !"null".equals(cityname)) {
											tvCity.setText(cityname);
										}

										// 过户 ======0：未过户 1:已过户
										carTransfer = jo.optString("isTrans");
										// 公车 =====0 私家车 1公车
										carNature = jo.optString("isProperties");
										// 是否是贷款车===0 全款 1贷款
										carLoan = jo.optString("isLoanCar");

										Log.d("jlj", "获取信息==过户=" + carTransfer
												+ "----公车----" + carNature
												+ "--贷款--" + carLoan);

										// Missing, empty or literal "null" values default to "0",
										// so every radio group gets a checked button and the codes
										// sent onward are never empty.
										if (carLoan == null
												|| "".equals(carLoan)
												|| "null".equals(carLoan)) {
											carLoan = "0";
										}
										if (carTransfer == null
												|| "".equals(carTransfer)
												|| "null".equals(carTransfer)) {
											carTransfer = "0";
										}
										if (carNature == null
												|| "".equals(carNature)
												|| "null".equals(carNature)) {
											carNature = "0";
										}
										Log.d("jlj", "进入信息==过户=" + carTransfer
												+ "----公车----" + carNature
												+ "--贷款--" + carLoan);

										if ("0".equals(carLoan)) {
											rb_daikuan_no.setChecked(true);
										} else {
											rb_daikuan_yes.setChecked(true);
										}
										// Transfer state also drives the date row, and check()
										// demands a date only while re_date is visible.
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

					}
				});

	}

	/**
	 * Loads the province and city tree. pvTime is created synchronously at the end, while the city
	 * picker is configured only when the async post succeeds.
	 */
	private void getData() {
		// Cleared first so the city row stays blocked until this request succeeds.
		isDown = false;
		RequestParams params = new RequestParams();
		params.put("type", "1");
		HttpUtils.post("http://www.carapp.example:8080/si//insurance/getInsuranceAreas", params,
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
						
						Log.d("jlj", "获取城市==" + response.toString());

						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								// From here the city row opens pvOptions instead of showing the
								// wait toast.
								isDown = true;
								data = JsonParseHomepage.parseCitys(response
										.toString());

								if (data != null && data.size() > 0) {

									// Each province becomes a first-column entry, and its
									// getResult() cities become the second-column list at the same
									// index; two provinces with 3 and 5 cities give options1Items
									// size 2 and options2Items sizes 3 and 5.
									for (int i = 0; i < data.size(); i++) {
										options1Items.add(data.get(i));
										ArrayList<CityBean> citys = data.get(i)
												.getResult();
										ArrayList<CityBean> options2Items_01 = new ArrayList<CityBean>();
										for (int j = 0; j < citys.size(); j++) {
											options2Items_01.add(citys.get(j));
										}
										options2Items.add(options2Items_01);
									}

									pvOptions.setPicker(options1Items,
											options2Items, true);
									pvOptions
											.setTitle("选择城市");
									pvOptions.setCyclic(false, false, true);
									// Starts the wheels on the first province and its first city.
									pvOptions.setSelectOptions(0, 0);
									pvOptions
											.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
												@Override
												public void onOptionsSelect(
														int options1,
														int option2, int options3) {
													// The wheel indices index straight into the aligned
													// lists, so the name, display text and code all come
													// from the same CityBean.
													cityname = options2Items
															.get(options1)
															.get(option2)
															.getCity_name();

													Log.e("jlj",
															"选中的城市  "
																	+ options1Items
																			.get(options1)
																			.getProvince()
																	+ options2Items
																			.get(options1)
																			.get(option2)
																			.getCity_name());
													// A city whose show_city is "1" is displayed by its
													// province name, but cityname and cityCode still
													// come from the city, so check() later sends the
													// province text as city together with that city's
													// code.
													if (options2Items
															.get(options1)
															.get(option2)
															.getShow_city()
															.equals("1"))
														tvCity.setText(options1Items
																.get(
																		options1)
																.getProvince());
													else
														tvCity.setText(cityname);
													cityCode = options2Items
															.get(options1)
															.get(option2)
															.getCity_code();

												}
											});
								}
							}
						}
					}
				});

		// Day-precision picker starting at today; a pick writes yyyy-MM-dd into tvData, which
		// check() then parses with the same pattern.
		pvTime = new TimePickerView(AutoUserCarInfoActivity.this,
				TimePickerView.Type.YEAR_MONTH_DAY);

		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				tvData.setText(getTime(date));
			}

		});

	}

	/**
	 * Uses the same pattern that check() and onCreateDialog parse, so picked dates read back
	 * cleanly.
	 */
	private String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	private void addEvent() {
		li_celect_city.setOnClickListener(this);
		// One listener class serves all three groups because each button id maps to exactly one
		// field.
		rg_xingzhi.setOnCheckedChangeListener(new MyChechedListener());
		rg_quankuan.setOnCheckedChangeListener(new MyChechedListener());
		rg_own.setOnCheckedChangeListener(new MyChechedListener());
		tvData.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		etPlate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// fl is set before input() because KeyboardUtil's constructor reads it to choose
				// the layout; 1 selects k3 for the prefix box.
				fl = 1;
				input(etPlate, event);
				// Returning false leaves the touch unconsumed, so the EditText still handles it as
				// usual.
				return false;
			}
		});
		
		etPlateNO.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 2 selects k4 for the number box.
				fl = 2;
				input(etPlateNO, event);
				return false;
			}
		});
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Save validates first; on success it bundles the fields that check() just refreshed
		// together with the radio codes, and opens the next screen.
		case R.id.btnSave:
			if (check()) {
				SavaInsurance savaInsurance = new SavaInsurance();
				savaInsurance.setCarNoess(carNoess);
				savaInsurance.setCity(city);
				savaInsurance.setCityCode(cityCode);
				savaInsurance.setCarNature(carNature);
				savaInsurance.setCarLoan(carLoan);
				savaInsurance.setCarTransfer(carTransfer);
				// carTime takes toDate even when the transfer row is hidden, so it carries
				// whatever tvData shows.
				savaInsurance.setCarTime(toDate);

				Log.d("jlj", "下一步 按钮  传递信息==过户=" + carTransfer + "----公车----"
						+ carNature + "--贷款--" + carLoan);
				Intent intent = new Intent();
				intent.setClass(this, AutoUserCarInfoMoreActivity.class);
				UmeUtils.ADDLOG(AutoUserCarInfoActivity.this, "108",
						"CarInsurance_TheVehicleInformation",
						appRequestInfo.userInfo.getId() + "");
				// The receiving screen must read the bundle under the same "Insurance" key.
				intent.putExtra("Insurance", savaInsurance);
				startActivity(intent);
			}
			break;

		case R.id.relativeBack:
			AutoUserCarInfoActivity.this.finish();
			break;

		case R.id.li_celect_city:
			// pvOptions is filled only after the area request succeeds, so before that a toast
			// asks the user to wait.
			if (isDown) {
				pvOptions.show();
			} else {
				showToast("正在获取城市，请稍后！");
			}

			break;
		case R.id.tvData:
			Log.v("jlj", "选择日期 按钮-----------");
			pvTime.show();

			break;
		}
	}

	/**
	 * Reads the current view text into city, carNoess and toDate, then checks in order: plate
	 * present, plate at least 7 characters, city chosen, and, only while the transfer row is
	 * visible, a date that is not after now. The first failure shows a toast and returns false.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean check() {
		boolean flag = false;
		city = new StringBuilder().append(tvCity.getText().toString())
				.toString();
		carNoess = new StringBuilder().append(etPlate.getText().toString())
				.append(etPlateNO.getText().toString()).toString();
		toDate = new StringBuilder().append(tvData.getText().toString())
				.toString();

		// Starts at the current time and is replaced only when tvData holds a date that parses as
		// yyyy-MM-dd.
		Date data = new Date();
		Calendar c = Calendar.getInstance();

		if (!StringUtils.isEmpty(toDate)) {
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				data = df2.parse(tvData.getText().toString().replaceAll(" ", ""));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		Log.e("jlj", "下一步时：：："  + carNoess.length() + "  carNoess:"
				+ carNoess);

		if (StringUtils.isEmpty(carNoess)) {
			showToast("请输入车牌号码！");
		} else if (carNoess.length() < 7) {
			showToast("至少输入7位车牌号码！");
		} else if (StringUtils.isEmpty(city)) {
			showToast("请选择投保城市！");
		} else if (re_date.getVisibility() == View.VISIBLE) {
			if (StringUtils.isEmpty(toDate)) {
				showToast("请输入过户日期！");
			} else if (data.after(c.getTime())) {
				showToast("请输入正确的日期！");
			} else {
				flag = true;
			}
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Runs before every showing of the date dialog and pushes the latest mYear, mMonth and mDay
	 * into the reused dialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Resets the date fields to today and shows them in tvData.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	/**
	 * Writes yyyy-MM-dd with zero padding; mMonth is zero-based, so mMonth 2 and mDay 5 produce
	 * the parts 03 and 05.
	 */
	private void updateDateDisplay() {
		tvData.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Stores the pick so the next onPrepareDialog reopens at it, and shows it in tvData.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * Starts the dialog at the date in tvData; when that text does not parse as yyyy-MM-dd, the
	 * Calendar keeps the current time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DATE_DIALOG_ID:
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();

			try {
				Date date = df2.parse(tvData.getText().toString()
						.replaceAll(" ", ""));
			    c.setTime(date); 
			} catch (ParseException e) {
				e.printStackTrace();
			}

			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			Log.v("jlj", "打开日期控件要显示的时间是：" + mYear + " 年 " + mMonth + "月  "
					+ mDay + "  日");
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	/**
	 * Maps each radio id to its field code: private 0 or public 1, full payment 0 or loan 1, not
	 * transferred 0 or transferred 1. The transfer buttons also show or hide the date row that
	 * check() validates.
	 */
	class MyChechedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.rb_xingzhi_yes:
				Log.v("jlj", "选中了----私家车");
				carNature = "0";
				break;
			case R.id.rb_xingzhi_no:
				Log.v("jlj", "选中了----公车");
				carNature = "1";
				break;
			case R.id.rb_daikuan_yes:
				Log.v("jlj", "选中了----贷款");
				carLoan = "1";
				break;
			case R.id.rb_daikuan_no:
				Log.v("jlj", "选中了----全款");
				carLoan = "0";
				break;
			case R.id.rb_guohu_yes:
				Log.v("jlj", "选中了----过户");
				carTransfer = "1";
				re_date.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_guohu_no:
				Log.v("jlj", "选中了----未过户");
				carTransfer = "0";
				re_date.setVisibility(View.GONE);
				break;

			}
		}
	}

	/**
	 * 显示自定义键盘
	 */
	private void input(EditText et,MotionEvent event) {
		int inputback = et.getInputType();
		et.setInputType(InputType.TYPE_NULL);
		et.setInputType(inputback);
		et.setFocusable(true);
		if (event!=null) {
			// Derives the cursor from how far the touch is from the right edge, divided by 34 and
			// truncated. With 6 characters, width 340 and x 300, (340-300)/34 gives 1 and the
			// cursor goes to 5; x 100 gives 7, so the index is -1 and the cursor goes to 0. Any
			// other index puts the cursor at the end.
			int index = et.getText().toString().length()
					- (int) ((et.getWidth() - event.getX()) / 34);
			if (index > 0 && index < et.getText().toString().length()) {
				et.setSelection(index);
			} else if (index < 0) {
				et.setSelection(0);
			} else {
				et.setSelection(et.getText().toString().length());
			}
		}else {
			// A null event, passed when focus is moved in code, puts the cursor at the end.
			et.setSelection(et.getText().toString().length());
		}
		
		// A fresh KeyboardUtil is built each time, rebinding the shared keyboard_view and tv_key
		// to this EditText so later keys go to it.
		new KeyboardUtil(AutoUserCarInfoActivity.this,
				AutoUserCarInfoActivity.this,et).showKeyboard();
	}

	/**
	 * 自定义键盘类
	 */
	@SuppressLint("DefaultLocale")
	class KeyboardUtil {
		private Activity act;
		private Context ctx;
		private EditText ed;
		/**
		 * Of the five layouts, k1 is the one the shift and mode keys switch to and the only one
		 * changeKey edits.
		 */
		private Keyboard k1;
		private Keyboard k3;
		private Keyboard k4;
		private Keyboard k5;
		private Keyboard k6;

		private KeyboardView keyboardView;
		private TextView tv_key;
		public boolean isnun = false;// 是否数据键盘
		public boolean isupper = false;// 是否大写

		/**
		 * Picks the layout from the outer fl at construction: 0 gives k1, 1 gives k3, 2 gives k4,
		 * 3 gives k5 and 4 gives k6. Any other value leaves the view's current layout.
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
			Log.v("jlj", "fl:" + fl);
			if (fl == 0) {
				keyboardView.setKeyboard(k1);
			} else if (fl == 1) {
				keyboardView.setKeyboard(k3);
			} else if (fl == 2) {
				keyboardView.setKeyboard(k4);
			} else if (fl == 3) {
				keyboardView.setKeyboard(k5);
			} else if (fl == 4) {
				keyboardView.setKeyboard(k6);
			}

			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(true);
			keyboardView.setOnKeyboardActionListener(listener);
			// The close button sets fl to 0, which also makes the next cancel key jump to the
			// number box.
			tv_key.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fl=0;
					hideKeyboard();
				}
			});
		}

		/**
		 * All key handling happens in onKey; the other callbacks do nothing.
		 */
		private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
			/**
			 * 按下
			 */
			@Override
			public void onPress(int primaryCode) {

			}

			/**
			 * 松开
			 */
			@Override
			public void onRelease(int primaryCode) {

			}

			/**
			 * 点击
			 */
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				// Edits go into the Editable at the selection start, so the cursor placement in
				// input() decides where characters land.
				Editable editable = ed.getText();
				int start = ed.getSelectionStart();
				Log.v("jlj", "当前光标位置：" + start);

				// Cancel depends on fl: after the close button (0) it moves to the number box with
				// k4, in the prefix box (1) it hides the keyboard, and in the number box it does
				// nothing.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					switch (fl) {
					case 0:
						etPlateNO.setFocusable(true);
						etPlateNO.requestFocus();
						fl = 2;
						input(etPlateNO,null);
						keyboardView.setKeyboard(k4);
						break;

					case 1:
						hideKeyboard();
						break;
					}
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
					// Deletes the character before the cursor; at position 0 nothing changes.
					if (editable != null && editable.length() > 0) {
						if (start > 0) {
							editable.delete(start - 1, start);
							ed.getSelectionStart();
						}
					}
				} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换

					// Flips the letter case inside k1 and then shows k1.
					changeKey();
					keyboardView.setKeyboard(k1);
				} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字键盘切换

					// Toggles isnun; both branches show k1.
					if (isnun) {
						isnun = false;
						keyboardView.setKeyboard(k1);
					} else {
						isnun = true;
						keyboardView.setKeyboard(k1);
					}
				} else if (primaryCode == 57419) { // go left
					// Moves the cursor one place left, stopping at 0.
					if (start > 0) {
						ed.setSelection(start - 1);
					}
				} else if (primaryCode == 57421) { // go right
					// Moves the cursor one place right, stopping at the end of the text.
					if (start < ed.length()) {
						ed.setSelection(start + 1);
					}
				} else {
					// In the prefix box a key replaces the first character, or fills the box when
					// it is empty, so the box holds one character; focus then moves to the number
					// box with k4. Typing B over "A" leaves "B" and jumps on.
					if (fl == 1) {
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
						fl = 2;
						input(etPlateNO,null);
						keyboardView.setKeyboard(k4);
					} else {
						// In any other box the key's code is inserted as a character at the
						// cursor.
						editable.insert(start,
								Character.toString((char) primaryCode));// 插入新字符串
					}
				}
			}

			@Override
			public void onText(CharSequence text) {

			}

			@Override
			public void swipeLeft() {

			}

			@Override
			public void swipeRight() {

			}

			@Override
			public void swipeDown() {

			}

			@Override
			public void swipeUp() {

			}
		};

		/**
		 * Toggles isupper and rewrites every letter key in k1: labels change case and the first
		 * code moves by 32, the gap between lower and upper case in ASCII, so 'a' 97 becomes 'A'
		 * 65.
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
		@SuppressLint("DefaultLocale")
		public void showKeyboard() {
			// Shows the keyboard and its close button only when the keyboard is hidden; calling it
			// while visible changes nothing.
			int v = keyboardView.getVisibility();
			if (v == View.GONE || v == View.INVISIBLE) {
				Log.v("jlj", "关闭键盘按钮显示" + tv_key);
				keyboardView.setVisibility(View.VISIBLE);

				tv_key.setVisibility(View.VISIBLE);

				Log.v("jlj", "关闭键盘按钮显示");
			}
		}

		/**
		 * 隐藏键盘
		 */
		public void hideKeyboard() {
			// The close button is always hidden, while the keyboard becomes INVISIBLE only if it
			// was visible.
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
			// True when the lower-cased label occurs in the alphabet string, so a single letter of
			// either case qualifies.
			String wordstr = "abcdefghijklmnopqrstuvwxyz";
			if (wordstr.indexOf(str.toLowerCase()) > -1) {
				return true;
			}
			return false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open city or date picker and consumes the key; only when neither is
		// showing does it fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pvOptions.isShowing()) {
				pvOptions.dismiss();
				return true;
			}else if (pvTime.isShowing()) {
				pvTime.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


}

/*
 * Shows the order details for one insurance quote and lets the user either save the order or
 * submit it for underwriting. onCreate reads the quote JSON, vehicle data and plan from the
 * launching bundle, and getDate parses the JSON into datas and fills the screen from its first
 * entry. SAVE posts that entry on a worker thread, and the reply comes back through handler as
 * message 2. On the submit path, that reply may open AuthCodeDialog, whose code arrives through
 * mhandel and is passed to submitAndAudit; the audit reply comes back as message 1 and leads to
 * the payment or user-check screen. The shared activity lists in AppRequestInfo decide which
 * screens are finished along the way.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.BusinessChooserAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CoverageAllList;
import com.cytetro.bean.CoverageList;
import com.cytetro.bean.GetUserCar;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.newui.AuthCodeDialog;
import com.cytetro.godcar.newui.AutoInsurancePayActivity;
import com.cytetro.godcar.newui.AutoUserCheckActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险订单详情
 */
public class AutoInsuranceOrderInfoActivity extends WhiteBaseActivity implements
		View.OnClickListener {
	private RelativeLayout relativeBack, relactiveRegistered;
	private TextView tvTitle, tvRight;
	private TextView et_ip, et_phone_num, et_ip_own, et_phone_num_own;
	private TextView name, order_num, tvSales, tv_city, tv_store, tv_business,
			tv_shenghe, tv_toast;
	private NoScrollListView listView, addpendlistView;
	private TextView business_addpend_money, store_money, business_money,
			count_money;
	private AppRequestInfo appRequestInfo;
	private BusinessChooserAdapter adapter;
	private TextView et_car_type, etPlateNO, etType, etChassisNO, engineNO,
			tvDate, tvDate2, tv_chang_user_info, et_name_own, et_name;

	private TextView get_name, get_phone, get_city, get_address, get_emile;
	private ImageView order_insure_image;
	private List<CoverageAllList> datas;
	private CoverageList data;
	private TextView sumbic, changeIn;
	private RelativeLayout count_lay, stroe_title, business_title,
			business_addpend_title;
	/**
	 * Starts as an empty object so the field is never null before the first reply; getUserInfo
	 * replaces it on every resume.
	 */
	private GetUserCar getUserCar = new GetUserCar();
	private SavaInsurance savaInsurance;
	private String addresseeCityCode, addresseeProvinceCode;
	private String ordarId = "";// 提交审核返回的订单号，传入支付界面
	private Intent intent;

	// 北京用户验证码输入
	private AuthCodeDialog menuWindow;

	/**
	 * Built with the no-argument constructor while the activity is created, so it runs on the main
	 * thread; the worker threads in SAVE and submitAndAudit hand their raw response strings here
	 * so that views are touched only on that thread.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 holds the reply from the submit-for-audit request. The progress indicator
			// shown earlier is hidden first, so every branch below leaves the screen idle.
			case 1:
				try {
					hideProgress();
					JSONObject jo = new JSONObject((String) msg.obj);
					if (jo.getInt("code") == 0) {
						JSONObject object = jo.getJSONObject("data");
						if (object != null) {
							ordarId = jo.getJSONObject("data").getString(
									"orderId");
							// Goes to payment only when synchFlag is exactly "0" and a payLink is
							// present; any other combination opens the user-check screen and keeps
							// this activity open. For example, {"synchFlag":"0","payLink":"x"}
							// goes to payment, and {"synchFlag":"1"} goes to the user-check
							// screen.
							if (object.getString("synchFlag").equals("0")
									&& !StringUtils.isEmpty(object
											.getString("payLink"))) {
								// Closes every screen registered in the shared InsuranceActivitys
								// list, which includes this one because onCreate adds it, then
								// empties the list so that stale references are not finished
								// again.
								for (int i = 0; i < appRequestInfo.InsuranceActivitys
										.size(); i++) {
									appRequestInfo.InsuranceActivitys.get(i)
											.finish();
								}
								appRequestInfo.InsuranceActivitys.clear();
								intent = new Intent(
										AutoInsuranceOrderInfoActivity.this,
										AutoInsurancePayActivity.class);
								intent.putExtra("url",
										 object.getString("payLink"));
								intent.putExtra("ordarId", ordarId);
								// datas.get(0) is non-empty here because SAVE only sends a request
								// after it checks that datas has an entry.
								intent.putExtra("packget",
										datas.get(0).getDsCashPackage());
								intent.putExtra("coupon",
										datas.get(0).getDsIllegalVoucher());
								startActivity(intent);
								finish();
							} else {
								intent = new Intent(
										AutoInsuranceOrderInfoActivity.this,
										AutoUserCheckActivity.class);
								startActivity(intent);
							}

						} else {
							showToast("提交失败，请稍后重试！");
						}
					} else if (jo.getInt("code") == 1) {
						showToast("" + jo.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Message 2 holds the reply from the save request. saveType was written onto this same
			// datas.get(0) object by SAVE, which is how this branch knows whether the user pressed
			// save ("0") or confirm-and-submit ("1").
			case 2:
				try {
					JSONObject jo = new JSONObject((String) msg.obj);
					if (jo.getInt("code") == 0) {
						CoverageAllList cal_bj = datas.get(0);
						if (cal_bj.getSaveType().equals("1")) {// 确认并审核
							Log.v("jlj", "" + ordarId
									+ "------    提交审核   北京用户："
									+ cal_bj.getBjCodeFlag()
									+ "   ***默认为空，1-核保前，2-支付前");
							// A flag of "1" means the server wants a verification code before
							// underwriting. The dialog receives mhandel and reports the typed code
							// back through message 10. The progress indicator from SAVE is not
							// hidden on this path.
							if (cal_bj.getBjCodeFlag() != null
									&& cal_bj.getBjCodeFlag().equals("1")) {
								// 弹出验证码输入 menuWindow
								menuWindow = new AuthCodeDialog(
										AutoInsuranceOrderInfoActivity.this,
										mhandel);
								menuWindow.showAtLocation(
										findViewById(R.id.main),
										Gravity.CENTER_HORIZONTAL
												| Gravity.BOTTOM, 0, 0);

							} else {
								// No code is needed, so the audit request goes out at once with an
								// empty code. Its reply arrives later as message 1, and the
								// progress indicator stays up until then.
								submitAndAudit("");
							}

						} else {// 保存
							// Save-only path: the order is stored, so the whole insurance flow is
							// closed.
							hideProgress();
							for (int i = 0; i < appRequestInfo.InsuranceActivitys
									.size(); i++) {
								appRequestInfo.InsuranceActivitys.get(i)
										.finish();
							}
							appRequestInfo.InsuranceActivitys.clear();
							// Other screens can listen for the "com.dsyc.insurance.saveOrder"
							// action to learn that an order was saved.
							Intent intent = new Intent();
							intent.setAction("com.dsyc.insurance.saveOrder");
							AutoInsuranceOrderInfoActivity.this
									.sendBroadcast(intent);
							finish();
						}
					} else {
						hideProgress();
						showToast(""
								+ jo.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
		this.setContentView(R.layout.activity_auto_insurance_order_info);
		// The application object is cast to AppRequestInfo, and this activity is registered in
		// three shared lists so that other screens can finish it as part of a flow.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesPayInpurse.add(this);
		appRequestInfo.InsuranceActivitys.add(this);
		appRequestInfo.Insurances.add(this);
		// The launching intent must carry a "data" bundle with "listdata", "Insurance" and
		// "Jdatajson"; without it, the read on the next line fails.
		Bundle bundle = getIntent().getBundleExtra("data");
		data = (CoverageList) bundle.getSerializable("listdata");
		savaInsurance = (SavaInsurance) bundle.getSerializable("Insurance");
		String res = bundle.getString("Jdatajson");
		initView();
		addEvent();
		// Must run after initView because getDate writes into the views that initView looks up.
		getDate(res);

	}

	/**
	 * The owner, insured and addressee details are fetched again on each resume, so edits made in
	 * AutoUserinfoActivity show up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getUserInfo();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("订单详情");
	    tvRight.setTextSize(14);
		tvRight.setText("保存");
		sumbic = (TextView) findViewById(R.id.sumbic);

		relativeBack.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
		sumbic.setOnClickListener(this);
		order_insure_image = (ImageView) findViewById(R.id.order_insure_image);
		name = (TextView) findViewById(R.id.name);
		order_num = (TextView) findViewById(R.id.order_num);
		tvSales = (TextView) findViewById(R.id.tvSales);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_store = (TextView) findViewById(R.id.tv_store);
		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_shenghe = (TextView) findViewById(R.id.tv_shenghe);
		tv_toast = (TextView) findViewById(R.id.tv_toast);
		count_lay = (RelativeLayout) findViewById(R.id.count_lay);
		stroe_title = (RelativeLayout) findViewById(R.id.stroe_title);
		business_title = (RelativeLayout) findViewById(R.id.business_title);
		business_addpend_title = (RelativeLayout) findViewById(R.id.business_addpend_title);
		changeIn = (TextView) findViewById(R.id.changeIn);
		store_money = (TextView) findViewById(R.id.store_money);
		business_money = (TextView) findViewById(R.id.business_money);
		business_addpend_money = (TextView) findViewById(R.id.business_addpend_money);
		count_money = (TextView) findViewById(R.id.count_money);
		listView = (NoScrollListView) findViewById(R.id.listView);
		addpendlistView = (NoScrollListView) findViewById(R.id.addpendlistView);
		changeIn.setOnClickListener(this);
		et_car_type = (TextView) findViewById(R.id.et_car_type);
		etPlateNO = (TextView) findViewById(R.id.etPlateNO);
		etType = (TextView) findViewById(R.id.etType);
		etChassisNO = (TextView) findViewById(R.id.etChassisNO);
		engineNO = (TextView) findViewById(R.id.engineNO);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvDate2 = (TextView) findViewById(R.id.tvDate2);
		tv_chang_user_info = (TextView) findViewById(R.id.tv_chang_user_info);
		et_name_own = (TextView) findViewById(R.id.et_name_own);
		et_ip_own = (TextView) findViewById(R.id.et_ip_own);
		et_phone_num_own = (TextView) findViewById(R.id.et_phone_num_own);
		et_name = (TextView) findViewById(R.id.et_name);
		et_ip = (TextView) findViewById(R.id.et_ip);
		et_phone_num = (TextView) findViewById(R.id.et_phone_num);
		get_name = (TextView) findViewById(R.id.get_name);
		get_phone = (TextView) findViewById(R.id.get_phone);
		get_city = (TextView) findViewById(R.id.get_city);
		get_address = (TextView) findViewById(R.id.get_address);
		get_emile = (TextView) findViewById(R.id.get_emile);
	}

	private void addEvent() {

		tv_chang_user_info.setOnClickListener(this);
	}

	/**
	 * Only the first parsed quote is ever shown or submitted; any extra entries in datas are
	 * ignored.
	 */
	private void getDate(String res) {
		datas = JsonParseHomepage.parseCoverageAllList(res);

		Log.v("jlj", "精准报价---------解析得到的---"+datas.toString());
		// An empty parse leaves the submit button as the layout defines it, because the code only
		// makes it visible in the else branch, and SAVE will refuse to send.
		if (datas.size() == 0) {
			tv_toast.setText("温馨提示：未获取到精准报价，请稍后重试，或重新选择保险公司！");
			showToast("未获取到精准报价，请稍后重试，或重新选择保险公司！");
		} else {
			tv_toast.setText("温馨提示：我们将在十分钟内为您审保，请耐心等待");
			sumbic.setVisibility(View.VISIBLE);
			CoverageAllList single = datas.get(0);
			tvSales.setText(single.getInsurerTotal() + "元");
			name.setText(single.getInsurerName());
			store_money.setText("￥" + single.getCiTotal());
			business_money.setText("￥" + single.getBiPremium());
			business_addpend_money
					.setText("附加险总保费  "+"没有");
			count_money.setText("￥" + single.getInsurerTotal());
			adapter = new BusinessChooserAdapter(
					AutoInsuranceOrderInfoActivity.this, single.getCoverageList());
			listView.setAdapter(adapter);
			if (single.getInsurerImg() != null) {
				LoadImageUtil
						.loadImage(single.getInsurerImg(), order_insure_image);
			}
			order_num.setText("订单编号： " + single.getThpBizID());
			tv_city.setText(savaInsurance.getCity());
			// The compulsory-insurance start date line is hidden when the quote has no date, while
			// the commercial-insurance date is always shown.
			if(StringUtils.isEmpty(single.getCiBeginDate())){
				tv_store.setVisibility(View.GONE);
			}else{
				tv_store.setVisibility(View.VISIBLE);
				tv_store.setText("交强险生效时间:  " + single.getCiBeginDate());
			}
			tv_business.setText("商业险生效时间:  " + single.getBiBeginDate());
			et_car_type.setText(savaInsurance.getCarType());
			etPlateNO.setText(savaInsurance.getCarNoess());
			// A car nature of exactly "0" shows the private-car label; every other value shows the
			// public-car label.
			if (savaInsurance.getCarNature().equals("0")) {
				etType.setText("私家车");
			} else {
				etType.setText("公车");
			}
			etChassisNO.setText(savaInsurance.getCarCode());
			engineNO.setText(savaInsurance.getCarEngine());
			tvDate.setText(savaInsurance.getCarRegister());
			tvDate2.setText(savaInsurance.getCarTime());

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes the screens in InsuranceActivityother and then this one, taking the user back
		// to plan selection.
		case R.id.changeIn:
			Log.e("jlj", "修改保险信息" + "----------------" + "  返回方案选择---");
			for(int i=0;i<appRequestInfo.InsuranceActivityother.size();i++){
				appRequestInfo.InsuranceActivityother.get(i).finish();
			}
			appRequestInfo.InsuranceActivityother.clear();
			finish();
			break;
		case R.id.tv_chang_user_info:// 修改投保信息
			Log.e("jlj", "修改投保人" + "----------------");
			UmeUtils.ADDLOG(this, "101",
					"CarInsurance_PerfectInformationPag",
					appRequestInfo.userInfo.getId() + "");
			Intent intent = new Intent();
			intent.setClass(AutoInsuranceOrderInfoActivity.this,
					AutoUserinfoActivity.class);
			startActivity(intent);
			break;

		// Confirm-and-submit: saves with type "1", so the save reply goes on to the audit step.
		case R.id.sumbic: // 确认并审核
			Log.e("jlj", "确认并审核" + "----------------");
			UmeUtils.ADDLOG(this, "103",
					"CarInsurance_ConfirmToSubmitAudit",
					appRequestInfo.userInfo.getId() + "");
			SAVE("1");
			break;
		// Plain save: type "0", so the save reply closes the flow without an audit.
		case R.id.relactiveRegistered:// 保存
			Log.e("jlj", "保存" + "----------------");
			UmeUtils.ADDLOG(this, "124",
					"CarInsurance_SaveThePolicyNumber",
					appRequestInfo.userInfo.getId() + "");
			SAVE("0");
			break;
		case R.id.relativeBack:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the first quote to the order-save endpoint on a new thread and returns at once. The
	 * outcome arrives as handler message 2, or as postFailure when the reply is empty or an
	 * exception is thrown.
	 */
	private void SAVE(final String saveType) {
		if (datas.size() == 0) {
			showToast("提交失败，请重新选择保险公司！");
		} else {
			showProgress();
			// Writes the user id, save type and city straight onto the shared datas.get(0) object
			// before it is serialized. The handler later reads saveType back from this object, so
			// the two must stay the same object.
			CoverageAllList cal = datas.get(0);
			cal.setUserId("" + appRequestInfo.userInfo.getId());
			cal.setSaveType(saveType);
			cal.setInsurerCity("" + savaInsurance.getCity());
			// The JSON is built on the main thread before the thread starts, so the worker sends a
			// fixed snapshot even if cal changes later.
			final String son = new Gson().toJson(cal);
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Log.e("jlj", "主线程---保存---" + "  传入参数  ---  " + son);
						String respuse2 = HttpUtil
								.httpPost(
										"http://insurance.example:8080/si//insurance/addInsuranceOrderInfo",
										son);
						Log.e("jlj", "保存---" + "  结果  " + "------ respuse2"
								+ respuse2);
						// An empty or null response counts as a failure, so the handler never has
						// to parse an empty string.
						if (!StringUtils.isEmpty(respuse2)) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = respuse2;
							handler.sendMessage(msg);
						} else {
							postFailure();
						}
					} catch (Exception e) {
						e.printStackTrace();
						postFailure();
					}
				}
			}).start();
		}

	}

	/**
	 * 北京用户输入的验证码
	 */
	String changeCode = "";
	/**
	 * 提交审核需要验证码时的回调
	 */
	private Handler mhandel = new Handler(new Handler.Callback() {

		// Message 10 is sent by AuthCodeDialog with the typed code in obj. The dialog is closed
		// before the request is sent, and returning false lets the Handler's own handleMessage run
		// as well.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				menuWindow.dismiss();
				changeCode = (String) msg.obj;
				Log.v("jlj", "北京用户已输入验证码");
				showProgress();
				submitAndAudit(changeCode);

				break;
			}
			return false;
		}
	});

	/**
	 * Sends the underwriting request for the first quote. It uses only insurer code, bizID,
	 * channel code, the verification code (empty when none is required) and the user id, not the
	 * full quote. The reply is handed to handler as message 1.
	 */
	private void submitAndAudit( final String changeCode) {
		CoverageAllList cal = datas.get(0);
		// 传入数据
		Map<String, Object> secondMap = new HashMap<String, Object>();
		secondMap.put("insurerCode", cal.getInsurerCode()); // 保险公司代码
		secondMap.put("bizID", cal.getBizID());// 唯一编号
		secondMap.put("channelCode", cal.getChannelCode()); // 渠道商代码
		secondMap.put("verificationCode", changeCode); // 验证码
		secondMap.put("userId", appRequestInfo.userInfo.getId() + ""); // 用户id
		// 传入参数转String
		final String son = new Gson().toJson(secondMap);
		// The network call runs off the main thread; every result goes back through handler so the
		// views are updated on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Log.e("jlj", "主线程---提交审核" + "  传入参数  ---  " + son);
					String respuse2 = HttpUtil
							.httpPost(
									"http://insurance.example:8080/si//insurance/applyReqRes",
									son);
					Log.e("jlj", "提交审核" + "  结果  " + "------ respuse2" + respuse2);
					if (!StringUtils.isEmpty(respuse2)) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = respuse2;
						handler.sendMessage(msg);
					} else {
						postFailure();
					}
				} catch (Exception e) {
					e.printStackTrace();
					postFailure();
				}
			}
		}).start();
		
	}

	/**
	 * Called from the worker threads, so the toast and the progress change are posted to the
	 * main-thread handler instead of running directly.
	 */
	private void postFailure() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				showToast("提交失败，请稍后重试！");
			}
		});
	}

	// 获取用户信息
	private void getUserInfo()
	{
		RequestParams params = new RequestParams();
		params.put("userId", appRequestInfo.userInfo.getId()+"");
		Log.d("jlj", "获取用户信息列表==" + appRequestInfo.userInfo.getId());
		// Uses the async HttpUtils client rather than a manual thread; its callbacks update the
		// views directly. The failure callback does nothing beyond the base class, so a failed
		// request leaves the fields showing their previous values.
		HttpUtils.post("http://insurance.example:8080/si//insurance/getUserInfo",
				params, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
										  JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.d("jlj", "获取用户信息==" + response.toString());
						hideProgress();
						// Fields are filled only for HTTP 200 with body code 0; other replies
						// leave the screen unchanged apart from the hidden progress indicator.
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								getUserCar = JsonParse.inGetUserCar(response.toString());
								if (getUserCar != null) {
									// Each field below follows the same rule: null, an empty
									// string, or the literal text "null" from the server all show
									// as blank text. For example, an ownerName of "null" clears
									// et_name instead of printing the word.
									if (getUserCar.getOwnerName()!=null&&!"".equals(getUserCar.getOwnerName())
											&&!"null".equals(getUserCar.getOwnerName())) {

										et_name.setText(""+getUserCar.getOwnerName()) ;
									}else{
										et_name.setText("");
									}
									if (getUserCar.getOwnerIdNo()!=null&&!"".equals(getUserCar.getOwnerIdNo())
											&&!"null".equals(getUserCar.getOwnerIdNo())) {

										et_ip.setText(getUserCar.getOwnerIdNo()) ;
									}else{
										et_ip.setText("");
									}
									if (getUserCar.getOwnerMobile()!=null&&!"".equals(getUserCar.getOwnerMobile())
											&&!"null".equals(getUserCar.getOwnerMobile())){
										et_phone_num.setText(""+getUserCar.getOwnerMobile());
									}else{
										et_phone_num.setText("");
									}
										if (getUserCar.getInsuredName()!=null&&!"".equals(getUserCar.getInsuredName())
												&&!"null".equals(getUserCar.getInsuredName())){
											et_name_own.setText(""+getUserCar.getInsuredName());
										}else{
											et_name_own.setText("");
										}
										if (getUserCar.getInsuredId()!=null&&!"".equals(getUserCar.getInsuredId())
												&&!"null".equals(getUserCar.getInsuredId())){
											et_ip_own.setText(""+getUserCar.getInsuredId());
										}else{
											et_ip_own.setText("");
										}
										if (getUserCar.getInsuredMobile()!=null&&!"".equals(getUserCar.getInsuredMobile())
												&&!"null".equals(getUserCar.getInsuredMobile())) {
											et_phone_num_own.setText(""+getUserCar.getInsuredMobile());
										}else{
											et_phone_num_own.setText("");
										}
									// Unlike the text fields, the two addressee codes are only
									// overwritten by valid values, so a blank reply keeps the
									// value from an earlier resume.
									if (getUserCar.getAddresseeCityCode()!=null&&!"".equals(getUserCar.getAddresseeCityCode())
											&&!"null".equals(getUserCar.getAddresseeCityCode())) {
										addresseeCityCode= getUserCar.getAddresseeCityCode();
									}
									if (getUserCar.getAddresseeProvinceCode()!=null &&!"".equals(getUserCar.getAddresseeProvinceCode())
											&&!"null".equals(getUserCar.getAddresseeProvinceCode())) {
										addresseeProvinceCode=getUserCar.getAddresseeProvinceCode();
									}
									if (getUserCar.getAddresseeName()!=null&&!"".equals(getUserCar.getAddresseeName())
											&&!"null".equals(getUserCar.getAddresseeName())){
										get_name.setText(""+getUserCar.getAddresseeName());
									}else{
										get_name.setText("");
									}
									if (getUserCar.getAddresseeMobile()!=null&&!"".equals(getUserCar.getAddresseeMobile())
											&&!"null".equals(getUserCar.getAddresseeMobile())) {
										get_phone.setText(""+getUserCar.getAddresseeMobile());
									}else{
										get_phone.setText("");
									}
									if (getUserCar.getAddresseeDetails()!=null&&!"".equals(getUserCar.getAddresseeDetails())
											&&!"null".equals(getUserCar.getAddresseeDetails())) {
										get_address.setText(""+getUserCar.getAddresseeDetails());
									}else{
										get_address.setText("");
									}
									if (getUserCar.getAddresseeAreas()!=null&&!"".equals(getUserCar.getAddresseeAreas())
											&&!"null".equals(getUserCar.getAddresseeAreas())) {
										get_city.setText(getUserCar.getAddresseeAreas());
									}else{
										get_city.setText(""); 
									}
									if (getUserCar.getPolicyEmail()!=null&&!"".equals(getUserCar.getPolicyEmail())
											&&!"null".equals(getUserCar.getPolicyEmail())) {
										get_emile.setText(""+getUserCar.getPolicyEmail()); 
									}else{
										get_emile.setText("");
									}
								}
							}
						}
					}
				});
	}
	
	
}

/*
 * Shows the details of one car-insurance order and drives its next step. onCreate reads the order
 * id and binds the views. onResume fetches the order, stores the parsed CoverageOderInfo in
 * orderInfo and renders it through setdata. The bottom button then acts on the order state: state
 * "3" submits the order for review on a worker thread that reports back through handler, and state
 * "1" opens the payment page, either with a link already in the order or with one fetched by
 * getPayUrl or getBJPayUrl. When bjCodeFlag asks for a verification code, an AuthCodeDialog
 * collects it and posts it to mhandel or mhandel2, which resume the matching request.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.BusinessChooserAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CoverageOderInfo;
import com.cytetro.bean.GetUserCar;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the handler-leak lint, because the three Handler fields are anonymous inner instances
 * that keep a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class AutoInsuranceOrderActivity extends WhiteBaseActivity implements View.OnClickListener {

	private ScrollView sc_auto_orderinfo;
	private RelativeLayout relativeBack, relactiveRegistered, stroe_title, business_title;
	private TextView tvTitle, tvRight, sumbic, name, order_num, tvSales, tv_city, tv_store, tv_business, tv_shenghe,
			tv_toast, store_money, business_money,limit_money,limit_money1;
	private NoScrollListView listView,addpendlistView;
	private ImageView order_insure_image;
	/**
	 * id is replaced in onCreate by the "data" extra; it is sent as orderId and passed on to the
	 * payment screen as "ordarId". The two addressee codes are written only by setdata, and only
	 * when the server sends a real value.
	 */
	private String id = "",addresseeCityCode,addresseeProvinceCode;

	private BusinessChooserAdapter adapter;
	/**
	 * Holds the verification dialog that is showing, so the handler callbacks can dismiss it after
	 * it posts the entered code.
	 */
	private AuthCodeDialog menuWindow;
	/**
	 * The application object supplies the user id for every request and the shared activity lists
	 * that changeIn and getPayUrl close.
	 */
	private AppRequestInfo appRequestInfo;

	/**
	 * Vehicle, party and delivery details from the latest order fetch, filled in setdata.
	 */
	private GetUserCar getUserCar;
	/**
	 * Written only by handler, which uses it to leave for the payment or user-check screen.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_insurance_order_info);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// getStringExtra gives null when the launcher did not put "data", and that null is then
		// posted as orderId.
		id = getIntent().getStringExtra("data");
		UiUtils.log("接收到的  订单id ---   " + id);
		// initView must run before addEvent, because addEvent sets a listener on
		// tv_chang_user_info, which initView looks up.
		initView();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs in onResume rather than onCreate, so the order is loaded again whenever
		// the user comes back, for example from AutoUserinfoActivity, and state changes show up.
		getdata();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("订单详情");
		tvRight.setTextSize(15);
		tvRight.setText("");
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
		tv_packge = (TextView) findViewById(R.id.tv_packge);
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
		// changeIn gets its listener here, but setdata hides it after each load.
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

		re_dss = (RelativeLayout) findViewById(R.id.re_dss);
		limit_money= (TextView) findViewById(R.id.limit_money);
		re_dss2 = (RelativeLayout) findViewById(R.id.re_dss2);
		limit_money1= (TextView) findViewById(R.id.limit_money1);
	}

	/**
	 * These fields are declared halfway down the class but are bound in initView like the rest.
	 */
	private RelativeLayout count_lay, business_addpend_title;
	private TextView changeIn;
	private TextView business_addpend_money, count_money, tv_packge;

	private void getdata() {
		// The progress indicator is hidden in onFailure and in both code branches of onSuccess.
		showProgress();
		RequestParams params = new RequestParams();
		// Concatenating with "" turns the numeric user id into the string form that RequestParams
		// posts.
		params.put("userId", "" + appRequestInfo.userInfo.getId());
		params.put("orderId", id);
		HttpUtils.post("http://192.168.10.122:9001/si//insurance/getInsuranceOrderInfo", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response1) {
						super.onSuccess(statusCode, headers, response1);
						UiUtils.log(id + "  订单的详情   response==" + response1);
						if (statusCode == 200 ) {
							// Only code 0 counts as success; any other code shows a toast saying
							// there was a network error or no order.
							if(response1.optInt("code") == 0){
							hideProgress();
							// The whole response is passed to the parser as a string; if it yields
							// null, setdata is skipped and the screen keeps its previous content.
							orderInfo = JsonParseHomepage.parseAutoOrderInfo(response1.toString());
							UiUtils.log("解析的订单的详情   " + orderInfo);
							if (orderInfo != null) {
								setdata();
							}
							}else {
								hideProgress();
								Toast.makeText(AutoInsuranceOrderActivity.this, "网络异常，或没有订单！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

	}

	/**
	 * Null until the first successful fetch. The submit branch of onClick returns early on null,
	 * while the handlers and pay-link methods read it without checking.
	 */
	private CoverageOderInfo orderInfo;

	private TextView et_car_type, etPlateNO, etType, etChassisNO, engineNO, tvDate, tvDate2, tv_chang_user_info;// 车辆信息
	private TextView et_name_own, et_ip_own, et_phone_num_own, et_name, et_ip, et_phone_num;// 投保人/被保人
	private TextView get_name, get_phone, get_city, get_address, get_emile;// 快递信息
	/**
	 * These two rows show the compulsory premium and the carship tax; setdata shows them only when
	 * the premium is not zero.
	 */
	private RelativeLayout re_dss,re_dss2;

	/**
	 * Copies orderInfo into the views, chooses the status badge, hint and button from the order
	 * state, builds the gift text, and fills the vehicle, party and delivery fields from
	 * getUserInfo.
	 */
	private void setdata() {
		// tvSales and count_money both show the insurer total, one with a trailing unit and one
		// with a leading currency sign.
		tvSales.setText(orderInfo.getInsurerTotal() + "元");
		name.setText(orderInfo.getInsurerName());
		store_money.setText("￥" + orderInfo.getCiTotal());
		business_money.setText("￥" + orderInfo.getBiPremium());
		count_money.setText("￥" + orderInfo.getInsurerTotal());
		// A new adapter is built over the coverage list on every fetch, so the list always matches
		// the latest response.
		adapter = new BusinessChooserAdapter(this, orderInfo.getCoverageList());
		listView.setAdapter(adapter);

		// The image is loaded only when a URL is present; otherwise the ImageView keeps whatever
		// the layout gives it.
		if (orderInfo.getInsurerImg() != null) {
			LoadImageUtil.loadImage(orderInfo.getInsurerImg(), order_insure_image);
		}
		order_num.setText("订单编号：" + orderInfo.getDsOrderCode());
		tv_city.setText(orderInfo.getInsurerCity());
		// With no compulsory-insurance start date, the whole line is hidden instead of showing an
		// empty label.
		if (StringUtils.isEmpty(orderInfo.getCiBeginDate())) {
			tv_store.setVisibility(View.GONE);
		} else {
			tv_store.setVisibility(View.VISIBLE);
			tv_store.setText("交强险生效时间:  " + orderInfo.getCiBeginDate());
		}
		tv_business.setText("商业险生效时间:  " + orderInfo.getBiBeginDate());

		// State mapping: "1" keeps the button as pay, "2" hides it behind an in-review badge, "3"
		// relabels it as submit for review, "4" and "5" hide both the hint and the button, and any
		// other value, null included, shows the failure badge with the server's msg. The badge
		// background is set only for "2" and for failure.
		if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("1")) {
			tv_shenghe.setVisibility(View.VISIBLE);
			tv_shenghe.setText("审核成功");
			tv_toast.setText("温馨提示：该保险24小时内不付款订单自动消失");
			sumbic.setText("付款");
		} else if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("2")) {
			tv_shenghe.setVisibility(View.VISIBLE);
			tv_shenghe.setText("审核中");
			tv_shenghe.setBackgroundResource(R.mipmap.sign_shenhezhong);
			tv_toast.setText("温馨提示：保单审核需十分钟左右的时间，请耐心等候");
			sumbic.setVisibility(View.GONE);
		} else if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("3")) {
			tv_shenghe.setVisibility(View.VISIBLE);
			tv_shenghe.setText("未审核");
			tv_toast.setText("温馨提示：您如果在24小时内未提交审核订单会取消");
			sumbic.setText("确认提交审核");
		} else if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("4")) {
			tv_shenghe.setVisibility(View.VISIBLE);
			tv_shenghe.setText("已付款");
			tv_toast.setVisibility(View.GONE);
			sumbic.setVisibility(View.GONE);
		} else if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("5")) {
			tv_shenghe.setVisibility(View.VISIBLE);
			tv_shenghe.setText("保单生成中");
			tv_toast.setVisibility(View.GONE);
			sumbic.setVisibility(View.GONE);
		} else {
			tv_shenghe.setVisibility(View.VISIBLE);
			tv_shenghe.setText("失败");
			tv_toast.setText("温馨提示：" + orderInfo.getMsg());
			tv_shenghe.setBackgroundResource(R.mipmap.label_shibai);
			sumbic.setVisibility(View.GONE);
		}

		// The first value is the voucher amount and the second the cash red-packet amount; both
		// are placed into the gift text below.
		String packgeetext1=orderInfo.getDsIllegalVoucher();//优惠券
		String packgeetext2=orderInfo.getDsCashPackage();//红包
		// A non-empty otherPackage takes precedence. The label is filled only when otherRules is
		// also non-empty; otherwise tv_packge keeps its earlier text.
		if (!StringUtils.isEmpty(orderInfo.getOtherPackage())){
			if (!StringUtils.isEmpty(orderInfo.getOtherPackage()) && !StringUtils.isEmpty(orderInfo.getOtherRules())){
				tv_packge.setText("礼包赠品：" + orderInfo.getOtherPackage() + " \n" + orderInfo.getOtherRules());
			}
		}else {
			// Paid orders ("4") get a congratulation prefix and all other states a gift prefix.
			// For example, cash "50" and voucher "20" give prefix + "50元" + grey text + "20元" +
			// grey text.
			if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("4")) {
				String ss1="恭喜获得：";String ss2="元<font color='#8e8e8e'>现金红包和</font>";String ss3="元<font color='#8e8e8e'>违章代缴券</font>";
				String ss=ss1+packgeetext2+ss2+packgeetext1+ss3;
				// Html.fromHtml is needed so the font tags show as grey text and not as literal
				// markup.
				tv_packge.setText(Html.fromHtml(ss));
			} else {
				String ss1="礼包赠品：";String ss2="元<font color='#8e8e8e'>现金红包和</font>";String ss3="元<font color='#8e8e8e'>违章代缴券</font>";
				String ss=ss1+packgeetext2+ss2+packgeetext1+ss3;
				tv_packge.setText(Html.fromHtml(ss));
			}
		}

		// A voucher value of "-1" hides the gift label, whichever text was chosen above.
		if (orderInfo.getDsIllegalVoucher().equals("-1")){
			tv_packge.setVisibility(View.GONE);
		}else {
			tv_packge.setVisibility(View.VISIBLE);
		}

		// The premium is compared as a string, so only the exact forms "0", "0.0" and "0.00" hide
		// the compulsory premium and tax rows.
		if (orderInfo.getCiPremium().equals("0") ||orderInfo.getCiPremium().equals("0.0")||orderInfo.getCiPremium().equals("0.00") ){
			re_dss.setVisibility(View.GONE);
			re_dss2.setVisibility(View.GONE);
		}else {
			re_dss.setVisibility(View.VISIBLE);
			re_dss2.setVisibility(View.VISIBLE);
			limit_money.setText("￥"+orderInfo.getCiPremium());
			limit_money1.setText("￥"+orderInfo.getCarshipTax());
		}

		// This screen is read-only, so both edit entry points are hidden whatever the order state.
		changeIn.setVisibility(View.GONE);
		tv_chang_user_info.setVisibility(View.GONE);
		getUserCar = orderInfo.getUserInfo();

		if (getUserCar != null) {
			et_car_type.setText(getUserCar.getBrandName());
			etPlateNO.setText(getUserCar.getLicenseNo());
			// isProperties "0" shows private car; any other value shows company car.
			if (getUserCar.getIsProperties().equals("0")) {
				etType.setText("私家车");
			} else {
				etType.setText("公司车");
			}
			etChassisNO.setText(getUserCar.getVehicleFrameNo());
			engineNO.setText(getUserCar.getEngineNo());
			tvDate.setText(getUserCar.getRegisterDate());
			tvDate2.setText(getUserCar.getTransDate());

			// Every party and delivery field treats null, empty and the literal text "null" alike
			// and blanks the view. Owner values go to the views without the _own suffix and
			// insured values to the views with it.
			if (getUserCar.getOwnerName() == null || "".equals(getUserCar.getOwnerName())
					|| "null".equals(getUserCar.getOwnerName())) {
				et_name.setText("");
			} else {
				et_name.setText("" + getUserCar.getOwnerName());
			}
			if (getUserCar.getOwnerIdNo() == null || "".equals(getUserCar.getOwnerIdNo())
					|| "null".equals(getUserCar.getOwnerIdNo())) {
				et_ip.setText("");
			} else {
				et_ip.setText(getUserCar.getOwnerIdNo());
			}
			if (getUserCar.getOwnerMobile() == null || "".equals(getUserCar.getOwnerMobile())
					|| "null".equals(getUserCar.getOwnerMobile())) {
				et_phone_num.setText("");
			} else {
				et_phone_num.setText("" + getUserCar.getOwnerMobile());
			}

			if (getUserCar.getInsuredName() == null || "".equals(getUserCar.getInsuredName())
					|| "null".equals(getUserCar.getInsuredName())) {
				et_name_own.setText("");
			} else {
				et_name_own.setText("" + getUserCar.getInsuredName());
			}
			if (getUserCar.getInsuredId() == null || "".equals(getUserCar.getInsuredId())
					|| "null".equals(getUserCar.getInsuredId())) {
				et_ip_own.setText("");
			} else {
				et_ip_own.setText("" + getUserCar.getInsuredId());
			}
			if (getUserCar.getInsuredMobile() == null || "".equals(getUserCar.getInsuredMobile())
					|| "null".equals(getUserCar.getInsuredMobile())) {
				et_phone_num_own.setText("");
			} else {
				et_phone_num_own.setText("" + getUserCar.getInsuredMobile());
			}



			// The province and city codes are copied only when present; otherwise the fields keep
			// their earlier value, which is null on first load.
			if (getUserCar.getAddresseeCityCode()==null||"".equals(getUserCar.getAddresseeCityCode())
					||"null".equals(getUserCar.getAddresseeCityCode())){

			}else {
				addresseeCityCode=getUserCar.getAddresseeCityCode();
			}
			if (getUserCar.getAddresseeProvinceCode()==null||"".equals(getUserCar.getAddresseeProvinceCode())
					||"null".equals(getUserCar.getAddresseeProvinceCode())){

			}else {
				addresseeProvinceCode=getUserCar.getAddresseeProvinceCode();
			}


			if (getUserCar.getAddresseeName() == null || "".equals(getUserCar.getAddresseeName())
					|| "null".equals(getUserCar.getAddresseeName())) {
				get_name.setText("");
			} else {
				get_name.setText("" + getUserCar.getAddresseeName());
			}
			if (getUserCar.getAddresseeMobile() == null || "".equals(getUserCar.getAddresseeMobile())
					|| "null".equals(getUserCar.getAddresseeMobile())) {
				get_phone.setText("");
			} else {
				get_phone.setText("" + getUserCar.getAddresseeMobile());
			}
			if (getUserCar.getAddresseeDetails() == null || "".equals(getUserCar.getAddresseeDetails())
					|| "null".equals(getUserCar.getAddresseeDetails())) {
				get_address.setText("");
			} else {
				get_address.setText("" + getUserCar.getAddresseeDetails());
			}
			// The addressee area text goes into get_city.
			if (getUserCar.getAddresseeAreas() == null || "".equals(getUserCar.getAddresseeAreas())
					|| "null".equals(getUserCar.getAddresseeAreas())) {
				get_city.setText("");
			} else {
				get_city.setText("" + getUserCar.getAddresseeAreas());
			}
			if (getUserCar.getPolicyEmail() == null || "".equals(getUserCar.getPolicyEmail())
					|| "null".equals(getUserCar.getPolicyEmail())) {
				get_emile.setText("");
			} else {
				get_emile.setText("" + getUserCar.getPolicyEmail());
			}

		}
	}

	/**
	 * Only the change-user-info view gets its listener here; the other listeners are set in
	 * initView.
	 */
	private void addEvent() {
		tv_chang_user_info.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page and logs event "105" with the user id. Returning false does not
		// mark the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			UmeUtils.ADDLOG(this, "105", "CarInsurance_CancelThePayment",
					"" + appRequestInfo.userInfo.getId());
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			UmeUtils.ADDLOG(this, "105", "CarInsurance_CancelThePayment",
					"" + appRequestInfo.userInfo.getId());
			break;
		case R.id.sumbic:
			Log.e("jlj", "付款按钮----------------");
			// Event "104" is logged before the null check, so a tap is recorded even when no order
			// has loaded.
			UmeUtils.ADDLOG(this, "104", "CarInsurance_ClickOnThePayment",
					"" + appRequestInfo.userInfo.getId());
			if (orderInfo == null) {
				break;
			}
			// For a not-yet-reviewed order, bjCodeFlag "1" (code needed before underwriting, per
			// the log text) opens the code dialog anchored at the bottom of R.id.main, and mhandel
			// later calls submitAndAudit. Any other flag submits at once with an empty code.
			if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("3")) {

				UiUtils.log("提交审核   北京用户：" + orderInfo.getBjCodeFlag() + "   ***默认为空，1-核保前，2-支付前");

				if (orderInfo.getBjCodeFlag() != null && orderInfo.getBjCodeFlag().equals("1")) {
					menuWindow = new AuthCodeDialog(this, mhandel);
					menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					submitAndAudit("");
				}
			} else if (orderInfo.getOrderState() != null && orderInfo.getOrderState().equals("1")) {

				// A reviewed order with a payLink already present goes straight to the payment
				// page without another request.
				if (orderInfo.getPayLink() != null && !orderInfo.getPayLink().equals("")) {
					UiUtils.log("订单详情返回了----- 支付链接 ------   ：" + orderInfo.getPayLink());
					Intent intent = new Intent();
					intent.setClass(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
					intent.putExtra("url", orderInfo.getPayLink());
					// The receiving activity must read the key as spelled here, "ordarId".
					intent.putExtra("ordarId", id);
					intent.putExtra("packget",orderInfo.getDsCashPackage());
					intent.putExtra("coupon",orderInfo.getDsIllegalVoucher());
					// Appending "" turns a null otherPackage or otherRules into the text "null"
					// instead of a null extra.
					intent.putExtra("otherPackage",orderInfo.getOtherPackage()+"");
					intent.putExtra("otherRules",orderInfo.getOtherRules()+"");
					startActivity(intent);
					// This page finishes after starting the payment screen, so back from payment
					// does not return here.
					finish();
				} else {
					UiUtils.log("订单详情返回了-----  没有------ 支付链接  ");

					UiUtils.log("支付  北京用户：" + orderInfo.getBjCodeFlag() + "   ***默认为空，1-核保前，2-支付前");
					// bjCodeFlag "2" means a code is needed before payment, so the dialog result
					// goes to mhandel2 and then getBJPayUrl; without it, getPayUrl runs directly.
					if (orderInfo.getBjCodeFlag() != null && orderInfo.getBjCodeFlag().equals("2")) {
						menuWindow = new AuthCodeDialog(this, mhandel2);
						menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						getPayUrl();
					}
				}

			} else {
				// In any other state the button only closes the page.
				finish();
			}
			break;
		case R.id.tv_chang_user_info:
			Log.e("jlj", "修改投保人----------------");
			Intent intent = new Intent();
			intent.setClass(AutoInsuranceOrderActivity.this, AutoUserinfoActivity.class);
			startActivity(intent);
			break;
		case R.id.changeIn:
			Log.e("jlj", "修改保险信息----------------  返回方案选择---");

			// Finishes every activity in InsuranceActivityother, then clears the list so it holds
			// no finished activities, and closes this one.
			for (int i = 0; i < appRequestInfo.InsuranceActivityother.size(); i++) {
				appRequestInfo.InsuranceActivityother.get(i).finish();
			}
			appRequestInfo.InsuranceActivityother.clear();
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Runs when the code dialog posts what 10 with the entered code in obj: it dismisses the
	 * dialog, keeps the code in changeCode and asks for the payment link with it. Other message
	 * codes are ignored.
	 */
	private Handler mhandel2 = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 10) {
				menuWindow.dismiss();
				changeCode = (String) msg.obj;
				UiUtils.log(" 获取支付链接  北京用户输入的验证码----" + changeCode);
				getBJPayUrl(changeCode);
			}

			return false;
		}
	});

	/**
	 * Same as mhandel2, but the code goes to submitAndAudit, for orders that need the code before
	 * review.
	 */
	private Handler mhandel = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 10) {
				menuWindow.dismiss();
				changeCode = (String) msg.obj;
				UiUtils.log("   北京用户输入的验证码----" + changeCode);
				submitAndAudit(changeCode);
			}

			return false;
		}
	});

	/**
	 * Created on the main thread, so it can update views. It receives the outcome of
	 * submitAndAudit: what 1 carries the raw response and what 2 means an empty response or an
	 * exception. The progress indicator is hidden first in both cases.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgress();
			if (msg.what == 1) {
				try {
					JSONObject object = new JSONObject((String) msg.obj);
					// A non-zero code shows the server's message. A JSON parse error is only
					// printed, with no toast.
					if (object.getInt("code") == 0) {
						JSONObject object1 = object.getJSONObject("data");
						if (object1 != null) {

							// synchFlag "0" sends the user to the payment page with the returned
							// payLink; any other value opens AutoUserCheckActivity. This page
							// closes either way.
							if (object1.getString("synchFlag").equals("0")) {
								intent = new Intent(AutoInsuranceOrderActivity.this,
										AutoInsurancePayActivity.class);
								intent.putExtra("url", object1.getString("payLink"));
								intent.putExtra("ordarId", id);
								intent.putExtra("packget",orderInfo.getDsCashPackage());
								intent.putExtra("coupon",orderInfo.getDsIllegalVoucher());
								intent.putExtra("otherPackage",orderInfo.getOtherPackage()+"");
								intent.putExtra("otherRules",orderInfo.getOtherRules()+"");
								startActivity(intent);
								finish();
							} else {
								intent = new Intent(AutoInsuranceOrderActivity.this, AutoUserCheckActivity.class);
								startActivity(intent);
								finish();

							}

						} else {
							showToast("提交失败，请稍后重试！");
						}
					} else {
						showToast(object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) {
				showToast("提交失败，请稍后重试！");
			}

		}
	};

	/**
	 * Sends the order's insurer code, bizID, channel code and user id as a JSON body. code is
	 * empty when no verification is needed.
	 */
	private void submitAndAudit(String code) {

		showProgress();
		Map<String, Object> params = new HashMap<>();
		params.put("insurerCode", orderInfo.getInsurerCode());
		params.put("bizID", orderInfo.getBizID());
		params.put("channelCode", orderInfo.getChannelCode());
		params.put("verificationCode", code);
		params.put("userId", appRequestInfo.userInfo.getId() + "");
		// The body is serialized before the thread starts, and son is final so the Runnable can
		// capture it.
		final String son = new Gson().toJson(params);

		// The request runs on a new thread, and results go back through handler, because views may
		// only be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e("jlj", "主线程---提交审核  传入参数  ---  " + son);
					String respuse2 = HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/applyReqRes", son);
					Log.e("jlj", "提交审核  结果  ------ respuse2" + respuse2);

					// An empty response is reported as what 2, the same as an exception.
					if (!StringUtils.isEmpty(respuse2)) {
						Message message1 = new Message();
						message1.what = 1;
						message1.obj = respuse2;
						handler.sendMessage(message1);
					} else {
						handler.sendEmptyMessage(2);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();

	}

	/**
	 * Last verification code entered in the dialog, shared by both dialog handlers.
	 */
	String changeCode = "";

	private void BJvalidate() {
	}

	/*
	 * 把所有页面关了，跳到支付URL页面
	 * */
	private void getPayUrl() {
		// Asks for a payment link using only bizID. The progress indicator is hidden in onFailure
		// and in both code branches.
		showProgress();
		RequestParams params = new RequestParams();
		params.put("bizID", "" + orderInfo.getBizID());
		HttpUtils.post("http://192.168.10.122:9001/si//insurance/getPayLink", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
										   JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response1) {
						super.onSuccess(statusCode, headers, response1);
						UiUtils.log(orderInfo.getBizID() + " 支付链接   response==" + response1);
						if (statusCode == 200 ) {
							if(response1.optInt("code") == 0){
								hideProgress();

								try {

									JSONObject jo = response1.getJSONObject("data");
									// State "0" closes every activity in InsuranceActivitys, shows
									// msg and finishes this page. There is no return, so the
									// payLink check below still runs.
									if ((jo.getString("state") != null) && (jo.getString("state").equals("0"))) {
										for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
											appRequestInfo.InsuranceActivitys.get(i).finish();
										}
										appRequestInfo.InsuranceActivitys.clear();
										Toast.makeText(AutoInsuranceOrderActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
										finish();
									}

									// A non-empty payLink opens the payment page with the same
									// extras as the other pay paths; otherwise the server's msg is
									// shown.
									if ((jo.getString("payLink")!= null) && !(jo.getString("payLink").equals(""))) {

										Intent intent2 = new Intent();
										intent2.setClass(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
										intent2.putExtra("url", jo.getString("payLink"));
										intent2.putExtra("ordarId", id);
										intent2.putExtra("packget",orderInfo.getDsCashPackage());
										intent2.putExtra("coupon",orderInfo.getDsIllegalVoucher());
										intent2.putExtra("otherPackage",orderInfo.getOtherPackage()+"");
										intent2.putExtra("otherRules",orderInfo.getOtherRules()+"");
										startActivity(intent2);
										finish();
									}else {
										Toast.makeText(AutoInsuranceOrderActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									// Missing keys in data throw JSONException, which is caught
									// here. fillInStackTrace only records the trace, so the user
									// sees nothing further.
									e.fillInStackTrace();
								}

							}else {
								hideProgress();
								Toast.makeText(AutoInsuranceOrderActivity.this, "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

	}

	/*
	 *
	 * 北京用户  获取支付链接
	 *
	 * */

	private void getBJPayUrl(String verificationCode) {
		// Like getPayUrl but also sends the code the user entered, and it has no state "0" branch:
		// it either opens the payment page or shows msg.
		showProgress();
		RequestParams params = new RequestParams();
		params.put("bizID", "" + orderInfo.getBizID());
		params.put("verificationCode", verificationCode);

		HttpUtils.post("http://192.168.10.122:9001/si//insurance/getVerificationCode", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
										   JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response1) {
						super.onSuccess(statusCode, headers, response1);
						UiUtils.log(orderInfo.getBizID() + " 北京用户 支付链接   response==" + response1);
						if (statusCode == 200 ) {
							if(response1.optInt("code") == 0){
							hideProgress();

							try {

								JSONObject jo = response1.getJSONObject("data");
								if ((jo.getString("payLink")!= null) && !(jo.getString("payLink").equals(""))) {

									Intent intent2 = new Intent();
									intent2.setClass(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
									intent2.putExtra("url", jo.getString("payLink"));
									intent2.putExtra("ordarId", id);
									intent2.putExtra("packget",orderInfo.getDsCashPackage());
									intent2.putExtra("coupon",orderInfo.getDsIllegalVoucher());
									intent2.putExtra("otherPackage",orderInfo.getOtherPackage()+"");
									intent2.putExtra("otherRules",orderInfo.getOtherRules()+"");
									startActivity(intent2);
									finish();
								}else {
									Toast.makeText(AutoInsuranceOrderActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.fillInStackTrace();
							}

							}else {
								hideProgress();
								Toast.makeText(AutoInsuranceOrderActivity.this, "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

	}

}

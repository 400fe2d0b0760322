/*
 * Runs the app's login screen, which offers password login, SMS-code login through SMSSDK and
 * third-party login through ShareSDK platforms. Password and SMS logins post form data on a worker
 * thread and pass the JSON reply to loginOK. loginOK fills the shared AppRequestInfo (token, user,
 * cars, share texts), saves the reply to the "godCarSetting" preferences and reports the outcome
 * to mHandler. Third-party login goes through the platform callbacks into getauthorauthor, which
 * does the same parsing itself and falls back to getregister when the server does not answer code
 * "0". The tag on btn_login_sms switches the screen between modes, and txtPwd holds either the
 * password or the SMS code; checkData must refresh the phone and pwd fields before any login
 * request reads them.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.tools.utils.UIHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.OkHttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, ShareSDK action listener, Handler.Callback for UIHandler toasts
 * and TextWatcher for both input fields, so all those callbacks land in the methods below.
 */
@SuppressLint("all")
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback,
		TextWatcher {

	
	private RelativeLayout relativeBack;
	private Button btnLogin;
	private EditText txtPhone;
	private EditText txtPwd;
	private String phone;
	private String pwd;
	/**
	 * Opened in onCreate on "godCarSetting". initView prefills the fields from its "phone" and
	 * "pwd" keys, and both login paths write the login reply back to it.
	 */
	private SharedPreferences preferences;

	private Intent intent;
	/**
	 * The Application object cast to AppRequestInfo. It holds the state that a successful login
	 * fills and the lists of activities that are finished afterwards.
	 */
	private AppRequestInfo appRequestInfo;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int EXC = 3;
	/**
	 * What codes for handleMessage below; onCancel and onError send MSG_AUTH_CANCEL and
	 * MSG_AUTH_ERROR through UIHandler with this activity as the callback.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private TextView text_QQ_login;

	private TextView text_Sl_login;
	private TextView text_WX_login;
	private TextView tvForgotPwd;
	private Button btnGetSMSCode;
	String APPKEY = AppRequestInfo.SMSAPPKEY;
	String APPSECRET = AppRequestInfo.SMSAPPSECRET;

	/**
	 * Receives SMSSDK events forwarded from the EventHandler in initView, with arg1 as the event
	 * and arg2 as the result, so the UI updates run on this handler's looper, the main one, since
	 * the activity is built on the main thread.
	 */
	Handler smsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// A verified code starts login_SMS. Any result other than RESULT_COMPLETE, for either
			// event, shows the wrong-code message and marks the code field red.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					login_SMS();
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(LoginActivity.this,
							"手机验证码已经发送，请查看手机！", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(LoginActivity.this,
						"验证失败，请输入正确的验证码！\n或重新获取验证码，再进行登录验证！", Toast.LENGTH_SHORT).show();
				tv_error.setText("验证码填写错误");
				tv_error.setVisibility(View.VISIBLE);
				line2.setBackgroundColor(getResources()
						.getColor(R.color.m_login_red));
				txtPwd.setTextColor(getResources().getColor(R.color.m_login_red));
			}
		}
	};

	/**
	 * Set in onClick to "QQ", "Wechat" or "Sina" for the chosen platform. onComplete picks the
	 * server login type from it, while getregister and init send it as is.
	 */
	String login = "";// 第三方登录时的类型：QQ、Wechat、Sina
	/**
	 * Stops the countdown: any message removes pending posts of runnable, which is the only way
	 * the self-reposting runnable ends.
	 */
	final Handler tHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			tHandler.removeCallbacks(runnable);
		}
	};

	/**
	 * Seconds left on the SMS-code countdown; it is reset to 60 when it reaches zero.
	 */
	private int iTimer = 60;

	/**
	 * Ticks once per second after tHandler.post in onClick. Starting at 60, the first run shows
	 * "59s"; the sixtieth run hits 0, restores the button text and background, resets iTimer to 60
	 * and re-enables the button.
	 */
	final Runnable runnable = new Runnable() {
		public void run() {
			iTimer = iTimer - 1;
			btnGetSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
			btnGetSMSCode.setText(iTimer + "s");
			if (iTimer <= 0) {
				Message msg = new Message();
				tHandler.sendMessage(msg);
				btnGetSMSCode.setText("重新获取验证码");
				btnGetSMSCode
						.setBackgroundResource(R.mipmap.bg_btn_get_code);
				iTimer = 60;
				btnGetSMSCode.setEnabled(true);
			}
			// This repost still happens on the last tick, but the message sent just before it is
			// queued ahead of it. tHandler therefore removes the delayed runnable before it can
			// run again.
			tHandler.postDelayed(this, 1000);
		}
	};

	private TextView tvTitle;
	private TextView tvRight;
	private TextView btn_login_sms;
	/**
	 * Holds the "oneyear" extra, which is null when the screen was opened without it; null is what
	 * makes a successful login restart MainActivity.
	 */
	private String tag = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setColor2(this, getResources().getColor(R.color.white));
		ShareSDK.initSDK(this);// 集成sharesdk 需要
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// Registering here lets a successful login finish every activity in activitiesLogin, this
		// one included.
		appRequestInfo.activitiesLogin.add(this);
		preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);
		setContentView(R.layout.activity_login);
		tag = getIntent().getStringExtra("oneyear");
		initView();
	}

	/**
	 * Underline rows below the phone and password fields; they turn red on a login error and back
	 * to normal on input.
	 */
	private LinearLayout line1;
	private LinearLayout line2;
	private TextView tv_error;//登录错误提示
	private ImageView error_psw;//密码错误图标
	private ImageView error_phone;//手机号错误图标
	/**
	 * Kept so onDestroy can unregister the same handler that is registered at the end of initView.
	 */
	private EventHandler eventHandler;

	private void initView() {

		// 标题栏
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvForgotPwd = (TextView) findViewById(R.id.tvForgotPwd);
		btn_login_sms = (TextView) findViewById(R.id.btn_login_sms);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		txtPhone = (EditText) findViewById(R.id.txtPhone);
		txtPwd = (EditText) findViewById(R.id.txtPwd);
		text_WX_login = (TextView) findViewById(R.id.text_WX_login);
		text_QQ_login = (TextView) findViewById(R.id.text_QQ_login);
		text_Sl_login = (TextView) findViewById(R.id.text_Sl_login);
		tv_error= (TextView) findViewById(R.id.tv_error);//登录错误提示
		error_phone= (ImageView) findViewById(R.id.error_phone);//手机号错误图标
		error_psw= (ImageView) findViewById(R.id.error_psw);//密码错误图标
		line1=(LinearLayout) findViewById(R.id.line1);
		line2=(LinearLayout) findViewById(R.id.line2);

		btnGetSMSCode = (Button) findViewById(R.id.btnGetSMSCode);

		tvTitle.setText("登录");
		tvRight.setText("注册");
		text_WX_login.setOnClickListener(this);
		text_QQ_login.setOnClickListener(this);
		text_Sl_login.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
		tvForgotPwd.setOnClickListener(this);
		btn_login_sms.setOnClickListener(this);// 短信登录
		btnGetSMSCode.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		btnLogin.setOnClickListener(this);

		// Prefills from preferences. The text watchers are attached only afterwards, so these
		// setText calls do not run afterTextChanged.
		if (preferences != null) {
			phone = preferences.getString("phone", "");
			pwd = preferences.getString("pwd", "");
			txtPhone.setText(phone);
			txtPwd.setText(pwd);
		}
		txtPhone.addTextChangedListener(this);
		txtPwd.addTextChangedListener(this);
		
		// Tag 0 means password mode and 1 means SMS-code mode. onClick and checkData read it back
		// with an (int) cast, which unboxes the Integer stored here.
		btn_login_sms.setTag(0);

		// 初始化短信SDK
		SMSSDK.initSDK(this, APPKEY, APPSECRET, true);
		// 创建EventHandler对象
		eventHandler = new EventHandler() {
			// Only packs the event into a Message for smsHandler, which does the UI work on its
			// own looper.
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);
			}
		};
		// 注册监听器
		SMSSDK.registerEventHandler(eventHandler);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnGetSMSCode://获取验证码
			// The number is validated here from the trimmed text, without checkData, so this
			// request does not update the phone field. The later submit uses the phone read by
			// checkData at login time.
			String phoneNum = txtPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!StringUtil.getLocationBoolean(phoneNum)) {
				Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Stays disabled until the countdown reaches zero and the runnable re-enables it, so
			// repeated taps cannot restart the timer.
			btnGetSMSCode.setEnabled(false);
			Log.d("jlj", "给--发验证码：" + phoneNum);
			SMSSDK.getVerificationCode("+86", phoneNum);
			tHandler.post(runnable);
			
			break;
		case R.id.btnLogin://登录
			// checkData also copies the inputs into phone and pwd, which both branches read, so it
			// must run first.
			if (checkData() && StringUtil.isNetworkConnected(this)) {
				if((int)btn_login_sms.getTag()==0){
					
				login();
				}else{
					// In SMS mode pwd holds the typed code. The result comes back through
					// smsHandler, which calls login_SMS on success.
					SMSSDK.submitVerificationCode("86", phone,
							pwd);
				}
			}
			break;
		case R.id.relativeBack://返回
			finish();
			break;
		case R.id.tvRight://注册
			// Register and forgot-password both close this screen after starting the next one.
			intent = new Intent(LoginActivity.this, RegisteredActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			finish();
			break;
		case R.id.tvForgotPwd://忘记密码
			intent = new Intent(LoginActivity.this, ForgotPwdActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.text_WX_login:
			// login is set after authorizes starts the flow; onComplete reads it to pick the login
			// type.
			authorizes(new Wechat(this));// 微信
			login = "Wechat";
			break;
		case R.id.text_QQ_login:
			authorizes(new QQ(this));// QQ
			login = "QQ";
			break;
		case R.id.btn_login_sms://短信登录
			// Switching to SMS mode empties txtPwd, shows the code button, hides the
			// forgot-password link and clears any error styling left by a failed password login.
			if((int)btn_login_sms.getTag()==0){
				btn_login_sms.setTag(1);
				tvForgotPwd.setVisibility(View.INVISIBLE);
				btnGetSMSCode.setVisibility(View.VISIBLE);
				btn_login_sms.setText("账号密码登录");
				txtPwd.setText("");
				txtPwd.setHint("请输入短信验证码");
				//清除错误提示
				tv_error.setVisibility(View.GONE);
				line1.setBackgroundColor(getResources()
						.getColor(R.color.m_login_));
				line2.setBackgroundColor(getResources()
						.getColor(R.color.m_login_));
				txtPhone.setTextColor(getResources().getColor(R.color.m_333));
				txtPwd.setTextColor(getResources().getColor(R.color.m_333));
				//清除错误图标
				error_phone.setVisibility(View.GONE);
				error_psw.setVisibility(View.GONE);

			
			}else{
				btn_login_sms.setTag(0);
				tvForgotPwd.setVisibility(View.VISIBLE);
				btn_login_sms.setText("短信验证码登录");
				btnGetSMSCode.setVisibility(View.GONE);
				// Going back to password mode refills txtPwd from pwd, the value last loaded from
				// preferences or last read by checkData.
				txtPwd.setText(pwd);
				txtPwd.setHint("请输入您的密码");
			}
			break;
		case R.id.text_Sl_login:
			authorizes(new SinaWeibo(this));// 新浪
			login = "Sina";
			break;
		default:
			break;
		}
	}

	/**
	 * Starts authorization and a user-info request on the platform with SSO off. The result
	 * arrives in onComplete, onError or onCancel, since this activity is set as the listener.
	 */
	private void authorizes(Platform plat) {
		plat.authorize();
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);

	}

	/**
	 * Third-party account id, nickname and avatar, copied from the platform's database in
	 * onComplete and later sent by init and getregister.
	 */
	String name = "";
	String icon = "";
	String id = "";

	/**
	 * Gets the getregister result. On success it maps the stored login name to a server login type
	 * ("QQ" to "5", "Wechat" to "4", anything else to "6") and retries getauthorauthor with the
	 * registered uid.
	 */
	private Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast("注册成功！");
				Bundle bl = (Bundle) msg.obj;
				String logintype = (String) bl.get("logintype");
				String logintypes = "";
				if (logintype.equals("QQ")) {
					logintypes = "5";
				} else if (logintype.equals("Wechat")) {
					logintypes = "4";
				} else {
					logintypes = "6";
				}
				getauthorauthor((String) bl.get("openid"), logintypes);
				break;
			case 2:
				showToast("注册失败，请重新注册！");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 注册
	 * 
	 * @param uid
	 */
	protected void getregister(final String uid) {

		
		// Registers the third-party uid. loginType here is the login name as stored ("QQ",
		// "Wechat", "Sina"), not the numeric code used by getauthorauthor, and deviceId and unique
		// both carry StringUtil.getPhoto.
		FormBody  formBody= new FormBody.Builder()
				.add("uid", uid)
				.add("appVersion",
						StringUtil.getVersion(this))
				.add("mobileOsType", "1")
				.add("loginType", login)
				.add("channel",
						StringUtil.getChannelName(this))
				.add("deviceId",
						StringUtil.getPhoto(this))
				.add("unique",
						StringUtil.getPhoto(this))
				.build();
		Request  request= new Request.Builder()
				.url("http://www.carservice.example:8080/si//third/register")
				.post(formBody).build();
		OkHttpUtil
				.enqueue(request, new okhttp3.Callback() {
					@Override
					public void onFailure(Call arg0,
							IOException arg1) {
						Log.e("jlj", "第三方注册出错了！");
					}

					@Override
					public void onResponse(Call arg0,
							Response arg1)
							throws IOException {
						// Only the HTTP status decides success here; the body is not read. On
						// success the uid and login name travel in a Bundle to hanler, which
						// continues the login.
						if (arg1.isSuccessful()) {
							Message msg = new Message();
							Log.e("jlj", "第三方注册成功！");
							msg.what = 1;
							Bundle b = new Bundle();
							b.putString("openid",
									uid);
							b.putString("logintype",
									login);
							msg.obj = b;
							hanler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							hanler.sendMessage(msg);
							Log.e("jlj", "第三方注册失败！");
						}
					}
				});

	}

	/**
	 * 登录
	 * 
	 * @param openid
	 * @param logintype
	 */
	private void getauthorauthor(final String openid, String logintype) {
		// Logs into the server with a third-party uid and numeric login type. On code "0" it does
		// the work of loginOK plus mHandler's success case inline; on any other or missing code it
		// registers through getregister, whose success calls back here.
		Log.e("jlj", "第三方登录///////开始：" + openid + " logintype  " + logintype);
		FormBody  formBody= new FormBody.Builder()
				.add("uid", openid)
				.add("loginType", logintype).build();
		Request  request= new Request.Builder()
				.url("http://www.carservice.example:8080/si//third/login").post(formBody)
				.build();
		try {
			OkHttpUtil
					.enqueue(request, new okhttp3.Callback() {
						@Override
						public void onFailure(
								Call arg0,
								IOException arg1) {
						}

						@Override
						public void onResponse(
								Call arg0,
								Response arg1)
								throws IOException {
							// Only a 2xx reply is parsed; otherwise, and in onFailure, nothing
							// further happens.
							if (arg1.isSuccessful()) {
								String result = arg1
										.body()
										.string();
								try {
									Log.e("jlj",
											"第三方登录结果返回");
									JSONObject jsonObject = new JSONObject(
											result);
									String codee = jsonObject
											.optString("code");// 返回码
									// optString gives "" for a missing code, so a missing code and
									// a non-zero code both lead to getregister.
									if (!TextUtils
											.isEmpty(codee)
											&& codee
											.equals("0")) {
											appRequestInfo.hashMapShare
													.clear();
											appRequestInfo.hashMapShare
													.put("shareUrl",
															jsonObject.optString("shareUrl"));
											appRequestInfo.hashMapShare
													.put("shareTitle",
															jsonObject.optString("shareTitle"));
											appRequestInfo.hashMapShare
													.put("shareContent",
															jsonObject.optString("shareContent"));

											appRequestInfo
													.setToken(jsonObject.optString("token"));
											JSONObject userObject = jsonObject
													.optJSONObject("user");
											appRequestInfo.userInfo.setId(userObject
													.optInt("id"));
											appRequestInfo.userInfo.setSex(userObject
													.optString("sex"));
											appRequestInfo.userInfo.setImgRealPath(userObject
													.optString("imgRealPath"));
											appRequestInfo.userInfo.setAddress(userObject
													.optString("address"));
											appRequestInfo.userInfo.setNickName(userObject
													.optString("nickName"));
											appRequestInfo.userInfo.setImgPath(userObject
													.optString("imgPath"));
											appRequestInfo.userInfo.setRealName(userObject
													.optString("realName"));
											appRequestInfo.userInfo.setMobile(userObject
													.optString("mobile"));
											appRequestInfo.userInfo.setUserName(userObject
													.optString("userName"));
											// getString throws JSONException when "phoneBackups"
											// or "userCars" is missing. The catch below only
											// prints it, leaving the shared state partly filled.
											appRequestInfo.userInfo.setPhoneBackups(userObject
													.getString("phoneBackups"));
											appRequestInfo.userInfo
													.setIsLogin(true);

											// "userCars" is read as text and parsed again as a
											// JSONArray. The car list is cleared first, so it
											// holds only the cars from this reply.
											String userCars = userObject
													.getString("userCars");
											JSONArray carsJSONArray = new JSONArray(
													userCars);
											appRequestInfo.carInfos
													.clear();
											for (int i = 0; i < carsJSONArray
													.length(); i++) {
												JSONObject carObject = carsJSONArray
														.getJSONObject(i);
												CarInfo carInfo = new CarInfo();
												carInfo.setId(carObject
														.optInt("id"));
												carInfo.setUserId(carObject
														.optInt("userId"));
												carInfo.setAutoTypeId(carObject
														.optInt("autoTypeId"));
												carInfo.setBrandId(carObject
														.optInt("brandId"));
												carInfo.setBrand(carObject
														.optString("brand"));
												carInfo.setSeries(carObject
														.optString("series"));
												carInfo.setType(carObject
														.optString("type"));
												carInfo.setMileage(carObject
														.optString("mileage"));
												carInfo.setPurchaseDate(carObject
														.optString("purchaseDate"));
												carInfo.setPlateNo(carObject
														.optString("plateNo"));
												carInfo.setChassisNo(carObject
														.optString("chassisNo"));
												carInfo.setEngineNo(carObject
														.optString("engineNo"));
												carInfo.setLogoUri(carObject
														.optString("logoUri"));
												carInfo.setDefFlat(carObject
														.optBoolean("default"));
												carInfo.setPic_url(carObject
														.optString("pic_url"));
												appRequestInfo.carInfos
														.add(carInfo);
											}
											// Saves phone from the field (the prefilled or last
											// checked number), drops any saved pwd and keeps the
											// raw reply under "loginInfo".
											SharedPreferences.Editor editor = preferences
													.edit();
											editor.putString(
													"phone",
													phone);
											editor.remove(
													"pwd");
											editor.putString(
													"loginInfo",
													result);
											editor.putString(
													"shareUrl",
													jsonObject.optString("shareUrl"));
											editor.putString(
													"shareTitle",
													jsonObject.optString("shareTitle"));
											editor.putString(
													"shareContent",
													jsonObject.optString("shareContent"));
											editor.commit();

											Log.v("jlj1",
													"第三方  登录成功  tag   ----"
															+ tag);
											// With no "oneyear" extra, every activity in
											// activitiesLogin and activitiesMenu is finished and
											// MainActivity is started fresh; otherwise only this
											// screen closes.
											if (tag == null) {

												for (int i = 0; i < appRequestInfo.activitiesLogin
														.size(); i++) {
													appRequestInfo.activitiesLogin
															.get(i)
															.finish();
												}
												for (int i = 0; i < appRequestInfo.activitiesMenu
														.size(); i++) {
													appRequestInfo.activitiesMenu
															.get(i)
															.finish();
												}
												intent = new Intent(
														LoginActivity.this,
														MainActivity.class);
												intent.putExtra(
														"set1",
														"");
												startActivity(intent);
											}

											if (appRequestInfo
													.isLogFlat()) {
												addLog();
											}
											overridePendingTransition(
													R.anim.base_slide_right_in,
													R.anim.base_slide_remain);
											finish();
									} else {
										// Uses the id field set in onComplete rather than the
										// openid argument; on the calls shown both hold the same
										// value.
										getregister(id);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}

					});
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Sends the third-party profile held in id, icon, login and name, and both callbacks ignore
	 * the outcome. It is called right after getauthorauthor in onComplete.
	 */
	protected void init() {
		String version = StringUtil
				.getVersion(this);
		FormBody  formBody= new FormBody.Builder()
				.add("uid", id)
				.add("portraitUrl", icon)
				.add("thirdName", login)
				.add("relevancName", name)
				.add("mobileType", "1")
				.add("appVersion", version)
				.build();
		Request  request= new Request.Builder()
				.url("http://www.carservice.example:8080/si//add/third/login")
				.post(formBody).build();

		OkHttpUtil
				.enqueue(request, new okhttp3.Callback() {
					@Override
					public void onFailure(Call arg0,
							IOException arg1) {

					}

					@Override
					public void onResponse(
							Call arg0,
							Response arg1)
							throws IOException {
					}
				});
	}

	/**
	 * Handles the login outcome sent by loginOK, login and login_SMS on the main looper: what 1 is
	 * success, 2 a rejected login and 3 an exception. The progress dialog is dismissed for every
	 * message.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
			// On success, addLog runs when isLogFlat is set, then navigation follows tag: null
			// restarts MainActivity and "秒杀" just closes this screen.
			case 1:// 登录成功
				if(appRequestInfo.isLogFlat())addLog();
				if (tag == null) {
					for (int i = 0; i < appRequestInfo.activitiesLogin.size(); i++) {
						appRequestInfo.activitiesLogin.get(i).finish();
					}
					for (int i = 0; i < appRequestInfo.activitiesMenu.size(); i++) {
						appRequestInfo.activitiesMenu.get(i).finish();
					}
					intent = new Intent(LoginActivity.this, MainActivity.class);
					intent.putExtra("set1", "");
					startActivity(intent);

				} else if (tag.equals("秒杀")) {
					finish();
				}if (!appRequestInfo.userInfo
						.getUserName().contains(
								"老用户")) {
					//老用户不用填写密码
					if((int)btn_login_sms.getTag()==1){
					// The userName check above is a separate if, not part of the tag chain, so it
					// runs for every tag. After an SMS login by a user whose name lacks "老用户", the
					// forgot-password screen opens with flag "新用户设置密码" and the typed phone.
					intent = new Intent(LoginActivity.this, ForgotPwdActivity.class);
					intent.putExtra("falg", "新用户设置密码");
					intent.putExtra("phone", txtPhone.getText().toString().trim());
					startActivity(intent);
					
					}
				}
				// Finishes this screen on every success path, after any new screen has been
				// started.
				finish();
				break;

			case 2:// 登录失败

				// On a rejected login (code not 0), shows the wrong-account text and marks both
				// fields red with their error icons; afterTextChanged clears this on the next
				// edit.
				tv_error.setVisibility(View.VISIBLE);
				tv_error.setText("您输入的账号密码出现了错误");	

				line1.setBackgroundColor(getResources().getColor(R.color.m_login_red));
				line2.setBackgroundColor(getResources().getColor(R.color.m_login_red));
				txtPhone.setTextColor(getResources().getColor(R.color.m_login_red));
				txtPwd.setTextColor(getResources().getColor(R.color.m_login_red));
				error_phone.setVisibility(View.VISIBLE);
				error_psw.setVisibility(View.VISIBLE);
				
				break;
			case 3:// 异常
				Toast.makeText(LoginActivity.this, "服务异常，请稍后再试",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Runs the blocking HttpUtil.postHttp on a new thread. loginOK parses the reply on that same
	 * thread and reports through mHandler, and any exception from the request sends message 3.
	 */
	private void login() {
		DialogUtil.showProgressDialog(this, "登录中，请稍后...");
		new Thread(new Runnable() {

			public void run() {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("mobile", phone));
				params.add(new BasicNameValuePair("password", pwd));
				String ret;
				try {
					ret = HttpUtil.postHttp("http://www.carservice.example:8080/si//login", params);
					loginOK(ret);
				} catch (Exception e) {

					mHandler.sendEmptyMessage(3);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Called by smsHandler once SMSSDK accepts the code. It sends no password, only the phone with
	 * loginType "7" and device details, and shares loginOK with the password path.
	 */
	private void login_SMS() {
		DialogUtil.showProgressDialog(this, "登录中，请稍后...");
		new Thread(new Runnable() {
			public void run() {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("mobile", phone));
				params.add(new BasicNameValuePair("appVersion",
						StringUtil.getVersion(LoginActivity.this)));
				params.add(new BasicNameValuePair("mobileOsType", "1"));// android类型为1
				params.add(new BasicNameValuePair("loginType", "7"));// 类型为短信验证码登录
				params.add(new BasicNameValuePair("channel", StringUtil
						.getChannelName(LoginActivity.this)));
				params.add(new BasicNameValuePair("deviceId", ""
						+ StringUtil.getPhoto(LoginActivity.this)));

				String ret;
				try {
					ret = HttpUtil.postHttp("http://www.carservice.example:8080/si//loginas_msg", params);
					loginOK(ret);
				} catch (Exception e) {
					UiUtils.log("短信登录出错："+e.toString());
					mHandler.sendEmptyMessage(3);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Called on the worker thread from login and login_SMS; its outcome reaches the UI only as a
	 * message to mHandler.
	 */
	private void loginOK(final String ret) {
		Log.v("jlj1", "登录返回");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		try {
			JSONObject jsonObject = new JSONObject(ret);
			// getInt makes "code" mandatory and numeric. For {"code":0} codee is "0" and the login
			// succeeds; for {"code":1} it sends message 2; a missing or non-numeric code throws
			// and sends message 3.
			String codee = jsonObject.getInt("code") + "";// 返回码
			if (codee.equals("0")) {// 成功
				appRequestInfo.hashMapShare.clear();
				// Unlike getauthorauthor, the share fields here use getString, so a reply without
				// any of them fails with message 3.
				appRequestInfo.hashMapShare.put("shareUrl",
						jsonObject.getString("shareUrl"));
				appRequestInfo.hashMapShare.put("shareTitle",
						jsonObject.getString("shareTitle"));
				appRequestInfo.hashMapShare.put("shareContent",
						jsonObject.getString("shareContent"));

				appRequestInfo.setToken(jsonObject.optString("token"));

				JSONObject userObject = jsonObject.optJSONObject("user");
				appRequestInfo.userInfo.setId(userObject.optInt("id"));
				appRequestInfo.userInfo.setSex(userObject.optString("sex"));
				appRequestInfo.userInfo.setImgRealPath(userObject
						.optString("imgRealPath"));
				appRequestInfo.userInfo
						.setAddress(userObject.optString("address"));
				appRequestInfo.userInfo.setNickName(userObject
						.optString("nickName"));
				appRequestInfo.userInfo
						.setImgPath(userObject.optString("imgPath"));
				appRequestInfo.userInfo.setRealName(userObject
						.optString("realName"));
				appRequestInfo.userInfo
						.setMobile(userObject.optString("mobile"));
				appRequestInfo.userInfo.setIsLogin(true);

				appRequestInfo.userInfo.setUserName(userObject
						.optString("userName"));

				appRequestInfo.userInfo
						.setPhoneBackups(userObject.getString("phoneBackups"));

				String userCars = userObject.getString("userCars");
				JSONArray carsJSONArray = new JSONArray(userCars);

				appRequestInfo.carInfos.clear();
				for (int i = 0; i < carsJSONArray.length(); i++) {
					JSONObject carObject = carsJSONArray.getJSONObject(i);
					CarInfo carInfo = new CarInfo();
					carInfo.setId(carObject.optInt("id"));
					carInfo.setUserId(carObject.optInt("userId"));
					carInfo.setAutoTypeId(carObject.optInt("autoTypeId"));
					carInfo.setBrandId(carObject.optInt("brandId"));
					carInfo.setBrand(carObject.optString("brand"));
					carInfo.setSeries(carObject.optString("series"));
					carInfo.setType(carObject.optString("type"));
					carInfo.setMileage(carObject.optString("mileage"));
					carInfo.setPurchaseDate(carObject
							.optString("purchaseDate"));
					carInfo.setPlateNo(carObject.optString("plateNo"));
					carInfo.setChassisNo(carObject.optString("chassisNo"));
					carInfo.setEngineNo(carObject.optString("engineNo"));
					carInfo.setLogoUri(carObject.optString("logoUri"));
					carInfo.setDefFlat(carObject.optBoolean("default"));
					// roadDate is read on this path only; third-party logins leave it unset.
					carInfo.setRoadDate(carObject.optString("roadDate"));
					carInfo.setPic_url(carObject.optString("pic_url"));
					appRequestInfo.carInfos.add(carInfo);
				}
				// 利用SharedPreferences保存手机号以及登录信息
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("phone", phone);
				editor.putString("loginInfo", ret);
				editor.putString("shareUrl",
						jsonObject.optString("shareUrl"));
				editor.putString("shareTitle",
						jsonObject.optString("shareTitle"));
				editor.putString("shareContent",
						jsonObject.optString("shareContent"));
				editor.commit();
				// Sent only after commit returns, so mHandler's success case runs with the login
				// data already saved.
				mHandler.sendEmptyMessage(1);

			} else {
				mHandler.sendEmptyMessage(2);
			}

		} catch (Exception e) {

			e.printStackTrace();
			mHandler.sendEmptyMessage(3);
		}

	}

	/**
	 * Copies both inputs into phone and pwd and validates them. The empty-value message names a
	 * password or a code depending on the btn_login_sms tag, and the phone is not trimmed here,
	 * unlike in the SMS-code request.
	 */
	private boolean checkData() {
		phone = txtPhone.getText().toString();
		pwd = txtPwd.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(LoginActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!StringUtil.getLocationBoolean(phone)) {
			Toast.makeText(LoginActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (TextUtils.isEmpty(pwd)) {
			if ((int)btn_login_sms.getTag()==0) {
				Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(LoginActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			}

			return false;
		}
		return true;
	}

	/**
	 * Handles the toast codes posted through UIHandler by onCancel and onError, and always returns
	 * false.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		}
		return false;
	}

	public void onCancel(Platform platform, int action) {
		UiUtils.log("第三回调取消：" + platform.getName()+"///"+action);
		// Only cancellations of the user-info request, started by showUser in authorizes, are
		// reported.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashMap) {
		Log.i("jlj", "回调成功");
		// id, name and icon are kept in fields because init and the registration fallback in
		// getauthorauthor read them later.
		id = platform.getDb().getUserId();
		name = platform.getDb().getUserName();
		icon = platform.getDb().getUserIcon();
		UiUtils.log("第三回调成功：" + id + hashMap);
		// Chooses the server login type: "5" for QQ and "4" for Wechat when id is present. Any
		// other case, including an empty id, goes to "6" if hashMap is not null; for login "QQ"
		// with a null hashMap nothing is sent.
		if (!TextUtils.isEmpty(id) && login.equals("QQ")) {
			if (hashMap != null) {
				getauthorauthor(id, "5");
				init();
			}
		} else if (!TextUtils.isEmpty(id) && login.equals("Wechat")) {
			getauthorauthor(id, "4");
			init();
		} else {
			if (hashMap != null) {
				getauthorauthor(id, "6");
				init();
			}
		}
		// Saved whichever branch ran, even when no login request was sent.
		PreferenceUtils.setPrefString(this, "icon", icon);
		PreferenceUtils.setPrefString(this, "name", name);

	}

	public void onError(Platform platform, int action, Throwable error) {
		UiUtils.log("第三回调异常：" + platform.getName()+"///"+action);
		// Like onCancel, only user-info failures show a toast; the stack trace is printed for
		// every action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		error.printStackTrace();
	}

	/**
	 * Builds a login LogInfo and hands it to LogTool.AddLog with the shared app state; it is
	 * called only when isLogFlat is true.
	 */
	private void addLog() {
		LogInfo logInfo = new LogInfo();
		logInfo.setBusId("0.2");
		logInfo.setBusName("登录");
		LogTool.AddLog(appRequestInfo, logInfo, this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking is started here and ended in onPause, so the two must stay paired.
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "loginId");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration at the end of initView so SMSSDK stops delivering events to this
		// activity's handler.
		SMSSDK.unregisterEventHandler(eventHandler);
		super.onDestroy();
	}
	
	/**------------------------------输入监听----------------------------------*/
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {


	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text in either field clears the error styling set by mHandler's failure
		// case or by smsHandler; emptying a field leaves the styling as it is.
		if(s.length()>0){
			tv_error.setVisibility(View.GONE);
			line1.setBackgroundColor(getResources().getColor(R.color.m_login_));
			line2.setBackgroundColor(getResources().getColor(R.color.m_login_));
			txtPhone.setTextColor(getResources().getColor(R.color.m_333));
			txtPwd.setTextColor(getResources().getColor(R.color.m_333));
			//清除错误图标
			error_phone.setVisibility(View.GONE);
			error_psw.setVisibility(View.GONE);
		}
	}



}

/*
 * Binds a phone number to the user's payment account after the number is checked by an SMS code.
 * The user enters a number, and the code button validates it, asks SMSSDK to send a code and
 * starts a 60-second countdown on the button. Submitting the code passes it to SMSSDK, whose
 * callbacks arrive in smsHandler. When the code is accepted, savePayPhone posts the number to the
 * server. On success it updates the cached user and closes with result 101 and "back" set to
 * "notback". Every other exit sets "back" to "back".
 */
package com.cytetro.godcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BandUserPhoneActivity extends BaseActivity {

	private RelativeLayout relativeBack;
	private TextView tvRight;
	private TextView tvTitle;
	private Button btnSubmit;
	private AppRequestInfo appRequestInfo;
	private SharedPreferences preferences;
	private Message message;
	private final static int SUCCESS = 1;
	private final static int FAIL = 2;
	private static final int CHECKED_PHONE_SUCCESS = 3;
	private static final int CHECKED_PHONE_FAIL = 4;
	private String phone;
	private EditText txtPhone;
	private Button btnSMSCode;
	/**
	 * Countdown length in seconds. The runnable counts it down and sets it back to 60 when it
	 * reaches zero.
	 */
	private int iTimer = 60;
	/**
	 * Set only after the SMS event handler is registered, so onDestroy unregisters only when
	 * registration happened.
	 */
	private boolean ready;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_band_user_phone);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		preferences = this.getSharedPreferences("godCarSetting",
				Context.MODE_PRIVATE);

		// Adds this activity to the application's login activity list.
		appRequestInfo.activitiesLogin.add(this);
		initView();
		initSDK();
	}

	private void initSDK()
	{
		// 初始化smssdk
		SMSSDK.initSDK(this, APPKEY, APPSECRET,true);
		// SMSSDK callbacks are repackaged as a Message with event in arg1, result in arg2 and the
		// payload in obj. smsHandler then handles them on the thread that created it.
		EventHandler eh = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);
			}
		};
		// 注册回调监听接口
		SMSSDK.registerEventHandler(eh);
		ready = true;
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSMSCode = (Button) findViewById(R.id.btnSMSCode);
		txtPhone = (EditText) findViewById(R.id.txtPhone);
		tvRight.setText("");
		tvTitle.setText("手机绑定验证");

		relativeBack.setOnClickListener(new MyOnClickListener());
		btnSubmit.setOnClickListener(new MyOnClickListener());
		tvRight.setOnClickListener(new MyOnClickListener());
		btnSMSCode.setOnClickListener(new MyOnClickListener());
		message = new Message();

	}

	private class MyOnClickListener implements View.OnClickListener {

		final Context context = BandUserPhoneActivity.this;

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Read on every click, so both the code request and the submit use the number as it is
			// typed now, and savePayPhone later sends that same value.
			phone = txtPhone.getText().toString().trim();
			switch (v.getId()) {

			// 获取验证码
			case R.id.btnSMSCode:
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtil.getLocationBoolean(phone)) {
					Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				// The code request goes through mHandler, which disables the button, asks for the
				// code and starts the countdown.
				Message msg1 = new Message();
				msg1.what = CHECKED_PHONE_SUCCESS;
				mHandler.sendMessage(msg1);
				break;

			// 提交
			case R.id.btnSubmit:
				String sms = ((EditText) findViewById(R.id.txtSMSCode))
						.getText().toString().trim();
				if (phone.isEmpty()) {
					Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!StringUtil.getLocationBoolean(phone)) {
					Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				if (sms.isEmpty()) {
					Toast.makeText(context, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// "86" is passed to SMSSDK as the country code. Whether the code matches is
				// learned later in smsHandler, not here.
				SMSSDK.submitVerificationCode("86", phone, sms);
				break;
			case R.id.relativeBack:
				intent.putExtra("back", "back");
				// Result 101 with "back" set to "back" tells the caller that no number was bound.
				setResult(101, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ready) {
			// 销毁回调监听接口
			SMSSDK.unregisterAllEventHandler();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册"); //统计页面
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "registeredId");
	}
	/**
	 * 绑定用户支付手机号
	 */
	private void savePayPhone() {
		RequestParams requestParams = new RequestParams();
		// The user id and phone are sent as strings. The server reply decides the new user type.
		requestParams.put("userId", "" + appRequestInfo.userInfo.getId());
		requestParams.put("mobile", "" + phone);

		HttpUtils.post("http://www.api-server.example:8080/si//dsPay/updateMobile", requestParams,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// A non-200 reply is ignored without any message.
						if (statusCode != 200) {
						} else {
							int responseCode = response.optInt("code");
							try {
								// The server's own message is shown for both success and refusal.
								Toast.makeText(BandUserPhoneActivity.this,
										"" + response.getString("message"),
										Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Body code 0 marks the account as bound, with user type 1 and the
							// phone stored, and closes with "notback". Any other code resets the
							// user type to 0 and keeps the screen open.
							if (responseCode == 0) {
								appRequestInfo.userInfo.setUserType(1);
								appRequestInfo.userInfo
										.setPhoneBackups(phone);
								Intent intent = new Intent();
								intent.putExtra("back", "notback");
								setResult(101, intent);
								finish();
							} else {
								appRequestInfo.userInfo.setUserType(0);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject response) {
						super.onFailure(statusCode, headers, throwable,
								response);
					}
				});

	}

	/**
	 * Any message removes the countdown runnable from this handler's queue.
	 */
	final Handler tHandler = new Handler() {
		public void handleMessage(Message msg) {
			tHandler.removeCallbacks(runnable);
		}
	};

	/**
	 * Decrements first, so the first run shows "59s". At zero it restores the label and background
	 * and enables the button again. Each run reschedules itself one second later on tHandler.
	 */
	Runnable runnable = new Runnable() {
		public void run() {

			iTimer--;

			btnSMSCode
					.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
			btnSMSCode.setText(iTimer + "s");
			if (iTimer <= 0) {
				Message msg = new Message();
				tHandler.sendMessage(msg);
				btnSMSCode.setText("重新获取验证码");
				btnSMSCode
						.setBackgroundResource(R.mipmap.bg_btn_get_code);
				iTimer = 60;
				btnSMSCode.setEnabled(true);
			}

			tHandler.postDelayed(this, 1000);// 延时
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the "back" result for every key press, not only the back key. The superclass
		// decides whether the activity closes.
		Intent intent = new Intent();
		intent.putExtra("back", "back");
		setResult(101, intent);
		return super.onKeyDown(keyCode, event);
	}

	String APPKEY = AppRequestInfo.SMSAPPKEY;
	String APPSECRET = AppRequestInfo.SMSAPPSECRET;
Handler smsHandler = new Handler() {
		public void handleMessage(Message msg) {
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// Only complete results count. A failure of either the code request or the submit
			// shows the wrong-code toast.
			if (result == SMSSDK.RESULT_COMPLETE) {
				// 验证码校验通过
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// A verified code is the only path that leads to the server binding call.
					savePayPhone();
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(BandUserPhoneActivity.this, "验证码已经发送",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(BandUserPhoneActivity.this, "验证码错误",
						Toast.LENGTH_SHORT).show();
			}
		}
	};


	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message first dismisses any progress dialog, whatever its type.
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
			case SUCCESS:
				break;
			case FAIL:
				Toast.makeText(BandUserPhoneActivity.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			case CHECKED_PHONE_FAIL:
				Toast.makeText(BandUserPhoneActivity.this, "网络异常，请稍后再试!",
						Toast.LENGTH_SHORT).show();
				break;
			case CHECKED_PHONE_SUCCESS:
				// The button stays disabled until the countdown reaches zero, so a new code cannot
				// be requested during that time.
				btnSMSCode.setEnabled(false);
				SMSSDK.getVerificationCode("86", phone);
				mHandler.post(runnable);
				break;
			}
		}
	};

}

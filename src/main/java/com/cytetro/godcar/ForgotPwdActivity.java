/*
 * Lets a user reset a forgotten password, or set the password after registering, by phone number
 * and SMS code. Tapping the code button first asks the server whether the number is registered,
 * and only then has SMSSDK send a code and start a 60-second countdown. Submitting checks the form
 * and hands the code to SMSSDK, whose result reaches smsHandler. On success, a background thread
 * posts the new password and reports to mHandler, which shows toasts on the UI thread. When the
 * "falg" extra is set, the SMS step is skipped and the password is posted directly.
 */
package com.cytetro.godcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Background threads post their results to Handlers created with the activity, so all view updates
 * happen on the UI thread.
 */
public class ForgotPwdActivity extends BaseActivity {
	/**
	 * Values of Message.what understood by mHandler.
	 */
	private static final int SUCCESS = 1, FAIL = 2,CHECKED_PHONE_SUCCESS = 3,CHECKED_PHONE_FAIL = 4;
	private EditText txtPhone, txtPwd,txtPwd2, txtSMSCode;
	private Button btnSubmit,btnGetSMSCode; 
	private RelativeLayout relativeBack ;
	private RelativeLayout re_get_code;
	private Message message;
	private TextView tvTitle ,tvRight;
	private AppRequestInfo appRequestInfo;
	/**
	 * Seconds left on the code button; runnable lowers it each tick and resets it to 60 at zero.
	 */
	private int iTimer = 60;
	
	/**
	 * Passed to SMSSDK.initSDK in initView.
	 */
	String APPKEY = AppRequestInfo.SMSAPPKEY;
	String APPSECRET = AppRequestInfo.SMSAPPSECRET;
	private String phone ="";
	/**
	 * Any non-empty value switches the screen from password recovery to the registration password
	 * step.
	 */
	private String falg = "";
	/**
	 * Copy of the password taken on submit, so the posting thread reads a fixed value.
	 */
	private String psw = "";
	Context context ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//沉浸
		StatusBarUtil.setColor2(this,getResources().getColor(R.color.white));
		setContentView(R.layout.activity_forgotpwd);
		appRequestInfo = (AppRequestInfo)getApplicationContext();	
		// Adds this activity to the application's activitiesLogin list.
		appRequestInfo.activitiesLogin.add(this);
		falg = getIntent().getStringExtra("falg");
		initView();		
	}

	private void initView() {
		SMSSDK.initSDK(this, APPKEY, APPSECRET,true);

		// SMSSDK reports both sending and checking a code through this callback; it only packs
		// event, result and data into a Message for smsHandler.
		EventHandler eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				// 转发到主线程处理
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);// 发送结果
			}
		};
		SMSSDK.registerEventHandler(eventHandler);					

		relativeBack = (RelativeLayout)findViewById(R.id.relativeBack);
		tvRight = (TextView)findViewById(R.id.tvRight);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnGetSMSCode = (Button) findViewById(R.id.btnGetSMSCode);
		re_get_code = (RelativeLayout)findViewById(R.id.re_get_code);
		txtPhone = (EditText) findViewById(R.id.txtPhone);
		txtPwd = (EditText) findViewById(R.id.txtPwd);
		txtPwd2 = (EditText) findViewById(R.id.txtPwd2);
		txtSMSCode = (EditText) findViewById(R.id.txtSMSCode);
			
		tvRight.setVisibility(View.GONE);
		tvTitle.setText("找回密码");
		btnSubmit.setText("确定");
		
		relativeBack.setOnClickListener(new MyOnClickListener());		
				
		btnSubmit.setOnClickListener(new MyOnClickListener());
		btnGetSMSCode.setOnClickListener(new MyOnClickListener());		
		
		message = new Message();
		
		// Registration mode hides the code row, fills the phone from the intent and makes it
		// read-only, so the number cannot differ from the one registered.
		if(falg != null && falg.length() > 0 ){
			re_get_code.setVisibility(View.GONE);
			String phone = getIntent().getStringExtra("phone");
			txtPhone.setText(phone);
			txtPhone.setKeyListener(null);
			tvTitle.setText("注册");
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText("返回登录");
		}
		context = this;
		
	}
		
	/**
	 * 短信回调handler
	 */
	Handler smsHandler = new Handler() {
		// Runs on the UI thread with the forwarded SMSSDK event and result.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;

			if (result == SMSSDK.RESULT_COMPLETE) {
				// The code matched, so the new password is posted off the UI thread.
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// 验证码校验成功，提交新密码
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							phone = txtPhone.getText().toString().trim();
							String newpwd = txtPwd.getText().toString().trim();
							// 提交> 找回密码 接口
							List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
							
							params.add(new BasicNameValuePair("mobile", phone));
							params.add(new BasicNameValuePair("password", newpwd));
							try {
								// The reply is "status|body". Status 0 means body is JSON with a
								// "code" field, for example "0|{"code":"0"}" is success. Any other
								// status makes body the error text.
								String backdata = HttpUtil.formPost("http://www.carservice.example:8080/si//user/retrievePassword", params);
								String[] backDate = backdata.split("\\|");
								if (Integer.parseInt(backDate[0]) == 0) {
									// 正确，获取接口返回的数据
									JSONObject json = new JSONObject(backDate[1]);
									String code = json.getString("code");

									// A non-zero server code is turned into a message by
									// appRequestInfo.getErrorMsg.
									if (Integer.parseInt(code) == 0) {
										// 找回密码成功
										message.obj = "找回密码成功，请重新登录";
										message.what = SUCCESS;
										mHandler.sendMessage(message);		
										// mHandler's SUCCESS case already finishes the activity;
										// this timer opens LoginActivity 5 seconds later.
										Timer timer = new Timer();					
										timer.schedule(new TimerTask() {
											
											@Override
											public void run() {												
												Intent intent = new Intent(ForgotPwdActivity.this, LoginActivity.class);
												startActivity(intent);
												finish();
											}
										}, 5000);
									} else {
										//获取错误代码对应提示信息
										String errorMsg = appRequestInfo.getErrorMsg(code);
										message.what = FAIL;
										message.obj = errorMsg;
										mHandler.sendMessage(message);
									}
								} else {
									// A non-zero status means backDate[1] is the error text, so it
									// is shown as is.
									message.what = FAIL;
									message.obj = backDate[1];
									mHandler.sendMessage(message);
								}
							} catch (ClientProtocolException e) {
								message.what = FAIL;
								message.obj = e.getMessage().toString();
								mHandler.sendMessage(message);
								e.printStackTrace();
							} catch (Exception e) {
							    message.what = FAIL;
								message.obj = e.getMessage().toString();
								mHandler.sendMessage(message);
								e.printStackTrace();
							}
						}
					}).start();

				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
					Toast.makeText(ForgotPwdActivity.this, "手机验证码已经发送，请查看手机！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Any incomplete result, from sending or from checking a code, shows this same
				// toast.
				Toast.makeText(ForgotPwdActivity.this, "验证码发送异常，请稍后再试，或联系大神养车", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every SMSSDK handler, so no callback reaches smsHandler after the activity is
		// gone.
		SMSSDK.unregisterAllEventHandler();
	}
		
	/***
	 * 自定义 监听器
	 * 
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.relativeBack:// 返回
				finish();
				break;
			case R.id.btnGetSMSCode:// 发送验证码			
				phone = txtPhone.getText().toString().trim();
				// Both checks must pass before the network is used.
				if(TextUtils.isEmpty(phone))
				{
					Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(!StringUtil.getLocationBoolean(phone)) {
					Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				// 检测手机号是否已注册，已注册才获取验证码，否则提示错误信息
				checkPhone(phone);
				
				// The code is only requested later, from mHandler, once checkPhone confirms the
				// number is registered.
				break;
			case R.id.btnSubmit:// 提交 验证码			
				String code = txtSMSCode.getText().toString().trim();
				
				phone = txtPhone.getText().toString().trim();
				if (phone.isEmpty()) {
					Toast.makeText(ForgotPwdActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (!StringUtil.getLocationBoolean(phone)) {
					Toast.makeText(ForgotPwdActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Kept in a field because the registration thread reads psw, not the local copy.
				psw = txtPwd.getText().toString().trim();
				String newpwd = txtPwd.getText().toString().trim();		
				String sureNewpwd = txtPwd2.getText().toString().trim();
				if (newpwd.isEmpty()) {
					Toast.makeText(ForgotPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Both entries must be 8 to 20 characters after trimming: "abc123" (6) is
				// rejected, and "abcdefgh" (8) passes.
				if(8>newpwd.length() || newpwd.length()>20){
					Toast.makeText(ForgotPwdActivity.this, "请输入8~20位新密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (sureNewpwd.isEmpty()) {
					Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(8>sureNewpwd.length() || sureNewpwd.length()>20){
					Toast.makeText(context, "再次输入8~20位新密码", Toast.LENGTH_SHORT).show();
					return;
				}

				// Checked after the length checks, so a short password always gets the length
				// message first.
				if (!sureNewpwd.equals(newpwd)){
					initToast("两次输入的密码不一致，请重新输入！");
					return;
				}
					
				// Registration mode posts the password at once, with no SMS code.
				if(falg != null && falg.length() > 0){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// 提交> 找回密码 接口
							List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
							
							params.add(new BasicNameValuePair("mobile", phone));
							params.add(new BasicNameValuePair("password", psw));
							UiUtils.log("设置新密码参数："+phone);
							try {
								String backdata = HttpUtil.formPost("http://www.carservice.example:8080/si//user/retrievePassword", params);
								String[] backDate = backdata.split("\\|");
								// Only the success path acts here: on status 0 with code 0, the
								// thread opens LoginActivity.
								if (Integer.parseInt(backDate[0]) == 0) {
									// 正确，获取接口返回的数据
									JSONObject json = new JSONObject(backDate[1]);
									String code = json.getString("code");
									if(Integer.parseInt(code) == 0){
										Intent intent = new Intent(ForgotPwdActivity.this, LoginActivity.class);
										startActivity(intent);
										finish();
									}
								}
							} catch (Exception e) {
								// Failures in registration mode are only printed; the user sees no
								// message.
								e.printStackTrace();
							}
						}
					}).start();
				}else{
					
					// The result arrives later in smsHandler as EVENT_SUBMIT_VERIFICATION_CODE.
					SMSSDK.submitVerificationCode("86", phone, code);// 提交验证码 需要区号
				
				}
				
				break;
			case R.id.tvRight:
				Intent intent = new Intent(ForgotPwdActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent is told of each resume and pause for session tracking.
		MobclickAgent.onResume(this);
	}	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Receives results from the password and phone-check threads and acts on them on the UI
	 * thread.
	 */
	Handler mHandler = new  Handler(){
		public void handleMessage(Message msg) 
		{
			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(ForgotPwdActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				// Closing the activity here makes the user leave the form as soon as the reset
				// succeeds.
				finish();
				break;
			case FAIL:
				Toast.makeText(ForgotPwdActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
				// A server code other than 0, or any exception in checkPhone, ends up here.
				case CHECKED_PHONE_FAIL:
					Toast.makeText(ForgotPwdActivity.this, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
					break;
				case CHECKED_PHONE_SUCCESS:
					// "1":当前手机号已经注册，可以获取验证码
					if("1".equals(String.valueOf(msg.obj))){
						// 发送区号为86 电话为参数phone的验证码
						btnGetSMSCode.setEnabled(false);
						// phone holds the value read in onClick just before checkPhone was called.
						Log.d("jlj","给--发验证码："+phone);
						// Sending uses "+86" here, while submitVerificationCode uses "86".
						SMSSDK.getVerificationCode("+86", phone);
						// Starts the countdown at once; the button stays disabled until it reaches
						// zero.
						tHandler.post(runnable);
					}else{
						Toast.makeText(ForgotPwdActivity.this, "手机号还没有注册", Toast.LENGTH_SHORT).show();
					}
					break;
			default:
				break;
			}
		};		
	};	

	/**
	 * 检查手机号是否已注册
	 * @param phone
	 */
	private void checkPhone(final String phone){
			
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("mobile", phone));				
				try {
					// Unlike formPost, this reply is parsed as plain JSON; "data" holds "1" when
					// the number is registered.
					String registeredData = HttpUtil.postHttp("http://www.carservice.example:8080/si//user/checkMobileIsReg", params);
					JSONObject json = new JSONObject(registeredData);
					Log.e("jlj","手机号验证结果：" + registeredData.toString());
					if(json.getInt("code") == 0){
						Message msg = new Message();
						msg.what = CHECKED_PHONE_SUCCESS;
						// The data value is passed as is; mHandler compares its string form with
						// "1".
						msg.obj = json.get("data");
						mHandler.sendMessage(msg);					
					}else{
						mHandler.sendEmptyMessage(CHECKED_PHONE_FAIL);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(CHECKED_PHONE_FAIL);	
					e.printStackTrace();
				}				
			}
		}).start();
	}
	
	/**
	 * 定时器，防止重复点击获取验证码
	 */
	final Handler tHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cancels the queued repost of runnable, which ends the countdown.
			tHandler.removeCallbacks(runnable);
		}
	};
	/**
	 * 验证码倒计时
	 */
	final Runnable runnable = new Runnable() {
		public void run() {					
			// Lowered before display, so the first tick shows "59s".
			iTimer--;
			btnGetSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
			btnGetSMSCode.setText(iTimer + "s");
			// At zero the stop message is queued before the repost below, so it runs first and
			// removes that repost.
			if (iTimer <= 0) {
				Message msg = new Message();
				tHandler.sendMessage(msg);									
				btnGetSMSCode.setText("重新获取验证码");
				btnGetSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code);
				// 倒计时完成
				iTimer = 60;
				btnGetSMSCode.setEnabled(true);
			}
			// Reposts itself every second until tHandler removes it.
			tHandler.postDelayed(this, 1000);
		}
	};
}

/*
 * Runs the sign-up screen: the phone number is first checked against the server, then an SMS code
 * is requested through SMSSDK, and on submit the code is verified before the account is created.
 * MyOnClickListener validates input and starts either checkPhone or SMSSDK verification. SMSSDK
 * callbacks become Messages for smsHandler, and both worker threads report to mHandler with
 * SUCCESS, FAIL, CHECKED_PHONE_SUCCESS or CHECKED_PHONE_FAIL. The fields phone, message, amount
 * and num are shared between clicks, workers and handlers, so a worker fills them before sending
 * its Message. A one-second countdown in runnable keeps the code button disabled after a code is
 * requested.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.LogInfo;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的界面
 */
@SuppressLint("HandlerLeak")
public class RegisteredActivity extends BaseActivity {
    private RelativeLayout relativeBack;
    private TextView tvRight, tvTitle, btn_login_botm;
    private EditText txtPhone, txtPwd, txtPwd2;
    private Button btnSMSCode, btnSubmit;
    private AppRequestInfo appRequestInfo;
    /**
     * Seconds left on the code-button countdown; runnable decrements it each tick and puts it back
     * to 60 when it reaches 0.
     */
    private int iTimer = 60;
    private Intent intent;
    /**
     * Reused by the registration worker thread, which replaces it with a fresh Message on each run
     * before filling and sending it to mHandler.
     */
    private Message message;
    /**
     * The four what codes below are the only ones mHandler acts on; SUCCESS and FAIL come from the
     * registration thread, the CHECKED_PHONE ones from checkPhone.
     */
    private static final int SUCCESS = 1;//注册成功
    private static final int FAIL = 2;//注册失败
    private static final int CHECKED_PHONE_SUCCESS = 3;//验证手机号成功
    private static final int CHECKED_PHONE_FAIL = 4;//验证手机号失败
    private TextView error_psw;
    private LinearLayout line4;

    /**
     * SMSSDK credentials read from AppRequestInfo and passed to SMSSDK.initSDK in initSDK.
     */
    String APPKEY = AppRequestInfo.SMSAPPKEY;
    String APPSECRET = AppRequestInfo.SMSAPPSECRET;
    /**
     * Set from txtPhone on every click of any listened view, and later read by mHandler when it
     * requests the SMS code, so the code goes to the number present at the most recent click.
     */
    private String phone;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor2(this, getResources().getColor(R.color.white));
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        preferences=getSharedPreferences("godCarSetting",MODE_PRIVATE);
        // Adds this activity to the application-wide activitiesLogin list held by AppRequestInfo.
        appRequestInfo.activitiesLogin.add(this);
        setContentView(R.layout.activity_registered);
        initView();
        // initSDK runs after initView so the SMS callback can already reach smsHandler and the
        // views it updates.
        initSDK();
    }

    /**
     * Registers one SMSSDK listener that forwards each event as a Message (event in arg1, result
     * in arg2, payload in obj) to smsHandler, so the result is handled on the main thread instead
     * of on the SDK's callback thread.
     */
    private void initSDK() {
        // 初始化短信SDK
        SMSSDK.initSDK(this, APPKEY, APPSECRET, true);
        // 注册短信回调
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // 解析注册结果
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }
        });
        // Marks that a handler was registered, so onDestroy only unregisters when initSDK actually
        // ran.
        ready = true;
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        error_psw = (TextView) findViewById(R.id.error_psw);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSMSCode = (Button) findViewById(R.id.btnSMSCode);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        txtPwd2 = (EditText) findViewById(R.id.txtPwd2);
        line4 = (LinearLayout) findViewById(R.id.line4);
        btn_login_botm = (TextView) findViewById(R.id.btn_login_botm);
        tvRight.setText("返回登录");
        tvTitle.setText("注册");
        relativeBack.setOnClickListener(new MyOnClickListener());
        btnSubmit.setOnClickListener(new MyOnClickListener());
        tvRight.setOnClickListener(new MyOnClickListener());
        btnSMSCode.setOnClickListener(new MyOnClickListener());
        btn_login_botm.setOnClickListener(new MyOnClickListener());
        // Placeholder only; the registration thread assigns a new Message before using it.
        message = new Message();
        txtPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the second password box has text again, a mismatch warning set by the
                // submit check is cleared and the underline gets its normal color back.
                if (s.length() > 0) {
                    error_psw.setVisibility(View.GONE);
                    line4.setBackgroundColor(getResources().getColor(R.color.m_login_));
                }
            }
        });


    }

    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Each click listener instance captures the activity as the Context for its toasts.
         */
        final Context context = RegisteredActivity.this;

        @Override
        public void onClick(View v) {
            phone = txtPhone.getText().toString().trim();
            switch (v.getId()) {
                // Checks run in order and stop at the first failure with a toast: phone empty,
                // phone format, code empty, password empty, password length, repeat empty, repeat
                // length, repeat mismatch.
                case R.id.btnSubmit://确认提交，校验短信验证码
                    String code = ((EditText) findViewById(R.id.txtSMSCode)).getText().toString().trim();
                    String pwd = txtPwd.getText().toString().trim();
                    if (phone.isEmpty()) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.getLocationBoolean(phone)) {
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (code.isEmpty()) {
                        Toast.makeText(context, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (pwd.isEmpty()) {
                        Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Length is checked on the trimmed text and both ends are allowed: "abc12345"
                    // (8 chars) passes, "abc1234" (7 chars) is rejected.
                    if (pwd.length() < 8 || pwd.length() > 20) {
                        Toast.makeText(context, "请输入8~20位新密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //第二次输入密码的判断
                    String newPwd = txtPwd.getText().toString().trim();
                    String newPwd2 = txtPwd2.getText().toString().trim();
                    if (newPwd2.isEmpty()) {
                        Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (newPwd2.length() < 8 || newPwd2.length() > 20) {
                        Toast.makeText(context, "再次输入8~20位新密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A mismatch shows error_psw and turns line4 red without a toast; the
                    // TextWatcher on txtPwd2 undoes this when the user types in that box again.
                    if (!newPwd2.equals(newPwd)) {
                        error_psw.setVisibility(View.VISIBLE);
                        line4.setBackgroundColor(getResources().getColor(R.color.m_login_red));
                        return;
                    } else {
                        error_psw.setVisibility(View.GONE);
                        line4.setBackgroundColor(getResources().getColor(R.color.m_f7623f));
                    }
                    // Only starts verification; the outcome arrives asynchronously in smsHandler,
                    // which performs the actual registration request when the code is accepted.
                    SMSSDK.submitVerificationCode("86", phone, code);
                    break;
                case R.id.tvRight:
                    intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                // Only the phone is validated here; the registered check and the SMS request are
                // chained through checkPhone and mHandler.
                case R.id.btnSMSCode://获取验证码，先验证手机号是否已注册
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.getLocationBoolean(phone)) {
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    checkPhone(phone);
                    break;
                case R.id.relativeBack://返回事件
                    finish();
                    break;
                case R.id.btn_login_botm://跳转登录
                    intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    /*************************************
     * 处理注册及手机号验证的结果
     ****************************************/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called for every message, so whichever progress dialog checkPhone or the
            // registration request opened is closed before the result is shown.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                // amount and num were written by the worker thread before it sent this message, so
                // they hold the server values when passed to BrandActivity.
                case SUCCESS:
                    Toast.makeText(RegisteredActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    MobclickAgent.onEvent(getBaseContext(), "regusterID");
                    Intent intent = new Intent(RegisteredActivity.this, BrandActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("data", "");
                    intent.putExtra("amount", "" + amount);
                    intent.putExtra("num", "" + num);
                    startActivity(intent);
                    finish();
                    // Extra logging through addLog happens only when the application's log flag is
                    // set, and after the next screen has been started.
                    if (appRequestInfo.isLogFlat()) {
                        addLog();
                    }
                    break;
                case FAIL:
                    Toast.makeText(RegisteredActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case CHECKED_PHONE_SUCCESS:
                    // The server's data value is compared as text; "1" means already registered,
                    // and any other value proceeds to send a code.
                    if ("1".equals(String.valueOf(msg.obj))) {
                        Toast.makeText(RegisteredActivity.this, "手机号已注册", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button stays disabled until runnable finishes counting down, which
                        // blocks repeated code requests.
                        btnSMSCode.setEnabled(false);
                        Log.d("jlj", "给--发验证码：" + phone);
                        SMSSDK.getVerificationCode("+86", phone);
                        // The first tick runs immediately on mHandler; later ticks are rescheduled
                        // by runnable itself on tHandler.
                        mHandler.post(runnable);
                    }
                    break;
                case CHECKED_PHONE_FAIL:
                    Toast.makeText(RegisteredActivity.this, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops the countdown; its message is queued while runnable is still running, so it is handled
     * after runnable's own postDelayed and removes that pending tick.
     */
    final Handler tHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tHandler.removeCallbacks(runnable);
        }
    };
    /**
     * 将计时器放到Handler中
     */
    Runnable runnable = new Runnable() {
        // Example: starting at 60, the first tick shows "59s"; the sixtieth tick reaches 0,
        // restores the button text, image and enabled state, and resets the counter to 60.
        public void run() {
            iTimer--;
            btnSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
            btnSMSCode.setText(iTimer + "s");
            if (iTimer <= 0) {
                Message msg = new Message();
                tHandler.sendMessage(msg);
                btnSMSCode.setText("重新获取验证码");
                btnSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code);
                iTimer = 60;
                btnSMSCode.setEnabled(true);
            }
            // Rescheduled on every tick, including the last; the stop message sent to tHandler
            // above removes this final post.
            tHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Written by the registration worker thread and read by mHandler when building the
     * BrandActivity intent.
     */
    private String amount = "";
    private String num = "";
    private boolean ready;

    /**
     * Receives SMSSDK events forwarded from initSDK; a completed code submission starts the
     * registration request, a completed code request only shows a toast.
     */
    Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // Any non-complete result, whether from requesting or from submitting a code, shows
            // the same wrong-code toast.
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 验证码校验通过后，提交注册
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // This dialog stays open until mHandler receives the registration outcome and
                    // cancels it.
                    DialogUtil.showProgressDialog(RegisteredActivity.this, "正在注册，请稍后...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 已发送过的Message不能再次发送
                            message = new Message();
                            //网络请求
                            String phone = txtPhone.getText().toString().trim();//手机号
                            // Fields are read again inside the worker thread, so the values sent
                            // are those on screen when the thread runs, not when submit was
                            // tapped.
                            String pass = txtPwd.getText().toString().trim();//密码
                            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                            params.add(new BasicNameValuePair("mobile", phone));//手机号
                            params.add(new BasicNameValuePair("password", pass));//密码
                            params.add(new BasicNameValuePair("appVersion", StringUtil.getVersion(RegisteredActivity.this)));//版本号
                            params.add(new BasicNameValuePair("mobileOsType", "1"));//手机系统类型
                            params.add(new BasicNameValuePair("loginType", "Common"));//登录方式
                            params.add(new BasicNameValuePair("channel", StringUtil.getChannelName(RegisteredActivity.this)));//渠道
                            params.add(new BasicNameValuePair("deviceId", StringUtil.getPhoto(RegisteredActivity.this) + ""));
                            // deviceId and unique are both filled from the same
                            // StringUtil.getPhoto call.
                            params.add(new BasicNameValuePair("unique", StringUtil.getPhoto(RegisteredActivity.this)));

                            try {
                                String str = HttpUtil.formPost("http://www.carservice.example:8080/si//register", params);
                                // The response is split on the literal "|" character: part 0 is a
                                // numeric flag, and part 1 is a JSON body when the flag is 0 or an
                                // error text otherwise, e.g. "0|{\"code\":\"0\",...}".
                                String[] allData = str.split("\\|");
                                int flag = Integer.parseInt(allData[0]);
                                if (flag == 0) {
                                    JSONObject obj = new JSONObject(allData[1]);
                                    String strCode = obj.getString("code");
                                    // The token is stored before the code is checked, so it is
                                    // saved even when registration is rejected.
                                    appRequestInfo.setToken(obj.getString("token"));//存储token
                                    int status = Integer.parseInt(strCode);
                                    // Only code 0 counts as success; any other code is turned into
                                    // text by getErrorMsg and shown via FAIL.
                                    if (status == 0) {
                                        //保存数据
                                        amount = obj.getString("amount");
                                        num = obj.getString("num");
                                        //分享
                                        appRequestInfo.hashMapShare.clear();
                                        MobclickAgent.onEvent(RegisteredActivity.this, "regusterID");
                                        appRequestInfo.hashMapShare.put("shareUrl", obj.getString("shareUrl"));
                                        appRequestInfo.hashMapShare.put("shareTitle", obj.getString("shareTitle"));
                                        appRequestInfo.hashMapShare.put("shareContent", obj.getString("shareContent"));
                                        //用户信息
                                        JSONObject user = obj.getJSONObject("user");
                                        appRequestInfo.userInfo.setId(user.getInt("id"));
                                        appRequestInfo.userInfo.setNickName(user.getString("nickName"));
                                        appRequestInfo.userInfo.setRealName(user.getString("realName"));
                                        appRequestInfo.userInfo.setSex(user.getString("sex"));
                                        appRequestInfo.userInfo.setAddress(user.getString("address"));
                                        appRequestInfo.userInfo.setMobile(user.getString("mobile"));
                                        appRequestInfo.userInfo.setImgRealPath(user.getString("imgRealPath"));
                                        appRequestInfo.userInfo.setImgPath(user.getString("imgPath"));
                                        appRequestInfo.userInfo.setIsLogin(true);
                                        String decs = appRequestInfo.getErrorMsg(strCode);
                                        message.obj = decs;
                                        message.what = SUCCESS;
                                        // The success message is sent before preferences are
                                        // written; mHandler may already be handling it while
                                        // commit runs.
                                        mHandler.sendMessage(message);
                                        //存储登录信息
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("phone", phone);
                                        // Only the phone number is kept for the login screen; any
                                        // stored password is removed.
                                        editor.remove("pwd");
                                        editor.commit();

                                    } else {
                                        String decs = appRequestInfo.getErrorMsg(strCode);
                                        message.obj = decs;
                                        message.what = FAIL;
                                        mHandler.sendMessage(message);
                                    }
                                } else {
                                    message.obj = allData[1];
                                    message.what = FAIL;
                                    mHandler.sendMessage(message);
                                }
                            } catch (ClientProtocolException e) {
                                message.obj = e.getMessage().toString();
                                message.what = FAIL;
                                mHandler.sendMessage(message);
                            } catch (JSONException e) {
                                message.obj = e.getMessage().toString();
                                message.what = FAIL;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                message.obj = e.getMessage().toString();
                                message.what = FAIL;
                                mHandler.sendMessage(message);
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(RegisteredActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RegisteredActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration is tied to ready so it happens only after initSDK registered a handler.
        if (ready) {
            // 销毁回调监听接口
            SMSSDK.unregisterAllEventHandler();
        }
    }

    /**
     * Reports the page start and a registration-screen event to the analytics SDK each time the
     * screen becomes visible; onPause ends the same page.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "registeredId");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    /**
     * Builds a LogInfo labelled 注册 and hands it to LogTool with the application object; called
     * only from the SUCCESS case.
     */
    private void addLog() {
        LogInfo loginfo = new LogInfo();
        loginfo.setBusId("0.1");
        loginfo.setBusName("注册");
        LogTool.AddLog(appRequestInfo, loginfo, RegisteredActivity.this);
    }

    /**
     * 网络请求，验证手机是否注册过
     *
     * @param phone 电话号码
     */
    private void checkPhone(final String phone) {
        // The progress dialog shown here is closed by mHandler when either CHECKED_PHONE message
        // arrives.
        DialogUtil.showProgressDialog(RegisteredActivity.this, "正在验证手机号");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("mobile", phone));
                try {
                    String str = HttpUtil.postHttp("http://www.carservice.example:8080/si//user/checkMobileIsReg", params);
                    JSONObject jo = new JSONObject(str);
                    int code = jo.getInt("code");
                    // Code 0 forwards the server's data value so mHandler can decide whether the
                    // number is taken; a non-zero code or any exception, including bad JSON, is
                    // reported as CHECKED_PHONE_FAIL, which the user sees as a network error.
                    if (code == 0) {
                        Message message1 = new Message();
                        message1.what = CHECKED_PHONE_SUCCESS;
                        message1.obj = jo.get("data");
                        mHandler.sendMessage(message1);

                    } else {
                        mHandler.sendEmptyMessage(CHECKED_PHONE_FAIL);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(CHECKED_PHONE_FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

}

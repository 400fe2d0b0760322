/*
 * Runs the sign-up screen, where a user registers with a phone number, an SMS code and a password.
 * Tapping the code button checks the number and asks the presenter to check it. checkMobleOk then
 * requests the SMS through SMSSDK and starts a one-second countdown on the button. Submit checks
 * the fields and sends the code to SMSSDK. The SDK result goes through a Message to smsHandler,
 * which calls the presenter's REGISTER on success; registerOK then stores the returned session in
 * the shared application object and closes the screen. The phone and iTimer fields are shared
 * between the click listener, the handlers and these callbacks.
 */
package com.cytetro.godcar.godcar2018.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 注册
 */
@SuppressLint("HandlerLeak")
public class RegisteredActivity extends MvpActivity<RegisterPresenter> implements RegisterMvpView {
    private TextView tvRight, tvTitle, btn_login_botm, error_psw;
    private RelativeLayout relativeBack;
    private LinearLayout line4;
    // 倒计时
    private int iTimer = 60;
    // 手机号码
    private String phone = "";
    /**
     * Set only in smsHandler just before REGISTER; the local variable of the same name in the
     * submit branch shadows it.
     */
    private String pwd = "";

    String APPKEY = AppRequestInfo.SMSAPPKEY;
    String APPSECRET = AppRequestInfo.SMSAPPSECRET;
    /**
     * Becomes true once the SDK event handler is registered, so onDestroy unregisters only after a
     * registration happened.
     */
    private boolean ready;

    private EditText txtPhone, txtPwd;
    private Button btnSMSCode, btnSubmit;
    private Message message;
    private Intent intent;
    private SharedPreferences preferences;

    private AppRequestInfo appRequestInfo;
    /**
     * amount and num hold the same-named values of the registration response and are set in
     * registerOK.
     */
    private String amount = "";
    private String num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before setContentView, and the "godCarSetting" preferences
        // opened here are where registerOK later saves the phone.
        StatusBarUtil.setColor2(RegisteredActivity.this, getResources().getColor(R.color.white));
        // The cast requires the application class to be AppRequestInfo, or onCreate throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        preferences = getSharedPreferences("godCarSetting", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_registered);

        // Views are bound before the SDK handler is registered, because SDK results end up in
        // smsHandler, which reads txtPhone and txtPwd.
        initView();
        initSDK();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    private void initSDK() {
        // 回调完成提交验证码的方法
        final EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg); //发送message信息
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);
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
        line4 = (LinearLayout) findViewById(R.id.line4);
        btn_login_botm = (TextView) findViewById(R.id.btn_login_botm);


        tvRight.setText("返回登录");
        tvTitle.setText("注册");

        // Every clickable view gets its own listener instance, but all instances share one switch
        // on the view id.
        relativeBack.setOnClickListener(new MyOnClickListener());
        btnSubmit.setOnClickListener(new MyOnClickListener());
        tvRight.setOnClickListener(new MyOnClickListener());
        btnSMSCode.setOnClickListener(new MyOnClickListener());
        btn_login_botm.setOnClickListener(new MyOnClickListener());

        message = new Message();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 通用统计
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "registeredId");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 通用统计
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    // 倒计时：收到消息时停止
    final Handler tHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tHandler.removeCallbacks(runnable);
        }
    };

    /**
     * Each pass lowers iTimer by one and shows the seconds left. Starting from 60 the first pass
     * shows "59s"; on the 60th pass iTimer is 0, so the button text and background are restored,
     * iTimer goes back to 60 and the button is re-enabled.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            iTimer = iTimer - 1;
            btnSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
            btnSMSCode.setText(iTimer + "s");
            if (iTimer <= 0) {
                Message message = new Message();
                tHandler.sendMessage(message);
                btnSMSCode.setText("重新获取验证码");
                btnSMSCode.setBackgroundResource(R.drawable.bg_shape_login);
                // Reset so the next code request starts a full 60-second count.
                iTimer = 60;
                btnSMSCode.setEnabled(true);
            }
            // Reposts itself one second later; the first pass is posted from checkMobleOk.
            tHandler.postDelayed(this, 1000);
        }
    };

    // 点击事件
    private class MyOnClickListener implements View.OnClickListener {
        final Context context = RegisteredActivity.this;
        @Override
        public void onClick(View v) {
            // Read on every click, whatever the view, so the phone field always holds the latest
            // trimmed input that checkMobleOk and registerOK read later.
            phone = txtPhone.getText().toString().trim();
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.tvRight:
                    intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btnSMSCode:
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!StringUtil.getLocationBoolean(phone)) {
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        // No SMS is sent here; the request is made only in checkMobleOk, the view
                        // callback for this check.
                        mvpPresenter.checkMobleReg(phone);
                    }
                    break;
                case R.id.btnSubmit:

                    // The code field is looked up on each submit rather than kept in a field.
                    String sms = ((EditText) findViewById(R.id.txtSMSCode)).getText().toString().trim();
                    String pwd = txtPwd.getText().toString().trim();
                    // Checks run in order, and the first failure shows a toast and stops: phone
                    // empty, phone format, code empty, password empty, then length 8 to 20
                    // inclusive (7 characters fail, 20 pass).
                    if (phone.isEmpty()) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    }else if (!StringUtil.getLocationBoolean(phone)){
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    } else if (sms.isEmpty()) {
                        Toast.makeText(context, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (pwd.isEmpty()){
                        Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!(8 <= pwd.length() && pwd.length() <= 20)){
                        Toast.makeText(context, "请输入8~20位新密码", Toast.LENGTH_SHORT).show();
                    } else {
                        String pwdAgin = txtPwd.getText().toString().trim();
                        if (!(8 <= pwdAgin.length() && pwdAgin.length() <= 20)){
                            Toast.makeText(context, "再次输入8~20位新密码", Toast.LENGTH_SHORT).show();
                        } else {
                            // Nothing is registered yet; the SDK checks the code and reports
                            // through eventHandler to smsHandler, which calls REGISTER on success.
                            SMSSDK.submitVerificationCode("86", phone, sms);
                        }
                    }
                    break;
                case R.id.btn_login_botm:
                    // 登录
                    intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    // 处理短信验证的回调结果
    Handler smsHandler = new Handler() {
        // A complete submit result starts registration, and a complete send result shows "code
        // sent". Any result that is not complete, for either event, shows the
        // wrong-or-expired-code toast.
        public void handleMessage(android.os.Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    DialogUtil.showProgressDialog(RegisteredActivity.this, "正在注册，请稍后...");
                    // On the next countdown pass iTimer drops to -2, which is at most 0, so the
                    // button is reset and re-enabled.
                    iTimer = -1;
                    // Phone and password are read again from the inputs instead of reusing the
                    // values from the submit click.
                    phone = txtPhone.getText().toString().trim();
                    pwd = txtPwd.getText().toString().trim();
                    mvpPresenter.REGISTER(appRequestInfo, phone, pwd, StringUtil.getVersion(RegisteredActivity.this),
                            StringUtil.getChannelName(RegisteredActivity.this), StringUtil.getPhoto(RegisteredActivity.this),StringUtil.getPhoto(RegisteredActivity.this));
                }
                else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(RegisteredActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(RegisteredActivity.this, "验证码错误，或已过期，请重新获取验证码", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void checkMobleOk() {
        // Disabled so the code cannot be requested again while the countdown runs; runnable
        // re-enables it at zero.
        btnSMSCode.setEnabled(false);
        UiUtils.logd("给"+phone+"--发验证码.......");
        SMSSDK.getVerificationCode("+86", phone, "13987786", new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                // 此处可以验证当前号码发送短信的合法性
                return false;
            }
        });
        // A new Handler on the main thread posts the first pass; after that runnable reposts
        // itself through tHandler.
        new Handler().post(runnable);
    }

    @Override
    public void registerOK(String msg) {
        // Closes the "registering" dialog opened in smsHandler.
        DialogUtil.cancelProgressDialog();
        try {
            // getString, getInt and getJSONObject throw JSONException when a key is missing; the
            // catch below then shows the failure toast, while any values already written to
            // appRequestInfo stay set.
            JSONObject jsonObject = new JSONObject(msg);
            appRequestInfo.setToken(jsonObject.getString("token"));
            amount = jsonObject.getString("amount");
            num = jsonObject.getString("num");
            // Cleared first so that only the three share entries of this response stay in the map.
            appRequestInfo.hashMapShare.clear();
            MobclickAgent.onEvent(RegisteredActivity.this, "regusterID");
            appRequestInfo.hashMapShare.put("shareUrl", jsonObject.getString("shareUrl"));
            appRequestInfo.hashMapShare.put("shareTitle", jsonObject.getString("shareTitle"));
            appRequestInfo.hashMapShare.put("shareContent", jsonObject.getString("shareContent"));


            JSONObject jsonObjectUser = jsonObject.getJSONObject("user");
            appRequestInfo.userInfo.setId(jsonObjectUser.getInt("id"));
            appRequestInfo.userInfo.setNickName(jsonObjectUser.getString("nickName"));
            appRequestInfo.userInfo.setRealName(jsonObjectUser.getString("realName"));
            appRequestInfo.userInfo.setSex(jsonObjectUser.getString("sex"));
            appRequestInfo.userInfo.setAddress(jsonObjectUser.getString("address"));
            appRequestInfo.userInfo.setMobile(jsonObjectUser.getString("mobile"));
            appRequestInfo.userInfo.setImgRealPath(jsonObjectUser.getString("imgRealPath"));
            appRequestInfo.userInfo.setImgPath(jsonObjectUser.getString("imgPath"));

            // Keeps the phone for later use, drops any stored password, and commit writes
            // synchronously.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("phone", phone);
            editor.remove("pwd");
            editor.commit();
            showMgs("注册成功");
            // Receivers must listen for this exact action string to learn that registration
            // succeeded.
            sendBroadcast(new Intent().setAction("注册成功"));
            // finish does not end this method, so the log below is still written when enabled.
            finish();
            // 写入日志
            if (appRequestInfo.isLogFlat()) {
                addLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMgs("注册失败，请稍后重试~");
        }
    }

    private void addLog() {
        com.cytetro.bean.LogInfo logInfo = new LogInfo();
        // Tags the log entry with the business id "0.1" and the name "注册".
        logInfo.setBusId("0.1");
        logInfo.setBusName("注册");
        LogTool.AddLog(appRequestInfo, logInfo, this);
    }

    @Override
    public void showTokenPast() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ready) {
            // 销毁回调监听接口
            SMSSDK.unregisterAllEventHandler();
        }
    }
}

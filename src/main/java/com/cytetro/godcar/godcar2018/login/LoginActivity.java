/*
 * Runs the login screen, which offers password login, SMS-code login and third-party login through
 * ShareSDK platforms. Password login goes straight to the presenter. SMS login first verifies the
 * code with SMSSDK, whose event handler (registered in onResume) then asks the presenter to log in
 * by message. loginOK parses the server JSON into the shared AppRequestInfo and the
 * "godCarSetting" preferences, then hands a SUCCESS, FAIL or EXC code to mHandler, which updates
 * the UI. The login mode lives in the tag of btn_login_sms (0 for password, 1 for SMS); the fields
 * phone, pwd and loginFlage carry input between the click handlers and the asynchronous callbacks.
 */
package com.cytetro.godcar.godcar2018.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.mob.tools.utils.UIHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录
 */
@SuppressLint("all")
public class LoginActivity extends MvpActivity<LoginPresenter> implements View.OnClickListener, Handler.Callback, TextWatcher, LoginMvpView, PlatformActionListener {
    private EditText txtPhone, txtPwd;//手机号
    private TextView tvForgotPwd,//忘记密码
            tvTitle, tvRight, btn_login_sms, tv_error, text_WX_login, text_QQ_login, text_Sl_login;
    private Button btnLogin, btnGetSMSCode;//登录按钮,//发送短信按钮
    private AppRequestInfo appRequestInfo;
    private ImageView error_phone, error_psw;
    private LinearLayout line1, line2;
    private Intent intent;
    /**
     * Holds the "godCarSetting" preferences. The last phone number is read from them at start-up,
     * and loginOK writes the phone, the raw login JSON and the share fields back to them.
     */
    private SharedPreferences preferences;//个人信息
    /**
     * Both are filled by checkData. In SMS mode pwd holds the verification code, because the same
     * input field is used for both.
     */
    private String phone, pwd = "";
    String APPKEY = AppRequestInfo.SMSAPPKEY;
    String APPSECRET = AppRequestInfo.SMSAPPSECRET;
    private RelativeLayout relativeBack;
    private Context context = LoginActivity.this;

    /**
     * Finishes this screen when a broadcast whose action contains "注册成功" arrives, so the user does
     * not land back on login after registering elsewhere.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().contains("注册成功")) {
                LoginActivity.this.finish();
            }
        }
    };
    /**
     * Set to "Wechat", "QQ" or "Sina" by the third-party buttons. onComplete uses it to pick the
     * login type, and init and loginThreeLose send it to the presenter.
     */
    String loginFlage = "";
    /**
     * Receives the single message sent when the countdown reaches zero. The runnable reposts
     * itself just after sending that message, so removing the callbacks here cancels that repost
     * and stops the ticking.
     */
    final Handler tHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tHandler.removeCallbacks(runnable);
        }
    };
    /**
     * Seconds left before a new code may be requested; runnable resets it to 60 after each full
     * countdown.
     */
    private int iTimer = 60;
    /**
     * Ticks once per second from the first tick, which tHandler.post runs at once. Example: the
     * first tick shows "59s", and the sixtieth tick reaches 0, briefly shows "0s", then restores
     * the retry text and background, resets iTimer and re-enables the button.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            iTimer--;
            btnGetSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
            btnGetSMSCode.setText(iTimer + "s");
            if (iTimer <= 0) {
                Message msg = new Message();
                tHandler.sendMessage(msg);
                btnGetSMSCode.setText("重新获取验证码");
                btnGetSMSCode.setBackgroundResource(R.drawable.bg_shape_login);
                iTimer = 60;
                btnGetSMSCode.setEnabled(true);
            }
            // Runs on every tick, including the last; the stop message queued just above is what
            // removes this final repost.
            tHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor2(this,getResources().getColor(R.color.white));
        // The application object must be an AppRequestInfo; the login calls and loginOK use it as
        // shared session state for the token, user and car data.
        appRequestInfo = ((AppRequestInfo) getApplicationContext());
        preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);
        setContentView(R.layout.activity_login);
        initView();
        // Paired with unregisterReceiver in onDestroy; it must stay registered for the whole life
        // of the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("注册成功");
        registerReceiver(refreshReceiver, filter);
    }


    /**
     * 初始化
     */
    private void initView() {
        relativeBack = findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvForgotPwd = (TextView) findViewById(R.id.tvForgotPwd);
        btn_login_sms = (TextView) findViewById(R.id.btn_login_sms);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        text_WX_login = findViewById(R.id.text_WX_login);
        text_QQ_login = findViewById(R.id.text_QQ_login);
        text_Sl_login = findViewById(R.id.text_Sl_login);
        tv_error = findViewById(R.id.tv_error);
        error_phone = findViewById(R.id.error_phone);
        error_psw = findViewById(R.id.error_psw);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        btnGetSMSCode = (Button) findViewById(R.id.btnGetSMSCode);//获取验证码
        tvTitle.setText("登录");
        tvRight.setText("注册");
        text_WX_login.setOnClickListener(this);
        text_QQ_login.setOnClickListener(this);
        text_Sl_login.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        tvForgotPwd.setOnClickListener(this);
        btn_login_sms.setOnClickListener(this);
        btnGetSMSCode.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Prefills only the saved phone number. pwd is still empty here, and loginOK removes any
        // saved "pwd" entry.
        if (preferences != null) {
            phone = preferences.getString("phone", "");
            txtPhone.setText(phone);
            txtPwd.setText(pwd);
        }
        txtPhone.addTextChangedListener(this);
        txtPwd.addTextChangedListener(this);
        // Starts in password mode; onClick, checkData and mHandler all read this tag as an
        // Integer.
        btn_login_sms.setTag(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录"); //统计页面，"登录"为页面名称
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "loginId"); //每次启动activity加1
        // 注册一个事件回调，用于处理验证码操作的结果
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 验证码校验成功后用短信方式登录
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Uses the phone captured by checkData when the login button was pressed,
                        // not the field's current text.
                        mvpPresenter.login_as_msg(appRequestInfo, phone, StringUtil.getVersion(LoginActivity.this), StringUtil.getChannelName(LoginActivity.this), StringUtil.getPhoto(LoginActivity.this));
                    }
                } else {
                    // 处理错误的结果
                    ((Throwable) data).printStackTrace();
                    String  str = data.toString();
                    UiUtils.logd(str);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetSMSCode: {//获取验证码
                // This path trims the number, while checkData later reads the field untrimmed.
                String phone = txtPhone.getText().toString().trim();//获取输入的手机号
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断手机号码是否正确
                if (!StringUtil.getLocationBoolean(phone)) {
                    Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays disabled until runnable finishes its 60-second countdown and enables it
                // again.
                btnGetSMSCode.setEnabled(false);//不可点击
                UiUtils.logd("给" + phone + "--发验证码........");
                // Requests the code for a +86 number. Returning false from onSendMessage leaves
                // sending the SMS to the SDK.
                SMSSDK.getVerificationCode("+86", phone, "13987786", new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String country, String phone) {
                        return false; // 如果此方法返回true，表示您想自己发验证短信。SDK会针对该号码不下发短信
                    }
                });
                tHandler.post(runnable);
                break;
            }
            case R.id.btnLogin:// 登录
                if (checkData() && StringUtil.isNetworkConnected(this)) {
                    // Password mode logs in directly and shows a progress dialog, which mHandler
                    // closes. SMS mode only submits the code, and the login itself is started from
                    // the SMSSDK event handler once verification completes.
                    if (((Integer) btn_login_sms.getTag()) == 0) {
                        DialogUtil.showProgressDialog(this, "登录中，请稍后...");
                        mvpPresenter.login(appRequestInfo, phone, pwd);
                    } else {
                        SMSSDK.submitVerificationCode("86", phone, pwd);
                    }

                }
                break;
            case R.id.btn_login_sms://切换登录模式
                // Switching to SMS mode also clears any error styling from a failed login and
                // empties the shared input field.
                if (((Integer) btn_login_sms.getTag()) == 0) {//0是密码登录/
                    btn_login_sms.setTag(1);//1是短信登录
                    tvForgotPwd.setVisibility(View.INVISIBLE);
                    btnGetSMSCode.setVisibility(View.VISIBLE);
                    btn_login_sms.setText("账号密码登录");
                    txtPwd.setText("");
                    txtPwd.setHint("请输入短信验证码");
                    tv_error.setVisibility(View.GONE);
                    line1.setBackgroundColor(getResources().getColor(R.color.m_login_));
                    line2.setBackgroundColor(getResources().getColor(R.color.m_login_));
                    txtPhone.setTextColor(getResources().getColor(R.color.m_333));
                    txtPwd.setTextColor(getResources().getColor(R.color.m_333));
                    error_phone.setVisibility(View.GONE);
                    error_psw.setVisibility(View.GONE);
                } else {
                    btn_login_sms.setTag(0);
                    tvForgotPwd.setVisibility(View.VISIBLE);
                    btn_login_sms.setText("短信验证码登录");
                    btnGetSMSCode.setVisibility(View.GONE);
                    // Puts back the last value checkData captured. If the user last submitted in
                    // SMS mode, that value is the code.
                    txtPwd.setText(pwd);
                    txtPwd.setHint("请输入您的密码");
                }
                break;
            case R.id.relativeBack://返回
                finish();
                break;
            case R.id.tvForgotPwd://忘记密码
                // Drops the SMS handler before leaving; onResume registers it again when this
                // screen comes back.
                SMSSDK.unregisterAllEventHandler();
                intent = new Intent(this, ForgotPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tvRight://注册
                SMSSDK.unregisterAllEventHandler();
                intent = new Intent(this, RegisteredActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.text_WX_login:
                // The platform call is made first and loginFlage is set afterwards; onComplete
                // reads the flag once the platform reports back.
                authorizes(ShareSDK.getPlatform(Wechat.NAME));
                loginFlage = "Wechat";
                break;
            case R.id.text_QQ_login:
                authorizes(ShareSDK.getPlatform(QQ.NAME));
                loginFlage = "QQ";
                break;
            case R.id.text_Sl_login:
                authorizes(ShareSDK.getPlatform(SinaWeibo.NAME));
                loginFlage = "Sina";
                break;
            default:
                break;
        }
    }

    /**
     * what-codes for handleMessage. In this class only onCancel and onError send any of them, as
     * MSG_AUTH_CANCEL and MSG_AUTH_ERROR.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Starts authorization, attaches this activity as the listener, keeps SSO enabled and asks for
     * the current user's profile with showUser(null). Results arrive in onComplete, onError or
     * onCancel.
     */
    private void authorizes(Platform qq) {
        qq.authorize();//授权
        qq.setPlatformActionListener(this); // 设置事件回调
        // true不使用SSO授权方式，false使用SSO授权方式
        qq.SSOSetting(false);
        // 获取用户资料
        qq.showUser(null);
    }

    /**
     * Registers the third-party account with the presenter. It must run after onComplete has
     * filled id, icon and name and after loginFlage is set.
     */
    protected void init() {
        String version = StringUtil.getVersion(this);
        mvpPresenter.Addregister(appRequestInfo, id, icon, loginFlage, name, version);
    }


    /**
     * 验证数据
     *
     * @return 数据是否有效
     */
    private boolean checkData() {
        // Stores the inputs in the fields read by the presenter calls and the SMS handler, so it
        // must run before either login path.
        phone = txtPhone.getText().toString();
        pwd = txtPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        //判断手机号码是否正确

        if (!StringUtil.getLocationBoolean(phone)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The empty-input message depends on the mode: password in mode 0, verification code in
        // mode 1.
        if (TextUtils.isEmpty(pwd)) {
            if (((Integer) btn_login_sms.getTag()) == 0) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Handler.Callback reached through UIHandler.sendEmptyMessage, so the toasts run on the UI
     * thread and not on the SDK callback thread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                Toast.makeText(this, getString(R.string.logining, msg.obj), Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }


    @Override
    public void onCancel(Platform platform, int i) {
        UiUtils.log("第三回调取消：" + platform.getName() + "///" + i);
        // Only failures of the user-info request (showUser) are reported; cancelling other actions
        // is just logged.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Profile of the last successful third-party login, set in onComplete and sent by init.
     */
    String name = "", icon = "", id = "";

    //onComplete，得到 的 platform， 第二个参数是 登陆的状况，第三个是 用户的登陆信息，有了这个可以拿到用户的唯一标示
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("jlj", "回调成功");
        /*来自微信、微博、QQ 的平台名称、性别、名称、头像、id 等信息都在platform中，根据自己业务需求处理*/

        //得到用户的 信息
        id = platform.getDb().getUserId();
        name = platform.getDb().getUserName();
        icon = platform.getDb().getUserIcon();
        UiUtils.log("第三回调成功：" + id + String.valueOf(hashMap));
        //这里咱们拿到用户的 identy 就可以 去登录咯
        if (!TextUtils.isEmpty(id) && loginFlage.equals("QQ")) {

            if (hashMap != null) {
                mvpPresenter.loginThree(id, 5);
                init();
            }
        } else if (!TextUtils.isEmpty(id) && loginFlage.equals("Wechat")) {
            mvpPresenter.loginThree(id, 4);
            init();
        } else {
            if (hashMap != null) {
                mvpPresenter.loginThree(id, 6);
                init();
            }
        }
        // Saves the icon and name whichever branch ran, even when no login call was made.
        PreferenceUtils.setPrefString(this, "icon", icon);
        PreferenceUtils.setPrefString(this, "name", name);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Like onCancel, this shows a toast only for the user-info action; the error is logged for
        // every action.
        UiUtils.log("第三回调异常：" + platform.getName() + "///" + i + "  t=" + throwable.toString());
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    /**
     * Sends a login event record through LogTool; SUCCESS calls it only when
     * appRequestInfo.isLogFlat() is true.
     */
    private void addLog() {
        LogInfo log = new LogInfo();
        log.setBusId("0.2");
        log.setBusName("登录");
        LogTool.AddLog(appRequestInfo, log, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Either field gaining text undoes the red error styling that FAIL applies; clearing a
        // field leaves the styling unchanged.
        if (s.length() > 0) {
            tv_error.setVisibility(View.GONE);
            line1.setBackgroundColor(getResources().getColor(R.color.m_login_));
            line2.setBackgroundColor(getResources().getColor(R.color.m_login_));
            txtPhone.setTextColor(getResources().getColor(R.color.m_333));
            txtPwd.setTextColor(getResources().getColor(R.color.m_333));
            error_phone.setVisibility(View.GONE);
            error_psw.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTokenPast() {

    }

    /**
     * Called when a third-party login finds no account. It registers one with loginFlage as the
     * platform; the result of StringUtil.getPhoto is passed twice.
     */
    @Override
    public void loginThreeLose(String object) {
        //第三方注册
        mvpPresenter.registerThree(object, StringUtil.getVersion(this), loginFlage, StringUtil.getChannelName(this), StringUtil.getPhoto(this), StringUtil.getPhoto(this));
    }

    private final static int SUCCESS = 1;
    private final static int FAIL = 2;
    private final static int EXC = 3;

    /**
     * Runs loginOK's outcome on the main looper; it closes the progress dialog first for every
     * outcome.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:

                    if (appRequestInfo.isLogFlat()) {
                        addLog();
                    }
                    // A user name without "老用户" in SMS mode opens ForgotPwdActivity with the phone
                    // so a password can be set. A name containing it closes this screen. A name
                    // without it in password mode changes nothing on screen.
                    if (!appRequestInfo.userInfo.getUserName().contains("老用户")) {
                        if(((Integer)btn_login_sms.getTag())==1){
                            intent = new Intent(LoginActivity.this, ForgotPwdActivity.class);
                            intent.putExtra("falg", "新用户设置密码");
                            intent.putExtra("phone",txtPhone.getText().toString().trim());
                            startActivity(intent);
                        }
                    } else {
                        finish();
                    }

                    break;
                // A non-zero response code is shown as a wrong account or password, with both
                // underlines, texts and error icons turned red.
                case FAIL:
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText("您输入的账号密码出现了错误");
                    line1.setBackgroundColor(getResources().getColor(R.color.m_login_red));
                    line2.setBackgroundColor(getResources().getColor(R.color.m_login_red));
                    txtPhone.setTextColor(getResources().getColor(R.color.m_login_red));
                    txtPwd.setTextColor(getResources().getColor(R.color.m_login_red));
                    error_phone.setVisibility(View.VISIBLE);
                    error_psw.setVisibility(View.VISIBLE);
                    break;
                case EXC:
                    Toast.makeText(LoginActivity.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                    break;
            }
            return false;
        }

    });

    /**
     * Parses the login response and fills the shared session. Results are posted to mHandler
     * instead of updating the UI directly.
     */
    @Override
    public void loginOK(String object) {
        UiUtils.log("登录==" + object.toString());
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        try {
            JSONObject loginInfo = new JSONObject(object.toString());
            int code = loginInfo.getInt("code");
            // Only code 0 counts as success; any other value posts FAIL.
            if (code == 0) {//登录成功
                appRequestInfo.hashMapShare.clear();
                // getString throws if a share key is missing, which posts EXC, while the later
                // optString reads fall back to empty values.
                appRequestInfo.hashMapShare.put("shareUrl", loginInfo.getString("shareUrl"));
                appRequestInfo.hashMapShare.put("shareTitle", loginInfo.getString("shareTitle"));
                appRequestInfo.hashMapShare.put("shareContent", loginInfo.getString("shareContent"));

                appRequestInfo.setToken  (loginInfo.optString("token"));
                //获取登录用户的信息
                JSONObject userJson = loginInfo.optJSONObject("user");

                appRequestInfo.userInfo.setId(userJson.optInt("id"));
                appRequestInfo.userInfo.setSex(userJson.optString("sex"));
                appRequestInfo.userInfo.setImgRealPath(userJson.optString("imgRealPath"));
                appRequestInfo.userInfo.setAddress(userJson.optString("address"));
                appRequestInfo.userInfo.setNickName(userJson.optString("nickName"));
                appRequestInfo.userInfo.setImgPath(userJson.optString("imgPath"));
                appRequestInfo.userInfo.setRealName(userJson.optString("realName"));
                appRequestInfo.userInfo.setMobile(userJson.optString("mobile"));
                appRequestInfo.userInfo.setUserName(userJson.optString("userName"));
                // phoneBackups and userCars use getString and are required, unlike the other user
                // fields; a missing one ends in EXC.
                appRequestInfo.userInfo.setPhoneBackups(userJson.getString("phoneBackups"));

                //获取车辆信息
                String carInfos = userJson.getString("userCars");
                JSONArray carArray = new JSONArray(carInfos);
                // Replaces the car list instead of appending to it, so repeated logins do not
                // duplicate cars.
                appRequestInfo.carInfos.clear();
                for (int i = 0; i < carArray.length(); i++) {
                    JSONObject object1 = carArray.getJSONObject(i);
                    CarInfo carinfo = new CarInfo();
                    carinfo.setId(object1.optInt("id"));
                    carinfo.setUserId(object1.optInt("userId"));
                    carinfo.setAutoTypeId(object1.optInt("autoTypeId"));
                    carinfo.setBrandId(object1.optInt("brandId"));
                    carinfo.setBrand(object1.optString("brand"));
                    carinfo.setSeries(object1.optString("series"));
                    carinfo.setType(object1.optString("type"));
                    carinfo.setMileage(object1.optString("mileage"));
                    carinfo.setPurchaseDate(object1.optString("purchaseDate"));
                    carinfo.setPlateNo(object1.optString("plateNo"));
                    carinfo.setChassisNo(object1.optString("chassisNo"));
                    carinfo.setEngineNo(object1.optString("engineNo"));
                    carinfo.setLogoUri(object1.optString("logoUri"));
                    carinfo.setDefFlat(object1.optBoolean("default"));
                    carinfo.setRoadDate(object1.optString("roadDate"));
                    carinfo.setPic_url(object1.optString("pic_url"));
                    // The last car marked default wins if several are, since each one overwrites
                    // the cached DEFCAR_ID.
                    if (carinfo.isDefFlat()) {
                        CacheUtils.putInt(context, CacheUtils.DEFCAR_ID, carinfo.getId());
                    }
                    appRequestInfo.carInfos.add(carinfo);
                }
                // Saves the phone for the next start-up and drops any "pwd" entry, so no password
                // is kept in preferences.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("phone", phone);
                editor.remove("pwd");
                editor.putString("loginInfo", object.toString());
                editor.putString("shareUrl", loginInfo.optString("shareUrl"));
                editor.putString("shareTitle", loginInfo.optString("shareTitle"));
                editor.putString("shareContent", loginInfo.optString("shareContent"));
                // commit writes synchronously, so the data is on disk before SUCCESS is handled.
                editor.commit();
                mHandler.sendEmptyMessage(SUCCESS);
            } else {
                mHandler.sendEmptyMessage(FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(EXC);

        }

    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate and releases the SMS handler registered in
        // onResume.
        unregisterReceiver(refreshReceiver);
        SMSSDK.unregisterAllEventHandler();
    }
}

/*
 * Lets a user set a new password for a phone number, with or without an SMS code check. In the
 * normal flow the get-code button checks the phone, the presenter checks it with the server, and
 * checkMobleOk asks SMSSDK for a code and starts a 60-second countdown. Submit sends the typed
 * code to SMSSDK, whose result comes back through smsHandler, which then calls FIND_PWD. When the
 * "falg" extra is non-empty, the code section is hidden, the phone from the intent is locked and
 * submit calls FIND_PWD directly. A successful FIND_PWD shows a toast and closes the screen.
 */
package com.cytetro.godcar.godcar2018.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

//忘记密码
public class ForgotPwdActivity extends MvpActivity<ForgotPresenter> implements ForgotMvpView {

    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight;
    private Button btnSubmit,btnGetSMSCode;
    private EditText txtPhone,txtPwd,txtSMSCode;
    private RelativeLayout re_get_code;

    /**
     * Seconds left on the resend countdown; runnable lowers it each second and sets it back to 60
     * when it reaches 0.
     */
    private int iTimer = 60;
    private Message message;
    private AppRequestInfo appRequestInfo;
    Context context;

    String APPKEY=AppRequestInfo.SMSAPPKEY;
    String APPSECRET=AppRequestInfo.SMSAPPSECRET;

    private String phone = "";
    /**
     * Read from the intent's "falg" extra: null or empty selects the SMS-checked flow, and
     * anything else selects the direct flow.
     */
    private String falg = "";
    private String psw = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor2(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_forgotpwd);
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        falg = getIntent().getStringExtra("falg");
        initView();
    }

    @Override
    protected ForgotPresenter createPresenter() {
        return new ForgotPresenter(this);
    }

    private void initView() {
        // Results are packed into a Message and handed to smsHandler, which runs on the thread
        // that created it, the UI thread, before it touches any view.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg=new Message();
                msg.arg1=event;//event 表示执行事件的类型
                msg.arg2=result;//result 表示执行事件的结果
                msg.obj=data;
                smsHandler.sendMessage(msg);
            }
        });

        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnGetSMSCode= (Button) findViewById(R.id.btnGetSMSCode);
        re_get_code= (RelativeLayout) findViewById(R.id.re_get_code);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        txtSMSCode= (EditText) findViewById(R.id.txtSMSCode);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("找回密码");
        btnSubmit.setText("确定");
        /********************监听事件**********************/
        relativeBack.setOnClickListener(new MyOnClickListener());
        btnSubmit.setOnClickListener(new MyOnClickListener());
        btnGetSMSCode.setOnClickListener(new MyOnClickListener());

        message = new Message();
        // A non-empty flag switches the screen to the direct flow: no SMS section, and the phone
        // is taken from the intent and made read-only by removing its key listener.
        if (falg != null && falg.length()>0){
            re_get_code.setVisibility(View.GONE);
            txtPhone.setText(getIntent().getStringExtra("phone"));
            txtPhone.setKeyListener(null);
            tvTitle.setText("注册");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("返回登录");

        }

        context = this;
    }
    private class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnGetSMSCode:
                    // The phone must be non-empty and pass StringUtil.getLocationBoolean before
                    // the server check; the SMS itself is only requested later, in checkMobleOk.
                    phone = txtPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.getLocationBoolean(phone)) {
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mvpPresenter.checkMobleReg(phone);
                    break;
                case R.id.tvRight:
                    Intent intent = new Intent(ForgotPwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btnSubmit:
                    //短信验证成功后提交
                    String sms=txtSMSCode.getText().toString().trim();
                    phone = txtPhone.getText().toString().trim();
                    psw = txtPwd.getText().toString().trim();
                    String newPwd = txtPwd.getText().toString().trim();
                    if (phone.isEmpty()) {
                        Toast.makeText(ForgotPwdActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.getLocationBoolean(phone)) //判断手机号码格式是否合法
                    {
                        Toast.makeText(ForgotPwdActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (newPwd.isEmpty()) {
                        Toast.makeText(ForgotPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // After trimming, the length must be 8 to 20 inclusive: 7 or 21 characters are
                    // refused, while 8 and 20 pass.
                    if (8 > newPwd.length() || newPwd.length() > 20) {
                        Toast.makeText(ForgotPwdActivity.this, "请输入8~20位新密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The direct flow sends the reset at once and skips code checking.
                    if (falg != null && falg.length()>0){
                        mvpPresenter.FIND_PWD(phone,psw);
                    }else{
                        //验证码验证，结果在smsHandler中返回,验证成功后提交表单
                        SMSSDK.submitVerificationCode("86", phone, sms);
                    }
                    break;
                case R.id.relativeBack:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
    /*调用SMSSDK模块后，回调此handler*/
    Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 and arg2 carry the event type and the result that afterEvent copied in.
            int event=msg.arg1;
            int result=msg.arg2;
            Object data=msg.obj;
            //短信发送是否成功的判断，SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE 是短信验证提交返回状态，SMSSDK.EVENT_GET_VERIFICATION_CODE 是短信获取验证返回状态
            if (result==SMSSDK.RESULT_COMPLETE){
                //短信提交成功
                if (event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//验证成功
                    // Phone and password are read from the fields again at this point, so any edit
                    // made after submit is what FIND_PWD sends.
                    phone = txtPhone.getText().toString().trim();
                    String newPwd = txtPwd.getText().toString().trim();
                    mvpPresenter.FIND_PWD(phone,newPwd);
                } else if ( event==SMSSDK.EVENT_GET_VERIFICATION_CODE){
                    //发送验证提交成功
                    toastShow("手机验证码已经发送，请查看手机！");
                }
            }else {
                //提交失败
                toastShow("验证码发送异常，请稍后再试，或联系示例车服");
            }

        }
    };
    //创建Handler对象， 控制器控制倒计时
    final Handler tHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Runs for the empty message that runnable sends at zero. That message is queued
            // before runnable's own postDelayed call, so removing callbacks here cancels the
            // repost that follows and stops the countdown.
            tHandler.removeCallbacks(runnable);
        }
    };

    //倒计时任务
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // From 60 the button reads 59s, 58s and so on; the tick that reaches 0 replaces the
            // text with the retry label, resets iTimer to 60 and enables the button again.
            iTimer--;
            btnGetSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
            btnGetSMSCode.setText(iTimer+"s");
            if (iTimer <=0) {
                Message message = new Message();
                tHandler.sendMessage(message);	//发送一个空消息，停止倒计时
                btnGetSMSCode.setText("重新获取验证码");
                btnGetSMSCode.setBackgroundResource(R.drawable.bg_shape_login);
                iTimer = 60;
                btnGetSMSCode.setEnabled(true);
            }
            // Reposted on every tick, including the last one; only tHandler's removeCallbacks
            // stops it.
            tHandler.postDelayed(this, 1000);		//每隔1s执行
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

    /**
     * No progress indicator is shown for this screen's requests.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void checkMobleOk() {
        // The button stays disabled until the countdown ends, which blocks a second request while
        // one is pending.
        btnGetSMSCode.setEnabled(false);
        UiUtils.logd("给" + phone + "--发验证码.........");
        //获取验证码
        SMSSDK.getVerificationCode("+86",phone,"13987786", new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
        // post runs the first tick right away, so 59s appears at once.
        tHandler.post(runnable);
    }

    @Override
    public void setnewPSWOk() {
        // The success toast is shown before finish, which returns the user to the previous screen.
        showMgs("成功！");
        finish();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //用完回调要注销掉，否则可能会出现内存泄露
        SMSSDK.unregisterAllEventHandler();
    }
}

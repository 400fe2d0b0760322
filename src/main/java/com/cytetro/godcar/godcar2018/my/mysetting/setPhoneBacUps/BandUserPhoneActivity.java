/*
 * Lets a signed-in user prove ownership of a phone number with an SMS code and then bind it to
 * their account. When get-code is tapped, the number is checked and CHECKED_PHONE_SUCCESS is
 * posted to mHandler, which disables the button, asks SMSSDK for a code and starts a countdown.
 * When submit is tapped, the entered code goes back to SMSSDK. SMSSDK results are packed into
 * Messages for smsHandler, and a confirmed code triggers savePayPhone, which posts the number to
 * the server and updates the shared userInfo. Every exit sets result 101, with a "back" extra of
 * "back", or "notback" after a successful bind.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定电话号码的Activity
 * Action：手机的绑定和修改绑定
 */
public class BandUserPhoneActivity extends BaseActivity{
    /**
     * The application object, which holds the userInfo that savePayPhone reads for the id and
     * changes after the server replies.
     */
    private AppRequestInfo appRequestInfo;
    private RelativeLayout relativeBack;
    private TextView tvRight;
    private TextView tvTitle;

    private Button btnSubmit;
    private EditText txtPhone;
    private Button btnSMSCode;

    /**
     * Refreshed from txtPhone on every click, so the mHandler request and savePayPhone both use
     * the number that was in the field at the most recent click.
     */
    private String phone;

    private SharedPreferences preferences;
    /**
     * Seconds left on the countdown. It is decremented before it is shown, so the first label is
     * "59s", and it is reset to 60 when it reaches 0.
     */
    private int iTimer = 60;
    /**
     * Values of msg.what that mHandler switches on.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int CHECKED_PHONE_SUCCESS = 3;
    private static final int CHECKED_PHONE_FAIL = 4;
    /**
     * Set only once the SMSSDK handler is registered; onDestroy uses it to decide whether to
     * unregister.
     */
    private boolean ready;
    private Message message;
     String APPKEY = AppRequestInfo.SMSAPPKEY;
     String APPSECRET = AppRequestInfo.SMSAPPSECRET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_user_phone);
        // The cast requires the app's Application class to be AppRequestInfo.
        appRequestInfo= (AppRequestInfo) getApplicationContext();
        preferences=getSharedPreferences("godCarSetting",MODE_PRIVATE);
        UiUtils.log("action=="+getIntent().getAction());
        initView();
        // Registration happens in onCreate and is undone in onDestroy, so SMS callbacks are tied
        // to this activity's lifetime.
        initSDK();
    }

    //初始化SDK
    private void initSDK() {
        EventHandler eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                // event, result and data go into arg1, arg2 and obj; smsHandler reads them back
                // from the same slots.
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }

        };
        SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
        // ready becomes true only after registerEventHandler has returned.
        ready = true;
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        //点击获取验证码
        btnSMSCode = (Button) findViewById(R.id.btnSMSCode);
        txtPhone = (EditText) findViewById(R.id.txtPhone);

        // The right-hand header text is cleared; tvRight still gets a listener below, but the
        // switch has no case for its id.
        tvRight.setText("");
        tvTitle.setText("手机绑定验证");

        relativeBack.setOnClickListener(new MyOnClickListener());
        btnSubmit.setOnClickListener(new MyOnClickListener());
        tvRight.setOnClickListener(new MyOnClickListener());
        btnSMSCode.setOnClickListener(new MyOnClickListener());
        message = new Message();

    }

    /**
     * 友盟
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so MobclickAgent can
        // pair the two.
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this,"registeredId");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    /**
     * All clickable views share one listener class, which dispatches on view id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        final Context context = BandUserPhoneActivity.this;
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // phone is re-read before the switch on every click, even a back tap.
            phone =txtPhone.getText().toString().trim();
            switch (v.getId()) {
                case R.id.relativeBack:
                    intent.putExtra("back","back");
                    // Back leaves with result 101 and "back"; only a successful bind uses
                    // "notback".
                    setResult(101,intent);
                    finish();
                    break;
                case R.id.btnSubmit://提交数据
                    hindKeyBoard();
                    EditText txtSMSCode = (EditText) findViewById(R.id.txtSMSCode);
                    String smsCode = txtSMSCode.getText().toString().trim();

                    // Checks run in order (empty number, then format, then empty code), and the
                    // first failure shows its toast and stops.
                    if (phone.isEmpty()) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.getLocationBoolean(phone)) {
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (smsCode.isEmpty()) {
                        Toast.makeText(context, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // "86" is passed as the country code. The outcome arrives later through
                    // smsHandler as EVENT_SUBMIT_VERIFICATION_CODE, and only that path binds the
                    // number.
                    SMSSDK.submitVerificationCode("86", phone,smsCode);

                    break;

                case R.id.btnSMSCode://发送验证码
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtil.getLocationBoolean(phone)) {
                        Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The request is not made here; mHandler handles the message after onClick
                    // returns, and there the button is disabled and the code is requested.
                    Message msg = new Message();
                    msg.what = CHECKED_PHONE_SUCCESS;
                    mHandler.sendMessage(msg);
                    break;

            }

        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // The progress dialog is cancelled for every message type before the switch.
        public void handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    break;

                case FAIL:
                    Toast.makeText(BandUserPhoneActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case CHECKED_PHONE_SUCCESS:
                    // The button stays disabled until the countdown reaches 0, so no second code
                    // request can start while it runs.
                    btnSMSCode.setEnabled(false);
                    //请求短信验证码
                    SMSSDK.getVerificationCode("86", phone);
                    //执行读秒
                    mHandler.post(runnable);
                    break;

                case CHECKED_PHONE_FAIL:
                    Toast.makeText(BandUserPhoneActivity.this, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    };

    @SuppressLint("HandlerLeak")
    final Handler tHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops any pending tick of runnable from tHandler's queue; this is what stops the
            // countdown.
            tHandler.removeCallbacks(runnable);
        }
    };

    //计时器
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The first tick runs at once through mHandler.post, and later ticks come from
            // tHandler every second. From 60 the labels run "59s", "58s" and so on, down to the
            // resend text on the tick that reaches 0.
            iTimer--;
            btnSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code_ing);
            btnSMSCode.setText(iTimer + "s");

            if (iTimer <= 0) {
                Message msg = new Message();
                // This message is handled after run() returns, so the postDelayed below is already
                // queued, and removeCallbacks in tHandler cancels that next tick.
                tHandler.sendMessage(msg);
                btnSMSCode.setText("重新获取验证码");
                btnSMSCode.setBackgroundResource(R.mipmap.bg_btn_get_code);
                iTimer = 60;
                btnSMSCode.setEnabled(true);
            }
            // The tick is rescheduled on tHandler rather than mHandler because the stop message
            // clears only tHandler's callbacks.
            tHandler.postDelayed(this, 1000);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler smsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // Any result other than RESULT_COMPLETE shows the wrong-code toast, whichever event it
            // belongs to, including a failed request for a code.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//对发送的验证码确认
                    // The server is contacted only after SMSSDK has confirmed the code for this
                    // phone.
                    savePayPhone();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(BandUserPhoneActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(BandUserPhoneActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * 绑定手机
     */
    private void savePayPhone(){
        RequestParams params = new RequestParams();
        // appRequestInfo.userInfo must be non-null here, so a user must already be signed in; both
        // values are sent as strings.
        params.put("userId",""+appRequestInfo.userInfo.getId());
        params.put("mobile",""+phone);
        // Sent as form parameters. onFailure only calls the base handler, so a network error shows
        // nothing and leaves userInfo unchanged.
        HttpUtils.post("http://192.168.10.122:9001/si//dsPay/updateMobile", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only HTTP 200 is handled; the server's "message" is toasted before the code is
                // checked.
                if(statusCode==200) {
                    // optInt gives 0 when "code" is absent, so a reply without a code takes the
                    // success branch.
                    int code = response.optInt("code");
                    try {
                        Toast.makeText(BandUserPhoneActivity.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (0 == code) {//绑定成功
                        //设置个人信息中的用户类型并保存绑定电话
                        appRequestInfo.userInfo.setUserType(1);
                        // HasBandPhoneActivity reads this stored number later to show the bound
                        // phone.
                        appRequestInfo.userInfo.setPhoneBackups(phone);
                        //显示绑定成功Dialog
                        final BandPhoneCustomDialog dialog =new BandPhoneCustomDialog(BandUserPhoneActivity.this);
                        dialog.show();
                        dialog.setClicklistener(new BandPhoneCustomDialog.ClickCacheListenerInterface() {
                            @Override
                            public void doConfirm() {
                                dialog.dismiss();
                            }
                        });
                        // Every dismissal closes the activity with "notback", whether it comes
                        // from the confirm tap or another route such as the back key.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                Intent intent = new Intent();
                                intent.putExtra("back","notback");
                                setResult(101,intent);
                                finish();
                            }
                        });

                    } else {//绑定失败
                        try {
                            showToast(response.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //设置个人信息中的用户类型：绑定失败
                        appRequestInfo.userInfo.setUserType(0);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press overwrites the result with "back"; the base call then does the default
        // handling, so only keys that close the activity, such as back, end the screen.
        Intent intent = new Intent();
        intent.putExtra("back","back");
        setResult(101,intent);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ready guards against unregistering when initSDK never ran.
        if (ready) {
            // 销毁回调监听接口
            SMSSDK.unregisterAllEventHandler();
        }
    }
}

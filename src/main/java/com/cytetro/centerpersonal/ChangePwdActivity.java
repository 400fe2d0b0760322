/*
 * Lets a signed-in user change their password. The save button checks the three input fields, then
 * a background thread posts the token, mobile number, old password and new password to the server
 * and sends the parsed result code to a main-thread handler. The handler closes the progress
 * dialog and shows a message. On success it also clears the in-memory session (token, car list,
 * user info), blanks the stored password, opens the login screen and finishes. The password fields
 * are written by checkedData on the UI thread and read by the worker thread, so validation must
 * run before saveData.
 */
package com.cytetro.centerpersonal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.EditTextWithDelete;
import com.cytetro.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 修改密码
 */
@SuppressLint({"all"})
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private EditTextWithDelete etOldPassword;
    private EditTextWithDelete etPassword;
    private EditTextWithDelete etConfirmPassword;

    // Filled by checkedData from the input fields and read later by the upload thread in saveData.
    private String oldPassword;
    private String password;
    private String confirmPassword;

    private AppRequestInfo appRequestInfo;
    private SharedPreferences preferences;


    // Handler message codes. The literals 22 and 33 are also used as message codes, for server
    // result codes 1 and 2.
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);


        // The application object is cast to AppRequestInfo, which holds the token, user info and
        // car list that the success path resets.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // The same preferences file that the "phone" and "pwd" keys are written to after a
        // successful change.
        preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);


        initView();
    }


    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        // The right-hand header area acts as the save button; its label is set to the save text
        // below.
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        etOldPassword = (EditTextWithDelete) findViewById(R.id.etOldPassword);
        etPassword = (EditTextWithDelete) findViewById(R.id.etPassword);
        etConfirmPassword = (EditTextWithDelete) findViewById(R.id.etConfirmPassword);

        tvTitle.setText("修改密码");
        tvRight.setText("保存");

        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
    }

    /**
     * 校验数据
     */
    private boolean checkedData() {
        // Reading the fields here stores them in the shared fields that saveData's thread
        // consumes.
        oldPassword = etOldPassword.getText().toString();
        password = etPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();

        // The checks run in the order old, new, confirm, and the first failure shows a toast and
        // returns false, so only one message appears. Example: an old password "abc" (length 3)
        // fails the 8-20 range check before the new password is examined.
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入旧密码！", Toast.LENGTH_LONG).show();
            return false;
        } else if (oldPassword.length() < 8 || oldPassword.length() > 20) {
            Toast.makeText(this, "密码长度为8-20字符！", Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入新密码！", Toast.LENGTH_LONG).show();
            return false;
        } else if (password.length() < 8 || password.length() > 20) {
            Toast.makeText(this, "密码长度为8-20字符！", Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "请输入确认密码！", Toast.LENGTH_LONG).show();
            return false;
        } else if (!confirmPassword.equals(password)) {
            Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                // The network request starts only when every check passes.
                if (checkedData()) {
                    saveData();
                }
                break;

        }
    }


    /**
     * 提交数据
     */
    private void saveData() {
        // The dialog is shown on the UI thread before the worker starts, and the handler cancels
        // it for each message it receives.
        DialogUtil.showProgressDialog(ChangePwdActivity.this, "正在提交，请稍后");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://203.0.113.10:9001/si//reset/password";

                List<BasicNameValuePair> params = new ArrayList<>();
                String token = appRequestInfo.getToken();
                params.add(new BasicNameValuePair("token", token));

                // The mobile number comes from the cached user info, so that object must already
                // be loaded.
                String mobile = appRequestInfo.userInfo.getMobile();
                params.add(new BasicNameValuePair("mobile", mobile));

                params.add(new BasicNameValuePair("oldPwd", oldPassword));
                params.add(new BasicNameValuePair("password", password));


                try {
                    // A network error, a non-JSON body or a missing "code" field throws an
                    // exception and is reported as FAIL.
                    String json = HttpUtil.postHttp(url, params);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Server code 0 maps to SUCCESS, 1 to message 22 and 2 to message 33.
                    if (code == 0) {
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else if(code ==1){
                        mHandler.sendEmptyMessage(22);
                    }else if (code ==2){
                        mHandler.sendEmptyMessage(33);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // The handler is built during construction on the main thread, so its callback runs on the UI
    // thread and can show toasts and start activities.
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            DialogUtil.cancelProgressDialog();

            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(ChangePwdActivity.this,LoginActivity.class));
                    appRequestInfo.setToken("");
                    appRequestInfo.carInfos.clear();
                    SharedPreferences.Editor edit = preferences.edit();
                    // The mobile number is read before userInfo is replaced two lines later. The
                    // phone number is kept for the login screen while the saved password is
                    // blanked, and commit writes synchronously.
                    edit.putString("phone",appRequestInfo.userInfo.getMobile());
                    edit.putString("pwd", "");
                    edit.commit();
                    appRequestInfo.userInfo = new UserInfo();
                    finish();
                    break;
                case FAIL:
                    Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                    break;

                case 22:
                    Toast.makeText(ChangePwdActivity.this, "和原密码一样", Toast.LENGTH_LONG).show();
                    break;
                case 33:
                    Toast.makeText(ChangePwdActivity.this, "原密码错误", Toast.LENGTH_LONG).show();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here and closed in onPause under the same page name.
        MobclickAgent.onPageStart("修改密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码");
        MobclickAgent.onPause(this);
    }


}

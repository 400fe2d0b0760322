/*
 * Lets the user edit either the nickname or the real name, chosen by the "type" intent extra, and
 * prefills the field from the shared userInfo held by the application object. Saving posts the
 * token, both names and a mapped sex value on a background thread. The result returns through
 * mHandler on the main thread, which closes the progress dialog, updates the shared userInfo on
 * success and finishes the screen. Real-name edits go through a confirmation dialog first.
 * strContent is captured on click before any thread starts and is reused both for the request and
 * for the local update.
 */
package com.cytetro.centerpersonal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 个人信息编辑页面
 */
public class UserEditActivity extends BaseActivity {
    /**
     * The application object, cast from getApplicationContext(), supplies the token and the shared
     * userInfo that this screen reads and updates after a successful save.
     */
    private   AppRequestInfo  appRequestInfo;
    private TextView  tvTitle;
    /**0 编辑昵称，否则编辑真实姓名*/
    private int  type = 0;
    /**右上角*/
    private  TextView  tvRight;
    /**保存按钮*/
    private RelativeLayout relactiveRegistered;
    /**返回箭头*/
    private  RelativeLayout relativeBack;
    /**标题*/
    private  String strTitle;
    private UserInfo  userInfo;
    /**数据编辑框*/
    private EditText etContent;
    /**
     * This is the text taken from etContent at click time. The worker thread and later the Handler
     * both read it, so the request and the local update use the same value even if the field
     * changes meanwhile.
     */
    private String strContent;
    /**
     * Message codes sent from the worker thread to mHandler.
     */
    private  final  static  int SUCCESS =1;
    private   final  static  int  FAIL =2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // A missing extra defaults to 0, the nickname. Any other value selects real-name editing.
        type = getIntent().getIntExtra("type", 0);
        strTitle = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_user_edit);
        initView();
    }

    /**界面UI初始化*/
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        etContent = (EditText) findViewById(R.id.etContent);
        /**数据初始化*/
        userInfo = appRequestInfo.userInfo;
        // The stored value is shown as text only when it is non-null and non-empty. Otherwise the
        // field is left blank and shows a prompt hint instead.
        if(type == 0){
            if(userInfo.getNickName() != null  && !"".equals(userInfo.getNickName()))
            etContent.setText(userInfo.getNickName());
            else
            etContent.setHint("请输入昵称");
        }else{
            if(userInfo.getRealName() != null  && !"".equals(userInfo.getRealName()))
                etContent.setText(userInfo.getRealName());
            else
                etContent.setHint("请输入真实姓名");
        }
        tvTitle.setText(strTitle);
        tvRight.setText("保存");
        // Both views share one listener class that dispatches on view id.
        relactiveRegistered.setOnClickListener( new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());
    }

    private   class  MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.relactiveRegistered:
                    strContent =  etContent.getText().toString();
                    // The nickname is saved immediately, even when it is empty. The real name
                    // needs a non-empty value and a confirmation first.
                    if(type == 0){
                        saveData();
                    }else{
                        if(strContent != null &&  !"".equals(strContent)) {
                            showDialog();
                        }
                    }
                    break;
                case  R.id.relativeBack:
                    finish();
                    break;
            }
        }
    }

    /**温馨提示，重要*/
    private   void  showDialog(){
        final    CustomPromptDialog  dialog = new CustomPromptDialog(UserEditActivity.this,"温馨提示","真实姓名只能提交修改一次，确认提交？","确定","取消");
        // The dialog is not cancelable, so only its confirm and cancel buttons decide the outcome.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                saveData();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**保存数据*/
    private  void  saveData(){
        DialogUtil.showProgressDialog(UserEditActivity.this,"保存中");
        new Thread( new  Runnable(){
            @Override
            public void run() {
                // The request always carries both names. The edited one comes from strContent and
                // the other is copied from the current userInfo, so the unedited field is resent
                // unchanged.
                List<BasicNameValuePair> list = new ArrayList<>();
                String  token = appRequestInfo.getToken();
                list.add(new BasicNameValuePair("token",token));
                String strSex = appRequestInfo.userInfo.getSex();
                if(type == 0){
                    String nickName = strContent;
                    list.add(new BasicNameValuePair("nickName",nickName));
                    String  realName = appRequestInfo.userInfo.getRealName();
                    list.add(new BasicNameValuePair("realName",realName));
                } else{
                    String nickName = appRequestInfo.userInfo.getNickName();
                    list.add(new BasicNameValuePair("nickName",nickName));
                    String realName = strContent;
                    list.add(new BasicNameValuePair("realName",realName));
                }
                // Sex is sent as "0" for 男 and "1" for 女. Any other value, including null, leaves
                // the sex parameter out of the request.
                if("男".equals(strSex)){
                    list.add(new BasicNameValuePair("sex","0"));
                }else if("女".equals(strSex)){
                    list.add(new BasicNameValuePair("sex","1"));
                }
                try {
                    String  vertiftUserInfo = "http://203.0.113.10:9001/si//user/fillUserInfo";
                    String  strJson = HttpUtil.postHttp(vertiftUserInfo,list);
                    JSONObject obj = new JSONObject(strJson);
                    // Only code 0 counts as success. Any other code, a reply that is not JSON, or
                    // a network exception all end as FAIL.
                    int  status = obj.getInt("code");
                    if(status == 0){
                        mHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread and may
     * show toasts and finish the activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is closed for every message, before the result is checked.
            DialogUtil.cancelProgressDialog();
            switch (msg.what)
            {
                case SUCCESS:
                    showToast("保存成功");
                    // The local userInfo changes only after the server reports success, and only
                    // the field that was edited.
                    if(type == 0)
                    appRequestInfo.userInfo.setNickName(strContent);
                    else
                    appRequestInfo.userInfo.setRealName(strContent);
                    finish();
                    break;
                case FAIL:
                    showToast("保存失败");
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

}

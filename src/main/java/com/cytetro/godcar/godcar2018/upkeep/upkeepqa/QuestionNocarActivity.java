/*
 * Lets the user ask a question without choosing a registered car by typing the car model's name by
 * hand. QuestionActivity opens it for a result and may prefill the question text. Publish requires
 * a car name first and then a question, and posts them with an empty userCarId plus the typed
 * userCarName. The screen always ends with an extra "back": "back" after a successful post, so the
 * caller also closes, or "notback" when cancelled with the title back button or the hardware back
 * key.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class QuestionNocarActivity extends BaseActivity implements View.OnClickListener {
    private TextView car_name;
    private EditText etContent;
    private TextView qie_car;
    private RelativeLayout relativeBack;
    private TextView imageView1;
    private AppRequestInfo  appRequestInfo;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle,tvRight;
    /**
     * Filled from the input on each publish click, then read by sendQuestion.
     */
    private String content = "";
    /**
     * The typed car model name, captured on publish and sent as userCarName.
     */
    private String carnamestr="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quzi_activity2);


        appRequestInfo = (AppRequestInfo) getApplication();
        initView();
        // A local variable that shadows the field. The prefill only seeds the input; the field is
        // read from the input again on publish.
        String content = getIntent().getStringExtra("content");
        // The extra is absent when the caller had no text, so the input stays blank.
        if (content != null){
            etContent.setText(content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        imageView1 = (TextView) findViewById(R.id.imageView1);
        tvTitle.setText("提问");
        tvRight.setText("发布");
        imageView1.setBackground(null);
        imageView1.setText("取消");

        qie_car = (TextView) findViewById(R.id.qie_car);
        car_name = (TextView) findViewById(R.id.car_name);
        etContent = (EditText) findViewById(R.id.etContent);
        relativeBack.setOnClickListener(this);
        // Only these two views get this class as their listener.
        relactiveRegistered.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:    //返回
                Intent intent1 = new Intent();
                // "notback" tells QuestionActivity to stay open after this screen closes.
                intent1.putExtra("back", "notback");
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.qie_car:
            case R.id.lay_no_car:   //不是本车
                break;
            case R.id.relactiveRegistered:

                content = etContent.getText().toString().trim();

                // The car name is checked before the question. If both are empty, only the car
                // name prompt appears.
                carnamestr = car_name.getText().toString().trim();
                if (carnamestr == null || "".equals(carnamestr)){
                    Toast.makeText(this,"请输入您所提问的相关车型",Toast.LENGTH_SHORT).show();

                }else if (content == null || "".equals(content)) {
                    Toast.makeText(this, "请输入您的疑惑", Toast.LENGTH_SHORT).show();
                } else {
                    UmeUtils.ADDLOG(this, "185", "upkeepSendQuestion", "" + AppRequestInfo.userInfo.getId());
                    sendQuestion();
                }
                break;
        }
    }

    private void sendQuestion() {
        showProgress();

        RequestParams params = new RequestParams();
        params.put("userId", "" + AppRequestInfo.userInfo.getId());
        params.put("question", content);
        // The car id is sent empty and the typed name goes in userCarName. This differs from
        // QuestionActivity, which sends a registered car's id.
        params.put("userCarId", "");
        params.put("userCarName", "" + carnamestr);
        // Logs the outgoing parameters.
        UiUtils.log("提问 参数：" + params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//myList/saveMyQuestion", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                // Success needs both HTTP 200 and a body code of 0. Any other code shows the
                // server's message and keeps the screen open.
                if (statusCode == 200) {

                    UiUtils.log("提问  结果："+response.toString());
                    int code = response.optInt("code");
                    if (code == 0) {
                        etContent.setText("");
                        Toast.makeText(QuestionNocarActivity.this, "提问成功！", Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent();
                        // "back" makes QuestionActivity finish as well, so the user returns past
                        // both screens.
                        intent1.putExtra("back", "back");
                        setResult(RESULT_OK, intent1);
                        finish();

                    } else {
                        String mess = response.optString("message");
                        Toast.makeText(QuestionNocarActivity.this, "" + mess, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(QuestionNocarActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling and leave the result untouched.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back ends this screen with result "notback".
        Intent intent1 = new Intent();
        intent1.putExtra("back", "notback");
        setResult(RESULT_OK, intent1);
        finish();
        return super.onKeyDown(keyCode, event);
    }
}

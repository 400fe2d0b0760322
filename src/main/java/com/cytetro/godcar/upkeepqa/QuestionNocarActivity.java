/*
 * Lets a user post a question without a saved car. The text may be prefilled from the caller's
 * "content" extra, and the car model is read from the car_name view. Publishing checks the car
 * name first and then the text. It posts an empty userCarId together with the typed car name.
 * Every exit sets RESULT_OK with a "back" extra: "back" after a successful post, and "notback" on
 * cancel or the back key. QuestionActivity uses this value to decide whether to close as well.
 */
package com.cytetro.godcar.upkeepqa;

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
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

//无车提问
public class QuestionNocarActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle, tvRight, car_name, qie_car;
    private TextView imageView1;
    private AppRequestInfo appRequestInfo;
    private EditText etContent;
    /**
     * Starts as "" and is replaced by the trimmed input on each publish click. sendQuestion reads
     * it as the question text.
     */
    private String content = "";
    /**
     * Holds the trimmed text of car_name from the latest publish click. It is sent as userCarName
     * and must be non-empty before a post happens.
     */
    private String carnamestr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quzi_activity2);
        // The application object supplies userInfo, whose id is sent with the question and with
        // the analytics event.
        appRequestInfo = (AppRequestInfo) getApplication();
        initView();
        // The caller adds "content" only when its own field was non-empty. A missing extra
        // therefore leaves the field at its layout default.
        String str_content = getIntent().getStringExtra("content");
        if (str_content != null) {
            etContent.setText(str_content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Only the back and publish layouts get listeners here. qie_car and car_name are looked up but
     * get no listener, so the lay_no_car and qie_car cases in onClick do nothing even if they are
     * reached.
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
        relactiveRegistered.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancelling reports "notback", which tells QuestionActivity to stay open with its own
            // text unchanged.
            case R.id.relativeBack:
                Intent quxiao = new Intent();
                quxiao.putExtra("back", "notback");
                setResult(RESULT_OK, quxiao);
                finish();
                break;
            case R.id.relactiveRegistered:
                content = etContent.getText().toString().trim();
                // The car name is checked before the question text. With both empty, only the
                // car-model toast appears, and the text prompt shows on the next try.
                carnamestr = car_name.getText().toString().trim();
                if (carnamestr == null || "".equals(carnamestr)) {
                    Toast.makeText(QuestionNocarActivity.this, "请输入您所提问的相关车型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (content == null || "".equals(content)) {
                    Toast.makeText(QuestionNocarActivity.this, "请输入您的疑惑", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Uses the same event id and name as QuestionActivity, so both screens count as
                // one kind of question-send event.
                UmeUtils.ADDLOG(this, "185", "upkeepSendQuestion", "" + appRequestInfo.userInfo.getId());
                sendQuestion();

                break;
            case R.id.lay_no_car:
                //无车提问
                break;
            case R.id.qie_car:
                //切换车
                break;
            default:

                break;
        }
    }

    private void sendQuestion() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("question", content);
        // userCarId is sent as an empty string, and the car is described only by userCarName.
        // Appending "" keeps the parameter a string.
        params.put("userCarId", "");
        params.put("userCarName", carnamestr + "");

        // Logs the full parameter set, including the user id and question text, before the request
        // is sent.
        UiUtils.log("提问 参数：" + params.toString());

        HttpUtils.post("http://www.appserver.example:8080/si//myList/saveMyQuestion", params, new JsonHttpResponseHandler() {

            // Neither failure overload shows a message here. They only remove the progress
            // indicator, and the screen stays as it was.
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
                // A JSON code of 0 within an HTTP 200 means the question was saved. Any other code
                // shows the server's "message" and leaves the screen open.
                if (statusCode == 200) {
                    UiUtils.log("提问  结果：" + response.toString());
                    if (response.optInt("code") == 0) {
                        etContent.setText("");
                        Toast.makeText(QuestionNocarActivity.this, "提问成功！", Toast.LENGTH_SHORT).show();
                        // Returning "back" makes QuestionActivity finish as well, so after a
                        // successful post both screens close and the user lands behind them.
                        Intent quxiao = new Intent();
                        quxiao.putExtra("back", "back");
                        setResult(RESULT_OK, quxiao);
                        finish();
                    } else {
                        Toast.makeText(QuestionNocarActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(QuestionNocarActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The Back key sets the same "notback" result as the cancel button before finishing. All other
     * keys go straight to the default handling. The Back event is still passed on to super after
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        Intent quxiao = new Intent();
        quxiao.putExtra("back", "notback");
        setResult(RESULT_OK, quxiao);
        finish();
        return super.onKeyDown(keyCode, event);
    }
}

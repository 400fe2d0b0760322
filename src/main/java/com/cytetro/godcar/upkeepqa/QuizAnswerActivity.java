/*
 * Shows one question and its answer, fetched by the id in the "QuestionId" extra, and lets the
 * user mark the answer as useful. onCreate reads the extras, logs a view event, binds the views
 * and then calls getdata, which loads the details asynchronously into data and fills in the views.
 * The useful click does nothing until data has been set. On success it increments the count held
 * in data and redraws the label. A type that "1".endsWith accepts hides the icon and labels the
 * question as the user's own instead of showing the asker's name.
 */
package com.cytetro.godcar.upkeepqa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.upkeepqa.bean.UpKeepQA;
import com.cytetro.parse.JsonUtilComm;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 提问详情
 */

public class QuizAnswerActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle, tvRight;
    private TextView icon, tvUseful;
    private TextView userName, userTime, userCar, dsAnswer, userQuzi, quziTime,  zuijia;
    private LinearLayout anser_lay;
    private Intent intent;
    /**
     * Both are replaced in onCreate by the "type" and "QuestionId" extras. id is sent with the
     * detail request, the useful request and the analytics events.
     */
    private String type = "", id = "";
    private AppRequestInfo appRequestInfo;
    /**
     * Stays null until getdata parses a response with code 0. The useful click reads and updates
     * its count.
     */
    private UpKeepQA data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_answer_activity);
        intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("QuestionId");
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // The analytics event carries the question id and user id, and is logged once per creation
        // rather than on each resume.
        UmeUtils.ADDLOGhaveid(this, "173", "upkeepQuestionInfo", "" + id, "", "" + appRequestInfo.userInfo.getId());
        initView();
        // getdata runs after initView because its callback writes into the views bound there.
        getdata();

    }


    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTitle.setText("问题回答");
        tvRight.setText("我的回答");

        icon = (TextView) findViewById(R.id.icon);
        userName = (TextView) findViewById(R.id.userName);
        userTime = (TextView) findViewById(R.id.userTime);
        userCar = (TextView) findViewById(R.id.userCar);
        dsAnswer = (TextView) findViewById(R.id.dsAnswer);
        userQuzi = (TextView) findViewById(R.id.userQuzi);
        quziTime = (TextView) findViewById(R.id.quziTime);
        zuijia = (TextView) findViewById(R.id.zuijia);
        anser_lay = (LinearLayout) findViewById(R.id.anser_lay);
        tvUseful = (TextView) findViewById(R.id.tv_useful);

        // "1".endsWith(type) is true for "1" and also for an empty type. For example, "1" or ""
        // hides the icon, while "2" shows it.
        if ("1".endsWith(type)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }

        relactiveRegistered.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        tvUseful.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;

            case R.id.tv_useful:
                // details not loaded yet
                if (data == null) {
                    break;
                }
                Log.e("qa_tag","有用点击--" + data.getQuestion());
                RequestParams params = new RequestParams();
                params.put("userId",  "" + appRequestInfo.userInfo.getId());
                // Only the question id and user id are sent. The server decides whether this user
                // has already marked the question.
                params.put("questionId",  "" + id);
                UmeUtils.ADDLOGhaveid(this, "199", "QAUsefulUV199", "" + id, "", "" + appRequestInfo.userInfo.getId());
                HttpUtils.post("http://www.appserver.example:8080/si//myList/saveUseful", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200) {
                            Log.e("qa_tag","有用点击--" + response.toString());
                            // On code 0 the count is increased locally rather than fetched again.
                            // For example, "4" becomes 5 and the label reads "有用（5）". A null or
                            // empty count becomes "1".
                            if (response.optInt("code") == 0) {
                                if (data.getNumber() != null && !data.getNumber().equals("")) {
                                    int uu = Integer.parseInt(data.getNumber())+1;
                                  data.setNumber(uu + "");
                                } else {
                                    data.setNumber("1");
                                }
                                tvUseful.setText("有用（" + data.getNumber() + "）");
                            }else {
                                // Every non-zero code is reported as an already-submitted vote,
                                // whatever the server's message says.
                                Toast.makeText(QuizAnswerActivity.this, "已经提交过您的意见了，不能重复提交", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                break;

            case R.id.relactiveRegistered:
                //我的回答
                Intent myanser = new Intent(QuizAnswerActivity.this, MyQuizAnswerActivity.class);
                // Opens the user's own answer list without passing any extra, and this screen
                // stays open underneath.
                startActivity(myanser);
                break;
            default:

                break;
        }
    }


    /**
     * Posts userId and questionId to the detail endpoint. Failure callbacks do nothing, so on a
     * network error the views keep their layout defaults.
     */
    private void getdata() {
        RequestParams params = new RequestParams();
        params.put("userId",  "" + appRequestInfo.userInfo.getId());
        params.put("questionId", id);
        HttpUtils.post("http://www.appserver.example:8080/si//myQuestion/questionDetail", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    UiUtils.log("问题详情  结果：" + response.toString());
                    if (response.optInt("code") == 0) {
                        try {
                            // If the data field is missing or parsing throws, the exception is
                            // swallowed. data then stays null, and the block below is skipped.
                            data = (UpKeepQA) JsonUtilComm.jsonToBean(response.getString("data"), UpKeepQA.class);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        if (data != null) {
                            // The question time, asker line, car name and question text are filled
                            // in whether or not an answer exists.
                            userTime.setText(data.getQuestion_time());
                            if ("1".endsWith(type)) {
                                userName.setText("我的问题");
                            } else {
                                userName.setText(data.getUsername());
                            }

                            userCar.setText(data.getCar_name());
                            userQuzi.setText(data.getQuestion());
                            // A non-empty answer shows the text, its time and the useful count.
                            // Otherwise a placeholder replaces the answer.
                            if (data.getAnswer() != null && !"".equals(data.getAnswer())) {
                                dsAnswer.setText(data.getAnswer());
                                quziTime.setText("回答于  " + data.getAnswer_time());
                                // A count of null, "0" or "" shows the bare label. Any other value is
                                // shown in brackets, e.g. "3" gives "有用（3）".
                                if (data.getNumber() == null || data.getNumber().equals("0") || data.getNumber().equals("")) {
                                    tvUseful.setText("有用");
                                } else {
                                    tvUseful.setText("有用（" + data.getNumber() + "）");
                                }

                            } else {
                                // When there is no answer, the useful label and answer time are
                                // blanked. The placeholder text is drawn grey, at 10dip and
                                // centred.
                                tvUseful.setText("");
                                quziTime.setText("");
                                dsAnswer.setText("该问题还没有被回答,请耐心等待~~~");
                                dsAnswer.setTextColor(getResources().getColor(R.color.m_huise));
                                dsAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                dsAnswer.setGravity( Gravity.CENTER);
                            }
                        }

                    }

                } else {
                    // An HTTP status other than 200 reported as success still shows the
                    // network-error toast. A non-zero JSON code shows nothing.
                    Toast.makeText(QuizAnswerActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

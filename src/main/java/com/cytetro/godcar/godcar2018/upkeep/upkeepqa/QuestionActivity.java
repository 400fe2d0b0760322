/*
 * Lets the user ask a maintenance question about the default car held by the application object.
 * onResume reloads that car each time and shows its name and logo. Publish checks that the trimmed
 * question is not empty, then posts the user id, the question and the car id, and closes the
 * screen when the server answers with code 0. "Not this car" opens QuestionNocarActivity for a
 * result, passing along any typed text, and this screen also closes when that one reports "back".
 * Switch car opens the car list.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView car_icon;
    private TextView car_name;
    private EditText etContent;
    private TextView qie_car;
    private RelativeLayout relativeBack;
    private RelativeLayout lay_no_car;
    private TextView imageView1;
    private AppRequestInfo appRequestInfo;
    /**
     * The default car, refreshed in every onResume. sendQuestion reads its id, so the post always
     * uses the car shown at the last resume.
     */
    private CarInfo carinfo;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle, tvRight;
    /**
     * The trimmed question text, captured on each click that needs it. sendQuestion reads it.
     */
    private String content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quzi_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading the car here rather than in onCreate lets the name and logo follow whatever
        // default car the application object holds when the screen returns, for example after
        // coming back from the car list.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carinfo = appRequestInfo.getDefCar();
        car_name.setText("" + carinfo.getType());
        // The stored logo URI is relative, so it is appended to a fixed base address before
        // loading.
        String icon = "http://www.carcare.example/" + carinfo.getLogoUri();
        LoadImageUtil.loadImage(icon, car_icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code. Only a "back" extra equal to "back" closes this screen.
        // QuestionNocarActivity sends that after a successful post, and sends "notback" when
        // cancelled, which keeps this screen open.
        String back = data.getStringExtra("back");
        if (back != null && back.equals("back")) {
            finish();
        }

    }

    /**
     * 初始化
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        lay_no_car = (RelativeLayout) findViewById(R.id.lay_no_car);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        imageView1 = (TextView) findViewById(R.id.imageView1);
        // The shared title bar is relabelled: the right-hand slot becomes publish, and imageView1
        // loses its background and shows cancel text.
        tvTitle.setText("提问");
        tvRight.setText("发布");
        imageView1.setBackground(null);
        imageView1.setText("取消");
        car_icon = (ImageView) findViewById(R.id.car_icon);
        qie_car = (TextView) findViewById(R.id.qie_car);
        car_name = (TextView) findViewById(R.id.car_name);
        etContent = (EditText) findViewById(R.id.etContent);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        qie_car.setOnClickListener(this);
        lay_no_car.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:    //返回
                finish();
                break;
            case R.id.qie_car:
                Intent intent1 = new Intent(this, MyCarInfoListActivity.class);
                // Opens the car list with an empty "data" extra.
                intent1.putExtra("data", "");
                startActivity(intent1);
                break;
            case R.id.lay_no_car:   //不是本车

                Intent intent = new Intent(this, QuestionNocarActivity.class);
                content = etContent.getText().toString().trim();
                // Empty text is not passed on. QuestionNocarActivity then leaves its input blank,
                // because it fills it only when the extra is present.
                if (content == null || "".equals(content)) {

                } else {
                    intent.putExtra("content", content);
                }
                // Request code 222 starts the other screen, but onActivityResult acts on the
                // returned extra alone, not on this code.
                startActivityForResult(intent, 222);
                break;
            case R.id.relactiveRegistered:
                content = etContent.getText().toString().trim();
                // Trimming makes whitespace-only input count as empty, so it gets the prompt toast
                // instead of a request.
                if (content == null || "".equals(content)) {
                    Toast.makeText(this, "请输入您的疑惑", Toast.LENGTH_SHORT).show();
                } else {
                    // The analytics event is recorded before the request, so it is counted even if
                    // the post later fails.
                    UmeUtils.ADDLOG(this, "185", "upkeepSendQuestion", "" + AppRequestInfo.userInfo.getId());
                    sendQuestion();
                }
                break;
        }
    }

    private void sendQuestion() {
        // Every callback below hides the progress indicator, whether it reports success or one of
        // the two failure forms.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", "" + AppRequestInfo.userInfo.getId());
        params.put("question", content);
        params.put("userCarId", carinfo.getId());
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
                // HTTP 200 alone is not success. The body's code must also be 0; any other code
                // shows the server's message.
                if (statusCode == 200) {

                    int code = response.optInt("code");
                    if (code == 0) {
                        // The input is cleared before finishing after a successful post.
                        etContent.setText("");
                        Toast.makeText(QuestionActivity.this, "提问成功！", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        String mess = response.optString("message");
                        Toast.makeText(QuestionActivity.this, "" + mess, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(QuestionActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

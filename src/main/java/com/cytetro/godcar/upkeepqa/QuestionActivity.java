/*
 * Lets a user type a maintenance question about their default car and post it to the server, or
 * pass the typed text on to the no-car question screen. onResume fetches the default car from the
 * application object every time the screen comes to the front, and shows its type and logo.
 * sendQuestion then posts the trimmed text together with that car's id. The no-car screen is
 * started for a result. If it returns a "back" extra equal to "back", this screen finishes too, so
 * a question posted there closes both screens.
 */
package com.cytetro.godcar.upkeepqa;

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
import com.cytetro.bean.CarInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.userCenter.MyCarInfoListActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout lay_no_car;
    private RelativeLayout relactiveRegistered;
    private ImageView car_icon;
    private TextView tvTitle, tvRight, car_name, qie_car;
    private TextView imageView1;
    private AppRequestInfo appRequestInfo;
    /**
     * Filled in onResume and read by sendQuestion for the userCarId parameter, so a publish click
     * always uses the car fetched at the latest resume.
     */
    private CarInfo carinfo;
    private EditText etContent;
    /**
     * Overwritten from the trimmed input on each publish or no-car click, and read by sendQuestion
     * as the question text.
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
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // This is fetched on every resume rather than once in onCreate. The car shown and posted
        // is therefore whatever getDefCar returns when the screen last came to the front, for
        // example after returning from the car list.
        carinfo = appRequestInfo.getDefCar();
        // Concatenating with "" turns a null type into the text "null" instead of passing null to
        // setText.
        car_name.setText(carinfo.getType() + "");

        // The logo URI is appended straight after the base address with no separator added, so the
        // stored URI's own form decides the final path.
        String path = "http://www.appserver.example/" + carinfo.getLogoUri();
        LoadImageUtil.loadImage(path, car_icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The no-car screen sets "back" to "back" after a successful post and to "notback" when
        // cancelled, and only "back" closes this screen. requestCode and resultCode are not
        // checked, so any returning activity goes through the same test.
        String back = data.getStringExtra("back");
        if (back != null) {
            if (back.equals("back")) finish();
        }
    }


    /**
     * The shared title bar is reused here with the title "Ask" and the right label "Publish". The
     * left TextView loses its background and reads "Cancel". Clicks are registered on the
     * surrounding layouts rather than on these labels.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        lay_no_car = (RelativeLayout) findViewById(R.id.lay_no_car);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        imageView1 = (TextView) findViewById(R.id.imageView1);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:

                // Trimming makes whitespace-only input count as empty. For example, "   " becomes
                // "", which shows the prompt toast and sends nothing.
                content = etContent.getText().toString().trim();
                if (content == null || "".equals(content)) {
                    Toast.makeText(QuestionActivity.this, "请输入您的疑惑", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The analytics event is logged before the request, so it is recorded even if the
                // post then fails.
                UmeUtils.ADDLOG(this, "185", "upkeepSendQuestion", "" + appRequestInfo.userInfo.getId());
                sendQuestion();

                break;
            case R.id.lay_no_car:
                //无车提问

                Intent no_car = new Intent(QuestionActivity.this, QuestionNocarActivity.class);
                // Text is copied to the no-car screen only when it is non-empty. Request code 222
                // identifies the call, although onActivityResult does not compare it.
                content = etContent.getText().toString().trim();
                if (content != null && !"".equals(content)) no_car.putExtra("content", content);
                startActivityForResult(no_car, 222);

                break;
            case R.id.qie_car:
                //切换车
                Intent car_qie = new Intent(QuestionActivity.this, MyCarInfoListActivity.class);
                // The car list is started with an empty "data" extra and not for a result. Any new
                // default car is picked up by onResume when this screen returns.
                car_qie.putExtra("data", "");
                startActivity(car_qie);
                break;
            default:

                break;
        }
    }


    /**
     * Shows the progress indicator, then posts userId, question and userCarId. Each of the three
     * callbacks hides the indicator again.
     */
    private void sendQuestion() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("question", content);
        params.put("userCarId", carinfo.getId());

        // Both onFailure overloads behave the same way. One covers a JSON error body and the other
        // a plain-text error body.
        HttpUtils.post("http://www.appserver.example:8080/si//myList/saveMyQuestion", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                Toast.makeText(QuestionActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgress();
                Toast.makeText(QuestionActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                // An HTTP 200 alone is not success. The JSON "code" must be 0. Any other code
                // shows the server's "message" and keeps the screen open so the user can retry.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // The input is cleared before finishing, so the text is not left in the
                        // field if the screen is shown again.
                        etContent.setText("");
                        Toast.makeText(QuestionActivity.this, "提问成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(QuestionActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(QuestionActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

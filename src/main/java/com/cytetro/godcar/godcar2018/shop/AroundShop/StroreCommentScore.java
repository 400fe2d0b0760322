/*
 * Lets the user rate a shop with stars, add an optional comment, and post both to the server.
 * onCreate reads the shop id, shop name and an entry flag from the launching Intent, then initView
 * wires the views. The RatingBar listener keeps the field rat in step with the stars and a grade
 * label. A submit click logs an event chosen by the flag and calls getData only when rat is
 * nonzero; a reply with code 0 closes the screen, and any other code shows a toast.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class StroreCommentScore extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private RelativeLayout relactiveRegistered;
    private EditText wt_context;
    private TextView wt_txt;
    private RatingBar bar;
    private float rat;
    private Button btnSubmit;
    private AppRequestInfo appRequestInfo;
    private TextView shop_name;
    /**
     * Filled from the "shopId" extra in onCreate; getStringExtra gives null when the extra is
     * absent, replacing this empty default.
     */
    private String shopid = "";
    private Intent intent;
    /**
     * onClick compares this to the literal "ishomepage" to pick which event id and name to log;
     * null counts as the other entry point.
     */
    private String ishomepage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_score);
        intent = getIntent();
        shopid = intent.getStringExtra("shopId");
        ishomepage = intent.getStringExtra("ishomepage");
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
        // Must run after initView, because shop_name is only looked up there.
        shop_name.setText(intent.getStringExtra("shop_name"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        shop_name = (TextView) findViewById(R.id.shop_name);
        tvTitle.setText("评论打分");
        tvRight.setVisibility(View.GONE);
        wt_txt = (TextView) findViewById(R.id.wt_txt);
        wt_context = (EditText) findViewById(R.id.wt_context);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        wt_txt.setText("点击评分");
        bar = (RatingBar) findViewById(R.id.wt_rb);
        bar.setRating((float) 3.0);
        wt_txt.setText("好");
        // The rating is set before the listener is attached on the next line, so onRatingChanged
        // does not fire for it and rat has to be seeded by hand to match the three stars.
        rat = 3;
        bar.setOnRatingBarChangeListener(this);
        btnSubmit.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        SpannableString ss = new SpannableString("为这次服务写出您真实的感受");
        //设置大小
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wt_context.setHint(new SpannedString(ss));
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // These are exact float comparisons, so only whole ratings 1 to 5 get a grade label; 0 or
        // a fraction such as 2.5 shows the prompt text, yet rat below still takes that value.
        if (rating == 1) {
            wt_txt.setText("很差");
        } else if (rating == 2) {
            wt_txt.setText("一般");
        } else if (rating == 3) {
            wt_txt.setText("好");
        } else if (rating == 4) {
            wt_txt.setText("很好");
        } else if (rating == 5) {
            wt_txt.setText("非常好");
        } else {
            wt_txt.setText("点击评分");
        }
        rat = rating;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btnSubmit:
                String userId = appRequestInfo.userInfo != null ? appRequestInfo.userInfo.getId() + "" : "";
                if (ishomepage != null && ishomepage.equals("ishomepage")) {
                    UmeUtils.ADDUserIdLOG(this, "80", "MominateStoreScoreSelect", userId);
                } else {
                    UmeUtils.ADDUserIdLOG(this, "87", "AroundStoreScoreSelect", userId);
                }
                // Zero means no stars are set, so the request is skipped and a toast asks for a
                // rating instead.
                if (rat != 0) {
                    getData();
                } else {
                    Toast.makeText(this, "请点击评分", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("shopId", shopid);
        // An id of 0 is treated the same as no user and sends an empty userId.
        if (appRequestInfo.userInfo != null && appRequestInfo.userInfo.getId() != 0) {
            params.put("userId", appRequestInfo.userInfo.getId() + "");
        } else {
            params.put("userId", "");
        }
        // Concatenating the float gives text such as "3.0" for three stars.
        params.put("score", rat + "");
        params.put("comment", wt_context.getText().toString().trim() + "");
        HttpUtils.post("http://www.carapp.example:8080/si//shop/commentScore", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Failure only hides the progress indicator; the screen stays open, so the user
                // can submit again.
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                // Only HTTP 200 is inspected. optInt gives 0 when "code" is missing, and that
                // counts as success.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        finish();
                    } else {
                        Toast.makeText(StroreCommentScore.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}

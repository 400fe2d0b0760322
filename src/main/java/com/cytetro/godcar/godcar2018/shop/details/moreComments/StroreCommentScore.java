/*
 * Collects a star rating and an optional text comment for one shop and submits them. The rating
 * bar starts at 3; each change updates the label and stores the value in `rat`, and submit is
 * refused while `rat` is 0. Submitting posts shopId, userId, score and the trimmed comment, and
 * finishes the screen when the response code is 0. The shop id and name come from the launching
 * intent's "shopId" and "shop_name" extras.
 */
package com.cytetro.godcar.godcar2018.shop.details.moreComments;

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
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class StroreCommentScore extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private RatingBar bar;
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight,wt_txt,shop_name;
    private EditText wt_context;
    /**
     * Mirrors the bar's current rating; 0 means nothing is selected and blocks submission.
     */
    private float rat ;
    private Button btnSubmit;
    private String shopid = "";
    private Intent intent;
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_score);
        intent = getIntent();
        shopid=intent.getStringExtra("shopId");
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
        // Must run after initView, which is where shop_name is looked up.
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
        // The listener is attached only after this call, so it doesn't fire for the initial 3; the
        // label and `rat` are set by hand to match.
        bar.setRating(3);
        wt_txt.setText("好");
        rat = 3f;
        bar.setOnRatingBarChangeListener(this);
        btnSubmit.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        // Builds the hint as a spanned string so it is drawn at 12dp whatever text size the
        // EditText uses.
        SpannableString ss = new SpannableString("为这次服务写出您真实的感受");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12,true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wt_context.setHint(new SpannedString(ss));
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only the whole values 1 to 5 get a rating label; any other value, such as 0 or a
        // fractional rating, shows the default prompt text again.
        double ratingValue = rating;
        if (ratingValue == 1) {
            wt_txt.setText("很差");
        } else if (ratingValue == 2) {
            wt_txt.setText("一般");
        } else if (ratingValue == 3) {
            wt_txt.setText("好");
        } else if (ratingValue == 4) {
            wt_txt.setText("很好");
        } else if (ratingValue == 5) {
            wt_txt.setText("非常好");
        } else{
            wt_txt.setText("点击评分");
        }
        rat = rating;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (rat != 0){
                    getData();
                }else {
                    Toast.makeText(this, "请点击评分", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relativeBack:
                finish();
                break;
        }
    }
    /**
     *<p/>
     "shopId" : 商店id
     userId":用户id
     "score":评分
     "comment":评论内容
     */
    private void getData() {
        //显示进度条
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopid);
        // Falls back to an empty userId when there is no user object or its id is 0.
        if (appRequestInfo.userInfo != null && appRequestInfo.userInfo.getId() != 0){
            requestParams.put("userId", appRequestInfo.userInfo.getId() + "");
        }else{
            requestParams.put("userId", "");
        }
        // Sent as the float's string form, so a rating of 3 is sent as "3.0".
        requestParams.put("score", rat+"");
        // The comment is trimmed, and an empty comment is still sent.
        requestParams.put("comment", wt_context.getText().toString().trim()+"");
        HttpUtils.post("http://192.168.10.122:9001/si//shop/commentScore", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure, only the progress indicator is hidden; the form stays filled so the
                // user can submit again.
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // Any other code says so; the screen stays open and the user can submit again.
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

/*
 * Collects a star rating and optional text for one shop and posts them to the server; the shop id
 * and an origin flag come from the launching intent. initView sets a default of 3 stars,
 * onRatingChanged keeps rat and the label text in step with the bar, and Submit logs an analytics
 * event chosen by the origin flag. If rat is non-zero, getData posts shopId, userId, score and
 * comment and closes the screen when the server answers with code 0.
 */
package com.cytetro.godcar.thirdseven;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.cytetro.godcar.R;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评论打分页面
 */
public class StroreCommentScore extends BaseActivity implements View.OnClickListener,RatingBar.OnRatingBarChangeListener {

	private AppRequestInfo appRequestInfo;

	private Intent intent;
	private EditText wt_context; // 内容输入
	private Button btnSubmit;// 提交按钮
	private RatingBar bar;// 评分条
	private TextView wt_txt;// 评分评价文字

	private String shopid = "";// 门店id
	/**
	 * Mirrors the bar's rating and is the value submitted as score.
	 */
	private float rat;

	/**
	 * Null when the extra is absent, which is why the submit check tests for null first.
	 */
	private String ishomepage = "";// 来自首页时为"ishomepage"

	private TextView tvTitle;
	private TextView tvRight;

	private RelativeLayout relativeBack;
	private RelativeLayout relactiveRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_score);
		intent = getIntent();
		shopid = intent.getStringExtra("shopId");
		ishomepage = intent.getStringExtra("ishomepage");
		Log.v("jlj", "评论打分" + shopid+"--ishomepage=="+ishomepage);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/* 布局初始化 */
	public void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("评论打分");
		tvRight.setVisibility(View.GONE);
		wt_txt = (TextView) findViewById(R.id.wt_txt);
		wt_context = (EditText) findViewById(R.id.wt_context);// 文字输入框
		btnSubmit = (Button) findViewById(R.id.btnSubmit);// 提交按钮
		wt_txt.setText("点击评分");
		bar = (RatingBar) findViewById(R.id.wt_rb);// 评级条
		// The default is applied before the listener is attached, so no callback fires for it and
		// the label and rat are set by hand below.
		bar.setRating(3);// 默认3分
		wt_txt.setText("好");// 评价文字
		rat = 3;
		bar.setOnRatingBarChangeListener(this);// 可以评分
		btnSubmit.setOnClickListener(this);// 提交
		relativeBack.setOnClickListener(this);// 返回

	}
	/* 评分变化时更新评价文字 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		Log.v("jlj", "writebar=" + rating);
		// Exact comparisons: only whole ratings 1 to 5 get a label, and any other value, including
		// 0, shows the prompt text while rat still takes it.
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
		Log.v("jlj", "rating" + rat);
	}

	/* 回退或者提交的点击事件 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			break;

		case R.id.btnSubmit:
			// An empty id is logged when no user is signed in; the event code and name depend on
			// whether ishomepage equals "ishomepage".
			String userId = appRequestInfo.userInfo != null ? appRequestInfo.userInfo.getId()+"" : "";
			if(ishomepage!=null&&ishomepage.equals("ishomepage"))
				UmeUtils.ADDUserIdLOG(this, "80", "MominateStoreScoreSelect", userId);
			else
			    UmeUtils.ADDUserIdLOG(this, "87", "AroundStoreScoreSelect", userId);
			Log.v("jlj", "rat==="+ rat);
			// A rating of 0 means no stars are set, so the post is skipped and the user is
			// prompted.
			if(rat != 0){
				getData();
			}else{
				Toast.makeText(this,"请点击评分",Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}

	}

	/* 提交至服务器 */
	private void getData() {
		showProgress();
		RequestParams params = new RequestParams();
		params.put("shopId", shopid);
		// An id of 0 is treated like no user and sent as an empty string.
		if(appRequestInfo.userInfo !=null && appRequestInfo.userInfo.getId()!=0){
			params.put("userId", ""+appRequestInfo.userInfo.getId());
		}else{
			params.put("userId", "");
		}
		// Sent as float text, so 4 stars becomes "4.0".
		params.put("score", "" + rat);
		params.put("comment", "" + wt_context.getText().toString().trim());
		Log.v("jlj", "评论打分传入参数===" + params.toString());
		HttpUtils.post("http://api.storeapp.example:8080/si//shop/commentScore", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						// Only the spinner is hidden; the screen stays open so the user can submit
						// again.
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.v("jlj", " response=" + response);
						hideProgress();
						// Only HTTP 200 with code 0 closes the screen; any other result shows a
						// toast and keeps the input.
						if (statusCode == 200) {
							int code = response.optInt("code");
							switch (code) {
							case 0:// 提交成功
								finish();
								break;
							default:
								Toast.makeText(StroreCommentScore.this, "提交失败", Toast.LENGTH_SHORT).show();
								break;
							}
						} else {
							Toast.makeText(StroreCommentScore.this, "提交失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

}

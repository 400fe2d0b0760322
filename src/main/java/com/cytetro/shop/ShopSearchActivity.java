/*
 * Lets the user pick a search keyword, typed into etKeyword or taken from the text of one of eight
 * preset TextViews, and opens IndexActivity with it. onClick sets keyWord, echoes it into the edit
 * box and passes it both as the title extra and as the name of a ShopType. onResume and onPause
 * report page start, page end and session time to Umeng's MobclickAgent, and onCreate may send one
 * tracking log.
 */
package com.cytetro.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.LogTool;
import com.umeng.analytics.MobclickAgent;

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText etKeyword;
	private Button btnSearch;
	private TextView tvJY,tvLT,tvKTLQQ,tvKQLQQ,tvRLLQQ,tvCD,tvSCY,tvHHS;
	private ImageView imgBack;
	private String keyWord="";
	private AppRequestInfo appRequestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRequestInfo= (AppRequestInfo) getApplicationContext();
		setContentView(R.layout.activity_shop_search);
		initView();
		// The tracking log is sent only when the application's isLogFlat flag is on.
		if(appRequestInfo.isLogFlat()) {
			AddLog();
		}
	}
	//----------------------------------埋点---------------------------------------------
	private void AddLog(){

		LogInfo logInfo = new LogInfo();
		logInfo.setBusId("1.2");
		logInfo.setBusName("搜索配件");
		CarInfo carInfo = appRequestInfo.getDefCar();
		// Without a default car the log is built but never sent.
		if(carInfo != null) {
			logInfo.setCarTypeId("" + carInfo.getAutoTypeId());
			LogTool.AddLog(appRequestInfo, logInfo, this);
		}
	}
	private void initView() {
		etKeyword = (EditText) findViewById(R.id.etKeyword);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		tvJY = (TextView) findViewById(R.id.tvJY);
		tvLT = (TextView) findViewById(R.id.tvLT);
		tvKTLQQ = (TextView) findViewById(R.id.tvKTLQQ);
		tvKQLQQ = (TextView) findViewById(R.id.tvKQLQQ);
		tvRLLQQ = (TextView) findViewById(R.id.tvRLLQQ);
		tvCD = (TextView) findViewById(R.id.tvCD);
		tvSCY = (TextView) findViewById(R.id.tvSCY);
		tvHHS = (TextView) findViewById(R.id.tvHHS);
		imgBack = (ImageView) findViewById(R.id.img_Back);
		btnSearch.setOnClickListener(this);
		tvJY.setOnClickListener(this);
		tvLT.setOnClickListener(this);
		tvKTLQQ.setOnClickListener(this);
		tvKQLQQ.setOnClickListener(this);
		tvRLLQQ.setOnClickListener(this);
		tvCD.setOnClickListener(this);
		tvSCY.setOnClickListener(this);
		tvHHS.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}
	protected void onResume() {
		super.onResume();
		// Page start and end use the same name so the analytics can pair them.
		MobclickAgent.onPageStart("模糊查询"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("模糊查询");
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			keyWord=etKeyword.getText().toString();
			// TextUtils.isEmpty rejects only null or zero length, so a keyword of spaces is still
			// searched.
			if (TextUtils.isEmpty(keyWord)) {
				show("请输入搜索内容");
				return;
			}
			break;
		case R.id.img_Back:
			// Back returns early so no search is started.
			finish();
			return;
		// Each preset uses its own displayed text as the keyword, so tapping tvLT searches for
		// whatever tvLT shows.
		case R.id.tvCD:
			keyWord=tvCD.getText().toString();
			break;
		case R.id.tvHHS:
			keyWord=tvHHS.getText().toString();
			break;
		case R.id.tvJY:
			keyWord=tvJY.getText().toString();
			break;
		case R.id.tvKQLQQ:
			keyWord=tvKQLQQ.getText().toString();
			break;
		case R.id.tvKTLQQ:
			keyWord=tvKTLQQ.getText().toString();
			break;
		case R.id.tvLT:
			keyWord=tvLT.getText().toString();
			break;
		case R.id.tvRLLQQ:
			keyWord=tvRLLQQ.getText().toString();
			break;
		case R.id.tvSCY:
			keyWord=tvSCY.getText().toString();
			break;
		}
		// Writes the chosen keyword into the box, so a tapped preset also shows up as typed text.
		etKeyword.setText(""+keyWord);
		ShopType shopType = new ShopType();
		shopType.setNameChn(keyWord);
		// Only the name carries the keyword; the type ids are fixed at 0 and empty for every
		// search started here.
		shopType.setAutoTypeId(0);
		shopType.setPartTypeId("");
		Intent intent = new Intent(ShopSearchActivity.this, IndexActivity.class);
		intent.putExtra("title", keyWord);
		intent.putExtra("ShopType", shopType);
		startActivity(intent);
		// Called right after startActivity so the slide animation applies to this transition.
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}
	public void show(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}

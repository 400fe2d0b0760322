/*
 * Lets the user edit the mileage of the app's default car and save it to the server. onCreate
 * fills the input from the "Mileage" intent extra. A click on the save row checks the input and
 * calls setdefault, which shows a progress dialog and posts the form on a worker thread. The
 * worker reports back through mHandler on the main thread. The handler closes the dialog and, on a
 * zero result code, copies the new mileage into the shared CarInfo and finishes.
 */
package com.cytetro.centerpersonal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MileageSettingActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Message codes from the worker thread: SAVE_SUCCESS carries a result-code string in obj, and
	 * SAVE_FAIL carries an exception message.
	 */
	private static final int SAVE_SUCCESS = 1;
	private static final int SAVE_FAIL = 2;

	private AppRequestInfo appRequestInfo;
	private RelativeLayout relativeBack,relactiveRegistered;
	private TextView tvTitle,tvRight;
	private EditText etMileage;
	
	/**
	 * Set on the UI thread before the request starts. The worker reads it as the carMileage
	 * parameter, and the handler stores it on the car after a zero code.
	 */
	private String strMileage = "";
	private int currMileage = 0;
	
	private CarInfo carInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		// Default car held by the application object. If it is null, onClick refuses to save.
		carInfo = appRequestInfo.getDefCar();
		setContentView(R.layout.activity_mileage_setting);
		currMileage = getIntent().getIntExtra("Mileage",0);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		etMileage = (EditText) findViewById(R.id.etMileage);
		etMileage.setText(String.valueOf(currMileage));
		
		tvTitle.setText("设置里程数");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("保存");
		
		relativeBack.setOnClickListener(this);
		relactiveRegistered.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			case R.id.relactiveRegistered:
				strMileage = etMileage.getText().toString();
				// Empty text and a missing default car both stop here with the same prompt, so
				// setdefault can rely on carInfo being non-null.
				if(TextUtils.isEmpty(strMileage)||carInfo==null){
					showToast("请输入里程数");
					return;
				} setdefault();
				break;
			default:
				break;
		}
	}
	
	private void setdefault() {
		DialogUtil.showProgressDialog(this, "正在保存");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
					param.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
					param.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
					param.add(new BasicNameValuePair("carMileage", strMileage));
					String resultStr = HttpUtil.formPost("http://192.168.10.122:9001/si//user/setUserCarMileage", param);
					// The reply is read as "<code>|<json>", and the number before the first pipe
					// picks the branch.
					if(!TextUtils.isEmpty(resultStr)){
						int code = Integer.parseInt(resultStr.split("\\|")[0]);
						if(code==0){
							msg.what = SAVE_SUCCESS;
							// A limit of 2 keeps any pipes inside the JSON in the second part. For
							// example, "0|{"code":"0"}" sends "0", which the handler treats as
							// saved.
							msg.obj = new JSONObject(resultStr.split("\\|", 2)[1]).getString("code");
							mHandler.sendMessage(msg);
						} else {
							// let the handler close the dialog and show the server's error
							msg.what = SAVE_SUCCESS;
							msg.obj = String.valueOf(code);
							mHandler.sendMessage(msg);
						}
					} 
				} catch (ClientProtocolException | JSONException e) {
					e.printStackTrace();
					msg.what = SAVE_FAIL;
					msg.obj = e.getMessage();
					mHandler.sendMessage(msg);
				} 
				
			}
		}).start();
	}

	/**
	 * Created on the main thread during field initialisation, so handleMessage runs there and may
	 * touch views and finish the activity.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SAVE_SUCCESS:// 请求成功
				DialogUtil.cancelProgressDialog();
				String code = (String) msg.obj;
				// Both worker branches put a numeric string in obj. Zero stores the entered text
				// on the default car and closes the screen, and any other code shows the message
				// the application maps to it.
				if (Integer.parseInt(code) == 0) {
					carInfo.setMileage(strMileage);
					finish();
				} else {
					Toast.makeText(MileageSettingActivity.this, appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();
				}
				break;
			case SAVE_FAIL:
				DialogUtil.cancelProgressDialog();
				break;
			}
			return false;
		}
	});

}

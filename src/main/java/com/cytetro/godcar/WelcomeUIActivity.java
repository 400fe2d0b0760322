/*
 * Shows a launch screen that either sends a first-time user to the guide screen or runs a
 * countdown, which may show an advertising image, before opening the main screen. A cached flag
 * picks the path: the first path uses one timer ticking every 200 ms, the other a second timer
 * ticking every second that posts messages to mHandler. Two background requests run meanwhile, one
 * for the welcome image data and one for the countdown length. Before the main screen opens,
 * cached login data is loaded into the shared application object. Camera and phone-state
 * permissions are also requested here.
 */
package com.cytetro.godcar;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeUIActivity extends SmartActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, ActivityCompat.OnRequestPermissionsResultCallback {
	
	/**
	 * The application object, cast once in onCreate; it holds the token, user info, share texts,
	 * car list and welcome data that later screens read.
	 */
	private AppRequestInfo appRequestInfo;

	private ImageView welcomImager;
	private RelativeLayout re_time;
	private TextView text;
	/**
	 * 是否第一次进入这个页面
	 */
	public static final String is_open_main_pager = "";
	/**
	 * 是否显示版本更新
	 */
	public static final String is_show_updatversion = "showUpdaVersion";
	/**
	 * 设置一个默认存放图片的文件名
	 */
	private static final String FILE_NAME = "pic_lovely_cats.jpg";

	private final int SPLASH_DISPLAY_LENGHT = 5000;
	// 用户本地缓存
	private SharedPreferences preferences;
	private String phone;
	private String pwd;

	//推送
	private SharedPreferences share;
	
	/**
	 * Runs task, the first-launch countdown; used only when the cached first-launch flag is false.
	 */
	private Timer timer = new Timer();
	/**
	 * Number of 200 ms ticks left before the guide screen opens; task moves on once it drops below
	 * zero.
	 */
	private int recLen = 10;
	/**
	 * The countdown value at which the advert is shown; starts at 6 and is replaced by the server
	 * value from getTime.
	 */
	private int tim = 6;
	/**
	 * Seconds left on the main countdown, shown in tv_time. It starts at 8 and reaches tim after
	 * two ticks, which sets off the advert and the getTime request.
	 */
	private int recLena = 8;
	
	private TextView tv_time;
	/**
	 * Runs task2 once a second on the non-first-launch path. It is cancelled before every jump to
	 * the main screen so that no more countdown messages arrive.
	 */
	private Timer timer2 = new Timer();;
	
	/**
	 * Parsed welcome response; stays null until getdata succeeds, so clicks and the advert check
	 * do nothing before then.
	 */
	private WelcomeImager welcome;
	
	//获取到的图片路径
	private String imagepath ="";
	
	/**
	 * Which advert target the user tapped: 0 means none, and 1, 2 or 3 are set in onClick and
	 * become the "isGuanggao" extra in mHandler case 2.
	 */
	private int isGuanggao = 0;

	/**
	 * Request code passed with the permission request so its results can be matched.
	 */
	private int RC_CAMERA_PERM = 0x2712;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		
		preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);

		share = getSharedPreferences("tuisong", MODE_PRIVATE);
		
		// Resets the update-notice flag on every launch; other code reads this key through
		// CacheUtils.
		CacheUtils.putBoolean(this, WelcomeUIActivity.is_show_updatversion, false);
		setContentView(R.layout.activity_welcome_ui);
		
		welcomImager=(ImageView)findViewById(R.id.welcomimag);
		text = (TextView) findViewById(R.id.text);
		re_time = (RelativeLayout) findViewById(R.id.re_time);
		tv_time = (TextView) findViewById(R.id.tv_time);
		
		/**
		 * 获取屏幕密度，屏幕宽高
		 */
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm); 
		float density = dm.density;
		int screenWidth = dm.widthPixels; 
		int screenHeight = dm.heightPixels;
		
		// Sends the screen width in pixels so the server can pick an image size; the answer
		// arrives later on the callback.
		getdata(screenWidth);
		
		welcomImager.setOnClickListener(this);
		// Skip button: stops the countdown and goes straight to the main screen through mHandler
		// case 2.
		re_time.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				timer2.cancel();
				mHandler.sendEmptyMessage(2);
			}
		});
		
		/**
		 * 引导页显示
		 */
				
        isOpenMainPager = CacheUtils.getBoolean(WelcomeUIActivity.this, is_open_main_pager, false);
        
        PreferenceUtils.getPrefBoolean(getApplicationContext(), "bTuisong", true);
        
        TextView tv_v=(TextView)findViewById(R.id.tv_v);
		tv_v.setText("V"+StringUtil.getVersion(this) );
		
        // The first launch gets the 200 ms guide timer. Otherwise the one-second countdown starts,
        // with its first tick one second from now.
        if (!isOpenMainPager) {
        	timer.schedule(task, 200, 200);
        }else {
        	timer2.schedule(task2, 1000, 1000);
        }

		// 检查权限------------------------------
		if (!EasyPermissions.hasPermissions(this, perms)) {
			UiUtils.log("没有权限-------------");

			EasyPermissions.requestPermissions(this, "你同意权限后，才可使用“大神养车”", RC_CAMERA_PERM, perms);
		}
	}

    /**
     * Instance field initializers run before onCreate, so perms is already filled when onCreate
     * checks it even though it is declared below.
     */
    String[] perms = new String[]{Manifest.permission.CAMERA,
			Manifest.permission.READ_PHONE_STATE
	};



    /**
	 * 是否进入主界面
	 */
	Boolean isOpenMainPager = false;

	/**
	 * Rebuilds the session from the cached "loginInfo" JSON without any network call. If the
	 * string is empty or its code is not 0, nothing changes. A missing key makes getInt or
	 * getString throw, and the catch only prints it, so fields already set stay set; for example,
	 * carInfos may already be cleared while only some cars were added.
	 */
	private void initUserData() {
		if (preferences != null) {
			// 获取到缓存的 登陆信息
			String josnUser = preferences.getString("loginInfo", "");
			phone = preferences.getString("phone", "");
			pwd = preferences.getString("pwd", "");
			if (!"".equals(josnUser)) {
					try {
						JSONObject jsonObject = new JSONObject(josnUser);
						if (jsonObject.getInt("code") == 0) {//正常
							appRequestInfo.hashMapShare.clear();
							appRequestInfo.hashMapShare.put("shareUrl",jsonObject.getString("shareUrl"));
							appRequestInfo.hashMapShare.put("shareTitle",jsonObject.getString("shareTitle"));
							appRequestInfo.hashMapShare.put("shareContent",jsonObject.getString("shareContent"));
							
							appRequestInfo.setToken(jsonObject.getString("token"));
							JSONObject json = jsonObject.getJSONObject("user");
							AppRequestInfo.userInfo.setId(json.getInt("id"));
							AppRequestInfo.userInfo.setSex(json.getString("sex"));
							AppRequestInfo.userInfo.setImgRealPath(json.getString("imgRealPath"));
							AppRequestInfo.userInfo.setAddress(json.getString("address"));
							AppRequestInfo.userInfo.setNickName(json.getString("nickName"));
							AppRequestInfo.userInfo.setImgPath(json.getString("imgPath"));
							AppRequestInfo.userInfo.setRealName(json.getString("realName"));
							AppRequestInfo.userInfo.setMobile(json.getString("mobile"));
							AppRequestInfo.userInfo.setUserName(json.optString("userName"));
							AppRequestInfo.userInfo.setPhoneBackups(json.getString("phoneBackups"));
							// userCars is read as a string and parsed again as its own array.
							String userCarsStr = json.getString("userCars");

							JSONArray userCars = new JSONArray(userCarsStr);
							// Clears the cars before adding them so a second load never leaves
							// duplicates.
							appRequestInfo.carInfos.clear();
							for (int i = 0; i < userCars.length(); i++) {
								JSONObject itemObject = userCars.getJSONObject(i);
								CarInfo carInfo = new CarInfo();
								carInfo.setId(itemObject.getInt("id"));
								carInfo.setUserId(itemObject.getInt("userId"));
								carInfo.setAutoTypeId(itemObject.getInt("autoTypeId"));
								carInfo.setBrandId(itemObject.getInt("brandId"));
								carInfo.setBrand(itemObject.getString("brand"));
								carInfo.setSeries(itemObject.getString("series"));
								carInfo.setType(itemObject.getString("type"));
								carInfo.setMileage(itemObject.getString("mileage"));
								carInfo.setPurchaseDate(itemObject.getString("purchaseDate"));
								carInfo.setPlateNo(itemObject.getString("plateNo"));
								carInfo.setChassisNo(itemObject.getString("chassisNo"));
								carInfo.setEngineNo(itemObject.getString("engineNo"));
								carInfo.setLogoUri(itemObject.getString("logoUri"));
								if (itemObject.has("default")){
									// default 与 defFlat 字段都写入 defFlat
									carInfo.setDefFlat(itemObject.getBoolean("default"));
								}
								// Checked after "default", so if both keys are present, defFlat's
								// value is the one kept.
								if (itemObject.has("defFlat")) {
									carInfo.setDefFlat(itemObject.getBoolean("defFlat"));
								}
								if (itemObject.has("roadDate")) {
									carInfo.setRoadDate(itemObject.getString("roadDate"));
								}

								carInfo.setPic_url(itemObject.getString("pic_url"));
								appRequestInfo.carInfos.add(carInfo);
							}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	//获取首页的图片
	private void getdata(float screenWidth2) {	
		
		RequestParams params = new RequestParams();
		params.add("models", "1");
		// The width is sent as a float's text, so 1080 goes out as "1080.0".
		params.add("width", screenWidth2+"");
		HttpUtils.post("http://192.168.10.122:9001/si//home/find/icon", params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Only a 200 response with code 0 fills welcome and imagepath; otherwise
						// both keep their empty starting values and the advert is skipped.
						if(statusCode == 200){
							if (response.optInt("code") == 0) {// 正常

								welcome = JsonParse.welcome(response.toString());
								imagepath=welcome.getUrl1();
								appRequestInfo.setWelcomeimage(welcome);
								appRequestInfo.setGodcar_config(JsonParse.getHomeImagePath(response.toString()));

							}
						}
					}
				});
	}
	//获取倒计时时间
	private void getTime() {
		HttpUtils.post("http://192.168.10.122:9001/si//home/advertisement/time", null,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);

					}

					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if(statusCode == 200){
							if (response.optInt("code") == 0) {// 正常
								try {
									// Restarts the countdown from the server value. Because
									// recLena now equals tim, message 1 shows the advert again and
									// then counts down from there.
									tim = response.getInt("data");
									recLena = tim;
									Message message = new Message();
									message.what = 1;
									mHandler.sendMessage(message);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}
	private int count=0;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.welcomimag) {
			if (welcome!=null) {
				if (welcome.getIs_show1()!=null && welcome.getIs_show1().equals("1")) {//是否支持广告
					 // count is set to 2 on the first accepted tap, so later taps are ignored.
					 // Only redirect values 1, 2 and 3 act; any other value leaves the countdown
					 // running.
					 if (!StringUtils.isEmpty(welcome.getIs_redirects1()) && welcome.getIs_redirects1().equals("1") && count < 1) {//是否需要点击跳转
						 		count=2;
								 //web
								 isGuanggao = 1;
						 	timer2.cancel();
						 	mHandler.sendEmptyMessage(2);
						 	}else if (!StringUtils.isEmpty(welcome.getIs_redirects1()) && welcome.getIs_redirects1().equals("2")&&count<1) {
							 //app
								 count=2;
								 isGuanggao = 2;
								 timer2.cancel();
							 	mHandler.sendEmptyMessage(2);
						 	}else if (!StringUtils.isEmpty(welcome.getIs_redirects1()) && welcome.getIs_redirects1().equals("3")&&count<1) {
							 //跳转活动
								 count=2;
								 isGuanggao = 3;

							 	timer2.cancel();
							 	mHandler.sendEmptyMessage(2);
						 	}
				}
				
				
			}
		}
		
	}

	/**
	 * Runs on the main thread because the activity creates it there. Message 1 is one countdown
	 * tick and message 2 is the immediate jump to the main screen.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_time.setText(recLena + "秒");//倒计时
				// When the countdown reaches tim, the advert image is loaded if is_show1 is "1".
				// Otherwise recLena becomes -1, so the check below opens the main screen at once,
				// about three seconds after launch.
				if (recLena == tim) {
					if (welcome!=null && welcome.getIs_show1()!=null && welcome.getIs_show1().equals("1")) {//是否支持广告
						ImageLoader.getInstance().loadImage(imagepath,new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								welcomImager.setImageBitmap(loadedImage);
							}
						});
						 re_time.setVisibility(View.VISIBLE);
					}else {
						recLena = -1;
					}
				}
				// Worked example with tim 5 from the server: the ticks show 5, 4, 3, 2, 1 and 0,
				// then recLena is -1 and the main screen opens.
				if (recLena < 0) {
					timer2.cancel();
					re_time.setVisibility(View.GONE);
					//读取用户缓存的信息
					initUserData();
					Intent mainIntent = new Intent(WelcomeUIActivity.this,MainActivity.class);
					startActivity(mainIntent);
					
					initImagePath();
					finish();
				}
				else {
					recLena--;
				}
				break;
			case 2:
				// Also reached from the skip button and from advert taps. The extra and the
				// UmeUtils event depend on isGuanggao; with 0 the main screen opens with no extra.
				timer2.cancel();
				//读取用户缓存的信息
				initUserData();
				Intent mainIntent = new Intent(WelcomeUIActivity.this,MainActivity.class);
				if (isGuanggao == 1) {
					mainIntent.putExtra("isGuanggao", "跳转web");
					UmeUtils.APPStart(WelcomeUIActivity.this,"88","APP_START_ID1","","",""+AppRequestInfo.userInfo.getId());
				} else if (isGuanggao == 2) {
					mainIntent.putExtra("isGuanggao", "跳转app");
					UmeUtils.APPStart(WelcomeUIActivity.this,"89","APP_START_ID2","","",""+AppRequestInfo.userInfo.getId());
				} else if (isGuanggao == 3) {
					UmeUtils.APPStart(WelcomeUIActivity.this,"88","APP_START_ID1","","",""+AppRequestInfo.userInfo.getId());
					mainIntent.putExtra("isGuanggao", "跳转活动");
				}
				startActivity(mainIntent);
				initImagePath();
				finish();
				break;

			}
			return false;
		}
	});
	
	private void initImagePath() {
	}

	/**
	 * Each tick moves to the UI thread before changing recLen and starting an activity. Starting
	 * from 10, the guide opens on the eleventh tick, about 2.2 seconds in.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					if (recLen < 0) {
						timer.cancel();
						final Intent mainIntent = new Intent(
								WelcomeUIActivity.this,GuideUIActivity.class);

						startActivity(mainIntent);
						// Stores the first-launch flag so the next launch takes the countdown
						// path.
						CacheUtils.putBoolean(WelcomeUIActivity.this, is_open_main_pager,
								true);
							initImagePath();
							finish();
				   }
				}
			});
		}
	};
	
	
	/**
	 * The message is queued before recLena is checked, so the check still sees the value from
	 * before the handler lowers it. getTime is therefore requested on the same tick that the
	 * advert is first shown.
	 */
	TimerTask task2 = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);
					
					if (recLena == tim) {
						getTime();
					}
	 
			   }
			});
		}
	};



	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
//		requestCode：请求码，是动态申请权限时传入的请求码。每一个动态申请的权限，我们一般都会传入一个请求码，这样当在成功获取权限或是拒绝权限时，我们就知道是哪一个权限被同意或拒绝了

		UiUtils.log("成功获取了权限:" + perms.toString());

//		List<String> perms  里面是所属的请求成功的权限组，这里返回的是请求成功的权限组名称

	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		UiUtils.log("获取权限失败:" + perms.toString());
		// （Optional）检查用户是否拒绝权限并选中了“不再询问”，询问用户是否愿意打开应用程序设置以修改权限
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

			//这个方法在权限弹窗上 点击"不再询问"按钮后 要求进入设置页面，开启权限
			UiUtils.log("点击  权限弹窗上 \"不再询问\"按钮后 要求进入设置页面，开启权限");

			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
//		  requestCode: 请求码，是进入设置界面前，Activity传入的请求码，这里只用于跳转，没有回应
//		resultCode：该结果码取决于进行跳转的Activity，要在里面进行设置才会有返回值，否则默认为0
//		data：该参数通常用于在不同Activity之间传递数据，对于该功能这里无用
		UiUtils.log("设置返回后，判断权限的获取情况");
		// Only a return from the settings dialog shows the toast; this runs whatever the
		// permissions now are.
		if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){//当请求码为设置界面跳转过来时执行

			Toast.makeText(this,"请在设置中手动设置大神养车相关权限！",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels both timers, whichever path ran, so no task posts to a destroyed activity.
		timer.cancel();
		timer2.cancel();
		super.onDestroy();
	}
}

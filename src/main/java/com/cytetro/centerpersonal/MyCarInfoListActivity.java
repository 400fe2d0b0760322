/*
 * Shows the signed-in user's cars in a swipe list and lets the user open a car, add one, mark one
 * as default or delete one. Each server call runs on a plain background thread and posts a Message
 * to mHandler. The handler's callback then does the UI work on the main thread. SUCCESS rebinds
 * the adapter, and a set-default or delete answered with code 0 calls getData again, so the list
 * reloads. Each load refills the activity's carInfos and the application object's carInfos
 * together, and the tag flag keeps the header add button inactive until a load has received a
 * reply.
 */
package com.cytetro.centerpersonal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.BrandActivity;
import com.cytetro.godcar.CarInfoActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.Options;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCarInfoListActivity extends Activity {
	private RelativeLayout relactiveRegistered;
	private RelativeLayout relativeBack,relativeDefault;
	private TextView tvTitle,tvRight;
	private Button btnAddCar;
	private SwipeListView list;
	private MyCarInfoAdapter adapter;
	/**
	 * Filled by getData's worker thread. The adapter keeps its own clone of it, so a change here
	 * shows on screen only after the SUCCESS case calls setList.
	 */
	private ArrayList<CarInfo> carInfos=new ArrayList<CarInfo>();
	private AppRequestInfo appRequestInfo;
	private DisplayImageOptions options =Options.getListOptions();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Taken from the launching intent's "data" extra in onResume. It is passed on to
	 * CarInfoActivity and BrandActivity, and is replaced by an empty string when null.
	 */
	private String data;
	/**
	 * Message codes for mHandler: SUCCESS and FAIL come from getData, the SET_ pair from
	 * setdefault and the DEL_ pair from carDel.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int SET_FUCCESS = 3;
	private static final int SET_FAIL = 4;
	private static final int DEL_SUCESS = 5;
	private static final int DEL_FAIL = 6;
	private int carId, type;
	private String flag;
	/**
	 * Auto type id of the car whose delete pane was tapped last; addLog writes it into the delete
	 * log entry.
	 */
	private int carTypeId = 0;
	/** 点击add 添加车辆信息 判断获取数据是否  成功*/
	private boolean tag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_carinfo_list);
		// Defaults to 0 when the launching intent carries no "type" extra.
		type = getIntent().getIntExtra("type", 0);
		appRequestInfo= (AppRequestInfo) getApplicationContext();
		// Registers this screen in the application-wide activitiesLogin list.
		appRequestInfo.activitiesLogin.add(this);
		initView();
		// Called in onCreate rather than onResume, so the click report goes out once per creation,
		// not on every return to the screen.
		addInfo("23");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("爱车档案");
		MobclickAgent.onResume(this);
		// Reset before each reload, so the header add button stays inactive until the new request
		// has a reply.
		tag = false;
		// Reloading on every resume makes cars added, edited or removed in BrandActivity or
		// CarInfoActivity show when the user comes back.
		getData();
		data=getIntent().getStringExtra("data");
	}

	private void initView() {
		relativeBack=(RelativeLayout)findViewById(R.id.relativeBack);
		relactiveRegistered=(RelativeLayout)findViewById(R.id.relactiveRegistered);
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvRight=(TextView)findViewById(R.id.tvRight);
		btnAddCar=(Button)findViewById(R.id.btnAddCar);
		list=(SwipeListView)findViewById(R.id.list);
		relativeDefault=(RelativeLayout)findViewById(R.id.relativeDefault);
		tvTitle.setText("爱车档案");
		tvRight.setText("+");
		relativeBack.setOnClickListener(new MyOnClickListener());
		btnAddCar.setOnClickListener(new MyOnClickListener());
		relactiveRegistered.setOnClickListener(new MyOnClickListener());
		// Lets the focusable child panes inside each row receive their own clicks; rows have no
		// list-level item click handler.
		list.setItemsCanFocus(true);

	}

	/**
	 * 根据token获取我的车辆列表
	 */
	private void getData() {
		// The network call blocks, so it runs off the main thread; every UI change goes through
		// mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the error paths fill in this Message; the success path sends an empty
				// SUCCESS instead.
				Message msg = new Message();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
					// The reply is read as a status and a body separated by '|'. For example,
					// "0|{...}" gives status 0, and the part after the bar is parsed as a JSON
					// object with "code" and "data".
					String result = HttpUtil.formPost("http://www.carservice.example:8080/si//user/car/list",params);
					// Set as soon as any reply arrives, before it is parsed, so the header add
					// button works even if parsing later fails.
					tag = true;
					String[] resultArr = result.split("\\|");
					// When the status part is not 0, no message is posted and the screen keeps
					// what it showed before.
					if (Integer.parseInt(resultArr[0]) == 0) {
						try {
							JSONObject json=new JSONObject(resultArr[1]);
							String code=json.getString("code");
							if (Integer.parseInt(code) == 0) {
								// Both lists are cleared only after code 0, so a reply with an
								// error code leaves the previous cars in place.
								carInfos.clear();
								String strData=json.getString("data");
								JSONArray array=new JSONArray(strData);
								appRequestInfo.carInfos.clear();
								CarInfo carInfo;
								for(int i=0;i<array.length();i++){
									JSONObject object=array.getJSONObject(i);
									carInfo=new CarInfo();
									carInfo.setId(object.getInt("id"));
									carInfo.setUserId(object.getInt("userId"));
									carInfo.setAutoTypeId(object.getInt("autoTypeId"));
									carInfo.setBrandId(object.getInt("brandId"));
									carInfo.setBrand(object.getString("brand"));
									carInfo.setSeries(object.getString("series"));
									carInfo.setType(object.getString("type"));
									carInfo.setMileage(object.getString("mileage"));
									carInfo.setPurchaseDate(object.getString("purchaseDate"));
									carInfo.setPlateNo(object.getString("plateNo"));
									carInfo.setChassisNo(object.getString("chassisNo"));
									carInfo.setEngineNo(object.getString("engineNo"));
									carInfo.setLogoUri(object.getString("logoUri"));
									// The JSON key "default" becomes defFlat. It drives each row's
									// highlight and the auto-default check in the SUCCESS case.
									carInfo.setDefFlat(object.getBoolean("default"));
									carInfo.setRoadDate(object.getString("roadDate"));
									carInfo.setPic_url(object.getString("pic_url"));
									carInfos.add(carInfo);
									// The same CarInfo object goes into both lists, so an edit
									// through one list is seen through the other.
									appRequestInfo.carInfos.add(carInfo);
								}
								// Sent only after every element has been parsed; a missing key
								// throws JSONException and leads to FAIL instead.
								mHandler.sendEmptyMessage(SUCCESS);
							}else {
								msg.what=FAIL;
								// getErrorMsg turns the server code into the text carried in
								// msg.obj.
								msg.obj=appRequestInfo.getErrorMsg(code);
								mHandler.sendMessage(msg);
							}
						}catch (JSONException e){
							e.printStackTrace();
							msg.what=FAIL;
							msg.obj=e.getMessage();
							mHandler.sendMessage(msg);
						}
					}
				}catch (ClientProtocolException e){
					e.printStackTrace();
					msg.what=FAIL;
					msg.obj=e.getMessage();
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Binds a private copy of the car list. Each row has a left pane that opens the car and a
	 * right pane that deletes it.
	 */
	public class MyCarInfoAdapter extends BaseAdapter{
		private ArrayList<CarInfo> carInfos;
		private LayoutInflater inflater;
		/**
		 * Comes from list.getRightViewWidth() and sets the exact width of each row's right pane.
		 */
		private int mRightWidth = 0;

		public MyCarInfoAdapter(int rightWidth) {
			this.mRightWidth = rightWidth;
		}
		public void setList(ArrayList<CarInfo> carInfos){
			if(carInfos!=null) {
				// ArrayList.clone copies only the list, so the CarInfo objects are shared.
				// Clearing the activity's list during a reload does not empty this copy.
				this.carInfos = (ArrayList<CarInfo>) carInfos.clone();
				this.notifyDataSetChanged();
			}
		}
		/**
		 * Empties only the adapter's copy; the activity's list is left as it is.
		 */
		public void clearList(){
			if (this.carInfos != null){
				this.carInfos.clear();
			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Returns 0 before the first setList, so the list can be attached while still empty.
			return carInfos==null?0:carInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return carInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			inflater=LayoutInflater.from(MyCarInfoListActivity.this);
			ViewHolderCarInfo holderCarInfo;
			// A recycled row keeps its holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView==null){
				holderCarInfo=new ViewHolderCarInfo();
				convertView=inflater.inflate(R.layout.item_carinfo_list, null);
				holderCarInfo.imgLogo=(ImageView)convertView.findViewById(R.id.imgLogo);
				holderCarInfo.tvName=(TextView)convertView.findViewById(R.id.tvName);
				holderCarInfo.tv_default=(TextView)convertView.findViewById(R.id.tv_default);
				holderCarInfo.iconDefault=(ImageView)convertView.findViewById(R.id.iconDefault);
				holderCarInfo.relativeLeft=(RelativeLayout)convertView.findViewById(R.id.relativeLeft);
				holderCarInfo.relativeRight=(RelativeLayout)convertView.findViewById(R.id.relativeRight);
				convertView.setTag(holderCarInfo);
			}else{
				holderCarInfo=(ViewHolderCarInfo) convertView.getTag();
			}
			// Layout params are set again on every bind, so a recycled row keeps a full-width left
			// pane and a right pane exactly mRightWidth wide.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			holderCarInfo.relativeLeft.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holderCarInfo.relativeRight.setLayoutParams(lp2);
			final CarInfo info=carInfos.get(position);
			final int id=info.getId();
			holderCarInfo.tvName.setText(info.getType());
			// The default car gets the selected icon and blue text; every other car gets the
			// normal icon and grey text.
			if (info.isDefFlat()) {
				holderCarInfo.iconDefault.setImageResource(R.drawable.carinfolist_select_high);
				holderCarInfo.tv_default.setTextColor(MyCarInfoListActivity.this.getResources().getColor(R.color.m_blue));
			}else {
				holderCarInfo.iconDefault.setImageResource(R.drawable.carinfolist_select_normal);
				holderCarInfo.tv_default.setTextColor(MyCarInfoListActivity.this.getResources().getColor(R.color.m_huise));
			}
			// Tapping the icon calls setdefault for that car even when it is already the default.
			holderCarInfo.iconDefault.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setdefault(id);
				}
			});
			// The logo address is the fixed host prefix joined to the car's logoUri.
			imageLoader.displayImage("http://www.carservice.example/"+info.getLogoUri(), holderCarInfo.imgLogo, options);
			holderCarInfo.relativeLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Empties the application-wide carHashMap and activities list before the
					// detail screen opens.
					appRequestInfo.carHashMap.clear();
					appRequestInfo.activities.clear();
					Intent intent = new Intent(MyCarInfoListActivity.this, CarInfoActivity.class);
					// Inside the adapter, carInfos means the adapter's own copy, read when the
					// click happens rather than when the row was bound.
					intent.putExtra("CarInfo", (Serializable) carInfos.get(position));
					if (data == null) {
						data = "";
					}
					intent.putExtra("data", data);
					startActivity(intent);
				}
			});
			final int typeId = info.getAutoTypeId();
			holderCarInfo.relativeRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					carDel(id);
					// carTypeId is read by addLog only when DEL_SUCESS reaches the main thread,
					// which happens after this click handler returns, so the value is already set
					// by then.
					carTypeId = typeId;
				}
			});
			return convertView;
		}
	}

	class ViewHolderCarInfo{
		ImageView imgLogo,iconDefault;
		TextView tvName,tv_default;
		RelativeLayout relativeLeft, relativeRight;
	}

	/**
	 * Shared by the back area, the header add area and the add button; each view gets its own
	 * instance, and the view id chooses the action.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private Intent intent=null;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relactiveRegistered:
				// Does nothing until a reply to getData has arrived since the last resume.
				if (tag) {
					// Caps the list at six cars: with 6 a toast is shown, with 5 BrandActivity
					// opens with type 1.
					if (carInfos.size() >= 6) {
						Toast.makeText(MyCarInfoListActivity.this,
								"最多只能添加六个爱车", Toast.LENGTH_LONG).show();
					} else {
						intent = new Intent(MyCarInfoListActivity.this,
								BrandActivity.class);
						intent.putExtra("type", 1);
						if (data == null) {
							data = "";
						}
						intent.putExtra("data", data);
						startActivity(intent);

					}
				}
				break;
			case R.id.relativeBack:
				MyCarInfoListActivity.this.finish();
				break;
			// Logs the "carID" event and, unlike the header add area, is not gated by tag.
			case R.id.btnAddCar:
				MobclickAgent.onEvent(MyCarInfoListActivity.this, "carID");
				if (carInfos.size()==6) {
					Toast.makeText(MyCarInfoListActivity.this, "最多只能添加六个爱车", Toast.LENGTH_LONG).show();
				}else {
					intent = new Intent(MyCarInfoListActivity.this, BrandActivity.class);
					intent.putExtra("type", 1);
					if (data == null) {
						data = "";
					}
					intent.putExtra("data", data);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 设置默认车辆
	 */
	private void setdefault(final int userCarId) {
		// The progress dialog opened here is closed by the SET_FUCCESS or SET_FAIL case of
		// mHandler.
		DialogUtil.showProgressDialog(MyCarInfoListActivity.this, "正在设置默认爱车！！");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo
							.getToken()));
					params.add(new BasicNameValuePair("userCarId", String
							.valueOf(userCarId)));
					String result = HttpUtil.formPost(
							"http://www.carservice.example:8080/si//user/car/setdefault", params);
					String[] resultArr = result.split("\\|");
					if (Integer.parseInt(resultArr[0]) == 0) {
						try {
							JSONObject json=new JSONObject(resultArr[1]);
							String code=json.getString("code");
							// Both branches send SET_FUCCESS with the raw code; the handler
							// chooses between reloading and showing an error by that code.
							if (Integer.parseInt(code) == 0) {
								msg.what = SET_FUCCESS;
								msg.obj = code;
								mHandler.sendMessage(msg);
							}else {
								msg.what = SET_FUCCESS;
								msg.obj = code;
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							msg.what=SET_FAIL;
							msg.obj=e.getMessage();
							mHandler.sendMessage(msg);
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					msg.what=SET_FAIL;
					msg.obj=e.getMessage();
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	/**
	 * 删除车辆
	 */
	private void carDel(final int userCarId) {
		// The progress dialog opened here is closed by the DEL_SUCESS or DEL_FAIL case of
		// mHandler.
		DialogUtil.showProgressDialog(MyCarInfoListActivity.this, "正在删除");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo
							.getToken()));
					params.add(new BasicNameValuePair("userCarId", String
							.valueOf(userCarId)));
					String result = HttpUtil
							.formPost("http://www.carservice.example:8080/si//user/car/delete", params);
					String[] resultArr = result.split("\\|");
					if (Integer.parseInt(resultArr[0]) == 0) {
						try {
							JSONObject json=new JSONObject(resultArr[1]);
							String code=json.getString("code");
							// Both branches send DEL_SUCESS with the raw code; the handler reloads
							// on "0" and shows the mapped error text otherwise.
							if (Integer.parseInt(code) == 0) {
								msg.what = DEL_SUCESS;
								msg.obj = code;
								mHandler.sendMessage(msg);
							}else {
								msg.what = DEL_SUCESS;
								msg.obj = code;
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							msg.what=DEL_FAIL;
							msg.obj=e.getMessage();
							mHandler.sendMessage(msg);
						}
					} else {
						// A non-zero status part sends the whole raw reply as msg.obj.
						msg.what=DEL_FAIL;
						msg.obj=result;
						mHandler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					msg.what=DEL_FAIL;
					msg.obj=e.getMessage();
					mHandler.sendMessage(msg);
				}
			}
		}).start();

	}

	
	/**
	 * Created during field initialisation while the activity is built on the main thread, so its
	 * callback runs there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			String code;
			switch (msg.what) {
			case SUCCESS:
				//配置适配器
				if(adapter==null){
					// Created once and reused; the right pane width is read from the list the
					// first time SUCCESS arrives.
					adapter = new MyCarInfoAdapter(list.getRightViewWidth());
				}
				// Swaps the adapter's copy for a fresh clone of the newly loaded list, then
				// re-attaches the adapter.
				adapter.clearList();
				adapter.setList(carInfos);
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Shows the empty-state view when no cars came back.
				if (carInfos==null || carInfos.size()==0) {
					relativeDefault.setVisibility(View.VISIBLE);
				}else {
					relativeDefault.setVisibility(View.GONE);
				}
				// If the application reports no default car, or one with autoTypeId 0, the first
				// listed car is made default. A code-0 reply then calls getData and returns here,
				// and this repeats for as long as getDefCar keeps giving null or autoTypeId 0.
				CarInfo c=appRequestInfo.getDefCar();
				if (c==null) {
					if (carInfos.size()>0) {
						setdefault(carInfos.get(0).getId());
					}
				} else {
					if (c.getAutoTypeId() == 0) {
						if (carInfos.size()>0) {
							setdefault(carInfos.get(0).getId());
						}
					}
				}
			break;
			case FAIL:
				break;
			case SET_FUCCESS:
				DialogUtil.cancelProgressDialog();
				code = (String) msg.obj;
				// Code "0" reloads the list so the new default shows; any other code is shown as
				// its mapped error text.
				if (Integer.parseInt(code) == 0) {
					getData();
				} else {
					Toast.makeText(MyCarInfoListActivity.this,
							appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case SET_FAIL:
				DialogUtil.cancelProgressDialog();
				break;
			case DEL_SUCESS:
				DialogUtil.cancelProgressDialog();
				 code = (String) msg.obj;
				if (Integer.parseInt(code) == 0) {
					getData();
				}else {
					Toast.makeText(MyCarInfoListActivity.this, appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();
				}
				
				// The delete log entry is written whenever logging is switched on, whatever code
				// the server returned.
				if (appRequestInfo.isLogFlat()) {
					addLog();
				}
				break;
			case DEL_FAIL:
				DialogUtil.cancelProgressDialog();
				break;
			default:
				break;
			}
			// Returning false tells the Handler the message was not fully consumed by this
			// callback.
			return false;
		}
	});
	
	/**
	 * 添加操作日志
	 */
	private void addLog(){
		// Records the delete with the stored carTypeId turned into a string, for example 37
		// becomes "37".
		LogInfo loginfo=new LogInfo();
		loginfo.setBusId("5.3");
		loginfo.setBusName("删除车辆");	
		loginfo.setCarTypeId(""+carTypeId);
		LogTool.AddLog(appRequestInfo, loginfo, MyCarInfoListActivity.this);
	}
	
	/**
	 * Closes the page timing and session started in onResume, so each visit to this screen is
	 * counted once.
	 */
	@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("爱车档案");
			MobclickAgent.onPause(this);
		}

	/**
	 * 上报点击信息
	 * @param type 信息类型
	 */
	public void addInfo(String type) {
		// Builds the click report from the user id, OS type, app version, device id and local IP,
		// and posts it asynchronously through HttpUtils.
		RequestParams params = new RequestParams();
		params.put("type", type); //信息类型
		// appRequestInfo.userInfo must already be set when this runs, since its id is read
		// directly.
		params.put("userid", appRequestInfo.userInfo.getId()); //用户ID
		params.put("ostype", "1"); //操作系统类型 1Android
		params.put("appversion", StringUtil.getVersion(MyCarInfoListActivity.this)); //App版本
		params.put("idfaorimei", StringUtil.getPhoto(MyCarInfoListActivity.this)); //idfa或imei
		params.put("ipaddr",StringUtil.getLocalIpAddress(MyCarInfoListActivity.this)); //ip地址
		HttpUtils.post("http://www.carservice.example:8080/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// optInt gives 0 when the reply has no "code" key, so a reply without that key
				// does not throw here.
				if (statusCode == 200) {
					response.optInt("code");
				}
			}
		});
	}
}

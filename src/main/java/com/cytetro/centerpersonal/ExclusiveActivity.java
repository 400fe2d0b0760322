/*
 * Shows a maintenance schedule for the default car. A header holds the car's name, logo and
 * current mileage. Below it, a pull-to-refresh list shows mileage nodes, and each node has a
 * nested list of check and replace items. onCreate reads the default car from the application
 * object, fills the header in initView, then calls getData. getData posts a form request on a
 * background thread, parses the JSON into the shared mileages list and reports SUCCESS or FAIL to
 * mHandler, which copies that list into MyBaseAdapter on the UI thread. Returning from the mileage
 * setting or car list screen re-reads the default car and fetches again.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.Mileage;
import com.cytetro.bean.MileageInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.MyListView;
import com.cytetro.util.Options;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveActivity extends Activity implements View.OnClickListener{
	/**
	 * Written by the worker thread in getData and read by the handler; both lock on this list so
	 * the adapter never copies it half-built.
	 */
	private ArrayList<Mileage> mileages = new ArrayList<Mileage>();
	/**
	 * What codes for mHandler; SUCCESS carries no payload, FAIL may carry toast text in obj.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private AppRequestInfo appRequestInfo;
	private RelativeLayout relativeBack;
	private RelativeLayout relativeMileageSetting;
	private RelativeLayout relativeTabChar;
	private TextView tvTitle;
	private TextView tvRight;
	private ImageView imgLogo;
	private TextView tvName;
	private TextView tvMileage;
	private PullToRefreshListView  list;
	private MyBaseAdapter adapter;
	/**
	 * True only while a pull-down started the fetch, so onRefreshComplete is called just in that
	 * case and the flag is then reset.
	 */
	private boolean mDownRefresh = false;
	/**
	 * The car's current mileage; MyBaseAdapter compares each node against it to pick the node
	 * icon, and it is passed to MileageSettingActivity as the "Mileage" extra.
	 */
	private int currMileage = 0;
	private DisplayImageOptions options = Options.getListOptions();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * When getDefCar gives null, the header keeps its layout defaults and the request sends typeId
	 * 0.
	 */
	private CarInfo carInfo = null;
	

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exclusive);
		// The application context is cast to AppRequestInfo, which supplies the token, default
		// car, error texts and the icon tables used below.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		carInfo = appRequestInfo.getDefCar();
		// initView runs first so the list and currMileage are set before any result can reach the
		// handler.
		initView();
		getData();
	}

	private void initView() {
		relativeBack = (RelativeLayout)findViewById(R.id.relativeBack);
		relativeMileageSetting = (RelativeLayout)findViewById(R.id.relativeMileageSetting);
		relativeTabChar = (RelativeLayout)findViewById(R.id.relativeTabChar);
		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvRight = (TextView)findViewById(R.id.tvRight);
		
		tvName = (TextView)findViewById(R.id.tvName);
		tvMileage = (TextView)findViewById(R.id.tvMileage);
		imgLogo = (ImageView)findViewById(R.id.imgLogo);
		
		tvTitle.setText("专属保养");
		tvRight.setText("爱车信息");
		//设置监听器
		relativeBack.setOnClickListener(this);
		relativeMileageSetting.setOnClickListener(this);
		relativeTabChar.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		
		//下拉列表
		list = (PullToRefreshListView)findViewById(R.id.list);
		// A pull-down sets the flag before fetching, so the handler knows it must close the
		// refresh header.
		list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mDownRefresh = true;
				getData();
			}
		});
		list.setItemsCanFocus(true);
		
		//显示默认车辆信息
		if(carInfo != null){
			tvName.setText(String.valueOf(carInfo.getType()));
			// The logo URL is the fixed host followed by the car's relative logo path.
			String imgPath = "http://www.carcare.example//" +carInfo.getLogoUri();
			imageLoader.displayImage(imgPath,imgLogo, options);
				
			tvMileage.setText(String.valueOf(carInfo.getMileage()));
			// The mileage is turned into text and parsed, so a non-numeric value throws
			// NumberFormatException here.
			currMileage = Integer.parseInt(String.valueOf(carInfo.getMileage()));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeMileageSetting:
			Intent intent = new Intent(this,MileageSettingActivity.class);
			intent.putExtra("Mileage",currMileage);
			// Both the setting screen and the car list use request code 88, and onActivityResult
			// does not tell them apart.
			startActivityForResult(intent, 88);
			break;
		case R.id.tvRight:
			Intent intentMyCarInfo = new Intent(this,ExclusiveInfoActivity.class);
			startActivity(intentMyCarInfo);
			break;
		case R.id.relativeTabChar:
			Intent intentMyCarInfoList = new Intent(this,MyCarInfoListActivity.class);
			startActivityForResult(intentMyCarInfoList, 88);
			break;
		case R.id.relativeBack:
			finish();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Fetches the maintenance nodes for the default car's type off the UI thread; every outcome
	 * ends in a message to mHandler, which also ends any pull-down refresh.
	 */
	private void getData(){
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						try {
							List<BasicNameValuePair>  params = new ArrayList<BasicNameValuePair>();
							params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
							// With no default car the request is still sent, using typeId 0.
							if(carInfo == null){
								params.add(new BasicNameValuePair("typeId",String.valueOf(0)));
							}else{
								params.add(new BasicNameValuePair("typeId",String.valueOf(carInfo.getAutoTypeId())));
							}
							String result = HttpUtil.formPost("http://www.carcare.example:8080/si/maint/nodes", params);
							// The result is read as "status|body". For example, "0|{...}" gives
							// status 0 and a JSON body. Any non-zero status sends FAIL with no
							// text, so the handler only closes the refresh header.
							String[] resultArr = result.split("\\|");
							int statusCode = Integer.parseInt(resultArr[0]);
							if(statusCode == 0){
								try {
									JSONObject json = new JSONObject(resultArr[1]);
									String code = json.getString("code");
									// The server's own "code" field must also be 0; otherwise
									// getErrorMsg turns that code into the toast text.
									if(Integer.parseInt(code) == 0){
										// The list is cleared and rebuilt while holding the lock,
										// so a reader sees either the old list or the complete new
										// one.
										synchronized (mileages) {
										mileages.clear();
										String strData = json.getString("data");
										JSONArray array = new JSONArray(strData);
										// Each array element becomes one Mileage with its miles,
										// months and maintDetails.
										for (int i = 0; i < array.length(); i++) {
											JSONObject object = array.getJSONObject(i);
											Mileage mileage = new Mileage();
											mileage.setMileage(object.getInt("miles"));
											mileage.setMonths(object.getInt("months"));
											String maintDetails = object.getString("maintDetails");
											ArrayList<MileageInfo> mileageInfos = new ArrayList<MileageInfo>();
											// maintDetails is read as a string and then parsed
											// again as its own array.
											JSONArray arrDetial = new JSONArray(maintDetails);
											for (int j = 0; j < arrDetial.length(); j++) {
												JSONObject objDetial = arrDetial.getJSONObject(j);
												MileageInfo info = new MileageInfo();
												info.setName(objDetial.getString("name"));
												String action = objDetial.getString("action");
												// "Check" maps to 检 and "Replace" maps to 换; any
												// other action leaves the item's action unset.
												if("Check".equals(action)){
													info.setAction("检");
												}else if("Replace".equals(action)){
													info.setAction("换");
												}
												mileageInfos.add(info);
												
											}
											mileage.setMileageInfos(mileageInfos);
											mileages.add(mileage);
										}
										}
										// The data travels through the shared list, not the
										// message, so an empty message is enough.
										mHandler.sendEmptyMessage(SUCCESS);
										
									}else{
										
										msg.what = FAIL;
										msg.obj = appRequestInfo.getErrorMsg(code);
										mHandler.sendMessage(msg);
									}
									
							} catch (JSONException e) {
								e.printStackTrace();
								// A JSON parse error passes its message to the toast.
								msg.what = FAIL;
								msg.obj = e.getMessage();
								mHandler.sendMessage(msg);
							}
							}else{
								msg.what = FAIL;
								mHandler.sendMessage(msg);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							msg.what = FAIL;
							msg.obj = e.getMessage();
							mHandler.sendMessage(msg);
						}
					}
		}).start();
	}

	/**
	 * Created along with the activity on the main thread, so its callbacks run on the UI thread
	 * and may touch views.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		

		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			case SUCCESS:
				if(mDownRefresh){
					list.onRefreshComplete();
					mDownRefresh = false;
				}
				
				if(adapter == null){
					adapter = new MyBaseAdapter();
				}
				// Empties the adapter's previous copy before loading the new one.
				adapter.clearList();
				synchronized (mileages) {
					// setList stores a clone, so later rebuilds of mileages by the worker do not
					// change the rows on screen until the next SUCCESS.
					adapter.setList(mileages);
				}
				list.setAdapter(adapter);
				
				adapter.notifyDataSetChanged();
				break;
			case FAIL:
				if(mDownRefresh){
					list.onRefreshComplete();
					mDownRefresh = false;
				}
				if(msg.obj != null){
					Toast.makeText(ExclusiveActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Returning false lets the Handler go on to its own handleMessage, which does nothing
			// for these codes.
			return false;
		}
	});
	
	/**
	 * 返回后刷新默认车辆及里程
	 * **/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request and result code, so even backing out of a child screen re-reads the
		// default car and fetches again.
		carInfo = appRequestInfo.getDefCar();
		if(carInfo != null){
			tvName.setText(carInfo.getType());
			String imgPath = "http://www.carcare.example//"+carInfo.getLogoUri();
			imageLoader.displayImage(imgPath,imgLogo, options);
				
			tvMileage.setText(carInfo.getMileage());
			currMileage = Integer.parseInt(carInfo.getMileage());
		}
		if(adapter != null){
			// Redraws the rows so the node icons are recoloured against the new currMileage before
			// the new data arrives.
			adapter.notifyDataSetChanged();
		}
		getData();
	}
	
	/**
	 * Top-level rows, one per mileage node, each holding a nested MyListView of its items.
	 */
	private class MyBaseAdapter extends BaseAdapter{
		private ArrayList<Mileage> mileages;
		private LayoutInflater inflater;
		
		public void setList(ArrayList<Mileage> mileages){
			if(mileages != null){
				// ArrayList.clone is a shallow copy: the list is new but the Mileage objects are
				// shared.
				this.mileages = (ArrayList<Mileage>) mileages.clone();
				notifyDataSetChanged();
			}
		}
		public void clearList(){
			if(mileages != null){
				mileages.clear();
			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// The list stays null until the first setList, so the count is 0 until then.
			return mileages == null ? 0: mileages.size();
		}

		@Override
		public Object getItem(int position) {
			return mileages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			inflater = LayoutInflater.from(ExclusiveActivity.this);
			ViewHolderMileage holderMileage;
			if(convertView == null){
				
				holderMileage = new ViewHolderMileage();
				convertView = inflater.inflate(R.layout.exclusive_item, null);
				holderMileage.tvMileage = (TextView)convertView.findViewById(R.id.tvMileage);
				holderMileage.list = (MyListView)convertView.findViewById(R.id.list);
				holderMileage.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);
				
				convertView.setTag(holderMileage);
				
			}else{
				holderMileage = (ViewHolderMileage) convertView.getTag();
			}
			Mileage mileage = mileages.get(position);
			
			holderMileage.tvMileage.setText(mileage.getMileage() + "公里");
			// Example: with currMileage 15000, a 20000 node shows red, a 10000 node shows grey and
			// a 15000 node shows purple.
			if(mileage.getMileage() > currMileage){
				holderMileage.imgIcon.setImageResource(R.drawable.icon_licheng_red);
			}else if(mileage.getMileage() < currMileage){
				holderMileage.imgIcon.setImageResource(R.drawable.icon_licheng_grey);
			}else if(mileage.getMileage() == currMileage){
				holderMileage.imgIcon.setImageResource(R.drawable.icon_licheng_purple);
			}
			ArrayList<MileageInfo> mileageInfos = mileage.getMileageInfos();
			// A node with no items gets no new adapter set on its nested list.
			if(mileageInfos != null && mileageInfos.size() > 0){
				MyMileageInfoAdapter adapter = new MyMileageInfoAdapter(mileageInfos);
				
				holderMileage.list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			return convertView;
		}
		
	}
	
	/**
	 * 检/换项目信息
	 */
	class MyMileageInfoAdapter extends BaseAdapter{

		private ArrayList<MileageInfo> mileageInfos;
		private LayoutInflater inflater;

		public MyMileageInfoAdapter(ArrayList<MileageInfo> mileageInfos) {
			this.mileageInfos = mileageInfos;
		}
		
		@Override
		public int getCount() {
			// The list must not be null, because size is called directly; MyBaseAdapter only
			// builds this adapter for non-empty lists.
			return mileageInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mileageInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			inflater = LayoutInflater.from(ExclusiveActivity.this);
			ViewHolder holder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.mileage_item, null);
				holder = new ViewHolder();
				holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
				holder.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			MileageInfo info = mileageInfos.get(position);
			// Renders as "[action] name", for example "[换] name".
			holder.tvTitle.setText("["+info.getAction()+"] " + info.getName());
			// arrExclusive and arrExclusiveRes are read as parallel arrays: a name match at index
			// i uses the drawable at index i. If several entries match, the last one wins, and
			// with no match the image view is left as it was.
			for (int i = 0; i < appRequestInfo.arrExclusive.length; i++) {
				if(info.getName().equals(appRequestInfo.arrExclusive[i])){
					holder.imgIcon.setImageResource(appRequestInfo.arrExclusiveRes[i]);
				}
			}
			
			return convertView;
		}
		
	}
	
	/**
	 * Cached views of one mileage row, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolderMileage{
		TextView tvMileage;
		MyListView list;
		ImageView imgIcon;
	}
	
	/**
	 * Cached views of one item row in the nested list.
	 */
	class ViewHolder{
		TextView tvTitle;
		ImageView imgIcon;
	}
	
}

/*
 * Lets the user pick a city for the store list, either from a province list and a city list filled
 * from a server response or from a fresh device location, and hands the choice back to the caller
 * with result code 23 and the extras cityname, citylng and citylat. onCreate reads the incoming
 * city and coordinates, builds the views and requests the city tree, whose response setdata binds
 * to a left province adapter and a right city adapter. Tapping a province swaps the right list's
 * data and the citys field together; tapping a city updates the one-entry map and then back()
 * finishes the screen. The relocate button takes a separate path through initLocation and
 * MyLocationListenner, which set their own result and finish.
 */
package com.cytetro.godcar.thirdseven;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mirodor.adapter.ProvinceAdapter;
import com.mirodor.adapter.StoreRightAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AllCity;
import com.cytetro.bean.Choosecity;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 门店的城市选择界面
 */

@SuppressLint("ShowToast")
public class StoreSelectCityActivity extends BaseActivity implements View.OnClickListener {
	private AppRequestInfo appRequestInfo;
	private ListView listview_left;
	private ListView listview_right;
	private TextView tvRight;
	private TextView top_city;
	private RelativeLayout relactiveRegistered;
	private RelativeLayout relativeBack;
	private RelativeLayout dingwei;
	private ProvinceAdapter provinceAdapter;
	private StoreRightAdapter rightAdapter;
	/**
	 * Selected cities keyed by city id; it never holds more than one entry because the city click
	 * only adds when the map is empty, and it is handed to rightAdapter through setSelectw after
	 * each change.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private List<AllCity> listallcity = new ArrayList<AllCity>();
	/**
	 * Cities of the province tapped last; empty until a province is chosen, so the right list
	 * starts blank and back() finds no coordinates to swap in.
	 */
	private ArrayList<Choosecity> citys = new ArrayList<Choosecity>();// 右边显示的市
	private List<Choosecity> mycitys = new ArrayList<Choosecity>();
	/**
	 * list holds the names and list1 the ids of map's entries, both rebuilt after every city tap;
	 * back() reads only list1.get(0).
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<String> list1 = new ArrayList<String>();
	private String userid = "";
	private String cityname = "";
	/**
	 * Start as the coordinates passed in and are returned unchanged unless a matching selected
	 * city or a location fix overwrites them.
	 */
	String lng = "";
	String lat = "";
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Reset to true by each initLocation run so the listener acts on the first usable fix only,
	 * then set false once a city name is found.
	 */
	private boolean isFirstLoc = true;
	private String loc = "";
	private ImageView img;
	private ImageView loadingImg;
	private ProgressBar loadingProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		
		// Read before initview because initview puts cityname into top_city.
		cityname = getIntent().getStringExtra("cityTv");
		lng = getIntent().getStringExtra("flat");
		lat = getIntent().getStringExtra("flog");
		initview();
		getallcity();
	}

	private void initview() {
		listview_left = (ListView) findViewById(R.id.listview_left);
		listview_right = (ListView) findViewById(R.id.listview_right);
		tvRight = (TextView) findViewById(R.id.tvRight);// 右上角的暂时不需要隐藏
		tvRight.setVisibility(View.GONE);
		top_city = (TextView) findViewById(R.id.top_city);
		top_city.setText(cityname);// 设置传入的城市
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		dingwei = (RelativeLayout) findViewById(R.id.dingwei);// 重新定位按钮
		img = (ImageView) findViewById(R.id.loadingImg);// 加载图标
		loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		dingwei.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
		// 左边省份选择
		listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// rightAdapter already exists here, since provinces only appear after setdata has
				// created both adapters; citys must switch with it so later city positions index
				// the list on screen.
				rightAdapter.setData(listallcity.get(position).getResult());
				rightAdapter.notifyDataSetChanged();
				citys = listallcity.get(position).getResult();
				provinceAdapter.setSelectedItem(position);
				provinceAdapter.notifyDataSetChanged();
			}

		});
		// 右边市的选择
		listview_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				   // Toggle with a cap of one: with map {A}, tapping A empties it, while tapping B
				   // leaves it {A} until A is deselected.
				   if(map.containsKey(citys.get(position).getId())){
					   map.remove(citys.get(position).getId());
				   }else{
					   if(map.size()<1){
						   map.put(citys.get(position).getId(), citys.get(position).getName()); 
					   }
				   }
				   Log.v("jlj", "map中存的： "+map.toString());
				list.clear();
				   list.addAll(map.values());
				   list1.clear();
				   for (Map.Entry<String, String> entry : map.entrySet()) {
					    Log.i("fx", "key= " + entry.getKey() + " and value= "+ entry.getValue());
					    list1.add(entry.getKey());
					}
				   Log.v("jlj", "list中存的： "+ list.size());
				  // Leaves cityname as the last name in list, which with at most one entry is the
				  // selected city; when the map is empty cityname keeps its previous value, so
				  // top_city keeps showing the old name.
				  for (int i = 0; i < list.size(); i++) {
					  cityname = list.get(i);
					  Log.v("jlj", "list中取出的： "+ cityname);
				}
                   Log.v("jlj", "显示的： "+ cityname);
                	   top_city.setText(cityname + "");
                   rightAdapter.setSelectw(map);
                   // Every city tap, selecting or deselecting, closes the screen through back().
                   back();
			}

		});
	}

	@SuppressLint("ShowToast")
	private void getallcity() {
		// Sent with no parameters; setdata is reached only for HTTP 200, code 0 and a non-empty
		// parsed list, and any other code shows a toast while the lists stay empty.
		HttpUtils.post("http://api.storeapp.example:8080/si//shop/cityShop", null,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							int code = response.optInt("code");
							switch (code) {
							case 0:// 正常显示结果
								listallcity = JsonParseHomepage
										.parseallcity(response
												.toString());
								if(listallcity.size()>0){
									setdata();
								}
								break;

							default:
								Toast.makeText(getBaseContext(), "网络出错，请稍后再试！", Toast.LENGTH_LONG).show();
								break;
							}
						}
					}
				});
	}


	/**
	 * Adds each city of mycitys to the selection map and its name to list.
	 */
	private void setcity() {
		for (int i = 0; i < mycitys.size(); i++) {
			map.put(mycitys.get(i).getId(), mycitys.get(i).getName());
			list.add(mycitys.get(i).getName());
		}

	}

	/**
	 * Creates each adapter on first use and otherwise only notifies it; the right adapter starts
	 * on the still-empty citys and receives map so selected cities can be marked.
	 */
	private void setdata() {
		hideProgress();
		if (provinceAdapter == null) {
			provinceAdapter = new ProvinceAdapter(getBaseContext(),
					listallcity);
			listview_left.setAdapter(provinceAdapter);
		} else {
			provinceAdapter.notifyDataSetChanged();
		}
		if (rightAdapter == null) {
			rightAdapter = new StoreRightAdapter(getBaseContext(), citys);
			listview_right.setAdapter(rightAdapter);
			rightAdapter.setSelectw(map);
		} else {
			rightAdapter.notifyDataSetChanged();
		}
	}

	// 返回
	public void back() {
		// Scans the current province's cities for the id in list1 to take that city's coordinates;
		// with nothing selected the passed-in lng and lat are returned.
		Log.v("jlj", "list1=="+list1.size()+"---citys"+citys.size());
		for (int i = 0; i < citys.size(); i++) {
			if(!list1.isEmpty() && citys.get(i).getId() == list1.get(0)){
				lng = citys.get(i).getLng();
				lat = citys.get(i).getLat();
			}
		}
		Intent intent = new Intent();
		// The name returned is whatever top_city shows: the passed-in city, the tapped city or the
		// located city.
		intent.putExtra("cityname",top_city.getText().toString().trim());
		intent.putExtra("citylng",lng);
		intent.putExtra("citylat",lat);
		setResult(23, intent);
		finish();
		finish();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:// 返回
			back();
			break;
		case R.id.dingwei:// 重新定位
			initLocation();

			break;

		default:
			break;
		}
	}

	// 重写返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routing the back key through back() lets the caller receive a result even when no city
		// was picked.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/* 重新定位获取经纬度信息 */
	private void initLocation() {
		// The spinner replaces the icon until the listener gets an address.
		img.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		isFirstLoc = true;
		// A running client is stopped before a new one is created, so only the latest client
		// delivers fixes to myListener.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Fixes repeat every 10000 ms until the listener stops the client; the address option is
		// needed because the listener reads getAddrStr.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		option.setIgnoreKillProcess(true);
		mLocClient.setLocOption(option);
		Log.v("jlj", "开始定位！！！" + loc);
		mLocClient.start();// 开启定位
	}

	@Override
	protected void onDestroy() {
		// Stops a running client so no fixes arrive after the screen is gone.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			if (isFirstLoc) {
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// 获取地址信息
				if (location.getAddrStr() != null) {
					loadingProgressBar.setVisibility(View.GONE);
					// Takes the text after the last 省 up to the next 市: for "AB省CD市E", t1 = 3 and
					// t2 = 5, giving "CD". Without 省, t1 is 0 so the search starts at the front;
					// without a later 市, t2 is -1, below t1, and getCity() is used.
					int t1 = location.getAddrStr().lastIndexOf("省") + 1;
					int t2 = location.getAddrStr().indexOf("市", t1);
					loc = t2 >= t1 ? location.getAddrStr().substring(t1, t2) : location.getCity();
					// An empty or null name leaves isFirstLoc true, so the next periodic fix
					// retries.
					if (loc != null && !loc.equals("")) {
						top_city.setText(loc + "市");// 设置重新定位后的当前城市
						isFirstLoc = false;
						mLocClient.stop();// 获取到位置后停止定位
						Double latt = location.getLatitude();
						Double lont = location.getLongitude();
						lng = Double.toString(lont);
						lat = Double.toString(latt);
						// Same extras as back(), but with 市 appended to the located name and the
						// fix coordinates as decimal strings.
						Intent intent = new Intent();
						intent.putExtra("cityname", loc + "市");
						intent.putExtra("citylng", lng);
						intent.putExtra("citylat", lat);
						setResult(23, intent);
						finish();
					}
				}

			}
		}

	}
	// 判断系统定位服务是否开启
	public static boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// gps定位方式的判定
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 网络定位方式的判定
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}  
		return false;
	}
}

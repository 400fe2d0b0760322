/*
 * Shows the device position on a Baidu map and drops markers for nearby shops; tapping a marker
 * fills a shop card, and the card's button starts navigation to that shop. onResume calls
 * initLocation until the first usable fix. The location listener records latt/lont, calls getData,
 * sets type and stops the client, so later resumes do not locate again. getData searches around
 * the center coordinates and filters passed in the intent, or around the device with default
 * filters. Each shop marker's zIndex equals its index in mapData, and onMarkerClick relies on that
 * to find the shop's details.
 */
package com.cytetro.godcar.thirdseven;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.RimShop;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.widget.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener{
	private LocationClient mLocClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	MapView mMapView;
	BaiduMap mBaiduMap;
	private boolean isFirstLoc = true;// 是否首次定位
	private String loc = "";
	private List<RimShop> mapData = new ArrayList<RimShop>();
	private String[] mapNmae = { "腾讯地图", "百度地图", "高德地图" };
	private int[] mapIcon = { R.drawable.tengx,R.drawable.baidu_icon,
			R.drawable.gaode_icon };

	private RatingBar bar;

	private Intent intent;
	private RelativeLayout b_map;
	private RelativeLayout g_map;
	private RelativeLayout t_map;
	private ImageView map_dingwei;
	private ImageView map_back;
	private TextView shop_ding;
	private LatLng ll;
	BitmapDescriptor mCurrentMarker;
	private TextView shop_rb;

	// 定位相关
	private LocationClientOption.LocationMode mCurrentMode;
	
	private CheckBox animationBox = null;
	private static final int accuracyCircleFillColor = 0xAAFFFF88;
	private static final int accuracyCircleStrokeColor = 0xAA00FF00;

	/**
	 * One MarkerOptions instance is reused for the location marker and every shop marker; it is
	 * created in initLocation, so the listener and getData depend on that having run.
	 */
	private MarkerOptions ooA = null;
	/**
	 * Device coordinates, 0.0 until a location callback sets them.
	 */
	private Double latt=0.0;
	private Double lont=0.0;
	/**
	 * Search center passed in the intent; may be null or empty, in which case getData uses the
	 * device coordinates.
	 */
	private String cslat="";
	private String cslng="";
	private String shopCategory="";
	private String serviceCategory="";
	private String orderBy="";
	/**
	 * Set to true once a fix has been handled, so onResume stops starting a new location client.
	 */
	private Boolean type=false;
	/**
	 * Set by the relocate button so the next getData searches around the new device position with
	 * the default filters.
	 */
	private Boolean chosedw=false;

	/**
	 * Markers the user has tapped, collected as they are clicked; used to swap between the
	 * selected and normal icons.
	 */
	private List<Marker> ma=new ArrayList<Marker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		Log.i("jlj", "onCreate()");
		intent=getIntent();
		cslat=intent.getStringExtra("cslat");
		cslng=intent.getStringExtra("cslng");
		shopCategory=intent.getStringExtra("shopCategory");
		serviceCategory=intent.getStringExtra("serviceCategory");
		orderBy=intent.getStringExtra("orderBy");
		// 获取地图控件引用
		initView();
	}
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		if(!type){
			initLocation();
			Log.i("jlj", "调用地图定位");
		}
	}
	private RelativeLayout shop_show;
	private ImageView shop_img;
	private TextView shop_name;
	private TextView shop_address;
	private TextView shop_distents;
	private ImageView bMap_xuan_imag;
	private TextView bMap_xuan;
	private ImageView gMap_xuan_imag;
	private TextView gMap_xuan;
	private ImageView tMap_xuan_imag;
	private TextView tMap_xuan;

	private void initView() {
		shop_show= (RelativeLayout) findViewById(R.id.shop_show);
		shop_img= (ImageView) findViewById(R.id.shop_img);
		shop_name= (TextView) findViewById(R.id.shop_name);
		shop_address= (TextView) findViewById(R.id.shop_address);
		shop_distents= (TextView) findViewById(R.id.shop_distents);
		shop_ding= (TextView) findViewById(R.id.shop_ding);
		bar = (RatingBar) findViewById(R.id.list_rb);
		shop_rb = (TextView) findViewById(R.id.shop_rb);
		map_dingwei= (ImageView) findViewById(R.id.map_dingwei);
		map_back=(ImageView)findViewById(R.id.map_back);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 定位图层显示方式
		mCurrentMode = LocationClientOption.LocationMode.Hight_Accuracy;
		shop_ding.setOnClickListener(this);
		map_dingwei.setOnClickListener(this);
		map_back.setOnClickListener(this);

		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		shop_show.setOnClickListener(this);
	}

	/**
	 * Stops any running client before creating a new one, so a relocate does not leave two clients
	 * sending callbacks. The 10-second scan span only matters while no usable fix has arrived,
	 * because the listener stops the client after one.
	 */
	private void initLocation() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// 开启图层定位
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		// 注册监听函数
		mLocClient.registerLocationListener(myListener);
		ooA = new MarkerOptions().draggable(true);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间
		option.setLocationNotify(true);// 可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认false
		option.setIsNeedAddress(true);// 可选，默认为false，不需要地址
		option.setIsNeedLocationDescribe(true);// 可选，默认false
		option.setIgnoreKillProcess(false);// 定位SDK内部是一个Service，并放到了独立进程。
		mLocClient.setLocOption(option);
		Log.v("jlj", "开始定位！！！" + loc);

		mLocClient.start();
		Log.v("jlj", "开始定位开始" + loc);

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		Log.i("jlj", "onPause()");
	}
	@Override
	protected void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * zIndex of the last tapped marker, used directly as an index into mapData.
	 */
	private int pos;
	public void getData(){
		// Relocation overwrites the intent's center and filters with the device position and the
		// default values "4", "4", "0".
		if(chosedw){
			cslat=Double.toString(latt);
			cslng=Double.toString(lont);
			shopCategory = "4";
			serviceCategory = "4";
			orderBy = "0";
		}
		RequestParams params = new RequestParams();
		params.put("lat1",latt);
		params.put("lng1",lont);
		// lat1/lng1 are always the device position; lat2/lng2 fall back to it when no center was
		// given.
		params.put("lat2", (cslat == null || "".equals(cslat)) ? latt : cslat);
		params.put("lng2", (cslng == null || "".equals(cslng)) ? lont : cslng);
		params.put("shopCategory", shopCategory);
		params.put("serviceCategory", serviceCategory);
		params.put("orderBy", orderBy);
		params.put("page", 0);
		Log.v("jlj", "传入的参数" + params.toString()+"----serviceCategory=="+serviceCategory);
		HttpUtils.post("http://api.carservice.example:8080/si//shop/surroundingShop",params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
				super.onSuccess(statusCode, headers, jsonObject);
				Log.v("jlj", " response=" + jsonObject);
				if (statusCode == 200) {
					int cod = jsonObject.optInt("code");
					if (cod == 0) {
						mapData=JsonParse.RimList(jsonObject.toString());
						Log.v("jlj", "集合长度===" + mapData.size());
						// An empty result triggers one retry with the default query at the device
						// position. The equality check stops the recursion. For example, a center
						// of "34.1" with shopCategory "2" comes back empty and is retried with
						// Double.toString(latt) and "4", "4", "0". If that is also empty, every
						// field matches and the method returns without showing markers.
						if(mapData.size()<=0){
							if(!(Double.toString(latt).equals(cslat) && Double.toString(lont).equals(cslng) && "4".equals(shopCategory) && "4".equals(serviceCategory) && "0".equals(orderBy))){
								cslat=Double.toString(latt);
								cslng=Double.toString(lont);
								shopCategory = "4";
								serviceCategory = "4";
								orderBy = "0";
								getData();
							}
							return;
						}
						Log.v("jlj", "cslat==" + cslat + "cslng==" + cslng);
						//样式集合
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
						LatLng pa=null;
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						for(int i=0;i<mapData.size();i++){
							// A blank or null shop coordinate becomes 0, which still adds a marker
							// and stretches the bounds to that point.
							pa=new LatLng(mapData.get(i).getLat()!=null&&!"".equals(mapData.get(i).getLat())?Double.valueOf(mapData.get(i).getLat()):0, mapData.get(i).getLng()!=null&&!"".equals(mapData.get(i).getLng())?Double.valueOf(mapData.get(i).getLng()):0);
							ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
							// zIndex(i) is what later maps a tapped marker back to mapData.get(i).
							OverlayOptions option = ooA.position(pa).icon(bitmap).zIndex(i);
							mBaiduMap.addOverlay(option);
							builder.include(pa);
						}
						// The bounds include every shop marker, so the camera animates to fit all
						// of them.
						LatLngBounds bounds = builder.build();
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
						mBaiduMap.animateMapStatus(u);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaves the screen, stops the location client if it is still running and turns off the
		// location layer.
		case R.id.map_back:
			finish();
			if (mLocClient!=null&&mLocClient.isStarted()){
				mLocClient.stop();
			}
			CloudManager.getInstance().destroy();
			mBaiduMap.setMyLocationEnabled(false);
			break;
		case R.id.map_dingwei://重定位

			// Hides the shop card and disables the relocate button until the next usable fix
			// re-enables it. It then clears all overlays and flags the default search.
			shop_show.setVisibility(View.GONE);
			shop_ding.setVisibility(View.GONE);
			map_dingwei.setClickable(false);
			mBaiduMap.clear();
			chosedw=true;
			initLocation();
			break;
		case R.id.shop_ding:
			// Uses the coordinates, name and address stored by the last marker tap; this button is
			// only made visible after such a tap.
			MapNavigationUtil na=new MapNavigationUtil(this,shoplng,shoplat,Double.toString(lont),Double.toString(latt),shopNmae,shopAddress);
			na.navigation();
			break;
		default:
			break;
		}
	}
	private String flat="";
	private String flog="";
	private String shoplat = "";
	private String shoplng = "";
	private String shopNmae = "";
	private String shopAddress = "";
	//判断是否安装目标应用
	private boolean isInstallPackage(String packageName){
		return  new File("/data/data/" + packageName).exists();
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// 更新经纬度
			ll = new LatLng(location.getLatitude(), location.getLongitude());
			Log.v("jlj", "定位成功的经纬度坐标:" + ll.toString());
			MapStatus.Builder builder = new MapStatus.Builder();
			mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);

			// 构造OverlayOptions
			ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
			OverlayOptions option = ooA.position(ll).icon(mCurrentMarker);

			// addOverlay
			mBaiduMap.addOverlay(option);
			// 地图中心移动
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			// Without an address string, the listener falls back to fixed coordinates for both the
			// search center and latt/lont. It then loads shops and stops the client, just like a
			// normal fix.
			if (location.getAddrStr() == null) {
				cslng = "108.953098";
				cslat = "34.2778";
				latt = 34.2778;
				lont = 108.953098;
				flog = cslat;
				flat = cslng;
				getData();
				map_dingwei.setClickable(true);
				type = true;
				mLocClient.stop();
				return;
			}
			// Takes the text between the last "省" and the next "市". For "A省B市C区" this gives "B".
			// With no "省", sub1 is -1, so "B市C区" also gives "B". When no "市" follows, it falls
			// back to getCity().
			int sub1 = location.getAddrStr().lastIndexOf("省");
			int sub2 = location.getAddrStr().indexOf("市", sub1 + 1);
			loc = sub2 > sub1 ? location.getAddrStr().substring(sub1 + 1, sub2) : location.getCity();
			// If no city name could be found, nothing is loaded and the client keeps running, so
			// the next scan tries again.
			if (loc != null && !loc.equals("")) {
				Log.v("jlj", "定位成功:" + loc);
				latt = location.getLatitude();
				lont = location.getLongitude();
				getData();
				map_dingwei.setClickable(true);
				type = true;
				 mLocClient.stop();
			}
		}
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.v("jlj", marker.toString());
		// Only markers whose latitude and longitude both differ from the device position are
		// tracked, which leaves out the location marker.
		if((latt!=marker.getPosition().latitude)&&(lont!=marker.getPosition().longitude)){
			ma.add(marker);
		}

		pos = marker.getZIndex();
		for(int i=0;i<ma.size();i++){

			// The tapped marker gets the shop icon; every other tracked marker is reset to the
			// normal icon.
			if(ma.get(i).getZIndex()==pos){
				ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
			}else{
				ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
			}
		}

		if(mapData.size()>0){

			shop_show.setVisibility(View.VISIBLE);
			shop_ding.setVisibility(View.VISIBLE);

			LoadImageUtil.loadImage(mapData.get(pos).getImage(),shop_img);
			shop_name.setText(mapData.get(pos).getName());
			shop_address.setText(mapData.get(pos).getAddress());
			shop_distents.setText(mapData.get(pos).getDistance()+"米");
			// A blank or null score shows as 0 in both the text and the rating bar; otherwise the
			// string is parsed as a float.
			shop_rb.setText((mapData.get(pos).getScore_num()!=null&&!"".equals(mapData.get(pos).getScore_num())?Float.parseFloat(mapData.get(pos).getScore_num()):0)+"");
			bar.setRating(mapData.get(pos).getScore_num()!=null&&!"".equals(mapData.get(pos).getScore_num())?Float.parseFloat(mapData.get(pos).getScore_num()):0);
			shoplat = mapData.get(pos).getLat();
			shoplng = mapData.get(pos).getLng();
			shopNmae = mapData.get(pos).getName();
			shopAddress = mapData.get(pos).getAddress();
		}

		return false;
	}
	@Override
	public void onMapClick(LatLng arg0) {
		// Tapping empty map resets tracked marker icons and hides the shop card and navigation
		// button.
		for(int i=0;i<ma.size();i++){
			if(arg0!=ma.get(i).getPosition()){
				ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
			}
		}
		shop_show.setVisibility(View.GONE);
		shop_ding.setVisibility(View.GONE);
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

}

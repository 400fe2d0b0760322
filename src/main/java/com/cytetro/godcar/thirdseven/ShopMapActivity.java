/*
 * Shows a Baidu map of shops around the user. It reads a selected shop and search filters from the
 * launching Intent and fills a shop card with them, then starts the location client on resume
 * until one fix succeeds. Each fix reaches MyLocationListenner, which records the own position and
 * calls getData; getData posts both positions and the filters to the server and draws one marker
 * per returned shop, highlighting the shop that was passed in. Each marker's z-index is its index
 * in mapData, so onMarkerClick can refill the card and swap icons among the markers kept in ma.
 * The locate button clears the map and runs location again in chosedw mode, and the card's
 * navigate button passes the current shop and own position to MapNavigationUtil.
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

/**
 * 地图搜索商户页面
 * 
 */
public class ShopMapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
	MapView mMapView;                             //地图控件
	BaiduMap mBaiduMap;                           //百度地图对象
	/**
	 * Created anew by each initLocation call, which stops any earlier client first; it is stopped
	 * once a fix yields a usable position.
	 */
	private LocationClient mLocClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * City name cut from the last fix's address; a non-null, non-empty value marks the fix as
	 * usable.
	 */
	private String loc = "";
	/**
	 * Shops from the latest successful response; a shop's list index is also the z-index of its
	 * marker, which onMarkerClick uses to look the shop up.
	 */
	private List<RimShop> mapData=new ArrayList<RimShop>();
	private LocationClientOption.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	private String[] mapNmae ={"腾讯地图","百度地图","高德地图"};
	private int[] mapIcon ={R.drawable.tengx,R.drawable.baidu_icon,R.drawable.gaode_icon};
	
	
	private static final int accuracyCircleFillColor = 0xAAFFFF88;
	private static final int accuracyCircleStrokeColor = 0xAA00FF00;
	private ImageView map_back,map_dingwei,shop_img;     					//返回，定位
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	private CheckBox animationBox = null;
	/**
	 * One MarkerOptions is reused for every marker, so position, icon and zIndex must be set right
	 * before each addOverlay call. It is created in initLocation, which runs before any fix can
	 * reach getData.
	 */
	private MarkerOptions ooA = null;           //覆盖物
	private Intent intent;
	
	private TextView shop_name, shop_address, shop_distents, shop_ding,shop_rb;
	private RatingBar bar;
	private RelativeLayout shop_show;
	/**
	 * Own position, 0.0 until a fix or the fixed fallback sets it; sent as lat1/lng1.
	 */
	private Double lat = 0.0,  //纬度
            lon = 0.0,    //经度
            shoplat = 0.0,
            shoplon = 0.0;
	private String cslat = "";  //接收传过来的纬度
	private String cslng = "";  //接收传过来的经度
	private String shopCategory = ""; // 分类编号
    private String serviceCategory = ""; // 服务id
    private String orderBy = "";//排序
    private String dis = ""; // 距离
    private String shopName = ""; // 商户名
    private String shopScoreNum = ""; // 评分
    private String shopImage = ""; // 商户图片
    private String shopAddress = ""; // 地址
    private String shopLng = ""; // 商户经度
    private String shopLat = ""; // 商户纬度
    /**
     * Page number sent to the server; 0 when the extra is absent, and reset to 0 in chosedw mode.
     */
    private int page;
    
	/**
	 * Set once a fix succeeds so that onResume does not start locating again.
	 */
	private Boolean type = false;//已定位
	/**
	 * Set by the locate button; after that, getData searches around the own position with fixed
	 * filters and draws every shop with the plain icon.
	 */
	private Boolean chosedw = false;// 选择定位
	private Boolean huType=false;
	
	private int isFirstLoc = 0;
	private RelativeLayout b_map;
	private RelativeLayout g_map;
	private RelativeLayout t_map;
	private TextView tMap_xuan;
	private TextView bMap_xuan;
	private TextView gMap_xuan;
	private ImageView tMap_xuan_imag;
	private ImageView bMap_xuan_imag;
	private ImageView gMap_xuan_imag;
	/**
	 * Markers whose icon switches between selected and plain: the highlighted shop from getData,
	 * plus markers added as they are clicked.
	 */
	private List<Marker> ma = new ArrayList<Marker>();
	private String flat="";
	private String flog="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		Log.i("jlj", "onCreate()");
		intent = getIntent();
		// Extras missing from the Intent come back null; the coordinate and score strings are
		// checked for null or empty before they are parsed.
		cslat = intent.getStringExtra("cslat"); // 开始坐标
		cslng = intent.getStringExtra("cslng"); 
		shopCategory = intent.getStringExtra("shopCategory");
		serviceCategory = intent.getStringExtra("serviceCategory");
		orderBy = intent.getStringExtra("orderBy");
		dis = intent.getStringExtra("dis");
		shopName = intent.getStringExtra("shopName");
		shopScoreNum = intent.getStringExtra("shopScoreNum");
		shopImage = intent.getStringExtra("shopImage");
		shopAddress = intent.getStringExtra("shopAddress");
		shopLng = intent.getStringExtra("shopLng");
		shopLat = intent.getStringExtra("shopLat");
		page=intent.getIntExtra("page", 0);
		Log.v("jlj", "刚进入shopLng=="+shopLng+"---shopLat"+shopLat+"-----page=="+page);
		
		// initView must run after the extras are read, because it fills the shop card from them.
		initView();
		 	   
		// A missing or empty string gives 0.0; a non-numeric string makes Double.valueOf throw
		// NumberFormatException.
		shoplat = (shopLng != null && !"".equals(shopLng ))? Double.valueOf(shopLng) : 0.0;
		shoplon = (shopLat != null && !"".equals(shopLat)) ? Double.valueOf(shopLat) : 0.0;
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		shop_show.setVisibility(View.VISIBLE);
		shop_ding.setVisibility(View.VISIBLE);
		mMapView.onResume();
		// type stays false until a fix succeeds, so returning to this page keeps retrying
		// location.
		if(type==false){
			initLocation();//定位
	     	Log.i("jlj", "调用地图定位");
		}
	}

	private void initView() {
	
		shop_show=(RelativeLayout) findViewById(R.id.shop_show);
		shop_img=(ImageView) findViewById(R.id.shop_img);
		shop_name=(TextView) findViewById(R.id.shop_name);
		shop_address=(TextView) findViewById(R.id.shop_address);
		shop_distents=(TextView) findViewById(R.id.shop_distents);
		shop_ding=(TextView) findViewById(R.id.shop_ding);//到这里去
		bar = (RatingBar) findViewById(R.id.list_rb); //评分
		shop_rb=(TextView) findViewById(R.id.shop_rb);
		
		map_dingwei = (ImageView) findViewById(R.id.map_dingwei);
		map_back = (ImageView) findViewById(R.id.map_back);
		LoadImageUtil.loadImage(shopImage, shop_img);  //加载图片
		shop_name.setText(shopName); //设置商户的名称
    	shop_address.setText(shopAddress); //设置商户的地址
    	shop_distents.setText(dis+"米");
    	// A score string "4.5" shows as "4.5" with 4.5 stars; null or empty shows "0.0" with zero
    	// stars; a non-numeric string throws.
    	shop_rb.setText(shopScoreNum != null&&!"".equals(shopScoreNum) ? Float
	    	.parseFloat(shopScoreNum) + "" : 0.0f + "");
	    bar.setRating(shopScoreNum != null&&!"".equals(shopScoreNum) ? Float.parseFloat(shopScoreNum) : 0);  //设置评分星星
		
		//获取地图控件引用
     	mMapView = (MapView) findViewById(R.id.bmapView);
     	// mBaiduMap is set here, before onResume, because initLocation and the listener both use
     	// it.
     	mBaiduMap = mMapView.getMap();
     	mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//地图模式
     	
     	mCurrentMode = LocationClientOption.LocationMode.Hight_Accuracy;
     	map_dingwei.setOnClickListener(this);
     	map_back.setOnClickListener(this);
     	shop_ding.setOnClickListener(this);
     	mBaiduMap.setOnMarkerClickListener(this);
     	mBaiduMap.setOnMapClickListener(this);
     	shop_show.setOnClickListener(this);
	}
	/**
     * 设置地图中心点
     * @param lat 纬度
     * @param lon 经度
     */
    private void setUserMapCenter(double lat, double lon){
    	// Centers the map on the given point at zoom level 18, without animation.
    	Log.v("pcw", "setUserMapCenter : lat : " + lat + " lon : " + lon);
        LatLng cenpt = new LatLng(lat, lon);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt).zoom(18).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }
    //开始定位
	private void initLocation() {
		// Stopping the earlier client means only the newly created one keeps reporting to the
		// shared listener.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		//开启定位图层
    		mBaiduMap.setMyLocationEnabled(true);
    		// 定位初始化
    		mLocClient = new LocationClient(this);
    		    mLocClient.registerLocationListener(myListener);
		    ooA = new MarkerOptions().draggable(true);
		    LocationClientOption option = new LocationClientOption();
		    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		    option.setOpenGps(true);// 打开gps
		    option.setCoorType("bd09ll"); // 设置坐标类型
		    // Asks for a fix every 10000 ms. The listener stops the client after a usable fix, so
		    // the repeat only matters while fixes keep failing.
		    option.setScanSpan(10000);
		    option.setLocationNotify(true);
		    option.setIsNeedAddress(true);
		    option.setIsNeedLocationDescribe(true);
		    option.setIgnoreKillProcess(false);
		    mLocClient.setLocOption(option);
		    mLocClient.start();
  	
	}
	/**
	* 定位SDK监听函数
	*/
    public class MyLocationListenner implements BDLocationListener {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null fix is ignored; the client keeps running and the next scan tries again.
				if (location == null)
					return;
				 // 添加自己位置标志
				MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
				// Every fix draws the own-location dot plus a dropped icon_geo marker, so repeated
				// fixes stack markers until the map is cleared.
				mBaiduMap.setMyLocationData(locData);
				MapStatus.Builder builder = new MapStatus.Builder();
				LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
				mCurrentMarker = BitmapDescriptorFactory
        			.fromResource(R.drawable.icon_geo);
        		ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
        		OverlayOptions option = ooA.position(ll).icon(mCurrentMarker);
        		mBaiduMap.addOverlay(option);
        		
        		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
					.newMapStatus(builder.build()));
				if(location.getAddrStr() != null){
					// Example: for "陕西省西安市雁塔区", sub1 is 2, sub2 is 5 and loc becomes "西安".
					int sub1 = location.getAddrStr().lastIndexOf("省");
					int sub2 = location.getAddrStr().indexOf("市", sub1 + 1);
					Log.v("jlj", location.toString());
					// Takes the text between the last "省" and the first "市" after it; with no "省", sub1 is
					// -1 and the text starts at index 0. Without "市" after any "省", the SDK's city
					// field is used instead.
					loc = sub2 > sub1 ? location.getAddrStr().substring(sub1+1, sub2) : location.getCity();
					// A null or empty city leaves type false and the client running, so the next
					// periodic fix tries again.
					if (loc != null&&!loc.equals("")) {
							Log.v("jlj", "定位成功:" + loc);
							type = true;
							lat = location.getLatitude();  //获取自己的纬度
							lon = location.getLongitude();  //获取自己的经度
							// getData runs only after lat and lon hold this fix, because it sends
							// them as lat1/lng1.
							getData();
						    // Re-enables the locate button, which onClick disables while a fix is
						    // pending.
						    map_dingwei.setClickable(true);
		                    mLocClient.stop();
		                }
				}
				else{
					// With no address in the fix, fixed fallback coordinates replace both the
					// start point and the own position, and the search runs around them.
					cslng = "108.953098";  //经度
					cslat = "34.2778";  //纬度
					lat = 34.2778;
					lon = 108.953098;
					
					flog= cslat;
					flat=cslng;
					type = true;
					
					getData();
					map_dingwei.setClickable(true);
					mLocClient.stop();
					
				     
				}
			}
		}
    
/**
 * 获取列表数据
 */
public void getData(){
	
	// In chosedw mode the start point becomes the own position, and category, service and sort are
	// forced to "4", "4" and "0" on page 0, overwriting the Intent's values.
	if (chosedw) {
		cslat = Double.toString(lat);
		cslng = Double.toString(lon);
		 
		 shopCategory="4";
         serviceCategory="4";// 服务id
         orderBy = "0";//排序
		page=0;
	}
	 RequestParams params = new RequestParams();
	 params.put("lat1",lat);
     params.put("lng1", lon);
     // 没有传入坐标时使用自己的位置
     params.put("lat2", (cslat!=null&&!"".equals(cslat))?cslat:lat); 
     params.put("lng2", (cslng!=null&&!"".equals(cslng))?cslng:lon);
     params.put("shopCategory", shopCategory);
     params.put("serviceCategory", serviceCategory);
     params.put("orderBy", orderBy);
     params.put("page", page);
     Log.v("jlj", "传入的参数"+params.toString());
	HttpUtils.post("http://www.shop-service.example:8080/si//shop/surroundingShop", params, new JsonHttpResponseHandler(){
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			Log.v("jlj", " response="+response);
			int code;
			// Markers are drawn only for status 200 with body field code 0; any other code, or a
			// failure, leaves the map as it is.
			if (statusCode == 200) {
				code = response.optInt("code");
				if (code == 0) {
					 
						 mapData =JsonParse.RimList(response.toString());
						 Log.v("jlj", "进入一层lat=="+String.valueOf(lat)+"lng=="+String.valueOf(lon));
						 BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
						 BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.shop_icon);
						 // Gathers every drawn point so the map can zoom to show all shops at
						 // once.
						 LatLngBounds.Builder builder = new LatLngBounds.Builder();
						 
						 for(int i = 0; i < mapData.size();i++){
							
						//如果是微调则不需要判断返回的数据中是否有shopLng和 shopLat
						 if(chosedw){
							 // Missing or empty coordinate strings become 0 for that axis.
							 LatLng point = new LatLng(mapData.get(i).getLat()!=null&&!"".equals(mapData.get(i).getLat())? Double.valueOf(mapData.get(i).getLat()):0, mapData.get(i).getLng()!=null&&!"".equals(mapData.get(i).getLng())?Double.valueOf(mapData.get(i).getLng()):0);
							 Log.v("jlj", "11111111111111111");
				        	 ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
				        	 // zIndex(i) ties this marker to mapData index i for onMarkerClick.
				        	 OverlayOptions option = ooA.position(point).icon(bitmap).zIndex(i);	
				        	 mBaiduMap.addOverlay(option);
				        	 builder.include(point);
						 }	 
						 else {
							
						 
							 Log.v("jlj", "刚进入222层shopLng=="+mapData.get(i).getLat()+"---shopLat"+mapData.get(i).getLng());
							 LatLng point;
							 // The shop whose coordinate strings exactly equal those passed in
							 // gets shop_icon and is kept in ma as the selected marker. The match
							 // is textual, so "34.20" and "34.2" do not match.
							 if(shopLat!=null&&shopLng!=null&&shopLat.equals(mapData.get(i).getLat())&&shopLng.equals(mapData.get(i).getLng())){
								 Log.v("jlj", "222222222222222222");
								 point = new LatLng(mapData.get(i).getLat()!=null&&!"".equals(mapData.get(i).getLat())? Double.valueOf(mapData.get(i).getLat()):0, mapData.get(i).getLng()!=null&&!"".equals(mapData.get(i).getLng())?Double.valueOf(mapData.get(i).getLng()):0);
					        	 ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
					        	 OverlayOptions option = ooA.position(point).icon(bitmap1).zIndex(i);	
					        	 Marker m = (Marker)mBaiduMap.addOverlay(option);
					        	 ma.add(m);
							 }
							 else{
								 Log.v("jlj", "3333333333333333333");
								 point = new LatLng(mapData.get(i).getLat()!=null&&!"".equals(mapData.get(i).getLat())? Double.valueOf(mapData.get(i).getLat()):0, mapData.get(i).getLng()!=null&&!"".equals(mapData.get(i).getLng())?Double.valueOf(mapData.get(i).getLng()):0);
					        	 ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
					        	 OverlayOptions option = ooA.position(point).icon(bitmap).zIndex(i);	
					        	 mBaiduMap.addOverlay(option);
							 }
							 builder.include(point);  //传入一个点,用于确定显示范围
						 }
						 }
	                    // Animates to the bounds that hold every included point.
	                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
	                    mBaiduMap.animateMapStatus(mapStatusUpdate);
	                  
			
				}
			}
			
		}
		
	});
}
@Override
protected void onPause() {
	super.onPause();
	// Forwards the pause to MapView, as the map SDK's lifecycle requires.
	mMapView.onPause();
	Log.i("jlj", "onPause()");
}
@Override
protected void onDestroy() {
	// Location is stopped before the map view is destroyed, so no further fix reaches a destroyed
	// map.
	if (mLocClient != null) {
		mLocClient.stop();
	}
	mMapView.onDestroy();
	super.onDestroy();
}
	    
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.map_dingwei:
				// Removes every overlay, shop and own-location markers alike; the button stays
				// disabled until the listener re-enables it after a fix.
				mBaiduMap.clear();  //清除商户标注
				map_dingwei.setClickable(false);
				shop_show.setVisibility(View.GONE);
				shop_ding.setVisibility(View.GONE);
				// chosedw is never set back to false, so every later fix in this activity keeps
				// the fixed search filters.
				chosedw=true; //选择定位
				initLocation();
				break;
			case R.id.map_back:
				// finish only schedules closing, so the cleanup after it still runs.
				finish();
				if (mLocClient != null && mLocClient.isStarted()) {
					mLocClient.stop();
				}
				CloudManager.getInstance().destroy();
				mBaiduMap.setMyLocationEnabled(false);
				break;
			case R.id.shop_ding:
				  // Uses shopLng and shopLat as last set by onCreate or onMarkerClick, and the own
				  // position as strings, which is 0.0 before any fix.
				  MapNavigationUtil na = new MapNavigationUtil(this, shopLng, shopLat, Double.toString(lon), Double.toString(lat), shopName, shopAddress);
		          na.navigation();
		          break;	
			default:
				break;
			}
		}
	 /**
	    * 检查手机上是否安装了指定的软件
	    * @param packageName：应用包名
	    * @return 是否已安装
	    */
	   private boolean isInstallPackage(String packageName) {
	       // Reports an app as installed when its private data directory exists under /data/data.
	       return new File("/data/data/" + packageName).exists();
	   }


		@Override
		public boolean onMarkerClick(Marker marker) {
			marker.getPosition();
			shop_show.setVisibility(View.VISIBLE);
			shop_ding.setVisibility(View.VISIBLE);
			shoplat = marker.getPosition().latitude;
			shoplon = marker.getPosition().longitude;
			// A clicked marker is added to ma unless its latitude or its longitude equals the own
			// position; clicking it again adds it again.
			if(lat.doubleValue() != marker.getPosition().latitude && lon.doubleValue() != marker.getPosition().longitude){
				ma.add(marker);
			}
			// This is the shop's index in mapData as set in getData; example: the third shop drawn
			// has z-index 2 and reads mapData.get(2).
			int pos = marker.getZIndex();
			// Every tracked marker with that z-index gets the selected icon and all the others get
			// the plain one.
			for(int i = 0; i < ma.size();i++){
				if(ma.get(i).getZIndex()==pos){
					ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
				}else{
					ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
				}
				
			}
			if(mapData.size()>0){
				LoadImageUtil.loadImage(mapData.get(pos).getImage(), shop_img);  //加载图片
				shop_name.setText(mapData.get(pos).getName()); //设置商户的名称
				shop_address.setText(mapData.get(pos).getAddress()); //设置商户的地址
				shop_distents.setText(mapData.get(pos).getDistance()+"米");
				shop_rb.setText(mapData.get(pos).getScore_num() != null&&!"".equals(mapData.get(pos).getScore_num()) ? Float
			    	.parseFloat(mapData.get(pos).getScore_num()) + "" : 0.0f + "");
				bar.setRating(mapData.get(pos).getScore_num() != null&&!"".equals(mapData.get(pos).getScore_num()) ? Float.parseFloat(mapData.get(pos).getScore_num()) : 0);  //设置评分星星
				// Stores the clicked shop so that the navigate button targets it.
				shopLng=mapData.get(pos).getLng();// 商户经度
		        shopLat=mapData.get(pos).getLat(); // 商户纬度
		        shopName=mapData.get(pos).getName(); // 商户名
		        shopAddress=mapData.get(pos).getAddress(); // 地址
			}
			return false;
		}
		@Override
		public void onMapClick(LatLng latLng) {
			// Resets to the plain icon every tracked marker whose position object is not the
			// clicked LatLng, then hides the shop card.
			for(int i = 0; i < ma.size();i++){
				if(latLng!=ma.get(i).getPosition())
				ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
			}
			shop_show.setVisibility(View.GONE);
			shop_ding.setVisibility(View.GONE);
		}
		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}	

}

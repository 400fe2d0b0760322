package com.cytetro.shop;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.cytetro.godcar.R;

/**
 * Shows a map and requests a location fix every 1000 ms with GPS on. locationListener receives
 * each fix, and followLocation starts as true.
 */
public class LocationActivity extends Activity {

	MapView mapView;
	com.baidu.mapapi.map.a baiduMap;
	private com.baidu.location.l      locationClient;

    public LocationListener locationListener = new LocationListener(this);
    boolean followLocation = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.shop_map);
		
		//获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.a();
		baiduMap.a(true);
		//设置地图缩放级别
		baiduMap.a(com.baidu.mapapi.map.z.a(new com.baidu.mapapi.map.x().c(15f).a()));
		//创建定位客户端
		locationClient = new com.baidu.location.l(this);
		//注册定位监听器
		locationClient.b(locationListener);
		//设置定位参数
		com.baidu.location.p option =new com.baidu.location.p();
		//开启GPS
		option.a(true);
		//设置坐标类型
		option.a("bd09ll");
		//设置每隔1s定位一次
		option.a(1000);
		//设置定位参数
		locationClient.a(option);
		//开启定位
		locationClient.b();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.b();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.c();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.d();
	}

}

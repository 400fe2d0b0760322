/*
 * Shows a Baidu map zoomed to level 15 with the my-location layer on, and requests a location fix
 * every 1000 ms in bd09ll coordinates. Fixes go to locationListener, which is built with this
 * activity. The map view follows the activity's pause, resume and destroy callbacks.
 */
package com.cytetro.shop;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.cytetro.godcar.R;

public class LocationActivity extends Activity {

	MapView mapView;
	BaiduMap baiduMap;
	private LocationClient      locationClient;

    public LocationListener locationListener = new LocationListener(this);
    /**
     * Starts true; locationListener receives this activity, so it can read or change this flag.
     */
    boolean followLocation = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK must be initialized before a layout that contains a MapView is
		// inflated, so this stays ahead of setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.shop_map);
		
		//获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		//设置地图缩放级别
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
		//创建定位客户端
		locationClient = new LocationClient(this);
		//注册定位监听器
		locationClient.registerLocationListener(locationListener);
		//设置定位参数
		LocationClientOption option =new LocationClientOption();
		//开启GPS
		option.setOpenGps(true);
		//设置坐标类型
		option.setCoorType("bd09ll");
		//设置每隔1s定位一次
		option.setScanSpan(1000);
		//设置定位参数
		locationClient.setLocOption(option);
		//开启定位
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MapView keeps native resources, so each lifecycle callback of the activity is forwarded
		// to it.
		mapView.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}

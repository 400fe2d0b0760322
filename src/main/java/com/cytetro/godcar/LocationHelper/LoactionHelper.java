/*
 * Starts a location client, shows a progress dialog, and hands the first fix that carries an
 * address string to a static callback. getLoaction sets up the client with battery-saving mode,
 * GPS, bd09ll coordinates, a 10-second scan span and address details, then starts it. Each fix
 * closes the dialog; only a fix with an address reaches the callback and stops the client. The
 * callback and the client are static fields shared by all callers, so setBack must run before a
 * fix arrives. A later getLoaction call replaces the client that the listener stops.
 */
package com.cytetro.godcar.LocationHelper;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.UiUtils;

public class LoactionHelper {

    /**
     * There is only one receiver, so each setBack call replaces the last one. When this is null,
     * addressed fixes still stop the client but are not delivered.
     */
    private static LoactionCallBack back;
    //-----------定位---------
    private static   LocationClient mLocClient;
    public static void setBack(LoactionCallBack back) {
        LoactionHelper.back = back;
    }

    /**
     * 开启定位
     */
    public static void getLoaction(Context context){
        DialogUtil.showProgressDialog(context, "定位中");
        // The application context is used because the client keeps running after this call
        // returns, possibly past the calling screen.
        mLocClient = new LocationClient(context.getApplicationContext());
        //增加位置监听
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //打开gps
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        // Fixes repeat every 10000 ms until one has an address, and then onReceiveLocation stops
        // the client.
        option.setScanSpan(10000);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);

        mLocClient.setLocOption(option);
        UiUtils.log("LoactionHelper 开始定位！！！");
        mLocClient.start();
    }
    /**
     * 定位SDK监听函数
     */
    private static class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The dialog closes on every callback, including a null location, so it can disappear
            // before a usable fix arrives.
            DialogUtil.cancelProgressDialog();
            if (location == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            LatLng cenpt = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // A fix without an address string leaves the client running, and the next attempt
            // comes one scan span later.
            if(location.getAddrStr()!=null){
                if(back!=null){
                    back.backLoaction(location);
                }
                mLocClient.stop();
            }

        }

    }

    /**
     * 定位回调
     */
    public interface LoactionCallBack{
       /**
        * Receives the whole SDK location object, including latitude, longitude and the address
        * string that was checked just before.
        */
       void backLoaction(BDLocation location);
    }
}

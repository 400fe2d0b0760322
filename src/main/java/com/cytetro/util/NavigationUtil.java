/*
 * Shows the same three-map picker dialog as MapNavigationUtil, but for one shop chosen by index
 * from a RimShop list. The constructor reads that shop's coordinates once and takes the start
 * position as ready-made Doubles. navigation() builds the dialog, turns the labels of missing apps
 * into store links, and lets the rows of installed apps close the dialog and call the matching
 * open method. The shop's name and address are read from the list again at each click, while its
 * coordinates stay as parsed.
 */
package com.cytetro.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.RimShop;
import com.cytetro.godcar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationUtil {

    /**
     * Used for inflating, the Dialog, package queries and starting activities, so it must be able
     * to show a Dialog, such as an Activity.
     */
    private Context context;
    private RelativeLayout t_map;
    private TextView tMap_xuan;
    private RelativeLayout b_map;
    private TextView bMap_xuan;
    private RelativeLayout g_map;
    private TextView gMap_xuan;
    private int pos;
    /**
     * The constructor replaces this with the caller's list object, so later changes to that list
     * show up in the names and addresses read at click time.
     */
    private List<RimShop> mapData = new ArrayList<>();
    /**
     * shoplng and shoplat are never null (0.0 for a null or empty value). lont and latt are stored
     * as given and may be null, which matters only on the Tencent path.
     */
    private Double lont, latt, shoplng, shoplat;
    private ImageView tMap_xuan_imag;
    private ImageView bMap_xuan_imag;
    private ImageView gMap_xuan_imag;

    /**
     * pos must be a valid index into mapData, or get throws before the shop coordinates are set. A
     * non-numeric shop coordinate makes Double.valueOf throw NumberFormatException. For example,
     * getLng() "116.40" gives 116.4, and null or "" gives 0.0.
     */
    public NavigationUtil(Context context, List<RimShop> mapData, int pos,Double lont,Double latt) {
        this.context = context;
        this.mapData=mapData;
        this.pos=pos;
        //经纬度
        this.lont = lont;
        this.latt = latt;
        this.shoplng = mapData.get(pos).getLng()!=null&&!"".equals(mapData.get(pos).getLng())? Double.valueOf(mapData.get(pos).getLng()):0;
        this.shoplat = mapData.get(pos).getLat()!=null&&!"".equals(mapData.get(pos).getLat())? Double.valueOf(mapData.get(pos).getLat()):0;
    }

    /**
     * Must run on the UI thread, since it creates and shows a Dialog; each call inflates a fresh
     * view and rebinds all the view fields.
     */
    public void navigation() {
        View view = LayoutInflater.from(context).inflate(R.layout.map_dialog, null);
        t_map = (RelativeLayout) view.findViewById(R.id.t_map);
        tMap_xuan = (TextView) view.findViewById(R.id.tMap_xuan);
        b_map = (RelativeLayout) view.findViewById(R.id.b_map);
        bMap_xuan = (TextView) view.findViewById(R.id.bMap_xuan);
        g_map = (RelativeLayout) view.findViewById(R.id.g_map);
        gMap_xuan = (TextView) view.findViewById(R.id.gMap_xuan);
        tMap_xuan_imag = (ImageView) view.findViewById(R.id.tMap_xuan_imag);
        bMap_xuan_imag = (ImageView) view.findViewById(R.id.bMap_xuan_imag);
        gMap_xuan_imag = (ImageView) view.findViewById(R.id.gMap_xuan_imag);
        final Dialog vdialog = new Dialog(context, R.style.dialog);
        vdialog.setContentView(view);
        vdialog.show();
        //百度地图客户端是否已经安装
        if (isInstallPackage("com.baidu.BaiduMap")) {
            bMap_xuan.setVisibility(View.INVISIBLE);
            Log.e("GasStation", "百度地图客户端已经安装");
        } else {
            bMap_xuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vdialog.dismiss();
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse("market://details?id=com.baidu.BaiduMap"));
                    context.startActivity(it);
                }
            });
            Log.e("GasStation", "没有安装百度地图客户端");
        }
// 高德地图客户端是否已经安装
        if (isInstallPackage("com.autonavi.minimap")) {
            gMap_xuan.setVisibility(View.INVISIBLE);
            Log.e("GasStation", "高德地图客户端已经安装");
        } else {
            gMap_xuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vdialog.dismiss();
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse("market://details?id=com.autonavi.minimap"));
                    context.startActivity(it);
                }
            });
            Log.e("GasStation", "没有安装高德地图客户端");
        }
// 腾讯地图客户端是否已经安装
        if (isInstallPackage("com.tencent.map")) {
            tMap_xuan.setVisibility(View.INVISIBLE);
            Log.e("GasStation", "腾讯地图客户端已经安装");
        } else {
            tMap_xuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vdialog.dismiss();
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse("market://details?id=com.tencent.map"));
                    context.startActivity(it);
                }
            });
            Log.e("GasStation", "没有安装腾讯地图客户端");
        }
//腾讯地图
        t_map.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isInstallPackage("com.tencent.map")) {
                    tMap_xuan.setVisibility(View.GONE);
                    tMap_xuan_imag.setVisibility(View.VISIBLE);
                    vdialog.dismiss();
                    // Name and address are looked up here at click time, so pos must still be a
                    // valid index into the current list.
                    openTengXunMap(shoplng, shoplat, mapData.get(pos).getName(), mapData.get(pos).getAddress());
                }
            }
        });

//百度地图
        b_map.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isInstallPackage("com.baidu.BaiduMap")) {
                    bMap_xuan.setBackgroundResource(R.mipmap.zheng);
                    vdialog.dismiss();
                    openBaiduMap(shoplng, shoplat, mapData.get(pos).getName(), mapData.get(pos).getAddress());
                }
            }
        });
//高德地图
        g_map.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isInstallPackage("com.autonavi.minimap")) {
                    gMap_xuan.setBackgroundResource(R.mipmap.zheng);
                    vdialog.dismiss();
                    openGaoDeMap(shoplng, shoplat, mapData.get(pos).getName(), mapData.get(pos).getAddress());
                }
            }
        });
    }

    /**
     * 调用百度地图APP
     */
    private void openBaiduMap(double lat, double lng, String name, String address) {
        try {
            // Callers pass the shop longitude as lat and the latitude as lng, so each latlng pair
            // reads latitude,longitude. Parse or launch failures are only printed.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + lng + "," + lat + "|name:我的位置" +    //起点
                    "&destination=latlng:" + lng + "," + lat + "|name:" + address +
                    "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用高德地图app
     */
    private void openGaoDeMap(double lon, double lat, String dname, String address) {
        try {
            // The result holds the value from the latitude input at index 0 and from the longitude
            // input at index 1, matching the lat and lon keys below.
            double[] dd = bdToGaoDe(lon, lat);
            /*autonavi Android 端 URI API*/
            StringBuilder uri2 = new StringBuilder();
            uri2.append("androidamap://viewMap?sourceApplication=XX");
            uri2.append("&poiname=").append(address);
            uri2.append("&lat=").append(dd[0]).append("&lon=").append(dd[1]);
            uri2.append("&dev=0");
            UiUtils.log("高德=" + uri2.toString());
            Intent intent = Intent.getIntent(uri2.toString());
            context.startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用腾讯地图app  qqmap
     *
     * @param lont 终点经度
     * @param latt 终点纬度
     */
    private void openTengXunMap(double lont, double latt, String name, String address) {
        try {
            // Both conversions run inside the try, so a null lont or latt field fails on unboxing
            // here and is only printed, with no map opened.
            double[] dd = bdToGaoDe(lont, latt);
            StringBuilder uri3 = new StringBuilder();
            double[] cc = bdToGaoDe(NavigationUtil.this.lont, NavigationUtil.this.latt);
            uri3.append("qqmap://map/routeplan?type=drive&from=我的位置");     //起点名称
            uri3.append("&fromcoord=").append(cc[0]).append(",").append(cc[1]);     //起点坐标
            uri3.append("&tocoord=").append(dd[0]).append(",").append(dd[1]);   //终点坐标
            uri3.append("&to=终点&coord_type=1&policy=0");        //终点名称、坐标的坐标类型、路线计算方式
            UiUtils.log("腾讯=" + uri3.toString());
            Intent intent = Intent.getIntentOld(uri3.toString());
            context.startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图转高德地图
     */
    private double[] bdToGaoDe(double bd_lon, double bd_lat) {

        // Shifts the inputs, applies small polar corrections and converts back; PI is π×3000/180,
        // about 52.36. With bd_lon 116.4065 and bd_lat 39.9059, x is 39.9 and y is 116.4, giving
        // roughly [39.9, 116.4] after the corrections.
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lat - 0.0059, y = bd_lon - 0.0065;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        UiUtils.log("高德地图=" + z * Math.cos(theta) + "地方=" + z * Math.sin(theta));
        return gd_lat_lon;
    }

    //百度地图转华夏地图
    public static double[] map_bd2hx(double bd_lat, double bd_lon) {
        // Static and instance-free. It takes 0.0059 from the longitude and 0.0065 from the
        // latitude and writes the sine term first, so index 0 follows the latitude input and index
        // 1 the longitude.
        double hx_lat_lon[] = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0059, y = bd_lat - 0.0065;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        hx_lat_lon[0] = z * Math.sin(theta);
        hx_lat_lon[1] = z * Math.cos(theta);
        return hx_lat_lon;
    }

    /**
     * 检查手机上是否安装了指定的软件
     */
    private boolean isInstallPackage(String packageName) {
        try {
            // With flags 0, getPackageInfo throws NameNotFoundException for an absent package,
            // which becomes false; other exceptions propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

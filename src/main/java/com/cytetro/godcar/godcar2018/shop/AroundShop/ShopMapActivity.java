/*
 * Shows a map of shops around the user's position. onCreate reads the selected shop and the search
 * filters from the launching Intent and fills the shop card; onResume then starts location until a
 * usable fix arrives. The listener records that position, stops the client and calls getData,
 * which posts the position and filters, draws one marker per returned shop with its list index as
 * z-index, and zooms to fit them. Marker taps use that z-index to look up the shop in mapData,
 * then refill the card and the navigation target. The relocate button clears the map and repeats
 * the flow with fixed filters.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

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
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is its own listener for button clicks, marker taps and map taps, and initView
 * registers it for all three.
 */
public class ShopMapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener{
    MapView mMapView;
    BaiduMap mBaiduMap;
    private LocationClient mLocClient = null;
    //定位图层显示方式
    private LocationClientOption.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private TextView bMap_xuan;
    private ImageView bMap_xuan_imag;
    private RelativeLayout b_map;
    private TextView gMap_xuan;
    private ImageView gMap_xuan_imag;
    private RelativeLayout g_map;
    private TextView tMap_xuan;
    private ImageView tMap_xuan_imag;
    private RelativeLayout t_map;
    private Intent intent;
    //定位回调
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * City text taken from the latest fix; only a non-empty value counts as a usable fix.
     */
    private String loc = "";
    /**
     * Shops from the last successful response; a marker's z-index i points at entry i here, so the
     * list and the drawn markers must be replaced together.
     */
    private List<RimShop> mapData = new ArrayList<>();
    private String[] mapNmae = new String[]{"腾讯地图","百度地图","高德地图",};
    private  int [] mapIcon = new int[]{R.mipmap.tengx,R.mipmap.baidu_icon,R.mipmap.gaode_icon,};
    private CheckBox animationBox = null;
    /**
     * Recreated in initLocation and then reused for the user marker and every shop marker, so each
     * use sets position and icon again.
     */
    private MarkerOptions markerOptions = null;
    private RelativeLayout shop_show;
    private ImageView shop_img;
    private TextView shop_name;
    private TextView shop_address;
    private TextView shop_distents;
    private RatingBar bar;
    /**
     * User position from the latest usable fix, or the fixed fallback pair; getData sends it as
     * lat1/lng1 and navigation uses it as the start point.
     */
    private Double latt  = 0.0;
    private Double shoplat  = 0.0;
    private Double lont = 0.0;
    private Double shoplon = 0.0;
    /**
     * Second coordinate pair, sent as lat2/lng2; when missing or empty, getData sends the user
     * position instead.
     */
    private String cslat = "";
    private String cslng = "";
    /**
     * These filters go to the server unchanged from the Intent unless relocate has replaced them.
     */
    private String shopCategory = "";
    private String serviceCategory = "";
    private String orderBy = "";
    private String dis = "";
    private String shopName = "";
    private String  shopScoreNum ="";
    private String shopImage="";
    private ImageView map_dingwei ;
    private String shopAddress = "";
    private String shopLng = "";   // 经度
    private String shopLat = "";
    /**
     * Becomes true once a fix has led to getData, so later onResume calls do not start location
     * again.
     */
    private Boolean type = false;
    private TextView shop_ding;
    /**
     * Set by the relocate button; from then on getData uses fixed filters and draws every shop
     * with the same icon.
     */
    private Boolean  chosedw  = false;
    private Boolean huType = false;
    /**
     * Page index from the Intent, 0 when the extra is absent; relocate resets it to 0.
     */
    private int page ;
    private int isFirstLoc = 0 ;
    private TextView shop_rb;
    /**
     * Markers whose icon is swapped on taps: the matching shop marker from getData and each tapped
     * marker not at the user position. Entries can repeat, because a marker is added again on each
     * tap.
     */
    private List<Marker> markers  = new ArrayList<Marker>();
    private String flat = "";
    private String flog = "";
    RadioGroup.OnCheckedChangeListener radioButtonListener ;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        Log.i("jlj", "onCreate()");

        // Any missing string extra replaces the field's empty default with null.
        intent = getIntent();
        cslat = intent.getStringExtra("cslat");
        cslng = intent.getStringExtra("cslng");
        shopCategory = intent.getStringExtra("shopCategory");
        serviceCategory = intent.getStringExtra("serviceCategory");
        orderBy = intent.getStringExtra("orderBy");
        dis = intent.getStringExtra("dis");
        shopName = intent.getStringExtra("shopName");
        shopScoreNum =intent.getStringExtra("shopScoreNum");
        shopImage = intent.getStringExtra("shopImage");
        shopAddress = intent.getStringExtra("shopAddress");   // 地址
        shopLng =intent.getStringExtra("shopLng");
        shopLat =intent.getStringExtra("shopLat");
        page =intent.getIntExtra("page",0);


        UiUtils.log("刚进入shopLng=="+shopLng+"---shopLat"+shopLat+"-----page=="+page);
        // Runs after the extras are read, because it fills the shop card from them.
        initView();
        // A missing or empty extra becomes 0; a non-numeric one throws NumberFormatException from
        // Double.valueOf.
        shoplat = (shopLng == null || "".equals(shopLng)) ? 0 : Double.valueOf(shopLng);
        shoplon = (shopLat == null || "".equals(shopLat)) ? 0 : Double.valueOf(shopLat);












    }
    @Override
    protected void onResume() {
        super.onResume();
        // The card and navigate button are shown again on every resume, even after a map tap hid
        // them.
        shop_show.setVisibility(View.VISIBLE);
        shop_ding.setVisibility(View.VISIBLE);
        // MapView needs the activity's lifecycle calls forwarded to it; onDestroy does the same.
        mMapView.onResume();
        //用type来判断调不调用，是防止每次进入页面，都要重新定位调用网络
        if (!type){
            initLocation();
            Log.i("jlj", "调用地图定位");
        }

    }

    //先把页面的空间都创建好
    private void initView() {
        shop_show = (RelativeLayout) findViewById(R.id.shop_show);
        shop_img = (ImageView) findViewById(R.id.shop_img);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_address = (TextView) findViewById(R.id.shop_address);
        shop_distents = (TextView) findViewById(R.id.shop_distents);
        shop_ding = (TextView) findViewById(R.id.shop_ding);
        bar = (RatingBar) findViewById(R.id.list_rb);
        shop_rb= (TextView) findViewById(R.id.shop_rb);
        map_dingwei = (ImageView) findViewById(R.id.map_dingwei);


        LoadImageUtil.loadImage(shopImage, shop_img);
        shop_name.setText(shopName);
        shop_address.setText(shopAddress);
        shop_distents.setText(dis+"米");
        // A missing or empty score shows as 0.0; for example "4.5" parses to 4.5f, which becomes
        // both the text "4.5" and the rating.
        shop_rb.setText(((shopScoreNum==null || "".equals(shopScoreNum))?0:Float.parseFloat(shopScoreNum))+"");
        bar.setRating((shopScoreNum==null || "".equals(shopScoreNum))?0:Float.parseFloat(shopScoreNum));


        mMapView = (MapView) findViewById(R.id.bmapView);

        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //显示精确定位
        mCurrentMode = LocationClientOption.LocationMode.Hight_Accuracy;

        map_dingwei.setOnClickListener(this);   //地图上重定位的点击
        shop_ding.setOnClickListener(this);// 地图上寻路

        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        shop_show.setOnClickListener(this); //点击弹出的商家简介信息



    }


    /**
     * Centres the map on the given point at zoom 18 in one step, without animation.
     */
    private void setUserMapCenter(double lat, double lon) {
        Log.v("pcw","setUserMapCenter : lat : "+lat +" lon : "+lon);
        LatLng cenpt = new LatLng(lat,lon);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Builds a new location client on each call and stops any earlier one first, so only one
     * client delivers fixes to myListener. It also resets markerOptions, which the listener needs
     * for the user marker.
     */
    private void initLocation() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        markerOptions = new MarkerOptions().draggable(true);
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10 * 1000); // 设置发起定位请求的间隔时间为10000ms
        //以下三个接口设置为true
        option.setLocationNotify(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);


        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /*
    *
    * 定位SDK监听函数
    */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Called for each fix; the client repeats every 10 seconds until a usable fix stops it.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            //构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);
            MapStatus.Builder builder = new MapStatus.Builder();
           LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo);
           // 添加一个坐标
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
            OverlayOptions option = markerOptions.position(point).icon(mCurrentMarker);

            // A marker is added for every fix, so fixes that yield no city before a usable one
            // leave several user markers on the map.
            mBaiduMap.addOverlay(option);
            //更改地图状态
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            if (location.getAddrStr() != null) {
                // The city is the text between the last 省 and the first 市 after it. For example,
                // "A省B市C区" gives l=1 and k=3, so substring(2,3) is "B". With no 省, l=-1 and the text
                // starts at index 0. Without 市 after any 省, the SDK's city field is used instead.
                int l = location.getAddrStr().lastIndexOf("省");
                int k = location.getAddrStr().indexOf("市", l + 1);
                UiUtils.log(location.toString());
                loc = k > l ? location.getAddrStr().substring((l+1), k) : location.getCity();
                // A usable fix records the position, fetches shops, re-enables the relocate button
                // and stops the client; an empty city leaves the client running for the next fix.
                if(loc!=null && !loc.equals("")){
                    UiUtils.log("定位成功:"+loc);
                    type = true ;
                    latt =location.getLatitude();
                    lont = location.getLongitude();

                    getData();   //连接网络请求数据

                    map_dingwei.setClickable(true);

                    mLocClient.stop();


                }
            }else {
                // Without an address string the fixed fallback pair becomes both the user position
                // and the second pair, and the flow continues as for a usable fix.
                cslng = "108.953098";
                cslat = "34.2778";
                latt= 34.2778 ;
                lont = 108.953098;
                flog= cslat;
                flat= cslng;
                type = true;
                getData();   //连接网络请求数据

                map_dingwei.setClickable(true);
                mLocClient.stop();
            }
        }
    }
    /**
     * Posts the user position and filters, then replaces mapData and draws one marker per shop.
     * Markers are added on top of whatever the map already shows; only the relocate button clears
     * the map first.
     */
    public void getData() {
        // After relocate the search uses fixed filters and page 0 around the current position,
        // ignoring the Intent's values.
        if (chosedw){
            cslat = Double.toString(latt);
            cslng = Double.toString(lont);

            shopCategory ="4";
            serviceCategory = "4";
            orderBy = "0";
            page = 0;
        }
        RequestParams params = new RequestParams();
        params.put("lat1", latt);//纬度
        params.put("lng1", lont);//经度
        // The casts make both branches Object so a single put overload takes either a String or a
        // Double; an empty or missing cslat falls back to the user latitude.
        params.put("lat2", (cslat!=null && !"".equals(cslat))? (Object) cslat : (Object) latt);
        params.put("lng2", (cslng!=null && !"".equals(cslng))? (Object) cslng : (Object) lont);
        params.put("shopCategory",shopCategory);
        params.put("serviceCategory",serviceCategory);
        params.put("orderBy",orderBy);
        params.put("page",page);
        HttpUtils.post("http://192.168.10.122:9001/si//shop/surroundingShop", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A failed request changes nothing, so the map keeps the markers it
                        // already has.
                        super.onFailure(statusCode, headers, throwable, errorResponse);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The body's code field must be 0; optInt returns 0 when the field is
                        // absent, so a body without it also counts as success.
                        if (statusCode == 200 && response.optInt("code") == 0) {
                            mapData = JsonParse.RimList(response.toString());
                            UiUtils.log("进入一层lat=="+String.valueOf(latt)+"lng=="+String.valueOf(lont));
                            //构建Marker图标
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
                            BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.shop_icon);
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            // z-index i ties each marker to mapData entry i, which onMarkerClick
                            // relies on.
                            for (int i = 0; i < mapData.size(); i++) {
                                if (chosedw){
                                    // A null or empty coordinate becomes 0; a non-numeric string
                                    // throws from Double.valueOf.
                                    LatLng point = new LatLng((mapData.get(i).getLat() != null && !"".equals(mapData.get(i).getLat())) ? Double.valueOf(mapData.get(i).getLat()) : 0,
                                            (mapData.get(i).getLng() != null && !"".equals(mapData.get(i).getLng())) ? Double.valueOf(mapData.get(i).getLng()) : 0);
                                    //构建MarkerOption，用于在地图上添加Marker
                                    UiUtils.log("11111111111111111");
                                    markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);

                                    OverlayOptions option = markerOptions.position(point).icon(bitmap).zIndex(i);
                                    //在地图上添加Marker，并显示
                                    mBaiduMap.addOverlay(option);

                                    builder.include(point);
                                }
                                else
                                {
                                    UiUtils.log("刚进入222层shopLng=="+mapData.get(i).getLat()+"---shopLat"+mapData.get(i).getLng());
                                    LatLng point2;
                                    // The shop opened from the list is matched by exact string
                                    // equality with shopLat and shopLng, so "34.27" and "34.270"
                                    // do not match. Missing extras match nothing. Only this
                                    // marker is stored in markers.
                                    if(shopLat != null && shopLng != null && shopLat.equals(mapData.get(i).getLat()) && shopLng.equals(mapData.get(i).getLng()) ){
                                        UiUtils.log("222222222222222222");
                                        point2 = new LatLng((mapData.get(i).getLat() != null && !"".equals(mapData.get(i).getLat())) ? Double.valueOf(mapData.get(i).getLat()) : 0,
                                                (mapData.get(i).getLng() != null && !"".equals(mapData.get(i).getLng())) ? Double.valueOf(mapData.get(i).getLng()) : 0);


                                        markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);

                                        OverlayOptions option = markerOptions.position(point2).icon(bitmap1).zIndex(i);
                                        //在地图上添加Marker，并显示
                                        Marker mark = (Marker) mBaiduMap.addOverlay(option);

                                        markers.add(mark);
                                    }else {
                                        UiUtils.log("3333333333333333333");
                                        point2 = new LatLng((mapData.get(i).getLat() != null && !"".equals(mapData.get(i).getLat())) ? Double.valueOf(mapData.get(i).getLat()) : 0,
                                                (mapData.get(i).getLng() != null && !"".equals(mapData.get(i).getLng())) ? Double.valueOf(mapData.get(i).getLng()) : 0);
                                        //构建MarkerOption，用于在地图上添加Marker

                                        markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);

                                        OverlayOptions option = markerOptions.position(point2).icon(bitmap).zIndex(i);
                                        //在地图上添加Marker，并显示
                                        mBaiduMap.addOverlay(option);
                                    }


                                    // Each shop point goes into the bounds, so the animation below
                                    // frames all shops; the user position is not included.
                                    builder.include(point2);

                                }



                            }

                            //包括新的（位置），重画地图
                            MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                            mBaiduMap.animateMapStatus(mapstatusupdate);

                        }
                    }
                });
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.map_dingwei :
                // Clearing removes every overlay, including the user marker, and the button stays
                // disabled until the next usable fix enables it again.
                mBaiduMap.clear();
                map_dingwei.setClickable(false);
                shop_show.setVisibility(View.GONE);
                shop_ding.setVisibility(View.GONE);
                // Makes the next getData use fixed filters and draw all shops with one icon.
                chosedw = true;

                initLocation();   //连接网络 ，获取数据

                break;
            case R.id.shop_ding:

            // Passes the current target shop, from the Intent or from the last tapped marker, and
            // the user position as strings.
            MapNavigationUtil mMapNavigationUtil=new MapNavigationUtil(ShopMapActivity.this,shopLng,shopLat,
                        Double.toString(lont),Double.toString(latt),shopName,shopAddress);

                mMapNavigationUtil.navigation();

                break;
        }
    }






    /**
     * Treats a package as installed when a directory with its name exists under /data/data.
     */
    private boolean isInstallPackage(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }



    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.getPosition();

        shop_show.setVisibility(View.VISIBLE);
        shop_ding.setVisibility(View.VISIBLE);



        shoplat = marker.getPosition().latitude;
        shoplon = marker.getPosition().longitude;
        // A tapped marker joins markers only if both of its coordinates differ from the user's;
        // the Double values unbox, so the comparison is exact.
        if (latt != marker.getPosition().latitude &&  lont != marker.getPosition().longitude) {
            markers.add(marker);
        }
        // The z-index is the mapData index set in getData; for example the fourth shop has z-index
        // 3. The tapped marker gets the highlight icon and every other entry in markers gets the
        // normal one.
        int zindex = marker.getZIndex();
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).getZIndex() == zindex) {
                markers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_icon));

            }else {
                markers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding));
            }


        }
        // The lookup uses zindex directly, so it needs zindex to be a valid index into the current
        // mapData.
        if (mapData.size() > 0){
            LoadImageUtil.loadImage(mapData.get(zindex).getImage(),shop_img);
            shop_name.setText(mapData.get(zindex).getName());
            shop_address.setText(mapData.get(zindex).getAddress());
            shop_distents.setText(mapData.get(zindex).getDistance()+"米");
            shop_rb.setText(((mapData.get(zindex).getScore_num() == null || "".equals(mapData.get(zindex).getScore_num()))?0:Float.parseFloat(mapData.get(zindex).getScore_num()))+"");
            bar.setRating((mapData.get(zindex).getScore_num() == null || "".equals(mapData.get(zindex).getScore_num()))?0:Float.parseFloat(mapData.get(zindex).getScore_num()));


            // These become the navigation target for the shop_ding button.
            shopLng = mapData.get(zindex).getLng();
            shopLat = mapData.get(zindex).getLat();
            shopName = mapData.get(zindex).getName();
            shopAddress = mapData.get(zindex).getAddress();
        }


        // Returning false does not consume the tap.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

        for (int i = 0; i <markers.size() ; i++) {
            // != compares LatLng references, not coordinates.
            if (latLng != markers.get(i).getPosition()){
                markers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding));
            }

        }

        // Marker taps and onResume show these again.
        shop_show.setVisibility(View.GONE);
        shop_ding.setVisibility(View.GONE);
    }

    /**
     * Base-map points of interest are ignored, and returning false leaves the tap unconsumed.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The client is stopped first so no fix reaches myListener after the map view is
        // destroyed.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}

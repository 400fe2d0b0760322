/*
 * A map fragment that locates the user once, asks a server for nearby shops matching three
 * filters, and draws them as markers. Clicking a marker fills a detail card and enables
 * navigation. onResume checks the location permission and GPS, then starts the Baidu location
 * client. MyLocationListenner stores the position and calls getData, whose HTTP callback redraws
 * the markers. Two coordinate pairs are shared state: latt/lont hold the device position, and
 * lat/lon hold the point the search is centred on, which the city picker can move.
 * select1..select3 carry the filter choice into each request. A marker's zIndex is its index in
 * mapData.
 */
package com.cytetro.godcar.godcar2018.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.RimShop;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.AroundShop.StoreListActivity;
import com.cytetro.godcar.godcar2018.shop.AroundShop.StoreSelectCityActivity;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;
import com.cytetro.godcar.godcar2018.utils.GpsUtil;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MapActivity#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapActivity extends MvpFragment<BasePresenter> implements View.OnClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    /**
     * Bundle keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    MapView mMapView;
    BaiduMap mBaiduMap;
    private RelativeLayout shop_ding, tv_message, btn_filtrate, btn_loc, shop_show;
    private ImageView map_dingwei;
    private TextView shop_name, shop_address, shop_phone, tv_loc, shop_rb, tag_ds, tag_kd;
    private TextView shop_time, btn_look_detail;

    @BindView(R.id.shop_location)
    TextView shopLocation;
    Unbinder unbinder;
    private String mParam1 = "";
    private String mParam2 = "";

    private LocationClient mLocClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    private String loc = "";// 定位城市
    /**
     * Holds the last server result. Marker i is drawn with zIndex i, so onMarkerClick looks a shop
     * up here by its marker's zIndex.
     */
    private List<RimShop> mapData = new ArrayList<RimShop>();
    /**
     * One MarkerOptions object is built in initLocation and reused for every marker. Each
     * addOverlay call takes its current position, icon and zIndex.
     */
    private MarkerOptions ooA = null;
    private RatingBar bar;
    /**
     * Becomes true once a location fix has been handled. onResume then stops starting new location
     * runs.
     */
    private Boolean locationing = false;
    /**
     * Collects shop markers as they are clicked, so their icons can be switched between selected
     * and normal.
     */
    private List<Marker> ma = new ArrayList<>();
    private LatLng ll = null;
    /**
     * Copied from the shop picked in onMarkerClick, for the navigation button.
     */
    private String shoplat = "", shoplng = "", shopNmae = "", shopAddress = "";
    private Boolean isLocing = false;
    /**
     * Search centre, sent as lat2/lng2. It is replaced by the picked city's coordinates in
     * onActivityResult and reset to latt/lont by the automatic retry.
     */
    private String lat = "34.2778", lon = "108.953098";// 查询用的经纬度
    /**
     * Device position, sent as lat1/lng1 and used as the navigation start point. It starts with
     * the same values as the search centre.
     */
    private Double latt = 34.2778, lont = 108.953098;// 实际经纬度
    /**
     * getActivity() runs while the fragment is being constructed, before it is attached. onCreate
     * assigns the field again.
     */
    private Context context = getActivity();
    private int pos;
    private Dialog dialog;
    private DialogAdapter adapter1;
    private DialogAdapter adapter2;
    private DialogAdapter adapter3;
    /**
     * Indexes of the chosen entries in the three filter grids. 0 means the first entry of each
     * list filled in initdata.
     */
    private int select1 = 0, select2 = 0, select3 = 0;// 选中的筛选内容
    private RimShop nowShop;
    //请求权限
    private int RC_CALL_PHONE = 10004;
    /**
     * The one permission checked before locating. RC_CALL_PHONE is the request code used when
     * asking for it.
     */
    String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private OpenGPSCustomDialog openGPSCustomDialog;//提示开启GPS对话框
    private AppRequestInfo appRequestInfo;
    private boolean autoRetried = false;// 下一次请求是否为自动重新搜索

    public MapActivity() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MapActivity.
     */
    public static Fragment newInstance(String param1, String param2) {
        // The two strings travel as fragment arguments, so the platform can restore them when it
        // recreates the fragment.
        MapActivity fragment = new MapActivity();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both params keep their empty-string defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity();
        // The application object is cast to AppRequestInfo. onClick later reads the logged-in
        // user's id from it.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        openGPSCustomDialog = new OpenGPSCustomDialog(getActivity());
        // Confirming the GPS prompt opens the system location settings with request code 0x377.
        // onActivityResult answers that code by starting location.
        openGPSCustomDialog.setClicklistener(new OpenGPSCustomDialog.ClickCacheListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0x377);
                openGPSCustomDialog.dismiss();
            }
        });
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.map_activity, container, false);
        // Binds the @BindView field shopLocation. onDestroyView releases it through unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        // initViews must run first, because initdata builds the adapters from context and the
        // grids use them later.
        initViews(view);
        initdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must be forwarded the fragment's lifecycle calls: resume here, pause in
        // onPause, destroy in onDestroyView.
        mMapView.onResume();

        // Check that we have access to the Location.
        if (EasyPermissions.hasPermissions(this.context, perms)) {
            //检查是否开启定位服务
            if (GpsUtil.isOPen(getActivity())) {
                // A new location run starts only while no fix has been handled. This keeps each
                // resume from restarting the client after a position is known.
                if (!locationing) {
                    initLocation();
                }
            } else {
                // The isShowing check stops a second copy of the GPS prompt on repeated resumes.
                if (!openGPSCustomDialog.isShowing()) {
                    openGPSCustomDialog.show();
                }
            }
        } else {
            // Missing permission: the request goes through the host activity with the
            // RC_CALL_PHONE request code.
            UiUtils.log("没有拨打电话 权限-------------");
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(getActivity(), "你同意权限后，才可使用“大神养车”", RC_CALL_PHONE, perms);
        }
    }

    private void initViews(View view) {
        shop_show = view.findViewById(R.id.shop_show);
        shop_name = view.findViewById(R.id.shop_name);
        shop_address = view.findViewById(R.id.shop_address);
        shop_phone = view.findViewById(R.id.shop_phone);
        tag_ds = view.findViewById(R.id.tag_ds);
        tag_kd = view.findViewById(R.id.tag_kd);
        shop_time = view.findViewById(R.id.shop_time);
        btn_look_detail = view.findViewById(R.id.btn_look_detail);
        shop_ding = view.findViewById(R.id.shop_ding);
        btn_filtrate = view.findViewById(R.id.btn_filtrate);
        btn_loc = view.findViewById(R.id.btn_loc);
        tv_message = view.findViewById(R.id.tv_message);
        bar = view.findViewById(R.id.list_rb);
        shop_rb = view.findViewById(R.id.shop_rb);
        tv_loc = view.findViewById(R.id.tv_loc);
        map_dingwei = view.findViewById(R.id.map_dingwei);
        mMapView = view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通图
        shop_ding.setOnClickListener(this);
        btn_look_detail.setOnClickListener(this);
        map_dingwei.setOnClickListener(this);
        btn_loc.setOnClickListener(this);
        btn_filtrate.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        // The fragment is both the marker listener and the map click listener. Together they drive
        // the shop card's visibility.
        mBaiduMap.setOnMarkerClickListener(this);//覆盖物 点击事件
        mBaiduMap.setOnMapClickListener(this);
        shop_show.setOnClickListener(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the camera on the user's position.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_my_location)));
        // 定位初始化
        mLocClient = new LocationClient(getActivity().getApplicationContext());
        // Each call creates a new LocationClient with the same listener. Results arrive in
        // MyLocationListenner.onReceiveLocation.
        mLocClient.registerLocationListener(myListener);
        // ooA is created here, so onReceiveLocation and getData can rely on it only after
        // initLocation has run at least once.
        ooA = new MarkerOptions().draggable(true);

        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(0);// 越大越省电，1000以下定位都一样
        option.setLocationNotify(true);//设置开启位置变化主动提醒，定位过程中会进行位置变化的主动提醒
        option.setIsNeedAddress(true);// 获取地址，反地理编码
        option.setIsNeedLocationDescribe(true);//用于设置是否需要周边poi信息
        option.setIgnoreKillProcess(false);// 在stop的时候kill这个定位服务的进程
        mLocClient.setLocOption(option);
        // start() returns at once. The result comes back asynchronously in the listener, which
        // stops the client once it has handled a fix.
        mLocClient.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
        mMapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        UiUtils.log("周边门店 onPause()");
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used. The base MvpFragment gets null.
        return null;
    }

    @Override
    protected int getContentResId() {
        return R.layout.map_activity;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored. The client keeps running and nothing in the UI changes.
            if (location == null) {
                return;
            }
            // Feeds the fix to the map's own location layer. The icon and mode were set in
            // initLocation.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // ll keeps the latest fix, and an extra marker is dropped on it with the icon_geo
            // image.
            ll = new LatLng(location.getLatitude(),
                    location.getLongitude());

            UiUtils.log("周边门店 定位成功的经纬度坐标:" + ll.toString());
            MapStatus.Builder builder = new MapStatus.Builder();
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo);
            ooA.animateType(MarkerOptions.MarkerAnimateType.none);
            MarkerOptions option = ooA.position(ll).icon(mCurrentMarker);
            mBaiduMap.addOverlay(option);
            // The builder has no fields set, so this update carries no new target.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Address text is present, so the city name is parsed from it.
            if (location.getAddrStr() != null) {
                int l = location.getAddrStr().lastIndexOf("省");
                int c = location.getAddrStr().indexOf("市", l + 1);
                // Takes the text between the last "省" and the first "市" after it as the city. For
                // "A省B市C区" this gives "B". With no "省", l is -1 and the city starts at index 0.
                // Without "市" after any "省", the SDK's city field is used instead.
                loc = c > l ? location.getAddrStr().substring(l + 1, c) : location.getCity();
                // Only a non-empty city counts as success. Otherwise locationing stays false, the
                // client is not stopped, and no shop query is sent.
                if (loc != null && !loc.equals("")) {
                    tv_loc.setText(loc);
                    // Both the device position and the search centre take the fix, so the first
                    // query is centred on the user.
                    latt = location.getLatitude();
                    lont = location.getLongitude();
                    lon = "" + String.valueOf(lont);
                    lat = "" + String.valueOf(latt);
                    getData();
                    map_dingwei.setClickable(true);
                    // Marks location as done, so later onResume calls do not restart it. The
                    // client is then stopped.
                    locationing = true;
                    mLocClient.stop();
                }
            } else {
                // No address text: fixed default coordinates are used for both pairs, and the
                // shops are still queried.
                UiUtils.log("周边门店 定位失败***************");
                tv_loc.setText("定位失败");
                latt = 34.2778;
                lont = 108.953098;
                lon = "" + String.valueOf(lont);
                lat = "" + String.valueOf(latt);
                getData();
                map_dingwei.setClickable(true);
                locationing = true;
                mLocClient.stop();
            }
        }
    }

    /**
     * 获取覆盖物数据
     */
    public void getData() {
        // Builds the POST body from the shared state. For example, select1=1, select2=0, select3=1
        // sends shop_type=2, quickly_ser=2, serviceCategory=4 and orderBy=1.
        RequestParams params = new RequestParams();
        params.put("lat1", latt);
        params.put("lng1", lont);
        params.put("lat2", lat);
        params.put("lng2", lon);
        params.put("shopCategory", "4");
        // Filter index 0 is sent as category 4. Any other index is sent as its own number, so
        // index 2 sends "2".
        if (select2 == 0) {
            params.put("serviceCategory", "4");
        } else {
            params.put("serviceCategory", select2 + "");
        }
        // orderBy is the sort index itself: 0 for the first sort entry, 1 for the second.
        params.put("orderBy", select3);// 0 距离、 1 评分
        params.put("page", 0);


        // Maps the first filter's index to the shop_type and quickly_ser pair. Any other index
        // adds neither key.
        switch (select1) {
            case 0:
                //  全部
                params.put("shop_type", "0");
                params.put("quickly_ser", "2");
                break;
            case 1:
                //大神认证
                params.put("shop_type", "2");
                params.put("quickly_ser", "2");
                break;
            case 2:
                //快点车服系统
                params.put("shop_type", "0");
                params.put("quickly_ser", "0");
                break;
        }
        // The flag lives only inside this request and its callback. It starts true for the
        // automatic repeat query, so that query is not repeated again.
        final boolean[] isShowed = {autoRetried};//是否显示过 因为可能出现连续调用两次的情况
        // Cleared right after being copied, so only the one request that follows an automatic
        // retry carries the flag.
        autoRetried = false;
        UiUtils.log("周边门店 传入的参数" + params.toString() + "");
        // The request is asynchronous. The handler below works on the fields' values at the time
        // the response arrives.
        HttpUtils.post("http://192.168.10.122:9001/si//shop/surroundingShop", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" response=" + response);
                // Markers are redrawn only for HTTP 200 with a code of 0 in the body. Other
                // responses leave the map as it was.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    mapData = JsonParse.RimList(response.toString());
                    // An empty result triggers one automatic retry. It recentres the search on the
                    // device position, resets all three filters to 0, relabels the city and calls
                    // getData again.
                    if (mapData.size() <= 0 && !isShowed[0]) {
                        toastShow("没有找到门店，正在自动为您重新搜索~~");
                        isShowed[0] = true;
                        lat = Double.toString(latt);
                        lon = Double.toString(lont);
                        select1 = 0;
                        select2 = 0;
                        select3 = 0;
                        tv_loc.setText("西安");
                        // Read by the nested getData call, which copies it into that request's
                        // isShowed. An empty retry result therefore does not retry again.
                        autoRetried = true;
                        getData();
                    }
                    // The map is cleared even after starting a retry, so this empty response still
                    // wipes the markers until the retry answers. clear() also removes the user's
                    // location marker.
                    mBaiduMap.clear();
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < mapData.size(); i++) {
                        // A shop with a null or empty coordinate is placed at 0 on that axis.
                        LatLng point = new LatLng(
                                mapData.get(i).getLat() != null && !"".equals(mapData.get(i).getLat()) ?
                                        Double.valueOf(mapData.get(i).getLat()) : 0d,
                                mapData.get(i).getLng() != null && !"".equals(mapData.get(i).getLng()) ?
                                        Double.valueOf(mapData.get(i).getLng()) : 0d);

                        ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                        // zIndex i ties the marker to mapData index i for onMarkerClick.
                        MarkerOptions option = ooA.position(point).icon(bitmap).zIndex(i);
                        mBaiduMap.addOverlay(option);
                        builder.include(point);
                    }
                    // Moves the camera to fit every shop marker drawn in the loop.
                    MapStatusUpdate update = MapStatusUpdateFactory.
                            newLatLngBounds(builder.build());
                    mBaiduMap.animateMapStatus(update);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loc://切换城市
                // Stops any running location before opening the city picker, so a late fix cannot
                // overwrite the chosen city.
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.stop();
                }
                isLocing = false;
                // Logs an analytics event tagged with the current user's id.
                UmeUtils.ADDUserIdLOG(context, "83", "AroundStroreScreenSelect", "" + appRequestInfo.userInfo.getId());
                Intent in = new Intent();
                in.setClass(context, StoreSelectCityActivity.class);
                in.putExtra("cityTv", tv_loc.getText().toString());
                in.putExtra("flat", lat);
                in.putExtra("flog", lon);
                // Request code 16. onActivityResult accepts the answer only with result code 23.
                startActivityForResult(in, 16);
                break;
            case R.id.map_dingwei://重新定位

                // Relocating hides the shop card, disables this button and clears every overlay.
                // The listener re-enables the button when the new fix is handled.
                shop_show.setVisibility(View.GONE);
                shop_ding.setVisibility(View.GONE);
                map_dingwei.setClickable(false);
                mBaiduMap.clear();//清除百度地图所有覆盖物和图层
                initLocation();
                break;
            case R.id.shop_ding:
                // Navigation runs from the device position to the last clicked shop. Its
                // coordinates are passed longitude first.
                MapNavigationUtil mapNavigationUtil = new MapNavigationUtil(getActivity(), shoplng, shoplat, Double.toString(lont), Double.toString(latt), shopNmae, shopAddress);
                mapNavigationUtil.navigation();
                break;
            case R.id.tv_message://精品门店列表
                //检查是否有定位权限
                if (EasyPermissions.hasPermissions(context, perms)) {
                    //检查是否开启定位服务
                    if (GpsUtil.isOPen(getActivity())) {
                        // Opens the shop list with both the search centre and the device position.
                        // Both are needed: one for the query and one for distances.
                        Intent inn = new Intent(context, StoreListActivity.class);
                        inn.putExtra("cityTv", tv_loc.getText().toString());
                        inn.putExtra("flat", lat);
                        inn.putExtra("flog", lon);
                        inn.putExtra("latt", latt);
                        inn.putExtra("lont", lont);
                        startActivity(inn);
                    } else {
                        if (!openGPSCustomDialog.isShowing()) {
                            openGPSCustomDialog.show();
                        }
                    }
                } else {
                    // Without the permission only a hint is shown. Unlike onResume, no permission
                    // request is made here.
                    toastShow("没有设置定位权限。请手动设置再试~");
                }

                break;
            case R.id.btn_filtrate://进行筛选
                // Builds and shows the filter dialog. Its commit button triggers a new getData.
                showDialog();
                break;
            case R.id.btn_look_detail:
                // nowShop is set only by onMarkerClick, which shows the card that holds this
                // button.
                Intent intent = new Intent(context, StoreDetailsActivity.class);
                UiUtils.log("查看详情 shopid" + nowShop.getId());
                intent.putExtra("shopid", nowShop.getId());
                intent.putExtra("dis", nowShop.getDistance());
                intent.putExtra("dwlng", latt.toString());
                intent.putExtra("dwlat", lont.toString());
                startActivityForResult(intent, 23);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the location settings starts location whatever the result. It does not
        // check that GPS was actually enabled.
        if (requestCode == 0x377) {
            //开启了GPS就初始化定位
            initLocation();
        }
        // A city was chosen. Only the search centre moves; latt/lont keep the device position for
        // lat1/lng1.
        if (requestCode == 16 && resultCode == 23) {
            isLocing = true;
            String city = data.getStringExtra("cityname");
            // data is read without a null check. This relies on the picker always returning an
            // intent with result 23.
            lon = data.getStringExtra("citylng");
            lat = data.getStringExtra("citylat");
            UiUtils.log("选择城市名字cityname==" + city + "  坐标：lon="
                    + lon + "  lat=" + lat);
            tv_loc.setText(city);
            getData();
        }
        // Result 43 for request 26 only sets isLocing. No request for code 26 is started in this
        // class.
        if (requestCode == 26 && resultCode == 43) {
            isLocing = true;
        }
    }

    /**
     * The order of entries sets the indexes that getData maps: shop filter 0..2, service 0..3 and
     * sort 0..1.
     */
    private void initdata() {
        shoptypes.add("全部门店");
        shoptypes.add("大神认证");
        shoptypes.add("快点车服系统认证");

        servicetypes.add("综合服务");
        servicetypes.add("汽车美容");
        servicetypes.add("汽车维修");
        servicetypes.add("汽车配件");

        meta.add("距离优先");
        meta.add("好评优先");

        // The adapters are kept across dialogs, so an unconfirmed selection in one dialog still
        // shows the next time.
        adapter1 = new DialogAdapter(context, shoptypes);
        adapter2 = new DialogAdapter(context, servicetypes);
        adapter3 = new DialogAdapter(context, meta);
    }

    private List<String> shoptypes = new ArrayList<>();
    private List<String> servicetypes = new ArrayList<>();
    private List<String> meta = new ArrayList<>();

    private void showDialog() {
        // A new Dialog is built on each click. The shared adapters carry the selection between
        // them.
        dialog = new Dialog(context, R.style.DialogStyle);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_shop_inflater, null);
        GridView gView_flag = (GridView) mView.findViewById(R.id.gview_flag);
        GridView gView_type = (GridView) mView.findViewById(R.id.gview_type);
        GridView gView_sort = (GridView) mView.findViewById(R.id.gview_sort);
        TextView btn_re = (TextView) mView.findViewById(R.id.btn_reset);
        TextView btn_com = (TextView) mView.findViewById(R.id.btn_commit);
        gView_flag.setAdapter(adapter1);
        gView_type.setAdapter(adapter2);
        gView_sort.setAdapter(adapter3);
        btn_re.setOnClickListener(dialogOnclinck);
        btn_com.setOnClickListener(dialogOnclinck);
        // Tapping an item only marks it in its adapter. select1..select3 change only when the
        // dialog is committed.
        gView_flag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter1.setSelectedItem(position);
            }
        });

        gView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter2.setSelectedItem(position);
            }
        });

        gView_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter3.setSelectedItem(position);
            }
        });
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //保持弹框选中一致
        adapter1.setSelectedItem(select1);
        adapter2.setSelectedItem(select2);
        adapter3.setSelectedItem(select3);
    }

    /**
     * 弹框的点击事件
     */
    private View.OnClickListener dialogOnclinck = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_commit://确定
                    StringBuffer sb = new StringBuffer();
                    // Each adapter's map is keyed by selected position as a string. The last key
                    // iterated wins; for example, key "1" sets select1 to 1. An empty map leaves
                    // that filter unchanged.
                    for (String key : adapter1.getMap().keySet()) {
                        sb.append(adapter1.getMap().get(key) + "-");
                        UiUtils.log("确定 筛选---" + key);
                        select1 = Integer.parseInt(key);
                    }
                    for (String key : adapter2.getMap().keySet()) {
                        sb.append(adapter2.getMap().get(key) + "-");
                        UiUtils.log("确定 筛选---" + key);
                        select2 = Integer.parseInt(key);
                    }
                    for (String key : adapter3.getMap().keySet()) {
                        sb.append(adapter3.getMap().get(key));
                        UiUtils.log("确定 筛选---" + key);
                        select3 = Integer.parseInt(key);
                    }
                    // Closes the dialog and queries again with the new filters. The search centre
                    // is kept.
                    dialog.dismiss();
                    getData();
                    break;
                case R.id.btn_reset:
                    // Reset only clears the marks in the grids. The committed filters stay until
                    // the user commits again.
                    adapter1.clearSelected();
                    adapter2.clearSelected();
                    adapter3.clearSelected();
                    break;
            }
        }
    };

    /**
     * 判断是否安装了指定包名的应用
     */
    @SuppressLint("SdCardPath")
    private boolean isInstallPackage(String packageName) {
        // Reports an app as installed when its data directory exists under /data/data.
        return new File("/data/data/" + packageName).exists();
    }

    BitmapDescriptor mCurrentMarker;

    @Override
    public boolean onMarkerClick(Marker marker) {
        UiUtils.log(marker.toString());
        // The marker is tracked only when both its latitude and longitude differ from the device
        // position. This keeps the user's own location marker out of the list.
        if (latt != marker.getPosition().latitude && lont != marker.getPosition().longitude) {
            ma.add(marker);
        }
        // The zIndex was set to the mapData index in getData, so pos selects the clicked shop.
        pos = marker.getZIndex();
        // The clicked marker gets the shop_icon image, and every other tracked marker goes back to
        // the normal icon.
        for (int i = 0; i < ma.size(); i++) {
            if (ma.get(i).getZIndex() == pos) {
                ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_icon));
            } else {
                ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding));
            }
        }

        // With no shops loaded the card stays hidden. The marker highlighting above still runs.
        if (mapData.size() > 0) {
            shop_show.setVisibility(View.VISIBLE);
            shop_ding.setVisibility(View.VISIBLE);
            nowShop = mapData.get(pos);
            int a, b = 0;
            String dis = "";
            // Distance is parsed as whole metres. A value that is not an integer makes parseInt
            // throw.
            if (Integer.parseInt(nowShop.getDistance()) > 1000) {
                a = Integer.parseInt(nowShop.getDistance());
                DecimalFormat df = new DecimalFormat("0.00");
                // Integer division: 2500 m gives b=2, which the "0.00" pattern formats as "2.00".
                b = a / 1000;
                dis = "<font color='#333333'>" + nowShop.getAddress() + "</font>" +
                        "<font color='#f7623f'>（与您的距离大约" + df.format(b) + "km）</font>";
            } else {
                dis = "<font color='#333333'>" + nowShop.getAddress() + "</font>" +
                        "<font color='#f7623f'>（与您的距离大约" + nowShop.getDistance() + "m）</font>";
            }

            shop_name.setText(nowShop.getName());
            shopLocation.setText("（距离" + nowShop.getDistance() + "m）");
            shop_address.setText(nowShop.getAddress());
            // Empty or null scores show as 0. The text comes from a float, so "4.5" shows as "4.5"
            // and a missing score as "0.0".
            shop_rb.setText((nowShop.getScore_num() != null && !"".equals(nowShop.getScore_num()) ?
                    Float.parseFloat(mapData.get(pos).getScore_num()) : 0) + "");
            bar.setRating(nowShop.getScore_num() != null && !"".equals(nowShop.getScore_num()) ?
                    Float.parseFloat(nowShop.getScore_num()) : 0);
            // A tag is hidden when its type value is 1 and shown for any other value.
            if (nowShop.getShop_type() == 1) {
                tag_ds.setVisibility(View.GONE);
            } else {
                tag_ds.setVisibility(View.VISIBLE);
            }
            if (nowShop.getQuickly_ser() == 1) {
                tag_kd.setVisibility(View.GONE);
            } else {
                tag_kd.setVisibility(View.VISIBLE);
            }
            // Saved for the navigation button, which reads these fields rather than nowShop.
            shoplat = nowShop.getLat();
            shoplng = nowShop.getLng();
            shopNmae = nowShop.getName();
            shopAddress = mapData.get(pos).getAddress();

            // getShop_hours must not be null here, because equals is called on it directly.
            if (!nowShop.getShop_hours().equals("")) {
                String hour = "<font color='#666666'>营业时间：</font>" +
                        "<font color='#333333'>" + nowShop.getShop_hours() + "</font>";
                shop_time.setText("营业时间：" + nowShop.getShop_hours());
            } else {
                shop_time.setText("营业时间：未知");
            }
        }
        // Returning false leaves the event to the map's default marker handling.
        return false;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {

        // POI taps are not handled here.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Compares by reference, so every tracked marker normally gets the unselected icon back.
        for (int i = 0; i < ma.size(); i++) {
            if (latLng != ma.get(i).getPosition()) {
                ma.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding));
            }
        }
        // Tapping the map hides the shop card and its navigation button.
        shop_show.setVisibility(View.GONE);
        shop_ding.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a confirm dialog. Confirming finishes the host activity, and cancelling only
        // closes the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            final CustomPromptDialog dialog =
                    new CustomPromptDialog(this.getActivity(), "温馨提示", "再按一次退出大神养车", "确定", "取消");
            dialog.setCancelable(false);
            dialog.show();
            dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    MapActivity.this.getActivity().finish();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
        }
        // Always false, including after showing the back dialog.
        return false;
    }
}

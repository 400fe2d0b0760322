/*
 * Lets the user pick a city that has stores from a two-column list, or locate themselves, and
 * returns the city name and coordinates to the caller with result code 23. onCreate reads the
 * starting city and coordinates from the Intent, builds the views, then posts a request whose
 * parsed provinces fill the left column. Tapping a province fills the right column with its
 * cities. Tapping a city updates a selection map of at most one entry, shows the name in the
 * header and calls back(), which looks up that city's coordinates and finishes. The locate button
 * starts a location client whose listener finishes the screen once an address yields a city.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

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
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 有售卖门店的所有城市
 */

@SuppressLint("ShowToast")
public class StoreSelectCityActivity extends BaseActivity implements View.OnClickListener {
    private ProvinceAdapter provinceAdapter;
    private StoreRightAdapter rightAdapter;
    private ListView listview_left;
    private ListView listview_right;
    private TextView tvRight;
    private RelativeLayout dingwei;
    /**
     * Provinces from the server, each holding its cities; replaced by each successful response and
     * indexed by left-list position.
     */
    private List<AllCity> listallcity = new ArrayList<AllCity>();
    /**
     * Cities of the province last tapped; right-list positions index into it, and back() searches
     * it for the selected id.
     */
    private ArrayList<Choosecity> citys = new ArrayList<Choosecity>();
    private List<Choosecity> mycitys = new ArrayList<Choosecity>();
    private TextView top_city;//顶部城市
    private RelativeLayout relactiveRegistered, relativeBack;
    private ImageView img;//正在定位
    /**
     * Selected city id to name; the right-list handler keeps at most one entry, and the same map
     * is passed to rightAdapter as its selection.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Names taken from map, rebuilt on every city tap.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Ids taken from map, rebuilt in the same step; back() matches only its first element.
     */
    private ArrayList<String> list1 = new ArrayList<String>();
    private String userid = "";
    private AppRequestInfo appRequestInfo;
    /**
     * Starts as the "cityTv" extra and is overwritten with the selected name when one exists.
     */
    private String cityname = "";
    /**
     * Start as the "flog" and "flat" extras and are returned unchanged unless back() finds the
     * selected city or the listener gets a fix.
     */
    String lng = "";
    String lat = "";
    //定位
    private ProgressBar loadingProgressBar;
    private ImageView loadingImg;//正在定位
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Set to true by each initLocation call and cleared by the listener once a city is found, so
     * later fixes are ignored.
     */
    private boolean isFirstLoc = true;
    private String loc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        // The cast throws ClassCastException unless the application object is an AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        cityname = getIntent().getStringExtra("cityTv");
        lng = getIntent().getStringExtra("flog");
        lat = getIntent().getStringExtra("flat");
        initview();
        // Must follow initview, because the response handler's setdata uses the list views found
        // there.
        getallcity();
    }

    private void initview() {
        listview_left = (ListView) findViewById(R.id.listview_left);
        listview_right = (ListView) findViewById(R.id.listview_right);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.GONE);
        top_city = (TextView) findViewById(R.id.top_city);
        top_city.setText(cityname);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        dingwei = (RelativeLayout) findViewById(R.id.dingwei);
        img = (ImageView) findViewById(R.id.loadingImg);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
        dingwei.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The left list only has rows after setdata, which creates rightAdapter, so it is
                // non-null here.
                rightAdapter.setData(listallcity.get(position).getResult());
                rightAdapter.notifyDataSetChanged();
                // citys is swapped together with the adapter data so that right-list positions
                // keep matching it.
                citys = listallcity.get(position).getResult();
                provinceAdapter.setSelectedItem(position);
                provinceAdapter.notifyDataSetChanged();
            }
        });
        listview_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected city removes it; tapping a different city while one is
                // selected changes nothing; only an empty map accepts a new one. For example,
                // tapping id "5" on an empty map gives {5}, and tapping "5" again empties it.
                if (map.containsKey(citys.get(position).getId())) {
                    map.remove(citys.get(position).getId());
                } else if (map.size() < 1) {
                    map.put(citys.get(position).getId(), citys.get(position).getName());
                }
                UiUtils.log("map中存的： " + map.toString());
                list.clear();
                list.addAll(map.values());
                list1.clear();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Log.i("fx", "key= " + entry.getKey() + " and value= "
                            + entry.getValue());
                    list1.add(entry.getKey());
                }
                UiUtils.log("list中存的： " + list.size());
                // With at most one entry the loop leaves cityname as the selected name; with an
                // empty map cityname keeps its previous value, which the header then shows.
                for (int i = 0; i < list.size(); i++) {
                    cityname = list.get(i);
                    UiUtils.log("list中取出的： " + cityname);
                }
                UiUtils.log("显示的： " + cityname);
                top_city.setText("" + cityname);
                rightAdapter.setSelectw(map);
                // Every city tap ends the screen, so the toggle-off case returns with the header's
                // existing text.
                back();
            }
        });
    }

    @SuppressLint("ShowToast")
    private void getallcity() {
        // Posts with no parameters; a failure only calls super, leaving both columns empty.
        HttpUtils.post("http://192.168.10.122:9001/si//shop/cityShop", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A body code other than 0 shows an error toast; an empty parsed list leaves the
                // columns without adapters.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        listallcity = JsonParseHomepage.parseallcity(response.toString());
                        if (listallcity.size() > 0) {
                            /**
                             * 设置左侧栏数据。
                             */
                            setdata();
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "网络出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setcity() {
        for (int i = 0; i < mycitys.size(); i++) {
            map.put(mycitys.get(i).getId(), mycitys.get(i).getName());
            list.add(mycitys.get(i).getName());
        }
    }

    /**
     * The first call creates both adapters bound to the current lists; later calls only notify
     * them. The right adapter starts with citys, which stays empty until a province is tapped.
     */
    private void setdata() {
        hideProgress();
        if (provinceAdapter == null) {
            provinceAdapter = new ProvinceAdapter(getBaseContext(), listallcity);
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

    /**
     * Finds the coordinates of the selected city by matching list1's first id against citys. For
     * example, with list1 = ["12"] and a city of id "12" with lng "114.0", lng becomes "114.0";
     * with no match the incoming or located values are returned.
     */
    public void back() {
        UiUtils.log("list1==" + list1.size() + "---citys" + citys.size());
        for (int i = 0; i < citys.size(); i++) {
            // 没有选中城市时保留原有坐标
            if (!list1.isEmpty() && citys.get(i).getId() != null
                    && citys.get(i).getId().equals(list1.get(0))) {
                lng = citys.get(i).getLng();
                lat = citys.get(i).getLat();
            }
        }
        Intent intent = new Intent();
        // The name comes from the header text, so it reflects either the tapped city or the value
        // shown before.
        intent.putExtra("cityname", top_city.getText().toString().trim());
        intent.putExtra("citylng", lng);
        intent.putExtra("citylat", lat);
        setResult(23, intent);
        finish();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The locate row restarts location; the back row returns the current selection.
        switch (v.getId()) {
            case R.id.dingwei:
                initLocation();
                break;
            case R.id.relativeBack:
                back();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through back(), so the caller always receives result
        // code 23 with a name and coordinates.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void initLocation() {
        // The locate icon is replaced by a spinner, which the listener hides once a fix carries an
        // address.
        img.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        isFirstLoc = true;
        // Each tap on locate stops a running client, then builds and starts a new one with the same listener.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The span is in milliseconds; a value of 10000 makes the client deliver repeated fixes
        // about every ten seconds until the listener stops it.
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIgnoreKillProcess(true);
        mLocClient.setLocOption(option);
        UiUtils.log("开始定位！！！" + loc);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a running client so it delivers no fixes after the screen is gone.
        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.stop();
        super.onDestroy();
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, and false only when
     * both are off.
     */
    public static boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // gps定位
        boolean isGpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Network 网络定位
        boolean isNetworkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsProvider || isNetworkProvider) {
            return true;
        }
        return false;
    }

    /**
     * Receives fixes from the client started in initLocation and, once a city name is found,
     * returns it like back() does but with the located coordinates.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Fixes are handled until one gives a city; the flag is cleared only then.
            if (isFirstLoc) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // Fixes without an address string leave the spinner showing and the flag set, so
                // the next periodic fix is tried.
                if (location.getAddrStr() != null) {
                    loadingProgressBar.setVisibility(View.GONE);
                    int provinceIndex = location.getAddrStr().lastIndexOf("省");
                    int cityIndex = location.getAddrStr().indexOf("市", provinceIndex + 1);
                    // Takes the text between the last "省" and the first "市" after it. For example,
                    // "广东省深圳市南山区" has 省 at 2 and 市 at 5, giving substring(3, 5) = "深圳", which is
                    // shown as "深圳市". Without "市" after any "省", the SDK's city field is used.
                    loc = cityIndex > provinceIndex ? location.getAddrStr().substring(provinceIndex + 1, cityIndex) : location.getCity();
                    // A null or empty city also leaves the client running for another attempt.
                    if (loc != null && !loc.equals("")) {
                        top_city.setText(loc + "市");
                        isFirstLoc = false;
                        mLocClient.stop();
                        Double latitude = location.getLatitude();
                        Double longitude = location.getLongitude();
                        // Coordinates are returned as strings, the same form back() returns for a
                        // chosen city.
                        lng = Double.toString(longitude);
                        lat = Double.toString(latitude);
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

}

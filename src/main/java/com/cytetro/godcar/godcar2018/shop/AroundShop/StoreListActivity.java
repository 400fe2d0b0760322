/*
 * Shows a paged, filterable list of shops around a position and opens a shop's details when an
 * item is tapped. onCreate reads the starting coordinates, city label and filter choices from the
 * launching intent, then getData posts them with the page index num and the filter indexes
 * select1, select2 and select3. Pull-to-refresh resets num to 0 and load-more increments it; the
 * response handler then either replaces or appends rows in data before setviolation hands them to
 * the adapter. The filter dialog edits three DialogAdapter selections, and updatefiltrate copies
 * them into the select fields before a new request. Picking another city in a result activity, or
 * a first location fix, also restarts at page 0.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.ServiceAdapter;
import com.mirodor.adapter.ShopAdapter;
import com.mirodor.adapter.SortAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.RimShop;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.mycollect.shop.MyCollectShopAdapter;
import com.cytetro.godcar.godcar2018.shop.DialogAdapter;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 门店列表
 */
public class StoreListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MyCollectShopAdapter.OnItemClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvRight;
    private TextView tvTitle;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private ImageButton toTopBtn;
    private RecyclerView shoplistview;
    private ListView listView;
    private ImageView cartIv;

    private TextView tv_notext;
    private LinearLayout city;

    /**
     * Only read when the back button is pressed, where its values are logged.
     */
    private Map<String, String> shopmap = new HashMap<String, String>();
    private Map<String, String> servicemap = new HashMap<String, String>();

    Dialog dialog;
    private PopupWindow shopPop;
    private PopupWindow servicePop;
    private PopupWindow sortPop;
    private ShopAdapter shoptypesAdapter;
    private ServiceAdapter fuwutypesAdapter;
    private SortAdapter menuAdapter3;
    private TextView shop_choose;
    private TextView store_choose;
    private TextView service_choose;
    private GridView servicegview;
    private ListView popListView;
    private GridView popGridView;
    private TextView fuwu;
    private TextView mendian;
    private TextView tv_filtrate;
    private TextView tv_test;

    /**
     * Zero-based page index sent as "page". At 0 the next successful response replaces data, above
     * 0 it appends; a failed load-more steps it back by one so the same page is asked for again.
     */
    private int num = 0;
    /**
     * Holds the "message" field of the last successful response.
     */
    private String lasttime = "";

    private AppRequestInfo appRequestInfo;

    /**
     * Stays true until a response returns at least one shop. While true, an empty response hides
     * the list and shows tv_test instead of keeping old rows; the filter commit and the city click
     * set it back to true.
     */
    private boolean frist = true;

    /**
     * Rows handed to the adapter, accumulated across pages and cleared when a page-0 response
     * succeeds.
     */
    private List<RimShop> data = new ArrayList<>();
    /**
     * Rows parsed from the latest response; setviolation appends them to data.
     */
    private List<RimShop> listData = new ArrayList<>();

    private MyCollectShopAdapter rimShopAdapter;

    private boolean scrollFlag = false;

    private int lastVisibleItemPosition = 0;

    /**
     * 定位相关声明
     */
    private TextView cityTv;
    /**
     * Receives fixes from mLocClient once initLocation registers it.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    private boolean isFirstLoc = true; // 是否首次定位

    /**
     * City centre as strings, sent as lat2/lng2. Replaced from the intent or a city-selection
     * result, and reset from latt/lont after an empty response.
     */
    private String lat = "34.2778";
    private String lon = "108.953098";
    /**
     * Device position as doubles, sent as lat1/lng1 and updated by the first location fix.
     */
    private Double latt = 34.2778;
    private Double lont = 108.953098;

    /**
     * Positions in shoptypes, servicetypes and meta. updatefiltrate fills them from the dialog
     * adapters, and an empty response resets all three to 0.
     */
    private int select1 = 0;
    private int select2 = 0;
    private int select3 = 0;

    private boolean isLocing = false;

    private List<String> shoptypes = new ArrayList<>();
    private List<String> servicetypes = new ArrayList<>();
    private List<String> meta = new ArrayList<>();
    private DialogAdapter adapter1, adapter2, adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        ButterKnife.bind(this);
        // The cast needs the app's Application to be an AppRequestInfo, or it throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // initview must run first because initdata ends in updatefiltrate, which writes to
        // tv_filtrate.
        initview();
        initdata();

        // These string extras have no default, so lat and lon become null when the caller omits
        // them; the double extras fall back to the given values.
        lat = getIntent().getStringExtra("flat");
        lon = getIntent().getStringExtra("flog");
        latt = getIntent().getDoubleExtra("latt", 34.277800d);
        lont = getIntent().getDoubleExtra("lont", 108.953098d);
        // Prefixing "" turns a missing extra into the text "null" rather than throwing.
        cityTv.setText("" + getIntent().getStringExtra("cityTv"));
        num = 0;
        // First load, using the intent position and the filters set in initdata.
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the title bar, city and list views, labels the right-hand button as the filter entry,
     * and wires the click, item and swipe listeners.
     */
    private void initview() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("门店列表");
        tvRight.setText("筛选");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shop_list_shai_xuan, 0);
        tvRight.setCompoundDrawablePadding(10);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        city = (LinearLayout) findViewById(R.id.tv_city_list);
        cityTv = (TextView) findViewById(R.id.tv_city);
        tv_notext = (TextView) findViewById(R.id.tv_notext);
        tv_filtrate = (TextView) findViewById(R.id.tv_filtrate);
        tv_test = (TextView) findViewById(R.id.tv_test);
        // Uses the swipe_target id, which SwipeToLoadLayout looks up as the child it scrolls.
        shoplistview = (RecyclerView) findViewById(R.id.swipe_target);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);

        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        city.setOnClickListener(new MyOnClickListener());
        cityTv.setOnClickListener(new MyOnClickListener());
        toTopBtn.setOnClickListener(new MyOnClickListener());

        shoplistview.setLayoutManager(new LinearLayoutManager(this));
        rimShopAdapter = new MyCollectShopAdapter(this);
        shoplistview.setAdapter(rimShopAdapter);
        // Item taps come back to onItemClickListener in this activity.
        rimShopAdapter.setOnItemClickListener(this);

        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);

    }

    /**
     * Handles the header, city and back-to-top clicks by view id.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.relactiveRegistered:
                    showDialog();
                    break;

                case R.id.toTopBtn:
                    toTopBtn.setVisibility(View.GONE);
                    break;
                case R.id.relativeBack:
                    // Back logs shopmap's values joined without brackets, then closes the screen.
                    List l = new ArrayList();
                    for (Map.Entry entry : shopmap.entrySet()) {
                        UiUtils.log("key= " + entry.getKey() + " and value= " + entry.getValue());
                        l.add(entry.getValue());
                    }
                    UiUtils.log(l.toString().replace("[", "").replace("]", "") + "<122-");

                    finish();
                    break;
                case R.id.tv_city_list:
                case R.id.tv_city:
                    // Stops any running location client so a late fix cannot overwrite the city
                    // chosen next.
                    if (mLocClient != null && mLocClient.isStarted())
                        mLocClient.stop();
                    // Lets an empty result for the new city hide the list instead of keeping the
                    // old rows.
                    frist = true;
                    UmeUtils.ADDUserIdLOG(StoreListActivity.this, "83", "AroundStroreScreenSelect", appRequestInfo.userInfo.getId() + "");
                    intent.setClass(StoreListActivity.this, StoreSelectCityActivity.class);
                    intent.putExtra("cityTv", cityTv.getText().toString());
                    intent.putExtra("flat", Double.toString(latt));
                    intent.putExtra("flog", Double.toString(lont));
                    // Request code 16 is matched in onActivityResult together with result code 23
                    // to receive the chosen city.
                    startActivityForResult(intent, 16);
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; onFailure undoes this increment.
        num++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 0 so the response replaces all rows.
        num = 0;
        getData();
    }

    @Override
    public void onItemClickListener(RimShop shop) {
        UmeUtils.ADDUserIdLOG(this, "81", "AroundStroreListItemSelect", appRequestInfo.userInfo.getId() + "");
        Intent intent = new Intent(StoreListActivity.this, StoreDetailsActivity.class);
        UiUtils.log("shopid" + shop.getId());
        intent.putExtra("shopid", shop.getId());
        intent.putExtra("dis", shop.getDistance());
        intent.putExtra("dwlng", latt.toString());
        intent.putExtra("dwlat", lont.toString());
        // Uses the device latitude when the city latitude is null or empty, so the receiver gets a
        // Double in that case and a String otherwise; the next line does the same for longitude.
        intent.putExtra("cslat", lat == null || "".equals(lat) ? latt : lat);
        intent.putExtra("cslng", lon == null || "".equals(lon) ? lont : lon);
        intent.putExtra("shopCategory", select1 + "");
        intent.putExtra("serviceCategory", select2 + "");
        intent.putExtra("orderBy", select3 + "");
        intent.putExtra("page", num);
        startActivityForResult(intent, 23);
    }


    /**
     * Appends the latest page to data and pushes the whole list to the adapter, passing num > 0 to
     * mark a later page. With nothing accumulated it returns before touching the adapter, so the
     * list keeps what it showed.
     */
    protected void setviolation() {
        data.addAll(listData);
        if (data.size() == 0) {
            return;
        }
        rimShopAdapter.setData(data, (num > 0));
        rimShopAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the labels for the three filter grids, preselects them from the extras int1, int2 and
     * int3, and runs updatefiltrate so the select fields and summary text are set before
     * onCreate's first getData.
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

        adapter1 = new DialogAdapter(this, shoptypes);
        adapter2 = new DialogAdapter(this, servicetypes);
        adapter3 = new DialogAdapter(this, meta);
        adapter1.setSelectedItem(getIntent().getIntExtra("int1", 0));
        adapter2.setSelectedItem(getIntent().getIntExtra("int2", 0));
        adapter3.setSelectedItem(getIntent().getIntExtra("int3", 0));
        updatefiltrate();

    }

    /**
     * Builds a new dialog on each call around the shared adapters. Grid taps change only adapter
     * selections; nothing reaches the select fields until commit.
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_shop_inflater, null);

        GridView gv1 = (GridView) dialogView.findViewById(R.id.gview_flag);
        GridView gv2 = (GridView) dialogView.findViewById(R.id.gview_type);
        GridView gv3 = (GridView) dialogView.findViewById(R.id.gview_sort);

        TextView reset = (TextView) dialogView.findViewById(R.id.btn_reset);
        TextView commit = (TextView) dialogView.findViewById(R.id.btn_commit);

        gv1.setAdapter(adapter1);
        gv2.setAdapter(adapter2);
        gv3.setAdapter(adapter3);

        reset.setOnClickListener(dialogOnclinck);
        commit.setOnClickListener(dialogOnclinck);

        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter1.setSelectedItem(position);
            }
        });
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter2.setSelectedItem(position);
            }
        });
        gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter3.setSelectedItem(position);
            }
        });
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Re-applies the committed indexes after showing, discarding choices left by an earlier
        // dialog that was reset or dismissed without commit.
        adapter1.setSelectedItem(select1);
        adapter2.setSelectedItem(select2);
        adapter3.setSelectedItem(select3);
    }

    private View.OnClickListener dialogOnclinck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reset:
                    // Reset changes only the adapters; select1, select2 and select3 keep their
                    // values until commit runs updatefiltrate.
                    adapter1.clearSelected();
                    adapter2.clearSelected();
                    adapter3.clearSelected();
                    break;
                case R.id.btn_commit:
                    // updatefiltrate must come before getData so the request carries the new
                    // filters; frist and num are reset so the results replace the list.
                    updatefiltrate();
                    frist = true;
                    num = 0;
                    getData();
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Reads each adapter's selection map: keys are parsed as positions, values are shown as labels
     * joined by " - ". If the maps held {"1":"大神认证"}, {"2":"汽车维修"} and {"0":"距离优先"}, the text
     * would be "大神认证 - 汽车维修 - 距离优先" with select1 = 1, select2 = 2 and select3 = 0. With several
     * keys the last one iterated wins, and with an empty map the index is left unchanged. A key
     * that is not a number makes parseInt throw.
     */
    private void updatefiltrate() {
        StringBuffer filtrate = new StringBuffer();
        for (String s : adapter1.getMap().keySet()) {
            filtrate.append(adapter1.getMap().get(s) + " - ");
            select1 = Integer.parseInt(s);
        }
        for (String s : adapter2.getMap().keySet()) {
            filtrate.append(adapter2.getMap().get(s) + " - ");
            select2 = Integer.parseInt(s);
        }
        for (String s : adapter3.getMap().keySet()) {
            filtrate.append(adapter3.getMap().get(s));
            select3 = Integer.parseInt(s);
        }
        tv_filtrate.setText(filtrate.toString());

    }


    /**
     * Sends the current positions, filters and page, and updates the list in the callbacks;
     * callers set num before calling.
     */
    private void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("lat1", latt);
        params.put("lng1", lont);
        params.put("lat2", lat);
        params.put("lng2", lon);
        // shopCategory is "4" on every request; the shop filter goes into shop_type and
        // quickly_ser below.
        params.put("shopCategory", "4");
        // Service index 0 is sent as "4" and any other index as itself, so select2 = 2 sends "2".
        if (select2 == 0) {
            params.put("serviceCategory", "4");
        } else {
            params.put("serviceCategory", select2 + "");
        }
        params.put("orderBy", select3);
        params.put("page", num);

        // Maps shop filter 0, 1 and 2 to parameter pairs; any other value adds neither parameter.
        switch (select1) {
            case 0:
                params.put("shop_type", "0");
                params.put("quickly_ser", "2");
                break;
            case 1:
                params.put("shop_type", "2");
                params.put("quickly_ser", "2");
                break;
            case 2:
                params.put("shop_type", "0");
                params.put("quickly_ser", "0");
                break;
        }

        // The callbacks read num when they run, not when the request was sent.
        HttpUtils.post("http://203.0.113.10:9001/si//shop/surroundingShop", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (num > 0) {
                    num--;
                }
                shoplistview.setVisibility(View.GONE);
                tv_notext.setText("网络异常，请重试...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 周边门店  response=" + response);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Only a 200 status is handled; inside it, code 0 means rows follow and any other
                // code shows the server message.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        hideProgress();
                        // Clearing before parsing makes a page-0 response replace the rows instead
                        // of appending to them.
                        if (num == 0) {
                            data.clear();
                        }
                        listData = JsonParse.RimList(response.toString());
                        lasttime = response.optString("message");
                        if (listData != null && listData.size() > 0) {
                            frist = false;
                            shoplistview.setVisibility(View.VISIBLE);
                            tv_test.setVisibility(View.GONE);
                            setviolation();
                        } else {
                            // An empty page resets all filters to 0, the city centre to the device
                            // position and the label to the fallback city, but sends no new
                            // request.
                            select1 = 0;
                            select2 = 0;
                            select3 = 0;
                            lat = Double.toString(latt);
                            lon = Double.toString(lont);
                            cityTv.setText("西安");
                            // A later page reports that everything is loaded; page 0 reports that
                            // no shop matched.
                            if (num > 0) {
                                Toast.makeText(getBaseContext(), "已经加载所有数据！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getBaseContext(), "没有对应门店信息！", Toast.LENGTH_SHORT).show();
                            }
                            // frist still true means no page has returned rows since the last
                            // reset, so the list is hidden; otherwise the rows already loaded
                            // stay.
                            if (frist) {
                                shoplistview.setVisibility(View.GONE);
                                tv_test.setVisibility(View.VISIBLE);
                            } else {
                                shoplistview.setVisibility(View.VISIBLE);
                                tv_test.setVisibility(View.GONE);
                                setviolation();
                            }
                        }
                    } else {
                        hideProgress();
                        Toast.makeText(getBaseContext(), "" + response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 定位检查
     */
    private void initLocation() {
        // Starts the client with address lookup, bd09ll coordinates and a 10-second scan interval;
        // MyLocationListenner acts on the first fix.
        showProgress();
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(true);
        mLocClient.setLocOption(option);
        cityTv.setText("定位中");
        mLocClient.start();
    }

    /**
     * 定位监听
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * The first fix updates the position and city, loads page 0 and stops the client.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Only the first fix is used; isFirstLoc is never set back to true, so later fixes do
            // nothing.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                if (location.getAddrStr() != null) {
                    hideProgress();
                    // City is the text between the last "省" and the first "市" after it. Example:
                    // "陕西省西安市雁塔区" has 省 at 2 and 市 at 5, so substring(3, 5) = "西安". With no 省 the
                    // name starts at 0; with no 市 after any 省 the SDK's city field is used.
                    int lastindex = location.getAddrStr().lastIndexOf("省");
                    int lastcity = location.getAddrStr().indexOf("市", lastindex + 1);
                    String city = lastcity > lastindex ? location.getAddrStr().substring(lastindex + 1, lastcity) : location.getCity();

                    // If neither the address nor the SDK city gives a name, nothing is updated and
                    // the client keeps running.
                    if (city != null && !city.equals("")) {
                        isLocing = true;
                        latt = location.getLatitude();
                        lont = location.getLongitude();
                        cityTv.setText(city + "市");
                        num = 0;
                        getData();
                        mLocClient.stop();
                    }
                } else {
                    // Without an address, the fallback label is shown and page 0 is loaded with
                    // the positions held so far.
                    hideProgress();
                    cityTv.setText("西安");
                    num = 0;
                    getData();
                    mLocClient.stop();
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.stop();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City-picker result: replaces the city centre and label and reloads page 0; the device
        // position latt/lont is left unchanged.
        if (requestCode == 16 && resultCode == 23) {
            isLocing = true;
            String city = data.getStringExtra("cityname");
            lon = data.getStringExtra("citylng");
            lat = data.getStringExtra("citylat");
            UiUtils.log("选择城市" + city + "  lon==" + lon + "---lat" + lat);
            cityTv.setText(city);
            num = 0;
            getData();
        }
        // This result only sets isLocing.
        if (requestCode == 26 && resultCode == 43) {
            isLocing = true;
        }
    }

}

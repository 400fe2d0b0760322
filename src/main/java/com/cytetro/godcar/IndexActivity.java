/*
 * Shows a pageable, sortable list of parts for one part type, fetched from a server and filterable
 * through a separate screen. onCreate reads the title and ShopType from the intent, then starts
 * two background threads. getPartFilterDict builds the filter groups and their options and
 * publishes them into shared lists on the application object. getShopData posts the current sort,
 * page and chosen filters and fills shopInfos, reporting back through mHandler on the main thread,
 * which hands a copy of the rows to MyDefaultAdapter. Sort tabs, pull-down, pull-up and returning
 * from another screen all change orderBy, orderAs or page and call getShopData again.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.ShopInfo;
import com.cytetro.bean.ShopInfoType;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.shop.ActivityIndexDetailed;
import com.cytetro.shop.ShopTypeActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.img.ImageFetcher;
import com.cytetro.widget.PullToRefreshListView_Both;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配件信息列表首页面
 */
public class IndexActivity extends BaseActivity {
    private ImageFetcher mImageFetcher;//图片加载工具类
    private PullToRefreshListView_Both list;
    private AppRequestInfo appRequestInfo;
    private int orderBy = 0;// int 是 排序类型（0：默认，1：销量，2：价格)
    private int orderAs = 1;// int 是 排序方式（1：升序，2：降序）
    /**
     * getShopData reads page when it posts, and mHandler reads it again to scroll. Page 0 means
     * the results replace shopInfos; any higher page appends to it.
     */
    private int page = 0;// int 是 当前页数（用于翻页、上拉加载，默认从0开始，1表示向下翻1页，默认10行）

    private RelativeLayout relativeDefault, relativeSales, relativePrice;// 默认，销量，价格
    private RelativeLayout relactiveRegistered, relativeBack;

    private TextView tvDefault, tvSales, tvPrice;
    private LinearLayout linearDefault, linearSales, linearPrice;
    private String title;
    private ShopType shopType;
    private MyDefaultAdapter defauktAdapter;
    private TextView tvTitle, tvRight;
    private int tabId = 0;
    private CarInfo carInfo;
    private boolean mDownRefresh = false;
    /**
     * Holds every row loaded so far, across pages. It is written on the getShopData worker thread
     * and read on the main thread by the item click listener and mHandler.
     */
    private ArrayList<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
    /**
     * Holds the intent title cut at its first "/". onActivityResult rebuilds fullname from this
     * base, so each rebuild starts from the bare title rather than from earlier selections.
     */
    private String mTitle;
    private String fullname;
    /**
     * gropList, memberList and types are filled together by getPartFilterDict. gropList.get(i)
     * names the group whose options are memberList.get(i), and types holds every option of every
     * group in one flat list.
     */
    private ArrayList<String> gropList = new ArrayList<String>();
    private ArrayList<ArrayList<ShopInfoType>> memberList = new ArrayList<ArrayList<ShopInfoType>>();
    private ArrayList<ShopInfoType> types = new ArrayList<ShopInfoType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        mImageFetcher = new ImageFetcher(this, 240);
        carInfo = appRequestInfo.getDefCar();
        setContentView(R.layout.activity_shop_index);
        title = getIntent().getStringExtra("title");
        // getShopData, getPartFilterDict, the log helpers and the filter button all dereference
        // shopType, so this screen expects the "ShopType" extra to be present.
        shopType = (ShopType) getIntent().getSerializableExtra(
                "ShopType");
        fullname = title;
        mTitle = fullname;
        // Only the part before the first "/" is kept. For example, "刹车片/蹄" becomes "刹车片" in both
        // fullname and mTitle, while the header and setTextContent still use the full title.
        if (!TextUtils.isEmpty(fullname) && fullname.indexOf("/") >= 0) {
            fullname = fullname
                    .substring(0, fullname.indexOf("/"));
            mTitle = mTitle.substring(0, mTitle.indexOf("/"));
        }
        initView();
        // The two requests run on separate threads with no ordering between them. getShopData
        // reads the shared filter lists that getPartFilterDict may be replacing at the same
        // moment.
        getPartFilterDict();
        getShopData();

        appRequestInfo.isLogFlat();
    }

    private void initView() {
        relativeDefault = (RelativeLayout) findViewById(R.id.relativeDefault);
        relativeSales = (RelativeLayout) findViewById(R.id.relativeSales);
        relativePrice = (RelativeLayout) findViewById(R.id.relativePrice);

        tvDefault = (TextView) findViewById(R.id.tvDefault);
        tvSales = (TextView) findViewById(R.id.tvSales);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        linearDefault = (LinearLayout) findViewById(R.id.linearDefault);
        linearSales = (LinearLayout) findViewById(R.id.linearSales);
        linearPrice = (LinearLayout) findViewById(R.id.linearPrice);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvRight.setText("筛选");
        tvTitle.setText(title);
        relativeDefault.setOnClickListener(new MyOnClickListener());
        relativeSales.setOnClickListener(new MyOnClickListener());
        relativePrice.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());

        list = (PullToRefreshListView_Both) findViewById(R.id.list);
        // The head listener reloads from page 0. The foot listener advances page, within the limit
        // derived from the match count, before loading.
        list.setOnRefreshListener(new HeadListViewRefresh(),
                new FootListViewRefresh());
        list.setItemsCanFocus(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position is shifted down by one to index shopInfos, so a tap reported
                // at position 1 opens shopInfos.get(0). The item travels in the intent, and
                // request code 88 brings control back to onActivityResult.
                ShopInfo shopInfo = shopInfos.get(position - 1);
                Intent intent = new Intent(IndexActivity.this,
                        ActivityIndexDetailed.class);
                intent.putExtra("ShopInfo", shopInfo);
                startActivityForResult(intent, 88);
            }

        });

        setTextContent();
    }

    /**
     * 进行统计事件
     */
    private void setTextContent() {
        // The analytics event is chosen from the full header text, before any "/" cut. The
        // branches are tested in order and the first match wins, so the contains checks catch any
        // title holding that substring. An empty title matches nothing and sends no event.
        String ProductName = tvTitle.getText().toString().trim();
        if (TextUtils.isEmpty(ProductName)) {
            ProductName = "";
        }
        if (ProductName.equals("轮胎")) {
            MobclickAgent.onEvent(this, "tyreID");
        } else if (ProductName.equals("空气滤清器")) {
            MobclickAgent.onEvent(this, "Air_cleanerID");
        } else if (ProductName.contains("刹车")) {
            MobclickAgent.onEvent(this, "Brake_oilID");
        } else if (ProductName.equals("刹车片/蹄")) {
            MobclickAgent.onEvent(this, "Brake_padsID");
        } else if (ProductName.equals("机油")) {
            MobclickAgent.onEvent(this, "engine_oilID");
        } else if (ProductName.equals("空调滤清器")) {
            MobclickAgent.onEvent(this, "Air_conditioner_filterID");
        } else if (ProductName.equals("机油滤清器")) {
            MobclickAgent.onEvent(this, "Oil_filterID");
        } else if (ProductName.equals("燃油滤清器")) {
            MobclickAgent.onEvent(this, "Fuel_filterID");
        } else if (ProductName.equals("火花塞")) {
            MobclickAgent.onEvent(this, "spark_plugID");
        } else if (ProductName.equals("蓄电池")) {
            MobclickAgent.onEvent(this, "BatteryID");
        } else if (ProductName.contains("雨")) {
            MobclickAgent.onEvent(this, "WiperID");
        } else if (ProductName.contains("添加剂")) {
            MobclickAgent.onEvent(this, "Fuel_additiveID");
        } else if (ProductName.contains("冻")) {
            MobclickAgent.onEvent(this, "AntifreezeID");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String fullName = mTitle;
        // Appends the name of each option whose status is 1, separated by spaces. For example,
        // with mTitle "机油" and two selected options A and B, fullname becomes "机油 A B".
        for (int i = 0; i < appRequestInfo.types.size(); i++) {
            ShopInfoType shopInfoType = appRequestInfo.types.get(i);
            if (shopInfoType.getStatus() == 1) {
                fullName = fullName + " "
                        + shopInfoType.getPropertyValueName();
            }
        }
        fullname = fullName;
        page = 0;
        getShopData();
    }

    private static final int DEFAULT_FAIL = 2;
    private static final int DEFAULT_SUCCESS = 1;
    /**
     * The Handler is created during construction on the main thread, so handleMessage runs there
     * and may touch views. Each worker thread sends exactly one DEFAULT_SUCCESS or DEFAULT_FAIL
     * message per request.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DEFAULT_SUCCESS) {
                // Both outcomes end the pull-to-refresh animation first, so the header or footer
                // never stays spinning after a request.
                list.onRefreshComplete();
                if (defauktAdapter == null) {
                    defauktAdapter = new MyDefaultAdapter();
                }
                // The adapter keeps its own clone, so it is cleared and refilled with a fresh
                // snapshot of shopInfos on every success. If shopInfos is empty, the cleared
                // adapter is left attached and only the toast appears.
                defauktAdapter.clearList();
                if (shopInfos != null && shopInfos.size() > 0) {
                    defauktAdapter.setList(shopInfos);
                    list.setAdapter(defauktAdapter);
                    defauktAdapter.notifyDataSetChanged();
                    // setAdapter resets the scroll, so this jumps back to the page boundary. For
                    // page 2 the selection is row 19, the last row of the previous batch. For page
                    // 0 it is -1.
                    list.setSelection((page) * 10 - 1);
                }else{
                    Toast.makeText(getApplicationContext(),"无更多数据",Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == DEFAULT_FAIL) {
                list.onRefreshComplete();
                Toast.makeText(getApplicationContext(),"加载失败",Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    private void getShopData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("orderBy", orderBy + ""));
                params.add(new BasicNameValuePair("orderAs", orderAs + ""));
                params.add(new BasicNameValuePair("orderAs", orderAs + ""));
                params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));

                // An autoTypeId of 0 on the ShopType switches to a search by title, using the
                // default car's type. Otherwise the part type and car type come from the ShopType
                // itself.
                if (shopType.getAutoTypeId() == 0) {
                    params.add(new BasicNameValuePair("fullname", title));
                    params.add(new BasicNameValuePair("autoTypeId", appRequestInfo.getDefCar().getAutoTypeId() + ""));
                } else {
                    params.add(new BasicNameValuePair("autoTypeId", shopType.getAutoTypeId() + ""));
                    params.add(new BasicNameValuePair("partTypeId", shopType.getPartTypeId()));
                }
                HashMap<String, ShopInfoType> hashMapTypes = appRequestInfo.hashMapTypes;
                // Walks the group names in the order getPartFilterDict stored them, and sends a
                // parameter only for groups that have an entry in hashMapTypes, keyed by group
                // name.
                if (hashMapTypes != null && hashMapTypes.size() > 0) {
                    ArrayList<String> shopinfoTypeGroup = appRequestInfo.shopinfoTypeGroup;
                    for (int l = 0; l < shopinfoTypeGroup.size(); l++) {
                        String str = shopinfoTypeGroup.get(l);
                        if ("商家".equals(str)) {
                            if (hashMapTypes.containsKey(str)) {
                                ShopInfoType shopInfoType = hashMapTypes.get(str);
                                params.add(new BasicNameValuePair("siteId", shopInfoType.getPropertyValueId() + ""));
                            }
                        } else if ("品牌".equals(str)) {
                            if (hashMapTypes.containsKey(str)) {
                                ShopInfoType shopInfoType = hashMapTypes.get(str);
                                params.add(new BasicNameValuePair("brandId", shopInfoType.getPropertyValueId() + ""));
                            }
                        } else if ("是否匹配自己车型".equals(str)) {
                            if (hashMapTypes.containsKey(str)) {
                                // The match-own-car group sends another autoTypeId taken from the
                                // car captured in onCreate, alongside the one already added above.
                                params.add(new BasicNameValuePair("autoTypeId", carInfo.getAutoTypeId() + ""));
                            }
                        } else {
                            if (hashMapTypes.containsKey(str)) {
                                ShopInfoType shopInfoType = hashMapTypes.get(str);
                                // Any other group becomes a numbered filter key. For example,
                                // propertyId 3 with propertyValueId 17 sends level1Filter3Id=17,
                                // which lines up with the level1FilterNId fields read back from
                                // each row below.
                                params.add(new BasicNameValuePair("level1Filter" + shopInfoType.getPropertyId() + "Id", shopInfoType.getPropertyValueId() + ""));
                            }
                        }
                    }
                }

                params.add(new BasicNameValuePair("page", page + ""));
                try {
                    String postHttp = HttpUtil.postHttp("http://192.168.10.122:9001/si//part/filterPartId", params);
                    JSONObject jsonObject = new JSONObject(postHttp);
                    // A code of 0 means success. Any other code, or any exception while posting or
                    // parsing, sends DEFAULT_FAIL.
                    if (jsonObject.getInt("code") == 0) {
                        // Clearing happens only after a successful reply, so a failed reload keeps
                        // the old rows in place.
                        if (page == 0) {
                            shopInfos.clear();
                        }

                        String string = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(string);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every field is read with getInt or getString, which throw when a key
                            // is missing or has the wrong type. That throw is caught below and
                            // reported as DEFAULT_FAIL.
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            ShopInfo shopInfo = new ShopInfo();
                            shopInfo.setId(jsonObject2.getInt("id"));
                            shopInfo.setSiteId(jsonObject2.getInt("siteId"));
                            shopInfo.setGoodsId(jsonObject2.getString("goodsId"));
                            shopInfo.setCollected(jsonObject2.getInt("collected"));
                            shopInfo.setPrice(jsonObject2.getInt("price"));
                            shopInfo.setSales(jsonObject2.getInt("sales"));
                            shopInfo.setFullname(jsonObject2.getString("fullname"));
                            shopInfo.setUri(jsonObject2.getString("uri"));
                            shopInfo.setLogoUri(jsonObject2.getString("logoUri"));
                            shopInfo.setImage(jsonObject2.getString("image"));
                            shopInfo.setBrandId(jsonObject2.getInt("brandId"));
                            shopInfo.setPartTypeId(jsonObject2.getInt("partTypeId"));
                            shopInfo.setLevel1Filter1Id(jsonObject2.getInt("level1Filter1Id"));
                            shopInfo.setLevel1Filter2Id(jsonObject2.getInt("level1Filter2Id"));
                            shopInfo.setLevel1Filter3Id(jsonObject2.getInt("level1Filter3Id"));
                            shopInfo.setLevel1Filter4Id(jsonObject2.getInt("level1Filter4Id"));
                            shopInfo.setLevel1Filter5Id(jsonObject2.getInt("level1Filter5Id"));
                            shopInfo.setLevel1Filter6Id(jsonObject2.getInt("level1Filter6Id"));
                            shopInfo.setLevel1Filter7Id(jsonObject2.getInt("level1Filter7Id"));
                            shopInfo.setLevel1Filter8Id(jsonObject2.getInt("level1Filter8Id"));
                            shopInfo.setLevel1Filter9Id(jsonObject2.getInt("level1Filter9Id"));
                            shopInfo.setLevel1Filter10Id(jsonObject2.getInt("level1Filter10Id"));
                            shopInfo.setPartProductId(jsonObject2.getInt("partProductId"));
                            shopInfo.setAutoTypeId(jsonObject2.getString("autoTypeId"));
                            shopInfos.add(shopInfo);
                        }
                        mHandler.sendEmptyMessage(DEFAULT_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(DEFAULT_FAIL);
                    }
                    Log.d("NPART", postHttp);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DEFAULT_FAIL);
                }
            }
        }).start();
    }

    /**
     * 获得筛选字典
     */
    private void getPartFilterDict() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("autoTypeId", shopType.getAutoTypeId()+ ""));
                params.add(new BasicNameValuePair("partTypeId",shopType.getPartTypeId()));
                try {
                    String postHttp = HttpUtil.postHttp("http://192.168.10.122:9001/si//part/getPartFilterDictId", params);
                    JSONObject jsonObject = new JSONObject(postHttp);
                    // On any other code, or on an exception, nothing is cleared or published, and
                    // the application-wide filter lists keep whatever they held before.
                    if (jsonObject.getInt("code") == 0) {
                        gropList.clear();
                        memberList.clear();
                        types.clear();
                        // The site group is always index 0 in gropList, so its options must be the
                        // first list added to memberList.
                        gropList.add("商家");
                        ArrayList<ShopInfoType> typeSites = new ArrayList<ShopInfoType>();
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject2= new JSONObject(data);
                        // site商家
                        JSONArray jsonArraySite= new JSONArray(jsonObject2.getString("site"));
                        for (int i = 0; i < jsonArraySite.length(); i++) {
                            JSONObject jsonObjectSite = jsonArraySite.getJSONObject(i);
                            ShopInfoType shopInfoType = new ShopInfoType();
                            shopInfoType.setPropertyValueId(jsonObjectSite.getInt("siteId"));
                            shopInfoType.setPropertyValueName(jsonObjectSite.getString("siteName"));
                            shopInfoType.setStatus(0);
                            typeSites.add(shopInfoType);
                            types.add(shopInfoType);
                        }
                        memberList.add(typeSites);
                        JSONArray jsonArray= new JSONArray(jsonObject2.getString("dict"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                            String groupName = jsonObject3.getString("propertyName");
                            // Group names are collected in the order they are first seen in dict.
                            // Empty names and repeats are skipped, so each group appears once.
                            if (!"".equals(groupName)) {
                                if (!gropList.contains(groupName)) {
                                    gropList.add(groupName);
                                }
                            }
                        }

                        if (gropList.size() > 1) {
                            // Starts at 1 to skip the site group. Each group rescans the whole
                            // dict array and gathers its entries, so memberList stays
                            // index-aligned with gropList.
                            for (int i = 1; i < gropList.size(); i++) {
                                ArrayList<ShopInfoType> typeMembers = new ArrayList<ShopInfoType>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject3 = jsonArray.getJSONObject(j);
                                    String groupName = jsonObject3.getString("propertyName");
                                    if (gropList.get(i).equals(groupName)) {
                                        ShopInfoType shopInfoType = new ShopInfoType();
                                        shopInfoType.setPropertyValueId(jsonObject3.getInt("propertyValueId"));
                                        shopInfoType.setPropertyValueName(jsonObject3.getString("propertyValueName"));
                                        shopInfoType.setPropertyId(jsonObject3.getInt("propertyId"));
                                        shopInfoType.setStatus(0);
                                        typeMembers.add(shopInfoType);
                                        types.add(shopInfoType);
                                    }
                                }
                                memberList.add(typeMembers);
                            }
                        }

                        // 品牌
                        JSONArray jsonArrayBrand= new JSONArray(jsonObject2.getString("brand"));
                        // The brand group name and its option list are added only when brands
                        // exist. Both checks use the same length, so the two lists never get out
                        // of step.
                        if (jsonArrayBrand.length() > 0) {
                            gropList.add("品牌");
                        }
                        ArrayList<ShopInfoType> typeBrand = new ArrayList<ShopInfoType>();
                        for (int i = 0; i < jsonArrayBrand.length(); i++) {
                            JSONObject jsonObjectBrand = jsonArrayBrand.getJSONObject(i);
                            ShopInfoType shopInfoType = new ShopInfoType();
                            shopInfoType.setPropertyValueId(jsonObjectBrand.getInt("id"));
                            shopInfoType.setPropertyValueName(jsonObjectBrand.getString("chnName"));
                            shopInfoType.setStatus(0);
                            typeBrand.add(shopInfoType);
                            types.add(shopInfoType);
                        }
                        if (jsonArrayBrand.length() > 0) {
                            memberList.add(typeBrand);
                        }
                        // Only the title-search mode offers this group. It has a single option,
                        // "是", with value id 1, and getShopData only checks whether the group is
                        // present.
                        if (shopType.getAutoTypeId()== 0) {
                            gropList.add("是否匹配自己车型");
                            ArrayList<ShopInfoType> typeMatch = new ArrayList<ShopInfoType>();
                            ShopInfoType shopInfoType2 = new ShopInfoType();
                            shopInfoType2.setPropertyValueId(1);
                            shopInfoType2.setPropertyValueName("是");
                            shopInfoType2.setStatus(0);
                            typeMatch.add(shopInfoType2);
                            types.add(shopInfoType2);
                            memberList.add(typeMatch);
                        }
                        // 清空数据
                        appRequestInfo.shopinfoTypeGroup.clear();
                        appRequestInfo.shopinfoTypeGroup.addAll(gropList);
                        appRequestInfo.memberShopinfoTypeList.clear();
                        appRequestInfo.memberShopinfoTypeList.addAll(memberList);
                        appRequestInfo.types.clear();
                        appRequestInfo.types.addAll(types);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 添加日志
     */
    private void AddLog() {
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId("1.1");
        logInfo.setBusName("查看配件");
        logInfo.setPartTypeId(shopType.getPartTypeId());
        logInfo.setPartTypeName(shopType.getNameChn());
        logInfo.setCarTypeId(appRequestInfo.getDefCar().getAutoTypeId()+"");
        LogTool.AddLog(appRequestInfo, logInfo, this);
    }

    /**
     * 日志添加右按钮点击次数
     */
    private void AddLogRight() {
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId("1.1.1");
        logInfo.setBusName("准备筛选配件");
        logInfo.setPartTypeId(shopType.getPartTypeId());
        logInfo.setPartTypeName(shopType.getNameChn());
        logInfo.setCarTypeId(appRequestInfo.getDefCar().getAutoTypeId()+"");
        LogTool.AddLog(appRequestInfo, logInfo, this);
    }


    /**
     * 下拉刷新
     */
    class HeadListViewRefresh implements
            PullToRefreshListView_Both.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Resets to the first page, so a successful reply replaces shopInfos instead of
            // appending to it.
            page = 0;
            getShopData();

        }

    }

    /**
     * 上拉加载
     *
     */
    class FootListViewRefresh implements
            PullToRefreshListView_Both.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The page count is the match count divided by 10, rounded up. For example, 25 gives
            // 25 % 10 = 5, so pageCount is 2 + 1 = 3, and page advances 0 to 1, 2, 3, then stays
            // at 3. When matchCount is 0, page is never advanced, and the same page is requested
            // again.
            int matchCount = shopType.getMatchCount();
            if(matchCount != 0) {
                int pageCount;
                if(matchCount%10 == 0){
                    pageCount = matchCount/10;
                }else{
                    pageCount = matchCount/10+1;
                }
                if(page<pageCount) {
                    page++;
                }
            }
            getShopData();
        }

    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The three sort tabs each reset page to 0, repaint all three tabs so only the tapped
            // one is highlighted, and reload. The filter button opens the filter screen instead.
            int id = v.getId();
            switch (id) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.relativeDefault:// 默认
                    orderBy = 0;
                    page = 0;
                    tabId = 0;
                    tvDefault.setTextColor(Color.parseColor("#f76846"));
                    linearDefault.setBackgroundColor(Color.parseColor("#f76846"));

                    tvSales.setTextColor(Color.parseColor("#000000"));
                    linearSales.setBackgroundColor(Color.parseColor("#00000000"));

                    tvPrice.setTextColor(Color.parseColor("#000000"));
                    linearPrice.setBackgroundColor(Color.parseColor("#00000000"));
                    getShopData();
                    break;
                case R.id.relativeSales:// 销量
                    orderBy = 1;
                    page = 0;
                    tabId = 1;

                    tvDefault.setTextColor(Color.parseColor("#000000"));
                    linearDefault.setBackgroundColor(Color.parseColor("#00000000"));

                    tvSales.setTextColor(Color.parseColor("#f76846"));

                    tvPrice.setTextColor(Color.parseColor("#000000"));
                    linearPrice.setBackgroundColor(Color.parseColor("#00000000"));

                    linearSales.setBackgroundColor(Color.parseColor("#f76846"));
                    getShopData();
                    break;
                case R.id.relativePrice:// 价格
                    // Each tap on the price tab flips orderAs, even when coming from another tab.
                    // Since orderAs starts at 1, the first price tap sorts descending. The default
                    // and sales tabs keep whichever direction was set last.
                    if (orderAs == 1) {
                        orderAs = 2;
                        tvPrice.setText("价格(降)");
                    } else {
                        orderAs = 1;
                        tvPrice.setText("价格(升)");
                    }

                    orderBy = 2;
                    page = 0;
                    tabId = 2;
                    tvDefault.setTextColor(Color.parseColor("#000000"));
                    linearDefault.setBackgroundColor(Color.parseColor("#00000000"));

                    tvSales.setTextColor(Color.parseColor("#000000"));
                    linearSales.setBackgroundColor(Color.parseColor("#00000000"));

                    tvPrice.setTextColor(Color.parseColor("#f76846"));
                    linearPrice.setBackgroundColor(Color.parseColor("#f76846"));
                    getShopData();
                    break;
                case R.id.relactiveRegistered:
                    Intent intent = new Intent(IndexActivity.this, ShopTypeActivity.class);
                    // In title-search mode the filter screen is titled "搜索". Request code 99
                    // returns to onActivityResult, which reloads with the new selections.
                    if (shopType.getAutoTypeId() == 0) {
                        intent.putExtra("title", "搜索");
                    } else {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("ShopType", shopType);
                    startActivityForResult(intent, 99);
                    // Logging happens only when the application's log flag is on.
                    if (appRequestInfo.isLogFlat()) {
                        AddLogRight();
                    }
                    break;

            }

        }

    }

    // 商品信息适配器 MyDefaultAdapter
    private class MyDefaultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Shadows the activity's shopInfos. The adapter works only on the snapshot given to
         * setList, so rows appended by a later request show up only after the next setList.
         */
        private ArrayList<ShopInfo> shopInfos;
        private Bitmap bitmap;

        public void setList(ArrayList<ShopInfo> shopInfos) {
            if (shopInfos != null) {
                // ArrayList.clone copies the list but not the ShopInfo objects inside it. A null
                // argument leaves the current rows and skips the refresh.
                this.shopInfos = (ArrayList<ShopInfo>) shopInfos.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            // Before the first setList the list is null, so only the refresh happens.
            if (shopInfos != null) {
                shopInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shopInfos == null ? 0 : shopInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return shopInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so they change whenever the snapshot is replaced.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            inflater = LayoutInflater.from(IndexActivity.this);
            ViewHolderMsg holderMsg;
            // Rows are inflated once and then reused through the ViewHolderMsg stored in the
            // view's tag.
            if (view == null) {
                holderMsg = new ViewHolderMsg();
                view = inflater.inflate(R.layout.collect_shop_item, null);
                holderMsg.imgShopIcon = (ImageView) view.findViewById(R.id.imgShopIcon);
                holderMsg.tvFullname = (TextView) view.findViewById(R.id.tvFullname);
                holderMsg.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                holderMsg.tvSales = (TextView) view.findViewById(R.id.tvSales);
                view.setTag(holderMsg);
            } else {
                holderMsg = (ViewHolderMsg) view.getTag();
            }
            ShopInfo shopInfo = shopInfos.get(position);

            final ViewHolderMsg holder = holderMsg;
            final ShopInfo rowInfo = shopInfo;
            // Tagging the name view with this row's item lets the image callback detect that a
            // recycled view now shows a different row.
            holder.tvFullname.setTag(rowInfo);
            SimpleImageLoadingListener logo = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                    // A logo that arrives after the view was reused for another row is dropped, so
                    // it cannot overwrite that row's name.
                    if (holder.tvFullname.getTag() != rowInfo) {
                        return;
                    }
                    bitmap = loadedImage;
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, 23, 23);
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    SpannableString string = new SpannableString("icon");
                    // The image span covers all four characters of the placeholder "icon", so the
                    // logo replaces that word and the product name is appended after it.
                    string.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvFullname.setText(string);
                    holder.tvFullname.append(rowInfo.getFullname());
                }
            };
            // Until the logo has been fetched (or if it fails) the row shows an empty one.
            logo.onLoadingComplete(null, null, null);
            ImageLoader.getInstance().loadImage("http://www.autoshop.example/" + shopInfo.getLogoUri() + "@2x.png", logo);
            holderMsg.tvPrice.setText("单价:" + shopInfo.getPrice());
            holderMsg.tvSales.setText("月销量:" + shopInfo.getSales());
            String uri = shopInfo.getImage();
            // The product image is loaded through mImageFetcher, separately from the name-line
            // logo above.
            mImageFetcher.loadImage(uri, holderMsg.imgShopIcon);
            return view;
        }
    }

    /**
     * Caches the four views of a row layout so getView can skip repeated findViewById calls.
     */
    class ViewHolderMsg {
        ImageView imgShopIcon;
        TextView tvFullname, tvPrice, tvSales;
    }
}

/*
 * Shows a filterable, sortable, paged list of parts for the car type and part category passed in
 * through the Intent. At start it requests the brand list, the filter labels and the first page of
 * parts; labels become a horizontal row of headers whose first entry is a locally added brand
 * header. Tapping a header opens a full-width popup grid of that header's values, and picking one
 * stores it in the brand id or a parameterNId field and reloads. Every reload goes through
 * getPartFilterDict, which sends all filter, sort and page fields; setData either replaces the
 * list or appends the next page, depending on isRefreshUp.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.MyAdapter;
import com.mirodor.adapter.PopuAdapter;
import com.mirodor.adapter.PopuAdapter2;
import com.mirodor.adapter.ShoppingAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.Part;
import com.cytetro.bean.PartBrand;
import com.cytetro.bean.ShopType;
import com.cytetro.bean.TypeLabel;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HorizontalListView;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles clicks on the sort tabs, back and scroll-to-top views itself, and taps on the filter
 * header row through onItemClick.
 */
public class ShopingListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Application object cast from getApplicationContext; this activity is added to its activities
     * list in onCreate.
     */
    private AppRequestInfo appRequestInfo;
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight;
    private PullToRefreshListView mListView;
    private ShoppingAdapter adapter;
    /**
     * Filter headers for the horizontal row: entry 0 is the locally built brand header and entry k
     * (k ≥ 1) is label k-1 from the server.
     */
    private List<TypeLabel> data = new ArrayList<TypeLabel>();
    /**
     * Rows shown by the list adapter; whole pages are appended here when loading more, or it is
     * replaced on a fresh load.
     */
    private List<Part> list = new ArrayList<Part>();
    /**
     * Last page returned by the server, copied into list by setData.
     */
    private List<Part> parts = new ArrayList<Part>();
    private MyAdapter myAdapter;
    /**
     * Header position whose popup was last opened; the grid click uses it to choose which
     * parameter field to set.
     */
    private int index = 0;
    private PopuAdapter popuAdapter;
    /**
     * Values of the header last tapped, shown in the popup grid when it is not the brand header.
     */
    private List<TypeLabel> labels = new ArrayList<TypeLabel>();
    private LayoutInflater mLayoutInflater;
    private LinearLayout linear;
    private PopupWindow popupWindow;
    /**
     * Category passed from the previous screen; without it init does nothing, so no request is
     * made.
     */
    private ShopType shopType = null;
    /**
     * Brands from getBrand; stays null until that request succeeds.
     */
    private List<PartBrand> brands = null;
    private String parameter1Id = null;
    private String brandId, partTypeId, autoTypeId;

    /**
     * True while loading the next page, so setData appends to list instead of replacing it.
     */
    private boolean isRefreshUp = false;
    /**
     * Selected flag passed to myAdapter: false when a header is tapped (its value is cleared),
     * true once a grid value is picked.
     */
    private boolean is = false;
    /**
     * Zero-based page number sent with each list request; pull-down and every tab click reset it
     * to 0, pull-up adds one.
     */
    private int page = 0;
    private TextView img_top, img_bottom, text_xiaoliang, text_price, img_tab_down;
    boolean ischeeck = false;
    /**
     * Name of the header last tapped; the grid click compares it with the brand header's name to
     * pick brand or parameter handling.
     */
    private String name = null;
    private ImageButton toTopBtn;

    private LinearLayout mLinearLayout_type_volume, mLinearLayout_price;
    private TextView text_type_default;
    private GridView mGridView;
    private PopuAdapter2 popuAdapter2;
    /**
     * Both are sent with every list request; the price tab toggles orderAs between "" and "2".
     */
    private String orderBy = "", orderAs = "";//	排序字段 注:0:默认排序 1:销量 2:价格 //	排序规则
    /**
     * Price sort toggle: false means the next tap sets orderAs to "", true means it sets "2".
     */
    private boolean isCheck;
    private HorizontalListView horizontalListView;

    /**
     * Filter values for properties 1 to 10; null until set, "0" after the user clears that header.
     */
    private String parameter2Id, parameter3Id, parameter4Id, parameter5Id, parameter6Id, parameter7Id, parameter8Id, parameter9Id, parameter10Id;
    /**
     * Per header position, whether a value is currently chosen; a second tap on a chosen header
     * clears it instead of opening the popup.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();//状态集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_list);
        mLayoutInflater = LayoutInflater.from(this);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registers this activity in the application-wide activity list.
        appRequestInfo.activities.add(this);
        // Views must be bound before init, which writes the title and fires requests whose
        // callbacks use mListView.
        initView();
        init();

    }

    /**
     * 获取上个界面传递过来的实体类
     */
    private void init() {
        String title = getIntent().getStringExtra("title");
        shopType = (ShopType) getIntent().getSerializableExtra("ShopType");
        // The brand, list and label requests all start here and can finish in any order; brands
        // stays null until its reply arrives.
        if (shopType != null) {
            // Concatenating with "" turns the ids into strings for the request parameters.
            autoTypeId = shopType.getAutoTypeId() + "";
            partTypeId = shopType.getPartTypeId() + "";
            getBrand(this.autoTypeId, this.partTypeId);
            getPartFilterDict();
            tvTitle.setText(title + "");
            getTypeLabel(partTypeId);
            // Runs after setText so the analytics check reads the title just set.
            setTextContent();
        }
    }

    /**
     * 获取title.set里面的值，给MobclickAgent.onEvent();统计
     */
    private void setTextContent() {
        // Reads the title back and trims it; an empty title matches no branch and sends no event.
        String title = tvTitle.getText().toString().trim().isEmpty() ? "" : tvTitle.getText().toString().trim();
        // Exact matches are checked before substring ones, so a title equal to "刹车片/蹄" sends
        // Brake_padsID, while any other title containing "刹车" sends Brake_oilID.
        if (title.equals("轮胎")) {
            MobclickAgent.onEvent(this, "tyreID");
        } else if (title.equals("空气滤清器")) {
            MobclickAgent.onEvent(this, "Air_cleanerID");
        } else if (title.equals("刹车片/蹄")) {
            MobclickAgent.onEvent(this, "Brake_padsID");
        } else if (title.contains("刹车")) {
            MobclickAgent.onEvent(this, "Brake_oilID");
        } else if (title.equals("机油")) {
            MobclickAgent.onEvent(this, "engine_oilID");
        } else if (title.equals("空调滤清器")) {
            MobclickAgent.onEvent(this, "Air_conditioner_filterID");
        } else if (title.equals("机油滤清器")) {
            MobclickAgent.onEvent(this, "Oil_filterID");
        } else if (title.equals("燃油滤清器")) {
            MobclickAgent.onEvent(this, "Fuel_filterID");
        } else if (title.equals("火花塞")) {
            MobclickAgent.onEvent(this, "spark_plugID");
        } else if (title.equals("蓄电池")) {
            MobclickAgent.onEvent(this, "BatteryID");
        } else if (title.contains("雨")) {
            MobclickAgent.onEvent(this, "WiperID");
        } else if (title.contains("添加剂")) {
            MobclickAgent.onEvent(this, "Fuel_additiveID");
        } else if (title.contains("冻")) {
            MobclickAgent.onEvent(this, "AntifreezeID");
        } else if (title.contains("变速箱油")) {
            MobclickAgent.onEvent(this, "TransmissionOilID");
        } else if (title.contains("转向助力油")) {
            MobclickAgent.onEvent(this, "BoosterOilID");
        }
    }

    /**
     * 实例化控件
     */
    private void initView() {
        img_top = (TextView) findViewById(R.id.img_top);
        img_bottom = (TextView) findViewById(R.id.img_bottom);
        text_xiaoliang = (TextView) findViewById(R.id.text_xiaoliang);
        text_price = (TextView) findViewById(R.id.text_price);
        img_tab_down = (TextView) findViewById(R.id.img_tab_down);
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        // The right-hand title button is hidden on this screen.
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(this);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(this);
        horizontalListView = (HorizontalListView) findViewById(R.id.mHorizontalListView);
        text_type_default = (TextView) findViewById(R.id.text_type_default);
        mLinearLayout_type_volume = (LinearLayout) findViewById(R.id.mLinearLayout_type_volume);
        mLinearLayout_price = (LinearLayout) findViewById(R.id.mLinearLayout_price);
        text_type_default.setOnClickListener(this);
        mLinearLayout_type_volume.setOnClickListener(this);
        // All three sort tabs share onClick, which resets paging and reloads with the chosen
        // order.
        mLinearLayout_price.setOnClickListener(this);
    }

    /**
     * 初始化横向列表的头部数据
     */
    private void initHorizaontal() {
        // Called only after getTypeLabel has filled data, so the row is empty until the labels
        // reply arrives.
        myAdapter = new MyAdapter(this, data);
        horizontalListView.setAdapter(myAdapter);
        horizontalListView.setOnItemClickListener(this);
    }

    /**
     * <p>Title: 点击横向列表的头部数据,显示popuwindow</p>
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        is = false;
        // Marks the tapped header and resets its shown text to the header name with is = false;
        // the matching filter field is cleared below.
        myAdapter.setSelectedItem(position, data.get(position).getPropertyName(), is);//选中的listview
        // A null property id clears the brand filter by setting brandId to "0".
        if (data.get(position).getPropertyId() == null) {
            brandId = "0";
        } else {
            // Property ids 1 to 10 reset the matching parameterNId to "0"; any other number
            // changes nothing, and a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            switch (Integer.valueOf(data.get(position).getPropertyId())) {
                case 1:
                    parameter1Id = "0";
                    break;
                case 2:
                    parameter2Id = "0";
                    break;
                case 3:
                    parameter3Id = "0";
                    break;
                case 4:
                    parameter4Id = "0";
                    break;
                case 5:
                    parameter5Id = "0";
                    break;
                case 6:
                    parameter6Id = "0";
                    break;
                case 7:
                    parameter7Id = "0";
                    break;
                case 8:
                    parameter8Id = "0";
                    break;
                case 9:
                    parameter9Id = "0";
                    break;
                case 10:
                    parameter10Id = "0";
                    break;
            }
        }
        myAdapter.notifyDataSetChanged();
        name = data.get(position).getPropertyName();
        this.index = position;
        labels = data.get(position).getTypeLabels();
        // The popup is built once and reused; it is only rebuilt after onTouchEvent or the outside
        // area click has set it to null.
        if (popupWindow == null) {
            showPopu(position);
        } else {
            // When reused, the grid gets a new adapter: brands for header 0 if loaded, otherwise
            // the tapped header's labels.
            if (position == 0 && brands != null && brands.size() > 0) {
                popuAdapter2 = new PopuAdapter2(this,brands);
                mGridView.setAdapter(popuAdapter2);
            } else {
                popuAdapter = new PopuAdapter(ShopingListActivity.this, labels);
                mGridView.setAdapter(popuAdapter);
            }
        }
        // Tapping a header that already has a value (selected is true) closes the popup and
        // reloads with that filter cleared; tapping an open popup's header closes it and reloads
        // too. Otherwise the popup opens below the row.
        if ((popupWindow != null && popupWindow.isShowing()) || selected.get(position)) {
            popupWindow.dismiss();
            isRefreshUp = false;
            getPartFilterDict();
        } else {
            // 获取控件的位置，相对于左上角。
            int[] location = new int[2];
            horizontalListView.getLocationOnScreen(location);
            // Popup y offset is the bottom edge of the header row on screen, e.g. a row at y=200
            // with height 80 gives y=280.
            int y = location[1] + horizontalListView.getHeight();
            UiUtils.log("显示弹窗相对于左上角的位置y=" + y);
            UiUtils.showAsDropDown(this, popupWindow, horizontalListView, 0, y);
        }
        // Stores false here; only a grid pick sets it back to true, so the next tap on this header
        // opens the popup again.
        selected.put(position, is);
    }

    /**
     * 适配器刷新或者加载更多数据的数据
     */
    private void setData() {
        // A fresh load (isRefreshUp false) replaces the rows and builds a new adapter; loading
        // more appends the page to the existing adapter's list.
        if (!isRefreshUp) {
            list.clear();
            list.addAll(parts);
            adapter = new ShoppingAdapter(ShopingListActivity.this, list);
        } else {
            isRefreshUp = true;
            list.addAll(parts);
            adapter.notifyDataSetChanged();
        }
        // The adapter and all three listeners are set again on every call, replacing the previous
        // ones.
        mListView.setAdapter(adapter);
        mListView.onRefreshComplete();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShopingListActivity.this, ProductActivity.class);
                // The pull-to-refresh list counts its refresh header as position 0, so row k of
                // list is at position k+1, hence position - 1.
                intent.putExtra("AutoTypeId", list.get(position - 1).getAutoTypeId());
                intent.putExtra("PartTypeId", list.get(position - 1).getPartTypeId());
                intent.putExtra("PartId", list.get(position - 1).getPartId());
                startActivity(intent);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down resets to page 0 and clears the rows before the request, so the list
                // is empty until the reply arrives.
                getUpdataTime();
                isRefreshUp = false;
                page = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                getPartFilterDict();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next page; isRefreshUp makes setData append it.
                page++;
                isRefreshUp = true;
                getUpdataTime();
                getPartFilterDict();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only finger-driven scrolling sets scrollFlag, so a fling never changes the
                    // button's visibility.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滚动
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://静止后
                        scrollFlag = false;
                        // When scrolling stops at the top row, the scroll-to-top button is hidden.
                        if (mListView.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滚动
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag == true) {
                    // While the finger drags, moving down the list hides the button and moving up
                    // shows it; e.g. last position 10 and first visible 8 shows it. Equal
                    // positions return without updating lastVisibleItemPosition.
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.GONE);

                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }

        });
        hideProgress();
    }

    /**
     * True only during touch scrolling; read by onScroll to decide whether to change the
     * scroll-to-top button.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * First visible position seen during the previous touch scroll, compared in onScroll to find
     * the direction.
     */
    private int lastVisibleItemPosition = 0;


    private void setListViewPos(int pos) {
        // Used by the scroll-to-top button with position 0.
        mListView.setSelection(pos);
    }


    /**
     * 更新时间
     */
    private void getUpdataTime() {
        // Shows the current time in the release label so the user sees when the list was last
        // refreshed.
        mListView.getLoadingLayoutProxy()// 设置刷新完成时的时间
                .setReleaseLabel("松开立即刷新   最后更新 :今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * <p>Title: 点击外部消失popuwindow</p>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Setting the popup to null makes the next header tap build a new popup through showPopu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    //创建显示筛选条件的PopupWindow
    @SuppressWarnings("deprecation")
    private void showPopu(final int position) {
        // 获取自定义布局文件show_popu.xml的视图
        View popupWindow_view = mLayoutInflater.inflate(R.layout.show_popu,
                null);
        // Screen width from the default display sets the popup's width, so it spans the full
        // screen.
        WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = mWm.getDefaultDisplay();
        int width = display.getWidth();
        // 创建PopupWindow实例,宽度为屏幕宽度,高度为MATCH_PARENT
        popupWindow = new PopupWindow(popupWindow_view, width, LayoutParams.MATCH_PARENT);

        // Focus, a background drawable and outside-touchable together let taps outside close the
        // popup.
        popupWindow.setFocusable(true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //点击外部时消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes on outside touches but keeps the popupWindow reference, so the same popup
                // is reused on the next header tap.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//点击事件
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //LinearLayout点击消失popu
        linear = (LinearLayout) popupWindow_view.findViewById(R.id.linear_outside);
        // The popup layout's outside area also closes it, and clears the reference so it is
        // rebuilt next time.
        linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        mGridView = (GridView) popupWindow_view.findViewById(R.id.mGridView);
        // Header 0 shows the brand grid only when brands has loaded; otherwise the tapped header's
        // labels are shown, and if they are empty the grid has no adapter.
        if (position == 0 && brands != null && brands.size() > 0) {
            popuAdapter2 = new PopuAdapter2(ShopingListActivity.this, brands);
            mGridView.setAdapter(popuAdapter2);
        } else {
            if (labels != null && labels.size() > 0) {
                popuAdapter = new PopuAdapter(ShopingListActivity.this, labels);
                mGridView.setAdapter(popuAdapter);
            }
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The brand branch is chosen by the header's name, not its position, and stores
                // the brand id shown in the grid.
                if ("品牌".equals(name)) {//如果是品牌标题
                    brandId = brands.get(position).getId();
                    popuAdapter2.setSelectedItem(position);//要根据数据适配器根据数据选中的状态修改数据
                    popuAdapter2.notifyDataSetChanged();
                    is = true;
                    // Replaces the header text with the chosen brand name and marks header index
                    // as selected, so its next tap clears the brand.
                    myAdapter.setSelectedItem(index, brands.get(position).getChnName(), is);
                    selected.put(ShopingListActivity.this.index, is);
                } else {//不是品牌标题
                    is = true;
                    popuAdapter.setSelectedItem(position);//要根据数据适配器根据数据选中的状态修改数据
                    popuAdapter.notifyDataSetChanged();
                    // Header text becomes the chosen value's name, and selected marks the header
                    // so its next tap clears it.
                    myAdapter.setSelectedItem(ShopingListActivity.this.index, labels.get(position).getPropertyValueName(), is);
                    selected.put(ShopingListActivity.this.index, is);
                    // The slot is chosen by header position, so header k fills parameterkId;
                    // clearing in onItemClick chooses by property id instead.
                    switch (ShopingListActivity.this.index) {
                        case 1:
                            parameter1Id = labels.get(position).getPropertyValueId();
                            break;
                        case 2:
                            parameter2Id = labels.get(position).getPropertyValueId();
                            break;
                        case 3:
                            parameter3Id = labels.get(position).getPropertyValueId();
                            break;
                        case 4:
                            parameter4Id = labels.get(position).getPropertyValueId();
                            break;
                        case 5:
                            parameter5Id = labels.get(position).getPropertyValueId();
                            break;
                        case 6:
                            parameter6Id = labels.get(position).getPropertyValueId();
                            break;
                        case 7:
                            parameter7Id = labels.get(position).getPropertyValueId();
                            break;
                        case 8:
                            parameter8Id = labels.get(position).getPropertyValueId();
                            break;
                        case 9:
                            parameter9Id = labels.get(position).getPropertyValueId();
                            break;
                        case 10:
                            parameter10Id = labels.get(position).getPropertyValueId();
                            break;
                    }
                }
                myAdapter.notifyDataSetChanged();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Any pick starts a fresh load, but page is left as it was.
                isRefreshUp = false;
                getPartFilterDict();
            }
        });
    }

    /*请求列表网络*/
    private void getPartFilterDict() {
        // Sends every filter field each time, including ones never set, plus the current page and
        // sort fields.
        showProgress();
        RequestParams params = new RequestParams();
        params.add("autoTypeId", autoTypeId);
        params.add("partTypeId", partTypeId);
        params.add("page", "" + page);
        params.add("partBrandId", brandId);//品牌
        params.add("parameter1Id", parameter1Id);
        params.add("parameter2Id", parameter2Id);
        params.add("parameter3Id", parameter3Id);
        params.add("parameter4Id", parameter4Id);
        params.add("parameter5Id", parameter5Id);
        params.add("parameter6Id", parameter6Id);
        params.add("parameter7Id", parameter7Id);
        params.add("parameter8Id", parameter8Id);
        params.add("parameter9Id", parameter9Id);
        params.add("parameter10Id", parameter10Id);
        params.add("orderBy", orderBy);
        params.add("orderAs", orderAs);
        HttpUtils.post("http://192.168.10.122:9001/si//part/filterPartId", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure the spinner and refresh animation stop; the shown rows are kept.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                mListView.onRefreshComplete();
            }

            @Override
            @SuppressLint("ShowToast")
            public void onSuccess(final int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The reply is used only when the HTTP status is 200 and the body's code is 0; any
                // other reply just stops the spinner and refresh.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    //接口调试成功
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            // Parsing and the list update run in a Runnable posted to a new
                            // Handler.
                            parts = JsonParse.getPartDict(response.toString());
                            // An empty or unparsable page leaves the rows as they are and shows a
                            // no-more-data toast; while loading more, the earlier pages stay
                            // visible.
                            if (parts != null && parts.size() > 0) {
                                setData();
                            } else {
                                mListView.onRefreshComplete();
                                Toast.makeText(ShopingListActivity.this, "暂无更多数据!", Toast.LENGTH_SHORT).show();
                                if (ShopingListActivity.this.isRefreshUp) {
                                    ShopingListActivity.this.isRefreshUp = true;
                                    ShopingListActivity.this.adapter.notifyDataSetChanged();
                                }
                                // setData hides the progress itself, so this branch must do it
                                // too.
                                hideProgress();
                            }
                        }
                    });

                } else {
                    hideProgress();
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    //品牌
    private void getBrand(String autoTypeId, String partTypeId) {
        // Requests page 0 of brands for this car type and category.
        RequestParams params = new RequestParams();
        params.add("partTypeId", partTypeId);
        params.add("autoTypeId", autoTypeId);
        params.add("pageNum", "0");
        HttpUtils.post("http://192.168.10.122:9001/si//part/getPartFilterDictId", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure leaves brands null, so header 0 falls back to the label grid.
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // Stored for the popup; showPopu and onItemClick read it when header 0 is
                    // tapped.
                    brands = JsonParse.getPartBrand(response.toString());
                }
            }
        });
    }

    //一条条label标签
    private void getTypeLabel(String partTypeId) {
        RequestParams params = new RequestParams();
        // Asks for the filter properties of this part category only.
        params.add("partTypeId", partTypeId);
        HttpUtils.post("http://192.168.10.122:9001/si//part/getPartTypeLabel", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Hides the progress shown by the list request started at the same time.
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200 && response.optInt("code") == 0) {
                    List<TypeLabel> labels = JsonParse.getTypeLabel(response.toString());
                    // data is rebuilt only when labels arrive; an empty reply leaves the header
                    // row without an adapter.
                    if (labels != null && labels.size() > 0) {
                        data.clear();
                        // A local brand header is put first so position 0 always opens the brand
                        // grid.
                        TypeLabel typeL = new TypeLabel();
                        typeL.setPropertyName("品牌");
                        data.add(typeL);
                        data.addAll(labels);
                        initHorizaontal();
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every click, back and scroll-to-top included, resets paging so the next load starts
        // again from page 0.
        page = 0;
        isRefreshUp = false;
        switch (v.getId()) {
            case R.id.mLinearLayout_price://价格
                // First tap sorts by price with orderAs empty; the next tap sets orderAs to "2";
                // the up and down arrows swap highlight colours to match.
                if (!isCheck) {
                    orderBy = "2";
                    orderAs = "";
                    isCheck = true;
                    img_bottom.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tab_down_gray, 0, 0);
                    img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab_up_orange);
                } else {
                    orderAs = "2";
                    orderBy = "2";
                    isCheck = false;
                    img_bottom.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tab_down_orange, 0, 0);
                    img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab_up_gray);
                }
                // The price tab is shown as active and the sales and default tabs in black.
                img_tab_down.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tab_down_gray, 0, 0, 0);
                text_price.setTextColor(Color.parseColor("#f76846"));
                text_type_default.setTextColor(Color.parseColor("#000000"));
                text_xiaoliang.setTextColor(Color.parseColor("#000000"));
                getPartFilterDict();
                break;
            case R.id.mLinearLayout_type_volume://销量
                // Sales order sets orderBy to "1" and greys the price arrows; orderAs keeps its
                // last value.
                orderBy = "1";
                text_xiaoliang.setTextColor(Color.parseColor("#f76846"));
                img_tab_down.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tab_up_orange, 0, 0, 0);
                img_bottom.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tab_down_gray, 0, 0);
                img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab_up_gray);
                text_type_default.setTextColor(Color.parseColor("#000000"));
                text_price.setTextColor(Color.parseColor("#000000"));
                getPartFilterDict();
                break;
            case R.id.text_type_default://默认排序
                // Default order sets orderBy to "0" and greys all arrows.
                orderBy = "0";
                img_tab_down.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tab_down_gray, 0, 0, 0);
                text_type_default.setTextColor(Color.parseColor("#f76846"));
                text_price.setTextColor(Color.parseColor("#000000"));
                text_xiaoliang.setTextColor(Color.parseColor("#000000"));
                img_bottom.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tab_down_gray, 0, 0);
                img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab_up_gray);
                getPartFilterDict();
                break;
            case R.id.relativeBack:
                finish();
                // Slides this screen out to the right on close.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.toTopBtn:
                // Jumps the list back to its first row.
                setListViewPos(0);
                break;
        }
    }


}

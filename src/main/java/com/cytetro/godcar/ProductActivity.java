/*
 * Shows a pull-to-refresh list of part offers for one auto type, part type and part, above a
 * horizontal strip of sites to filter by. onCreate reads the three ids from the launching Intent
 * and asks getSiteCount for the per-site counts, while each onResume, sort tap, site tap, self-run
 * toggle and pull gesture reloads offers through getPartFilterDict. That request is built from the
 * shared fields siteId, orderBy, orderAs, page and isZY, so the handlers that change a filter set
 * those fields first and then call it. Results land in list, which backs the offer adapter and the
 * item-click handler that opens ProductWebActivity. data and data_adapter hold the same site
 * entries, read by MyAdapter2 and by the self-run popup.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.ProductAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.bean.Product;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HorizontalListView;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ProductActivity extends BaseActivity implements View.OnClickListener {
    /**
     * img_top and img_bottom are TextViews used for their compound drawables, which act as the up
     * and down arrows of the price sort header.
     */
    private TextView img_top, img_bottom, text_xiaoliang, text_type_default, text_price;
    private LayoutInflater mLayoutInflater;
    private PullToRefreshListView mListView;
    /**
     * data holds the site entries parsed by getSiteCount; data_adapter below is refilled from it
     * and handed to MyAdapter2, so both lists point at the same Product objects.
     */
    private List<Product> data=new ArrayList<Product>();
    private List<Product> data_adapter=new ArrayList<Product>();
    private MyAdapter2 myAdapter;
    private RelativeLayout relativeBack,mRelativeLayout;
    private TextView tvTitle;
    private TextView tvRight;
    private HorizontalListView horizontalListView;
    private LinearLayout mLinearLayout_type_volume, mLinearLayout_price;
    /**
     * Flips on each price-header tap: false means the next tap sends orderAs "2" and lights the
     * down arrow, true means the next tap clears orderAs and lights the up arrow.
     */
    private boolean isCheck;
    private AppRequestInfo appRequestInfo;
    private PullToRefreshBase.Mode mDefaultMode;
    private PopupWindow popupWindow;
    private ProductAdapter adapter;
    private String key;
    boolean ischeeck = false;
    /**
     * isShangLa is true while a pull-up load is in flight, so an empty result is read as the end
     * of the data rather than an empty filter; isFrist makes getSiteCount parse its response only
     * once.
     */
    private boolean isShangLa = false, isFrist;
    /**
     * When false, setData recreates both adapters; when true, it only refills list and notifies.
     * Pull-down clears it, while pull-up and the first build set it.
     */
    private boolean isRefreshUp;
    /**
     * parts holds the latest page returned by the server; list is the adapter's backing list and
     * the list that item clicks index into.
     */
    private List<Product> parts = new ArrayList<Product>();
    private List<Product> list = new ArrayList<Product>();
    private String partTypeId, partId, autoTypeId;
    /**
     * Zero-based page sent with each offer request; pull-down, the default sort and site taps
     * reset it to 0, and pull-up increments it.
     */
    private int page = 0;
    /**
     * orderBy is "0" for the default order, "1" for volume and "2" for price, as set in onClick;
     * orderAs starts at "1".
     */
    private String orderBy = "0";
    private String orderAs = "1";
    /**
     * An empty siteId asks for all sites; site taps fill it by matching the site name against four
     * prefixes.
     */
    private String siteId = "";
    private ImageView img_tab_down;
    private int index = 0;
    /**
     * True only while the finger drags the list, so onScroll updates the to-top button for touch
     * scrolling but not during flings.
     */
    private boolean scrollFlag = false;
    private ImageButton toTopBtn;
    private int lastVisibleItemPosition = 0;
    private TextView tv_kaiguan,tv_count;
    private String isZY="0";//0. 不限自营，1.只有自营

    /**
     * 点击条目进入的页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        // The application context is cast to AppRequestInfo, which supplies the token for every
        // request; this activity is also added to its shared activities list.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);

        mLayoutInflater = LayoutInflater.from(ProductActivity.this);
        // initView wires the views, reads the intent ids and starts the site request; the offer
        // list itself is first fetched from onResume, which runs after onCreate.
        initView();
    }

    private void initView() {

        mRelativeLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);

        img_tab_down = (ImageView) findViewById(R.id.img_tab_down);
        img_bottom = (TextView) findViewById(R.id.img_bottom);
        img_top = (TextView) findViewById(R.id.img_top);
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTitle.setText("全网配件对比");
        tvRight.setVisibility(View.GONE);

        relativeBack.setOnClickListener(this);
        // 站点类型列表
        horizontalListView = (HorizontalListView) findViewById(R.id.mHorizontalListView);
        text_type_default = (TextView) findViewById(R.id.text_type_default);
        mLinearLayout_type_volume = (LinearLayout) findViewById(R.id.mLinearLayout_type_volume); // 销量
        mLinearLayout_price = (LinearLayout) findViewById(R.id.mLinearLayout_price);
        img_tab_down.setBackgroundResource(R.mipmap.ic_tab_down_gray);
        text_xiaoliang = (TextView) findViewById(R.id.text_xiaoliang);
        text_price = (TextView) findViewById(R.id.text_price);

        text_type_default.setOnClickListener(this);
        mLinearLayout_type_volume.setOnClickListener(this);
        mLinearLayout_price.setOnClickListener(this);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(this);
        // Positions reported by the pull-to-refresh list are one ahead of list, so tapping the
        // first offer gives i = 1 and opens list.get(0).
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ProductActivity.this, ProductWebActivity.class);
                Bundle bundle = new Bundle();
                // The Product travels as a Serializable extra under the key "part", so the detail
                // screen reads it back under that key.
                bundle.putSerializable("part", (Serializable) list.get(i - 1));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        // initData has to run before getSiteCount because the site request sends autoTypeId,
        // partTypeId and partId.
        initData();
        getSiteCount();
    }

    /**
     * 接受数据
     */
    private void initData() {
        // Each id is read as a Long extra and turned into text; a missing extra gives the string
        // "null", which is then sent as that parameter.
        autoTypeId = String.valueOf((Long) getIntent().getSerializableExtra("AutoTypeId"));
        partTypeId = String.valueOf((Long) getIntent().getSerializableExtra("PartTypeId"));
        partId = String.valueOf((Long) getIntent().getSerializableExtra("PartId"));
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the front, including right after onCreate, so
        // the offers are reloaded with whatever filters are current.
        getPartFilterDict();
        super.onResume();
    }

    /**
     * 获取站点
     */
    @SuppressLint("ShowToast")
    private void getSiteCount() {
        // Asks for per-site counts for the same part; unlike the offer request it sends no site,
        // sort, page or self-run value.
        RequestParams params = new RequestParams();
        params.add("autoTypeId", autoTypeId);
        params.add("partTypeId", partTypeId);
        params.add("token", appRequestInfo.getToken());
        params.add("partId", partId);


        // The strip is built only when the status is 200, the body's code is 0 and isFrist is
        // still false.
        HttpUtils.post("http://192.168.10.122:9001/si//part/filterPartProductLabel", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        if (!isFrist) {
                            data = JsonParse.getSiteProductcount(response.toString());
                            isFrist = true;

                            // If parsing yields null, the strip is left without an adapter.
                            if (data != null) {
                                setData2();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }
        });
    }

    /**
     * 获取商品列表（精确搜索请求,筛选）
     */
    private void getPartFilterDict() {
        // parts is cleared before the request so an old page is never reused, and showProgress is
        // matched by hideProgress in every callback.
        showProgress();
        parts.clear();
        RequestParams params = new RequestParams();
        params.add("autoTypeId", autoTypeId);
        params.add("partTypeId", partTypeId);
        params.add("partId", partId);
        params.add("token", appRequestInfo.getToken());
        // Every parameter comes from a shared field: tapping volume sort, for example, sets
        // orderBy "1" and then sends it together with the current siteId, orderAs, page and isZY.
        params.add("siteId", siteId);
        params.add("orderBy", orderBy);
        params.add("orderAs", orderAs);
        params.add("page", page + "");
        params.add("type_code", isZY);

        // 日志中隐藏 token
        UiUtils.log("获取商品列表参数：  "+params.toString().replace("token=" + appRequestInfo.getToken(), "token=***"));
        HttpUtils.post("http://192.168.10.122:9001/si//part/filterPartProduct", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200){
                    if (response.optInt("code") == 0) {
                        UiUtils.log("商品列表结果--：  "+response.toString());

                        // A non-empty page goes to setData, which replaces the contents of list
                        // with that page.
                        parts = JsonParse.getPartDict2(response.toString());

                        if (parts != null && parts.size() > 0) {
                            setData();
                        } else {

                            // An empty page during pull-up means there is nothing more: page goes
                            // back to 0, a toast says so, and list keeps its current rows.
                            if (isShangLa) {
                                mListView.onRefreshComplete();
                                page = 0;
                                Toast.makeText(ProductActivity.this, "没有更多数据!", Toast.LENGTH_SHORT).show();
                            } else {
                                // An empty result for a new filter empties list so the old offers
                                // disappear; adapter stays null until the first non-empty result,
                                // hence the null checks.
                                list.clear();
                                list.addAll(parts); // 汽车配件
                                if (adapter != null){
                                    adapter.notifyDataSetChanged();
                                }

                                if (list.size() > 0) {
                                    if (adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                                mListView.onRefreshComplete();
                            }
                        }
                    } else {
                        // Each non-success path ends the refresh animation so the list does not
                        // stay in its loading state.
                        mListView.onRefreshComplete();
                    }
                } else {
                    mListView.onRefreshComplete();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                mListView.onRefreshComplete();
            }

            // This overload covers error bodies that are not JSON; the handler calls one onFailure
            // or the other depending on what came back.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgress();
                mListView.onRefreshComplete();
            }
        });

    }

    private void setData2() {
        // data_adapter is refilled rather than replaced, so flags changed through either list show
        // up in both.
        data_adapter.clear();
        data_adapter.addAll(data);

        // 站点列表
        myAdapter = new MyAdapter2(ProductActivity.this, data_adapter);
        horizontalListView.setAdapter(myAdapter);

    }

    private void setData() {
        // On the first fill, and on the first fill after a pull-down, both adapters are recreated;
        // this also rebuilds the site strip from data and clears its highlight.
        if (!isRefreshUp) {

            list.clear();
            list.addAll(parts); // 汽车配件
            data_adapter.clear();
            data_adapter.addAll(data);
            adapter = new ProductAdapter(ProductActivity.this, list);
            mListView.setAdapter(adapter);

            // 站点列表
            myAdapter = new MyAdapter2(ProductActivity.this, data_adapter);
            horizontalListView.setAdapter(myAdapter);
            isRefreshUp = true;
        } else {
            // Later fills only swap the contents of list and notify the existing ProductAdapter,
            // which was built on list.
            list.clear();
            list.addAll(parts); // 汽车配件
            adapter.notifyDataSetChanged();
        }
        mListView.onRefreshComplete();
        // Pull and scroll listeners are attached here, so pull gestures start working after the
        // first non-empty result; each call replaces the previous listeners.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 0 with isRefreshUp false, so setData rebuilds
                // the adapters.
                isShangLa = false;
                isRefreshUp = false;
                getUpdataTime();
                page = 0;
                getPartFilterDict();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page; if that page comes back empty, the success
                // handler sets page back to 0.
                isRefreshUp = true;
                isShangLa = true;
                getUpdataTime();
                page++;
                getPartFilterDict();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // When scrolling stops with the first row in view, the to-top button is
                        // hidden.
                        if (mListView.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;

                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2) {
                // During a drag, moving further down hides the button and moving back up shows it;
                // for example, a first visible item going from 5 to 4 shows it. An unchanged
                // position returns early and leaves lastVisibleItemPosition as it was.
                if (scrollFlag) {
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
    }

    /**
     * 更新下拉刷新的时间提示
     */
    private void getUpdataTime() {
        // The release label shows today's time from TimeUtil once the user has pulled far enough
        // to release.
        mListView.getLoadingLayoutProxy().setReleaseLabel(
                "松开立即刷新   最后更新 :今天 " + TimeUtil.getSystemTimeNow());
    }

    @Override
    public void onClick(View v) {
        // Each sort tap sets orderBy and orderAs, recolours the three headers so only the active
        // one is highlighted, and refetches.
        switch (v.getId()) {
            // 销量排序
            case R.id.mLinearLayout_type_volume:
                // Volume sort keeps the current orderAs and page.
                orderBy = "1";
                // 显示向下箭头
                img_tab_down.setBackgroundResource(R.mipmap.ic_tab_down_orange);
                text_price.setTextColor(Color.parseColor("#000000"));
                text_type_default.setTextColor(Color.parseColor("#000000"));
                text_xiaoliang.setTextColor(Color.parseColor("#f76846"));
                img_bottom.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tab_down_gray, 0, 0);
                img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab_up_gray);
                getPartFilterDict();
                break;
            // 设置默认显示
            case R.id.text_type_default:
                // The default sort puts back orderBy "0", orderAs "1" and page 0, and greys both
                // price arrows.
                img_tab_down.setBackgroundResource(R.mipmap.ic_tab_down_gray);
                text_type_default.setTextColor(Color.parseColor("#f76846"));
                text_price.setTextColor(Color.parseColor("#000000"));
                text_xiaoliang.setTextColor(Color.parseColor("#000000"));
                img_bottom.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tab_down_gray, 0, 0);
                img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_tab_up_gray);
                orderBy = "0";
                orderAs = "1";
                page = 0;
                getPartFilterDict();
                break;
            // 价钱升序、降序
            case R.id.mLinearLayout_price:
                // The price header alternates: one tap sends orderBy "2" with orderAs "2" and
                // lights the down arrow, the next sends an empty orderAs and lights the up arrow,
                // and so on. It keeps the current page.
                if (!isCheck) {
                    orderBy = "2";
                    orderAs = "2";
                    isCheck = true;
                    img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                            R.mipmap.ic_tab_up_gray);
                    img_bottom.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.mipmap.ic_tab_down_orange, 0, 0);
                } else {
                    orderAs = "";
                    orderBy = "2";
                    isCheck = false;
                    img_top.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                            R.mipmap.ic_tab_up_orange);
                    img_bottom.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.mipmap.ic_tab_down_gray, 0, 0);
                }

                text_price.setTextColor(Color.parseColor("#f76846"));
                text_type_default.setTextColor(Color.parseColor("#000000"));
                text_xiaoliang.setTextColor(Color.parseColor("#000000"));
                img_tab_down.setBackgroundResource(R.mipmap.ic_tab_down_gray);

                getPartFilterDict();
                break;
            case R.id.relativeBack:
                finish();
                // The screen slides out to the right, and the screen underneath gets no enter
                // animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            case R.id.toTopBtn:
                // setSelection(0) jumps to the first row without animating.
                mListView.setSelection(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes an open site popup and drops the reference to
        // it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    // popupWindow
    @SuppressLint({"InflateParams", "ResourceAsColor"})
    private void showPopu(View view, int pos) {

        // Builds the self-run toggle popup for strip position pos; pos - 1 is the index into
        // data_adapter, since position 0 is the all-sites entry, which never opens it.
        View contentView = mLayoutInflater.inflate(R.layout.popu, null);

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // With a background set and outside touches enabled, taps outside the popup reach the
        // interceptor below as ACTION_OUTSIDE.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // An outside tap clears the entry's isshow flag so the strip draws the down arrow
                // again, then closes the popup and consumes the event.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (data_adapter.get(pos - 1).isIsshow()){
                        data_adapter.get(pos - 1).setIsshow(false);
                    }
                    popupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });

        tv_kaiguan = (TextView) contentView.findViewById(R.id.tv_kaiguan);
        tv_count = (TextView) contentView.findViewById(R.id.tv_count);

        // The switch image and the count colour follow the entry's current label: "未选自营" shows the
        // off state, and any other label shows the on state.
        if (data_adapter.get(pos - 1).getIsZY().equals("未选自营")){
            tv_kaiguan.setBackgroundResource(R.mipmap.btn_weixuan);
            tv_count.setTextColor(getResources().getColor(R.color.m_333));
        }else {
            tv_kaiguan.setBackgroundResource(R.mipmap.btn_xuanzhong);
            tv_count.setTextColor(getResources().getColor(R.color.m_orage));
        }


        // Tapping the switch flips the entry between the two labels and sets isZY to match ("1"
        // for only self-run), closes the popup, redraws the strip and refetches page 0 for this
        // site.
        tv_kaiguan.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (data_adapter.get(pos - 1).isIsshow()){
                    data_adapter.get(pos - 1).setIsshow(false);
                }
                if (data_adapter.get(pos - 1).getIsZY().equals("未选自营")){
                    data_adapter.get(pos - 1).setIsZY("只选自营");
                    isZY="1";
                }else {
                    isZY="0";
                    data_adapter.get(pos - 1).setIsZY("未选自营");
                }

                popupWindow.dismiss();
                myAdapter.notifyDataSetChanged();

                page = 0;
                isShangLa = false;

                // The site name with "((" appended is matched against four prefixes, which give
                // siteId "1" to "4"; a name that matches none leaves siteId unchanged.
                key = data.get(pos - 1).getSiteName() + "((";
                if (key.startsWith("京东")) {
                    siteId = "1";
                } else if (key.startsWith("天猫")) {
                    siteId = "2";
                } else if (key.startsWith("亚马逊")) {
                    siteId = "3";
                } else if (key.startsWith("一号店")) {
                    siteId = "4";
                }

                getPartFilterDict();
            }
        });

        // The popup drops down below the tapped view, shifted 250 pixels left and 50 down.
        popupWindow.showAsDropDown(view,-250 , 50);

    }

    /**
     * 站点筛选列表适配器
     */
    class MyAdapter2 extends BaseAdapter {
        /**
         * old is the strip position now highlighted, -1 before the first tap; selected maps
         * positions to their highlight state.
         */
        private int old = -1;
        private String name;
        private LayoutInflater layoutInflater;
        private String str;

        private Vector<Boolean> mImage_bs = new Vector<Boolean>();
        private int lastPosition = -1;
        private boolean isSingle = true;

        private SparseBooleanArray selected;
        private SparseBooleanArray select_xiala;
        private boolean multiChoose;
        private Context context;
        private List<Product> data;

        /**
         * The adapter keeps the caller's list itself, so changes to data_adapter appear after
         * notifyDataSetChanged.
         */
        public MyAdapter2(Context context, List<Product> data) {

            this.context = context;
            this.data = data;
            selected = new SparseBooleanArray();

            select_xiala = new SparseBooleanArray();

            multiChoose = false;
        }

        @Override
        public int getCount() {
            // An extra all-sites entry sits at position 0, so three sites give four entries; an
            // empty list shows nothing, not even that entry.
            if (data.size() == 0) {
                return 0;
            } else {
                return data.size() + 1;
            }

        }

        @Override
        public Object getItem(int i) {
            // Positions 0 and 1 both map to the first site; any other position p maps to p - 1.
            return data.get(i == 0 ? 0 : i - 1);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();

                layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflating with a null parent means layout params from the row's root are not
                // applied.
                view = layoutInflater.inflate(R.layout.item_key_product, null);


                holder.text_title = (TextView) view.findViewById(R.id.text_bg);
                holder.li_kuang = (LinearLayout) view
                        .findViewById(R.id.li_kuang);
                holder.tv_choose = (TextView) view.findViewById(R.id.tv_choose);
                holder.re_touch = (RelativeLayout) view.findViewById(R.id.re_touch);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (position == 0) {
                // Position 0 shows "全部" with the product count of the first site entry; for
                // example, a count of 120 shows "全部(120)".
                holder.tv_choose.setVisibility(View.GONE);
                name = "全部(" + data.get(position).getProductCount() + ")";
            } else {
                UiUtils.log(position +"--popupo状态--  "+data.get(position - 1).isIsshow());

                // Entries labelled "未选自营" show their site name and site count, and others show the
                // self-run name and count, so toggling the popup switch changes the text on the
                // next redraw.
                if (data.get(position - 1).getIsZY().equals("未选自营")){
                    name = data.get(position - 1).getSiteName() + "("
                            + data.get(position - 1).getSiteCount() + ")";
                }else {
                    name = data.get(position - 1).getZYsiteName() + "("
                            + data.get(position - 1).getZyCount() + ")";
                }

                // The arrow follows the isshow flag, which is set when the popup opens and cleared
                // when it closes.
                if (data.get(position - 1).isIsshow()){
                    holder.tv_choose.setBackgroundResource(R.mipmap.ic_shangla);
                }else {
                    holder.tv_choose.setBackgroundResource(R.mipmap.ic_xiala);
                }

                // Entries with no name, and the two names checked here, hide the arrow; the
                // re_touch listener below is attached either way.
                if (data.get(position - 1).getSiteName() != null&&!data.get(position - 1).getSiteName().equals("淘宝") &&!data.get(position - 1).getSiteName().equals("天猫")) {
                    holder.tv_choose.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_choose.setVisibility(View.GONE);
                }
            }

            holder.text_title.setText(name);

            // The highlight colours follow selected, and the click handlers keep only one position
            // set in it.
            if (selected.get(position)) {
                holder.text_title.setTextColor(context.getResources().getColor(
                        R.color.white));
                holder.li_kuang
                        .setBackgroundResource(R.drawable.bg_main_shape3);

            } else {
                holder.text_title.setTextColor(context.getResources().getColor(
                        R.color.black));
                holder.li_kuang
                        .setBackgroundResource(R.drawable.bg_main_shape4);
            }

            // Listeners are created again on each getView call, so a recycled row always captures
            // its current position.
            holder.re_touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the entry's popup as open so getView draws the up arrow, then shows
                    // the popup anchored on the tapped view. The "全部" entry has no popup.
                    if (position == 0) {
                        return;
                    }
                    if (!data.get(position - 1).isIsshow()){
                        data.get(position - 1).setIsshow(true);
                    }
                    showPopu(v, position);
                    // The assignment inside the condition records in isSingle whether an earlier
                    // selection exists and, if so, clears it; for example, with old = 2, tapping 3
                    // clears 2 and marks 3.
                    if (isSingle = old != -1) {
                        selected.put(old, false);
                    }
                    selected.put(position, true);
                    old = position;
                    notifyDataSetChanged();

                }
            });

            // Tapping the label highlights the entry and refetches from page 0: the all entry
            // clears siteId and forces isZY to "0", while a site entry takes isZY from its label
            // and siteId from its name prefix.
            holder.text_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSingle = old != -1) {
                        selected.put(old, false);
                    }
                    selected.put(position, true);
                    old = position;
                    notifyDataSetChanged();

                    if (position == 0) {
                        key = "全部";

                    } else {
                        key = data.get(position - 1).getSiteName() + "((";

                        if (data.get(position - 1).getIsZY().equals("未选自营")){
                            isZY="0";
                        }else {
                            isZY="1";
                        }
                    }

                    if (key.startsWith("全部")) {
                        siteId = "";
                        isZY="0";
                    } else if (key.startsWith("京东")) {
                        siteId = "1";
                    } else if (key.startsWith("天猫")) {
                        siteId = "2";
                    } else if (key.startsWith("亚马逊")) {
                        siteId = "3";
                    } else if (key.startsWith("一号店")) {
                        siteId = "4";
                    }
                    page = 0;
                    isShangLa = false;
                    getPartFilterDict();
                }
            });
            return view;
        }

        /**
         * Applies the same single-highlight update as the click handlers but does not call
         * notifyDataSetChanged, so the caller must trigger the redraw.
         */
        public void setSelectedItem(int position) {

            isSingle = old != -1;
            if (isSingle) {
                selected.put(old, false);
            }
            selected.put(position, true);
            old = position;
        }

        /**
         * Holds the four row views in the recycled row's tag, so getView can skip findViewById on
         * reuse.
         */
        class ViewHolder {
            TextView text_title,tv_choose;
            LinearLayout li_kuang;
            RelativeLayout re_touch;
        }

    }
}

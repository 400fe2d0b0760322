/*
 * Shows a pull-to-refresh grid of goods loaded page by page from a server, and opens a web detail
 * screen when an item is tapped. onActivityCreated attaches the scroll and click listeners and the
 * refresh listener, then requests page 0. A pull-down resets page to 0 and reloads. A pull-up
 * raises page and appends the result. The shared isRefreshUp flag tells setData1 whether to
 * rebuild listdata or extend it, and the failure handler rolls it back together with page. Each
 * tap also posts a click record through addInfo before the detail activity starts.
 */
package com.cytetro.godcar.godcar2018.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CarTastedAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.Groceries;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.parallaxheader.tab.ScrollTabHolderFragment;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpkeepFragment extends ScrollTabHolderFragment {
    private static final String ARG_POSITION = "position";
    private PullToRefreshGridView listview;
    private CarTastedAdapter adapter;
    private View v;
    /**
     * True while a pull-up append is in flight; setData1 and the failure handler clear it, and
     * setData1 reads it to choose between replacing and extending listdata.
     */
    private boolean isRefreshUp = false;
    /**
     * Zero-based page number sent as num; pull-up raises it before the request, and a failed
     * append lowers it again, e.g. a failing page 2 goes back to 1.
     */
    private int page = 0;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private ImageButton toTopBtn;
    private List<Groceries> list = new ArrayList<Groceries>();
    /**
     * Rows shown by the adapter; after a fresh load, index 0 holds an empty Groceries placeholder
     * and the real items follow from index 1.
     */
    private List<Groceries> listdata = new ArrayList<Groceries>();
    /**
     * Tab position read back from the arguments in onActivityCreated and passed with every scroll
     * to mScrollTabHolder.
     */
    private int mPosition;
    private AppRequestInfo appRequestInfo;

    /**
     * The position goes into the arguments bundle, so the framework keeps it when it re-creates
     * the fragment.
     */
    public static Fragment newInstance(int position) {
        UpkeepFragment detailFragment = new UpkeepFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    int height = 0;

    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("保养");
        MobclickAgent.onResume(getActivity());

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("保养");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates views and hooks the back-to-top button; listeners that need the
        // application context are attached in onActivityCreated.
        v = inflater.inflate(R.layout.fragment_list_car_tasted_sift, container, false);
        listview = (PullToRefreshGridView) v.findViewById(R.id.listView);

        final View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, container, false);

        toTopBtn = (ImageButton) v.findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row and hides the button, since the grid is now at the top.
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
            }
        });

        return v;
    }

    /**
     * Sends page, category and user id. A non-empty parsed list goes to setData1, and a null or
     * empty one only shows a no-more-data toast, so the grid keeps its rows. Apart from the
     * detached-fragment return, each path ends the pull indicator with onRefreshComplete.
     */
    private void getcommodity() {
        RequestParams params = new RequestParams();
        params.add("num", page + "");
        params.add("category", "2");
        // appRequestInfo is set in onActivityCreated, so this must not run before that method.
        params.add("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://203.0.113.10:9001/si//car/homcommodity", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Undoes the pull-up increment so the next pull-up asks for the same page again; a
                // failed pull-down leaves page at 0.
                if (isRefreshUp) {
                    page -= 1;
                    isRefreshUp = false;
                }
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The fragment may be detached by the time the response arrives; returning here
                // avoids passing a null Activity to the adapter or toast.
                if (getActivity() == null) {
                    return;
                }

                if (statusCode == 200) {
                    int code = response.optInt("code");

                    list = JsonParse.getGroceries(response.toString());
                    if (list != null && list.size() > 0) {
                        setData1(list);
                    } else {
                        listview.onRefreshComplete();
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UiUtils.log("保养列表 加载失败 ");
                }
                listview.onRefreshComplete();
            }
        });
    }

    private void getUpdataTime() {
        listview.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * A fresh load clears listdata, adds the placeholder, appends the page and installs a new
     * adapter. A pull-up clears the flag, appends and notifies the existing adapter, so that
     * branch needs an adapter from an earlier fresh load. With two pages of 10 items the grid
     * holds 21 rows.
     */
    private void setData1(final List<Groceries> list) {
        if (!isRefreshUp) {
            Groceries groceries = new Groceries();
            listdata.clear();
            listdata.add(groceries);
            listdata.addAll(list);
            adapter = new CarTastedAdapter(getActivity(), listdata);
            listview.setAdapter(adapter);
        } else {
            isRefreshUp = false;
            listdata.addAll(list);
            adapter.notifyDataSetChanged();
        }
        listview.onRefreshComplete();
    }

    // The refresh listener is attached once, before the first load.
    private void setRefreshListener() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Clearing the flag and resetting to page 0 makes the response rebuild the list
                // from scratch.
                isRefreshUp = false;
                getUpdataTime();
                page = 0;
                getcommodity();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Both values are set before getcommodity, so the request carries the next page
                // number and the response is appended.
                page += 1;
                isRefreshUp = true;
                getUpdataTime();
                getcommodity();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede getcommodity and addInfo, which both read the user id from it.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        /**
         * 拖动到顶部
         */
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指触屏滑动
                        scrollFlag = true;

                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE: // 滑动停止
                        scrollFlag = false;
                        // 当不滚动时

                        // 判断滚动到顶部
                        if (listview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }


                        break;
                    case OnScrollListener.SCROLL_STATE_FLING: // 当屏幕滚动

                        scrollFlag = false;

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Forwards every scroll, tagged with this tab's position, to mScrollTabHolder when
                // one is set.
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);

                if (scrollFlag) { // 滑动 移动相应的位置

                    // Only during a finger drag: a higher first visible row hides the button and a
                    // lower one shows it. An unchanged row returns early without updating
                    // lastVisibleItemPosition.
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


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder row from setData1, so only positions from 1 up are
                // real items.
                if (position > 0) {
                    MobclickAgent.onEvent(getActivity(), "MaintenanceOfClassificationID");

                    addInfo("34", listdata.get(position).getId(), listdata.get(position).getHomeId());

                    Intent intent = new Intent(getActivity(), CarTestCollectWebActivity.class);

                    Bundle data = new Bundle();
                    Product product = new Product();
                    // Items whose is_cooperation is "1" open their Android link and others open
                    // their url; parseInt and parseLong throw NumberFormatException if collected
                    // or id is not numeric.
                    if (listdata.get(position).getIs_cooperation().equals("1")) {
                        product.setUri(listdata.get(position).getLink_android());
                    } else {
                        product.setUri(listdata.get(position).getUrl());
                    }
                    product.setCollected(Integer.parseInt(listdata.get(position).getCollected()));
                    product.setPartProductId(Long.parseLong(listdata.get(position).getId()));
                    product.setFullname(listdata.get(position).getName());
                    data.putSerializable("part", product);
                    intent.putExtras(data);
                    startActivity(intent);

                }
            }
        });

        // The refresh listener is attached before the first load, and page is reset so that load
        // asks for page 0.
        mPosition = getArguments().getInt(ARG_POSITION);
        page = 0;
        setRefreshListener();
        getcommodity();
    }

    @Override
    public void adjustScroll(int scrollHeight) {

        // Keeps the stored height when zero is requested while the grid is already past its first
        // row; otherwise records scrollHeight.
        if (scrollHeight == 0 && listview.getFirstVisiblePosition() >= 1) {
            return;
        }
        height = scrollHeight;
    }

    /**
     * 商品的点击数统计
     */
    public void addInfo(String type, String id, String pathId) {
        // Posts type, item id, user id, a fixed ostype, app version, the StringUtil.getPhoto value
        // as idfaorimei, local IP and the item's home id as pathid; the response changes no state.
        RequestParams params = new RequestParams();

        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(getActivity()));
        params.put("idfaorimei", StringUtil.getPhoto(getActivity()));
        params.put("ipaddr", StringUtil.getLocalIpAddress(getActivity()));
        params.put("pathid", pathId);

        HttpUtils.post("http://203.0.113.10:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    int code = response.optInt("code");

                }
            }
        });
    }

    /**
     * Empty body, so scroll events delivered through this holder callback have no effect on this
     * tab.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                         int pagePosition) {

    }
}

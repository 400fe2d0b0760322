/*
 * Shows a pull-to-refresh product grid that is fetched from the server one page at a time. A
 * pull-down resets to page 0 and rebuilds the list; a pull-up moves to the next page and appends
 * to it. The shared fields page, isRefreshUp, listdata and adapter carry that state between the
 * refresh listener, getcommodity, its callbacks and setData1. onCreateView must run before
 * onActivityCreated, which wires the listeners to the views found there and starts the first load.
 * Tapping an item reports the click through addInfo and opens a web activity with a Product built
 * from that item.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.Groceries;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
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


public class OrnamentFragment extends ScrollTabHolderFragment {

    /**
     * Bundle key for this tab's index; newInstance writes it and onActivityCreated reads it into
     * mPosition.
     */
    private static final String ARG_POSITION = "position";

    private PullToRefreshGridView listview;
    private ImageButton toTopBtn;
    private List<AutobaseInformation> data = new ArrayList<AutobaseInformation>();
    private CarTastedAdapter adapter;
    /**
     * True while a pull-up (append) request is pending; setData1 uses it to choose append over
     * rebuild, and onFailure uses it to roll page back.
     */
    private boolean isRefreshUp = false;
    private View v;
    /**
     * Zero-based page index sent as "num"; after two pull-ups from a fresh load the request
     * carries num=2.
     */
    private int page = 0;
    /**
     * Set only while the finger drags the grid, so onScroll toggles the back-to-top button for
     * drags but not for flings or setSelection jumps.
     */
    private boolean scrollFlag = false;
    /**
     * First visible index seen at the last direction change; onScroll compares against it to tell
     * scroll direction.
     */
    private int lastVisibleItemPosition = 0;
    private List<Groceries> list = new ArrayList<Groceries>();
    /**
     * Backing list of the adapter; index 0 always holds an empty placeholder, so a grid position
     * maps straight to a listdata index.
     */
    private List<Groceries> listdata = new ArrayList<>();
    private AppRequestInfo appRequestInfo;


    int height = 0;
    private int mPosition;

    /**
     * Stores the tab position in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static Fragment newInstance(int position) {
        OrnamentFragment f = new OrnamentFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics start here and end in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("饰品");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("饰品");
        MobclickAgent.onPause(getActivity());
    }

    public OrnamentFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must provide listView and toTopBtn; onActivityCreated dereferences both
        // fields without null checks.
        v = inflater.inflate(R.layout.fragment_list_car_tasted_sift, container, false);
        listview = (PullToRefreshGridView) v.findViewById(R.id.listView);
        inflater.inflate(R.layout.view_header_placeholder, container, false);
        toTopBtn = (ImageButton) v.findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to the first item; the button is hidden because the grid is now at the
                // top.
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
            }
        });
        return v;
    }

    /**
     * Posts the current page, a fixed category and the user id, then parses the reply into
     * Groceries. A non-empty page goes to setData1, which rebuilds or appends; an empty page shows
     * a short toast and keeps the current items.
     */
    private void getcommodity() {
        RequestParams params = new RequestParams();
        params.add("num", page + "");
        params.add("category", "1");
        // Relies on the static AppRequestInfo.userInfo being set before the first request.
        params.add("userId", AppRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://203.0.113.10:9001/si//car/homcommodity", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed pull-up undoes its page increment, so the next pull-up asks for the
                // same page: page 3 fails, becomes 2, and the next pull-up requests 3 again.
                if (isRefreshUp) {
                    page -= 1;
                    isRefreshUp = false;
                }
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The reply can arrive after the fragment has detached; without an Activity there
                // is no Context for the adapter or the toast, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (statusCode == 200) {
                    response.optInt("code");
                    list = JsonParse.getGroceries(response.toString());
                    UiUtils.log("1=饰品---数据" + response.toString());
                    if (list != null && list.size() > 0) {
                        setData1(list);
                    } else {
                        listview.onRefreshComplete();
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
                // Stops the refresh indicator on every path, including non-200 statuses.
                listview.onRefreshComplete();
            }

        });

    }


    private void getUpdataTime() {
        // The release label shows the time of this pull, taken from TimeUtil.
        listview.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :今天 " + TimeUtil.getSystemTimeNow());
    }


    /**
     * Rebuilds the adapter for a first load or a pull-down, or appends to the existing adapter for
     * a pull-up.
     */
    private void setData1(List<Groceries> list) {
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Also rebuilds when isRefreshUp is set but no adapter exists yet; for example, a first
        // page of 10 items gives listdata 11 entries with the placeholder.
        if (!isRefreshUp || adapter == null) {
            // An empty first item sits in front of the loaded data; clicks on it are ignored
            Groceries groceries = new Groceries();
            listdata.clear();
            listdata.add(groceries);
            listdata.addAll(list);
            adapter = new CarTastedAdapter(getActivity(), listdata);
            listview.setAdapter(adapter);
        } else {
            // Clears the flag once the append succeeds, so a later failed pull-down does not roll
            // page back.
            isRefreshUp = false;
            listdata.addAll(list);
            adapter.notifyDataSetChanged();
        }
        listview.onRefreshComplete();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // A pull-down always reloads from page 0 and leads setData1 into the
                        // rebuild branch.
                        isRefreshUp = false;
                        getUpdataTime();
                        page = 0;
                        getcommodity();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Increments before the request; onFailure decrements again if the request
                        // fails.
                        page++;
                        isRefreshUp = true;
                        getUpdataTime();
                        getcommodity();
                    }
                });


        listview
                .setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        switch (scrollState) {
                            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                scrollFlag = true;
                                break;
                            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                scrollFlag = false;
                                // Hides the button once the grid settles with the first item
                                // visible.
                                if (listview.getFirstVisiblePosition() == 0) {
                                    toTopBtn.setVisibility(View.GONE);
                                }
                                break;
                            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                scrollFlag = false;
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Forwards every scroll, with this tab's index, to the holder that owns
                        // the shared header.
                        if (mScrollTabHolder != null)
                            mScrollTabHolder.onScroll(view, firstVisibleItem,
                                    visibleItemCount, totalItemCount, mPosition);



                        if (scrollFlag) {

                            // Dragging deeper (the first visible index grows) hides the button and
                            // dragging back toward the top shows it; an unchanged index returns
                            // without updating lastVisibleItemPosition.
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the placeholder, so taps on it do nothing.
                if (position > 0) {
                    MobclickAgent.onEvent(getActivity(), "ActClassificationID");
                    // Reports the click to the server before navigating; the reply does not gate
                    // opening the page.
                    addInfo("32", listdata.get(position).getId(), listdata.get(position).getHomeId());
                    Intent intent = new Intent(getActivity(), CarTestCollectWebActivity.class);
                    Bundle bundle = new Bundle();
                    Product product = new Product();
                    // Items whose cooperation flag is "1" open their Android link; all others open
                    // their generic url.
                    if (listdata.get(position).getIs_cooperation().equals("1")) {
                        product.setUri(listdata.get(position).getLink_android());
                    } else {
                        product.setUri(listdata.get(position).getUrl());
                    }

                    // collected and id must be numeric strings, because parseInt and parseLong
                    // throw on anything else.
                    product.setCollected(Integer.parseInt(listdata.get(position).getCollected()));
                    product.setPartProductId(Long.parseLong(listdata.get(position).getId()));
                    product.setFullname(listdata.get(position).getName());
                    // CarTestCollectWebActivity receives the Product as a Serializable under the
                    // key "part".
                    bundle.putSerializable("part", product);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        page = 0;
        // Needs arguments set by newInstance; a fragment made through the empty constructor has
        // none, so getArguments would return null here.
        mPosition = getArguments().getInt(ARG_POSITION);
        // Starts the initial load only after the listeners are attached, so the first reply finds
        // the refresh handling in place.
        getcommodity();

    }


    /**
     * Left empty because this fragment's grid listener pushes scrolls to mScrollTabHolder instead
     * of receiving them.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Ignores a zero request while the grid is scrolled past its first item; any other value
        // is recorded in height.
        if (scrollHeight == 0 && listview.getFirstVisiblePosition() >= 1)
            return;
        height = scrollHeight;
    }


    /**
     * Sends a click record with the item id, the given type, the user id, a fixed OS type, the app
     * version, values from StringUtil helpers and homeid as the path id. Apart from the status
     * check the reply is ignored, so callers get no result.
     */
    public void addInfo(String type, String infoid, String homeid) {
        RequestParams params = new RequestParams();
        params.put("id", infoid);
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(getActivity()));
        params.put("idfaorimei", StringUtil.getPhoto(getActivity()));
        params.put("ipaddr", StringUtil.getLocalIpAddress(getActivity()));
        params.put("pathid", homeid);
        HttpUtils.post("http://203.0.113.10:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    response.optInt("code");
                }

            }
        });
    }

}

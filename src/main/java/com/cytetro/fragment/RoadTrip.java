/*
 * Shows one tab of paged news items in a pull-to-refresh grid and keeps the tab's scroll position
 * in sync with a shared header through mScrollTabHolder. Loading starts in onCreate and runs again
 * on a pull-down, a pull-up or a "com.dsyc.massageup" broadcast. Each of these sets page and
 * isRefreshUp before calling getInformation. The response goes to setData, which either rebuilds
 * the list behind two placeholder items or appends to it, or to onLoadFailed, which rolls back a
 * failed page step. A back-to-top button appears while the user drags upward and hides when
 * dragging downward or when the grid rests at the top.
 */
package com.cytetro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.FeedActivity3;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.Colligate.CollAdapter;
import com.cytetro.godcar.godcar2018.message.MesgFragment;
import com.cytetro.parallaxheader.tab.ScrollTabHolderFragment;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class RoadTrip extends ScrollTabHolderFragment
{
    private PullToRefreshGridView mGridView;
    private static final String ARG_POSITION = "position";
    /**
     * Backing list for adapter1, whose indices match grid positions. After every first-page load,
     * entries 0 and 1 are placeholders and real items start at index 2.
     */
    private List<AutobaseInformation> data = new ArrayList<>();
    private CollAdapter adapter, adapter1;
    private View rootView;
    private View placeHolderView;
    /**
     * True only while a pull-up request for the next page is pending. setData reads it to choose
     * between appending and replacing, and onLoadFailed reads it to decide whether page must be
     * stepped back.
     */
    private boolean isRefreshUp = false;
    private ImageButton toTopBtn;
    /**
     * Zero-based page index sent to the server as "num". Refreshes reset it to 0 and a pull-up
     * increments it before the request goes out.
     */
    private int page = 0;
    private boolean scrollFlag = false; // 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Tab index taken from the arguments and passed with every scroll event so the holder knows
     * which tab scrolled.
     */
    private int mPosition;

    /**
     * The position travels in the arguments Bundle rather than a constructor, so onCreate can read
     * it again when the fragment is recreated.
     */
    public static Fragment newInstance(int position)
    {
        RoadTrip f = new RoadTrip();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

    /**
     * Any matching broadcast forces a first-page reload that replaces the current list, even in
     * the middle of paging.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            isRefreshUp = false;
            page = 0;
            getInformation();

        }
    };

    private void registerMassagepush()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dsyc.massageup");
        // Registered against the host activity, so onDestroy must unregister from that same
        // activity or the receiver would outlive the fragment.
        getActivity().registerReceiver(refreshReceiver, intentFilter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt(ARG_POSITION);

        registerMassagepush();
        page = 0;
        // The first request starts before the view exists, and its result is shown when setData
        // runs.
        getInformation();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    // 分页获取资讯列表
    public void getInformation()
    {
        RequestParams requestParams = new RequestParams();
        requestParams.add("ids", "4");
        requestParams.add("num", page + "");
        HttpUtils.post("http://www.api-server.example:8080/si//information", requestParams, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);

                // The fragment may have been detached while the request was running. Without this
                // check, the toast and the resource lookup in setData would have no activity.
                if (getActivity() == null)
                {
                    return;
                }
                // A load counts as good only with HTTP 200 and a body "code" of 0. Every other
                // outcome goes through the same rollback as a network failure.
                if (statusCode == 200 && response.optInt("code") == 0)
                {
                    List<AutobaseInformation> list = JsonParse.Information(response.toString());
                    if (list != null && list.size() > 0)
                    {
                        setData(list);
                    } else
                    {
                        // An empty page only stops the spinner and tells the user there is nothing
                        // more. The list is left unchanged.
                        mGridView.onRefreshComplete();
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();

                    }
                } else
                {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
            {
                super.onFailure(statusCode, headers, throwable, response);
                onLoadFailed();
            }
        });
    }

    /**
     * Undoes a failed pull-up so that the next attempt asks for the same page. For example, a
     * pull-up from page 2 sets page to 3, and if that fails page returns to 2. A failed refresh
     * leaves page at 0.
     */
    private void onLoadFailed()
    {
        if (isRefreshUp)
        {
            isRefreshUp = false;
            page--;
        }
        mGridView.onRefreshComplete();
    }

    private void setData(List<AutobaseInformation> list)
    {
        // One blank object is added twice as the two placeholder cells. The item click handler
        // skips these cells.
        AutobaseInformation obj = new AutobaseInformation();

        int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
        // A first-page result replaces everything and gets a new adapter. A next-page result is
        // appended and the existing adapter is notified.
        if (!isRefreshUp)
        {
            // 前两项为占位项
            data.clear();
            data.add(obj);
            data.add(obj);
            data.addAll(list);
            adapter1 = new CollAdapter(getActivity(), data);
            mGridView.setAdapter(adapter1);
        } else
        {
            // Cleared here so a later failure does not roll back a page that has already loaded.
            isRefreshUp = false;
            data.addAll(list);
            adapter1.notifyDataSetChanged();
        }

        mGridView.onRefreshComplete();
    }

    private void getUpdataTime()
    {
        // Puts the current system time into the "release to refresh" label. It runs before each
        // request, so the label shows when the last pull started.
        mGridView.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新 " + "  最后更新 :" + "今天" + " " + TimeUtil.getSystemTimeNow());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_list1, container, false);
        mGridView = (PullToRefreshGridView) rootView.findViewById(R.id.listView);
        placeHolderView = inflater.inflate(R.layout.view_header_placeholder, mGridView, false);

        toTopBtn = (ImageButton) rootView.findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Jumps straight to the first grid cell and hides the button right away instead of
                // waiting for a scroll-state change.
                mGridView.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // Pull-down always goes back to page 0 and replaces the list.
                isRefreshUp = false;
                getUpdataTime();
                page = 0;
                getInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // The flag and page step are set before the request so that setData and
                // onLoadFailed can tell this is a next-page load.
                isRefreshUp = true;
                page++;
                getUpdataTime();
                getInformation();
            }
        });

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // When the grid comes to rest at the top, the button is hidden whatever
                        // direction the last drag went.
                        if (mGridView.getFirstVisiblePosition() == 0)
                        {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Only finger drags enable the button logic. Flings and idle time leave it
                        // as it is.
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Every scroll event, including those from flings, is forwarded with this tab's
                // position so the shared header can follow.
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
                // While dragging, moving to a higher first visible index (scrolling down) hides
                // the button and a lower index shows it. For example, going from 5 to 3 shows it
                // and records 3. An unchanged index returns early and keeps the old record.
                if (scrollFlag)
                {
                    // 向下滑动时隐藏回顶部按钮，向上滑动时显示
                    if (firstVisibleItem > lastVisibleItemPosition)
                    {
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition)
                    {
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else
                    {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        boolean mNeedsProxy = MesgFragment.NEEDS_PROXY;

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions 0 and 1 are the placeholder cells, so only real items open the detail
                // screen with their id and top picture URL.
                if (position > 1)
                {
                    String id2 = data.get(position).getId();
                    Intent it = new Intent(getActivity(), FeedActivity3.class);
                    it.putExtra("id", id2);
                    it.putExtra("topPicurl", data.get(position).getTopPicUrl());
                    startActivity(it);
                }

            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight)
    {
        if (scrollHeight == 0 && mGridView.getFirstVisiblePosition() >= 1)
        {
            return;
        }
    }

    /**
     * A scroll listener that only forwards events to the tab holder with this tab's position, with
     * none of the back-to-top handling.
     */
    public class OnScroll implements AbsListView.OnScrollListener
    {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (mScrollTabHolder != null)
                mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition)
    {

    }

}

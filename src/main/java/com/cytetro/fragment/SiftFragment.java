/*
 * Paged list of featured items loaded from the server. A pull-down or the refresh broadcast
 * reloads page 0 and replaces the list. A pull-up requests the next page and appends it. Each
 * replacement puts an empty Sift first as a header row before the items. A scroll-to-top button
 * appears when the user drags upward and hides when dragging down or resting at the top. Every
 * list scroll is forwarded to mScrollTabHolder together with this tab's position.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.SiftAdapter;
import com.cytetro.bean.Sift;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.MesgFragment;
import com.cytetro.godcar.godcar2018.message.photo.PhotoAdapter;
import com.cytetro.parallaxheader.tab.ScrollTabHolderFragment;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SiftFragment extends ScrollTabHolderFragment{
    private PullToRefreshListView listview;
    private List<Sift> list = new ArrayList<>();//list是每次返回的数据
    private List<Sift> listdata = new ArrayList<>();//listdata是保存所有的列表数据
    private SiftAdapter adapter;
    private ImageButton toTopBtn;
    /**
     * Chooses append over replace in setData. Only a pull-up sets it, and setData, pull-down and
     * the broadcast clear it; an empty pull-up result leaves it set.
     */
    private boolean isRefreshUp = false;
    /**
     * Sent to the server as "num". It is reset to 0 on create, pull-down and broadcast, and raised
     * by one on each pull-up.
     */
    private int page = 0;
    private static final String ARG_POSITION = "position";
    private int mPosition;
    private PhotoAdapter photoAdapter;
    private boolean scrollFlag=false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * The tab position travels in the arguments, is read back in onCreate, and is passed with
     * every forwarded scroll event.
     */
    public static Fragment newInstance(int position) {
        SiftFragment f = new SiftFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt(ARG_POSITION);
        // Registered through the host activity here and unregistered from it in onDestroy, so the
        // two calls bracket the fragment's life.
        registerMassagepush();
        page =0;
        // The first request starts in onCreate, before onCreateView builds the list; its response
        // arrives asynchronously.
        getInformation();// 获取精选数据
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list3, container, false);
        listview = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        toTopBtn = (ImageButton) rootView.findViewById(R.id.toTopBtn);
        toTopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps straight to the first row (the header) and hides the button.
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
            }
        });
        return rootView;
    }

    public void getInformation(){
        RequestParams params = new RequestParams();
        params.add("num", page+"");
        // On failure only the refresh indicator is stopped. A success is ignored once the fragment
        // is detached. Code 0 with items calls setData, code 0 without items shows a "no more
        // data" toast, and any other code or status is only logged.
        HttpUtils.post("http://192.168.10.122:9001/si//car/gifts/three", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                // getActivity is needed for the toast and for setData's display metrics, so a
                // detached fragment stops here.
                if (getActivity() == null){
                    return;
                }

                if (statusCode == 200){

                    if (jsonObject.optInt("code") == 0){
                        list = JsonParse.getSift(jsonObject.toString());
                        if (list != null && list.size() > 0){
                            setData(list);
                        }else{
                            listview.onRefreshComplete();
                            Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        UiUtils.log("精选列表 加载失败 ");
                    }
                }else{
                    UiUtils.log("精选列表 加载失败 ");
                }
                listview.onRefreshComplete();
            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        if (scrollHeight == 0 && listview.getFirstVisiblePosition() >= 1) {
            return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    /**
     * The custom action string triggers refreshReceiver, which resets paging and reloads page 0 in
     * replace mode.
     */
    private void registerMassagepush(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dsyc.massageup.xian");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRefreshUp = false;
            page =0;
            getInformation();// 获取精选数据
        }
    };

    private void getUpdataTime(){
        // Updates the pull label to show the current time as the last update.
        listview.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :今天 "+ TimeUtil.getSystemTimeNow());
    }

    private void setData(List<Sift> list){
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Replace mode rebuilds listdata as one empty header Sift plus the new items; 10 items
        // give 11 rows. The adapter is created on the first replace and refreshed on later ones.
        if (!isRefreshUp){      //listview数据的添加
            Sift sift = new Sift();
            listdata.clear();
            listdata.add(sift);
            listdata.addAll(list);
            if (adapter == null){
                adapter = new SiftAdapter(getActivity(), listdata);
                listview.setAdapter(adapter);
            }else{
                adapter.setData(listdata);
                adapter.notifyDataSetChanged();
            }

        }else{//上拉刷新显示的数据
            // Append mode adds items after the existing rows. It relies on an adapter already
            // created by an earlier replace.
            isRefreshUp=false;
            listdata.addAll(list);
            adapter.notifyDataSetChanged();
        }
        listview.onRefreshComplete();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refresh listeners are attached here, after onCreateView has created listview.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshUp =false;
                getUpdataTime();
                page = 0;//重置页码
                getInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, so after the first load of page 0 a
                // pull-up asks for page 1.
                page++;
                isRefreshUp = true;

                getUpdataTime();
                getInformation();
            }


        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollFlag is true only while a finger drags the list. Flings and idle clear it,
                // and coming to rest on the first row hides the button.
                switch (scrollState){
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        int first = listview.getFirstVisiblePosition();
                        if(first == 0){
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
            public void onScroll(AbsListView view, int first, int count, int total) {
                // Every scroll is forwarded with this tab's position so the holder can follow this
                // list.
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onScroll(view, first, count, total, mPosition);
                if(scrollFlag){
                    // Compares the first visible row with the last recorded one. With the last at
                    // 5 and first at 3 the user moved up, so the button shows and the last becomes
                    // 3. An equal value returns without updating.
                    if(first > lastVisibleItemPosition){
                        toTopBtn.setVisibility(View.GONE);
                    }else if(first < lastVisibleItemPosition){
                        toTopBtn.setVisibility(View.VISIBLE);
                    }else{
                        return;
                    }
                    lastVisibleItemPosition = first;
                }
            }
        });

        boolean NEEDS_PROXY = MesgFragment.NEEDS_PROXY;


    }

    /**
     * Listener that only forwards scroll events to the tab holder with this tab's position.
     */
    public class OnScroll implements AbsListView.OnScrollListener {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollTabHolder != null)
                mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
        }
    }
}

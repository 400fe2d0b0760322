/*
 * Shows a list of AutobaseInformation rows with pull-to-refresh and pull-up loading, fetching
 * pages through ColligatePresenter with the argument 4 and opening FeedActivity3 when a row is
 * tapped. onCreateView inflates the list layout, binds the views and connects a MessageAdapter
 * plus both swipe listeners to this fragment. initView and onRefresh request a fresh page, and
 * onLoadMore requests more rows. setData replaces the rows and setMoreData appends them, each
 * after stopping its own swipe indicator. A broadcast receiver is held for as long as the fragment
 * lives, from onCreate to onDestroy.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;

import java.util.List;

public class RoadTrip extends MvpFragment<ColligatePresenter> implements ColligateMvpView, MessageAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener{
    /**
     * Key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.toTopBtn)
    ImageButton toTopBtn;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private MessageAdapter adapter;
    private int mPosition;

    private View v;
    /**
     * Set in onCreateView and released in onDestroyView; unbind sets the bound view fields back to
     * null.
     */
    Unbinder unbinder;
    /**
     * Always create the fragment here: onCreate reads the position from the arguments, which a
     * bare constructor never sets. Android keeps the arguments when it re-creates the fragment.
     */
    public static Fragment newInstance(int position) {
        RoadTrip pageFragment = new RoadTrip();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        pageFragment.setArguments(args);
        return pageFragment;
    }
    /**
     * The same instance must reach both registerReceiver and unregisterReceiver, hence the field.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Listens for one action on the host activity, which must be attached because getActivity is
     * dereferenced.
     */
    private void registerMassagepush(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.dsyc.massageup");
        getActivity().registerReceiver(refreshReceiver,intentFilter);

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt(ARG_POSITION);
        // Registered once for the fragment's lifetime, matching the single unregister in
        // onDestroy.
        registerMassagepush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity. Android throws IllegalArgumentException if the
        // receiver is not registered.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_list2, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Without a layout manager the RecyclerView shows no rows; this one lays them out
        // vertically.
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        // Row taps are delivered to onItemClickListener below.
        adapter.setOnItemClickListener(this);
        // Connects pull-down to onRefresh and pull-up to onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void initView(View view) {
        // The initial load uses 4, the same value that onRefresh and onLoadMore pass.
        mvpPresenter.getdata(4);
    }

    @Override
    public void onLoadMore() {
        // Its rows come back through setMoreData and are appended after the current ones.
        mvpPresenter.getMoredata(4);
    }

    @Override
    public void onRefresh() {
        // Its rows come back through setData, which discards the current list first.
        mvpPresenter.getdata(4);
    }

    @Override
    protected ColligatePresenter createPresenter() {
        return new ColligatePresenter(this);
    }

    @Override
    public void setData(BaseData<List<AutobaseInformation>> data) {
        // Hides the refresh spinner, then replaces the rows: 15 shown and 10 received leaves 10.
        // The views bound in onCreateView must still be there.
        swipeToLoadLayout.setRefreshing(false);
        adapter.seData(data.getContent(),false);
    }

    @Override
    public void setMoreData(BaseData<List<AutobaseInformation>> data) {
        // Hides the load-more footer, then appends: 10 shown plus 6 received gives 16.
        swipeToLoadLayout.setLoadingMore(false);
        adapter.seData(data.getContent(),true);
    }

    @Override
    public void onItemClickListener(AutobaseInformation information) {
        // Passes the row id and its top picture URL as the extras "id" and "topPicurl"; unlike
        // Evaluation, no "type" extra is added here.
        String id=information.getId();
        Intent intent=new Intent(getActivity(),FeedActivity3.class);
        intent.putExtra("id",id);
        intent.putExtra("topPicurl",information.getTopPicUrl());
        startActivity(intent);
    }

    @Override
    public void showMgs(String mag) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTokenPast() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, the view fields are null.
        unbinder.unbind();
    }

    @OnClick(R.id.toTopBtn)
    public void onViewClicked() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key gets false, so the fragment reports none of them as handled.
        return false;
    }
}

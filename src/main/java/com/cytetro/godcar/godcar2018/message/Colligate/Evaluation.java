/*
 * Shows a list of AutobaseInformation rows in a RecyclerView with pull-to-refresh and pull-up
 * loading, fetching them through ColligatePresenter with the argument 3 and opening FeedActivity2
 * when a row is tapped. onCreateView inflates the layout, binds the views and connects the
 * MessageAdapter and both swipe listeners. initView and onRefresh ask for a fresh page, while
 * onLoadMore asks for more rows. The ColligateMvpView callbacks setData and setMoreData stop the
 * matching swipe indicator and then replace or extend the adapter's rows. A broadcast receiver for
 * one action is registered in onCreate and unregistered in onDestroy.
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
import com.cytetro.godcar.godcar2018.message.FeedActivity2;

import java.util.List;

public class Evaluation extends MvpFragment<ColligatePresenter> implements ColligateMvpView, MessageAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener{
    /**
     * Bundle key shared by newInstance, which writes the position, and onCreate, which reads it
     * back.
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
    /**
     * Built in onCreateView, so each newly created view starts with an empty adapter.
     */
    private MessageAdapter adapter;
    private int mPosition;

    private View v;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView calls unbind on it, which
     * sets the view fields above back to null.
     */
    Unbinder unbinder;
    /**
     * Create the fragment through this method, not the bare constructor. onCreate reads the
     * position from the arguments bundle, and without it getArguments returns null and onCreate
     * throws. Arguments also survive when the system re-creates the fragment.
     */
    public static Fragment newInstance(int position) {
        Evaluation pageFragment = new Evaluation();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Kept in a field so the same instance given to registerReceiver can later be given to
     * unregisterReceiver.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Registers refreshReceiver on the host activity for the single action added below; this needs
     * an attached activity because getActivity is dereferenced.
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
        // Paired with the unregister in onDestroy; Android reports a receiver that is still
        // registered when its activity is destroyed as leaked.
        registerMassagepush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same activity the receiver was registered on. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_list2, container, false);
        unbinder = ButterKnife.bind(this, v);
        // A RecyclerView lays out nothing without a layout manager; this one stacks the rows
        // vertically.
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        // Row taps come back to onItemClickListener in this fragment.
        adapter.setOnItemClickListener(this);
        // Pulling down calls onRefresh and pulling up calls onLoadMore on this fragment.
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
        // First load of the list, using the same argument, 3, as onRefresh and onLoadMore.
        mvpPresenter.getdata(3);
    }

    @Override
    public void onRefresh() {
        // Its result arrives in setData, which replaces the rows instead of appending them.
        mvpPresenter.getdata(3);
    }

    @Override
    public void onLoadMore() {
        // Its result arrives in setMoreData, which appends after the rows already shown.
        mvpPresenter.getMoredata(3);
    }

    @Override
    protected ColligatePresenter createPresenter() {
        return new ColligatePresenter(this);
    }

    @Override
    public void setData(BaseData<List<AutobaseInformation>> data) {
        // Stops the pull-down spinner. Passing false clears the old rows, so 20 shown and 10
        // received leaves 10. This needs the views bound in onCreateView.
        swipeToLoadLayout.setRefreshing(false);
        adapter.seData(data.getContent(),false);
    }

    @Override
    public void setMoreData(BaseData<List<AutobaseInformation>> data) {
        // Stops the load-more footer. Passing true appends, so 10 shown plus 10 received gives 20.
        swipeToLoadLayout.setLoadingMore(false);
        adapter.seData(data.getContent(),true);
    }

    @Override
    public void onItemClickListener(AutobaseInformation information) {
        // Sends the row id and a fixed label as the extras "id" and "type"; the label is the same
        // text MessageAdapter shows for category id 3.
        String id=information.getId();
        Intent intent=new Intent(getActivity(),FeedActivity2.class);
        intent.putExtra("id",id);
        intent.putExtra("type","评测");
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
        // The bound view fields stay null from here until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @OnClick(R.id.toTopBtn)
    public void onViewClicked() {
        // Jumps straight to the first row without animating, then hides the button.
        listView.scrollToPosition(0);
        toTopBtn.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so the fragment handles none of them.
        return false;
    }
}

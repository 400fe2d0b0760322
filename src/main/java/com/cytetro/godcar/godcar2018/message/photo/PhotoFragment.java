/*
 * Shows the photo list inside a pull-to-refresh and load-more layout and serves as the view for
 * PhotoPresenter. onCreateView binds the views, creates the adapter and registers the fragment for
 * row clicks, refresh and load-more. initView and onRefresh ask the presenter for the first page,
 * and onLoadMore asks for the next one. Results come back through setData, which replaces the
 * list, and setMoreData, which appends to it; each first stops its own spinner. A row click opens
 * CarPhotoActivity, and a like click needs a login token or else offers LoginActivity. onResume
 * and onPause report page start and end to Umeng analytics.
 */
package com.cytetro.godcar.godcar2018.message.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.bean.AutobasePicview;
import com.cytetro.godcar.CarPhotoActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PhotoFragment extends MvpFragment<PhotoPresenter> implements PhotoMvpView, PhotoAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null outside
     * that span.
     */
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.toTopBtn)
    ImageButton toTopBtn;
    private static final String ARG_POSITION = "position";
    private PhotoAdapter adapter;

    private int mPosition;
    private BroadcastReceiver refreshReceiver;
    private AppRequestInfo appRequestInfo;

    public PhotoFragment() {
        // Built in the constructor so the receiver exists before onCreate registers it.
        refreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {


            }
        };
    }

    /**
     * The position travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static Fragment newInstance(int position) {
        PhotoFragment f = new PhotoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance. Without them getArguments() returns null and
        // this line throws.
        mPosition = getArguments().getInt(ARG_POSITION);
        registerMassagepush();
        // The application object must be an AppRequestInfo, or the cast throws ClassCastException.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * 设置Fragment页面统计
         *
         */
        MobclickAgent.onPageStart("图赏");//统计页面
        // Paired with onPageEnd in onPause under the same page name, so the page's visible time is
        // measured between them.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        /**
         * 设置Fragment页面统计
         *
         */
        MobclickAgent.onPageEnd("图赏");//统计页面
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected int getContentResId() {
        // The layout is inflated in onCreateView, so no resource id is returned here.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list2, container, false);
        // Must run before the lines below, which use listView and swipeToLoadLayout.
        unbinder = ButterKnife.bind(this, view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PhotoAdapter(getActivity());
        listView.setAdapter(adapter);
        // The fragment receives both row clicks and like clicks from the adapter.
        adapter.setOnItemClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        return view;

    }

    /**
     * 刷新消息
     */
    private void registerMassagepush() {

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.dsyc.massageup.xian");

        // Registered on the activity. onDestroy unregisters the same receiver there, so the two
        // calls must stay paired.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // Loads page 0 once the view exists.
        mvpPresenter.getdata();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected PhotoPresenter createPresenter() {
        return new PhotoPresenter(this);
    }

    @Override
    public void setData(BaseData<List<AutobasePicview>> data) {
        // Stops the pull-to-refresh spinner, then replaces the list with the first page.
        swipeToLoadLayout.setRefreshing(false);
        adapter.setData(data.getContent(), false);
    }

    @Override
    public void setMoreData(BaseData<List<AutobasePicview>> data) {
        swipeToLoadLayout.setLoadingMore(false);
        // Stops the load-more footer, then appends the page to the current list.
        adapter.setData(data.getContent(), true);
    }

    @Override
    public void showMgs(String mgs) {
        toastShow(mgs);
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
        unbinder.unbind();
    }

    @Override
    public void onItemClickListener(AutobasePicview item) {
        //图赏详情
        int id = item.getId();
        String title = item.getTitle();
        String readCount = item.getReadCount();
        // The extras id, title and num carry the item's id, title and read count to the detail
        // screen.
        Intent intent = new Intent(getActivity(), CarPhotoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("num", readCount);
        getActivity().startActivity(intent);
    }

    @Override
    public void onLikeClickListener(AutobasePicview item) {

        // Only an exactly empty token counts as logged out and brings up the login prompt. Any
        // other value, null included, goes on to the like request.
        if ("".equals(appRequestInfo.getToken())) {
            show();
        } else {
            // The user id comes from the static AppRequestInfo.userInfo.
            mvpPresenter.LikePhoto(AppRequestInfo.userInfo.getId(), item.getId());
        }

    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 0.
        mvpPresenter.getdata();
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one the presenter asked for.
        mvpPresenter.getMoredata();
    }

    @OnClick(R.id.toTopBtn)
    public void onViewClicked() {
    }


    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        // Not cancelable, so the dialog closes only through its confirm or cancel button.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirm opens LoginActivity and then closes the dialog; cancel only closes it.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
}

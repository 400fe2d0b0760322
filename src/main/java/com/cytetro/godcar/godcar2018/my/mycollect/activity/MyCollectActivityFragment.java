/*
 * Shows the signed-in user's collected activities in a RecyclerView inside a SwipeToLoadLayout,
 * and lets the user open one or remove several. Lifecycle and swipe callbacks ask
 * MyCollectActivityPresenter for the first or next page, and the presenter answers through the
 * MyCollectActivityMvpView methods, which fill the adapter and switch between the list and the
 * empty layout. In edit mode, the delete button sends the adapter's selected ids to the presenter.
 * liIDS keeps those ids until cancleCollect confirms the removal and drops them from the adapter.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTdetailesActivity;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏  活动
 */
public class MyCollectActivityFragment extends MvpFragment<MyCollectActivityPresenter> implements MyCollectActivityMvpView,
        OnRefreshListener, OnLoadMoreListener,MyCollectActivityAdapter.OnItemClickListener {


    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.iempty_image)
    ImageView iemptyImage;
    @BindView(R.id.iempty_title)
    TextView iemptyTitle;
    @BindView(R.id.iempty_lay)
    RelativeLayout iemptyLay;
    Unbinder unbinder;
    @BindView(R.id.btn_check_all)
    Button btnCheckAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.layou_bottom)
    LinearLayout layouBottom;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private AppRequestInfo appRequestInfo;
    private MyCollectActivityAdapter adapter;
    /**
     * Ids picked by the last delete click. cancleCollect compares its size with the adapter's item
     * count and passes it to the adapter to drop those rows.
     */
    private List<String> liIDS = new ArrayList<>();


    public MyCollectActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment MyCollectActivityFragment.
     */
    public static MyCollectActivityFragment newInstance(String param1, String param2) {
        MyCollectActivityFragment fragment = new MyCollectActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Wires the views once they are bound: both swipe listeners point at this fragment and the
     * adapter reports taps back through onItemClickListener. The list itself is first loaded in
     * onResume, not here.
     */
    @Override
    protected void initView(View view) {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        appRequestInfo= (AppRequestInfo) getActivity().getApplicationContext();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter=new MyCollectActivityAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Load-more is enabled, so swiping up calls onLoadMore.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        iemptyTitle.setText("还没有收藏的内容呦! 赶快收藏吧！");
    }

    /**
     * Each resume reloads from the first page, so coming back from the detail screen shows the
     * current collection and the presenter's page index starts again at zero.
     */
    @Override
    public void onResume() {
        super.onResume();
        mvpPresenter.getCollectActivityList(AppRequestInfo.userInfo.getId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showMgs(String msg) {
        // A failed pull or load-more ends here, so the list can be pulled again and swiping up can
        // ask for that page again.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        toastShow(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected MyCollectActivityPresenter createPresenter() {
        return new MyCollectActivityPresenter(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mycoupon;
    }

    /**
     * The base class inflates the layout, then ButterKnife fills the annotated fields and routes
     * the two buttons' clicks to onViewClicked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references and button listeners. A second call throws, as the
        // binding's unbind shows.
        unbinder.unbind();
    }


    /**
     * The reply arrives in getMoreCollectList, or in showMgs when the request fails.
     */
    @Override
    public void onLoadMore() {
        mvpPresenter.getMoreCollectList(AppRequestInfo.userInfo.getId());
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getCollectActivityList(AppRequestInfo.userInfo.getId());
    }

    @Override
    public void onItemClickListener(ShopActBean shopActBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), KDACTdetailesActivity.class);
        intent.putExtra("id",shopActBean.getId());
        startActivity(intent);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * Receives the first page after a resume or a pull. Both branches call setData with false,
     * while getMoreCollectList passes true for later pages.
     */
    @Override
    public void getCollectList(List<ShopActBean> shopActBeanList) {
        swipeToLoadLayout.setRefreshing(false);
        // An empty result shows the empty layout, hides the list and clears the adapter data.
        if (shopActBeanList.size()>0){
            iemptyLay.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setData(shopActBeanList,false);
        }else {
            iemptyLay.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            adapter.setData(shopActBeanList,false);
        }
    }

    @Override
    public void getMoreCollectList(List<ShopActBean> shopActBeanList) {
        swipeToLoadLayout.setLoadingMore(false);
        // An empty next page leaves the adapter untouched, and only the footer stops loading.
        if (shopActBeanList.size()>0){
            adapter.setData(shopActBeanList,true);
        }
    }
    @Override
    public void cancleCollect() {
        // If every row was among the removed ids, the empty layout is shown before the rows are
        // dropped: 3 rows and 3 ids switch to it, 3 rows and 2 ids keep the list.
        if (adapter.getItemCount()==liIDS.size()){
            iemptyLay.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        adapter.removeDeleted(liIDS);
    }
    /**
     * Entering edit mode shows the bottom bar with select-all and delete and turns off
     * pull-to-refresh. Leaving reverses both. The adapter check covers calls made before initView
     * creates it.
     */
    public void editCollect(boolean isEdit){
        if (adapter!=null){
            adapter.setEditState(isEdit);
        }
        if (isEdit){
            layouBottom.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setRefreshEnabled(false);
        }else {
            layouBottom.setVisibility(View.GONE);
            swipeToLoadLayout.setRefreshEnabled(true);
        }
    }

    @OnClick({R.id.btn_check_all, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check_all:
                adapter.checkAll();
                break;
            case R.id.btn_delete:
                // The old list is emptied and then replaced by the adapter's current selection,
                // which cancleCollect later removes.
                liIDS.clear();
                liIDS=adapter.getDeleteIds();
                // Joins ids with commas, then cuts the trailing one: for ids "12" and "30" the
                // buffer holds "12,30," and "12,30" is sent.
                StringBuffer ids=new StringBuffer();
                for (String id : liIDS){
                    ids.append(id+",");
                }
                UiUtils.log("活动要删除的ids："+ids);
                // With nothing selected the buffer is empty and no request is made. One id already
                // gives a length of at least two.
                if (ids.length()>1){
                    // The user id comes from AppRequestInfo's static userInfo, as in every request
                    // here, and 1 is passed as the type.
                    mvpPresenter.cancelCollect(ids.toString().substring(0,ids.length()-1), AppRequestInfo.userInfo.getId(),1);
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}

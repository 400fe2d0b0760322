/*
 * One page of the coupon screen: a pull-to-refresh RecyclerView of coupons, fed by
 * MyCouponPresenter through the MyCouponView callbacks. Resuming the fragment or pulling down asks
 * for the first page, which replaces the list. Pulling up asks for the next page, which is
 * appended. The two list callbacks and showMgs end the pull indicators. Tapping a row opens
 * CouponDetailsActivity for that coupon.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myCoupon.detail.CouponDetailsActivity;

import java.util.List;

/**
 * This tab lists expired coupons. Every list request it makes passes couponType(), 3, to the presenter.
 */
public class MyCouponExpiredFragment extends MvpFragment<MyCouponPresenter> implements MyCouponView, OnRefreshListener ,OnLoadMoreListener, MyCouponAdapter.OnItemClickListener {

    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private MyCouponAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Unbinder unbinder;
    /**
     * The application object, passed on to each presenter request this fragment makes.
     */
    private AppRequestInfo appRequestInfo;

    /**
     * Stores both strings in the fragment's arguments under param1 and param2.
     */
    public static MyCouponExpiredFragment newInstance(String param1, String param2) {
        MyCouponExpiredFragment fragment = new MyCouponExpiredFragment();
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

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mycoupon;
    }

    @Override
    protected void initView(View view) {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Assumes the application class is AppRequestInfo; any other type fails this cast.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row clicks come back to this fragment through onItemClickListener.
        adapter = new MyCouponAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume. Returning from the details screen therefore
        // shows current data and restarts paging at page 0.
        mvpPresenter.getMyCouponList(appRequestInfo, couponType());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** The coupon type this tab lists: 3, expired. */
    protected int couponType() {
        return 3;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so the key is reported as not handled by this fragment.
        return false;
    }

    @Override
    public void showMgs(String mgs) {
        // A refused or failed page ends the pull too, so the list can be pulled again.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        toastShow(mgs);
    }

    @Override
    protected MyCouponPresenter createPresenter() {
        return new MyCouponPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the base class, and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded. The presenter tracks that page number.
        mvpPresenter.getMyCouponMoreList(appRequestInfo, couponType());
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getMyCouponList(appRequestInfo, couponType());
    }

    @Override
    public void onItemClickListener(Coupon coupon) {
        Intent intent = new Intent(getActivity(), CouponDetailsActivity.class);
        intent.putExtra("id", coupon.getId());
        intent.putExtra("state", coupon.getState());
        // usertype is sent as the string "2", and state as the coupon's own state string.
        intent.putExtra("usertype", "2");
        startActivity(intent);
    }

    @Override
    public void setMyCouponList(List<Coupon> list) {
        // Stops the refresh spinner, then replaces the rows with the first page.
        swipeToLoadLayout.setRefreshing(false);
        adapter.setData(list,false);
    }

    @Override
    public void setMyCouponMoreList(List<Coupon> list) {
        // Stops the load-more footer, then appends the page to the rows already shown.
        swipeToLoadLayout.setLoadingMore(false);
        adapter.setData(list,true);
    }

    @Override
    public void showTokenPast() {
        // Hands this case to the base class's showToken.
        showToken();
    }
}

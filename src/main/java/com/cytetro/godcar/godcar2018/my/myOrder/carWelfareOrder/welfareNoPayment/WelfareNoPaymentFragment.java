/*
 * Shows the logged-in user's welfare orders as a list with pull-to-refresh and load-more, asking
 * the presenter for them with the value 2 on every resume and refresh. The presenter answers
 * through getDataList for a first page and getMoreDataList for a further page. Each of these stops
 * the matching swipe indicator and passes the rows to the adapter. The adapter reports row taps
 * and its pay button back to this fragment, which opens the order detail screen or the payment
 * screen. Views are bound in onCreateView and released in onDestroyView, and the adapter's timers
 * are cancelled in onDestroy.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareNoPayment;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrderPresenter;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrderView;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails.WelfareOrderInfoActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder.WelfOrderAdapter;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay.KDACTOrderPayActivity;

import java.util.List;

/**
 * Acts both as the presenter's view and as the adapter's row-action listener, so both report back
 * to this one object.
 */
public class WelfareNoPaymentFragment extends MvpFragment<CarWelfareOrderPresenter> implements CarWelfareOrderView, OnRefreshListener, OnLoadMoreListener, WelfOrderAdapter.OnItemClickListener {
    /**
     * Argument keys written by newInstance; nothing in this class reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Unbinder unbinder;
    private WelfOrderAdapter adapter;
    /**
     * Application object, set in initView and read for the user's id on every list request.
     */
    private AppRequestInfo appRequestInfo;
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
    private Intent intent;
    public static WelfareNoPaymentFragment newInstance(String param1, String param2) {
        WelfareNoPaymentFragment fragment = new WelfareNoPaymentFragment();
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
    protected void initView(View getContentView) {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The application context is cast to AppRequestInfo, so the app must run with that
        // application class or this throws ClassCastException.
        appRequestInfo = ((AppRequestInfo) getActivity().getApplicationContext());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter calls back into this fragment's OnItemClickListener methods for row taps and
        // its action buttons.
        adapter = new WelfOrderAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so the list reflects changes made on screens
        // opened from it. 2 is the value this tab passes on every request; the payment tab passes
        // 3.
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, reporting the key as not handled.
        return false;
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
        toastShow(msg);
    }

    /**
     * Left empty; the swipe layout's own indicators are stopped in the data callbacks instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected CarWelfareOrderPresenter createPresenter() {
        return new CarWelfareOrderPresenter(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mycoupon;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the layout, and keeps the returned Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields stay null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page with the same user id and value 2; the answer arrives in
        // getMoreDataList.
        mvpPresenter.getMoreDataList(appRequestInfo.userInfo.getId(), 2);
    }
    @Override
    public void onRefresh() {
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 2);
    }
    @Override
    public void onItemClickListener(CarWelfareOrder data) {
        intent = new Intent(getActivity(), WelfareOrderInfoActivity.class);
        intent.putExtra("orderId", data.getId());
        intent.putExtra("activityId", data.getActivityId());
        startActivity(intent);
    }

    @Override
    public void onUseClickListener(CarWelfareOrder data) {
    }
    @Override
    public void onPayClickListener(CarWelfareOrder data) {
        // The payment screen receives the order id, price and creation time; unlike the detail
        // screen, it gets no activity id.
        intent = new Intent(getActivity(), KDACTOrderPayActivity.class);
        intent.putExtra("orderId", data.getId());
        intent.putExtra("price", data.getPrice());
        intent.putExtra("time", data.getCreateTime());
        startActivity(intent);
    }
    @Override
    public void onShearClickListener(CarWelfareOrder data) {

    }

    @Override
    public void getDataList(List<CarWelfareOrder> data) {
        // Stops the pull-to-refresh spinner, then hands the rows over with false to mark a
        // first-page load.
        swipeToLoadLayout.setRefreshing(false);
        adapter.setData(data, false);
    }

    @Override
    public void getMoreDataList(List<CarWelfareOrder> data) {
        swipeToLoadLayout.setLoadingMore(false);
        // true marks these rows as a further page, as opposed to the first-page load in
        // getDataList.
        adapter.setData(data, true);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if initView never ran; its timers are cancelled so none outlive the
        // fragment.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

}

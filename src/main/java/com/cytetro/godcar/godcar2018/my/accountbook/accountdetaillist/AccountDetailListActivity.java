/*
 * Shows one vehicle's spending entries in a pull-to-refresh, pull-to-load-more list and opens an
 * entry's detail screen on tap. onCreate reads the vehicle record and a time string from the
 * launching intent and asks the presenter for the first page. Swipe gestures call the presenter
 * for a fresh first page or the next page. Results come back through setDetails, which replaces
 * the rows, or setMoreDetails, which appends them. Failures come back through showMgs. Each of
 * these stops the matching swipe indicator so the layout does not stay in its loading state.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.accountbook.SpendingOfHistory;
import com.cytetro.godcar.godcar2018.my.accountbook.order.AccountOrderDetailActivity;

import java.util.List;

/**
 * 账目明细
 */


public class AccountDetailListActivity extends MvpActivity<DetailListPresenter> implements DetailListMvpView, OnRefreshListener, OnLoadMoreListener, AccountDetailListAdapter.OnItemClickListener {

    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Vehicle record from the "carInfo" intent extra. Its plate number keys every list request,
     * and the record is passed on to the detail screen.
     */
    private SpendingOfHistory carInfo;
    /**
     * Begin-time string from the "time" intent extra, sent unchanged with every first-page and
     * next-page request.
     */
    private String time = "";
    private AccountDetailListAdapter adapter;

    @Override
    protected DetailListPresenter createPresenter() {
        return new DetailListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qz);
        ButterKnife.bind(this);
        tvTitle.setText("明细");
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountDetailListAdapter(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        carInfo = (SpendingOfHistory) getIntent().getSerializableExtra("carInfo");
        time = getIntent().getStringExtra("time");
        // The first load runs here; the layout's refresh gesture is not triggered for it.
        mvpPresenter.getDetailLists(carInfo.getPlateNo(), time);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
        // Stops both indicators, because the same error callback serves both first-page and
        // next-page requests.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one requested; rows arrive in setMoreDetails.
        mvpPresenter.getMoreDetailLists(carInfo.getPlateNo(), time);
    }

    @Override
    public void onRefresh() {
        // The presenter resets its page counter here, so a later load-more continues from page 1.
        mvpPresenter.getDetailLists(carInfo.getPlateNo(), time);
    }

    @Override
    public void onItemClickListener(AccountListBean bean) {
        Intent intent = new Intent(AccountDetailListActivity.this, AccountOrderDetailActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("carInfo", carInfo);
        // Concatenating with "" always passes a String; a null name becomes the text "null".
        intent.putExtra("shopName", bean.getCn_name() + "");
        startActivity(intent);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void setDetails(List<AccountListBean> accountListBeans) {
        swipeToLoadLayout.setRefreshing(false);
        // false makes the adapter clear its rows first, so a refresh replaces the list instead of
        // growing it.
        adapter.setData(accountListBeans, false);
    }

    @Override
    public void setMoreDetails(List<AccountListBean> accountListBeans) {
        swipeToLoadLayout.setLoadingMore(false);
        // true appends the new page after the rows already shown.
        adapter.setData(accountListBeans, true);
    }
}

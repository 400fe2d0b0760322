/*
 * Shows a pull-to-refresh list of AutobaseInformation items for feed type 1, using a RecyclerView
 * and a MessageAdapter. initView and a pull-down refresh call ColligatePresenter.getdata(1),
 * answered through setData. Load-more calls getMoredata(1), answered through setMoreData, and each
 * answer stops its spinner before the list reaches the adapter. Item taps open FeedActivity.
 * MobclickAgent page tracking brackets onResume and onPause. A broadcast receiver lives on the
 * host activity from onCreate to onDestroy.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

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
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ColligateFragment extends MvpFragment<ColligatePresenter> implements ColligateMvpView,MessageAdapter.OnItemClickListener,
		OnRefreshListener, OnLoadMoreListener {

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
	Unbinder unbinder;
	private MessageAdapter adapter;
	private static final String ARG_POSITION = "position";

	public static Fragment newInstance(int position) {
		Fragment f = new ColligateFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and page end use the same page name string so the two calls pair up. That
		// string matches PagerAdapter's title for tab 0.
		MobclickAgent.onPageStart("综合");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("综合");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration goes through getActivity(), so the fragment must already be attached here.
		registerMassagepush();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_list2, container, false);
		// Binding fills the @BindView fields, so setup of the list and swipe layout must follow
		// it. The Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, v);

		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new MessageAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		// First load for type 1; getdata resets the presenter's page counter to 0.
		mvpPresenter.getdata(1);
	}



	/**
	 * Receives broadcasts for the action set in registerMassagepush; the handler body is empty.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	private void registerMassagepush() {
		IntentFilter intentFilter = new IntentFilter();
		// This action differs from the one CarFragment listens for, so each fragment gets only its
		// own broadcast.
		intentFilter.addAction("com.dsyc.massageup.cn");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the same receiver instance that onCreate registered.
		getActivity().unregisterReceiver(refreshReceiver);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false, leaving the key event unconsumed.
		return false;
	}

	@Override
	protected ColligatePresenter createPresenter() {
		// The presenter attaches this fragment as its view during construction.
		return new ColligatePresenter(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields; a second call throws IllegalStateException.
		unbinder.unbind();
	}

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

	@OnClick(R.id.toTopBtn)
    public void onViewClicked() {
		// Scrolls to row 0 without animation, then hides the button.
		listView.scrollToPosition(0);
		toTopBtn.setVisibility(View.GONE);
    }

	@Override
	protected int getContentResId() {
		// Returns 0 because the layout is inflated in onCreateView.
		return 0;
	}

	@Override
	public void showMgs(String msg) {

	}

	@Override
	public void showTokenPast() {

	}

	@Override
	public void setData(BaseData<List<AutobaseInformation>> content) {
		// Stops the refresh spinner, then hands the list to the adapter with false to mark a
		// refresh; setMoreData passes true for a following page. Both methods use bound views, so
		// they rely on the view still being bound.
		swipeToLoadLayout.setRefreshing(false);
		adapter.seData(content.getContent(), false);
	}

	@Override
	public void setMoreData(BaseData<List<AutobaseInformation>> content) {
		swipeToLoadLayout.setLoadingMore(false);
		adapter.seData(content.getContent(), true);
	}

	@Override
	public void onItemClickListener(AutobaseInformation information) {
		Intent intent = new Intent(getActivity(),
				FeedActivity.class);
		intent.putExtra("id",information.getId());
		// FeedActivity receives the item id and the same type string as PagerAdapter's tab 0
		// title.
		intent.putExtra("type","综合");
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh restarts from page 0.
		mvpPresenter.getdata(1);
	}

	@Override
	public void onLoadMore() {
		// Requests the next page; the presenter undoes its counter step if the request fails.
		mvpPresenter.getMoredata(1);
	}
}

/*
 * Shows a pull-to-refresh list of AutobaseInformation items for feed type 2, using a RecyclerView
 * and a MessageAdapter. initView and a pull-down refresh call ColligatePresenter.getdata(2), and
 * the presenter answers through setData. Reaching the bottom calls getMoredata(2), which answers
 * through setMoreData. Tapping an item opens FeedActivity with that item's id. A broadcast
 * receiver is registered on the host activity in onCreate and removed in onDestroy.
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

import java.util.List;

public class CarFragment extends MvpFragment<ColligatePresenter> implements ColligateMvpView,MessageAdapter.OnItemClickListener,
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
	/**
	 * Position argument copied from the Bundle in onCreate; it stays 0 until then.
	 */
	private int mPosition = 0;
	private static final String ARG_POSITION = "position";
	/**
	 * Root view inflated in onCreateView and returned to the framework.
	 */
	private View v;

	/**
	 * Stores position under ARG_POSITION. onCreate reads it back, so a fragment built without this
	 * factory has null arguments and onCreate fails.
	 */
	public static Fragment newInstance(int position) {
		Fragment f = new CarFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	/**
	 * Receives broadcasts for the action set in registerMassagepush; the handler body does nothing
	 * with the intent.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Registers on the activity rather than the fragment, so the fragment must already be attached
	 * when onCreate runs. onDestroy unregisters the same receiver instance.
	 */
	private void registerMassagepush() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dsyc.massageup");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments().getInt(ARG_POSITION);
		registerMassagepush();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_list2, container, false);
		// Binding fills the @BindView fields, so the list and swipe layout can only be set up
		// after this line. The returned Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, v);

		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new MessageAdapter(getActivity());
		listView.setAdapter(adapter);
		// The fragment handles item taps, refresh and load-more itself, and routes all of them to
		// the presenter with feed type 2.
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
		// First load for type 2; getdata resets the presenter's page counter to 0.
		mvpPresenter.getdata(2);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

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
		// refresh result; setMoreData passes true for a following page. Both methods touch bound
		// views, so they rely on the view still being bound.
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
		// FeedActivity gets the item's id and a type string equal to PagerAdapter's title for tab
		// 1.
		intent.putExtra("id",information.getId());
		intent.putExtra("type","用车");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false, so the key event is not consumed here.
		return false;
	}

	@Override
	protected ColligatePresenter createPresenter() {
		// The presenter attaches this fragment as its view in its constructor.
		return new ColligatePresenter(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbind the bound view fields are null; a second call throws IllegalStateException.
		unbinder.unbind();
	}

	@OnClick(R.id.toTopBtn)
	public void onViewClicked() {
		// Jumps to row 0 without animation, then hides the button.
		listView.scrollToPosition(0);
		toTopBtn.setVisibility(View.GONE);
	}

    @Override
    public void onRefresh() {
		// Pull-down refresh restarts from page 0.
		mvpPresenter.getdata(2);
    }

    @Override
    public void onLoadMore() {
		// Requests the next page; the presenter steps its counter back if that request fails.
		mvpPresenter.getMoredata(2);
    }

    @Override
    protected int getContentResId() {
        // Returns 0 because the layout is inflated in onCreateView instead.
        return 0;
    }
}

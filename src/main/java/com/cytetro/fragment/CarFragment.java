/*
 * Shows a pull-to-refresh grid of information items fetched page by page, with two placeholder
 * entries at the top, a back-to-top button, and taps that open an item's feed screen. The pull
 * listeners, the broadcast receiver and the response handler share the page counter and the
 * isRefreshUp flag. A refresh resets the page to 0 and rebuilds the list, while a pull-up keeps
 * the page and appends. A receiver registered in onCreate and unregistered in onDestroy triggers
 * the same refresh. Scroll events are forwarded to mScrollTabHolder with this tab's position, and
 * they also drive the back-to-top button.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.GradAdapter;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.FeedActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.Colligate.CollAdapter;
import com.cytetro.godcar.godcar2018.message.MesgFragment;
import com.cytetro.parallaxheader.tab.ScrollTabHolderFragment;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CarFragment extends ScrollTabHolderFragment {
	/**
	 * Argument key under which newInstance stores the tab position that onCreate reads back.
	 */
	private static final String ARG_POSITION = "position";
	private PullToRefreshGridView mGridView;
	private View placeHolderView;
	private ImageButton toTopBtn;
	private int mPosition;
	private View v;
	private GradAdapter adapter;
	/**
	 * Holds two placeholder entries at indices 0 and 1, followed by the fetched items; the item
	 * click skips those two slots.
	 */
	private List<AutobaseInformation> data = new ArrayList<AutobaseInformation>();
	private CollAdapter adapter1;
	/**
	 * Set by a pull-up so setData appends instead of rebuilding; cleared once an append is done or
	 * a refresh starts.
	 */
	private boolean isRefreshUp = false;//是否是加载更多
	/**
	 * Next page number to request; getInformation sends the current value and then increments it.
	 */
	private int page = 0;

	/* 记录上次滚动的位置 */
	private boolean scrollFlag = false;// 标记是否滑动
	/**
	 * First visible position from the previous touch-scroll event, compared in onScroll to tell
	 * the scroll direction.
	 */
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	/**
	 * 创建fragment方法
	 * 
	 * @param position：页卡的位置
	 */
	@SuppressWarnings("deprecation")
	public static Fragment newInstance(int position) {
		// onCreate reads the position from the arguments, so the fragment needs the arguments this
		// factory sets.
		CarFragment f = new CarFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	/**
	 * 注册动态广播
	 */
	private void registerMassagepush() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.dsyc.massageup");
		// Registered on the hosting activity, so onDestroy unregisters it from that same activity.
		getActivity().registerReceiver(refreshReceiver, myIntentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments().getInt(ARG_POSITION);
		registerMassagepush();
		// Starting at 0 makes the first load request page 0 and rebuild the list.
		page = 0;
		getInformation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
	}

	/**
	 * 动态广播 刷新
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast forces a full reload: the append flag is cleared and paging restarts at
			// 0.
			isRefreshUp = false;
			page = 0;
			getInformation();
		}
	};
	public void getInformation(){
		RequestParams params = new RequestParams();
		params.add("ids", "2");
		// Post-increment: with page 0, the request sends num 0 and page becomes 1, ready for the
		// next pull-up.
		params.add("num", page++ + "");
		HttpUtils.post("http://www.carapp.example:8080/si//information", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable,
										  JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						// Undoes the increment so a retry asks for the same page; for example, a
						// failed request for num 1 leaves page at 1 again.
						page--;
						mGridView.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Skips the update once the fragment has no activity, since setData needs
						// it for the screen width and adapter.
						if (getActivity() == null) {
							return;
						}

						if (statusCode == 200) {
							if (response.optInt("code") == 0) {// 成功
								List<AutobaseInformation> list = JsonParse.Information(response.toString());
								// An empty page ends the pull animation and shows a no-more-data
								// toast, leaving the list and the advanced page counter as they
								// are.
								if (list != null && list.size() > 0) {
									setData(list);
								}else{
									mGridView.onRefreshComplete();
									Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				});
	}
	private void setData(List<AutobaseInformation> list) {
		// One shared empty item fills both top slots, which line up with the positions the item
		// click ignores.
		AutobaseInformation p= new AutobaseInformation();
		int mScreenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		// A refresh, or a pull-up before any adapter exists, rebuilds data and sets a new adapter;
		// otherwise new items are appended and the existing adapter is notified.
		if (!isRefreshUp || adapter1 == null) {
			data.clear();
			data.add(p);
			data.add(p);
			data.addAll(list);
			adapter1 = new CollAdapter(getActivity(), data);
			mGridView.setAdapter(adapter1);
		} else {
			isRefreshUp = false;
			data.addAll(list);
			adapter1.notifyDataSetChanged();
		}
		// Ends the pull animation on both the rebuild and the append path.
		mGridView.onRefreshComplete();
	}
	private void setRefreshListener() {
		/** 上拉下拉监测*/
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				isRefreshUp = false;
				getUpdataTime();
				// Pull-down restarts paging, so the request sends num 0 and setData rebuilds the
				// list.
				page = 0;
				getInformation();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-up keeps the current page, which already points one past the last page
				// requested.
				isRefreshUp = true;
				getUpdataTime();
				getInformation();
			}
		});
	}
	private void getUpdataTime() {
		// The release label shows the current system time as the last update.
		mGridView.getLoadingLayoutProxy().setReleaseLabel(
				"松开立即刷新" + "   " + "最后更新 :" + "今天 "
						+ TimeUtil.getSystemTimeNow());

	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_list1, container, false);
		mGridView = (PullToRefreshGridView) v.findViewById(R.id.listView);
		placeHolderView = inflater.inflate(R.layout.view_header_placeholder, mGridView, false);
		toTopBtn = (ImageButton) v.findViewById(R.id.toTopBtn);
		toTopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the first row and hides the button at once, without waiting for the
				// scroll-state callback.
				mGridView.setSelection(0);
				toTopBtn.setVisibility(View.GONE);
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// SCROLL_STATE_IDLE
						// 不滚动,停止滑动
						scrollFlag = false;
						// When scrolling stops with the first row visible, the back-to-top button
						// is hidden.
						if (mGridView.getFirstVisiblePosition() == 0) {
							toTopBtn.setVisibility(View.GONE);
						}
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						// SCROLL_STATE_TOUCH_SCROLL
						// 正在滚动,开始滑动
						scrollFlag = true;
						break;
					// A fling switches direction tracking off, so the button reacts only to
					// finger-driven scrolling.
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						// SCROLL_STATE_FLING
						// 由于惯性,被触碰滚动后继续滚动

						scrollFlag = false;
						break;
					default:
						break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// The scroll is forwarded with this tab's position so the holder knows which tab
				// moved.
				if (mScrollTabHolder != null) {
					mScrollTabHolder.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount, mPosition);

				}
				if (scrollFlag) {

					// A growing first index (for example, 3 to 5) hides the button and a shrinking
					// one shows it; an unchanged index returns early without updating
					// lastVisibleItemPosition.
					if (firstVisibleItem > lastVisibleItemPosition) {
						// 上滚动
						toTopBtn.setVisibility(View.GONE);
					} else {
						if (firstVisibleItem < lastVisibleItemPosition) {
							// 下滚动
							toTopBtn.setVisibility(View.VISIBLE);
						} else {
							return;
						}
					}
					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});
		setRefreshListener();
		final boolean NEEDS_PROXY = MesgFragment.NEEDS_PROXY;
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Positions 0 and 1 are the placeholder entries, so only later positions open the
				// feed screen, passing the item id and a fixed type label.
				if(position>1){
					String id = data.get(position).getId();
					Intent intent  = new Intent(getActivity(), FeedActivity.class);
					intent.putExtra("id",id);
					intent.putExtra("type","用车");
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void adjustScroll(int position) {
		if (position == 0 && mGridView.getFirstVisiblePosition() >= 1) {
			return;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount, int position) {

	}

}

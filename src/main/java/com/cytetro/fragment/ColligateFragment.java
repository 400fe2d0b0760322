/*
 * Shows a pull-to-refresh grid of information entries inside a scroll-tab pager and pages through
 * them from one server endpoint. The fields page and isRefreshUp are shared by the pull handlers,
 * the broadcast receiver and the response path. A pull-down or a broadcast resets page to 0 and
 * rebuilds the list, a pull-up bumps page and appends, and onLoadFailed undoes the bump when a
 * pull-up fails. setData picks one of two adapters by screen width and puts two placeholder
 * entries in front of the server items, and scroll callbacks forward positions to the tab holder
 * and toggle a back-to-top button.
 */
package com.cytetro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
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
import com.mirodor.adapter.CarAdapter;
import com.mirodor.adapter.GradAdapter;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.FeedActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.MesgFragment;
import com.cytetro.parallaxheader.tab.ScrollTabHolderFragment;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ColligateFragment extends ScrollTabHolderFragment {
	/**
	 * Bundle key that onCreate reads back; onCreate expects arguments to be set, as newInstance
	 * does.
	 */
	private static final String ARG_POSITION = "position";
	private PullToRefreshGridView mGridView;
	/**
	 * Tab index passed with every forwarded scroll so the holder knows which page scrolled.
	 */
	private int mPosition;
	private ImageButton toTopBtn;
	private View v;
	private GradAdapter adapter;
	private CarAdapter adapter1;
	/**
	 * Backing list shared by whichever adapter is active; after setData, indexes 0 and 1 are
	 * placeholders, so server item k sits at index k+2.
	 */
	private List<AutobaseInformation> data=new ArrayList<>();
	private boolean isRefreshUp=false;//判断是向上还是向下滑动
	/**
	 * Sent as num; it is 0 on first load, pull-down and broadcast, and goes up by one per pull-up.
	 */
	private int page=0;
	private boolean scrollFlag = false;// 标记是否滑动
	/**
	 * Compared with each new firstVisibleItem during a touch scroll to tell the scroll direction.
	 */
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	/**
	 * Last header scroll height stored by adjustScroll.
	 */
	int height=0;


	public static Fragment newInstance(int position) {
		ColligateFragment f = new ColligateFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("综合");
	    MobclickAgent.onResume(getActivity());          //统计时长

	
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
		mPosition = getArguments().getInt(ARG_POSITION);
		// Registered with the host activity before the first request so a refresh broadcast can
		// reload page 0; onDestroy unregisters it.
		registerMassagepush();
		page=0;
		getInformation();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_list1, container, false);

		mGridView = (PullToRefreshGridView) v.findViewById(R.id.listView);
		inflater.inflate(R.layout.view_header_placeholder, container, false);
		//返回顶部按钮
		toTopBtn = (ImageButton)v.findViewById(R.id.toTopBtn);
		toTopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to position 0 and hides the button at once instead of waiting for the idle
				// scroll state to do it.
				mGridView.setSelection(0);// 滚动到顶部
				toTopBtn.setVisibility(View.GONE);
			}
		});

		return v;
	}
	/**
	 * Sends ids=1 and num=page. Only a 200 response with code 0 changes the grid. A non-empty list
	 * goes to setData; an empty one just ends the refresh spinner and shows a toast. Failures and
	 * nonzero codes end the spinner and take back the page step of a pull-up.
	 */
	public void getInformation(){
		RequestParams params=new RequestParams();
		params.put("ids", "1");
		params.add("num",page+"");
		HttpUtils.post("http://www.carservice.example:8080/si//information", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				onLoadFailed();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(getActivity()==null){
					return;
				}
				if(statusCode==200){
					int code=response.optInt("code");
					if(code==0){
						List<AutobaseInformation> list=JsonParse.Information(response.toString());
						if(list!=null&&list.size()>0){
							setData(list);
						}else {
							mGridView.onRefreshComplete();
							Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
						}
					}else{
						onLoadFailed();
					}
				}
			}
		});
	}
	/**
	 * Only a failed pull-up rolls page back: page 2 pulled up to 3 and then failing returns to 2,
	 * so the next pull-up asks for 3 again. A failed first load or pull-down leaves page at 0, and
	 * the spinner ends in every case.
	 */
	private void onLoadFailed(){
		if(isRefreshUp){
			isRefreshUp=false;
			page--;
		}
		mGridView.onRefreshComplete();
	}
	private void getUpdataTime(){
		// Sets the release label before each request, using the current time from TimeUtil.
		mGridView.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :今天 "+TimeUtil.getSystemTimeNow());//即将松开时的提示
	}
	private void setData(List<AutobaseInformation> list) {

	// One empty entry object is added twice as the two leading placeholders, so both slots refer
	// to the same instance.
	AutobaseInformation information=new AutobaseInformation();

        DisplayMetrics dm2 = getActivity().getResources().getDisplayMetrics();
        // Widths up to 800 px use GradAdapter and wider screens use CarAdapter, so a 720 px screen
        // takes the first branch and a 1080 px screen the second; both adapters wrap the same data
        // list.
        if(dm2.widthPixels<=800){

            // A new adapter is built for a first load, pull-down or broadcast reload, or when this
            // branch's adapter does not exist yet; a 10-item response then gives 12 entries.
            if(!isRefreshUp||adapter==null){
                data.clear();
                data.add(information);
                data.add(information);
                data.addAll(list);
                adapter=new GradAdapter(getActivity(), data);
                mGridView.setAdapter(adapter);
            }else{
                isRefreshUp=false;
                data.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }else{
            if(!isRefreshUp||adapter1==null){
                data.clear();
                data.add(information);
                data.add(information);
                data.addAll(list);
                adapter1=new CarAdapter(getActivity(), data);
                mGridView.setAdapter(adapter1);
            }else{
                data.addAll(list);
                adapter1.notifyDataSetChanged();
            }
        }


		// Ends the spinner for both the rebuild and the append paths.
		mGridView.onRefreshComplete();
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// Listeners are attached here because mGridView exists only after onCreateView, which runs
		// before onActivityCreated.
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull-down restarts from page 0, and the response rebuilds the list in setData.
				isRefreshUp=false;
				getUpdataTime();
				page=0;
				getInformation();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// page goes up before the request; onLoadFailed takes it back if the request fails
				// or the server returns a nonzero code.
				page++;
				isRefreshUp=true;
				getUpdataTime();
				getInformation();
			}
			
		});

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // The button is hidden only when scrolling stops with the first item at the
                    // top.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // 停在顶部时隐藏返回顶部按钮
                        if(mGridView.getFirstVisiblePosition()==0){
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Only a finger-driven scroll sets the flag, so fling movement does not
                        // toggle the button.
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // pager listener, 用于更新viewpager轮播的fraglemnt的listview位置
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
                // 是否正在滑动
                if (scrollFlag) {
                    // Moving further down the list hides the button and moving back up shows it;
                    // for example, a first visible item going from 8 to 6 shows it.
                    if (firstVisibleItem > lastVisibleItemPosition) { // 上滑
                        toTopBtn.setVisibility(View.GONE);

                    } else if (firstVisibleItem < lastVisibleItemPosition) { // 下滑

                        toTopBtn.setVisibility(View.VISIBLE);

                    }
                    // Updated only during touch scrolls, so positions reached by a fling are not
                    // used for the next comparison.
                    lastVisibleItemPosition = firstVisibleItem;
                }

            }
        });
    	boolean needsProxy = MesgFragment.NEEDS_PROXY;
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Callback method to be invoked when an item in this AdapterView
             * has been clicked.
             * <p/>
             * Implementers can call getItemAtPosition(position) if they need to access
             * the data associated with the selected item.
             *
             * @param parent   The AdapterView where the click happened.
             * @param view     The view within the AdapterView that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id       The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the placeholders from setData, so only position 2 onward
                // maps to a real entry and opens the feed with its id.
                if(position>1){
                    String CategoryId = data.get(position).getId();
                    Intent intent = new Intent(getActivity(), FeedActivity.class);
                    intent.putExtra("id", CategoryId);
                    intent.putExtra("type", "综合");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // A zero height is ignored once the grid has scrolled past its first item; any other value
        // is stored.
        if (scrollHeight == 0 && mGridView.getFirstVisiblePosition() >= 1) {
            return;
        }else
            this.height=scrollHeight;
    }

	/**
	 * Left empty; this fragment only forwards its own scroll events to mScrollTabHolder.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}
	/**
	 * 注册广播
	 */
	private void registerMassagepush() {

		IntentFilter intentFilterC = new IntentFilter();
		// Any broadcast with this action reloads page 0.
		intentFilterC.addAction("com.dsyc.massageup.cn");
		getActivity().registerReceiver(refreshReceiver, intentFilterC);
	}
	/**
	 * 刷新广播接收
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Clears a pending pull-up so that the response rebuilds the list instead of
			// appending.
			isRefreshUp = false;
			page=0;
			getInformation();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate on the same activity.
		getActivity().unregisterReceiver(refreshReceiver);
	}

}

/*
 * Shows a scrollable stack of month calendars so the user can pick a date for the default car.
 * getDateList builds month keys in the form "yyyy-MM-10". setData lays out the two newest months,
 * with the current month at the bottom. Each pull-down in setRefreshData then inserts the next
 * older month at the top. The data list records the months already shown, so its size indexes the
 * next month to take from list. Picking a day stores it on the CarInfo and closes the activity.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.widget.MyCalendar;
import com.cytetro.widget.MyCalendar.OnDaySelectListener;
import com.cytetro.widget.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择时间
 */
@SuppressLint("SimpleDateFormat") 
public class DateActivity extends BaseActivity implements OnDaySelectListener {
	private MyCalendar calendar;
	private PullToRefreshScrollView mScrollView;
	private LinearLayout mLinearLayout;
	private String selectDate;
	private LayoutParams params;
	/**
	 * list holds every month key, newest first; data holds the keys already shown, in the order
	 * they were added.
	 */
	private List<String> list = new ArrayList<String>();
	private List<String> data = new ArrayList<String>();
	private AppRequestInfo appRequestInfo;
	private CarInfo carInfo;
	private SimpleDateFormat sd1, sd2;
	private Handler handler = new Handler();
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Passed to every MyCalendar; nothing in this class adds to it, so it stays empty.
	 */
	private List<Long> mainData = new ArrayList<Long>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_date);

		appRequestInfo = (AppRequestInfo) getApplicationContext();
		carInfo = appRequestInfo.getDefCar();
		initView();
	}

	private void initView() {
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.mScrollView);
		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
		findViewById(R.id.mLinearLayout).getBackground().setAlpha(235);// 0~255透明度值

		mScrollView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				setRefreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				mScrollView.onRefreshComplete();
			}

		});
		findDate();
	}

	// 构建查询参数（请求未发送）
	private void findDate() {
		RequestParams params = new RequestParams();
		params.add("userId", String.valueOf(carInfo.getUserId()));
		setData(mainData);
	}

	// 下拉事件刷新
	private void setRefreshData() {
		// Months 0 to count-1 of list are already shown, so count is the index of the next older
		// month. For example, after setData data has 2 entries, so list.get(2) is the third newest
		// month. Once list runs out, the method returns early.
		if (null != data && data.size() > 0) {
			int count = data.size();
			if (list.size() <= count) {
				return;
			}
			data.add(list.get(count));
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			calendar = new MyCalendar(this, mainData);
			calendar.setLayoutParams(params);
			// If parsing fails, d stays null and is passed to setTheDay as it is.
			Date d = null;
			try {
				d = simpleDateFormat.parse(list.get(count));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.setTheDay(d);
			calendar.setOnDaySelectListener(this);
			// Index 0 places the older month above the ones already shown.
			mLinearLayout.addView(calendar, 0);
			mScrollView.onRefreshComplete();
		}
	}
	
	// 添加最近两个月的日历
	@SuppressLint("SimpleDateFormat") 
	private void setData(final List<Long> media) {
		// The work is posted to the handler, so it runs after onCreate returns. Parsing uses
		// simpleDateFormat, which is created only in onResume.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					 
					@Override
					public void run() {
						list = getDateList();
						params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						// Counting i from 1 down to 0 appends the previous month first and the
						// newest last, so the newest month sits at the bottom. list must hold at
						// least two entries.
						for (int i = 1; i >=0; i--) {
							calendar = new MyCalendar(DateActivity.this, media);
							calendar.setLayoutParams(params);
							Date date = null;
							try {
								date = simpleDateFormat.parse(list.get(i));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							data.add(list.get(i));
							calendar.setTheDay(date);
							
							calendar.setOnDaySelectListener(DateActivity.this);
							mLinearLayout.addView(calendar);		
						}
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		sd1 = new SimpleDateFormat("yyyy");
		sd2 = new SimpleDateFormat("dd");
	}

	@Override
	public void onDaySelectListener(View view, String date) {
		selectDate = date;
		carInfo.setSelectStringDate(selectDate);
		this.finish();
	}

	/**
	 * Scratch field that getDateList reuses for each key.
	 */
	String time = "";

	/**
	 * Appends to the field list and returns that same list. Years run from the current one back to
	 * 1991. The current year counts down from the month number parsed from TimeUtil.getSystemS()
	 * to 1, each earlier year from 12 to 1, and the day is always 10. For example, year 2024 and
	 * month 3 give "2024-03-10", "2024-02-10", "2024-01-10", "2023-12-10", and so on down to
	 * "1991-01-10".
	 */
	public List<String> getDateList() {
		int count = Integer.parseInt(TimeUtil.getSystemTimeY().substring(0, 4));
		int start = 1990;
		count = count - start;
		int num = Integer.parseInt(TimeUtil.getSystemS());
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				  for (int j = num; j >=1; j--) {
					 if(j< 10){
						 time = (count + start - i) + "-0" + j + "-10";
					 }else{
						 time = (count + start - i) + "-" + j + "-10";
					 }
					 list.add(time);
				}
			} else {
				for (int j = 12; j >=1; j--) {
					 if(j< 10){
						 time = (count + start - i) + "-0" + j + "-10";
					 }else{
						 time = (count + start - i) + "-" + j + "-10";
					 }
					 list.add(time);
				}
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mScrollView = null;
		// Drops the setData runnable if it is still queued, before list and the format are
		// cleared.
		handler.removeCallbacksAndMessages(null);
		list = null;
		simpleDateFormat = null;
		System.gc();
	}
}

/*
 * Shows spending per category for one month or one year as a list with progress bars, a total and
 * a pie chart. Each click handler or date choice moves currDate, recomputes startTime and endTime
 * from tabId, then calls getAccountBookByDate. That method posts the range on a worker thread and
 * hands the parsed categories to mHandler, which fills booksInfos, the adapter and the chart.
 * startTime and endTime are shared fields read when the worker runs, so they must be set before
 * the fetch starts.
 */
package com.cytetro.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BooksInfo;
import com.cytetro.centerpersonal.MyBooksDetailedActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.DateUtil;
import com.cytetro.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <p>Title: 我的记账</p>
 * <p>Description: 统计</p>
 */
public class MyBooksCountFragment extends Fragment implements OnChartValueSelectedListener {

	private TextView tvDate,tvMonth,tvYear,tvCountAmount,tvLong,tvCircle;
	private ImageView imgLeft,imgRight;
	private ListView list;
	private RelativeLayout relativeLong,relativeCircle,relativeDataLong,relativeDataCircle;
	private PieChart mChart;
	private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM");
	private SimpleDateFormat shortYearSdf = new SimpleDateFormat("yyyy");
	private SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Anchor date for the shown period; every range is derived from it, and the arrows step it by
	 * one month or one year.
	 */
	private Date currDate = null;
	/**
	 * Also chooses the formatter for tvDate and the period type used for startTime and endTime.
	 */
	private int tabId = 0;//0:月份 1:年份
	private AppRequestInfo appRequestInfo;
	private ArrayList<BooksInfo> booksInfos = new ArrayList<>();//列表数据源
	private MyAdapter adapter;//适配器
	/**
	 * Sum of all category amounts from the last successful fetch; the adapter divides each row's
	 * amount by it to get the bar length.
	 */
	private int count = 0;
	private Typeface tf;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	/**
	 * Millisecond bounds of the current period; they are divided by 1000 before sending and are
	 * also passed to the detail screen.
	 */
	private long startTime;
	private long endTime;


	// 月份设置
	private int mYear;
	/**
	 * Zero-based month as delivered by the date picker; updateDateDisplay adds one before
	 * formatting.
	 */
	private int mMonth;
	private int mDay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast relies on the application object being an AppRequestInfo, which supplies the
		// request token.
		appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
		currDate = new DateUtil().getCurrentDay();
		View view  = inflater.inflate(R.layout.fragment_my_books_count, container, false);
		initView(view);
		return view;
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(View view) {
		list = (ListView) view.findViewById(R.id.list);
		tvCountAmount = (TextView) view.findViewById(R.id.tvCountAmount);
		tvDate = (TextView) view.findViewById(R.id.tvDate);
		tvMonth = (TextView) view.findViewById(R.id.tvMonth);
		tvYear = (TextView) view.findViewById(R.id.tvYear);
		imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
		imgRight = (ImageView) view.findViewById(R.id.imgRight);
		relativeLong = (RelativeLayout) view.findViewById(R.id.relativeLong);
		relativeCircle = (RelativeLayout) view.findViewById(R.id.relativeCircle);
		tvLong = (TextView) view.findViewById(R.id.tvLong);
		tvCircle = (TextView) view.findViewById(R.id.tvCircle);
		relativeDataLong = (RelativeLayout) view.findViewById(R.id.relativeDataLong);
		relativeDataCircle = (RelativeLayout) view.findViewById(R.id.relativeDataCircle);
		mChart = (PieChart) view.findViewById(R.id.chart);

		tvDate.setText(shortSdf.format(currDate));
		tvDate.setOnClickListener(new MyOnClickListener());
		tvMonth.setOnClickListener(new MyOnClickListener());
		tvYear.setOnClickListener(new MyOnClickListener());
		imgLeft.setOnClickListener(new MyOnClickListener());
		imgRight.setOnClickListener(new MyOnClickListener());
		relativeLong.setOnClickListener(new MyOnClickListener());
		relativeCircle.setOnClickListener(new MyOnClickListener());
		// The first range covers the current month, matching the month tab that tabId 0 selects by
		// default.
		startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
		endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();

		//ListView item点击事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(),MyBooksDetailedActivity.class);
				// Uses the fragment's list, which keeps the same order as the adapter's copy, so
				// the position maps to the clicked row.
				intent.putExtra("BooksInfo",booksInfos.get(position));
				intent.putExtra("startTime",startTime);
				intent.putExtra("endTime",endTime);
				startActivity(intent);
			}
		});

		// Slices are shown as percentages of the chart total, and the hole and the transparent
		// circle give a ring look.
		mChart.setUsePercentValues(true);
		mChart.setDragDecelerationFrictionCoef(0.95f);

		tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

		mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));

		mChart.setDrawHoleEnabled(true);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(0);

		mChart.setTransparentCircleRadius(64f);
		mChart.setHoleRadius(30f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);

		mChart.setOnChartValueSelectedListener(this);

		mChart.setCenterText("");
	}

	@Override
	public void onResume() {
		// Each resume fetches again, so returning from the detail screen reloads the current
		// period.
		super.onResume();
		//友盟统计代码：集成第一步，页面跳转统计(开始)
		getAccountBookByDate();
		MobclickAgent.onPageStart("用车账本-统计");
		//友盟统计代码：集成第二步，手动统计onResume事件
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计代码：集成第一步，页面跳转统计(结束)
		MobclickAgent.onPageEnd("用车账本-统计");
		//友盟统计代码：集成第二步，手动统计onPause事件
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * 在视图树中查找DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Depth-first search through the dialog's view tree; returns the first DatePicker found,
		// or null when the group is null or holds none.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * 通过日期选择刷选列表
	 */
	private void updateDateDisplay() {
		// Builds a zero-padded yyyy-MM-dd string, e.g. mMonth 2 and mDay 5 give "-03-05", because
		// the picker's month is zero-based.
		String date = mYear + "-" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1) + "-"+(mDay<10?"0"+mDay:mDay);
		currDate = new DateUtil().getCurrentDayEndTime(date);
		Calendar cal = new GregorianCalendar();
		cal.setTime(currDate);
		// Same branching as the arrow buttons: month mode shows yyyy-MM and a month range, year
		// mode shows yyyy and a year range.
		if (tabId == 0) {
			tvDate.setText(shortSdf.format(currDate));
			startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
			endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
		} else {
			tvDate.setText(shortYearSdf.format(currDate));
			startTime = new DateUtil().getCurrentYearStartTime(currDate).getTime();
			endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
		}
		getAccountBookByDate();
	}

	/**
	 * Receives the picked date from the custom dialog and applies it through updateDateDisplay,
	 * which also triggers a new fetch.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * The handler is built without a looper argument, so it runs on the thread that creates the
	 * fragment; the worker thread in getAccountBookByDate only sends messages here and all view
	 * updates happen in this callback.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case SUCCESS:
					// The fragment list is replaced in place so the item click listener sees the
					// new rows.
					booksInfos.clear();
					booksInfos.addAll((ArrayList<BooksInfo>) msg.obj);
					count = msg.arg1;
					tvCountAmount.setText("总计："+count+".00");
					// One adapter is reused; clearList empties its previous copy before setList
					// stores a fresh clone.
					if(adapter==null){
						adapter = new MyAdapter();
					}
					adapter.clearList();
					adapter.setList(booksInfos);
					list.setAdapter(adapter);
					// Rebuilds the pie from booksInfos after the list is updated; the legend
					// settings below apply to the chart just filled.
					setData(3,100);
					mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

					Legend l = mChart.getLegend();
					l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
					l.setXEntrySpace(7f);
					l.setYEntrySpace(0f);
					l.setYOffset(0f);

					break;
				// Any failed fetch, including a nonzero code or a parse error, blanks the total,
				// detaches the list and empties the chart.
				case FAIL:
					tvCountAmount.setText("");
					list.setAdapter(null);
					mChart.clear();
					break;
			}
			return false;
		}
	});

	//自定义时间选择框
	class CustomerDatePickerDialog extends DatePickerDialog{

		/**
		 * Passes its arguments straight to DatePickerDialog; onDateChanged only calls the base
		 * behaviour.
		 */
		public CustomerDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month,
				int day) {
			super.onDateChanged(view, year, month, day);
		}

	}

	//点击事件
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// A calendar copy of currDate, so arrow clicks can add a month or a year without
			// changing currDate until the new value is assigned.
			Calendar cal = new GregorianCalendar();
			cal.setTime(currDate);
			switch (view.getId()) {
				//日期选择框
				case R.id.tvDate:

					CustomerDatePickerDialog dialog = new CustomerDatePickerDialog(getActivity(), mDateSetListener,
							cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE));
					dialog.show();

					DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
					// When the picker's inner layout has more than two children, the third one is
					// hidden so only the first two fields stay visible.
					if (dp != null && ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildCount() > 2) {
						((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
					}
					break;
				//切换期限
				case R.id.tvMonth:
					tvYear.setTextColor(Color.parseColor("#000000"));
					tvMonth.setTextColor(Color.parseColor("#f23653"));
					// The fetch thread reads startTime and endTime when it runs, so they are set
					// before getAccountBookByDate; the cal value assigned back to currDate is
					// unchanged here.
					tabId = 0;
					startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
					endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
					getAccountBookByDate();
					currDate =  cal.getTime();
					tvDate.setText(shortSdf.format(currDate));
					break;
				//切换年份
				case R.id.tvYear:
					tvYear.setTextColor(Color.parseColor("#f23653"));
					tvMonth.setTextColor(Color.parseColor("#000000"));
					tabId = 1;
					startTime = new DateUtil().getCurrentYearStartTime(currDate).getTime();
					endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
					getAccountBookByDate();
					currDate =  cal.getTime();
					tvDate.setText(shortYearSdf.format(currDate));
					break;
				//左边时间
				case R.id.imgLeft:
					// Calendar.add rolls over the year, so stepping back from month index 0 lands
					// on month index 11 of the previous year.
					if (tabId == 0) {
						cal.add(Calendar.MONTH,-1);
					} else {
						cal.add(Calendar.YEAR,-1);
					}
					// 取前一个月份或年份
					currDate =  cal.getTime();
					// After the step, the label and range are rebuilt for the active tab before
					// the fetch.
					if (tabId == 0) {
						tvDate.setText(shortSdf.format(currDate));
						startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
						endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
					} else {
						tvDate.setText(shortYearSdf.format(currDate));
						startTime = new DateUtil().getCurrentYearStartTime(currDate).getTime();
						endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
					}
					getAccountBookByDate();
					break;
				//右边时间
				case R.id.imgRight:
					// Forward step mirrors imgLeft; month 11 plus one becomes month 0 of the next
					// year.
					if (tabId == 0) {
						cal.add(Calendar.MONTH,1);
					} else {
						cal.add(Calendar.YEAR,1);
					}
					// 取后一个月份或年份
					currDate =  cal.getTime();
					if (tabId == 0) {
						tvDate.setText(shortSdf.format(currDate));
						startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
						endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
					} else {
						tvDate.setText(shortYearSdf.format(currDate));
						startTime = new DateUtil().getCurrentYearStartTime(currDate).getTime();
						endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
					}
					getAccountBookByDate();
					break;
				//柱状图
				case R.id.relativeLong:
					// Switches between the two data panels by swapping backgrounds, text colours
					// and which panel is visible.
					relativeLong.setBackgroundResource(R.mipmap.bg_btn_mybook);
					tvLong.setTextColor(Color.parseColor("#ffffff"));
					relativeCircle.setBackgroundResource(R.mipmap.bg_btn_mybook_white);
					tvCircle.setTextColor(Color.parseColor("#000000"));
					relativeDataLong.setVisibility(View.VISIBLE);
					relativeDataCircle.setVisibility(View.GONE);
					break;
				//饼状图
				case R.id.relativeCircle:
					relativeCircle.setBackgroundResource(R.mipmap.bg_btn_mybook);
					tvCircle.setTextColor(Color.parseColor("#ffffff"));
					relativeLong.setBackgroundResource(R.mipmap.bg_btn_mybook_white);
					tvLong.setTextColor(Color.parseColor("#000000"));
					relativeDataLong.setVisibility(View.GONE);
					relativeDataCircle.setVisibility(View.VISIBLE);
					break;
				// Opens the detail screen without extras, unlike a list row click, which passes
				// the category and range.
				case R.id.relativeDetailed:
					//账本详情
					startActivity(new Intent(getActivity(),MyBooksDetailedActivity.class));
					break;
			}
		}
		
	}
	
	/**
	 * 加载列表
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<BooksInfo> booksInfos;
		
    	/**
    	 * Stores a shallow clone, so later clear or addAll calls on the fragment's list do not
    	 * change the rows shown; a null argument leaves the adapter untouched.
    	 */
    	public void setList(ArrayList<BooksInfo> costs) {
    		if (costs != null) {
    			booksInfos = (ArrayList<BooksInfo>) costs.clone();
        		notifyDataSetChanged();
			}
          }
    	/**
    	 * Clears only the adapter's own copy and refreshes even when no copy exists yet.
    	 */
    	public void  clearList(){
    		if (booksInfos != null) {
    			booksInfos.clear();
        		
    		}
    		notifyDataSetChanged();
    	}
		@Override
		public int getCount() {
			// Zero rows before the first setList call.
			return (booksInfos == null ? 0 : booksInfos.size());
		}

		@Override
		public Object getItem(int position) {
			return booksInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder tag, so views are looked up only when
			// convertView is null.
			inflater = LayoutInflater.from(getActivity());
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView  = inflater.inflate(R.layout.item_my_books_count, null);
				mHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
				mHolder.tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
				mHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
				mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			BooksInfo info = booksInfos.get(position);
			mHolder.tvAmount.setText(info.getAmount()+".00");
			// Bar length is this amount's share of the total count in percent, e.g. 30 of 120
			// gives 25.0.
			double percent = (Double.parseDouble(info.getAmount()+"")/Double.parseDouble(count+""))*100;
			// Shares up to 99 are rounded up, so 24.1 shows as 25, while anything above 99 shows
			// as 100; a zero count gives Infinity or NaN, and both fail this test and show 100.
			if (percent<=99) {
				int per = (int)Math.ceil(percent);
				mHolder.progressBar.setProgress(per);
			} else {
				mHolder.progressBar.setProgress(100);
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		ImageView imgIcon;//分类
		TextView tvCategory;//分类
		TextView tvAmount;//消费
		ProgressBar progressBar;//进度条
	}
	
	/**
	 * 获取账本数据
	 */
	private void getAccountBookByDate() {
		// The request runs on a new thread each call; results return only through mHandler
		// messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
				// The server takes the range in whole seconds, so the millisecond fields are
				// divided by 1000.
				params.add(new BasicNameValuePair("startDate",startTime/1000+""));
				params.add(new BasicNameValuePair("endDate",endTime/1000+""));
				try {
					String str = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/getAccountBookByDate", params);
					JSONObject object = new JSONObject(str);
					// Only code 0 counts as success; its data object maps category ids as keys to
					// integer amounts.
					if(object.getInt("code")==0){
						ArrayList<BooksInfo> result = new ArrayList<>();
						int sum = 0;
						String data = object.getString("data");
						JSONObject dataJson = new JSONObject(data);
						// Each key becomes one BooksInfo, and a key that is not an integer throws
						// and ends in FAIL.
						java.util.Iterator iterator=dataJson.keys();
						while(iterator.hasNext()){  
							BooksInfo info = new BooksInfo();
							String value=(String)iterator.next();    
							info.setCategory(Integer.parseInt(value));
							info.setAmount(dataJson.getInt(value));
							sum = sum+info.getAmount();
							result.add(info);
						}
						// arg1 carries the summed amount and obj the category list to the handler.
						mHandler.obtainMessage(SUCCESS, sum, 0, result).sendToTarget();
					} else {
						mHandler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					// Network, JSON and number errors all end the same way, with a FAIL message.
					e.printStackTrace();
					mHandler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}
	/**
	 * 设置饼状图数据
	 */
	private void setData(int count, float range) {

		ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

		ArrayList<String> xVals = new ArrayList<String>();
		// One pie entry per category in list order, with the row index attached as the entry data.
		for (int i = 0; i < booksInfos.size(); i++) {
			//各分类金额占比
			double percent = (Double.parseDouble(booksInfos.get(i).getAmount()+"")/Double.parseDouble(count+""))*100;
			yVals1.add(new PieEntry((float) percent, i));
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);

		// Colours come from five library palettes joined together; the data set takes them in list
		// order, one per slice.
		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		dataSet.setColors(colors);

		// Values are drawn as percentages in white, with slice labels turned off so only the
		// numbers appear.
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.parseColor("#ffffff"));
		data.setValueTypeface(null);

		data.setDrawValues(true);

		mChart.setDrawSliceText(false);

		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);

		// Highlights from the previous data are cleared before the chart redraws.
		mChart.invalidate();
	}

	@Override
	public void onNothingSelected() {
	}

	@Override
	public void onValueSelected(Entry entry, Highlight highlight) {
	}
}

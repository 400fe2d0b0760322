/*
 * Shows how amounts in a chosen month or year split across types, as a pie chart with a list
 * beside it. bindViews wires the views and sets the period to the current month, then updateDate
 * rebuilds the label and the startTime/endTime range from year, month, day and mode before calling
 * loadData again. loadData runs a CountLoadTask for this fragment on a new thread, and handler
 * wraps a CountHandlerCallback for the same fragment. buildPieChart turns the ChartItem objects in
 * items into one percentage slice each, labelled from appInfo.typeNames.
 */
package com.cytetro.godcar;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cytetro.model.ChartItem;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyBooksCountFragment extends Fragment implements OnChartValueSelectedListener{
	ListView listView;
	TextView titleText;
	TextView dateText;
	TextView expenseText;
	TextView incomeText;
	private ImageView prevArrow;
	private ImageView nextArrow;
	RelativeLayout typeLayout;
	RelativeLayout dateLayout;
	TextView amountText;
	TextView amountTotalText;
	
	PieChart pieChart;				//饼图
	RelativeLayout legendLayout;
	RelativeLayout listLayout;
	private Typeface typeface;
	
    /**
     * Period bounds in milliseconds, taken straight from Date.getTime, unlike the index fragment,
     * which divides by 1000.
     */
    long startTime;
    long endTime;
	MyBooksCountAdapter adapter;
	AppRequestInfo appInfo;

	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	private SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * month is zero-based, so updateDate adds 1 before formatting it.
	 */
	int year;
	int month;
	int day;
	Date selectedDate=null;
	/**
	 * 0 selects a monthly period; any other value selects a yearly one, as updateDate branches.
	 */
	int mode=0;

	/**
	 * Raw list; buildPieChart casts each element to ChartItem, so anything else stored here fails
	 * there with a ClassCastException.
	 */
	ArrayList items=new ArrayList();	
	int pieIndex=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only works when the application object is an AppRequestInfo; the host activity is also
		// recorded in its activityList.
		appInfo=(AppRequestInfo)getActivity().getApplicationContext();
		appInfo.activityList.add(this.getActivity());
		selectedDate=new DateHelper().now();
		View view=inflater.inflate(R.layout.bookscount_index, container, false); 
		bindViews(view);
		return view;
	}
	private void bindViews(View view) {
		listView= (ListView) view.findViewById(R.id.list);
		titleText=(TextView) view.findViewById(R.id.title1);
		dateText=(TextView) view.findViewById(2131427338);
		expenseText=(TextView) view.findViewById(R.id.btnExpense);
		incomeText=(TextView) view.findViewById(R.id.btnIncome);
		prevArrow=(ImageView) view.findViewById(R.id.arrow_left1);
		nextArrow=(ImageView) view.findViewById(R.id.arrow_right1);
		typeLayout=(RelativeLayout) view.findViewById(R.id.txcType);
		dateLayout=(RelativeLayout) view.findViewById(R.id.bar2);
		amountText=(TextView) view.findViewById(R.id.textInout);
		amountTotalText=(TextView) view.findViewById(R.id.textTotal);
		legendLayout=(RelativeLayout) view.findViewById(R.id.legend);
		listLayout=(RelativeLayout) view.findViewById(R.id.list_layout);
		pieChart=(PieChart) view.findViewById(R.id.chart_pyc);
		
		// The first period shown is the month containing now, labelled as yyyy-MM.
		dateText.setText(monthFormat.format(selectedDate));
		dateText.setOnClickListener(new CountClickListener(this));
		expenseText.setOnClickListener(new CountClickListener(this));
		incomeText.setOnClickListener(new CountClickListener(this));
		prevArrow.setOnClickListener(new CountClickListener(this));
		nextArrow.setOnClickListener(new CountClickListener(this));
		
		typeLayout.setOnClickListener(new CountClickListener(this));
		dateLayout.setOnClickListener(new CountClickListener(this));
		
		startTime=new DateHelper().monthStart(selectedDate).getTime();
		endTime=new DateHelper().monthEnd(selectedDate).getTime();
		
		listView.setOnItemClickListener(new CountItemClickListener(this));

		//设置图形
		pieChart.setUsePercentValues(true);
		pieChart.setDescription("");

		pieChart.setDragDecelerationFrictionCoef(0.95f);

		// The regular face is kept for the slice value labels in buildPieChart; the light face is
		// used only for the center text.
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
		pieChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColorTransparent(true);
		// -1 as an ARGB int is opaque white; the alpha of 110 below then makes the ring
		// semi-transparent.
		pieChart.setTransparentCircleColor(-1);
		
		pieChart.setTransparentCircleAlpha(110);
		// The hole at 58 and the translucent circle at 61 leave a thin ring between them, outside
		// which the slices are drawn.
		pieChart.setHoleRadius(58f);
		pieChart.setTransparentCircleRadius(61f);
		pieChart.setDrawCenterText(true);
		pieChart.setRotationAngle(0f);
		pieChart.setRotationEnabled(true);
		
		pieChart.setOnChartValueSelectedListener(this);
		pieChart.setCenterText("");
		
	}
	/**
	 * Depth-first search that returns the first DatePicker found in child order, recursing into
	 * nested groups; it returns null for a null group or when none exists.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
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
	final void updateDate() {
		// Zero-pads month and day; for example month 0 and day 5 give "-01-05" after the year.
		String strDate=year+"-"+((month+1)<10?"0"+(month+1):(month+1))+"-"+(day<10?"0"+day:day);
		selectedDate=new DateHelper().parseDate(strDate);
		new GregorianCalendar().setTime(selectedDate);
		// Month mode sets the range from monthStart to monthEnd of the date; otherwise it runs
		// from yearStart to yearEnd, and the label format follows the same choice.
		if(mode==0)
		{
			dateText.setText(monthFormat.format(selectedDate));
			startTime = new DateHelper().monthStart(selectedDate).getTime();
			endTime = new DateHelper().monthEnd(selectedDate).getTime();
		}
		else
		{
			dateText.setText(yearFormat.format(selectedDate));
			startTime = new DateHelper().yearStart(selectedDate).getTime();
			endTime = new DateHelper().yearEnd(selectedDate).getTime();
		}
		loadData();
	}
	/**
	 * Created during field initialization, so the handler is bound to the looper of the thread
	 * that builds the fragment.
	 */
	Handler handler=new Handler(new CountHandlerCallback(this));
	final void loadData() {
        // Every call starts a separate thread, so a resume and a date change close together can
        // have two loads running at once.
        new Thread(new CountLoadTask(this)).start();
	}

	final void buildPieChart(int amount,float rotate)
	{
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> values=new ArrayList<String>();
		
        for (int i=0;i<items.size();i++)
        {
        	ChartItem ci=(ChartItem)items.get(i);
        	// Each slice is the item's share of amount times 100; with amount 200 and an item of
        	// 50, that is 0.25 × 100 = 25. An amount of 0 gives Infinity or NaN under double
        	// division.
        	yVals.add(new Entry((float)((Double.parseDouble(ci.getAmount()+"")/ Double.parseDouble(amount+""))*100), i));
            // The label at index i pairs with the Entry at x-index i; getTypeIndex must lie within
            // typeNames, or this throws.
            values.add(appInfo.typeNames[ci.getTypeIndex()]);
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(3f);              //扇形之间的间隙
        dataSet.setSelectionShift(5f);				//点击时扇形高亮的额外区域(半径)
		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// The palettes are appended one after another, ending with holo blue, and slices take
		// these colors in order.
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

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);	//颜色
        
        PieData data = new PieData(values, dataSet);
        // PercentFormatter shows each slice value followed by a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
		data.setValueTextColor(Color.parseColor("#aaaaaa"));
        data.setValueTypeface(typeface);
        pieChart.setData(data);
        // Clears any earlier highlight so it does not point at a slice index from the previous
        // data.
        pieChart.highlightValues((Highlight[])null);
        pieChart.invalidate();		
    }

	/**
	 * Required by OnChartValueSelectedListener; clearing or making a selection does nothing here.
	 */
	@Override
	public void onNothingSelected() {
		
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) 
	{
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads for whatever startTime/endTime are current whenever the fragment returns to the
		// foreground.
		loadData();
	}
	
	/**
	 * The listener holds this fragment, so picked dates can reach its year, month and day fields.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener=new CountDateSetListener(this);
}

/*
 * Shows a summary of ledger spending for one month or one year. It fetches per-category totals
 * from a server on a background thread and hands them to a main-thread Handler, which refills a
 * list and a pie chart. Click handlers move the current date by a month or a year, switch between
 * month and year mode, and toggle two data panels. Each date change recomputes startTime and
 * endTime before fetching again. currDate and tabId decide the period, startTime and endTime go to
 * the server and the detail screen, and booksInfos and count feed both the list and the chart.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.DateUtil;
import com.cytetro.util.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//用车账本统计
public class MyBooksCountActivity extends BaseActivity implements OnChartValueSelectedListener{

    private RelativeLayout relativeBack,relactiveRegistered,relativeLong,relativeCircle,relativeMain,relativeDataLong, relativeDataCircle;
    private TextView tvTitle,tvRight,tvMonth,tvYear,tvLong,tvCircle,tvCountAmount,tvDate;
    private ListView list;
    private MyAdapter adapter;
    private ImageView imgLeft,imgRight;
    /**
     * These formatters are not thread-safe, but the shown code uses them only in initView and
     * click handlers, which all run on the main thread.
     */
    private SimpleDateFormat shortSdf=new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat shortYearSdf=new SimpleDateFormat("yyyy");
    private SimpleDateFormat longSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Any instant inside the displayed period. It is moved in month or year steps and is the input
     * to every DateUtil range call.
     */
    private Date currDate = null;
    /**
     * 0 means month mode and 1 means year mode. It selects both the Calendar field that the arrows
     * step and which DateUtil start/end methods build the range.
     */
    private int tabId = 0;
    /**
     * Epoch milliseconds. They are divided by 1000 before sending, so the server receives seconds:
     * 1,700,000,000,000 ms is sent as "1700000000".
     */
    private long startTime;
    private long endTime;
    private AppRequestInfo appRequestInfo;
    /**
     * Main-thread copy of the last successful result, in the order the JSON keys were iterated.
     * Its indexes match list positions, which the item click relies on.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<>();
    /**
     * Sum of all category amounts from the last success, reset to 0 on failure. The adapter
     * divides each amount by it to size the progress bars.
     */
    private int count = 0;


    /**
     * Values of Message.what sent from the worker thread to mHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_books_count);
        // The cast only succeeds if the application object declared for the app is an
        // AppRequestInfo; otherwise it throws ClassCastException here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // currDate must be set before initView, because initView builds the first date range from
        // it.
        currDate = new DateUtil().getCurrentDay();
        initView();
    }

    private void initView(){
        relativeBack = (RelativeLayout)findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout)findViewById(R.id.relactiveRegistered);
        list = (ListView)findViewById(R.id.list);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvRight = (TextView)findViewById(R.id.tvRight);
        tvCountAmount = (TextView)findViewById(R.id.tvCountAmount);
        tvDate = (TextView)findViewById(R.id.tvDate);
        tvMonth = (TextView)findViewById(R.id.tvMonth);
        tvYear = (TextView)findViewById(R.id.tvYear);
        imgLeft = (ImageView)findViewById(R.id.imgLeft);
        imgRight = (ImageView)findViewById(R.id.imgRight);
        relativeLong = (RelativeLayout)findViewById(R.id.relativeLong);
        relativeCircle = (RelativeLayout)findViewById(R.id.relativeCircle);
        relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);

        tvLong = (TextView)findViewById(R.id.tvLong);
        tvCircle = (TextView)findViewById(R.id.tvCircle);

        relativeDataLong = (RelativeLayout)findViewById(R.id.relativeDataLong);
        relativeDataCircle = (RelativeLayout)findViewById(R.id.relativeDataCircle);

        mChart = (PieChart) findViewById(R.id.chart);
        tvTitle.setText("用车账本");
        tvRight.setText("记账+");
        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        tvMonth.setOnClickListener(new MyOnClickListener());
        tvYear.setOnClickListener(new MyOnClickListener());
        imgLeft.setOnClickListener(new MyOnClickListener());
        imgRight.setOnClickListener(new MyOnClickListener());
        relativeLong.setOnClickListener(new MyOnClickListener());
        relativeCircle.setOnClickListener(new MyOnClickListener());
        relativeMain.setOnClickListener(new MyOnClickListener());

        // The screen starts in month mode (tabId 0), so the first range is the month containing
        // today.
        startTime = new DateUtil().getCurrentMonthStartTime(currDate ).getTime();
        endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
        tvDate.setText(shortSdf.format(currDate));
        // Passes the tapped category together with the range it was totalled over. The position
        // indexes booksInfos, and the adapter holds a clone of it in the same order.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                Intent intent=new Intent(MyBooksCountActivity.this, MyBooksDetailedActivity.class);
                intent.putExtra("BooksInfo", booksInfos.get(position));
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
            }
        });
        // The result comes back as a message on the main looper, handled only after onCreate
        // returns. So initPieChart has already run, and tf and the chart setup exist, before
        // setData uses them.
        getAccountBookByDate();
        initPieChart();
    }


    /**
     * Each call starts a new thread. That thread reads startTime and endTime when it runs, so
     * callers must update both fields before calling.
     */
    private void getAccountBookByDate(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list of form parameters shadows the ListView field of the same name.
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("token", appRequestInfo.getToken() ));
                list.add( new BasicNameValuePair("startDate",startTime/1000 + ""));
                list.add( new BasicNameValuePair("endDate",endTime/1000 + ""));
                String json = null;
                try {
                    json = HttpUtil.postHttp("http://203.0.113.10:9001/si//user/getAccountBookByDate", list);
                    JSONObject object = new JSONObject(json);
                    // A code of 0 means success. Any other code, and any network or parse
                    // exception below, ends in a FAIL message.
                    if(object.getInt("code") == 0){
                        ArrayList<BooksInfo> newInfos = new ArrayList<>();
                        int newCount = 0;
                        // data is read as a JSON object whose keys are numeric category ids and
                        // whose values are integer amounts. For example, {"1":200,"3":50} yields
                        // two BooksInfo entries and newCount 250. A non-numeric key makes parseInt
                        // throw, which leads to FAIL.
                        String data = object.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        Iterator<String> it = dataObject.keys();
                        while (it.hasNext()){
                            String key = it.next();
                            BooksInfo booksInfo = new BooksInfo();
                            booksInfo.setCategory(Integer.parseInt(key));
                            booksInfo.setAmount(dataObject.getInt(key));
                            newCount += booksInfo.getAmount();
                            newInfos.add(booksInfo);
                        }
                        // The worker builds a fresh list and never touches booksInfos. The list
                        // travels in msg.obj and the total in arg1, so all shared state is changed
                        // on the main thread.
                        mHandler.sendMessage(mHandler.obtainMessage(SUCCESS, newCount, 0, newInfos));
                    }else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * Handler is bound to the main looper. All view updates from a fetch happen here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                    // The list is refilled in place rather than replaced, so the reference used by
                    // the item click listener stays valid.
                    booksInfos.clear();
                    booksInfos.addAll((List<BooksInfo>) msg.obj);
                    count = msg.arg1;
                    // Amounts are integers, so ".00" is appended as a fixed decimal part; a total
                    // of 250 shows as "250.00".
                    tvCountAmount.setText("总计："+count+".00");

                    // The adapter is created once, on the first success, and reused for later
                    // periods.
                    if(adapter == null){
                        adapter = new MyAdapter();
                    }
                    adapter.clearList();
                    // setList stores a clone, so the adapter's rows do not change if booksInfos is
                    // modified later without another setList call.
                    adapter.setList(booksInfos);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    {
                        // Rebuilds the slices from booksInfos, animates them along the Y axis for
                        // 1.5 seconds, and places the legend to the right of the chart.
                        setData(3, 100);
                        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
                        Legend l = mChart.getLegend();
                        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                        l.setXEntrySpace(7f);
                        l.setYEntrySpace(0f);
                        l.setYOffset(0f);
                    }
                    break;
                // Resets the total, list rows and chart, so figures from the previous period are
                // not left on screen beside the new date label.
                case FAIL:
                    booksInfos.clear();
                    count = 0;
                    tvCountAmount.setText("总计："+count+".00");
                    if(adapter != null){
                        adapter.clearList();
                    }
                    mChart.clear();
                    Toast.makeText(MyBooksCountActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; by default it
            // does nothing.
            return false;
        }
    });



    //点击事件
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Built from currDate on every click, but only the arrow cases move it.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currDate);
            switch (v.getId()){
                case R.id.relativeBack:
                    MyBooksCountActivity.this.finish();
                    break;
                case R.id.imgLeft:
                    // Calendar.add rolls over across boundaries, so stepping back a month from
                    // January gives December of the year before. A day such as the 31st is clamped
                    // to the last day of a shorter month.
                    if(tabId == 0){
                        calendar.add(Calendar.MONTH,-1);//日期减一
                    }else {
                        calendar.add(Calendar.YEAR,-1);
                    }
                    currDate = calendar.getTime();
                    // The label and range are recomputed after currDate moves and before the fetch
                    // starts, because the worker thread reads startTime and endTime.
                    if(tabId == 0){
                        tvDate.setText(shortSdf.format(currDate));
                        startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
                        endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
                    }else {
                        tvDate.setText(shortYearSdf.format(currDate));
                        startTime = new DateUtil().getCurrentYearStartTime(currDate).getTime();
                        endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
                    }
                    getAccountBookByDate();
                    break;
                case R.id.imgRight:
                    if(tabId == 0){
                        calendar.add(Calendar.MONTH,1);//日期加一
                    }else {
                        calendar.add(Calendar.YEAR,1);
                    }
                    currDate = calendar.getTime();
                    if(tabId == 0){
                        tvDate.setText(shortSdf.format(currDate));
                        startTime = new DateUtil().getCurrentMonthStartTime(currDate).getTime();
                        endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
                    }else {
                        tvDate.setText(shortYearSdf.format(currDate));
                        startTime = new DateUtil().getCurrentYearStartTime(currDate).getTime();
                        endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
                    }
                    getAccountBookByDate();
                    break;
                // Switching to month mode keeps the same currDate, highlights the tab text and
                // fetches the month range around it.
                case R.id.tvMonth:
                    tvYear.setTextColor(Color.parseColor("#000000"));
                    tvMonth.setTextColor(Color.parseColor("#f23653"));
                    tabId = 0;
                    startTime = new DateUtil().getCurrentMonthStartTime(currDate ).getTime();
                    endTime = new DateUtil().getCurrentMonthEndTime(currDate).getTime();
                    getAccountBookByDate();
                    currDate = calendar.getTime();
                    tvDate.setText(shortSdf.format(currDate));
                    break;
                // Switching to year mode works the same way, but widens the range to the whole
                // year of currDate and shows only the year.
                case R.id.tvYear:
                    tvYear.setTextColor(Color.parseColor("#f23653"));
                    tvMonth.setTextColor(Color.parseColor("#000000"));
                    tabId = 1;
                    startTime = new DateUtil().getCurrentYearStartTime(currDate ).getTime();
                    endTime = new DateUtil().getCurrentYearEndTime(currDate).getTime();
                    getAccountBookByDate();
                    currDate = calendar.getTime();
                    tvDate.setText(shortYearSdf.format(currDate));
                    break;
                // Opens the entry screen; this screen does not refetch when it becomes visible
                // again.
                case R.id.relactiveRegistered:
                    startActivity(new Intent(MyBooksCountActivity.this,AccountingActivity.class));
                    break;
                case R.id.relativeDetailed:
                    startActivity(new Intent(MyBooksCountActivity.this,MyBooksDetailedActivity.class));
                    break;
                // The two panel buttons only swap background, text colour and which data panel is
                // visible. They do not fetch anything.
                case R.id.relativeLong:
                    relativeLong.setBackgroundResource(R.mipmap.bg_btn_mybook);
                    tvLong.setTextColor(Color.parseColor("#ffffff"));
                    relativeCircle.setBackgroundResource(R.mipmap.bg_btn_mybook_white);
                    tvCircle.setTextColor(Color.parseColor("#000000"));
                    relativeDataLong.setVisibility(View.VISIBLE);
                    relativeDataCircle.setVisibility(View.GONE);
                    break;
                case R.id.relativeCircle:
                    relativeCircle.setBackgroundResource(R.mipmap.bg_btn_mybook);
                    tvCircle.setTextColor(Color.parseColor("#ffffff"));
                    relativeLong.setBackgroundResource(R.mipmap.bg_btn_mybook_white);
                    tvLong.setTextColor(Color.parseColor("#000000"));
                    relativeDataLong.setVisibility(View.GONE);
                    relativeDataCircle.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }



    private PieChart mChart;
    /**
     * Configures the chart once. With percent values on, each slice is drawn as its share of the
     * sum of all slices. A hole radius of 58 inside a transparent circle of 61 (percent of the
     * radius) leaves a ring. Both font files must be present in assets, and tf is assigned here
     * for later use by setData.
     */
    private void initPieChart() {
        //使用百分比显示
        mChart.setUsePercentValues(true);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        mChart.setDrawHoleEnabled(true);//环
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);

        mChart.setRotationEnabled(true);
        mChart.setOnChartValueSelectedListener(this);

        mChart.setCenterText("");
    }

    /**
     * Each slice value is an entry's amount divided by the count argument, times 100. Because the
     * chart shows percent values, the drawn label is each slice's share of the slice total, so the
     * constant scale factor cancels out. The range argument is not read.
     */
    private void setData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for(int i = 0; i< booksInfos.size();i++) {
            float test = (float) ((Double.parseDouble(booksInfos.get(i).getAmount()+"")/ Double.parseDouble(count +"")) * 100);
            entries.add(new PieEntry(test,  i));
        }

        //一组饼图数据，可以在里面进行样式设置
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        //设置距离
        dataSet.setSliceSpace(3f);
        //设置每个饼形图块被点击或者选中时，放大的距离，
        dataSet.setSelectionShift(5f);

        //为饼状图每个 Entry 赋对应颜色值
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colorList.add( c );
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colorList.add( c );
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colorList.add( c );
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colorList.add( c );
        for (int c : ColorTemplate.PASTEL_COLORS)
            colorList.add( c );
        colorList.add(ColorTemplate.getHoloBlue()  );
        dataSet.setColors(colorList);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        mChart.setData(data);

        // Clears any highlight left from the previous data set before the chart is redrawn.
        mChart.highlightValues(null);
        mChart.invalidate();
    }
    private Typeface tf;

    /**
     * Selection callbacks do nothing; a tapped slice is only shifted outward by the data set's
     * selection shift.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * 适配器填充listview条目
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * The adapter's own list. It stays null until setList is first called.
         */
        private ArrayList<BooksInfo> booksInfos;

        public void setList(ArrayList<BooksInfo> list) {
            if (list != null) {
                // A shallow clone: the BooksInfo objects are shared, but the list itself is
                // independent of the activity's list.
                booksInfos = (ArrayList<BooksInfo>) list.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (booksInfos != null)
                booksInfos.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Guards against the period before the first setList, when there are no rows.
            return booksInfos == null ? 0: booksInfos.size();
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
            ViewHolder holder;
            inflater = LayoutInflater.from(MyBooksCountActivity.this);
            if(convertView == null){
                holder = new ViewHolder();
                // Inflated without a parent, so the row's root layout parameters from the item
                // layout are not applied.
                convertView = inflater.inflate(R.layout.item_my_books_count, null);
                holder.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);
                holder.tvCategory = (TextView)convertView.findViewById(R.id.tvCategory);
                holder.tvAmount = (TextView)convertView.findViewById(R.id.tvAmount);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            BooksInfo booksInfo = booksInfos.get(position);
            holder.tvAmount.setText(booksInfo.getAmount() +".00");
            // The bar shows the amount's share of the total, rounded up. For example, 29 of 120 is
            // 24.17, shown as 25. Anything above 99 shows as 100. When the total is 0, 0/0 gives
            // NaN, which fails the comparison, so the bar shows 100.
            double test = Double.parseDouble(booksInfo.getAmount()+"")/ Double.parseDouble(count +"") * 100;
            if ( test <=99) {
                holder.progressBar.setProgress((int) Math.ceil(test));
            }else {
                holder.progressBar.setProgress(100);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's view lookups in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder{
        ImageView imgIcon;// 图标
        TextView tvCategory;// 类别
        TextView tvAmount;
        ProgressBar progressBar;
    }
}

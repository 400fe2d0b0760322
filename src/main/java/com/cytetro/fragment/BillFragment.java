/*
 * Shows one day's spending split by category. Each resume reads the default car's selected date
 * from the application object, updates the date title and posts the user id and date to the
 * server. The response's nested arrays are flattened into BooksInfo entries in booksInfos, each
 * holding a category amount and its percent of the day's total. The same list then feeds a row
 * adapter and a pie chart, and the header toggle chooses which of the two is visible. Tapping a
 * row opens the history screen, and the date title and add button open the calendar and entry
 * screens.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.BillAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.AccountActivity;
import com.cytetro.godcar.DateActivity;
import com.cytetro.godcar.HistoryActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.widget.HttpUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车账本 - 账单
 *
 */
public class BillFragment extends Fragment implements View.OnClickListener, OnChartValueSelectedListener,
        AdapterView.OnItemClickListener {
    /**
     * Root view from onCreateView; initView looks up every child through it, so it must be
     * inflated first.
     */
    private View view;
    private Intent intent = null;
    private TextView count_book;
    private AppRequestInfo appRequestInfo;
    private TextView text_count_book;
    private TextView text_add_account;
    private TextView text_sx_book;//更换试图
    private TextView text_title_book;//显示时间
    private ListView mListView;
    private BillAdapter adapter;
    private String strHis;
    private Long consumeTime;
    private CarInfo carInfo;
    private LinearLayout mLinearLayout;
    private PieChart mChart;
    private Typeface tf;
    /**
     * Rebuilt on each successful response and read by both setData overloads. BooksAdapter.setList
     * removes its first element in place when that entry's amount is 0, so the chart built
     * afterwards sees the shortened list.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<BooksInfo>();//账单信息
    private BooksInfo booksInfo;
    /**
     * Slice colors, applied in order; the pie data set reuses them from the start when there are
     * more than twelve slices.
     */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(249, 103, 62), Color.rgb(96, 53, 188), Color.rgb(46, 111, 228), Color.rgb(228, 196, 46),
            Color.rgb(104, 183, 239), Color.rgb(102, 102, 102), Color.rgb(213, 127, 34), Color.rgb(80, 179, 7),
            Color.rgb(224, 102, 102), Color.rgb(0, 192, 209), Color.rgb(195, 36, 193), Color.rgb(242, 54, 83)
    };
    private BooksAdapter booksAdapter;
    /**
     * Integer part of the last count_amount parsed; it is the denominator for every category
     * percent. A total of 0 gives a non-finite float, which BigDecimal rejects, and the catch
     * block then stops the parse.
     */
    private int totalAmount;
    private RelativeLayout mRelativeLayout;
    private String amount;
    /**
     * false while the row list is shown, true while the chart container is shown.
     */
    private boolean isCheck;
    private String cost = null;
    private LinearLayout relativeDataCircle;
    /**
     * Date in yyyy-MM-dd taken from the default car. It stays null when there is no car or no
     * date, and the request then sends "0".
     */
    private String selectDate;
    private String dateText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bill, container, false);
        initView();
        return view;
    }

    /**
     * Runs on every return to the fragment, including after DateActivity, so a newly chosen date
     * is reloaded. If the default car is gone, selectDate keeps its previous value.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onResume() {
        //获取全局应用程序对象
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        //得到车辆
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            //得到选择的日期
            selectDate = carInfo.getSelectStringDate();
        }
        if (selectDate != null) {
            //转换时候的格式
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sf0 = new SimpleDateFormat("yyyy年MM月dd日");
            Date dateC = null;
            try {
                dateC = sf.parse(selectDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date d = new Date();
            // parse yields midnight, so the current day itself compares earlier than now and takes
            // the first branch; only a future date shows today's date in yyyy-MM-dd instead.
            if (dateC.compareTo(d) < 0) {
                text_title_book.setText(sf0.format(dateC));
            } else {
                dateText = sf.format(new Date());
                text_title_book.setText(dateText);
            }
        }
        getBooksData();
        super.onResume();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        mChart = (PieChart) view.findViewById(R.id.chart);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.total_today);
        count_book = (TextView) view.findViewById(R.id.text_count_book);
        text_count_book = (TextView) view.findViewById(R.id.text_price_book);
        relativeDataCircle = (LinearLayout) view.findViewById(R.id.relativeDataCircle);
        text_sx_book = (TextView) view.findViewById(R.id.text_sx_book);
        text_title_book = (TextView) view.findViewById(R.id.text_title_book);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String toDay = sdf2.format(curDate);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.mLinearLayout_bill);
        text_add_account = (TextView) view.findViewById(R.id.text_add_account);
        mListView = (ListView) view.findViewById(R.id.mListView);
        // All three views route to onClick, which tells them apart by view id.
        text_add_account.setOnClickListener(this);
        text_title_book.setOnClickListener(this);
        text_sx_book.setOnClickListener(this);
        text_title_book.setText(toDay);


    }

    /**
     * 设置饼图的样式
     */
    private void initChart() {
        mChart.setUsePercentValues(true);         //支持百分比显示
        mChart.setDragDecelerationFrictionCoef(0.95f);   //摩擦系数，值越小位移越大，[0,1]
        tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));
        //设置中间空洞，设置为白色
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        // With alpha 0 the transparent ring around the hole is not drawn visibly.
        mChart.setTransparentCircleAlpha(0);
        mChart.setTransparentCircleRadius(64);

        //设置小空洞
        mChart.setHoleRadius(30);

        mChart.setDrawCenterText(true);
        //设置旋转角度
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        //点击监听事件
        mChart.setOnChartValueSelectedListener(this);
        mChart.setCenterText("");
        // Only the first argument is read; it divides every slice value.
        setData(3, 100);
        //设置界面显示动画
        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        //下方显示的提示框
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(13f);
        l.setTextSize(12f);
        l.setXEntrySpace(15f);
        l.setYEntrySpace(20f);
        l.setYOffset(10f);
        l.setWordWrapEnabled(true);
    }

    /**
     * One pie entry per booksInfos element, with the element's index stored as the entry's data.
     * Because the chart draws percent values, the constant factor cancels: amounts 60 and 40
     * become 2000 and 1333.3, and they still show as 60% and 40%.
     */
    private void setData(int count, float range) {
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < booksInfos.size(); i++) {
            Double amount = Double.parseDouble(booksInfos.get(i).getAmount() + "") /
                    Double.parseDouble(count + "") * 100;
            yVals1.add(new PieEntry(amount.floatValue(), i));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f); // 设置空隙
        dataSet.setSelectionShift(5f); //设置偏离中心点的距离
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : PASTEL_COLORS)
            colors.add(c);
        dataSet.setColors(colors);   //设置集合中的颜色集合
        PieData data = new PieData(dataSet);
        // Adds a percent sign to each value drawn on a slice.
        data.setValueFormatter(new PercentFormatter());    //设置集合中的值为百分比显示
        data.setValueTextSize(8f);           //设置集合中值得字号
        data.setValueTextColor(Color.parseColor("#ffffff"));  //设置集合中每个值得颜色
        data.setValueTypeface(null);          //设置改颜色值得字体
        data.setDrawValues(true);           // 是否要显示数据实体(百分比，true:以下属性才有意义
        mChart.setDrawSliceText(false);
        mChart.setData(data);
        // undo all highlights      未点中时，取消所有高亮
        mChart.highlightValues(null);
        mChart.invalidate();
    }


    /**
     * 获取车账本列表
     */
    @SuppressLint("SimpleDateFormat")
    private void getBooksData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String today = sdf.format(curDate);

        RequestParams params = new RequestParams();
        // Requires the static userInfo to be set before the fragment resumes.
        params.add("userId", "" + AppRequestInfo.userInfo.getId());
        if (selectDate != null) {
            params.add("date", selectDate);
        } else {
            String test = "0";
            params.add("date", test);
        }
        // Only HTTP 200 with code 0 replaces the data; any other reply leaves the previous list
        // and chart as they were.
        HttpUtils.post("http://203.0.113.10:9001/si//account/sort", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    try {
                        int code = response.optInt("code");
                        if (code == 0) {
                            // Clearing first keeps rows from earlier dates out of the new list.
                            booksInfos.clear();
                            amount = "";
                            JSONArray arr1 = response.optJSONArray("data");
                            if (arr1 != null) {
                                JSONArray result = new JSONArray();
                                JSONObject json;
                                // data is an array of arrays; each inner object becomes one entry,
                                // in order.
                                for (int i = 0; i < arr1.length(); i++) {
                                    JSONArray arr0 = arr1.getJSONArray(i);
                                    for (int j = 0; j < arr0.length(); j++) {
                                        booksInfo = new BooksInfo();
                                        json = arr0.getJSONObject(j);
                                        String count_amount = json.getString("count_amount");//总消费金额
                                        text_count_book.setText(count_amount + "zong");
                                        String consume_time = json.getString("consume_time");//时间
                                        // consume_time is in epoch milliseconds. strHis keeps only
                                        // the last row's date, and every row tap later sends that
                                        // date.
                                        if (consume_time.length() > 0) {
                                            consumeTime = Long.valueOf(consume_time);
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                                            Date curDate = new Date(consumeTime);//获取存入时间
                                            dateText = sdf.format(curDate);
                                            //转换成指定样式时间
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                            strHis = sdf1.format(curDate);
                                            booksInfo.setAmountTime(strHis);
                                        }
                                        String count_group = json.getString("count_group");//相同类型金额
                                        String category = json.getString("category");//类型
                                        if (count_amount.length() > 0) {
                                            // Keeps only the whole-number part before parsing, so
                                            // "125.0" and "125.00" become 125.
                                            amount = new BigDecimal(count_amount).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
                                            totalAmount = Integer.parseInt(amount);
                                        }
                                        if (count_group.length() > 0) {
                                            String cost = new BigDecimal(count_group).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
                                            // A category above 1 is stored one lower; 1 and below
                                            // are not set, and the entry keeps its default.
                                            if (Integer.parseInt(category) > 1) {
                                                booksInfo.setCategory(Integer.parseInt(category) - 1);
                                            }
                                            booksInfo.setAmount(Integer.parseInt(cost));
                                            // Example: cost 37 with total 125 gives 29.6. A share
                                            // that rounds to 0.01 or below is not stored, so the
                                            // entry keeps its default percent.
                                            float percent = Integer.parseInt(cost) * 100f / totalAmount;
                                            BigDecimal b = new BigDecimal(percent);
                                            float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                            if (f1 > 0.01) {
                                                booksInfo.setPercent(f1);
                                            }
                                        }
                                        booksInfos.add(booksInfo);
                                    }
                                }
                                text_count_book.setText(amount);
                                // The list is refreshed first, so a zero-amount first entry
                                // removed by setList is already gone when the chart reads
                                // booksInfos.
                                setData();
                                initChart();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Gives the list to the adapter and switches between the content area and the empty-state
     * layout.
     */
    private void setData() {
        if (booksAdapter == null) {
            booksAdapter = new BooksAdapter();
        }
        // After the first load the adapter holds its own copy, so clearing it leaves booksInfos
        // untouched.
        booksAdapter.clearList();
        booksAdapter.setList(booksInfos);
        mListView.setAdapter(booksAdapter);
        booksAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(this);

        if (booksInfos.size() > 0) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_add_account://记录
                intent = new Intent(getActivity(), AccountActivity.class);
                // The title may be in either date pattern, depending on the branch taken in
                // onResume, and it is sent as shown.
                String strDate = text_title_book.getText().toString();
                intent.putExtra("date", strDate + "");
                startActivity(intent);
                break;
            case R.id.text_title_book://显示日历
                intent = new Intent(getActivity(), DateActivity.class);
                startActivity(intent);
                break;
            case R.id.text_sx_book://试图更换
                // Each tap swaps the button label and which of the row list and the chart
                // container is visible.
                if (!isCheck) {
                    isCheck = true;
                    text_sx_book.setText("条形图");
                    mListView.setVisibility(View.GONE);
                    relativeDataCircle.setVisibility(View.VISIBLE);
                } else {
                    isCheck = false;
                    text_sx_book.setText("扇形图");
                    relativeDataCircle.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is read from the adapter's own list, so it matches the row that was tapped.
        Intent Intent = new Intent(getActivity(), HistoryActivity.class);
        Intent.putExtra("BooksInfo", (BooksInfo) parent.getItemAtPosition(position));
        // strHis is the last parsed row's date, the same for whichever row is tapped.
        Intent.putExtra("BooksTime", strHis);
        Intent.putExtra("Total", "day");
        startActivity(Intent);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {


    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        ProgressBar my_progress;
        ImageView imgIcon;
        TextView text_start;//开始金额
        TextView text_end;
        TextView text_price;//进度显示金额
    }

    /**
     * Keeps a shallow copy of the list it is given, so later changes to the fragment's list do not
     * reach the rows.
     */
    private class BooksAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<BooksInfo> booksInfos;
        private BooksInfo booksInfo;

        /**
         * Null or empty input is ignored, leaving whatever list the adapter already holds. A first
         * entry with amount 0 is removed from the caller's list itself before the copy is taken.
         */
        public void setList(ArrayList<BooksInfo> booksInfos) {
            if (booksInfos != null && !booksInfos.isEmpty()) {
                booksInfo = booksInfos.get(0);
                int amount = booksInfo.getAmount();
                if (booksInfo.getAmount() == 0) {
                    booksInfos.remove(0);
                }
                // 浅clone一个集合
                this.booksInfos = (ArrayList<BooksInfo>) booksInfos.clone();
                this.notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (booksInfos != null) {
                booksInfos.clear();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return booksInfos == null ? 0 : booksInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // onItemClick reads the tapped entry through this method.
            return booksInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(getActivity());
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                //加载视图
                view = inflater.inflate(R.layout.item_bill, null);
                holder.imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                holder.text_start = (TextView) view.findViewById(R.id.text_start);
                holder.text_end = (TextView) view.findViewById(R.id.text_end);
                holder.text_price = (TextView) view.findViewById(R.id.text_price);
                holder.my_progress = (ProgressBar) view.findViewById(R.id.my_progress);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            BooksInfo booksInfo = booksInfos.get(position);
            // A percent of 29.6 shows as "29.6%" and sets the progress to 30.
            holder.text_end.setText(booksInfo.getPercent() + "%");
            int amount = booksInfo.getAmount();//消费金额
            String cost = String.valueOf(amount);
            holder.text_price.setText(String.valueOf(amount));
            holder.my_progress.setProgress(Math.round(booksInfo.getPercent()));

            return view;
        }
    }


}

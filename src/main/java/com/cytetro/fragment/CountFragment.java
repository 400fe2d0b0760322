/*
 * Shows the signed-in user's spending for one month or one year as a per-category list and a pie
 * chart. Each time the fragment resumes, and after each period change, getAccountTotal posts the
 * period and user id and parses the reply into booksInfos and currentTotal. It then redraws the
 * chart and list and posts SUCCESS to mHandler. Tapping the title first calls findDate, which
 * fills findDateList and opens a grid popup of months or years. A pick there updates selYY/selMM
 * and reloads. The fields isClickYearMouth, isClickGridView, selYY and selMM decide which period
 * every request asks for.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.mirodor.adapter.CountAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.Banners;
import com.cytetro.bean.BooksInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.AccountActivity;
import com.cytetro.godcar.HistoryActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class CountFragment extends Fragment implements View.OnClickListener,
        OnChartValueSelectedListener, AdapterView.OnItemClickListener {
    private PieChart mChart;
    private Typeface tf;
    private TextView text_sx_book, text_title_book, text_price_book, text_year_book, text_mouth_books, text_add_account;
    private RelativeLayout total_month;
    private RelativeLayout count_relativeLayout;
    private CountAdapter mCountAdapter;
    private View view;
    private ListView mListView;
    private PopupWindow popupWindow;
    /**
     * Rows built from the latest successful reply, one per category. The chart, the list adapter's
     * copy and the row-click handler all read from this list.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<BooksInfo>();
    private List<Banners> data = new ArrayList<Banners>();
    private LinearLayout relativeDataCircle, text_year_mouth_book, mLinearLayout;
    private BillAdapter adapter;
    /**
     * True while the pie chart is shown and the list is hidden.
     */
    private boolean isCheck;
    private BooksInfo booksInfo;
    private Intent intent = null;
    private BooksAdapter booksAdapter;
    private List<String> listYear = new ArrayList<String>();
    private List<String> listMouth = new ArrayList<String>();
    private boolean isClickYear = false;
    /**
     * True means month mode, false means year mode. It picks the request format, the title text
     * and which list the popup grid shows.
     */
    private boolean isClickMonth = true;
    private boolean isClickYearMouth = true;
    /**
     * Stays false until the title is tapped once. Until then every total request asks for the
     * current month, whatever selYY/selMM hold.
     */
    private boolean isClickGridView = false;
    private LayoutInflater mLayoutInflater;
    private String strYear;
    private List<Long> longData;
    private String consume_time;
    private AppRequestInfo appRequestInfo;
    private String currentTotal;
    private String title_book, currentDate;
    /**
     * The selected year and month. They start as four-digit and two-digit strings such as "07". A
     * month picked from the grid has no leading zero, such as "7".
     */
    private String selYY, selMM;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * Integers read from the "date" field of the findDateWeb reply. The same list object is handed
     * to CountAdapter when the popup is first built.
     */
    private List<Integer> findDateList = new ArrayList<Integer>();
    /**
     * Grid contents shared with CountAdapter, refilled with months or years before the popup is
     * toggled.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * The year and month at start-up, used as the upper bound when picking a month in the current
     * year.
     */
    private String ThisYear, ThisMonth;
    private CarInfo carInfo;
    private int count_date;
    private String findYear, findMonth;
    /**
     * Twelve slice colours. The chart library reuses them in turn when there are more slices than
     * colours.
     */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(249, 103, 62), Color.rgb(96, 53, 188),
            Color.rgb(46, 111, 228), Color.rgb(228, 196, 46),
            Color.rgb(104, 183, 239), Color.rgb(102, 102, 102),
            Color.rgb(213, 127, 34), Color.rgb(80, 179, 7),
            Color.rgb(224, 102, 102), Color.rgb(0, 192, 209),
            Color.rgb(195, 36, 193), Color.rgb(242, 54, 83)
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into text_title_book.
        view = inflater.inflate(R.layout.fragment_count, container, false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The application object holds the default car, whose user id findDate sends.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        carInfo = appRequestInfo.getDefCar();
        initView();
        initData();
        return view;
    }

    /**
     * 初始化年份、月份列表及当前年月
     */
    @SuppressLint("SimpleDateFormat")
    private void initData() {
        listYear.clear();
        listMouth.clear();
        String systemTimeY = TimeUtil.getSystemTimeY();
        String strYear = systemTimeY.substring(0, 4);
        int yearNum = Integer.parseInt(strYear);
        // Builds twelve years ending at the current one, oldest first, e.g. current year N gives
        // N-11, N-10, up to N.
        for (int i = 11; i >= 0; i--) {
            listYear.add(yearNum - i + "");
        }
        // Months are stored unpadded, "1" to "12".
        for (int i = 01; i <= 12; i++) {
            listMouth.add(i + "");
        }
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat strY = new SimpleDateFormat("yyyy年");
        // Set at start-up and not read again in this class.
        this.strYear = strY.format(d);
        SimpleDateFormat yY = new SimpleDateFormat("yyyy");
        SimpleDateFormat mM = new SimpleDateFormat("MM");
        text_title_book.setText(sdf.format(d));
        selYY = yY.format(d);
        selMM = mM.format(d);
        // Records the current year and month so the grid can reject future months.
        this.ThisYear = selYY;
        this.ThisMonth = selMM;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so the figures are refreshed after returning from the
        // add-account screen.
        getAccountTotal();
        super.onResume();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        relativeDataCircle = view.findViewById(R.id.relativeDataCircle);
        text_sx_book = view.findViewById(R.id.text_sx_book);
        mChart = view.findViewById(R.id.chart);
        text_title_book = view.findViewById(R.id.text_title_book);
        text_price_book = view.findViewById(R.id.text_price_book);
        text_year_mouth_book = view
                .findViewById(R.id.text_year_mouth_book);
        text_year_book = view.findViewById(R.id.text_year_book);
        text_mouth_books = view.findViewById(R.id.text_mouth_books);
        mLinearLayout = view.findViewById(R.id.mLinearLayout_bill);
        text_add_account = view.findViewById(R.id.text_add_account);
        mListView = view.findViewById(R.id.mListView);
        count_relativeLayout = view.findViewById(R.id.count_relativeLayout);

        text_title_book.setOnClickListener(this);
        text_add_account.setOnClickListener(this);
        text_sx_book.setOnClickListener(this);
        text_year_mouth_book.setOnClickListener(this);
        // Month mode is the default, matching isClickYearMouth starting as true.
        text_mouth_books.setTextColor(Color.parseColor("#2FB0F8"));//默认为按月查询
        text_year_book.setTextColor(Color.parseColor("#000000"));
        // Configures the chart before any data arrives, so it first draws with an empty
        // booksInfos.
        initChart();
    }


    /**
     * 设置数据
     */
    private void setData() {
        // One adapter is created and reused for the fragment's lifetime.
        if (booksAdapter == null) {
            booksAdapter = new BooksAdapter();
        }
        // setList stores a shallow clone of booksInfos. The adapter then keeps its own snapshot
        // until the next setData call, even when the fragment list is cleared for a new load.
        booksAdapter.clearList();
        booksAdapter.setList(booksInfos);
        mListView.setAdapter(booksAdapter);
        booksAdapter.notifyDataSetChanged();
        // Rows open the history screen through this fragment's onItemClick.
        mListView.setOnItemClickListener(this);
    }


    /**
     * 对数据进行筛分
     */
    @SuppressLint("SimpleDateFormat")
    private void getAccountTotal() {
        RequestParams params = new RequestParams();
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        currentDate = sdf.format(d);
        // Year-or-month selection only takes effect once the title has been tapped. Before that
        // the current "yyyy-MM" is sent, even after switching to year mode.
        if (isClickGridView) {
            if (isClickYearMouth) {//按月查询
                params.add("consume_time", selYY + "-" + selMM);
            } else {
                params.add("consume_time", selYY);
            }
        } else {
            params.add("consume_time", currentDate);//当前时间
        }
        // Uses the statically held user info, while findDate uses the default car's user id.
        params.add("user_id", AppRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//user/findAllAccountTotal", params, new JsonHttpResponseHandler() {
            private long cTime;

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    // Only a code of 0 is handled. Other codes and failures leave the previous
                    // data and views unchanged.
                    if (response.optInt("code") == 0) {
                        booksInfos.clear();
                        // data[0] is the array of category rows and data[1] is the period total.
                        JSONArray jsonArray = response.optJSONArray("data");
                        try {
                            // optDouble yields NaN for a missing or non-numeric total, and NaN > 0
                            // is false. So a missing, zero or non-numeric total shows the
                            // empty-state layout instead of the statistics.
                            if (jsonArray != null && jsonArray.optDouble(1) > 0.00) {
                                count_relativeLayout.setVisibility(View.VISIBLE);
                                mLinearLayout.setVisibility(View.GONE);
                            } else {
                                count_relativeLayout.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                            }
                            if (jsonArray != null) {
                                BigDecimal bTotal = new BigDecimal(jsonArray.get(1).toString());
                                // Two-decimal total for the price label, e.g. 1250.756 rounds
                                // half-up to "1250.76".
                                currentTotal = bTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                                // A reply whose data has no array at index 0 throws here and is
                                // caught below, leaving booksInfos empty.
                                JSONArray array = (JSONArray) jsonArray.get(0);
                                JSONObject obj = new JSONObject();
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        booksInfo = new BooksInfo();
                                        obj = array.getJSONObject(i);
                                        BigDecimal iAmount = new BigDecimal(obj.getString("count_amount"));//金额
                                        String amount = iAmount.toPlainString();
                                        String category = obj.getString("category");//类别
                                        consume_time = obj.getString("consume_time");//时间
                                        // consume_time is read as epoch milliseconds and later
                                        // formatted as a "yyyy-MM-dd" date for the row.
                                        cTime = Long.parseLong(consume_time);
                                        // Keeps only the whole-number part of the amount and the
                                        // total, whatever their decimal digits, e.g. "300.0" and
                                        // "12.50" become "300" and "12".
                                        String am = iAmount.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
                                        String cu = bTotal.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
                                        // Share of the total in percent from the truncated values,
                                        // e.g. amount 300.9 and total 1250.75 become 300 and 1250,
                                        // giving 300*100/1250 = 24.0.
                                        float iTotal = Integer.parseInt(am) * 100F / Integer.parseInt(cu);
                                        BigDecimal bd = new BigDecimal(iTotal);
                                        // Rounds the share to two decimals, e.g. 33.333332 becomes
                                        // 33.33.
                                        float floatValue = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        // The server's category is shifted down by one before
                                        // being stored, e.g. "1" is stored as 0.
                                        booksInfo.setCategory(Integer.parseInt(category) - 1);
                                        booksInfo.setAmount(Integer.parseInt(am));
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        booksInfo.setAmountTime(sdf.format(new Date(cTime)));
                                        booksInfo.setPercent(floatValue);
                                        booksInfos.add(booksInfo);
                                    }
                                }
                                // The message is handled on the handler's looper after this
                                // callback returns, so it sees the updated currentTotal and title.
                                mHandler.sendEmptyMessage(SUCCESS);
                                // The total with two decimals, e.g. "1250.0" and "300" become
                                // "1250.00" and "300.00".
                                text_price_book.setText(currentTotal);
                                // Rebuilding the chart re-runs its configuration and animation and
                                // feeds it the new booksInfos.
                                initChart();
                                setData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_add_account:
                // Opens the screen for adding an entry. The totals reload in onResume when the
                // user comes back.
                intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.text_sx_book:
                // Swaps between the list and the pie chart. The button then names the view that is
                // currently hidden.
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
            case R.id.text_year_mouth_book:
                // Toggles between year and month mode, updates the title and the highlighted
                // label, then reloads for the new mode.
                if (isClickYearMouth) {
                    text_year_book.setTextColor(Color.parseColor("#2FB0F8"));
                    text_mouth_books.setTextColor(Color.parseColor("#000000"));
                    isClickYearMouth = false;
                    text_title_book.setText(selYY + "年");
                } else {
                    text_mouth_books.setTextColor(Color.parseColor("#2FB0F8"));
                    text_year_book.setTextColor(Color.parseColor("#000000"));
                    isClickYearMouth = true;
                    text_title_book.setText(selYY + "年" + selMM + "月");
                }
                getAccountTotal();
                break;
            case R.id.text_title_book:
                // From here on every total request uses selYY/selMM instead of the current month.
                isClickGridView = true;
                if (isClickYearMouth) {
                    findDate(selYY + "-" + selMM);//根据年月时间筛选数据
                } else {
                    findDate(selYY);//根据年份时间筛选数据
                }
                break;
        }

    }

    /**
     * 按月查询
     */
    private void function1() {
        // Refills the shared grid list with months, then toggles the popup.
        list.clear();
        list.addAll(listMouth);
        //展示-隐藏功能
        if (popupWindow == null) {
            // The popup is built only once and reused afterwards. Later calls only change the list
            // contents.
            showPopu();
        }
        // Show-or-hide toggle: a visible popup is dismissed, otherwise it drops down under the
        // title.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //未显示时
            popupWindow.showAsDropDown(text_title_book);
        }
        popupWindow.update();
    }

    /**
     * 按年查询
     */
    private void function2() {
        // Same toggle as function1, but the grid list holds the twelve years.
        list.clear();
        list.addAll(listYear);
        //展示-隐藏功能
        if (popupWindow == null) {
            showPopu();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //未显示时
            popupWindow.showAsDropDown(text_title_book);
        }
        popupWindow.update();
    }


    /**
     * @param findTime consume_time = 2017-07  or  2017
     */
    private void findDate(String findTime) {
        // Cleared before the request, so the grid's list is empty until the reply arrives. On
        // failure it stays empty and no popup opens.
        findDateList.clear();
        RequestParams params = new RequestParams();
        params.add("user_id", String.valueOf(carInfo.getUserId()));
        params.add("consume_time", findTime);
        // Sends a month such as "2017-07" in month mode or a year in year mode, as chosen in
        // onClick.
        HttpUtils.post("http://192.168.10.122:9001/si//user/findDateWeb", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Assigned a fresh list on each reply, and not filled here.
                longData = new ArrayList<>();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        try {
                            JSONArray jsonArray = response.optJSONArray("data");
                            if (jsonArray != null) {
                                JSONObject obj = new JSONObject();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    obj = jsonArray.getJSONObject(i);
                                    count_date = obj.getInt("date");
                                    findDateList.add(count_date);
                                }
                                // Opens the popup for the current mode only after findDateList has
                                // been filled.
                                if (isClickYearMouth) {
                                    function1();//按月查询
                                } else {
                                    function2();//按年查询
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    @SuppressLint("WrongConstant")
    private void showPopu() {
        View view = mLayoutInflater.inflate(R.layout.fragment_popu, null);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The popup spans the full display width.
        int width = manager.getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // A background is set together with outside-touchable. Older platform releases only
        // deliver outside touches to a PopupWindow that has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed. Other touches go on to the
                // grid.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        GridView mGridView = view.findViewById(R.id.mGridView);
        mCountAdapter = new CountAdapter(getContext(), list, findDateList);
        mGridView.setAdapter(mCountAdapter);
        // Tells the adapter which year is selected so it can render the grid for that year.
        mCountAdapter.setSlectYear(selYY);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int thisYear = Integer.parseInt(ThisYear);
                if (isClickYearMouth) {
                    // Month mode: in an earlier year any month may be picked.
                    if (thisYear > Integer.parseInt(selYY)) {
                        selMM = list.get(position);
                    } else {
                        // In the current year, a month after the current one closes the popup
                        // without reloading. For example, with ThisMonth "07" a tap on "9" is
                        // rejected because 7 < 9.
                        if (Integer.parseInt(ThisMonth) < Integer.parseInt(list.get(position))) {
                            popupWindow.dismiss();
                            return;
                        }
                        selMM = list.get(position);
                    }
                    text_title_book.setText(selYY + "年" + selMM + "月");
                } else {
                    // Year mode: every year in the list is in the past or the current year, so no
                    // check is needed.
                    selYY = list.get(position);
                    mCountAdapter.setSlectYear(selYY);
                    text_title_book.setText(selYY + "年");
                }
                // Reloads with the new selection, which takes effect because isClickGridView is
                // already true here.
                getAccountTotal();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Caches one list row's looked-up views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView imgIcon;
        TextView text_start;
        TextView text_end;
        TextView text_price;
        ProgressBar my_progress;
    }

    private class BooksAdapter extends BaseAdapter {
        private ArrayList<BooksInfo> booksInfos;
        private LayoutInflater inflater;

        public void setList(ArrayList<BooksInfo> list) {
            if (list != null) {
                // Takes a shallow copy, so later changes to the fragment's list do not alter rows
                // already shown. A null list is ignored and the current rows are kept.
                this.booksInfos = (ArrayList<BooksInfo>) list.clone();
                notifyDataSetChanged();
            }
        }

        /**
         * Clears only the adapter's own copy, not the fragment's booksInfos.
         */
        public void clearList() {
            if (booksInfos != null) {
                booksInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows until setList has been called once.
            return booksInfos == null ? 0 : booksInfos.size();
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
            inflater = LayoutInflater.from(getActivity());
            View view;
            ViewHolder holder;
            // Inflates a new row only when no recycled view is supplied. Otherwise it reuses the
            // holder stored in the recycled view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_bill, null);
                holder.imgIcon = view.findViewById(R.id.img_icon);
                holder.text_start = view.findViewById(R.id.text_start);
                holder.text_end = view.findViewById(R.id.text_end);
                holder.text_price = view.findViewById(R.id.text_price);
                holder.my_progress = view.findViewById(R.id.my_progress);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            BooksInfo binfo = booksInfos.get(position);
            // Shows the two-decimal share, e.g. 24.37 as "24.37%".
            holder.text_end.setText(binfo.getPercent() + "%");
            // Despite its name, this local holds the whole-number amount, which becomes the price
            // text.
            int percent = binfo.getAmount();
            holder.text_price.setText(String.valueOf(percent));
            // The progress bar takes the share rounded to the nearest whole percent, e.g. 24.5
            // becomes 25.
            holder.my_progress.setProgress(Math.round(binfo.getPercent()));
            return view;
        }

    }

    /**
     * Builds one pie slice per row in booksInfos. The range parameter is not read.
     */
    private void setData(int count, float range) {
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < booksInfos.size(); i++) {
            int amount = booksInfos.get(i).getAmount();
            double am = Double.parseDouble(String.valueOf(amount));
            double total = Double.parseDouble(String.valueOf(count));
            // Every amount is scaled by the same factor (80 / count). The chart displays percent
            // of the slice sum, so that factor cancels out. For example, amounts 300 and 100 with
            // count 3 give 8000 and about 2666.67, shown as 75% and 25%.
            double points = (am / total) * 80;
            // The row index is attached to each entry as its data object.
            yVals1.add(new PieEntry((float) (points), i));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors1 = new ArrayList<Integer>();
        for (int c : PASTEL_COLORS) colors1.add(c);
        dataSet.setColors(colors1);

        PieData data = new PieData(dataSet);
        // Labels each slice with its share of the whole pie followed by a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.parseColor("#ffffff"));
        data.setValueTypeface(null);
        data.setDrawValues(true);
        mChart.setDrawSliceText(false);
        mChart.setData(data);
        // Clears any previous highlight, and invalidate redraws with the new data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }


    /**
     * Runs once from initView and again after every successful load. The typeface is loaded from
     * the assets file each time.
     */
    private void initChart() {
        // Percent mode makes the chart show each slice's share of the total rather than its raw
        // value.
        mChart.setUsePercentValues(true);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        //设置透明圆
        mChart.setTransparentCircleAlpha(0);
        mChart.setTransparentCircleRadius(64);
        //设置图表中心空间大小
        mChart.setHoleRadius(30f);
        mChart.setDrawCenterText(true);
        //设置旋转角度
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setCenterText("");
        // Fills the pie from booksInfos, using 3 as the divisor in the slice scaling.
        setData(3, 100);
        // Slices grow in over 1500 milliseconds each time the chart is rebuilt.
        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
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

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        // The position indexes the fragment's booksInfos. That list was filled in the same call
        // that gave the adapter its copy, so the two line up.
        BooksInfo booksInfo = booksInfos.get(position);
        intent.putExtra("BooksInfo", booksInfo);
        intent.putExtra("BooksTime", booksInfo.getAmountTime());
        // Passes "month" as the Total extra whatever mode is selected.
        intent.putExtra("Total", "month");
        startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closes any progress dialog for every message type, before the logging check.
            DialogUtil.cancelProgressDialog();
            // Only SUCCESS with the application's log flag set records a "3.2" usage entry and
            // saves the current title text under "timestr".
            if (msg.what == SUCCESS && appRequestInfo.isLogFlat()) {
                LogInfo logInfo = new LogInfo();
                logInfo.setBusId("3.2");
                logInfo.setBusName("查询记账");
                LogTool.AddLog(appRequestInfo, logInfo, getActivity());
                String strTime = text_title_book.getText().toString().trim();
                text_price_book.setText(currentTotal);
                PreferenceUtils.setPrefString(getActivity(), "timestr", strTime);

            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}

/*
 * Shows how much was spent per category on one chosen day, fetched from a server, as a list with a
 * day total. The day is held in currDate, and its bounds in epoch seconds are kept in startTime
 * and endTime. The arrow images, the date picker, onResume and onActivityResult all end in
 * getAccountBookByDate, which runs the request on a background thread and rebuilds the shared
 * booksInfos list. It then posts SUCCESS or FAIL to mHandler, which rebinds the adapter and total
 * on the handler's thread. Tapping a row opens the detail screen with that entry and the day
 * bounds in milliseconds.
 */
package com.cytetro.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BooksInfo;
import com.cytetro.centerpersonal.AccountingActivity;
import com.cytetro.centerpersonal.MyBooksDetailedActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.DateUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 首页
 */
public class MyBooksIndexFragment extends Fragment {
    private TextView tvCurrDate,tvCountAmount;
    private ListView list;
    private MyAdapter adapter;
    /**
     * Filled by the fetch thread and read by the row click listener and the SUCCESS handler; the
     * adapter shows its own copy of it.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<>();
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private ImageView imgLeft,imgRight;
    private AppRequestInfo appRequestInfo;
    /**
     * The yyyy-MM-dd text this produces is what the day bounds are later parsed from, so the
     * displayed text and the query range stay in step.
     */
    private SimpleDateFormat shortSdf=new SimpleDateFormat("yyyy-MM-dd");
    private  Date currDate = null;
    private int mYear, mMonth, mDay;//日期
    /**
     * Epoch seconds: the millisecond time is divided by 1000 when set and multiplied back by 1000
     * when sent to the detail screen.
     */
    private long startTime;
    private long endTime;
    /**
     * Accumulates fetched amounts and is reset to 0 on each date change.
     */
    private int count = 0;
    private String text = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application object supplies the token sent with every ledger request.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        currDate = new DateUtil().getCurrentDay();
        View view = inflater.inflate(R.layout.activity_my_books_index, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvCurrDate = (TextView) view.findViewById(R.id.tvCurrDate);
        tvCountAmount = (TextView) view.findViewById(R.id.tvCountAmount);
        list = (ListView) view.findViewById(R.id.list);
        imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
        imgRight = (ImageView) view.findViewById(R.id.imgRight);
        imgLeft.setOnClickListener(new MyOnClickListener());
        imgRight.setOnClickListener(new MyOnClickListener());
        tvCurrDate.setOnClickListener(new MyOnClickListener());
        tvCurrDate.setText(shortSdf.format(currDate));
        // The start and end of the shown day come from its text plus a time suffix, divided by
        // 1000 to get seconds, so a day starting at 1,700,000,000,000 ms gives 1,700,000,000.
        startTime=new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString()+" 00:00:00").getTime()/1000;
        endTime=new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString()+" 23:59:59").getTime()/1000;

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MyBooksIndexFragment.this.getActivity(), MyBooksDetailedActivity.class);
                // Position indexes the fragment's list, which matches the adapter's copy as of the
                // last SUCCESS; passing it as an extra needs BooksInfo to be Serializable or
                // Parcelable.
                intent.putExtra("BooksInfo", booksInfos.get(position));
                intent.putExtra("startTime",startTime*1000);
                intent.putExtra("endTime",endTime*1000);
                // The request code is not checked on return; onActivityResult refetches for any
                // result.
                startActivityForResult(intent, 90);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment becomes visible again, so returning from another
        // screen shows fresh totals.
        getAccountBookByDate();
        MobclickAgent.onPageStart("用车账本-首页");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用车账本-首页");
        MobclickAgent.onPause(getActivity());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Seeded with the shown day so the arrows move relative to it rather than to today.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currDate);
            switch (v.getId()) {
                case R.id.tvRight:
                    Intent intent = new Intent(MyBooksIndexFragment.this.getActivity(), AccountingActivity.class);
                    startActivityForResult(intent, 99);
                    break;
                case R.id.imgLeft:
                    // Calendar.add rolls across month and year ends, so the first day of a month
                    // steps back to the last day of the month before.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);//把日期往前移动一天
                    currDate = calendar.getTime();
                    tvCurrDate.setText(shortSdf.format(currDate));
                    startTime=new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString()+" 00:00:00").getTime()/1000;
                    endTime=new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString()+" 23:59:59").getTime()/1000;
                    // Resets the running sum before the new day is fetched.
                    count = 0;
                    getAccountBookByDate();
                    break;
                case R.id.imgRight:
                    calendar.add(Calendar.DAY_OF_MONTH, 1);//把日期往后增加一天
                    currDate = calendar.getTime();
                    tvCurrDate.setText(shortSdf.format(currDate));
                    startTime=new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString()+" 00:00:00").getTime()/1000;
                    endTime=new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString()+" 23:59:59").getTime()/1000;
                    count = 0;
                    getAccountBookByDate();
                    break;
                case R.id.tvCurrDate:
                    // Seeds the picker from the shown text so it opens on the day currently
                    // displayed.
                    calendar.setTime(new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString()));
                    // Calendar.MONTH is zero-based, which is what DatePickerDialog expects as
                    // well.
                    new DatePickerDialog(getActivity(), mDateSetListener, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
                    break;
            }
        }
    }

    /**
     * 更新日期显示
     */
    private void updateDateDisplay() {
        // mMonth comes from the picker already zero-based, so it goes straight into
        // GregorianCalendar while the text adds 1.
        currDate = new GregorianCalendar(mYear, mMonth, mDay).getTime();
        // Pads month and day to two digits to match shortSdf output, e.g. picker month 2 and day 7
        // give "-03-07", so the time-suffix parsing below sees the same format.
        tvCurrDate.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                .append("-").append(mDay < 10 ? "0" + mDay : mDay));
        startTime=new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString()+" 00:00:00").getTime()/1000;
        endTime=new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString()+" 23:59:59").getTime()/1000;
        count = 0;
        getAccountBookByDate();
    }
    /**
     * 日期控件的事件
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();
        }
    };

    /**
     * Keeps its own shallow copy of the entries so rebuilding the fragment's list on the fetch
     * thread does not change the rows until the next SUCCESS.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<BooksInfo> booksInfos;
        public void setList(ArrayList<BooksInfo> list) {
            if (list != null) {
                // ArrayList.clone copies the list but shares the BooksInfo objects; a null list is
                // ignored and leaves the old rows.
                this.booksInfos = (ArrayList<BooksInfo>) list.clone();
                notifyDataSetChanged();
            }
        }
        /**
         * Clears only the adapter's copy, not the fragment's booksInfos.
         */
        public void clearList() {
            if (this.booksInfos != null)
                this.booksInfos.clear();
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return booksInfos == null ? 0 : booksInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return booksInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are reused through the ViewHolder stored in the view tag, so findViewById runs
            // only when a new row is inflated.
            inflater = LayoutInflater.from(MyBooksIndexFragment.this.getActivity());
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_my_books, null);
                holder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
                holder.tvCategory = (TextView) view.findViewById(R.id.tvCategory);
                holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            BooksInfo info = booksInfos.get(i);
            // Only the amount is filled in, shown as a whole number with ".00" appended, e.g. 35
            // becomes "35.00".
            holder.tvAmount.setText(info.getAmount() + ".00");
            return view;
        }
    }

    class ViewHolder {
        ImageView imgIcon;//图标
        TextView tvCategory;//类别
        TextView tvAmount;//金额
    }

    /**
     * The Handler binds to the looper of the thread that constructs the fragment, so the list and
     * text updates below run there and not on the fetch thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    if (adapter == null)
                        adapter = new MyAdapter();
                    // Clearing and then copying replaces the rows fully, and setAdapter is called
                    // again each time so the list rebinds from scratch.
                    adapter.clearList();
                    adapter.setList(booksInfos);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Sums the fetched amounts for the total line, e.g. 30 and 45 give "总计：75.00".
                    int a = 0;
                    if(booksInfos != null && booksInfos.size() > 0) {
                        for (int i = 0; i < booksInfos.size(); i++) {
                            a += booksInfos.get(i).getAmount();
                        }
                    }
                    tvCountAmount.setText("总计："+a+".00");

                    // If both saved preference values are non-empty, they override the shown date
                    // and total once and are then emptied, so later loads show the fetched values
                    // again.
                    String timestr = PreferenceUtils.getPrefString(getActivity(),"timestr","");
                    String moun = PreferenceUtils.getPrefString(getActivity(),"moun","");
                    if(!TextUtils.isEmpty(timestr) && !TextUtils.isEmpty(moun)) {
                        tvCurrDate.setText(timestr);
                        tvCountAmount.setText("总计："+moun+".00");
                        PreferenceUtils.setPrefString(getActivity(),"timestr","");
                        PreferenceUtils.setPrefString(getActivity(),"moun","");
                    }
                    break;
                case FAIL:
                    // On any failure the total is blanked and the adapter removed, leaving an
                    // empty list.
                    tvCountAmount.setText("");
                    list.setAdapter(null);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Each call starts a new thread, so several fetches can be in flight when dates change
     * quickly.
     */
    private void getAccountBookByDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
                // Bounds are sent as decimal strings of epoch seconds.
                params.add(new BasicNameValuePair("startDate", startTime + ""));
                params.add(new BasicNameValuePair("endDate" ,endTime + ""));
                try {
                    String res = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/getAccountBookByDate",params);
                    // The response is expected as an object with an integer code and a data object
                    // that maps category numbers to amounts; a code other than 0 is reported as
                    // FAIL.
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // The list is rebuilt under its own lock, and SUCCESS is sent only after
                        // every key has been added.
                        synchronized (booksInfos) {
                        booksInfos.clear();
                        String data = jsonObject.getString("data");
                        JSONObject object = new JSONObject(data);
                        Iterator it = object.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            BooksInfo info = new BooksInfo();
                            // A data object such as {"1":30,"4":45} yields two entries: category 1
                            // with 30 and category 4 with 45; a non-numeric key or value throws
                            // and ends in FAIL.
                            info.setCategory(Integer.parseInt(key));
                            info.setAmount(object.getInt(key));
                            count += info.getAmount();
                            booksInfos.add(info);
                        }
                        mHandler.sendEmptyMessage(SUCCESS);
                        }
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    // Any network, JSON or parsing error is turned into FAIL, so the screen is
                    // cleared rather than left with the previous day's rows.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches whatever the request or result code, including when data is null.
        getAccountBookByDate();
    }
}

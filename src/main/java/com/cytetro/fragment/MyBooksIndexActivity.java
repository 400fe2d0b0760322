/*
 * Shows one day's bookkeeping totals per category, and lets the user step the day forward or back.
 * onCreateView and initView bind the views, turn the shown date into day bounds in seconds, and
 * start getAccountBookByDate. That method posts the token and bounds on a worker thread, refills
 * booksInfos from the reply and signals mHandler with SUCCESS or FAIL. mHandler then rebuilds the
 * list and the total. Tapping a row opens its detail screen with the bounds in milliseconds, and
 * any result from an activity started for a result reloads the same day.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BooksInfo;
import com.cytetro.centerpersonal.AccountingActivity;
import com.cytetro.centerpersonal.MyBooksCountActivity;
import com.cytetro.centerpersonal.MyBooksDetailedActivity;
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

/**
 * 记账本
 */
public class MyBooksIndexActivity extends Fragment {
    private RelativeLayout relativeCount;
    private TextView tvCurrDate, tvCountAmount;
    private ImageView imgLeft, imgRight;
    private ListView list;
    private MyAdapter adapter;

    /**
     * Category and amount pairs for the shown day. The worker thread refills this list after each
     * successful reply, and the handler and the row click listener read it, the latter by row
     * position.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<BooksInfo>();
    /**
     * Message codes that the worker thread posts to mHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day now on screen; the arrow buttons move it by whole days through a GregorianCalendar.
     */
    private Date currDate = null;
    /**
     * Bounds of the shown day in seconds since the epoch, sent as startDate and endDate.
     */
    private long startTime,endTime;
    /**
     * Running sum of amounts added by the worker thread; it is set back to zero only when the day
     * changes.
     */
    private int count=0;
    /**
     * Application object cast to its own type; here it only supplies the token sent with each
     * request.
     */
    private AppRequestInfo appRequestInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context must be an AppRequestInfo, or this cast throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        currDate = new DateUtil().getCurrentDay();
        View view = inflater.inflate(R.layout.activity_my_books_index, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvCurrDate = (TextView) view.findViewById(R.id.tvCurrDate);
        tvCountAmount = (TextView) view.findViewById(R.id.tvCountAmount);

        relativeCount = (RelativeLayout) view.findViewById(R.id.relativeCount);
        list = (ListView)view.findViewById(R.id.list);
        imgLeft = (ImageView)view.findViewById(R.id.imgLeft);
        imgRight = (ImageView)view.findViewById(R.id.imgRight);
        relativeCount.setOnClickListener(new MyOnClickListener());
        imgLeft.setOnClickListener(new MyOnClickListener());
        imgRight.setOnClickListener(new MyOnClickListener());
        tvCurrDate.setText(shortSdf.format(currDate));
        // The bounds come from the formatted date text plus a time of day, so they always follow
        // the day shown; dividing by 1000 turns milliseconds into seconds, e.g. 1700000000000
        // becomes 1700000000.
        startTime = new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString() + " 00:00:00").getTime()/1000;
        endTime = new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString() + " 23:59:59").getTime()/1000;
        getAccountBookByDate();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyBooksDetailedActivity.class);
                // The position indexes booksInfos directly; this matches the rows because the
                // adapter holds a copy of the same list in the same order.
                intent.putExtra("BooksInfo", booksInfos.get(position));
                // Seconds are multiplied back into milliseconds for the detail screen.
                intent.putExtra("startTime", startTime*1000);
                intent.putExtra("endTime", endTime*1000);
                startActivityForResult(intent, 90);
            }
        });
    }
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The calendar starts from currDate, so adding one DATE on a month's last day rolls
            // over to the first of the next month.
            Calendar cal = new GregorianCalendar();
            cal.setTime(currDate);
            switch (v.getId()){
                case R.id.relativeCount:
                    startActivity(new Intent(getActivity(), MyBooksCountActivity.class));
                    break;
                case R.id.tvRight:
                    // Opens the entry screen with request code 99; coming back reloads the day.
                    Intent intent = new Intent(getActivity(), AccountingActivity.class);
                    startActivityForResult(intent, 99);
                    break;
                case R.id.imgRight:
                    cal.add(Calendar.DATE, +1);
                    currDate = cal.getTime();
                    tvCurrDate.setText(shortSdf.format(currDate));
                    startTime = new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString() + " 00:00:00").getTime()/1000;
                    endTime = new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString() + " 23:59:59").getTime()/1000;
                    // The sum restarts for the new day before the reload adds to it.
                    count=0;
                    getAccountBookByDate();
                    break;
                case R.id.imgLeft:
                    cal.add(Calendar.DATE, -1);
                    currDate = cal.getTime();
                    tvCurrDate.setText(shortSdf.format(currDate));
                    startTime = new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString() + " 00:00:00").getTime()/1000;
                    endTime = new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString() + " 23:59:59").getTime()/1000;
                    count=0;
                    getAccountBookByDate();
                    break;
            }
        }
    }
    //查询记账情况
    private void getAccountBookByDate() {
        // The network call runs off the main thread, and its results reach the views only through
        // mHandler messages.
        new Thread(new Runnable(){
            @Override
            public void run() {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                nameValuePairs.add(new BasicNameValuePair("startDate", startTime + ""));
                nameValuePairs.add(new BasicNameValuePair("endDate", endTime + ""));
                try {
                    String requestStr = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/getAccountBookByDate", nameValuePairs);
                    JSONObject obj = new JSONObject(requestStr);
                    int code = obj.getInt("code");
                    // Code 0 means success; any other code, or any exception from the request or
                    // the JSON parsing, posts FAIL.
                    if (code==0) {
                        // The list is cleared only after a successful reply, so a failed load
                        // leaves the previous entries in booksInfos.
                        booksInfos.clear();
                        String data = obj.getString("data");
                        JSONObject object = new JSONObject(data);
                        // Each key of the data object is a category number and each value is an
                        // amount; for example {"3":120,"7":45} yields two entries with a total of
                        // 165.
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            BooksInfo booksInfo = new BooksInfo();
                            // A key that is not numeric throws NumberFormatException, which ends
                            // in the catch and a FAIL message.
                            booksInfo.setCategory(Integer.parseInt(key));
                            booksInfo.setAmount(object.getInt(key));
                            count = count + booksInfo.getAmount();
                            booksInfos.add(booksInfo);
                        }
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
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
     * Uses the Callback constructor, so handleMessage runs on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                    // The adapter is created once and reused; each success swaps in a fresh copy
                    // of booksInfos.
                    if(adapter == null){
                        adapter = new MyAdapter();
                    }
                    adapter.clearList();
                    adapter.setList(booksInfos);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The total is recomputed from the list rather than taken from count; the int
                    // sum gets a fixed ".00", so 165 shows as "总计：165.00".
                    int amount = 0;
                    if (booksInfos != null && booksInfos.size() >0) {
                        for (int i = 0; i < booksInfos.size(); i++) {
                            amount = amount + booksInfos.get(i).getAmount();
                        }
                    }
                    tvCountAmount.setText("总计：" + amount + ".00");
                    break;
                case FAIL:
                    // On failure the total is blanked and the list detached, while booksInfos
                    // keeps its old contents.
                    tvCountAmount.setText("");
                    list.setAdapter(null);
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing in
            // the base class.
            return false;
        }
    });

    /**
     * Keeps its own shallow copy of the list, so the worker thread clearing booksInfos does not
     * change the rows that are already shown.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<BooksInfo> booksInfos;

        public void setList(ArrayList<BooksInfo> list){
            if(list != null){
                // clone copies the list but shares the BooksInfo objects; a null argument leaves
                // the current list in place.
                this.booksInfos = (ArrayList<BooksInfo>) list.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList(){
            // Clears only the adapter's copy; the fragment's booksInfos is a separate list after
            // setList.
            if(booksInfos != null){
                booksInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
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
            MyAdapter.ViewHolder holder = null;
            // Rows are recycled: a new row is inflated, and its views cached in a ViewHolder tag,
            // only when convertView is null.
            if (convertView == null) {
                holder = new MyAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_books, null);
                holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                holder.tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
                holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
                convertView.setTag(holder);
            } else {
                holder = (MyAdapter.ViewHolder) convertView.getTag();
            }
            BooksInfo booksInfo = booksInfos.get(position);
            // Amounts are ints shown with a fixed ".00" suffix, e.g. 45 becomes 45.00.
            holder.tvAmount.setText(booksInfo.getAmount() + ".00");
            return convertView;
        }

        class ViewHolder {
            ImageView imgIcon;
            TextView tvCategory;
            TextView tvAmount;
        }
    }

    /**
     * Runs for request codes 90 and 99 whatever the resultCode, including a cancel, and reloads
     * with the stored startTime and endTime.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getAccountBookByDate();//返回时刷新
    }
}

/*
 * Shows one day's account-book totals per category and lets the user step between days. The day is
 * kept as currDate and turned into start and end bounds in epoch seconds, which
 * getAccountBookByDate posts from a worker thread. The parsed list and grand total come back
 * through mHandler on the main thread, which refills booksInfos and the adapter's copy and updates
 * the total label. Tapping a row opens the detail screen with that entry and the bounds in
 * milliseconds. Returning from the add-entry screen reloads the same day.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyBooksActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handler codes: SUCCESS carries the total in arg1 and the list in obj, and FAIL carries
     * nothing.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private AppRequestInfo appRequestInfo;
    /**
     * Rows used by the item-click lookup. Only the SUCCESS branch of mHandler replaces them.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<>();
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight, tvCurrDate, tvCountAmount;
    private ImageView imgLeft, imgRight;
    private ListView list;
    private MyAdapter adapter;
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day being shown. MyOnClickListener moves it one day at a time.
     */
    private Date currDate = null;
    private RelativeLayout relativeCount;
    /**
     * Bounds of the shown day in seconds since the epoch, as sent to the server.
     */
    private long startTime;
    private long endTime;
    /**
     * Grand total last received. It is reset to 0 before each reload and set from msg.arg1.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        currDate = new DateUtil().getCurrentDay();
        setContentView(R.layout.activity_my_books);

        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvCurrDate = (TextView) findViewById(R.id.tvCurrDate);
        tvCountAmount = (TextView) findViewById(R.id.tvCountAmount);

        relativeCount = (RelativeLayout) findViewById(R.id.relativeCount);

        list = (ListView) findViewById(R.id.list);

        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        imgRight = (ImageView) findViewById(R.id.imgRight);

        tvTitle.setText("我的账本");
        tvRight.setText("账本+");

        relativeBack.setOnClickListener(new MyOnClickListener());
        tvRight.setOnClickListener(new MyOnClickListener());
        relativeCount.setOnClickListener(new MyOnClickListener());
        imgLeft.setOnClickListener(new MyOnClickListener());
        imgRight.setOnClickListener(new MyOnClickListener());

        // The label text, not currDate itself, feeds the bound calculations below, so changing
        // this format changes the strings handed to DateUtil.
        tvCurrDate.setText(shortSdf.format(currDate));

        // day bounds in seconds
        startTime = new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString() + " 00:00:00").getTime() / 1000;

        endTime = new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString() + " 23:59:59").getTime() / 1000;

        getAccountBookByDate();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBooksActivity.this, MyBooksDetailedActivity.class);
                // position indexes booksInfos, which lines up with the adapter rows because both
                // are filled from the same result.
                intent.putExtra("BooksInfo", booksInfos.get(position));
                // The detail screen gets the bounds back in milliseconds. For example, 1000
                // seconds becomes 1000000.
                intent.putExtra("startTime", startTime * 1000);
                intent.putExtra("endTime", endTime * 1000);
                startActivity(intent);
            }
        });

    }

    private void getAccountBookByDate() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> list = new ArrayList<>();
                list.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                list.add(new BasicNameValuePair("startDate", startTime + ""));
                list.add(new BasicNameValuePair("endDate", endTime + ""));
                try {
                    // The bounds go out as plain decimal strings. Any exception, including a reply
                    // that is not JSON, ends in FAIL.
                    String s = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/getAccountBookByDate", list);
                    JSONObject jsonResult = new JSONObject(s);
                    if (jsonResult.getInt("code") == 0) {
                        ArrayList<BooksInfo> result = new ArrayList<>();
                        int sum = 0;
                        // data is itself JSON object text mapping category ids to integer amounts.
                        // For example, {"1":30,"4":20} yields entries for categories 1 and 4, in
                        // the iterator's order, with a sum of 50.
                        JSONObject jsonData = new JSONObject(jsonResult.getString("data"));
                        Iterator<String> iterator = jsonData.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            BooksInfo booksInfo = new BooksInfo();
                            booksInfo.setCategory(Integer.parseInt(key));
                            booksInfo.setAmount(jsonData.getInt(key));
                            sum += booksInfo.getAmount();
                            result.add(booksInfo);
                        }
                        // obtainMessage packs the total into arg1 and the list into obj for the
                        // main thread.
                        mHandler.obtainMessage(SUCCESS, sum, 0, result).sendToTarget();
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

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return, whatever the request or result code, so an entry added on the
        // accounting screen shows up.
        count = 0;
        getAccountBookByDate();
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The calendar starts at currDate so that adding days handles month and year
            // boundaries.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currDate);
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.tvRight:
                    Intent intent = new Intent(MyBooksActivity.this, AccountingActivity.class);
                    startActivityForResult(intent, 99);
                    break;
                case R.id.relativeCount:
                    Intent intent1 = new Intent(MyBooksActivity.this, MyBooksCountActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.imgLeft:
                    // Steps back one day, then rebuilds the label, bounds and list in the same
                    // order as initView.
                    calendar.add(Calendar.DATE, -1);
                    currDate = calendar.getTime();
                    tvCurrDate.setText(shortSdf.format(currDate));

                    startTime = new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString() + " 00:00:00").getTime() / 1000;

                    endTime = new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString() + " 23:59:59").getTime() / 1000;
                    count = 0;
                    getAccountBookByDate();
                    break;
                case R.id.imgRight:
                    // Same steps as imgLeft, one day forward.
                    calendar.add(Calendar.DATE, +1);
                    currDate = calendar.getTime();
                    tvCurrDate.setText(shortSdf.format(currDate));

                    startTime = new DateUtil().getCurrentDayStartTime(tvCurrDate.getText().toString() + " 00:00:00").getTime() / 1000;

                    endTime = new DateUtil().getCurrentDayEndTime(tvCurrDate.getText().toString() + " 23:59:59").getTime() / 1000;

                    count = 0;
                    getAccountBookByDate();
                    break;
            }
        }
    }

    /**
     * Renders rows from its own copy of the list, so clearing the activity's list does not empty
     * the adapter.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<BooksInfo> booksInfos;


        public void setList(ArrayList<BooksInfo> list) {
            if (list != null) {
                // clone copies the list but not the BooksInfo objects. A null argument leaves the
                // old contents in place.
                booksInfos = (ArrayList<BooksInfo>) list.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (booksInfos != null) {
                booksInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero rows until setList has run, since booksInfos starts out null.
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
            // Uses view-holder reuse: a row is inflated only when the ListView has none to
            // recycle, and its child views are cached in the tag.
            inflater = LayoutInflater.from(MyBooksActivity.this);
            ViewHolder viewHolder;
            View v = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                v = inflater.inflate(R.layout.item_my_books,
                        null);
                viewHolder.imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
                viewHolder.tvCategory = (TextView) v.findViewById(R.id.tvCategory);
                viewHolder.tvAmount = (TextView) v.findViewById(R.id.tvAmount);
                v.setTag(viewHolder);
            } else {
                v = convertView;
                viewHolder = (ViewHolder) v.getTag();
            }

            BooksInfo booksInfo = booksInfos.get(position);

            // Amounts are whole numbers, so a fixed ".00" gives the money format. For example, 30
            // shows as 30.00.
            viewHolder.tvAmount.setText(booksInfo.getAmount() + ".00");

            return v;
        }

    }

    /**
     * Caches a row's child views. Only tvAmount is filled in getView.
     */
    class ViewHolder {
        ImageView imgIcon;
        TextView tvCategory, tvAmount;
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // The activity list is refilled in place before the adapter takes its copy,
                    // which keeps item clicks and displayed rows aligned.
                    booksInfos.clear();
                    booksInfos.addAll((ArrayList<BooksInfo>) msg.obj);
                    count = msg.arg1;
                    tvCountAmount.setText("总计：" + count + ".00");
                    if (adapter == null)
                        adapter = new MyAdapter();
                    adapter.clearList();
                    adapter.setList(booksInfos);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case FAIL:
                    // On failure the label and list are blanked, while booksInfos keeps its
                    // previous entries.
                    tvCountAmount.setText("");
                    list.setAdapter(null);
                    break;
            }
            return false;
        }
    });
}

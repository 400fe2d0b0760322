/*
 * Shows the account-book entries of one category within a date range, and lets the user edit or
 * delete them. onResume reads the BooksInfo, startTime and endTime extras and calls initData,
 * which posts a request on a worker thread and hands the parsed list to mHandler as a SUCCESS
 * message. The handler, running on the main thread, rebinds the adapter and totals the amounts.
 * Tapping a row opens AccountingActivity for a result, and onActivityResult reloads the list. A
 * right pane revealed by swiping, or a long press, calls delData, whose outcome comes back to
 * mHandler as DEL_SUCCESS or DEL_FAIL.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.widget.SwipeListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyBooksDetailedActivity extends BaseActivity {
    /**
     * Turns the epoch-millisecond create and consume times into day strings such as "yyyy-MM-dd".
     * It is used only from the worker thread in initData.
     */
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * These are the what-codes that worker threads post to mHandler. The handler switches on
     * SUCCESS, DEL_SUCCESS and DEL_FAIL.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int DEL_SUCCESS = 3;
    private static final int DEL_FAIL = 4;
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight,tvCountAmount;
    private SwipeListView listDetailed;
    private MyAdapter adapter;
    private BooksInfo info;
    private AppRequestInfo appRequestInfo;
    /**
     * Holds the last list delivered by a SUCCESS message, replaced as a whole in the handler. The
     * adapter keeps its own clone, so clearing this list does not empty the rows on screen.
     */
    private ArrayList<BooksInfo> booksInfos = new ArrayList<>();

    /**
     * Range bounds in milliseconds from the intent, 0 when the extra is missing. They are divided
     * by 1000 into seconds before they are sent.
     */
    private long startTime;
    private long endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_books_detailed);
        appRequestInfo=(AppRequestInfo) getApplicationContext();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read here rather than in onCreate, so every return to the screen reloads
        // with them. initData dereferences info while building the request, before its try block,
        // so the BooksInfo extra is required.
        info= (BooksInfo) getIntent().getSerializableExtra("BooksInfo");
        startTime=getIntent().getLongExtra("startTime",0);
        endTime=getIntent().getLongExtra("endTime",0);
        initData();
    }

    private void initView() {
        relativeBack= (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvRight= (TextView) findViewById(R.id.tvRight);
        tvCountAmount= (TextView) findViewById(R.id.tvCountAmount);
        listDetailed= (SwipeListView) findViewById(R.id.listDetailed);
        // This first adapter has a null list, so getCount is 0 and the list starts empty. The
        // handler later installs the adapter kept in the adapter field; it is created there on the
        // first SUCCESS, because this one is never stored.
        listDetailed.setAdapter(new MyAdapter(listDetailed.getRightViewWidth()));
        // The "edit" label is set on tvRight, but the view stays hidden on this screen.
        tvRight.setVisibility(View.GONE);
        tvRight.setText("编辑");

        MyOnClickListener myOnClickListener=new MyOnClickListener();
        relativeBack.setOnClickListener(myOnClickListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored, so any returning activity, such as
        // AccountingActivity with request 99, triggers a full reload.
        initData();
    }

    /**
     * The handler is built during activity construction on the main thread, so its callback may
     * touch views. Returning false lets Handler's own handleMessage also run, which does nothing
     * here.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                    // The unchecked cast holds because msg.obj is always the ArrayList built in
                    // initData.
                    booksInfos = (ArrayList<BooksInfo>) msg.obj;
                    if (adapter==null){ adapter=new MyAdapter(listDetailed.getRightViewWidth());}
                    adapter.clearList();
                    adapter.setList(booksInfos);
                    // The adapter is set again on every SUCCESS, which replaces the empty
                    // placeholder adapter from initView.
                    listDetailed.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The sum is an int, because amounts are whole numbers and ".00" is appended
                    // for display. For example, amounts 12 and 30 show "42.00", and an empty or
                    // null list shows "0.00".
                    int countAmount=0;
                    if (booksInfos!=null&&booksInfos.size()>0){
                        for (int i=0;i<booksInfos.size();i++){
                            countAmount+=booksInfos.get(i).getAmount();
                        }
                    }
                    tvCountAmount.setText(countAmount+".00");
                    break;
                case DEL_SUCCESS:
                    Toast.makeText(MyBooksDetailedActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                    // A successful delete closes the screen instead of reloading the list.
                    finish();
                    break;
                case DEL_FAIL:
                    // Only the progress dialog opened in delData is dismissed. The row stays in
                    // the list.
                    DialogUtil.cancelProgressDialog();
                    break;
            }
            return false;
        }
    });
    private void initData() {

        // Network work runs off the main thread and reaches the UI only through mHandler. When
        // code is not 0, or on any exception, nothing is posted, so the list keeps its previous
        // contents.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> pairs = new ArrayList<>();
                pairs.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                pairs.add(new BasicNameValuePair("category", info.getCategory() + ""));
                // The bounds are sent as whole seconds. For example, 1,500,000,000,123 ms becomes
                // "1500000000".
                pairs.add(new BasicNameValuePair("startDate", startTime / 1000 + ""));
                pairs.add(new BasicNameValuePair("endDate",endTime/1000+""));
                try {
                    String result = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/getAccountBookByCateAndDate", pairs);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        ArrayList<BooksInfo> list = new ArrayList<>();
                        String resultData = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(resultData);
                        // Each element must have all six keys. A missing or mistyped key throws a
                        // JSONException, which the catch below swallows, so the whole list is
                        // dropped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            BooksInfo booksInfo = new BooksInfo();
                            booksInfo.setId(jObject.getInt("id"));
                            booksInfo.setUserId(jObject.getInt("user_id"));
                            booksInfo.setCategory(jObject.getInt("category"));
                            booksInfo.setAmount(jObject.getInt("amount"));
                            booksInfo.setCreateTimeL(jObject.getLong("create_time"));
                            booksInfo.setConsumeTimeL(jObject.getLong("consume_time"));
                            // java.sql.Date is a java.util.Date subclass, so SimpleDateFormat
                            // formats it from the millisecond value.
                            booksInfo.setCreateTime(shortSdf.format(new Date(booksInfo.getCreateTimeL())));
                            booksInfo.setConsumeTime(shortSdf.format(new Date(booksInfo.getConsumeTimeL())));
                            list.add(booksInfo);
                        }
                        mHandler.obtainMessage(SUCCESS, list).sendToTarget();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
        // This runs on the calling thread right after the worker starts, not after the response
        // arrives. Only the activity's copy is cleared; the adapter's clone is unaffected.
        booksInfos.clear();
    }

    /**
     * id is the server id of the entry, taken from BooksInfo.getId.
     */
    private void  delData(final int id){
        // The dialog is shown before the worker starts. A DEL_FAIL message cancels it.
        DialogUtil.showProgressDialog(MyBooksDetailedActivity.this,"正在删除");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> pairs = new ArrayList<>();
                pairs.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                pairs.add(new BasicNameValuePair("id", id + ""));
                try {
                    String result = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/deleteAccountBook", pairs);
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-zero code and any exception both map to DEL_FAIL. Only code 0 sends
                    // DEL_SUCCESS.
                    if (jsonObject.getInt("code") == 0) {
                        mHandler.sendEmptyMessage(DEL_SUCCESS);
                    }else {
                        mHandler.sendEmptyMessage(DEL_FAIL);
                    }
                }catch (Exception e){
                    mHandler.sendEmptyMessage(DEL_FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Backs the swipe list. Each row has a left pane as wide as the row and a right pane of fixed
     * width that holds the delete action.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Width of the right pane, taken from SwipeListView.getRightViewWidth.
         */
        private int mRightWidth = 0;
        private LayoutInflater inflater;
        private ArrayList<BooksInfo> booksInfos;
        public MyAdapter(int rightWidth) {
            mRightWidth = rightWidth;
        }
        public void setList(ArrayList<BooksInfo> infos){
            if (infos!=null) {
                // A shallow clone, so later changes to the activity's list do not alter what the
                // rows show. A null argument leaves the previous list in place.
                booksInfos = (ArrayList<BooksInfo>) infos.clone();
                notifyDataSetChanged();
            }
        }

        /**
         * Empties only the adapter's own copy and refreshes the list. setList then fills it again.
         */
        public void clearList(){
            if (booksInfos!=null){
                booksInfos.clear();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return booksInfos==null?0:booksInfos.size();
        }
        @Override
        public Object getItem(int position) {
            // There is no null check. The ListView asks only for positions below getCount, which
            // is 0 while the list is null.
            return booksInfos.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater=LayoutInflater.from(MyBooksDetailedActivity.this);
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.my_books_detailed_item, null);
                holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.relativeLeft= (RelativeLayout) convertView.findViewById(R.id.relativeLeft);
                holder.relativeRight= (RelativeLayout) convertView.findViewById(R.id.relativeRight);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            // The layout params are applied on every bind, to new and recycled rows alike. The
            // left pane fills the row and the right pane takes mRightWidth.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.relativeLeft.setLayoutParams(lp2);
            final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(mRightWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.relativeRight.setLayoutParams(lp1);
            final BooksInfo bookInfo=booksInfos.get(position);
            holder.tvCreateTime.setText(bookInfo.getCreateTime());
            holder.tvMoney.setText(bookInfo.getAmount()+".00");
            // The id is captured on each bind, so listeners on a recycled row delete the entry
            // shown now, not the one shown before.
            final int id=bookInfo.getId();
            holder.relativeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delData(id);
                }
            });
            holder.relativeLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyBooksDetailedActivity.this, AccountingActivity.class);
                    // The entry is looked up by position when the click happens and passed whole
                    // as the "BooksInfo" extra.
                    intent.putExtra("BooksInfo",  booksInfos.get(position));
                    // The result comes back to onActivityResult, which reloads the list whatever
                    // the outcome.
                    startActivityForResult(intent, 99);
                }
            });
            holder.relativeLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    delData(id);
                    // Returning true consumes the long press, so the click listener on the same
                    // pane does not also fire.
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvCreateTime,tvMoney;
        RelativeLayout relativeLeft,relativeRight;
    }

    /**
     * Handles only the back area, which closes the screen.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.relativeBack:
                    finish();
                    break;
            }
        }
    }
}

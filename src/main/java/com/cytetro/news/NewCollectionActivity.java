/*
 * Shows the signed-in user's collected news items in a pull-to-refresh list and opens a detail
 * screen when one is tapped. onCreate binds the views, and initView triggers the first getData
 * call. getData posts the app token on a worker thread, turns the JSON "data" array into NewInfo
 * objects and sends them to mHandler as SUCCESS, or sends FAIL on any exception. mHandler runs on
 * the main thread: it replaces newInfos, ends a pending pull refresh and reloads the adapter with
 * a copy of the list.
 */
package com.cytetro.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.NewInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.PullToRefreshListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewCollectionActivity extends BaseActivity {

    /**
     * Message "what" codes shared by the worker thread in getData and the main-thread callback in
     * mHandler.
     */
    private static final int SUCCESS = 0x001;
    private static final int FAIL = 0x002;
    /**
     * Turns the server's millisecond timestamps into day-only strings, so the time of day is
     * dropped from every item.
     */
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<NewInfo> newInfos = new ArrayList<NewInfo>();
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private PullToRefreshListView list;
    private MyNewAdapter adapter;
    private RelativeLayout relactiveRegistered;
    /**
     * Set only by the pull listener, so onRefreshComplete is called for pull-triggered loads and
     * not for the initial load from initView.
     */
    private boolean mDownRefresh = false;
    private AppRequestInfo appRequestInfo;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                // msg.obj is the fresh "fetched" list built in getData, so this swaps in a new
                // list instead of mutating the one the click listener reads.
                newInfos = (ArrayList<NewInfo>) msg.obj;
                if (mDownRefresh) {
                    list.onRefreshComplete();
                    mDownRefresh = false;
                }

                // The adapter is created on the first success and reused afterwards. clearList
                // empties only the adapter's own copy, and setList then installs a clone of the
                // new data.
                if (adapter == null) adapter = new MyNewAdapter();
                adapter.clearList();
                adapter.setList(newInfos);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (msg.what == FAIL) {
                if (mDownRefresh) {
                    list.onRefreshComplete();
                    mDownRefresh = false;
                }
                Toast.makeText(NewCollectionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is an AppRequestInfo, and it supplies the token sent with each
        // request.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_new_collect);
        initView();
    }

    private void initView() {
        list = (PullToRefreshListView) findViewById(R.id.list);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the index in newInfos, so a tap at position 1
                // opens newInfos.get(0).
                NewInfo newInfo = newInfos.get(position - 1);
                Intent intent = new Intent(NewCollectionActivity.this, NewDetailedActivity.class);
                // The whole NewInfo is handed to NewDetailedActivity under the "NewInfo" key.
                intent.putExtra("NewInfo", newInfo);
                startActivity(intent);
            }
        });
        list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this load as pull-triggered so the handler ends the refresh indicator
                // whether the load succeeds or fails.
                mDownRefresh = true;
                getData();
            }
        });
        relactiveRegistered.setVisibility(View.GONE);
        tvTitle.setText("\ufffd\u04b5\ufffd\ufffd\u0572\ufffd");
        relativeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The initial load runs after all listeners are attached, so a later pull refresh follows
        // the same path through mHandler.
        getData();
    }

    private void getData() {
        // The network call runs off the main thread, and results reach the UI only through
        // mHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = "http://192.168.10.122:9001/si//news/getNewsCol";
                // A new list is built for each call so the worker never touches the newInfos list
                // that the UI is reading.
                ArrayList<NewInfo> fetched = new ArrayList<NewInfo>();
                List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
                pairList.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                try {
                    String result = HttpUtil.postHttp(path, pairList);
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // A non-zero code skips parsing but still sends SUCCESS with an empty list,
                    // which clears the displayed items.
                    if (code == 0) {
                        String data = object.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            NewInfo newInfo = new NewInfo();
                            newInfo.setId(object1.getInt("id"));
                            newInfo.setTitle(object1.getString("title"));
                            newInfo.setContent(object1.getString("content"));
                            // For example, a createdDate of 86400000 milliseconds becomes
                            // "1970-01-02" in a UTC time zone.
                            newInfo.setCreatedDate(shortSdf.format(new Date(object1.getLong("createdDate"))));
                            newInfo.setNewsType(object1.getInt("newsType"));
                            newInfo.setBriefInfo(object1.getString("briefInfo"));
                            newInfo.setRefmsgUrl(object1.getString("refmsgUrl"));
                            newInfo.setTitlePicUrl(object1.getString("titlePicUrl"));
                            newInfo.setCommentsCount(object1.getInt("commentsCount"));
                            newInfo.setCollected(object1.getBoolean("collected"));
                            fetched.add(newInfo);
                        }
                    }
                    // obtainMessage places the parsed list in msg.obj for the handler to cast
                    // back.
                    mHandler.obtainMessage(SUCCESS, fetched).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or network exception ends here: a pull refresh is closed and a
                    // short "load failed" toast is shown.
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * Holds its own copy of the rows, so changes to the activity's list reach the screen only
     * through setList.
     */
    private class MyNewAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<NewInfo> newInfos;

        public void setList(ArrayList<NewInfo> list) {
            if (list != null) {
                // ArrayList.clone copies the list but not the NewInfo objects, so a later
                // clearList empties this copy and leaves the activity's newInfos intact.
                newInfos = (ArrayList<NewInfo>) list.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (newInfos != null) newInfos.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // newInfos is null until the first setList, so an unfilled adapter reports zero rows
            // instead of throwing.
            return newInfos == null ? 0 : newInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return newInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The inflater is fetched again on every call; it is only used when no recycled row is
            // available.
            inflater = LayoutInflater.from(NewCollectionActivity.this);
            // Rows are recycled: a new row is inflated and its three text views are cached in the
            // tag, and reused rows read that cache back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_new, null);
                viewHolder.tvTtitle = (TextView) convertView.findViewById(R.id.tvTtitle);
                viewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
                viewHolder.tvCreate = (TextView) convertView.findViewById(R.id.tvCreate);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NewInfo newInfo = newInfos.get(position);
            viewHolder.tvTtitle.setText(newInfo.getTitle());
            viewHolder.tvCommentCount.setText("\ufffd\ufffd\ufffd\ufffd  " + newInfo.getCommentsCount());
            viewHolder.tvCreate.setText(newInfo.getCreatedDate());

            return convertView;
        }
    }

    /**
     * Caches the text views of one item_new row so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView tvTtitle;
        TextView tvCommentCount;
        TextView tvCreate;
    }
}

/*
 * Shows a paged list of news items in a pull-to-refresh list. Pulling the header reloads from page
 * 0, and pulling the footer advances pageIndex. getData runs the request on a worker thread,
 * appends each page to newInfos and posts SUCCESS or FAIL to mHandler. mHandler ends the refresh
 * animation and rebinds the adapter with a copy of the list. The pageIndex and total fields are
 * shared by the listeners and the worker, and pageIndex 0 means the list starts over.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.NewInfo;
import com.cytetro.godcar.R;
import com.cytetro.news.NewDetailedActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.widget.PullToRefreshListView_Both;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewActivity extends Fragment {
    /**
     * Zero-based index of the page to request next; setting it to 0 makes getData clear newInfos
     * before loading.
     */
    private int pageIndex = 0;
    /**
     * The server's totalElements from the latest response; 0 means no count is known yet, which
     * disables the paging checks.
     */
    private int total = 0;
    private int pageSize = 10;
    private MyNewAdapter adapter;
    private PullToRefreshListView_Both list;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Collects every page loaded so far; it is cleared only when a load starts at page 0.
     */
    private ArrayList<NewInfo> newInfos = new ArrayList<>();
    private AppRequestInfo appRequestInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.activity_new, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        list = (PullToRefreshListView_Both) view.findViewById(R.id.list);
        // Pulling the header reloads from page 0, and pulling the footer advances pageIndex before
        // the next load.
        list.setOnRefreshListener(new HeadListViewRefresh(),new  FootListViewRefresh());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(newInfos != null && newInfos.size() > 0) {
                    // One is subtracted because the refresh list's first position belongs to its
                    // header row.
                    NewInfo newInfo = newInfos.get(position - 1);
                    Intent intent = new Intent(NewActivity.this.getActivity(), NewDetailedActivity.class);
                    intent.putExtra("NewInfo", newInfo);
                    startActivityForResult(intent, 88);
                }
            }
        });
        // Loads the first page as soon as the view is built.
        getData();
    }

    class HeadListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Resetting to page 0 makes getData clear the accumulated items, so the list reloads
            // from the start.
            pageIndex = 0;
            getData();
        }
    }

    class FootListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (total != 0){     //数据不为空
                int pageC = 0;
                // The page count is total divided by pageSize, rounded up: total 25 with pageSize
                // 10 gives remainder 5, so pageC is 3, and pageIndex is advanced only while it is
                // below 3.
                if (total % pageSize == 0) {
                    pageC = total / pageSize;
                } else {
                    pageC = total / pageSize + 1;
                }
                if (pageIndex < pageC) {
                    pageIndex++;
                }
            }
            Log.e("total",total+"");
            Log.e("pageIndex",pageIndex+"");
            // getData runs even when pageIndex did not advance; its early return then just ends
            // the refresh once all items are loaded.
            getData();
        }
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (pageIndex == 0) {
                    newInfos.clear();
                }
                // When the known total is already covered, say 25 of 25 items loaded, no request
                // is made, but SUCCESS is still sent so the footer indicator stops.
                if (total != 0 && total <= newInfos.size()) {
                    mHandler.sendEmptyMessage(SUCCESS);
                    return;
                }
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("index", pageIndex + ""));
                params.add(new BasicNameValuePair("size" ,pageSize+""));
                String rul = "http://192.168.10.122:9001/si//news/list";
                // With a non-empty token, the token is sent and the token-aware list endpoint is
                // used; otherwise the anonymous endpoint gets only the index and size.
                if(appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                    params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    rul = "http://192.168.10.122:9001/si//news/listWithToken";
                }
                try {
                    String res = HttpUtil.postHttp(rul,params);
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // A non-zero code adds nothing but still reaches the SUCCESS message below, so
                    // the list is redrawn unchanged.
                    if (code == 0) {
                        String dataStr = jsonObject.getString("data");
                        JSONObject data = new JSONObject(dataStr);
                        total = data.getInt("totalElements");
                        String contentStr = data.getString("content");
                        JSONArray content = new JSONArray(contentStr);
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject object = content.getJSONObject(i);
                            NewInfo newInfo = new NewInfo();
                            newInfo.setId(object.getInt("id"));
                            newInfo.setTitle(object.getString("title"));
                            newInfo.setContent(object.getString("content"));
                            // createdDate arrives as epoch milliseconds and is stored as
                            // yyyy-MM-dd text through java.sql.Date, which is a java.util.Date.
                            long createTime = object.getLong("createdDate");
                            Date date = new Date(createTime);
                            String createStr = shortSdf.format(date);
                            newInfo.setCreatedDate(createStr);
                            newInfo.setNewsType(object.getInt("newsType"));
                            newInfo.setBriefInfo(object.getString("briefInfo"));
                            newInfo.setRefmsgUrl(object.getString("refmsgUrl"));
                            newInfo.setTitlePicUrl(object.getString("titlePicUrl"));
                            newInfo.setCommentsCount(object.getInt("commentsCount"));
                            // A missing key throws JSONException and leads to FAIL; items added
                            // earlier from the same page stay in newInfos.
                            newInfo.setCollected(object.getBoolean("collected"));
                            newInfos.add(newInfo);
                        }
                    }
                    mHandler.sendEmptyMessage(SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. Both branches end the refresh
     * animation so the indicator never stays spinning.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    list.onRefreshComplete();
                    if (adapter == null)
                        adapter = new MyNewAdapter();
                    adapter.clearList();
                    adapter.setList(newInfos);
                    // The adapter is set only once, so later page loads refresh the rows in place
                    // rather than resetting the list.
                    if (list.getAdapter() == null)
                        list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case FAIL:
                    list.onRefreshComplete();
                    Toast.makeText(list.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Shows a shallow clone of newInfos taken at each setList, so the worker thread's clear and
     * add steps do not reach the rows until the next SUCCESS.
     */
    private class MyNewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<NewInfo> newInfos;

        public void setList(ArrayList<NewInfo> list) {
            if (list != null) {
                this.newInfos = (ArrayList<NewInfo>) list.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (this.newInfos != null)
                this.newInfos.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows until setList has been called once.
            return newInfos == null ? 0 : newInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return newInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            inflater = LayoutInflater.from(NewActivity.this.getActivity());
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                // Rows are inflated once and their child views are cached in the ViewHolder tag;
                // recycled rows only get new text.
                view = inflater.inflate(R.layout.item_new, null);
                holder.tvTtitle = (TextView) view.findViewById(R.id.tvTtitle);
                holder.tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
                holder.tvCreate = (TextView) view.findViewById(R.id.tvCreate);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            NewInfo info = newInfos.get(i);
            holder.tvTtitle.setText(info.getTitle());
            // Prefixes the comment count with a label and a double space, so 4 shows as "评论  4".
            holder.tvCommentCount.setText("评论  "+info.getCommentsCount());
            holder.tvCreate.setText(info.getCreatedDate());
            return view;
        }
    }

    class ViewHolder {
        TextView tvTtitle;
        TextView tvCommentCount;
        TextView tvCreate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning screen causes a reload from page 0, whatever its request code or result
        // code.
        pageIndex = 0;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking for this screen, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("养车咨询");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("养车咨询");
        MobclickAgent.onPause(getActivity());
    }
}

/*
 * Shows the comments for one news item passed in the launching intent, loads them page by page
 * from a server, and lets the user post a new comment. Network calls run on plain background
 * threads that fill the shared comments list and then post a message code to mHandler, which
 * updates the pull-to-refresh list on the main thread. The head and foot refresh listeners set
 * pageIndex before calling getData, which clears the list only when pageIndex is 0, so later pages
 * are appended. Leaving through the back key or the back button returns the current comment count
 * to the caller under result code 1001.
 */
package com.cytetro.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.NewComment;
import com.cytetro.bean.NewInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.PullToRefreshListView_Both;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewCommentActivity extends BaseActivity {
    /**
     * Message codes that the worker threads send to mHandler to pick a branch in handleMessage.
     */
    private static final int SUCCESS = 0x001;
    private static final int FAIL = 0x002;
    private static final int ADD_SUCCESS = 0x003;
    private static final int ADD_FAIL = 0x004;
    /**
     * Turns server timestamps, given in epoch milliseconds, into date-only strings for the list
     * rows.
     */
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    private NewInfo info;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private PullToRefreshListView_Both list;
    /**
     * Shared list of loaded comments: the worker thread in getData clears and appends to it, and
     * the handler copies it into the adapter, which keeps its own clone.
     */
    private ArrayList<NewComment> comments = new ArrayList<NewComment>();
    private MyNewCommentAdapter adapter;
    private EditText etComment;
    private Button btnSendComment;
    private String strContent = "";
    private AppRequestInfo appRequestInfo;
    /**
     * Holds the code field of the most recent add-comment response.
     */
    private int code;
    /**
     * Zero-based page number sent to the server; 0 means reload from the top.
     */
    private int pageIndex = 0;

    /**
     * Comment count taken from the NewInfo at startup, used both to stop paging early and to
     * compute the number of pages.
     */
    private int total = 0;

    private int pageSize = 20;
    /**
     * Built while the activity is constructed, so its messages are handled on the main thread,
     * where touching views is allowed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FAIL:
                    list.onRefreshComplete();
                    break;
                case SUCCESS:
                    list.onRefreshComplete();
                    // The adapter is created on the first result; clearList followed by setList
                    // replaces its rows with a fresh clone of comments.
                    if (adapter == null) adapter = new MyNewCommentAdapter();
                    adapter.clearList();
                    adapter.setList(comments);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case ADD_SUCCESS:
                    // Builds a local row for the comment just posted, from the logged-in user's
                    // profile and the sent text, and puts it at index 0 so it shows on top without
                    // fetching again.
                    NewComment newComment = new NewComment();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                    String DateTime = format.format(new Date());
                    newComment.setNewsId(appRequestInfo.userInfo.getId());
                    newComment.setContent(strContent);
                    newComment.setCreatedDate(DateTime);
                    newComment.setAvatar(appRequestInfo.userInfo.getImgPath());
                    newComment.setUserName(appRequestInfo.userInfo.getNickName());
                    comments.add(0, newComment);
                    if (adapter == null) adapter = new MyNewCommentAdapter();
                    adapter.clearList();
                    adapter.setList(comments);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    etComment.setText("");
                    // Hides the keyboard once the input field has been cleared.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                    Toast.makeText(NewCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to AppRequestInfo, which supplies the token and the
        // logged-in user's info for requests.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_new_comment);
        // Expects a serializable NewInfo under the "NewInfo" extra; its id and comment count drive
        // every request.
        info = (NewInfo) getIntent().getSerializableExtra("NewInfo");
        total = info.getCommentsCount();
        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etComment = (EditText) findViewById(R.id.etComment);
        btnSendComment = (Button) findViewById(R.id.btnSendComment);

        relativeBack.setOnClickListener(new MyOnClickListener());
        tvTitle.setText("评论");
        relactiveRegistered.setVisibility(View.GONE);
        list = (PullToRefreshListView_Both) findViewById(R.id.list);
        list.setOnRefreshListener(new HeadListViewRefresh(),
                new FootListViewRefresh());

        // The first load runs with pageIndex still 0.
        getData();//获取数据

        // Sets the starting button state: the click listener is attached only if the field already
        // holds text, otherwise it stays unset until the watcher adds one.
        String strComment = etComment.getText().toString();
        if (strComment != null && !"".equals(strComment)) {
            btnSendComment.setBackgroundResource(R.mipmap.btn_send_comment_0);
            btnSendComment.setOnClickListener(new MyOnClickListener());
        }

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: non-empty text gets the active background and a click
                // listener, empty text gets the gray background and loses the listener, so a tap
                // does nothing.
                String strComment = etComment.getText().toString();
                if (strComment != null && !"".equals(strComment)) {
                    btnSendComment.setBackgroundResource(R.mipmap.btn_send_comment_0);
                    btnSendComment.setOnClickListener(new MyOnClickListener());
                } else {
                    btnSendComment.setBackgroundResource(R.mipmap.btn_send_comment_gray);
                    btnSendComment.setOnClickListener(null);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key returns the same result as the back button; the method returns false
            // for every key and does not call the superclass.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("Count", comments.size());
                setResult(1001, intent);
                finish();
                break;
        }
        return false;
    }

    private void getData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = "http://192.168.10.122:9001/si//getComments";
                // Clearing on page 0 makes a head refresh replace the data instead of appending to
                // it.
                if(pageIndex==0)
                    comments.clear();
                // Skips the request once the known total is already loaded; for example, with
                // total 40 and 40 comments in the list, only SUCCESS is sent.
                if (total != 0 && total <= comments.size()) {
                    mHandler.sendEmptyMessage(SUCCESS);
                    return;
                }
                List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
                pairList.add(new BasicNameValuePair("newsId", "" + info.getId()));
                pairList.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                pairList.add(new BasicNameValuePair("pageNum", pageIndex + ""));
                try {
                    String result = HttpUtil.postHttp(path, pairList);
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // A non-zero code still leads to SUCCESS below; it just adds no rows.
                    if (code == 0) {
                        NewComment newComment;
                        String data = object.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            newComment = new NewComment();
                            newComment.setId(object1.getInt("id"));
                            newComment.setUserId(object1.getInt("userId"));
                            newComment.setNewsId(object1.getInt("newsId"));
                            newComment.setContent(object1.getString("content"));
                            // createdDate arrives as epoch milliseconds and is shown as
                            // yyyy-MM-dd.
                            newComment.setCreatedDate(shortSdf.format(new Date(object1.getLong("createdDate"))));
                            newComment.setUserName(object1.getString("userName"));
                            newComment.setAvatar(object1.getString("avatar"));
                            comments.add(newComment);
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


    @Deprecated
    private void addComment() {
        // Posts strContent for this news id with the user's token; on code 0 the handler adds a
        // local copy at the top of the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = "http://192.168.10.122:9001/si//addComments";
                List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
                pairList.add(new BasicNameValuePair("newsId", "" + info.getId()));
                pairList.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                pairList.add(new BasicNameValuePair("content", strContent));
                try {
                    String result = HttpUtil.postHttp(path, pairList);
                    JSONObject object = new JSONObject(result);
                    code = object.getInt("code");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(ADD_SUCCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        }).start();
        if (code == 500) {
            Toast.makeText(NewCommentActivity.this, "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps its own cloned list, so the background thread can change the activity's list without
     * affecting the shown rows until setList is called again.
     */
    private class MyNewCommentAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<NewComment> comments;

        public void setList(ArrayList<NewComment> list) {
            if (list != null) {
                // A shallow clone: the list is new, but the NewComment objects are shared with the
                // activity's list.
                comments = (ArrayList<NewComment>) list.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (comments != null) comments.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            inflater = LayoutInflater.from(NewCommentActivity.this);
            // Inflates and looks up views only for new rows; recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_new_comment, null);
                viewHolder.tvUser = (TextView) convertView.findViewById(R.id.tvUser);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                viewHolder.tvCreateDate = (TextView) convertView.findViewById(R.id.tvCreateDate);
                viewHolder.imgUser = (CircleImageView) convertView.findViewById(R.id.imgUser);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NewComment info = comments.get(position);
            viewHolder.tvContent.setText(info.getContent());
            viewHolder.tvCreateDate.setText(info.getCreatedDate());
            // A null or empty user name falls back to a fixed placeholder text.
            if (info.getUserName() != null && !"".equals(info.getUserName())) {
                viewHolder.tvUser.setText(info.getUserName());
            } else {
                viewHolder.tvUser.setText("未知用户");
            }

            // The avatar path is appended to the image server base and handed to LoadImageUtil
            // together with the row's image view.
            String url = "http://192.168.10.122:8080//" + info.getAvatar();
            LoadImageUtil.loadImage(url, viewHolder.imgUser);
            return convertView;
        }
    }


    /**
     * ListView上下拉刷新
     **/
    class HeadListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {

        @Override
        public void onRefresh() {
            pageIndex = 0;// 获取最新的数据，把页数设置为0
            getData();
        }
    }

    class FootListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {

        @Override
        public void onRefresh() {

            if (total != 0) {//评论总数为0时不加页数
                // Rounds the page count up; for example, total 45 with pageSize 20 gives 45 % 20 =
                // 5, so the count is 2 + 1 = 3.
                int page = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
                // pageIndex is raised only while it is below the page count, so with total 45 it
                // stops at 3.
                if (pageIndex < page) {//获取更多的数据，在原来页数基础上加1
                    pageIndex++;
                }
            }
            Log.e("total", total + "");
            Log.e("pageIndex", pageIndex + "");
            // getData runs even when pageIndex did not change; its early total check then avoids
            // fetching again once everything is loaded.
            getData();
        }
    }

    /**
     * Caches the four views of one row so getView does not repeat findViewById on recycled rows.
     */
    class ViewHolder {
        TextView tvUser;
        TextView tvContent;
        TextView tvCreateDate;
        CircleImageView imgUser;
    }

    //监听点击事件的执行
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The back layout and the send button share this listener and are told apart by view
            // id.
            switch (v.getId()) {
                case R.id.relativeBack:
                    Intent intent = new Intent();
                    intent.putExtra("Count", comments.size());
                    setResult(1001, intent);
                    finish();
                    break;
                case R.id.btnSendComment:
                    // Stores the text in strContent, which both the add thread and the ADD_SUCCESS
                    // branch read later.
                    strContent = etComment.getText().toString();
                    if (strContent == null || "".equals(strContent)) return;
                    addComment();
                    break;

            }
        }
    }
}

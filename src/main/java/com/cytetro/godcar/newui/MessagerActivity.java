/*
 * Shows the signed-in user's messages in a swipeable list, lets the user delete one, and opens a
 * detail screen for two message types. onCreate binds the views, reads the user from the
 * application object and calls getDate. getDate posts the user id, replaces the shared data list
 * with the parsed reply, and builds a MessagerAdapter that reads that same list. Each row's
 * right-hand area calls cancelMessage, which calls getDate again after a successful delete so the
 * list is rebuilt. onItemClick routes row taps by message type.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.RedMessager;
import com.cytetro.godcar.AutoCardnum.AutoCarPAyResultActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.QuizAnswerActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.SwipeListViewWithWidth60;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表
 *
 */
public class MessagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AppRequestInfo appRequestInfo;
    private MessagerAdapter adapter;
    /**
     * Shared by the request callbacks, onItemClick and the adapter. getDate replaces the whole
     * reference rather than filling it, so the adapter always reads whatever list the latest reply
     * produced.
     */
    private List<RedMessager> data = new ArrayList<>();
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.list)
    SwipeListViewWithWidth60 list;
    @BindView(R.id.empty1)
    RelativeLayout empty1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messager_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. initView below dereferences tvTitle, tvRight, list and relativeBack, so it must
        // run after this.
        ButterKnife.bind(this);

        // The cast requires the application class to be AppRequestInfo; its userInfo supplies the
        // id that getDate sends.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
        getDate();
    }


    private void initView() {
        tvTitle.setText("信息");
        tvRight.setVisibility(View.GONE);
        list.setOnItemClickListener(this);
        relativeBack.setOnClickListener(this);
    }

    //获取消息列表
    private void getDate() {
        // The user id is sent as a string. The list keeps its previous contents until the reply
        // arrives on the callback below.
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        Log.d("jlj","获取消息列表=="+appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//my/getMessageList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request shows nothing and leaves the current list and views unchanged.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "消息列表==" + response.toString());
                // A reply counts only when the HTTP status is 200 and the JSON field code is 0;
                // any other reply is ignored silently.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // If the parser returns null, getCount reports 0 rows for the adapter.
                        data = JsonParse.getMessagerList(response.toString());
                        if (data != null && data.size() > 0) {
                            // A fresh adapter is created on every non-empty reply. It is given the
                            // list's right view width so each row's right area matches it.
                            adapter = new MessagerAdapter(list.getRightViewWidth());
                            list.setAdapter(adapter);
                        } else {
                            // With no messages, an existing adapter is notified so the old rows
                            // disappear (its getCount now sees the new list), and the empty view
                            // is shown.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            empty1.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    //取消消息
    private void cancelMessage(String messId) {
        RequestParams params = new RequestParams();
        // The message id is sent under the key "Id". On failure the raw error body is shown as a
        // toast when one is present.
        params.put("Id", messId);
        HttpUtils.post("http://192.168.10.122:9001/si//my/delMessage", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (errorResponse != null) {
                    showToast(errorResponse.toString());
                }
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "删除消息数==" + response.toString());
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        showToast("删除消息成功");
                        // The whole list is reloaded after a delete, so the removed row disappears
                        // only when this second request returns.
                        getDate();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // initView registers only the back area, so the relactiveRegistered case is never reached
        // and does nothing.
        switch (v.getId()) {
            //返回键
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("jlj", " 消息点击类型  " + data.get(position).getType() + " 阅读：   " + data.get(position).getIsRead());
        Intent intent = new Intent();
        // Type "4" opens QuizAnswerActivity with messageId as QuestionId and type "0". Type "6"
        // opens AutoCarPAyResultActivity with messageId as orderId, the content as msg, and empty
        // cardnum and money. Any other type does nothing.
        if ("4".equals(data.get(position).getType())) {
            intent.setClass(MessagerActivity.this, QuizAnswerActivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("QuestionId", data.get(position).getMessageId() + "");//问题id
            startActivity(intent);
        }
        if ("6".equals(data.get(position).getType())) {
            intent.setClass(MessagerActivity.this, AutoCarPAyResultActivity.class);
            intent.putExtra("cardnum", "");
            intent.putExtra("money", "");
            intent.putExtra("orderId", data.get(position).getMessageId() + "");
            intent.putExtra("msg", data.get(position).getContent() + "");
            startActivity(intent);
        }
    }


    /**
     * A non-static inner class, so it reads the activity's data field directly instead of holding
     * its own list. mRightWidth is fixed at construction.
     */
    public class MessagerAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mRightWidth = 0;

        public MessagerAdapter(int mRightWidth) {
            this.mRightWidth = mRightWidth;
        }

        @Override
        public int getCount() {
            // Returns 0 when data is null, so a null parse result shows an empty list instead of
            // throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            inflater = LayoutInflater.from(MessagerActivity.this);
            // A view is inflated only when convertView is null, and its children are cached in a
            // ViewHolder stored as the tag. Recycled rows reuse that holder, so every value below
            // must be set on every bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_messager_list, null);
                viewHolder.relativeLeft = (RelativeLayout) convertView.findViewById(R.id.relativeLeft);
                viewHolder.relativeRight = (RelativeLayout) convertView.findViewById(R.id.relativeRight);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.line = (TextView) convertView.findViewById(R.id.line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the last row hides its divider; with 3 messages, position 2 hides it while 0
            // and 1 show it. The else branch matters because a recycled former last row would
            // otherwise keep its divider hidden.
            if (position == data.size() - 1) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            RedMessager message = data.get(position);
            viewHolder.title.setText(message.getName());
            viewHolder.content.setText(message.getContent());
            viewHolder.time.setText(message.getCreateDate());
            // The left part fills the row, and the right part takes the fixed width passed to the
            // constructor.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            viewHolder.relativeLeft.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            viewHolder.relativeRight.setLayoutParams(params2);
            // Copied into a final local so the listener captures this row's id. The listener is
            // replaced on every bind, so a recycled view deletes the message it currently shows.
            final String messId = message.getId();
            viewHolder.relativeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelMessage(messId);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            RelativeLayout relativeLeft;
            RelativeLayout relativeRight;
            TextView title;
            TextView content;
            TextView time;
            TextView line;
        }
    }


}

/*
 * Binds AutobaseComment records into item_comment rows, showing each comment's name, time, HTML
 * body, avatar, like count and a nested NoScrollListView of replies built with
 * CommentLevelAdapter. The adapter does not act on taps itself. Taps on a row's text views or on a
 * reply are sent to the Handler passed to the constructor as what 10, with the comment id in arg1
 * and the row position in arg2. Tapping the like count posts a like request and sends what 40.
 * When the server answers, getComment reloads the list and setData refills the caller's own list
 * object in place.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.TimeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<AutobaseComment> data;
    private LayoutInflater layoutInflater;
    private ViewHolder vh;
    /**
     * Holds only the most recently created listener; each bound row gets its own instance, so rows
     * never share position or id through this field.
     */
    private LinearLayoutClickListener linearLayoutClickListener = null;
    private AppRequestInfo appRequestInfo;
    private Handler handler;
    private String id;

    public CommentAdapter(Context context, List<AutobaseComment> data, Handler handler) {
        super();
        this.context = context;
        this.data = data;
        this.handler = handler;
        // The application object must be an AppRequestInfo, otherwise this cast throws
        // ClassCastException when the adapter is built.
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the item id, so ids are not stable across a setData reload that
        // reorders or replaces entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag, so inflation and findViewById
        // lookups run only for new rows.
        if (convertView == null) {
            vh = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_comment, null);
            vh.text_name = (TextView) convertView.findViewById(R.id.text_name);
            vh.text_time = (TextView) convertView.findViewById(R.id.text_time);
            vh.text_count = (TextView) convertView.findViewById(R.id.text_count);
            vh.text_content = (TextView) convertView.findViewById(R.id.text_content);
            vh.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
            vh.mListview = (NoScrollListView) convertView.findViewById(R.id.mListview_commit_Level);
            vh.text_next = (TextView) convertView.findViewById(R.id.text_next);
            vh.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.mLinearLayout);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the header label; the other rows must hide it explicitly,
        // because a recycled view may come from position 0 with the label still VISIBLE.
        if (position == 0) {
            vh.text_next.setText("热门评论");
            vh.text_next.setVisibility(View.VISIBLE);

        } else {
            vh.text_next.setVisibility(View.GONE);
        }
        String user_name = data.get(position).getUser_name();
        // Both an empty name and the four-character text "null" fall back to the anonymous label.
        if (TextUtils.isEmpty(user_name) || "null".equals(user_name)) {
            vh.text_name.setText("匿名");
        } else {
            vh.text_name.setText("" + user_name);
        }
        String create_time = data.get(position).getCreate_time();
        // create_time must be a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise; when it is empty, text_time is not touched.
        if (!TextUtils.isEmpty(create_time)) {
            String time = TimeUtil.getTime2(Long.parseLong(create_time));
            String y = TimeUtil.getSystemTimeY();
            // When the getTime2 form of the timestamp equals TimeUtil.getSystemTimeY(), the
            // getSystemTimeHM form of the same timestamp is shown instead; otherwise the getTime2
            // form is shown.
            if (time.equals(y)) {
                String time2 = TimeUtil.getSystemTimeHM(Long.parseLong(create_time));
                vh.text_time.setText("" + time2);
            } else {
                vh.text_time.setText("" + TimeUtil.getTime2(Long.parseLong(create_time)));
            }

        }
        String attContent = data.get(position).getComment();
        // Concatenating with "" turns a null comment into the text "null" instead of passing null
        // to Html.fromHtml.
        Spanned span = Html.fromHtml("" + attContent);
        vh.text_content.setText(span);
        String img_path = data.get(position).getImg_path();
        if (!TextUtils.isEmpty(img_path)) {
            Log.d("dbg", position + "   热门评论区图像: " + img_path);
            // Any path containing "http" anywhere is used as is; otherwise it is treated as
            // relative and appended to the fixed image base, so "a/b.jpg" becomes base +
            // "a/b.jpg".
            if (img_path.contains("http")) {
                LoadImageUtil.loadImage(img_path, vh.img_head);
            } else {
                LoadImageUtil.loadImage("http://www.carimages.example/" + img_path, vh.img_head);
            }
        } else {
            // For an empty path, loadImage is still called with an empty string, so every row
            // hands its ImageView to LoadImageUtil.
            LoadImageUtil.loadImage("", vh.img_head);
        }
        // A new CommentLevelAdapter is built on every bind; rows without replies hide the nested
        // list so that a recycled row does not show another comment's replies.
        if (data.get(position).getList() != null && data.get(position).getList().size() > 0) {
            vh.mListview.setVisibility(View.VISIBLE);
            CommentLevelAdapter commentLevelAdapter = new CommentLevelAdapter(context, data.get(position).getList());
            vh.mListview.setAdapter(commentLevelAdapter);
        } else {
            vh.mListview.setVisibility(View.GONE);
        }
        // The liked flag picks both the thumb icon on the right of text_count and its text colour.
        if (data.get(position).getGood()) {
            vh.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_h, 0);
            vh.text_count.setTextColor(context.getResources().getColor(R.color.line));
        } else {
            vh.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_n, 0);
            vh.text_count.setTextColor(context.getResources().getColor(R.color.black_line));
        }
        vh.text_count.setText("" + data.get(position).getGood_count());
        String id = data.get(position).getId();
        // The id must parse as an int; a row with an empty id gets no click listener set during
        // this bind.
        if (!TextUtils.isEmpty(id)) {
            // One listener instance serves all four views, and its onClick tells them apart by
            // view id.
            linearLayoutClickListener = new LinearLayoutClickListener(position, Integer.parseInt(id));
            vh.text_content.setOnClickListener(linearLayoutClickListener);
            vh.text_name.setOnClickListener(linearLayoutClickListener);
            vh.text_time.setOnClickListener(linearLayoutClickListener);
            vh.text_count.setOnClickListener(linearLayoutClickListener);

        }
        // Position is captured from this bind, while i indexes the reply list of that row. For
        // example, tapping the second reply of row 3 sends what 10 with arg1 = that reply's id,
        // arg2 = 3, and obj = the reply's name, or the anonymous label when the name is empty.
        vh.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Only the outer list is checked here; the reply list and the reply id come from
                // the row's data at tap time.
                if (data != null && data.size() > 0) {
                    String id1 = data.get(position).getList().get(i).getId();
                    String user_name = data.get(position).getList().get(i).getUser_name();
                    String s = TextUtils.isEmpty(user_name) ? "匿名" : user_name;
                    int parentId = Integer.parseInt(id1);
                    handler.sendMessage(handler.obtainMessage(10, parentId, position, s));
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        CircleImageView img_head;
        TextView text_name;
        TextView text_time;
        TextView text_count;
        TextView text_next;
        NoScrollListView mListview;
        TextView text_content;
        LinearLayout mLinearLayout;

    }

    /**
     * Keeps the row position and parsed comment id as they were when the row was bound, for the
     * messages it sends.
     */
    private final class LinearLayoutClickListener implements View.OnClickListener {
        private int position, id;

        public LinearLayoutClickListener(int position, int id) {
            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            int id1 = v.getId();
            switch (id1) {
                case R.id.text_name:

                    handler.sendMessage(handler.obtainMessage(10, id, position));
                    break;
                case R.id.text_time:
                    handler.sendMessage(handler.obtainMessage(10, id, position));
                    break;
                case R.id.text_count:
                    // For the like count, the row's info id and comment id are read from data at
                    // click time, so after a setData reload they belong to whatever comment now
                    // sits at that position.
                    String dealer_id = data.get(position).getInfo_id();
                    String commentId = data.get(position).getId() + "";
                    getSendMassage(commentId, dealer_id);
                    // The what 40 message goes out right after the request is posted, before any
                    // server reply; getSendMassage sends another what 40 when the server answers.
                    handler.sendMessage(handler.obtainMessage(40, Integer.parseInt(commentId), position));

                    break;
                case R.id.text_content:
                    handler.sendMessage(handler.obtainMessage(10, id, position));

                    break;

            }
        }
    }

    /**
     * Clears and refills the same list object the constructor received, so the caller's reference
     * sees the reloaded comments; only getComment's success path calls it.
     */
    private void setData(List<AutobaseComment> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Posts the comment id and the user id from the static AppRequestInfo.userInfo, which must
     * already be set when a like is tapped. On a transport failure it shows the network error
     * toast. It acts only on HTTP 200 with code 0: a data value of false means "already liked", a
     * missing or null data means success, and a data value of true does nothing.
     */
    private void getSendMassage(String id, final String dealer_id) {
        RequestParams params = new RequestParams();
        params.put("commentId", id);
        params.put("userId", AppRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//add/comment2/good", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {

                        if (!response.isNull("data")) {
                            // This local shadows the adapter's data list within this callback.
                            boolean data = response.optBoolean("data");
                            if (!data) {
                                // Unlike the click-time message, this one carries 0 in arg2 rather
                                // than the row position.
                                handler.sendMessage(handler.obtainMessage(40, Integer.parseInt(id), 0));
                                getComment(dealer_id);
                                Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // A null or missing data field counts as a fresh like: what 40 is
                            // sent, a success toast is shown, and the list is reloaded.
                            handler.sendMessage(handler.obtainMessage(40, Integer.parseInt(id), 0));
                            Toast.makeText(context, "您已成功点赞！", Toast.LENGTH_SHORT).show();
                            getComment(dealer_id);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads the comments for dealer_id with data set to "1" and the current user id; failures
     * are ignored silently.
     */
    private void getComment(String dealer_id) {
        RequestParams params = new RequestParams();
        params.put("id", dealer_id);
        params.put("data", "1");
        params.put("userID", AppRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//getComment", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        List<AutobaseComment> list = JsonParse.getComment(response.toString());
                        // An empty or unparseable result leaves the current list in place rather
                        // than clearing it.
                        if (list != null && list.size() > 0) {
                            setData(list);
                        }
                    }
                }
            }
        });
    }
}

/*
 * Shows a video's comments as rows, each with author (falling back to "匿名"), time, HTML-rendered
 * text, avatar and a like count whose icon and colour follow the comment's liked flag. Taps on a
 * row's name, time or text, or on an item in its nested reply list, post a what=10 message to the
 * caller's Handler, with the comment id as arg1 and the row position as arg2. Tapping the count of
 * a comment not yet liked posts a what=40 message and sends a like request. When that request
 * succeeds, getComment reloads the video's comments, and setData rewrites the caller's list in
 * place before redrawing.
 */
package com.cytetro.godcar.video.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<AutobaseComment> data;
    /**
     * Holder of the row being bound; reassigned on every getView call, so it is only meaningful
     * inside that call.
     */
    private ViewHolder vh;
    private LayoutInflater layoutInflater;
    private Handler handler;
    private String videoId="";
    /**
     * The cast requires the app's Application class to be AppRequestInfo, otherwise the
     * constructor throws ClassCastException.
     */
    private AppRequestInfo appRequestInfo;


    /**
     * The list is kept by reference, so setData's clear and addAll also change the caller's list;
     * videoId is reused by each like and reload request.
     */
    public CommentAdapter(Context context, List<AutobaseComment> data, Handler handler,String videoId) {
        this.context = context;
        this.data = data;
        this.handler=handler;
        this.videoId=videoId;
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions; they are not derived from comment ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its views cached in the tag; a recycled row reuses the
        // cached holder.
        if (convertView == null) {
            vh = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_comment_video, null);
            vh.text_name = (TextView) convertView.findViewById(R.id.text_name);
            vh.text_time = (TextView) convertView.findViewById(R.id.text_time);
            vh.text_count = (TextView) convertView.findViewById(R.id.text_count);
            vh.text_content= (TextView) convertView.findViewById(R.id.text_content);
            vh.img_head= (CircleImageView) convertView.findViewById(R.id.img_head);
            vh.mListview=(NoScrollListView)convertView.findViewById(R.id.mListview_commit_Level);
            vh.mLinearLayout=(LinearLayout)convertView.findViewById(R.id.mLinearLayout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String user_name = data.get(position).getUser_name();
        // The literal string "null" counts as missing, so a name that arrives as "null" shows as
        // "匿名".
        if (TextUtils.isEmpty(user_name) || "null".equals(user_name)) {
            vh.text_name.setText("匿名");
        } else {
            vh.text_name.setText(user_name+"");
        }
        String create_time = data.get(position).getCreate_time();
        // An empty time leaves the TextView's current text unchanged.
        if(!TextUtils.isEmpty(create_time)){
            vh.text_time.setText(create_time+"");
        }
        // Appending "" turns a null comment into the text "null" before HTML parsing.
        Spanned html = Html.fromHtml(data.get(position).getComment()+"");
        vh.text_content.setText(html);
        String img_path = data.get(position).getImg_path();
        if(!TextUtils.isEmpty(img_path)){
            // Any path containing "http" is loaded as given; anything else, e.g. "a/b.jpg", is
            // appended to the fixed image host base.
            if(img_path.contains("http")){
                LoadImageUtil.loadImage(img_path,vh.img_head);
            }else {
                LoadImageUtil.loadImage("http://www.images-host.example/"+(img_path),vh.img_head);
            }
        }
        if(data.get(position).getGood()){
            vh.text_count.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianzan_h,0,0,0);
            vh.text_count.setTextColor(context.getResources().getColor(R.color.line));
        }else {
            vh.text_count.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianzan_n,0,0,0);
            vh.text_count.setTextColor(context.getResources().getColor(R.color.black_line));
        }
        vh.text_count.setText(data.get(position).getGood_count()+"");
        final String id = data.get(position).getId();
        // Listeners are attached only for a non-empty id, and that id must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        if(!TextUtils.isEmpty(id)){
           // Each bind creates a new listener holding this row's position and id; the field keeps
           // only the most recent one.
           linearLayoutClickListener=new LinearLayoutClickListener(position,Integer.parseInt(id));
            vh.text_content.setOnClickListener(linearLayoutClickListener);
            vh.text_name.setOnClickListener(linearLayoutClickListener);
            vh.text_time.setOnClickListener(linearLayoutClickListener);
            vh.text_count.setOnClickListener(linearLayoutClickListener);


        }
        // Re-set on each bind so the captured position is the current outer row, while pos indexes
        // that comment's getList() replies.
        vh.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {

                // Only the outer list is checked; the reply at pos is read from the bound
                // comment's nested list, and its id must parse as an int.
                if(data!=null&&data.size()>0){
                    String id = data.get(position).getList().get(pos).getId();
                    String user_name = data.get(position).getList().get(pos).getUser_name();
                    if(TextUtils.isEmpty(user_name)){
                        user_name="匿名";
                    }
                    int parentId=Integer.parseInt(id);
                    //二级评论
                    handler.sendMessage(handler.obtainMessage(10,parentId,position,user_name));
                }
            }
        });
        return convertView;
    }

    /**
     * Clearing and refilling keeps the same list object the caller holds; notifyDataSetChanged
     * then rebinds every row.
     */
    private void setData(final List<AutobaseComment> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();


    }
    /*发布点赞*/
    private void getSendMassage(final String commentId, final String videoId){

        // opt is always "1" here; AppRequestInfo.userInfo must already be set or getId() throws
        // NullPointerException.
        RequestParams params = new RequestParams();
        params.put("commentId",commentId);
        params.put("opt","1");
        params.put("userId",AppRequestInfo.userInfo.getId());
        UiUtils.log("视频评论点赞："+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/CommentsGoods", params, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                Toast.makeText(context,"网络异常，请稍后再试!",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("视频评论点赞："+response.toString());
                // Only HTTP 200 with code 0 is handled; any other reply is ignored silently.
                if (statusCode == 200 && response.optInt("code") == 0){
                    // Trace: {"code":0,"data":false} sends message 40, reloads and toasts "already
                    // liked"; {"code":0,"data":true} does nothing; a missing or null data toasts
                    // success and reloads.
                    if(!response.isNull("data")){
                        if(!response.optBoolean("data")){
                            // arg2 is 0 here, not the row position used by the click handler's
                            // message 40.
                            handler.sendMessage(handler.obtainMessage(40,Integer.parseInt(commentId),0));
                            //刷新视频帖子评论
                            getComment(videoId);
                            Toast.makeText(context,"您已经点过赞了！",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        handler.sendMessage(handler.obtainMessage(40,Integer.parseInt(commentId),0));
                        Toast.makeText(context,"点赞成功！",Toast.LENGTH_SHORT).show();
                        //刷新视频帖子评论
                        getComment(videoId);
                    }
                }
            }
        });

    }
    /*获取评论列表*/
    private void getComment(final String videoId){
        RequestParams params = new RequestParams();
        params.put("videoId",videoId);
        params.put("userId",AppRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//video/comments", params, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                // A failed reload only runs the base handler; no toast is shown and the list stays
                // as it is.
                super.onFailure(statusCode, headers, throwable, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200 && response.optInt("code") == 0){
                    List<AutobaseComment> comm = JsonParse.paseVideoComments(response.toString());
                    // A null or empty parse result leaves the current rows unchanged, so a reload
                    // never empties the list.
                    if(comm != null && comm.size() > 0){
                        setData(comm);
                    }

                }
            }
        });

    }

    private LinearLayoutClickListener linearLayoutClickListener;
    private final    class LinearLayoutClickListener  implements View.OnClickListener{
        private int id;
        private int position;

        public LinearLayoutClickListener(int position, int id) {
            this.position=position;
            this.id=id;

        }

        @Override
        public void onClick(View v) {
            // The name, time and text views send the same message; only the count view triggers
            // liking.
            switch (v.getId()){

            case R.id.text_name:
                handler.sendMessage(handler.obtainMessage(10,id,position));

                break;
            case R.id.text_time:
                handler.sendMessage(handler.obtainMessage(10,id,position));
                break;
            case R.id.text_content:
                handler.sendMessage(handler.obtainMessage(10,id,position));
                break;
            case R.id.text_count:
                //点赞!
                String commentId=""+data.get(position).getId();
                // The liked flag is not changed here; it changes only when getComment reloads the
                // list from the server.
                if(data.get(position).getGood()){
                    Toast.makeText(context,"您已经点过赞了！",Toast.LENGTH_SHORT).show();
                }else {
                    getSendMassage(commentId,videoId);
                    // Sent at once with the row position, before the server replies; a successful
                    // reply sends another message 40 with arg2 0.
                    handler.sendMessage(handler.obtainMessage(40,Integer.parseInt(commentId),position));
                }
                break;
            }
        }
    }

    public class ViewHolder{
        TextView text_name,text_time,text_content;
        CircleImageView img_head;
        TextView text_count;
        LinearLayout mLinearLayout;
        NoScrollListView mListview;
    }
}

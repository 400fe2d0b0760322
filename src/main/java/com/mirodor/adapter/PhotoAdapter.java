/*
 * Shows photo-article entries (AutobasePicview) in a list and wires each row to two actions.
 * Tapping the like count sends a message with the entry id to a Handler owned by the adapter. The
 * Handler's handleMessage then calls getSendMassage, which posts the like to the server and toasts
 * the result. Tapping the row body starts CarPhotoActivity with the entry's id, title and read
 * count. getInformation fetches page "0" and, when the parse is non-empty, swaps the list and
 * redraws it.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutobasePicview;
import com.cytetro.godcar.CarPhotoActivity;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<AutobasePicview> data;
    private AppRequestInfo appRequestInfo;
    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * adapter. Only message code 1111 is handled; any other code is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1111:
                    // The click listener stores the id in msg.obj as a String, so this cast
                    // matches it.
                    getSendMassage((String) msg.obj);
                    break;
            }
        }
    };

    public PhotoAdapter(Context context,List<AutobasePicview> data){
        this.context=context;
        this.data=data;
        // The application object must be an AppRequestInfo or this cast throws ClassCastException;
        // it supplies the logged-in user for likes.
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
    }
    @Override
    public int getCount() {
        // There is no null guard here, so a list must be set before the ListView asks for its
        // count.
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=null;
        // No holder is cached, so each call repeats the findViewById lookups below on the inflated
        // or recycled row.
        if(convertView==null){
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=layoutInflater.inflate(R.layout.item_photo,null);
        }else {
            view=convertView;
        }
        TextView text_title_fragment = (TextView) view.findViewById(R.id.text_title_fragment);//标题
        TextView text_zan_photo = (TextView) view.findViewById(R.id.text_zan_photo);//点赞
        TextView text_time_photo = (TextView) view.findViewById(R.id.text_time_photo);//时间
        TextView text_read_photo = (TextView) view.findViewById(R.id.text_read_photo);//阅读数量
        ImageView img_photo = (ImageView) view.findViewById(R.id.img_photo);//图片
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.mRelativeLayout);

        // Only positions from 1 up are filled in. Position 0 keeps its row, but the content is
        // made INVISIBLE, so it still takes up its space in the list.
        if(data.size() > 0 && position>0){
            mRelativeLayout.setVisibility(View.VISIBLE);
            String title = data.get(position).getTitle();
            if(!TextUtils.isEmpty(title)){
                text_title_fragment.setText(""+title);
            }else {
                text_title_fragment.setText("");
            }

            String time = data.get(position).getDataTime();
            // The time is read as a long and formatted by TimeUtil.getTime2; non-numeric text
            // throws NumberFormatException. An empty time leaves whatever text the recycled view
            // held.
            if(!TextUtils.isEmpty(time)){
                text_time_photo.setText(TimeUtil.getTime2(Long.parseLong(time)));
            }

            // R.mipmap.cartype is the fallback image when loading the picture fails.
            LoadImageUtil.loadImagewhitError(context,data.get(position).getIndexPicUrl(),img_photo,R.mipmap.cartype);


            String text = ""+data.get(position).getReadCount();
            // An empty like count shows "0" instead of blank text.
            if(TextUtils.isEmpty(data.get(position).getGoodCount())){
                text_zan_photo.setText("0");
            }else {
                text_zan_photo.setText(""+data.get(position).getGoodCount());
            }

            if(TextUtils.isEmpty(text)){
                text_read_photo.setText("0");
            }else {
                text_read_photo.setText(""+data.get(position).getReadCount());
            }
            //点赞
            text_zan_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 1111;
                    message.obj = ""+data.get(position).getId();
                    handler.sendMessage(message);
                }
            });
            // 跳转
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id  = data.get(position).getId();
                    String title = data.get(position).getTitle();
                    String readCount = data.get(position).getReadCount();
                    Intent intent = new Intent(context,CarPhotoActivity.class);
                    // The id travels as an int extra, while "num" carries the read count as a
                    // String.
                    intent.putExtra("id",id);
                    intent.putExtra("title",title);
                    intent.putExtra("num",readCount);
                    context.startActivity(intent);
                }
            });

        }else {
            mRelativeLayout.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    // 点赞
    private void getSendMassage(String id){
        UiUtils.log("点赞///////////////////");
            RequestParams requestParams = new RequestParams();
            // appRequestInfo.userInfo must already be set, or this dereference throws before the
            // request is sent.
            requestParams.put("userId", appRequestInfo.userInfo.getId());
            requestParams.put("picviewId",id);
            HttpUtils.post("http://api.example:8080/si//add/picview/good", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Toast.makeText(context,"网络异常，请稍后再试!",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    if (statusCode == 200) {
                        int code = response.optInt("code");
                        if (code == 0) {
                            if (!response.isNull("data")) {
                                // optBoolean returns false for a value that is not a boolean, so
                                // such a reply shows the duplicate-like toast.
                                if(!response.optBoolean("data")) {
                                    Toast.makeText(context,"不能重复点赞!",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(context,"点赞成功!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });

    }


    /**
     * Replaces the list without redrawing; getInformation calls notifyDataSetChanged after it.
     */
    public void setData(List<AutobasePicview> data){
        this.data = data;
    }

    /**
     * Loads page "0" and replaces the list only when the parsed result is non-empty, then notifies
     * the view.
     */
    public void getInformation(){
        RequestParams params = new RequestParams();
        params.add("num","0");
        HttpUtils.post("http://api.example:8080/si/"+"/get/Picview", params, new JsonHttpResponseHandler() {
            // Failures only reach the superclass, so the current rows stay on screen and no
            // message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if(statusCode == 200){
                    int code = response.optInt("code");
                    if(code == 0){
                        // The whole response body is passed to JsonParse.Picview as text.
                        List<AutobasePicview> list = JsonParse.Picview(response.toString());
                        if(list != null && list.size()>0){
                            setData(list);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

}

/*
 * Feeds Sift items to a list with two row types. Position 0 is an invisible placeholder of fixed
 * 205 dp height, and every later position is a full article card. getView inflates a new view on
 * every call and ignores convertView. Tapping a card's message area logs an analytics event, posts
 * a click record through addInfo, and opens ChoiceActivity for type "4" or SubjectActivity for
 * type "1". The application context must be an AppRequestInfo, because the constructor casts it.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.Sift;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.newui.ChoiceActivity;
import com.cytetro.util.DpiUtils;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 车品精选 适配器
 */

public class SiftAdapter extends BaseAdapter {
    private List<Sift> data;
    private Context context;
    private LayoutInflater layoutInflater;
    /** 类型总数，有几个不同的布局 */
    private final int TYPE_COUNT = 2;
    /** 第一行的布局类型 */
    private final int FIRST_TYPE = 0;
    /** 其他行的布局类型 */
    private final int OTHERS_TYPE = 1;
    /**
     * Holds the type of the row being built by the current getView call and is overwritten on
     * every call.
     */
    private int currentType;
    private AppRequestInfo appRequestInfo;

    public SiftAdapter(Context context, List<Sift> data) {
        this.context = context;
        this.data = data;
        // Throws ClassCastException if the application object is not an AppRequestInfo.
        this.appRequestInfo = (AppRequestInfo) context.getApplicationContext();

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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
//      根据当前的数据位置返回不同的布局类型
        if (position == 0) {
            // Only index 0 gets the placeholder, so the Sift at data index 0 is never drawn as a
            // card.
            return FIRST_TYPE;
        } else {
            return OTHERS_TYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // 根据getItemViewType方法返回的类型，设置不同的布局
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentType = getItemViewType(position);
        if (currentType == FIRST_TYPE){
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The placeholder is rebuilt on every call, and the layout-params change below is
            // applied each time.
            convertView = layoutInflater.inflate(R.layout.item_photo2, null);
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.mRelativeLayout);
            ViewGroup.LayoutParams params = rl.getLayoutParams();
            // params and para point to the same LayoutParams object, so setting para.height
            // changes params before it is reapplied. DpiUtils converts 205 dp to pixels for the
            // screen density.
            ViewGroup.LayoutParams para = rl.getLayoutParams();
            para.height = DpiUtils.dip2px(context, 205);
            rl.setLayoutParams(params);
            // INVISIBLE keeps the 205 dp of space while hiding the content; GONE would collapse
            // the row.
            rl.setVisibility(View.INVISIBLE);
        } else {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is overwritten rather than reused, so each card starts from a fresh
            // layout with default backgrounds and visibility.
            convertView = layoutInflater.inflate(R.layout.includ_homepage_carfount2, null);
            OthersViewHolder viewHolder = new OthersViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_icon);
            LinearLayout mLinearLayout=(LinearLayout)convertView.findViewById(R.id.mLinearLayout_msg);
            // The listener captures position and reads data when the click happens. If setData has
            // swapped the list in the meantime, the item at that index in the new list is used.
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** 车品精选*/
                    MobclickAgent.onEvent(context, "SelectionOfClassificationID");
                    // The click record is sent with type "7" and an empty pathid before
                    // navigating. The post is asynchronous, so the activity starts without waiting
                    // for the reply.
                    addInfo("7", data.get(position).getId(),"");
                    Intent intent = new Intent();
                    // Types other than "4" and "1" still send the click record but open nothing,
                    // and a null type throws here.
                    if (data.get(position).getType().equals("4")) {// 有任务的
                        intent.setClass(context, ChoiceActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("pathid", "");
                        intent.putExtra("infoId", data.get(position).getInfoId());
                        context.startActivity(intent);
                    } else if (data.get(position).getType().equals("1")) {// 有专题的
                        intent.setClass(context, SubjectActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("pathid", "");
                        intent.putExtra("infoId", data.get(position).getInfoId());
                        context.startActivity(intent);
                    }
                }
            });
            convertView.setTag(viewHolder);
            // The cover image is loaded into the fresh ImageView through LoadImageUtil.
            LoadImageUtil.cartypeImage(data.get(position).getCoverUrl(), viewHolder.imageView);

            ImageView img_msg_type = (ImageView) convertView.findViewById(R.id.img_msg_type);
            viewHolder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);

            viewHolder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            viewHolder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
            viewHolder.text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);
            viewHolder.text_dainzan = (TextView) convertView.findViewById(R.id.text_dainzan);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_msg_type);
            viewHolder.tv_msg_title.setText(data.get(position).getTitle());
            // A createTime that is "00" or starts with "0" shows the fixed fallback text. For
            // example, "0" falls back and "12" is shown as is. A null createTime throws at
            // startsWith.
            if (!("00".equals(data.get(position).getCreateTime())) && (!data.get(position).getCreateTime().startsWith("0"))) {
                viewHolder.tv_msg_time.setText(data.get(position).getCreateTime());
            } else {
                viewHolder.tv_msg_time.setText("刚刚");
            }
            // Only an empty introduce hides the content view. A null introduce is not equal to "",
            // so it is shown, and the two full-width spaces act as a paragraph indent.
            if (!"".equals(data.get(position).getIntroduce())) {
                viewHolder.tv_msg_content.setVisibility(View.VISIBLE);
                viewHolder.tv_msg_content.setText("　　" + data.get(position).getIntroduce());
            } else {
                viewHolder.tv_msg_content.setVisibility(View.GONE);
            }

            viewHolder.text_yuedu.setText(data.get(position).getCountRelated());
            viewHolder.text_dainzan.setText(data.get(position).getCountComment2());
            UiUtils.log("车品精选-----：：："+data.get(position).toString());
            // A non-empty affiliation shows the type icon and label, and three specific labels
            // choose the icon background. Any other non-empty label keeps the layout's default
            // background, because the view was just inflated.
            if (data.get(position).getAffiliation() != null && !data.get(position).getAffiliation().equals("")) {

                img_msg_type.setVisibility(View.VISIBLE);
                viewHolder.tv_type.setText(data.get(position).getAffiliation());
                if (data.get(position).getAffiliation().equals("保养")) {
                    img_msg_type.setBackgroundResource(R.mipmap.ic_h_car_fount2);
                }
                if (data.get(position).getAffiliation().equals("电器")) {
                    img_msg_type.setBackgroundResource(R.mipmap.ic_h_car_fount3);
                }
                if (data.get(position).getAffiliation().equals("饰品")) {
                    img_msg_type.setBackgroundResource(R.mipmap.ic_h_car_fount1);
                }
            } else {
                // Without an affiliation, the icon is removed from layout and the label is
                // cleared.
                img_msg_type.setVisibility(View.GONE);
                viewHolder.tv_type.setText("");
            }
        }
        return convertView;
    }

    /**
     * Groups the card's views for a single getView call; a new instance is created for every card.
     */
    private class OthersViewHolder {
        ImageView imageView;
        TextView tv_msg_title;
        public TextView tv_msg_time;
        public TextView tv_msg_content;
        public TextView text_yuedu;
        public TextView text_dainzan;
        public TextView tv_type;// 类型
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<Sift> data) {
        this.data = data;
    }

//    点击事件
    public void addInfo(final String str_type, String mId, final String pathid) {
        RequestParams params = new RequestParams();
        params.put("id", mId);
        params.put("type", str_type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(context));
        params.put("idfaorimei", StringUtil.getPhoto(context));
        params.put("ipaddr", StringUtil.getLocalIpAddress(context));
        params.put("pathid", pathid);
        HttpUtils.post("http://203.0.113.10:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            // A failure is passed to the superclass only; nothing is retried or shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The response code is read but not stored or acted on, so the reply does not
                // change any state in this adapter.
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }
        });
    }
}

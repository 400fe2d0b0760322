/*
 * Shows a feed of HomePagerCarFount items, one row each, with an image, title, time, content, two
 * counters and a category tag. getView inflates a new row on every call and never reuses
 * convertView. The widget fields are overwritten on each call, so they only point at the most
 * recently built row.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.HomePagerCarFount;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.img.ImageFetcher;

import java.util.List;

/**
 * @Description 车闻头条适配器
 */
public class HomeCarFountAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private TextView tv_msg_title, tv_msg_time, tv_msg_content, text_dainzan, text_yuedu, tv_type;
    private List<HomePagerCarFount> list;
    private LinearLayout li_line, li_jianj;
    private AppRequestInfo appRequestInfo;
    private ImageFetcher mImageFetcher;  //图片加载类


    public HomeCarFountAdapter(Context ctx, List<HomePagerCarFount> list) {
        mContext = ctx;
        this.list = list;
        this.appRequestInfo = (AppRequestInfo) mContext
                .getApplicationContext();
        mImageFetcher = new ImageFetcher(mContext, 240);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Since a fresh view is inflated each time, no text, visibility or image from another row
        // can carry over, at the cost of one inflation per bind.
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = layoutInflater
                .inflate(R.layout.includ_homepage_carfount, null);
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
        ImageView img_ic_type = (ImageView) convertView.findViewById(R.id.img_ic_type);
        tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
        tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
        tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
        text_yuedu = (TextView) convertView.findViewById(R.id.text_yuedu);
        text_dainzan = (TextView) convertView.findViewById(R.id.text_dainzan);
        tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        li_line = (LinearLayout) convertView.findViewById(R.id.li_line);
        // The image loads only for a non-null, non-empty URL. Otherwise the icon keeps the
        // layout's default.
        if (list.get(position).getHotImage() != null && !("").equals(list.get(position).getHotImage())) {
            LoadImageUtil.vivobannerImage(list.get(position).getHotImage(), icon);
        }

        tv_msg_title.setText(list.get(position).getTitle());
        // A creation time of exactly "00" is shown as "刚刚". Any other value is shown as is.
        if ("00".equals(list.get(position).getCreateTime())) {
            tv_msg_time.setText("刚刚");
        } else {
            tv_msg_time.setText(list.get(position).getCreateTime());
        }
        // Content is shown with two full-width spaces in front. An empty string hides the content
        // view.
        if (!("").equals(list.get(position).getContent())) {
            tv_msg_content.setVisibility(View.VISIBLE);
            tv_msg_content.setText("　　" + list.get(position).getContent());
        } else {
            tv_msg_content.setVisibility(View.GONE);
        }

        text_yuedu.setText(list.get(position).getCountRelated());
        text_dainzan.setText(list.get(position).getCountComment2());
        // The tag text and icon appear only for a non-empty affiliation. The three checks are
        // separate ifs, so a value that matches none of them keeps the icon visible with the
        // layout's default background.
        if (list.get(position).getAffiliation() != null && !(list.get(position).getAffiliation().equals(""))) {
            img_ic_type.setVisibility(View.VISIBLE);
            tv_type.setText(list.get(position).getAffiliation());
            //1 饰品  2 保养 3.电器
            if (list.get(position).getAffiliation().equals("保养")) {
                img_ic_type.setBackgroundResource(R.mipmap.ic_h_car_fount2);
            }
            if (list.get(position).getAffiliation().equals("电器")) {
                img_ic_type.setBackgroundResource(R.mipmap.ic_h_car_fount3);
            }
            if (list.get(position).getAffiliation().equals("饰品")) {
                img_ic_type.setBackgroundResource(R.mipmap.ic_h_car_fount1);
            }
        } else {
            img_ic_type.setVisibility(View.GONE);
            tv_type.setText("");
        }


        return convertView;
    }

    /**
     * 更新数据列表
     */
    public void setData(List<HomePagerCarFount> list) {
        // Replaces only the list reference. Nothing is redrawn until notifyDataSetChanged is
        // called.
        this.list = list;
    }

}

/*
 * Binds RimShop stores to inlud_shop_homepage rows through a cached ViewHolder. Each row shows the
 * store image, name, address, distance in meters, phone number and a score, which appears both as
 * text and on a RatingBar. getCount treats a null list as empty. setdata swaps the list without
 * refreshing, so a notifyDataSetChanged call must follow it.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytetro.bean.RimShop;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;

import java.util.List;

/**
 * 功能 - 推荐门店列表
 *
 */
public class RimShopHomePageAdapter extends BaseAdapter {
    private List<RimShop> couponData;
    private LayoutInflater inflater;
    private Context context;

    public RimShopHomePageAdapter(Context context, List<RimShop> couponData) {
        this.context = context;
        this.couponData = couponData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return couponData == null ? 0 : couponData.size();
    }

    @Override
    public Object getItem(int position) {
        return couponData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The inflater is fetched on every call but used only when a new row has to be inflated.
        inflater = LayoutInflater.from(context);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inlud_shop_homepage, null);
            holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.shop_address = (TextView) convertView.findViewById(R.id.shop_address);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.shop_distents = (TextView) convertView.findViewById(R.id.shop_distents);
            holder.shop_rb = (TextView) convertView.findViewById(R.id.shop_rb);
            holder.bar = (RatingBar) convertView.findViewById(R.id.list_rb);
            holder.shop_img = (ImageView) convertView.findViewById(R.id.shop_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field of the store is read from this one object and written into the recycled or
        // new holder.
        RimShop cou = this.couponData.get(position);
        //显示图片
        LoadImageUtil.storeImage(cou.getImage(), holder.shop_img);
        holder.shop_name.setText(cou.getName());              //门店名称
        holder.shop_address.setText("地址：  " + cou.getAddress());   //地址
        // The distance is shown as given with "m" appended, so 350 shows as "距离：  350m".
        holder.shop_distents.setText("距离：  " + cou.getDistance() + "m");//距离
        holder.tv_tel.setText("电话：  " + cou.getTelephone());     //电话
        // A null or empty score becomes 0f, and any other value is parsed as a float, so "4" shows
        // as "4.0" and "" shows as "0.0"; a non-numeric score throws NumberFormatException.
        holder.shop_rb.setText( ( cou.getScore_num()==null || "".equals(cou.getScore_num())
                ? 0f :Float.parseFloat(cou.getScore_num()))+"");
        // The same parsed score drives the RatingBar, so the text and the bar always agree.
        holder.bar.setRating(cou.getScore_num()==null || "".equals(cou.getScore_num())
                ? 0f :Float.parseFloat(cou.getScore_num()));
        UiUtils.log("推荐门店 封面=="+cou.getImage());
        return convertView;
    }

    public void setdata(List<RimShop> couponData) {
        this.couponData = couponData;
    }


    public class ViewHolder {
        TextView shop_name, shop_address, shop_distents,tv_tel;
        ImageView shop_img;
        TextView tv_draw;
        RatingBar bar;
        TextView shop_rb;
    }
}

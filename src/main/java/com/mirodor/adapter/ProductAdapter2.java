/*
 * Adapts a list of ProductPingce items into list rows built from item_shoping_list2. A new row is
 * inflated only when no recycled view is offered; its five child views are then cached in a
 * ViewHolder kept as the view's tag. Every getView call fills the sales, title and price text and
 * starts loading two images from the item at that position. The list is held by reference, so
 * later changes to it only show after notifyDataSetChanged.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

/**
 * 功能 - 商品列表
 */
public class ProductAdapter2 extends BaseAdapter {
    /**
     * Backs getCount and getItem; a null list makes getCount throw a NullPointerException.
     */
    private List<ProductPingce> data;
    private LayoutInflater layoutInflater;
    private Context context;

    public ProductAdapter2(Context context, List<ProductPingce> data) {
        super();
        this.context = context;
        this.data = data;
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
    public long getItemId(int i) {
        // The row id is the position itself, so an id follows the slot and not the item when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflater is looked up only when a fresh row must be built; recycled rows skip
            // both this and the findViewById calls below.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_shoping_list2, null);
            holder.text_title_shop = (TextView) convertView.findViewById(R.id.text_title_shop);
            holder.text_product_shop = (TextView) convertView.findViewById(R.id.text_product_shop);
            holder.text_price_shop = (TextView) convertView.findViewById(R.id.text_price_shop);
            holder.img_product_shop = (ImageView) convertView.findViewById(R.id.img_product_shop);
            holder.text_img_log = (ImageView) convertView.findViewById(R.id.img_log);
            // Keeping the holder as the tag is what lets the else branch bind a recycled row
            // without searching its views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_product_shop.setText("月销量:" + data.get(position).getSales());
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.text_title_shop.setText("" + data.get(position).getName());
        holder.text_price_shop.setText("￥" + data.get(position).getPrice());
        // The sign picture is a relative path appended to a fixed base URL, while the product
        // picture URL below is used as given.
        LoadImageUtil.loadImage("http://www.shop.example/" + data.get(position).getSign_pic(), holder.text_img_log);
        LoadImageUtil.loadImage(data.get(position).getPic_url(), holder.img_product_shop);
        return convertView;
    }

    class ViewHolder {
        TextView text_title_shop, text_product_shop, text_price_shop;
        ImageView img_product_shop, text_img_log;
    }
}

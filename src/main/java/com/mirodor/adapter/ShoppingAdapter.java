/*
 * Fills shop list rows from Part objects: the number of products on sale, the part name, monthly
 * sales, the lowest price with a yuan sign, a product image loaded through LoadImageUtil, and a
 * recommendation badge. Rows are recycled through a ViewHolder kept on the view tag. The list
 * passed to the constructor is used directly and cannot be replaced later.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.bean.Part;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

/**
 * 【商城】 的数据适配器
 */
public class ShoppingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<Part> data;

    public ShoppingAdapter(Context context, List<Part> data) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The inflater is looked up only when a new row must be built, and is then stored in
            // the field.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.item_shoping_list, null);

            viewHolder.text_type_default = (TextView) convertView.findViewById(R.id.text_type_default);
            viewHolder.text_title_shop = (TextView) convertView.findViewById(R.id.text_title_shop);
            viewHolder.text_product_shop = (TextView) convertView.findViewById(R.id.text_product_shop);
            viewHolder.text_price_shop = (TextView) convertView.findViewById(R.id.text_price_shop);
            viewHolder.img_product_shop = (ImageView) convertView.findViewById(R.id.img_product_shop);
            viewHolder.img_tuijian=(ImageView)convertView.findViewById(R.id.img_tuijian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.text_type_default.setText(data.get(position).getProductCount()+"个商品在售");
        // Appending an empty string means a null part name is shown as the text "null" instead of
        // being passed to setText as null.
        viewHolder.text_title_shop.setText(data.get(position).getPartName()+"");
        // The sale count is joined into the string, so its string form is shown whatever its type.
        viewHolder.text_product_shop.setText("月销量" + ":" + data.get(position).getSaleCount());
        viewHolder.text_price_shop.setText("￥" + data.get(position).getMinPrice());
        // Image loading is handed to LoadImageUtil with the row's ImageView, so a recycled row
        // gets the new URL on each bind.
        LoadImageUtil.carshopImage(data.get(position).getImage(), viewHolder.img_product_shop);
        // The badge is hidden only when is_cooperation is exactly "0", and any other value shows
        // it. Because equals is called on the getter result, a null value throws
        // NullPointerException.
        if(data.get(position).getIs_cooperation().equals("0")){
            viewHolder.img_tuijian.setVisibility(View.GONE);
        }else{
            viewHolder.img_tuijian.setVisibility(View.VISIBLE);

        }
        return convertView;
    }


    class ViewHolder {
        TextView text_type_default;
        TextView text_title_shop;
        TextView text_product_shop;
        TextView text_price_shop;
        ImageView img_product_shop;
        ImageView img_tuijian;
    }
}

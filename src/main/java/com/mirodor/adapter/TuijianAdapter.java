/*
 * Shows a plain list of recommended products. Each row has a monthly sales figure, name,
 * yuan-prefixed price, a sign image and a product picture. Binding only reads the list: the
 * adapter holds no selection state and sets no click listeners of its own.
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

//推荐列表
public class TuijianAdapter extends BaseAdapter {
    private List<ProductPingce> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public TuijianAdapter(Context context, List<ProductPingce> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Calls size() directly, so the list must not be null.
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
        ViewHolder holder = null;
        // The inflater is fetched only when a new row is built. Recycled rows reuse the views kept
        // in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_shoping_list3, null);
            holder.text_title_shop = (TextView) convertView.findViewById(R.id.text_title_shop);
            holder.text_product_shop = (TextView) convertView.findViewById(R.id.text_product_shop);
            holder.text_price_shop = (TextView) convertView.findViewById(R.id.text_price_shop);
            holder.img_product_shop = (ImageView) convertView.findViewById(R.id.img_product_shop);
            holder.text_img_log = (ImageView) convertView.findViewById(R.id.img_log);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Values are joined into strings, so a null sales figure, name or price appears as the
        // text "null".
        holder.text_product_shop.setText("月销量:"+data.get(position).getSales());
        holder.text_title_shop.setText(""+data.get(position).getName());
        holder.text_price_shop.setText("￥"+data.get(position).getPrice());
        // The sign picture goes into the small img_log view and the product picture into the large
        // image. Each uses its own LoadImageUtil method.
        LoadImageUtil.loadImage(data.get(position).getSign_pic(), holder.text_img_log);
        LoadImageUtil.carshopImage(data.get(position).getPic_url(), holder.img_product_shop);
        return convertView;
    }

    /**
     * Row views looked up once and stored in the row's tag for reuse.
     */
    class ViewHolder {
        TextView text_title_shop;
        TextView text_product_shop;
        TextView text_price_shop;
        ImageView img_product_shop;
        ImageView text_img_log;
    }
}

/*
 * Binds Groceries entries to item_car3 rows, inflating a fresh row on every getView call instead
 * of reusing the passed-in view. Position 0 becomes an invisible spacer of fixed height. Later
 * positions show a struck-through original price, a subtitle, a product image, an optional sign
 * logo, a price split into whole and decimal parts, monthly sales and the creation time. setdata
 * replaces the backing list.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cytetro.bean.Groceries;
import com.cytetro.godcar.R;
import com.cytetro.util.DpiUtils;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.Options;

import java.util.List;

public class CarTastedAdapter extends BaseAdapter {
    private Context context;

    private List<Groceries> data;
    private Bitmap b;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options = Options.getListOptions();

    public CarTastedAdapter(Context context, List<Groceries> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The passed-in view is ignored, so each call pays for a full inflate and all view
        // lookups, and no state carries over between rows.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view2 = layoutInflater.inflate(R.layout.item_car3, null);
        ImageView img_product_shop = (ImageView) view2.findViewById(R.id.img_product_shop);
        ImageView img_log = (ImageView) view2.findViewById(R.id.img_log);
        TextView text_title_shop = (TextView) view2.findViewById(R.id.text_title_shop);
        TextView tv_subhead = (TextView) view2.findViewById(R.id.tv_subhead);
        TextView text_price_shop = (TextView) view2.findViewById(R.id.text_price_shop);
        TextView tv_price_dian = (TextView) view2.findViewById(R.id.tv_price_dian);
        TextView tv_price = (TextView) view2.findViewById(R.id.tv_price);
        TextView text_product_shop = (TextView) view2.findViewById(R.id.text_product_shop);
        TextView tv_creat_time = (TextView) view2.findViewById(R.id.tv_creat_time);
        LinearLayout linear_ui = (LinearLayout) view2.findViewById(R.id.linear_ui);

        if (data.size() > 0) {

            // Position 0 is never filled with product data and always goes to the spacer branch
            // below.
            if (i > 0) {

                /*给原价加横线*/
                tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price is shown only when it is non-null and non-empty. Otherwise
                // the view is set to GONE, which removes it from layout rather than only hiding
                // it.
                if (data.get(i).getOriginal() != null && !data.get(i).getOriginal().equals("")) {
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setText("￥" + data.get(i).getOriginal());

                } else {
                    tv_price.setVisibility(View.GONE);
                }

                //文字
                tv_subhead.setText(data.get(i).getBuysome());

                // 加载图片
                LoadImageUtil.carshopImage(data.get(i).getPic_url(), img_product_shop);
                // When a sign picture exists, it is loaded into img_log and the name gets seven
                // leading spaces. Without a sign picture, the name is shown with no padding.
                if (data.get(i).getSign_pic() != null && !"".equals(data.get(i).getSign_pic())) {
                    LoadImageUtil.showImage(data.get(i).getSign_pic(), img_log);

                    text_title_shop.setText("       " + data.get(i).getName());

                } else {
                    text_title_shop.setText("" + data.get(i).getName());
                }

                // The price is split on a literal dot, because the backslash escapes it for the
                // regex. For example, "12.50" shows "￥12" and ".50", and "12" shows "￥12" and
                // ".00". "1.2.3" yields three parts, so it shows "￥1.2.3" followed by ".00".
                String price = data.get(i).getPrice();
                String point = ".";
                String[] ss = price.split("\\" + point);
                if (ss.length == 2) {
                    text_price_shop.setText("￥" + ss[0]);
                    tv_price_dian.setText("." + ss[1]);
                } else {
                    text_price_shop.setText("￥" + price);
                    tv_price_dian.setText(".00");
                }

                text_product_shop.setText("月销量 " + data.get(i).getSales());
                tv_creat_time.setText(data.get(i).getCreateTime());
            } else {
                // The spacer height is 360 - 147 = 213 dp, converted to pixels by DpiUtils.dip2px.
                // INVISIBLE keeps that space reserved while hiding the content.
                ViewGroup.LayoutParams layoutParams = linear_ui
                        .getLayoutParams();
                layoutParams.height = linear_ui.getLayoutParams().height;
                layoutParams.height = DpiUtils.dip2px(context, 360 - 147);
                linear_ui.setLayoutParams(layoutParams);
                linear_ui.setVisibility(View.INVISIBLE);
            }
        } else {
            // This is the same 213 dp invisible spacer as position 0, applied when the list is
            // empty.
            ViewGroup.LayoutParams layoutParams = linear_ui
                    .getLayoutParams();
            layoutParams.height = linear_ui.getLayoutParams().height;
            layoutParams.height = DpiUtils.dip2px(context, 360 - 147);
            linear_ui.setLayoutParams(layoutParams);
            linear_ui.setVisibility(View.INVISIBLE);
        }
        return view2;
    }

    public void setdata(List<Groceries> data) {
        this.data = data;
    }
}

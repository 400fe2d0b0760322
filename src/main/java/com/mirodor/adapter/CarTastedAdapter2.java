/*
 * Binds Commoity2 entries to collect_shop_item rows and caches each row's views in a ViewHolder
 * stored as the row's tag. The name is shown at once, then the sign picture is requested from
 * ImageLoader and, when it arrives, drawn as a 23 by 23 pixel image in front of the name. The
 * price is split at the dot into whole and decimal parts, and sales and the product picture are
 * set.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cytetro.bean.Commoity2;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.Options;
import com.cytetro.util.img.ImageFetcher;

import java.util.List;

public class CarTastedAdapter2 extends BaseAdapter {
    private Context context;

    private List<Commoity2> data;
    /**
     * Holds the bitmap from the most recent sign-picture callback of any row. It is shared across
     * rows and only read inside that callback.
     */
    private Bitmap b;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions op = Options.getListOptions();
    private ImageFetcher mImageFetcher;

    public CarTastedAdapter2(Context context, List<Commoity2> data) {
        mImageFetcher = new ImageFetcher(context, 240);
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        // A null list reports zero rows, so getView is not reached while data is null.
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.collect_shop_item, null);

            viewHolder.imgShopName = (ImageView) view.findViewById(R.id.imgShopIcon);
            viewHolder.tvFullname = (TextView) view.findViewById(R.id.tvFullname);
            viewHolder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            viewHolder.tv_price_dian = (TextView) view.findViewById(R.id.tv_price_dian);
            viewHolder.tvSales = (TextView) view.findViewById(R.id.tvSales);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The sign picture loads asynchronously; the name shows at once and the span is built
        // when the bitmap arrives, if the row still shows the same item.
        final Commoity2 item = data.get(i);
        final TextView tvFullname = viewHolder.tvFullname;
        // The item itself is the tag. A recycled row gets its new item here, so a late callback
        // for its previous item fails the identity comparison in onLoadingComplete and is dropped.
        tvFullname.setTag(item);
        tvFullname.setText(item.getName());
        ImageLoader.getInstance().loadImage(item.getSign_pic(), op, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                if (tvFullname.getTag() != item) {
                    return;
                }
                b = loadedImage;
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b);
                drawable.setBounds(0, 0, 23, 23);// 必须设置图片大小，否则不显示
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The span covers all four characters of "icon" (range 0 to 4), so only the
                // picture shows. The name is appended after it, outside the span.
                SpannableString spannableString = new SpannableString("icon");
                spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFullname.setText(spannableString);
                tvFullname.append(item.getName());
            }
        });

        String price = data.get(i).getPrice();
        String point = ".";
        // Split on a literal dot: "99.9" puts "￥99" in the view with id tv_price_dian and ".9" in
        // tvPrice. A price without exactly one dot is shown whole in tv_price_dian, followed by
        // ".00" in tvPrice.
        String[] ss = price.split("\\" + point);
        if (ss.length == 2) {
            viewHolder.tv_price_dian.setText("￥" + ss[0]);
            viewHolder.tvPrice.setText("." + ss[1]);
        } else {
            viewHolder.tv_price_dian.setText("￥" + price);
            viewHolder.tvPrice.setText(".00");
        }
        viewHolder.tvSales.setText("月销量:" + data.get(i).getSales());
        LoadImageUtil.loadImage(data.get(i).getPic_url(), viewHolder.imgShopName);

        return view;
    }

    public void setdata(List<Commoity2> data) {
        this.data = data;
    }


    /**
     * Holds per-row view references, looked up once when a row is inflated and reused through the
     * row's tag.
     */
    class ViewHolder {
        ImageView imgShopName;
        TextView tvFullname;
        TextView tvPrice;
        TextView tv_price_dian;
        TextView tvSales;
    }
}

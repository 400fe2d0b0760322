/*
 * Shows MileageInfo entries as item_child_chance rows, each with an image whose URL is built from
 * a part-type-to-image map. Tapping the image logs an event and opens ShopingListActivity with the
 * entry's name and a ShopType. That ShopType carries the part type and the default car's type id.
 * The application context must be an AppRequestInfo, since the constructor casts it.
 */
package com.mirodor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.MileageInfo;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.R;
import com.cytetro.godcar.ShopingListActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.Options;
import com.cytetro.util.UmeUtils;
import com.cytetro.util.img.ImageFetcher;

import java.util.HashMap;
import java.util.List;

public class ChangeAdapter extends BaseAdapter {
    private List<MileageInfo> list;
    private HashMap<String, String> mtImageUrl;
    private Context mContext;
    private DisplayImageOptions options = Options.getListOptions();
    private int mile;
    private LayoutInflater layoutInflater;
    /**
     * These hold only the views of the row most recently built by getView and are overwritten on
     * every call.
     */
    private ImageView img_top_change, img_check;
    private AppRequestInfo appRequestInfo;
    private ImageFetcher mImageFetcher;

    public ChangeAdapter(Context context, List<MileageInfo> list, HashMap<String, String> mtImageUrl, int mile) {
        this.mContext = context;
        this.list = list;
        this.mtImageUrl = mtImageUrl;
        this.mile = mile;
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        mImageFetcher = new ImageFetcher(context, 240);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call, and convertView is not used.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_child_chance, null);
        img_top_change = (ImageView) view.findViewById(R.id.img_top_change);
        img_check = (ImageView) view.findViewById(R.id.img_check_change);
        LoadImageUtil.jiugonggeImage("http://www.carimages.example/" + mtImageUrl.get(list.get(position).getPartTypeId()) + "@370@3x.png", img_top_change);

        list.get(position).getAction();
        img_check.setVisibility(View.GONE);

        // Built once per bind and captured by the click listener, so the auto type id is the one
        // current at bind time. It is 0 when there is no default car.
        final ShopType mShopType = new ShopType();
        if (appRequestInfo.getDefCar() != null) {
            mShopType.setAutoTypeId(appRequestInfo.getDefCar().getAutoTypeId());
        } else {
            mShopType.setAutoTypeId(0);
        }
        mShopType.setPartTypeId(list.get(position).getPartTypeId());

        img_top_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap with the part type id and the user id, so AppRequestInfo.userInfo
                // must already be set when the image is tapped.
                UmeUtils.ADDLOGhaveid(mContext, "51", "BPROtouchID",
                        list.get(position).getPartTypeId(), "",
                        "" + AppRequestInfo.userInfo.getId());

                // The transition call after startActivity casts mContext to Activity, so this
                // adapter needs an Activity context or the tap throws ClassCastException.
                Intent intent = new Intent(mContext, ShopingListActivity.class);
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("ShopType", mShopType);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        return view;
    }

    public void setData(List<MileageInfo> list) {
        this.list = list;
    }
}

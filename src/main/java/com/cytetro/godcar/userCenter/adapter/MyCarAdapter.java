/*
 * Shows the user's cars as list rows and sends row clicks back to the owning screen. setList keeps
 * a copy of the caller's list, and getView fills one recycled row per CarInfo using a
 * ViewHolderCarInfo stored in the view's tag. Tapping the icon posts a Message to the Handler
 * given to the constructor. Tapping the left part of the row opens MyCarInfoActivity for that car.
 * The bJflag edit mode, set through setflag, turns the icon into a delete image and changes the
 * message code, while isFrisrt decides whether logos are fetched during a refresh.
 */
package com.cytetro.godcar.userCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.MyCarInfoActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCarAdapter extends BaseAdapter {

    private ArrayList<CarInfo> carInfos;
    private LayoutInflater inflater;
    private Context contetxt;
    /**
     * Edit mode: when true every row shows the delete icon, and icon clicks send what=1 instead of
     * 2.
     */
    private boolean bJflag = false;
    /**
     * While true, every row bind starts a logo download; each setList call replaces it.
     */
    private boolean isFrisrt = true;
    private Handler handler;
    private AppRequestInfo appRequestInfo;

    public MyCarAdapter(Context context, Handler handler) {
        this.contetxt = context;
        this.handler = handler;
        // The application object must be an AppRequestInfo, or this cast throws
        // ClassCastException.
        this.appRequestInfo = (AppRequestInfo) context.getApplicationContext();
    }

    public void setList(ArrayList<CarInfo> carList, boolean isFrisrt) {
        if (carList != null) {
            // The shallow clone means later adds or removes on the caller's list do not change the
            // rows until setList is called again, though the CarInfo objects themselves are
            // shared.
            this.carInfos = (ArrayList<CarInfo>) carList.clone();
            notifyDataSetChanged();
        } else {
            // A null list empties the previous copy and then stores null, so getCount reports 0
            // rows.
            if (this.carInfos != null)
                this.carInfos.clear();
            this.carInfos = carList;
            notifyDataSetChanged();
        }

        this.isFrisrt = isFrisrt;
    }

    public void clearList() {
        if (carInfos != null)
            carInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing.
        return carInfos == null ? 0 : carInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return carInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderCarInfo carInfo;
        inflater = LayoutInflater.from(contetxt);
        View view = null;
        if (convertView == null) {
            carInfo = new ViewHolderCarInfo();
            view = inflater.inflate(R.layout.item_carinfo_list, null);
            carInfo.imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
            carInfo.tvName = (TextView) view.findViewById(R.id.tvName);
            carInfo.tv_default = (TextView) view.findViewById(R.id.tv_default);
            carInfo.tv_cartype = (TextView) view.findViewById(R.id.tv_cartype);
            carInfo.iconDefault = (ImageView) view.findViewById(R.id.iconDefault);
            carInfo.relativeLeft = (RelativeLayout) view.findViewById(R.id.relativeLeft);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(carInfo);
        } else {
            view = convertView;
            carInfo = (ViewHolderCarInfo) view.getTag();
        }

        final CarInfo info = carInfos.get(position);
        info.getId();
        info.getAutoTypeId();
        carInfo.tvName.setText(info.getType());
        if (info.getPlateNo() != null && !info.getPlateNo().equals("")) {
            String str = info.getPlateNo();
            // A separator dot goes after the first two characters, so "AB1234" becomes "AB·1234";
            // plates shorter than two characters make insert throw.
            StringBuilder builder = new StringBuilder(str).insert(2, "·");
            carInfo.tv_cartype.setVisibility(View.VISIBLE);
            carInfo.tv_cartype.setText("" + builder);
        } else {
            carInfo.tv_cartype.setVisibility(View.GONE);
        }

        if (info.isDefFlat()) {
            carInfo.iconDefault.setImageResource(R.mipmap.car_def);
            carInfo.tv_default.setTextColor(contetxt.getResources().getColor(R.color.m_blue));
        } else {
            carInfo.iconDefault.setImageResource(R.mipmap.car_not_def);
            carInfo.tv_default.setTextColor(contetxt.getResources().getColor(R.color.m_huise));
        }
        // Edit mode only overrides the icon chosen above; tv_default still takes its colour from
        // the default flag.
        if (bJflag) {
            carInfo.iconDefault.setImageResource(R.mipmap.car_delete);
        }
        // bJflag is read when the click happens, not when the row was bound, so toggling setflag
        // changes the meaning of existing rows. The message carries the row's CarInfo in obj.
        carInfo.iconDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                if (bJflag) {
                    message.what = 1;
                    message.obj = info;
                } else {
                    message.what = 2;
                    message.obj = info;
                }
                handler.sendMessage(message);
            }
        });
        // When isFrisrt is false no download starts, and a recycled row keeps whatever logo it
        // last showed.
        if (isFrisrt) {
            LoadImageUtil.loadImage("http://www.autoshop.example/" + info.getLogoUri(), carInfo.imgLogo);
        }
        carInfo.relativeLeft.setOnClickListener(new View.OnClickListener() {
            private String data = "";

            @Override
            public void onClick(View v) {
                // Shared app state is emptied before the detail page opens, including the
                // activities list that pages such as OrderDetailActivity use for their back
                // action.
                appRequestInfo.carHashMap.clear();
                appRequestInfo.activities.clear();
                Intent intent = new Intent(contetxt, MyCarInfoActivity.class);
                // The car is read by the position captured at bind time and passed as
                // Serializable, so CarInfo must implement Serializable or the cast throws.
                intent.putExtra("CarInfo", (Serializable) carInfos.get(position));
                data = "修改车";
                intent.putExtra("data", data);
                contetxt.startActivity(intent);

            }
        });

        return view;
    }

    /**
     * Redrawing every row is what switches the icons between normal and delete mode.
     */
    public void setflag(boolean flag) {
        this.bJflag = flag;
        notifyDataSetChanged();
    }

    class ViewHolderCarInfo {
        ImageView imgLogo, iconDefault;
        TextView tvName, tv_default;
        TextView tv_cartype;
        RelativeLayout relativeLeft;
    }
}

/*
 * Binds a list of CarInfo records to rows showing logo, type name, formatted plate and a default
 * or delete icon, and sends row taps outward. The icon's click is not handled here: it posts a
 * Message to the Handler given at construction. That message has what=1 in delete mode (set by
 * setflag), what=2 otherwise, and the tapped CarInfo as obj. Tapping the left area clears the
 * application's shared carHashMap and activities list, then opens MyCarInfoActivity with that
 * record. setList and clearList replace the backing list and redraw.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoActivity;
import com.cytetro.util.LoadImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆 adapter
 */

public class MyCarAdapter extends BaseAdapter{
    private ArrayList<CarInfo> carInfos = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Delete mode: when true, every row shows the delete icon and icon taps send what=1 instead of
     * 2.
     */
    private boolean bJflag = false;
    private Context contetxt;
    private Handler handler;
    private AppRequestInfo appRequestInfo;

    public MyCarAdapter(Context context, Handler handler) {
        this.contetxt = context;
        this.handler = handler;
        // The application context must be an AppRequestInfo; its shared carHashMap and activities
        // list are cleared on row taps.
        appRequestInfo = ( ( AppRequestInfo ) context
                .getApplicationContext() );
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list; a null
     * argument makes addAll throw.
     */
    public void setList(List<CarInfo> carInfos) {
        if (this.carInfos.size() > 0)
            this.carInfos.clear();

        this.carInfos.addAll(carInfos);
        this.notifyDataSetChanged();
    }

    public void  clearList(){
        if (carInfos!=null){
            carInfos.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (carInfos==null){
            return  0;
        }
        return carInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return  carInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View rowView = contentView;
        ViewHolderCarInfo holder;
        inflater = LayoutInflater.from(contetxt);

        if (rowView == null)
        {
            holder = new ViewHolderCarInfo();
            rowView = inflater.inflate(R.layout.item_carinfo_list, null);

            holder.imgLogo= (ImageView) rowView.findViewById(R.id.imgLogo);
            holder.tvName = (TextView) rowView.findViewById(R.id.tvName);
            holder.tv_cartype = (TextView) rowView.findViewById(R.id.tv_cartype);
            holder.iconDefault = (ImageView) rowView.findViewById(R.id.iconDefault);
            holder.relativeLeft= (RelativeLayout) rowView.findViewById(R.id.relativeLeft);
            holder.li_plate = (LinearLayout) rowView.findViewById(R.id.li_plate);
            rowView.setTag(holder);

        }
        else
        {
            holder = (ViewHolderCarInfo) rowView.getTag();
        }

        final CarInfo carInfo=carInfos.get(position);
        carInfo.getId();
        carInfo.getAutoTypeId();

        holder.tvName.setText(carInfo.getType());
        // A null or empty plate hides the whole plate row; a recycled row may carry the other
        // state, so both branches set visibility.
        if (carInfo.getPlateNo()==null||carInfo.getPlateNo().equals("")){
            holder.li_plate.setVisibility(View.GONE);
        }else{
            // A middle dot goes after the second character, so "AB12345" shows as "AB·12345"; a
            // plate shorter than two characters makes insert throw.
            StringBuilder builder=new StringBuilder(carInfo.getPlateNo()).insert(2,"·");
            holder.li_plate.setVisibility(View.VISIBLE);
            holder.tv_cartype.setText(builder+"");
        }

        if(carInfo.isDefFlat()){
            holder.iconDefault.setImageResource(R.mipmap.car_def);
        }else{
            holder.iconDefault.setImageResource(R.mipmap.car_not_def);
        }
        // Runs after the default/not-default choice, so the delete icon overrides it while delete
        // mode is on.
        if (bJflag){
            holder.iconDefault.setImageResource(R.mipmap.car_delete);
        }

        // A new listener on each bind keeps the captured carInfo matched to the row's current
        // position even when the view is recycled.
        holder.iconDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message=new Message();
                if (bJflag){     //删除车辆
                    message.what=1;
                    message.obj=carInfo;
                }else {
                    message.what=2;
                    message.obj=carInfo;
                }

                handler.sendMessage(message);
            }
        });
        LoadImageUtil.loadImageDefule(contetxt,carInfo.getLogoUri(),holder.imgLogo);
        holder.relativeLeft.setOnClickListener(new View.OnClickListener() {
            private String data="";

            @Override
            public void onClick(View v) {
                appRequestInfo.carHashMap.clear();
                appRequestInfo.activities.clear();
                Intent intent=new Intent(contetxt, MyCarInfoActivity.class);
                // The record is looked up when the row is tapped, not when it is bound, so it
                // reads the list as it stands then; the "data" extra tells the next screen it is
                // editing an existing car.
                intent.putExtra("CarInfo", (Serializable)carInfos.get(position));
                data="修改车";
                intent.putExtra("data",data);
                contetxt.startActivity(intent);
            }
        });

        return rowView;
    }

    /**
     * Switching mode redraws every visible row, so icons and click meaning change together.
     */
    public void setflag(boolean Flag){
        bJflag = Flag;
        notifyDataSetChanged();
    }

    class ViewHolderCarInfo {
        ImageView imgLogo;
        TextView tvName,tv_cartype;
        ImageView iconDefault;
        RelativeLayout relativeLeft;
        LinearLayout li_plate;
    }


}

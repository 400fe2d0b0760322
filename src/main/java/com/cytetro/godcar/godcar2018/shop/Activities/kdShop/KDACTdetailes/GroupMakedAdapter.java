/*
 * Lists open groups in a RecyclerView. Each row shows a member's nick name and avatar, how many
 * people are still needed, a join button that hands the row's GroupModel to the
 * OnJoinClickListener, and a countdown to 24 hours after the group's cdate. Each running timer is
 * stored both on its ViewHolder, so a recycled row can stop its old one, and in countDownMap, so
 * cancelAllTimers can stop them all when the host goes away.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupModel;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupMakedAdapter extends RecyclerView.Adapter {

    private List<GroupModel> list = new ArrayList<>();
    private Context context;
    /**
     * Keyed by the hash code of each row's timer TextView, so rebinding the same row replaces its
     * entry instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    private OnJoinClickListener listener;

    public GroupMakedAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_act_group_maked, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         final ViewHolder vh = (ViewHolder) holder;
        final GroupModel bean = list.get(position);
        vh.tvGroupperName.setText(bean.getNick_name());
        LoadImageUtil.loadRoundImage(context,bean.getImg_path(),vh.imgGroupper,R.mipmap.ic_usre_image);
        vh.tvRoupHas.setText("还差"+bean.getCountNum()+"人成团");
        // A new listener is set on every bind so that a click reports the bean at the current
        // position, not the data the row showed before.
        vh.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onJoinClicked(bean);
                }
            }
        });
        long time = 0;
        try {
            // cdate must match this pattern exactly, with hyphens between hour, minute and second;
            // on a ParseException time stays 0, so milis is negative and the row shows zero time.
            time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").parse(bean.getCdate()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // a group stays open for 24 hours after creation
        long milis = time + 86400000L - System.currentTimeMillis();
        // A recycled holder may still run the timer of the row it showed before; cancelling that
        // timer first stops it from writing into this row's TextView.
        if (vh.countDownTimer != null){
            vh.countDownTimer.cancel();
        }
        // Example: a cdate one hour ago gives milis = 86400000 - 3600000 = 82800000 ms, so the row
        // counts down from 23 hours.
        if (milis > 0){

            vh.countDownTimer = new CountDownTimer(milis,1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    vh.tvGroupTimer.setText("剩余 "+TimeUtil.parseDate(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    vh.tvGroupTimer.setText("剩余 00 : 00 : 00");
                }
            }.start();
            countDownMap.put(vh.tvGroupTimer.hashCode(),vh.countDownTimer);
        }else {
            vh.tvGroupTimer.setText("剩余 00:00:00");
        }

    }

    public void setData(List<GroupModel>list){
        this.list.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter until setData is called again.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnJoinClinckListener(OnJoinClickListener listener){
        this.listener = listener;
    }

    /**
     * Cancels every stored timer but leaves the entries in the map; cancelling a timer that is
     * already cancelled or finished has no further effect.
     */
    public void cancelAllTimers(){
        if (countDownMap == null) return;
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null){
                timer.cancel();
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_groupper)
        ImageView imgGroupper;
        @BindView(R.id.tv_groupper_name)
        TextView tvGroupperName;
        @BindView(R.id.tv_roup_has)
        TextView tvRoupHas;
        @BindView(R.id.tv_group_timer)
        TextView tvGroupTimer;
        @BindView(R.id.btn_join)
        TextView btnJoin;
        public CountDownTimer countDownTimer;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnJoinClickListener {
        void onJoinClicked(GroupModel model);
    }
}

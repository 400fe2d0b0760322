/*
 * Shows a group-purchase dialog: a horizontal row of member slots, the number of places left, and
 * a countdown to 24 hours after the group's creation time. The GroupModel supplies all of these.
 * init builds the views once from onCreate, onStart starts the countdown, and onStop cancels it.
 * Join and share taps are forwarded to an optional ClickListenerInterface, and isInside decides
 * whether the join action appears at all.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupModel;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopGroupJoinDialog extends AlertDialog {
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.linearOpreate)
    LinearLayout linearOpreate;
    @BindView(R.id.tv_last_num)
    TextView tvLastNum;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.tv_shear)
    TextView tvShear;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * Optional; while it is null, taps on join and share do nothing.
     */
    private ClickListenerInterface clickListenerInterface;
    private GroupModel maked;
    /**
     * When true, the join button is hidden and only share remains.
     */
    private boolean isInside = false;
    private Context context;
    private Unbinder unbinder;
    private CountDownTimer countDownTimer;
    /**
     * Time in epoch milliseconds at which the countdown reaches zero; set in init.
     */
    private long deadline;

    /**
     * Only stores the arguments; the views are built later, in onCreate, through init.
     */
    public ShopGroupJoinDialog(Context context, GroupModel maked, boolean isInside) {
        super(context);
        this.context = context;
        this.maked = maked;
        this.isInside = isInside;
    }

    @OnClick({R.id.tv_join, R.id.tv_shear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                if (clickListenerInterface != null) {
                    clickListenerInterface.join();
                }
                break;
            case R.id.tv_shear:
                if (clickListenerInterface != null) {
                    clickListenerInterface.shear();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new timer is created on every start, and the remaining time is recomputed from the
        // current clock.
        startCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public void init() {
        // Inflated with no parent and bound before setContentView, so the annotated fields point
        // at this layout's views.
        View view = LayoutInflater.from(context).inflate(R.layout.show_group_join_dialog, null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 添加分隔线
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                context, DividerItemDecoration.HORIZONTAL);
        list.addItemDecoration(dividerDecoration);
        list.setLayoutManager(layoutManager);
        MyAdapter adapter = new MyAdapter();
        list.setAdapter(adapter);
        // countNum is the number of open places, shown as, for example, 仅剩3个名额，
        tvLastNum.setText("仅剩" + maked.getCountNum() + "个名额，");
        // The creation time must also use hyphens between hour, minute and second. If parsing
        // fails, date keeps the current time, so the deadline becomes 24 hours from now.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        Date date = new Date();
        try {
            date = dateFormat.parse(maked.getCdate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which is one day after creation; this int product
        // stays within range before being added to the long.
        deadline = date.getTime() + 24 * 60 * 60 * 1000;
        // Members see only share, in the m_525050 colour. Others see join in m_525050 and share in
        // m_969999.
        if (isInside) {
            tvJoin.setVisibility(View.GONE);
            tvShear.setTextColor(context.getResources().getColor(R.color.m_525050));
        } else {
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setTextColor(context.getResources().getColor(R.color.m_525050));
            tvShear.setTextColor(context.getResources().getColor(R.color.m_969999));
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void startCountDown() {
        // gap is zero or negative once the day has passed; CountDownTimer then calls onFinish at
        // once, which shows zeros.
        long gap = deadline - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(gap, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Runs once per second with the remaining milliseconds, formatted by
                // TimeUtil.parseDate.
                tvTimeDown.setText(TimeUtil.parseDate(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tvTimeDown.setText("00 : 00 : 00");
            }
        }.start();
    }

    /**
     * One item for each slot in the group; filled slots come first.
     */
    class MyAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_act_group_maker, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            // Slots below num minus countNum are taken. With num 5 and countNum 2, positions 0 to
            // 2 show a member's avatar and positions 3 and 4 stay open. userList must hold at
            // least that many entries.
            if (maked.getNum() - maked.getCountNum() > position) {
                // A groupHead of 1 marks the group leader, whose flag is shown.
                if (maked.getUserList().get(position).getGroupHead() == 1)
                    holder1.grouperFlag.setVisibility(View.VISIBLE);
                else holder1.grouperFlag.setVisibility(View.GONE);
                LoadImageUtil.loadRoundImage(context, maked.getUserList().get(position).getImg_path(),
                        holder1.imgGroupper, R.mipmap.ic_usre_image);
            } else {
                // Open slots hide the leader flag and load no avatar.
                holder1.grouperFlag.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The total group size, not the size of userList.
            return maked.getNum();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_groupper)
            ImageView imgGroupper;
            @BindView(R.id.grouper_flag)
            TextView grouperFlag;

            ViewHolder(View view) {
                super(view);
                // Binds through ShopGroupJoinDialog$MyAdapter$ViewHolder_ViewBinding.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Implemented by the dialog's owner to act on join and share taps.
     */
    public interface ClickListenerInterface {
        void join();

        void shear();
    }
}

/*
 * Shows a user's welfare orders in a RecyclerView with three row layouts: group orders still
 * gathering members, unpaid orders, and all remaining orders. getItemViewType maps each
 * CarWelfareOrder to 1, 2 or 3 from its order type, group type and order state. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder derives the type again to fill the row. Rows
 * of the first two kinds run a one-second CountDownTimer that is kept on the holder and also
 * recorded in countDownMap, so cancelAllTimers can stop it. Clicks go to one optional
 * OnItemClickListener with the row's order, and setData replaces or extends the list before
 * redrawing.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WelfOrderAdapter extends RecyclerView.Adapter {
    /**
     * Created here and afterwards only cleared or appended to by setData, never reassigned.
     */
    private ArrayList<CarWelfareOrder> listdata = new ArrayList<>();
    private OnItemClickListener mOnitemClickListener;       //Item点击监听
    /**
     * Formats the validity dates of paid rows as year-month-day. One instance is shared by every
     * bind.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Timers started by onBindViewHolder, keyed by the hashCode of the TextView each one updates.
     * A recycled holder keeps its TextView, so a rebind puts the new timer under the same key and
     * overwrites the old entry rather than adding one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private Context context;


    /**
     * The context is kept for image loading and for resolving drawables and colours in paid rows.
     */
    public WelfOrderAdapter(Context context) {
        countDownMap = new SparseArray<>();
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType. 1 inflates the in-group layout and 2 the
        // unpaid layout; any other value, which getItemViewType only produces as 3, inflates the
        // paid layout.
        switch (viewType) {
            case 1:        //拼团的
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_welfare_ingroup, parent, false);
                return new InGroupViewHolder(view);
            case 2:        //未支付的
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_welfare_nopayment, parent, false);
                return new VNoPayiewHolder(view2);
            default://已经支付的
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_welfare_payment, parent, false);
                return new PaymentViewHolder(view3);
        }

    }

    /**
     * Group orders (orderType 3) are classified by groupType: 0 gives 1, 2 gives 2, and any other
     * value gives 3. Other orders are classified by orderState: 1 gives 2, and every other state,
     * including cancelled or expired, gives 3. For example, orderType 1 with orderState 1 gives 2,
     * and orderType 3 with groupType 1 gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        CarWelfareOrder bean = listdata.get(position);
        if (bean.getOrderType() == 3) {
            if (bean.getGroupType() == 0) {
                return 1;           //参加还在拼团中
            } else if (bean.getGroupType() == 2) {
                return 2;           //拼团未支付
            } else {
                return 3;           //拼团已支付
            }
        } else {
            if (bean.getOrderState() == 1) {
                return 2;           //单独购买未支付
            } else if (bean.getOrderState() == 2) {
                return 3;           //单独购买已支付
            } else {
                return 3;           //单独购买已支付
            }
        }

    }

    /**
     * The row type is derived again from getItemViewType(position) and must match the type this
     * holder was created for, or the casts below fail. Each bind installs fresh listeners that
     * capture this bean, replacing the ones from the holder's previous order.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CarWelfareOrder bean = listdata.get(position);
        switch (getItemViewType(position)) {
            case 1://拼团的
                InGroupViewHolder vh = (InGroupViewHolder) holder;
                vh.name.setText(bean.getTitle());
                LoadImageUtil.loadRoundImage2(context, bean.getImage(), vh.image, 10, R.mipmap.icon_shop_act_pic_def);
                // Shows how many more members the group still needs, taken from getCountNum().
                vh.userNum.setText("还差" + bean.getCountNum() + "人拼成");
                vh.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setOnItemClickListener may be
                        // called before or after binding. A null listener makes the click do
                        // nothing.
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onShearClickListener(bean);
                        }
                    }
                });
                vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onItemClickListener(bean);
                        }
                    }
                });
                //倒计时
                long dbegin3 = bean.getGroupCreateTime() + 1000 * 60 * 60 * 24;
                long dend3 = System.currentTimeMillis();
                // diff3 is the time left in a 24-hour window that starts at getGroupCreateTime().
                // The product 1000*60*60*24 is computed in int, but its value of 86,400,000 fits.
                // A group created 3 hours ago gives 86,400,000 - 10,800,000 = 75,600,000 ms, which
                // is 21 hours.
                long diff3 = dbegin3 - dend3;
                // A recycled holder may still be running a timer for its previous order.
                // Cancelling it first keeps two timers from writing into the same activityTime
                // view.
                if (vh.countDownTimer != null) {
                    vh.countDownTimer.cancel();
                }
                // The timer lasts diff3 ms and ticks every 1000 ms, redrawing the remaining time
                // through TimeUtil.parseDate. When it reaches zero, or if the window has already
                // passed, the row shows 00 : 00 : 00.
                if (diff3 > 0) {//说明还在拼团中
                    vh.countDownTimer = new CountDownTimer(diff3, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            vh.activityTime.setText(TimeUtil.parseDate(millisUntilFinished));

                        }

                        @Override
                        public void onFinish() {
                            vh.activityTime.setText("00 : 00 : 00");
                        }

                    }.start();
                    // Recording the timer lets cancelAllTimers reach it through the map as well as
                    // through the holder.
                    countDownMap.put(vh.activityTime.hashCode(), vh.countDownTimer);
                } else {
                    vh.activityTime.setText("00 : 00 : 00");
                }

                break;
            case 2:// 未支付的
                VNoPayiewHolder vhnopay = (VNoPayiewHolder) holder;
                vhnopay.name.setText(bean.getTitle());
                LoadImageUtil.loadRoundImage2(context, bean.getImage(), vhnopay.image, 3, R.mipmap.icon_shop_act_pic_def);
                // The label is set only for orderType 1, 2 or 3; other values leave the status
                // text untouched.
                switch (bean.getOrderType()) {
                    case 1: //促销
                        vhnopay.status.setText("促销");
                        break;
                    case 2: //单独购买
                        vhnopay.status.setText("单独购买");
                        break;
                    case 3: //拼团
                        vhnopay.status.setText("团购");
                        break;
                }

                // The price is appended as returned by getPrice().
                vhnopay.payMoneyText.setText("待付款：￥" + bean.getPrice());

                vhnopay.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onItemClickListener(bean);
                        }
                    }
                });
                vhnopay.btnPayMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onPayClickListener(bean);
                        }
                    }
                });
                //倒计时
                long dbegin = bean.getCreateTime() + 1000 * 60 * 20;
                long dend = System.currentTimeMillis();
                // Unpaid orders get 20 minutes (1,200,000 ms) from getCreateTime(). An order
                // created 5 minutes ago gives diff = 900,000 ms, so the timer runs for 15 minutes.
                // A diff of zero or less shows 00 : 00 : 00 at once.
                long diff = dbegin - dend;

                // As in the group case, the recycled holder's old timer is stopped before a new
                // one starts.
                if (vhnopay.countDownTimer != null) {
                    vhnopay.countDownTimer.cancel();
                }
                if (diff > 0) {//说明还未超时
                    vhnopay.countDownTimer = new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            vhnopay.activityTime.setText(TimeUtil.parseDate(millisUntilFinished));

                        }

                        @Override
                        public void onFinish() {
                            vhnopay.activityTime.setText("00 : 00 : 00");

                        }
                    }.start();
                    // Stored under the countdown view's hashCode, replacing any earlier timer
                    // recorded for that view.
                    countDownMap.put(vhnopay.activityTime.hashCode(), vhnopay.countDownTimer);
                } else {//说明已超时
                    vhnopay.activityTime.setText("00 : 00 : 00");
                }
                break;
            default: //已支付的

                PaymentViewHolder holder1 = (PaymentViewHolder) holder;
                holder1.name.setText(bean.getTitle());
                LoadImageUtil.loadRoundImage2(context, bean.getImage(), holder1.image, 10, R.mipmap.icon_shop_act_pic_def);
                holder1.shopName.setText("门店名称：" + bean.getShopName());
                // Both getSdate() and getEdate() are wrapped in a Date and formatted through the
                // shared yyyy-MM-dd formatter.
                holder1.tvUseTime.setText("有效期：" + sdf.format(new Date(bean.getSdate())) + " 至 " + sdf.format(new Date(bean.getEdate())));
                holder1.user.setText("去使用");
                switch (bean.getOrderType()) {
                    case 1: //促销
                        holder1.status.setText("促销");
                        break;
                    case 2: //单独购买
                        holder1.status.setText("单独购买");
                        break;
                    case 3: //拼团
                        holder1.status.setText("团购");
                        break;
                }
                // The neutral background, grey text and default icon are applied on every bind, so
                // a recycled holder that last showed an unused order loses its highlight. Only the
                // final else branch switches to the highlighted background, red text and use icon.
                holder1.status.setBackground(context.getResources().getDrawable(R.drawable.bg_shape9));
                holder1.user.setTextColor(context.getResources().getColor(R.color.m_969999));
                holder1.icUse.setBackground(context.getResources().getDrawable(R.mipmap.icon_mybook_right));
                // orderState 0, 4, 5, 6 and 7 replace the default action text with a status word.
                // Any other state keeps the action text and gets the highlighted styling.
                if (bean.getOrderState() == 0) {
                    holder1.user.setText("已取消");

                } else if (bean.getOrderState() == 4) {
                    holder1.user.setText("退款中");

                } else if (bean.getOrderState() == 5) {
                    holder1.user.setText("已完结 ");
                } else if (bean.getOrderState() == 7) {  //代金券已经使用
                    holder1.user.setText("已使用");
                } else if (bean.getOrderState() == 6) {
                    holder1.user.setText("已过期");
                } else {  //代金券未使用
                    holder1.status.setBackground(context.getResources().getDrawable(R.drawable.bg_shape8));
                    holder1.user.setTextColor(context.getResources().getColor(R.color.m_fc5252));
                    holder1.icUse.setBackground(context.getResources().getDrawable(R.mipmap.ic_order_use_welf));
                }
                holder1.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onItemClickListener(bean);
                        }
                    }
                });
                // The use callback is installed for every paid row whatever its state, so the
                // listener also receives clicks on cancelled, expired or used orders.
                holder1.user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onUseClickListener(bean);
                        }
                    }
                });
                holder1.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnitemClickListener != null) {
                            mOnitemClickListener.onShearClickListener(bean);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    /**
     * Replaces any previous listener. Passing null turns every row click into a no-op.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnitemClickListener = listener;
    }

    /**
     * Each callback receives the order bound to the clicked row. The item callback is wired on all
     * three row types, share on in-group and paid rows, use on paid rows only, and pay on unpaid
     * rows only.
     */
    public interface OnItemClickListener {
        void onItemClickListener(CarWelfareOrder order);

        void onShearClickListener(CarWelfareOrder order);

        void onUseClickListener(CarWelfareOrder order);

        void onPayClickListener(CarWelfareOrder order);
    }

    /**
     * @param arrayList   数据集合
     * @param isContinued true 追加，false 不追加
     */
    public void setData(List<CarWelfareOrder> arrayList, boolean isContinued) {
        // With isContinued false the list is cleared before adding; with true the new orders are
        // appended. A null arrayList makes addAll throw after the clear has already run.
        // notifyDataSetChanged rebinds every visible row, restarting countdowns from newly
        // computed remaining times.
        if (!isContinued) {
            listdata.clear();
        }
        listdata.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Cancels every timer recorded in countDownMap but leaves the entries in place. Timers started
     * by binds after this call keep running.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * 已经在拼团中
     */
    static class InGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.userNum)
        TextView userNum;
        @BindView(R.id.leftlayout)
        LinearLayout leftlayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.topLayout)
        RelativeLayout topLayout;
        @BindView(R.id.activityTime)
        TextView activityTime;
        @BindView(R.id.share)
        TextView share;
        @BindView(R.id.itemLayout)
        CardView itemLayout;

        /**
         * The holder's current countdown, if any. onBindViewHolder cancels it before starting
         * another, so one holder never drives two timers at once.
         */
        public CountDownTimer countDownTimer;

        InGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 未支付的
     */
    static class VNoPayiewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.activityTime)
        TextView activityTime;
        @BindView(R.id.leftlayout)
        LinearLayout leftlayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.topLayout)
        RelativeLayout topLayout;
        @BindView(R.id.line)
        TextView line;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.payMoneyText)
        TextView payMoneyText;
        @BindView(R.id.btnPayMoney)
        TextView btnPayMoney;
        @BindView(R.id.itemLayout)
        CardView itemLayout;
        /**
         * Cancelled on each rebind before a new countdown is started, as in the in-group holder.
         */
        public CountDownTimer countDownTimer;


        VNoPayiewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 所有已支付的
     */
    static class PaymentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.leftlayout)
        LinearLayout leftlayout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.topLayout)
        RelativeLayout topLayout;
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.tv_use_time)
        TextView tvUseTime;
        @BindView(R.id.user)
        TextView user;
        @BindView(R.id.share)
        TextView share;
        @BindView(R.id.itemLayout)
        CardView itemLayout;
        @BindView(R.id.ic_use)
        TextView icUse;

        PaymentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}

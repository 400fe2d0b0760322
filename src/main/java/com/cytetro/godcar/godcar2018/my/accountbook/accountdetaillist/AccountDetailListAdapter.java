/*
 * Turns a list of spending entries into rows showing shop name, formatted amount, date and cost
 * name, and reports a tap on a row to one listener. Rows live in a single list that setData either
 * replaces or extends, after which the whole list is redrawn. The activity passes false for a
 * fresh first page and true for each further page.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; getItemCount and onBindViewHolder both read it by position.
     */
    private ArrayList<AccountListBean> listdata = new ArrayList<>();
    /**
     * Set by the activity; every row click is forwarded to it with that row's entry.
     */
    OnItemClickListener mOnitemClickListener;
    private final SimpleDateFormat dateFormat;
    private Context context;

    public AccountDetailListAdapter(Context context){
       this.context=context;
       // Date-only pattern, so different pay times on the same day show the same text.
       dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AccountListBean accountListBean=listdata.get(position);

        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.carShop.setText(accountListBean.getCn_name());
        // The amount goes through StringUtil.formatDouble, then gets the yuan sign prefix, then
        // UiUtils builds the styled text.
        viewHolder.carMoney.setText(UiUtils.getDoubleSpannabletext("￥"+ StringUtil.formatDouble(accountListBean.getAmount())));
        // pay_time is used as milliseconds since the epoch, as java.util.Date expects.
        viewHolder.carTime.setText(dateFormat.format(new Date(accountListBean.getPay_time())));
        viewHolder.carShopType.setText(accountListBean.getCostName());
        // Set on every bind because a recycled holder must report the entry now at this position,
        // not the one it first showed.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnitemClickListener.onItemClickListener(accountListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }
    public interface OnItemClickListener {
        void onItemClickListener(AccountListBean accountListBean);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnitemClickListener=listener;
    }
    public void setData(List<AccountListBean> list, boolean isAddLast){
        // Without append, earlier rows are dropped: with 10 rows shown, a 10-row page gives 20
        // when appending but 10 on a refresh.
        if(!isAddLast){
            listdata.clear();
        }
         listdata.addAll(list);
        // Redraws every row, since the change may be a full replacement.
        notifyDataSetChanged();
    }

    static class ViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.carShop)
        TextView carShop;
        @BindView(R.id.carShopType)
        TextView carShopType;
        @BindView(R.id.carMoney)
        TextView carMoney;
        @BindView(R.id.carTime)
        TextView carTime;
        @BindView(R.id.itemLayout)
        LinearLayout itemLayout;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}

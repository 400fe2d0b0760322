/*
 * Feeds ledger rows to a RecyclerView, one per SpendingOfHistory record. setData either replaces
 * or extends the held list and then refreshes all rows. onBindViewHolder fills the plate, amount,
 * images and type of each row, and forwards taps on its card to the registered listener with that
 * row's record. The listener must be set before any row is tapped.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountCarListAdapter extends RecyclerView.Adapter {
    /**
     * Receives the record of a tapped row; AccountBookActivity registers itself here.
     */
    OnItemClickListener mOnitemClickListener;
    /**
     * Starts empty and is only cleared or extended by setData.
     */
    private ArrayList<SpendingOfHistory> listdata = new ArrayList<>();
    private Context context;

    public AccountCarListAdapter(Context context) {
        this.context = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_account_car, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        // Declared final so that the click listener below captures this row's record.
        final SpendingOfHistory bean = listdata.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (!StringUtil.isEmpty(bean.getPlateNo())) {

            // Inserts a middle dot after the first two characters of the plate, so a
            // seven-character plate becomes eight characters with the dot at index 2.
            StringBuilder sb = new StringBuilder(bean.getPlateNo()).insert(2, "·");
            viewHolder.carNo.setText(sb + "");
        } else {
            viewHolder.carNo.setText("未填");
        }

        viewHolder.money.setText(UiUtils.getDoubleSpannabletext("￥ "+StringUtil.formatDouble(bean.getMoney())));


        // Images load only when a URL is present; the car image falls back to car_defa if loading
        // fails.
        if (!StringUtil.isEmpty(bean.getPic_url())) {
            LoadImageUtil.loadImagewhitError(context, bean.getPic_url(), viewHolder.carImage, R.mipmap.car_defa);
        }
        if (!StringUtil.isEmpty(bean.getLogoUri())) {
            LoadImageUtil.loadImageDefule(context, bean.getLogoUri(),  viewHolder.carIcon);
        }
        viewHolder.carType.setText(bean.getType());
        // Set on every bind, so a recycled holder reports the record it currently shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnitemClickListener.onItemClickListener(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnitemClickListener) {
        this.mOnitemClickListener = mOnitemClickListener;
    }

    /**
     * false clears the list first; AccountBookActivity always passes false, so each fetch replaces
     * the rows.
     */
    public void setData(List<SpendingOfHistory> list, boolean isLoadMore) {
        if (!isLoadMore) {
            listdata.clear();
        }
        listdata.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(SpendingOfHistory carInfo);
    }

    /**
     * 创建ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.carImage)
        ImageView carImage;
        @BindView(R.id.carNo)
        TextView carNo;
        @BindView(R.id.re)
        RelativeLayout re;
        @BindView(R.id.carIcon)
        ImageView carIcon;
        @BindView(R.id.carType)
        TextView carType;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.rightLyout)
        LinearLayout rightLyout;
        @BindView(R.id.re_hascar)
        RelativeLayout reHascar;
        @BindView(R.id.itemLayout)
        CardView itemLayout;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields through AccountCarListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a list of shops as tappable rows. setData copies the caller's rows into listdata and tells
 * the RecyclerView what changed; onCreateViewHolder inflates a row, and onBindViewHolder fills it
 * and wires its click. The single listener in mOnitemClickListener is looked up at tap time, so it
 * may be set or replaced after rows are bound.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetro.bean.RimShop;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of shops (name, address); tapping a row hands its shop to the listener.
 */
public class MyCollectShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(RimShop shop);
    }

    private final Context context;
    /**
     * Owned by the adapter: setData copies the references into it, so later changes to the
     * caller's list show only after the next setData.
     */
    private final List<RimShop> listdata = new ArrayList<>();
    private OnItemClickListener mOnitemClickListener;

    public MyCollectShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_collect_store, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; the
        // row's views are found by id on each bind instead of being held.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RimShop shop = listdata.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(shop.getName());
        ((TextView) holder.itemView.findViewById(R.id.address)).setText(shop.getAddress());
        // This adapter always hides the row's checkbox_edit view.
        holder.itemView.findViewById(R.id.checkbox_edit).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes taps do nothing; each bind sets a fresh click handler, so
                // a recycled view reports the shop it was last bound to.
                if (mOnitemClickListener != null) mOnitemClickListener.onItemClickListener(shop);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnitemClickListener = listener;
    }

    /**
     * The caller hands over every row loaded so far; isMore says the rows past the old end are a
     * further page (only those are announced as inserted).
     */
    public void setData(List<RimShop> list, boolean isMore) {
        // Example: with 10 rows shown, a list of 20 and isMore true announce 10 rows inserted at
        // position 10; a shorter list, or isMore false, redraws everything.
        int old = listdata.size();
        listdata.clear();
        listdata.addAll(list);
        if (isMore && list.size() >= old) notifyItemRangeInserted(old, list.size() - old);
        else notifyDataSetChanged();
    }
}

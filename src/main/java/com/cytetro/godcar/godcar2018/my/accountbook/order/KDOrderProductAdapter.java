/*
 * RecyclerView adapter that binds each KDCFOrderProduct to an item_kd_order_product row showing
 * its name and price. setList swaps in a whole new list and redraws every row.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an order's service or goods lines: the name and the price paid.
 */
public class KDOrderProductAdapter extends RecyclerView.Adapter<KDOrderProductAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before setList is first called.
     */
    private List<KDCFOrderProduct> list = new ArrayList<>();

    public KDOrderProductAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; a null list shows none. */
    public void setList(List<KDCFOrderProduct> list) {
        // The caller's list is stored as is, so later changes the caller makes to it show only
        // after another notify call.
        this.list = list == null ? new ArrayList<KDCFOrderProduct>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kd_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KDCFOrderProduct product = list.get(position);
        holder.name.setText(product.getName());
        // Joining a double to a string uses Double.toString, so 12.5 shows "￥12.5" and 30 shows
        // "￥30.0".
        holder.price.setText("￥" + product.getPayPrice());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding a recycled row does not search
     * its view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}

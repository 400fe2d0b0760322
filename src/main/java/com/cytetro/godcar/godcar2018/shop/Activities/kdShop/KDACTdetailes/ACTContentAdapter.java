/*
 * Displays activity contents: setData replaces the rows and redraws, onCreateViewHolder inflates
 * item_act_content into a ViewHolder that holds the title and the product container, and
 * onBindViewHolder fills them. list is the one store that the adapter and getList share.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.ACTcontent;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.ACTproduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists what an activity contains: one row per ACTcontent, its title and then one line per product
 * (name, count, price). getList hands the same rows on to the order screen.
 */
public class ACTContentAdapter extends RecyclerView.Adapter {

    private ArrayList<ACTcontent> list = new ArrayList<>();
    /**
     * Used to create the product lines at bind time; inflation uses the parent's context instead.
     */
    private Context context;

    public ACTContentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_content, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ACTcontent content = list.get(position);
        vh.title.setText(content.getName());
        // A recycled row still holds the previous content's lines, so they are removed before any
        // new ones are added, including when pros is null and only the title shows.
        vh.products.removeAllViews();
        if (content.getPros() == null) return;
        for (ACTproduct pro : content.getPros()) {
            TextView line = new TextView(context);
            // For a product named A with num 2 and price 30, the line reads "A  x2  ￥30", with
            // each value printed as its type prints it.
            line.setText(pro.getNames() + "  x" + pro.getNum() + "  ￥" + pro.getPrice());
            vh.products.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setData(List<ACTcontent> data) {
        list.clear();
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy: changing it changes what the adapter holds
     * without notifying the RecyclerView.
     */
    public ArrayList<ACTcontent> getList() {
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout products;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_content_title);
            products = (LinearLayout) itemView.findViewById(R.id.li_products);
        }
    }
}

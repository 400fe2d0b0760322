/*
 * Fills a three-column RecyclerView grid with strings and forwards a tapped cell's string to the
 * listener set by setInnerListener. While binding, it sets each cell's width to the screen width,
 * minus the default padding, the index bar width and two gaps, divided by the column count.
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaaach.citypicker.R;

import java.util.List;

public class GridListAreasAdapter extends RecyclerView.Adapter<GridListAreasAdapter.GridViewHolder> {

    public static final int SPAN_COUNT = 3; // 每行显示数

    public interface OnItemClickLisenter {
        void onClick(String data);
    }

    private Context mContext;

    private List<String> mData;

    private OnItemClickLisenter mInnerListener;

    public GridListAreasAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.cp_grid_item_layout, parent, false);
        return new GridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // getAdapterPosition is used instead of the position argument. A null entry returns early,
        // so a recycled cell keeps its previous text and click handler.
        int bindPosition = holder.getAdapterPosition();
        final String data = mData.get(bindPosition);
        if (data == null) {
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;

        TypedValue mTypedValue = new TypedValue();
        // The theme must map cpGridItemSpace to a dimension resource, because the resolved
        // resourceId is passed to getDimensionPixelSize.
        mContext.getTheme().resolveAttribute(R.attr.cpGridItemSpace, mTypedValue, true);
        int itemSpace = mContext.getResources().getDimensionPixelSize(mTypedValue.resourceId);

        int paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.cp_default_padding);
        int indexBarWidth = mContext.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);

        // Example: 1080 px wide, padding 48, index bar 36, gap 24 gives (1080-48-36-48)/3 = 316 px
        // per cell.
        int itemWidth = (widthPixels - paddingLeft - indexBarWidth - itemSpace * 2) / SPAN_COUNT;
        // 更改控件宽高
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        params.width = itemWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.container.setLayoutParams(params);
        holder.name.setText(data);
        // Captures this cell's string. The listener is read at click time, so setting it after
        // binding still works.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    mInnerListener.onClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    public void setInnerListener(OnItemClickLisenter listener) {
        this.mInnerListener = listener;
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;  // 整个item的布局父类
        TextView name;          // item的名称

        public GridViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain a FrameLayout with this id and a TextView with the
            // name id, or these lookups yield null or fail the cast.
            container = (FrameLayout) itemView.findViewById(R.id.cp_grid_item_layout);
            name = (TextView) itemView.findViewById(R.id.cp_gird_item_name);
        }
    }

}

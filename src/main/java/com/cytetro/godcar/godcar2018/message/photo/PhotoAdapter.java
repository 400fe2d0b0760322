/*
 * Shows a list of AutobasePicview items, each row with a picture, title, time, like count and read
 * count. setData either replaces or extends the backing list and then redraws every row.
 * onBindViewHolder fills a row from the item at its position and wires two click handlers, one on
 * the whole row and one on the like count, that pass that item to the registered
 * OnItemClickListener. While no listener is set, both clicks are ignored.
 */
package com.cytetro.godcar.godcar2018.message.photo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.bean.AutobasePicview;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter. setData copies element references in with addAll, so later changes to
     * the caller's list do not reach it.
     */
    private List<AutobasePicview> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * Used only to load each row's picture.
     */
    private Context context;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AutobasePicview bean = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Set on every bind, so a recycled row is visible whatever state its previous item left it
        // in.
        viewHolder.mRelativeLayout.setVisibility(View.VISIBLE);

        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.textTitleFragment.setText("" + title);
        } else {
            // An empty title is written explicitly so a recycled row does not keep the previous
            // item's title.
            viewHolder.textTitleFragment.setText("");
        }
        String dataTime = bean.getDataTime();
        if (!TextUtils.isEmpty(dataTime)) {
            // dataTime must be a decimal long string; Long.parseLong throws NumberFormatException
            // for anything else.
            viewHolder.textTimePhoto.setText(com.cytetro.widget.TimeUtil.getTime2(Long.parseLong(dataTime)));
        }
        LoadImageUtil.loadImagewhitError(context, bean.getIndexPicUrl(), viewHolder.imgPhoto, R.mipmap.cartype);
        String readCountText = "" + bean.getReadCount();
        // A null or empty like count is shown as 0.
        if (TextUtils.isEmpty(bean.getGoodCount())) {
            viewHolder.textZanPhoto.setText("0");
        } else {
            viewHolder.textZanPhoto.setText("" + bean.getGoodCount());
        }

        if (TextUtils.isEmpty(readCountText)) {
            viewHolder.textReadPhoto.setText("0");
        } else {
            viewHolder.textReadPhoto.setText("" + bean.getReadCount());
        }
        // The listener captures this bind's bean, so a click reports the item currently shown;
        // rebinding the holder replaces the listener.
        viewHolder.textZanPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLikeClickListener(bean);
                }
            }
        });


        viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With isAddMore false the list is cleared first. For example, 10 items followed by a page of
     * 10 gives 10 after a replace and 20 after an append. notifyDataSetChanged then rebinds all
     * rows, and a null list makes addAll throw.
     */
    public void setData(List<AutobasePicview> data, boolean isAddMore) {
        if (!isAddMore) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * PhotoAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_photo)
        ImageView imgPhoto;
        @BindView(R.id.text_title_fragment)
        TextView textTitleFragment;
        @BindView(R.id.text_zan_photo)
        TextView textZanPhoto;
        @BindView(R.id.text_read_photo)
        TextView textReadPhoto;
        @BindView(R.id.text_time_photo)
        TextView textTimePhoto;
        @BindView(R.id.mRelativeLayout)
        RelativeLayout mRelativeLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by PhotoFragment: a row click opens the detail screen, and a like click sends or
     * asks for login.
     */
    public interface OnItemClickListener {
        void onItemClickListener(AutobasePicview item);

        void onLikeClickListener(AutobasePicview item);
    }
}

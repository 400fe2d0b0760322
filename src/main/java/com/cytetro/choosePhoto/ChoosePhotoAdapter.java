/*
 * Draws the photo grid. Each cell is a square image, width / 4 on a side, plus a badge that is
 * blank when unchosen and numbered when chosen. Taps on the badge or its layout call
 * onDeleteClickListener, which toggles the photo, and taps on the cell call onItemClickListener,
 * which previews it. setOnMallsItemClickListener must be called before rows can be tapped.
 */
package com.cytetro.choosePhoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Holds its own list, but the elements are the caller's objects. Changes the activity makes to
     * chooseType or tagNum show up at the next setData refresh.
     */
    private ArrayList<PhotoBean> mGoodsList = new ArrayList<>();
    private Context mContext;
    private OnMallsItemClickListener mOnMallsItemClickListener;
    private int width = 0;

    public ChoosePhotoAdapter(Context context, int mWidth) {
        this.mContext = context;
        this.width = mWidth;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_choose_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mholder = (ViewHolder) holder;
        final PhotoBean item = getItem(position);
        RelativeLayout.LayoutParams Rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a 1080-pixel-wide screen gives 270 by 270 cells, four per row.
        Rp.width = width / 4;
        Rp.height = width / 4;
        mholder.imager.setLayoutParams(Rp);
        mholder.imager.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.getPhotoPath().startsWith("http")) {
            LoadImageUtil.loadImageDefule(mContext, item.getPhotoPath(), mholder.imager);
        } else {
            LoadImageUtil.loadImageDefule(mContext, "file://" + item.getPhotoPath(), mholder.imager);
        }
        if (item.getChooseType() == 0) {
            mholder.choose.setBackgroundResource(R.mipmap.check_weixuanzhong);
            mholder.choose.setText("");
        } else {
            mholder.choose.setBackgroundResource(R.mipmap.check_xuanzhong);
            mholder.choose.setText("" + item.getTagNum());
        }

        mholder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, which the activity uses to
                // index photoBeanList.
                mOnMallsItemClickListener.onDeleteClickListener(item, position);
            }
        });
        mholder.chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMallsItemClickListener.onDeleteClickListener(item, position);
            }
        });
        mholder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMallsItemClickListener.onItemClickListener(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    public PhotoBean getItem(int position) {
        return mGoodsList.get(position);
    }

    /**
     * When hasMoreData is false the list is replaced; when true the new items are appended. Either
     * way every row is redrawn.
     */
    public void setData(List<PhotoBean> list, boolean hasMoreData) {
        if (!hasMoreData) {
            mGoodsList.clear();
        }
        mGoodsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onClick(View v) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imager)
        ImageView imager;
        @BindView(R.id.choose)
        TextView choose;
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.chooseLayout)
        RelativeLayout chooseLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives the photo and its position: onItemClickListener for a tap on the cell,
     * onDeleteClickListener for a tap on the selection badge.
     */
    public interface OnMallsItemClickListener {
        void onItemClickListener(PhotoBean photoBean, int position);

        void onDeleteClickListener(PhotoBean photoBean, int position);


    }

    public void setOnMallsItemClickListener(OnMallsItemClickListener listener) {
        this.mOnMallsItemClickListener = listener;
    }
}

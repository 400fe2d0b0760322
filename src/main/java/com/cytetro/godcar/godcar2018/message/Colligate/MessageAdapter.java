/*
 * Turns a list of AutobaseInformation items into card rows for a RecyclerView and reports taps to
 * a single OnItemClickListener. seData replaces or extends the backing list and redraws all rows.
 * onBindViewHolder fills a row with the title, category label, counts, picture and time. A tap
 * adds one to the item's read count, redraws that row and passes the item to the listener, so the
 * new count shows before any new screen opens.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for every row. It starts empty, so getItemCount returns 0 before the first
     * seData.
     */
    private List<AutobaseInformation> data = new ArrayList<>();
    /**
     * Context passed to the image loader in onBindViewHolder.
     */
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isLoadingMore false, old rows are cleared first, so 8 rows plus 5 new gives 5; with
     * true the result is 13. An empty list with false empties the screen. A null list makes addAll
     * throw NullPointerException before any redraw.
     */
    public void seData(List<AutobaseInformation> items, boolean isLoadingMore) {
        if (!isLoadingMore) {
            data.clear();
        }
        data.addAll(items);
        // Redraws every row, because the change may be a full replacement of the list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false gives the row its layout params from
        // the RecyclerView, and leaves adding it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car4_msg_zonghe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AutobaseInformation bean = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mLinearLayout.setVisibility(View.VISIBLE);
        // The category id is held as text, and parseInt throws NumberFormatException if it is not
        // a number. Ids 1 to 4 each select a fixed label, and any other id sets no label.
        switch (Integer.parseInt(bean.getInfoCategoryId())) {
            case 4:
                viewHolder.tvType.setText("自驾");
                break;
            case 1:
                viewHolder.tvType.setText("综合");
                break;
            case 3:
                viewHolder.tvType.setText("评测");
                break;
            case 2:
                viewHolder.tvType.setText("用车");
                break;
        }
        viewHolder.mLinearLayout.setVisibility(View.VISIBLE);
        // Html.fromHtml renders markup in the title as styled text instead of showing the tags.
        viewHolder.textTitle.setText(Html.fromHtml(bean.getTitle()));
        // Concatenating with an empty string turns the count into a String before it reaches
        // setText.
        viewHolder.textDianzanColl.setText(""+bean.getRealGood());
        viewHolder.textYuedu.setText(""+bean.getRealReadCount());
        LoadImageUtil.loadRoundImage2(context,bean.getIndexPictureUrl(),viewHolder.imgIcon
                ,6,R.mipmap.carbanner);
        String createTime=bean.getCreateTime();
        // createTime holds a number as text. An empty or null value is skipped, because parseLong
        // would throw on it.
        if(!TextUtils.isEmpty(createTime)){
            viewHolder.textTime.setText(""+ TimeUtil.getTime2(Long.parseLong(createTime)));
        }

        // A new listener is set on every bind, replacing the one left from the item this row
        // showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, a tap does nothing, and the read count is not
                // changed either.
                if (onItemClickListener != null) {
                    // Adds one to the stored read count, so 41 becomes 42, and notifyItemChanged
                    // then rebinds the row to show the new value.
                    data.get(position).setRealReadCount(data.get(position).getRealReadCount()+1);
                    notifyItemChanged(position);
                    onItemClickListener.onItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; ButterKnife.bind in the constructor fills
     * its fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_dianzan_coll)
        TextView textDianzanColl;
        @BindView(R.id.text_yuedu)
        TextView textYuedu;
        @BindView(R.id.mLinearLayout)
        LinearLayout mLinearLayout;
        @BindView(R.id.line)
        TextView line;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a single listener: a later setOnItemClickListener replaces the earlier one, and
     * passing null turns tap handling off.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(AutobaseInformation information);
    }
}

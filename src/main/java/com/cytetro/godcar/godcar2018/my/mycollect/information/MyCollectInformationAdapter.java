/*
 * Holds the collected news items in listdata and shows each one as a card with a title, a rounded
 * picture, a category label and a checkbox for edit mode. The checked flag lives on each bean
 * rather than on the view, so a selection survives view recycling; checkAll, getDeleteIds and
 * removeDeleted all work from those flags and the ids. setData replaces or appends items and
 * setEditState shows or hides the checkboxes, and both redraw the whole list.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.information;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectInformationAdapter extends RecyclerView.Adapter {

    private ArrayList<AutobaseInformation> listdata = new ArrayList<>();
    private Context context;
    /**
     * True in edit mode; onBindViewHolder reads it to show or hide each row's checkbox.
     */
    private boolean delete = false;
    /**
     * Set by the fragment; a row tap calls it without a null check, so it must be set before rows
     * can be clicked.
     */
    OnItemClickListener mOnitemClickListener;

    public MyCollectInformationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect_information, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AutobaseInformation bean = listdata.get(position);

        final ViewHolder holder1 = (ViewHolder) holder;
        ((ViewHolder) holder).name.setText(bean.getTitle());
        LoadImageUtil.loadRoundImage2(context, bean.getIndexPictureUrl(), holder1.image, 10, R.mipmap.about_icon);
        holder1.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnitemClickListener.onItemClickListener(bean);
            }
        });

        // detach the recycled holder's listener so it does not write into the previous item
        holder1.checkboxEdit.setOnCheckedChangeListener(null);
        holder1.checkboxEdit.setChecked(bean.isChecked());
        holder1.checkboxEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes through the position captured at bind time; removeDeleted follows each
                // removal with notifyItemRangeChanged so the shifted rows are bound again with
                // their current positions.
                listdata.get(position).setChecked(b);
            }
        });

        if (delete) {
            holder1.checkboxEdit.setVisibility(View.VISIBLE);
        }else {
            holder1.checkboxEdit.setVisibility(View.GONE);
        }

        // The category id must parse as an int, or parseInt throws NumberFormatException during
        // binding.
        switch (Integer.parseInt(bean.getInfoCategoryId())) {

            case 1:
                holder1.status.setText("综合");
                break;
            case 2:
                holder1.status.setText("用车");
                break;
            case 3:
                holder1.status.setText("评测");
                break;
            case 4:
                holder1.status.setText("自驾");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.mOnitemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(AutobaseInformation infomation);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.imageLayout)
        RelativeLayout imageLayout;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.coupon_time)
        TextView couponTime;
        @BindView(R.id.itemLayout)
        CardView itemLayout;
        @BindView(R.id.checkbox_edit)
        CheckBox checkboxEdit;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setEditState(boolean b){
        delete = b;
        // Rebinds every row so each checkbox picks up the new visibility.
        notifyDataSetChanged();
    }

    /**
     * Marks every loaded item as checked; the full redraw makes the visible checkboxes show it.
     */
    public void checkAll(){
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the ids of checked items in list order, or an empty list when none are checked,
     * which the fragment treats as nothing to send.
     */
    public List<String> getDeleteIds(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listdata.size(); i++) {
            if (listdata.get(i).isChecked()){
                list.add(listdata.get(i).getId());
            }
        }
        return list;
    }

    /**
     * For each row, scans the given ids and removes the row on the first match. For example, rows
     * A, B, C with ids {A, B}: A is removed at 0, the index steps back, B is then found at 0 and
     * removed, leaving C.
     */
    public void removeDeleted(List<String> liIDS){
        for (int i = 0; i < listdata.size(); i++) {
            String id = listdata.get(i).getId();
            for (String s : liIDS) {
                if (id.equals(s)){
                    listdata.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, listdata.size());
                    // the next item has shifted into index i
                    i--;
                    break;
                }
            }

        }
    }

    /**
     * With isRefresh false the list is cleared first, so the fragment's calls replace its
     * contents; true appends to the existing items.
     */
    public void setData(List<AutobaseInformation> content, boolean isRefresh) {
        if (!isRefresh) {
            listdata.clear();
        }
        listdata.addAll(content);
        notifyDataSetChanged();
    }
}

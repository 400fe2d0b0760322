/*
 * Supplies rows for a RecyclerView listing collected activities, each row built from a
 * ShopActBean. setData fills or appends to the backing list. onBindViewHolder copies a bean's
 * fields into a row and wires its tap and checkbox, and setEditState shows or hides every row's
 * checkbox. In edit mode the checkboxes write into each bean's checked flag. getDeleteIds then
 * collects the checked ids as strings, and removeDeleted takes such ids back and drops the
 * matching rows with per-item animations.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.activity;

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

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivityAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Owned by the adapter and never replaced; setData copies incoming beans into it.
     */
    private ArrayList<ShopActBean> listdata = new ArrayList<>();
    /**
     * Edit mode; when true, every bound row shows its checkbox.
     */
    private boolean delete = false;


    /**
     * Callback for a tap on a row card, given the bean for that row.
     */
    public static interface OnItemClickListener {
        void onItemClickListener(ShopActBean shopActBean);
    }

    public MyCollectActivityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShopActBean bean = listdata.get(position);
        final ViewHolder holder1=(ViewHolder)holder;
        holder1.name.setText(bean.getTitle());
        LoadImageUtil.loadImagewhitError(context,
                bean.getImage_path(),
                holder1.image,
                R.mipmap.icon_shop_act_pic_def);
        // An empty or missing type name shows as blank.
        holder1.type.setText(StringUtil.isEmpty(bean.getTypeName())?"":bean.getTypeName());
        // Type 1 is shown as a group buy with group size and group price. Other types show only
        // the remaining quantity and clear money.
        if(bean.getType()==1){
            holder1.now.setText(bean.getNum()+"人成团");
            holder1.money.setText("团购价："+"￥"+bean.getPrice());
        }else {
            holder1.now.setText("仅有"+bean.getSales()+"份");
            holder1.money.setText("");
        }
        // Example: a bean with num 5 and distance 300 shows "参与人数5" and "(距离300m)".
        holder1.status.setText("参与人数"+bean.getNum());
        holder1.location.setText("(距离"+bean.getDistance()+"m)");


        holder1.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setOnItemClickListener must have been
                // called before any row is tapped.
                mOnitemClickListener.onItemClickListener(bean);
            }
        });
        // Detaching the old listener first stops a recycled row's previous listener from writing
        // this bean's checked state into its old position when setChecked fires.
        holder1.checkboxEdit.setOnCheckedChangeListener(null);
        holder1.checkboxEdit.setChecked(bean.isChecked());
        holder1.checkboxEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes through the list using the position captured at bind time.
                listdata.get(position).setChecked(b);
            }
        });
        // Visibility is reapplied on every bind so recycled rows follow the current edit state.
        if(delete){
            holder1.checkboxEdit.setVisibility(View.VISIBLE);
        }else {
            holder1.checkboxEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listdata==null?0:listdata.size();
    }

    /**
     * Rebinds every row so the checkbox visibility change reaches rows already on screen.
     */
    public void setEditState(boolean delete) {
        this.delete=delete;
        notifyDataSetChanged();
    }

    /**
     * Only sets flags to true; nothing here clears them.
     */
    public void checkAll() {
        for(int i=0;i<listdata.size();i++){
            listdata.get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: beans with ids 3, 7 and 9, where 3 and 9 are checked, give ["3", "9"] in list
     * order; an empty list gives an empty result.
     */
    public List<String> getDeleteIds(){
        List<String>ids=new ArrayList<String>();
        for(int i=0;i<listdata.size();i++){
            if(listdata.get(i).isChecked()){
                ids.add(""+listdata.get(i).getId());
            }
        }
        return ids;
    }

    /**
     * Each entry of ids must parse as an int, as those from getDeleteIds do, or Integer.parseInt
     * throws. Example: list ids [3, 7, 9] with ids ["3", "9"]: index 0 is removed and i steps
     * back, 7 now at index 0 stays, 9 at index 1 is removed, leaving [7]. An id not in the list is
     * ignored.
     */
    public void removeDeleted(List<String>ids) {
        for(int i=0;i<listdata.size();i++){
            int id=listdata.get(i).getId();
            for(String s:ids){
                if(id==Integer.parseInt(s)){
                    listdata.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i,listdata.size());
                    // the next item has shifted into index i, so check it again
                    i--;
                    break;
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.now)
        TextView now;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.tv_group_state)
        TextView tvGroupState;
        @BindView(R.id.tv_group_time)
        TextView tvGroupTime;
        @BindView(R.id.re_down_time)
        RelativeLayout reDownTime;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.re_price)
        RelativeLayout rePrice;
        @BindView(R.id.tt_old_price)
        TextView ttOldPrice;
        @BindView(R.id.old_price)
        TextView oldPrice;
        @BindView(R.id.act_times)
        TextView actTimes;
        @BindView(R.id.re_old_price)
        RelativeLayout reOldPrice;
        @BindView(R.id.checkbox_edit)
        CheckBox checkboxEdit;
        @BindView(R.id.itemLayout)
        CardView itemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    OnItemClickListener mOnitemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnitemClickListener = listener;
    }

    /**
     * With isMore false the list is replaced by the new items; with true they are appended after
     * the existing ones. list must be non-null, since addAll is called on it.
     */
    public void setData(List<ShopActBean> list, boolean isMore) {
        if (!isMore)
            listdata.clear();
        listdata.addAll(list);
        notifyDataSetChanged();
    }
}

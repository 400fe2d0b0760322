/*
 * Shows a list of UpKeepQA question entries, one row per entry, in a RecyclerView. setData either
 * replaces or extends the list and redraws everything. onBindViewHolder copies the entry's time,
 * car and question into the row. When the status is "1" it also shows the answer block with its
 * text and time; otherwise it shows the userReust view. Tapping a row hands that entry to the
 * listener registered through setOnItemClickListener.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

import java.util.ArrayList;
import java.util.List;

public class MyQuizAnswerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter and changed only through setData. It starts empty, so the adapter shows
     * no rows until data arrives.
     */
    private ArrayList<UpKeepQA> listdata = new ArrayList<>();

    public MyQuizAnswerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_qa_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into listdata, so it must stay below getItemCount.
        final UpKeepQA bean = listdata.get(position);
        ((ViewHolder) holder).userTime.setText(bean.getQuestion_time());
        ((ViewHolder) holder).userCar.setText(bean.getCar_name());
        ((ViewHolder) holder).userQuzi.setText(bean.getQuestion());
        // Only the exact string "1" takes the answered branch. Any other status hides centerlay
        // and shows userReust instead.
        if (bean.getStatus().equals("1")) {
            ((ViewHolder) holder).userReust.setVisibility(View.GONE);
            ((ViewHolder) holder).centerlay.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).ansewer.setText("" + bean.getAnswer());
            ((ViewHolder) holder).answerTime.setText("" + bean.getAnswer_time());
        } else {
            ((ViewHolder) holder).userReust.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).centerlay.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnitemClickListener.onItemClickListener(bean);

            }
        });


    }

    @Override
    public int getItemCount() {

        int count = listdata == null ? 0 : listdata.size();
        return count;
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, which uses
     * MyQuizAnswerAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.userQuzi)
        TextView userQuzi;
        @BindView(R.id.quzi_lay)
        RelativeLayout quziLay;
        @BindView(R.id.userReust)
        TextView userReust;
        @BindView(R.id.ansewerStaue)
        TextView ansewerStaue;
        @BindView(R.id.answerTime)
        TextView answerTime;
        @BindView(R.id.answerLay)
        RelativeLayout answerLay;
        @BindView(R.id.ansewer)
        TextView ansewer;
        @BindView(R.id.centerlay)
        RelativeLayout centerlay;
        @BindView(R.id.userCar)
        TextView userCar;
        @BindView(R.id.userTime)
        TextView userTime;
        @BindView(R.id.cay_lay)
        RelativeLayout cayLay;
        @BindView(R.id.itemLayout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //实现点击事件
    public interface OnItemClickListener {
        void onItemClickListener(UpKeepQA upKeepQA);
    }

    OnItemClickListener mOnitemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnitemClickListener) {
        this.mOnitemClickListener = mOnitemClickListener;
    }

    /**
     * With type true the new items are appended, as when loading a further page. With false the
     * old rows are dropped first. For example, 10 rows followed by setData of 5 items with true
     * gives 15 rows; with false it gives 5.
     */
    public void setData(List<UpKeepQA> list, boolean type) {
        if (type != true) {
            listdata.clear();
        }
        listdata.addAll(list);
        // Redraws every row, because the change may be an append or a full replacement.
        notifyDataSetChanged();
    }
}

/*
 * Shows the maintenance Q&A list, one row per UpKeepQA inflated from up_qa_list, with user name,
 * time, question, answer, car, status and a "useful" label that includes a count. The adapter
 * itself is the click listener for every row's tv_useful view. getView stores the row's item as
 * that view's tag, and onClick reads the tag and passes the item to the MyOnclickLinserter given
 * to setOnclickLisnerter. Because of that, the listener must be set before the list can be tapped.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.MyOnclickLinserter;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养问答
 */

public class UpKeepQAAdapter extends BaseAdapter implements View.OnClickListener{
    private List<UpKeepQA> data = new ArrayList<>();
    private Context context;
    /**
     * Receives the item whose useful view was clicked; null until setOnclickLisnerter is called.
     */
    private MyOnclickLinserter lisnerter;
    public UpKeepQAAdapter(Context context, List<UpKeepQA> data) {
        this.data=data;
        this.context=context;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.up_qa_list, null);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.userTime = (TextView) convertView.findViewById(R.id.userTime);
            holder.userQuzi = (TextView) convertView.findViewById(R.id.userQuzi);
            holder.dsAnswer = (TextView) convertView.findViewById(R.id.dsAnswer);
            holder.userReust = (TextView) convertView.findViewById(R.id.userReust);
            holder.use_kong = convertView.findViewById(R.id.use_kong);
            holder.userCar = (TextView) convertView.findViewById(R.id.userCar);
            holder.tvUseful =  convertView.findViewById(R.id.tv_useful);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UpKeepQA qa = data.get(position);
        // Null and empty both become "", so every text field is overwritten and a recycled row
        // never keeps the previous item's text.
        holder.userName.setText((data.get(position).getUsername() != null && !"".equals(data.get(position).getUsername())) ? data.get(position).getUsername() : "");
        holder.userTime.setText((data.get(position).getQuestion_time() != null && !"".equals(data.get(position).getQuestion_time())) ? data.get(position).getQuestion_time() : "");
        holder.userQuzi.setText((data.get(position).getQuestion() != null && !"".equals(data.get(position).getQuestion())) ? data.get(position).getQuestion() : "");
        holder.dsAnswer.setText((data.get(position).getAnswer() != null && !"".equals(data.get(position).getAnswer())) ? data.get(position).getAnswer() : "");
        holder.userCar.setText((data.get(position).getCar_name() != null && !"".equals(data.get(position).getCar_name())) ? data.get(position).getCar_name() : "");
        // A null or empty status skips this block and leaves the status views as they are. "1"
        // shows use_kong and tvUseful with the answered label. Any other non-empty value hides
        // both and uses the unanswered label in m_666.
        if ((data.get(position).getStatus() != null && !"".equals(data.get(position).getStatus()))){
            if ("1".equals(data.get(position).getStatus())){
                holder.use_kong.setVisibility(View.VISIBLE);
                holder.userReust.setText("问题已解答");
                holder.tvUseful.setVisibility(View.VISIBLE);
                holder.userReust.setTextColor(context.getResources().getColor(R.color.m_orage));
            }else {
                holder.use_kong.setVisibility(View.GONE);
                holder.tvUseful.setVisibility(View.GONE);
                holder.userReust.setText("问题未解答");
                holder.userReust.setTextColor(context.getResources().getColor(R.color.m_666));
            }
        }
        // Example: a number of "5" gives the label text with "(5)" appended; null, "" or "0" gives
        // the bare label.
        if (qa.getNumber() != null && !qa.getNumber().equals("") && !qa.getNumber().equals("0")){
            holder.tvUseful.setText("有用("+qa.getNumber()+")");
        }else {
            holder.tvUseful.setText("有用");
        }
        // Reset on every bind because a recycled row now shows another item, and onClick reads the
        // item back from this tag.
        holder.tvUseful.setTag(qa);
        // The one adapter instance is shared as the listener for every row.
        holder.tvUseful.setOnClickListener(this);
        return convertView;

    }

    public void setdata(List<UpKeepQA> data) {
        this.data = data;
    }


    public class ViewHolder {
        TextView userName;
        TextView userTime;
        TextView userQuzi;
        TextView dsAnswer;
        TextView userReust;
        TextView userCar;
        TextView tvUseful,use_kong;
    }

    /**
     * 设置事件监听
     */
    public  void setOnclickLisnerter(MyOnclickLinserter l){
        this.lisnerter = l;
    }

    @Override
    public void onClick(View view) {
        // The cast relies on getView having tagged the view with its UpKeepQA.
        UpKeepQA q = (UpKeepQA) view.getTag();
        lisnerter.clinck(q);
    }
}

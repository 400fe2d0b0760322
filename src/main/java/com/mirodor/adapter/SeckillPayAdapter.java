/*
 * Binds a list of PayHistory records to list rows, one row per record, showing the goods price,
 * the payment time and a status text picked from the pay state. setdata swaps the list but does
 * not call notifyDataSetChanged, so the caller must do that after replacing the data.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.PayHistory;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

public class SeckillPayAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PayHistory> data;

    public SeckillPayAdapter(Context context){
        data = new ArrayList<PayHistory>();
        this.context=context;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show on the next redraw;
     * passing null makes getCount report zero rows.
     */
    public void setdata(List<PayHistory> data){
        this.data=data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws nothing instead of failing.
        return data==null?0:data.size();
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
        ViewHolder viewHolder=null;
        // A row is inflated only when there is no recycled view, and its three TextViews are
        // cached in a ViewHolder on the tag so recycled rows skip findViewById.
        if(convertView==null){
            viewHolder=new ViewHolder();
            layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView=layoutInflater.inflate(R.layout.sckill_pay_item,null);

            viewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.pay_stau = (TextView)convertView.findViewById(R.id.pay_stau);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        PayHistory info=data.get(position);


        viewHolder.tv_content.setText(info.getGoods_price());
        viewHolder.tv_time.setText(info.getPayment_time());


        // Only the exact string "2" shows the success text. Any other state, including null, shows
        // the failure text, because equals is called on the literal and not on the getter result.
        if("2".equals(info.getPay_state())){
            viewHolder.pay_stau.setText("支付成功");

        }else{
            viewHolder.pay_stau.setText("支付失败");

        }


        return convertView;
    }


    public class  ViewHolder{
      private TextView   tv_time;
        private TextView   tv_content;
        private TextView pay_stau;

    }
}

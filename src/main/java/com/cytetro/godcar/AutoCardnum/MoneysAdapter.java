/*
 * Binds a list of ProductBean amounts to tappable cells, drawing each cell grey or highlighted
 * from its isSelect value and labelling it with the product value plus the yuan suffix. Taps are
 * not resolved here: each click sends a Message to the owner's handler, with what 1111 for an
 * unselected item, 2222 for a selected one, and arg1 set to the position. Changing the selection
 * is left to whoever handles those messages, and setdata redraws with a new list.
 */
package com.cytetro.godcar.AutoCardnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

public class MoneysAdapter  extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private Handler handler;
    /**
     * Replaced by reference in the constructor and setdata, not copied.
     */
    private List<ProductBean> data=new ArrayList<>();
    public MoneysAdapter(Context context, List<ProductBean> data, Handler handler){
        this.context = context;
        this.data=data;
        this.handler=handler;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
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
    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when the list offers no recycled view; otherwise the holder in the tag
        // supplies the child views without another lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =layoutInflater.inflate(R.layout.item_money_cardnum, null);
            holder.tvmoney= (TextView) convertView.findViewById(R.id.tv_money);
            holder.lay = (RelativeLayout) convertView.findViewById(R.id.lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBean item=data.get(position);
        if(item.getIsSelect()==0){
            holder.tvmoney.setTextColor(context.getResources().getColor(R.color.m_hui));
            holder.lay.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_card_money1));
        }else{
            holder.lay.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_card_money2));
            holder.tvmoney.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.tvmoney.setText(item.getProduct_value()+"元");
        // The item is stored on the view and the listener is replaced on every bind, so a recycled
        // cell always reports the item and position it currently shows. Example: an unselected
        // item at position 2 sends what 1111 with arg1 2.
        holder.tvmoney.setTag(item);
        holder.tvmoney.setOnClickListener(new View.OnClickListener() {
            private Message msg;

            @Override
            public void onClick(View v) {

                msg = new Message();
                ProductBean item= (ProductBean) v.getTag();
                if(item.getIsSelect()==0){
                    msg.what=1111;
                }else{
                    msg.what=2222;
                }
                msg.arg1 = position;
                handler.sendMessage(msg);

            }
        });

        return convertView;


    }
    class ViewHolder {

        TextView tvmoney;
        RelativeLayout lay;
    }

    /**
     * Swaps in the new list and redraws every visible cell from it.
     */
    public void setdata(List<ProductBean> data){
        this.data=data;
        notifyDataSetChanged();
    }
}

/*
 * Shows a list of coupons, each with an amount, a date range and a tappable select marker, and
 * lets the user pick coupons within a budget of units passed in as num. Selecting or deselecting a
 * row does four things: it updates the row's canCheck flag, adds or removes the coupon in a map
 * keyed by voucher id, adjusts the remaining budget and posts a message to the supplied Handler
 * with the row position. The map is the shared record of the current selection and is read back
 * through getmap. While the map is empty, every bound row is drawn as unselected.
 */
package com.cytetro.godcar.godcar2018.violation.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCouponAdapter extends BaseAdapter{

    /**
     * Remaining selection units; each pick subtracts its cost and each deselect adds it back.
     */
    private int num;
    private Context context;
    private Handler handle;
    private LayoutInflater layoutInflater;
    private List<Coupon> listData=new ArrayList<>();
    /**
     * Fixed copy of the starting budget, used as the cap on how many coupons the map may hold.
     */
    private  int count;
    /**
     * Selected coupons keyed by voucher id, so putting the same id twice leaves one entry.
     */
    private Map<String,Coupon> map=new HashMap<>();
    public GetCouponAdapter(Context context,List<Coupon> listData,Handler handle,int num){
            this.context=context;
            this.listData=listData;
            this.handle=handle;
            this.num=num;
            this.count=num;
    }
    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener can change this row's marker after the tap.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.get_coupon, null);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
            holder.cou_time=(TextView)convertView.findViewById(R.id.cou_time);
            holder.img_select=(TextView)convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon cp=listData.get(position);
        holder.tv_money.setText(cp.getMoney());
        holder.cou_time.setText(cp.getStart_date()+"--"+cp.getEnd_date());


        // The marker first mirrors the stored canCheck flag, where 0 means unselected.
        if(listData.get(position).getCanCheck()==0){
            holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
        }else{
            holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoxuanzhong);
        }
        /**如果map什么都没传递过来。所以map就需要全部设置为最小状态**/
        if(map==null ||map.size()<0 ||map.size()==0){
            listData.get(position).setCanCheck(0);
            holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
        }

        // A fresh listener is attached on every bind so a recycled view acts on its current
        // position, not the one it was first inflated for.
        holder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=new Message();
                if(listData.get(position).getCanCheck()==0){
                    UiUtils.log("选择   代金券的类型----"+listData.get(position).getType());
                    UiUtils.log("选中代金券map.size()="+map.size()+"--num==="+num);
                    // A pick needs room in the map and budget left. Example: with num 3, a type
                    // "6" coupon of 100 costs 2 (num 1), then an ordinary coupon costs 1 (num 0),
                    // and a further pick fails this test and posts 116.
                    if(map.size()<count&&num>0){//代表选中优惠券
                       // parseInt throws NumberFormatException if the money text is not a whole
                       // number.
                       int money=Integer.parseInt(listData.get(position).getMoney());
                        if(listData.get(position).getType().equals("6")){
                            //送的年检代金券需要判断num的大小
                            if( 79<money){
                                // When fewer than 2 units remain, the pick is refused before the
                                // map, the flag or the icon change.
                                if(num-2<0){
                                    msg.what=116;
                                    handle.sendMessage(msg);
                                    return ;
                                }else{
                                    num=num-2;
                                }
                            }else{
                                num=num-1;
                            }
                        }else{//普通优惠券
                            num=num-1;
                        }
                        // The map, the flag and the icon are updated together so later binds and
                        // getmap agree on the selection.
                        map.put(listData.get(position).getVouchers_id(),listData.get(position));
                        listData.get(position).setCanCheck(1);
                        holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoxuanzhong);
                        msg.what = 112;
                        msg.arg1 = position;
                        handle.sendMessage(msg);
                    }else{
                        msg.what=116;
                        handle.sendMessage(msg);
                    }
                }else{//取消选择
                    UiUtils.log("移除   代金券的类型----"+listData.get(position).getType());
                    // The refund uses the same rule as the pick, 2 units for a type "6" coupon
                    // over 79 and 1 otherwise, and is applied before the map is checked.
                    int money=Integer.parseInt(listData.get(position).getMoney());
                    if(listData.get(position).getType().equals("6")){
                        if( 79<money){
                            num=num+2;
                        }else{
                            num=num+1;
                        }
                    }else{//普通的优惠券
                        num=num+1;
                    }
                    UiUtils.log("移除优惠券===" + position+"      num="+num);
                    // The flag is cleared only when the voucher id is present in the map.
                    if(map.containsKey(listData.get(position).getVouchers_id())) {
                        map.remove(listData.get(position).getVouchers_id());
                        listData.get(position).setCanCheck(0);
                    }
                    holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
                    msg.what = 115;
                    msg.arg1 = position;
                    handle.sendMessage(msg);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_money;
        TextView cou_time;
        TextView img_select;
    }
    /**
     * Returns the adapter's own map, so the caller sees later selections, and changes the caller
     * makes also affect this adapter.
     */
    public Map<String,Coupon>  getmap(){
        return map;
    }
}

/*
 * Binds a list of coupons to rows where a tap on each row's selector toggles that coupon in or out
 * of a selection map keyed by voucher id. Each selection spends from a running allowance: a type
 * "6" coupon above 79 costs two, and any other coupon costs one. Removal gives the same amount
 * back. The selection map may hold at most the starting allowance. Each tap reports to the
 * supplied Handler: code 112 with the position on a successful pick, 116 when the pick is refused,
 * and 115 with the position on removal. Callers read the chosen coupons through getmap().
 */
package com.cytetro.godcar.violation.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.Coupon;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCouponAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's own list, so rows read and write the
     * canCheck flag directly on the caller's Coupon objects.
     */
    private List<Coupon> listData = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Selected coupons keyed by getVouchers_id(). Two coupons sharing an id occupy one entry, so
     * the size counts distinct ids.
     */
    private Map<String, Coupon> map = new HashMap<>();
    private Handler handle;
    /**
     * Decremented by 1 or 2 on each accepted pick and raised by the same amount on removal. A
     * refused pick leaves it unchanged.
     */
    private int num;//剩余可选数
    /**
     * Fixed at the starting num and used as the cap on how many entries the selection map may
     * hold.
     */
    private int count;

    public GetCouponAdapter(Context context, List<Coupon> listData, Handler handle, int num) {
        this.context = context;
        this.listData = listData;
        this.handle = handle;
        this.num = num;
        this.count = num;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A row is inflated only when the list offers no recycled view. Otherwise the holder
        // stored in the view's tag is reused.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.get_coupon, null);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.cou_time = (TextView) convertView.findViewById(R.id.cou_time);
            viewHolder.img_select = (TextView) convertView.findViewById(R.id.img_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Coupon coupon = listData.get(position);
        viewHolder.tv_money.setText(coupon.getMoney());
        viewHolder.cou_time.setText(coupon.getStart_date() + "--" + coupon.getEnd_date());

        // The icon is painted from the item's own flag because a recycled row still shows whatever
        // the previous item looked like.
        if (listData.get(position).getCanCheck() == 0) {
            viewHolder.img_select.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
        } else {
            viewHolder.img_select.setBackgroundResource(R.mipmap.ic_xiaoxuanzhong);
        }
        // This holds only when the map is empty, since the map is created non-null and a size is
        // never negative. While nothing is selected, every row bound is forced back to unselected.
        if (null == map || map.size() < 0 || map.size() == 0) {
            listData.get(position).setCanCheck(0);
            viewHolder.img_select.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
        }

        final ViewHolder holder = viewHolder;
        // A new listener replaces the recycled row's old one on every bind, so the captured
        // position always matches the item currently shown.
        viewHolder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                if (listData.get(position).getCanCheck() == 0) {//未选中状态
                    UiUtils.log("选择   代金券的类型----" + listData.get(position).getType());
                    UiUtils.log("选中代金券map.size()=" + map.size() + "--num===" + num);
                    // Example with num = count = 3: picking a type "6" coupon worth 100 leaves num
                    // 1. A second such coupon would need num - 2 = -1, so it sends 116. A type "1"
                    // coupon then leaves num 0, and any further pick fails the num > 0 test.
                    if (map.size() < count && num > 0) {
                        // Integer.parseInt throws NumberFormatException if the money text is not a
                        // plain integer.
                        int money = Integer.parseInt(listData.get(position).getMoney());
                        if (listData.get(position).getType().equals("6")) {
                            if (79 < money) {//大于79免费量-2
                                if (num - 2 < 0) {
                                    message.what = 116;
                                    handle.sendMessage(message);
                                    return;
                                } else {
                                    num = num - 2;
                                }
                            } else {//小于79免费量-1
                                num = num - 1;
                            }

                        } else {//其他类型免费量-1
                            num = num - 1;
                        }
                        // The map, the flag and the icon are all updated before the message goes
                        // out, so a handler reading getmap() on code 112 already sees the new
                        // entry.
                        map.put(listData.get(position).getVouchers_id(), listData.get(position));
                        listData.get(position).setCanCheck(1);
                        holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoxuanzhong);
                        message.what = 112;
                        message.arg1 = position;
                        handle.sendMessage(message);
                    } else {
                        message.what = 116;
                        handle.sendMessage(message);
                    }
                } else {//移除
                    UiUtils.log("移除   代金券的类型----" + listData.get(position).getType());
                    // The refund uses the same type and 79 rule as the pick, so a select followed
                    // by a deselect returns num to its earlier value.
                    int money = Integer.parseInt(listData.get(position).getMoney());
                    if (listData.get(position).getType().equals("6")) {
                        if (79 < money) {//大于79免费量+2
                            num = num + 2;
                        } else {//小于79免费量+1
                            num = num + 1;
                        }
                    } else {//其他类型免费量+1
                        num = num + 1;
                    }
                    UiUtils.log("移除优惠券===" + position + "      num=" + num);

                    // num has already been raised above whether or not the id is present here. The
                    // flag is reset only when the entry existed.
                    if (map.containsKey(listData.get(position).getVouchers_id())) {
                        map.remove(listData.get(position).getVouchers_id());
                        listData.get(position).setCanCheck(0);
                    }
                    holder.img_select.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
                    message.what = 115;
                    message.arg1 = position;
                    handle.sendMessage(message);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the live map rather than a copy. If a caller empties it, each row is shown
     * unselected the next time it is bound.
     */
    public Map<String, Coupon> getmap() {
        return map;
    }

    class ViewHolder {
        TextView tv_money, cou_time, img_select;
    }
}

/*
 * Renders a shop's user comments as list rows (avatar, name, score, text, date, like count) and
 * lets the current user like a comment. Tapping the like count on a comment not yet liked posts
 * the comment id and user id. A successful answer starts a second post that reloads the shop's
 * comments and sends message 30 to the handler, with the comment id as arg1. The message goes out
 * right away, before the reload answer arrives. The reload refills the list passed to the
 * constructor in place, so the caller's list and this adapter hold the same rows.
 */
package com.mirodor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ShopComment;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

//服务详情评论的Adapter
public class StoreDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller. setData clears and refills this same object rather than replacing
     * the reference.
     */
    private List<ShopComment> couponData;
    private LayoutInflater inflater;
    private AppRequestInfo appRequestInfo;
    private Handler handler;

    /**
     * The application context must be an AppRequestInfo, or the cast throws. The context is the shop
     * screen, whose "shopid" extra names the shop whose comments a like reloads. The handler receives
     * message 30 after each successful like.
     */
    public StoreDetailsAdapter(Context context, List<ShopComment> couponData, Handler handler) {
        this.context = context;
        this.couponData = couponData;
        this.handler = handler;
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView still index the list directly.
        return couponData == null ? 0 : couponData.size();
    }

    @Override
    public Object getItem(int position) {
        return couponData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        inflater = LayoutInflater.from(context);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shop_comment, null);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);//用户名
            viewHolder.shop_rb = (TextView) convertView.findViewById(R.id.shop_rb);//评分
            viewHolder.bar = (RatingBar) convertView.findViewById(R.id.list_rb);//评分条
            viewHolder.xian = (LinearLayout) convertView.findViewById(R.id.xian);
            viewHolder.ping_context = (TextView) convertView.findViewById(R.id.ping_context);//评论的内容
            viewHolder.pin_time = (TextView) convertView.findViewById(R.id.pin_time);//评论时间
            viewHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);//点赞数
            viewHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);//头像
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can read this row's comment when it is tapped.
        final ShopComment coupon = couponData.get(position);
        // The divider is hidden on the last row and whenever there is only one row. For example,
        // with three comments rows 0 and 1 show it and row 2 hides it.
        if (couponData.size() > 1) {
            if (position == couponData.size() - 1) {
                viewHolder.xian.setVisibility(View.GONE);
            } else {
                viewHolder.xian.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.xian.setVisibility(View.GONE);
        }
        // A path that is empty, or that contains the text "null" anywhere, falls back to the
        // default avatar icon. Recycled rows therefore never keep another user's picture.
        if (!StringUtil.isEmpty(coupon.getImg_path()) && !coupon.getImg_path().contains("null")) {
            LoadImageUtil.loadRoundImage(context, coupon.getImg_path(), viewHolder.img_head, R.mipmap.icon_user_def);
        } else {
            viewHolder.img_head.setImageResource(R.mipmap.icon_user_def);
        }
        viewHolder.user_name.setText(coupon.getUser_name());//用户名
        // A null or empty score shows 0.0. Otherwise the string is parsed as a float, so "4"
        // displays as "4.0", and a non-numeric score throws NumberFormatException.
        viewHolder.shop_rb.setText(((coupon.getUser_score() != null && !"".equals(coupon.getUser_score())) ? Float.parseFloat(coupon.getUser_score()) : 0.0F) + "");//评分
        viewHolder.bar.setRating((coupon.getUser_score() != null && !"".equals(coupon.getUser_score())) ? (Float.parseFloat(coupon.getUser_score())) : 0);//星型条
        viewHolder.ping_context.setText(coupon.getComment());//评论的内容
        // "1" marks a comment this user has already liked: highlighted icon and colour. Any other
        // value, null included, gets the normal icon.
        if ("1".equals(coupon.getIsgood())) {
            viewHolder.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_h, 0);
            viewHolder.text_count.setTextColor(context.getResources().getColor(R.color.line));
        } else {
            viewHolder.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_n, 0);
            viewHolder.text_count.setTextColor(context.getResources().getColor(R.color.black_line));
        }
        viewHolder.text_count.setText(coupon.getGood_count());//点赞数
        // create_time must be a decimal string of epoch milliseconds, or Long.parseLong throws. It
        // is formatted as a day in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long lcc = Long.parseLong(coupon.getCreate_time());
        Date date = new Date(lcc);
        viewHolder.pin_time.setText(formatter.format(date));//评论时间
        // A new listener replaces the recycled view's old one on every bind, so a tap always acts
        // on the comment now shown in this row.
        viewHolder.text_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked state is read from the bean at tap time. It only changes after the
                // reload swaps in fresh comments.
                if ("1".equals(coupon.getIsgood())) {
                    Toast.makeText(context, "不能重复点赞！", Toast.LENGTH_SHORT).show();
                } else {
                    final String id = coupon.getId();
                    getSendMassage(id);
                }
            }
        });
        return convertView;
    }

    /**
     * Row views looked up once and kept in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        ImageView img_head;//头像
        TextView user_name;//用户名
        TextView shop_rb;//评分
        RatingBar bar;//评分条
        LinearLayout xian;                //线
        TextView ping_context;//评论内容
        TextView pin_time;  //评论时间
        TextView text_count;
    }

    /**
     * Requires appRequestInfo.userInfo to be set. A network failure shows a toast. A 200 answer
     * whose body code is not 0 does nothing.
     */
    private void getSendMassage(String reviewId) {
        RequestParams params = new RequestParams();
        params.put("commentId", reviewId);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//shop" +
                "/commentUp", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // The context must be an Activity here, or the cast throws. The shop id
                        // comes from its launching intent.
                        getComment(((Activity) context).getIntent().getStringExtra("shopid"));
                        String id = reviewId;
                        // The comment id must be a decimal integer string, or Integer.parseInt
                        // throws before the toast is shown.
                        handler.sendMessage(handler.obtainMessage(30, Integer.parseInt(id), 0));

                        Toast.makeText(context, "您已成功点赞！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches the shop's comments for the current user, so each isgood flag reflects the new like.
     * A failure leaves the rows as they are.
     */
    private void getComment(String shopId) {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//shop" +
                "/commentShop", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        List<ShopComment> data = JsonParse.getShopComment(response.toString());
                        // A null or empty result keeps the current rows instead of clearing the
                        // list.
                        if (data != null && data.size() > 0) {
                            setData(data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears and refills in place so the caller's reference sees the new comments, then redraws
     * every visible row.
     */
    private void setData(List<ShopComment> data) {
        couponData.clear();
        couponData.addAll(data);
        notifyDataSetChanged();
    }

}

/*
 * Shows one shop's comments in a pull-to-refresh list that pages through the server with a
 * zero-based counter `num`, and lets the user like a comment or open the rating screen. Each load
 * posts shopId, userId and num. On success with code 0, the parsed page is appended to `data`,
 * which is cleared first when num is 0, and the adapter shows that same list. Resuming the screen,
 * pulling down and a successful like all reset num to 0; pulling up increments it. The rating
 * button checks the login token first and shows a login prompt when the token is empty.
 */
package com.cytetro.godcar.godcar2018.shop.details.moreComments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopComment;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class StoreCommentActivity extends BaseActivity implements View.OnClickListener{
    private PullToRefreshListView listview;
    /**
     * Holds only the most recently parsed page; `data` below is the accumulated list the adapter
     * shows.
     */
    private List<ShopComment> listData = new ArrayList<>();
    private RelativeLayout relativeBack,relactiveRegistered;
    private TextView tvTitle, tvRight,tv_notext;
    private Intent intent;
    private ShopCommentAdapter shopCommentAdapter;
    private String weal = "";
    private AppRequestInfo appRequestInfo;
    /**
     * Zero-based page index sent as "num"; a successful response read while it is 0 replaces the
     * list instead of appending to it.
     */
    private int  num = 0;
    /**
     * Stores the "message" field of the last successful response, which getUpdataTime shows as the
     * pull label; it stays empty until the first load succeeds.
     */
    private String lastdata = "";
    private boolean frist = true;
    /**
     * The adapter is given this same list, so clearing or appending here changes what the list
     * view shows once the adapter is notified.
     */
    private List<ShopComment> data = new ArrayList<>();
    private String shopid = "", shopname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_comment_activity);
        intent = getIntent();
        shopid = intent.getStringExtra("shopId");
        shopname = intent.getStringExtra("shopname");
        UiUtils.log("评论打分"+shopid);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first show and coming back from
        // the rating screen, and reloads from page 0.
        num = 0;
        getData();
    }

    private void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.coupon_listview);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tv_notext = (TextView) findViewById(R.id.tv_notext);
        tvTitle.setText("全部评论");
        tvRight.setText("我要评分");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        // BOTH enables pull-down and pull-up, which the listener below maps to reloading page 0
        // and fetching the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                getUpdataTime();
                //设置参数，下拉刷新后加载第一次页面数据
                num = 0;
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                //设置参数，上拉加载多页面数据
                num++;
                getData();

            }
        });
        relactiveRegistered.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }
    /**
     * 	获取更新时间
     */
    protected void getUpdataTime() {
        // Sets the text shown while the list can be released to refresh; before any successful
        // load it is the empty initial value.
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    //刷新适配器的方法
    protected void setviolation() {
        // Appends the latest page to the shown rows. The first call creates the adapter and
        // attaches it; later calls hand the same list back and notify.
        data.addAll(listData);
        if (shopCommentAdapter == null) {
            shopCommentAdapter = new ShopCommentAdapter(this, data);
            listview.setAdapter(shopCommentAdapter);
        } else {
            shopCommentAdapter.setdata(data);
        }
    }

    /**
     * Posts the current page request and updates the list in the callback. The `num == 0` check
     * there reads the field when the response arrives, not when the request was sent.
     */
    private void getData() {
        //显示进度条
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopid);
        // Dereferences appRequestInfo.userInfo, so a user object must exist before this screen
        // loads.
        requestParams.put("userId", appRequestInfo.userInfo.getId() + "");
        requestParams.put("num", num);
        UiUtils.log(" 更多评论response=" + requestParams.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//shop/commentMore", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure, only the progress indicator and refresh animation are ended; shown
                // rows and num keep their values.
                hideProgress();
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 头部数据response=" + response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        hideProgress();
                        // Clearing before parsing is what makes a page-0 response replace the
                        // rows, and notifying right away empties the list view even if the new
                        // page is empty.
                        if (num == 0) {
                            data.clear();
                            if (shopCommentAdapter != null) {
                                shopCommentAdapter.notifyDataSetChanged();
                            }
                        }
                        // The null check below also covers a parser result of null, which is
                        // treated like an empty page.
                        listData = JsonParse.getShopComment(response.toString());
                        lastdata = response.optString("message");
                        // On an empty page, `data` gets nothing new.
                        if (listData != null && listData.size() > 0) {
                            setviolation();
                            UiUtils.log("有数据"+num);
                            listview.onRefreshComplete();
                        } else {
                            Toast.makeText(getBaseContext(), "没有更多评论！", Toast.LENGTH_SHORT).show();
                            listview.onRefreshComplete();
                            UiUtils.log("wu数据"+num);
                        }
                    } else {
                        hideProgress();
                        // A non-zero code shows the server's own message and leaves the shown rows
                        // unchanged.
                        Toast.makeText(getBaseContext(), response.optString("message"), Toast.LENGTH_SHORT).show();
                        listview.onRefreshComplete();
                    }
                }
            }
        });
    }
    /**
     * Binds comment rows to a list reference that setdata can swap. getCount returns 0 for a null
     * list.
     */
    public class ShopCommentAdapter extends BaseAdapter {
        private Context context;
        private List<ShopComment> couponData;
        private LayoutInflater inflater;
        private Handler handler;
        public ShopCommentAdapter(Context context, List<ShopComment> list) {
            this.context = context;
            this.couponData = list;
        }

        @Override
        public int getCount() {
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
            inflater = LayoutInflater.from(context);
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given and caches its child views in the
            // tag, so recycled rows skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shop_comment, null);
                viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                viewHolder.shop_rb = (TextView) convertView.findViewById(R.id.shop_rb);
                viewHolder.bar = (RatingBar) convertView.findViewById(R.id.list_rb);
                viewHolder.xian = (LinearLayout) convertView.findViewById(R.id.xian);
                viewHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);
                viewHolder.ping_context = (TextView) convertView.findViewById(R.id.ping_context);
                viewHolder.pin_time = (TextView) convertView.findViewById(R.id.pin_time);
                viewHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ShopComment coupon = couponData.get(position);
            // Hides the divider only under the last row. Both branches set visibility because a
            // recycled view may come from a row with the other state.
            if (position == couponData.size()-1){
                viewHolder.xian.setVisibility(View.GONE);
            } else {
                viewHolder.xian.setVisibility(View.VISIBLE);
            }
            LoadImageUtil.loadImage(coupon.getImg_path(),viewHolder.img_head);
            viewHolder.user_name.setText(coupon.getUser_name());
            // The ternary mixes int 0 with a float, so the result is always a float. A null or
            // empty score shows "0.0", "4" shows "4.0", and a non-numeric score throws
            // NumberFormatException here.
            viewHolder.shop_rb.setText((coupon.getUser_score()==null || "".equals(coupon.getUser_score())?0:Float.parseFloat(coupon.getUser_score()))+"");
            viewHolder.bar.setRating(coupon.getUser_score()==null|| "".equals(coupon.getUser_score())?0:Float.parseFloat(coupon.getUser_score()));
            viewHolder.ping_context.setText(coupon.getComment());


            // When isgood is "1", the row gets one icon and colour pair, otherwise the other; both
            // branches run so recycled rows don't keep a previous row's look.
            if ("1".equals(coupon.getIsgood())){
                viewHolder.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_h, 0);
                viewHolder.text_count.setTextColor(context.getResources().getColor(R.color.line));
            }else {
                viewHolder.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_n, 0);
                viewHolder.text_count.setTextColor(context.getResources().getColor(R.color.black_line));
            }
            viewHolder.text_count.setText(coupon.getGood_count());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Reads create_time as epoch milliseconds for Date(long) and formats it in the
            // device's default time zone; a null or non-numeric value throws
            // NumberFormatException.
            long time_long = Long.parseLong(coupon.getCreate_time());
            Date d = new Date(time_long);
            viewHolder.pin_time.setText(sdf.format(d));

            // A new listener is set on each bind so it captures this row's comment. An
            // already-liked comment only shows a toast; otherwise the like is posted.
            viewHolder.text_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(coupon.getIsgood())){
                        Toast.makeText(context, "不能重复点赞！", Toast.LENGTH_SHORT).show();
                    }else {
                        String id = coupon.getId();
                        getSendMassage(id);
                    }

                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView pin_time,text_count,ping_context;
            ImageView img_head;
            RatingBar bar;
            TextView shop_rb,user_name;
            LinearLayout  xian;
        }
        /**
         * Replaces the list reference and redraws. setviolation passes `data`, the same list the
         * adapter already holds.
         */
        public  void setdata(List<ShopComment> list){
            this.couponData = list;
            notifyDataSetChanged();
        }
    }
    /**
     * "commentId"：评论id
     * <p/>
     * "userId":用户id
     */
    private void getSendMassage(String id) {
        // Posts the like for one comment id with the current user id. On code 0 the whole list
        // reloads so the new like state and count come from the server.
        RequestParams requestParams = new RequestParams();
        requestParams.put("commentId", id);
        requestParams.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//shop/commentUp", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Refetches from page 0, which replaces the list.
                        num = 0;
                        getData();
                        Toast.makeText(context, "您已成功点赞！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relactiveRegistered:
                // An empty token is treated as logged out and shows the login prompt instead of
                // opening the rating screen.
                if ("".equals(appRequestInfo.getToken())) {
                    show();
                } else {
                    Intent intent = new Intent(this, StroreCommentScore.class);
                    intent.putExtra("shopId",shopid);
                    // The rating screen reads the name under "shop_name", while this screen
                    // received it under "shopname".
                    intent.putExtra("shop_name", shopname);
                    startActivity(intent);
                }
                break;
            case R.id.relativeBack:
                finish();
                break;
        }
    }

    private void show() {
        // A non-cancelable prompt: confirm opens the login screen and dismisses, and cancel only
        // dismisses. Returning here triggers onResume, which reloads page 0.
        final CustomPromptDialog dialog = new CustomPromptDialog(StoreCommentActivity.this,
                "温馨提示",
                "您使用的功能需要登录，是否前去登录？",
                "确定",
                "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(StoreCommentActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
}

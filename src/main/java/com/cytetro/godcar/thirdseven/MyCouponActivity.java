/*
 * Shows the signed-in user's coupons as a paged, pull-to-refresh list of six per page, and lets
 * the user open a coupon's details, request a refund, or give a coupon away by sharing a link to
 * QQ or WeChat. getData fetches page num and either resets or extends the shared list `data`,
 * which CouponAdapter renders. The adapter's buttons post coupon objects to `handler`, which opens
 * the give-away popup or starts the refund request. The popup reports the chosen platform through
 * `mhandel` into getCouponZeng, which fetches the share link before showShare. ShareSDK results
 * come back through handleMessage on the UI thread.
 */
package com.cytetro.godcar.thirdseven;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.MyCouponGiveAwayActivity;
import com.cytetro.godcar.newui.MyCouponRerundActivity;
import com.cytetro.godcar.newui.RefundApplyActivity;
import com.cytetro.godcar.newui.SeckillZengSongPopupWindow;
import com.cytetro.godcar.newui.SelectMyCouponPopupWindown;
import com.cytetro.godcar.godcar2018.violation.ViolationActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Also acts as the ShareSDK PlatformActionListener and as the Handler.Callback that receives those
 * share results on the UI thread.
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PlatformActionListener, Handler.Callback {
    private PullToRefreshListView listview;
    private TextView tvTitle,tvRight,tv_notext;
    private ImageButton toTopBtn;
    private RelativeLayout relativeBack,relactiveRegistered,no_show;
    private Intent intent;
    private CouponAdapter couponAdapter;
    private AppRequestInfo appRequestInfo;
    /**
     * Holds only the most recently parsed page, which setviolation appends to `data`.
     */
    private List<Coupon> listData = new ArrayList<>();
    /**
     * Read from the "Weal" intent extra in onCreate, where it is only logged.
     */
    private String weal="";

    private SelectMyCouponPopupWindown purseWindow; // 弹出框所在窗口

    private Platform platform;
    /**
     * Zero-based page index sent as "page". It is reset to 0 on resume and on pull-down, and
     * incremented on pull-up.
     */
    private int num=0;
    /**
     * The "message" field of the last successful list response, shown later as the pull-to-refresh
     * release label.
     */
    private String lastdata="";
    /**
     * Set by `mhandel` before getCouponZeng runs. getCouponZeng and showShare both dereference it,
     * so it must be assigned first.
     */
    private Coupon cId; //赠送优惠券对象
    /**
     * True until some page returns at least one coupon; it decides between the empty-state view
     * and a "no more" toast.
     */
    private boolean frist=true;
    private SeckillZengSongPopupWindow menuWindow;// 弹出框
    /**
     * The coupon last posted to `handler`, either for giving away (what 110) or for refund (what
     * 160).
     */
    private Coupon coudata;
    /**
     * The accumulated list shown by the adapter. The adapter keeps this same reference, so
     * clearing or appending here changes what it shows once it is notified.
     */
    private List<Coupon> data = new ArrayList<Coupon>();
    /**
     * True only while the finger is dragging the list, so the to-top button reacts to touch
     * scrolling and not to flings.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * First visible row at the previous touch-scroll event, compared with the new one to tell up
     * from down.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Message `what` codes for this activity's own handleMessage; MSG_ACTION_CCALLBACK carries
     * ShareSDK results, with arg1 holding the outcome.
     */
    private final int MSG_TOAST = 1,MSG_ACTION_CCALLBACK = 2,MSG_CANCEL_NOTIFY = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycoupon_activity);
        // Assumes the application object is an AppRequestInfo; its userInfo id is sent with every
        // request here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        intent= getIntent();
        // Without a launching intent, weal falls back to an empty string; with one, getStringExtra
        // may still return null if "Weal" was not supplied.
        if(intent ==  null){
            weal="";
        }else{
            weal=intent.getStringExtra("Weal");
        }
        UiUtils.log("优惠="+weal);
        initView();

        // Records an analytics event through UmeUtils that carries the current user id.
        UmeUtils.ADDLOG(this,"52","discountcouponCOUNT",""+appRequestInfo.userInfo.getId());
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Reloads from the first page every time the screen returns to the foreground, for example
        // after giving away or refunding a coupon elsewhere. num 0 makes getData clear the old
        // rows.
        num =0;
        getData();
    }
    private void initView() {

        listview = (PullToRefreshListView) findViewById(R.id.coupon_listview);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        no_show = (RelativeLayout) findViewById(R.id.no_show);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tv_notext = (TextView) findViewById(R.id.tv_notext);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);

        tvTitle.setText("我的劵");

        // BOTH enables pull-down (reload from page 0) and pull-up (load the next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the previous response's message as the release label before the new
                // request starts.
                getUpdataTime();
                num =0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Advances to the next page. getData then appends the result to `data` instead of
                // clearing it.
                num ++;
                getData();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tracks whether a touch drag is in progress. Reaching idle with row 0 at the top
                // hides the to-top button, since it has nothing left to scroll to.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;

                        if(listview.getFirstVisiblePosition() == 0){
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only touch drags change the button; fling frames leave it as it is.
                if(scrollFlag){
                // A larger first visible row means the user is moving down the list, so the button
                // hides. A smaller one means moving back up, so it shows: with last=5 and first=3
                // the button becomes visible. An equal value returns early and keeps the stored
                // position.
                if(firstVisibleItem>lastVisibleItemPosition){
                    toTopBtn.setVisibility(View.GONE);
                }else if(firstVisibleItem<lastVisibleItemPosition){
                    toTopBtn.setVisibility(View.VISIBLE);
                }else{
                    return;
                }
                // Stores the row only when it changed, so the next event compares against the last
                // real movement.
                lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
        listview.setOnItemClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        toTopBtn.setOnClickListener(this);
    }
    protected void getUpdataTime() {
        // Sets the pull-to-refresh "release" text to lastdata, the message from the previous list
        // response; it is empty before the first successful load.
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);;
    }

    protected void setviolation() {
        // Appends the newly fetched page to the accumulated list, so pages 0, 1 and 2 of six rows
        // each give eighteen rows.
        data.addAll(listData);
        // The adapter is created once and attached to the list view. Later calls pass the same
        // `data` reference and only ask the adapter to redraw.
        if (couponAdapter ==null){
            couponAdapter=new CouponAdapter(this,data,handler);
            listview.setAdapter(couponAdapter);
        }else{
            couponAdapter.setdata(data);
            couponAdapter.notifyDataSetChanged();
        }
    }
    private void getData() {

        // The progress indicator is hidden in onFailure and in both code branches of onSuccess,
        // but only when the HTTP status is 200.
        showProgress();
        RequestParams params;
        params = new RequestParams();
        // Requests six coupons of page num for the current user; the server's "code" field of 0
        // marks success.
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("page", num);
        params.put("rows", 6);
        UiUtils.log(" 优惠券列表-------参数=" +  params.toString());
        HttpUtils.post("http://www.coupon-app.example:8080/si//cdkey/user", params, new JsonHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                no_show.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                tv_notext.setText("网络异常，请重试...");
                Log.i("fx", "我的券异常信息==" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 优惠券列表-------response=" + response);
                // A code of 0 means a page was returned. Any other code shows the server's message
                // as a toast and leaves the current rows in place.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        hideProgress();
                        // On page 0 the old rows are cleared first, so a reload replaces the list
                        // instead of appending to it. The adapter is notified at once because it
                        // shares `data`.
                        if (num==0){
                            data.clear();
                            if (couponAdapter != null){
                                couponAdapter.notifyDataSetChanged();
                            }
                        }
                        // JsonParse.atampList turns the whole response into coupons; a null or
                        // empty result is treated as no more rows.
                        listData=JsonParse.atampList(response.toString());
                        // Keeps the server message for the next pull's release label.
                        lastdata=response.optString("message");
                        // A non-empty page marks that data has been seen (frist=false), shows the
                        // list and ends the refresh animation.
                        if (listData != null && listData.size() > 0) {
                            frist=false;
                            no_show.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            setviolation();
                            listview.onRefreshComplete();
                        } else {
                            // An empty first load shows the no-coupons view in place of the list.
                            // Once any page has loaded, an empty page keeps the list and shows a
                            // "no more coupons" toast instead.
                            if (frist){
                                no_show.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }else {
                                no_show.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                Toast.makeText(getBaseContext(), "没有更多优惠券，点击去领券，获取更多优惠券！",Toast.LENGTH_SHORT).show();
                                listview.onRefreshComplete();
                            }
                        }
                    } else {
                        // A non-zero code from the server ends up here.
                        hideProgress();
                        Toast.makeText(getBaseContext(), response.optString("message"),Toast.LENGTH_SHORT).show();
                        listview.onRefreshComplete();
                    }
                }
            }
        });
    }
    //监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                // Opens a bottom popup whose buttons are handled by purOnClick.
                purseWindow = new SelectMyCouponPopupWindown(MyCouponActivity.this, purOnClick);
                purseWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
                break;
             //置顶
            case R.id.toTopBtn:
                // Jumps to the first row and hides the button, because the scroll listener only
                // hides it at idle.
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CouponDetailsActivity.class);
        // Subtracts one because PullToRefreshListView puts its refresh header at position 0, so
        // the first coupon arrives as position 1. Usertype "2" is passed along with the coupon id
        // and state.
        intent.putExtra("id", data.get(position-1).getId());
        intent.putExtra("state",data.get(position-1).getState());
        intent.putExtra("usertype","2");
        startActivity(intent);
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener purOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            purseWindow.dismiss();
            // The popup is dismissed before the button id is checked, so it closes whichever
            // button was tapped. "zengsong" opens the give-away list with couState "1", and
            // "tuikuan" opens the refund list.
            switch (v.getId()) {
                // 赠送优惠券
                case R.id.zengsong:
                    intent = new Intent(MyCouponActivity.this, MyCouponGiveAwayActivity.class);
                    intent.putExtra("couState","1");
                    startActivity(intent);
                    break;
                // 退款
                case R.id.tuikuan:
                    intent = new Intent(MyCouponActivity.this, MyCouponRerundActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Renders each coupon row and reports row button taps to the activity's `handler` as messages.
     * what 110 carries a coupon to give away, and what 160 carries a coupon to refund.
     */
    public class CouponAdapter extends BaseAdapter {
        private List<Coupon> couponData;
        private Context context;
        private LayoutInflater inflater;
        private Handler handler;

        /**
         * Keeps the list reference it is given, not a copy, so changes to the activity's `data`
         * show up after notifyDataSetChanged.
         */
        public CouponAdapter(Context context, List<Coupon> couponData, Handler handler) {
            this.context = context;
            this.couponData = couponData;
            this.handler = handler;
        }
        @Override
        public int getCount() {
            // Reports zero rows when no list has been set.
            return couponData == null ? 0 : couponData.size();
        }
        @Override
        public Object getItem(int i) {
            return couponData.get(i);
        }
        @Override
        public long getItemId(int i) {
            // Uses the row position as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Holder pattern: a new row inflates the layout and caches its views in a tag. A
            // recycled row reuses that cache, so every branch below must reset visibility and
            // enabled state.
            inflater = LayoutInflater.from(context);
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_coupont, null);
                viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_user = (TextView) view.findViewById(R.id.tv_user);
                viewHolder.tv_user_icon = (TextView) view.findViewById(R.id.tv_user_icon);
                viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.tv_draw = (TextView) view.findViewById(R.id.tv_draw);
                viewHolder.tv_zengsong = (TextView) view.findViewById(R.id.tv_zengsong);
                viewHolder.tv_choose = (TextView) view.findViewById(R.id.tv_choose);
                viewHolder.layout = (RelativeLayout) view.findViewById(R.id.layout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_money.setText(couponData.get(position).getMoney() + "元");
            viewHolder.tv_name.setText(couponData.get(position).getName());
            // Tags the refund button with the coupon id.
            viewHolder.tv_choose.setTag(couponData.get(position).getId());
            // Shows the refund button unless isrefund is "0", empty, or the literal text "null". A
            // real null value passes all three checks and shows the button.
            if (!"0".equals(couponData.get(position).getIsrefund()) && !"".equals(couponData.get(position).getIsrefund()) && !"null".equals(couponData.get(position).getIsrefund())) {
                viewHolder.tv_choose.setVisibility(View.VISIBLE);
                viewHolder.tv_choose.setBackgroundResource(R.mipmap.btn_tuikuang);
                viewHolder.tv_choose.setEnabled(true);
            } else {
                viewHolder.tv_choose.setVisibility(View.GONE);
                viewHolder.tv_choose.setEnabled(false);
            }
            // The listener captures position, so a tap posts the coupon at that index to `handler`
            // with what 160, which starts the refund request.
            viewHolder.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendMessage(handler.obtainMessage(160, couponData.get(position)));
                }
            });
            viewHolder.tv_draw.setText("查看详情");
            // Start and end dates come as epoch milliseconds in strings. A non-numeric value makes
            // Long.parseLong throw NumberFormatException while the row is drawn.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            // For example, "0" formats as 1970.01.01 plus the device's time-zone offset, because
            // SimpleDateFormat uses the default zone.
            long lcc_start = Long.parseLong(couponData.get(position).getStart_date());
            Date start = new Date(lcc_start);
            String time_start = sdr.format(start);
            long lcc_end = Long.parseLong(couponData.get(position).getEnd_date());
            Date end = new Date(lcc_end);
            String time_end = sdr.format(end);
            String strTimeEnd=time_start+"——"+time_end;
            viewHolder.tv_time.setText(strTimeEnd);
            // State "1" shows an enabled "use" button, "2" a disabled "used" button, and "3" a
            // disabled "expired" button. Any other state leaves whatever styling the recycled row
            // had. getState() must be non-null here.
            if (couponData.get(position).getState().equals("1")) {
                viewHolder.tv_draw.setText("使用");
                viewHolder.layout.setBackgroundResource(R.mipmap.bg_wodequan_weishiyong);
                viewHolder.tv_user.setTextColor(getResources().getColor(R.color.m_orage));
                viewHolder.tv_user_icon.setBackgroundResource(R.mipmap.ic_shiyongguiz);
                viewHolder.tv_draw.setBackgroundResource(R.mipmap.btn_shiyong);
                viewHolder.tv_draw.setEnabled(true);
            } else if (couponData.get(position).getState().equals("2")) {
                viewHolder.tv_draw.setText("已使用");
                viewHolder.tv_user.setTextColor(getResources().getColor(R.color.m_ccc));
                viewHolder.tv_user_icon.setBackgroundResource(R.mipmap.ic_huijiantou);
                viewHolder.layout.setBackgroundResource(R.mipmap.bg_wodequan_yishiyong);
                viewHolder.tv_draw.setBackgroundResource(R.mipmap.btn_yishiyong);
                viewHolder.tv_draw.setEnabled(false);
            } else if (couponData.get(position).getState().equals("3")) {
                viewHolder.tv_draw.setText("已过期");
                viewHolder.tv_user.setTextColor(getResources().getColor(R.color.m_ccc));
                viewHolder.layout.setBackgroundResource(R.mipmap.bg_yiguoqi);
                viewHolder.tv_draw.setBackgroundResource(R.mipmap.btn_yishiyong);
                viewHolder.tv_user_icon.setBackgroundResource(R.mipmap.ic_huijiantou);
                viewHolder.tv_draw.setEnabled(false);
            }
            // Giving is enabled only when giving_state is "1" and the coupon is still in state
            // "1".
            if ("1".equals(couponData.get(position).getGiving_state()) && "1".equals(couponData.get(position).getState())){
                viewHolder.tv_zengsong.setVisibility(View.VISIBLE);
                viewHolder.tv_zengsong.setBackgroundResource(R.mipmap.btn_zengsong);
                viewHolder.tv_zengsong.setTextColor(getResources().getColor(R.color.m_orage));
                viewHolder.tv_zengsong.setEnabled(true);
            }else if ("3".equals(couponData.get(position).getGiving_state())){
                viewHolder.tv_zengsong.setVisibility(View.GONE);
            }else {
                viewHolder.tv_zengsong.setVisibility(View.VISIBLE);
                viewHolder.tv_zengsong.setBackgroundResource(R.mipmap.btn_huizengs);
                viewHolder.tv_zengsong.setTextColor(getResources().getColor(R.color.m_ccc));
                viewHolder.tv_zengsong.setEnabled(false);
            }
            // The use button always opens ViolationActivity, whatever coupon the row shows; when
            // disabled it receives no taps.
            viewHolder.tv_draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, ViolationActivity.class);
                    startActivity(intent);
                }
            });
            //赠送优惠劵
            viewHolder.tv_zengsong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts what 110 with this row's coupon; `handler` then opens the give-away
                    // share popup.
                    handler.sendMessage(handler.obtainMessage(110, couponData.get(position)));
                }
            });



            return view;
        }
        public class ViewHolder {
            RelativeLayout layout;
            TextView tv_money, tv_name, tv_user,tv_user_icon, tv_time, tv_draw, tv_zengsong,tv_choose;
        }

        /**
         * Replaces the rendered list. The caller must still call notifyDataSetChanged.
         */
        public void setdata(List<Coupon> data) {
            this.couponData = data;
        }
    }
    /**
     * Receives the adapter's button taps on the main thread. It returns false after handling, so
     * the message is not marked as consumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any progress dialog is cancelled first, whatever the message.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                //分享弹窗
                case 110:
                    // Remembers the coupon and shows the share popup; the popup reports the chosen
                    // platform through `mhandel`.
                    coudata = (Coupon) msg.obj;
                    menuWindow = new SeckillZengSongPopupWindow(MyCouponActivity.this,coudata,mhandel);
                    menuWindow.showAtLocation(
                            (View) findViewById(R.id.main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                //申请退款
                case 160:
                    // A missing coupon object sends an empty voucher id instead of failing.
                    coudata = (Coupon) msg.obj;
                    String couId="";
                    if(coudata!=null){
                        couId=coudata.getId();
                    }
                    getRefundApply(couId);
                    break;
                default:
                    break;
            }
            // Returns false for every message.
            return false;
        }
    });
    /**
     * Gets the platform chosen in the share popup: what 30 shares to WeChat and 40 to QQ, each
     * with the coupon in msg.obj.
     */
    private Handler mhandel = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // menuWindow was created by `handler` before the popup could post here, so it is
            // non-null.
            menuWindow.dismiss();
            switch (msg.what) {
                case 30: // 微信
                    // Must be set before getCouponZeng, which reads cId's vuId for the request.
                    cId = (Coupon) msg.obj;
                    getCouponZeng("weixin");
                    break;
                case 40: // qq
                    cId = (Coupon) msg.obj;
                    getCouponZeng("qq");
                    break;

                default:
                    break;
            }

            return false;
        }
    });
    /**
     * Asks the server to start a refund for one voucher of the current user, then reloads the
     * list.
     */
    private void getRefundApply(final String cuId) {
        showProgress();
        RequestParams params;
        params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("voucherId", cuId);
        UiUtils.log(" 申请退回优惠券列表-------参数=" + params.toString());
        HttpUtils.post("http://www.coupon-app.example:8080/si//spikeActive/RefundApply", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 申请退回优惠券列表-------response=" + response);
                hideProgress();
                // With status 200 the refund event is logged whatever the code. Code 0 opens the
                // refund-applied screen, and other codes show the server's message.
                if (statusCode == 200) {
                    UmeUtils.ADDLOGhaveid(MyCouponActivity.this,"119","Seckill_ViolationTreatment119",cuId,"",""+appRequestInfo.userInfo.getId());
                    if (response.optInt("code") == 0) {
                        intent = new Intent(MyCouponActivity.this, RefundApplyActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MyCouponActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    // Requests the list again with the current num, so the list shows the server's
                    // state after the request; onResume reloads from page 0 if RefundApplyActivity
                    // was opened.
                    getData();
                }
            }
        });
    }
    /**
     * Registers the gift of coupon cId on the server and gets back a share link, which is passed
     * to QQ or WeChat according to sta ("qq" or "weixin").
     */
    private void getCouponZeng(final String sta) {
        showProgress();
        RequestParams params;
        params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        // Adding "" turns the value into a string for the request whatever type getVuId returns.
        params.put("vuId", cId.getVuId()+"");
        UiUtils.log(" 优惠券列表-------参数=" + params.toString());
        HttpUtils.post("http://www.coupon-app.example:8080/si//cdkey/givingVouchers", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 赠送优惠券列表-------response=" + response);
                hideProgress();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // The share link is the response's "data" field. An empty link or a
                        // non-zero code ends the flow with no message to the user.
                        String shareUrl = response.optString("data");
                        if (shareUrl != null && !"".equals(shareUrl)) {
                            // Maps the popup's choice to the platform name that showShare expects.
                            if ("qq".equals(sta)) {
                                showShare("QQ",shareUrl);
                            } else if ("weixin".equals(sta)) {
                                showShare("Wechat",shareUrl);
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Builds one QQ.ShareParams that carries the link to either platform and sends it through
     * ShareSDK. Only "QQ" and "Wechat" are expected here: any other name leaves `platform` as it
     * was, and on the first call it would still be null.
     */
    private void showShare(String platName,String shareUrl) {
        // Logs the share event with the coupon id and user id before sharing.
        UmeUtils.ADDLOGhaveid(MyCouponActivity.this, "118", "Seckill_TSeckillSecuritiesSales118",cId.getId()+"", "",""+appRequestInfo.userInfo.getId());
        UiUtils.log(" 赠送优惠券f分享-------cId=" + shareUrl);
        // The title and text are the same for both platforms, and the text is the coupon's money
        // value followed by a fixed label.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle("示例应用");
        //QQ跳转路径
        sp.setTitleUrl(shareUrl);
        sp.setText(cId.getMoney()+"违章代缴券转赠");
        sp.setImageUrl("http://www.coupon-app.example:8080/data/icon/152@2x-a1.png");
        // QQ opens the link through setTitleUrl. WeChat needs the share type set to web page and
        // the link set with setUrl.
        if(platName.equals("QQ"))  {
            Platform qq = ShareSDK.getPlatform (QQ.NAME);

            platform =qq;
        }else if(platName.equals("Wechat")){
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl);
            Platform wechat = ShareSDK.getPlatform (Wechat.NAME);
            platform =wechat;
            wechat.setPlatformActionListener(this);
        }
        // Results come back to onComplete, onError or onCancel on this activity.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }
    @Override
    public void onCancel(Platform platform, int action) {
        // ShareSDK may call this off the UI thread, so the result is posted through UIHandler to
        // handleMessage instead of touching views here.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 carries the outcome code that handleMessage switches on: 1 complete, 2 error, 3
        // cancelled.
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // On error, msg.obj carries the Throwable instead of the platform, so handleMessage can
        // tell the cause from its class name.
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        // handleMessage reads msg.obj's class name for outcome 2, which is why the exception goes
        // here.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST: {
                // MSG_TOAST shows msg.obj as text; String.valueOf turns a null obj into "null".
                String text = String.valueOf(msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_ACTION_CCALLBACK: {
                // Outcome 1 shows the share-completed string and outcome 3 the share-cancelled
                // string, each with a 2000 ms cancel time.
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        showNotification(2000, getString(R.string.share_completed));
                    }
                    break;
                    case 2: {
                        // 失败

                        String expName = msg.obj.getClass().getSimpleName();
                        // Picks the message by the exception's simple class name: a missing WeChat
                        // client or unsupported timeline, a missing Google+ client or a missing QQ
                        // client gets its own "client unavailable" string, and any other error the
                        // generic failure string.
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)) {
                            showNotification(2000, getString(R.string.ssdk_wechat_client_inavailable));
                        }else if ("GooglePlusClientNotExistException".equals(expName)) {
                            showNotification(2000, getString(R.string.ssdk_google_plus_client_inavailable));
                        }else if ("QQClientNotExistException".equals(expName)) {
                            showNotification(2000, getString(R.string.ssdk_qq_client_inavailable));
                        }else {
                            showNotification(2000, getString(R.string.share_failed));
                        }
                    }
                    break;
                    case 3: {
                        // 取消
                        showNotification(2000, getString(R.string.share_canceled));
                    }
                    break;
                }
            }
            break;
            case MSG_CANCEL_NOTIFY: {
                // msg.obj carries the NotificationManager and arg1 the notification id to cancel;
                // a null manager is skipped.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }
    private void showNotification(long cancelTime, String text) {
    }

}

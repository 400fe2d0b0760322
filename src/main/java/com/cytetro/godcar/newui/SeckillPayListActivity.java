/*
 * Shows the user's flash-sale voucher orders in a list and filters them by the "type" argument:
 * "未支付" keeps shopping_state "1" and "已支付" keeps state "2". A one-second countdown runs over the
 * rows, and selected payable rows are collected into a combined payment. getData loads the list
 * and the change balance, and starts the countdown loop once. Row clicks in the adapter update
 * `map` and post messages to `handle`, which keeps the running total `money` and any applied
 * change (`userlingqian`) in step. The pay button calls getPayOrder, which stores order_id,
 * order_money and change_money before showPop routes to the zero-amount, WeChat or Alipay path.
 * Payment results arrive in mHandler or refreshReceiver and end in the success screen or in
 * spikeRefundChange.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.SeckillPayList;
import com.cytetro.fragment.BaseFragment;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.cytetro.godcar.pay.PayResult;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves both list tabs. The `type` string read from the arguments decides which
 * shopping states survive filtering and how the view reloads when the fragment is shown again.
 */
public class SeckillPayListActivity extends BaseFragment implements View.OnClickListener {
    private View view;
    private Activity activity;
    private ListView listview;
    /**
     * lingqian shows the change balance still unused, user_money shows the change applied to this
     * selection, and payMoney shows the amount due after that change, prefixed with "￥".
     */
    private TextView cancel,lingqian,payMoney,user_money,btn_pay;
    private RelativeLayout pay_lay,lingqian_lay,no_show;
    private LinearLayout useMoney_lay;
    /**
     * `data` is the filtered list that the adapter shows and the countdown changes in place.
     * `DATA` holds the unfiltered parse result of the last load.
     */
    private List<SeckillPayList> data=new ArrayList<>();
    private List<SeckillPayList> DATA=new ArrayList<>();
    private SeckillPayListAdapter adapter;
    /**
     * Sum of goods_active_price over the selected rows, before any change is deducted. Selection
     * messages add to it and deselection subtracts from it. Countdown expiry of a selected row
     * also subtracts. Cancel and the start of any successful payment reset it to 0.
     */
    private float money = 0.0f;
    private float changeBalance = 0.0f; //总零钱   后台查询
    private float  changeCeiling = 0f;
    /**
     * Holds changeBalance minus money. Its sign decides how much change is applied when the change
     * toggle is switched on.
     */
    private float shengyuMoney=0f;
    /**
     * Change applied to the current selection; 0 means change is not in use. It is sent as
     * useChange when the order is created, and it is cleared whenever the total changes.
     */
    private float userlingqian=0f;
    private float addMoney = 0f;
    /**
     * Mirrors the change toggle. Every assignment is also written into lingqian_lay's tag, because
     * the click handler reads the state back from the tag, not from this field.
     */
    private Boolean changeType = false;
    private Boolean chooseCoupon = false;
    /**
     * Selected shopping ids joined by commas with no spaces, sent as shoppingId when the order is
     * created.
     */
    private String chooseOrder = "";
    /**
     * Filled from the createSpikeActiveOrder response. They are then reused by the zero-amount,
     * WeChat and Alipay requests, and order_id is also reused by spikeRefundChange.
     */
    private  String order_id="",order_money="",change_money="";
    private String aliPayOrderString = "";
    private String looseChange = "";//总零钱
    private SeckillPayPopupWindow menuWindow;// 自定义 PopupWindow
    /**
     * Message `what` for Alipay results sent by pay(). mHandler only handles messages whose `what`
     * is 1.
     */
    private int SDK_PAY_FLAG = 1;
    /**
     * Selected rows keyed by shopping id. When it becomes empty, the pay bar is hidden and getView
     * clears every bound row's check flag, so `map.clear()` followed by `notifyDataSetChanged()`
     * unchecks the whole list.
     */
    private Map<String, SeckillPayList>map = new HashMap<>();
    private IWXAPI api;
    private AppRequestInfo appRequestInfo;
    private OrderWeiXin order;
    /**
     * Either "未支付" or "已支付", taken from the arguments in onCreateView. It must be set before the
     * first getData response is handled, because the filter compares against it.
     */
    private String type="";
    private Intent intent;
    /**
     * Keeps the countdown loop from being started more than once per view. It is set on the first
     * non-empty load and cleared in onDestroyView.
     */
    private boolean isSend=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            Log.d("jlj", "重新显示到最前端中 -- "+type);
            if (type.equals("未支付")){
                if (map.size()==0){
                    getData();
                }
            }
            if (type.equals("已支付")){
                getData();
            }
        }
    }
    /**
     * Public entry point for a reload after a payment flow returns. It performs the same request
     * as the first load.
     */
    public void refreshdata() {
        Log.d("jlj", "支付返回刷新数据 -- "+type);
        getData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.seckill_paylist_activity,container,false);
        appRequestInfo= (AppRequestInfo) getActivity().getApplicationContext();
        // The same app id is registered again in weixinpay just before each payment request is
        // sent.
        api = WXAPIFactory.createWXAPI(activity, "wx_app_id_placeholder");
        initView();
        type=getArguments().getString("type");
        getData();
        return view;
    }

    private void initView() {
        listview=view.findViewById(R.id.listview);
        pay_lay=view.findViewById(R.id.pay_lay);
        lingqian_lay=view.findViewById(R.id.lingqian_lay);
        no_show=view.findViewById(R.id.no_show);
        cancel=view.findViewById(R.id.cancel);
        payMoney=view.findViewById(R.id.payMoney);
        lingqian=view.findViewById(R.id.lingqian);
        user_money= view.findViewById(R.id.user_money);
        useMoney_lay= view.findViewById(R.id.useMoney_lay);
        btn_pay=view.findViewById(R.id.btn_pay);
        // Seeds the tag with false so that the `(boolean) v.getTag()` cast in onClick always finds
        // a Boolean.
        lingqian_lay.setTag(changeType);
        cancel.setOnClickListener(this);
        lingqian_lay.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_sckill_pay_foot, null);
        // The footer is added as non-selectable, so list clicks never reach it as an item.
        listview.addFooterView(inflate,null,false);
    }
    /**
     * Posts userId and waits for an asynchronous reply. On code 0 it updates the change balance
     * and rebuilds `data` from the response. Filtering by `type`, choosing between the list and
     * the empty view, and creating a fresh adapter follow. A failed request leaves the current
     * list and views unchanged.
     */
    private void getData(){
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        Log.d("jlj", "获取支付页面=="+params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//spikeActive/getSpikeActiveOrder", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", data.size()+"    获取支付页面信息=="+response.toString());
                if (statusCode == 200){
                    if (response.optInt("code")==0){
                        try {
                            // The local `data` JSONObject shadows the list field, which is why the
                            // list is reached through SeckillPayListActivity.this.data in this
                            // block.
                            JSONObject object = new JSONObject(response.toString());
                            JSONObject data = object.optJSONObject("data");
                            looseChange = data.optString("change_money");
                            // Only a non-empty value other than the literal "null" updates
                            // changeBalance. Otherwise the previous balance stays and is shown
                            // again.
                            if (looseChange != null && !"".equals(looseChange) && !"null".equals(looseChange)) {
                                changeBalance = Float.parseFloat(looseChange);
                            }
                            lingqian.setText(""+changeBalance);
                            DATA.clear();
                            DATA = JsonParse.getSeckillpayList(data);
                            // The list is refilled from DATA instead of sharing it, so the
                            // removals below change only the displayed list and leave DATA intact
                            // for iteration.
                            SeckillPayListActivity.this.data.clear();
                            SeckillPayListActivity.this.data.addAll(DATA);
                            Log.d("jlj", SeckillPayListActivity.this.data.size()+"----已支付--------获取支付页面信息----"+DATA.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (DATA!=null&&DATA.size()>0){
                            if("未支付".equals(type)){
                                // The loop walks DATA and removes matching objects from `data`.
                                // The shrinking list therefore never shifts the loop index. For
                                // example, states [1, 2, 1] leave two rows on the unpaid tab.
                                for (int i = 0; i < DATA.size(); i++) {
                                    SeckillPayList seckillPayList = DATA.get(i);
                                    if (!seckillPayList.getShopping_state().equals("1")) {
                                        SeckillPayListActivity.this.data.remove(seckillPayList);
                                    }
                                }
                            }
                            if("已支付".equals(type)){
                                for (int i = 0; i < DATA.size(); i++) {
                                    SeckillPayList seckillPayList = DATA.get(i);
                                    // The paid tab keeps only state "2". For the states [1, 2, 1]
                                    // only the middle row remains.
                                    if (!seckillPayList.getShopping_state().equals("2")) {
                                        SeckillPayListActivity.this.data.remove(seckillPayList);
                                    }
                                }
                            }
                            if (SeckillPayListActivity.this.data.size()>0){
                                no_show.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                // The first tick is posted one second after the first non-empty
                                // load. Later loads reuse the running loop instead of starting a
                                // second one.
                                if (!isSend){
                                    dHandler.sendEmptyMessageDelayed(1,1000);
                                    isSend = true;
                                }
                            }else {
                                no_show.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                            // A new adapter is built on every load. It reads the outer `data` and
                            // `map` directly and keeps no copy of its own.
                            adapter = new SeckillPayListAdapter(activity);
                            listview.setAdapter(adapter);
                        }else {
                            no_show.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    }else {
                        no_show.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * Re-posts itself after every tick, so the countdown runs once per second until onDestroyView
     * removes all of its messages.
     */
    private Handler dHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            modifyRecylerData();
            sendEmptyMessageDelayed(1,1000);
        }
    };
    /**
     * Parses each row's minute_time as hours, minutes and seconds separated by colons, after
     * stripping all spaces. Each value is reduced by one second and written back in the "HH: MM:
     * SS" form that getView displays. For example, "00: 01: 00" is 60 seconds, which becomes 59
     * and is written back as "00: 00: 59".
     */
    private void modifyRecylerData() {
        for (int i = 0; i < data.size(); i++) {
            SeckillPayList seckillPayList = data.get(i);
            String minute_str = seckillPayList.getMinute_time().replaceAll(" ", "");
            String[] strings = minute_str.split(":");
            long hour  = Integer.parseInt(strings[0]) * 60 * 60;
            long minute = Integer.parseInt(strings[1]) * 60;
            long second = Integer.parseInt(strings[2]);
            long allSecond = hour + minute + second;
            // Rows already at zero are not decremented. This covers the non-payable states, whose
            // time getView forces to "00: 00: 00", so they never take the expiry path below.
            if (allSecond >= 1) {
                long l = allSecond- 1;
                String hourStr, minuteStr, secondStr;
                // Example with l = 3725: h = 3725/3600 = 1, m = 3725/60 − 60 = 2, and s = 3725 −
                // 120 − 3600 = 5, which gives "01: 02: 05".
                int h = (int) (l/3600);
                int m = (int) ((l/60)-h*60);
                int s = (int) (l-m*60-h*60*60);
                if (h < 10) {
                    hourStr = "0" + h;
                } else {
                    hourStr = "" + h;
                }
                if (m < 10) {
                    minuteStr = "0" + m;
                } else {
                    minuteStr = "" + m;
                }
                if (s < 10) {
                    secondStr = "0" + s;
                } else {
                    secondStr = "" + s;
                }

                seckillPayList.setMinute_time(hourStr+ ": " + minuteStr+ ": " + secondStr);
                // The row has just reached zero. If it was selected, the code drops it from the
                // selection and subtracts its price from the total before removing it from the
                // list.
                if ("00: 00: 00".equals(seckillPayList.getMinute_time())) {
                    if (map.containsKey(SeckillPayListActivity.this.data.get(i).getShopping_id())) {
                        map.remove(SeckillPayListActivity.this.data.get(i).getShopping_id());
                        // Removing the last selection hides the pay bar and restores the change
                        // display to the full balance.
                        if (map.size() < 0 || map.size() == 0) {
                            pay_lay.setVisibility(View.GONE);
                            changeType = false;
                            lingqian_lay.setTag(changeType);
                            lingqian.setText("" + changeBalance);
                            user_money.setText("0");
                            userlingqian = 0.0f;
                        }
                        money -= Float.parseFloat(SeckillPayListActivity.this.data.get(i).getGoods_active_price());
                        // Any change still applied is cleared because the total has moved; the
                        // user has to switch the change toggle on again.
                        if (userlingqian > 0.0f) {
                            changeType = false;
                            lingqian_lay.setTag(changeType);
                            lingqian.setText("" + changeBalance);
                            user_money.setText("0");
                            userlingqian = 0.0f;

                        }
                        // Rounds to two decimals for display. For example, 9.9 + 19.9 = 29.8 →
                        // 2980 → 29.8.
                        payMoney.setText("￥" + Math.round(money * 100) / 100f);
                    }
                    data.remove(i);
                }
                // Runs for every row that still had time left, so the timer text shown by getView
                // advances on each tick.
                adapter.notifyDataSetChanged();
                if (data.size()==0){
                    // Once the countdown has removed every row, the empty view replaces the list.
                    no_show.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Receives row events from the adapter. The adapter has already updated `map` and canCheck
     * before sending 112 or 115, so the map sizes checked here include the change just made.
     * Message 0 reloads the list, and message 118 carries a row for the detail dialog.
     */
    private Handler handle = new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    getData();
                    break;
                case 112:  //选中
                    int position = msg.arg1;
                    data.get(position).setCanCheck(1);
                    adapter.notifyDataSetChanged();
                    UiUtils.log("选中订单---" + map.size());
                    if (map.size() > 0) {
                        pay_lay.setVisibility(View.VISIBLE);
                    }
                    // Adds the selected row's active price. For example, selecting rows priced 9.9
                    // and then 19.9 makes money 29.8.
                    money += Float.parseFloat(data.get(position).getGoods_active_price());
                    // The change applied earlier was computed against the old total, so it is
                    // reset instead of being recalculated.
                    if (userlingqian > 0f) {
                        changeType = false;
                        lingqian_lay.setTag(changeType);
                        lingqian.setText("" + changeBalance);
                        user_money.setText("0");
                        userlingqian = 0.0f;
                    }
                    payMoney.setText("￥" + Math.round(money * 100) / 100f);
                    break;
                case 115: //取消
                    int position1 = msg.arg1;
                    data.get(position1).setCanCheck(0);
                    adapter.notifyDataSetChanged();
                    UiUtils.log("移除订单---" + map.size());
                    // An empty map here means the last selected row was just removed, so the pay
                    // bar closes and the change display is reset.
                    if (map.size() < 0 || map.size() == 0) {
                        pay_lay.setVisibility(View.GONE);
                        changeType = false;
                        lingqian_lay.setTag(changeType);
                        lingqian.setText("" + changeBalance);
                        user_money.setText("0");
                        userlingqian = 0.0f;
                    }
                    // Mirrors the selection case: the row's active price comes off the total, and
                    // any applied change is reset below.
                    money -= Float.parseFloat(data.get(position1).getGoods_active_price());
                    if (userlingqian > 0f) {
                        changeType = false;
                        lingqian_lay.setTag(changeType);
                        lingqian.setText("" + changeBalance);
                        user_money.setText("0");
                        userlingqian = 0.0f;
                    }
                    payMoney.setText("￥" + Math.round(money * 100) / 100f);
                    break;
                case 118: //点击详情
                    // The object comes from the row's top_icon click. A null object simply shows
                    // no dialog.
                    SeckillPayList info = (SeckillPayList) msg.obj;
                    if(info!=null){
                        showDeatil(info);
                    }
                    break;
            }
        }
    };
    class SeckillPayListAdapter   extends BaseAdapter{
        private LayoutInflater inflater;
        private Context context;
        private Vector<Boolean> mImage_bs = new Vector<Boolean>();

        public SeckillPayListAdapter(Context context) {
            super();
            this.context=context;
        }

        @Override
        public int getCount() {
            // With a null list the adapter reports no rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycled rows reuse their ViewHolder. The click listeners are still rebound on every
            // call, so they always capture the current position.
            inflater = LayoutInflater.from(context);
            final ViewHolder holder;
            View contentView = null;
            contentView = view;
            if (null == contentView) {
                contentView = inflater.inflate(R.layout.item_seckill_pay_list, null);
                holder = new ViewHolder();
                holder.cou_money= contentView.findViewById(R.id.cou_money);
                holder.pay_money= contentView.findViewById(R.id.pay_money);
                holder.sumbit= contentView.findViewById(R.id.sumbit);
                holder.tv_timer= contentView.findViewById(R.id.tv_timer);
                holder.usetime= contentView.findViewById(R.id.usetime);
                holder.mState= contentView.findViewById(R.id.mState);
                holder.top_icon= contentView.findViewById(R.id.top_icon);

                holder.chooserImage= contentView.findViewById(R.id.chooser_image);
                holder.tv_state= contentView.findViewById(R.id.tv_state);
                contentView.setTag(holder);
            } else {
                holder= (ViewHolder) contentView.getTag();
            }
            holder.top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handle.sendMessage(handle.obtainMessage(118, data.get(position)));
                }
            });
            holder.cou_money.setText(data.get(position).getGoods_price()+"元");
            holder.pay_money.setText(data.get(position).getGoods_active_price()+"元");
            holder.tv_timer.setVisibility(View.VISIBLE);
            // Every non-payable state hides the selector and pins minute_time at zero, which keeps
            // the countdown from touching that row.
            if ("0".equals(data.get(position).getShopping_state())) {//已取消
                holder.chooserImage.setVisibility(View.GONE);
                holder.mState.setText("已取消");
                data.get(position).setMinute_time("00: 00: 00");
            } else if ("1".equals(data.get(position).getShopping_state())) {//可支付
                // Only payable rows show the selector and a running timer.
                holder.mState.setVisibility(View.GONE);
                holder.chooserImage.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.get(position).getShopping_state())) {//已支付
                holder.chooserImage.setVisibility(View.GONE);
                // Paid rows hide the timer entirely, in addition to pinning it at zero.
                holder.tv_timer.setVisibility(View.GONE);
                holder.mState.setText("已支付");
                data.get(position).setMinute_time("00: 00: 00");
                holder.tv_state.setText("已支付");
            } else if ("3".equals(data.get(position).getShopping_state())) {//3，已完结
                holder.chooserImage.setVisibility(View.GONE);
                holder.mState.setText("已完结");
                data.get(position).setMinute_time("00: 00: 00");
            }else if ("4".equals(data.get(position).getShopping_state())) {//4，退款中
                holder.chooserImage.setVisibility(View.GONE);
                holder.mState.setText("退款中");
                data.get(position).setMinute_time("00: 00: 00");
            }else if ("5".equals(data.get(position).getShopping_state())) {//5，已退款
                holder.chooserImage.setVisibility(View.GONE);
                holder.mState.setText("已退款");
                data.get(position).setMinute_time("00: 00: 00");
            }
            // The selector image follows the row's canCheck flag: 0 shows the unselected icon,
            // anything else shows the selected one.
            if (data.get(position).getCanCheck()==0){
                holder.chooserImage.setBackgroundResource( R.mipmap.ic_weixuan);
            } else {
                holder.chooserImage.setBackgroundResource( R.mipmap.ic_xuanze);
            }
            // With no selection at all, the row is forced back to unselected. This is how clearing
            // `map` unchecks every row on the next redraw.
            if (map == null||map.size()<0||map.size()==0){
                data.get(position).setCanCheck(0);
                holder.chooserImage.setBackgroundResource( R.mipmap.ic_weixuan);
            }
            // The first tap adds the row to `map` and sends 112, and a second tap removes it and
            // sends 115. The totals themselves are updated in `handle`, not here.
            holder.chooserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    UiUtils.log("订单的值"+data.get(position).getCanCheck());
                    if (data.get(position).getCanCheck()==0){
                        UiUtils.log("选中订单11"+ position);
                        map.put(data.get(position).getShopping_id(), data.get(position));
                        data.get(position).setCanCheck(1);
                        holder.chooserImage.setBackgroundResource(R.mipmap.ic_xuanze);
                        msg.what=112;
                        msg.arg1 = position;
                        handle.sendMessage(msg);
                    }else {
                        UiUtils.log("移除订单11"+ position);
                        if (map.containsKey(data.get(position).getShopping_id())) {
                            map.remove(data.get(position).getShopping_id());
                            data.get(position).setCanCheck(0);
                        }
                        holder.chooserImage.setBackgroundResource( R.mipmap.ic_weixuan);
                        msg.what = 115;
                        msg.arg1 = position;
                        handle.sendMessage(msg);
                    }
                }
            });
            // Shows the time most recently written by the countdown, or the zeros forced above for
            // non-payable rows.
            holder.tv_timer.setText(data.get(position).getMinute_time());
            holder.usetime.setText(data.get(position).getStart_time()+" 至 "+data.get(position).getEnd_time());
            return contentView;
        }
        private class ViewHolder {
            private TextView cou_money;
            private TextView pay_money;
            private TextView sumbit;
            private TextView tv_timer;
            private TextView usetime;
            private TextView mState;
            public TextView tv_state;
            private RelativeLayout top_icon;
            private TextView chooserImage;
        }
    }
    /**
     * An order whose order_money is exactly the string "0" skips the payment picker and goes to
     * getPay0. Any other amount opens the picker with the displayed amount, with the "￥" prefix
     * stripped.
     */
    private  void showPop(){
        if("0".equals(order_money)){
            getPay0();
        }else {
            //实例化SeckillPayPopupWindow
            menuWindow = new SeckillPayPopupWindow(activity, itemsOnClick,payMoney.getText().toString().replaceAll("￥",""));
            //显示窗口
            menuWindow.showAtLocation((View) activity.findViewById(R.id.tv_pay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
    /**
     * Settles an order that needs no external payment. Success clears the selection, total and
     * change state, and opens the result screen with payState "0" under request code 163. A
     * non-zero code or a non-200 status shows a toast and asks the server to return the change
     * with "1", which then opens the failure screen. A transport failure only shows the toast.
     */
    private void getPay0() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        params.put("orderId",order_id);
        params.put("orderPrice",order_money);
        params.put("orderType","1");
        params.put("useChange",change_money);
        Log.i("fx", "0元支付==="+params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//dsSpikeActivePay",params,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                showToast("支付失败");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("fx", "0元支付获取参数==="+response.toString());
                if (statusCode == 200) {
                    if (response.optInt("code")==0){
                        // Records an analytics event tagged with the order id and user id before
                        // leaving the list.
                        UmeUtils.ADDLOGhaveid(activity,"117","Seckill_PaymentVoucherSeckill117",order_id,"",appRequestInfo.userInfo.getId()+"");
                        pay_lay.setVisibility(View.GONE);
                        map.clear();
                        adapter.notifyDataSetChanged();
                        changeType=false;
                        lingqian_lay.setTag(changeType);
                        user_money.setText("0");
                        userlingqian=0f;
                        money = 0.0f;
                        intent = new Intent(activity, SeckillPaySuccessActivity.class);
                        intent.putExtra("payState","0");
                        startActivityForResult(intent, 163);
                    }else {
                        showToast("支付失败");
                        spikeRefundChange("1");
                    }
                }else {
                    showToast("支付失败");
                    spikeRefundChange("1");
                }
            }
        });
    }
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The picker is dismissed before branching. Cancel restores the change display and calls
        // spikeRefundChange("0"), which returns the change without opening a result screen.
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weixin_pay:
                    getPayWei();
                    break;
                case R.id.tv_zhifubao_pay:
                    getPayMsg();
                    break;
                case R.id.tv_pay_cancel://取消
                    if (userlingqian > 0f) {
                        changeType = false;
                        lingqian_lay.setTag(changeType);
                        lingqian.setText("" + changeBalance);
                        user_money.setText("0");
                        userlingqian = 0.0f;
                        payMoney.setText("￥" + Math.round(money * 100) / 100f);
                    }
                    spikeRefundChange("0");
                    break;
            }
        }
    };
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only actions ending in "weixin" are handled. A missing "code" extra defaults to 1,
            // which takes the same return-the-change path as failure and user cancel.
            if(action.endsWith("weixin")){
                int code=intent.getIntExtra("code", 1);
                if(code==0){
                    // Reassigns the callback's own intent parameter, not the field, before
                    // starting the result screen with payState "0".
                    intent = new Intent(activity, SeckillPaySuccessActivity.class);
                    intent.putExtra("payState","0");
                    UmeUtils.ADDLOGhaveid(activity,"117","Seckill_PaymentVoucherSeckill117",order_id,"",appRequestInfo.userInfo.getId()+"");
                    startActivityForResult(intent, 163);
                } else if (code == -1) {//支付失败
                    spikeRefundChange("1");
                } else if (code == -2) {//用户取消
                    spikeRefundChange("1");
                } else {//未支付
                    spikeRefundChange("1");
                }
            }

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler  mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    intent = new Intent(activity, SeckillPaySuccessActivity.class);
                    intent.putExtra("payState","0");
                    UmeUtils.ADDLOGhaveid(activity,"117","Seckill_PaymentVoucherSeckill117",order_id,"",appRequestInfo.userInfo.getId()+"");
                    startActivityForResult(intent, 163);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "8000")) {
                        spikeRefundChange("1");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        spikeRefundChange("1");
                    }
                }
            }
        };
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel://取消选择
                // Clears the selection entirely. `map.clear()` followed by notify makes getView
                // reset every row's check flag.
                pay_lay.setVisibility(View.GONE);
                UiUtils.log("取消零钱比较多：" + changeBalance + " 总金额：" + money+" 零钱使用金额："+userlingqian);
                money = 0f;
                if (userlingqian>0f){
                    changeType=false;
                    lingqian_lay.setTag(changeType);
                    lingqian.setText(""+changeBalance);
                    user_money.setText("0");
                    userlingqian=0.0f;
                }
                map.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.lingqian_lay://使用零钱
                // The toggle does nothing but show a toast while the balance is zero or negative.
                if (0.0f == changeBalance||(0.0f>changeBalance)) {
                    Toast.makeText(activity, "你还没有零钱", Toast.LENGTH_SHORT).show();
                }else {
                    // The tag holds the current toggle state. A true tag switches change off and
                    // restores the full balance display.
                    boolean flag = (boolean) v.getTag();
                    if (flag) {
                        changeType = false;
                        v.setTag(changeType);
                        lingqian.setText(""+changeBalance);
                        user_money.setText("0");
                        userlingqian=0.0f;
                    }else {
                        if (userlingqian==0){
                            user_money.setText("0");
                        }
                        if (changeBalance==0){
                            showToast("没有零钱可用呦~~~");
                            return;
                        }
                        changeType=true;
                        v.setTag(changeType);
                        // Applies the smaller of the balance and the total. With balance 20 and
                        // total 12, 12 is used, 8.0 is shown as remaining and 0.0 is due. With
                        // balance 5 and total 12, 5 is used, 0.0 is shown as remaining and 7.0 is
                        // due.
                        shengyuMoney = changeBalance - money;
                        if (shengyuMoney==0){
                            userlingqian=changeBalance;
                            user_money.setText(""+userlingqian);
                            lingqian.setText("0.0");
                            UiUtils.log("零钱刚够总价：" + changeBalance + " 总金额：" + money+" 零钱使用金额："+userlingqian);
                        }else if (shengyuMoney>0){
                            userlingqian=money;
                            user_money.setText(""+userlingqian);
                            lingqian.setText(""+shengyuMoney);
                            UiUtils.log("零钱比较多：" + changeBalance + " 总金额：" + money+" 零钱使用金额："+userlingqian);
                        }else if (shengyuMoney<0){
                            userlingqian=changeBalance;
                            user_money.setText(""+userlingqian);
                            lingqian.setText("0.0");
                            UiUtils.log("零钱不够：" + changeBalance + " 总金额：" + money+" 零钱使用金额："+userlingqian);
                        }
                    }
                    UiUtils.log("打开领钱----起始零钱：" + changeBalance + "   总金额：" + money+"   零钱使用金额："+userlingqian);
                    // The amount due is the total minus the applied change, floored at zero and
                    // rounded to two decimals.
                    Float aFloat = money - userlingqian;
                    if(aFloat<0){
                        payMoney.setText("￥" + 0.0);
                    }else {
                        payMoney.setText("￥" + Math.round(aFloat * 100) / 100f);
                    }
                }
                break;
            case R.id.btn_pay://提交订单(支付)
                // Users with userType 0 are sent to phone binding first, and no order is created.
                if (appRequestInfo.userInfo.getUserType() == 0) {// 0.未绑定手机
                    Intent intent = new Intent();
                    intent.setClass(activity, BandUserPhoneActivity.class);
                    startActivity(intent);
                    return;
                }
                // Collects the selected ids. List.toString with the brackets and spaces removed
                // turns ["a", "b"] into "a,b".
                List<String>id=new ArrayList<>();
                for (Map.Entry<String, SeckillPayList> entry : map.entrySet()) {
                    Log.i("jlj","key= "+entry.getKey()+ " and value= " + entry.getValue());
                    id.add(entry.getValue().getShopping_id());
                }
                UiUtils.log("选中的订单id="+id.toString()
                        .replace("[","").replace("]","").replace(" ","").trim());
                UiUtils.log("使用零钱数="+userlingqian+"总价格=="+payMoney.getText().toString().replaceAll("￥",""));
                chooseOrder=id.toString()
                        .replace("[","").replace("]","").replace(" ","").trim();
                getPayOrder();
                break;
        }
    }
    /**
     * Creates one server order for the selected rows. orderPrice is the displayed amount after
     * change, not `money`, and useChange is the applied change. On code 0 it stores the returned
     * order fields and opens the payment choice. A non-zero code or a parse error shows a toast,
     * while a failed request shows nothing.
     */
    private  void getPayOrder(){
        UiUtils.log("使用零钱数="+userlingqian+"总价格=="+payMoney.getText().toString().replaceAll("￥",""));
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        params.put("shoppingId",chooseOrder);
        params.put("orderPrice",payMoney.getText().toString().replace("￥",""));
        params.put("useChange",userlingqian+"");
        Log.d("jlj", "获取生成订单参数=="+params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//spikeActive/createSpikeActiveOrder", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取生成订单信息=="+response.toString());
                if (statusCode == 200){
                    if (response.optInt("code")==0){
                        JSONObject data;
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            try {
                                data = object.optJSONObject("data");
                                order_id=data.optString("order_id");
                                order_money=data.optString("order_money");
                                change_money= data.optString("change_money");
                                showPop();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "订单生成失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "订单生成失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, "订单生成失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * Requests WeChat payment parameters for the stored order. On code 0 the selection, total and
     * change state are cleared before the client is launched. The launch needs the WeChat app to
     * be installed and a parsed order with a non-empty prepayid.
     */
    private void getPayWei() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        params.put("orderId",order_id);
        params.put("orderPrice",order_money);
        params.put("orderType","1");
        params.put("useChange",change_money);
        HttpUtils.post("http://203.0.113.10:9001/si//dsyc-app/wxPay",params,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("fx", response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        pay_lay.setVisibility(View.GONE);
                        map.clear();
                        Log.d("jlj", "杀心的点点滴滴");
                        adapter.notifyDataSetChanged();
                        changeType=false;
                        lingqian_lay.setTag(changeType);
                        user_money.setText("0");
                        userlingqian=0f;
                        money = 0.0f;
                        order = JsonParse.pas(response.toString());
                        JsonParse.pasData(response.toString());
                        if (!api.isWXAppInstalled()) {
                            showToast("您还未安装微信客户端,请先安装客户端");
                        } else {
                            if (order != null && !order.getPrepayid().equals("")) {
                                weixinpay(order);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills a PayReq from the server-signed fields with the fixed package value "Sign=WXPay" and
     * sends it on a new thread. Any exception is dropped without feedback.
     */
    private void weixinpay(final OrderWeiXin order) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayReq req = new PayReq();
                    req.appId = order.getAppid();
                    req.partnerId = order.getPartnerid();
                    req.prepayId = order.getPrepayid();
                    req.nonceStr = order.getNoncestr();
                    req.timeStamp = order.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = order.getSign();
                    api.registerApp("wx_app_id_placeholder");
                    api.sendReq(req);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Requests Alipay signing data for the stored order. On code 0 it clears the selection state,
     * builds the order string and hands it to pay(). A non-zero code shows the server's "message".
     */
    private void getPayMsg() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        params.put("orderId",order_id);
        params.put("orderPrice",order_money);
        params.put("orderType","1");
        params.put("useChange",change_money);
        UiUtils.log("支付宝 签名  参数："+params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//dsyc-app/aliPay",params,new JsonHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("支付宝 签名错误信息："+statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    UiUtils.log("支付宝 签名  接口返回："+response.toString());
                    if (code == 0) {
                        pay_lay.setVisibility(View.GONE);
                        map.clear();
                        Log.d("jlj", "杀心的点点滴滴");
                        adapter.notifyDataSetChanged();
                        changeType=false;
                        lingqian_lay.setTag(changeType);
                        user_money.setText("0");
                        userlingqian=0f;
                        money = 0.0f;
                        Order order= JsonParse.paseOrder(response.toString());
                        try {
                            // Joins the fields as key=value pairs in this fixed order. Only the
                            // signature is URL-encoded as UTF-8, and every other value is inserted
                            // as returned.
                            aliPayOrderString = "_input_charset="+ order.getInputCharset()+ "&app_id="+ order.getAppId()+
                                    "&body="+ order.getBody()+ "&notify_url="+ order.getNotifyUrl()+
                                    "&out_trade_no="+ order.getOutTradeNo()+ "&partner="+ order.getPartner()+
                                    "&payment_type="+ order.getPaymentType()+ "&seller_id="+ order.getSellerId()+
                                    "&service="+ order.getService()+ "&subject="+ order.getSubject()+
                                    "&total_fee="+ order.getTotalFee()+ "&sign="+ URLEncoder.encode(order.getSign(), "UTF-8")
                                    + "&sign_type="+ order.getSignType();
                            if (aliPayOrderString != null && !aliPayOrderString.equals("")) {
                                pay(aliPayOrderString);
                            } else {
                                showToast("网络出错，请重试！");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            showToast("提示：" + response.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    /**
     * Blocking form POST: each value's toString is sent as a UTF-8 form field. The method returns
     * the body on status 200 and null for any other status. It must run off the main thread, since
     * Android rejects network calls there.
     */
    public static String httpPost(String url, Map<String, Object> params) throws Exception {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(HttpUtils.server(url));
        if (params != null && !params.isEmpty()) {
            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                urlParameters.add(new BasicNameValuePair(entry.getKey(), entry
                        .getValue().toString()));
            }
            UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(
                    urlParameters, "utf-8");
            httpPost.setEntity(postEntity);
        }
        HttpResponse httpResponse = httpClient.execute(httpPost);
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            HttpEntity httpEntity = httpResponse.getEntity();
            String response = EntityUtils.toString(httpEntity);
            return response;
        }
        return null;
    }
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, with true
     * asking for the loading indicator. The raw result is then posted to mHandler under
     * SDK_PAY_FLAG.
     */
    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                UiUtils.log("传给支付宝的信息：" + orderInfo);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Asks the server to return the change held by order_id. On code 0 with canType "1", the
     * result screen opens with payState "1". With "0" (picker cancel), nothing is shown.
     */
    private void spikeRefundChange(String canType) {
        RequestParams params = new RequestParams();
        params.put("userId",appRequestInfo.userInfo.getId()+"");
        params.put("orderId",order_id);
        UiUtils.log("退回零钱：" + params.toString()+"请求地址==http://203.0.113.10:9001/si//spikeActive/updateSpikeRefundChange");
        HttpUtils.post("http://203.0.113.10:9001/si//spikeActive/updateSpikeRefundChange", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("退回错误信息：" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取秒杀成功信息=="+response.toString());
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        UiUtils.log("退回接口返回：" + response.toString());
                        if (code == 0) {
                            if ("1".equals(canType)){
                                intent = new Intent(activity, SeckillPaySuccessActivity.class);
                                intent.putExtra("payState","1");
                                startActivityForResult(intent, 163);
                            }
                        } else {
                            try {
                                showToast("提示：" + response.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dHandler.removeCallbacksAndMessages(null);
        isSend = false;
    }

    private void showToast(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows one row's face value, price and validity window in a dialog that closes on an outside
     * touch.
     */
    private void showDeatil(SeckillPayList info){
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.seckill_pay_detail2,null);
        TextView cou_money = inflate.findViewById(R.id.cou_money);
        TextView pay_money = inflate.findViewById(R.id.pay_money);
        TextView utitle = inflate.findViewById(R.id.utitle);
        TextView uguize = inflate.findViewById(R.id.uguize);
        TextView useTime = inflate.findViewById(R.id.useTime);
        TextView text6 = inflate.findViewById(R.id.text6);
        // Html.fromHtml renders the font tags, so the contact numbers in the help text appear in
        // the highlight color.
        text6.setText(Html.fromHtml("3、如果在违章查询，代缴过程中，您遇到任何问题，可以加入示例意见反馈群（<font color='#f9673e'>100000000</font>），我们会有客服人员为您解答！或者拨打示例客服热线：<font color='#f9673e'>0755-00000000</font>（如遇节假日可能会无人接听，您不必着急，加群私聊我们客服，只为您一人解答哦）。"));

        cou_money.setText(info.getGoods_price()+"元");
        pay_money.setText(info.getGoods_active_price()+"元");
        utitle.setText("示例养车违章代缴券"+info.getGoods_price()+"元");
        uguize.setText("在违章代缴的订单支付时，进行勾选（默认勾选）代金券，即可抵价"+info.getGoods_price()+"元。");
        useTime.setText(info.getStart_time()+" 至 "+info.getEnd_time());
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}

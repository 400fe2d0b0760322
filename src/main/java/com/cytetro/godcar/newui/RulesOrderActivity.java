/*
 * Shows the traffic-violation orders of the user's default car in a swipeable list and lets the
 * user view, pay, cancel or delete them through HTTP calls. Each resume fetches the list with
 * getData, whose success handler builds a fresh RulesOrderAdapter around the parsed orders. The
 * adapter binds the rows and wires each row's panes to cancelOrder, deteleOrder or other screens.
 * Cancel and delete use one endpoint with different opt values, and a delete is a cancel followed
 * by a delete, coordinated through the shared cancelType flag. After any successful change the
 * list is fetched again rather than edited in place.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.RulesOrder;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.SwipeListViewWithWidth250;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class RulesOrderActivity extends BaseActivity {

    /**
     * Swipeable list whose reported right-view width sizes each row's right pane; getData hides it
     * whenever there is nothing to show.
     */
    private SwipeListViewWithWidth250 list;
    private RulesOrderAdapter rulesOrderAdapter;
    /**
     * Application object cast from getApplicationContext; it supplies the user, the default car
     * and the shared activities list that onResume clears.
     */
    private AppRequestInfo appRequestInfo;

    /**
     * Set only while the finger drags the list, so onScroll ignores flings and jumps made in code
     * such as setSelection(0).
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * First visible position at the last detected change; onScroll compares against it to tell the
     * scroll direction.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    //标题
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;

    private TextView tv_noOrder;

    /**
     * Refreshed from getDefCar on every resume; a null car skips the fetch.
     */
    private CarInfo carInfo; //当前车辆

    private ImageButton toTopBtn; //回顶部


    /**
     * Reused by every row click to build the intent for the next screen.
     */
    private Intent intent;


    /**
     * Replaced as a whole by each successful fetch and handed to the adapter, so the payment
     * click's data.get(position) reads the same list the adapter binds.
     */
    private List<RulesOrder> data = new ArrayList<>();


    /**
     * Reset to false once a cancel response arrives, whether it succeeds or fails.
     */
    private Boolean cancelType = false; //判断是删除还是取消订单（true:删除；false:取消）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "OrderQueryID");
        setContentView(R.layout.rules_order_activity);
        // The cast is needed because the user, the default car and the activities list live on the
        // application class.
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("fx", "违章订单页clean前===" + appRequestInfo.activities.size());
        // Empties the application-wide activities list every time this screen comes to the front;
        // the two logs show its size before and after.
        appRequestInfo.activities.clear();
        Log.i("fx", "违章订单页clean后===" + appRequestInfo.activities.size());
        carInfo = appRequestInfo.getDefCar();

        // Fetching in onResume rather than onCreate means the list is reloaded whenever the user
        // returns from another screen.
        if (carInfo != null) {
            getData();
        }
    }

    private void initView() {
        relativeBack = (RelativeLayout) this.findViewById(R.id.relativeBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvRight = (TextView) this.findViewById(R.id.tvRight);
        list = (SwipeListViewWithWidth250) this.findViewById(R.id.list);
        toTopBtn = (ImageButton) this.findViewById(R.id.toTopBtn);

        tvTitle.setText("违章订单");
        // The right title action is not used on this screen.
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(new MyOnClickListener());
        toTopBtn.setOnClickListener(new MyOnClickListener());


        tv_noOrder = (TextView) findViewById(R.id.tv_noOrder);


        top();
    }

    /**
     * Installs the scroll listener that shows the back-to-top button while the user drags toward
     * the top, and hides it when dragging down or when the list rests at its first row.
     */
    private void top() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Resting with row 0 first visible means the button has nothing left to
                        // do.
                        if (list.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }

                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;

                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (scrollFlag) {// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
                    // Example: lastVisibleItemPosition 5 and firstVisibleItem 8 means the user
                    // dragged further down, so the button hides; a later value of 3 shows it
                    // again.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 上滚
                        toTopBtn.setVisibility(View.GONE);

                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滚
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        // Same first row means no change, so the stored position stays as it is.
                        return;
                    }
                    // Stored only on a change, so the next comparison is against the newest
                    // position.
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }


    /**
     * One listener class serves both the back area and the back-to-top button, dispatching on the
     * view id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    RulesOrderActivity.this.finish();
                    break;
                case R.id.toTopBtn:
                    list.setSelection(0);//滚动到顶端
                    // Jumping to row 0 does not set scrollFlag, so the button is hidden here
                    // directly.
                    toTopBtn.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取订单
     */
    private void getData() {
        // The progress indicator is hidden in the failure handler and, on success, only when the
        // status is 200.
        showProgress();
        RequestParams params = new RequestParams();
        // Appending an empty string turns the value into text; a null would be sent as the text
        // null.
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        // Reads the default car again rather than carInfo; onResume only calls this when that car
        // is non-null.
        params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo() + "");
        params.put("version", "newVersion");

        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalOrderList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                tv_noOrder.setVisibility(View.VISIBLE);
                tv_noOrder.setText("网络异常,请检查网络设置。。。");
                list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.v("jlj", response.toString());
                // Only code 0 in a 200 response counts as a result; any other code shows the empty
                // label instead of the list.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        // JsonParse receives the whole response text, and its result replaces
                        // data.
                        data = JsonParse.getRulesOrder(response.toString());

                        if (data.size() > 0) {
                            tv_noOrder.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);
                            // A new adapter is built on every successful fetch, taking the list's
                            // right-view width so every row's right pane matches the width the
                            // list reports.
                            rulesOrderAdapter = new RulesOrderAdapter(list.getRightViewWidth());
                            rulesOrderAdapter.setList(data);
                            list.setAdapter(rulesOrderAdapter);

                        } else {
                            tv_noOrder.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        }
                    } else {
                        tv_noOrder.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                    hideProgress();
                }
            }
        });
    }


    /**
     * 删除订单
     */
    private void deteleOrder(String orderId) {
        RequestParams params = new RequestParams();

        params.put("id", orderId);
        params.put("opt", 2);
        params.put("version", "newVersion");
        Log.i("fx", "删除订单===" + params.toString());
        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalOrderOpt", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {

                        getData();
                    }
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String orderId1) {

        // Sends opt 1 for the order; the success handler then decides by cancelType whether this
        // was a plain cancel or the first step of a delete.
        RequestParams params = new RequestParams();

        params.put("id", orderId1);
        params.put("opt", 1);
        params.put("version", "newVersion");
        Log.i("fx", "删除订单===" + params.toString());
        HttpUtils.post("http://api.carservice.example:8080/si//illegal/illegalOrderOpt", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Clearing the flag on failure keeps a failed delete from turning the next plain
                // cancel into a delete.
                cancelType = false;
                if (errorResponse != null) {
                    // Only an error body is shown; a failure without one shows nothing.
                    showToast(errorResponse.toString());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {

                        // Example: tapping the right pane of an unpaid order sets cancelType true,
                        // so a successful opt 1 here chains into deteleOrder with the same id,
                        // which then reloads the list; tapping the cancel text leaves it false, so
                        // the list reloads straight away.
                        if (cancelType) {

                            deteleOrder(orderId1);

                            cancelType = false;

                        } else {
                            showToast("订单取消成功");
                            getData();
                        }
                    }
                }
                // Also reached when the status or code is not a success, so no later response sees
                // the flag.
                cancelType = false;
            }
        });
    }


    /**
     * Binds RulesOrder items to swipe rows with a full-width left pane and a fixed-width right
     * pane, attaching per-row click handlers that call back into the activity's order methods and
     * fields.
     */
    public  class RulesOrderAdapter extends BaseAdapter {

        private List<RulesOrder> rulesOrder;
        private LayoutInflater inflater;

        /**
         * Width applied to every row's right pane; set once in the constructor.
         */
        private int mRightWidth = 0;

        public RulesOrderAdapter(int rightWidth) {
            mRightWidth = rightWidth;
        }

        /**
         * An empty list is ignored, so the previous items stay bound and no change is notified.
         */
        public void setList(List<RulesOrder> rulesOrder) {
            if (rulesOrder.size()>0){
                this.rulesOrder = rulesOrder;
                notifyDataSetChanged();
            }
        }

        /**
         * Clears the list in place; it is the same object passed to setList, which getData passes
         * as data, so the activity's list is emptied too.
         */
        public void clearList() {
            if (rulesOrder != null) {
                rulesOrder.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A list that was never set yields zero rows instead of a null dereference.
            return rulesOrder == null ? 0 : rulesOrder.size();
        }

        @Override
        public Object getItem(int position) {
            return rulesOrder.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched on every bind from the activity's context.
            inflater = LayoutInflater.from(RulesOrderActivity.this);
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_rules_order_list, null);
                holder.carNumber = (TextView) convertView.findViewById(R.id.tv_rules_car_number);
                holder.orderName = (TextView) convertView.findViewById(R.id.tv_rules_order_number);
                holder.relativeLeft = (RelativeLayout) convertView.findViewById(R.id.relativeLeft);
                holder.relativeRight = (RelativeLayout) convertView.findViewById(R.id.relativeRight);
                holder.cancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.fineNumber = (TextView) convertView.findViewById(R.id.tv_rules_fine__number);
                holder.fineNumberError = (TextView) convertView.findViewById(R.id.tv_rules_fine_number_error);
                holder.contpay = (TextView) convertView.findViewById(R.id.tv_rules_cont_pay);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.orderState = (TextView) convertView.findViewById(R.id.textView2);
                holder.yuaDian = (TextView) convertView.findViewById(R.id.tv_error);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final RulesOrder rules = rulesOrder.get(position);

            holder.carNumber.setText(rules.getVehicle_num());
            holder.orderName.setText(rules.getDa_shen_order());

            // An empty count shows 0.
            if (rules.getNum_sum().equals("")) {
                holder.fineNumber.setText("0");
            } else {
                holder.fineNumber.setText(rules.getNum_sum());
            }

            //显示
            if (!rules.getIsCertificate().equals("0")) {
                holder.yuaDian.setVisibility(View.VISIBLE);
                holder.fineNumberError.setVisibility(View.VISIBLE);
                holder.fineNumberError.setText("(" + rules.getIsCertificate() + "条异常)");
            } else {
                holder.yuaDian.setVisibility(View.GONE);
                holder.fineNumberError.setVisibility(View.GONE);
            }


            // An empty sum shows a bare 0; otherwise the amount gets a yuan sign, so 150 becomes
            // ￥150.
            if (rules.getMoney_sum().equals("")) {
                holder.contpay.setText("0");
            } else {
                holder.contpay.setText("￥"+rules.getMoney_sum());
            }

            holder.time.setText(rules.getCreate_time());

            // State codes map to labels: 0 cancelled, 1 unpaid, 2 paid, 3 processing, 4 refunding,
            // 5 finished, anything else deleted; only unpaid orders show the cancel text.
            if (rules.getOrder_state().equals("0")) {
                holder.orderState.setText("已取消");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
                holder.cancleOrder.setVisibility(View.GONE);
            } else if (rules.getOrder_state().equals("1")) {
                holder.orderState.setText("未支付");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_orage));
                holder.cancleOrder.setVisibility(View.VISIBLE);

            } else if (rules.getOrder_state().equals("2")) {
                holder.orderState.setText("已支付");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
                holder.cancleOrder.setVisibility(View.GONE);

            } else if (rules.getOrder_state().equals("3")) {
                holder.orderState.setText("处理中");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_blue));
                holder.cancleOrder.setVisibility(View.GONE);

            } else if (rules.getOrder_state().equals("4")) {
                holder.orderState.setText("退款中");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_danreg));
                holder.cancleOrder.setVisibility(View.GONE);

            } else if (rules.getOrder_state().equals("5")) {
                holder.orderState.setText("已完结");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
                holder.cancleOrder.setVisibility(View.GONE);
            } else {
                holder.orderState.setText("已删除");
                holder.orderState.setTextColor(context.getResources().getColor(R.color.m_huise));
                holder.cancleOrder.setVisibility(View.GONE);
            }


            // The left pane takes the full row width and the right pane sits after it at
            // mRightWidth, set again on every bind.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.relativeLeft.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.relativeRight.setLayoutParams(lp2);


            // Captured per bind, because recycled rows get new listeners for whatever position
            // they now show.
            final String orderId = rulesOrder.get(position).getId();
            holder.cancleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Called with cancelType false, so a success only cancels and reloads.
                    cancelOrder(orderId);

                }
            });


            holder.relativeLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Orders in states 0 and 2 to 5 open the detail screen, unpaid ones open the
                    // payment screen, and any other state does nothing.
                    if (rules.getOrder_state().equals("0")||rules.getOrder_state().equals("2")||rules.getOrder_state().equals("3")
                            ||rules.getOrder_state().equals("4")||rules.getOrder_state().equals("5")) {
                        //查看订单详情

                        intent = new Intent(RulesOrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }else if (rules.getOrder_state().equals("1")){
                        //支付未支付订单

                        intent = new Intent(RulesOrderActivity.this, OrderPaymentActivity.class);
                        // data and rulesOrder are the same list when getData built the adapter, so
                        // this is the same id as orderId.
                        intent.putExtra("orderId", data.get(position).getId());
                        intent.putExtra("illegalIds", "");
                        intent.putExtra("sta_num", "1");
                        startActivity(intent);
                    }
                }
            });

            holder.relativeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Paid, processing and refunding orders cannot be deleted.
                    if (rules.getOrder_state().equals("2")||rules.getOrder_state().equals("3")
                            ||rules.getOrder_state().equals("4")){

                        showToast("该订单不能删除");
                    }else{
                        // Setting the flag before the call is what makes cancelOrder's success
                        // chain into deteleOrder.
                        cancelType = true;
                        cancelOrder(orderId);
                        // The toast appears as soon as the request is sent, before any response.
                        showToast("订单删除成功");
                    }

                }
            });

            return convertView;
        }

        /**
         * Row views, looked up once per inflated row and reused through the row's tag.
         */
        public class ViewHolder {
            TextView carNumber;
            TextView orderName;
            TextView cancleOrder;
            TextView fineNumber;
            TextView fineNumberError;
            TextView contpay;
            TextView time;
            TextView orderState;
            TextView yuaDian;
            LinearLayout tv_lay1;
            RelativeLayout relativeLeft;
            RelativeLayout relativeRight;
        }


    }
}

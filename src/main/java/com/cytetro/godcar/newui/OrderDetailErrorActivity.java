/*
 * Shows the detail screen of an order whose processing failed, with an order summary in the list
 * header, one row per violation and a footer. onCreate reads the order id and type from the
 * launching Intent, builds the list and then posts a request. A successful reply fills the header
 * and swaps in a new row adapter. The data list and orderTopData are shared by the network
 * callback, the adapter, the click listeners and the resubmit action. Leaving the screen finishes
 * every activity in the application's activities list, newest first.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.OrderDetaiTop;
import com.cytetro.bean.OrderDetailList;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderDetailErrorActivity extends BaseActivity {

    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvRight;
    private TextView tvTitle;

    private ListView list;
    private ImageButton toTopBtn;

    /**
     * Starts empty and is replaced, not filled in place, when a reply with code 0 arrives, so the
     * adapter and item listener always read the latest list.
     */
    private List<OrderDetailList> data= new ArrayList<>();
    /**
     * Starts as an empty bean, so the resubmit buttons can call getId on a non-null object even
     * before any reply has arrived.
     */
    private OrderDetaiTop orderTopData = new OrderDetaiTop();

    private TextView carNumber;
    private TextView violationNumber;
    private TextView violationCauseNumber;
    private TextView finePay;
    private TextView servicePay;
    private TextView alwaysPay;
    private TextView orderNumber;
    private TextView orderState;
    private TextView callTell;
    private TextView errorManagent;

    /**
     * Both values come from Intent extras and are sent unchanged as request parameters; orderId is
     * posted under the key "id".
     */
    private String orderId;
    private String type;

    private Button submit;
    private Button affirm;
    private AppRequestInfo appRequestInfo;
    /**
     * True only while the finger drags the list, so onScroll ignores fling and idle movement when
     * deciding whether to show the back-to-top button.
     */
    private boolean scrollFlag = false;// 标记是否滑动

    /**
     * The first visible position seen by the last drag that changed direction, compared against
     * the new one in onScroll.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_error_activity);
        // The cast requires the application object to be an AppRequestInfo; registering this
        // activity in its list lets the back key and the pay button close it with the rest of the
        // stack.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        type = intent.getStringExtra("type");
        initView();
        // Runs after initView because the reply callback writes into views that initView looks up.
        getData();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        list = (ListView) findViewById(R.id.tv_order_detail_list);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        tvTitle.setText("订单详情");
        tvRight.setText("删除");
        // Hidden until changeTopValue makes it visible for most order states.
        tvRight.setVisibility(View.GONE);

        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_order_detail_error_top, null);
        // The header is added with no data and as not selectable, so it ignores item clicks but
        // still takes list position 0, which is why the item listener subtracts one.
        list.addHeaderView(inflate, null, false);
        View inflatefoot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_order_detail_foot, null);
        list.addFooterView(inflatefoot, null, false);
        // These ids belong to the inflated header and footer views, so the lookups only work after
        // the views have been added to the list above.
        carNumber = (TextView) findViewById(R.id.tv_detail_car_number);
        violationNumber = (TextView) findViewById(R.id.tv_detail_violation_number);
        violationCauseNumber = (TextView) findViewById(R.id.tv_detail_violation_cause);
        finePay = (TextView) findViewById(R.id.tv_detail_fine_pay);
        servicePay = (TextView) findViewById(R.id.tv_detail_service_pay);
        alwaysPay = (TextView) findViewById(R.id.tv_detail_always_pay);
        orderNumber = (TextView) findViewById(R.id.tv_detail_order_number);
        orderState = (TextView) findViewById(R.id.tv_detail_order_state);
        callTell = (TextView) findViewById(R.id.tv_call_tell);
        errorManagent = (TextView) findViewById(R.id.tv_detail_error_managent);
        submit = (Button) findViewById(R.id.tv_submit);
        affirm = (Button) findViewById(R.id.tv_pay);

        // Each view gets its own listener instance, but the listener holds no state and dispatches
        // on the clicked view's id.
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());
        submit.setOnClickListener(new MyOnClickListener());
        affirm.setOnClickListener(new MyOnClickListener());
        callTell.setOnClickListener(new MyOnClickListener());
        toTopBtn.setOnClickListener(new MyOnClickListener());
        list.setOnItemClickListener(new MyOnItemClickListener());
        top();
    }
    //初始化订单详情数据
    private void getData(){
        // The progress indicator is hidden again in both the failure and the success callback
        // below.
        showProgress();
        RequestParams params=new RequestParams();
        params.put("id", orderId);
        params.put("type",type);
        HttpUtils.post("http://www.carapp.example:8080/si//illegal/illegalOrderDetails", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                // Only HTTP 200 with code 0 updates the screen; any other code leaves the header
                // and list as they were. optInt returns 0 when "code" is missing, so such a reply
                // also counts as success.
                if (statusCode==200){
                    int code = response.optInt("code");
                    if (code==0){
                        // The header bean and the row list are both parsed from the same response
                        // text.
                        orderTopData=JsonParse.orderDetailTop(response.toString());
                        changeTopValue();
                        data=JsonParse.orderDetail(response.toString());
                        // A new adapter is set instead of notifying the old one, because data now
                        // refers to a different list object.
                        OrderDetailAdapter orderDetailAdapter =new OrderDetailAdapter();
                        list.setAdapter(orderDetailAdapter);
                    }
                }
            }
        });
    }
    //对顶部数据赋值
    private void changeTopValue(){
        carNumber.setText(orderTopData.getVehicle_num());
        // "0" hides the upload line; any other value is shown as a count, so "2" becomes
        // "2条需上传图片".
        if (orderTopData.getIsCertificate().equals("0")){
            violationCauseNumber.setVisibility(View.GONE);
        }else{
            violationCauseNumber.setVisibility(View.VISIBLE);
            violationCauseNumber.setText(orderTopData.getIsCertificate()+"条需上传图片");
        }
        errorManagent.setText(orderTopData.getReasonFailure());
        // Empty totals are shown as zero: an empty fine sum gives "￥0", while "150" gives "￥150".
        // The same rule is used for the service and overall sums.
        if (orderTopData.getNum_sum().equals("")){
            violationNumber.setText("0");
        }else{
            violationNumber.setText(orderTopData.getNum_sum());
        }
        if (orderTopData.getFine_sum().equals("")){
            finePay.setText("￥0");
        }else{
            finePay.setText("￥"+orderTopData.getFine_sum());
        }
        if (orderTopData.getService_sum().equals("")){
            servicePay.setText("￥0");
        }else{
            servicePay.setText("￥"+orderTopData.getService_sum());
        }
        if (orderTopData.getMoney_sum().equals("")){
            alwaysPay.setText("￥0");
        }else{
            alwaysPay.setText("￥"+orderTopData.getMoney_sum());
        }
        orderNumber.setText(orderTopData.getDa_shen_order());
        // The phone text is fixed here and is not taken from the response.
        callTell.setText("0755-00000000");
        // States 0 to 5 map to fixed labels and any other value is shown as deleted. tvRight
        // becomes visible for every state except 2 and 4.
        if (orderTopData.getOrder_state().equals("0")) {
            orderState.setText("已取消");
            tvRight.setVisibility(View.VISIBLE);
        } else if (orderTopData.getOrder_state().equals("1")) {
            orderState.setText("未支付");
            tvRight.setVisibility(View.VISIBLE);
        } else if (orderTopData.getOrder_state().equals("2")) {
            orderState.setText("已支付");
        } else if (orderTopData.getOrder_state().equals("3")) {
            orderState.setText("处理中");
            tvRight.setVisibility(View.VISIBLE);
        } else if (orderTopData.getOrder_state().equals("4")) {
            orderState.setText("退款中");
        } else if (orderTopData.getOrder_state().equals("5")) {
            orderState.setText("已完结");
            tvRight.setVisibility(View.VISIBLE);
        } else {
            orderState.setText("已删除");
            tvRight.setVisibility(View.VISIBLE);
        }

    }
    //取消订单
    private void cancelOrder(int opt){
        // Copied into a final local so the anonymous handler can tell which step of the cancel
        // sequence it is answering.
        final int currentOpt = opt;
        RequestParams params=new RequestParams();
        params.put("id",orderId);
        params.put("opt", opt);
        params.put("version","newVersion");
        // A failed request does nothing; the screen stays open and shows no message.
        HttpUtils.post("http://www.carapp.example:8080/si//illegal/illegalOrderOpt", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode==200){
                    int code = response.optInt("code");
                    if (code==0){
                        // A successful opt 1 request starts a second request with opt 2 and then
                        // finishes at once without waiting for it. The opt 2 reply calls finish
                        // again when it succeeds.
                        if (currentOpt==1){
                            cancelOrder(2);
                        }
                        finish();
                    }
                }
            }
        });
    }
    //listView滑动
    private void top() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // The button is hidden on idle only when list position 0, the header, is
                        // at the top.
                        if (list.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        scrollFlag = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // A fling clears the flag, so the button keeps the state the drag gave it
                        // until a new drag starts.
                        scrollFlag = false;
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {// 滚动时一直会触发，所以这里要去除一些不必要的执行
                    // Moving to a higher index hides the button and moving to a lower one shows
                    // it. For example, going from 3 to 5 hides it and going from 5 to 2 shows it.
                    // An equal index returns early and keeps the stored position.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {// 不动
                        return;
                    }

                    lastVisibleItemPosition = firstVisibleItem;// 更新位置
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The repeat count check makes a held key act once. The loop runs from the end so the
        // newest activity finishes first, and returning true stops the default back handling from
        // also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            for (int i = appRequestInfo.activities.size(); i > 0; i--) {
                appRequestInfo.activities.get(i-1).finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.relativeBack:
                    for (int i = appRequestInfo.activities.size(); i > 0; i--) {
                        appRequestInfo.activities.get(i-1).finish();
                    }
                    break;
                case R.id.relactiveRegistered:
                    // Starts the two-step cancel sequence with opt 1; the screen closes when the
                    // first step succeeds.
                    showToast("删除错误订单");
                    cancelOrder(1);
                    break;
                case R.id.toTopBtn:
                    // Jumps to position 0, the header, and hides the button at once rather than
                    // waiting for the idle scroll state.
                    list.setSelection(0);
                    toTopBtn.setVisibility(View.GONE);
                    break;
                case R.id.tv_pay:
                    // The pay button closes the whole registered stack, the same as the back bar.
                    for (int i = appRequestInfo.activities.size(); i > 0; i--) {
                        appRequestInfo.activities.get(i-1).finish();
                    }
                    break;
                case R.id.tv_submit:
                    intent = new Intent(OrderDetailErrorActivity.this,ResubmitInformationActivity.class);
                    // Passes the id read from the server reply, not the orderId this screen was
                    // started with.
                    intent.putExtra("orderId",orderTopData.getId());
                    startActivity(intent);
                    break;
            }
        }
    }
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表有头部，位置需减一
            if (data.get(position-1).getDaShenOrderState().equals("0")||data.get(position-1).getDaShenOrderState().equals("1")||data.get(position-1).getDaShenOrderState().equals("2")||
                    data.get(position-1).getDaShenOrderState().equals("3")||data.get(position-1).getDaShenOrderState().equals("4")||
                    data.get(position-1).getDaShenOrderState().equals("5")||data.get(position-1).getDaShenOrderState().equals("6")){

            }else if (data.get(position-1).getDaShenOrderState().equals("7")){
                // Only rows in state "7" show their failure reason. States "0" to "6" fall into an
                // empty branch, and any other value also does nothing.
                showToast(data.get(position-1).getReasonFailure());
            }
        }
    }
    /**
     * Binds the rows of data. The ListView wraps this adapter to add the header and footer, so
     * positions here start at 0 for the first row with no offset.
     */
    private class OrderDetailAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public class ViewHolder{
            TextView address,cause,fineState,score,fineMoney,serviceMoney,yuanDian,uplodeImage,time;
        }
        @Override
        public int getCount() {
            // Counts only the parsed rows; the header and footer are not included.
            return data.size();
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
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
            // once per inflated row.
            if (convertView==null){
                inflater=LayoutInflater.from(OrderDetailErrorActivity.this);
                convertView=inflater.inflate(R.layout.item_order_detail_error,null);
                holder=new ViewHolder();
                holder.address=(TextView)convertView.findViewById(R.id.tv_location);
                holder.cause=(TextView)convertView.findViewById(R.id.tv_text);
                holder.fineState=(TextView)convertView.findViewById(R.id.item_cb);
                holder.score=(TextView)convertView.findViewById(R.id.tv_score);
                holder.fineMoney=(TextView)convertView.findViewById(R.id.tv__fine_money);
                holder.serviceMoney=(TextView)convertView.findViewById(R.id.tv_service_money);
                holder.yuanDian=(TextView)convertView.findViewById(R.id.tv_error);
                holder.uplodeImage=(TextView)convertView.findViewById(R.id.tv_cancle_order);
                holder.time=(TextView)convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            // The text fields are set from the row bean on every bind, so a recycled view never
            // shows the previous row's values.
            OrderDetailList rules=data.get(position);
            holder.address.setText(rules.getAddress());
            holder.cause.setText(rules.getBehavior());
            holder.score.setText(rules.getScore());
            holder.fineMoney.setText(rules.getMoney());
            holder.serviceMoney.setText(rules.getTotalService());
            holder.time.setText(rules.getTime());
            // Row states "0" to "7" map to a label and a color; any other value clears the label
            // and does not set a color.
            if (rules.getDaShenOrderState().equals("0")){
                holder.fineState.setText("已取消");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_huise));
            }else if (rules.getDaShenOrderState().equals("1")){
                holder.fineState.setText("未支付");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_big_red));
            }else if (rules.getDaShenOrderState().equals("2")){
                holder.fineState.setText("已支付");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_huise));
            }else if (rules.getDaShenOrderState().equals("3")){
                holder.fineState.setText("办理中");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_blue));
            }else if (rules.getDaShenOrderState().equals("4")){
                holder.fineState.setText("需完善");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_blue));
            }else if (rules.getDaShenOrderState().equals("5")){
                holder.fineState.setText("已退款");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_huise));
            }else if (rules.getDaShenOrderState().equals("6")){
                holder.fineState.setText("处理成功");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_huise));
            }else if (rules.getDaShenOrderState().equals("7")){
                holder.fineState.setText("处理失败");
                holder.fineState.setTextColor(context.getResources().getColor(R.color.m_big_red));
            }else{
                holder.fineState.setText("");
            }
            // A new listener is set on every bind and replaces the one left on a recycled view.
            // Every row opens the resubmit screen with the order's id rather than a row-specific
            // value.
            holder.uplodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resubmitIntent = new Intent(OrderDetailErrorActivity.this, ResubmitInformationActivity.class);
                    resubmitIntent.putExtra("orderId",orderTopData.getId());
                    startActivity(resubmitIntent);
                }
            });
            return convertView;
        }
    }
}

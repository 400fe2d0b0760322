/*
 * Loads the default car's traffic violations into a list, lets the user tick single rows or all of
 * them, and submits the ticked ids so the server can decide between going straight to payment or
 * to a form asking for more details. onResume clears the selection and calls getData, which
 * replaces data and attaches a new adapter. The adapter, the handler and the click listener all
 * read and change the same data list and map. A row tap updates map and the row's canCheck flag at
 * once, then posts message 112 or 115 to handle, which refreshes the list and swaps the select-all
 * and cancel-all buttons.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.violation.bean.PaccancyPay;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 交违章页面  用以选择，移除
 */
public class PaccancyPayActivity extends BaseActivity {
    /**
     * lay_quxuan is select-all and lay_quxiao is cancel-all; every handler that touches them shows
     * one and hides the other, so they act as a single toggle.
     */
    private RelativeLayout relativeBack,tv_noOrder,lay_quxuan,lay_quxiao;
    private ListView list;
    private ImageButton toTopBtn;
    /**
     * Rows on screen; getData replaces the whole list, and the adapter reads this field on every
     * call rather than keeping a copy, so a new list shows after notifyDataSetChanged or a new
     * adapter.
     */
    private List<PaccancyPay> data=new ArrayList<>();
    private TextView tvTitle, btnSubmit;
    // 标记是否滚动
    private boolean scrollFlag = false;
    // 标记上次滑动位置
    private int lastVisibleItemPosition = 0;
    private AppRequestInfo appRequestInfo;
    private CarInfo carInfo;
    /**
     * Ticked rows keyed by getId(); rows with equal ids take one entry, and since it is a HashMap
     * the submitted id order follows hash order, not list order.
     */
    private Map<String, PaccancyPay> map = new HashMap<>();
    private PaccancyPayAdapter adapter;
    private String isAdd = "";  //为"0"时直接跳转支付页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peccancy_pay_activity);
        // The application object must be an AppRequestInfo, or this cast throws; it supplies the
        // user, the default car and the activity list used on this screen.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activitiesViolationPay.add(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. With an empty map, getView forces each drawn row
        // back to unticked, so old ticks do not show even if no reload follows.
        map.clear();
        carInfo = appRequestInfo.getDefCar();
        // With no default car no request is sent, and the list keeps whatever rows it already had.
        if (carInfo != null) {
            getData();
        }
    }

    private void initView() {
        relativeBack=(RelativeLayout) findViewById(R.id.relativeBack);
        //全选，取消全选
        lay_quxuan=(RelativeLayout) findViewById(R.id.lay_quxuan);
        tvTitle=(TextView) findViewById(R.id.tvTitle);
        lay_quxiao=(RelativeLayout) findViewById(R.id.lay_quxiao);
        tvTitle.setText("违章处理");
        list=(ListView) findViewById(R.id.payListView);
        btnSubmit=(TextView) findViewById(R.id.btnSubmit);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        btnSubmit.setOnClickListener(new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());
        toTopBtn.setOnClickListener(new MyOnClickListener());
        lay_quxiao.setOnClickListener(new MyOnClickListener());
        lay_quxuan.setOnClickListener(new MyOnClickListener());

        //没有数据
        tv_noOrder=(RelativeLayout) findViewById(R.id.tv_noOrder);
        top();
    }

    /**
     * Shows toTopBtn while the user drags back toward the top and hides it while dragging further
     * down. scrollFlag is true only in the touch-scroll state, so fling movement never changes the
     * button. Example: a drag moving the first visible row from 10 to 7 shows it; from 7 to 12
     * hides it.
     */
    private void top() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                        scrollFlag = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滚动停止并且itemView静止时
                        scrollFlag = false;
                        // Once idle on the first row there is nothing to return to, so the button
                        // is hidden whatever the last drag did.
                        if (list.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 手指触屏并滑动时
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // lastVisibleItemPosition changes only during a drag and only when the first
                    // visible row moves; an equal value returns early and leaves the button as it
                    // is.
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        // 上滑
                        toTopBtn.setVisibility(View.GONE);
                        lastVisibleItemPosition = firstVisibleItem;
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        // 下滑
                        toTopBtn.setVisibility(View.VISIBLE);
                        lastVisibleItemPosition = firstVisibleItem;
                    } else {
                        return;
                    }
                }
            }
        });
    }

    /**
     * 获取当前默认车辆的违章列表
     */
    private void getData() {
        // The progress dialog opened here is closed on every path of both callbacks below.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vehicleNum", "" + appRequestInfo.getDefCar().getPlateNo());
        HttpUtils.post("http://192.168.10.122:9001/si//cxy/illegalChoice", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure the empty view is shown and the list hidden; an adapter from an
                // earlier load stays attached but cannot be seen.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                tv_noOrder.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Any 2xx status other than 200 still reaches onSuccess, and it takes the
                // network-error branch below.
                if (statusCode == 200) {
                    Log.d("jlj", "获取数据==" + response.toString());
                    // optInt returns 0 when the body has no "code" key, so such a body is treated
                    // as success and parsed.
                    int code = response.optInt("code");
                    if (code == 0) {
                        // Parsing may return null or an empty list; both show the empty view
                        // below.
                        data=JsonParse.getFine(response.toString());
                        hideProgress();
                            if (data!=null) {
                                if (data.size()>0) {
                                    UiUtils.log("可点击");
                                    tv_noOrder.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    // A new adapter for every load makes the list redraw from the
                                    // new data; map was cleared in onResume, so every row starts
                                    // unticked.
                                    adapter = new PaccancyPayAdapter(PaccancyPayActivity.this);
                                    list.setAdapter(adapter);
                                } else {
                                    //没有违章处理
                                    UiUtils.log("不可点击");
                                    tv_noOrder.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            } else {
                                tv_noOrder.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            }

                    } else {
                        // A non-zero code leaves the previous rows and view visibility unchanged;
                        // only the server message is shown.
                        hideProgress();
                        Toast.makeText(PaccancyPayActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(PaccancyPayActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
    /**
     * 提交选中的违章ids，根据返回的isAdd跳转对应页面
     */
    private void checkUser(final String vId) {
        // vId is the comma-joined id string built in the submit handler, for example "12,15"; the
        // same string is forwarded to whichever screen opens next.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("vehicleNum", "" + appRequestInfo.getDefCar().getPlateNo());
        params.put("illegalIds", "" + vId);

        HttpUtils.post("http://192.168.10.122:9001/si//cxy/addCertificate", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Progress is hidden once, before branching, so every outcome of this callback
                // closes it.
                hideProgress();
                if (statusCode == 200) {
                        int code = response.optInt("code");
                        if (code == 0) { //跳转到支付页面
                            try {
                                isAdd = response.optString("isAdd");
                                // Only the exact string "0" goes to payment; any other value,
                                // including the empty string optString returns for a missing key,
                                // opens the extra-info screen.
                                if ("0".equals(isAdd)) {
                                    Intent intent = new Intent(PaccancyPayActivity.this, OrderPaymentActivity.class);
                                    intent.putExtra("illegalIds", vId);
                                    startActivity(intent);
                                } else { //跳转补充信息页面

                                    Intent intent = new Intent(PaccancyPayActivity.this, ViolationAddInfoActivity.class);
                                    intent.putExtra("illegalIds", vId);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PaccancyPayActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                } else {
                    // A non-200 success still takes its toast text from the response body.
                    Toast.makeText(PaccancyPayActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Reads the outer data and map directly; getCount returns 0 while data is null, so an attached
     * adapter draws nothing before a load.
     */
    public class PaccancyPayAdapter extends BaseAdapter {
        private Context context;

        public PaccancyPayAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder in the view tag, so every text, colour and
            // image is set on each call; a field left unset would keep a value from another row.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pacpay_ist,null);
                holder = new ViewHolder();
                holder.address = (TextView) convertView.findViewById(R.id.tv_location);
                holder.cause = (TextView) convertView.findViewById(R.id.tv_text);
                holder.deductMarks = (TextView) convertView.findViewById(R.id.tv_score);
                holder.fine = (TextView) convertView.findViewById(R.id.tv_money);
                holder.serviceCharge = (TextView) convertView.findViewById(R.id.tv_service_money);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.city = (TextView) convertView.findViewById(R.id.city);
                holder.chooser_image = (TextView) convertView.findViewById(R.id.chooser_image);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Null or empty fields are shown as an empty string, so a recycled row never keeps the
            // previous row's text.
            holder.cause.setText(data.get(position).getBehavior() == null || "".equals(data.get(position).getBehavior()) ? "" : data.get(position).getBehavior());
            holder.address.setText(data.get(position).getAddress() == null || "".equals(data.get(position).getAddress()) ? "" : data.get(position).getAddress());
            holder.deductMarks.setText(data.get(position).getScore() == null || "".equals(data.get(position).getScore()) ? "" : data.get(position).getScore());
            holder.fine.setText(data.get(position).getMoney() == null || "".equals(data.get(position).getMoney()) ? "" : data.get(position).getMoney());
            holder.tv_time.setText(data.get(position).getTime() == null || "".equals(data.get(position).getTime()) ? "" : data.get(position).getTime());
            holder.city.setText(data.get(position).getCity_name() == null || "".equals(data.get(position).getCity_name()) ? "" : data.get(position).getCity_name());
            // Status label by state string: "0" shows 不支持 in grey, "1" 未处理 in orange, "2" and "3"
            // both 处理中 in blue, and any other value 已处理 in grey.
            if(data.get(position).getDashen_state().equals("0")){
                holder.tv_status.setText("不支持");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
            }
            else if(data.get(position).getDashen_state().equals("1")){
                holder.tv_status.setText("未处理");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.viovle_orage));
            }
            else if(data.get(position).getDashen_state().equals("2")){
                holder.tv_status.setText("处理中");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
            }
            else if(data.get(position).getDashen_state().equals("3")){
                holder.tv_status.setText("处理中");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
            }else{
                holder.tv_status.setText("已处理");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
            }
            // The tick image follows the row flag: 0 draws unticked, any other value draws ticked.
            if (data.get(position).getCanCheck() == 0) {
                holder.chooser_image.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
            } else {
                holder.chooser_image.setBackgroundResource(R.mipmap.ic_xiaoxuanzhong);
            }

            // An empty map overrides the step above: the flag is reset to 0 and the image
            // unticked, keeping rows in line with an empty selection after onResume or cancel-all.
            if (map == null || map.size() < 0 || map.size() == 0) {
                data.get(position).setCanCheck(0);
                holder.chooser_image.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
            }
            final ViewHolder finalHolder = holder;
            // The listener is set again on each bind, so position always refers to the row this
            // view shows now, not to a row it showed before it was recycled.
            holder.chooser_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    UiUtils.log("订单的值" + data.get(position).getCanCheck());
                    // Toggle by flag: an unticked row is added to map by id, flagged 1 and
                    // reported as 112; a ticked row is removed and reported as 115.
                    if (data.get(position).getCanCheck() == 0) {
                        UiUtils.log("选中订单11" + position);
                        map.put(data.get(position).getId(), data.get(position));
                        data.get(position).setCanCheck(1);
                        finalHolder.chooser_image.setBackgroundResource(R.mipmap.ic_xiaoxuanzhong);
                        msg.what = 112;
                        msg.arg1 = position;
                        handle.sendMessage(msg);
                    } else {
                        UiUtils.log("移除订单11" + position);
                        // If the id is not in map the flag is not changed here, but the 115
                        // message still makes the handler set it to 0.
                        if (map.containsKey(data.get(position).getId())) {
                            map.remove(data.get(position).getId());
                            data.get(position).setCanCheck(0);
                        }
                        finalHolder.chooser_image.setBackgroundResource(R.mipmap.ic_xiaoweixuanzhong);
                        msg.what = 115;
                        msg.arg1 = position;
                        handle.sendMessage(msg);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so recycled rows skip findViewById; serviceCharge is looked
         * up in getView but never given text.
         */
        public class ViewHolder {
            TextView cause, fine, address, deductMarks, serviceCharge, tv_time,city, chooser_image,tv_status;
            RelativeLayout tv_rea;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 112: // 选中一条
                    int pos = msg.arg1;
                    data.get(pos).setCanCheck(1);
                    adapter.notifyDataSetChanged();
                    // Equal counts stand for every row being ticked, which holds only when each
                    // row has a distinct id. Example: with 3 rows, ticking the third makes map
                    // size 3, so cancel-all appears.
                    if (map.size() != 0 && data.size() != 0 && map.size() == data.size()) {
                        //变取消
                        lay_quxuan.setVisibility(View.GONE);
                        lay_quxiao.setVisibility(View.VISIBLE);
                    }
                    break;
                case 115: // 取消选中一条
                    int position = msg.arg1;
                    data.get(position).setCanCheck(0);
                    adapter.notifyDataSetChanged();
                    // Shows select-all once some rows but not all are ticked; unticking the last
                    // ticked row leaves map empty, so the buttons are not touched.
                    if (map.size() != 0 && data.size() != 0 && map.size() != data.size()) {
                        //变全选
                        lay_quxuan.setVisibility(View.VISIBLE);
                        lay_quxiao.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * One listener class serves all five clickable views and picks the action by view id.
     */
    private class MyOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btnSubmit:
                List<String> id = new ArrayList<>();
                UiUtils.log("fgg===" + id);
                // With nothing ticked no request is sent; only a toast appears.
                if (map.isEmpty()) {
                    initToast("请选择至少一条违章~~");
                } else {
                    if (data.size() > 0) {
                        MobclickAgent.onEvent(PaccancyPayActivity.this, "OrderCreationID");
                        for (Map.Entry<String, PaccancyPay> entry : map.entrySet()) {
                            id.add(entry.getValue().getId());
                        }
                        // List.toString gives "[12, 15]"; removing the brackets and spaces leaves
                        // "12,15", the format checkUser sends. Spaces inside an id would be
                        // removed too.
                        checkUser(id.toString().replace("[", "").replace("]", "").replace(" ", "").trim());
                    } else {
                        initToast("没有违章需要处理~~");
                    }
                }
                 break;

            // Cancel-all clears map and every row flag before redrawing, so getView and the row
            // taps start again from an empty selection.
            case R.id.lay_quxiao:
                lay_quxuan.setVisibility(View.VISIBLE);
                lay_quxiao.setVisibility(View.GONE);
                map.clear();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCanCheck(0);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.lay_quxuan:  //全选

                if (data == null || data.size() < 1) {
                    lay_quxuan.setVisibility(View.VISIBLE);
                    lay_quxiao.setVisibility(View.GONE);
                    Toast.makeText(PaccancyPayActivity.this, "没有可选的违章处理", Toast.LENGTH_LONG).show();
                } else {
                    if (data.size() > 0) {
                        lay_quxuan.setVisibility(View.GONE);
                        lay_quxiao.setVisibility(View.VISIBLE);
                        // Select-all rebuilds map from scratch so earlier single ticks are not
                        // counted twice; rows with equal ids end up as one entry.
                        map.clear();
                        for (int i = 0; i < data.size(); i++) {
                            map.put(data.get(i).getId(), data.get(i));
                            data.get(i).setCanCheck(1);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        lay_quxuan.setVisibility(View.VISIBLE);
                        lay_quxiao.setVisibility(View.GONE);
                        Toast.makeText(PaccancyPayActivity.this, "没有可选的违章处理", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.toTopBtn:
                // Jumps to the first row and hides the button at once instead of waiting for the
                // idle scroll state.
                list.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
        }
       }
    }
}

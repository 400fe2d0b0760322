/*
 * Lists the signed-in user's violation orders and lets each one be cancelled, deleted or opened,
 * reloading from the server on every resume when a default car is set. getData posts the user id,
 * parses the reply into data, and then either binds a fresh RulesOrderAdapter or shows the empty
 * view no_show. Rows talk back through the Handler handle: message 116 saves an order id in
 * cancelId and opens a RulesOrderPopupWindow whose confirm button calls cancelOrder, while 117
 * calls deteleOrder at once. Both post to the same endpoint with a different opt and call getData
 * again on success, so the list is rebuilt rather than edited in place.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.violation.adapter.RulesOrderAdapter;
import com.cytetro.godcar.godcar2018.violation.bean.RulesOrder;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 违章订单
 */
public class RulesOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight;
    private AppRequestInfo appRequestInfo;
    private CarInfo carInfo;
    private RelativeLayout no_show;
    private ListView list;
    /**
     * Replaced as a whole by each successful load. onItemClick reads rows from it by list
     * position, which lines up because the adapter is built from this same list.
     */
    private List<RulesOrder> data = new ArrayList<RulesOrder>();
    private RulesOrderAdapter rulesOrderAdapter;
    private Intent intent;
    /**
     * True only while a finger is dragging the list. onScroll ignores position changes otherwise,
     * so flings leave the top button alone.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row at the last drag-driven change, compared with the new one to tell the
     * scroll direction.
     */
    private int lastVisibleItemPosition = 0;
    private ImageButton toTopBtn;
    /**
     * Rebuilt on each 116 message and dismissed by itemsOnClick.
     */
    private RulesOrderPopupWindow menuWindow; // 自定义的底部弹出框类
    private Boolean cancelType = false;
    /**
     * Set from the 116 message and read when the popup's confirm button is tapped, so it always
     * names the order whose popup was opened last.
     */
    private String cancelId = ""; //取消订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crules_order_activity);
        // The application object doubles as shared state and supplies the signed-in user, the
        // default car and the activities list used below.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        appRequestInfo.activities.clear();
        // The default car only gates the request, because getData sends the user id, not the car.
        // With no default car nothing is fetched and the list keeps what it last showed.
        carInfo = appRequestInfo.getDefCar();
        if (carInfo != null) {
            // Reloading here rather than in onCreate means orders changed on the detail or payment
            // screens show up on return.
            getData();
        }
    }

    private void initView() {
        relativeBack = findViewById(R.id.relativeBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tvRight);
        no_show = findViewById(R.id.no_show);
        list = findViewById(R.id.list);
        tvTitle.setText("违章订单");
        tvRight.setVisibility(View.GONE);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        relativeBack.setOnClickListener(new MyOnClickListener());
        toTopBtn.setOnClickListener(new MyOnClickListener());
        list.setOnItemClickListener(this);
        top();
    }

    /**
     * Shows the back-to-top button while the user drags toward the top and hides it when dragging
     * down. A drag that moves the first visible row from 8 to 5 shows it, and one from 5 to 9
     * hides it. Equal positions return early without updating lastVisibleItemPosition.
     */
    private void top() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Coming to rest on the first row hides the button, since there is nowhere
                        // left to jump to.
                        if (list.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        // A fling clears the flag so its momentum does not flip the button.
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData() {
        // Each callback overridden below hides the progress again, whether the request succeeds or
        // fails.
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", "" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//cxy/orderList", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                no_show.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgress();
                no_show.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(response.toString());
                hideProgress();
                // Only exactly 200 is handled; any other success code just hides the progress.
                if (statusCode == 200) {
                    // A code of 0 in the body marks success, and any other code shows the empty
                    // view.
                    if (response.optInt("code") == 0) {
                        // The parser may return null, and the next check treats null like an empty
                        // list.
                        data = JsonParse.getRulesOrder(response.toString());
                        if (data == null || data.size() <= 0) {
                            no_show.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        } else {
                            list.setVisibility(View.VISIBLE);
                            no_show.setVisibility(View.GONE);
                            // A new adapter is built on each load and given handle so its rows can
                            // post 116 and 117 messages back here.
                            rulesOrderAdapter = new RulesOrderAdapter(RulesOrderActivity.this, data,handle);
                            list.setAdapter(rulesOrderAdapter);
                        }
                    } else {
                        no_show.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private class MyOnClickListener implements View.OnClickListener {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.toTopBtn:
                    // Jumps to the first row and hides the button at once instead of waiting for
                    // the scroll listener.
                    list.setSelection(0);
                    toTopBtn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /*删除订单*/
    private void deteleOrder(String id) {
        // Deletes the order with the given id via opt 2, then reloads the list on success. A
        // failed request only hides the progress and shows no message.
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        requestParams.put("opt", 2);
        Log.i("fx", "删除订单===" + requestParams.toString());
        /** 删除 2，取消 1 */
        HttpUtils.post("http://192.168.10.122:9001/si//cxy/UDOrder", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    // A non-zero code leaves the list untouched and shows nothing.
                    if (response.optInt("code") == 0) {
                        showToast("订单删除成功");
                        getData();
                    }
                }
            }
        });
    }

    /**
     * Created as a field of the activity, it is bound to the main thread's looper, so messages
     * from the adapter run on the UI thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cancelling goes through a confirmation popup anchored at the bottom of tv_lay.
                // msg.obj must be the order id as a String, or the cast throws.
                case 116:
                    cancelId = (String) msg.obj;
                    //实例化RulesOrderPopupWindow
                    menuWindow = new RulesOrderPopupWindow(RulesOrderActivity.this, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 117:
                    // Deletion has no confirmation step and starts the request at once.
                    String id = (String) msg.obj;
                    deteleOrder(id);
                    break;

            }
        }
    };
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Every button dismisses the popup first. Only oQueDing cancels, using cancelId, so any
        // other button, such as oCannael, just closes it.
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.oQueDing: // 取消订单
                    cancelOrder(cancelId);
                    break;
                default:
                    break;
            }
        }
    };

    /*取消订单*/
    private void cancelOrder(String id) {
        // Cancels the order with the given id via opt 1 and reloads the list on success. On
        // failure the JSON error body, if there is one, is shown as a toast; a failure without a
        // JSON body shows nothing.
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        requestParams.put("opt", 1);
        Log.i("fx", "删除订单===" + requestParams.toString());
        /** 删除 2，取消 1 */
        HttpUtils.post("http://192.168.10.122:9001/si//cxy/UDOrder", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                if (errorResponse != null) {
                    showToast(errorResponse.toString());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    // A non-zero code leaves the list as it was and shows no message.
                    if (response.optInt("code") == 0) {
                        showToast("订单取消成功");
                        getData();
                    }
                }
            }
        });
    }

    /**
     * Picks the next screen from the row's order state. States "0" and "2" to "5" open
     * OrderDetailActivity with the id as orderId, "1" opens MyOrderPaymentActivity with the id as
     * illegalIds, and any other state does nothing. For example, a row in state "1" goes to
     * payment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (data.get(position).getOrder_state().equals("0") || data.get(position).getOrder_state().equals("2")
                || data.get(position).getOrder_state().equals("3") || data.get(position).getOrder_state().equals("4")
                || data.get(position).getOrder_state().equals("5")
                ) {

            intent = new Intent(RulesOrderActivity.this, OrderDetailActivity.class);

            intent.putExtra("orderId", data.get(position).getId());
            startActivity(intent);
        } else if (data.get(position).getOrder_state().equals("1")) {
            intent = new Intent(RulesOrderActivity.this, MyOrderPaymentActivity.class);
            intent.putExtra("illegalIds", data.get(position).getId());
            startActivity(intent);
        }
    }
}

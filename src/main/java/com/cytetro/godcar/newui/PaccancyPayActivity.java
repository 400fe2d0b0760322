/*
 * Shows the traffic violations of the user's default vehicle as a checkable list and hands the
 * chosen ones on to payment. Each onResume clears the selection, rebuilds the views and, when a
 * default car exists, posts the user id and plate number; a response with code 0 and at least one
 * item becomes a new adapter, otherwise a no-order text replaces the list. Row clicks and the
 * all-select button keep two records in step: the adapter's position-to-checked map drives the
 * check boxes, while the field map holds the selected violation ids. Submit joins those ids with
 * commas and starts OrderPaymentActivity.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.PaccancyPayAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.PaccancyPay;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Ticket Payment
 */
public class PaccancyPayActivity extends BaseActivity{
    private RelativeLayout relativeBack;
    private Button btnAllCheck;
    private Button btnSubmit;
    private ListView list;
    private TextView tv_noOrder;
    private PaccancyPayAdapter paccancyaPayAdapter;
    /**
     * Replaced by the parsed list on each successful response; adapter positions index into it.
     */
    private List<PaccancyPay> data = new ArrayList<PaccancyPay>();
    private AppRequestInfo appRequestInfo;
    private ImageButton toTopBtn;
    /**
     * True only while a finger drags the list, so onScroll moves the to-top button only during
     * drags.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row at the last change of position, compared against to tell an upward drag
     * from a downward one.
     */
    private int lastVisibleItemPosition = 0;
    private CarInfo carInfo;
    /**
     * Selected violation ids, each stored as both key and value, so selecting one id twice keeps a
     * single entry and submit order follows HashMap iteration rather than list order.
     */
    private Map<String,String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peccancy_pay_activity);

        // The application object holds the user, the default car and the list of open activities
        // that PaySuccessActivity later finishes in reverse.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.clear();//Clear the selected ids
        carInfo = appRequestInfo.getDefCar();
        // initView runs on every resume, so the all-select button is reset to its unselected tag
        // and image before new data arrives.
        initView();
        //Only request when there is a default vehicle
        if (carInfo != null) {
            getData();
        }
        //list Item click events
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The holder is the row's tag; toggling its check box and writing the new state
                // into getIsSelected keeps the visible box and the adapter map in agreement.
                PaccancyPayAdapter.ViewHolder holder = (PaccancyPayAdapter.ViewHolder) view.getTag();
                // Change
                holder.selected.toggle();
                // Change the data with corresponding state stored in map
                paccancyaPayAdapter.getIsSelected().put(position, holder.selected.isChecked());

                if (holder.selected.isChecked()) {
                    // Stays false if the adapter map is empty; otherwise it ends true only when no
                    // entry is false, because the loop breaks on the first unchecked one, e.g.
                    // {0:true, 1:false, 2:true} stops at key 1 with false, whatever the iteration
                    // order.
                    Boolean type = false;
                    Log.i("fx", "item" + data.get(position).getId());
                    //Request interface parameter: ID splicing
                    map.put(data.get(position).getId(), data.get(position).getId());
                    for (Map.Entry<Integer, Boolean> entry : paccancyaPayAdapter.getIsSelected().entrySet()) {
                        Log.i("fx", "key= " + entry.getKey() + " and value= " + entry.getValue());
                        if (entry.getValue() == false) {
                            type = false;
                            break;
                        } else {
                            type = true;
                        }
                    }
                    //Determine full selection state
                    if (type) {
                        Log.i("fx", "全选");
                        //Change state
                        btnAllCheck.setBackgroundResource(R.drawable.pic_weizhangjiaofeiquanxuan_selec);
                    } else {
                        Log.i("fx", "为全选");
                    }
                } else {
                    // Unchecking any row clears the all-select tag, so the next press on that
                    // button selects everything instead of clearing.
                    btnAllCheck.setTag(false);
                    //Change state
                    btnAllCheck.setBackgroundResource(R.drawable.pic_weizhangjiaofeiquanxuan_nor);
                    map.remove(data.get(position).getId());
                }
            }
        });
    }

    /**
     * Looks up the views and gives every button its own MyOnClickListener; the all-select state
     * lives in the button's tag as a Boolean, starting false.
     */
    private void initView() {
        //Return button
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        //Rolling list
        list = (ListView) findViewById(R.id.payListView);
        btnAllCheck = (Button) findViewById(R.id.tv_quanxuan);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        //Back to top button
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        //Set button (submit/return button) click event
        btnSubmit.setOnClickListener(new MyOnClickListener());
        relativeBack.setOnClickListener(new MyOnClickListener());
        btnAllCheck.setTag(false);
        btnAllCheck.setBackgroundResource(R.drawable.pic_weizhangjiaofeiquanxuan_nor);
        btnAllCheck.setOnClickListener(new MyOnClickListener());
        toTopBtn.setOnClickListener(new MyOnClickListener());
        tv_noOrder = (TextView) findViewById(R.id.tv_noOrder);
        //Roll to the top
        top();
    }

    /**
     * Roll to the top
     */
    private void top() {
        /**
         * Shows the "to the top" button while the user drags the list upward,
         * hides it while dragging downward or once the list rests at the top.
         */
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            //Rolling state
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //The screen stops scrolling.
                        scrollFlag = false;
                        if (list.getFirstVisiblePosition() == 0) {
                            //If it moves to top, it will hide`To the top' button.
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //Dragged by the finger
                        scrollFlag = true;
                        break;
                    // Flinging clears the flag like idle does, so only finger drags change the
                    // button.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //Flinging
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {//The list is being dragged.
                    if (firstVisibleItem > lastVisibleItemPosition) { //downward sliding
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) { //Push up
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    // Updated only when the first row changes, since equal positions return above.
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Network request
     */
    private void getData() {
        // The progress indicator is hidden on every callback path below, including a non-200
        // success status.
        showProgress();
        RequestParams params = new RequestParams();
            /**
             * Request parameter
             */
            params.put("userId", appRequestInfo.userInfo.getId() + "");
            // Reads the default car again instead of the carInfo field; onResume calls this only
            // when that car is non-null.
            params.put("vehicleNum", appRequestInfo.getDefCar().getPlateNo() + "");
        HttpUtils.post("http://www.carservice.example:8080/si//illegal/illegalChoice", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                tv_noOrder.setVisibility(View.VISIBLE);
                tv_noOrder.setText("网络异常,请检查网络设置...");
                list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    // optInt yields 0 when "code" is absent, so such a response takes the success
                    // branch.
                    int code = response.optInt("code");
                    if (code == 0) {
                        // The parsed list replaces data, so row positions and the all-select loops
                        // refer to this response.
                        data = JsonParse.getFine(response.toString());
                        hideProgress();
                        if (data != null) {
                            if (data.size()>0) {
                                Log.v("jlj","可点击");
                                // All-select is clickable only when rows exist; with none it is
                                // disabled and the no-order text shown.
                                btnAllCheck.setClickable(true);
                                //Setting data to adapter
                                paccancyaPayAdapter = new PaccancyPayAdapter(PaccancyPayActivity.this, data);
                                list.setAdapter(paccancyaPayAdapter);
                                tv_noOrder.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);
                            } else {//no data
                                Log.v("jlj","不可点击");
                                btnAllCheck.setClickable(false);
                                tv_noOrder.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            }

                        } else {//no data
                            btnAllCheck.setClickable(false);
                            tv_noOrder.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        }
                    } else {
                        // A nonzero code shows the no-order text as it stands, whereas a network
                        // failure first replaces that text with an error message.
                        hideProgress();
                        tv_noOrder.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                } else {
                    hideProgress();
                }
            }
        });
    }

    /**
     * One class handles back, submit, all-select and back-to-top, told apart by view id; it keeps
     * no state of its own, so separate instances behave alike.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack://return
                    finish();
                    break;
                case R.id.btnSubmit://Submit
                    // Collect the selected violation ids
                    List<String> illegalIds = new ArrayList<String>();
                    Log.v("jlj", "fgg===" + illegalIds);
                    if (map.isEmpty()) {//No order
                        initToast("还没有选择订单");
                    } else {
                        // Submit proceeds only when ids are selected and the loaded list is
                        // non-empty.
                        if (data.size() > 0) {
                            MobclickAgent.onEvent(PaccancyPayActivity.this, "OrderCreationID");
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                Log.i("fx", "key= " + entry.getKey() + " and value= " + entry.getValue());
                                illegalIds.add(entry.getValue());
                            }
                            Log.v("jlj", illegalIds.toString().replace("[", "").replace("]", "") + "<122-");
                            Intent intent = new Intent(PaccancyPayActivity.this, OrderPaymentActivity.class);
                            // List.toString gives "[a, b]"; removing the brackets and spaces
                            // yields "a,b".
                            intent.putExtra("illegalIds", illegalIds.toString().replace("[", "").replace("]", "").replace(" ", "").trim());//comma-separated ids
                            intent.putExtra("orderId", "");//no existing order
                            intent.putExtra("sta_num", "0");
                            startActivity(intent);
                        } else {
                            initToast("没有订单可处理");
                        }
                    }
                    break;
                case R.id.tv_quanxuan: //all choose
                    // Before any successful load there is no adapter, so the button does nothing.
                    if (paccancyaPayAdapter == null) {
                        break;
                    }
                    //Determine if it is full selection
                    if (!(boolean) v.getTag()) {
                        // A false tag means not all selected: mark every position true and add
                        // every id; the else branch unchecks only positions now true and removes
                        // their ids.
                        btnAllCheck.setTag(true);
                        btnAllCheck.setBackgroundResource(R.drawable.pic_weizhangjiaofeiquanxuan_selec);
                        for (int i = 0; i < data.size(); i++) {
                            paccancyaPayAdapter.getIsSelected().put(i, true);
                            map.put(data.get(i).getId(), data.get(i).getId());
                        }
                        // notifyDataSetChanged makes the visible rows rebind from the updated
                        // selection map.
                        paccancyaPayAdapter.notifyDataSetChanged();
                    } else {
                        btnAllCheck.setTag(false);
                        btnAllCheck.setBackgroundResource(R.drawable.pic_weizhangjiaofeiquanxuan_nor);
                        for (int i = 0; i < data.size(); i++) {
                            if (paccancyaPayAdapter.getIsSelected().get(i)) {
                                paccancyaPayAdapter.getIsSelected().put(i, false);
                                map.remove(data.get(i).getId());
                            }
                        }
                        paccancyaPayAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.toTopBtn:
                    // Jumps to the first row and hides the button, matching what the idle check in
                    // the scroll listener does at the top.
                    list.setSelection(0);
                    toTopBtn.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    }
}

/*
 * Shows the order history for the card number passed in the cardnum extra and loads it from the
 * server page by page. The field num is the page index sent with each request. onCreate and
 * pull-down use page 0 and replace the adapter's list, while pull-up increments num and appends
 * the returned page. A scroll listener compares the first visible row between drag steps to show a
 * back-to-top button while the user drags toward the start of the list, and hides it otherwise.
 */
package com.cytetro.godcar.AutoCardnum.FindOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单查询
 */
public class FindOrderListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tv_cardnum;//卡号
    private RelativeLayout re_listview;
    private RelativeLayout re_test;
    private AppRequestInfo appRequestInfo;
    private ImageButton toTopBtn;
    private PullToRefreshListView listview;
    private OrderListAdapter adapter;
    /**
     * True only while the user drags the list with a finger. Fling and idle clear it, so only
     * touch drags toggle the button.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row seen at the previous drag step; it is compared with the current one to
     * tell the drag direction.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * An empty list handed to the adapter at creation. Each successful response reassigns this
     * field to the newly parsed page.
     */
    private List<OrderBean> data= new ArrayList<>();
    private String cardnum="";
    /**
     * Page index sent as num. A value of 0 means the first page and a replace instead of an
     * append.
     */
    private int num=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_order_list);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initviews();
        cardnum=getIntent().getStringExtra("cardnum");
        tv_cardnum.setText(""+cardnum);
        adapter=new OrderListAdapter(FindOrderListActivity.this,data);
        listview.setAdapter(adapter);
         // The spinner is hidden in both response callbacks, so it stays up until the first
         // request finishes either way.
         showProgress();
        getdata();

    }

    private void getdata() {
        RequestParams params = new RequestParams();
        params.add("userId",""+appRequestInfo.userInfo.getId());
        params.add("account",""+cardnum);
        params.add("num",""+num);
        UiUtils.log("订单查询(大神)     参数=="+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//dsCard/queryOrderList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("订单查询(大神)=="+response.toString());
                // The pull indicator is ended before the code check, so it also stops on a reply
                // with a non-zero code.
                listview.onRefreshComplete();
                hideProgress();
                if (statusCode==200&&response.optInt("code")==0){
                    data=JsonParse.parseListCard(response.toString());
                    // Page 0 replaces everything and decides between the empty placeholder and the
                    // list. Later pages are appended without touching visibility, even when they
                    // are empty.
                    if (num==0){
                        adapter.setdata(data,false);
                        // An empty first page, for example a card with no orders, shows re_test
                        // and hides the list container.
                        if (data.size()==0){
                            re_test.setVisibility(View.VISIBLE);
                            re_listview.setVisibility(View.GONE);
                        }else {
                            re_test.setVisibility(View.GONE);
                            re_listview.setVisibility(View.VISIBLE);
                        }
                    }else {
                        adapter.setdata(data,true);
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("订单查询(大神)       XXXXXXXXXX==");
                // A failed request leaves the list and the visibility unchanged; only the pull
                // indicator and the spinner are stopped.
                listview.onRefreshComplete();
                hideProgress();
            }
        });

    }

    private void initviews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("订单查询");
        tvRight.setText("");
        relativeBack.setOnClickListener(this);
        tv_cardnum=(TextView)findViewById(R.id.tv_cardnum) ;
        re_test=(RelativeLayout) findViewById(R.id.tv_test);
        re_listview=(RelativeLayout) findViewById(R.id.re_listview);

        toTopBtn= (ImageButton) findViewById(R.id.toTopBtn);
        listview=(PullToRefreshListView)findViewById(R.id.car_violations) ;
        toTopBtn.setOnClickListener(this);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                UiUtils.log("刷新---------");
                num=0;
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                UiUtils.log("更多  -----");
                num++;
                getdata();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // When scrolling stops at the very top, the button is hidden whatever the
                        // drag direction was.
                        if (listview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 记录顶部的条目位置
                if (scrollFlag) {
                    // Example: with lastVisibleItemPosition 5, a drag to firstVisibleItem 7 hides
                    // the button. A later drag to 3 shows it, and 3 is stored for the next
                    // comparison.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 说明往上滑动
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 说明往下滑动
                        // 显示回顶部按钮
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem == lastVisibleItemPosition) {// 说明没滑动
                        // An unchanged position returns early, so lastVisibleItemPosition is not
                        // rewritten.
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.let_go:
                break;
            case R.id.relativeBack://返回键
                finish();
                break;
            case R.id.toTopBtn://返回顶部
                // Jumps to row 0 and hides the button directly instead of waiting for the scroll
                // listener.
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
        }
    }


}

/*
 * Lists the coupons the signed-in user has given away, six per page, with pull-down to reload and
 * pull-up to load the next page. num holds the page index: onResume and pull-down reset it to 0,
 * pull-up increments it, and getData posts it. Each successful page is parsed into listData and
 * appended to data through setviolation, with data cleared first for page 0. frist separates
 * "nothing ever loaded" (show the empty view) from "no further pages" (show a toast). A scroll
 * listener shows a back-to-top button while the user drags toward the start of the list.
 */
package com.cytetro.godcar.newui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CouponHistoryAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CouponHistory;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠劵赠送记录列表
 */
public class MyCouponGiveAwayActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listview;
    private AppRequestInfo appRequestInfo;

    private RelativeLayout  relativeBack;
    private RelativeLayout  relactiveRegistered;
    private RelativeLayout no_show;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tv_notext;

    /**
     * Only logged in onCreate; no request sends it.
     */
    private String couState="";//优惠券状态
    /**
     * Page index sent as "page", where 0 is the first page.
     */
    private int num = 0;
    private ImageButton toTopBtn;
    private CouponHistoryAdapter adapter;
    private String lastdata = "";//接口返回的提示信息，用作刷新标签
    private boolean frist=true;//初始加载
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * listData holds only the latest page; data is the accumulated list the adapter shows.
     */
    private List<CouponHistory> listData=new ArrayList<>();
    private List<CouponHistory> data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mycoupon_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        UiUtils.log("优惠券记录="+couState);
        // No fetch happens here; onResume runs after onCreate and loads page 0.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, reloading from the first page, not only on first start.
        num = 0;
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
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("赠送记录");
        //使下拉刷新和上拉加载功能都有
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        //上拉和下拉的监听
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //从第一页开始加载
                getUpdataTime();
                // The pull label is updated first, then the page is reset, so a successful reply
                // clears data before appending.
                num = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载下一页
                getUpdataTime();
                // Advances the page before requesting it, so the reply is appended after the rows
                // already shown.
                num++;
                getData();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 滑动停止时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // scrollFlag is true only while a finger drags the list. Flings and idle
                        // turn it off, so onScroll ignores motion not driven by touch.
                        scrollFlag = false;
                        // 回到顶部时隐藏按钮
                        if (listview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 惯性滑动中
                        scrollFlag = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 开始滑动
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // Example: lastVisibleItemPosition 5 and firstVisibleItem 3 means the user
                    // dragged back toward the top, so the button appears; 5 to 7 hides it. Equal
                    // positions return early without updating the stored position.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        relactiveRegistered.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
        toTopBtn.setOnClickListener(this);
    }

    protected void getUpdataTime() {
        // Shows the previous reply's message text as the pull indicator's release label. lastdata
        // starts empty, so the first pull shows an empty label.
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }


    protected void setviolation() {
        // Appends the page to data. The first call creates the adapter on data; later calls pass
        // the same list to setdata and refresh.
        data.addAll(listData);
        if (adapter == null) {
            adapter = new CouponHistoryAdapter(this, data);
            listview.setAdapter(adapter);
        } else {
            adapter.setdata(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        // A progress indicator shows for every request. It is hidden on failure and on any reply
        // with status 200.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("page", num);
        params.put("rows", 6);
        UiUtils.log(" 优惠券列表-------参数=" + params.toString());

        HttpUtils.post("http://192.168.10.122:9001/si//cdkey/givingList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                no_show.setVisibility(View.VISIBLE);
                // Any failure swaps the list for the empty view with a network error text, even
                // after earlier pages loaded, and ends the refresh animation.
                listview.setVisibility(View.GONE);
                tv_notext.setText("网络异常，请重试...");
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 优惠券列表-------response=" + response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        hideProgress();
                        // Page 0 clears the accumulated rows before the new page is appended, so a
                        // reload doesn't duplicate rows. The adapter is told at once.
                        if (num == 0) {
                            data.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        listData = JsonParse.couponZendList(response.toString());
                        // Saved as the label for the next pull.
                        lastdata = response.optString("message");
                        if (listData != null && listData.size() > 0) {
                            // After the first non-empty page, frist stays false for the activity's
                            // lifetime, so later empty pages mean "no more" rather than "nothing
                            // at all".
                            frist=false;
                            no_show.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            setviolation();
                            listview.onRefreshComplete();
                        } else {
                            // When nothing has ever loaded, the empty view replaces the list.
                            if(frist){
                                no_show.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }else{
                                //没有更多数据了
                                no_show.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                Toast.makeText(MyCouponGiveAwayActivity.this.getBaseContext(),"没有更多赠送记录！",Toast.LENGTH_SHORT).show();
                                listview.onRefreshComplete();
                            }
                        }
                    } else {
                        // A non-zero code shows the server message as a toast and leaves the list
                        // as it is.
                        hideProgress();
                        Toast.makeText(MyCouponGiveAwayActivity.this.getBaseContext(), response.optString("message"), Toast.LENGTH_SHORT)
                                .show();
                        listview.onRefreshComplete();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.toTopBtn:
                // Jumps to the first row and hides the button immediately, without waiting for a
                // scroll callback.
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
        }
    }
}

/*
 * Shows the user's refund records in a pull-to-refresh list that is loaded from the server one
 * page at a time. onResume and pull-down reset the page index num to 0 and call getData, and
 * pull-up increments it. On success, page 0 first clears the accumulated data list, then
 * setviolation appends the newly parsed page and refreshes the shared adapter. A scroll listener
 * shows a back-to-top button while the user drags back toward the top, and hides it when dragging
 * down or when resting on the first row. The activity registers itself in
 * appRequestInfo.activitiesMyCoupon, and both the back button and the hardware back key finish
 * every activity in that list.
 */
package com.cytetro.godcar.newui;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.mirodor.adapter.CouponRerundAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CouponRerund;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 退款记录
 */
public class MyCouponRerundActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvRight,tv_notext;
    private RelativeLayout relativeBack, relactiveRegistered;//返回 跳转
    private PullToRefreshListView listview;
    private CouponRerundAdapter adapter;// 适配器
    private AppRequestInfo appRequestInfo;
    private String couState = "";
    /**
     * Zero-based page index sent as "page"; the value 0 also tells onSuccess to discard previously
     * loaded rows.
     */
    private int num = 0;
    private RelativeLayout no_show;// 没有显示的。
    /**
     * Holds the "message" string of the last successful response; getUpdataTime shows it as the
     * release label on the next pull.
     */
    private String lastdata = "";
    /**
     * Stays true until some response returns at least one record; after that an empty page means
     * "no more data" rather than "nothing at all".
     */
    private boolean frist = true;
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * Compared with firstVisibleItem in onScroll to tell drag direction; it is updated only while
     * dragging.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private ImageButton toTopBtn;
    /**
     * listData holds only the page parsed from the latest response, while data accumulates every
     * page and is the list the adapter shows.
     */
    private List<CouponRerund> listData = new ArrayList<>();
    private List<CouponRerund> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycoupon_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registration lets the back handlers below finish this screen together with the other
        // coupon screens in the same list.
        appRequestInfo.activitiesMyCoupon.add(this);
        UiUtils.log("优惠券记录=" + couState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so pages loaded earlier by pull-up are
        // replaced once the response arrives.
        num = 0;
        getData();
    }

    private void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.coupon_listview);
        relativeBack =(RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        no_show = (RelativeLayout) findViewById(R.id.no_show);
        tvTitle=(TextView) findViewById(R.id.tvTitle);
        tvRight=(TextView) findViewById(R.id.tvRight);
        tv_notext=(TextView) findViewById(R.id.tv_notext);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("退款记录");
        // BOTH enables pull-down (reload page 0) and pull-up (load the next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The label is set before the request, so it shows the message from the previous
                // response, not the one being fetched.
                getUpdataTime();
                num = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Example: with pages 0 and 1 loaded, num becomes 2 and only that page is
                // requested and appended.
                num = num + 1;
                getData();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:// 手指拖动，没有离开屏幕
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Hiding on idle only at row 0 means the button stays visible after a
                        // fling that stops partway down.
                        if (listview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING:// 手指离开屏幕后惯性滑动
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is judged only during finger drags; flings set scrollFlag false and
                // leave the button unchanged.
                if (scrollFlag) {
                    // 向上滑动
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        // Returning here on an unchanged index skips the position update below.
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

    /**
     * 设置下拉刷新的释放提示文字
     */
    protected void getUpdataTime() {
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    /**
     * 设置数据源
     */
    protected void setviolation() {
        // Appends without clearing, so page 0 relies on onSuccess having already cleared data.
        data.addAll(listData);
        // The adapter is created once around the data list, and later calls reuse it.
        if (adapter == null) {
            adapter = new CouponRerundAdapter(this, data);
            listview.setAdapter(adapter);
        } else {
            adapter.setdata(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 退款记录数据
     */
    private void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("page", num);
        // Six records are requested per page.
        params.put("rows", 6);
        UiUtils.log(" 优惠券列表-------参数=" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//cdkey/refundList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                // On a network failure the list is swapped for the empty-state view with an error
                // text, whatever page was being loaded.
                no_show.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                tv_notext.setText("网络异常，请重试...");
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log(" 优惠券列表-------response=" + response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        hideProgress();
                        // Clearing before the append makes a refresh replace the list instead of
                        // duplicating rows.
                        if (num == 0) {
                            data.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        listData = JsonParse.couponRerundList(response.toString());
                        lastdata = response.optString("message");// 最后的数据- 时间
                        if (listData != null && listData.size() > 0) {
                            frist = false;
                            no_show.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            setviolation();
                            listview.onRefreshComplete();
                        } else {
                            // Example: an empty first load shows the empty-state view, while an
                            // empty page 2 after earlier rows keeps the list and shows a toast.
                            if (frist) {
                                no_show.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            } else {
                                no_show.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                Toast.makeText(getBaseContext(), "没有更多退款记录！", Toast.LENGTH_SHORT).show();
                                listview.onRefreshComplete();
                            }
                        }
                    } else {
                        hideProgress();
                        // A non-zero code shows the server's message and leaves the current list
                        // as it is.
                        Toast.makeText(getBaseContext(), response.optString("message"), Toast.LENGTH_SHORT).show();
                        listview.onRefreshComplete();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toTopBtn:// 回到顶部
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
            case R.id.relativeBack:
                // The loop counts from size down to 1 and finishes the entry at i - 1, so the most
                // recently added activity finishes first.
                for (int i = appRequestInfo.activitiesMyCoupon.size(); i > 0; i--) {
                    appRequestInfo.activitiesMyCoupon.get(i - 1).finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控 手机键盘上的返回键，关闭优惠券相关的页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            for (int i = appRequestInfo.activitiesMyCoupon.size(); i > 0; i--) {
                appRequestInfo.activitiesMyCoupon.get(i - 1).finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

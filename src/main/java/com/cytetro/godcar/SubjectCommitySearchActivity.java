/*
 * Lists commodities that match a label and type taken from the launching intent, in a
 * pull-to-refresh list that loads one page per request. getcommitys posts the label, type, page
 * index and user id. Each non-empty successful page is appended to listdata and shown through
 * setdata, which also installs the refresh listener. Pull-down resets to page 0 and clears the
 * list, pull-up requests the next page, and a failed request steps the page back. Tapping a row
 * opens a web screen with the item packed into a Product.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CarTastedAdapter2;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.Commoity2;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SubjectCommitySearchActivity extends BaseActivity implements View.OnClickListener {

    private AppRequestInfo appRequestInfo;
    private CustomProgressDialog mProgressView;
    private TextView text_black;
    private TextView tv_big_title;
    private Intent initent;
    private String lable,type;
    /**
     * Zero-based page index; rolled back on failure so a failed pull-up is retried with the same
     * page.
     */
    private int page=0;
    /**
     * Items from the latest response only.
     */
    private List<Commoity2> data=new ArrayList<>();
    /**
     * All pages loaded so far; backs the adapter and the item clicks.
     */
    private List<Commoity2> listdata=new ArrayList<>();
    private PullToRefreshListView listView;
    private CarTastedAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_commity_search);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activities.add(this);
        // initdata must run first, because initViews uses lable for the title and for the first
        // request.
        initdata();
        initViews();
    }

    private void initViews() {
        mProgressView = new CustomProgressDialog(this);
        text_black = (TextView) findViewById(R.id.text_black);
        tv_big_title = (TextView) findViewById(R.id.tv_big_title);
        tv_big_title.setText(""+lable);
        listView= (PullToRefreshListView) findViewById(R.id.list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        text_black.setOnClickListener(this);
        // First request. The refresh listener is attached only once a non-empty page reaches
        // setdata, so pull gestures do nothing before then.
        getcommitys();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SubjectCommitySearchActivity.this, CarTestCollectWebActivity.class);
                Bundle bundle = new Bundle();
                Product partProduct = new Product();
                // position - 1 skips the refreshable list's header row. Cooperation items ("1")
                // open their Android-specific link, others open the plain URL. The id and
                // collected values must be numeric strings, or parsing throws.
                if (listdata.get(position - 1).getIs_cooperation().equals("1")){
                    partProduct.setUri(listdata.get(position - 1).getLink_android());
                }else {
                    partProduct.setUri(listdata.get(position - 1).getUrl());
                }
                partProduct.setPartProductId(Long.parseLong(listdata.get(position - 1).getId()));
                partProduct.setCollected(Integer.parseInt(listdata.get(position - 1).getCollected()));
                partProduct.setFullname(listdata.get(position - 1).getName());
                bundle.putSerializable("part", partProduct);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initdata() {
        initent=getIntent();
        lable=initent.getStringExtra("lable");
        type=initent.getStringExtra("type");
    }

    /**
     * Creates the adapter on the first page; later calls pass it the same accumulated list and
     * refresh it. Each call installs a new refresh listener in place of the previous one.
     */
    private void setdata() {
        if (adapter==null){
            adapter=new CarTastedAdapter2(this,listdata);
            listView.setAdapter(adapter);
        }else {
            adapter.setdata(listdata);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A reload restarts at page 0 with an empty list, which stays shown while the
                // request runs.
                page=0;
                listdata.clear();
                adapter.notifyDataSetChanged();
                getcommitys();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Next page; getcommitys rolls this back if the request fails.
                page++;
                getUpdataTime();
                getcommitys();
            }
        });

    }
    private void getUpdataTime() {
        listView.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :" + "今天 " + TimeUtil.getSystemTimeNow());
    }

    //商品
    private void getcommitys() {
        if (TextUtils.isEmpty(appRequestInfo.userInfo.getId()+"")){
            Toast.makeText(this, "请登录再试！", Toast.LENGTH_SHORT).show();
            startActivity (new Intent(this,LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", lable);
        params.put("type", type);
        params.put("num", page);
        params.put("userid", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//car/searchCommodityList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                listView.onRefreshComplete();
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only a 200 status with code 0 updates the list; other codes are ignored.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        data = JsonParse.getcommoity2(response.toString());
                        // An empty page stops the refresh indicator and shows a no-more-data toast
                        // without changing the list.
                        if (data.size()>0){
                            listdata.addAll(data);
                            setdata();
                        }else {
                            listView.onRefreshComplete();
                            Toast.makeText(SubjectCommitySearchActivity.this, "抱歉，暂无更多数据！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_black:
                finish();
                break;
        }
    }

    /**
     * Shows the dialog only when it exists and is not already showing, so repeated calls have no
     * extra effect.
     */
    @Override
    public void showProgress() {
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    /**
     * Dismisses the dialog only when it is showing, so calling this without a matching
     * showProgress does nothing.
     */
    @Override
    public void hideProgress() {
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }
}

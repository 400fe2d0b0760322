/*
 * Lists the user's own maintenance questions page by page, paging the same way as
 * MoreQuziAnswerActivity: num is reset to 0 on resume and pull-down, raised on pull-up, and
 * stepped back after a failed request. Each successful page is parsed into list and appended to
 * data, which is cleared first when num is 0, and is shown through a MyQAAdapter created on the
 * first non-empty load. Tapping a row opens QuizAnswerActivity with type "1" and that row's
 * question id.
 */
package com.cytetro.godcar.upkeepqa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.upkeepqa.adapter.MyQAAdapter;
import com.cytetro.godcar.upkeepqa.bean.UpKeepQA;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyQuizAnswerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private RelativeLayout tv_test;
    private TextView tvTitle;
    private TextView tvRight, myQuzi;
    private PullToRefreshListView more_listview;
    private Intent intent;
    private MyQAAdapter adapter;
    /**
     * Latest page parsed by paseMyQusetions, replaced on each successful load; data gathers the
     * pages that the adapter shows.
     */
    private List<UpKeepQA> list = new ArrayList<>();
    private List<UpKeepQA> data = new ArrayList<>();
    /**
     * Page index sent as "num", starting at 0; raised on pull-up and lowered again when that
     * request fails.
     */
    private int num = 0;
    private boolean frist = true;
    private String lastdata = "";
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qz_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting num makes onSuccess clear data, so a resume replaces the list rather than
        // appending page 0 again.
        num = 0;
        getdata();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tv_test = (RelativeLayout) findViewById(R.id.tv_test);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        myQuzi = (TextView) findViewById(R.id.myQuzi);
        tvTitle.setText("我的问答");
        // The right-hand button is hidden and relactiveRegistered gets no listener, so onClick
        // only handles back and myQuzi.
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(this);
        myQuzi.setOnClickListener(this);
        more_listview = (PullToRefreshListView) findViewById(R.id.more_listview);
        more_listview.setOnItemClickListener(this);
        more_listview.setMode(PullToRefreshBase.Mode.BOTH);
        more_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                num = 0;
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Raised before the request so the next page is asked for; onFailure lowers it if
                // the request fails.
                num++;
                getdata();
            }
        });

    }

    /**
     * Posts userId and num, with no type field, and routes the response into data.
     */
    private void getdata() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("num", num + "");
        HttpUtils.post("http://www.carqa.example:8080/si//myMaintence/question", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The guard keeps num from dropping below 0 when page 0 fails.
                if (num > 0) {
                    num--;
                }
                more_listview.onRefreshComplete();
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The refresh indicator is stopped before any status check, so it ends even on an
                // error code.
                more_listview.onRefreshComplete();
                hideProgress();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // Page 0 replaces the list: old rows are dropped and the adapter notified
                        // before the new page is added.
                        if (num == 0) {
                            data.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        list = JsonParse.paseMyQusetions(response.toString());
                        // Unlike the general list, the empty-page toast here is not limited to
                        // page 0.
                        if (list.size() > 0) {
                            setviolation();
                        } else {
                            Toast.makeText(MyQuizAnswerActivity.this, "您还没有提问过！~~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MyQuizAnswerActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyQuizAnswerActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void getUpdataTime() {
        more_listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    /**
     * Appends the latest page to data; the adapter is built on the first non-empty load, and later
     * loads hand data back to it and notify.
     */
    protected void setviolation() {
        data.addAll(list);
        if (adapter == null) {
            adapter = new MyQAAdapter(this, data);
            more_listview.setAdapter(adapter);
        } else {
            adapter.setdata(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.myQuzi:
                // Logs an analytics event with the user id before opening the question screen.
                UmeUtils.ADDLOG(this, "172", "upkeepMakeQuestion", appRequestInfo.userInfo.getId() + "");
                intent = new Intent(MyQuizAnswerActivity.this, QuestionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(MyQuizAnswerActivity.this, QuizAnswerActivity.class);
        intent.putExtra("type", "1");
        // The pull-to-refresh list counts its header as position 0, so position - 1 indexes data;
        // the first row arrives as position 1 and maps to data.get(0).
        intent.putExtra("QuestionId", data.get(position - 1).getQuestionId() + "");
        startActivity(intent);
    }
}

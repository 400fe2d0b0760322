/*
 * Shows a paged, pull-to-refresh list of upkeep questions and answers, and lets the user mark a
 * question as useful. onResume and a pull-down reset the page counter num to 0 and call
 * getvoliations, while a pull-up increments num first. The request callback clears data when page
 * 0 succeeds, then appends the parsed page through setviolation. The adapter calls clinck back on
 * this activity, which posts the vote and raises the matching rows' counts in the shared data
 * list.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.adapter.UpKeepQAAdapter;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.AskAnswer;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MoreQuziAnswerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,MyOnclickLinserter {

    private RelativeLayout relativeBack,  relactiveRegistered,tv_test;
    private TextView tvTitle,tvRight,myQuzi;
    private PullToRefreshListView more_listview;
    /**
     * Backing list shared with the adapter. It grows only through setviolation, is emptied when
     * page 0 succeeds, and has its items edited in place by clinck.
     */
    private List<UpKeepQA> data = new ArrayList<>();
    private AppRequestInfo appRequestInfo;
    private AskAnswer qaData;
    /**
     * Zero-based page index sent as num. It is reset on refresh, incremented before a load-more
     * and rolled back by one if that request fails.
     */
    private int num = 0;
    private boolean frist = true;
    private UpKeepQAAdapter adapter;
    /**
     * Reused by each click handler for the screen it starts.
     */
    private Intent intent;
    /**
     * Text applied as the release label whenever a pull starts; nothing in this class reassigns
     * it.
     */
    private String lastdata = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_qa_activity);
        appRequestInfo= (AppRequestInfo) getApplicationContext();
        // Views and listeners are wired here, before onResume triggers the first load, because
        // getvoliations and its callback use more_listview.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground it reloads from the first page, and
        // earlier pages are dropped once that response succeeds.
        num = 0;
        getvoliations();
    }
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
         relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tv_test = (RelativeLayout) findViewById(R.id.tv_test);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        myQuzi = (TextView) findViewById(R.id.myQuzi);
        tvTitle.setText("保养问答");
        tvRight.setText("我的问答");
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        myQuzi.setOnClickListener(this);
        more_listview = (PullToRefreshListView) findViewById(R.id.more_listview);
        more_listview.setOnItemClickListener(this);
        // BOTH enables a pull-down to refresh and a pull-up to load the next page, which reach the
        // two callbacks below.
        more_listview.setMode(PullToRefreshBase.Mode.BOTH);
        more_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // num must be set before the call, since getvoliations reads it for the request
                // and its callback reads it again.
                num = 0;
                getvoliations();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Incremented before the request, so if num was 2, page 3 is requested; a failure
                // brings it back to 2.
                num++;
                getvoliations();
            }
        });
    }

    protected void getUpdataTime() {
        more_listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    /**
     *获取更多保养数据
     */
    private void getvoliations() {
        showProgress();
        RequestParams params = new RequestParams();
        // Requires the application to hold a user already, since getId is read on every request.
        params.put("userId",""+appRequestInfo.userInfo.getId());
        params.put("type","1");
        params.put("num",""+num);
        UiUtils.log("更多问答 参数："+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//obtain/mainquestionList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                // Undoes the pull-up increment so the next pull-up asks for the same page; page 0
                // never goes below zero.
                if (num > 0) {
                    num--;
                }
                // Ends the pull indicator on failure as well as success, so the list leaves its
                // refreshing state either way.
                more_listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("更多问答 结果："+response.toString());
                hideProgress();
                more_listview.onRefreshComplete();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // On page 0 the old rows are dropped before parsing, so a refresh replaces
                        // the list rather than appending to it.
                        if (num == 0) {
                            data.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        qaData = JsonParse.getmainquestionList(response.toString());
                        // An empty result on page 0 shows the all-loaded toast. An empty later
                        // page shows nothing and leaves num where the pull-up put it.
                        if (qaData != null&&qaData.getUserLesst().size()>0) {
                           setviolation();
                        } else {
                            if (num == 0){
                                Toast.makeText(MoreQuziAnswerActivity.this, "已经全部加载完成了~~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A non-zero code shows the server's message text and leaves data as it
                        // was.
                        Toast.makeText(MoreQuziAnswerActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MoreQuziAnswerActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setviolation() {
        // Appends the page, so pages accumulate in request order until the next page-0 load clears
        // them.
        data.addAll(qaData.getUserLesst());
        // The adapter is created on the first non-empty page and registered with this activity as
        // its useful-click listener. After that it is given the same list again and refreshed.
        if (adapter ==null){
            adapter = new UpKeepQAAdapter(this,data);
            more_listview.setAdapter(adapter);
            adapter.setOnclickLisnerter(this);
        }else {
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
            case R.id.relactiveRegistered:
                intent =  new Intent(MoreQuziAnswerActivity.this, MyQuizAnswerActivity.class);
                startActivity(intent);
                break;
            case R.id.myQuzi:
                // Passes the current user id to UmeUtils.ADDLOG before opening the question
                // screen.
                UmeUtils.ADDLOG(MoreQuziAnswerActivity.this,"172","upkeepMakeQuestion",""+appRequestInfo.userInfo.getId());
                intent = new Intent(MoreQuziAnswerActivity.this, QuestionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent =  new Intent(MoreQuziAnswerActivity.this, QuizAnswerActivity.class);
        // The details screen gets type "0" here, while MyQuizAnswerActivity sends "1".
        intent.putExtra("type","0");
        // Subtracting one maps the list position to an index in data, so position 1 opens the
        // first question.
        intent.putExtra("QuestionId",""+data.get(position-1).getQuestionId());
        startActivity(intent);
    }

    /**
     * 有用点击
     * @param upKeepQA
     */
    @Override
    public void clinck(final UpKeepQA upKeepQA) {
        RequestParams params = new RequestParams();
        params.put("userId",""+appRequestInfo.userInfo.getId());
        params.put("questionId",""+upKeepQA.getQuestionId());
        // The UmeUtils call is made before the request, so it runs whether or not the vote
        // succeeds.
        UmeUtils.ADDLOGhaveid(MoreQuziAnswerActivity.this,"199","QAUsefulUV199",""+upKeepQA.getQuestionId(),"",""+appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//myList/saveUseful", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed vote is ignored: no toast, and the counts are unchanged.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode==200){
                    Log.e("jlj","有用点击--"+response.toString());
                    if (response.optInt("code") == 0){
                        // Every row with this questionId is updated, not just the first.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getQuestionId().equals(upKeepQA.getQuestionId())){
                                // A null or empty count becomes "1"; otherwise the string is
                                // parsed and incremented, so "4" becomes "5".
                                if (data.get(i).getNumber()==null||data.get(i).getNumber().equals("")){
                                    data.get(i).setNumber("1");
                                }else {
                                    int count = Integer.parseInt(data.get(i).getNumber())+1;
                                    data.get(i).setNumber(""+count);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // Any non-zero code is reported as a repeated vote.
                        Toast.makeText(MoreQuziAnswerActivity.this, "已经提交过您的意见了，不能重复提交", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }
}

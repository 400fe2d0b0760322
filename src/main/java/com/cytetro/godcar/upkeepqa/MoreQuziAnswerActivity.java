/*
 * Shows a paged list of maintenance questions and answers fetched by POST, reloading from page 0
 * on every resume and pull-down and asking for the next page on pull-up. The fields num, data,
 * qaData and adapter are shared by every path: num is the page index sent to the server, data
 * gathers the rows of all loaded pages and feeds the adapter, and qaData holds only the latest
 * parsed page. Tapping a row opens the question's detail screen. The adapter reports a row's
 * useful tap through MyOnclickLinserter.clinck, which posts the vote and raises the shown count
 * locally.
 */
package com.cytetro.godcar.upkeepqa;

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
import com.cytetro.godcar.R;
import com.cytetro.godcar.upkeepqa.adapter.UpKeepQAAdapter;
import com.cytetro.godcar.upkeepqa.bean.AskAnswer;
import com.cytetro.godcar.upkeepqa.bean.UpKeepQA;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own button, row and adapter callback listener, so every user action routes back into
 * this one instance and its shared fields.
 */
public class MoreQuziAnswerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyOnclickLinserter {

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private RelativeLayout tv_test;
    private TextView tvTitle;
    private TextView tvRight, myQuzi;
    private PullToRefreshListView more_listview;
    private Intent intent;
    private UpKeepQAAdapter adapter;
    /**
     * Rows gathered across loaded pages; cleared when page 0 succeeds and extended by setviolation
     * on each non-empty page, then handed to the adapter.
     */
    private List<UpKeepQA> data = new ArrayList<>();
    /**
     * Latest parsed page response, replaced by every successful load; clinck searches its rows
     * when a vote succeeds.
     */
    private AskAnswer qaData;
    /**
     * Page index sent as "num", starting at 0; onResume and pull-down reset it, pull-up raises it,
     * and a failed request lowers it again.
     */
    private int num = 0;
    private boolean frist = true;
    private String lastdata = "";
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_qa_activity);
        // The application object is cast to AppRequestInfo to reach userInfo, whose id goes with
        // every request made here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting num before loading makes onSuccess clear data first, so each resume replaces
        // the list instead of appending page 0 again.
        num=0;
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
        // BOTH enables pull-down and pull-up, which the two callbacks below map to reloading page
        // 0 and loading the next page.
        more_listview.setMode(PullToRefreshBase.Mode.BOTH);
        more_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // onSuccess clears the list when num is 0.
                num = 0;
                getvoliations();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // num is raised before the request; if it fails, onFailure lowers it, e.g. a
                // failed request for page 2 leaves num at 1, so the next pull-up asks for page 2
                // again.
                num++;
                getvoliations();

            }
        });
    }

    /**
     * Sets the release label of the pull-to-refresh loading layout to lastdata; both refresh
     * callbacks call it before loading.
     */
    protected void getUpdataTime() {
        more_listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    /**
     * Posts userId, type=1 and the current page index. A successful page is appended to data; a
     * failure stops the refresh indicator and steps a raised page index back.
     */
    private void getvoliations() {
        // Paired with hideProgress, which both response callbacks call whatever the outcome.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("type", 1 + "");
        params.put("num", num + "");
        UiUtils.log("更多问答 参数：" + params.toString());
        HttpUtils.post("http://www.carqa.example:8080/si//obtain/mainquestionList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                // The guard keeps num from dropping below 0 when page 0 fails.
                if (num > 0) {
                    num--;
                }
                more_listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("更多问答 结果：" + response.toString());
                hideProgress();
                // The refresh indicator is stopped before any status check, so it ends even when
                // the server returns an error code.
                more_listview.onRefreshComplete();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // Page 0 replaces the list: old rows are dropped and the adapter notified
                        // at once, so an empty first page leaves the list blank.
                        if (num == 0) {
                            data.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        qaData = JsonParse.getmainquestionList(response.toString());
                        // A non-empty page goes to setviolation; an empty one shows the all-loaded
                        // toast only on page 0, so an empty page reached by pull-up shows nothing.
                        if (qaData != null && qaData.getUserLesst().size() > 0) {
                            setviolation();
                        } else {
                            if (num == 0) {
                                Toast.makeText(MoreQuziAnswerActivity.this, "已经全部加载完成了~~", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // A non-zero code shows the server's own message text.
                        Toast.makeText(MoreQuziAnswerActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MoreQuziAnswerActivity.this, "网络错误~~~~", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Appends the latest page to data; the adapter is created on the first non-empty load and this
     * activity registered as its click callback, while later loads hand data back to it and
     * notify.
     */
    private void setviolation() {
        data.addAll(qaData.getUserLesst());
        if (adapter == null) {
            adapter = new UpKeepQAAdapter(this, data);
            more_listview.setAdapter(adapter);
            adapter.setOnclickLisnerter(this);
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
            case R.id.relactiveRegistered:
                intent = new Intent(MoreQuziAnswerActivity.this, MyQuizAnswerActivity.class);
                startActivity(intent);
                break;
            case R.id.myQuzi:
                // Logs an analytics event with the user id before opening the question screen.
                UmeUtils.ADDLOG(this, "172", "upkeepMakeQuestion", appRequestInfo.userInfo.getId() + "");
                intent = new Intent(MoreQuziAnswerActivity.this, QuestionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(MoreQuziAnswerActivity.this, QuizAnswerActivity.class);
        // This screen passes type "0" to QuizAnswerActivity, while MyQuizAnswerActivity passes "1"
        // for the same detail screen.
        intent.putExtra("type", "0");
        // The pull-to-refresh list counts its header as position 0, so position - 1 indexes data;
        // e.g. the first row arrives as position 1 and maps to data.get(0).
        intent.putExtra("QuestionId", data.get(position - 1).getQuestionId() + "");
        startActivity(intent);
    }

    @Override
    public void clinck(UpKeepQA upKeepQA) {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("questionId", upKeepQA.getQuestionId() + "");
        // Logs the vote as an analytics event with the question id and user id before the request
        // is sent.
        UmeUtils.ADDLOGhaveid(MoreQuziAnswerActivity.this, "199", "QAUsefulUV199", upKeepQA.getQuestionId() + "", "", "" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carqa.example:8080/si//myList/saveUseful", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    Log.e("jlj", "有用点击--" + response.toString());
                    if (response.optInt("code") == 0) {
                        // Each row of the latest page with a matching question id has its count
                        // raised: a null or empty count becomes "1", otherwise the string is
                        // parsed and incremented, e.g. "4" becomes "5".
                        for (int i = 0; i < qaData.getUserLesst().size(); i++) {
                            if (qaData.getUserLesst().get(i).getQuestionId().equals(upKeepQA.getQuestionId())) {
                                if (qaData.getUserLesst().get(i).getNumber() == null || qaData.getUserLesst().get(i).getNumber().equals("")) {
                                    qaData.getUserLesst().get(i).setNumber("1");
                                } else {
                                    int apporve = Integer.parseInt(qaData.getUserLesst().get(i).getNumber()) + 1;
                                    qaData.getUserLesst().get(i).setNumber(apporve + "");
                                }
                            }
                        }
                        // Notifies the adapter so the rows redraw with the new count.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MoreQuziAnswerActivity.this, "已经提交过您的意见了，不能重复提交", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }
}

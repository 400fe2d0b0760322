/*
 * Lists the current user's own questions through QuizAnswerPresenter, with pull-down refresh and
 * swipe-up load-more. onResume and onRefresh ask the presenter for the first list, and onLoadMore
 * asks for more. The presenter answers through setMyQuizList or setMoreMyQuizList, which stop the
 * matching indicator and pass the items to the adapter. Tapping an item opens QuizAnswerActivity
 * with type "1" and the question id.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

import java.util.List;

public class MyQuizAnswerActivity extends MvpActivity<QuizAnswerPresenter> implements OnLoadMoreListener, OnRefreshListener, QuizAnswerView, MyQuizAnswerAdapter.OnItemClickListener {

    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private AppRequestInfo appRequestInfo;
    private MyQuizAnswerAdapter adapter;
    @Override
    protected QuizAnswerPresenter createPresenter() {
        // The presenter gets this activity as its view, and it is reached through mvpPresenter in
        // the calls below.
        return new QuizAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qz);
        // Must follow setContentView, because binding looks up every annotated view by id and
        // fills the fields used on the next lines.
        ButterKnife.bind(this);
        tvTitle.setText("我的问答");
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // The layout's pull-down and swipe-up gestures are routed to onRefresh and onLoadMore.
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without items; the presenter's callbacks supply them.
        adapter = new MyQuizAnswerAdapter(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads the first list, like a pull-down refresh.
        mvpPresenter.getMyQuizList(appRequestInfo);
    }

    @Override
    public void onLoadMore() {
        mvpPresenter.getMoreMyQuizList(appRequestInfo);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getMyQuizList(appRequestInfo);
    }

    @Override
    public void setMyQuizList(List<UpKeepQA> userLesst) {
        swipeToLoadLayout.setRefreshing(false);
        // The false flag is what sets this apart from setMoreMyQuizList, which passes true for the
        // same adapter call.
        adapter.setData(userLesst, false);
    }

    @Override
    public void setMoreMyQuizList(List<UpKeepQA> userLesst) {
        swipeToLoadLayout.setLoadingMore(false);
        // Only the load-more indicator is stopped here, leaving the refresh header alone.
        adapter.setData(userLesst, true);
    }

    @Override
    public void setAnswerUser(){}
    @Override
    public void setquizDetail(UpKeepQA qaData) {

    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * These view callbacks are empty, so the presenter's loading and message calls have no visible
     * effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMgs(String mgs) {

    }



    /**
     * Both ids are bound to this method, but only relativeBack has a case, so a tap on
     * relactiveRegistered does nothing.
     */
    @OnClick({R.id.relativeBack, R.id.relactiveRegistered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;

        }
    }

    @Override
    public void onItemClickListener(UpKeepQA item) {
        Intent intent =  new Intent(MyQuizAnswerActivity.this, QuizAnswerActivity.class);
        // Type "1" marks an open from this screen, unlike "0" from MoreQuziAnswerActivity.
        intent.putExtra("type","1");
        intent.putExtra("QuestionId",""+item.getQuestionId());
        startActivity(intent);
    }
}

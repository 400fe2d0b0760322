/*
 * Shows a single question and its answer, chosen by the "QuestionId" extra, using an MVP
 * presenter. Each onResume asks the presenter for the detail, and the presenter returns it through
 * setquizDetail. That method shows either the answer with its time and useful count, or the
 * no-answer view. Tapping useful logs an event and calls getAnswerUser. Its callback setAnswerUser
 * fetches the detail again, which redraws the count. The list, loading and message callbacks of
 * the view interface do nothing here.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;
import com.cytetro.util.UmeUtils;

import java.util.List;

public class QuizAnswerActivity extends MvpActivity<QuizAnswerPresenter> implements QuizAnswerView {
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.zuijia)
    TextView zuijia;
    @BindView(R.id.anser_lay)
    LinearLayout anserLay;
    @BindView(R.id.dsAnswer)
    TextView dsAnswer;
    @BindView(R.id.useAnsewer)
    RelativeLayout useAnsewer;
    @BindView(R.id.quziTime)
    TextView quziTime;
    @BindView(R.id.tv_useful)
    TextView tvUseful;
    @BindView(R.id.noAnswer)
    TextView noAnswer;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.userQuzi)
    TextView userQuzi;
    @BindView(R.id.quzi_lay)
    RelativeLayout quziLay;
    @BindView(R.id.userReust)
    TextView userReust;
    @BindView(R.id.ansewerStaue)
    TextView ansewerStaue;
    @BindView(R.id.answerTime)
    TextView answerTime;
    @BindView(R.id.answerLay)
    RelativeLayout answerLay;
    @BindView(R.id.ansewer)
    TextView ansewer;
    @BindView(R.id.centerlay)
    RelativeLayout centerlay;
    @BindView(R.id.userCar)
    TextView userCar;
    @BindView(R.id.userTime)
    TextView userTime;
    @BindView(R.id.cay_lay)
    RelativeLayout cayLay;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.shopIamge)
    ImageView shopIamge;
 private String type = "";
    /**
     * Taken from the "QuestionId" extra in onCreate and sent with every presenter request.
     */
    private String questionId = "";
    private AppRequestInfo appRequestInfo;
    @Override
    protected QuizAnswerPresenter createPresenter() {
        // The presenter receives this activity as its view and calls back into the set methods
        // below.
        return new QuizAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_answer);
        ButterKnife.bind(this);
        // The centerlay block starts hidden, and nothing in this class makes it visible again.
        centerlay.setVisibility(View.GONE);
        tvTitle.setText("问题回答");
        type = getIntent().getStringExtra("type");
        questionId = getIntent().getStringExtra("QuestionId");
        appRequestInfo= (AppRequestInfo) getApplicationContext();
        // Logs a view event carrying the question id and the user id.
        UmeUtils.ADDLOGhaveid(this,"173","upkeepQuestionInfo",""+questionId,"",""+AppRequestInfo.userInfo.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume, not onCreate, reloads the detail every time the screen returns to
        // the front.
        mvpPresenter.getquizDetail(appRequestInfo, questionId);

    }

    @Override
    public void setquizDetail(UpKeepQA value) {
        userTime.setText(value.getQuestion_time());
        userCar.setText(value.getCar_name());
        userQuzi.setText(value.getQuestion());
        // A null or empty answer shows only the no-answer view. The time and useful count are then
        // left unset.
        if (value.getAnswer()==null||"".equals(value.getAnswer())){
            useAnsewer.setVisibility(View.GONE);
            noAnswer.setVisibility(View.VISIBLE);
        }else {
            useAnsewer.setVisibility(View.VISIBLE);
            noAnswer.setVisibility(View.GONE);

            dsAnswer.setText(value.getAnswer());
            quziTime.setText("回答于  " + value.getAnswer_time());
            // A count of null, "0" or "" shows the plain label. A count of "3" shows "有用（3）".
            if (value.getNumber() == null || value.getNumber().equals("0") || value.getNumber().equals("")) {
                tvUseful.setText("有用");
            } else {
                tvUseful.setText("有用（" + value.getNumber() + "）");
            }
        }
    }

    @Override
    public void setAnswerUser() {
        // Reloads the detail so the useful count reflects the tap just made.
        mvpPresenter.getquizDetail(appRequestInfo, questionId);
    }

    @Override
    public void setMoreMyQuizList(List<UpKeepQA> list) {

    }

    @Override
    public void setMyQuizList(List<UpKeepQA> list) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMgs(String mgs) {

    }

    @Override
    public void showTokenPast() {
        // Token expiry is passed to the base activity's showToken.
        showToken();
    }

    /**
     * ButterKnife routes clicks on both ids to this method. It does this when bind is called in
     * onCreate.
     */
    @OnClick({R.id.relativeBack, R.id.tv_useful})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tv_useful:
                UmeUtils.ADDLOGhaveid(this,"199","QAUsefulUV199",""+questionId,"",""+AppRequestInfo.userInfo.getId());
                mvpPresenter.getAnswerUser(appRequestInfo,questionId);
                break;
        }
    }
}

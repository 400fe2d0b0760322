/*
 * Loads the signed-in user's maintenance questions a page at a time, loads one question's detail,
 * and sends an action on a question, handing each result to QuizAnswerView. Every request takes
 * the user id from AppRequestInfo.userInfo and is registered through addSubscription. A response
 * code of 0 counts as success and any other code shows the server message. getMyQuizList and
 * getMoreMyQuizList share the page counter, so the first load must run before any "more" load.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

import java.util.List;

import rx.Subscriber;

/**
 * 保养问答
 */
public class QuizAnswerPresenter extends BasePresenter<QuizAnswerView> {
    /**
     * Page number for the next request. Example: getMyQuizList resets it to 0 and asks for page 0,
     * and a success makes it 1. getMoreMyQuizList then asks for page 1, and a success makes it 2.
     */
    private  int num=0;//分页页码，每次加载成功后加一
    public QuizAnswerPresenter(QuizAnswerView mvpView) {
        attachView(mvpView);
    }
    public void getMyQuizList(AppRequestInfo info) {
        num=0;//重新从第一页请求我的问题
        addSubscription(apiStores.getMyQuizList(AppRequestInfo.userInfo.getId(),num), new Subscriber<BaseData<List<UpKeepQA>>>() {
            @Override
            public void onError(Throwable e) {
                // A transport or parse failure shows the exception message and leaves num
                // unchanged, so a retry asks for the same page again.
                mvpView.showMgs(e.getMessage());
            }
            @Override
            public void onNext(BaseData<List<UpKeepQA>> info) {
                if (info.getCode()==0){
                    mvpView.setMyQuizList(info.getContent());
                    // Advanced only after a successful page, so a failed page is requested again
                    // next time.
                    num++;
                }else{
                    // Concatenating with "" shows a null message as the text "null" instead of
                    // passing null to showMgs.
                    mvpView.showMgs(info.getMsg()+"");
                }
            }

            @Override
            public void onCompleted() {
            }
        });

    }

    public void getMoreMyQuizList(AppRequestInfo info) {
        // Reuses the current num without resetting it, so each success appends the next page after
        // the pages already loaded.
        addSubscription(apiStores.getMyQuizList(AppRequestInfo.userInfo.getId(),num), new Subscriber<BaseData<List<UpKeepQA>>>() {
            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }
            @Override
            public void onNext(BaseData<List<UpKeepQA>> info) {
                if (info.getCode()==0){
                    mvpView.setMoreMyQuizList(info.getContent());
                    num++;
                }else{
                    mvpView.showMgs(info.getMsg()+"");
                }
            }

            @Override
            public void onCompleted() {
            }
        });
       
    }

    public void getquizDetail(AppRequestInfo info, String s) {
        // s is passed to the request unchanged; the view receives a single UpKeepQA on success.
        addSubscription(apiStores.getquizDetail(AppRequestInfo.userInfo.getId(),s), new Subscriber<BaseData<UpKeepQA>>() {
            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }
            @Override
            public void onNext(BaseData<UpKeepQA> info) {
                if (info.getCode()==0){
                    mvpView.setquizDetail(info.getContent());
                }else{
                    mvpView.showMgs(info.getMsg()+"");
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void getAnswerUser(AppRequestInfo info, String s) {
        // Typed as a raw BaseData because only the code and message are read; success calls
        // setAnswerUser with no payload.
        addSubscription(apiStores.getAnswerUser(AppRequestInfo.userInfo.getId(),s), new Subscriber<BaseData>() {
            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }
            @Override
            public void onNext(BaseData info) {
                if (info.getCode()==0){
                    mvpView.setAnswerUser();
                }else{
                    mvpView.showMgs(info.getMsg()+"");
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}

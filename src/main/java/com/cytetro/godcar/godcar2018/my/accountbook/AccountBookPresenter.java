/*
 * Fetches a user's ledger records for a date key and reports them to the attached view.
 * getAccountCarList shows loading and subscribes to yczbGetHome through addSubscription. A
 * response with code 0 passes its content to the view's getAccountCarList; any other code shows
 * the server message. Every outcome hides loading, and a failed request shows a retry message.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class AccountBookPresenter extends BasePresenter<AccountBookView> {
    public AccountBookPresenter(AccountBookView accountBookView) {
        attachView(accountBookView);
    }

    /**
     * 获取资金流水列表
     *
     * @param userId
     * @param date
     */
    public void getAccountCarList(int userId, String date) {
        mvpView.showLoading();
        addSubscription(apiStores.yczbGetHome(userId, date), new Subscriber<BaseData<List<SpendingOfHistory>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs("服务异常，请重试~");
            }

            @Override
            public void onNext(BaseData<List<SpendingOfHistory>> historyBaseData) {
                mvpView.hideLoading();
                // Only code 0 counts as success; otherwise the message from the response is shown
                // and the list is left unchanged.
                if(historyBaseData.getCode() == 0){
                    mvpView.getAccountCarList(historyBaseData.getContent());
                }else {
                    mvpView.showMgs(historyBaseData.getMsg());
                }
            }
        });


    }

}

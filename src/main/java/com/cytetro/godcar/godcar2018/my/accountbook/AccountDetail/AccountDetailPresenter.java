/*
 * Fetches one car's spending for a period and hands it to the attached view, showing a loading
 * state while the request runs.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class AccountDetailPresenter extends BasePresenter<AccountDetailMvpView> {
    public AccountDetailPresenter(AccountDetailMvpView mvpView) {
        attachView(mvpView);
    }
    /**
     * time is either the year plus a two-digit month or just the year. Each callback hides the
     * loading state, so it ends on success, on error and on completion alike.
     */
    public void getAccount(String carNo, String time) {
        mvpView.showLoading();
        addSubscription(apiStores.yczbGetPlate(carNo,time), new Subscriber<BaseData<List<AccountDetailBean>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }
            @Override
            public void onNext(BaseData<List<AccountDetailBean>> data) {
                mvpView.hideLoading();
                // Only code 0 counts as success; any other code shows the server's message and
                // leaves the chart as it was.
                if(data.getCode()==0){
                    mvpView.setAccount(data.getContent());
                }else{
                    mvpView.showMgs(data.getMsg());
                }
            }
        });
    }
}

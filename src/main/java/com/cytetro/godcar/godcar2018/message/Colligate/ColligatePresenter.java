/*
 * Fetches pages of AutobaseInformation for a given feed type and reports them to the attached
 * view. num is the shared page counter: getdata resets it to 0 and delivers through setData, while
 * getMoredata advances it and delivers through setMoreData. Both send errors to showMgs and call
 * hideLoading on completion.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.AutobaseInformation;

import java.util.List;

import rx.Subscriber;

class ColligatePresenter extends BasePresenter<ColligateMvpView> {

    /**
     * Page last requested; it returns to 0 on each refresh.
     */
    private int num =0;
    public ColligatePresenter(ColligateMvpView mvpView) {
       attachView(mvpView);
    }

    public void getdata(int type) {
        num = 0;
        addSubscription(apiStores.getInformation(type,num),new Subscriber<BaseData<List<AutobaseInformation>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AutobaseInformation>>baseData) {
                mvpView.setData(baseData);
            }
        });
    }

    public void getMoredata(int type) {
        num++;
        // Remembers which page this call asked for, so onError can tell whether num has moved on
        // since.
        final int page = num;
        addSubscription(apiStores.getInformation(type,num),new Subscriber<BaseData<List<AutobaseInformation>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back only if no later call changed num. Starting from 0, a failed
                // load-more takes num to 1 and back to 0. If a refresh reset num to 0 in the
                // meantime, page is 1 and num is 0, so nothing changes.
                if (num == page) {
                    num--;
                }
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AutobaseInformation>>baseData) {
                mvpView.setMoreData(baseData);
            }
        });
    }
}

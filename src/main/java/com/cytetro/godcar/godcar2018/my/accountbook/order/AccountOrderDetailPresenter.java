/*
 * Sends the cost-detail request for one order id and routes the result to the view. A response
 * with code 0 delivers its content to setAccountDetail, and any other code shows the server's
 * message. A transport error shows a fixed retry message.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import rx.Subscriber;

public class AccountOrderDetailPresenter extends BasePresenter<AccountOrderDetailMvpView> {
    public AccountOrderDetailPresenter(AccountOrderDetailMvpView mvpView) {

        // The view is attached at construction, so mvpView is available to every callback below.
        attachView(mvpView);
    }

    public void getAccountDaetail(int id) {
        // addSubscription registers the call so that BasePresenter can manage its lifetime.
        // Loading is hidden in all three callbacks, which covers both the normal path and the
        // error path.
        addSubscription(apiStores.getCostDetail(id), new Subscriber<BaseData<KDOrderDetail>>() {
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
            public void onNext(BaseData<KDOrderDetail> kdAccountDetailModBaseData) {
                mvpView.hideLoading();
                // A code of 0 means success. Any other code passes getMsg text straight to the
                // user.
                if (kdAccountDetailModBaseData.getCode() == 0) {
                    mvpView.setAccountDetail(kdAccountDetailModBaseData.getContent());
                } else {
                    mvpView.showMgs(kdAccountDetailModBaseData.getMsg());
                }
            }
        });
    }
}

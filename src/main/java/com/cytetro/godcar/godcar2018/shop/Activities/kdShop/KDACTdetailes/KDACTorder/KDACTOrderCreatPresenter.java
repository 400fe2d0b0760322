/*
 * Sends an activity order to the server and reports back to the attached view: submitOK with the
 * new order id on success, or a message otherwise.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import rx.Subscriber;

public class KDACTOrderCreatPresenter extends BasePresenter<KDACTOrderCreatMvpView> {

    public KDACTOrderCreatPresenter(KDACTOrderCreatMvpView mvpView){
        attachView(mvpView);
    }

    public void submit(int shopId, int goodsId, int goodsUnit, String name, String mobile
            , String pickTime, int buyerId, int payUnit, double payPrice) {
        Subscriber<BaseData<Integer>> subscriber = new Subscriber<BaseData<Integer>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // A transport or parsing failure reaches the user only as a toast of the
                // exception's message.
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<Integer> baseData) {
                // Only a code of 0 counts as success. Any other code shows the server's msg, so
                // submitOK is never called for a rejected order.
                if (baseData.getCode() == 0){
                    mvpView.submitOK(baseData.getContent());
                }else {
                    mvpView.showMgs(baseData.getMsg());
                }
            }
        };

        addSubscription(apiStores.activitySubmitOrder(shopId,goodsId,goodsUnit,name,mobile,pickTime,buyerId,payUnit,payPrice), subscriber);
    }
}

/*
 * Sends three server requests through apiStores: activity details, order details and a refund
 * request. Each request is registered with addSubscription and reports back to the attached view.
 * A response code of 0 counts as success and passes the data to the matching view callback. Other
 * codes show the server's message, and failed requests show the exception's message.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;
import com.cytetro.util.DialogUtil;

import rx.Subscriber;

public class WelfareOrderInfoPresenter extends BasePresenter<WelfareOrderInfoMvpView> {

    public WelfareOrderInfoPresenter(WelfareOrderInfoMvpView view) {
        // The view is attached in the constructor so mvpView is set before any request method
        // runs.
        attachView(view);
    }

    /**
     * 查询活动详情
     *
     * @param actID 活动ID
     */
    public void getACTDetailes(int actID) {
        mvpView.showLoading();
        // The activity id is sent with a fixed second argument of 0.
        addSubscription(apiStores.getQueryActDeta(actID, 0), new Subscriber<BaseData<KDactivityDetailesBaseBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<KDactivityDetailesBaseBean> baseData) {
                if (baseData.getCode() == 0) {
                    mvpView.setActivityDetailes(baseData);
                } else {
                    mvpView.hideLoading();
                    mvpView.showMgs(baseData.getMsg());
                }
            }
        });
    }

    public void getDetailes(int orderId) {
        mvpView.showLoading();
        addSubscription(apiStores.getWelfareOrderInfo(orderId), new Subscriber<BaseData<WelareOrderInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<WelareOrderInfo> baseData) {
                // Loading is hidden before the code is checked, so success and error codes both
                // clear it.
                mvpView.hideLoading();
                if (baseData.getCode() == 0) {
                    mvpView.setDetailes(baseData);
                } else {
                    mvpView.showMgs(baseData.getMsg());
                }
            }
        });
    }

    public void cancelOrder(int userId,int orderId) {
        // No loading indicator is shown here; the activity opens its own progress dialog before
        // calling this.
        addSubscription(apiStores.cancelOrder(userId,orderId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
                // Closes the progress dialog the activity opened before sending the request.
                DialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNext(BaseData jsonObject) {
                if (jsonObject.getCode() == 0) {

                    // On success, cancelOrderOk closes the progress dialog and finishes the
                    // activity, so it is not closed here.
                    mvpView.cancelOrderOk();
                } else {
                    mvpView.showMgs(jsonObject.getMsg());
                    DialogUtil.cancelProgressDialog();
                }
            }
        });
    }
}

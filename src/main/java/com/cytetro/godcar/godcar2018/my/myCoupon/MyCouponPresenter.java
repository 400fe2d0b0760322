/*
 * Loads the user's coupon list page by page for a MyCouponView and keeps the next page number in
 * num. getMyCouponList restarts at page 0 and replaces the view's list. getMyCouponMoreList asks
 * for page num and appends the result.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class MyCouponPresenter extends BasePresenter<MyCouponView> {
    /**
     * Next page to ask for. After a refresh succeeds it is 1; a load more then requests page 1 and
     * moves it to 2. A failure leaves it unchanged, so the next pull repeats the same page.
     */
    private int num = 0;

    public  MyCouponPresenter(MyCouponView mvpView) {
        attachView(mvpView);
    }

    public void getMyCouponList(AppRequestInfo request, int type) {
        num = 0;
        // The user id is read from the static AppRequestInfo.userInfo, so it must be set before
        // any request.
        addSubscription(apiStores.getMyCouponList(AppRequestInfo.userInfo.getId(), num, type), new Subscriber<BaseData<List<Coupon>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<Coupon>> baseBean) {
                // Only code 0 counts as success. Any other code shows the server's message and
                // does not advance num.
                if (baseBean.getCode() == 0) {
                    mvpView.setMyCouponList(baseBean.getContent());
                    num++;
                } else {
                    mvpView.showMgs("" + baseBean.getMsg());
                }
            }
        });
    }

    public void getMyCouponMoreList(AppRequestInfo request, int type) {
        addSubscription(apiStores.getMyCouponList(AppRequestInfo.userInfo.getId(), num, type), new Subscriber<BaseData<List<Coupon>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<Coupon>> baseBean) {
                if (baseBean.getCode() == 0) {
                    mvpView.setMyCouponMoreList(baseBean.getContent());
                    num++;
                } else {
                    mvpView.showMgs("" + baseBean.getMsg());
                }
            }
        });
    }


}

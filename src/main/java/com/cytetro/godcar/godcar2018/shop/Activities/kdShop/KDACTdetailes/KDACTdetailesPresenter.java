/*
 * Issues the activity-detail network requests through apiStores and routes each response to the
 * attached view. Every public method builds one request and registers a Subscriber with
 * addSubscription. That subscriber checks BaseData.getCode() where it needs to, treating 0 as
 * success, and then calls the matching view callback or shows a message. The mvpView attached in
 * the constructor is the only state shared across calls. Loading is shown only by getDetailes; it
 * is hidden in that method's failure paths and in the getOrderState and getGroupBuyUser responses.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaked;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.UiUtils;

import rx.Subscriber;

public class KDACTdetailesPresenter extends BasePresenter<KDACTdetailesMvpView> {
    /**
     * Attaches the view immediately, so every request method can use mvpView as soon as the
     * presenter exists.
     */
    public KDACTdetailesPresenter(KDACTdetailesMvpView mvpView) {
        attachView(mvpView);
    }

    //获取详情
    public void getDetailes(int id) {
        // On code 0 this loading indicator is not hidden here. hideLoading is called on an error,
        // on a non-zero code, and in the getOrderState and getGroupBuyUser handlers.
        mvpView.showLoading();
        // The second argument is fixed at 0, as in getGroupBuyUser and isCollect.
        addSubscription(apiStores.getQueryActDeta(id, 0), new Subscriber<BaseData<KDactivityDetailesBaseBean>>() {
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
                    mvpView.setDetailes(baseData);
                }else {
                    mvpView.hideLoading();
                }
            }
        });
    }

    //获取订单状态
    public void getOrderState(int orderId, int userId, int actId) {
        addSubscription(apiStores.getOrderState(orderId, userId, actId), new Subscriber<BaseData<ACTState>>() {
            @Override
            public void onCompleted() {
            }

            // A failure only logs and hides loading; the user sees no message, whereas a non-zero
            // code shows getMsg().
            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                UiUtils.log(" 获取订单状态:" + e.getMessage());
            }

            @Override
            public void onNext(BaseData<ACTState> orderStateBaseData) {
                mvpView.hideLoading();
                if (orderStateBaseData.getCode() == 0) {
                    mvpView.setOrderState(orderStateBaseData);
                }else {
                    mvpView.showMgs(orderStateBaseData.getMsg());
                }
            }
        });
    }

    //获取拼团参与者
    public void getGroupBuyUser(int id) {
        addSubscription(apiStores.getGroupBuyUser(id, 0), new Subscriber<BaseData<GroupMaked>>() {
            @Override
            public void onCompleted() {
            }

            // Unlike onNext, an error here does not hide loading.
            @Override
            public void onError(Throwable e) {
mvpView.showMgs(e.getMessage());
            }

            // Hides loading whatever the code, but only code 0 reaches setGroupBuyUser; other
            // codes show nothing.
            @Override
            public void onNext(BaseData<GroupMaked> groupMakedBaseData) {
                mvpView.hideLoading();
                if (groupMakedBaseData.getCode() == 0) {
                    mvpView.setGroupBuyUser(groupMakedBaseData);
                }
            }
        });
    }


    //检查是否收藏过
    public void isCollect(int actId, int userId) {
        addSubscription(apiStores.isCollect(actId, userId, 0), new Subscriber<BaseData<Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            // Passes getContent() on without checking getCode().
            @Override
            public void onNext(BaseData<Boolean> booleanBaseData) {

                mvpView.setIsCollect(booleanBaseData.getContent());
            }
        });
    }

    //收藏活动
    public void collectAct(String token, int actId, int userId) {
        // Passes 1 where cancelCollectAct passes 2, and onNext reports success for any response
        // code.
        addSubscription(apiStores.collect(token, actId, 1,userId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData newsResult) {

                mvpView.CollectActOk();
            }
        });
    }
    //取消收藏活动
    public void cancelCollectAct(String token, int actId, int userId) {
        // Same request as collectAct with 2 in the third argument. cancelCollectActOk fires only
        // for code 0; any other code shows the server message.
        addSubscription(apiStores.collect(token, actId, 2,userId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData newsResult) {
                if (newsResult.getCode() == 0) {
                    mvpView.cancelCollectActOk();
                }else {
                    mvpView.showMgs(newsResult.getMsg());
                }
            }
        });
    }

    //取消订单
    public void cancelOrder(int OrderId, int customerId) {
        addSubscription(apiStores.cancelOrder(OrderId, customerId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            // Both failure paths dismiss the progress dialog through DialogUtil; on code 0 it is
            // not dismissed here, and only cancelOrderOk is called.
            @Override
            public void onError(Throwable e) {
mvpView.showMgs(e.getMessage());
                DialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNext(BaseData newsResult) {
                if (newsResult.getCode() == 0) {
                    mvpView.cancelOrderOk();
                }else {
                    mvpView.showMgs(newsResult.getMsg());
                    DialogUtil.cancelProgressDialog();
                }
            }
        });
    }
    //刷新订单状态
    public void refreshOrderState(int OrderId) {
        addSubscription(apiStores.refreshOrderState(OrderId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            // Errors are dropped silently, and a non-zero code in onNext likewise triggers no
            // callback.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseData newsResult) {
                if (newsResult.getCode() == 0) {
                    mvpView.refreshOrderStateOK();
                }
            }
        });
    }
}

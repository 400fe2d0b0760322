/*
 * Loads a store's details, the merchant's activities and the user's collected state through
 * apiStores, and sends collect and uncollect requests, passing each result to the attached view. A
 * details load shows the loading indicator and, on success with a non-zero merchant id, chains
 * into the activity request. The indicator is hidden in onNext, onCompleted and onError alike, so
 * the view can receive hideLoading more than once per request. Collected-state queries and collect
 * requests show no indicator and report errors only by message.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.StoreDetails;
import com.cytetro.util.UiUtils;

import java.util.List;

import rx.Subscriber;

public class StoreDetailsPresenter extends BasePresenter<StoreDetailsMvpView> {
    public StoreDetailsPresenter(StoreDetailsMvpView mvpView) {
        // The view is attached here, so mvpView is set before any request method can run.
        attachView(mvpView);
    }


    public void SHOPDETAILS(String shopId) {
        mvpView.showLoading();
        addSubscription(apiStores.SHOPDETAILS(shopId), new Subscriber<BaseData<StoreDetails>>() {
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
            public void onNext(BaseData<StoreDetails> storeDetailsBaseData) {
                mvpView.hideLoading();
                // Code 0 means success; any other code shows the server's message and passes no
                // details to the view.
                if (storeDetailsBaseData.getCode() == 0) {
                    mvpView.setSHOPDETAILS(storeDetailsBaseData.getContent());
                    if (storeDetailsBaseData.getContent().getMerchantId() != 0) //门店信息接口返回的门店id不为零，才去拉取该关联门店的优惠或活动信息
                        getAct(storeDetailsBaseData.getContent().getMerchantId());
                } else
                    mvpView.showMgs(storeDetailsBaseData.getMsg());
            }
        });
    }

    /**
     * Starts while the details load may still be finishing; its hideLoading calls cover an
     * indicator it never showed.
     */
    private void getAct(int merchantId) {
        UiUtils.logd("关联点门店id=" + merchantId);
        addSubscription(apiStores.getMerchantAct(merchantId), new Subscriber<BaseData<List<ShopActBean>>>() {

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
            public void onNext(BaseData<List<ShopActBean>> listBaseData) {
                mvpView.hideLoading();
                if (listBaseData.getCode() == 0) {
                    mvpView.setShopActList(listBaseData.getContent());
                } else mvpView.showMgs(listBaseData.getMsg());
            }
        });
    }

    public void isCollect(int userId, int shopId) {//查询某个点赞信息
        // The third argument 2 matches the fourth argument that collect and cancelCollect pass to
        // apiStores.collect.
        addSubscription(apiStores.isCollect(userId, shopId, 2), new Subscriber<BaseData<Boolean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<Boolean> brandHotBeanBaseData) {
                // The response code is not checked here: whatever the content holds goes straight
                // to the view.
                mvpView.setIsCollect(brandHotBeanBaseData.getContent());
            }
        });
    }

    /**
     * cancelCollect and collect differ only in the third argument passed to apiStores.collect: 2
     * here, 1 in collect. collect treats any onNext as success; cancelCollect only code 0.
     */
    public void cancelCollect(String useId, int id) {//取消点赞
        addSubscription(apiStores.collect(useId, id, 2, 2), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData brandHotBeanBaseData) {
                if (brandHotBeanBaseData.getCode() == 0) {
                    mvpView.cancelCollectActOk();
                } else mvpView.showMgs(brandHotBeanBaseData.getMsg());
            }
        });
    }

    public void collect(String useId, int shopId) {//点赞
        // Unlike cancelCollect, this reports success for every response that arrives, whatever its
        // code.
        addSubscription(apiStores.collect(useId, shopId, 1, 2), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData brandHotBeanBaseData) {
                mvpView.CollectActOk();
            }

        });
    }
}

/*
 * Sends the collect-list and cancel-collect requests through apiStores via addSubscription and
 * reports each result to the attached view. Code 0 calls the success callback; any other code, or
 * an error, shows a message instead.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.shop;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.RimShop;

import java.util.List;

import rx.Subscriber;

/**
 * Loads the user's collected shops (collect type 2) and cancels the collection of chosen ones.
 */
public class MyCollecShopPresenter extends BasePresenter<MyCollecShopMvpView> {
    /**
     * Collect type sent with both requests, so only shop collections are listed or cancelled.
     */
    private static final int TYPE_SHOP = 2;

    public MyCollecShopPresenter(MyCollecShopMvpView mvpView) {
        attachView(mvpView);
    }

    public void getCollectShopList(int uid) {
        addSubscription(apiStores.mycollect(uid, TYPE_SHOP, 0), new Subscriber<BaseData<List<RimShop>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures show the exception message through showMgs.
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<RimShop>> data) {
                // Only code 0 reaches getCollectList; any other code shows the server's msg and
                // leaves the shown list as it was.
                if (data.getCode() == 0) {
                    mvpView.getCollectList(data.getContent());
                } else {
                    mvpView.showMgs(data.getMsg());
                }
            }
        });
    }

    public void cancelCollect(String ids, int userid) {
        // ids is one comma-joined string such as "3,7", so one request covers every ticked shop.
        addSubscription(apiStores.collect(ids, userid, 2, TYPE_SHOP), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData data) {
                // Only code 0 lets the view remove the ticked shops; otherwise they stay listed
                // and ticked.
                if (data.getCode() == 0) {
                    mvpView.cancleCollect();
                } else {
                    mvpView.showMgs(data.getMsg());
                }
            }
        });
    }
}

/*
 * Issues the two network calls for the collected-news screen through apiStores and
 * addSubscription, and routes each result back to the attached view. The constructor attaches the
 * view, so mvpView is set before either call can be made. For both calls a transport failure goes
 * to showMgs with the throwable's message.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.information;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.AutobaseInformation;

import java.util.List;

import rx.Subscriber;

public class CollectInfomationPresenter extends BasePresenter<CollectInfomationMvpView> {


    public CollectInfomationPresenter(CollectInfomationMvpView view) {
        this.attachView(view);
    }


    public void getdata(int userid) {
        addSubscription(apiStores.getCollectionNews(userid), new Subscriber<BaseData<List<AutobaseInformation>>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                // In the fragment, showMgs also stops the refresh spinner, so a failed fetch does
                // not leave the list stuck refreshing.
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AutobaseInformation>> listBaseData) {
                // The whole response is passed on unchecked; the view itself tests the code before
                // using the content.
                mvpView.setdata(listBaseData);
            }
        });
    }


    /**
     * ids is the comma-joined string built by the fragment. Code 0 reaches cancelCollectOk, so the
     * view drops the selected rows; any other code shows the server message instead.
     */
    public void cancelCollect(String ids, int userid) {
        addSubscription(apiStores.collect(ids,userid,2,3), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData baseData) {
                if (baseData.getCode() == 0) {
                    mvpView.cancelCollectOk();
                } else {
                    mvpView.showMgs(baseData.getMsg());
                }
            }
        });
    }
}

/*
 * Fetches spending entries page by page and hands them to the view. num is the last page
 * requested. A first-page request resets it to 0, and each load-more request increments it before
 * calling the API. A response with code 0 delivers its content; any other code, or an error, shows
 * the message instead.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class DetailListPresenter extends BasePresenter<DetailListMvpView> {
    /**
     * Page index shared by both request methods.
     */
    private int num = 0;
    public DetailListPresenter(DetailListMvpView mvpView) {
        attachView(mvpView);
    }

    public void getDetailLists(String plateNo, String beginTime) {
        num = 0;
        addSubscription(apiStores.getCostList(plateNo,beginTime,num), new Subscriber<BaseData<List<AccountListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AccountListBean>> mapBaseData) {
                if(mapBaseData.getCode()==0){
                    mvpView.setDetails(mapBaseData.getContent());
                }else{
                    mvpView.showMgs(mapBaseData.getMsg());
                }
            }
        });
    }
    public void getMoreDetailLists(String plateNo, String beginTime) {
        num++;
        // Records which page this request is for, so a failure can tell whether num has moved
        // since.
        final int page = num;
        addSubscription(apiStores.getCostList(plateNo,beginTime,num), new Subscriber<BaseData<List<AccountListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back only if no other request changed num. For example, num goes from 2 to
                // 3 and the request fails, so num returns to 2 and the next load-more asks for
                // page 3 again. If a refresh reset num to 0 in the meantime, it stays 0.
                if (num == page) num--;
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AccountListBean>> mapBaseData) {
                if(mapBaseData.getCode()==0){
                    mvpView.setMoreDetails(mapBaseData.getContent());
                }else{
                    if (num == page) num--;
                    mvpView.showMgs(mapBaseData.getMsg());
                }
            }
        });
    }

}

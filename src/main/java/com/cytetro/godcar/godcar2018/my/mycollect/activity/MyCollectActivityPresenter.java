/*
 * Fetches the user's collected activities page by page and removes collected items, reporting each
 * result to the attached view. num is the page index shared by both list requests: a refresh
 * resets it to zero and a load-more advances it. Replies with code 0 go to the view's data
 * callbacks, and other codes or request errors go to showMgs.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.activity;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;

import java.util.List;

import rx.Subscriber;

public class MyCollectActivityPresenter extends BasePresenter<MyCollectActivityMvpView>{
    /**
     * Index of the last page requested: 0 after getCollectActivityList, then 1, 2 and so on after
     * each successful getMoreCollectList.
     */
    private int num=0;

    public MyCollectActivityPresenter(MyCollectActivityMvpView mvpView) {
        super();
        attachView(mvpView);
    }
    /**
     * Resetting first means a refresh during paging starts over, and the next load-more asks for
     * index 1.
     */
    public void getCollectActivityList(int uid){
        num=0;
        addSubscription(apiStores.mycollectAct(uid,0,num), new Subscriber<BaseData<List<ShopActBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<ShopActBean>> data) {
                if (data.getCode()==0){
                    mvpView.getCollectList(data.getContent());
                }else {
                    mvpView.showMgs(data.getMsg());
                }
            }
        });
    }
    public void getMoreCollectList(int uid){
        // The index advances before the response arrives and is rolled back if this request
        // fails, so the next call asks for the same index again.
        num++;
        addSubscription(apiStores.mycollectAct(uid,0,num), new Subscriber<BaseData<List<ShopActBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                num--;
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<ShopActBean>> data) {
                if (data.getCode()==0){
                    mvpView.getMoreCollectList(data.getContent());
                }else {
                    num--;
                    mvpView.showMgs(data.getMsg());
                }
            }
        });
    }
    public void cancelCollect(String ids,int userid,int type){
        // The comma-joined ids string is passed through unchanged, with 2 as a fixed argument and
        // the caller's type.
        addSubscription(apiStores.collect(ids,userid,2,type), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData data) {
                // Code 0 counts as a completed cancel. Any other code shows the server message instead.
                if (data.getCode()==0){
                    mvpView.cancleCollect();
                }else {
                    mvpView.showMgs(data.getMsg());
                }
            }
        });
    }
}

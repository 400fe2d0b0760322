/*
 * Loads welfare order pages for a given id and status and hands them to the attached view.
 * getDataList restarts at page 0 and getMoreDataList asks for the next page. Both share the page
 * counter num, so a fresh load also resets paging. Code 0 delivers the content, any other code
 * shows the server message, and a failed request shows a fixed retry message.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class CarWelfareOrderPresenter extends BasePresenter<CarWelfareOrderView> {
    /**
     * Last page requested; 0 after a fresh load.
     */
    private int num=0;
    public CarWelfareOrderPresenter(CarWelfareOrderView view) {
        super();
        this.attachView(view);
    }
    public void getDataList(int id,int satus){
        // Resetting here means the next getMoreDataList asks for page 1 again.
        num=0;
        addSubscription(apiStores.getWelfareList(id,satus,num), new Subscriber<BaseData<List<CarWelfareOrder>>>() {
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
            public void onNext(BaseData<List<CarWelfareOrder>> response) {
                mvpView.hideLoading();
                if(response.getCode()==0){
                    (mvpView).getDataList(response.getContent());
                }else {
                    mvpView.showMgs(response.getMsg());
                }
            }
        });
    }
    public void getMoreDataList(int id,int satus){
        // Incremented before the request, so the first call asks for page 1. It is rolled back
        // on error or on a non-zero code.
        num++;
        // Page this request asked for; a failure rolls num back only if no other call has moved it
        // since.
        final int page=num;
        addSubscription(apiStores.getWelfareList(id,satus,num), new Subscriber<BaseData<List<CarWelfareOrder>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                // Example: a first call sets num to 1, and a second call moves it to 2. When the
                // first call then fails with page 1, num stays 2. If only one call was pending,
                // num drops from 1 to 0 and the next call retries page 1.
                if(num==page) num=page-1;
                mvpView.showMgs("服务异常，请重试~");
            }

            @Override
            public void onNext(BaseData<List<CarWelfareOrder>> response) {
                mvpView.hideLoading();
                if(response.getCode()==0){
                    (mvpView).getMoreDataList(response.getContent());
                }else {
                    if(num==page) num=page-1;
                    mvpView.showMgs(response.getMsg());
                }
            }
        });
    }
}

/*
 * Fetches pages of welfare orders for a user and passes them to the attached view. getDataList
 * starts again at page 0, and getMoreDataList asks for the next page. Both share the page counter
 * num. getDataList resets it, getMoreDataList advances it, and a failed next-page request rolls it
 * back so that a retry asks for the same page. A response with code 0 hands its content to setData
 * or setMoreData; any other code, or a transport error, shows a message instead.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;

import java.util.List;

import rx.Subscriber;

public class MyAllOrderPresenter extends BasePresenter<MyAllOrderView>{
    /**
     * Index of the last page requested, starting at 0. Example: after getDataList and two
     * successful getMoreDataList calls, num is 2.
     */
    private int num=0;
    public MyAllOrderPresenter(MyAllOrderView view){
        attachView(view);
    }
    //获取第一页数据
    public void getDataList(int userId,int activityType){
        // Resetting here means later load-more calls continue from page 0 again.
        num=0;
        addSubscription(apiStores.getWelfareList(userId,activityType,num), new Subscriber<BaseData<List<CarWelfareOrder>>>() {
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
            public void onNext(BaseData<List<CarWelfareOrder>> appDetailListBaseData) {
                mvpView.hideLoading();
                if (appDetailListBaseData.getCode()==0){
                    mvpView.setData(appDetailListBaseData.getContent());
                }else {
                    mvpView.showMgs(appDetailListBaseData.getMsg());
                }
            }
        });
    }
    //获取更多数据
    public void getMoreDataList(int userId,int activityType){
        // Incremented before the request, so the page sent is one past the last one loaded.
        // Example: num 0 asks for page 1, and num drops back to 0 if that request fails.
        num++;
        addSubscription(apiStores.getWelfareList(userId,activityType,num), new Subscriber<BaseData<List<CarWelfareOrder>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Undo the increment so the next load-more retries this same page.
                num--;
                mvpView.hideLoading();
                mvpView.showMgs("服务异常，请重试~");
            }

            @Override
            public void onNext(BaseData<List<CarWelfareOrder>> appDetailListBaseData) {
                mvpView.hideLoading();
                if (appDetailListBaseData.getCode()==0){
                    mvpView.setMoreData(appDetailListBaseData.getContent());
                }else {
                    // A non-zero code counts as a failure too, so the page index is restored here
                    // as well.
                    num--;
                    mvpView.showMgs(appDetailListBaseData.getMsg());
                }
            }
        });
    }
}

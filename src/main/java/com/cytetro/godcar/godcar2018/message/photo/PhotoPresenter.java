/*
 * Loads the photo list page by page and sends likes through apiStores, passing the results to the
 * attached PhotoMvpView. num holds the index of the last page requested. getdata resets it to 0,
 * and getMoredata advances it before each request. List errors are shown as messages. A like reply
 * shows a success or a repeat notice only when its code is 0.
 */
package com.cytetro.godcar.godcar2018.message.photo;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.bean.AutobasePicview;

import java.util.List;

import rx.Subscriber;

class PhotoPresenter extends BasePresenter<PhotoMvpView> {

    /**
     * The page index shared by getdata, getMoredata and their error handlers.
     */
    private int num = 0;

    public PhotoPresenter(PhotoMvpView mvpView) {

        // Attaches the view so mvpView is set before any request's callbacks run.
        attachView(mvpView);
    }


    public void getdata() {
        // After this reset, the next getMoredata asks for page 1.
        num = 0;
        addSubscription(apiStores.getPhotos(num), new Subscriber<BaseData<List<AutobasePicview>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AutobasePicview>> mAllActBeanBaseData) {
                mvpView.setData(mAllActBeanBaseData);
            }
        });
    }

    public void getMoredata() {
        // The index advances before the request is sent and steps back if the request fails.
        // Example: two load-mores after a refresh ask for pages 1 and 2.
        num++;
        // Captures this request's page so the error handler can tell whether num has moved since.
        final int page = num;
        addSubscription(apiStores.getPhotos(num), new Subscriber<BaseData<List<AutobasePicview>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Steps back only if nothing else changed num meanwhile. If page 2 fails with num
                // still 2, num returns to 1. If a refresh already reset num to 0, it stays at 0.
                if (num == page) {
                    num--;
                }
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<AutobasePicview>> mAllActBeanBaseData) {
                mvpView.setMoreData(mAllActBeanBaseData);

            }
        });
    }

    public void LikePhoto(int userId, int picId) {
        addSubscription(apiStores.LikePhoto(userId, picId), new Subscriber<BaseData<Boolean>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseData<Boolean> booleanBaseData) {

                // Code 0 is treated as success. A true content means the like was recorded, and
                // false or null shows the repeat-like notice; any other code shows nothing.
                if (booleanBaseData.getCode() == 0) {
                    if (booleanBaseData.getContent() != null && booleanBaseData.getContent()) {
                        mvpView.showMgs("点赞成功!");
                    } else {
                        mvpView.showMgs("不能重复点赞!");
                    }
                }
            }
        });
    }
}

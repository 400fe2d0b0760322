/*
 * Presenter that fetches data through apiStores using the application's token and an id, and keeps
 * the view's loading indicator on until the request completes or fails. Each response body is read
 * as a string and handed to the view's setSERIES, and getTYPES delivers its body there too.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.presenter.BasePresenter;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class CarsPresenter extends BasePresenter<CarsMvpView> {
    public CarsPresenter(CarsMvpView mvpView) {
        // The view is attached first, since every request method calls mvpView.
        attachView(mvpView);
    }

    public void getSERIES(AppRequestInfo appRequestInfo, int autoManuId) {
        // Loading shows before subscribing and is hidden in either onCompleted or onError.
        mvpView.showLoading();
        addSubscription(apiStores.SERIES(appRequestInfo.getToken(), autoManuId), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A failure only hides the loading indicator; no message reaches the user.
                mvpView.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body; a read failure shows a network retry toast
                    // instead.
                    mvpView.setSERIES(responseBody.string());
                } catch (IOException e) {
                    mvpView.showMgs("网络异常，稍后重试~");
                    e.printStackTrace();
                }
            }
        });
    }

    public void getTYPES(AppRequestInfo appRequestInfo, int autoSeriesId) {
        mvpView.showLoading();
        addSubscription(apiStores.getTYPES(appRequestInfo.getToken(), autoSeriesId), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    mvpView.setSERIES(responseBody.string());
                } catch (IOException e) {
                    mvpView.showMgs("网络异常，稍后重试~");
                    e.printStackTrace();
                }
            }
        });
    }
}

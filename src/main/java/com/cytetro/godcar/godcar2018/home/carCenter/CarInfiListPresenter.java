/*
 * Presenter for the car-list screen. It sends the list, set-default and delete requests through
 * apiStores and routes each outcome to the attached view. Both changing calls show a progress
 * dialog and, on code 0, re-run getcarList so that the view gets the fresh list; other codes show
 * the server message. The constructor attaches the view, and every callback reads mvpView.
 */
package com.cytetro.godcar.godcar2018.home.carCenter;

import android.content.Context;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.UiUtils;

import java.util.List;

import rx.Subscriber;

public class CarInfiListPresenter extends BasePresenter<CarInfiListMVPView> {

    public CarInfiListPresenter(CarInfiListMVPView carInfiListMVPView) {
        attachView(carInfiListMVPView);
    }

    /*获取爱车列表*/
    public void getcarList(final AppRequestInfo appRequestInfo) {
        mvpView.showLoading();
        // The user id comes from the static AppRequestInfo.userInfo, so a user must be logged in;
        // only the token comes from the passed instance.
        addSubscription(apiStores.CAR_LIST(
                AppRequestInfo.userInfo.getId(), appRequestInfo.getToken()), new Subscriber<BaseData<List<CarInfo>>>() {
            @Override
            public void onCompleted() {
                // The loading indicator is hidden in onNext, onCompleted and onError; onError also
                // shows the message.
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<CarInfo>> result) {
                mvpView.hideLoading();
                UiUtils.log("--------------："+result.getCode());
                // Only code 0 reaches the view. 1101 and 1100 map to local error texts from
                // getErrorMsg, and any other code shows nothing.
                if (result.getCode() == 0) {
                    mvpView.CAR_LIST(result);
                    UiUtils.log("--------------："+result.getContent().toString());
                } else if (result.getCode() == 1101) {
                    mvpView.showMgs(appRequestInfo.getErrorMsg("1101"));
                } else if (result.getCode() == 1100) {
                    mvpView.showMgs(appRequestInfo.getErrorMsg("1100"));
                }
            }
        });
    }

    /*设置默认爱车*/
    public void setDefCar(Context mContext,final AppRequestInfo appRequestInfo, final int carId) {
        // The dialog is closed in onCompleted and onError.
        DialogUtil.showProgressDialog(mContext,"正在设置默认爱车！！");
        addSubscription(apiStores.SETSEFCAR(
                appRequestInfo.getToken(), carId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
                DialogUtil.cancelProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelProgressDialog();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData result) {
                if (result.getCode() == 0) {
                    // Reloading lets CAR_LIST see the new default flag; the chosen id is also
                    // cached locally under CacheUtils.DEFCAR_ID.
                    getcarList(appRequestInfo);
                    CacheUtils.putInt(mContext,CacheUtils.DEFCAR_ID,carId);
                } else {
                        mvpView.showMgs(result.getMsg());
                }
            }
        });
    }

    /*删除爱车*/
    public void DeleteCar(Context mContext,final AppRequestInfo appRequestInfo, final int carId) {
        DialogUtil.showProgressDialog(mContext,"正在删除！！");
        addSubscription(apiStores.DELETECAR(
                appRequestInfo.getToken(), carId), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
                DialogUtil.cancelProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelProgressDialog();
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData result) {
                if (result.getCode() == 0) {
                    // A successful delete triggers a full reload rather than removing the row
                    // locally.
                    getcarList(appRequestInfo);
                } else {
                    mvpView.showMgs(result.getMsg());
                }
            }
        });
    }
}

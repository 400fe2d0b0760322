/*
 * Sends the car-list, car-edit and new-car requests through the inherited apiStores and reports
 * each outcome to the attached MyCarinfoMvpView. The constructor attaches the view, so mvpView is
 * set before any request method runs. A result code of 0 means success, and other codes are turned
 * into text with AppRequestInfo.getErrorMsg. Transport failures show the exception text instead.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 *  车辆的逻辑
 */

public class MyCarInfoPresenter  extends BasePresenter<MyCarinfoMvpView> {
    public MyCarInfoPresenter(MyCarinfoMvpView mvpView) {
        attachView(mvpView);
    }

    // 车辆的获取
    public void getcarList(final AppRequestInfo appRequestInfo) {
        mvpView.showLoading();
        // The user id comes from the static AppRequestInfo.userInfo and the token from the given
        // instance, so user info must already be loaded before this is called.
        addSubscription(apiStores.CAR_LIST(AppRequestInfo.userInfo.getId(),appRequestInfo.getToken()),
                new Subscriber<BaseData<List<CarInfo>>>() {
                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        mvpView.hideLoading();
                        mvpView.showMgs(throwable.getMessage());

                    }
                    @Override
                    public void onNext(BaseData<List<CarInfo>> baseData) {
                        mvpView.hideLoading();
                        // Only codes 0 and 1101 reach the view; any other code just hides the
                        // loading indicator.
                        if(baseData.getCode()== 0){
                            mvpView.CAR_LIST(baseData);
                        }else if(baseData.getCode()==1101){
                            mvpView.showMgs(appRequestInfo.getErrorMsg("1101"));
                        }
                    }
                });

    }

    //车辆的修改
    public void CAR_EDIT(final AppRequestInfo appRequestInfo, String PlateNo, String AutoFuelTypeID, String CarName, String Brand, String BuyDate, String LogoUrl, String BrandId, String Standard, String AutoLabelID, String LicenceCity, String CarId, String defFlat,int id) {
        // No loading indicator is shown for edits, so nothing needs hiding on completion or error.
        Subscriber<BaseData> subscriber = new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.toString());

            }

            @Override
            public void onNext(BaseData baseData) {
                // Every non-zero code is looked up as a string key; for example, code 1101 becomes
                // getErrorMsg("1101").
                if (baseData.getCode() == 0) {
                    mvpView.CarEditOK();
                } else {
                    mvpView.showMgs(appRequestInfo.getErrorMsg(baseData.getCode() + ""));
                }
            }
        };
        Observable<BaseData> observable = apiStores.CAR_EDIT( PlateNo,  AutoFuelTypeID,  CarName,  Brand,  BuyDate,  LogoUrl,  BrandId,  Standard,  AutoLabelID,  LicenceCity, CarId,  defFlat,  id);
        addSubscription(observable, subscriber);
    }

    //新增车辆
    public void CAR_SAVE_NEW(final AppRequestInfo appRequestInfo, String PlateNo, String AutoFuelTypeID, String CarName, String Brand, String BuyDate, String LogoUrl, String BrandId, String Standard, String AutoLabelID, String LicenceCity, String CarId, String defFlat) {
        Subscriber<BaseData> subscriber = new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.toString());

            }

            @Override
            public void onNext(BaseData baseData) {
                if(baseData.getCode()==0){
                    mvpView.CarAddOK();
                }else {
                    mvpView.showMgs(appRequestInfo.getErrorMsg(baseData.getCode()+""));
                }
            }
        };

        // New cars always go out with addFlag "1", and unlike CAR_EDIT no numeric id is sent.
        String addFlag="1";
        Observable<BaseData> observable = apiStores.CAR_SAVE_NEW( PlateNo,  AutoFuelTypeID,  CarName,  Brand,  BuyDate,  LogoUrl,  BrandId,  Standard,  AutoLabelID,  LicenceCity, CarId, defFlat, addFlag);
        addSubscription(observable, subscriber);
    }
}

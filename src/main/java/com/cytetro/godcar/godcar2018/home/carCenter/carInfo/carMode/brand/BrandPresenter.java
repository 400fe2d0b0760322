/*
 * Fetches the brand list with the user's token and hands it to BrandMvpView.setBRANDS when the
 * code is 0; otherwise it shows the server's message.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.util.List;

import rx.Subscriber;

/**
 * 功能说明：品牌获取
 */

public class BrandPresenter extends BasePresenter<BrandMvpView> {
    public BrandPresenter(BrandMvpView mvpView) {
        attachView(mvpView);
    }

    //获取品牌列表
    public void getBRANDS(final AppRequestInfo appRequestInfo){
        mvpView.showLoading();
        addSubscription(apiStores.BRANDS(appRequestInfo.getToken()), new Subscriber<BaseData<List<CarBrand>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request only hides the loading indicator; no message is shown.
                mvpView.hideLoading();

            }

            @Override
            public void onNext(BaseData<List<CarBrand>> baseData) {
                // onNext leaves the indicator up; onCompleted, which follows a successful
                // emission, hides it.
                if(baseData.getCode()== 0){
                    mvpView.setBRANDS(baseData.getContent());

                }else{
                    mvpView.showMgs(baseData.getMsg());
                }

            }
        });
    }
}

/*
 * Loads three lists for the insurance home screen and hands each one to the attached view. Each
 * public method subscribes to one apiStores call through addSubscription and treats the result the
 * same way. A code of 0 passes the content list to the matching setter and logs when it is empty.
 * Any other code shows the server's msg, and a stream error shows the exception message. The
 * constructor attaches the view, so the view exists before any call. The three calls do not depend
 * on each other.
 */
package com.cytetro.godcar.autoInsurance;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.godcar.autoInsurance.bean.ComCards;
import com.cytetro.godcar.autoInsurance.bean.Travel;
import com.cytetro.util.UiUtils;

import java.util.List;

import rx.Subscriber;

public class InsurancwHomePresenter extends BasePresenter<InsurancwHomeMvpView> {

    public InsurancwHomePresenter(InsurancwHomeMvpView mvpView) {
        attachView(mvpView);
    }

    //查询合作保险公司卡片
    public void getInsuranceComCards() {
        // Only onNext and onError act; completion needs no handling.
        addSubscription(apiStores.getInsuranceComCards(), new Subscriber<BaseData<List<ComCards>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The message shown is whatever the throwable carries, which may be null.
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<ComCards>> listBaseData) {
                // Code 0 counts as success, and only then is the content delivered.
                if (listBaseData.getCode() == 0) {
                    mvpView.setComCards(listBaseData.getContent());
                    // The size check runs after the setter and assumes the content is non-null
                    // whenever the code is 0; an empty list is still passed on and only logged.
                    if (listBaseData.getContent().size() == 0) {
                        UiUtils.log("没有  合作保险公司卡片");
                    }
                } else {
                    mvpView.showMgs(listBaseData.getMsg());
                }
            }
        });
    }

    //获取保险公司logo/名称列表
    public void getCILogo() {
        // Same success and error handling as getInsuranceComCards, with the fixed argument 1
        // passed to the request.
        addSubscription(apiStores.getCILogos(1), new Subscriber<BaseData<List<CILogo>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<CILogo>> listBaseData) {
                if (listBaseData.getCode() == 0) {
                    mvpView.setCILogos(listBaseData.getContent());
                    if (listBaseData.getContent().size() == 0) {
                        UiUtils.log("没有  合作机构");
                    }
                } else {
                    mvpView.showMgs(listBaseData.getMsg());
                }
            }
        });
    }

    public void getUrls() {
        // Same handling again, with the list delivered to setUrls.
        addSubscription(apiStores.getCooperative(), new Subscriber<BaseData<List<Travel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<List<Travel>> listBaseData) {
                if (listBaseData.getCode() == 0) {
                    mvpView.setUrls(listBaseData.getContent());
                    if (listBaseData.getContent().size() == 0) {
                        UiUtils.log("没有  出行保障外部url");
                    }
                } else {
                    mvpView.showMgs(listBaseData.getMsg());
                }
            }
        });
    }
}

/*
 * Runs the two password-recovery requests through apiStores and routes their results to
 * ForgotMvpView. Each call is registered with addSubscription. A reply with code 0 triggers the
 * matching view callback, other codes are dropped without notice, and transport errors show the
 * exception's message.
 */
package com.cytetro.godcar.godcar2018.login;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import rx.Subscriber;

//忘记密码
public class ForgotPresenter extends BasePresenter<ForgotMvpView> {
    /**
     * The view is attached during construction, so mvpView is set before any request can call
     * back.
     */
    public ForgotPresenter(ForgotMvpView view) {
        attachView(view);
    }
    //检查手机号是否被注册
    public void checkMobleReg(String phone){
        addSubscription(apiStores.CHECK_MOBILE_IS_REG(phone), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData baseData) {
                // Only code 0 reaches checkMobleOk, which in ForgotPwdActivity starts the SMS
                // request and the countdown.
                if (baseData.getCode() == 0){
                    mvpView.checkMobleOk();
                }
            }
        });
    }
    //验证码验证成功 设置新密码
    public void FIND_PWD(String phone,String newPwd){
        addSubscription(apiStores.FIND_PWD(phone,newPwd), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData baseData) {
                // Only code 0 reaches setnewPSWOk; a refused reset gives the user no message.
                if (baseData.getCode() == 0){
                    mvpView.setnewPSWOk();
                }
            }
        });
    }
}

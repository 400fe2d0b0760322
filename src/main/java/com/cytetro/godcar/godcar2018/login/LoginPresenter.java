/*
 * Turns login and sign-up requests into apiStores calls, each wrapped in a Subscriber handed to
 * addSubscription, and passes the outcome to the attached LoginMvpView. Phone and SMS logins pass
 * the raw body straight to loginOK, while third-party login parses it and chooses between loginOK
 * and loginThreeLose. registerThree chains into loginThree once the server accepts the account, so
 * a new third-party user reaches the same success path. Transport errors reach the view as text
 * through showMgs.
 */
package com.cytetro.godcar.godcar2018.login;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginMvpView> {

    public LoginPresenter(LoginMvpView mvpView) {
        // The view is attached at construction, so mvpView is set before any request can report
        // back.
        attachView(mvpView);
    }

    public void login(AppRequestInfo appRequestInfo,String phone,String pwd){

        // The whole response body goes to loginOK without its code being checked, so the view
        // decides whether the login succeeded.
        addSubscription(apiStores.login(phone,pwd), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody baseData) {

                try {
                    // string() consumes the body once; if reading it throws an IOException, the
                    // exception is only printed and the view gets no callback.
                    mvpView.loginOK(baseData.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void login_as_msg(AppRequestInfo appRequestInfo,String phone,String code,String deviceId,String serialCode){
        // Reply handling is the same as in login, but this is a phone-plus-SMS-code login that
        // also sends the device id and serial code.
        addSubscription(apiStores.login_as_msg(phone, code, 1, 7, deviceId, serialCode), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody baseData) {
                try {
                    mvpView.loginOK(baseData.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 三方登录
    public void loginThree(final String openid, int loginType){
        addSubscription(apiStores.loginThree(openid, loginType), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody baseData) {
                try {
                    String result = baseData.string();
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when code is absent or not numeric, so a reply with no code
                    // field takes the success branch; any failure to read or parse the body is
                    // only printed, and neither callback runs.
                    if(jsonObject.optInt("code") == 0) {
                        // 登录成功
                        mvpView.loginOK(result);
                    } else {
                        // 登录失败 去注册
                        mvpView.loginThreeLose(openid);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    // 三方注册，成功后按登录方式重新登录
    protected void registerThree(final String openid, String figureurl_qq_2, final String loginType,String logInfoMac,String gender,String headPhoto){
        addSubscription(apiStores.registerThree(openid,figureurl_qq_2, 1, loginType, logInfoMac, gender,headPhoto), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs("授权失败，请重新授权");
            }

            @Override
            public void onNext(BaseData baseData) {
                // A zero code means the account now exists, so the same openid is logged in again.
                // loginType picks the login code: for example, "QQ" gives 5, "Wechat" gives 4 and
                // anything else gives 6. A non-zero code ends here with no callback.
                if(baseData.getCode() ==0){
                    if(loginType.equals("QQ")){
                        loginThree(openid,5);
                    }else if(loginType.equals("Wechat")){
                        loginThree(openid,4);
                    }else {
                        loginThree(openid,6);
                    }
                }
            }
        });

    }

    /**
     * Only failures reach the view, through showMgs; a reply produces no callback, whatever its
     * code.
     */
    public void Addregister(AppRequestInfo appRequestInfo, String phone, String pwd, String nickName, String inviteCode, String sms
    ){
        addSubscription(apiStores.Addregister(phone, pwd, nickName, inviteCode, "1", sms), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData baseData) {
            }
        });
    }
}

/*
 * Checks whether a mobile number is free and submits the sign-up, reporting to the attached
 * RegisterMvpView. checkMobleReg gates the SMS step, because only a zero code calls checkMobleOk.
 * REGISTER parses the reply and then does one of two things. It either passes the whole JSON back
 * through registerOK, or it closes the progress dialog the activity opened and shows the mapped
 * error text.
 */
package com.cytetro.godcar.godcar2018.login;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.util.DialogUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;

public class RegisterPresenter extends BasePresenter<RegisterMvpView> {
    public RegisterPresenter(RegisterMvpView registerMvpView) {
        attachView(registerMvpView);
    }

    public void checkMobleReg(String mobile){
        addSubscription(apiStores.CHECK_MOBILE_IS_REG(mobile), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData baseData) {
                // A zero code means the number is not yet registered; any other code is treated as
                // already registered.
                if (baseData.getCode() == 0) {
                    mvpView.checkMobleOk();
                    // 去发送验证码
                } else {
                    mvpView.showMgs("手机号已注册");
                }
            }
        });
    }

    public void REGISTER(final AppRequestInfo appRequestInfo, String mobile, String passWord, String version,
                         String channel, String photo,String sms
    ){
        addSubscription(apiStores.register(mobile, passWord, version, 1 ,"Common", channel, photo, sms),
                new Subscriber<ResponseBody>() {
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
                            JSONObject jsonObject = new JSONObject(baseData.string());
                            // getString throws when code is missing; that exception, like an
                            // unparsable body, is only printed and gives no view callback.
                            String resultCode = jsonObject.getString("code");
                            // The code is compared as text, so a numeric 0 in the reply matches
                            // once getString turns it into "0".
                            if (resultCode.equals("0")) {
                                mvpView.registerOK(jsonObject.toString());
                            } else {
                                // The activity showed this dialog before calling REGISTER; on
                                // success, registerOK closes it instead.
                                DialogUtil.cancelProgressDialog();
                                mvpView.showMgs(appRequestInfo.getErrorMsg(resultCode));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

    }
}

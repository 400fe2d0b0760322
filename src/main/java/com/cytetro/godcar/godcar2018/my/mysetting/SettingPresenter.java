/*
 * Runs the version check for the settings screen. The constructor attaches the view, then
 * CheckVersion queues an apiStores request through addSubscription. The response goes to
 * mvpView.checkVersion, and an error's message goes to showMgs.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import android.content.Context;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<SettingView> {
    public SettingPresenter(SettingView mvpView) {
        attachView(mvpView);
    }

    /**
     * Only the access token is passed to the request. The result comes back later through the
     * subscriber, not as a return value.
     */
    public void CheckVersion(Context context, String access_token, int client){
        addSubscription(apiStores.CheckVersion(access_token), new Subscriber<BaseData<String>>(){
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }
            @Override
            public void onNext(BaseData<String> data) {
                mvpView.checkVersion(data);
            }
        });
    }
}

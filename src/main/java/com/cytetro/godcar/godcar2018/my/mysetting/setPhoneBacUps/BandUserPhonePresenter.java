/*
 * Presenter for the phone-binding screen; it only attaches its view and starts no requests.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps;

import com.cytetro.application.base.presenter.BasePresenter;

public class BandUserPhonePresenter extends BasePresenter<BandUserPhoneView> {
    public BandUserPhonePresenter(BandUserPhoneView mvpView) {
        attachView(mvpView);
    }
}

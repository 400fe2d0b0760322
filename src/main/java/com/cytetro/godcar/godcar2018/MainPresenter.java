/*
 * Main-screen presenter that only attaches its view when it is built; it sends no requests of its
 * own.
 */
package com.cytetro.godcar.godcar2018;

import com.cytetro.application.base.presenter.BasePresenter;

public class MainPresenter extends BasePresenter<MainActivtyView> {

    public MainPresenter(MainActivtyView mainActivtyView) {
        attachView(mainActivtyView);
    }
}

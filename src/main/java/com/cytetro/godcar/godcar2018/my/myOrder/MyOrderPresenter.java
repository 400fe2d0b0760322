/*
 * Presenter for the order hub; its only job is to attach the view it receives at construction.
 */
package com.cytetro.godcar.godcar2018.my.myOrder;

import com.cytetro.application.base.presenter.BasePresenter;

public class MyOrderPresenter extends BasePresenter<MyOrderView> {
    public MyOrderPresenter(MyOrderView view) {
        super();
        this.attachView(view);
    }
}

/*
 * Coupon-tab callbacks the presenter calls, split so that a refresh and a further page reach the
 * view by separate methods.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

import com.cytetro.application.base.view.BaseView;

import java.util.List;

/**
 * Receives a coupon tab's first page (replacing the rows) and each further page (appended).
 */
public interface MyCouponView extends BaseView {
    void setMyCouponList(List<Coupon> list);

    void setMyCouponMoreList(List<Coupon> list);
}

/*
 * Reuses the expired-coupon tab and changes only the coupon type it asks for.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

/**
 * The tab of unused coupons (state 1): the expired tab's list, asking for type 1.
 */
public class MyNoCouponUserFragment extends MyCouponExpiredFragment {
    @Override
    protected int couponType() {
        return 1;
    }
}

/*
 * Reuses the expired-coupon tab and changes only the coupon type it asks for.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon;

/**
 * The tab of used coupons (state 2): the expired tab's list, asking for type 2.
 */
public class MyCouponUserFragment extends MyCouponExpiredFragment {
    @Override
    protected int couponType() {
        return 2;
    }
}

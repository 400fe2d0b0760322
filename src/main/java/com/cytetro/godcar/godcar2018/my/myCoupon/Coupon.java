package com.cytetro.godcar.godcar2018.my.myCoupon;

/**
 * The same bean as com.cytetro.bean.Coupon, which the older screens use.
 */
public class Coupon extends com.cytetro.bean.Coupon {
}

/*
 * A Coupon plus a giving string, read only through its getter.
 */
package com.cytetro.bean;

/**
 * A coupon of the giving history.
 */
public class CouponHistory extends Coupon {

    private String giving;

    public String getGiving() {
        return giving;
    }
}

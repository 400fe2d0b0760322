/*
 * A Coupon plus a refundState string, read only through its getter.
 */
package com.cytetro.bean;

/**
 * A coupon of the refund list.
 */
public class CouponRerund extends Coupon {

    private String refundState;

    public String getRefundState() {
        return refundState;
    }
}

// Stand-in for Alipay's PayTask (not served; billing is a service that is not rebuilt). Nothing is ever
// paid: pay() answers at once with the result string of a payment that did not go through,
// "resultStatus={6001};memo={not paid};result={}" (status 9000 would mean paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String NOT_PAID = "resultStatus={6001};memo={not paid};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo; Alipay's pay blocks until the user finishes paying.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return NOT_PAID;
    }
}

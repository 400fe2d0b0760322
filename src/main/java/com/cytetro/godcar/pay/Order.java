/*
 * Bean for a server-signed Alipay order, filled by Jackson, which skips keys it does not know. It
 * has getters only, so app code reads the values but never changes them, and every value, the
 * amount and signature included, stays text exactly as received.
 */
package com.cytetro.godcar.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An Alipay order as the server signs it; the pay screens join these values into the order string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {
    private String inputCharset;
    private String appId;
    private String body;
    private String notifyUrl;
    private String outTradeNo;
    private String partner;
    private String paymentType;
    private String sellerId;
    private String service;
    private String subject;
    private String totalFee;
    /**
     * sign covers the other values with the method named in signType, so the order string must
     * carry them unchanged for the signature to match.
     */
    private String sign;
    private String signType;

    public String getInputCharset() {
        return inputCharset;
    }

    public String getAppId() {
        return appId;
    }

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPartner() {
        return partner;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getService() {
        return service;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }
}

/*
 * Bean for a server-signed WeChat pay order, filled by Jackson, which skips unknown keys; it has
 * getters only, so the values pass on exactly as received.
 */
package com.cytetro.godcar.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A WeChat pay order as the server signs it; the pay screens copy it into a PayReq.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderWeiXin {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Text like the rest, so it is copied into the request without reformatting.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

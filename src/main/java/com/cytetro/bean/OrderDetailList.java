/*
 * Read-only record of one order's details: address, behavior, two state fields, certificate flag,
 * money, failure reason, score, time, service total and city name, all as Strings.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class OrderDetailList implements Serializable {

    private String address;
    private String behavior;
    /**
     * daShenOrderState and dashen_state are separate fields with separate getters; neither is
     * derived from the other, so each must be read on its own.
     */
    private String daShenOrderState;
    private String isCertificate;
    /**
     * money and score are text; summing or ranking them needs parsing, and a missing one returns
     * null.
     */
    private String money;
    private String reasonFailure;
    private String score;
    private String time;
    private String totalService;
    private String city_name;
    private String dashen_state;

    public String getAddress() {
        return address;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getDaShenOrderState() {
        return daShenOrderState;
    }

    public String getIsCertificate() {
        return isCertificate;
    }

    public String getMoney() {
        return money;
    }

    public String getReasonFailure() {
        return reasonFailure;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getTotalService() {
        return totalService;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDashen_state() {
        return dashen_state;
    }
}

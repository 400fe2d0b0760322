/*
 * Holds coupon data, read from JSON through Jackson, mostly as strings with getters only.
 */
package com.cytetro.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Without this, Jackson would fail on any JSON property that has no matching field or setter here.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Coupon implements Serializable {

    /**
     * The only int field and the only one with a setter, so it is the one value callers can
     * change; 0 until set.
     */
    private int canCheck;
    private String detail;
    private String end_date;
    private String giving_state;
    private String id;
    private String isrefund;
    private String jumpUrl;
    /**
     * money is text, so callers must parse it before doing arithmetic.
     */
    private String money;
    private String name;
    private String start_date;
    private String state;
    private String type;
    private String vouchers_id;
    private String vuId;
    private String cover_url;
    private String message;

    public int getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(int canCheck) {
        this.canCheck = canCheck;
    }

    public String getDetail() {
        return detail;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getGiving_state() {
        return giving_state;
    }

    public String getId() {
        return id;
    }

    public String getIsrefund() {
        return isrefund;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getVouchers_id() {
        return vouchers_id;
    }

    public String getVuId() {
        return vuId;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Mutable record for one insurance coverage item. It can hold a further Business in fujia, so
 * items form a singly linked chain. Two int check fields start at 0, flag starts as "", and every
 * other field starts null. The class is Serializable without an explicit serialVersionUID.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Business implements Serializable {
    private String id;
    private String risk_code;
    private String risk_name;
    private String risk_type;
    private String insured_amount;
    private String description;
    private String risk_paren;
    private String limitMoney;
    private String premiumMoney;
    /**
     * Both check values start at 0. Any other meaning of a value is decided by callers, since
     * nothing here reads them.
     */
    private int canCheck = 0;
    private int fujiaCheck = 0;
    /**
     * A nested item of the same type, null when absent. Serializing this object also serializes
     * the whole chain reachable through it.
     */
    private Business fujia;
    /**
     * Defaults to "" so getFlag never yields null unless null is set explicitly.
     */
    private String flag = "";

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getFujiaCheck() {
        return fujiaCheck;
    }

    public void setFujiaCheck(int fujiaCheck) {
        this.fujiaCheck = fujiaCheck;
    }

    public Business getFujia() {
        return fujia;
    }

    /**
     * Stores the reference as given. An item must not reach itself through this chain, because
     * toString follows fujia recursively and a loop recurses until StackOverflowError.
     */
    public void setFujia(Business fujia) {
        this.fujia = fujia;
    }

    public int getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(int canCheck) {
        this.canCheck = canCheck;
    }

    public String getRisk_paren() {
        return risk_paren;
    }

    public void setRisk_paren(String risk_paren) {
        this.risk_paren = risk_paren;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRisk_name() {
        return risk_name;
    }

    public void setRisk_name(String risk_name) {
        this.risk_name = risk_name;
    }

    public String getRisk_type() {
        return risk_type;
    }

    public void setRisk_type(String risk_type) {
        this.risk_type = risk_type;
    }

    public String getInsured_amount() {
        return insured_amount;
    }

    public void setInsured_amount(String insured_amount) {
        this.insured_amount = insured_amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(String limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getPremiumMoney() {
        return premiumMoney;
    }

    public void setPremiumMoney(String premiumMoney) {
        this.premiumMoney = premiumMoney;
    }

    public String getRisk_code() {
        return risk_code;
    }

    public void setRisk_code(String risk_code) {
        this.risk_code = risk_code;
    }

    /**
     * Appends fujia via its own toString, so a two-level chain prints as Business [...
     * fujia=Business [... fujia=null]]. flag is left out.
     */
    @Override
    public String toString() {
        return "Business [id=" + id + ", risk_code=" + risk_code + ", risk_name=" + risk_name + ", risk_type="
                + risk_type + ", insured_amount=" + insured_amount + ", description=" + description + ", risk_paren="
                + risk_paren + ", limitMoney=" + limitMoney + ", premiumMoney=" + premiumMoney + ", canCheck="
                + canCheck + ", fujiaCheck=" + fujiaCheck + ", fujia=" + fujia + "]";
    }

}

/*
 * Serializable data holder for a red packet record that keeps every value as a String, money and
 * dates included, with a plain getter and setter for each and no parsing or checks.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class RedPacket implements Serializable {
    /**
     * The field is spelled with a capital I, but it is reached through getId and setId like the
     * others.
     */
    private String Id;
    private String isOut; // 是否可提现
    private String name;
    private String showTime;

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getIsOut() {
        return isOut;
    }

    public void setIsOut(String isOut) {
        this.isOut = isOut;
    }

    /**
     * These fields are declared between accessors; placement has no effect, and like the rest they
     * start as null.
     */
    private String money;
    private String withdrawalsDate;
    private String isWith;
    private String withdrawals_not;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWithdrawalsDate() {
        return withdrawalsDate;
    }

    public void setWithdrawalsDate(String withdrawalsDate) {
        this.withdrawalsDate = withdrawalsDate;
    }

    public String getIsWith() {
        return isWith;
    }

    public void setIsWith(String isWith) {
        this.isWith = isWith;
    }

    public String getWithdrawals_not() {
        return withdrawals_not;
    }

    public void setWithdrawals_not(String withdrawals_not) {
        this.withdrawals_not = withdrawals_not;
    }

    @Override
    public String toString() {
        // Prints only Id, name, money, withdrawalsDate and isWith, so isOut, showTime and
        // withdrawals_not never appear in this output.
        return "RedPacket [Id=" + Id + ", name=" + name + ", money=" + money
                + ", withdrawalsDate=" + withdrawalsDate + ", isWith=" + isWith
                + "]";
    }

}

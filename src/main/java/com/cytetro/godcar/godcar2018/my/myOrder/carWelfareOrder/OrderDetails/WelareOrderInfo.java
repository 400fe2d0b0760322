/*
 * Jackson-mapped, Serializable bean for the details of one welfare order. The whole object can be
 * passed in an Intent, as OrderRefundInfoActivity reads it from its "info" extra. Unknown keys are
 * ignored and missing keys leave the numbers at 0 and the strings and the list null.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaker;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A welfare order's details as the server words them (dates and times as text), with the group
 * members where it is a group buy. orderState 4 refunding, 5 finished.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WelareOrderInfo implements Serializable {
    /**
     * OrderRefundInfoActivity shows 4 as "退款中" and every other value as "已完结".
     */
    private int orderState;
    private int orderType;
    private int payType;
    private String title;
    /**
     * sdate, edate, orderTime and createTime are text as the server formats it, unlike the long
     * milliseconds in CarWelfareOrder, and nothing here parses them.
     */
    private String sdate;
    private String edate;
    private String customerName;
    private String customerPhone;
    private String orderTime;
    /**
     * Kept as a String, so an order number with leading zeros or with more digits than a long
     * holds keeps its exact text.
     */
    private String dsOrderCode;
    private String createTime;
    private double price;
    /**
     * Null when the JSON has no userList; OrderContentActivity shows no members for a null list.
     */
    private List<GroupMaker> userList;

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDsOrderCode() {
        return dsOrderCode;
    }

    public void setDsOrderCode(String dsOrderCode) {
        this.dsOrderCode = dsOrderCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<GroupMaker> getUserList() {
        return userList;
    }

    public void setUserList(List<GroupMaker> userList) {
        this.userList = userList;
    }
}

/*
 * Order detail as returned by the cost-detail request. Jackson fills it through the annotated
 * setters, and it is Serializable so it can be passed between components. Each setter's
 * @JsonProperty names the JSON key it reads. Every key matches the field name except "cost", which
 * fills amount.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Keys the server adds beyond those mapped here are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class KDOrderDetail  implements Serializable{
    private String orderCode;
    /**
     * Raw timestamp that the activity formats through TimeUtil.getTime2. Its unit follows that
     * helper.
     */
    private long payTime;
    private double amount;
    private double rate;
    private String remark;
    private double orderPrice;
    private double discountPrice;
    /**
     * Service and goods items share one item type. The activity sums payPrice over each list for
     * its subtotals.
     */
    private List<KDCFOrderProduct> serviceList;
    private List<KDCFOrderProduct> goodsList;

    public String getOrderCode() {
        return orderCode;
    }

    @JsonProperty("orderCode")
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public long getPayTime() {
        return payTime;
    }

    @JsonProperty("payTime")
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * The JSON key "cost" is stored as amount, so the getter name and the wire name differ.
     */
    @JsonProperty("cost")
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getRate() {
        return rate;
    }

    @JsonProperty("rate")
    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRemark() {
        return remark;
    }

    @JsonProperty("remark")
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    @JsonProperty("orderPrice")
    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    @JsonProperty("discountPrice")
    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public List<KDCFOrderProduct> getServiceList() {
        return serviceList;
    }

    @JsonProperty("serviceList")
    public void setServiceList(List<KDCFOrderProduct> serviceList) {
        this.serviceList = serviceList;
    }

    public List<KDCFOrderProduct> getGoodsList() {
        return goodsList;
    }

    @JsonProperty("goodsList")
    public void setGoodsList(List<KDCFOrderProduct> goodsList) {
        this.goodsList = goodsList;
    }
}

/*
 * Holds one record read from JSON with Jackson: prices, buy and order flags, order id and creation
 * time, plus a nested GroupMaked object. Each setter is bound to its JSON key with @JsonProperty,
 * and each getter returns the stored value unchanged; a field whose key is absent keeps its Java
 * default, 0 or null.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaked;

import java.io.Serializable;

/**
 * Keys in the payload with no matching property are skipped instead of failing the whole read, so
 * the server may send extra fields without breaking this class.
 */
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class ACTState  implements Serializable {
    private int type;
    private double single;
    private double tuanPrice;
    private double nowPrice;
   private int isBuy;
   private int orderState;
   private int orderType;
   private int groupType;
    /**
     * Nested object mapped from the groupBuyDO key; stays null when the key is missing or null.
     */
    private GroupMaked groupBuyDO;
    private int orderId;
    /**
     * Stored as a long, so values beyond the int range, such as millisecond epoch times, fit
     * without overflow.
     */
    private long createTime;
    private double price;

    public int getType() {
        return type;
    }
    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    public double getSingle() {
        return single;
    }
    @JsonProperty("single")
    public void setSingle(double single) {
        this.single = single;
    }

    public double getTuanPrice() {
        return tuanPrice;
    }
    @JsonProperty("tuanPrice")
    public void setTuanPrice(double tuanPrice) {
        this.tuanPrice = tuanPrice;
    }

    public double getNowPrice() {
        return nowPrice;
    }
    @JsonProperty("nowPrice")
    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public int getIsBuy() {
        return isBuy;
    }
    @JsonProperty("isBuy")
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getOrderState() {
        return orderState;
    }
    @JsonProperty("orderState")
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderType() {
        return orderType;
    }
    @JsonProperty("orderType")
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getGroupType() {
        return groupType;
    }
    @JsonProperty("groupType")
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public GroupMaked getGroupBuyDO() {
        return groupBuyDO;
    }
    @JsonProperty("groupBuyDO")
    public void setGroupBuyDO(GroupMaked groupBuyDO) {
        this.groupBuyDO = groupBuyDO;
    }
    public int getOrderId() {
        return orderId;
    }
    @JsonProperty("orderId")
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getCreateTime() {
        return createTime;
    }
    @JsonProperty("createTime")
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getPrice() {
        return price;
    }
    @JsonProperty("price")
    public void setPrice(double price) {
        this.price = price;
    }
}

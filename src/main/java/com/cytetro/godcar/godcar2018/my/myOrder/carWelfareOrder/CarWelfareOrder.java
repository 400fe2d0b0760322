/*
 * Holds one welfare order as Jackson reads it from JSON, with plain getters and setters and no
 * checks or derived values. The ignoreUnknown setting makes Jackson skip JSON fields that have no
 * matching property, so extra server fields do not fail the parse. Being Serializable, an instance
 * can go into an Intent extra or a Bundle as a whole.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One welfare (activity) order of the user: orderType 1 promotion, 2 single purchase, 3 group buy;
 * groupType and orderState tell how far it got. Times are epoch milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarWelfareOrder implements Serializable {
    /**
     * id identifies the order itself, while activityId points at the activity it was placed for,
     * so two orders of one activity share activityId but differ in id.
     */
    private int id;
    private int activityId;
    private String title;
    private String image;
    private String shareUrl;
    private String shopName;
    /**
     * The three int codes are stored as given: nothing here rejects a value outside the documented
     * set, so callers must handle unknown codes.
     */
    private int orderType;
    private int groupType;
    private int orderState;
    private int countNum;
    /**
     * price is a double, so sums of several prices can carry binary rounding, and display code
     * should format it rather than print it raw.
     */
    private double price;
    private long createTime;
    private long groupCreateTime;
    /**
     * sdate and edate are kept as raw longs, and nothing here checks that sdate comes before
     * edate.
     */
    private long sdate;
    private long edate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public long getSdate() {
        return sdate;
    }

    public void setSdate(long sdate) {
        this.sdate = sdate;
    }

    public long getEdate() {
        return edate;
    }

    public void setEdate(long edate) {
        this.edate = edate;
    }
}

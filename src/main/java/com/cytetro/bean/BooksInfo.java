/*
 * Holds one entry: amount and category as ints, percent as a float, and each time both as text and
 * as a long. The two forms are separate fields, so setting createTime does not update createTimeL,
 * nor consumeTime consumeTimeL. consumeTime and userId can be written but not read here.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class BooksInfo implements Serializable {

    /**
     * An int, so fractional amounts can't be held; 0 until set.
     */
    private int amount;
    private String amountTime;
    private int category;
    private long consumeTimeL;
    private String createTime;
    private long createTimeL;
    private int id;
    /**
     * A float with no range enforced, so values above 1 or 100 pass through.
     */
    private float percent;
    private String consumeTime;
    private int userId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountTime() {
        return amountTime;
    }

    public void setAmountTime(String amountTime) {
        this.amountTime = amountTime;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getConsumeTimeL() {
        return consumeTimeL;
    }

    public void setConsumeTimeL(long consumeTimeL) {
        this.consumeTimeL = consumeTimeL;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreateTimeL() {
        return createTimeL;
    }

    public void setCreateTimeL(long createTimeL) {
        this.createTimeL = createTimeL;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

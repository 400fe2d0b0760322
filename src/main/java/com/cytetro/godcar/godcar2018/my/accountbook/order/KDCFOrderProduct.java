/*
 * Jackson-mapped, Serializable bean for one line of an order, read from JSON while unknown keys
 * are ignored.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One service or goods line of a spending order: its name and the price paid for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KDCFOrderProduct implements Serializable {
    private String name;
    /**
     * KDOrderProductAdapter prints this double after "￥" with Java's default formatting, so 30
     * shows as "￥30.0".
     */
    private double payPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}

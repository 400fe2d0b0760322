/*
 * Jackson-mapped, Serializable bean for one spending category; JSON keys reach the fields through
 * the setter names and unknown keys are ignored.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One spending category of a car in a period: its title, amount and share of the total in percent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountDetailBean implements Serializable {
    private String title;
    /**
     * Keys missing from the JSON leave price and percent at 0 and title null.
     */
    private float price;
    /**
     * A percent value, so a category that is a quarter of the total holds 25, not 0.25.
     */
    private float percent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}

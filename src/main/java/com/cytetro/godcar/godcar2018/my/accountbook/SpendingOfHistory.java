/*
 * An expense record: CarInfo's fields plus an amount read from the JSON key "cost". JSON keys with
 * no matching property are ignored rather than failing parsing.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpendingOfHistory extends CarInfo implements Serializable{

    private double money;

    public double getMoney() {
        return money;
    }

    @JsonProperty("cost")
    public void setMoney(double money) {
        this.money = money;
    }
}

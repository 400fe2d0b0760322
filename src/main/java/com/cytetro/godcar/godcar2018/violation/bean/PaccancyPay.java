/*
 * Extends the base bean with a city name, a state text and canCheck; only canCheck can be set, and
 * it serves as the selection mark.
 */
package com.cytetro.godcar.godcar2018.violation.bean;

/**
 * The same bean as com.cytetro.bean.PaccancyPay, which the older screens use.
 */
public class PaccancyPay extends com.cytetro.bean.PaccancyPay {
    private String city_name;
    private String dashen_state;
    /**
     * Starts at 0 until setCanCheck is called.
     */
    private int canCheck;//1 已选中

    public String getCity_name() {
        return city_name;
    }

    public String getDashen_state() {
        return dashen_state;
    }

    public int getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(int canCheck) {
        this.canCheck = canCheck;
    }
}

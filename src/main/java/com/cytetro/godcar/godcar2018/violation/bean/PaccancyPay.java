package com.cytetro.godcar.godcar2018.violation.bean;

/**
 * The same bean as com.cytetro.bean.PaccancyPay, which the older screens use.
 */
public class PaccancyPay extends com.cytetro.bean.PaccancyPay {
}

package com.cytetro.godcar.godcar2018.violation.bean;

/**
 * The same bean as com.cytetro.bean.OrderDetailList, which the older screens use.
 */
public class OrderDetailList extends com.cytetro.bean.OrderDetailList {
}

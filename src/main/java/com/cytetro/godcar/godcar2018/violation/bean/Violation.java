package com.cytetro.godcar.godcar2018.violation.bean;

/**
 * The same bean as com.cytetro.bean.Violation, which the older screens use.
 */
public class Violation extends com.cytetro.bean.Violation {
}

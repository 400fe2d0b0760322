package com.cytetro.godcar.godcar2018.violation.bean;

/**
 * The same bean as com.cytetro.bean.PapersInformation, which the older screens use.
 */
public class PapersInformation extends com.cytetro.bean.PapersInformation {
}

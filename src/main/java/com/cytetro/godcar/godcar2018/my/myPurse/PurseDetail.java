package com.cytetro.godcar.godcar2018.my.myPurse;

/**
 * The same bean as com.cytetro.bean.PurseDetail, which the older screens use.
 */
public class PurseDetail extends com.cytetro.bean.PurseDetail {
}

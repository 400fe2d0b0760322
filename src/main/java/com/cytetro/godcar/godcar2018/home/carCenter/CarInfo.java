package com.cytetro.godcar.godcar2018.home.carCenter;

/**
 * The same car as com.cytetro.bean.CarInfo, which the older screens use.
 */
public class CarInfo extends com.cytetro.bean.CarInfo {
}

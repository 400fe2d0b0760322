package com.cytetro.bean;

/**
 * The same brand as the car centre's CarBrand, which the older brand screen uses.
 */
public class CarBrand extends com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.CarBrand {
}

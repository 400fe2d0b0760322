package com.cytetro.godcar.godcar2018.upkeep.upkeep;

/**
 * The same bean as com.cytetro.bean.Mileage, which the older screens use.
 */
public class Mileage extends com.cytetro.bean.Mileage {
}

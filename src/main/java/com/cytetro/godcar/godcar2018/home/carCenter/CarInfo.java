package com.cytetro.godcar.godcar2018.home.carCenter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The same car as com.cytetro.bean.CarInfo, which the older screens use. The car list requests
 * read it from JSON that holds more keys than it has.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarInfo extends com.cytetro.bean.CarInfo {
}

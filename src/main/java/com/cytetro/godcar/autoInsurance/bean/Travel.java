package com.cytetro.godcar.autoInsurance.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A cooperating partner, as ApiStores.getCooperative reads the list from "data" (the insurance
 * part adds what its screens call).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Travel {
}

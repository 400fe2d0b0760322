package com.cytetro.godcar.autoInsurance.weight;

/**
 * An entry of the insurance home, as JsonParse.getAutoInsurancehomeBanner reads it from "data".
 */
public class AutoInsuranceBean {
}

package com.cytetro.godcar.autoInsurance.bean;

/**
 * An insurance card, as JsonParse.getAutoInsurancehomeCars reads it from "data".
 */
public class ComCards {
}

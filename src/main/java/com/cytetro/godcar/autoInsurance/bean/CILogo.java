package com.cytetro.godcar.autoInsurance.bean;

/**
 * An insurer's logo, as JsonParse.getCILogo reads it from "data".
 */
public class CILogo {
}

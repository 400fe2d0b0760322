package com.cytetro.godcar.autoInsurance.bean;

/**
 * A risk of an area, as JsonParseHomepage.parseRiskList reads it from "data".
 */
public class AreasRisk {
}

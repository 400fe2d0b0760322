/*
 * Adds a province code and an insurer code to the inherited logo and name, so one object can fill
 * a logo cell and also carry the codes. The snake-case getters and setters make province_code and
 * insurer_code the JSON property names as written.
 */
package com.cytetro.godcar.autoInsurance.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An insurer's card for one province, as JsonParse.getAutoInsurancehomeCars and
 * ApiStores.getInsuranceComCards read it from "data": its logo and name, and the codes the
 * insurance form starts with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComCards extends CILogo {
    private String province_code;
    /**
     * Kept separate from any code on the parent, which holds only the name and image.
     */
    private String insurer_code;

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getInsurer_code() {
        return insurer_code;
    }

    public void setInsurer_code(String insurer_code) {
        this.insurer_code = insurer_code;
    }
}

/*
 * Mutable name and URL pair with Jackson ignoring other keys. The getter and setter names make
 * coop_name and coop_url the property names it reads.
 */
package com.cytetro.godcar.autoInsurance.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A partner's travel-insurance page, as ApiStores.getCooperative reads it from "data"
 * (EnsureActivity reads the same keys by hand).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Travel {
    private String coop_name;
    private String coop_url;

    public String getCoop_name() {
        return coop_name;
    }

    public void setCoop_name(String coop_name) {
        this.coop_name = coop_name;
    }

    public String getCoop_url() {
        return coop_url;
    }

    public void setCoop_url(String coop_url) {
        this.coop_url = coop_url;
    }
}

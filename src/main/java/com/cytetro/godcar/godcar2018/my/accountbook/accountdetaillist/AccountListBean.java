/*
 * Holds one spending entry read from JSON: id, shop name, cost type code, amount, payment time and
 * cost name. Unknown keys are skipped rather than failing the parse, and each setter is tied to
 * its exact JSON key. Being Serializable lets it be put into an Intent.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountListBean implements Serializable {

    private int id;
    private String cn_name;
    private int cost_type;
    /**
     * Stored as float; the adapter formats it for display.
     */
    private float amount;
    /**
     * Read by the adapter as milliseconds since the epoch.
     */
    private long pay_time;
    private String costName;

    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    public String getCn_name() {
        return cn_name;
    }

    @JsonProperty("cn_name")
    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public int getCost_type() {
        return cost_type;
    }

    @JsonProperty("cost_type")
    public void setCost_type(int cost_type) {
        this.cost_type = cost_type;
    }

    public float getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public long getPay_time() {
        return pay_time;
    }

    @JsonProperty("pay_time")
    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }


    public String getCostName() {
        return costName;
    }
    @JsonProperty("costName")
    public void setCostName(String costName) {
        this.costName = costName;
    }
}

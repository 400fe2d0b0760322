package com.cytetro.bean;

/**
 * A violation order of the list, as the violation part's RulesOrder, with the sums the older order
 * list shows.
 */
public class RulesOrder extends com.cytetro.godcar.godcar2018.violation.bean.RulesOrder {

    private String da_shen_order;
    private String isCertificate;
    private String money_sum;
    private String num_sum;

    public String getDa_shen_order() {
        return da_shen_order;
    }

    public String getIsCertificate() {
        return isCertificate;
    }

    public String getMoney_sum() {
        return money_sum;
    }

    public String getNum_sum() {
        return num_sum;
    }
}

/*
 * Jackson bean that splits one activity detail reply into three parts: the activity itself, the
 * list of titled product groups and the merchant detail. Unknown keys are ignored.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情、内容列表及商户详情
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class KDactivityDetailesBaseBean implements Serializable {

    /**
     * Each part stays null when its key is missing, so callers must check it before use.
     */
    private KDactivityDetailes actDetail;
    /**
     * Each concatList element is an ACTcontent holding a title and its products.
     */
    private List<ACTcontent> concatList;
    private KDmerchantDetail merchantDetail;

    @JsonProperty("actDetail")
    public void setActDetail(KDactivityDetailes actDetail) {
        this.actDetail = actDetail;
    }

    @JsonProperty("concatList")
    public void setConcatList(List<ACTcontent> concatList) {
        this.concatList = concatList;
    }

    @JsonProperty("merchantDetail")
    public void setMerchantDetail(KDmerchantDetail merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public KDactivityDetailes getActDetail() {
        return actDetail;
    }

    public List<ACTcontent> getConcatList() {
        return concatList;
    }

    public KDmerchantDetail getMerchantDetail() {
        return merchantDetail;
    }
}

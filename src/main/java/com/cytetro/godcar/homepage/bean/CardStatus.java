/*
 * Jackson bean for one home card: every value is text, set from the JSON key of the same name
 * through its annotated setter. Keys it does not know are skipped, and a missing key leaves null.
 */
package com.cytetro.godcar.homepage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A card's status, as JsonParse.parseCardStatus reads it from "data" (and the home tab from
 * home/getCardStatus): the card, its name and link, whether it shows, and jump_page "2" to open
 * the link inside the app.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardStatus {
    /**
     * Ids are text, so they are compared as strings such as "2", not as numbers.
     */
    private String card_id; //2 车辆救援 3 车辆估值 4 爱车撑腰
    private String card_name;
    private String card_url;
    private String jump_page; //"2" 应用内打开
    /**
     * A missing is_show leaves null, which is not "0", so a test for "0" alone treats a missing
     * key as shown.
     */
    private String is_show; //"0" 不显示

    public String getCard_id() {
        return card_id;
    }

    @JsonProperty("card_id")
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    @JsonProperty("card_name")
    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_url() {
        return card_url;
    }

    @JsonProperty("card_url")
    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public String getJump_page() {
        return jump_page;
    }

    @JsonProperty("jump_page")
    public void setJump_page(String jump_page) {
        this.jump_page = jump_page;
    }

    public String getIs_show() {
        return is_show;
    }

    @JsonProperty("is_show")
    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}

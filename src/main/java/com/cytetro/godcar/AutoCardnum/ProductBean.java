/*
 * Product record with id and value text read through getters, plus an int selection mark that can
 * be changed after parsing.
 */
package com.cytetro.godcar.AutoCardnum;

/**
 * A card product, as JsonParse.parseListCardMoney reads it from "data.productList".
 */
public class ProductBean {
    private String product_id;
    private String product_value;
    /**
     * 0 until setIsSelect is called; no range is enforced here.
     */
    private int isSelect;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_value() {
        return product_value;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}

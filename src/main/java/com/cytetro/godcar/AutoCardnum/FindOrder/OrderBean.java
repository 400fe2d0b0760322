/*
 * Order record with account, amount, creation time and state, all strings. It has getters only, so
 * the values are filled from outside the class.
 */
package com.cytetro.godcar.AutoCardnum.FindOrder;

/**
 * A card order, as JsonParse.parseListCard reads it from "data".
 */
public class OrderBean {
    private String user_account;
    private String order_money;
    private String create_time;
    /**
     * The state is text, so callers compare string values.
     */
    private String order_state;

    public String getUser_account() {
        return user_account;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_state() {
        return order_state;
    }
}

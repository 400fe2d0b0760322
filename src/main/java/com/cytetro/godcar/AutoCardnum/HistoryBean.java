/*
 * Holds a single account string, read through its getter and never set inside the class.
 */
package com.cytetro.godcar.AutoCardnum;

/**
 * An account entry of a card, as JsonParse.parseListCardAccount reads it from "data.userAccount".
 */
public class HistoryBean {
    private String user_account;

    public String getUser_account() {
        return user_account;
    }
}

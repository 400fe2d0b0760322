package com.cytetro.godcar.AutoCardnum;

/**
 * An account entry of a card, as JsonParse.parseListCardAccount reads it from "data.userAccount".
 */
public class HistoryBean {
}

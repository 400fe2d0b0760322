package com.cytetro.godcar.AutoCardnum;

/**
 * A card product, as JsonParse.parseListCardMoney reads it from "data.productList".
 */
public class ProductBean {
}

package com.cytetro.godcar.AutoCardnum.FindOrder;

/**
 * A card order, as JsonParse.parseListCard reads it from "data".
 */
public class OrderBean {
}

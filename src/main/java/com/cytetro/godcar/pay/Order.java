package com.cytetro.godcar.pay;

/**
 * An order to pay, as JsonParse.paseOrder reads it from "data".
 */
public class Order {
}

package com.cytetro.godcar.pay;

/**
 * A WeChat pay order, as JsonParse.pas reads it from "mobileData".
 */
public class OrderWeiXin {
}

package com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean;

/**
 * An upkeep question, as JsonParse.paseMyQusetions reads it from "data".
 */
public class UpKeepQA {
}

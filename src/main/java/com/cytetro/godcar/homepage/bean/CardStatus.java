package com.cytetro.godcar.homepage.bean;

/**
 * A card's status, as JsonParse.parseCardStatus reads it from "data".
 */
public class CardStatus {
}

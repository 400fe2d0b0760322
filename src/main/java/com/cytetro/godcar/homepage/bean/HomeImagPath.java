package com.cytetro.godcar.homepage.bean;

/**
 * The home screen's image paths, as JsonParse.getHomeImagePath reads them from "data".
 */
public class HomeImagPath {
}

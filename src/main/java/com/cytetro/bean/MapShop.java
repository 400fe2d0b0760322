/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.cytetro.bean;

public class MapShop implements java.io.Serializable {
}

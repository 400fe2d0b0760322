/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.cytetro.bean;

public class InChooser implements java.io.Serializable {
}

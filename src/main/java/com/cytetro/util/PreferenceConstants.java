/*
 * Holds shared string key constants, plus one mutable static string, logStringCache, which starts
 * empty and any code can overwrite.
 */
package com.cytetro.util;

public class PreferenceConstants {
	
	public static final String USER_NAME = "name";
	public static final String USER_ICON = "icon";
	public static final String SEX = "gender";
	public static final String MOUN ="moun";
	public static final String TanChuang ="homeTanChuang";
	public static final String 	TIMESTR = "timestr";
	public static String logStringCache = "";
}

/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.cytetro.godcar;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.cytetro.godcar.permission.JPUSH_MESSAGE";
  }
}

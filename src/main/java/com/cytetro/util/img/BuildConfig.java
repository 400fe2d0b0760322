package com.cytetro.util.img;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

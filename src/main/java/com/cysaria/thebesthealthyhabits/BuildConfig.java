package com.cysaria.thebesthealthyhabits;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cysaria.yummyrecipes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yummyRecipes";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.8";
}

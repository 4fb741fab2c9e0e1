package com.br.galrorex.mobdrivecliente;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.br.galrorex.onecliente";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "onecliente";
  public static final int VERSION_CODE = 10240000;
  public static final String VERSION_NAME = "1.0.24";
}

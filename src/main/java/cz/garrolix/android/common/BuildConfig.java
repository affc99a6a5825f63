package cz.garrolix.android.common;

/**
 * Build constants of the shared library code (cz.garrolix.android.common).
 * PROXY_HOST / PROXY_PORT_STR: the HTTP proxy a build routes its API traffic through by default;
 * null for no proxy (a proxy can still be set in the debug settings).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cz.garrolix.android.common";
  public static final String BUILD_TYPE = "release";
  public static final String PROXY_HOST = null;
  public static final String PROXY_PORT_STR = null;
}

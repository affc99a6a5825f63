/*
 * Supplies a new SearchLastStateProvider on every get. The factory has no dependencies, so it is
 * stateless and one instance is shared.
 */
package cz.garrolix.androidtv.search;

import dagger.internal.Factory;

public final class SearchLastStateProvider_Factory implements Factory<SearchLastStateProvider> {
  @Override
  public SearchLastStateProvider get() {
    return newInstance();
  }

  public static SearchLastStateProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchLastStateProvider newInstance() {
    return new SearchLastStateProvider();
  }

  /**
   * The JVM initialises this holder, thread-safely, only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final SearchLastStateProvider_Factory INSTANCE = new SearchLastStateProvider_Factory();
  }
}

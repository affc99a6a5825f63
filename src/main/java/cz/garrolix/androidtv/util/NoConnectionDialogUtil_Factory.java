/*
 * Builds NoConnectionDialogUtil from an AlertDialogUtil provider and a StringProvider provider.
 * create stores them, get resolves both and passes them to newInstance, which calls the
 * constructor.
 */
package cz.garrolix.androidtv.util;

import cz.garrolix.android.common.translations.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoConnectionDialogUtil_Factory implements Factory<NoConnectionDialogUtil> {
  private final Provider<AlertDialogUtil> alertDialogUtilProvider;

  /**
   * Despite its name, this field holds a Provider of StringProvider; calling get on it returns the
   * StringProvider itself, not a string.
   */
  private final Provider<StringProvider> stringProvider;

  public NoConnectionDialogUtil_Factory(Provider<AlertDialogUtil> alertDialogUtilProvider,
      Provider<StringProvider> stringProvider) {
    this.alertDialogUtilProvider = alertDialogUtilProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NoConnectionDialogUtil get() {
    // A new NoConnectionDialogUtil is built on every call.
    return newInstance(alertDialogUtilProvider.get(), stringProvider.get());
  }

  public static NoConnectionDialogUtil_Factory create(
      Provider<AlertDialogUtil> alertDialogUtilProvider, Provider<StringProvider> stringProvider) {
    return new NoConnectionDialogUtil_Factory(alertDialogUtilProvider, stringProvider);
  }

  public static NoConnectionDialogUtil newInstance(AlertDialogUtil alertDialogUtil,
      StringProvider stringProvider) {
    return new NoConnectionDialogUtil(alertDialogUtil, stringProvider);
  }
}

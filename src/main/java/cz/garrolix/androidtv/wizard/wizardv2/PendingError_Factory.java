/*
 * Builds PendingError for Dagger. get() fetches an ErrorToMessageConverter from the stored
 * provider each time and passes it to newInstance(), which calls the constructor. create() only
 * wraps the provider, so no converter is fetched until get() runs.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import cz.garrolix.androidtv.error.ErrorToMessageConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingError_Factory implements Factory<PendingError> {
  private final Provider<ErrorToMessageConverter> errorToMessageConverterProvider;

  public PendingError_Factory(Provider<ErrorToMessageConverter> errorToMessageConverterProvider) {
    this.errorToMessageConverterProvider = errorToMessageConverterProvider;
  }

  @Override
  public PendingError get() {
    return newInstance(errorToMessageConverterProvider.get());
  }

  public static PendingError_Factory create(
      Provider<ErrorToMessageConverter> errorToMessageConverterProvider) {
    return new PendingError_Factory(errorToMessageConverterProvider);
  }

  /**
   * Lets code that already has a converter build a PendingError without the provider.
   */
  public static PendingError newInstance(ErrorToMessageConverter errorToMessageConverter) {
    return new PendingError(errorToMessageConverter);
  }
}

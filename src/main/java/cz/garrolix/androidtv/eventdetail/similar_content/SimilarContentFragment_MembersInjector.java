/*
 * Sets the card utilities, screen manager bus and error handler fields of an existing
 * SimilarContentFragment. injectMembers asks each provider for one value and writes it through a
 * matching static setter, so the fields must be reachable from this package. The fragment is not
 * constructed here, so these fields are filled only once injectMembers has run on that instance.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

import cz.garrolix.androidtv.component.card.CardUtils;
import cz.garrolix.androidtv.error.ErrorHandler;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimilarContentFragment_MembersInjector implements MembersInjector<SimilarContentFragment> {
  private final Provider<CardUtils> cardUtilsProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SimilarContentFragment_MembersInjector(Provider<CardUtils> cardUtilsProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.cardUtilsProvider = cardUtilsProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<SimilarContentFragment> create(
      Provider<CardUtils> cardUtilsProvider, Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SimilarContentFragment_MembersInjector(cardUtilsProvider, screenManagerBusProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(SimilarContentFragment instance) {
    // Order is card utilities, bus, then error handler. If a provider throws partway, the earlier
    // fields are already set and the later ones are left untouched.
    injectCardUtils(instance, cardUtilsProvider.get());
    injectScreenManagerBus(instance, screenManagerBusProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Direct assignment with no null check; calling this again overwrites the field.
   */
  public static void injectCardUtils(SimilarContentFragment instance, CardUtils cardUtils) {
    instance.cardUtils = cardUtils;
  }

  public static void injectScreenManagerBus(SimilarContentFragment instance,
      ScreenManagerBus screenManagerBus) {
    instance.screenManagerBus = screenManagerBus;
  }

  public static void injectErrorHandler(SimilarContentFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

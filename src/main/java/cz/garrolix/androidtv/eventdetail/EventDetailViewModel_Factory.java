/*
 * Builds EventDetailViewModel instances for Dagger from six dependencies, each reached through its
 * own Provider. get() asks every provider for a value at call time and passes the results, in
 * constructor order, to newInstance, which calls the constructor. create only stores the
 * providers. Callers that already hold the dependencies can use newInstance directly. The
 * providers are the only state kept, so each get() call returns a newly constructed view model.
 */
package cz.garrolix.androidtv.eventdetail;

import android.content.Context;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.eventdetail.DetailModelCreator;
import cz.garrolix.android.repository.EventDetailRepository;
import cz.garrolix.android.repository.channel.ChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDetailViewModel_Factory implements Factory<EventDetailViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<EventDetailRepository> repositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<DetailModelCreator.Factory> modelCreatorFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  public EventDetailViewModel_Factory(Provider<Context> appContextProvider,
      Provider<EventDetailRepository> repositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider, Provider<PinInfo> pinInfoProvider,
      Provider<DetailModelCreator.Factory> modelCreatorFactoryProvider,
      Provider<StringProvider> stringProvider) {
    this.appContextProvider = appContextProvider;
    this.repositoryProvider = repositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.modelCreatorFactoryProvider = modelCreatorFactoryProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public EventDetailViewModel get() {
    // Java evaluates the arguments left to right, so the application context is fetched first and
    // the string provider last. If any provider throws, newInstance is never reached and no view
    // model is created. Whether two calls share a repository depends only on the provider
    // supplied, not on this class.
    return newInstance(appContextProvider.get(), repositoryProvider.get(), channelRepositoryProvider.get(), pinInfoProvider.get(), modelCreatorFactoryProvider.get(), stringProvider.get());
  }

  /**
   * Stores the six providers without calling any of them, so nothing is resolved until get() runs.
   */
  public static EventDetailViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<EventDetailRepository> repositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider, Provider<PinInfo> pinInfoProvider,
      Provider<DetailModelCreator.Factory> modelCreatorFactoryProvider,
      Provider<StringProvider> stringProvider) {
    return new EventDetailViewModel_Factory(appContextProvider, repositoryProvider, channelRepositoryProvider, pinInfoProvider, modelCreatorFactoryProvider, stringProvider);
  }

  /**
   * Static so it needs no factory instance. It does no null checks and forwards each argument
   * unchanged to the constructor.
   */
  public static EventDetailViewModel newInstance(Context appContext,
      EventDetailRepository repository, ChannelRepository channelRepository, PinInfo pinInfo,
      DetailModelCreator.Factory modelCreatorFactory, StringProvider stringProvider) {
    return new EventDetailViewModel(appContext, repository, channelRepository, pinInfo, modelCreatorFactory, stringProvider);
  }
}

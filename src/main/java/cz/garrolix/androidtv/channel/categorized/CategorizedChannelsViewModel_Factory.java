/*
 * Builds CategorizedChannelsViewModel instances for Dagger. The constructor and create only store
 * the six providers, and no dependency is fetched until get(). get() pulls one value from each
 * provider and passes them to newInstance in constructor order. Callers that already hold all six
 * dependencies can call newInstance directly, without any providers.
 */
package cz.garrolix.androidtv.channel.categorized;

import cz.garrolix.android.common.util.PinBus;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategorizedChannelsViewModel_Factory implements Factory<CategorizedChannelsViewModel> {
  /**
   * Providers are stored instead of values, so each get() obtains its dependencies at call time,
   * either fresh or scoped depending on each binding.
   */
  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PinBus> pinBusProvider;

  public CategorizedChannelsViewModel_Factory(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<PinInfo> pinInfoProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider, Provider<PinBus> pinBusProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pinBusProvider = pinBusProvider;
  }

  @Override
  public CategorizedChannelsViewModel get() {
    // Arguments must follow the view model constructor order: repository, playable factory, pin
    // info, screen manager bus, preferences, then pin bus. Each call returns a new view model.
    return newInstance(channelRepositoryProvider.get(), playableFactoryProvider.get(), pinInfoProvider.get(), screenManagerBusProvider.get(), preferenceUtil2Provider.get(), pinBusProvider.get());
  }

  public static CategorizedChannelsViewModel_Factory create(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<PinInfo> pinInfoProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider, Provider<PinBus> pinBusProvider) {
    // The static entry point forwards the providers unchanged and does not query any of them.
    return new CategorizedChannelsViewModel_Factory(channelRepositoryProvider, playableFactoryProvider, pinInfoProvider, screenManagerBusProvider, preferenceUtil2Provider, pinBusProvider);
  }

  public static CategorizedChannelsViewModel newInstance(ChannelRepository channelRepository,
      PlayableFactory playableFactory, PinInfo pinInfo, ScreenManagerBus screenManagerBus,
      PreferenceUtil2 preferenceUtil2, PinBus pinBus) {
    return new CategorizedChannelsViewModel(channelRepository, playableFactory, pinInfo, screenManagerBus, preferenceUtil2, pinBus);
  }
}

/*
 * Builds ChannelListViewModel instances from seven dependencies: time info, the channel and
 * channel EPG repositories, a media controller, a playable factory, the screen manager and a
 * playable converter. The constructor only stores providers. get() resolves all seven and passes
 * them to newInstance, which calls the view model constructor. Every get() call creates a new view
 * model because newInstance always uses new. Whether the dependencies inside it are shared between
 * view models depends on the individual providers.
 */
package cz.garrolix.androidtv.channel.list;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.entities.playable.PlayableConverter;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;
import cz.garrolix.androidtv.main.screenmanager.ScreenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelListViewModel_Factory implements Factory<ChannelListViewModel> {
  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<ChannelRepository> channelsRepositoryProvider;

  private final Provider<ChannelEpgRepository> channelEpgRepositoryProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<ScreenManager> screenManagerProvider;

  private final Provider<PlayableConverter> playableConverterProvider;

  /**
   * Providers are kept unresolved, so no dependency is created until get() is called.
   */
  public ChannelListViewModel_Factory(Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<ScreenManager> screenManagerProvider,
      Provider<PlayableConverter> playableConverterProvider) {
    this.timeInfoProvider = timeInfoProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.channelEpgRepositoryProvider = channelEpgRepositoryProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.screenManagerProvider = screenManagerProvider;
    this.playableConverterProvider = playableConverterProvider;
  }

  @Override
  public ChannelListViewModel get() {
    // Java evaluates arguments left to right, so providers are called in declaration order. If the
    // fifth provider throws, the first four have already been resolved but no view model is
    // created.
    return newInstance(timeInfoProvider.get(), channelsRepositoryProvider.get(), channelEpgRepositoryProvider.get(), mediaControllerProvider.get(), playableFactoryProvider.get(), screenManagerProvider.get(), playableConverterProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns the concrete factory type, which still
   * serves as a Factory of ChannelListViewModel.
   */
  public static ChannelListViewModel_Factory create(Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<ScreenManager> screenManagerProvider,
      Provider<PlayableConverter> playableConverterProvider) {
    return new ChannelListViewModel_Factory(timeInfoProvider, channelsRepositoryProvider, channelEpgRepositoryProvider, mediaControllerProvider, playableFactoryProvider, screenManagerProvider, playableConverterProvider);
  }

  /**
   * Builds a view model from already resolved values with no provider involved. The arguments map
   * one to one, in the same order, onto the view model constructor.
   */
  public static ChannelListViewModel newInstance(TimeInfo timeInfo,
      ChannelRepository channelsRepository, ChannelEpgRepository channelEpgRepository,
      MediaController mediaController, PlayableFactory playableFactory,
      ScreenManager screenManager, PlayableConverter playableConverter) {
    return new ChannelListViewModel(timeInfo, channelsRepository, channelEpgRepository, mediaController, playableFactory, screenManager, playableConverter);
  }
}

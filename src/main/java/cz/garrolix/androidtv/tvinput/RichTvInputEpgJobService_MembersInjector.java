/*
 * Fills the seven @Inject fields of RichTvInputEpgJobService from stored providers. injectMembers
 * asks each provider for one value and passes it to a matching static method that writes the field
 * directly. This works because those fields are package-private and this class is in the same
 * package. onCreate reads miscRepository and timeUtil, so injection must have run on the instance
 * before that code is reached.
 */
package cz.garrolix.androidtv.tvinput;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.time.TimeUtil;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RichTvInputEpgJobService_MembersInjector implements MembersInjector<RichTvInputEpgJobService> {
  /**
   * One provider for each injected field of the service; none of them is resolved until
   * injectMembers runs.
   */
  private final Provider<TimeUtil> timeUtilProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<ChannelRepository> mChannelsRepositoryProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * Only stores the providers; creating the injector looks up no dependencies.
   */
  public RichTvInputEpgJobService_MembersInjector(Provider<TimeUtil> timeUtilProvider,
      Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelRepository> mChannelsRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<StringProvider> stringProvider) {
    this.timeUtilProvider = timeUtilProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.mChannelsRepositoryProvider = mChannelsRepositoryProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, taking the providers in the same order as the
   * constructor.
   */
  public static MembersInjector<RichTvInputEpgJobService> create(
      Provider<TimeUtil> timeUtilProvider, Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelRepository> mChannelsRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<StringProvider> stringProvider) {
    return new RichTvInputEpgJobService_MembersInjector(timeUtilProvider, timeInfoProvider, mChannelsRepositoryProvider, epgRepositoryProvider, miscRepositoryProvider, playableFactoryProvider, stringProvider);
  }

  /**
   * Each call resolves every provider anew and overwrites all seven fields, so injecting the same
   * instance twice replaces the earlier values. The order of the assignments makes no difference,
   * because none of them reads another field.
   */
  @Override
  public void injectMembers(RichTvInputEpgJobService instance) {
    injectTimeUtil(instance, timeUtilProvider.get());
    injectTimeInfo(instance, timeInfoProvider.get());
    injectMChannelsRepository(instance, mChannelsRepositoryProvider.get());
    injectEpgRepository(instance, epgRepositoryProvider.get());
    injectMiscRepository(instance, miscRepositoryProvider.get());
    injectPlayableFactory(instance, playableFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * Each static inject method writes one field with a value the caller supplies, without going
   * through a provider, so a single dependency can be set on its own.
   */
  public static void injectTimeUtil(RichTvInputEpgJobService instance, TimeUtil timeUtil) {
    instance.timeUtil = timeUtil;
  }

  public static void injectTimeInfo(RichTvInputEpgJobService instance, TimeInfo timeInfo) {
    instance.timeInfo = timeInfo;
  }

  public static void injectMChannelsRepository(RichTvInputEpgJobService instance,
      ChannelRepository mChannelsRepository) {
    instance.mChannelsRepository = mChannelsRepository;
  }

  public static void injectEpgRepository(RichTvInputEpgJobService instance,
      EpgRepository epgRepository) {
    instance.epgRepository = epgRepository;
  }

  public static void injectMiscRepository(RichTvInputEpgJobService instance,
      MiscRepository miscRepository) {
    instance.miscRepository = miscRepository;
  }

  public static void injectPlayableFactory(RichTvInputEpgJobService instance,
      PlayableFactory playableFactory) {
    instance.playableFactory = playableFactory;
  }

  public static void injectStringProvider(RichTvInputEpgJobService instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}

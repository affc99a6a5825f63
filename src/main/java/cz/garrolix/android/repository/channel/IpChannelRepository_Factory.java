/*
 * Dagger factory for IpChannelRepository that holds nine providers. get resolves six of them when
 * it builds the repository. It passes three providers straight through: the two Capabilities
 * sources and the locked-channels flag. The repository can therefore read those three whenever it
 * needs them, instead of getting values fixed at build time. create and the constructor only store
 * providers, and newInstance is the one place the repository constructor is called.
 */
package cz.garrolix.android.repository.channel;

import cz.garrolix.android.repository.base.BaseRepository;
import cz.garrolix.android.repository.profile.ProfileInfo;
import cz.garrolix.androidapi.Api;
import cz.garrolix.androidapi.model.Capabilities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IpChannelRepository_Factory implements Factory<IpChannelRepository> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ChannelPositions> channelPositionsProvider;

  /**
   * Supplies a boxed Integer that get unboxes with intValue(), so it must not yield null or get
   * throws NullPointerException.
   */
  private final Provider<Integer> streamQualityProvider;

  /**
   * Main-device and Chromecast capabilities share the type Provider<Capabilities>, so only their
   * argument order keeps them apart; swapping them still compiles.
   */
  private final Provider<Capabilities> mainDeviceCapabilitiesProvider;

  private final Provider<Capabilities> chromecastCapabilitiesProvider;

  private final Provider<Boolean> showLockedChannelsProvider;

  /**
   * Unboxed the same way as the stream quality, so a null value throws when get builds the
   * repository.
   */
  private final Provider<Integer> channelLimitProvider;

  private final Provider<ProfileInfo> profileInfoProvider;

  public IpChannelRepository_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<Api> apiProvider, Provider<ChannelPositions> channelPositionsProvider,
      Provider<Integer> streamQualityProvider,
      Provider<Capabilities> mainDeviceCapabilitiesProvider,
      Provider<Capabilities> chromecastCapabilitiesProvider,
      Provider<Boolean> showLockedChannelsProvider, Provider<Integer> channelLimitProvider,
      Provider<ProfileInfo> profileInfoProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.apiProvider = apiProvider;
    this.channelPositionsProvider = channelPositionsProvider;
    this.streamQualityProvider = streamQualityProvider;
    this.mainDeviceCapabilitiesProvider = mainDeviceCapabilitiesProvider;
    this.chromecastCapabilitiesProvider = chromecastCapabilitiesProvider;
    this.showLockedChannelsProvider = showLockedChannelsProvider;
    this.channelLimitProvider = channelLimitProvider;
    this.profileInfoProvider = profileInfoProvider;
  }

  /**
   * Builds a new repository per call. The two int values and the other resolved dependencies are
   * fixed now, while the three Provider arguments stay live.
   */
  @Override
  public IpChannelRepository get() {
    return newInstance(baseRepositoryProvider.get(), apiProvider.get(),
        channelPositionsProvider.get(), streamQualityProvider.get().intValue(),
        mainDeviceCapabilitiesProvider, chromecastCapabilitiesProvider,
        showLockedChannelsProvider, channelLimitProvider.get().intValue(),
        profileInfoProvider.get());
  }

  public static IpChannelRepository_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<Api> apiProvider,
      Provider<ChannelPositions> channelPositionsProvider, Provider<Integer> streamQualityProvider,
      Provider<Capabilities> mainDeviceCapabilitiesProvider,
      Provider<Capabilities> chromecastCapabilitiesProvider,
      Provider<Boolean> showLockedChannelsProvider, Provider<Integer> channelLimitProvider,
      Provider<ProfileInfo> profileInfoProvider) {
    return new IpChannelRepository_Factory(baseRepositoryProvider, apiProvider,
        channelPositionsProvider, streamQualityProvider, mainDeviceCapabilitiesProvider,
        chromecastCapabilitiesProvider, showLockedChannelsProvider, channelLimitProvider,
        profileInfoProvider);
  }

  /**
   * streamQuality and channelLimit are both plain ints, so their positions matter just as the two
   * Capabilities providers do. Being static, this can build the repository without a factory
   * instance.
   */
  public static IpChannelRepository newInstance(BaseRepository baseRepository, Api api,
      ChannelPositions channelPositions, int streamQuality,
      Provider<Capabilities> mainDeviceCapabilitiesProvider,
      Provider<Capabilities> chromecastCapabilitiesProvider,
      Provider<Boolean> showLockedChannelsProvider, int channelLimit, ProfileInfo profileInfo) {
    return new IpChannelRepository(baseRepository, api, channelPositions, streamQuality,
        mainDeviceCapabilitiesProvider, chromecastCapabilitiesProvider, showLockedChannelsProvider,
        channelLimit, profileInfo);
  }
}

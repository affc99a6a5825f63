/*
 * Supplies AdjacentProgramsProviderImpl instances to Dagger, built from the single
 * ChannelEpgRepository dependency. get reads the repository provider on each call and passes the
 * value to newInstance, which calls the constructor, so every call yields a new object.
 */
package cz.garrolix.androidtv.playback;

import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjacentProgramsProviderImpl_Factory implements Factory<AdjacentProgramsProviderImpl> {
  private final Provider<ChannelEpgRepository> channelEpgRepositoryProvider;

  public AdjacentProgramsProviderImpl_Factory(
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider) {
    // The provider is stored without being resolved, so the repository is looked up only when get
    // runs.
    this.channelEpgRepositoryProvider = channelEpgRepositoryProvider;
  }

  @Override
  public AdjacentProgramsProviderImpl get() {
    return newInstance(channelEpgRepositoryProvider.get());
  }

  public static AdjacentProgramsProviderImpl_Factory create(
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider) {
    return new AdjacentProgramsProviderImpl_Factory(channelEpgRepositoryProvider);
  }

  public static AdjacentProgramsProviderImpl newInstance(
      ChannelEpgRepository channelEpgRepository) {
    return new AdjacentProgramsProviderImpl(channelEpgRepository);
  }
}

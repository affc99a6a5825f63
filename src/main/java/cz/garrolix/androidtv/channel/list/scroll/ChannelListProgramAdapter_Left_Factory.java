/*
 * Produces ChannelListProgramAdapter.Left instances, each built around a channel EPG repository
 * taken from the stored provider. get() resolves the repository on every call and passes it to
 * newInstance, so each call yields a new adapter.
 */
package cz.garrolix.androidtv.channel.list.scroll;

import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelListProgramAdapter_Left_Factory implements Factory<ChannelListProgramAdapter.Left> {
  private final Provider<ChannelEpgRepository> repositoryProvider;

  public ChannelListProgramAdapter_Left_Factory(
      Provider<ChannelEpgRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChannelListProgramAdapter.Left get() {
    return newInstance(repositoryProvider.get());
  }

  public static ChannelListProgramAdapter_Left_Factory create(
      Provider<ChannelEpgRepository> repositoryProvider) {
    return new ChannelListProgramAdapter_Left_Factory(repositoryProvider);
  }

  /**
   * Builds the left adapter from an already resolved repository without going through the
   * provider.
   */
  public static ChannelListProgramAdapter.Left newInstance(ChannelEpgRepository repository) {
    return new ChannelListProgramAdapter.Left(repository);
  }
}

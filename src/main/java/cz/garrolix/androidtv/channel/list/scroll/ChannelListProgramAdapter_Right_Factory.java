/*
 * Produces ChannelListProgramAdapter.Right instances, each built around a channel EPG repository
 * taken from the stored provider. get() resolves the repository on every call and passes it to
 * newInstance, so each call yields a new adapter.
 */
package cz.garrolix.androidtv.channel.list.scroll;

import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelListProgramAdapter_Right_Factory implements Factory<ChannelListProgramAdapter.Right> {
  private final Provider<ChannelEpgRepository> repositoryProvider;

  public ChannelListProgramAdapter_Right_Factory(
      Provider<ChannelEpgRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChannelListProgramAdapter.Right get() {
    return newInstance(repositoryProvider.get());
  }

  public static ChannelListProgramAdapter_Right_Factory create(
      Provider<ChannelEpgRepository> repositoryProvider) {
    return new ChannelListProgramAdapter_Right_Factory(repositoryProvider);
  }

  /**
   * Builds the right adapter from an already resolved repository without going through the
   * provider.
   */
  public static ChannelListProgramAdapter.Right newInstance(ChannelEpgRepository repository) {
    return new ChannelListProgramAdapter.Right(repository);
  }
}

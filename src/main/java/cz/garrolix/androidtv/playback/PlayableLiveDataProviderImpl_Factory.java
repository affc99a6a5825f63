/*
 * Supplies PlayableLiveDataProviderImpl instances to Dagger from an EpgRepository provider. Each
 * get call resolves that provider and passes the repository to newInstance, which runs the
 * constructor. newInstance can also be used directly by code that already holds a repository.
 */
package cz.garrolix.androidtv.playback;

import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayableLiveDataProviderImpl_Factory implements Factory<PlayableLiveDataProviderImpl> {
  private final Provider<EpgRepository> epgRepositoryProvider;

  public PlayableLiveDataProviderImpl_Factory(Provider<EpgRepository> epgRepositoryProvider) {
    this.epgRepositoryProvider = epgRepositoryProvider;
  }

  @Override
  public PlayableLiveDataProviderImpl get() {
    return newInstance(epgRepositoryProvider.get());
  }

  public static PlayableLiveDataProviderImpl_Factory create(
      Provider<EpgRepository> epgRepositoryProvider) {
    return new PlayableLiveDataProviderImpl_Factory(epgRepositoryProvider);
  }

  public static PlayableLiveDataProviderImpl newInstance(EpgRepository epgRepository) {
    return new PlayableLiveDataProviderImpl(epgRepository);
  }
}

/*
 * Provides MemoryManagement to Dagger from Context, BaseRepository and EpgRepository providers.
 * create stores them, get resolves all three and calls newInstance, and newInstance invokes the
 * constructor in that same argument order. Each get creates a separate MemoryManagement, so any
 * state shared between instances comes only from the scopes of the injected repositories and
 * Context.
 */
package cz.garrolix.androidtv.util;

import android.content.Context;

import cz.garrolix.android.repository.base.BaseRepository;
import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryManagement_Factory implements Factory<MemoryManagement> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  public MemoryManagement_Factory(Provider<Context> contextProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
  }

  @Override
  public MemoryManagement get() {
    // All three providers are resolved eagerly on each call, before the constructor runs.
    return newInstance(contextProvider.get(), baseRepositoryProvider.get(), epgRepositoryProvider.get());
  }

  public static MemoryManagement_Factory create(Provider<Context> contextProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider) {
    return new MemoryManagement_Factory(contextProvider, baseRepositoryProvider, epgRepositoryProvider);
  }

  public static MemoryManagement newInstance(Context context, BaseRepository baseRepository,
      EpgRepository epgRepository) {
    return new MemoryManagement(context, baseRepository, epgRepository);
  }
}

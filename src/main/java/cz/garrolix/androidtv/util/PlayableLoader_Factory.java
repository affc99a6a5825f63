/*
 * Builds PlayableLoader instances for Dagger by taking a ChannelRepository, an EpgRepository and a
 * PlayableFactory from their providers and passing them to the PlayableLoader constructor. The
 * static create method wraps three providers in a factory. newInstance skips providers and
 * constructs straight from dependencies that are already resolved.
 */
package cz.garrolix.androidtv.util;

import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayableLoader_Factory implements Factory<PlayableLoader> {
    private final Provider<ChannelRepository> channelsRepositoryProvider;

    private final Provider<EpgRepository> epgRepositoryProvider;

    private final Provider<PlayableFactory> playableFactoryProvider;

    public PlayableLoader_Factory(Provider<ChannelRepository> channelsRepositoryProvider,
            Provider<EpgRepository> epgRepositoryProvider,
            Provider<PlayableFactory> playableFactoryProvider) {
        this.channelsRepositoryProvider = channelsRepositoryProvider;
        this.epgRepositoryProvider = epgRepositoryProvider;
        this.playableFactoryProvider = playableFactoryProvider;
    }

    @Override
    public PlayableLoader get() {
        // Each call asks all three providers again and builds a new PlayableLoader. Whether the
        // repositories are shared or fresh therefore depends on how those providers are scoped,
        // not on this factory.
        return newInstance(channelsRepositoryProvider.get(), epgRepositoryProvider.get(), playableFactoryProvider.get());
    }

    public static PlayableLoader_Factory create(
            Provider<ChannelRepository> channelsRepositoryProvider,
            Provider<EpgRepository> epgRepositoryProvider,
            Provider<PlayableFactory> playableFactoryProvider) {
        return new PlayableLoader_Factory(channelsRepositoryProvider, epgRepositoryProvider, playableFactoryProvider);
    }

    public static PlayableLoader newInstance(ChannelRepository channelsRepository,
            EpgRepository epgRepository, PlayableFactory playableFactory) {
        return new PlayableLoader(channelsRepository, epgRepository, playableFactory);
    }
}

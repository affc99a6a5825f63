package cz.garrolix.android.repository.channel;

import java.util.List;
import java.util.Map;

import cz.garrolix.android.common.model.optional.Optional;
import cz.garrolix.android.common.util.PreviousOrNext;
import cz.garrolix.android.entities.playbase.Channel;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Channels of the user's playlist, in playlist order. The suspending lookups come from
 * ChannelRepositorySuspend.
 */
public interface ChannelRepository extends ChannelRepositorySuspend {

    Single<List<Channel>> getChannels();

    Single<List<Channel>> getTvChannels();

    Single<List<Channel>> getRadioChannels();

    Single<Map<String, Channel>> getIdToChannelMap();

    /**
     * Fails with NoSuchElementException when no channel has the id.
     */
    Single<Channel> getChannelById(String id);

    Single<Optional<Channel>> getChannelByIdOptional(String id);

    /**
     * Fails with NoSuchElementException when no channel has the position.
     */
    Single<Channel> getChannelByPosition(int position);

    Single<Optional<Channel>> getAdjacentChannel(Channel channel, PreviousOrNext previousOrNext);

    Completable sendChannelSort(List<Channel> channels, Channel.ChannelType channelType);

    void clearCache();
}

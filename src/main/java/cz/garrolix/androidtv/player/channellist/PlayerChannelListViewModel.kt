/*
 * Backs the player's channel list: it publishes the loaded live playables and the current channel,
 * and turns key presses, clicks and show requests into one-shot events. changeCurrentChannel
 * drives loading and fetches TV or radio channels from the repository only when the needed type
 * differs from the type already loaded. initialize starts a periodic tick and a PIN-lock listener,
 * both held in updateDisposables, which onDestroyView clears. Channel loads use the base class
 * disposables instead.
 */
package cz.garrolix.androidtv.player.channellist

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Channel.ChannelType
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@HiltViewModel
class PlayerChannelListViewModel @Inject constructor(
    private val channelRepository: ChannelRepository,
    private val playableFactory: PlayableFactory,
    private val pinBus: PinBus
) : BaseViewModel() {

    /**
     * Set only after a load delivers channels; until then, each changeCurrentChannel call whose
     * type differs starts another load.
     */
    private var currentlyLoadedType: Channel.ChannelType? = null

    val items: MutableLiveData<List<LivePlayable>> = MutableLiveData()
    val updateTick = SingleLiveEvent.Empty()
    private val _currentChannel: MutableLiveData<Channel?> = MutableLiveData()
    val currentChannel: LiveData<Channel?> = _currentChannel
    val adjacentPageEvent = SingleLiveEvent.Data<Boolean>() // boolean = up
    val numericKeyEvent = SingleLiveEvent.Data<Int>()
    val itemClickedEvent = SingleLiveEvent.Data<LivePlayable>()
    val selectChannel = SingleLiveEvent.Data<Channel?>()

    private val updateDisposables = CompositeDisposable()

    fun initialize() {
        startUpdating()
        startObservingPinLock()
    }

    private fun startUpdating() {
        // Passes the 10000 ms interval twice and keeps the subscription in updateDisposables, so
        // clearing disposables in loadChannels does not stop the tick.
        Rx.scheduleUI({ updateTick.call() }, UPDATE_INTERVAL_MS, UPDATE_INTERVAL_MS, disposables = updateDisposables)
    }

    private fun startObservingPinLock() {
        // Only a re-lock (false) forces an extra tick, so observers refresh at once instead of
        // waiting for the next scheduled one.
        updateDisposables += pinBus.pinUnlockedEvent.subscribe { unlocked: Boolean -> if (!unlocked) updateTick.call() }
    }

    private fun loadChannels(type: ChannelType, feed: Single<List<Channel>>) {
        // Clears the base disposables before subscribing, so an older load they still hold is
        // dropped in favour of this one.
        disposables.clear()
        subscribeSingle(feed, { channels ->
            items.value = channels.map { channel -> playableFactory.createLivePlayable(channel) }
            currentlyLoadedType = type
            // Reassigns the same value so currentChannel observers fire again once the new list is
            // set, letting the UI find the channel within it.
            _currentChannel.value = currentChannel.value
        })
    }

    fun changeCurrentChannel(playable: Playable?) {
        if (playable is BroadcastPlayable) {
            _currentChannel.value = playable.channel
            if (currentlyLoadedType != playable.channel.type) {
                // A null type returns without loading, and types other than TV and RADIO load
                // nothing, so the current list stays.
                when (playable.channel.type ?: return) {
                    ChannelType.TV -> loadChannels(ChannelType.TV, channelRepository.tvChannels)
                    ChannelType.RADIO -> loadChannels(ChannelType.RADIO, channelRepository.radioChannels)
                    else -> {}
                }
            }
        } else {
            // A non-broadcast playable clears the current channel and falls back to TV; for
            // example, if RADIO was loaded, TV channels are fetched.
            _currentChannel.value = null
            if (currentlyLoadedType != ChannelType.TV) loadChannels(ChannelType.TV, channelRepository.tvChannels)
        }
    }

    fun onChannelUpDownPressed(isUp: Boolean) {
        adjacentPageEvent.call(isUp)
    }

    fun onNumericDialogInvoked(number: Int) {
        numericKeyEvent.call(number)
    }

    fun onItemClicked(livePlayable: LivePlayable) {
        itemClickedEvent.call(livePlayable)
    }

    fun onShowChannelList() {
        selectChannel.call(currentChannel.value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        updateDisposables.clear()
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 10000L
    }
}

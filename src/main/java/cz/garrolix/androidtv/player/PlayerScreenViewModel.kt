package cz.garrolix.androidtv.player

import androidx.lifecycle.MutableLiveData

import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.queue.LocalEpg
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.androidtv.player.channellist.PlayerChannelListState
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.util.StandardKeyCode

import java.util.Locale

/**
 * Screen state and one-shot events the player UI observes, plus the actions it can trigger.
 */
interface PlayerScreenViewModel {
    val onErrorEvent: SingleLiveEvent.Data<Throwable>
    val goToDetailEvent: SingleLiveEvent.Data<Playable>
    val localEpg: MutableLiveData<LocalEpg>
    val playerChannelListState: PlayerChannelListState

    val onSeekbarKeyPressedEvent: SingleLiveEvent.Data<StandardKeyCode>
    val onTrackSelectorButtonClickedEvent: SingleLiveEvent.Empty
    val currentPlayback: MutableLiveData<Playback>
    val seekPlayback: MutableLiveData<SeekPlaybackInfo>
    val progressBarDisplayed: MutableLiveData<Boolean>
    val playerChannelListHintDisplayed: MutableLiveData<Boolean>

    var selectedAudio: Locale?
    /**
     * Typed as Any?, so whoever reads it back has to cast it to the expected item type.
     */
    var lastFocusedLocalEpgItem: Any?

    val adControlState: MutableLiveData<AdControlState>
    val adControlViewDisplayed: MutableLiveData<Boolean>

    fun hidePlayerChannelListHint()

    fun loadLocalEpg(playable: TsPlayable)

    /**
     * resetAdConfigs comes before the required playCollectorData, so a caller that keeps its
     * default must pass playCollectorData by name.
     */
    fun play(
        playable: Playable,
        resetAdConfigs: Boolean = true,
        playCollectorData: PlayCollectorData
    )

    fun playNextChannel()

    fun playPreviousChannel()

    fun showAdControlView()

    fun skipAd(): Boolean

    fun setup()

    fun onControlsDisplayed()

    fun onControlsHidden()

    fun onChannelListHidden()

    fun onAudioChanged(audioTrack: Locale?)

    fun setSubtitlesIfEnabled(enabled: Boolean)

    fun isChannelListDisplayed(): Boolean

    fun onQueueChanged()

    fun updateEventRecordedState()

    fun initialLoad()

    /**
     * Overload that also takes a play context, a delay in milliseconds and collector data.
     */
    fun initialLoad(playable: Playable, playContext: PlayContext, delayMs: Long, playCollectorData: PlayCollectorData?)

    fun onDestroyView()
}

/*
 * Defines what the player controls UI reads and calls on its view model. MutableLiveData
 * properties carry ongoing state such as button visibility, enablement and seek progress.
 * SingleLiveEvent properties deliver one-off signals such as focus requests, UI ticks and seek
 * cancellation. The functions are the entry points for button clicks, seekbar input, seeking
 * across event boundaries and ad skipping, plus queries the controls use to decide what to show.
 */
package cz.garrolix.androidtv.player

import androidx.lifecycle.MutableLiveData

import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.androidtv.player.controls.PauseButtonType
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.util.StandardKeyCode

import java.util.Locale

interface PlayerControlsViewModel {
    val uiUpdateTick: SingleLiveEvent.Empty
    val markedAsPlaying: MutableLiveData<Boolean>
    val recordButtonDisplayed: MutableLiveData<Boolean>
    val recordButtonEnabled: MutableLiveData<Boolean>
    val recordButtonMarkedAsRecorded: MutableLiveData<Boolean>
    val previousButtonEnabled: MutableLiveData<Boolean>
    val nextButtonEnabled: MutableLiveData<Boolean>
    val pauseButtonType: PauseButtonType
    val pauseButtonEnabled: MutableLiveData<Boolean>
    val seekbarAdData: MutableLiveData<List<VastAd>>
    val adControlState: MutableLiveData<AdControlState>
    val pipButtonDisplayed: MutableLiveData<Boolean>
    val trackSelectorButtonDisplayed: MutableLiveData<Boolean>
    val skipButtonsActive: MutableLiveData<Boolean>
    val pendingPlayableToLoad: MutableLiveData<Playable>
    val seekPlayback: MutableLiveData<SeekPlaybackInfo>
    /**
     * Nullable, so callers must handle a position that is not known.
     */
    val currentMostPrecisePositionMs: Long?
    val seekCancelledEvent: SingleLiveEvent.Data<Boolean>
    val seekSegmentDifferenceMs: Long
    /**
     * The Int half of both locale pairs is nullable, so it may be absent even when the list is not
     * empty.
     */
    val audioTrackLocalesPair: Pair<List<Locale>, Int?>
    val subtitleTrackLocalesPair: Pair<List<Locale>, Int?>
    val seekingEnabled: MutableLiveData<Boolean>
    val requestPlayButtonFocusEvent: SingleLiveEvent.Empty
    val requestSeekbarFocusEvent: SingleLiveEvent.Empty
    val seekPlaybackChangeResolvedEvent: SingleLiveEvent.Empty
    /**
     * This is the only writable property here, so implementations must accept writes from callers.
     */
    var seekingForwardBlocked: Boolean

    fun getLastNonSkippableAdBlockPositionInCurrentPlayback(currentPositionMs: Long, seekToMs: Long): Long?

    fun skipAd(): Boolean
    fun pauseResume()
    fun onRecordButtonClicked()
    fun onPreviousButtonClicked()
    fun onNextButtonClicked()
    fun onTrackSelectorButtonClicked()
    fun onBeforeSeekStarted()
    fun onSeek(positionMs: Long)
    fun onSeekRestored()
    fun onSeekToNextEvent()
    fun onSeekToPreviousEvent()
    fun onSeekbarKeyEvent(action: Int, keyCode: StandardKeyCode): Boolean
    fun shouldNextPlayLive(): Boolean
    fun shouldPlayFromBeginning(): Boolean
    fun shouldHighlightNonSkippableAds(): Boolean
    fun getSeekPlaybackType(seekPlayback: Playback): SeekPlaybackType?
    fun enterPipMode()
}

/*
 * Backs an event detail screen. initialize stores the detail context, the starting parcelable and
 * the tracking data, and builds a model creator. loadEvent then picks a loader by the parcelable's
 * type; each loader fetches through the repositories, checks the PIN lock and publishes the
 * backdrop, a tinted copy and a DetailModel through LiveData. Load failures clear the repository
 * caches and become error events, while coroutine cancellation is rethrown. initialize must run
 * before loadEvent or play, because both read lateinit fields it sets.
 */
package cz.garrolix.androidtv.eventdetail

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.eventdetail.DetailModelCreator
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.extensions.determinePlayContext
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayabilityType
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.repository.EventDetailRepository
import cz.garrolix.android.repository.EventDetailRepository.LoadBroadcastResponse
import cz.garrolix.android.repository.EventDetailRepository.LoadVodResponse
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.utils.collector.CollectorPlayAction
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.player.PlayerFragment
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/**
 * Hilt supplies every constructor dependency, and one instance holds the state of a single detail
 * screen between initialize and later calls.
 */
@HiltViewModel
class EventDetailViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val repository: EventDetailRepository,
    private val channelRepository: ChannelRepository,
    private val pinInfo: PinInfo,
    private val modelCreatorFactory: DetailModelCreator.Factory,
    private val stringProvider: StringProvider
) : BaseViewModel() {

    /**
     * Holds the backdrop from the last successful EPG, series or VOD load; the record fallback
     * path leaves it untouched.
     */
    val background = MutableLiveData<Drawable>()
    /**
     * Holds a separate copy of the backdrop with an overlay filter, so the drawable in background
     * is not tinted as well.
     */
    val tintedBackground = MutableLiveData<Drawable>()
    val model = MutableLiveData<DetailModel>()
    /**
     * Each SingleLiveEvent below carries a one-shot signal, such as navigation, a PIN request, a
     * message or an error.
     */
    val goToScreenEvent = SingleLiveEvent.Data<Screen<*>>()
    /**
     * Receives the original starting parcelable, so the screen can load the same item again once
     * the PIN has been entered.
     */
    val showPinDialogEvent = SingleLiveEvent.Data<Parcelable>()
    val displayMessageEvent = SingleLiveEvent.Data<String>()
    val regularErrorEvent = SingleLiveEvent.Data<Throwable>()
    val criticalErrorEvent = SingleLiveEvent.Data<Throwable>()

    /**
     * Reading it before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var detailContext: DetailContext
        private set
    private lateinit var initialParcelable: Parcelable
    private lateinit var modelCreator: DetailModelCreator
    private var playCollectorData: PlayCollectorData? = null

    var openedAsContentApi = false

    /**
     * initialize seeds it from detailContext.prioritizePvr, and it stays public so callers can
     * change it later.
     */
    var isRecordedOnlyFilterActive = false

    fun initialize(detailContext: DetailContext, initialParcelable: Parcelable, openedAsContentApi: Boolean, playCollectorData: PlayCollectorData?) {
        this.detailContext = detailContext
        this.initialParcelable = initialParcelable
        this.openedAsContentApi = openedAsContentApi
        this.isRecordedOnlyFilterActive = detailContext.prioritizePvr
        this.playCollectorData = playCollectorData

        // The creator is bound to this context, so a different context needs another initialize
        // call.
        modelCreator = modelCreatorFactory.create(detailContext)
    }

    /**
     * Clears the caches before raising the event, so a retry afterwards loads fresh data instead
     * of cached data.
     */
    fun handleRegularError(t: Throwable) {
        repository.clearCachesSync()
        regularErrorEvent.call(t)
    }

    private fun handleCriticalError(t: Throwable) {
        repository.clearCachesSync()
        criticalErrorEvent.call(t)
    }

    /**
     * Each allowed type goes to its own loader. Any other type throws here, outside every loader's
     * try block, so the exception reaches the caller instead of an error event.
     */
    suspend fun loadEvent() {
        when (val parcelable = initialParcelable) {
            is Program -> loadEpgEvent(parcelable)
            is Record -> loadPvr(parcelable)
            is VodEntry -> loadVod(parcelable, openedAsContentApi)
            is SeriesInfo -> loadEpgSeries(parcelable)
            else -> throw IllegalArgumentException("#detail Invalid event class: Program/Record/VodEntry allowed, but ${initialParcelable.javaClass.simpleName} provided")
        }
    }

    private suspend fun loadEpgEvent(program: Program) {
        Timber.d("loadEpgEvent, program: $program")
        try {
            val loadResponse = repository.loadEpgEventSuspend(program, loadPoster = false, detailContext)

            // The lock is checked before background or model is set, so nothing from a locked
            // channel is published.
            if (loadResponse.channel.isLocked(pinInfo)) { // if the program is PIN protected, ask for the PIN first
                showPinDialog()
                return
            }
            this.background.value = loadResponse.backdrop
            createTintedBackground(loadResponse.backdrop)
            // The when is an expression assigned to model, so it must cover every
            // LoadBroadcastResponse type; a movie keeps its channel and recording, while a series
            // is built around the current program.
            this.model.value = when (loadResponse) {
                is LoadBroadcastResponse.MovieResponse -> modelCreator.createBroadcastMovieModel(
                    loadResponse.program,
                    loadResponse.channel,
                    loadResponse.record
                )

                is LoadBroadcastResponse.SeriesResponse -> modelCreator.createBroadcastSeriesModel(
                    loadResponse.series,
                    loadResponse.currentProgram
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled load is not reported as a critical error, which would
            // also clear the caches.
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            handleCriticalError(e)
        }
    }

    /**
     * Follows the same path as loadEpgEvent but always builds the series model, and it does not
     * log the error before handling it.
     */
    private suspend fun loadEpgSeries(seriesInfo: SeriesInfo) {
        Timber.d("loadEpgSeries, seriesInfo: $seriesInfo")
        try {
            val loadResponse = repository.loadEpgSeriesSuspend(seriesInfo, loadPoster = false, detailContext)

            if (loadResponse.channel.isLocked(pinInfo)) { // if the program is PIN protected, ask for the PIN first
                showPinDialog()
                return
            }
            this.background.value = loadResponse.backdrop
            createTintedBackground(loadResponse.backdrop)
            this.model.value = modelCreator.createBroadcastSeriesModel(
                loadResponse.series,
                loadResponse.currentProgram
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleCriticalError(e)
        }
    }

    /**
     * A record that has a program is loaded through the EPG path and so gets a backdrop; a record
     * without one gets only a fallback model built from its channel, and no backdrop.
     */
    private suspend fun loadPvr(record: Record) {
        Timber.d("loadPvr, record: $record")
        val program = record.program
        if (program != null) {
            loadEpgEvent(program) // route to proper branch if possible
        } else {
            try {
                // Looks the channel up by the record's stored channel id, because no program is
                // available to supply it.
                val channel = channelRepository.getChannelByIdSuspend(record.recordInfo.channelId)

                if (channel.isLocked(pinInfo)) { // if the program is PIN protected, ask for the PIN first
                    showPinDialog()
                    return
                }
                this.model.value = modelCreator.createFallbackRecordModel(channel, record)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleCriticalError(e)
            }
        }
    }

    private suspend fun loadVod(vodEntry: VodEntry, openedAsContentApi: Boolean) {
        Timber.d("loadVod, vodEntry: $vodEntry")
        try {
            val loadResponse = repository.loadVodSuspend(vodEntry, loadPoster = false, openedAsContentApi)

            // For VOD the lock is read from the full entry returned by the repository, not from
            // the entry passed in.
            if (loadResponse.vodEntryFull.vodEntry.isLocked(pinInfo)) { // if the program is PIN protected, ask for the PIN first
                showPinDialog()
                return
            }
            this.background.value = loadResponse.backdrop
            createTintedBackground(loadResponse.backdrop)
            when (loadResponse) {
                is LoadVodResponse.Movie -> this.model.value = modelCreator.createVodMovieModel(
                    loadResponse.vodEntryFull
                )

                is LoadVodResponse.Series -> this.model.value = modelCreator.createVodSeriesModel(
                    loadResponse.vodEntryFull,
                    loadResponse.categoriesWithEntries,
                    loadResponse.currentEpisode
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleCriticalError(e)
        }
    }

    /**
     * constantState.newDrawable().mutate() gives a drawable with its own state, so the colour
     * filter does not spread to drawables sharing that state. If the input is null or has no
     * constant state, tintedBackground keeps its previous value.
     */
    private fun createTintedBackground(background: Drawable?) {
        background?.let {
            val originalDrawable = it.constantState?.newDrawable()?.mutate()
            originalDrawable?.let { drawableToTint ->
                drawableToTint.setOverlayColorFilter(appContext, R.color.gray975_opacity_12)
                tintedBackground.value = drawableToTint
            }
        }
    }

    private fun showPinDialog() {
        showPinDialogEvent.call(initialParcelable)
    }

    /**
     * There are three outcomes. A PVR playable whose type is NOT_ENABLED shows the capacity
     * message. A playable whose canBePlayed is true opens the player. A null or unplayable
     * playable does nothing.
     */
    fun play(playable: Playable?, playAction: CollectorPlayAction, playContext: PlayContext? = null) {
        if (playable is PvrPlayable && playable.playabilityType == PvrPlayabilityType.NOT_ENABLED) {
            displayMessageEvent.call(stringProvider.translate(Translation.RECORDING_CAPACITY_EXCEEDED))
        } else if (playable?.canBePlayed == true) {
            // The collector data object is changed in place before it goes into the player
            // arguments, so the player receives the chosen action id.
            playCollectorData?.let { updatePlayAction(it, playAction) }
            // An explicit playContext wins; otherwise one is derived from the current model, which
            // may still be null if no load has finished.
            val playContext = playContext ?: detailContext.determinePlayContext(model.value, playable)
            goToScreenEvent.call(
                PlayerScreen(
                    PlayerFragment.Arguments(
                        playable = playable,
                        playContext = playContext,
                        playCollectorData = playCollectorData
                    )
                )
            )
        }
    }

    /**
     * Writes the action id into the home screen data, either directly or through the one nested
     * inside source data; any other collector data is left unchanged.
     */
    private fun updatePlayAction(playCollectorData: PlayCollectorData, playAction: CollectorPlayAction) {
        if (playCollectorData is PlayCollectorData.HomeScreenPlayCollectorData) {
            playCollectorData.playAction = playAction.id
        } else if (playCollectorData is PlayCollectorData.SourcePlayCollectorData && playCollectorData.homeScreenPlayCollectorData != null) {
            playCollectorData.homeScreenPlayCollectorData?.playAction = playAction.id
        }
    }

}

/*
 * initialize attaches an observer to the shared EventDetailViewModel model, and each value it
 * receives runs onModelChanged, which starts the one-time similar-shows lookup and rebuilds the
 * whole list in buttons. Each button's click lambda captures the model it was built from; actions
 * freeze that button, run a Completable or Single through the subscribe helpers, unfreeze, and
 * publish the model back, which loops into onModelChanged again. Navigation leaves through the
 * SingleLiveEvent fields, and errors go to the shared view model. initialize has to run before any
 * button is clicked, since every action uses mainViewModel.
 */
package cz.garrolix.androidtv.eventdetail.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.content.ACTION_VALUE_SIMILAR_SHOWS
import cz.garrolix.android.entities.content.CONTENT_CHANNEL_EVENT_PREFIX
import cz.garrolix.android.entities.content.CONTENT_CHANNEL_EVENT_SERIES_PREFIX
import cz.garrolix.android.entities.content.CONTENT_PVR_RECORDING_PREFIX
import cz.garrolix.android.entities.content.CONTENT_VOD_PREFIX
import cz.garrolix.android.entities.content.getActionValue
import cz.garrolix.android.entities.content.getContentIdValue
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PvrPlayabilityType
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.repository.EventDetailRepository
import cz.garrolix.android.repository.EventRepository
import cz.garrolix.android.repository.SeriesRepository
import cz.garrolix.android.utils.collector.CollectorPlayAction
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.eventdetail.EventDetailViewModel
import cz.garrolix.androidtv.eventdetail.buttons.AvailableInButton
import cz.garrolix.androidtv.eventdetail.buttons.ContentActionButton
import cz.garrolix.androidtv.eventdetail.buttons.DeleteMovieButton
import cz.garrolix.androidtv.eventdetail.buttons.DeleteSeriesButton
import cz.garrolix.androidtv.eventdetail.buttons.DetailButton
import cz.garrolix.androidtv.eventdetail.buttons.MoreInfoButton
import cz.garrolix.androidtv.eventdetail.buttons.NotAvailableButton
import cz.garrolix.androidtv.eventdetail.buttons.PlayButton
import cz.garrolix.androidtv.eventdetail.buttons.PlayLiveButton
import cz.garrolix.androidtv.eventdetail.buttons.PlayTrailerButton
import cz.garrolix.androidtv.eventdetail.buttons.RecordMovieButton
import cz.garrolix.androidtv.eventdetail.buttons.RecordSeriesButton
import cz.garrolix.androidtv.util.StandardKeyCode
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration
import timber.log.Timber

/**
 * Buttons of the content detail, built from the model that the shared EventDetailViewModel loaded.
 * Every change made through a button (record, delete, prolong, favorites) goes to the server first;
 * the model is then updated in place and published again, so the card and the buttons follow it.
 */
@HiltViewModel
class ContentDetailViewModel @Inject constructor(
    private val eventRepository: EventRepository,
    private val seriesRepository: SeriesRepository,
    private val eventDetailRepository: EventDetailRepository,
    private val contentRepository: ContentRepository,
    private val stringProvider: StringProvider,
    private val timeInfo: TimeInfo
) : BaseViewModel() {

    /**
     * Replaced with a new list on every model change; a published list is not edited afterwards.
     */
    val buttons = MutableLiveData<List<RectangleButton>>()

    /**
     * Each freeze is matched by exactly one unfreeze, sent either on success or from
     * onActionFailed.
     */
    val freezeButtonEvent = SingleLiveEvent.Data<RectangleButton>()
    val unfreezeButtonsEvent = SingleLiveEvent.Empty()
    val goToEpisodesEvent = SingleLiveEvent.Empty()
    val goToMoreInfoEvent = SingleLiveEvent.Empty()
    val goToSimilarShowsEvent = SingleLiveEvent.Data<String>()
    val goBackEvent = SingleLiveEvent.Empty()

    private lateinit var mainViewModel: EventDetailViewModel

    /**
     * The similar-shows button comes from the content API and is looked up once per detail.
     */
    private var similarShowButtonState: SimilarShowButtonState = SimilarShowButtonState.NotLoaded

    /**
     * Kept in a field so onCleared can remove the same instance; observeForever has no lifecycle
     * that would detach it.
     */
    private val modelObserver = Observer<DetailModel> { model -> onModelChanged(model) }

    /**
     * Runs once per view model: a recreated fragment finds it already bound to the shared model.
     */
    fun initialize(mainViewModel: EventDetailViewModel) {
        // A later call, even with a different EventDetailViewModel, is ignored.
        if (this::mainViewModel.isInitialized) return
        this.mainViewModel = mainViewModel
        // If the model already holds a value, LiveData delivers it to the new observer at once, so
        // the buttons are built without waiting for another publish.
        mainViewModel.model.observeForever(modelObserver)
    }

    override fun onCleared() {
        if (this::mainViewModel.isInitialized) {
            // Without this the shared model would keep the observer, and through it this cleared
            // view model, reachable.
            mainViewModel.model.removeObserver(modelObserver)
        }
        super.onCleared()
    }

    private fun onModelChanged(model: DetailModel) {
        // Called first so the lookup state has left NotLoaded before createButtons reads it.
        loadSimilarShowsIfNeeded(model)
        buttons.value = createButtons(model)
    }

    /**
     * Publishes the model again after it was changed in place, which also rebuilds the buttons.
     */
    private fun publish(model: DetailModel) {
        // LiveData notifies observers even when the same instance is set again, so this runs
        // onModelChanged here and updates every other observer of the shared model.
        mainViewModel.model.value = model
    }

    // region Buttons
    private fun createButtons(model: DetailModel): List<RectangleButton> {
        val result = mutableListOf<RectangleButton>()
        // Each model kind adds its own buttons; the similar-shows button, once found, is appended
        // after all of them.
        when (model) {
            is DetailModel.OfMovie.Broadcast -> addBroadcastMovieButtons(model, result)
            is DetailModel.OfMovie.FallbackRecord -> addFallbackRecordButtons(model, result)
            is DetailModel.OfMovie.Vod -> addVodMovieButtons(model, result)
            is DetailModel.OfSeries.Broadcast -> addBroadcastSeriesButtons(model, result)
            is DetailModel.OfSeries.Vod -> addVodSeriesButtons(model, result)
        }
        (similarShowButtonState as? SimilarShowButtonState.Button)?.let { result.add(it.button) }
        return result
    }

    private fun addBroadcastMovieButtons(model: DetailModel.OfMovie.Broadcast, result: MutableList<RectangleButton>) {
        val livePlayable = model.getLivePlayable()
        livePlayable?.let {
            result.add(PlayLiveButton(onClick = { mainViewModel.play(livePlayable, CollectorPlayAction.PLAY_LIVE) }))
        }
        // A running program offers both: live and from the beginning.
        if (model.playable.canBePlayed) {
            // Worked cases: live and playable gives Play live plus Play from the beginning; live
            // only gives just Play live; playable only gives Play with PLAY; neither gives the
            // available-in or not-available button.
            val playAction = if (livePlayable != null) CollectorPlayAction.PLAY_FROM_BEGINNING else CollectorPlayAction.PLAY
            result.add(PlayButton(onClick = { mainViewModel.play(model.playable, playAction) }))
        } else if (livePlayable == null) {
            // The start time is passed only when the program has one; without it the button is
            // plain not available.
            result.add(createNotPlayableButton(model.program.takeIf { it.hasStartTime() }?.startTime))
        }

        // Recorded and recordable exclude each other here: a recorded program offers delete and
        // maybe prolong, never record.
        if (model.isRecorded) {
            result.add(DeleteMovieButton(onClick = { button -> deleteMovie(model, button) }))
            if (model.isProlongable) {
                result.add(DetailButton.Prolong { button -> prolongMovie(model, button) })
            }
        } else if (model.playable.canBeRecorded) {
            result.add(RecordMovieButton(onClick = { button -> recordMovie(model, button) }))
        }

        result.add(createMoreInfoButton(MoreInfoButton.EventType.PROGRAM))
    }

    private fun addFallbackRecordButtons(model: DetailModel.OfMovie.FallbackRecord, result: MutableList<RectangleButton>) {
        // A disabled recording keeps the button; playing it explains that the capacity is exceeded.
        val playable = model.playable
        if (playable.canBePlayed || playable.playabilityType == PvrPlayabilityType.NOT_ENABLED) {
            result.add(PlayButton(onClick = { mainViewModel.play(playable, CollectorPlayAction.PLAY) }))
        } else {
            result.add(NotAvailableButton())
        }
        // Without its program nothing is left to show once the recording is gone.
        result.add(DeleteMovieButton(onClick = { button ->
            runAction(button, eventRepository.delete(model.record)) { goBackEvent.call() }
        }))
        result.add(createMoreInfoButton(MoreInfoButton.EventType.PROGRAM))
    }

    private fun addVodMovieButtons(model: DetailModel.OfMovie.Vod, result: MutableList<RectangleButton>) {
        if (model.playable.canBePlayed) {
            result.add(PlayButton(onClick = { mainViewModel.play(model.playable, CollectorPlayAction.PLAY) }))
        } else {
            // Not purchased: the entry is offered in other packages only.
            result.add(NotAvailableButton(Translation.NOT_AVAILABLE_VOD))
        }
        model.trailerPlayable?.let { trailer ->
            result.add(PlayTrailerButton(onClick = { mainViewModel.play(trailer, CollectorPlayAction.PLAY) }))
        }
        addFavoritesButton(model, model.playable.vodEntry, result)
        result.add(createMoreInfoButton(MoreInfoButton.EventType.MOVIE))
    }

    private fun addBroadcastSeriesButtons(model: DetailModel.OfSeries.Broadcast, result: MutableList<RectangleButton>) {
        addSeriesPlayButton(model, result)
        result.add(DetailButton.Episodes { goToEpisodesEvent.call() })

        val series = model.series
        val seriesInfo = series.seriesInfo
        // An active rule offers stop; an inactive one offers record when a rule id exists or any
        // episode can still be recorded, so a known rule can be re-enabled even with nothing left
        // to record.
        if (seriesInfo.ruleActive) {
            // The series callbacks change nothing on the model themselves; publishing it only
            // rebuilds the buttons from the series as it stands after the call.
            result.add(DetailButton.StopRecording { button ->
                runAction(button, seriesRepository.stopRecording(series)) { publish(model) }
            })
        } else if (seriesInfo.ruleId != null || series.allEpisodes.any { it.playable.canBeRecorded }) {
            result.add(RecordSeriesButton(onClick = { button ->
                runAction(button, seriesRepository.record(series)) { publish(model) }
            }))
        }
        // Delete appears whenever any season has recorded episodes, independent of the rule state.
        if (series.seasons.any { it.hasRecordedEpisodes() }) {
            result.add(DeleteSeriesButton(onClick = { button ->
                runAction(button, seriesRepository.delete(series)) { publish(model) }
            }))
        }
        if (seriesInfo.isProlongable) {
            result.add(DetailButton.ProlongSeries { button ->
                runAction(button, seriesRepository.prolong(series)) { publish(model) }
            })
        }

        result.add(createMoreInfoButton(MoreInfoButton.EventType.SERIES))
    }

    private fun addVodSeriesButtons(model: DetailModel.OfSeries.Vod, result: MutableList<RectangleButton>) {
        addSeriesPlayButton(model, result)
        result.add(DetailButton.Episodes { goToEpisodesEvent.call() })
        model.trailerPlayable?.let { trailer ->
            result.add(PlayTrailerButton(onClick = { mainViewModel.play(trailer, CollectorPlayAction.PLAY) }))
        }
        addFavoritesButton(model, model.vodEntry, result)
        result.add(createMoreInfoButton(MoreInfoButton.EventType.SERIES))
    }

    /**
     * Plays the current episode when the detail shows one, otherwise the first playable episode.
     */
    private fun addSeriesPlayButton(model: DetailModel.OfSeries, result: MutableList<RectangleButton>) {
        // With prioritizeSeries set, the current episode is ignored and the first playable episode
        // is offered instead.
        val currentEpisode = model.currentEpisode.takeIf { !model.detailContext.prioritizeSeries }
        if (currentEpisode != null) {
            val playable = currentEpisode.playable
            // LivePlayable is checked before canBePlayed, so a live episode always gets Play live,
            // never plain Play.
            when {
                playable is LivePlayable ->
                    result.add(PlayLiveButton(onClick = { mainViewModel.play(playable, CollectorPlayAction.PLAY_LIVE) }))
                playable.canBePlayed ->
                    result.add(PlayButton(onClick = { mainViewModel.play(playable, CollectorPlayAction.PLAY) }))
                else -> result.add(createNotPlayableButton((playable as? TsPlayable)?.startTime))
            }
        } else {
            // The first episode in allEpisodes order that can be played; it starts with
            // PLAY_FIRST_EPISODE.
            val firstEpisode = model.series.allEpisodes.firstOrNull { it.playable.canBePlayed }
            if (firstEpisode != null) {
                result.add(PlayButton(onClick = {
                    mainViewModel.play(firstEpisode.playable, CollectorPlayAction.PLAY_FIRST_EPISODE)
                }))
            } else if (model is DetailModel.OfSeries.Vod) {
                result.add(NotAvailableButton(Translation.NOT_AVAILABLE_VOD))
            } else {
                result.add(NotAvailableButton())
            }
        }
    }

    /**
     * A program that has not started yet shows when it will be available; anything else is just
     * not available.
     */
    private fun createNotPlayableButton(startTime: DateTime?): RectangleButton {
        val now = timeInfo.now
        // Example: now 18:00 and start 20:30 give a 150-minute duration; the label is the
        // AVAILABLE_IN text followed by the printed duration, and 150 is passed along. A start
        // equal to now or earlier gives not available.
        return if (startTime != null && startTime.isAfter(now)) {
            val untilStart = Duration(now, startTime)
            val name = "${stringProvider.translate(Translation.AVAILABLE_IN)} ${untilStart.printDaysHoursAndMinutes(stringProvider)}"
            // standardMinutes truncates, so 90 seconds pass as 1.
            AvailableInButton(name, untilStart.standardMinutes.toInt())
        } else {
            NotAvailableButton()
        }
    }

    private fun addFavoritesButton(model: DetailModel.OfFavorites, vodEntry: VodEntry, result: MutableList<RectangleButton>) {
        // Entries whose favorites cannot be changed get no button at all.
        if (!model.canModifyFavorites) return
        result.add(DetailButton.Favorites(model.isInFavorites) { button ->
            val change = if (model.isInFavorites) {
                eventDetailRepository.removeFromFavorites(vodEntry)
            } else {
                eventDetailRepository.addToFavorites(vodEntry)
            }
            runAction(button, change) {
                // Flipped only after the server call succeeds; a failed call leaves the model and
                // label as they were.
                model.isInFavorites = !model.isInFavorites
                // publish takes a DetailModel; the cast holds because only VOD models reach this
                // method.
                publish(model as DetailModel)
            }
        })
    }

    /**
     * Right opens the more info, like Left closes it there.
     */
    private fun createMoreInfoButton(eventType: MoreInfoButton.EventType) = MoreInfoButton(
        eventType,
        onClick = { goToMoreInfoEvent.call() },
        onKeyPressed = { _, keyCode: StandardKeyCode ->
            if (keyCode.isRight) {
                goToMoreInfoEvent.call()
                // Returning true consumes Right; any other key returns false and keeps its usual
                // handling.
                true
            } else {
                false
            }
        }
    )
    // endregion

    // region Recording actions
    private fun recordMovie(model: DetailModel.OfMovie.Broadcast, button: RectangleButton) {
        // A Single is used here, unlike runAction, because the new record is needed to mark the
        // model as recorded.
        freezeButtonEvent.call(button)
        // When the result holds no record, the model is left as it was but still published, so the
        // list is rebuilt with the same buttons after the unfreeze.
        subscribeSingle(eventRepository.recordAndGetRecord(model.program),
            onSuccess = { record ->
                unfreezeButtonsEvent.call()
                record.getOrNull()?.let { model.setRecorded(it) }
                publish(model)
            },
            onError = { onActionFailed(it) }
        )
    }

    private fun deleteMovie(model: DetailModel.OfMovie.Broadcast, button: RectangleButton) {
        runAction(button, eventRepository.delete(model.record)) {
            // Changed only after the server confirms the delete, then republished so the buttons
            // follow the new state.
            model.setNotRecorded()
            publish(model)
        }
    }

    private fun prolongMovie(model: DetailModel.OfMovie.Broadcast, button: RectangleButton) {
        freezeButtonEvent.call(button)
        // Same flow as recordMovie: the record from the answer, when present, is set on the model
        // before it is published.
        subscribeSingle(eventRepository.prolongAndGetRecord(model.record),
            onSuccess = { record ->
                unfreezeButtonsEvent.call()
                record.getOrNull()?.let { model.setRecorded(it) }
                publish(model)
            },
            onError = { onActionFailed(it) }
        )
    }

    /**
     * The button shows its loading state until the server answers.
     */
    private fun runAction(button: RectangleButton, action: Completable, onDone: () -> Unit) {
        freezeButtonEvent.call(button)
        // Unfreezing runs before onDone, which publishes the model or, for a fallback recording,
        // goes back.
        subscribeCompletable(action,
            onComplete = {
                unfreezeButtonsEvent.call()
                onDone()
            },
            onError = { onActionFailed(it) }
        )
    }

    private fun onActionFailed(throwable: Throwable) {
        Timber.e(throwable)
        // The model is neither changed nor republished, so the buttons keep their previous state
        // once unfrozen.
        unfreezeButtonsEvent.call()
        mainViewModel.handleRegularError(throwable)
    }
    // endregion

    // region Similar shows
    private fun loadSimilarShowsIfNeeded(model: DetailModel) {
        // Only the first model after creation starts a lookup; later publishes of the same detail
        // reuse its outcome.
        if (similarShowButtonState != SimilarShowButtonState.NotLoaded) return
        // contentId is null only for a broadcast movie whose program has no event id; such a
        // detail never gets the button.
        val contentId = model.contentId() ?: run {
            similarShowButtonState = SimilarShowButtonState.None
            return
        }
        // Marked as loading right away, so a model published meanwhile does not ask again.
        similarShowButtonState = SimilarShowButtonState.None
        // A failed or empty lookup leaves None, so it is never retried for this view model.
        viewModelScope.launch {
            // Suspends inside viewModelScope, so the lookup is cancelled when the view model is
            // cleared.
            val result = contentRepository.getDetailActions(contentId)
            // Any non-Success result, missing data or actions, or no matching action gives null.
            val action = (result as? ContentResult.Success)?.data?.actions?.firstOrNull {
                it.arguments?.getActionValue() == ACTION_VALUE_SIMILAR_SHOWS
            }
            val similarContentId = action?.arguments?.getContentIdValue()
            if (action != null && similarContentId != null) {
                similarShowButtonState = SimilarShowButtonState.Button(
                    ContentActionButton(action.title.orEmpty(), onClick = { goToSimilarShowsEvent.call(similarContentId) })
                )
                // Rebuilt from the model's current value rather than the one that started the
                // lookup, which may have changed meanwhile; buttons is set directly, so the shared
                // model is not republished.
                mainViewModel.model.value?.let { buttons.value = createButtons(it) }
            }
        }
    }

    /**
     * The id of the same item in the content API.
     */
    private fun DetailModel.contentId(): String? = when (this) {
        is DetailModel.OfMovie.Broadcast -> program.eventIdNullable?.let { "$CONTENT_CHANNEL_EVENT_PREFIX:$it" }
        is DetailModel.OfMovie.FallbackRecord -> "$CONTENT_PVR_RECORDING_PREFIX:${record.recordInfo.id}"
        is DetailModel.OfMovie.Vod -> "$CONTENT_VOD_PREFIX:${playable.vodEntry.id}"
        is DetailModel.OfSeries.Broadcast -> "$CONTENT_CHANNEL_EVENT_SERIES_PREFIX:${series.channel.id}:${series.id}"
        is DetailModel.OfSeries.Vod -> "$CONTENT_VOD_PREFIX:${vodEntry.id}"
    }
    // endregion
}

package cz.garrolix.androidtv.eventdetail.episodes

import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.repository.SeriesRepository
import cz.garrolix.android.utils.collector.CollectorPlayAction
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.eventdetail.EventDetailViewModel
import cz.garrolix.androidtv.eventdetail.buttons.DeleteEpisodeButton
import cz.garrolix.androidtv.eventdetail.buttons.GoToDetailButton
import cz.garrolix.androidtv.eventdetail.buttons.ProlongEpisodeButton
import cz.garrolix.androidtv.eventdetail.buttons.RecordEpisodeButton
import cz.garrolix.androidtv.eventdetail.buttons.ShowRecordedOnlyButton
import cz.garrolix.androidtv.eventdetail.buttons.ShowSeasonEpisodesButton
import cz.garrolix.androidtv.eventdetail.episode.EpisodeItem
import cz.garrolix.androidtv.util.StandardKeyCode
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import javax.inject.Inject
import timber.log.Timber

/**
 * Seasons and episodes of the series shown by the shared EventDetailViewModel. The buttons column
 * holds the way back to the detail, the recorded-only switch (broadcast series) and one button per
 * season; the list holds the episodes of the selected season. Recording an episode, deleting it or
 * prolonging it goes to the server, and the rows and season counts are then redrawn.
 */
@HiltViewModel
class EpisodesDetailViewModel @Inject constructor(
    private val seriesRepository: SeriesRepository,
    private val stringProvider: StringProvider
) : BaseViewModel() {

    val buttons = MutableLiveData<List<RectangleButton>>()
    val episodeItems = MutableLiveData<List<EpisodeItem>>()

    val selectSeasonEvent = SingleLiveEvent.Data<Season<*>>()
    val seasonUpdatedEvent = SingleLiveEvent.Data<Season<*>>()
    val selectEpisodeEvent = SingleLiveEvent.Data<Episode>()
    val episodeUpdatedEvent = SingleLiveEvent.Data<Episode>()
    val beforeFilterAppliedEvent = SingleLiveEvent.Empty()
    val goToContentDetailEvent = SingleLiveEvent.Empty()
    val displayMessageEvent = SingleLiveEvent.Data<String>()

    /**
     * Shared with every season button, which reads it to draw itself as selected.
     */
    private val selectedSeasonContainer = SelectedSeasonContainer()
    private val selectedEpisodeContainer = SelectedEpisodeContainer()

    val selectedSeason: Season<*>?
        get() = selectedSeasonContainer.selectedSeason

    /**
     * The episode the detail was opened with; the list starts focused on it.
     */
    var initialSelectedEpisode: Episode? = null
        private set

    private lateinit var mainViewModel: EventDetailViewModel
    private var model: DetailModel.OfSeries? = null

    private val modelObserver = Observer<DetailModel> { model -> onModelChanged(model) }

    /**
     * Runs once per view model: a recreated fragment finds it already bound to the shared model.
     */
    fun initialize(mainViewModel: EventDetailViewModel) {
        if (this::mainViewModel.isInitialized) return
        this.mainViewModel = mainViewModel
        mainViewModel.model.observeForever(modelObserver)
    }

    override fun onCleared() {
        if (this::mainViewModel.isInitialized) {
            mainViewModel.model.removeObserver(modelObserver)
        }
        super.onCleared()
    }

    private fun onModelChanged(newModel: DetailModel) {
        // Only a series has seasons and episodes.
        val series = newModel as? DetailModel.OfSeries ?: return
        val isFirstModel = model == null
        model = series

        if (isFirstModel) {
            val currentEpisode = series.currentEpisode
            initialSelectedEpisode = currentEpisode
            selectedEpisodeContainer.selectedEpisode = currentEpisode
            // The season of the current episode, else the detail's season, else the first one.
            selectedSeasonContainer.selectedSeason =
                series.series.seasons.firstOrNull { season -> currentEpisode != null && season.episodes.contains(currentEpisode) }
                    ?: series.currentSeason
                    ?: series.series.seasons.firstOrNull()
        }

        buttons.value = createButtons(series)
        episodeItems.value = createEpisodeItems(selectedSeasonContainer.selectedSeason)
    }

    private val isRecordedOnlyFilterActive: Boolean
        get() = model is DetailModel.OfSeries.Broadcast && mainViewModel.isRecordedOnlyFilterActive

    // region Buttons
    private fun createButtons(model: DetailModel.OfSeries): List<RectangleButton> {
        val result = mutableListOf<RectangleButton>()
        result.add(GoToDetailButton(onClick = { goToContentDetailEvent.call() }, onKeyPressed = ::onButtonKeyPressed))
        if (model is DetailModel.OfSeries.Broadcast) {
            result.add(ShowRecordedOnlyButton(isRecordedOnlyFilterActive) { toggleRecordedOnlyFilter() })
        }
        model.series.seasons.forEach { season ->
            result.add(
                ShowSeasonEpisodesButton(
                    season.name,
                    season,
                    isRecordedOnlyFilterActive,
                    selectedSeasonContainer,
                    ::onButtonKeyPressed
                )
            )
        }
        return result
    }

    /**
     * Back on a button returns to the detail with its episodes button selected.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onButtonKeyPressed(event: KeyEvent, keyCode: StandardKeyCode): Boolean {
        return if (keyCode.isBack) {
            goToContentDetailEvent.call()
            true
        } else {
            false
        }
    }

    private fun toggleRecordedOnlyFilter() {
        val model = model ?: return
        beforeFilterAppliedEvent.call()
        mainViewModel.isRecordedOnlyFilterActive = !mainViewModel.isRecordedOnlyFilterActive
        buttons.value = createButtons(model)
        episodeItems.value = createEpisodeItems(selectedSeasonContainer.selectedSeason)
    }

    fun onSelectedSeasonChanged(season: Season<*>, fromUser: Boolean) {
        val oldSeason = selectedSeasonContainer.selectedSeason
        if (season == oldSeason) return

        beforeFilterAppliedEvent.call()
        selectedSeasonContainer.selectedSeason = season
        episodeItems.value = createEpisodeItems(season)

        // Both buttons are redrawn so the selected look moves with the selection.
        oldSeason?.let { seasonUpdatedEvent.call(it) }
        seasonUpdatedEvent.call(season)
        if (!fromUser) {
            selectSeasonEvent.call(season)
        }
    }
    // endregion

    // region Episodes
    private fun createEpisodeItems(season: Season<*>?): List<EpisodeItem> {
        season ?: return emptyList()
        val filterActive = isRecordedOnlyFilterActive
        return season.episodes
            .filter { episode -> !filterActive || (episode as? Episode.Broadcast)?.isRecorded == true }
            .map { episode ->
                EpisodeItem(
                    season,
                    episode,
                    RecordEpisodeButton(onClick = { recordEpisode(season, episode) }),
                    DeleteEpisodeButton(onClick = { deleteEpisode(season, episode) }),
                    ProlongEpisodeButton(onClick = { prolongEpisode(season, episode) })
                )
            }
    }

    fun onSelectedEpisodeChanged(episode: Episode, fromUser: Boolean) {
        selectedEpisodeContainer.selectedEpisode = episode
        if (!fromUser) {
            selectEpisodeEvent.call(episode)
        }
    }

    fun onEpisodeClicked(episode: Episode) {
        val playable = episode.playable
        if (playable.canBePlayed) {
            mainViewModel.play(playable, CollectorPlayAction.PLAY)
        } else {
            displayMessageEvent.call(stringProvider.translate(Translation.PLAYBACK_UNAVAILABLE))
        }
    }

    private fun recordEpisode(season: Season<*>, episode: Episode) {
        val broadcastEpisode = episode as? Episode.Broadcast ?: return
        runEpisodeAction(season, episode, seriesRepository.recordEpisode(broadcastEpisode))
    }

    private fun deleteEpisode(season: Season<*>, episode: Episode) {
        val broadcastEpisode = episode as? Episode.Broadcast ?: return
        runEpisodeAction(season, episode, seriesRepository.deleteEpisode(broadcastEpisode))
    }

    private fun prolongEpisode(season: Season<*>, episode: Episode) {
        val broadcastEpisode = episode as? Episode.Broadcast ?: return
        runEpisodeAction(season, episode, seriesRepository.prolongEpisode(broadcastEpisode))
    }

    /**
     * The repository updates the episode in place once the server has answered. The shared model
     * is then published again, so the detail behind this screen shows the new state too.
     */
    private fun runEpisodeAction(season: Season<*>, episode: Episode, action: Completable) {
        subscribeCompletable(action,
            onComplete = {
                model?.let { mainViewModel.model.value = it }
                episodeUpdatedEvent.call(episode)
                seasonUpdatedEvent.call(season)
            },
            onError = { throwable ->
                Timber.e(throwable)
                mainViewModel.handleRegularError(throwable)
            }
        )
    }
    // endregion
}

/*
 * Builds the PVR screen state (recorded items, a storage summary, filter buttons and a backdrop)
 * and exposes it as LiveData and one-shot events. Data arrives two ways. load() zips the PVR data
 * with the id-to-channel map, and the repository's change stream supplies a new Pvr and fetches
 * only the channel map. Both paths end in buildData, which rebuilds allItems, regenerates the
 * buttons and reapplies the current filter. Every PvrButton shares one SelectedFilterContainer, so
 * a filter stored here is the one the buttons read. A failure in either fetch goes to errorEvent.
 */
package cz.garrolix.androidtv.pvr

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.pvr.Pvr
import cz.garrolix.android.entities.pvr.PvrItem
import cz.garrolix.android.entities.pvr.PvrSummary
import cz.garrolix.android.entities.series.TitleType
import cz.garrolix.android.repository.PvrRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class PvrViewModel @Inject constructor(
        private val pvrRepository: PvrRepository,
        private val channelRepository: ChannelRepository,
        private val playableFactory: PlayableFactory,
        pinBus: PinBus
) : BaseViewModel() {

    /**
     * Holds the result of the current filter and is replaced on every rebuild or filter change.
     */
    val items = MutableLiveData<List<PvrItem>>()
    val summary = MutableLiveData<PvrSummary>()
    val buttons = MutableLiveData<List<PvrButton>>() // tabs + last chance, if available

    val backdrop = MutableLiveData<String>()

    val filterChangedEvent = SingleLiveEvent.Data<PvrFilter>() // when the selected filter changed
    val updateButtonByFilterEvent = SingleLiveEvent.Data<PvrFilter>() // select the button matching the filter
    val goToDetailEvent = SingleLiveEvent.Data<PvrItem>()
    val errorEvent = SingleLiveEvent.Data<Throwable>()

    val pinLockChangedEvent = SingleLiveEvent.Empty()

    /**
     * Holds the unfiltered items from the latest payload. It is cleared and refilled in buildData
     * and is the source for both filtering and the last-chance check.
     */
    private val allItems: MutableList<PvrItem> = mutableListOf()

    /**
     * This one instance is handed to every button, so filtering and the buttons read the same
     * selected filter.
     */
    private val selectedFilterContainer = SelectedFilterContainer()

    init {
        Timber.d("#Pvr VM INIT (${hashCode()})")
        disposables += pinBus.pinUnlockedEvent.subscribe { pinLockChangedEvent.call() }
        disposables += pvrRepository.pvrChangedMessage.subscribe { onPvrRefreshed(it) }
        // Runs before any data exists, so the buttons have no durations, and since allItems is
        // empty there is no last-chance button.
        generateButtons()
    }

    fun load() {
        val pvrSingle = pvrRepository.getPvr()
        val channelsSingle = channelRepository.getIdToChannelMap()
        // The zip emits only when both requests succeed. If either fails, errorEvent fires and
        // nothing is rebuilt.
        val data = Single.zip(pvrSingle, channelsSingle, BiFunction<Pvr, Map<String, Channel>, Pair<Pvr, Map<String, Channel>>> { pvr, channelMap -> Pair(pvr, channelMap) })
        Rx.subscribeSingle(data,
                { buildData(it.first, it.second) },
                { errorEvent.call(it) },
                disposables = disposables
        )
    }

    /**
     * The pushed Pvr already holds the items, but the channel map is fetched again because items
     * are kept only when their channel resolves.
     */
    private fun onPvrRefreshed(pvr: Pvr) {
        Timber.d("#Pvr REFRESH (${hashCode()})")
        Rx.subscribeSingle(channelRepository.getIdToChannelMap(),
                { buildData(pvr, it) },
                { errorEvent.call(it) },
                disposables = disposables
        )
    }

    private fun buildData(pvr: Pvr, channelMap: Map<String, Channel>) {
        summary.value = pvr.summary
        allItems.clear()

        // An item is dropped when its channel id is null or absent from the map, and items that
        // are neither Record nor SeriesInfo are skipped. For example, three records with one
        // unknown channel yield two items.
        val newItems = mutableListOf<PvrItem>()
        pvr.items.forEach {
            var newItem: PvrItem? = null
            if (it is Record) {
                val channel = it.program?.channelId?.let { channelMap[it] }
                channel?.let { ch -> newItem = PvrItem.OfMovie(playableFactory.createPvrPlayable(ch, it)) }
            } else if (it is SeriesInfo) {
                val channel = it.channel?.let { channelMap[it] }
                channel?.let { ch -> newItem = PvrItem.OfSeries(ch, it) }
            }
            newItem?.let { item -> newItems.add(item) }
        }

        allItems.addAll(newItems)

        Timber.d("#Pvr LOADED (${hashCode()}), total ${allItems.size} items")

        // This must follow the refill of allItems so the last-chance button reflects the new
        // items.
        generateButtons(pvr.summary)

        filterPvrItems()
    }

    /**
     * Called with null after a rebuild, it reapplies the stored filter without firing
     * filterChangedEvent. Called with a filter, it stores that filter and fires the event only
     * when it differs from the stored one.
     */
    private fun filterPvrItems(filter: PvrFilter? = null) {
        val filterChanged = filter != null && filter != selectedFilterContainer.filter

        filter?.let { selectedFilterContainer.filter = it }

        if (filter != null && filterChanged) {
            filterChangedEvent.call(filter)
        }

        // The series filters split OfSeries items by title type, so series of any other type
        // appear only under ALL.
        items.value = when (selectedFilterContainer.filter) {
            PvrFilter.ALL -> allItems
            PvrFilter.MOVIES -> allItems.filterIsInstance(PvrItem.OfMovie::class.java)
            PvrFilter.SERIES -> allItems.filterIsInstance(PvrItem.OfSeries::class.java).filter { it.series.type == TitleType.SERIES }
            PvrFilter.TV_SHOWS -> allItems.filterIsInstance(PvrItem.OfSeries::class.java).filter { it.series.type == TitleType.TV_SHOW }
            PvrFilter.LAST_CHANCE -> allItems.filter { isProlongable(it) }
        }
    }

    /**
     * Episodes never count as prolongable.
     */
    private fun isProlongable(it: PvrItem): Boolean {
        return when (it) {
            is PvrItem.OfEpisode -> false
            is PvrItem.OfMovie -> it.playable.recordInfo.isProlongable
            is PvrItem.OfSeries -> it.series.isProlongable
        }
    }

    private fun generateButtons(pvrSummary: PvrSummary? = null) {
        val tabButtons = listOf(
                PvrButton.All(selectedFilterContainer),
                PvrButton.MoviesOnly(selectedFilterContainer, pvrSummary?.recordedDurationDetail?.single),
                PvrButton.SeriesOnly(selectedFilterContainer, pvrSummary?.recordedDurationDetail?.series),
                PvrButton.TvShowsOnly(selectedFilterContainer, pvrSummary?.recordedDurationDetail?.tvShow)
        )

        // last chance button only if prolongable items exist
        val prolongableExists = allItems.any { isProlongable(it) }

        // The last-chance button is appended after the four tabs.
        buttons.value = if (prolongableExists) {
            tabButtons + PvrButton.LastChance(selectedFilterContainer)
        } else {
            tabButtons
        }
    }

    fun onPvrItemClicked(pvrItem: PvrItem) {
        goToDetailEvent.call(pvrItem)
    }

    /**
     * filterPvrItems already stores button.filter. When the change is not from the user, both the
     * old and the new filter are sent on updateButtonByFilterEvent.
     */
    fun onSelectedButtonChanged(button: PvrButton, fromUser: Boolean) {
        val oldFilter = selectedFilterContainer.filter

        if (oldFilter != button.filter) { // only if selected button is not already selected
            filterPvrItems(button.filter)
            selectedFilterContainer.filter = button.filter

            if (!fromUser) {
                updateButtonByFilterEvent.call(oldFilter)
                updateButtonByFilterEvent.call(button.filter)
            }
        }
    }

    /**
     * When the user moves through the items, the current filter is re-sent on
     * updateButtonByFilterEvent.
     */
    fun onSelectedPvrItemChanged(pvrItem: PvrItem, fromUser: Boolean) {
        backdrop.value = pvrItem.backdrop

        if (fromUser) {
            updateButtonByFilterEvent.call(selectedFilterContainer.filter)
        }
    }
}

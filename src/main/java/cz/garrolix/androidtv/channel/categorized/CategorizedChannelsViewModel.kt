/*
 * Backs the categorized channel screen. On the first load it builds the category list on a
 * background dispatcher, fetches TV and radio channels, splits them across the categories into a
 * synchronized cache and publishes the categories through LiveData. Selecting a category looks up
 * its channels in that cache and publishes them for the grid, while refreshCategories re-flags
 * which category is selected. Clicks go to the player, a PIN screen or an event detail screen by
 * posting to the screen manager bus. The grid/list choice is read from and written back to
 * preferences, and each PIN unlock event reruns the load.
 */
package cz.garrolix.androidtv.channel.categorized

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cz.garrolix.android.common.extensions.awaitIoIgnoreErrors
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.Optional.None
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.channel.categorized.wrapper.ChannelCategory
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.PreferenceUtil2

import javax.inject.Inject
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Categories with an index above this value, so from 5 onward, turn on the top fade of the
 * categories column.
 */
private const val TOP_GRADIENT_INDEX_TRIGGER = 4

@HiltViewModel
class CategorizedChannelsViewModel @Inject constructor(
        private val channelRepository: ChannelRepository,
        private val playableFactory: PlayableFactory,
        private val pinInfo: PinInfo,
        private val screenManagerBus: ScreenManagerBus,
        private val preferenceUtil2: PreferenceUtil2,
        private val pinBus: PinBus
): BaseViewModel() {

    /**
     * Handle of the running load. loadData cancels it before starting a new one, so only the
     * latest load publishes.
     */
    private var initLoadJob: Job? = null
    /**
     * Becomes true only when a load finishes. From then on initLoad does nothing.
     */
    private var initLoadedState = false

    /**
     * Last channel highlighted in the grid. It drives the first-row check, the backdrop and the
     * row reset, and it is cleared when the layout type changes.
     */
    var lastSelectedPlayableState: LivePlayable? = null
        private set
    /**
     * Id of the container that last held focus, starting at the categories column.
     * shouldFocusTopButtons and shrinkAnimationDuration compare it against container ids.
     */
    var lastFocusedContainerIdState: Int? = R.id.categoriesContainerWrapper

    private val _categories = MutableLiveData<List<ChannelCategory>>()
    val categories: LiveData<List<ChannelCategory>> = _categories
    private val _channelsInSelectedCategory = MutableLiveData<List<LivePlayable>>()
    val channelsInSelectedCategory: LiveData<List<LivePlayable>> = _channelsInSelectedCategory

    /**
     * Maps a category id to its channels. cacheCategoryToChannels writes it on the Default
     * dispatcher and onSelectedChannelCategory reads it on the main thread, so both lock on the
     * map itself.
     */
    private val categoryToChannels: MutableMap<String, List<LivePlayable>> = mutableMapOf()

    val showTopFadeCategoriesState = MutableLiveData(false)
    val showTopFadeChannelsState = MutableLiveData(false)

    private val _backdropState = MutableLiveData<Optional<String>>(None())

    val backdropState: LiveData<Optional<String>>
        get() = _backdropState

    private val _selectedCategoryState = MutableLiveData<Optional<ChannelCategory>>(None())

    val selectedCategoryState: LiveData<Optional<ChannelCategory>>
        get() = _selectedCategoryState

    /**
     * Starts from the stored grid preference, so the layout chosen last time comes back.
     */
    private val _activeChannelTypeState = MutableLiveData(getDefaultActiveChannelType())

    val activeChannelTypeState: LiveData<ChannelListType>
        get() = _activeChannelTypeState

    /**
     * One-shot event carrying the grid position that the channel fragment should jump to.
     */
    var resetCategoryChannelsPositionEvent: SingleLiveEvent.Data<Int> = SingleLiveEvent.Data()

    override fun onCleared() {
        // Runs the base class's onDestroyView teardown before the platform cleanup.
        onDestroyView()
        super.onCleared()
    }

    fun initLoad() {
        if (initLoadedState) {
            return
        }
        loadData()
        handlePinLockChanges()
    }

    /**
     * Tells whether an Up key in the channel container should move focus to the top buttons, which
     * happens only when the selected channel sits in the first row. The row width is 1 in list
     * mode and 5 in grid mode, so in grid mode indices 0 to 4 qualify and 5 does not. A channel
     * missing from the list gives indexOf -1, which also counts as the first row.
     */
    fun shouldFocusTopButtons(keyCode: Int): Boolean {
        if (lastFocusedContainerIdState != R.id.categoryChannelsContainerWrapper) {
            return false
        }
        if (!KeyCode.from(keyCode).isUp) {
            return false
        }
        val columns = when (_activeChannelTypeState.value ?: return false) {
            ChannelListType.LIST -> 1
            ChannelListType.GRID -> 5
        }
        lastSelectedPlayableState?.let { selected ->
            _channelsInSelectedCategory.value?.let {
                if (it.indexOf(selected) < columns) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Publishes the chosen category and its cached channels. If the cache has no entry for that id
     * yet, the channel list is set to null.
     */
    fun onSelectedChannelCategory(item: ChannelCategory) {
        _selectedCategoryState.value = item.toOptional()
        _channelsInSelectedCategory.value = synchronized(categoryToChannels) { categoryToChannels[item.id] }
        // Index 4 keeps the fade off, and index 5 turns it on.
        showTopFadeCategoriesState.value = item.index > TOP_GRADIENT_INDEX_TRIGGER
    }

    fun onChannelItemSelected(playable: LivePlayable) {
        lastSelectedPlayableState = playable
    }

    /**
     * Locked channels always go through the PIN screen, which is given the player screen as its
     * target. Unlocked channels play when canBePlayed is true. Otherwise the detail screen is
     * shown, and nothing happens if there is no current program.
     */
    fun onChannelItemClicked(playable: LivePlayable) {
        if (playable.channel.isLocked(pinInfo)) {
            showPinDialog(playable)
        } else {
            if (playable.canBePlayed) {
                play(playable)
                return
            }
            showInfoDialog(playable)
        }
    }

    fun onInitSetupZoneShadow() {
        refreshCategories()
    }

    fun onFocusSearchFromMenu() {
        refreshCategories(true)
    }

    fun onFocusedViewChanged(shouldResetLastSelectedCategory: Boolean) {
        refreshCategories(shouldResetLastSelectedCategory)
    }

    /**
     * Rebuilds the category list so that only the category matching the current selection is
     * flagged. With the reset flag set, the selection is cleared first, so no category is flagged.
     * If no categories are loaded yet, the list becomes empty.
     */
    private fun refreshCategories(shouldResetLastSelectedCategory: Boolean = false) {
        if (shouldResetLastSelectedCategory) {
            _selectedCategoryState.value = None()
        }
        val selectedCategoryId = _selectedCategoryState.value?.getOrNull()?.id
        val mappedCategories = _categories.value?.let { categories ->
            map(categories, selectedCategoryId) ?: listOf()
        } ?: listOf()
        _categories.value = mappedCategories
    }

    /**
     * Acts only on an actual change. It drops the remembered channel and saves the preference, and
     * observers get the new type last.
     */
    fun setActiveChannelType(channelListType: ChannelListType) {
        if (_activeChannelTypeState.value != channelListType) {
            lastSelectedPlayableState = null
            setPrefGridPreference(channelListType)
            _activeChannelTypeState.value = channelListType
        }
    }

    /**
     * The category column and the grid toggle clear the backdrop. The list toggle shows the last
     * channel's program backdrop, and the channel container shows it only in list mode. Any other
     * id returns early and leaves the current backdrop as it is.
     */
    fun setBackdrop(focusedContainerId: Int?) {
        _backdropState.value = when (focusedContainerId) {
            R.id.gridViewToggle,
            R.id.categoriesContainerWrapper -> None()
            R.id.listViewToggle -> lastSelectedPlayableState?.program?.backdrop.toOptional()
            R.id.categoryChannelsContainerWrapper -> {
                val itemLive = activeChannelTypeState.value
                if (itemLive == ChannelListType.LIST) {
                    lastSelectedPlayableState?.program?.backdrop.toOptional()
                } else {
                    None()
                }
            }
            else -> return
        }
    }

    /**
     * No shrink animation when focus was last in the channel container, and 275 otherwise.
     */
    val shrinkAnimationDuration: Long
        get() {
            lastFocusedContainerIdState?.let {
                if (it == R.id.categoryChannelsContainerWrapper) {
                    return 0
                }
            }
            return 275
        }

    /**
     * Emits the start of the five-wide row that holds the remembered channel, matched by channel
     * id. Nothing is emitted when there is no selection, no channel id, no list or no match.
     */
    fun resetCategoryChannelsPosition() {
        val lastSelected = lastSelectedPlayableState ?: return
        val lastSelectedChannelId = lastSelected.channel?.id ?: return
        val channels = channelsInSelectedCategory.value ?: return
        var row = 0
        val index = channels.indexOfFirst { it.channel.id == lastSelectedChannelId }.takeIf {
            it > -1
        }
        index?.let {
            // position of the first item in the row of five containing the selected channel
            for (i in 0..it step 5) {
                row = i
            }
            // For index 12 the loop visits 0, 5 and 10, so row 10 is emitted. Index 3 gives 0.
            resetCategoryChannelsPositionEvent.call(row)
        }
    }

    fun onScrollChanged(shouldShowTopGradient: Boolean) {
        showTopFadeChannelsState.value = shouldShowTopGradient
    }

    /**
     * Runs on the main dispatcher of viewModelScope. The selected id is read there, category
     * building and channel caching move to Default, and the result is published back on main.
     * Passing the current selection keeps the highlighted category across a reload after a PIN
     * unlock.
     */
    private fun loadData() {
        initLoadJob?.cancel()
        initLoadJob = viewModelScope.launch {
            val selectedCategoryId = _selectedCategoryState.value?.getOrNull()?.id
            var categories = emptyList<ChannelCategory>()
            withContext(Dispatchers.Default) {
                categories = map(createChannelCategories(), selectedCategoryId) ?: listOf()
                cacheCategoryToChannels(categories)
            }
            _categories.value = categories
            // Reached only if the coroutine was not cancelled, so a superseded load never marks
            // the screen as loaded.
            initLoadedState = true
        }
    }

    /**
     * Every PIN unlock reruns loadData, which rebuilds the cache. The subscription is added to the
     * base class's disposables.
     */
    private fun handlePinLockChanges() {
        pinBus.pinUnlockedEvent.subscribe {
            loadData()
        }.let {
            disposables.add(it)
        }
    }

    @VisibleForTesting
    internal suspend fun cacheCategoryToChannels(channelCategoriesData: List<ChannelCategory>) {
        val tvChannels = channelRepository.getTvChannels().awaitIoIgnoreErrors() ?: emptyList()
        val radioChannels = channelRepository.getRadioChannels().awaitIoIgnoreErrors() ?: emptyList()
        val playables = (tvChannels + radioChannels).map(playableFactory::createLivePlayable)
        val channels = playables
        val categoryIds = channelCategoriesData.map { it.id }

        val groupedChannels =  groupChannelsByCategory(categoryIds, channels)

        val context = coroutineContext
        synchronized(categoryToChannels) {
            // A load cancelled while fetching throws here, before the map is cleared, so it cannot
            // replace data from a newer load.
            context.ensureActive()
            categoryToChannels.clear()
            categoryToChannels.putAll(groupedChannels)
        }
    }

    // Splits the channels evenly among the categories; the last category takes the remainder.
    private fun groupChannelsByCategory(
            categoryIds: List<String>,
            channels: List<LivePlayable>
    ): MutableMap<String, List<LivePlayable>> {

        val map = mutableMapOf<String, List<LivePlayable>>()

        // Each category gets size / count channels in order. With 100 channels and 31 categories
        // each gets 3: index 0 takes 0..2 and index 1 takes 3..5. The last category, index 30,
        // takes 90..99, which is ten channels. With fewer channels than categories, every slice
        // but the last is empty.
        categoryIds
                .forEachIndexed { i, id ->
                    map[id] = channels
                            .subList(channels.size / categoryIds.size * i,
                                    if (i == categoryIds.size - 1) {
                                        channels.size
                                    } else {
                                        channels.size / categoryIds.size * (i + 1)
                                    }).toMutableList()
                }

        return map
    }

    private fun play(playable: LivePlayable) {
        screenManagerBus.changeScreenMessage.post(getPlayerScreen(playable))
    }

    private fun showPinDialog(playable: LivePlayable) {
        screenManagerBus.changeScreenMessage.post(PinScreen(getPlayerScreen(playable)))
    }

    /**
     * Without a current program there is no detail to show, so the click is ignored.
     */
    private fun showInfoDialog(playable: LivePlayable) {
        playable.program ?: return
        screenManagerBus.changeScreenMessage.post(
                EventDetailScreen(
                        playable,
                        DetailContext.BROADCAST_FROM_EPG,
                        playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, playable.id)
                ).toLockableScreen(playable, pinInfo)
        )
    }

    /**
     * Player target shared by direct play and the PIN screen, tagged as played from the channel
     * list with the playable's id.
     */
    private fun getPlayerScreen(playable: LivePlayable): PlayerScreen =
        PlayerScreen(
                PlayerFragment.Arguments(
                        playable,
                        PlayContext.BROADCAST_EVENT,
                        playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, playable.id)
                )
        )

    /**
     * Stores true only for the grid. getDefaultActiveChannelType reads it back when the next view
     * model is created.
     */
    private fun setPrefGridPreference(channelListType: ChannelListType) {
        preferenceUtil2.prefGrid = channelListType == ChannelListType.GRID
    }

    private fun getDefaultActiveChannelType(): ChannelListType =
        if (preferenceUtil2.prefGrid) ChannelListType.GRID else ChannelListType.LIST


    /**
     * Copies each category and sets the fourth argument to true only where its id equals
     * selectedCategoryId. A null id flags none, and a null list gives null.
     */
    @VisibleForTesting
    internal fun map(categories: List<ChannelCategory>?, selectedCategoryId: String?): List<ChannelCategory>? =
        categories?.map {
            ChannelCategory(it.id, it.index, it.title, it.id == selectedCategoryId)
        }

    //TODO: Just mocking for now
    @VisibleForTesting
    internal fun createChannelCategories(): List<ChannelCategory> {
        return listOf(
                ChannelCategory("action-adventure", 0, "Action-Adventure"),
                ChannelCategory("animated-sitcom", 1, "Animated Sitcom"),
                ChannelCategory("anthology", 2, "Anthology"),
                ChannelCategory("autobiographical", 3, "Autobiographical"),
                ChannelCategory("biographical", 4, "Biographical"),
                ChannelCategory("buddy-cop", 5, "Buddy Cop"),
                ChannelCategory("celebrity", 6, "Celebrity"),
                ChannelCategory("childrens", 7, "Children's"),
                ChannelCategory("comedy", 8, "Comedy"),
                ChannelCategory("coming-of-age", 9, "Coming-of-Age"),
                ChannelCategory("cooking", 10, "Cooking"),
                ChannelCategory("courtroom-drama", 11, "Courtroom Drama"),
                ChannelCategory("crime-drama", 12, "Crime Drama"),
                ChannelCategory("cult", 13, "Cult"),
                ChannelCategory("dark-comedy", 14, "Dark Comedy"),
                ChannelCategory("detective", 15, "Detective"),
                ChannelCategory("docudrama", 16, "Docudrama"),
                ChannelCategory("documentary", 17, "Documentary"),
                ChannelCategory("drama", 18, "Drama"),
                ChannelCategory("educational", 19, "Educational"),
                ChannelCategory("epic", 20, "Epic"),
                ChannelCategory("family-drama", 21, "Family Drama"),
                ChannelCategory("fantasy", 22, "Fantasy"),
                ChannelCategory("fashion", 23, "Fashion"),
                ChannelCategory("food-and-travel", 24, "Food and Travel"),
                ChannelCategory("game-show", 25, "Game Show"),
                ChannelCategory("historical-drama", 26, "Historical Drama"),
                ChannelCategory("horror", 27, "Horror"),
                ChannelCategory("house-and-garden", 28, "House and Garden"),
                ChannelCategory("improv", 29, "Improv"),
                ChannelCategory("independent", 30, "Independent"))
    }
}

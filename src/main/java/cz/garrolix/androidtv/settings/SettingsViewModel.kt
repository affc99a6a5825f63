/*
 * Backs the TV settings screen: it loads the settings categories into LiveData and turns each
 * click on a settings item into preference writes, dialogs, screen changes or an app restart.
 * Every click goes through action(), which counts debug-mode clicks, dispatches to the group
 * handlers, refreshes setSentryParams and reloads the categories. Picker and input items take two
 * passes. The first call has no value and opens a dialog. That dialog's confirm callback calls
 * action() again with the chosen value, and only then is the change applied. Category loads and
 * language changes each keep one job, so a newer request cancels the older one.
 */
package cz.garrolix.androidtv.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.subtitles.SubtitleConfigurationManager
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.TimeShiftRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidapi.request.ApiSession
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.channel.sort.ChannelSortActivity
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.screenmanager.ReplaceActivityData
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.debug.DebugPersonigoInfoScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.DeletePairingScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.GeneralQuestionDialogOption
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.InputDialogScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.OptionDialogScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.ResetSettingsScreen
import cz.garrolix.androidtv.settings.data.SettingsProvider
import cz.garrolix.androidtv.settings.data.ids.SettingsActionId
import cz.garrolix.androidtv.settings.data.wrappers.SettingsActionItem
import cz.garrolix.androidtv.settings.data.wrappers.SettingsCategory
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.ConsecutiveClickHelper
import cz.garrolix.androidtv.util.DebugModeUtil
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.RestartUtil
import cz.garrolix.androidtv.util.getDesiredLanguageCode
import cz.garrolix.androidtv.util.setSentryParams
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val screenManagerBus: ScreenManagerBus,
    private val settingsProvider: SettingsProvider,
    private val preferenceUtil2: PreferenceUtil2,
    private val restartUtil: RestartUtil,
    private val accountUtil: AccountUtil,
    private val miscRepository: MiscRepository,
    private val stringProvider: StringProvider,
    private val channelRepository: ChannelRepository,
    private val timeShiftRepository: TimeShiftRepository,
    private val subtitleConfigurationManager: SubtitleConfigurationManager,
    private val apiSession: ApiSession,
    private val mediaController: MediaController,
    private val debugModeUtil: DebugModeUtil,
    private val debugModeClickHelper: ConsecutiveClickHelper,
    private val mainRxBus: MainRxBus,
) : BaseViewModel() {
    /**
     * Replaced as a whole by each refreshData run. It holds whatever SettingsProvider returns for
     * the category passed in.
     */
    val settingsCategories = MutableLiveData<List<SettingsCategory>>()
    /**
     * Read as the default argument of refreshData, so a plain refresh asks the provider to keep
     * this category selected.
     */
    val selectedCategoryState = MutableLiveData<SettingsCategory>()
    val isDetailFocusableState = MutableLiveData(true)
    val showTopListFadeOutState = MutableLiveData(false)
    /**
     * One-shot text for the view: debug-mode click feedback, debug session results and the
     * translated error from a failed language change.
     */
    val messageEvent = SingleLiveEvent.Data<String>()
    val focusDetailEvent = SingleLiveEvent.Empty()

    /**
     * Holds the most recent category load, so refreshData can cancel an older load and stop it
     * from overwriting a newer list.
     */
    private var initDataJob: Job? = null
    private var changeLanguageJob: Job? = null

    /**
     * Set before every action is dispatched and cleared only by lastActionFinished. The private
     * setter means the view can read it but not change it.
     */
    var lastActionState: SettingsActionId? = null
        private set

    /**
     * The default argument is evaluated on each call, so it picks up the current selection.
     * viewModelScope runs on the main dispatcher, which is why the LiveData can be set with value
     * rather than postValue.
     */
    fun refreshData(lastSelectedCategory: SettingsCategory? = selectedCategoryState.value) {
        initDataJob?.cancel()
        initDataJob = viewModelScope.launch {
            val items = settingsProvider.getSettingsCategories(lastSelectedCategory)
            settingsCategories.value = items
        }
    }

    /**
     * Also re-entered from dialog confirm callbacks with the picked or typed value. A picker click
     * therefore runs this twice: once with null to open the dialog, and once with the chosen key
     * to apply it.
     */
    fun action(item: SettingsActionItem, newValue: Any? = null) {
        lastActionState = item.action

        // Runs for every action, not only APP_VERSION. Other items still reach the click helper,
        // with shouldCountClick set to false.
        handleDebugModeActivation(item.action)
        onAction(item, newValue)
        // Called after the handlers, so the params are built from preferences the action may have
        // just changed.
        setSentryParams(preferenceUtil2)
        // Runs even when the action only opened a dialog or a screen, so displayed values reload
        // after every click.
        refreshData()
    }

    /**
     * Passing null asks the provider for categories with no previous selection. Otherwise the
     * current selectedCategoryState is kept.
     */
    fun refreshCategories(shouldResetLastSelectedCategory: Boolean) {
        if (shouldResetLastSelectedCategory) {
            refreshData(lastSelectedCategory = null)
        } else {
            refreshData()
        }
    }

    fun restart() {
        restartUtil.restart(true)
    }

    /**
     * Expected from the view once it has handled the action recorded in lastActionState.
     */
    fun lastActionFinished() {
        lastActionState = null
    }

    /**
     * Each handler matches only its own ids and ignores the rest through else. No id appears in
     * two handlers, so calling all six in turn runs at most one branch. APP_VERSION matches none
     * of them and is handled only by the debug-mode counter.
     */
    private fun onAction(item: SettingsActionItem, newValue: Any?) {
    	onAccountAction(item)
    	onApplicationAction(item, newValue)
    	onVideoAudioAction(item, newValue)
        onSubtitlesAction(item, newValue)
	    onSortChannelsAction(item)
	    onDebugAction(item, newValue)
    }

    private fun onAccountAction(item: SettingsActionItem) {
    	when (item.action) {
		    // Only opens the confirmation screen; this class does not remove the pairing itself.
		    SettingsActionId.UNPAIR -> openScreen(DeletePairingScreen())
		    else -> {}
	    }
    }

    private fun onApplicationAction(item: SettingsActionItem, newValue: Any?) {
    	when (item.action) {
	        // The preference is written before the server call in changeLanguage. It stays saved
	        // even if that call fails.
	        SettingsActionId.LANGUAGE -> onPickerAction(item, oldValue = preferenceUtil2.language, newValue = newValue) { newValue ->
                preferenceUtil2.language = newValue
                changeLanguage(newValue)
            }
            // The two experimental list flags are kept mutually exclusive, because the other flag
            // is cleared before this one is toggled. For example, if the categorized flag is on
            // and this item is picked, the result is categorized off and this flag on. A restart
            // applies the change.
            SettingsActionId.EXPERIMENTAL_CHANNEL_LIST -> {
                preferenceUtil2.experimentalChannelList2023Enabled = false
                preferenceUtil2.experimentalChannelListEnabled = !preferenceUtil2.experimentalChannelListEnabled
                restart()
            }
            SettingsActionId.EXPERIMENTAL_CHANNEL_LIST_CATEGORIZED -> {
                preferenceUtil2.experimentalChannelListEnabled = false
                preferenceUtil2.experimentalChannelList2023Enabled = !preferenceUtil2.experimentalChannelList2023Enabled
                restart()
            }
            SettingsActionId.SHOW_UNAVAILABLE_CHANNELS -> {
                preferenceUtil2.showUnavailableChannels = !preferenceUtil2.showUnavailableChannels
                // Set before the restart so the flag is already stored when the app starts again.
                preferenceUtil2.epgNeedsFullPurge = true
                restart()
            }
	        SettingsActionId.RESET_TO_DEFAULT -> openScreen(ResetSettingsScreen())
		    else -> {}
	    }
    }

    private fun onVideoAudioAction(item: SettingsActionItem, newValue: Any?) {
    	when (item.action) {
		    // Quality is read and written through the static PreferenceUtil with the application
		    // context, not through preferenceUtil2. The channel cache is cleared before the
		    // restart.
		    SettingsActionId.VIDEO_QUALITY -> onPickerAction(item, oldValue = PreferenceUtil.getStreamQuality(appContext), newValue = newValue) {
                PreferenceUtil.setStreamQuality(appContext, it)
                channelRepository.clearCache()
                restart()
            }
            // No restart here. Instead the API token is invalidated and both the channel and the
            // time-shift caches are cleared after the new format is stored.
            SettingsActionId.VIDEO_FORMAT -> onPickerAction(item, oldValue = PreferenceUtil.getVideoFormat(appContext), newValue = newValue) {
                PreferenceUtil.setVideoFormat(appContext, it)
                apiSession.invalidateToken()
                channelRepository.clearCache()
                timeShiftRepository.clearCache()
            }
            SettingsActionId.AUTOSTOP_PLAYBACK -> onPickerAction(item, oldValue = preferenceUtil2.autostopPlaybackHoursString, newValue = newValue) {
                preferenceUtil2.autostopPlaybackHoursString = it
            }
            SettingsActionId.DEFAULT_AUDIO_LANGUAGE -> onPickerAction(item, oldValue = preferenceUtil2.audioLanguage, newValue = newValue) {
                preferenceUtil2.audioLanguage = it
                // The player is released before the default audio track is selected with the newly
                // stored language.
                mediaController.releasePlayer()
                mediaController.selectDefaultAudioTrack()
            }
		    else -> {}
	    }
    }

    private fun onSubtitlesAction(item: SettingsActionItem, newValue: Any?) {
        when (item.action) {
			// Each subtitle branch writes the preference first and then calls update(), so the
			// configuration manager sees the new value.
			SettingsActionId.TEXT_SIZE -> onPickerAction(item, oldValue = preferenceUtil2.subtitlesTextSize, newValue = newValue) {
				preferenceUtil2.subtitlesTextSize = it
				subtitleConfigurationManager.update()
			}
            SettingsActionId.TEXT_COLOR -> onPickerAction(item, oldValue = preferenceUtil2.subtitlesColor, newValue = newValue) {
                preferenceUtil2.subtitlesColor = it
                subtitleConfigurationManager.update()
            }
            SettingsActionId.BACKGROUND_COLOR -> onPickerAction(item, oldValue = preferenceUtil2.subtitlesBackgroundColor, newValue = newValue) {
                preferenceUtil2.subtitlesBackgroundColor = it
                subtitleConfigurationManager.update()
            }
            SettingsActionId.SUBTITLE_POSITION -> onPickerAction(item, oldValue = preferenceUtil2.subtitlesPosition, newValue = newValue) {
                preferenceUtil2.subtitlesPosition = it
                subtitleConfigurationManager.update()
            }
		    else -> {}
	    }
    }

    private fun onSortChannelsAction(item: SettingsActionItem) {
	    when (item.action) {
		    // The channel type travels to ChannelSortActivity as its enum ordinal. Reordering
		    // Channel.ChannelType would therefore change which list that activity receives.
		    SettingsActionId.SORT_TV_CHANNELS -> openChannelSortScreen(Channel.ChannelType.TV)
		    SettingsActionId.SORT_RADIO_CHANNELS -> openChannelSortScreen(Channel.ChannelType.RADIO)
		    else -> {}
	    }
    }

    /**
     * Plain boolean items flip their preference directly. Input items get null when the field was
     * left empty, so it?.toInt() stores null for an empty entry. The collector URL instead stores
     * an empty string through orEmpty().
     */
    private fun onDebugAction(item: SettingsActionItem, newValue: Any?) {
    	when (item.action) {
            SettingsActionId.DEBUG_ENABLE_DEBUG_LOGS -> preferenceUtil2.debugLogs = !preferenceUtil2.debugLogs
            SettingsActionId.DEBUG_PLAYER_LOGGING -> preferenceUtil2.debugPlayerLogging = !preferenceUtil2.debugPlayerLogging
            SettingsActionId.DEBUG_DISPLAY_STREAM_INFO -> preferenceUtil2.debugDisplayVideoInfo = !preferenceUtil2.debugDisplayVideoInfo
		    SettingsActionId.DEBUG_DISABLE_CONTINUE_WATCHING_AUTOPLAY -> preferenceUtil2.disableContinueWatchingAutoplay = !preferenceUtil2.disableContinueWatchingAutoplay
            SettingsActionId.DEBUG_DISABLE_UI_PLAYER_AUTOHIDE -> preferenceUtil2.disablePlayerUiAutohide = !preferenceUtil2.disablePlayerUiAutohide
            SettingsActionId.DEBUG_INVALIDATE_SESSION -> {
                accountUtil.invalidateSession()
                messageEvent.call("Session invalidated. Restart app for the changes to have an effect.")
            }
            SettingsActionId.DEBUG_INVALIDATE_SESSION_IMMEDIATELY -> {
                accountUtil.invalidateSessionImmediately()
                messageEvent.call("Session invalidated.")
            }
            SettingsActionId.DEBUG_ALWAYS_DISPLAY_EPG_HINTS -> preferenceUtil2.debugAlwaysDisplayEpgHints = !preferenceUtil2.debugAlwaysDisplayEpgHints
            SettingsActionId.DEBUG_AUTOSTOP_PLAYBACK_10 -> preferenceUtil2.debugAutostopPlayback = !preferenceUtil2.debugAutostopPlayback
            SettingsActionId.DEBUG_SEND_COLLECTOR_IMMEDIATELY -> preferenceUtil2.debugCollectorSendImmediately = !preferenceUtil2.debugCollectorSendImmediately
            SettingsActionId.DEBUG_COLLECTOR_URL -> onInputAction(item, oldValue = preferenceUtil2.debugCollectorHttpsUrl, newValue = newValue) {
                preferenceUtil2.debugCollectorHttpsUrl = it.orEmpty()
            }
            // Picker values always arrive as a non-null String, so toInt() is called without a
            // null check.
            SettingsActionId.DEBUG_COLLECTOR_REPORT_PERIOD -> onPickerAction(item, oldValue = preferenceUtil2.debugCollectorReportPeriodS, newValue = newValue) {
                preferenceUtil2.debugCollectorReportPeriodS = it.toInt()
            }
            SettingsActionId.DEBUG_COLLECTOR_PLAYBACK_TIMEOUT -> onPickerAction(item, oldValue = preferenceUtil2.debugCollectorPlaybackTimeoutPeriodS, newValue = newValue) {
                preferenceUtil2.debugCollectorPlaybackTimeoutPeriodS = it.toInt()
            }
		    SettingsActionId.DEBUG_FREE_SEEK_DURATION -> onInputAction(item, oldValue = preferenceUtil2.freeSeekDurationSeconds, newValue = newValue) {
		    	preferenceUtil2.freeSeekDurationSeconds = it?.toInt()
		    }
		    SettingsActionId.DEBUG_UPDATE_CHECK_INTERVAL -> onInputAction(item, oldValue = preferenceUtil2.appUpdateCheckIntervalMinutes, newValue = newValue) {
		    	preferenceUtil2.appUpdateCheckIntervalMinutes = it?.toInt()
		    }
            SettingsActionId.DEBUG_HIGHLIGHT_NON_SKIPPABLE_ADS -> preferenceUtil2.highlightNonSkippableAds = !preferenceUtil2.highlightNonSkippableAds
            SettingsActionId.DEBUG_CUSTOM_ADS_DEFINITION -> onInputAction(item, oldValue = preferenceUtil2.customAdDefinition, newValue = newValue) {
                preferenceUtil2.customAdDefinition = it
            }
            SettingsActionId.DEBUG_CUSTOM_NON_SKIPPABLE_AD_COUNT -> onInputAction(item, oldValue = preferenceUtil2.customNonSkippableAdCount, newValue = newValue) {
                preferenceUtil2.customNonSkippableAdCount = it?.toInt()
            }
            SettingsActionId.DEBUG_CUSTOM_SKIPPABLE_AD_COUNT -> onInputAction(item, oldValue = preferenceUtil2.customSkippableAdCount, newValue = newValue) {
                preferenceUtil2.customSkippableAdCount = it?.toInt()
            }
            SettingsActionId.DEBUG_PROXY_IP -> onInputAction(item, oldValue = preferenceUtil2.proxyHost, newValue = newValue) {
                preferenceUtil2.proxyHost = it
            }
            SettingsActionId.DEBUG_PROXY_PORT -> onInputAction(item, oldValue = preferenceUtil2.proxyPort, newValue = newValue) {
                preferenceUtil2.proxyPort = it?.toInt()
            }
            SettingsActionId.DEBUG_CLEAR_SESSION -> {
                accountUtil.clearSession()
                messageEvent.call("Session removed from account. Restart app to remove it from memory as well.")
            }
            SettingsActionId.DEBUG_CLEAR_SESSION_IMMEDIATELY -> {
                accountUtil.clearSessionImmediately()
                messageEvent.call("Session removed from account and memory.")
            }
            SettingsActionId.DEBUG_DISPLAY_PERSONIGO_IDS -> preferenceUtil2.displayPersonigoIds = !preferenceUtil2.displayPersonigoIds
            SettingsActionId.DEBUG_PERSONIGO_INFO -> openScreen(DebugPersonigoInfoScreen())
            SettingsActionId.DEBUG_MENU_ANIM_DURATION -> onInputAction(item, oldValue = preferenceUtil2.debugMenuAnimationDurationMs, newValue = newValue) {
                preferenceUtil2.debugMenuAnimationDurationMs = it?.toInt()
            }
            SettingsActionId.DEBUG_FORCE_LCN_BEHAVIOR -> preferenceUtil2.debugLcn = !preferenceUtil2.debugLcn
            else -> {}
	    }
    }

    /**
     * A newValue that is not a String, including null, opens the option dialog. Any String is
     * treated as the picked option key. For example, a click passes null and the dialog opens;
     * confirming option key k calls action(item, k), and onValueChanged runs only if k does not
     * equal oldValue.
     */
    private fun onPickerAction(item: SettingsActionItem, oldValue: Any?, newValue: Any?, onValueChanged: (newValue: String) -> Unit) {
        val pickedOptionKey = newValue as? String

        if (pickedOptionKey == null) {
            openScreen(OptionDialogScreen(
                title = item.title,
                options = getPickerOptions(item),
                onConfirm = getDialogConfirmAction(item),
            ))
        } else if (oldValue != newValue) {
            onValueChanged(pickedOptionKey)
        }
    }

    /**
     * An empty input is turned into null before comparing, and oldValue is compared through
     * toString(). For example, an old value of 30 with input "30" makes no change. An input of ""
     * with an old value of null compares null with null, so nothing is written.
     */
    private fun onInputAction(item: SettingsActionItem, oldValue: Any?, newValue: Any?, onValueChanged: (newValue: String?) -> Unit) {
        val inputValue = newValue as? String
        if (inputValue == null) {
            openScreen(InputDialogScreen(
                title = item.title,
                inputValue = (item as? SettingsActionItem.Input)?.inputValue,
                inputKeyboardType = (item as? SettingsActionItem.Input)?.keyboardType,
                onConfirm = getDialogConfirmAction(item),
            ))
        } else {
            val inputValueOrNull = inputValue.ifEmpty { null }
            if (oldValue?.toString() != inputValueOrNull) {
                onValueChanged(inputValueOrNull)
            }
        }
    }

    /**
     * Only APP_VERSION clicks count toward enabling debug mode. If debug mode is already on,
     * either from the build type or enabled manually, a message is shown and the method returns
     * before the click helper is called. Otherwise the helper is always called, and the flag tells
     * it whether this click counts.
     */
    private fun handleDebugModeActivation(action: SettingsActionId) {
        val shouldCountClick = action == SettingsActionId.APP_VERSION

        if (shouldCountClick) {
            when (debugModeUtil.getDebugModeState()) {
                DebugModeUtil.State.ENABLED_DEBUG_BUILD_TYPE -> {
                    messageEvent.call("No need to do this in a debug build.")
                    return
                }
                DebugModeUtil.State.ENABLED_MANUALLY -> {
                    messageEvent.call("Debug mode is already enabled.")
                    return
                }
                else -> { }
            }
        }

        val clickResult = debugModeClickHelper.handleClick(shouldCountClick)

        when (clickResult.stateType) {
            ConsecutiveClickHelper.StateType.DISPLAY_MESSAGE -> {
                // remainingClicks comes from the helper's result and is shown as is. The return
                // skips activation for this click.
                messageEvent.call("${clickResult.remainingClicks} more click(s) to enable debug mode.")
                return
            }
            ConsecutiveClickHelper.StateType.ACTIVATE -> {
                messageEvent.call("Debug mode has been enabled.")
                // Debug mode is enabled before the bus message is posted, so listeners that react
                // to it see the enabled state.
                debugModeUtil.enableDebugMode()
                mainRxBus.debugModeEnabledMessage.post()
            }
            else -> { }
        }
    }

    private fun openChannelSortScreen(channelType: Channel.ChannelType) {
        val intent = Intent(appContext, ChannelSortActivity::class.java)
            .putExtra("cz.garrolix.android.EXTRA_CHANNEL_TYPE", channelType.ordinal)
        screenManagerBus.replaceActivityMessage.post(ReplaceActivityData(intent, false))
    }

    /**
     * Screens are not shown directly; they are posted to the screen manager bus, which displays
     * them.
     */
    private fun openScreen(screen: Screen<*>) {
        screenManagerBus.changeScreenMessage.post(screen)
    }

    private fun getPickerOptions(item: SettingsActionItem): List<GeneralQuestionDialogOption> {
        // Only Picker items carry options. Any other item type opens a dialog with an empty list.
        return (item as? SettingsActionItem.Picker)?.options.orEmpty()
    }

    /**
     * The callback posts goBack first, which closes the dialog, and then re-enters action() with
     * the confirmed value. That second pass goes through the whole pipeline again, including the
     * click helper with a non-counting click and a category refresh.
     */
    private fun getDialogConfirmAction(item: SettingsActionItem): (newValue: Any?) -> Unit {
        return {
            screenManagerBus.goBackMessage.post()
            action(item, it)
        }
    }

    private fun changeLanguage(appLanguage: String) {
        // A new language choice cancels any request still running for an earlier one.
        changeLanguageJob?.cancel()
        val desiredLanguageCode = getDesiredLanguageCode(appLanguage)
        changeLanguageJob = viewModelScope.launch {
            try {
                // The repository call runs on the IO dispatcher. The code that follows is back on
                // the main dispatcher for the LiveData and the restart.
                val isChanged = withContext(Dispatchers.IO) {
                    miscRepository.changeLanguage(desiredLanguageCode)
                }
                // The app restarts only when the repository reports the language as changed. In
                // that case stringProvider is cleared first, so translations are loaded again.
                if (isChanged) {
                    stringProvider.clear()
                    restart()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure shows the translated ERROR text. The language preference
                // written earlier is left in place.
                messageEvent.call(stringProvider.translate(Translation.ERROR))
            }
        }
    }
}

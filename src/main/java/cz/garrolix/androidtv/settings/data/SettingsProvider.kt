/*
 * Builds the list of settings categories shown on the settings screen, including each category's
 * title, icon and action items (buttons, labels, switches, pickers and text or number inputs). The
 * public entry point gathers the base categories and, only while debug mode is on, the debug and
 * restart categories, then marks the category whose id matches the previously selected one. Item
 * values come from the injected preferences, the picker options provider, the login service and
 * device queries for network, build and hardware details. Any value that cannot be resolved is
 * shown as the translated "unavailable" text from one shared fallback helper.
 */
package cz.garrolix.androidtv.settings.data

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.login.LoginService
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.GeneralQuestionDialogOption
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.SettingsInputKeyboardType
import cz.garrolix.androidtv.settings.data.ids.SettingsActionId
import cz.garrolix.androidtv.settings.data.ids.SettingsCategoryId
import cz.garrolix.androidtv.settings.data.wrappers.SettingsActionItem
import cz.garrolix.androidtv.settings.data.wrappers.SettingsCategory
import cz.garrolix.androidtv.settings.data.wrappers.SettingsStaticItem
import cz.garrolix.androidtv.util.DebugModeUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own. Every call to getSettingsCategories rebuilds all categories
 * from the current preferences and device state, so the result always reflects the values at the
 * time of the call.
 */
class SettingsProvider @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val stringProvider: StringProvider,
    private val debugModeUtil: DebugModeUtil,
    private val loginService: LoginService,
    private val preferenceUtil2: PreferenceUtil2,
    private val pickerOptionsProvider: PickerOptionsProvider,
    @Named("androidId") private val androidId: String,
) {

    /**
     * The whole build runs on Dispatchers.Default, so the caller may call this from the main
     * thread. Pass the category that was last shown, or null when there is none.
     */
    suspend fun getSettingsCategories(
        lastSelectedCategory: SettingsCategory?,
    ): List<SettingsCategory> = withContext(Dispatchers.Default) {
        // The debug mode state is read once here to decide whether the debug categories are added.
        // getApplicationCategory reads it again on its own to decide whether to add its debug-only
        // switch.
        val debugModeState = debugModeUtil.getDebugModeState()
        (
            getBaseSettings(isAutomaticLoginActive = false) +
                if (debugModeState.enabled) getDebugSettings() else emptyList()
            ).map { it.copy(isLastSelected = it.id == lastSelectedCategory?.id) }
    }

    /**
     * The caller always passes false. The account and sort categories are therefore always
     * included, and the order is account, device, application, video/audio, subtitles, sort. When
     * the flag is true, only the account and sort categories are left out; the remaining
     * categories keep their relative order.
     */
    private suspend fun getBaseSettings(isAutomaticLoginActive: Boolean): List<SettingsCategory> {
        val settings = mutableListOf<SettingsCategory>()

        if (!isAutomaticLoginActive) {
            settings.add(
                getAccountCategory(),
            )
        }

        settings.add(
            getDeviceCategory(),
        )

        settings.add(
            getApplicationCategory(),
        )

        settings.add(
            getVideoAudioCategory(),
        )

        settings.add(
            getSubtitleCategory(),
        )

        if (!isAutomaticLoginActive) {
            settings.add(
                getSortCategory(),
            )
        }

        return settings
    }

    /**
     * Appended after the base categories, so debug and restart always appear last, in that order.
     */
    private suspend fun getDebugSettings(): List<SettingsCategory> = listOf(
        getDebugCategory(),
        getRestartCategory(),
    )

    /**
     * A single unpair button whose top label shows the signed-in account name, or the fallback
     * text when no account is returned.
     */
    private fun getAccountCategory() = SettingsCategory(
        id = SettingsCategoryId.ACCOUNT,
        title = stringProvider.translate(Translation.ACCOUNT),
        icon = R.drawable.ic_settings_account,
        actionItems = listOf(
            SettingsActionItem.Button(
                title = stringProvider.translate(Translation.UNPAIR),
                action = SettingsActionId.UNPAIR,
                topLabel = stringProvider.translate(Translation.SIGNED_USER),
                topLabelValue = getUserEmail(),
            ),
        ),
    )

    /**
     * Every item here is a read-only label, and all device values are queried again on each build.
     * The device id label shows the injected androidId string as it is.
     */
    private fun getDeviceCategory() = SettingsCategory(
        id = SettingsCategoryId.DEVICE,
        title = stringProvider.translate(Translation.DEVICE),
        icon = R.drawable.ic_settings_device,
        actionItems = listOf(
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.APP_VERSION),
                action = SettingsActionId.APP_VERSION,
                label = getAppVersion(),
            ),
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.DEVICE_TYPE),
                label = getDeviceType(),
            ),
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.OPERATING_SYSTEM),
                label = getOsInfo(),
            ),
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.IP_ADDRESS),
                label = getIpAddress(),
            ),
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.CONNECTION_TYPE),
                label = getConnectionType(),
            ),
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.MAC_ADDRESS),
                label = getMacAddress(),
            ),
            SettingsActionItem.Label(
                title = stringProvider.translate(Translation.DEVICE_ID),
                label = androidId,
            ),
        ),
    )

    /**
     * listOfNotNull drops the second channel-list switch when debug mode is off. Without debug
     * mode the category holds four items; with debug mode it holds five, and the extra switch sits
     * right after the first channel-list switch.
     */
    private suspend fun getApplicationCategory(): SettingsCategory {
        val items = listOfNotNull(
            createPickerItem(
                label = stringProvider.translate(Translation.LANGUAGE),
                actionId = SettingsActionId.LANGUAGE,
            ),
            SettingsActionItem.Switch(
                title = stringProvider.translate(Translation.EXPERIMENTAL_CHANNEL_LIST),
                action = SettingsActionId.EXPERIMENTAL_CHANNEL_LIST,
                isChecked = preferenceUtil2.experimentalChannelListEnabled,
            ),
            if (debugModeUtil.getDebugModeState().enabled) {
                // Reuses the translated channel-list title with " 2023" appended and reads a
                // separate preference flag from the first switch.
                SettingsActionItem.Switch(
                    title = stringProvider.translate(Translation.EXPERIMENTAL_CHANNEL_LIST) + " 2023",
                    action = SettingsActionId.EXPERIMENTAL_CHANNEL_LIST_CATEGORIZED,
                    isChecked = preferenceUtil2.experimentalChannelList2023Enabled,
                )
            } else null,
            SettingsActionItem.Switch(
                title = stringProvider.translate(Translation.SHOW_UNAVAILABLE_CHANNELS),
                action = SettingsActionId.SHOW_UNAVAILABLE_CHANNELS,
                isChecked = preferenceUtil2.showUnavailableChannels,
            ),
            SettingsActionItem.Button(
                title = stringProvider.translate(Translation.RESET_TO_DEFAULT),
                action = SettingsActionId.RESET_TO_DEFAULT,
            ),
        )

        return SettingsCategory(
            id = SettingsCategoryId.APPLICATION_SETTINGS,
            title = stringProvider.translate(Translation.APPLICATION),
            icon = R.drawable.ic_settings_application,
            actionItems = items,
        )
    }

    /**
     * Four picker items, each built by createPickerItem, which suspends while the options provider
     * loads that setting's options. The first and last pickers carry a sub-category label, which
     * starts a "Video" group and an "Audio" group.
     */
    private suspend fun getVideoAudioCategory(): SettingsCategory {
        val items = listOf(
            createPickerItem(
                label = stringProvider.translate(Translation.VIDEO_QUALITY),
                actionId = SettingsActionId.VIDEO_QUALITY,
                topSubCategoryLabel = stringProvider.translate(Translation.VIDEO),
            ),
            createPickerItem(
                label = stringProvider.translate(Translation.VIDEO_FORMAT),
                actionId = SettingsActionId.VIDEO_FORMAT,
            ),
            createPickerItem(
                label = stringProvider.translate(Translation.AUTOSTOP_PLAYBACK),
                actionId = SettingsActionId.AUTOSTOP_PLAYBACK,
            ),
            createPickerItem(
                label = stringProvider.translate(Translation.DEFAULT_AUDIO_LANGUAGE),
                actionId = SettingsActionId.DEFAULT_AUDIO_LANGUAGE,
                topSubCategoryLabel = stringProvider.translate(Translation.AUDIO),
            ),
        )

        return SettingsCategory(
            id = SettingsCategoryId.VIDEO_AUDIO,
            title = stringProvider.translate(Translation.VIDEO_AUDIO),
            icon = R.drawable.ic_settings_video_audio,
            actionItems = items,
        )
    }

    /**
     * Four subtitle pickers without sub-category labels. Each one's shown label is its currently
     * selected option, or the fallback text.
     */
    private suspend fun getSubtitleCategory(): SettingsCategory {
        val items = listOf(
            createPickerItem(
                label = stringProvider.translate(Translation.TEXT_SIZE),
                actionId = SettingsActionId.TEXT_SIZE,
            ),
            createPickerItem(
                label = stringProvider.translate(Translation.TEXT_COLOR),
                actionId = SettingsActionId.TEXT_COLOR,
            ),
            createPickerItem(
                label = stringProvider.translate(Translation.BACKGROUND_COLOR),
                actionId = SettingsActionId.BACKGROUND_COLOR,
            ),
            createPickerItem(
                label = stringProvider.translate(Translation.SUBTITLE_POSITION),
                actionId = SettingsActionId.SUBTITLE_POSITION,
            ),
        )

        return SettingsCategory(
            id = SettingsCategoryId.SUBTITLES,
            title = stringProvider.translate(Translation.SUBTITLES),
            icon = R.drawable.ic_settings_subtitles,
            actionItems = items,
        )
    }

    /**
     * Two buttons that only carry their action ids; what each action does is decided by whoever
     * handles the id.
     */
    private fun getSortCategory(): SettingsCategory {
        val items = listOf(
            SettingsActionItem.Button(
                title = stringProvider.translate(Translation.SORT_TV_CHANNELS),
                action = SettingsActionId.SORT_TV_CHANNELS,
            ),
            SettingsActionItem.Button(
                title = stringProvider.translate(Translation.SORT_RADIO_CHANNELS),
                action = SettingsActionId.SORT_RADIO_CHANNELS,
            ),
        )

        return SettingsCategory(
            id = SettingsCategoryId.SORT_CHANNELS,
            title = stringProvider.translate(Translation.SORT_CHANNELS),
            icon = R.drawable.ic_settings_sort_channels,
            actionItems = items,
        )
    }

    private fun getReportProblemCategory(): SettingsCategory {
        return SettingsCategory(
            id = SettingsCategoryId.REPORT_PROBLEM,
            title = stringProvider.translate(Translation.REPORT_PROBLEM),
            icon = R.drawable.ic_settings_report_problems,
        )
    }

    /**
     * Titles in this category are fixed English strings and are not translated. Switches read
     * their checked state from preferenceUtil2 at build time. Inputs choose the text or number
     * overload of createInputItem by the static type of the preference value. Pickers get their
     * options from the options provider.
     */
    private suspend fun getDebugCategory(): SettingsCategory {
        val items = listOf(
            SettingsActionItem.Switch(
                title = "Enable debug logs",
                action = SettingsActionId.DEBUG_ENABLE_DEBUG_LOGS,
                preferenceUtil2.debugLogs,
            ),
            SettingsActionItem.Switch(
                title = "Player logging",
                action = SettingsActionId.DEBUG_PLAYER_LOGGING,
                isChecked = preferenceUtil2.debugPlayerLogging,
            ),
            SettingsActionItem.Switch(
                title = "Display stream info",
                action = SettingsActionId.DEBUG_DISPLAY_STREAM_INFO,
                isChecked = preferenceUtil2.debugDisplayVideoInfo,
            ),
            SettingsActionItem.Switch(
                title = "Disable continue watching autoplay",
                action = SettingsActionId.DEBUG_DISABLE_CONTINUE_WATCHING_AUTOPLAY,
                isChecked = preferenceUtil2.disableContinueWatchingAutoplay,
            ),
            SettingsActionItem.Switch(
                title = "Disable player UI autohide",
                action = SettingsActionId.DEBUG_DISABLE_UI_PLAYER_AUTOHIDE,
                isChecked = preferenceUtil2.disablePlayerUiAutohide,
            ),
            SettingsActionItem.Button(
                title = "Invalidate session",
                action = SettingsActionId.DEBUG_INVALIDATE_SESSION,
            ),
            SettingsActionItem.Button(
                title = "Invalidate session immediately",
                action = SettingsActionId.DEBUG_INVALIDATE_SESSION_IMMEDIATELY,
            ),
            SettingsActionItem.Switch(
                title = "Always display EPG hints",
                action = SettingsActionId.DEBUG_ALWAYS_DISPLAY_EPG_HINTS,
                isChecked = preferenceUtil2.debugAlwaysDisplayEpgHints,
            ),
            SettingsActionItem.Switch(
                title = "Autostop playback after 10 s",
                action = SettingsActionId.DEBUG_AUTOSTOP_PLAYBACK_10,
                isChecked = preferenceUtil2.debugAutostopPlayback,
            ),
            SettingsActionItem.Switch(
                title = "Send collector events immediately",
                action = SettingsActionId.DEBUG_SEND_COLLECTOR_IMMEDIATELY,
                isChecked = preferenceUtil2.debugCollectorSendImmediately,
            ),
            createInputItem(
                label = "Collector HTTPS URL",
                actionId = SettingsActionId.DEBUG_COLLECTOR_URL,
                value = preferenceUtil2.debugCollectorHttpsUrl,
            ),
            createPickerItem(
                label = "Collector report period (s)",
                actionId = SettingsActionId.DEBUG_COLLECTOR_REPORT_PERIOD,
            ),
            createPickerItem(
                label = "Collector playback timeout (s)",
                actionId = SettingsActionId.DEBUG_COLLECTOR_PLAYBACK_TIMEOUT,
            ),
            createInputItem(
                label = "Free seek duration [s] (debug / test build only)",
                actionId = SettingsActionId.DEBUG_FREE_SEEK_DURATION,
                value = preferenceUtil2.freeSeekDurationSeconds,
            ),
            createInputItem(
                label = "Update check interval [m]",
                actionId = SettingsActionId.DEBUG_UPDATE_CHECK_INTERVAL,
                value = preferenceUtil2.appUpdateCheckIntervalMinutes,
            ),
            SettingsActionItem.Switch(
                title = "Highlight non-skipable ADs",
                action = SettingsActionId.DEBUG_HIGHLIGHT_NON_SKIPPABLE_ADS,
                isChecked = preferenceUtil2.highlightNonSkippableAds,
            ),
            createInputItem(
                label = "Custom Ad definition (debug / test build only) Examples: '--A--', 'AA---A', '-'...",
                actionId = SettingsActionId.DEBUG_CUSTOM_ADS_DEFINITION,
                value = preferenceUtil2.customAdDefinition,
            ),
            createInputItem(
                label = "Custom non-skippable ad count in block",
                actionId = SettingsActionId.DEBUG_CUSTOM_NON_SKIPPABLE_AD_COUNT,
                value = preferenceUtil2.customNonSkippableAdCount,
            ),
            createInputItem(
                label = "Custom skippable ad count in block",
                actionId = SettingsActionId.DEBUG_CUSTOM_SKIPPABLE_AD_COUNT,
                value = preferenceUtil2.customSkippableAdCount,
            ),
            createInputItem(
                label = "Proxy host / IP",
                actionId = SettingsActionId.DEBUG_PROXY_IP,
                value = preferenceUtil2.proxyHost,
            ),
            createInputItem(
                label = "Proxy port (default is 8080)",
                actionId = SettingsActionId.DEBUG_PROXY_PORT,
                value = preferenceUtil2.proxyPort,
            ),
            SettingsActionItem.Button(
                title = "Clear session",
                action = SettingsActionId.DEBUG_CLEAR_SESSION,
            ),
            SettingsActionItem.Button(
                title = "Clear session immediately",
                action = SettingsActionId.DEBUG_CLEAR_SESSION_IMMEDIATELY,
            ),
            SettingsActionItem.Switch(
                title = "Display Personigo IDs",
                action = SettingsActionId.DEBUG_DISPLAY_PERSONIGO_IDS,
                isChecked = preferenceUtil2.displayPersonigoIds,
            ),
            SettingsActionItem.Button(
                title = "Personigo info",
                action = SettingsActionId.DEBUG_PERSONIGO_INFO,
            ),
            createInputItem(
                label = "Menu animation duration [ms]",
                actionId = SettingsActionId.DEBUG_MENU_ANIM_DURATION,
                value = preferenceUtil2.debugMenuAnimationDurationMs,
            ),
            SettingsActionItem.Switch(
                title = "Force LCN behavior",
                action = SettingsActionId.DEBUG_FORCE_LCN_BEHAVIOR,
                isChecked = preferenceUtil2.debugLcn,
            ),
        )

        // Unlike the other categories, this one is built with isDivided set to true.
        return SettingsCategory(
            id = SettingsCategoryId.DEBUG,
            title = "Debug",
            icon = R.drawable.ic_settings_debug,
            isDivided = true,
            actionItems = items,
        )
    }

    /**
     * Has no action items. Instead it carries a static item whose translated title and description
     * are shown in place of a list.
     */
    private fun getRestartCategory(): SettingsCategory {

        return SettingsCategory(
            id = SettingsCategoryId.RESTART,
            title = "Restart",
            icon = R.drawable.ic_settings_restart,
            staticItem = SettingsStaticItem(
                title = stringProvider.translate(Translation.RESTART_APPLICATION),
                description = stringProvider.translate(Translation.THE_APP_WILL_BE_RESTARTED),
            ),
        )
    }

    /**
     * The shown label is the value of the first option marked as selected. If no option is
     * selected, or the list is empty, the label falls back to the translated "unavailable" text.
     * The full option list is passed along so the picker can offer it.
     */
    private suspend fun createPickerItem(
        label: String,
        actionId: SettingsActionId,
        topSubCategoryLabel: String? = null,
    ): SettingsActionItem.Picker {
        // Options are fetched per action id on every call; nothing is cached between builds.
        val options = pickerOptionsProvider.getOptions(actionId)
        return SettingsActionItem.Picker(
            title = label,
            action = actionId,
            label = options
                .firstOrNull(GeneralQuestionDialogOption::isSelected)
                ?.value
                ?: getFallbackValue(),
            options = options,
            topSubCategoryLabel = topSubCategoryLabel,
        )
    }

    /**
     * Text input. A null preference shows the fallback text as the label and leaves the input
     * value null, so the editor opens empty rather than showing the fallback text.
     */
    private fun createInputItem(
        label: String,
        actionId: SettingsActionId,
        value: String?,
    ) = SettingsActionItem.Input(
        title = label,
        action = actionId,
        label = value ?: getFallbackValue(),
        inputValue = value,
        keyboardType = SettingsInputKeyboardType.TEXT,
    )

    /**
     * Number input for any Number subtype. The input value is the number's toString(), for example
     * 8080 becomes "8080", and a null value again leaves the editor empty while the label shows
     * the fallback.
     */
    private fun createInputItem(
        label: String,
        actionId: SettingsActionId,
        value: Number?,
    ) = SettingsActionItem.Input(
        title = label,
        action = actionId,
        label = value ?: getFallbackValue(),
        inputValue = value?.toString(),
        keyboardType = SettingsInputKeyboardType.NUMBER,
    )

    /**
     * Shared fallback for every value that cannot be resolved. It is translated on each call, so
     * it follows the current language.
     */
    private fun getFallbackValue() = stringProvider.translate(Translation.UNAVAILABLE)

    /**
     * Falls back only when Build.MODEL is null; an empty model string is shown as it is.
     */
    private fun getDeviceType(): String {
        return "${Build.MODEL ?: getFallbackValue()}"
    }

    /**
     * Joins a fixed prefix with the OS release, for example release "11" gives "Android 11".
     */
    private fun getOsInfo() = "Android ${Build.VERSION.RELEASE}"

    /**
     * Walks every network interface and every address on it, skipping loopback addresses, and
     * returns the first address of the requested family in enumeration order. An address counts as
     * IPv4 when its text contains no colon. Any exception while listing interfaces ends the search
     * and yields null.
     */
    private fun getIPAddress(useIPv4: Boolean): String? {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr: String = addr.hostAddress
                        val isIPv4 = !sAddr.contains(":")
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr
                            }
                        } else {
                            if (!isIPv4) {
                                // Example: "fe80::1%wlan0" has '%' at index 7, so it becomes
                                // "fe80::1", which is then uppercased to "FE80::1". Without a '%'
                                // the whole address is uppercased.
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                return if (delim < 0) sAddr.uppercase(Locale.getDefault()) else sAddr.substring(
                                    0,
                                    delim
                                ).uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) { // for example SocketException
        }
        return null
    }

    /**
     * Prefers IPv4. IPv6 is looked up only when no IPv4 address is found or the result is empty,
     * and the fallback text is used only when both lookups come back null or empty.
     */
    private fun getIpAddress(): String {
        val ipV4 = getIPAddress(true)
        if (!ipV4.isNullOrEmpty()) {
            return ipV4
        }
        // A second full scan of the interfaces, this time accepting only addresses that contain a
        // colon.
        val ipV6 = getIPAddress(false)
        return if (!ipV6.isNullOrEmpty()) {
            ipV6
        } else {
            getFallbackValue()
        }
    }

    /**
     * Uses the type name of the active network, such as "WIFI" or "ETHERNET". When no network is
     * active, activeNetworkInfo is null and the fallback text is shown.
     */
    private fun getConnectionType(): String {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.typeName ?: getFallbackValue()
    }

    /**
     * Looks up eth0 and wlan0 separately and shows them on two lines, eth0 first. The fallback is
     * used only when both lookups return null.
     */
    private fun getMacAddress(): String {
        val macAddressEth0 = getMacAddress("eth0")
        val macAddressWlan0 = getMacAddress("wlan0")
        if (macAddressEth0 == null && macAddressWlan0 == null) {
            return getFallbackValue()
        }
        // trimIndent drops a blank first or last line. If eth0 is null, "\nAA:BB" becomes "AA:BB";
        // if wlan0 is null, "AA:BB\n" becomes "AA:BB". When both are present, the two-line text is
        // kept.
        return "${macAddressEth0 ?: ""}\n${macAddressWlan0 ?: ""}".trimIndent()
    }

    /**
     * Returns the hardware address of the first interface whose name matches, ignoring case, as
     * colon-separated uppercase hex. When the name is null, the first interface listed is used. If
     * the matching interface has no hardware address, the search stops with null and later
     * interfaces are not checked; when no interface matches or listing fails, the result is also
     * null.
     */
    private fun getMacAddress(interfaceName: String?): String? {
        try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (interfaceName != null && !nif.name.equals(interfaceName, ignoreCase = true))
                    continue
                val macBytes: ByteArray = nif.hardwareAddress ?: return null
                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte is formatted as two hex digits plus a colon. Formatting a Byte
                    // with %X treats it as unsigned, so the byte -1 prints as "FF" and 0x0A as
                    // "0A".
                    res1.append(String.format("%02X:", b))
                }
                // Removes the trailing colon, so bytes 0A, FF give "0A:FF" instead of "0A:FF:".
                // The check guards against an empty address array, which would otherwise fail on
                // deleting index -1; that case returns an empty string.
                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * Shows the name of the account returned by the login service, or the fallback when it returns
     * null.
     */
    private fun getUserEmail(): String {
        return loginService.getAccount()?.name ?: getFallbackValue()
    }

    /**
     * Returns a fixed string that is not read from the installed package, so it changes only when
     * this line is edited.
     */
    private fun getAppVersion() = "1.106.45-androidtv j-1281"
}

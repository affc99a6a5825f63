/*
 * Drives the main screen's side menu. On load it waits for profile setup and user info, builds the
 * ordered menu sections from enabled services and preferences, and picks an initial tab. It
 * publishes that tab through LiveData, the stripe state flow and a one-shot focus event. Clicks
 * are routed by each section's navigation behavior: new screens and PIN prompts are posted to the
 * screen manager bus, custom actions run directly, and tabs become the active section. The focused
 * zone and the stripe state live in state flows that are mapped or combined into LiveData for the
 * view, while heartbeat message counts become a badge string in sectionData.
 */
package cz.garrolix.androidtv.main.menu

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.repository.profile.ProfileBus
import cz.garrolix.android.repository.profile.ProfileInfo
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.androidtv.BuildConfig
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.main.screenmanager.screen.ProfileScreen
import cz.garrolix.androidtv.util.PreferenceUtil2
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
        private val userRepository: UserRepository,
        private val preferences: PreferenceUtil2,
        private val screenManagerBus: ScreenManagerBus,
        private val mediaController: MediaController,
        private val profileInfo: ProfileInfo,
        private val heartBeatManager: HeartBeatManager,
        private val profileBus: ProfileBus,
        private val profileManager: ProfileManager
) : BaseViewModel() {

    companion object {
        /**
         * Section types that open the PIN screen instead of activating when the active profile is
         * PIN-blocked; checked in setSection when a tab is clicked.
         */
        private val sectionsBlockedByPin = setOf(MenuSection.Type.PROFILE, MenuSection.Type.SETTINGS)
        /**
         * Matched against the target screen's exact KClass in onMenuItemClicked, so only screens
         * whose runtime class is ProfileScreen itself require the PIN.
         */
        private val screensBlockedByPin = setOf(ProfileScreen::class)
    }

    var isExpanded: Boolean = false

    /**
     * Transitioning between active and inactive state, etc.
     */
    var isTransitioning: Boolean = false

    /**
     * Menu was on focus, changed section
     */
    var lastFocusedSection: MenuSection? = null
        /**
         * Written only by onMenuItemSelected; nothing here reads it back.
         */
        private set

    val sections = MutableLiveData<List<MenuSection>>()
    val activeSection = MutableLiveData<MenuSection>()

    /**
     * Starts at CONTENT, the same default currentlyFocusedZone falls back to before the LiveData
     * has a value.
     */
    private val focusedZoneFlow = MutableStateFlow(FocusedMainZone.CONTENT)
    val focusedZone = focusedZoneFlow.asLiveData(Dispatchers.Main)
    val focusedSectionChangedEvent = SingleLiveEvent.Data<MenuSection>()
    val requestContentZoneFocusEvent = SingleLiveEvent.Empty()

    val menuItemFocusData = MutableLiveData<MenuItemFocusChangedData>()

    /**
     * Starts hidden and becomes Show in load, rebuildSections, tab clicks and
     * changeSectionByTypeManually. The combine below yields the section only when "menu zone
     * focused" equals onlyWhenMenuOpen: Show(s, false) gives s while CONTENT is focused and null
     * while MENU is; Show(s, true) gives the reverse.
     */
    private val menuStripeDisplayedFlow = MutableStateFlow<MenuStripeDisplayData>(MenuStripeDisplayData.Hide)
    /**
     * Combination of FocusedMainZone and menuStripeDisplayedFlow
     */
    val menuStripDisplayInfo = combine(
        focusedZoneFlow,
        menuStripeDisplayedFlow
    ) { zone, displayData ->
        when (displayData) {
            is MenuStripeDisplayData.Show -> displayData.menuSection.takeIf { (zone == FocusedMainZone.MENU) == displayData.onlyWhenMenuOpen }
            else -> null
        }
    }.asLiveData(Dispatchers.Main)

    /**
     * Maps menu item keys to badge text; the only key written is "menu.notifications", and each
     * write replaces the whole map.
     */
    private val _sectionData = MutableLiveData<Map<String, String?>>()
    val sectionData: LiveData<Map<String, String?>> = _sectionData

    /**
     * Hidden while the menu is focused; in the content zone it is shown only for an active section
     * with isIconAlwaysVisible. activeSection is read only when the zone emits, so changing the
     * active section alone does not re-emit.
     */
    val menuItemBackgroundDisplayData = focusedZoneFlow
        .map {
            when (it) {
                FocusedMainZone.MENU -> {
                    MenuItemBackgroundDisplayData.Hide
                }
                FocusedMainZone.CONTENT -> {
                    activeSection.value?.takeIf { it.isIconAlwaysVisible }?.let {
                        MenuItemBackgroundDisplayData.Show(it)
                    } ?: MenuItemBackgroundDisplayData.Hide
                }
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Main)

    fun load() {
        // The profile setup result is discarded by the zip, which passes only the user info on;
        // the zip fails if either Single fails.
        val profileSetup = profileManager.setupAndValidate()
        val userInfo = userRepository.getUserInfo()

        val common = Single.zip(profileSetup, userInfo) { _, info -> info}

        // activeSection and the stripe are set before sections is published, and the focus event
        // fires last.
        subscribeSingle(common, { userInfo ->
            val sections = buildMenuSections(userInfo)
            // Throws if the built list holds no tab section.
            val initialSection = getInitialSection(sections)
            this.activeSection.value = initialSection
            this.menuStripeDisplayedFlow.value = MenuStripeDisplayData.Show(initialSection, false)
            this.sections.value = sections
            this.focusedSectionChangedEvent.call(initialSection)
        })

        // Each count updates the notification badge; collection lasts as long as viewModelScope.
        heartBeatManager.messageCount
                .onEach { setNotificationsCount(it) }
                .launchIn(viewModelScope)
    }

    /**
     * Keeps the current active section if the rebuilt list contains an equal one; otherwise it
     * picks and announces a new initial section, as load does.
     */
    fun rebuildSections() {
        subscribeSingle(userRepository.getUserInfo(), { userInfo ->
            val sections = buildMenuSections(userInfo)

            this.sections.value = sections

            if (sections.contains(this.activeSection.value).not()) {
                getInitialSection(sections).also {
                    this.activeSection.value = it
                    this.menuStripeDisplayedFlow.value = MenuStripeDisplayData.Show(it, false)
                    this.focusedSectionChangedEvent.call(it)
                }
            }
        })
    }

    /**
     * Order is top, then middle, then bottom, which is the order getInitialSection scans when
     * falling back to the first tab.
     */
    private fun buildMenuSections(userInfo: UserInfo): List<MenuSection> {
        return buildList {
            addAll(buildTopMenuSections(userInfo))
            addAll(buildMiddleMenuSections(userInfo))
            addAll(buildBottomMenuSections())
        }
    }

    private fun buildTopMenuSections(userInfo: UserInfo): List<MenuSection.Top> {
        return buildList {
            // The profile entry needs an active profile, and back-to-stream is added only while
            // there is a playback.
            profileInfo.activeProfile?.let {
                add(MenuSection.Top.Profile(it.name, it.avatar))
            }

            if (userInfo.services.isMarketingMessagesEnabled) {
                add(MenuSection.Top.Notifications())
            }

            mediaController.playback?.let {
                add(MenuSection.Top.BackToStream())
            }
        }
    }

    private fun buildMiddleMenuSections(userInfo: UserInfo): List<MenuSection.Middle> {
        return buildList {
            // Search and Epg are added regardless of the user's services.
            add(MenuSection.Middle.Search())

            if (userInfo.isHomeScreenEnabled) {
                add(MenuSection.Middle.Home())
            }

            // With experimentalChannelList2023Enabled, one combined ListGrid replaces the separate
            // TV and radio entries and appears if either service is enabled. For example, TV on
            // and radio off: flag on gives ListGrid only; flag off with
            // experimentalChannelListEnabled gives Tv.List; both flags off gives Tv.Grid.
            if (preferences.experimentalChannelList2023Enabled && (userInfo.services.isTvEnabled || userInfo.services.isRadioEnabled)) {
                add(MenuSection.Middle.Tv.ListGrid())
            }

            if (userInfo.services.isTvEnabled &&
                !preferences.experimentalChannelList2023Enabled
            ) {
                if (preferences.experimentalChannelListEnabled) {
                    add(MenuSection.Middle.Tv.List())
                } else {
                    add(MenuSection.Middle.Tv.Grid())
                }
            }

            if (userInfo.services.isRecordEnabled) {
                add(MenuSection.Middle.Pvr())
            }

            add(MenuSection.Middle.Epg())

            if (userInfo.services.isVodEnabled) {
                add(MenuSection.Middle.Vod())
            }

            if (userInfo.services.isRadioEnabled && !preferences.experimentalChannelList2023Enabled) {
                if (preferences.experimentalChannelListEnabled) {
                    add(MenuSection.Middle.Radio.List())
                } else {
                    add(MenuSection.Middle.Radio.Grid())
                }
            }
        }
    }

    private fun buildBottomMenuSections(): List<MenuSection.Bottom> {
        return buildList {
            add(MenuSection.Bottom.Settings())
            add(MenuSection.Bottom.Exit())
        }
    }

    private fun getInitialSection(sections: List<MenuSection>): MenuSection {
        // Only tabs qualify. It takes the build-configured type first, then TV, then the first tab
        // in list order, and throws when there is no tab.
        val tabs = sections.filter { it.isTab() }
        return tabs.find { it.type == BuildConfig.INITIAL_MENU_SECTION }
                ?: tabs.find { it.type == MenuSection.Type.TV }
                ?: tabs.firstOrNull()
                ?: throw IllegalArgumentException("No screen section available!")
    }

    fun onMenuItemSelected(section: MenuSection) {
        lastFocusedSection = section
    }

    fun onMenuItemClicked(section: MenuSection) {
        // Clicks are ignored entirely while transitioning.
        if (isTransitioning) return

        when (val navigationBehavior = section.navigationBehavior) {
            is MenuSection.NavigationBehavior.NewScreen -> {
                // The PIN screen is posted with the section's type instead of the target screen,
                // and only when the profile is blocked.
                val isPinRequired = navigationBehavior.targetScreen::class in screensBlockedByPin
                if (isPinRequired && isCurrentProfileBlockedByPin()) {
                    openChildPinScreen(section.type)
                } else {
                    screenManagerBus.changeScreenMessage.post(navigationBehavior.targetScreen)
                }
            }
            is MenuSection.NavigationBehavior.Custom -> {
                navigationBehavior.onNavigate()
            }
            is MenuSection.NavigationBehavior.Tab<*> -> {
                // Re-clicking the active tab skips setSection but still moves focus to content.
                // The stripe is updated even when setSection opens the PIN screen instead of
                // activating the section.
                if (activeSection.value != section) {
                    setSection(section)
                    menuStripeDisplayedFlow.value =
                        MenuStripeDisplayData.Show(section, !section.isIconAlwaysVisible)
                }
                requestContentZoneFocusEvent.call()
            }
        }
    }

    private fun setSection(section: MenuSection) {
        when {
            // A blocked profile opening PROFILE or SETTINGS gets the PIN screen, and activeSection
            // keeps its old value.
            isCurrentProfileBlockedByPin() && section.type in sectionsBlockedByPin -> {
                openChildPinScreen(section.type)
            }
            else -> {
                activeSection.value = section
            }
        }
    }

    private fun isCurrentProfileBlockedByPin(): Boolean {
        // No active profile message counts as not blocked.
        return profileBus.activeProfileMessage.value?.pinBlock ?: false
    }

    private fun openChildPinScreen(sectionType: MenuSection.Type) {
        screenManagerBus.changeScreenMessage.post(PinScreen(sectionType))
    }

    /**
     * Activates the tab section of the given type, if it is present.
     */
    fun changeSectionByTypeManually(sectionType: MenuSection.Type) {
        // Does nothing before sections is loaded, or when the type is missing or not a tab. Unlike
        // a tab click, it makes no PIN check.
        sections.value?.let {
            val section = it.find { section -> section.type == sectionType }
            if (section != null && section.isTab()) {
                activeSection.value = section
                menuStripeDisplayedFlow.value = MenuStripeDisplayData.Show(section, !section.isIconAlwaysVisible)
                focusedSectionChangedEvent.call(section)
            }
        }
    }

    /**
     * Use only when there is a specific reason to by-pass actual section change workflow!
     */
    fun changeSectionManually(section: MenuSection) {
        // Leaves the stripe state and sections untouched and makes no PIN or tab check.
        this.activeSection.value = section
        this.focusedSectionChangedEvent.call(section)
    }

    val currentlyFocusedZone: FocusedMainZone get() {
        // Reads the LiveData, which asLiveData only updates while it is observed, so it can lag
        // focusedZoneFlow.
        return this.focusedZone.value ?: FocusedMainZone.CONTENT // initial default
    }

    fun changeFocusedZone(focusedZone: FocusedMainZone) {
        if (focusedZoneFlow.value != focusedZone) {
            focusedZoneFlow.value = focusedZone
        }
    }

    fun menuItemFocusChanged(section: MenuSection?, focused: Boolean) {
        // A null section is ignored and leaves the last focus data in place.
        section?.let {
            menuItemFocusData.value = MenuItemFocusChangedData(section, focused)
        }
    }

    private fun setNotificationsCount(count: Int?) {
        // A null count is treated as zero. 0, null and negatives clear the badge (null); 5 gives
        // "5"; 12 gives "9+".
        val countValue = when (count ?: 0) {
            in 1..9 -> "$count"
            in 10..Int.MAX_VALUE -> "9+"
            else -> null
        }

        _sectionData.value = mapOf("menu.notifications" to countValue)
    }
}

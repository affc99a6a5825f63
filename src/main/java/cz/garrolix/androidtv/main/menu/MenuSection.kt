/*
 * Models the entries of the app's side menu as a sealed hierarchy grouped into Top, Middle and
 * Bottom blocks, where each entry fixes its kind, level, title, icon, id, accessibility
 * description and what selecting it does. Titles and icons are either fixed values (a translation
 * key or drawable resource) or runtime values that may be null. NavigationBehavior tells the
 * caller whether to show a fragment as a tab, open another Screen or run a callback. Equality and
 * hashing use only the Type, so instances of the same kind are interchangeable as keys even when
 * their titles, icons or fragments differ.
 */
package cz.garrolix.androidtv.main.menu

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.categorized.CategorizedChannelsFragment
import cz.garrolix.androidtv.channel.grid.RadioChannelGridFragment
import cz.garrolix.androidtv.channel.grid.TvChannelGridFragment
import cz.garrolix.androidtv.channel.list.RadioChannelListFragment
import cz.garrolix.androidtv.channel.list.TvChannelListFragment
import cz.garrolix.androidtv.epg.EpgFragment
import cz.garrolix.androidtv.homescreen.HomeScreenFragment
import cz.garrolix.androidtv.main.menu.MenuSection.NavigationBehavior.NewScreen
import cz.garrolix.androidtv.main.menu.MenuSection.NavigationBehavior.Tab
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.main.screenmanager.screen.ProfileScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.ExitScreen
import cz.garrolix.androidtv.marketing_messages.MarketingMessagesFragment
import cz.garrolix.androidtv.pvr.PvrFragment
import cz.garrolix.androidtv.search.SearchFragment
import cz.garrolix.androidtv.settings.SettingsFragment
import cz.garrolix.androidtv.testing.ContentDescription
import cz.garrolix.androidtv.vod.HBOODFragment
import cz.garrolix.androidtv.vod.VodFragment

sealed class MenuSection() {
    /**
     * Identity key for a section: equals and hashCode compare only this, and the Tv and Radio
     * variants share one value each.
     */
    enum class Type {
        PROFILE, NOTIFICATIONS, BACK_TO_STREAM, SEARCH, HOME, TV, PVR, EPG, VOD, HBO_OD, RADIO, SETTINGS, EXIT
    }
    /**
     * Middle sections are PRIMARY; Top and Bottom sections are SECONDARY.
     */
    enum class Level {
        PRIMARY, SECONDARY
    }
    abstract val type: Type
    abstract val level: Level
    abstract val title: Title
    abstract val icon: Icon
    /**
     * Middle fixes this to true and Bottom to false, while each Top entry sets its own (only
     * Profile uses true).
     */
    abstract val isIconAlwaysVisible: Boolean
    abstract val id: String
    abstract val contentDescription: String
    abstract val navigationBehavior: NavigationBehavior
    /**
     * Holds a dimension resource id rather than a pixel value; none of the entries declared here
     * override the zero default.
     */
    open val topMargin: Int = R.dimen.zero

    /**
     * Static carries a translation key resolved elsewhere; Dynamic carries ready text that may be
     * null, as with Profile when no profile name is given.
     */
    sealed class Title {
        data class Static(val translation: Translation) : Title()
        data class Dynamic(val title: String?) : Title()
    }
    /**
     * Static carries a drawable resource id; Dynamic carries an image URL that may be null, as
     * with Profile's avatar.
     */
    sealed class Icon {
        data class Static(@DrawableRes val resourceId: Int) : Icon()
        data class Dynamic(val url: String?) : Icon()
    }

    sealed class NavigationBehavior {
        /**
         * F must be both a Fragment and a MenuBridge; fragmentClass lets a caller match an
         * existing fragment by type, while the lambda builds a new one only when invoked, so
         * constructing a section never creates its fragment.
         */
        class Tab<F>(val fragmentClass: Class<F>, val createNewFragmentInstance: () -> F): NavigationBehavior() where F : Fragment, F : MenuBridge
        /**
         * Unlike Tab, the target screen object is built when the section itself is constructed, as
         * each Profile, BackToStream and Exit instance does in its initializer.
         */
        class NewScreen(val targetScreen: Screen<*>): NavigationBehavior()
        /**
         * Leaves the whole navigation to the supplied callback.
         */
        class Custom(val onNavigate: () -> Unit): NavigationBehavior()
    }



    /**
     * Entries above the main list; they share the SECONDARY level but choose icon visibility
     * individually.
     */
    sealed class Top : MenuSection() {
        override val level = Level.SECONDARY
        /**
         * Title and icon come from the constructor, so two Profile instances can show different
         * names yet still compare equal.
         */
        class Profile(profileName: String?, avatarUrl: String?) : Top() {
            override val type = Type.PROFILE
            override val title = Title.Dynamic(profileName)
            override val icon = Icon.Dynamic(avatarUrl)
            override val id = "menu.profile"
            override val contentDescription = ContentDescription.MENU_ITEM_PROFILE.toString()
            override val navigationBehavior = NewScreen(ProfileScreen())
            override val isIconAlwaysVisible = true
        }

        /**
         * The id and sourceScreen arguments are captured by the factory closure and handed to
         * newInstance each time a fragment is built; by default id is null and the source is
         * MARKETING_MESSAGE.
         */
        class Notifications(id: Long? = null, sourceScreen: SourcePlay = SourcePlay.MARKETING_MESSAGE) : Top() {
            override val type = Type.NOTIFICATIONS
            override val title = Title.Static(Translation.NOTIFICATIONS)
            override val icon = Icon.Static(R.drawable.ic_menu_notification)
            /**
             * Uses the companion constant rather than an inline literal, so other code can refer
             * to this id without an instance.
             */
            override val id = MENU_NOTIFICATIONS_ID
            override val contentDescription = ContentDescription.MENU_ITEM_NOTIFICATIONS.toString()
            override val navigationBehavior = Tab(MarketingMessagesFragment::class.java) {
                MarketingMessagesFragment.newInstance(id, sourceScreen)
            }
            override val isIconAlwaysVisible = false
        }

        /**
         * Opens a fresh PlayerScreen per instance instead of switching tabs.
         */
        class BackToStream : Top() {
            override val type = Type.BACK_TO_STREAM
            override val title = Title.Static(Translation.BACK_TO_STREAM)
            override val icon = Icon.Static(R.drawable.ic_menu_back_to_stream_2)
            override val id = "menu.back_to_stream"
            override val contentDescription = ContentDescription.MENU_ITEM_BACK_TO_STREAM.toString()
            override val navigationBehavior = NewScreen(PlayerScreen())
            override val isIconAlwaysVisible = false
        }
    }

    /**
     * The main block: every entry is PRIMARY with its icon always shown, and each navigates as a
     * Tab.
     */
    sealed class Middle : MenuSection() {
        override val level = Level.PRIMARY
        override val isIconAlwaysVisible = true

        class Search : Middle() {
            override val type = Type.SEARCH
            override val title = Title.Static(Translation.SEARCH)
            override val icon = Icon.Static(R.drawable.ic_menu_search_2)
            override val id = "menu.search"
            override val contentDescription = ContentDescription.MENU_ITEM_SEARCH.toString()
            override val navigationBehavior = Tab(SearchFragment::class.java) {
                SearchFragment()
            }
        }

        class Home : Middle() {
            override val type = Type.HOME
            override val title = Title.Static(Translation.HOME)
            override val icon = Icon.Static(R.drawable.ic_menu_home)
            override val id = "menu.home"
            override val contentDescription = ContentDescription.MENU_ITEM_HOME.toString()
            override val navigationBehavior = Tab(HomeScreenFragment::class.java) {
                HomeScreenFragment()
            }
        }

        /**
         * Sealed so the variants differ only in the fragment their Tab builds; all three report
         * Type.TV and the same id, so equals treats them as one section.
         */
        sealed class Tv : Middle() {
            override val type = Type.TV
            override val title = Title.Static(Translation.TELEVISION)
            override val icon = Icon.Static(R.drawable.ic_menu_tv_2)
            override val id = "menu.tv"
            override val contentDescription = ContentDescription.MENU_ITEM_TV.toString()
            class List : Tv() {
                // The explicit Tab type exposes the concrete fragment type to callers instead of
                // the broader NavigationBehavior.
                override val navigationBehavior: NavigationBehavior.Tab<TvChannelListFragment> = Tab(TvChannelListFragment::class.java) {
                    TvChannelListFragment.newInstance()
                }
            }
            class Grid : Tv() {
                override val navigationBehavior: NavigationBehavior.Tab<TvChannelGridFragment> = Tab(TvChannelGridFragment::class.java) {
                    TvChannelGridFragment.newInstance()
                }
            }

            class ListGrid : Tv() {
                /**
                 * Builds the fragment through its constructor, whereas the List and Grid variants
                 * go through newInstance.
                 */
                override val navigationBehavior: NavigationBehavior.Tab<CategorizedChannelsFragment> = Tab(CategorizedChannelsFragment::class.java) {
                    CategorizedChannelsFragment()
                }
            }
        }

        class Pvr : Middle() {
            override val type = Type.PVR
            override val title = Title.Static(Translation.RECORDINGS)
            override val icon = Icon.Static(R.drawable.ic_menu_pvr_2)
            override val id = "menu.pvr"
            override val contentDescription = ContentDescription.MENU_ITEM_PVR.toString()
            override val navigationBehavior = Tab(PvrFragment::class.java) {
                PvrFragment()
            }
        }

        class Epg : Middle() {
            override val type = Type.EPG
            override val title = Title.Static(Translation.TV_GUIDE)
            override val icon = Icon.Static(R.drawable.ic_menu_epg_2)
            override val id = "menu.epg"
            override val contentDescription = ContentDescription.MENU_ITEM_EPG.toString()
            override val navigationBehavior = Tab(EpgFragment::class.java) {
                EpgFragment()
            }
        }

        class Vod : Middle() {
            override val type = Type.VOD
            override val title = Title.Static(Translation.MOVIES_VOD)
            override val icon = Icon.Static(R.drawable.ic_menu_vod_2)
            override val id = "menu.vod"
            override val contentDescription = ContentDescription.MENU_ITEM_VOD.toString()
            override val navigationBehavior = Tab(VodFragment::class.java) {
                VodFragment()
            }
        }

        /**
         * Its own Type and id keep it distinct from Vod in equality checks, even though both use
         * the same icon resource.
         */
        class HBOOD : Middle() {
            override val type = Type.HBO_OD
            override val title = Title.Static(Translation.HBO_OD)
            override val icon = Icon.Static(R.drawable.ic_menu_vod_2)
            override val id = "menu.hbo_od"
            override val contentDescription = ContentDescription.MENU_ITEM_VOD.toString()
            override val navigationBehavior = Tab(HBOODFragment::class.java) {
                HBOODFragment()
            }
        }

        /**
         * Same pattern as Tv: List and Grid share Type.RADIO, title, icon and id, and differ only
         * in the fragment they build.
         */
        sealed class Radio : Middle() {
            override val type = Type.RADIO
            override val title = Title.Static(Translation.RADIO)
            override val icon = Icon.Static(R.drawable.ic_menu_radio_2)
            override val id = "menu.radio"
            override val contentDescription = ContentDescription.MENU_ITEM_RADIO.toString()
            class List : Radio() {
                override val navigationBehavior: NavigationBehavior.Tab<RadioChannelListFragment> = Tab(RadioChannelListFragment::class.java) {
                    RadioChannelListFragment.newInstance()
                }
            }
            class Grid : Radio() {
                override val navigationBehavior: NavigationBehavior.Tab<RadioChannelGridFragment> = Tab(RadioChannelGridFragment::class.java) {
                    RadioChannelGridFragment.newInstance()
                }
            }
        }
    }



    /**
     * Entries below the main list; both are SECONDARY and hide their icon unless the UI chooses
     * otherwise.
     */
    sealed class Bottom : MenuSection() {
        override val level = Level.SECONDARY
        override val isIconAlwaysVisible = false

        class Settings : Bottom() {
            override val type = Type.SETTINGS
            override val title = Title.Static(Translation.SETTINGS)
            override val icon = Icon.Static(R.drawable.ic_menu_settings_2)
            override val id = "menu.settings"
            override val contentDescription = ContentDescription.MENU_ITEM_SETTINGS.toString()
            override val navigationBehavior = Tab(SettingsFragment::class.java) {
                SettingsFragment()
            }
        }

        /**
         * Opens ExitScreen as a new screen; a fresh ExitScreen is built per Exit instance.
         */
        class Exit : Bottom() {
            override val type = Type.EXIT
            override val title = Title.Static(Translation.EXIT)
            override val icon = Icon.Static(R.drawable.ic_menu_exit)
            override val id = "menu.exit"
            override val contentDescription = ContentDescription.MENU_ITEM_EXIT.toString()
            override val navigationBehavior = NewScreen(ExitScreen())
        }
    }

    /**
     * Compares only type, so Tv.List() equals Tv.Grid(), and Profile("A", null) equals
     * Profile("B", "x"); an identity check short-circuits the common case.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuSection) return false
        return type == other.type
    }

    /**
     * Hashes the same single field equals compares, so equal sections land in the same hash
     * bucket, e.g. both Tv variants hash to Type.TV.hashCode().
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }

    companion object {
        /**
         * Shared id of the Notifications entry, available without constructing one.
         */
        const val MENU_NOTIFICATIONS_ID = "menu.notifications"
    }
}

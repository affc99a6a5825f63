/*
 * Hosts a navigation graph that opens the PIN dialog chosen by the Target argument. Section
 * targets get a child PIN check, while app-screen targets get a parental PIN check. Back keys pop
 * that graph's back stack, and digit keys are posted to mainRxBus as numbers. When the target is a
 * player screen, channel up/down resolves the current live channel and asks PinRootViewModel for
 * its neighbour. The neighbour's arrival then posts a new PlayerScreen to screenManagerBus. The
 * fragment must be built with newInstance, because onViewCreated throws without a Target.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import cz.garrolix.android.common.util.PreviousOrNext
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentPinRootBinding
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PinRootFragment : Hilt_PinRootFragment(), OnKeyDownFragmentListener {

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var playableFactory: PlayableFactory

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    private val viewModel: PinRootViewModel by viewModels()

    /**
     * Resolved on first use, which must come after the layout holding nav_host_fragment is
     * inflated. The cast throws if that child is missing or is not a NavHostFragment.
     */
    private val navController by lazy {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController
    }

    companion object {
        private const val TARGET_ARG = "target.arg"

        /**
         * Stores the target under TARGET_ARG, where onViewCreated and onChannelUpDownPressed read
         * it back.
         */
        fun newInstance(target: Target): PinRootFragment = PinRootFragment().apply {
            arguments = bundleOf(
                TARGET_ARG to target
            )
        }
    }

    /**
     * No parcel carries a type tag. Each subclass writes only its payload and is read back by its
     * own CREATOR.
     */
    sealed class Target : Parcelable {
        class Section(val section: MenuSection.Type) : Target() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Only the enum name is stored. On reading, valueOf throws for an unknown name and
                // the !! throws for a null string.
                dest.writeString(section.name)
            }

            companion object CREATOR : Parcelable.Creator<Section> {
                override fun createFromParcel(source: Parcel): Section =
                    Section(MenuSection.Type.valueOf(source.readString()!!))

                override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
            }
        }

        /**
         * Groups targets that wrap an app Screen; onViewCreated treats every such target the same
         * way.
         */
        sealed class AppScreen(open val screen: Screen<*>) : Target() {
            class Detail(override val screen: EventDetailScreen) : AppScreen(screen) {
                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // Delegates to the screen's own parcel format, and createFromParcel reads with
                    // that screen's CREATOR, so both sides stay in step.
                    screen.writeToParcel(dest, flags)
                }

                companion object CREATOR : Parcelable.Creator<Detail> {
                    override fun createFromParcel(source: Parcel): Detail =
                        Detail(EventDetailScreen.CREATOR.createFromParcel(source))

                    override fun newArray(size: Int): Array<Detail?> = arrayOfNulls(size)
                }
            }

            class Player(override val screen: PlayerScreen) : AppScreen(screen) {
                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    screen.writeToParcel(dest, flags)
                }

                companion object CREATOR : Parcelable.Creator<Player> {
                    override fun createFromParcel(source: Parcel): Player =
                        Player(PlayerScreen.CREATOR.createFromParcel(source))

                    override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return FragmentPinRootBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()

        // Null arguments or a missing target fall to the else branch and throw.
        val target = arguments?.getParcelable<Parcelable>(TARGET_ARG)
        // A Section target is the second navigation argument with CHECK_CHILD_PIN. An AppScreen
        // target is the third, with null in the second slot, under CHECK_PARENTAL_PIN.
        when (target) {
            is Target.Section -> navController.safeNavigate(
                EmptyFragmentDirections.actionEmptyFragmentToPinDialogFragment(
                    PinDialogType.CHECK_CHILD_PIN, target
                )
            )
            is Target.AppScreen ->
                navController.safeNavigate(
                    EmptyFragmentDirections.actionEmptyFragmentToPinDialogFragment(
                        PinDialogType.CHECK_PARENTAL_PIN, null, target
                    )
                )
            else -> throw IllegalArgumentException("Unknown target argument type.")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Before STARTED the key goes to the default handling, so nothing navigates on a fragment
        // that is not yet visible.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            return super.onKeyDown(keyCode, event)

        // Only key-down actions are handled here; key-up and repeats go to the default handling.
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                val keyCodeDown = KeyCode.from(keyCode)
                when {
                    // The popBackStack result is returned, so back counts as handled only when an
                    // entry was actually popped.
                    keyCodeDown.isBack -> navController.popBackStack()
                    keyCodeDown.isNumber -> {
                        // The digit is the offset from KEYCODE_0, so KEYCODE_7 posts 7. The press
                        // is then consumed.
                        mainRxBus.numberPressedMessage.post(keyCodeDown.keyCode - KeyEvent.KEYCODE_0)
                        true
                    }
                    else -> super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onChannelUpDownPressed(isUp: Boolean): Boolean {
        // Returning true even here consumes the press, so channel switching never falls through
        // while this fragment is on top.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return true

        // Only Player targets switch channels. Section and Detail targets consume the press and do
        // nothing.
        val target = arguments?.getParcelable<Parcelable>(TARGET_ARG) as? Target.AppScreen.Player
            ?: return true

        // Missing playables, and any that do not resolve to a LivePlayable, leave channel stays
        // null, and nothing is loaded.
        val channel  = target.screen.playable?.let { playableFactory.fromPlayableParcelable(it) } as? LivePlayable
        channel?.let {
            // Up maps through fromIsNext, so up asks for the next channel and down for the
            // previous one.
            viewModel.loadAdjacentChannel(it.channel, PreviousOrNext.fromIsNext(isUp))
        }

        return true
    }

    private fun observeData() = with(viewModel) {
        // The result arrives asynchronously and is observed with viewLifecycleOwner, so no screen
        // change is posted after the view is gone.
        adjacentChannelLoadedEvent.observe(viewLifecycleOwner) { onAdjacentChannelLoaded(it) }
    }

    private fun onAdjacentChannelLoaded(nextChannel: Channel) {
        // Asks the screen manager to switch to a live player for the loaded channel. Playback is
        // tagged as a broadcast event, with the channel list and that channel's id recorded as its
        // source.
        screenManagerBus.changeScreenMessage.post(
            PlayerScreen(
                PlayerFragment.Arguments(
                    playableFactory.createLivePlayable(nextChannel),
                    PlayContext.BROADCAST_EVENT,
                    250L,
                    PlayCollectorData.SourcePlayCollectorData(
                        SourcePlay.CHANNEL_LIST,
                        nextChannel.id
                    )
                )
            )
        )
    }
}

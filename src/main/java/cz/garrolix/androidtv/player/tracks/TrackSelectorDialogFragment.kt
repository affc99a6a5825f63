/*
 * Shows a dialog with two single-column track lists, one for subtitles and one for audio, built
 * from the locale lists that MediaController reports. The outer fragment turns those locales into
 * Track items and creates one InnerTrackSelectorDialogFragment per list. Through its constructor,
 * each inner fragment gets its items, the back button, and the shared controller and preferences.
 * Each grid asks isTrackActive which row to highlight. A click sends the choice to the controller,
 * also stores it in preferences for subtitles, refreshes the rows and dismisses the whole dialog.
 */
package cz.garrolix.androidtv.player.tracks

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.DialogFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView

import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.model.AudioTrack
import cz.garrolix.android.common.media.model.SubtitleTrack
import cz.garrolix.android.common.media.model.Track
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentTrackSelectorBinding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseVerticalGridPresenter
import cz.garrolix.androidtv.player.tracks.grid.TrackGridAdapter
import cz.garrolix.androidtv.player.tracks.grid.TrackPresenterSelector
import cz.garrolix.androidtv.player.tracks.grid.entity.TrackTitle
import cz.garrolix.androidtv.util.PreferenceUtil2Core

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(DialogFragment::class)
class TrackSelectorDialogFragment() : Hilt_TrackSelectorDialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated, so it is only valid once the view has been
     * created.
     */
    lateinit var binding: FragmentTrackSelectorBinding

    /**
     * Only set by the secondary constructor; an instance built with the no-argument constructor
     * keeps it null, and the audio grid then reports no change.
     */
    var onAudioChanged: ((Locale) -> Unit)? = null

    constructor(onAudioChanged: ((Locale) -> Unit)) : this() {
        this.onAudioChanged = onAudioChanged
    }

    @Inject lateinit var mediaController: MediaController
    @Inject lateinit var preferenceUtil2Core: PreferenceUtil2Core
    @Inject lateinit var stringProvider: StringProvider

    companion object {
        /**
         * Private to this companion but visible to the nested grid class, which uses these values
         * to lay out both lists as one column with 16 dp between rows.
         */
        private const val NUMBER_OF_COLUMNS = 1
        private const val HORIZONTAL_SPACING_DP = 0
        private const val VERTICAL_SPACING_DP = 16
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeStvApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTrackSelectorBinding.inflate(inflater,container,false)
        // The leading true becomes isKeyCallbackEnabled, so only the subtitles grid installs the
        // dialog key listener.
        val subtitlesFragment = InnerTrackSelectorDialogFragment.newInstance(
                true,
                this,
                binding.fragmentTrackContainerBack,
                TrackTitle(stringProvider.translate(Translation.SUBTITLES)),
                prepareTracks(),
                mediaController,
                preferenceUtil2Core)

        val audioFragment = InnerTrackSelectorDialogFragment.newInstance(
            false,
            this,
            binding.fragmentTrackContainerBack,
            TrackTitle(stringProvider.translate(Translation.AUDIO)),
            prepareAudio(),
            mediaController,
            preferenceUtil2Core,
            onAudioChanged
        )



        // The children are added synchronously, so they exist before the root view is returned.
        // Replacing drops children restored from saved state, which lack the constructor's state.
        // Allowing state loss avoids an exception if state was already saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentTrackContainerSubtitles, subtitlesFragment)
            .replace(R.id.fragmentTrackContainerAudio, audioFragment)
            .commitNowAllowingStateLoss()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.fragmentTrackContainerBack.setOnClickListener {
            // Closes the whole dialog, taking both grids with it.
            dialog?.dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Holds its state only in fields filled by the secondary constructor, so every lateinit here
     * is set only when the fragment is built through newInstance.
     */
    class InnerTrackSelectorDialogFragment() : VerticalGridSupportFragment() {
        private lateinit var dialogFragment: TrackSelectorDialogFragment
        private lateinit var fragmentTitle: TrackTitle
        private lateinit var data: List<Track>
        private lateinit var mediaController: MediaController
        private lateinit var backButton: ImageButton
        private lateinit var preferenceUtil2Core: PreferenceUtil2Core
        private var onAudioChanged: ((Locale) -> Unit)? = null
        /**
         * When true, onCreateView replaces the dialog's single key listener.
         */
        private var isKeyCallbackEnabled: Boolean = false

        // Decides whether a track is the one currently selected in the player
        private val isTrackActive = { track: Track ->
            if (track is AudioTrack) {
                // Turns the player's selected audio index into a locale; getOrNull yields null for
                // an index outside the list, and then no audio row matches. Example: index 1 with
                // locales [en, cs] gives cs, so AudioTrack(1, cs) is active.
                val selectedAudioLocale = mediaController.getSelectedAudioTrack()?.let {
                    mediaController.getAudioTrackLocales().getOrNull(it)
                }
                // Compares locale strings rather than indices, so two audio tracks with the same
                // locale both report active.
                track.locale.toString() == selectedAudioLocale?.toString()
            } else {
                val subtitleLocaleStrings = mediaController.getSubtitleTrackLocales().map { it.toString() }
                // The stored subtitle choice is a locale string, or null after subtitles were
                // turned off.
                val appHasSelectedTrack = preferenceUtil2Core.selectedSubtitleTrack
                if (track is SubtitleTrack.Disabled) {
                    // Disabled is active unless subtitles are on and the stored string names a
                    // locale the player still offers. Example: enabled, stored "en", locales [en]
                    // gives inactive; a stored null gives active even while the player shows
                    // subtitles.
                    !(mediaController.isSubtitlesEnabled() && subtitleLocaleStrings.contains(appHasSelectedTrack))
                } else {
                    val trackLocale = (track as? SubtitleTrack.Enabled)?.locale
                    val selectedLocale = mediaController.getSubtitleTrackLocales().firstOrNull { it.toString() == appHasSelectedTrack }
                    // Example: locales [en, cs], stored "cs" and subtitles on gives selectedLocale
                    // cs, so only Enabled(1, cs) is active; when the stored value matches none,
                    // selectedLocale is null and no Enabled row is active.
                    mediaController.isSubtitlesEnabled() && trackLocale in mediaController.getSubtitleTrackLocales() && trackLocale == selectedLocale
                }
            }
        }

        constructor(isKeyCallbackEnabled: Boolean,
                    dialogFragment: TrackSelectorDialogFragment,
                    backButton: ImageButton,
                    fragmentTitle: TrackTitle,
                    data: List<Track>,
                    mediaController: MediaController,
                    preferenceUtil2Core: PreferenceUtil2Core,
                    onAudioChanged: ((Locale) -> Unit)?
        ) : this() {
            this.isKeyCallbackEnabled = isKeyCallbackEnabled
            this.dialogFragment = dialogFragment
            this.backButton = backButton
            this.fragmentTitle = fragmentTitle
            this.data = data
            this.mediaController = mediaController
            this.preferenceUtil2Core = preferenceUtil2Core
            this.onAudioChanged = onAudioChanged
        }

        companion object {
            fun newInstance(subtitles: Boolean,
                            dialogFragment: TrackSelectorDialogFragment,
                            backButton: ImageButton,
                            title: TrackTitle,
                            data: List<Track>,
                            mediaController: MediaController,
                            preferenceUtil2Core: PreferenceUtil2Core,
                            onAudioChanged: ((Locale) -> Unit)? = null
            ): InnerTrackSelectorDialogFragment {
                // The subtitles argument is passed on as isKeyCallbackEnabled.
                return InnerTrackSelectorDialogFragment(subtitles,dialogFragment, backButton, title, data, mediaController, preferenceUtil2Core,onAudioChanged)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The adapter must exist before setupGrid and super.onCreateView, and the presenter
            // selector keeps isTrackActive so each bind re-evaluates the highlight.
            adapter = TrackGridAdapter(TrackPresenterSelector(isTrackActive))
            setupGrid()

            if (isKeyCallbackEnabled) {

                // Pressing down on the back button moves the selection to the first grid item
                dialogFragment.dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                if (backButton.isFocused) {
                                    // Moves grid selection to position 0 when the user presses
                                    // down from the back button.
                                    setSelectedPosition(0)
                                }
                            }
                        }
                    }
                    // Returning false leaves the key event to normal dialog handling, so focus
                    // movement still happens.
                    false
                }
            }
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        private fun setupGrid() {
            // Arguments are columns, a flag, vertical spacing and horizontal spacing, taken from
            // the outer companion.
            gridPresenter = object : BaseVerticalGridPresenter(NUMBER_OF_COLUMNS, false, VERTICAL_SPACING_DP, HORIZONTAL_SPACING_DP) {
                override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
                    (viewHolder.view as? VerticalGridView)?.apply {
                        // Removing the item animator and child layout animation makes rebinding
                        // after a selection redraw rows in place.
                        itemAnimator = null
                        setAnimateChildLayout(false)
                    }
                    super.onBindViewHolder(viewHolder, item)
                }

                override fun isUsingDefaultShadow() = false
            }.apply {
                setNumberOfColumns(NUMBER_OF_COLUMNS)
                setShadowEnabled(true)

            }
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ){
            super.onViewCreated(view, savedInstanceState)
            // Runs after super.onViewCreated, so the grid view exists when the adapter receives
            // the title and items.
            setUpData(fragmentTitle, data)
            setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                setupOnItemClickListener(item as Track)
                // A click first applies the choice and then closes the whole dialog rather than
                // just this grid.
                dialogFragment.dismiss()
            }

        }

        private fun setUpData(title: TrackTitle, data: List<Track>) {
            // Does nothing if the adapter is not a TrackGridAdapter.
            getTrackGridAdapter()?.setupData(title, data)
        }

        private fun getTrackGridAdapter(): TrackGridAdapter? {
            return adapter as? TrackGridAdapter
        }

        private fun setupOnItemClickListener(item: Track) {
            when (item) {
                is SubtitleTrack.Disabled -> {
                    // Clearing the stored choice to null makes isTrackActive treat Disabled as
                    // active from now on.
                    mediaController.setSubtitlesEnabled(false)
                    preferenceUtil2Core.selectedSubtitleTrack = null
                }
                is SubtitleTrack.Enabled -> {
                    mediaController.setSubtitlesEnabled(true)
                    // item.index is the track's position in getSubtitleTrackLocales, which
                    // prepareTracks assigned before prepending Disabled.
                    mediaController.selectSubtitleTrack(item.index)
                    // The locale string stored here is what isTrackActive matches against the
                    // player's locales on later binds.
                    preferenceUtil2Core.selectedSubtitleTrack = item.locale.toString()
                }
                is AudioTrack -> {
                    // Audio is picked by item.index, the player's track index, so of two tracks
                    // that share a locale the clicked one is selected.
                    mediaController.selectAudioTrack(item.index)
                    // Only the audio grid receives a non-null callback, from the outer fragment's
                    // secondary constructor.
                    onAudioChanged?.invoke(item.locale)
                }
            }

            // Rebinds rows from position 1 onward, so each row asks isTrackActive again; position
            // 0 is not rebound.
            adapter.notifyItemRangeChanged(1, adapter.size())
        }
    }

    private fun prepareTracks(): List<SubtitleTrack> {
        Timber.d("#TrackSelector subtitle locales ${mediaController.getSubtitleTrackLocales()} || selected track ${mediaController.getSelectedSubtitleTrack()}")

        val subtitles: MutableList<SubtitleTrack> = mutableListOf()
        // Each Enabled keeps its position in the player's locale list as its index, independent of
        // its place in the returned list.
        mediaController.getSubtitleTrackLocales().mapIndexedTo(subtitles) { index, locale ->
            SubtitleTrack.Enabled(index, locale)
        }
        // Prepending Disabled puts it first, so locales [en, cs] become [Disabled, Enabled(0, en),
        // Enabled(1, cs)].
        subtitles.add(0, SubtitleTrack.Disabled)

        return subtitles
    }

    /**
     * Index is the position in the player's audio locale list, so two tracks sharing a locale
     * still map to distinct player tracks.
     */
    private fun prepareAudio() = mediaController.getAudioTrackLocales().mapIndexed { index, locale ->
        AudioTrack(index, locale)
    }
}

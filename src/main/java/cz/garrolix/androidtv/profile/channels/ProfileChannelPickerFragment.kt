/*
 * Shows a TV screen for picking a profile's favorite channels. A host fragment inflates the titles
 * and nests a four-column channel grid and a one-column button list, and all three read one view
 * model scoped to the host. The host asks the view model to load the profile id from its
 * navigation arguments in onCreate, so loading is not repeated when only the view is recreated.
 * Clicking a grid item toggles that channel's selection in the adapter and passes the result to
 * the view model. Clicking a button runs it unless it is disabled or frozen, and Back is routed to
 * finishPicking.
 */
package cz.garrolix.androidtv.profile.channels

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentProfileChannelPickerBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ProfileChannelPickerFragment : Hilt_ProfileChannelPickerFragment(),
    OnKeyDownFragmentListener {

    /**
     * Nullable because the view can be destroyed while the fragment lives on; onDestroyView clears
     * it so the old view tree is not kept.
     */
    private var binding: FragmentProfileChannelPickerBinding? = null

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var stringProvider: StringProvider

    private val args: ProfileChannelPickerFragmentArgs by navArgs()

    private val viewModel: ProfileChannelPickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModels() scopes this instance to the host, and the nested fragments obtain the same
        // instance through ViewModelProvider(parent).
        viewModel.load(args.profileId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProfileChannelPickerBinding.inflate(inflater, container, false)
        this.binding = binding

        with(binding) {
            title.text = stringProvider.translate(Translation.FAVORITE_CHANNELS)
            titleDetail.text = stringProvider.translate(Translation.PROFILE_CHOOSE_CHANNELS)
        }

        // The children are placed into containers of the layout inflated above. Each one looks up
        // the host in onAttach and throws if it is not nested under a
        // ProfileChannelPickerFragment.
        childFragmentManager.setInnerFragment(R.id.channelsContainer, GridFragment())
        childFragmentManager.setInnerFragment(R.id.buttonsInnerContainer, ButtonsFragment())

        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
    }

    private fun observeData() {
        with(viewModel) {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a recreated view does not add a second toast handler.
            errorEvent.observe(viewLifecycleOwner) {
                errorHandler.handleErrorAndShowToast(it)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of a Back key is handled. Returning true consumes it, so the default
        // Back handling in super never runs for this screen.
        if (event.action == KeyEvent.ACTION_DOWN && KeyCode.from(keyCode).isBack) {
            viewModel.finishPicking()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @AndroidEntryPoint(BaseGridSupportFragment::class)
    class GridFragment : Hilt_ProfileChannelPickerFragment_GridFragment<ProfileChannelPickerChannelAdapter>() {

        @Inject
        lateinit var channelPickerAdapter: ProfileChannelPickerChannelAdapter

        @Inject
        override lateinit var stringProvider: StringProvider

        private lateinit var viewModel: ProfileChannelPickerViewModel

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // Walk up the fragment hierarchy to the picker that owns the shared view model
            val parent = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ProfileChannelPickerFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent ProfileChannelPickerFragment of ${this::class.java.simpleName} does not exist")

            // The provider is keyed to the host's store, so this returns the instance the host
            // created with viewModels(), not a new one for this child.
            viewModel = ViewModelProvider(parent).get(ProfileChannelPickerViewModel::class.java)
        }

        /**
         * Returns the injected adapter rather than building one, so the channel grid shows that
         * injected instance.
         */
        override fun createAdapter() = channelPickerAdapter

        override fun getContentPadding() = LeanbackDimenPadding.equal(R.dimen.channel_picker_grid_padding)

        override fun getItemSpacing() = LeanbackGridItemSpacing(
            R.dimen.channel_picker_item_spacing_vertical,
            R.dimen.channel_picker_item_spacing_horizontal
        )

        override fun onGridViewBound(gridView: VerticalGridView) {
            // Aligns the grid to the start edge of its FrameLayout container instead of the
            // default position.
            gridView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.START
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
        }

        private fun observeData() {
            with(viewModel) {
                // Each emission replaces the grid contents through update. The progress bar is
                // hidden on every emission, so it stays hidden after the first list arrives.
                channels.observe(viewLifecycleOwner) { channels ->
                    progressBarManager.hide()
                    with(gridAdapter) {
                        update(channels)
                    }
                }
            }
        }

        /**
         * Items that are not a Channel are ignored. For a channel, the adapter flips its selection
         * and its return value is what the view model receives.
         */
        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Channel) {
                viewModel.onSelectionUpdated(
                    gridAdapter.toggleSelectChannel(item)
                )
            }
        }

        /**
         * Four channels per row.
         */
        override fun getNumberOfColumns(): Int {
            return 4
        }
    }

    class ButtonsFragment : RectangleButtonsFragment() {

        private lateinit var viewModel: ProfileChannelPickerViewModel

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // Walk up the fragment hierarchy to the picker that owns the shared view model
            val parent = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ProfileChannelPickerFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent ProfileChannelPickerFragment of ${this::class.java.simpleName} does not exist")

            // Same lookup as in the grid, so selection changes made in the grid and button state
            // come from one view model.
            viewModel = ViewModelProvider(parent).get(ProfileChannelPickerViewModel::class.java)
        }

        override fun createAdapter() = ProfileChannelPickerButtonAdapter()

        /**
         * Vertical gap between the stacked buttons. Horizontal spacing is zero because there is
         * only one column.
         */
        override fun getItemSpacing() = LeanbackGridItemSpacing(
            R.dimen.channel_picker_button_spacing,
            R.dimen.zero
        )

        override fun onGridViewBound(gridView: VerticalGridView) {
            gridView.updateLayoutParams<FrameLayout.LayoutParams> {
                // Wrap-content width with center gravity keeps the button column centered instead
                // of stretching across the container.
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
        }

        override fun onStart() {
            super.onStart()
            // The grid frame's title helper sends Up to this fragment's hidden title; without it
            // Up from the buttons reaches the channel grid above.
            gridFrame?.onFocusSearchListener = null
        }

        private fun observeData() {
            with(viewModel) {
                buttons.observe(viewLifecycleOwner) { buttons ->
                    with(gridAdapter) {
                        update(buttons)
                    }
                }
                // A freeze event marks a single button as frozen, and an unfreeze event clears the
                // frozen state of all buttons. The click listener below checks that flag.
                freezeButtonEvent.observe(viewLifecycleOwner) {
                    gridAdapter.freezeButton(it)
                }

                unfreezeButtonsEvent.observe(viewLifecycleOwner) {
                    gridAdapter.unfreezeButtons()
                }
            }
        }

        override fun getNumberOfColumns(): Int {
            // One column stacks the buttons vertically.
            return 1
        }

        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            if (item is RectangleButton && item.enabled && !item.frozen) {
                item.click()
            }
        }
    }
}

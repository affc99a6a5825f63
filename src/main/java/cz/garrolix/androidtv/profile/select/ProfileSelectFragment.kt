package cz.garrolix.androidtv.profile.select

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentProfileSelectBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.util.StandardKeyCode
import cz.garrolix.androidtv.util.extensions.requireAncestorFragment
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max

/**
 * Shows user profiles to decide which one to use.
 */
@AndroidEntryPoint(Fragment::class)
class ProfileSelectFragment : Hilt_ProfileSelectFragment() {

    /**
     * The grid child fetches this same instance through ViewModelProvider on this fragment, so
     * both fragments share selection state and events.
     */
    private val viewModel: ProfileSelectViewModel by viewModels()

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the observers and helpers
     * below check it for null.
     */
    private var binding: FragmentProfileSelectBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProfileSelectBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.title.text = stringProvider.translate(Translation.CHOOSE_PROFILE)

        // The grid lives in a child fragment placed in profileContainer, and it reaches the shared
        // view model through its ancestor.
        childFragmentManager.setInnerFragment(
            R.id.profileContainer,
            ProfileSelectGridFragment()
        )
        setupEditButton(binding)
        return binding.root
    }

    private fun setupEditButton(binding: FragmentProfileSelectBinding) {
        with(binding.editButton) {
            // Hidden until a profile is selected and its x position can be computed in
            // updateEditButton.
            setGone()

            // stretch the button's own content to the full width
            this.binding.root.layoutParams.apply {
                // Widens the button's inner root, not the button itself, and reassigns the params
                // so the new width is applied.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this@with.binding.root.layoutParams = this
            }

            // While focus is on the edit button, D-pad left and right move the grid selection
            // through view model events, so the user can change profile without leaving the
            // button. Only ACTION_DOWN is consumed; key-up and other keys return false and fall
            // through.
            bind(EditButton { event: KeyEvent, keyCode: StandardKeyCode ->
                when {
                    event.action == KeyEvent.ACTION_DOWN && keyCode.isLeft() -> {
                        viewModel.selectPreviousProfileEvent.call()
                        true
                    }
                    event.action == KeyEvent.ACTION_DOWN && keyCode.isRight() -> {
                        viewModel.selectNextProfileEvent.call()
                        true
                    }
                    else -> false
                }
            })
            transformToTextWithLeftIcon()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed.
        observeData()
    }

    override fun onDestroyView() {
        // Dropping the binding keeps no view references after the view is gone.
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        with(viewModel) {
            // Each selection change repositions or hides the button.
            lastSelectedItem.observe(viewLifecycleOwner) {
                updateEditButton(it)
            }

            // Fired when the grid adapter calls back through onEditButtonFocusRequested, so focus
            // moves from the grid to the button.
            requestEditButtonFocusEvent.observe(viewLifecycleOwner) {
                binding?.editButton?.requestFocus()
            }
        }
    }

    private fun updateEditButton(item: ProfileItemWrapper) {
        val binding = binding ?: return
        binding.editButton.let { editButton ->
            when (item) {
                is ProfileItemWrapper.ExistingProfile -> {
                    // A null x means the item list is missing or the item is not in it, so the
                    // button is hidden instead.
                    computeEditButtonX(item)?.let { x ->
                        editButton.setVisible()
                        editButton.layoutParams.apply {
                            // Sets the on-screen horizontal position directly; the params are
                            // reassigned afterwards to request a new layout.
                            editButton.x = x.toFloat()
                            editButton.layoutParams = this
                        }
                        // Replaced on every selection so a click always edits the profile selected
                        // now.
                        binding.editButton.setOnClickListener {
                            goToEditProfileScreen(item.profile)
                        }
                    } ?: editButton.setGone()
                }
                is ProfileItemWrapper.NewProfile -> {
                    editButton.setGone()
                }
            }
        }
    }

    private fun goToEditProfileScreen(profile: Profile) {
        // Passes the PIN flag and the profile to edit.
        val action = ProfileSelectFragmentDirections.actionProfileSelectFragmentToProfileEditFragment(viewModel.isUserPinSet, profile)
        safeNavigate(action)
    }

    /**
     * Assumes a centred row of equal-width items with fixed spacing, the NewProfile item included
     * in the count. Example: root width 1920, 3 items of width 200, spacing 40 gives a row of
     * 3*200 + 2*40 = 680 and a left offset of (1920 - 680) / 2 = 620. Index 2 starts at 2*200 +
     * 2*40 = 480, so x = 1100.
     */
    private fun computeEditButtonX(item: ProfileItemWrapper): Int? {
        val binding = binding ?: return null
        val profilesCount = viewModel.items.value?.size ?: return null
        val profileExpectedWidth =
            resources.getDimensionPixelSize(R.dimen.profile_item_width)
        val profilesSpacingSpace =
            resources.getDimensionPixelSize(R.dimen.profiles_select_profile_item_spacing)
        val profilesCumulativeWidth =
            profilesCount * profileExpectedWidth + max(0, profilesCount - 1) * profilesSpacingSpace

        val itemIndex = viewModel.items.value?.indexOf(item) ?: return null
        // indexOf gives -1 when the item is not in the current list.
        if (itemIndex < 0) return null
        val itemStart = itemIndex * profileExpectedWidth + itemIndex * profilesSpacingSpace

        // Integer division, so an odd leftover width is rounded toward zero.
        return (binding.root.width - profilesCumulativeWidth) / 2 + itemStart
    }

    @AndroidEntryPoint(BaseGridSupportFragment::class)
    class ProfileSelectGridFragment : Hilt_ProfileSelectFragment_ProfileSelectGridFragment<ProfileSelectAdapter>() {
        @Inject
        lateinit var errorHandler: ErrorHandler

        @Inject
        lateinit var profileManager: ProfileManager

        @Inject
        override lateinit var stringProvider: StringProvider

        /**
         * Set in onAttach, so it is ready before createAdapter and onViewCreated use it.
         */
        private lateinit var viewModel: ProfileSelectViewModel

        /**
         * Makes sure the last used profile is preselected only on the first list emission, not on
         * reloads.
         */
        private var wasInitialItemSelected = false

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Gets the view model from the parent fragment's store instead of this fragment's, so
            // both share one instance.
            viewModel =
                ViewModelProvider(requireAncestorFragment<ProfileSelectFragment>()).get(
                    ProfileSelectViewModel::class.java
                )
        }

        override fun createAdapter(): ProfileSelectAdapter {
            val onEditButtonFocusRequested: () -> Unit = {
                viewModel.onEditButtonFocusRequested()
            }
            return ProfileSelectAdapter(onEditButtonFocusRequested, stringProvider)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            observeData()

            // Observers are registered before loading starts.
            viewModel.loadProfiles()
        }

        override fun onGridViewBound(gridView: VerticalGridView) {
            super.onGridViewBound(gridView)

            // Stops a second decoration being added if the same grid is bound again, which would
            // double the gaps.
            if (gridView.itemDecorationCount == 0) {
                gridView.addItemDecoration(SpacingDecoration())
            }
        }

        override fun getItemSpacing(): LeanbackGridItemSpacing {
            // Zero because the gaps come from SpacingDecoration instead.
            return LeanbackGridItemSpacing.zero()
        }

        /**
         * The row padding dimension on three sides and zero on the fourth.
         */
        override fun getContentPadding(): LeanbackDimenPadding {
            return LeanbackDimenPadding(
                R.dimen.profiles_select_profile_row_padding,
                R.dimen.profiles_select_profile_row_padding,
                R.dimen.profiles_select_profile_row_padding,
                R.dimen.zero
            )
        }

        private fun observeData() {
            with(viewModel) {
                items.observe(viewLifecycleOwner) { items ->
                    gridView?.post {
                        progressBarManager.hide()
                        gridAdapter.update(items)
                        // Runs after the adapter update so positions refer to the new items.
                        selectInitialItemIfNeeded(items)
                    }
                }

                errorEvent.observe(viewLifecycleOwner) {
                    errorHandler.handleErrorAndShowToast(it)
                }

                selectPreviousProfileEvent.observe(viewLifecycleOwner) {
                    gridView?.let { grid ->
                        if (grid.selectedPosition > 0) {
                            setSelectedPosition(grid.selectedPosition - 1)
                        }
                    }
                }

                selectNextProfileEvent.observe(viewLifecycleOwner) {
                    gridView?.let { grid ->
                        if (grid.selectedPosition < gridAdapter.size() - 1) {
                            setSelectedPosition(grid.selectedPosition + 1)
                        }
                    }
                }
            }
        }

        private fun selectInitialItemIfNeeded(items: List<ProfileItemWrapper>) {
            // we only want this once at the beginning
            if (!wasInitialItemSelected) {
                wasInitialItemSelected = true

                // Finds the profile whose id matches the last used one. If none matches, nothing
                // is selected, and since the flag is already set, it is never tried again.
                val initialPosition = gridAdapter.indexOf {
                    when (it) {
                        is ProfileItemWrapper.ExistingProfile -> {
                            it.profile.id == profileManager.getLastProfileId()
                        }
                        else -> false
                    }
                } ?: return

                gridView?.setSelectedPosition(initialPosition)
            } else {
                // Later emissions, such as after an edit or delete, keep the current selection
                // unless its item disappeared.
                val lastSelected = viewModel.lastSelectedItem.value ?: return
                // The id is null for NewProfile, so two NewProfile items count as a match.
                fun id(item: ProfileItemWrapper) = (item as? ProfileItemWrapper.ExistingProfile)?.profile?.id
                // if last selected item has been deleted, select the first instead
                if (items.none { id(it) == id(lastSelected) }) {
                    setSelectedPosition(0)
                }
            }
        }

        override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener {
            // Every selection goes to the view model, which feeds lastSelectedItem and so the edit
            // button position.
            return OnItemViewSelectedListener { _, item, _, _ ->
                if (item is ProfileItemWrapper) {
                    viewModel.onItemSelected(item)
                }
            }
        }

        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
            return OnItemViewClickedListener { _, item, _, _ ->
                when (item) {
                    is ProfileItemWrapper.ExistingProfile -> {
                        // is the profile we clicked on currently used?
                        if (item.profile.id == profileManager.getLastProfileId()) {
                            activity?.onBackPressed()
                        } else {
                            viewModel.selectProfile(item.profile)
                        }
                    }
                    is ProfileItemWrapper.NewProfile -> {
                        // Opens the same edit destination, passing only the PIN flag and no
                        // profile.
                        val action = ProfileSelectFragmentDirections.actionProfileSelectFragmentToProfileEditFragment(viewModel.isUserPinSet)
                        safeNavigate(action)
                    }
                }
            }
        }

        override fun getNumberOfColumns(): Int {
            // Six columns per row in the grid.
            return 6
        }

        /**
         * Adds right spacing to every item but the last, matching the max(0, count - 1) spacing
         * term in computeEditButtonX.
         */
        private class SpacingDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                with(outRect) {
                    // A missing adapter counts as 0 items. A view with no adapter position (-1)
                    // still gets the spacing.
                    if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) {
                        right =
                            parent.resources.getDimensionPixelSize(R.dimen.profiles_select_profile_item_spacing)
                    } else {
                        right = 0
                    }
                }
            }
        }
    }

    /**
     * A fixed RectangleButton.Static with the edit translation, edit icon, the given key handler
     * and the PROFILE_EDIT testing tag.
     */
    private class EditButton(onKeyPressed: (KeyEvent, StandardKeyCode) -> Boolean) :
        RectangleButton.Static(
            Translation.EDIT_PROFILE_BUTTON,
            R.drawable.ic_edit_profile,
            true,
            null,
            onKeyPressed,
            TestingTag.PROFILE_EDIT
        )
}

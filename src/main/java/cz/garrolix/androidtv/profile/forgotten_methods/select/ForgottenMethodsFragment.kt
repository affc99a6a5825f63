/*
 * Shows a screen for choosing how to recover a forgotten PIN. The outer fragment inflates the
 * layout, sets translated texts, puts a nested button grid into the buttons container and
 * initializes the view model with the methods from its navigation arguments. The grid gets that
 * same view model from its parent, so both observe one button list: the grid fills itself from it,
 * while the outer fragment sizes the container or, when the list is empty, swaps it for a back
 * button. A success event from the view model navigates to the info screen with the response, the
 * chosen method and openSectionOnSuccess.
 */
package cz.garrolix.androidtv.profile.forgotten_methods.select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentForgottenMethodsBinding
import cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog.adapters.PinDialogButtonAdapter
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ForgottenMethodsFragment : Hilt_ForgottenMethodsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that may run without a view
     * must null-check it.
     */
    private var binding: FragmentForgottenMethodsBinding? = null

    private val viewModel: ForgottenMethodsViewModel by viewModels()

    @Inject
    lateinit var stringProvider: StringProvider

    private val args: ForgottenMethodsFragmentArgs by navArgs()

    companion object {
        private val BUTTONS_CONTAINER_ID = R.id.buttonsContainer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForgottenMethodsBinding.inflate(inflater, container, false)

        SCREENSHOT?.let { binding?.root?.setBitmapBackground(it) }

        setTranslations(binding!!)

        setInnerFragment(childFragmentManager, BUTTONS_CONTAINER_ID, ButtonsFragment())

        // Runs each time the view is created again, for example after returning to this screen
        // from the back stack.
        viewModel.init(args.forgottenPinMethods)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        viewModel.forgottenMethodSuccessEvent.observe(viewLifecycleOwner) { wrapper ->
            safeNavigate(
                ForgottenMethodsFragmentDirections.actionForgottenMethodsFragmentToForgottenMethodInfoFragment(
                    wrapper.response,
                    args.openSectionOnSuccess,
                    wrapper.method,
                )
            )
        }

        viewModel.buttons.observe(viewLifecycleOwner) {
            setButtonsContainerHeight(it.size)
        }
    }

    private fun setTranslations(binding: FragmentForgottenMethodsBinding) {
        binding.title.text = stringProvider.translate(Translation.FORGOTTEN_PIN_TITLE)
        binding.description.text = stringProvider.translate(Translation.FORGOTTEN_PIN_SELECT_METHOD)
    }

    private fun setBackToPinButton(binding: FragmentForgottenMethodsBinding) {
        // Called whenever the list turns empty, so the click listener is set again each time and
        // replaces the previous one.
        binding.back.transformToCenteredText()
        binding.back.transformDotsToCenter()
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setButtonsContainerHeight(itemsCount: Int) {
        // Returns without doing anything if the view has already been destroyed.
        val binding = binding ?: return

        val isListVisible = itemsCount > 0
        binding.buttonsContainer.isVisible = isListVisible
        // Exactly one of the two is visible: the grid when there are methods, the back button when
        // there are none.
        binding.back.isGone = isListVisible

        if (!isListVisible) {
            setBackToPinButton(binding)
        }

        // Height is count × (button height + spacing). With a 40px button and 2px spacing, 3 items
        // give 3 × 42 = 126px, and 0 items give 0.
        binding.buttonsContainer.layoutParams = binding.buttonsContainer.layoutParams.apply {
            val twoDpOffset = resources.getDimension(R.dimen.profiles_edit_profile_button_spacing).toInt()
            height = (itemsCount * ((resources.getDimension(R.dimen.rectangle_button_pin_dialog_height).toInt()) + twoDpOffset))
        }
    }

    class ButtonsFragment : RectangleButtonsFragment() {

        override fun createAdapter(): PinDialogButtonAdapter {
            return PinDialogButtonAdapter()
        }

        /**
         * Shared with the enclosing ForgottenMethodsFragment, so clicks and button updates act on
         * the same state the parent observes.
         */
        private lateinit var viewModel: ForgottenMethodsViewModel

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Walk up the fragment hierarchy, starting at this fragment, to find the owning screen
            val parent = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ForgottenMethodsFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent ForgottenMethodsFragment of ${javaClass.simpleName} does not exist")
            // Scoping the provider to the parent returns the parent's instance rather than a new
            // one owned by this child.
            viewModel = ViewModelProvider(parent)[ForgottenMethodsViewModel::class.java]
        }

        override fun getItemSpacing(): LeanbackGridItemSpacing {
            // Uses the same spacing dimension as the parent's height calculation, so the container
            // fits the grid exactly.
            return LeanbackGridItemSpacing(R.dimen.profiles_edit_profile_button_spacing, R.dimen.zero)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
        }

        private fun observeData() {
            viewModel.buttons.observe(viewLifecycleOwner) {
                gridAdapter.update(it)
            }
        }

        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            if (item is RectangleButton && item.enabled && !item.frozen) {
                item.click()
            }
        }
    }
}

/*
 * Shows a Leanback dialog that either asks a question or offers a list of options to pick from.
 * The factories put the dialog type, and for the picker also a title and options, into the
 * fragment arguments, while the callbacks are kept in fields rather than in the bundle. Once the
 * view exists, all of these go to GeneralQuestionDialogViewModel. Its LiveData then drives the
 * title, the description and the buttons. The nested ButtonsFragment shares that view model
 * through the parent fragment, so it fills the grid while this fragment sizes the grid's
 * container. Error and logout events from the view model are handled here, and the logout runs as
 * an Rx completable held in this fragment's disposables.
 */
package cz.garrolix.androidtv.dialog.general

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentGeneralQuestionDialogBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.GeneralQuestionDialogOption
import cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog.adapters.PinDialogButtonAdapter
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class GeneralQuestionFragment @Deprecated("Use newInstance.") constructor() : Hilt_GeneralQuestionFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so observers and helpers reach it only
     * through safe calls.
     */
    private var binding: FragmentGeneralQuestionDialogBinding? = null

    @Inject
    lateinit var errorHandler: ErrorHandler


    /**
     * Set only by the newInstance factories and cleared in onDestroyView; onViewCreated hands both
     * callbacks to the view model.
     */
    private var outerNegativeAction: (() -> Unit)? = null
    private var outerPositiveAction: ((Any) -> Unit)? = null

    /**
     * Holds the logout subscription and is cleared when the view is destroyed.
     */
    private val disposables = CompositeDisposable()
    /**
     * Scoped to this fragment; ButtonsFragment gets this same instance by passing
     * requireParentFragment as its owner.
     */
    private val viewModel: GeneralQuestionDialogViewModel by viewModels()

    companion object {

        private const val DIALOG_TYPE_ARG = "general_dialog.arg.type"
        private const val DIALOG_TITLE_ARG = "general_dialog.arg.title"
        private const val DIALOG_OPTIONS_ARGS = "general_dialog.arg.options"

        private val BUTTONS_CONTAINER_ID = R.id.buttonsContainer

        // Only the type is stored, so onViewCreated reads null for the title and the options in
        // this variant.
        fun newInstance(
            dialogType: GeneralDialogType,
            outerPositiveAction: ((Any) -> Unit)? = null,
            outerNegativeAction: (() -> Unit)? = null,
        ) : GeneralQuestionFragment {
            val instance = GeneralQuestionFragment()
            val bundle = bundleOf(DIALOG_TYPE_ARG to dialogType)
            instance.arguments = bundle
            instance.outerPositiveAction = outerPositiveAction
            instance.outerNegativeAction = outerNegativeAction
            return instance
        }

        fun newInstance(
            title: String,
            options: List<GeneralQuestionDialogOption>,
            outerPositiveAction: ((Any) -> Unit)? = null,
        ) : GeneralQuestionFragment {
            val instance = GeneralQuestionFragment()
            // This variant has no negative callback; its title and options are read back from the
            // bundle in onViewCreated, the options as the parcelable list that they are read as.
            val bundle = bundleOf(DIALOG_TYPE_ARG to GeneralDialogType.OPTIONS_PICKER, DIALOG_TITLE_ARG to title)
                .apply { putParcelableArrayList(DIALOG_OPTIONS_ARGS, ArrayList(options)) }
            instance.arguments = bundle
            instance.outerPositiveAction = outerPositiveAction
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentGeneralQuestionDialogBinding.inflate(inflater, container, false)
        this.binding = binding

        // The child transaction replaces whatever is in the container. commitAllowingStateLoss
        // keeps the commit from throwing if the state has already been saved.
        setupButtonsFragment()

        // SCREENSHOT is a shared mutable value, so it is copied once, letting the null check and
        // the use see the same bitmap; ButtonsFragment sets it to null when a button is clicked.
        val screenshot = SCREENSHOT
        if (screenshot != null) {
            binding.root.setBitmapBackground(screenshot)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before initDialog runs, so the first values the view model sets
        // reach a view that is already bound.
        observeData()

        val bundle = arguments
        // From API 33 the typed getter is used. On older versions the safe cast yields null if the
        // value is missing or of another type.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getSerializable(DIALOG_TYPE_ARG, GeneralDialogType::class.java)
        } else {
            bundle?.getSerializable(DIALOG_TYPE_ARG) as? GeneralDialogType
        }
        val outerPositiveAction = outerPositiveAction
        val outerNegativeAction = outerNegativeAction

        val title = bundle?.getString(DIALOG_TITLE_ARG)
        // Same split as for the type: a missing options entry gives null, which is what the
        // type-only factory produces.
        val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelableArrayList(DIALOG_OPTIONS_ARGS, GeneralQuestionDialogOption::class.java)
        } else {
            bundle?.getParcelableArrayList<GeneralQuestionDialogOption>(DIALOG_OPTIONS_ARGS)
        }
        viewModel.initDialog(type, outerPositiveAction, outerNegativeAction, title, options)
    }

    override fun onDestroyView() {
        // Releases the logout subscription and drops the callbacks and the binding, so nothing
        // here outlives the view.
        disposables.clear()
        outerPositiveAction = null
        outerNegativeAction = null
        binding = null
        super.onDestroyView()
    }

    private fun observeData() = with(viewModel) {
        title.observe(viewLifecycleOwner) { text ->
            binding?.title?.setTextOrHide(text.orNull)
        }

        description.observe(viewLifecycleOwner) { text ->
            binding?.description?.setTextOrHide(text.orNull)
        }

        buttons.observe(viewLifecycleOwner) { buttons ->
            setButtonsContainerHeight(buttons.size)
        }

        errorEvent.observe(viewLifecycleOwner) {
            errorHandler.handleErrorAndShowToast(it)
        }

        logoutEvent.observe(viewLifecycleOwner) {
            logout()
        }
    }

    private fun setupButtonsFragment() {
        childFragmentManager
            .beginTransaction()
            .replace(BUTTONS_CONTAINER_ID, ButtonsFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Sizes the container to fit every button. For example, with 3 buttons, a 60 px button and 10
     * px spacing, the height is 3 × (60 + 10) = 210 px; with no buttons the container is hidden.
     */
    private fun setButtonsContainerHeight(itemsCount: Int) {
        val container = binding?.buttonsContainer ?: return
        container.isVisible = itemsCount > 0

        // Uses the same spacing dimen that ButtonsFragment uses for its grid, which keeps this
        // height in step with the grid.
        val spacing = resources.getDimension(R.dimen.profiles_edit_profile_button_spacing).toInt()
        val buttonHeight = resources.getDimension(R.dimen.rectangle_button_pin_dialog_height).toInt()
        val height = itemsCount * (buttonHeight + spacing)

        container.updateLayoutParams { this.height = height }
    }

    /**
     * The data clean-up and the app restart run only after the logout completable succeeds.
     */
    private fun logout() {
        Rx.subscribeCompletable(viewModel.loginService.get().logout(requireActivity()), {
            viewModel.cleanUtil.get().clearDataOnLogout()
            viewModel.restartUtil.restart()
        }, disposables = disposables)
    }

    class ButtonsFragment : RectangleButtonsFragment() {

        /**
         * Makes sure the initial selection is applied only on the first buttons emission; later
         * updates leave the current selection alone.
         */
        private var wasInitialItemSelected = false

        // Shares the dialog's view model with the parent fragment.
        private val viewModel: GeneralQuestionDialogViewModel by viewModels({ requireParentFragment() })

        override fun getItemSpacing() = LeanbackGridItemSpacing(R.dimen.profiles_edit_profile_button_spacing, R.dimen.zero)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            observeData()
        }

        private fun observeData() = with(viewModel) {
            buttons.observe(viewLifecycleOwner) { items ->
                gridAdapter.update(items)
                selectInitialItemIfNeeded()
            }
        }

        private fun selectInitialItemIfNeeded() {
            if (wasInitialItemSelected) return
            wasInitialItemSelected = true

            // The index comes from the view model, so it reflects the dialog that initDialog set
            // up.
            setSelectedPosition(viewModel.initButtonSelectionIndex)
        }

        override fun createAdapter() = PinDialogButtonAdapter()

        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is RectangleButton -> {
                    // Disabled or frozen buttons ignore clicks; for the others the shared
                    // screenshot is cleared before the button's own action runs.
                    if (item.enabled && !item.frozen) {
                        SCREENSHOT = null
                        item.click()
                    }
                }

                else -> {}
            }
        }
    }
}

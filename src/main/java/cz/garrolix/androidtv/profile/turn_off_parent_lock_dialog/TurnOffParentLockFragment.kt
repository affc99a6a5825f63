/*
 * Shows a full-screen dialog asking to turn off the parental lock, with translated title and
 * description over the shared SCREENSHOT bitmap. Its buttons live in a nested ButtonsFragment,
 * which finds this dialog's TurnOffParentLockViewModel by walking up its parent fragments, so both
 * fragments share one view model. The view model's buttons fire one of two events: turning off
 * posts a fragment result carrying true and then dismisses, while cancelling dismisses with no
 * result. Both paths clear SCREENSHOT before dismissing.
 */
package cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider

import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentPinDialogBinding
import cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog.adapters.PinDialogButtonAdapter
import cz.garrolix.androidtv.util.extensions.setInnerFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class TurnOffParentLockFragment : Hilt_TurnOffParentLockFragment() {

    companion object {
        /**
         * A caller listens on REQUEST_KEY_DISABLE_LOCK and reads a boolean under
         * RESULT_KEY_DISABLE_LOCK; only the value true is ever sent.
         */
        const val REQUEST_KEY_DISABLE_LOCK = "pin-dialog-disable-lock-request_key"
        const val RESULT_KEY_DISABLE_LOCK = "pin-dialog-disable-lock-result_key"
    }

    @Inject
    lateinit var stringProvider: StringProvider

    private val viewModel: TurnOffParentLockViewModel by viewModels()
    /**
     * The binding is non-null only between onCreateView and onDestroyView, so the dialog holds no
     * view references after its view is destroyed.
     */
    private var binding: FragmentPinDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set in onCreate, before the dialog is created, for the theme to
        // apply to it.
        setStyle(STYLE_NORMAL, R.style.ThemeStvApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentFadeStyle

        binding = FragmentPinDialogBinding.inflate(inflater, container, false)
        // SCREENSHOT is a shared nullable bitmap; when it is null the layout keeps its own
        // background.
        SCREENSHOT?.let { screenshot ->
            binding?.root?.setBitmapBackground(screenshot)
        }

        childFragmentManager.setInnerFragment(R.id.buttonsContainer, ButtonsFragment())

        setUpLayout()

        // The non-null assertion holds because binding was assigned a few lines above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
        // This fills the buttons list that the nested grid observes; the list is rebuilt each time
        // the view is created.
        viewModel.setupButtons()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    class ButtonsFragment : RectangleButtonsFragment() {

        private lateinit var viewModel: TurnOffParentLockViewModel

        override fun createAdapter(): PinDialogButtonAdapter {
            return PinDialogButtonAdapter()
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // The walk starts at this fragment and follows parentFragment up to the first
            // TurnOffParentLockFragment. Using that fragment as the ViewModelProvider owner gives
            // the instance the dialog itself uses. If no such ancestor exists, attaching fails
            // with IllegalStateException.
            viewModel = generateSequence(this as Fragment) { it.parentFragment }
                .filterIsInstance<TurnOffParentLockFragment>()
                .firstOrNull()
                ?.let {
                    ViewModelProvider(it)[TurnOffParentLockViewModel::class.java]
                }
                ?: throw IllegalStateException("Parent " +
                        "${TurnOffParentLockFragment::class.java.simpleName} of " +
                        "${this::class.java.simpleName} does not exist")
        }

        override fun getItemSpacing(): LeanbackGridItemSpacing =
            LeanbackGridItemSpacing(
                R.dimen.profiles_edit_profile_button_spacing,
                R.dimen.zero,
            )

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            observeData()
        }

        private fun observeData() {
            viewModel.buttons.observe(viewLifecycleOwner) {
                gridAdapter.update(it)
            }
        }

        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener? {
            return OnItemViewClickedListener { _, item, _, _ ->
                if (item is RectangleButton && item.enabled && !item.frozen) {
                    item.click()
                }
            }
        }
    }

    private fun observeData() {
        viewModel.turnOffParentalLockEvent.observe(viewLifecycleOwner) {
            // The result is set before dismissing, so the listener receives it even though this
            // dialog then closes.
            setFragmentResult(REQUEST_KEY_DISABLE_LOCK, bundleOf(
                RESULT_KEY_DISABLE_LOCK to true
            ))
            dismissFragment()
        }

        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            dismissFragment()
        }
    }

    private fun setUpLayout() {
        binding?.title?.apply {
            text = stringProvider.translate(Translation.TURN_OFF_PARENT_LOCK_TITLE)
        }

        binding?.description?.apply {
            text = stringProvider.translate(Translation.TURN_OFF_PARENT_LOCK_DESCRIPTION)
        }
    }

    private fun dismissFragment() {
        // Clearing the shared bitmap keeps a later dialog from reusing this screenshot as its
        // background.
        SCREENSHOT = null
        dismiss()
    }
}

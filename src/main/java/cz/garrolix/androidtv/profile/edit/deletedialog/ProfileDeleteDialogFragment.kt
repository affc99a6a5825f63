/*
 * Shows a full-screen confirmation dialog for deleting a profile. The dialog has a title, a
 * question, the profile's avatar loaded with Glide from the navigation arguments, and a two-column
 * grid of buttons. The nested ButtonsFragment finds this dialog among its parent fragments and
 * shares its view model, so the grid and the dialog work from the same button list and click
 * events. When the view model emits a positive or negative click event, the dialog posts a
 * fragment result under REQUEST_KEY and dismisses itself. Only the positive result carries the
 * profile.
 */
package cz.garrolix.androidtv.profile.edit.deletedialog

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
import androidx.lifecycle.get
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentProfileDeleteConfirmBinding
import cz.garrolix.androidtv.profile.edit.ProfileEditButtonAdapter
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(DialogFragment::class)
class ProfileDeleteDialogFragment : Hilt_ProfileDeleteDialogFragment() {

    /**
     * A listener registered for REQUEST_KEY reads KEY_IS_POSITIVE_RESPONSE and, only when it is
     * true, finds the profile under KEY_PROFILE.
     */
    companion object {
        const val REQUEST_KEY = "profile_delete_confirm"
        const val KEY_IS_POSITIVE_RESPONSE = "response"
        const val KEY_PROFILE = "profile"
    }

    @Inject
    lateinit var stringProvider: StringProvider

    private val viewModel: ProfileDeleteDialogViewModel by viewModels()
    private val args: ProfileDeleteDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeStvApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the fragment is not shown as a dialog, dialog is null and this line does nothing;
        // otherwise the window fades in and out.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentFadeStyle
        val binding = FragmentProfileDeleteConfirmBinding.inflate(inflater, container, false)
        // The button grid is added as a child fragment, and in its onAttach it takes the view
        // model from this fragment.
        setInnerFragment(childFragmentManager, R.id.buttonsContainer, ButtonsFragment())
        binding.title.text = stringProvider.translate(Translation.DELETE_PROFILE_TITLE)
        binding.description.text = stringProvider.translate(Translation.DO_YOU_REALLY_WANT_TO_DELETE_PROFILE)
        binding.avatar.apply {
            // The avatar is display-only here, so it does not take D-pad focus from the buttons;
            // the new-profile element of the shared layout is hidden.
            root.isFocusable = false
            newProfile.setGone()


            // Any exception from Glide.with is caught and logged, leaving the avatar image empty
            // instead of failing view creation.
            avatar.context
                ?.also { context ->
                    runCatching { Glide.with(context) }
                        .onSuccess { glideRequestManager ->
                            glideRequestManager.load(args.avatarUrl)
                                .into(binding.avatar.avatar)
                        }.onFailure { cause ->
                            Timber.e(cause)
                        }
                } ?: run {
                Timber.e("Context is null.")
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
        // The observers are attached first, then the view model is asked to build the buttons that
        // ButtonsFragment observes.
        viewModel.setupButtons()
    }

    private fun observeData() {
        viewModel.apply {
            // The result includes the profile from the arguments so the receiver knows which one
            // to delete. The dialog closes right after, so one click posts one result.
            positiveButtonClickedEvent.observe(viewLifecycleOwner) {
                setFragmentResult(
                    REQUEST_KEY, bundleOf(
                        KEY_IS_POSITIVE_RESPONSE to true,
                        KEY_PROFILE to args.profile
                    )
                )
                dismiss()
            }

            negativeButtonClickedEvent.observe(viewLifecycleOwner) {
                // A negative result carries no KEY_PROFILE entry.
                setFragmentResult(REQUEST_KEY, bundleOf(KEY_IS_POSITIVE_RESPONSE to false))
                dismiss()
            }
        }
    }

    /**
     * Renders the view model's buttons in a two-column grid and forwards clicks on them.
     */
    class ButtonsFragment : RectangleButtonsFragment() {

        private lateinit var viewModel: ProfileDeleteDialogViewModel

        override fun getNumberOfColumns() = 2

        override fun createAdapter(): ProfileEditButtonAdapter {
            return ProfileEditButtonAdapter()
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // Walks up from this fragment through parentFragment links until the sequence ends at
            // null, and takes the first ProfileDeleteDialogFragment. A ViewModelProvider on that
            // parent returns the instance its viewModels() delegate uses, so clicks here reach the
            // dialog's observers. Hosting this fragment anywhere else throws
            // IllegalStateException.
            viewModel =
                ViewModelProvider(
                    generateSequence<Fragment>(this) {
                        it.parentFragment
                    }.filterIsInstance<ProfileDeleteDialogFragment>().firstOrNull() ?: throw IllegalStateException(
                        "Parent ProfileDeleteDialogFragment of ${javaClass.simpleName} does not exist"
                    )
                ).get()
        }

        override fun getItemSpacing(): LeanbackGridItemSpacing {
            return LeanbackGridItemSpacing(
                R.dimen.zero,
                R.dimen.profiles_edit_profile_button_spacing
            )
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
        }

        private fun observeData() {
            // Each new button list replaces the grid content.
            viewModel.buttons.observe(viewLifecycleOwner) {
                gridAdapter.update(it)
            }
        }

        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is RectangleButton -> {
                    // Clicks on disabled or frozen buttons are ignored, and so are items that are
                    // not RectangleButton.
                    if (item.enabled && !item.frozen) {
                        item.click()
                    }
                }
            }
        }
    }

}

/*
 * Shows a dialog where the user picks either a profile avatar or a profile type, and hands the
 * pick back through the Fragment Result API. The outer dialog inflates its layout, sets a title
 * that depends on the sealed argument, and embeds a one-column grid fragment chosen by
 * newInstance. The grid loads its items through its own view model and preselects the initial
 * value. On a click, it posts a request key and a bundle into a Bridge view model owned by the
 * dialog. The dialog observes the Bridge, forwards the result, fades its background out and pops
 * the back stack; a back press takes the same dismiss path without a result.
 */
package cz.garrolix.androidtv.profile.edit.sidebar

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentProfileEditSidebarBinding
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class ProfileEditSidebarFragment : Hilt_ProfileEditSidebarFragment() {
    private val args: ProfileEditSidebarFragmentArgs by navArgs()
    /**
     * Scoped to this dialog, so the embedded options fragment reaches the same instance by
     * building a ViewModelProvider on this fragment.
     */
    private val bridge: Bridge by viewModels()

    /**
     * Assigned in onCreateView; the background helpers use ?. chains, so they do nothing while it
     * is null.
     */
    private var binding: FragmentProfileEditSidebarBinding? = null

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which happens after onCreate, so
        // it has to be called here.
        setStyle(STYLE_NORMAL, R.style.ThemeStvAppTransparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The dialog object already exists when onCreateView runs; the ?. chain skips this when
        // the fragment is not shown as a dialog.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentSideEndStyle
        return FragmentProfileEditSidebarBinding.inflate(inflater, container, false)
            .also { binding = it }
            .also {
                // The binding is stored one step earlier, so the delayed fade-in started here can
                // reach the background view.
                setUpBackground()
                setupTitle(it)
                // The options fragment goes into the child fragment manager, so its parentFragment
                // chain leads back here; the Bridge lookup depends on that.
                setInnerFragment(
                    fragmentManager = childFragmentManager,
                    containerId = R.id.optionsContainer,
                    fragment = ProfileEditSidebarOptionsFragment.newInstance(args.arg)
                )
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun observeData() {
        // The payload is a request key and a result bundle. The result is set before the dismiss
        // starts, so it is delivered even though the pop waits for the fade-out.
        bridge.dispatchFragmentResultEvent.observe(viewLifecycleOwner) {
            setFragmentResult(it.first, it.second)
            dismissFragment()
        }

        bridge.onBackPressEvent.observe(viewLifecycleOwner) {
            dismissFragment()
        }
    }

    private fun setupTitle(binding: FragmentProfileEditSidebarBinding) {
        binding.title.text = stringProvider.translate(
            when (args.arg) {
                is ProfileEditSidebarArg.Avatar -> Translation.CHOOSE_YOUR_ICON
                is ProfileEditSidebarArg.Type -> Translation.PROFILE_TYPE
            }
        )
    }

    private fun setUpBackground() {
        lifecycleScope.launch {
            // The fade-in starts only after a 425 ms pause (250 + 175).
            val delay = 250L + 175L
            delay(delay)
            animateBackgroundIn()
        }
    }

    private fun dismissFragment() {
        // Runs in a coroutine so that the suspending fade-out finishes before the back stack is
        // popped.
        lifecycleScope.launch {
            animateBackgroundOut()
            findNavController().popBackStack()
        }
    }

    private fun animateBackgroundIn() {
        // SCREENSHOT is shared global state; when it is null, no background bitmap is set and no
        // fade-in runs.
        SCREENSHOT?.let { screenshot ->
            val animationDuration = resources.getInteger(R.integer.fade_in_duration).toLong()
            binding?.background?.setBitmapBackground(screenshot)
            binding?.background?.animate()?.alphaBy(0.1f)?.alpha(1f)
                ?.setDuration(animationDuration)?.start()
        }
    }

    private suspend fun animateBackgroundOut() {
        val animationDuration = resources.getInteger(R.integer.fade_out_duration).toLong()
        binding?.background?.animate()?.alpha(0f)?.setDuration(animationDuration)?.start()
        // Suspends for the whole fade so that the caller pops the dialog only after the view is
        // fully transparent.
        delay(animationDuration)
        // Clears the shared bitmap, so the next opening shows no background unless a new
        // screenshot is stored first.
        SCREENSHOT = null
    }

    abstract class ProfileEditSidebarOptionsFragment<
        Arg : ProfileEditSidebarArg,
        Adapter : ProfileEditSidebarAdapter<I, *>,
        I : Parcelable,
        VM : ProfileEditSidebarViewModel<Arg, I>
    > : BaseGridSupportFragment<Adapter>() {
        /**
         * Filled in onCreate from the fragment arguments; reading it earlier throws an
         * UninitializedPropertyAccessException.
         */
        protected lateinit var arg: Arg
            private set
        protected abstract val viewModelClass: Class<out ProfileEditSidebarViewModel<Arg, I>>
        protected abstract val requestKey: String

        // The bridge is owned by the closest ProfileEditSidebarFragment ancestor.
        private val bridge: Bridge by lazy {
            // The sequence starts with this fragment and then walks up through each
            // parentFragment. Being lazy, it is first resolved in onViewCreated, when the fragment
            // is already attached to its parent.
            val parent = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ProfileEditSidebarFragment>()
                .firstOrNull()
                ?: throw IllegalStateException(
                    "Parent ProfileEditSidebarFragment of ${javaClass.simpleName} does not exist"
                )
            ViewModelProvider(parent).get(Bridge::class.java)
        }
        private val viewModel: ProfileEditSidebarViewModel<Arg, I> by lazy {
            // Scoped to this options fragment; each subclass supplies the concrete class, so the
            // provider creates the Avatar or Type view model.
            ViewModelProvider(this).get(viewModelClass)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Throws an IllegalArgumentException with this message when the bundle lacks the
            // argument; newInstance is what stores it under ARG_KEY.
            arg = requireNotNull(arguments?.getParcelable(ARG_KEY)) {
                "Please provide valid argument"
            }
        }

        override fun getNumberOfColumns() = 1
        override fun getContentPadding() =
            LeanbackDimenPadding.zero().apply {
                top = R.dimen.profiles_edit_profile_sidebar_margin_top
                bottom = R.dimen.profiles_edit_profile_sidebar_margin_bottom
            }

        override fun getItemSpacing() = LeanbackGridItemSpacing(
            R.dimen.profiles_edit_profile_sidebar_spacing,
            R.dimen.zero
        )

        override fun onGridViewBound(gridView: VerticalGridView) {
            // Stretches the grid to the full width of its container, whatever layout params the
            // base fragment set.
            gridView.layoutParams = gridView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()

            // Runs on every view creation; the items observer is attached just before, so it
            // receives the loaded list.
            viewModel.load(arg)

            // Hands the adapter the dialog's back-press event; when it fires, the dialog dismisses
            // itself without setting a result.
            gridAdapter.onBackPressEvent = bridge.onBackPressEvent
        }

        private fun observeData() {
            // Each emission replaces the list and marks the initial value as selected, while the
            // scroll to it happens only once.
            viewModel.items.observe(viewLifecycleOwner, { items ->
                progressBarManager.hide()
                gridAdapter.update(items)
                val initialValue = chooseInitialValue(items)
                gridAdapter.onItemSelected(initialValue)
                scrollToInitialItemIfNeeded(initialValue)
            })
        }

        /**
         * Stored on the fragment, not the view, so even after the view is recreated the grid never
         * scrolls back to the initial item.
         */
        private var wasInitialItemSelected = false
        private fun scrollToInitialItemIfNeeded(initialValue: I?) {
            if (wasInitialItemSelected) return
            wasInitialItemSelected = true

            // indexOf yields null when there is no initial value or it is not in the list; in that
            // case the grid keeps its default position.
            gridAdapter.indexOf(initialValue)?.let {
                gridView?.setSelectedPosition(it)
            }
        }

        override fun setupOnItemViewClickedListener() =
            OnItemViewClickedListener { _, item, _, _ ->
                @Suppress("UNCHECKED_CAST")
                val selected = item as? I ?: return@OnItemViewClickedListener

                gridAdapter.onItemSelected(selected)

                // The bundle holds the Parcelable pick under RESULT_KEY; the dialog then sets it
                // as a fragment result under this subclass's key and dismisses.
                bridge.dispatchFragmentResultEvent.call(
                    requestKey to bundleOf(RESULT_KEY to selected)
                )
            }

        protected abstract fun chooseInitialValue(items: List<I>): I?

        @AndroidEntryPoint(ProfileEditSidebarFragment.ProfileEditSidebarOptionsFragment::class)
        class Avatar : Hilt_ProfileEditSidebarFragment_ProfileEditSidebarOptionsFragment_Avatar<ProfileEditSidebarArg.Avatar, ProfileEditSidebarAdapter.Avatar, ProfileAvatar, ProfileEditSidebarViewModel.Avatar>() {
            @Inject
            override lateinit var stringProvider: StringProvider
            override val viewModelClass = ProfileEditSidebarViewModel.Avatar::class.java
            override val requestKey = REQUEST_KEY_AVATAR

            override fun createAdapter() = ProfileEditSidebarAdapter.Avatar()
            // Matches on the avatar URL; when nothing matches, the result is null and nothing is
            // preselected.
            override fun chooseInitialValue(items: List<ProfileAvatar>) =
                items.find { it.url == arg.initialAvatarUrl }
        }

        @AndroidEntryPoint(ProfileEditSidebarFragment.ProfileEditSidebarOptionsFragment::class)
        class Type : Hilt_ProfileEditSidebarFragment_ProfileEditSidebarOptionsFragment_Type<ProfileEditSidebarArg.Type, ProfileEditSidebarAdapter.Text.Type, ProfileType, ProfileEditSidebarViewModel.Type>() {
            @Inject
            override lateinit var stringProvider: StringProvider
            override val viewModelClass = ProfileEditSidebarViewModel.Type::class.java
            override val requestKey = REQUEST_KEY_TYPE

            override fun createAdapter() = ProfileEditSidebarAdapter.Text.Type()
            /**
             * Compares ids; when initialType is null, this matches only an item whose id is null.
             */
            override fun chooseInitialValue(items: List<ProfileType>) =
                items.find { it.id == arg.initialType?.id }
        }

        companion object {
            private const val ARG_KEY = "arg_key"

            /**
             * The exhaustive when ties each sealed argument subtype to its subclass, so a new
             * subtype needs a branch here and a title in setupTitle.
             */
            fun newInstance(arg: ProfileEditSidebarArg): ProfileEditSidebarOptionsFragment<*, *, *, *> =
                when (arg) {
                    is ProfileEditSidebarArg.Avatar -> Avatar()
                    is ProfileEditSidebarArg.Type -> Type()
                }.apply {
                    arguments = bundleOf(
                        ARG_KEY to arg
                    )
                }
        }
    }

    class Bridge : BaseViewModel() {
        /**
         * Carries the request key and the result bundle from the options fragment to the dialog.
         */
        val dispatchFragmentResultEvent = SingleLiveEvent.Data<Pair<String, Bundle>>()
        val onBackPressEvent = SingleLiveEvent.Empty()
    }

    companion object {
        /**
         * Callers listen under one of these keys and read the chosen item from the bundle under
         * RESULT_KEY.
         */
        const val REQUEST_KEY_AVATAR = "profile-edit-sidebar-avatar"
        const val REQUEST_KEY_TYPE = "profile-edit-sidebar-type"
        const val RESULT_KEY = "profile_edit_sidebar_result_key"
    }
}

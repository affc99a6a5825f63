/*
 * Drives the TV screen that creates a new profile or edits an existing one by binding a form
 * (avatar, name, type, child lock and a prompt to set a PIN) to ProfileEditViewModel. onCreateView
 * inflates the layout, seeds the PIN state from the navigation arguments, wires listeners, embeds
 * the button grid and registers fragment-result listeners. onViewCreated attaches the observers
 * and only then asks the view model to load the profile. User actions go to the view model or open
 * dialogs and sidebars, whose answers come back through fragment results keyed by string
 * constants. The nested button fragment finds this fragment's view model through the parent chain,
 * so both share one instance.
 */
package cz.garrolix.androidtv.profile.edit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.profile.Profile
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentProfileEditBinding
import cz.garrolix.androidtv.databinding.ProfileItemBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ProfileEditFragment : Hilt_ProfileEditFragment() {

    /**
     * Scoped to this fragment; ProfileEditButtonsFragment obtains the same instance through
     * ViewModelProvider(parent).
     */
    private val viewModel by viewModels<ProfileEditViewModel>()
    private val args by navArgs<ProfileEditFragmentArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView; most callbacks that can fire after the
     * view is gone use safe calls on it.
     */
    private var binding: FragmentProfileEditBinding? = null

    @Inject
    lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var mainBus: MainRxBus

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfileEditBinding.inflate(inflater, container, false)
        binding!!.apply {
            // Seeds the PIN state from the navigation argument before any observer is attached, so
            // the first computation of the new-PIN section sees it.
            viewModel.setInitIsUserPinSet(args.isUserPinSet)

            setTranslations(this)
            setupBinding(this)
            // The inner grid fragment resolves its view model in onAttach by walking up to this
            // fragment, so it must stay nested inside it.
            childFragmentManager.setInnerFragment(R.id.buttonsContainer, ProfileEditButtonsFragment())

            // Registered during view creation so answers from the dialogs and sidebars opened from
            // this screen are received on return.
            setupFragmentResults()
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before load, so state the load produces reaches the views.
        observeData()
        viewModel.load(args.profile)
    }

    override fun onDestroyView() {
        // Dropped before super so no view references outlive the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    private fun observeData() {
        viewModel.goBackEvent.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            errorHandler.handleErrorAndShowToast(it)
        }
        viewModel.goToDeleteProfileScreenEvent.observe(viewLifecycleOwner) {
            showDeleteProfileDialogScreen(it)
        }
        viewModel.goToChannelPickerScreenEvent.observe(viewLifecycleOwner) {
            goToChannelPicker(it)
        }
        // Fired when D-pad up leaves the button grid; handleButtonDpadUpEvent picks the form row
        // that gets focus.
        viewModel.buttonDpadUpEvent.observe(viewLifecycleOwner) {
            handleButtonDpadUpEvent()
        }
        // Makes the name field editable, focuses it with the cursor at the end and toggles the
        // soft keyboard.
        viewModel.openKeyboardEvent.observe(viewLifecycleOwner) {
            toggleEditNameFocusability(binding!!, isFocusable = true)
        }
        viewModel.showSuccessfulDeleteMessageEvent.observe(viewLifecycleOwner) {
            val content = stringProvider.translate(Translation.PROFILE_DELETED_MESSAGE, it)
            val params = SimpleMessage.Params(SimpleMessage.Type.INFO, content)
            mainBus.showSimpleMessage.post(params)
        }

        // Progress bar and form content are shown alternately, never together.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding?.progressBar?.visibility = if (it) View.VISIBLE else View.GONE
            binding?.content?.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.typeDisplayedState.observe(viewLifecycleOwner) {
            binding?.type?.visibility = if (it) View.VISIBLE else View.GONE
            binding?.typeHint?.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.otherSettingsTextDisplayedState.observe(viewLifecycleOwner) {
            binding?.otherSettingsText?.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.isUserPinSetState.observe(viewLifecycleOwner) {
            setUserPinSetVisibility()
        }
        viewModel.childLockVisibleState.observe(viewLifecycleOwner) {
            // Captures whether the child-lock row was already visible before this update, despite
            // the name.
            val isCurrentlyChecked = binding?.childLockRoot?.visibility == View.VISIBLE
            binding?.childLockRoot?.visibility = if (it) View.VISIBLE else View.GONE

            // Focus jumps to the lock row only in create mode, and only when the row goes from
            // hidden to visible, so an already visible row does not steal focus again.
            if (!isEditActive() && !isCurrentlyChecked && it) {
                binding?.childLockRoot?.requestFocus()
            }

            // The new-PIN section depends on both lock visibility and PIN state, so it is
            // recomputed whenever either changes.
            setUserPinSetVisibility()
        }
        viewModel.childLockCheckedState.observe(viewLifecycleOwner) {
            binding?.childLockSwitch?.isChecked = it
        }

        // setText also fires the name TextWatcher, so the loaded name is reported back through
        // onNameChanged; the cursor is then placed at the end, e.g. "Anna" gives selection 4.
        viewModel.profileFull.observe(viewLifecycleOwner) {
            binding?.name?.setText(it?.info?.name)
            it?.info?.name?.length?.let { len ->
                binding?.name?.setSelection(len)
            }
        }
        viewModel.profileType.observe(viewLifecycleOwner) {
            binding?.type?.text = it?.name
        }
        viewModel.avatar.observe(viewLifecycleOwner) {
            updateAvatar(it)
        }
    }

    private fun setTranslations(binding: FragmentProfileEditBinding) {
        binding.childLockTitle.text = stringProvider.translate(Translation.LOCK_CHILD_PROFILE_TITLE)
        binding.childLockDescription.text =
            stringProvider.translate(Translation.LOCK_CHILD_PROFILE_DESCRIPTION)
        binding.otherSettingsText.text =
            stringProvider.translate(Translation.PROFILE_OTHER_SETTINGS_IN_BROWSER)
        binding.newPinDescription.text = stringProvider.translate(Translation.PIN_NOT_SET_TITLE)
    }

    /**
     * Shows the set-PIN prompt only when the lock row is visible and no user PIN exists, with
     * missing values read as false; e.g. lock visible and PIN not set makes the group visible and
     * the lock row unclickable, so the lock cannot be toggled until a PIN is set.
     */
    private fun setUserPinSetVisibility() {
        val isChildLockVisible = viewModel.childLockVisibleState.value ?: false
        val isUserPinSet = viewModel.isUserPinSetState.value ?: false

        val shouldShowNewPinSetSection = isChildLockVisible && !isUserPinSet
        binding?.newPinGroup?.visibility =
            if (shouldShowNewPinSetSection) View.VISIBLE else View.GONE

        binding?.childLockRoot?.isClickable = !shouldShowNewPinSetSection
    }

    private fun setupBinding(binding: FragmentProfileEditBinding) {
        // A null profile argument means create mode; the same test drives isEditActive.
        binding.title.text = if (args.profile == null) {
            stringProvider.translate(Translation.CREATE_PROFILE)
        } else {
            stringProvider.translate(Translation.EDIT_PROFILE)
        }

        binding.nameHint.text = stringProvider.translate(Translation.PROFILE_NAME)
        binding.typeHint.text = stringProvider.translate(Translation.PROFILE_TYPE)

        // Order matters: setupNameWrapper makes the name field non-focusable first, then
        // setupEditName gives the wrapper the initial focus.
        setupAvatar(binding)
        setupNameWrapper(binding)
        setupEditName(binding)
        setupChildLockOption(binding)
        setupType(binding)
        setupNewPin(binding)
    }

    /**
     * Takes and saves a screenshot in a lifecycle-scoped coroutine, then opens the set-PIN dialog;
     * its answer arrives under "set-pin-dialog-pin-request_key".
     */
    private fun setupNewPin(binding: FragmentProfileEditBinding) {
        binding.newPinButton.apply {
            transformToCenteredText()
            text = stringProvider.translate(Translation.SET_PIN_NOW)
            setOnClickListener {
                lifecycleScope.launch {
                    fragmentScreenshotUtil.takeAndSaveScreenshot(this@ProfileEditFragment)

                    safeNavigate(ProfileEditFragmentDirections.actionProfileEditFragmentToSetPinDialogFragment())
                }
            }
        }
    }

    private fun setupType(binding: FragmentProfileEditBinding) {
        // The type field reuses the text-field focus styling: white background overlay and black
        // text while focused.
        binding.type.setOnFocusChangeListener { _, isFocused ->
            onTextFieldFocusChanged(binding.type, isFocused)
        }
        // Opens the type sidebar after the screenshot; the picked type comes back under
        // "profile-edit-sidebar-type".
        binding.type.setOnClickListener {
            lifecycleScope.launch {
                fragmentScreenshotUtil.takeAndSaveScreenshot(this@ProfileEditFragment)

                safeNavigate(ProfileEditFragmentDirections.actionProfileEditFragmentToProfileEditTypeSidebarFragment())
            }
        }
    }

    /**
     * newState and isChecked both hold the current checked value. When editing an existing profile
     * with the lock on, the value is re-set unchanged and the PIN dialog opens; the lock only
     * turns off once that dialog answers true. In every other case the value flips directly, e.g.
     * creating a profile with the lock off turns it on.
     */
    private fun setupChildLockOption(binding: FragmentProfileEditBinding) {
        binding.childLockRoot.setOnClickListener {
            val newState = viewModel.childLockCheckedState.value ?: false
            val isEditActive = isEditActive()
            val isChecked = viewModel.childLockCheckedState.value ?: false

            if (isEditActive && isChecked) {
                // Re-assigning the same value still dispatches to observers, which re-apply it to
                // the switch.
                viewModel.childLockCheckedState.value = newState
                showChildPinDialog()
            } else {
                viewModel.childLockCheckedState.value = !newState
            }
        }
    }

    /**
     * The dialog's answer comes back under "pin-dialog-disable-lock-request_key" and is applied in
     * setupFragmentResults.
     */
    private fun showChildPinDialog() {
        lifecycleScope.launch {
            fragmentScreenshotUtil.takeAndSaveScreenshot(this@ProfileEditFragment)

            safeNavigate(ProfileEditFragmentDirections.actionProfileEditFragmentToTurnOffParentLockFragment())
        }
    }

    /**
     * Reuses the profile list item layout, hiding its name and new-profile parts and showing the
     * edit badge.
     */
    private fun setupAvatar(binding: FragmentProfileEditBinding) {
        val avatarItemBinding = binding.avatar
        avatarItemBinding.name.setGone()
        avatarItemBinding.newProfile.setGone()
        avatarItemBinding.edit.setVisible()

        avatarItemBinding.root.setOnFocusChangeListener { _, isFocused ->
            onAvatarFocusChanged(binding = avatarItemBinding, isFocused = isFocused)
        }

        // The focus listener fires only on changes, so the styling is applied once for the
        // starting state; when the avatar is unfocused this hides the edit badge shown just above.
        onAvatarFocusChanged(
            binding = avatarItemBinding,
            isFocused = avatarItemBinding.root.isFocused,
        )
        // The listener does not filter by key action, so both the down and the up event of a press
        // run these branches.
        avatarItemBinding.root.setOnKeyListener { _, keyCode, _ ->
            val code = KeyCode.from(keyCode)
            when {
                code.isRight() -> {
                    binding.nameWrapper.requestFocus()
                    true
                }
                // D-pad down is always consumed, so focus stays on the avatar while the confirm
                // button is disabled; when it is enabled the grid is told to select its first
                // position and the container takes focus.
                code.isDown() -> {
                    if (viewModel.confirmButtonEnabled.value == true) {
                        viewModel.focusConfirmButtonEvent.call()
                        binding.buttonsContainer.requestFocus()
                    }
                    true
                }
                else -> false
            }
        }
        // Opens the avatar sidebar; the chosen avatar comes back under
        // "profile-edit-sidebar-avatar".
        avatarItemBinding.root.setOnClickListener {
            lifecycleScope.launch {
                fragmentScreenshotUtil.takeAndSaveScreenshot(this@ProfileEditFragment)

                safeNavigate(ProfileEditFragmentDirections.actionProfileEditFragmentToProfileEditAvatarSidebarFragment())
            }
        }
    }

    /**
     * The wrapper takes D-pad focus while the name field is non-focusable, and its focus state
     * drives the name field's highlight.
     */
    private fun setupNameWrapper(binding: FragmentProfileEditBinding) {
        binding.nameWrapper.setOnFocusChangeListener { _, isFocused ->
            onTextFieldFocusChanged(
                textView = binding.name,
                isFocused = isFocused,
            )
        }
        // Starts read-only so D-pad navigation lands on the wrapper instead of opening editing.
        toggleEditNameFocusability(binding, isFocusable = false)
        binding.nameWrapper.setOnClickListener {
            toggleEditNameFocusability(binding, isFocusable = true)
        }
    }

    /**
     * Enabling makes the field focusable and enabled, focuses it, puts the cursor at the end and
     * toggles the soft keyboard. Disabling only clears these flags and does not touch the
     * keyboard.
     */
    private fun toggleEditNameFocusability(
        binding: FragmentProfileEditBinding,
        isFocusable: Boolean,
    ) {
        binding.name.apply {
            this.isFocusable = isFocusable
            isFocusableInTouchMode = isFocusable
            isEnabled = isFocusable
            if (isFocusable) {
                requestFocus()
                setSelection(text?.length ?: 0)

                inputMethodManager.toggleSoftInput(0, 0)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditName(binding: FragmentProfileEditBinding) {
        // Lets a key-up event through only when its key-down was not consumed here
        var downEventOccurred = false

        // Gives the form its initial focus on the name row.
        binding.nameWrapper.requestFocus()

        binding.name.apply {
            setOnFocusChangeListener { _, isFocused ->
                onTextFieldFocusChanged(
                    textView = binding.name,
                    isFocused = isFocused,
                )

                // Leaving the field returns it to read-only, so the next visit lands on the
                // wrapper again.
                if (!isFocused) {
                    toggleEditNameFocusability(binding, isFocusable = false)
                }
            }

            setOnKeyListener { _, keyCode, event ->
                val key = KeyCode.from(keyCode)
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        downEventOccurred = true
                        when {
                            // Left moves to the avatar only when the cursor is at position 0;
                            // otherwise it is left to move the cursor.
                            key.isLeft() && selectionStart == 0 -> {
                                binding.avatar.root.requestFocus()
                                true
                            }
                            // Down skips the type row when it is hidden and goes straight to the
                            // button grid.
                            key.isDown() -> {
                                when (binding.type.visibility) {
                                    View.VISIBLE -> {
                                        binding.type.requestFocus()
                                        true
                                    }
                                    else -> {
                                        binding.buttonsContainer.requestFocus()
                                        true
                                    }
                                }
                            }
                            key.isBack() -> {
                                toggleEditNameFocusability(binding, isFocusable = false)
                                binding.nameWrapper.requestFocus()
                                true
                            }
                            else -> false
                        }
                    }
                    // An up event with no down seen here is consumed, e.g. when the press began on
                    // the wrapper and focus moved to the field before the key was released;
                    // otherwise the flag is reset and the event passes on.
                    KeyEvent.ACTION_UP -> {
                        if (!downEventOccurred) {
                            true
                        } else {
                            downEventOccurred = false
                            false
                        }
                    }
                    else -> {
                        // Any other action, such as a repeat batch, also resets the flag.
                        downEventOccurred = false
                        false
                    }
                }
            }

            // The keyboard's Done action hides the keyboard and returns to the read-only wrapper.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        inputMethodManager.hideSoftInputFromWindow(
                            windowToken,
                            0,
                        )
                        toggleEditNameFocusability(binding, isFocusable = false)
                        binding.nameWrapper.requestFocus()
                        true
                    }
                    else -> false
                }
            }

            // Catches the Back key-up before the keyboard sees it, leaving editing and returning
            // focus to the wrapper in a single press.
            setPreImeKeyListener { keyCode, event ->
                when {
                    KeyCode.from(keyCode).isBack() && event.action == KeyEvent.ACTION_UP -> {
                        toggleEditNameFocusability(binding, isFocusable = false)
                        binding.nameWrapper.requestFocus()
                        true
                    }
                    else -> false
                }
            }

            // Every text change, including programmatic setText, reports the name to the view
            // model, with a null Editable sent as an empty string.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onNameChanged(s?.toString() ?: "")
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

            })
        }
    }

    /**
     * A focused avatar shows the edit badge and a color overlay; losing focus hides the badge and
     * clears the filter.
     */
    private fun onAvatarFocusChanged(binding: ProfileItemBinding, isFocused: Boolean) {
        val context = binding.root.context
        binding.edit.visibility = if (isFocused) View.VISIBLE else View.GONE
        if (isFocused) {
            binding.avatar.setOverlayColorFilter(context, R.color.avatar_focus_overlay)
        } else {
            binding.avatar.clearColorFilter()
        }
    }

    /**
     * The overlay goes on the view's background drawable, and the text color is switched to stay
     * readable against it.
     */
    private fun onTextFieldFocusChanged(
        textView: TextView,
        isFocused: Boolean,
    ) {
        val context = textView.context
        val textColor: Int

        if (isFocused) {
            textView.background.setOverlayColorFilter(context, R.color.white)
            textColor = R.color.black
        } else {
            textView.background.clearColorFilter()
            textColor = R.color.white
        }

        textView.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * The request keys and bundle keys must match the ones the dialogs and sidebars use when they
     * post their results.
     */
    private fun setupFragmentResults() {
        setFragmentResultListener("set-pin-dialog-pin-request_key") { _, bundle ->
            val setResult = bundle.getBoolean("set-pin-dialog-pin-result_key")
            // Stores whether a PIN was set, which recomputes the new-PIN section, and returns
            // focus to the lock row.
            viewModel.isUserPinSetState.value = setResult
            binding?.childLockRoot?.requestFocus()
        }

        setFragmentResultListener("pin-dialog-disable-lock-request_key") { _, bundle ->
            val response = bundle.getBoolean("pin-dialog-disable-lock-result_key")
            // A true answer means the lock was disabled, so the checked state becomes false; false
            // keeps it on.
            viewModel.childLockCheckedState.value = !response
        }

        // A missing avatar in the result throws instead of being ignored; the type result below
        // follows the same rule.
        setFragmentResultListener("profile-edit-sidebar-avatar") { _, bundle ->
            val result =
                bundle.getParcelable<ProfileAvatar>("profile_edit_sidebar_result_key")
                    ?: throw IllegalArgumentException("Please provide valid arguments")
            viewModel.onAvatarChanged(result)
        }

        setFragmentResultListener("profile-edit-sidebar-type") { _, bundle ->
            val result =
                bundle.getParcelable<ProfileType>("profile_edit_sidebar_result_key")
                    ?: throw IllegalArgumentException("Please provide valid arguments")
            viewModel.onTypeChanged(result)
        }

        // A confirmed delete passes the returned profile to the view model; a cancel unfreezes the
        // grid buttons so they can be used again.
        setFragmentResultListener("profile_delete_confirm") { _, bundle ->
            val confirm = bundle.getBoolean("response", false)
            if (confirm) {
                val profile = bundle.getParcelable<Profile>("profile")
                    ?: throw IllegalArgumentException("Please provide valid arguments")
                viewModel.deleteProfile(profile)
            } else {
                viewModel.unfreezeButtonsEvent.call()
            }
        }
    }

    /**
     * Passes the current avatar URL, which may be null, for the delete dialog to show.
     */
    private fun showDeleteProfileDialogScreen(profile: Profile) {
        val avatar = viewModel.avatar.value
        safeNavigate(ProfileEditFragmentDirections.actionProfileEditFragmentToProfileDeleteDialogFragment(profile, avatar?.url))
    }

    private fun goToChannelPicker(profileId: Long) {
        safeNavigate(
            ProfileEditFragmentDirections.actionProfileEditFragmentToProfileChannelPickerFragment(
                profileId
            )
        )
    }

    /**
     * Returns quietly once the view is gone; a failure from Glide.with is caught and logged
     * instead of thrown.
     */
    private fun updateAvatar(profileAvatar: ProfileAvatar?) {
        val binding = binding ?: return
        val context = binding.avatar.avatar.context
        if (context == null) {
            Timber.e("Context is null.")
        } else {
            val requestManagerResult = runCatching { Glide.with(context) }
            if (requestManagerResult.isSuccess) {
                requestManagerResult.getOrThrow()
                    .load(profileAvatar?.url)
                    .into(binding.avatar.avatar)
            } else {
                requestManagerResult.exceptionOrNull()?.let { Timber.e(it) }
            }
        }
    }

    /**
     * Focus priority when moving up from the buttons: the name row if the lock row is hidden and
     * the other-settings text is shown, else the set-PIN button if shown, else the lock row if
     * shown, else the type row.
     */
    private fun handleButtonDpadUpEvent() {
        val binding = binding ?: return
        val isChildLockVisible = binding.childLockRoot.visibility == View.VISIBLE
        val isNewPinItemVisible = binding.newPinGroup.visibility == View.VISIBLE

        if (!isChildLockVisible && binding.otherSettingsText.visibility == View.VISIBLE) {
            binding.nameWrapper.requestFocus()
        } else {
            if (isNewPinItemVisible) {
                binding.newPinButton.requestFocus()
            } else {
                if (isChildLockVisible) {
                    binding.childLockRoot.requestFocus()
                } else {
                    binding.type.requestFocus()
                }
            }
        }
    }

    /**
     * Edit mode means a profile was passed in the navigation arguments; otherwise a new profile is
     * being created.
     */
    private fun isEditActive() = args.profile != null

    /**
     * Three-column grid of action buttons that reads and reacts to the enclosing fragment's view
     * model.
     */
    @AndroidEntryPoint(RectangleButtonsFragment::class)
    class ProfileEditButtonsFragment : Hilt_ProfileEditFragment_ProfileEditButtonsFragment() {

        private lateinit var viewModel: ProfileEditViewModel

        override fun createAdapter(): ProfileEditButtonAdapter {
            return ProfileEditButtonAdapter()
        }

        /**
         * Walks up the parent chain and throws if it is not nested inside a ProfileEditFragment.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Shares the view model of the enclosing ProfileEditFragment
            val parent = generateSequence(this as Fragment) { it.parentFragment }
                .filterIsInstance<ProfileEditFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent ProfileEditFragment of ${this.javaClass.simpleName} does not exist")
            viewModel = ViewModelProvider(parent).get(ProfileEditViewModel::class.java)
        }

        override fun getNumberOfColumns(): Int = 3

        override fun getItemSpacing() = LeanbackGridItemSpacing(R.dimen.zero, R.dimen.profiles_edit_profile_button_spacing)

        /**
         * Clicks on disabled or frozen buttons are ignored.
         */
        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is RectangleButton -> {
                    if (item.enabled && !item.frozen) item.click()
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
        }

        /**
         * Unfreezes every button on resume, e.g. after returning from a dialog opened by a button
         * press.
         */
        override fun onResume() {
            super.onResume()
            gridAdapter.unfreezeButtons()
        }

        private fun observeData() {
            // Selects grid position 0 only while the confirm button is enabled.
            viewModel.focusConfirmButtonEvent.observe(viewLifecycleOwner) {
                if (viewModel.confirmButtonEnabled.value == true) setSelectedPosition(0)
            }
            viewModel.freezeButtonEvent.observe(viewLifecycleOwner) { gridAdapter.freezeButton(it) }
            viewModel.unfreezeButtonsEvent.observe(viewLifecycleOwner) { gridAdapter.unfreezeButtons() }
            // Finds the Confirm button, updates its enabled flag and redraws only that item;
            // becoming enabled also selects position 0.
            viewModel.confirmButtonEnabled.observe(viewLifecycleOwner) {
                val item = gridAdapter.find { button -> button is ProfileEditButton.Confirm }
                if (item != null) {
                    item.enabled = it
                    gridAdapter.notifyButtonChanged(item)
                }
                if (it) setSelectedPosition(0)
            }
            // Each new button list replaces the adapter's contents.
            viewModel.buttons.observe(viewLifecycleOwner) { gridAdapter.update(it)}
        }
    }
}

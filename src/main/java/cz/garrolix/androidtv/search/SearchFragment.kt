/*
 * Runs the TV search screen: a query field, an on-screen keyboard, a suggestions pane and a
 * results pane (the last three as child fragments), a fixed row of keys and speech input. Keyboard
 * clicks, fixed-key clicks, suggestion clicks and speech results all go to
 * viewModel.onKeyboardItemClicked. The view model's LiveData then pushes back the query text,
 * voice state, info and no-results visibility and the keyboard layout. Every focus change goes
 * through setLastFocusedSearchPart, which feeds two memories: one restores focus when the menu
 * hands it back, the other when Back leaves the results. binding exists only from onCreateView to
 * onDestroyView, so coroutine, listener and recognizer callbacks null-check it.
 */
package cz.garrolix.androidtv.search

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.FocusFinder
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setInvisible
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.util.checkMicrophonePermission
import cz.garrolix.android.common.util.requestMicrophonePermissionIfNeeded
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentSearchBinding
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout
import cz.garrolix.androidtv.search.fragments.SearchKeyboardFragment
import cz.garrolix.androidtv.search.fragments.SearchResultsFragment
import cz.garrolix.androidtv.search.fragments.SuggestionsFragment
import cz.garrolix.androidtv.search.wrappers.KeyboardKey
import cz.garrolix.androidtv.search.wrappers.SuggestionWrapper
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as its own RecognitionListener, so the speech callbacks below drive voiceSearchState
 * directly.
 */
@AndroidEntryPoint(Fragment::class)
class SearchFragment : Hilt_SearchFragment(), MenuBridge, OnKeyDownFragmentListener, RecognitionListener {

    @Inject
    lateinit var stringProvider: StringProvider

    private val viewModel: SearchViewModel by viewModels()
    /**
     * Created on first use by requireSpeechRecognizer and released in onDestroyView, so a
     * recreated view gets a fresh recognizer.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can outlive the view
     * read it with ?. or return early.
     */
    private var binding: FragmentSearchBinding? = null
    /**
     * Holds at most one blink loop; startCursorBlinking cancels the previous job before storing a
     * new one.
     */
    private var cursorBlinkingJob: Job? = null

    /**
     * Records every part, CONTENT_RESULTS included; onFocusSearchFromMenu uses it to pick the view
     * to focus, and changeCursorPosition uses it to decide the cursor position.
     */
    private var lastFocusFromMenu: SearchLastFocus? = null
    /**
     * Never holds CONTENT_RESULTS, so it always names the part focused before the results pane,
     * which Back from the results returns to.
     */
    private var lastFocusIntoSearchResults: SearchLastFocus? = null

    /**
     * While the last focus is one of these parts, the cursor sits at the end of the query and
     * blinks. CONTENT_RESULTS and SUGGESTIONS are absent, so a query too long for the field shows
     * its start while those panes are focused.
     */
    private val keyboardFocusParts = listOf(
        SearchLastFocus.VOICE_SEARCH,
        SearchLastFocus.DELETE_ALL,
        SearchLastFocus.SPACE,
        SearchLastFocus.REMOVE_LAST_CHARACTER,
        SearchLastFocus.CLEAR_SEARCH_HISTORY,
        SearchLastFocus.KEYBOARD,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)

        setTranslations(binding!!)

        // The keyboard sends clicks straight to the view model, calls focusVoiceSearch to leave
        // upward, and asks onKeyboardKeyPressedDown whether a Down press moves into the fixed key
        // row.
        childFragmentManager.setInnerFragment(
            R.id.keyboardKeysContainer,
            SearchKeyboardFragment(
                viewModel::onKeyboardItemClicked,
                ::focusVoiceSearch,
                ::onKeyboardKeyPressedDown
            )
        )
        childFragmentManager.setInnerFragment(
            R.id.searchResults,
            SearchResultsFragment(::onContentBackPressed)
        )
        childFragmentManager.setInnerFragment(
            R.id.suggestions,
            SuggestionsFragment(
                ::onSuggestionMoveOutsideUp,
                ::onSuggestionItemClicked
            )
        )

        setupFocusSearch(binding!!)
        setupVoiceSearchKey(binding!!)

        binding!!.removeAllKey.setOnClickListener { viewModel.onKeyboardItemClicked(KeyboardKey.DeleteAll) }
        binding!!.removeAllKey.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setLastFocusedSearchPart(SearchLastFocus.DELETE_ALL)
            }
        }

        binding!!.spaceKey.setOnClickListener { viewModel.onKeyboardItemClicked(KeyboardKey.Space) }
        binding!!.spaceKey.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setLastFocusedSearchPart(SearchLastFocus.SPACE)
            }
        }

        binding!!.removeKey.setOnClickListener { viewModel.onKeyboardItemClicked(KeyboardKey.RemoveLastCharacter) }
        binding!!.removeKey.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setLastFocusedSearchPart(SearchLastFocus.REMOVE_LAST_CHARACTER)
            }
        }

        // A gone view cannot take focus, so while this key is hidden the requestFocus() fallbacks
        // in onKeyDown and onSuggestionMoveOutsideUp go to the space key or suggestions instead.
        binding!!.clearSearchHistoryKey.setGone()
        binding!!.clearSearchHistoryKey.setOnClickListener { viewModel.onKeyboardItemClicked(KeyboardKey.ClearSearchHistory) }
        binding!!.clearSearchHistoryKey.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setLastFocusedSearchPart(SearchLastFocus.CLEAR_SEARCH_HISTORY)
            }
        }

        // Both the focus listener and the observers call changeCursorPosition, which reads
        // binding, lastFocusFromMenu and the current query.
        setLastFocusListener(binding!!)
        observeData(binding!!)

        // Runs after the observers are registered.
        viewModel.initLoad()

        return binding!!.root
    }

    /**
     * Chooses the view that takes focus when the side menu releases it. Because && binds tighter
     * than ||, the first branch also matches when nothing has been focused yet and a previous
     * query exists. Example: no last focus and last query "news" gives removeKey; no last focus
     * and an empty query falls to the keyboard container.
     */
    override fun onFocusSearchFromMenu(): View? {
        return when {
            lastFocusFromMenu == SearchLastFocus.REMOVE_LAST_CHARACTER ||
                lastFocusFromMenu == null && viewModel.searchLastStateProvider.lastSearchedQuery.isNotEmpty() ->
                binding?.removeKey

            lastFocusFromMenu == SearchLastFocus.CONTENT_RESULTS ->
                binding?.searchResults

            lastFocusFromMenu == SearchLastFocus.SUGGESTIONS ->
                binding?.suggestions

            lastFocusFromMenu == SearchLastFocus.VOICE_SEARCH ->
                binding?.voiceSearchKey

            lastFocusFromMenu == SearchLastFocus.SPACE ->
                binding?.spaceKey

            lastFocusFromMenu == SearchLastFocus.DELETE_ALL ->
                binding?.removeAllKey

            lastFocusFromMenu == SearchLastFocus.CLEAR_SEARCH_HISTORY ->
                binding?.clearSearchHistoryKey

            else ->
                binding?.keyboardKeysContainer
        }
    }

    /**
     * Reads only the first grant result. Granting starts listening right away, which completes the
     * voice tap that asked for the permission; denying changes nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == MICROPHONE_PERMISSION_RC) {
            val result = grantResults.getOrNull(0)
            if (result == PackageManager.PERMISSION_GRANTED) {
                startVoiceSearch()
            }
        }
    }

    /**
     * stopCursorBlinking writes through binding, so it must run before binding is cleared.
     */
    override fun onDestroyView() {
        viewModel.cancelSearch()

        destroySpeechRecognizer()
        stopCursorBlinking()

        binding = null
        super.onDestroyView()
    }

    private fun setTranslations(binding: FragmentSearchBinding) {
        binding.searchText.hint = stringProvider.tr(Translation.SEARCH_FIELD_HINT)

        binding.clearSearchHistoryKey.text = stringProvider.tr(Translation.SEARCH_CLEAR_SEARCH_HISTORY)

        binding.infoStateText.text = stringProvider.tr(Translation.SEARCH_INSTRUCTIONS)
        binding.noResultsStateText.text = stringProvider.tr(Translation.SEARCH_NO_RESULTS)
    }

    private fun observeData(binding: FragmentSearchBinding) {
        // Each new query rewrites the field and re-places the cursor and shadows for the new text
        // width.
        viewModel.searchInput.observe(viewLifecycleOwner) { query ->
            binding.searchText.setText(query)
            changeCursorPosition()
        }
        viewModel.voiceSearchState.observe(viewLifecycleOwner, ::setVoiceSearchButtonState)

        // The info background drawable is set only while the message shows and removed otherwise,
        // so no empty box stays on screen.
        viewModel.startTypingInfoMessageState.observe(viewLifecycleOwner) { isVisible ->
            binding.infoStateBackground.background = when (isVisible) {
                true -> ContextCompat.getDrawable(requireContext(), R.drawable.background_info_message)
                false -> null
            }
            binding.infoStateIcon.isVisible = isVisible
            binding.infoStateText.isVisible = isVisible
        }

        // Hiding searchResults here also blocks focusSearchResultsIfPossible, so Right cannot move
        // focus into an empty results pane.
        viewModel.noResultsState.observe(viewLifecycleOwner) { isVisible ->
            binding.searchResults.isVisible = !isVisible
            binding.noResultsStateBackground.background = when (isVisible) {
                true -> ContextCompat.getDrawable(requireContext(), R.drawable.background_info_message)
                false -> null
            }
            binding.noResultsStateIcon.isVisible = isVisible
            binding.noResultsStateText.isVisible = isVisible
        }

        viewModel.initVoiceSearchEvent.observe(viewLifecycleOwner) {
            startVoiceSearch()
        }

        // Swaps the key set inside the existing keyboard fragment instead of replacing the
        // fragment; if that fragment is not attached, nothing happens.
        viewModel.switchKeyboardDefaultEvent.observe(viewLifecycleOwner) { isDefault ->
            val fragment = childFragmentManager.findFragmentById(R.id.keyboardKeysContainer) as? SearchKeyboardFragment
            fragment?.updateKeys(if (isDefault) KeyboardKey.createDefaultKeys() else KeyboardKey.createExtendedKeys())
        }
    }

    /**
     * Covers the left-edge views. Left from any of them (or from a descendant holding focus)
     * returns Super, which leaves the move to the root layout. Every other move is resolved by
     * FocusFinder inside the root.
     */
    private fun setupFocusSearch(binding: FragmentSearchBinding) {
        val viewsToFocusMenu = setOf(
            binding.voiceSearchKey,
            binding.keyboardKeysContainer,
            binding.suggestions,
            binding.removeAllKey,
            binding.clearSearchHistoryKey,
        )

        binding.root.onFocusSearch = { focused, direction ->
            if (direction == View.FOCUS_LEFT && viewsToFocusMenu.any { view -> view.hasFocus() }) {
                PvrRootFrameLayout.FocusSearch.Super()
            } else {
                PvrRootFrameLayout.FocusSearch.Value(
                    FocusFinder.getInstance().findNextFocus(binding.root, focused, direction)
                )
            }
        }
    }

    /**
     * When the device reports no speech recognition, the voice key is hidden and made unfocusable,
     * and it gets no focus or click listeners.
     */
    private fun setupVoiceSearchKey(binding: FragmentSearchBinding) {
        val isVoiceSearchAvailable = isVoiceSearchAvailable()

        binding.voiceSearchKey.isFocusable = isVoiceSearchAvailable
        binding.voiceSearchKey.visibility = if (isVoiceSearchAvailable) View.VISIBLE else View.GONE
        binding.voiceSearchText.visibility = if (isVoiceSearchAvailable) View.VISIBLE else View.GONE
        binding.voiceSearchIcon.visibility = if (isVoiceSearchAvailable) View.VISIBLE else View.GONE
        binding.voiceSearchIconAnimated.visibility = if (!isVoiceSearchAvailable) View.GONE else View.VISIBLE

        if (isVoiceSearchAvailable) {
            // Losing focus ends any listening session. Every focus change also resets the state to
            // DEFAULT, which re-runs setVoiceSearchButtonState so the icon and text colour follow
            // focus.
            binding.voiceSearchKey.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setLastFocusedSearchPart(SearchLastFocus.VOICE_SEARCH)
                } else {
                    stopVoiceSearch()
                }

                viewModel.voiceSearchState.value = VoiceSearchStatus.DEFAULT
            }
            binding.voiceSearchKey.setOnClickListener {
                viewModel.onKeyboardItemClicked(KeyboardKey.VoiceSearchInit)
            }
        }
    }

    /**
     * Chooses which edge fade to show. Example: field width 500 and text width 460; the limit is
     * 500 * 0.9 = 450, so 460 > 450 shows the start shadow. cursorAtStartOverride forces the end
     * shadow when the cursor is parked at index 0.
     */
    private fun handleInputShadows(query: String, cursorAtStartOverride: Boolean = false) {
        val currentBinding = binding ?: return

        val maxWidth = currentBinding.searchText.width.toFloat()
        val currentQueryWidth = currentBinding.searchText.paint.measureText(query)
        val shouldShowEndShadow = cursorAtStartOverride || currentQueryWidth <= maxWidth * 0.9

        currentBinding.searchTextEndShadow.isVisible = shouldShowEndShadow
        currentBinding.searchTextStartShadow.isVisible = !shouldShowEndShadow
    }

    /**
     * Clears the pressed and activated flags so the field is not left in its "on" cursor state.
     */
    private fun stopCursorBlinking() {
        cursorBlinkingJob?.cancel()

        binding?.searchText?.isPressed = false
        binding?.searchText?.isActivated = false
    }

    private fun startCursorBlinking() {
        stopCursorBlinking()

        // Runs on the fragment's lifecycleScope rather than the view's, so it can outlive the
        // binding; every access is null-safe. One cycle lasts 1000 ms: 600 ms on, then 400 ms off.
        cursorBlinkingJob = lifecycleScope.launch {
            while (isActive) {
                binding?.searchText?.isPressed = true
                binding?.searchText?.isActivated = true
                delay(600)
                binding?.searchText?.isPressed = false
                binding?.searchText?.isActivated = false
                delay(400)
            }
        }
    }

    /**
     * Tries the clear-history key first. While it is gone its requestFocus() returns false, and
     * focus goes to the space key.
     */
    private fun onSuggestionMoveOutsideUp() {
        if (binding?.clearSearchHistoryKey?.requestFocus() != true) binding?.spaceKey?.requestFocus()
    }

    /**
     * Reports the suggestion, then submits it as an Enter key carrying its title and id, the same
     * path as typed input.
     */
    private fun onSuggestionItemClicked(suggestion: SuggestionWrapper) {
        viewModel.sendSuggestionOnClickEvent(suggestion)
        viewModel.onKeyboardItemClicked(KeyboardKey.Enter(suggestion.title, suggestion.suggestionId))
    }

    private fun setLastFocusListener(binding: FragmentSearchBinding) {
        // Handles only the three child-fragment containers here; the fixed keys record themselves
        // in their own focus listeners. The cursor is re-placed on every child focus change.
        binding.content.onRequestChildFocusListener = { view, _ ->
            when (view?.id) {
                R.id.searchResults -> setLastFocusedSearchPart(SearchLastFocus.CONTENT_RESULTS)
                R.id.keyboardKeysContainer -> setLastFocusedSearchPart(SearchLastFocus.KEYBOARD)
                R.id.suggestions -> setLastFocusedSearchPart(SearchLastFocus.SUGGESTIONS)
            }
            changeCursorPosition()
            false
        }
    }

    /**
     * Returns true when it moved focus into the fixed row below the keyboard; false leaves the
     * Down press to the keyboard fragment.
     */
    private fun onKeyboardKeyPressedDown(keyboardKey: KeyboardKey): Boolean {
        return when (keyboardKey) {
            in KeyboardKey.keysAboveDeleteAll() -> {
                binding?.removeAllKey?.requestFocus()
                true
            }

            in KeyboardKey.keysAboveSpaceBar() -> {
                binding?.spaceKey?.requestFocus()
                true
            }

            in KeyboardKey.keysAboveRemoveLastCharacter() -> {
                binding?.removeKey?.requestFocus()
                true
            }

            else -> false
        }
    }

    /**
     * Routes D-pad presses by hand among the voice key and the fixed row, because their layout
     * positions do not match the intended grid. Any press that matches no rule falls through to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val currentBinding = binding ?: return super.onKeyDown(keyCode, event)
        val pressedKey = KeyCode.from(keyCode)

        // From the voice key, Down goes into the keyboard and Right goes to the results, if
        // visible.
        if (currentBinding.voiceSearchKey.isFocused && pressedKey.isDown()) {
            focusKeyboard()
            return true
        }
        if (currentBinding.voiceSearchKey.isFocused && pressedKey.isRight()) {
            focusSearchResultsIfPossible()
            return true
        }
        if (currentBinding.removeAllKey.isFocused && pressedKey.isUp()) {
            focusKeyboard()
            return true
        }
        if (currentBinding.removeAllKey.isFocused && pressedKey.isRight()) {
            currentBinding.spaceKey.requestFocus()
            return true
        }
        if (currentBinding.removeAllKey.isFocused && pressedKey.isDown()) {
            // Down from the fixed row goes to clear-history when it can take focus, and otherwise
            // to suggestions when that fragment allows focus.
            if (!currentBinding.clearSearchHistoryKey.requestFocus()) focusSuggestionsIfPossible()
            return true
        }
        if (currentBinding.spaceKey.isFocused && pressedKey.isUp()) {
            focusKeyboard()
            return true
        }
        if (currentBinding.spaceKey.isFocused && pressedKey.isLeft()) {
            currentBinding.removeAllKey.requestFocus()
            return true
        }
        if (currentBinding.spaceKey.isFocused && pressedKey.isRight()) {
            currentBinding.removeKey.requestFocus()
            return true
        }
        if (currentBinding.spaceKey.isFocused && pressedKey.isDown()) {
            if (!currentBinding.clearSearchHistoryKey.requestFocus()) focusSuggestionsIfPossible()
            return true
        }
        if (currentBinding.removeKey.isFocused && pressedKey.isUp()) {
            focusKeyboard()
            return true
        }
        if (currentBinding.removeKey.isFocused && pressedKey.isLeft()) {
            currentBinding.spaceKey.requestFocus()
            return true
        }
        if (currentBinding.removeKey.isFocused && pressedKey.isDown()) {
            if (!currentBinding.clearSearchHistoryKey.requestFocus()) focusSuggestionsIfPossible()
            return true
        }
        if (currentBinding.removeKey.isFocused && pressedKey.isRight()) {
            focusSearchResultsIfPossible()
            return true
        }
        // Up from clear-history goes to the space key, not to the key directly above it.
        if (currentBinding.clearSearchHistoryKey.isFocused && pressedKey.isUp()) {
            currentBinding.spaceKey.requestFocus()
            return true
        }
        if (currentBinding.clearSearchHistoryKey.isFocused && pressedKey.isDown()) {
            focusSuggestionsIfPossible()
            return true
        }
        if (currentBinding.clearSearchHistoryKey.isFocused && pressedKey.isRight()) {
            focusSearchResultsIfPossible()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun focusVoiceSearch() {
        binding?.voiceSearchKey?.requestFocus()
    }

    private fun focusKeyboard() {
        binding?.keyboardKeysContainer?.requestFocus()
    }

    /**
     * Returns focus to where the user entered the results from. SPACE, DELETE_ALL and null have no
     * branch, so Back from the results moves no focus in those cases.
     */
    private fun onContentBackPressed() {
        val currentBinding = binding ?: return

        when (lastFocusIntoSearchResults) {
            SearchLastFocus.KEYBOARD -> focusKeyboard()
            SearchLastFocus.VOICE_SEARCH -> focusVoiceSearch()
            SearchLastFocus.REMOVE_LAST_CHARACTER -> currentBinding.removeKey.requestFocus()
            SearchLastFocus.CLEAR_SEARCH_HISTORY -> currentBinding.clearSearchHistoryKey.requestFocus()
            SearchLastFocus.SUGGESTIONS -> focusSuggestionsIfPossible()
            else -> {}
        }
    }

    /**
     * The single entry point for focus memory; CONTENT_RESULTS updates only the menu memory.
     */
    private fun setLastFocusedSearchPart(currentFocus: SearchLastFocus) {
        if (currentFocus != SearchLastFocus.CONTENT_RESULTS) {
            lastFocusIntoSearchResults = currentFocus
        }
        lastFocusFromMenu = currentFocus
    }

    /**
     * Asks the suggestions fragment whether it can currently take focus, so focus never lands in
     * an empty list.
     */
    private fun focusSuggestionsIfPossible() {
        val suggestionsFragment = childFragmentManager.findFragmentById(R.id.suggestions) as? SuggestionsFragment
        if (suggestionsFragment?.isFocusable() == true) {
            binding?.suggestions?.requestFocus()
        }
    }

    private fun focusSearchResultsIfPossible() {
        if (binding?.searchResults?.isVisible == true) {
            binding?.searchResults?.requestFocus()
        }
    }

    /**
     * Chooses the cursor position, blinking and shadows. Empty query: no blink. Focus on a
     * keyboard part, or text that fits: cursor at the end, blinking. Text too wide while results
     * or suggestions hold focus: cursor at 0, no blink, and the override is true, so the end
     * shadow shows. Example: width 500, text 620, focus on results, so the cursor goes to 0.
     */
    private fun changeCursorPosition() {
        val currentBinding = binding ?: return
        val shouldChangeCursorPosition = lastFocusFromMenu in keyboardFocusParts
        val query = viewModel.searchInput.value.orEmpty()
        val queryWidth = currentBinding.searchText.paint.measureText(query)
        val maxWidth = currentBinding.searchText.width.toFloat()
        val isTextTooLong = queryWidth > maxWidth
        val cursorAtStartOverride = isTextTooLong && !shouldChangeCursorPosition

        if (query.isEmpty()) {
            stopCursorBlinking()
            handleInputShadows(query, false)
        } else if (shouldChangeCursorPosition || !isTextTooLong) {
            currentBinding.searchText.setSelection(query.length)
            startCursorBlinking()
            handleInputShadows(query, cursorAtStartOverride)
        } else if (!shouldChangeCursorPosition) {
            currentBinding.searchText.setSelection(0)
            stopCursorBlinking()
            handleInputShadows(query, cursorAtStartOverride)
        }
    }

    /**
     * Redraws the voice key for the state. In DEFAULT the text colour and icon depend on whether
     * the key has focus; ACTIVE swaps the static icon for the animated one and starts the
     * animation.
     */
    private fun setVoiceSearchButtonState(voiceSearchStatus: VoiceSearchStatus) {
        val currentBinding = binding ?: return

        // The key is gone when recognition is unavailable, so there is nothing to redraw.
        if (!isVoiceSearchAvailable()) {
            return
        }

        val isVoiceSearchButtonFocused = currentBinding.voiceSearchKey.isFocused
        val textColor = when (voiceSearchStatus) {
            VoiceSearchStatus.DEFAULT -> if (isVoiceSearchButtonFocused) R.color.black100 else R.color.gray300
            VoiceSearchStatus.ACTIVE -> R.color.black100
        }

        currentBinding.voiceSearchText.setTextColor(ContextCompat.getColor(currentBinding.root.context, textColor))
        currentBinding.voiceSearchText.text = when (voiceSearchStatus) {
            VoiceSearchStatus.DEFAULT -> stringProvider.translate(Translation.SEARCH_VOICE_SEARCH_DEFAULT)
            VoiceSearchStatus.ACTIVE -> stringProvider.translate(Translation.SEARCH_VOICE_SEARCH_ACTIVE)
        }

        when (voiceSearchStatus) {
            VoiceSearchStatus.DEFAULT -> {
                currentBinding.voiceSearchIcon.setVisible()
                currentBinding.voiceSearchIconAnimated.setGone()
                currentBinding.voiceSearchIconAnimated.pauseAnimation()
                currentBinding.voiceSearchIcon.setImageResource(
                    if (isVoiceSearchButtonFocused) R.drawable.ic_voice_icon_focused
                    else R.drawable.ic_voice_icon_default
                )
            }
            VoiceSearchStatus.ACTIVE -> {
                currentBinding.voiceSearchIcon.setInvisible()
                currentBinding.voiceSearchIconAnimated.setVisible()
                currentBinding.voiceSearchIconAnimated.playAnimation()
            }
        }
    }

    // voice search

    private fun isVoiceSearchAvailable(): Boolean {
        return SpeechRecognizer.isRecognitionAvailable(requireContext())
    }

    /**
     * Creates the recognizer on first use and registers this fragment as its listener before
     * handing it out.
     */
    private fun requireSpeechRecognizer(): SpeechRecognizer {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
            speechRecognizer?.setRecognitionListener(this)
        }

        return speechRecognizer!!
    }

    private fun destroySpeechRecognizer() {
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    /**
     * Asks for free-form speech in the device's default locale.
     */
    private fun getSpeechRecognitionIntent(): Intent {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        }
    }

    /**
     * Listens only when the permission helper returns true. The request code passed here is the
     * one onRequestPermissionsResult checks before calling this method again. Stopping first ends
     * any running session before a new one starts.
     */
    private fun startVoiceSearch() {
        if (requestMicrophonePermissionIfNeeded(this, MICROPHONE_PERMISSION_RC)) {
            requireSpeechRecognizer().apply {
                stopVoiceSearch()
                startListening(getSpeechRecognitionIntent())
            }
        }
    }

    /**
     * Needs the microphone permission. It also creates the recognizer if none exists yet.
     */
    private fun stopVoiceSearch() {
        if (checkMicrophonePermission(this)) {
            requireSpeechRecognizer().stopListening()
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {
        Timber.d("#SpeechSearch onReadyForSpeech $params")

        // ACTIVE is set only once the recognizer reports it is ready; onEndOfSpeech, onError and
        // onResults each set DEFAULT again.
        viewModel.voiceSearchState.value = VoiceSearchStatus.ACTIVE
    }

    override fun onBeginningOfSpeech() {
        Timber.d("#SpeechSearch onBeginningOfSpeech")
    }

    override fun onRmsChanged(rmsdB: Float) {
        Timber.d("#SpeechSearch onRmsChanged $rmsdB")
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        Timber.d("#SpeechSearch onBufferReceived")
    }

    override fun onEndOfSpeech() {
        Timber.d("#SpeechSearch onEndOfSpeech")

        viewModel.voiceSearchState.value = VoiceSearchStatus.DEFAULT
    }

    override fun onError(error: Int) {
        Timber.d("#SpeechSearch onError $error")

        viewModel.voiceSearchState.value = VoiceSearchStatus.DEFAULT
    }

    /**
     * Takes only the first candidate, or an empty string when the bundle or list is missing or
     * empty, and submits it through the same key path as typing.
     */
    override fun onResults(results: Bundle?) {
        viewModel.voiceSearchState.value = VoiceSearchStatus.DEFAULT

        val resultsList = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val firstResult = resultsList?.getOrNull(0) ?: ""

        Timber.d("#SpeechSearch onResults $firstResult")

        viewModel.onKeyboardItemClicked(KeyboardKey.VoiceSearchResult(firstResult))
    }

    override fun onPartialResults(partialResults: Bundle?) {
        Timber.d("#SpeechSearch onPartialResults")
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        Timber.d("#SpeechSearch onEvent")
    }

    /**
     * The menu always opens when focus reaches the left edge of this screen.
     */
    override fun willMenuOpenOnFocusLeftEdge(): Boolean {
        return true
    }

    companion object {
        /**
         * Links the permission request in startVoiceSearch to its result in
         * onRequestPermissionsResult.
         */
        private const val MICROPHONE_PERMISSION_RC = 100
    }
}

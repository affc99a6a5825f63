/*
 * A text field for TV that does not take input until the user opens it. A focusable wrapper frame
 * holds an inner PreImeEditText, which stays unfocusable and disabled until the user clicks the
 * wrapper, or until focus arrives after displayKeyboardOnFocus was called. The field then becomes
 * editable and focused, the cursor goes to the end and the soft keyboard is toggled. Back (on key
 * down or as a pre-IME key up), the IME Done action or loss of focus disables the field again and
 * sends focus back to the wrapper. Focus changes on either view recolor the field, and the text
 * and editor actions are exposed as Flows.
 */
package cz.garrolix.androidtv.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.util.ViewAttributeId
import cz.garrolix.android.common.util.ViewAttributeInt
import cz.garrolix.android.common.util.getValue
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.profile.edit.PreImeEditText
import cz.garrolix.androidtv.util.KeyCode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import reactivecircus.flowbinding.android.widget.EditorActionEvent
import reactivecircus.flowbinding.android.widget.TextChangeEvent
import reactivecircus.flowbinding.android.widget.textChangeEvents
import reactivecircus.flowbinding.common.checkMainThread
import timber.log.Timber

class CustomEditText : FrameLayout {
    /**
     * Set only while an editorActionEvents flow is being collected and cleared when that flow
     * closes, so actions before collection are dropped; a second collector overwrites the first
     * one's listener.
     */
    private var editorActionListener: ((EditorActionEvent) -> Unit)? = null

    private val wrapper: FrameLayout
    val editText: PreImeEditText
    private val inputMethodManager: InputMethodManager

    /**
     * One-shot flag, consumed by the next focus gain that reaches onTextFieldFocusChanged.
     */
    private var displayKeyboardOnFocus = false

    val text: Editable?
        get() = editText.text

    constructor(context: Context) : super(context)

    /**
     * Only this constructor applies the XML hint, input type and IME options; the other two ignore
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.apply {
            setHint(this)
            setInputType(this)
            setImeOptions(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the superclass constructor and before any secondary constructor body, so editText
     * already exists when the two-argument constructor applies attributes.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_edit_text, this, true)
        wrapper = view.findViewById(R.id.wrapper)
        editText = view.findViewById(R.id.editText)
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        setupWrapperListeners()
        setupEditTextListeners()
        // Start outside edit mode, so D-pad navigation can land only on the wrapper and not on the
        // inner field.
        toggleEditNameFocusability(false)
        wrapper.requestFocus()
    }

    private fun setHint(attributeSet: AttributeSet) {
        attributeSet.getValue(ViewAttributeId.HINT)?.let { label ->
            editText.setHint(label)
        }
    }

    private fun setInputType(attributeSet: AttributeSet) {
        // Changing the input type resets the typeface, so it is kept around the change
        editText.restoreFont {
            attributeSet.getValue(ViewAttributeInt.INPUT_TYPE)?.let { inputType ->
                editText.inputType = inputType
            }
        }
    }

    private fun setImeOptions(attributeSet: AttributeSet) {
        attributeSet.getValue(ViewAttributeInt.IME_OPTIONS)?.let { imeOptions ->
            editText.imeOptions = imeOptions
        }
    }

    /**
     * Saves the typeface, runs the action, then puts the saved typeface back, whatever the action
     * changed.
     */
    private fun EditText.restoreFont(action: () -> Unit) {
        val oldTypeface = typeface
        action()
        typeface = oldTypeface
    }

    private fun setupWrapperListeners() {
        wrapper.setOnFocusChangeListener { _, hasFocus ->
            Timber.d("wrapper onFocusChangeListener, hasFocus: $hasFocus")
            // A disabled view ignores focus and clicks, so it never recolors or enters edit mode.
            if (isEnabled) {
                onTextFieldFocusChanged(hasFocus)
            }
        }

        wrapper.setOnClickListener {
            Timber.d("wrapper onClickListener")
            if (isEnabled) {
                toggleEditNameFocusability(true)
            }
        }
    }

    private fun onTextFieldFocusChanged(isFocused: Boolean) {
        Timber.d("onTextFieldFocusChanged, isFocused: $isFocused")
        val context = editText.context
        var color = R.color.white
        if (isFocused) {
            // While focused, the background is filled opaque white and the text turns black. Otherwise
            // the tint is cleared and the text is white.
            with(editText.background) {
                colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC)
            }
            color = R.color.black
        } else {
            editText.background.clearColorFilter()
        }

        editText.setTextColor(ContextCompat.getColor(context, color))

        // The flag is cleared before toggling, because toggling focuses editText, whose listener
        // calls this method again with true; the cleared flag stops a second toggle.
        if (isFocused && displayKeyboardOnFocus) {
            displayKeyboardOnFocus = false
            toggleEditNameFocusability(true)
        }
    }

    /**
     * true enables and focuses the inner field and puts the cursor after the text (for "abc",
     * selection 3), then toggles the soft keyboard; false only disables it and makes it
     * unfocusable.
     */
    private fun toggleEditNameFocusability(isFocusable: Boolean) {
        Timber.d("toggleEditNameFocusability, isFocusable: $isFocusable")
        editText.apply {
            this.isFocusable = isFocusable
            this.isFocusableInTouchMode = isFocusable
            this.isEnabled = isFocusable

            if (isFocusable) {
                requestFocus()
                setSelection(text?.length ?: 0)
                inputMethodManager.toggleSoftInput(0, 0)
            }
        }
    }

    private fun setupEditTextListeners() {
        setupEditTextOnFocusChangeListener()
        setupEditTextOnKeyListener()
        setupEditTextOnEditorActionListener()
        setupEditTextPreImeKeyListener()
    }

    private fun setupEditTextOnFocusChangeListener() {
        editText.setOnFocusChangeListener { _, hasFocus ->
            Timber.d("editText onFocusChangeListener, hasFocus: $hasFocus")
            onTextFieldFocusChanged(hasFocus)
            // Losing focus leaves edit mode, so the field can't be reached again by navigation
            // until the wrapper is clicked.
            if (!hasFocus) toggleEditNameFocusability(false)
        }
    }

    private fun setupEditTextOnKeyListener() {
        // An up event without a preceding down event is consumed
        var downEvent = false

        editText.setOnKeyListener { _, keyCode, event ->
            Timber.d("editText onKeyListener, keyCode: $keyCode, event: $event")
            when (val code = KeyCode.from(keyCode)) {
                else -> {
                    when(event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            downEvent = true
                            // Back is handled on key down: it leaves edit mode, returns focus to
                            // the wrapper and consumes the key.
                            if (code.isBack()) {
                                toggleEditNameFocusability(false)
                                wrapper.requestFocus()
                                true
                            } else false
                        }
                        KeyEvent.ACTION_UP ->
                            if (!downEvent) {
                                true
                            } else {
                                downEvent = false
                                false
                            }
                        else -> {
                            downEvent = false
                            false
                        }
                    }
                }
            }
        }
    }

    private fun setupEditTextOnEditorActionListener() {
        editText.setOnEditorActionListener { view, actionId, event ->
            editorActionListener?.invoke(EditorActionEvent(view, actionId, event))
            Timber.d("editText onEditorActionListener, actionId: $actionId")
            (actionId == EditorInfo.IME_ACTION_DONE).also {
                if (it) {
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    toggleEditNameFocusability(false)
                    wrapper.requestFocus()
                }
            }
        }
    }

    private fun setupEditTextPreImeKeyListener() {
        // Runs before the keyboard handles the key, so Back closes edit mode even while the
        // keyboard is shown; it acts on key up and lets down events through.
        editText.setPreImeKeyListener { keyCode, event ->
            Timber.d("editText preImeKeyListener, keyCode: $keyCode, event: $event")
            when (val code = KeyCode.from(keyCode)) {
                else -> when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        if (code.isBack()) {
                            toggleEditNameFocusability(false)
                            wrapper.requestFocus()
                            true
                        } else false
                    }
                    else -> false
                }
            }
        }
    }

    fun textChangeEvents(): Flow<TextChangeEvent> = editText.textChangeEvents()

    /**
     * Superclass state goes into a Bundle under "state" with the current text under "text";
     * onRestoreInstanceState reads the same two keys.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("state", super.onSaveInstanceState())
        bundle.putString("text", text.toString())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The text is set before the superclass state is restored; a state that isn't a Bundle
        // goes to the superclass unchanged.
        if (state is Bundle) {
            val text = state.getString("text")
            editText.setText(text)
            super.onRestoreInstanceState(state.getParcelable("state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun setHint(@StringRes hintRes: Int){
        editText.setHint(hintRes)
    }

    fun setHint(text: CharSequence){
        editText.setHint(text)
    }

    fun setTestingTag(testingTag: TestingTag) {
        // The tag is set on the inner edit text, not on this frame.
        editText.tag = testingTag.tag
    }

    /**
     * Registers the listener when collection starts and must be collected on the main thread;
     * conflate keeps only the latest action if the collector falls behind.
     */
    fun editorActionEvents(): Flow<EditorActionEvent> = callbackFlow {
        checkMainThread()

        val listener: (EditorActionEvent) -> Unit = { event ->
            trySend(event)
        }
        editorActionListener = listener

        awaitClose { editorActionListener = null }
    }.conflate()

    /**
     * Takes effect on the next focus gain, which then opens edit mode and toggles the keyboard
     * without a click.
     */
    fun displayKeyboardOnFocus() {
        displayKeyboardOnFocus = true
    }
}

/*
 * EditText for a guided action's second row that picks its text appearance by state. While it is
 * unfocused and shows its first non-empty text, or no text, it uses the description appearance;
 * otherwise it uses the edit appearance. setText tracks that state in isInitText, and
 * onFocusChanged applies the style together with a left margin shift.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

import cz.garrolix.android.common.extensions.setMargins
import cz.garrolix.android.common.extensions.setTextAppearanceCompat
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.util.ConvertUtil

import androidx.leanback.widget.GuidedActionEditText
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

private const val EDIT_TEXT_LEFT_MARGIN_DP = 4

@AndroidEntryPoint(GuidedActionEditText::class)
class LoginGuidedActionSecondRowEditText : Hilt_LoginGuidedActionSecondRowEditText {

    @Inject lateinit var convertUtil: ConvertUtil

    /**
     * Captured from the first non-empty setText and never reset afterwards.
     */
    private var initText: CharSequence? = null
    private var isInitText: Boolean = false

    constructor(ctx: Context?) : super(ctx) {
        setTextAppearanceCompat(R.style.ActionDescriptionStyle2)
        isInitText = true
    }

    constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs) {
        setTextAppearanceCompat(R.style.ActionDescriptionStyle2)
        isInitText = true
    }

    constructor(ctx: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        setTextAppearanceCompat(R.style.ActionDescriptionStyle2)
        isInitText = true
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Example: setText("abc") stores initText "abc" and keeps isInitText true. A later
        // setText("x") makes it false, and setText("") makes it true again while initText stays
        // "abc".
        if (text.isNullOrEmpty()) isInitText = true
        else {
            if (initText == null) initText = text.toString()
            isInitText = text.toString() == initText
        }
        super.setText(text, type)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        val style = if (!focused && isInitText) R.style.ActionDescriptionStyle2 else R.style.ActionEditTextStyle
        // When focused, the view shifts left by EDIT_TEXT_LEFT_MARGIN_DP converted to pixels; when
        // unfocused, the margin goes back to 0.
        val leftMargin = if (focused) -convertUtil.dpToPx(EDIT_TEXT_LEFT_MARGIN_DP) else 0
        setMargins(leftMargin)
        setTextAppearanceCompat(style)
        // Moves the cursor to the end of the text when focus arrives.
        if (focused) setSelection(getText().length)
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
}

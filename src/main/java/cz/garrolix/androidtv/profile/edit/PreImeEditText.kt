package cz.garrolix.androidtv.profile.edit

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that hands each key to a listener before the input method sees it, so a key such as
 * Back can be acted on while the keyboard is shown. The listener returns true to consume the key.
 */
class PreImeEditText : AppCompatEditText {

    private var preImeKeyListener: ((keyCode: Int, event: KeyEvent) -> Boolean)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A null listener leaves every key to the default handling.
     */
    fun setPreImeKeyListener(listener: ((keyCode: Int, event: KeyEvent) -> Boolean)?) {
        preImeKeyListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (preImeKeyListener?.invoke(keyCode, event) == true) {
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}

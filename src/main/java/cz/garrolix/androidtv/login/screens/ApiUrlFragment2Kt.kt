@file:JvmName("ApiUrlFragment2Kt")

package cz.garrolix.androidtv.login.screens

import android.widget.EditText

/**
 * A click on the empty field fills in [defaultText] (the URL scheme) with the cursor after it;
 * a field that already has text is left as it is.
 */
internal fun EditText.setDefaultTextOnClick(defaultText: String) {
    setOnClickListener {
        if (text.isNullOrEmpty()) {
            setText(defaultText)
            setSelection(defaultText.length)
        }
    }
}

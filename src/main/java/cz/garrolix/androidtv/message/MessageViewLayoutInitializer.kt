/*
 * Base initializer: holds the custom view layout id and a no-op fill hook.
 */
package cz.garrolix.androidtv.message

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

open class MessageViewLayoutInitializer(@LayoutRes val view: Int) {

    open fun initializeView(layoutInflater: LayoutInflater, view: View) {}

}

/*
 * Finds where a string placeholder appears in a string or in a string resource resolved with the
 * application context.
 */
package cz.garrolix.android.common.util

import android.content.Context
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StringResUtil @Inject constructor(@ApplicationContext private val context: Context) {

    fun getStringParameterPosition(@StringRes resId: Int): Int? {
        return getStringParameterPosition(context.getString(resId))
    }

    fun getStringParameterPosition(str: String): Int? {
        val indexCError = str.indexOf("%s")
        val indexJError = str.indexOf("%1\$s")
        val indexIOSError = str.indexOf("{s")
        // Checks "%s", then "%1$s", then "{s" in that order and returns the first one found, not
        // the smallest index; null when none occurs.
        return listOf(indexCError, indexJError, indexIOSError).firstOrNull { it >= 0 }
    }

}

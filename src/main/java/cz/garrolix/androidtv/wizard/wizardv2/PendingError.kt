/*
 * Holds one error in a shared singleton so that a later screen can turn it into a display string.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import cz.garrolix.androidtv.error.ErrorToMessageConverter
import cz.garrolix.androidtv.util.SStr
import cz.garrolix.androidtv.util.Str
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PendingError @Inject constructor(
    private val errorToMessageConverter: ErrorToMessageConverter
) {
    var throwable: Throwable? = null

    fun reset() { throwable = null }

    fun toMessage(): Str {
        // throwable must be set first or requireNotNull throws; the server's user-facing message
        // is preferred over the generic one.
        val message = errorToMessageConverter.getErrorMessage(requireNotNull(throwable))!!
        return message.serverUserErrorMessage?.let { SStr(it) } ?: SStr(message.message)
    }
}

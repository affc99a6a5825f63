/*
 * Prefers a non-blank serverUserErrorMessage; a null or whitespace-only value falls back to
 * message.
 */
@file:JvmName("ErrorMessageKt")

package cz.garrolix.androidtv.error

import cz.garrolix.androidtv.util.SStr
import cz.garrolix.androidtv.util.Str

fun ErrorMessage.toStr(): Str {
    return if (!serverUserErrorMessage.isNullOrBlank()) {
        SStr(serverUserErrorMessage)
    } else {
        SStr(message)
    }
}

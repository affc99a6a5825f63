/*
 * Outcome of a play request, optionally carrying the cause of failure.
 */
package cz.garrolix.android.common.media

sealed class PlayResult {
    object Success: PlayResult()
    data class Failure(val playResultError: PlayResultError, val throwable: Throwable? = null): PlayResult()
}

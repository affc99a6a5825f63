/*
 * An outcome is either Success with data or Error with a ContentErrorWrapper. The out variance and
 * Nothing let Error fit any ContentResult<T>.
 */
package cz.garrolix.android.api_content

import cz.garrolix.android.entities.content.ContentErrorWrapper

sealed class ContentResult<out T> {
    data class Success<out T>(val data: T) : ContentResult<T>()

    data class Error(val errorData: ContentErrorWrapper) : ContentResult<Nothing>()
}

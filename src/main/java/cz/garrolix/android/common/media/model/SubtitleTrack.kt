/*
 * A subtitle choice: either an enabled track with an index and locale, or disabled.
 */
package cz.garrolix.android.common.media.model

import java.util.Locale

sealed class SubtitleTrack : Track() {
    class Enabled(
            val index: Int,
            val locale: Locale
    ) : SubtitleTrack()
    object Disabled : SubtitleTrack()
}

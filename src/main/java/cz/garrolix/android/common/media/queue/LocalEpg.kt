/*
 * Closed set of local EPG states: none, queue, or infinite, anchored on a TsPlayable.
 */
package cz.garrolix.android.common.media.queue

import cz.garrolix.android.entities.playable.TsPlayable

sealed class LocalEpg {
    object None : LocalEpg()
    object Queue : LocalEpg()
    class Infinite(val playable: TsPlayable) : LocalEpg()
}

/*
 * Sealed set of local EPG states: none, infinite around one TsPlayable, or queue.
 */
package cz.garrolix.androidtv.player.epg

import cz.garrolix.android.entities.playable.TsPlayable

sealed class LocalEpg {

    class None : LocalEpg()
    class Infinite(val playable: TsPlayable) : LocalEpg()
    class Queue : LocalEpg()
}

package cz.garrolix.android.entities.playable

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Mutable and zero by default; parcelled together with the playable data.
 */
@Parcelize
data class PlayableOffsets(
        var broadcastTimeDiffMs: Int = 0,
        var startPositionMs: Long = 0
) : Parcelable

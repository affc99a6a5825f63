package cz.garrolix.android.repository

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.playbase.Record

/**
 * Recording of a single (non-series) title as described by its MDB title info.
 */
object Recording {

    /**
     * The title's program with its first recording; None for a series or when nothing is recorded.
     */
    fun toOptionalRecord(mdbTitleInfo: MdbTitleInfo): Optional<Record> {
        val program = mdbTitleInfo.single ?: return Optional.None()
        val recordInfo = mdbTitleInfo.recordings.values.firstOrNull() ?: return Optional.None()
        return Optional.Some(Record(program, recordInfo))
    }
}

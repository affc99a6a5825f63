package cz.garrolix.android.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.garrolix.android.entities.epg.EpgRange
import io.reactivex.Single

/**
 * The EPG areas (time span x channel positions) whose programs are cached.
 */
@Dao
interface EpgRangeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(range: EpgRange)

    @Query("SELECT * FROM epg_range")
    fun getAllSync(): List<EpgRange>

    fun getAll(): Single<List<EpgRange>> = Single.fromCallable { getAllSync() }

    @Query("SELECT * FROM epg_range WHERE `start` < :end AND `end` > :start " +
            "AND channelFrom <= :channelTo AND channelTo >= :channelFrom")
    fun getAllRangesInVisibleAreaSync(start: Long, end: Long, channelFrom: Int, channelTo: Int): List<EpgRange>

    /**
     * The saved ranges that overlap the given area.
     */
    fun getAllRangesInVisibleArea(start: Long, end: Long, channelFrom: Int, channelTo: Int): Single<List<EpgRange>> =
        Single.fromCallable { getAllRangesInVisibleAreaSync(start, end, channelFrom, channelTo) }

    @Query("DELETE FROM epg_range")
    fun clear()

    /**
     * Deletes the ranges not wholly inside start..end, since their programs outside are deleted.
     */
    @Query("DELETE FROM epg_range WHERE `start` < :start OR `end` > :end")
    fun clearOutsideRange(start: Long, end: Long)
}

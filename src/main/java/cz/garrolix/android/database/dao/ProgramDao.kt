package cz.garrolix.android.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.garrolix.android.entities.playbase.IpProgram
import io.reactivex.Single

/**
 * The cached EPG programs. Times are epoch milliseconds; a program is in a range when it overlaps
 * it.
 */
@Dao
interface ProgramDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(programs: List<IpProgram>)

    @Query("DELETE FROM program")
    fun clear()

    /**
     * Deletes the programs that lie wholly outside start..end.
     */
    @Query("DELETE FROM program WHERE endTime < :start OR startTime > :end")
    fun clearOutsideRange(start: Long, end: Long)

    @Query("SELECT program.* FROM program INNER JOIN channel_id ON program.channelId = channel_id.id " +
            "WHERE channel_id.type = :type AND program.endTime > :start AND program.startTime < :end " +
            "ORDER BY program.startTime")
    fun getProgramsInRangeSync(type: String, start: Long, end: Long): List<IpProgram>

    /**
     * The programs of the channels of one type (Channel.ChannelType name) overlapping start..end.
     */
    fun getProgramsInRange(type: String, start: Long, end: Long): Single<List<IpProgram>> =
        Single.fromCallable { getProgramsInRangeSync(type, start, end) }

    @Query("SELECT * FROM program WHERE channelId IN (:channels) AND endTime > :start AND startTime < :end " +
            "ORDER BY startTime")
    suspend fun getProgramsInRange(start: Long, end: Long, channels: List<String>): List<IpProgram>

    @Query("SELECT * FROM program WHERE channelId = :channelId AND startTime < " +
            "(SELECT startTime FROM program WHERE eventId = :eventId AND channelId = :channelId) " +
            "ORDER BY startTime DESC LIMIT :count")
    fun getPreviousProgramsSync(eventId: String, channelId: String, count: Int): List<IpProgram>

    /**
     * Up to count programs of the channel before the given one, nearest first.
     */
    fun getPreviousPrograms(eventId: String, channelId: String, count: Int): Single<List<IpProgram>> =
        Single.fromCallable { getPreviousProgramsSync(eventId, channelId, count) }

    @Query("SELECT * FROM program WHERE channelId = :channelId AND startTime > " +
            "(SELECT startTime FROM program WHERE eventId = :eventId AND channelId = :channelId) " +
            "ORDER BY startTime ASC LIMIT :count")
    fun getNextProgramsSync(eventId: String, channelId: String, count: Int): List<IpProgram>

    /**
     * Up to count programs of the channel after the given one, nearest first.
     */
    fun getNextPrograms(eventId: String, channelId: String, count: Int): Single<List<IpProgram>> =
        Single.fromCallable { getNextProgramsSync(eventId, channelId, count) }
}

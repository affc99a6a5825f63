/*
 * Room DAO for the channel_id table, with a bulk insert that replaces on conflict, a full read and
 * a wipe.
 */
package cz.garrolix.android.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.garrolix.android.entities.epg.ChannelId
import io.reactivex.Single

/**
 * The channels whose EPG is cached, with their type.
 */
@Dao
interface ChannelIdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(channelIds: List<ChannelId>)

    @Query("SELECT * FROM channel_id")
    fun getAllSync(): List<ChannelId>

    /**
     * Runs the blocking query only when the Single is subscribed, on the caller's scheduler.
     */
    fun getAll(): Single<List<ChannelId>> = Single.fromCallable { getAllSync() }

    @Query("DELETE FROM channel_id")
    fun clear()
}

/*
 * Wraps the EPG cache DAOs (saved ranges, programs and channel ids) in RxJava types. Multi-table
 * writes and program inserts run inside rxRoomTransaction.run blocks, while reads return the DAO's
 * Single directly. Neighbouring programs are looked up by event and channel id and returned as
 * TreeSets, or paired into AdjacentItems.
 */
package cz.garrolix.androidtv.repository.epg

import cz.garrolix.android.common.model.AdjacentItems
import cz.garrolix.android.database.RxRoomTransaction
import cz.garrolix.android.database.dao.ChannelIdDao
import cz.garrolix.android.database.dao.EpgRangeDao
import cz.garrolix.android.database.dao.ProgramDao
import cz.garrolix.android.entities.epg.ChannelId
import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import java.util.TreeSet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EpgCacheDatabaseCalls @Inject constructor(
    private val rxRoomTransaction: RxRoomTransaction,
    private val epgRangeDao: EpgRangeDao,
    private val programDao: ProgramDao,
    private val channelIdDao: ChannelIdDao
) {
    /**
     * Clears ranges, programs and channel ids, then stores the given channels; the insert must
     * come last or the clear would wipe it.
     */
    fun purge(channels: List<ChannelId>): Completable = rxRoomTransaction.run {
        epgRangeDao.clear()
        programDao.clear()
        channelIdDao.clear()
        channelIdDao.insertAll(channels)
    }

    fun purgeOutsideRange(range: EpgRange): Completable = rxRoomTransaction.run {
        // Ranges and programs are trimmed against the same millisecond bounds in one block.
        epgRangeDao.clearOutsideRange(range.start.millis, range.end.millis)
        programDao.clearOutsideRange(range.start.millis, range.end.millis)
    }

    fun getSavedRanges(): Single<List<EpgRange>> = epgRangeDao.getAll()

    fun getAllRangesInVisibleArea(extendedRangeData: EpgRange): Single<List<EpgRange>> {
        return epgRangeDao.getAllRangesInVisibleArea(
            extendedRangeData.start.millis,
            extendedRangeData.end.millis,
            extendedRangeData.channelFrom,
            extendedRangeData.channelTo
        )
    }

    fun getSavedChannelIds(): Single<List<String>> {
        // The inner it shadows the outer list; each ChannelId is reduced to its id string.
        return channelIdDao.getAll().map { it.map { it.id } }
    }

    fun insertPrograms(range: EpgRange, programs: List<Program>): Completable = rxRoomTransaction.run {
        // The elements must be IpProgram instances for the DAO; the range row is inserted after
        // its programs in the same block.
        programDao.insertAll(programs as List<IpProgram>)
        epgRangeDao.insert(range)
    }

    fun rawInsertPrograms(programs: Collection<Program>): Completable = rxRoomTransaction.run {
        programDao.insertAll(programs.toList() as List<IpProgram>)
    }

    fun getProgramsInRangeSingle(type: Channel.ChannelType, range: EpgRange): Single<List<Program>> {
        // The channel type is matched by its enum name string, and the DAO result is cast up to
        // List<Program>.
        return programDao.getProgramsInRange(type.toString(), range.start.millis, range.end.millis)
            .map { it as List<Program> }
    }

    suspend fun getProgramsInRange(range: EpgRange, channels: List<String>): List<Program> {
        return programDao.getProgramsInRange(range.start.millis, range.end.millis, channels).map { it }
    }

    fun getPreviousPrograms(program: Program, count: Int): Single<TreeSet<Program>> {
        program.apply { Timber.d("#ChannelEpg DB getPreviousPrograms -> ${startTime.toString("d. HH:mm")}, count: $count") }
        // A count of zero returns an empty sorted set without querying the database;
        // getNextPrograms does the same.
        if (count == 0) {
            return Single.just(sortedSetOf())
        }
        return programDao.getPreviousPrograms(program.eventId, program.channelId, count).map {
            // TreeSet uses Program's natural ordering, so entries that compare equal collapse into
            // one.
            TreeSet(it)
        }
    }

    fun getNextPrograms(program: Program, count:Int): Single<TreeSet<Program>> {
        program.apply { Timber.d("#ChannelEpg DB getNextPrograms -> ${startTime.toString("d. HH:mm")}, count: $count") }
        if (count == 0) {
            return Single.just(sortedSetOf())
        }
        return programDao.getNextPrograms(program.eventId, program.channelId, count).map {
            TreeSet(it)
        }
    }

    fun getAdjacentPrograms(program: Program): Single<AdjacentItems<Program>> {
        val previousPrograms = programDao.getPreviousPrograms(program.eventId, program.channelId, 1)
        val nextPrograms = programDao.getNextPrograms(program.eventId, program.channelId, 1)
        // Both one-row queries run and are combined; a neighbour is kept only if it touches the
        // program exactly, e.g. for 20:00–21:00 a previous program ending at 20:00 is kept, one
        // ending at 19:30 yields null.
        return Single.zip(previousPrograms, nextPrograms) { prev, next ->
            val previous = prev.firstOrNull()?.takeIf { it.endTime == program.startTime }
            val following = next.firstOrNull()?.takeIf { it.startTime == program.endTime}
            AdjacentItems<Program>(previous, following)
        }
    }
}

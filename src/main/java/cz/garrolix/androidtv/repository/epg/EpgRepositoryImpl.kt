package cz.garrolix.androidtv.repository.epg

import cz.garrolix.android.common.extensions.hourFloor
import cz.garrolix.android.common.extensions.isIn
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.epg.ChannelId
import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.model.BackdropSize
import cz.garrolix.androidtv.model.EpgSegment
import cz.garrolix.androidtv.model.LoadingDirection
import cz.garrolix.androidtv.rxjava.scheduler.Priority
import cz.garrolix.androidtv.rxjava.scheduler.RxPS
import cz.garrolix.androidtv.util.PreferenceUtil2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import java.util.TreeSet
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.Minutes
import timber.log.Timber

/*
 * This class's job is to centralize all EPG data load & to provide easy way of querying it.
 *
 * The approach here is:
 *
 * - query the EPG per 12 hours [updateLiveSegments]
 *
 * - keep all data on hard drive
 *   save state of what's on the HDD to memory [databaseStates]
 *
 * - keep only necessary subset in memory (12 hrs is more than enough)
 *   save state of what's in the memory to another memory map [tvMemoryStates] / [radioMemoryStates]
 *
 * - separated memory segments between TV and Radios channels
 */
@Singleton
class EpgRepositoryImpl @Inject constructor(

        private var timeInfo: TimeInfo,

        private var channelsRepository: ChannelRepository,

        private var api: Api,

        private var database: EpgCacheDatabaseCalls,

        private val baseRepository: BaseRepository,

        private val preferences: PreferenceUtil2,

        private val rangeUtil: EpgRepositoryRangeUtil

) : EpgRepository {

    private var isInitialized = false

    // This thread is responsible for managing data from/to EPG
    private val rxPS: RxPS = RxPS(50)

    // Latest EPG for live segments
    internal var liveTvSegment: EpgSegment? = null
    internal var liveRadioSegment: EpgSegment? = null

    // This map keeps track of segments that are currently in memory
    private val tvMemoryStates: TreeMap<EpgRange, State> = TreeMap()
    // This map stores the actual data
    private val tvMemory: TreeMap<EpgRange, EpgSegment> = TreeMap()

    private val radioMemoryStates: TreeMap<EpgRange, State> = TreeMap()
    private val radioMemory: TreeMap<EpgRange, EpgSegment> = TreeMap()

    // This map keeps track of segments that are currently in DB
    private val databaseStates: TreeMap<EpgRange, State> = TreeMap()

    init {

        Timber.d("#epg #cache Creating new repository")
    }

    /*
     * Utility function that moves the actual execution to the EPG scheduler.
     * Then it moves back to [originalScheduler] and returns
     */
    private fun runOnEpgThread(
            completable: Completable,
            priority: Priority = Priority.HIGH,
            originalScheduler: Scheduler = Schedulers.io()): Completable {

        // The first Completable completes on the EPG scheduler, so andThen subscribes to the given
        // work there; the trailing observeOn hands results back to originalScheduler (io by
        // default).
        return Completable.complete()
                .observeOn(rxPS.getScheduler(priority))
                .andThen(completable)
                .observeOn(originalScheduler)
    }

    private fun <R> runOnEpgThread(
            single: Single<R>,
            priority: Priority = Priority.HIGH,
            originalScheduler: Scheduler = Schedulers.io()): Single<R> {

        // Same hop as the Completable overload: the Single is subscribed on the EPG scheduler and
        // observed on originalScheduler.
        return Completable.complete()
                .observeOn(rxPS.getScheduler(priority))
                .andThen(single)
                .observeOn(originalScheduler)
    }

    private fun getMemoryStates(type: EpgRepository.Type) = when (type) {
        EpgRepository.Type.TV -> tvMemoryStates
        EpgRepository.Type.RADIO -> radioMemoryStates
    }

    private fun getMemory(type: EpgRepository.Type) = when (type) {
        EpgRepository.Type.TV -> tvMemory
        EpgRepository.Type.RADIO -> radioMemory
    }

    private fun getLiveSegment(type: EpgRepository.Type) = when (type) {
        EpgRepository.Type.TV -> liveTvSegment
        EpgRepository.Type.RADIO -> liveRadioSegment
    }

    /*
     * Function that returns TreeSet of programs scheduled during called time from currently loaded
     * live segment.
     *
     * Returns null if no live segment is loaded
     */
    override fun getLiveSegmentForChannel(channel: Channel): TreeSet<Program>? {

        return when (getRepositoryType(channel)) {

            EpgRepository.Type.TV -> {

                liveTvSegment?.getProgramsOnChannel(channel)

            }
            EpgRepository.Type.RADIO -> {

                liveRadioSegment?.getProgramsOnChannel(channel)

            }
        }
    }

    private fun assureInitialized(): Completable {

        // The flag is read when the Completable is built, not when it is subscribed, so a chain
        // built before initialization finishes will still load the saved ranges itself.
        if (isInitialized) {

            return Completable.complete()

        } else {

            return database.getSavedRanges()
                    .doOnSubscribe {

                        Timber.d("#cache Initializing cache...")
                    }
                    .flatMapCompletable {

                        return@flatMapCompletable Completable.fromAction {

                            databaseStates.clear()

                            for (range in it) {

                                databaseStates[range] = State.CACHED
                            }

                            // Set only after every saved range is marked, so if getSavedRanges
                            // fails the flag stays false and the next call retries.
                            isInitialized = true
                        }
                    }
                    .doOnComplete {

                        Timber.d("#cache Cache initialized... $databaseStates")
                    }
        }
    }

    // --------------------
    // ----- Public API ---
    // --------------------


    // ---
    // --- Public API - EPG Download / Read / Write ---
    // ---

    /*
     * Returns the maximum range available for EPG
     */
    override fun getMaxRange(): EpgRange {
        return rangeUtil.maxRange
    }

    /*
     * Return epg range available if we are loading epg from [centerTime]
     * Note this data is only valid in memory. Not on drive
     */
    @Synchronized
    override fun getAvailableMemoryRangeFor(type: EpgRepository.Type, centerTime: DateTime): EpgRange? {

        return rangeUtil.getAvailableRangeFor(centerTime, getMemory(type))
    }

    /*
     * This function tests whether we need to load data to memory
     */
    @Synchronized
    override fun isLoadingNeeded(type: EpgRepository.Type, centerTime: DateTime): Boolean {

        return (rangeUtil.getMissingRangeIn(centerTime, type.toDataLocation(), getMemoryStates(type))
                        != null)
    }

    /*
     * Helper function that does basic magic with only this class's selection of states
     */
    @Synchronized
    private fun getMissingRangeIn(
            dateTime: DateTime,
            location: DataLocation,
            statesMap: TreeMap<EpgRange, State>,
            onlyCached: Boolean = false): EpgRange? {

        return rangeUtil.getMissingRangeIn(dateTime, location, statesMap, onlyCached)
    }

    /*
     * Get EPG window from server. No alterations to memory or HDD
     */
    @Synchronized
    override fun getWindowFromApi(range: EpgRange): Single<EpgSegment> {

        // Duration is passed in whole minutes, e.g. a 12-hour range gives 720.
        return api.getEpgWindow(
                        range.start,
                        Minutes.minutesBetween(range.start, range.end).minutes,
                        true,
                        null,
                        BackdropSize.HIGH,
                        null)
                .singleOrError()
                .map {

                    return@map EpgSegment(range, EpgSegment.convertToSortedMap(it))
                }
    }

    override fun search(query: String): Single<List<Program>> {

        return api.searchEpg(query, true)
                .singleOrError()
    }

    // ---
    // --- Public API - Memory Read / Write / Purge ---
    // ---

    /*
     * Get window from supplied memoryMap
     */
    private fun getWindowFromMemory(memoryMap: TreeMap<EpgRange, EpgSegment>, range: EpgRange): EpgSegment {

        val map: MutableMap<String, TreeSet<Program>> = mutableMapOf()

        // Temporary wider range that's stored to memory
        val liveFrameRange = getProgramsInMemory(memoryMap, range.getCenterTime())

        for ((chId, chPrograms) in liveFrameRange) {

            val programs: MutableCollection<Program> = mutableListOf()

            for (program in chPrograms) {

                // Keeps programs that overlap the range at all, e.g. 11:30 to 12:30 stays in a
                // range starting at 12:00, while a program ending exactly at 12:00 is dropped.
                if (program.endTime.isAfter(range.start) && program.startTime.isBefore(range.end)) {

                    programs.add(program)
                }
            }

            // Channels with no overlapping programs still get an empty set.
            map[chId] = TreeSet(programs)
        }


        return EpgSegment(range, map)
    }

    /*
     * Get window from memory
     */
    private fun getWindowFromMemory(type: EpgRepository.Type, range: EpgRange): EpgSegment {

        return getWindowFromMemory(getMemory(type), range)
    }

    /*
     * Download EPG from server and loads it to database
     */
    internal fun downloadWindow(range: EpgRange): Completable {

        Timber.d(range.toString())

        Timber.d("#epg #cache Downloading window $range Thread ${Thread.currentThread().id}")

        return assureInitialized()
                .andThen(Observable.fromCallable {

                    // We can safely block here, thou this sh*t is already on background thread
                    getWindowFromApi(range).blockingGet()
                })
                .flatMapCompletable { segment ->

                    val programsList: MutableList<Program> = segment.programMap.values.flatten().toMutableList()

                    Timber.d("#epg #cache programDao insertAll (${programsList.size})")

                    // The insert must complete before the range is marked in databaseStates; if it
                    // fails the range stays unmarked and is downloaded again on the next request.
                    database.insertPrograms(range, programsList)
                }
                .andThen(Completable.fromAction {

                    addDatabaseSegment(range)

                    Timber.d("#epg #cache Download window OK. Inserted segment to DB")
                })
    }

    /*
     * Construct EpgSegment for [range] from database or from the current live segment
     * Returns a segment
     */
    private fun constructRangeFromDatabase(type: EpgRepository.Type, range: EpgRange): Single<EpgSegment> {

        // Check if we aren't constructing live segment
        if (type==EpgRepository.Type.TV && range == liveTvSegment?.range) {

            // The live segment already holds this exact range, so it is reused instead of querying
            // the database.
            return Single.just(liveTvSegment)
        }
        if (type==EpgRepository.Type.RADIO && range == liveRadioSegment?.range) {

            return Single.just(liveRadioSegment)
        }

        return database.getProgramsInRangeSingle(type.channelType, range)
                .map { programs ->

                    Timber.d("#epg #cache getWindow() constructing EPG (${programs.size} items)")

                    val rangeMap: MutableMap<String, MutableList<Program>> = mutableMapOf()

                    for (program in programs) {

                        val channelId = program.channelId

                        // Groups database rows by channel id; a channel appears only if it has at
                        // least one program in the range.
                        if (rangeMap[channelId] == null) {

                            rangeMap[channelId] = mutableListOf()
                        }

                        rangeMap[channelId]?.add(program)
                    }

                    EpgSegment(range, EpgSegment.convertToSortedMap(rangeMap))
                }
    }

    /*
     * This function assures that EPG in memory is loaded and ready for query.
     * Missing data are downloaded to the database and loaded to memory on the EPG thread.
     */
    override fun getWindowAndUpdateCacheIfNeeded(type: EpgRepository.Type, centerTime: DateTime): Single<EpgSegment> {

        // Computed once, before subscription; both memory branches return exactly this range.
        val segmentRange = rangeUtil.getSegmentRange(centerTime)

        return runOnEpgThread(assureInitialized()
                .andThen(Single.fromCallable {

                    Timber.d("#epg #cache getWindow() ${centerTime.toString("d.M. HH:mm")}")

                    // Missing memory range
                    getMissingRangeIn(centerTime, type.toDataLocation(), getMemoryStates(type)).toOptional()

                }.flatMap { mmrOptional ->

                    when (mmrOptional) {

                        // Case 1 - we have all data in memory
                        is Optional.None<*> -> {

                            Single.fromCallable {

                                Timber.d("#epg #cache getWindow() mmr is empty, getting window from memory")

                                // We have data in memory, return them
                                getWindowFromMemory(type, segmentRange)
                            }
                        }
                        // Case 2 - we need to load more data to memory
                        is Optional.Some<EpgRange> -> {

                            val mmr = mmrOptional.value

                            // Construct the memory range
                            Timber.d("#epg #cache getWindow() mmr is not empty, getting window from memory")

                            assureInitialized()
                                    .andThen(Single.fromCallable {

                                        // missing database range
                                        val mdr = getMissingRangeIn(mmr.getCenterTime(), type.toDataLocation(), databaseStates)

                                        Timber.d("#epg #cache getWindow() getting mdr")

                                        mdr.toOptional()
                                    })
                                    .flatMapCompletable { mdr ->

                                        when (mdr) {

                                            is Optional.Some<EpgRange> -> downloadWindow(mdr.value)
                                            is Optional.None<*> -> {

                                                Timber.d("#epg #cache getWindow() mdr is empty")

                                                Completable.complete()
                                            }
                                        }
                                    }
                                    .andThen(Completable.fromCallable {

                                        // Purge memory manually for smoother scrolling
                                        purgeMemory(type, centerTime)
                                    })
                                    .andThen(

                                            // Construct memory segment from database
                                            constructRangeFromDatabase(type, mmr)
                                    )
                                    .map { segment ->

                                        addMemorySegment(type, mmr, segment)

                                        // Return data from memory
                                        getWindowFromMemory(type, segmentRange)
                                    }
                        }
                    }
                }))
    }

    override fun getCurrentLiveProgram(type: EpgRepository.Type, channel: Channel, liveTime: DateTime): Program? {

        return getLiveSegment(type)?.getCurrentProgramOnChannel(channel, liveTime)
    }

    /*
     * Returns one single Epg entry using its backend id
     */
    override fun getEvent(eventId: String): Single<Program> {

        return baseRepository.uncachedSingle(api.getEpgEvent(eventId, BackdropSize.MEDIUM, null))
    }



    /*
     * Purge all EPG data from memory
     */
    @Synchronized
    override fun purgeMemory(): Completable {

        return runOnEpgThread(

                Completable.fromAction {

                    doPurgeMemory()
                },
                Priority.IMMEDIATE)
    }

    /*
     * This method purges EPG data stored in memory
     * We keep the contiguous segments around [centerTime] that overlap [PURGE_HOURS] before and after it
     */
    @Synchronized
    private fun purgeMemory(type: EpgRepository.Type, centerTime: DateTime) {

        Timber.d("#epg Purging $centerTime")

        // A window of PURGE_HOURS on each side of centerTime, e.g. centerTime 14:00 gives 02:00 to
        // 02:00 the next day; only ranges touching it can survive.
        val currentRange = rangeUtil.prepareRange(centerTime.minusHours(PURGE_HOURS), centerTime.plusHours(PURGE_HOURS))
        val savedRanges = ArrayList<EpgRange>()

        // Get preceding range
        val preceding = getMemoryStates(type).floorKey(rangeUtil.prepareRangeAsKey(centerTime))

        if (preceding != null && preceding.isInRangeX(centerTime)) {

            savedRanges.add(preceding)

            // Save all before
            var prev: EpgRange? = getMemoryStates(type).lowerKey(preceding)
            var current: EpgRange? = preceding
            // Walks back only while ranges are contiguous (previous end equals current start) and
            // still overlap the purge window; the first gap or range outside the window stops the
            // walk.
            while (prev != null && prev.end.isEqual(current!!.start) && currentRange.overlaps(prev)) {

                savedRanges.add(prev)

                current = prev
                prev = getMemoryStates(type).lowerKey(prev)
            }

            // Save all after
            current = preceding
            var next = getMemoryStates(type).higherKey(preceding)
            // Mirror of the backward walk: contiguous following ranges that overlap the window are
            // kept.
            while (next != null && next.start.isEqual(current!!.end) && currentRange.overlaps(next)) {

                savedRanges.add(next)

                current = next
                next = getMemoryStates(type).higherKey(next)
            }
        }

        val itr = getMemoryStates(type).entries.iterator()

        while (itr.hasNext()) {

            val (range, _) = itr.next()

            // Ranges collected in savedRanges are kept; every other CACHED range is dropped. When
            // nothing contains centerTime, savedRanges is empty and all CACHED ranges go.
            if (getMemoryStates(type)[range] !== State.CACHED || savedRanges.contains(range)) {

                continue
            }

            // Removal goes through the iterator because removing from the map directly while
            // iterating would throw ConcurrentModificationException; the later remove on the state
            // map is then a no-op.
            itr.remove()

            removeMemorySegment(type, range)
        }

        Timber.d("#epg Purging done, remaining: ${getMemoryStates(type)}")
    }


    // ---
    // --- Public API - Database Read / Write / Purge
    // ---

    /*
     * This function wipes all EPG from database
     */
    @Synchronized
    override fun purgeDatabase(): Completable {

        // @Synchronized covers only building this chain; the purge itself runs later on the EPG
        // thread.
        val completable = assureInitialized()
                .andThen(channelsRepository.getChannels())
                .flatMapCompletable { channels ->

                    val channelsIds = channels.mapTo(ArrayList(channels.size), { ChannelId(it.id, it.type ?: Channel.ChannelType.TV) })

                    database.purge(channelsIds)
                }
                .andThen(Completable.fromAction {

                    clearMemory()

                    // Reset the flag
                    preferences.epgNeedsFullPurge = false

                    Timber.d("#epg Purge complete")
                })

        return runOnEpgThread(completable)
    }

    /*
     * This function purges EPG based on flag in shared preferences
     */
    @Synchronized
    override fun purgeDatabaseIfNeeded(): Completable {

        Timber.d("#purge Needs full purge? ${preferences.epgNeedsFullPurge}")

        // A pending full purge replaces the range purge and the channel comparison below.
        if (preferences.epgNeedsFullPurge) {

            return purgeDatabase()
        }

        val completable = assureInitialized()
                .andThen(Completable.defer {

                    // No full purge needed, just purge everything outside the available range
                    val range = getMaxRange()

                    Timber.d("#purge Purging everything outside $range")

                    database.purgeOutsideRange(range)
                })

        // These Singles are created here but subscribed only after the range purge completes,
        // through andThen.
        val channelsIds = database.getSavedChannelIds()

        val channels = channelsRepository.getChannels()

        // We need to zip these two together
        return completable.andThen(Single.zip<List<String>, List<Channel>, Pair<List<String>, List<Channel>>>(
                channelsIds, channels,
                BiFunction<List<String>, List<Channel>, Pair<List<String>, List<Channel>>>{ t1, t2 -> return@BiFunction t1 to t2 }
        ).flatMapCompletable {p ->

            val dbChannelsIds = p.first
            val availableChannels = p.second

            // Any difference in channel count triggers a full purge.
            if (dbChannelsIds.size != availableChannels.size) {

                Timber.d("#purge Channel mismatch detected -> purging")

                return@flatMapCompletable purgeDatabase()
            }

            for (channel in availableChannels) {

                // With equal counts, a single available channel missing from the database still
                // triggers a full purge.
                if (!dbChannelsIds.contains(channel.id)) {

                    Timber.d("#purge New channel detected (${channel.id}) -> purging")

                    return@flatMapCompletable purgeDatabase()
                }
            }

            Completable.complete()
        })
    }

    /*
     * Helper function for getProgramsInMemory to avoid code duplicity
     */
    private fun getProgramsInMemory(memory: TreeMap<EpgRange, EpgSegment>, centerTime: DateTime): Map<String, TreeSet<Program>> {

        val map: MutableMap<String, TreeSet<Program>> = mutableMapOf()

        // The floor key may belong to a segment that ends before centerTime, hence the isIn check
        // below.
        val floorEntry = memory.floorEntry(rangeUtil.prepareRangeAsKey(centerTime))

        // All cached EPGs of channels
        if (floorEntry != null && centerTime.isIn(floorEntry.key.start, floorEntry.key.end)) {

            var endbeforeEntry = floorEntry
            var beforeEntry: Map.Entry<EpgRange, EpgSegment>? = memory.lowerEntry(floorEntry.key)

            add(map, floorEntry.value)

            var startAfterEntry = floorEntry
            var afterEntry = memory.higherEntry(floorEntry.key)

            // Find floor or preceding
            while (beforeEntry != null && beforeEntry.key.end.isEqual(endbeforeEntry.key.start)) {

                add(map, beforeEntry.value)

                endbeforeEntry = beforeEntry
                beforeEntry = memory.lowerEntry(beforeEntry.key)
            }

            // Find floor or following
            while (afterEntry != null && afterEntry.key.start.isEqual(startAfterEntry.key.end)) {

                add(map, afterEntry.value)

                startAfterEntry = afterEntry
                afterEntry = memory.higherEntry(afterEntry.key)
            }

            Timber.d("#epg #cache getProgramsInMemory -> ${endbeforeEntry.key.start} to ${startAfterEntry.key.end}")


        } else {

            Timber.d("#epg #cache getProgramsInMemory -> Failed")
        }
        return map
    }

    /*
     * This function returns map containing all programs stored in memory for [centerTime]
     */
    @Synchronized
    override fun getProgramsInMemory(type: EpgRepository.Type, centerTime: DateTime): Map<String, TreeSet<Program>> {

        Timber.d("#epg #cache getProgramsInMemory -> $centerTime | ${getMemoryStates(type)}")

        return getProgramsInMemory(getMemory(type), centerTime)
    }

    /*
     * Helper function
     */
    private fun add(map: MutableMap<String, TreeSet<Program>>, segment: EpgSegment) {

        Timber.d("#epg #cache getProgramsInMemory -> collecting data from ${segment.range}")

        val segmentProgramMap = segment.programMap

        for ((chId, chPrograms) in segmentProgramMap) {

            if (!map.containsKey(chId)) {

                map[chId] = TreeSet()
            }

            // Programs from adjacent segments are merged into one TreeSet, so a program present in
            // both and comparing equal is stored once.
            map[chId]?.addAll(chPrograms)
        }
    }

    /*
     * This function marks segment as loaded to memory
     */
    private fun addMemorySegment(
            memoryStateMap: TreeMap<EpgRange, State>,
            memoryMap: TreeMap<EpgRange, EpgSegment>,
            segment: EpgRange,
            epgSegment: EpgSegment) {

        try {
            // Only the first segment stored for a range is kept; later adds for an already CACHED
            // range are ignored.
            if (memoryStateMap[segment] != State.CACHED) {

                memoryStateMap[segment] = State.CACHED
                memoryMap[segment] = epgSegment

                Timber.d("#epg #cache MEM Segment $segment is CACHED || $memoryStateMap || $memoryMap")
            }

        } catch (e: InterruptedException) {

            // Both maps are rolled back together so a range is never marked CACHED without its
            // data.
            memoryStateMap.remove(segment)
            memoryMap.remove(segment)
        }
    }

    @Synchronized
    internal fun addMemorySegment(type: EpgRepository.Type, segment: EpgRange, epgSegment: EpgSegment) {

        return addMemorySegment(getMemoryStates(type), getMemory(type), segment, epgSegment)
    }

    /*
     * This function marks segment as loaded to DB
     */
    @Synchronized
    private fun addDatabaseSegment(segment: EpgRange) {

        databaseStates[segment] = State.CACHED

        Timber.d("#epg #cache DB Segment $segment is CACHED || $databaseStates")
    }

    /*
     * Function that removes segment from both memory maps
     */
    private fun removeMemorySegment(
            memoryStateMap: TreeMap<EpgRange, State>,
            memoryMap: TreeMap<EpgRange, EpgSegment>,
            segment: EpgRange) {

        memoryStateMap.remove(segment)
        memoryMap.remove(segment)

        Timber.d("#epg #cache MEM Segment $segment is UNCACHED")
    }

    /*
     * Function that removes segment from both memory maps
     */
    private fun removeMemorySegment(type: EpgRepository.Type, segment: EpgRange) {

        removeMemorySegment(getMemoryStates(type), getMemory(type), segment)
    }

    /*
     * Here we return the next segment for user based on his current position [centerTime]
     */
    @Synchronized
    override fun getNextMemorySegment(type: EpgRepository.Type, centerTime: DateTime, direction: LoadingDirection): EpgRange? {

        return when (direction) {
            // A zero-length range at centerTime is the search key: LEFT returns the greatest range
            // not after it, RIGHT the least not before it, or null when none exists.
            LoadingDirection.LEFT -> getMemoryStates(type).floorKey(EpgRange(centerTime, centerTime, 0, Int.MAX_VALUE))
            LoadingDirection.RIGHT -> getMemoryStates(type).ceilingKey(EpgRange(centerTime, centerTime, 0, Int.MAX_VALUE))
        }
    }

    /*
     * Load initial live segments to memory
     *
     * Note: Live segments have only 1 hr range and are kept apart from the memory maps
     */
    @Synchronized
    override fun initialLiveSegmentLoad(): Completable {

        val hourNow = timeInfo.getNow()
        // The live range is the current clock hour, e.g. 14:37 gives 14:00 to 15:00.
        val rangeStart = hourNow.hourFloor()
        val rangeEnd = hourNow.hourFloor().plusHours(1)
        val liveRange = EpgRange(rangeStart, rangeEnd, 0, Int.MAX_VALUE)

        return channelsRepository.getChannels()
                .flatMapCompletable { channels: List<Channel> ->

                    getWindowFromApi(liveRange)
                            .flatMapCompletable {

                                return@flatMapCompletable Completable.fromAction {

                                    val tvPrograms: MutableMap<String, TreeSet<Program>> = mutableMapOf()
                                    val radioPrograms: MutableMap<String, TreeSet<Program>> = mutableMapOf()

                                    for (channel in channels) {

                                        // Channels missing from the API response get an empty set,
                                        // so every TV and radio channel has an entry.
                                        val channelPrograms: TreeSet<Program> = it.programMap[channel.id]
                                                ?: TreeSet()

                                        // Channels with another or no type go into neither live
                                        // segment.
                                        when (channel.type) {
                                            Channel.ChannelType.TV -> tvPrograms[channel.id] = channelPrograms
                                            Channel.ChannelType.RADIO -> radioPrograms[channel.id] = channelPrograms
                                            else -> {}
                                        }
                                    }

                                    // Both live segments are replaced only after all channels are
                                    // sorted, so readers never see one half-built.
                                    liveTvSegment = EpgSegment(liveRange, tvPrograms)
                                    liveRadioSegment = EpgSegment(liveRange, radioPrograms)
                                }
                            }
                }

    }

    /*
     * Keeps live segment data up to date (TV first, then radio)
     */
    @Synchronized
    override fun updateLiveSegments(): Completable {

        // The TV time is taken when the chain is built; the radio time is taken later, inside
        // flatMap.
        val completable = getWindowAndUpdateCacheIfNeeded(EpgRepository.Type.TV, timeInfo.getNow())
                .doAfterSuccess { liveTvSegment = it }
                .flatMap { getWindowAndUpdateCacheIfNeeded(EpgRepository.Type.RADIO, timeInfo.getNow()) }
                .doAfterSuccess { liveRadioSegment = it }
                .ignoreElement()

        // Run it on the EPG thread
        return runOnEpgThread(completable)
    }

    /*
     * Resets the repository state and flags the database for a full purge
     */
    override fun destroy() {

        // Cleared so the next access reloads databaseStates from the database.
        isInitialized = false

        clearMemory()

        // Makes the next purgeDatabaseIfNeeded wipe the whole database.
        preferences.epgNeedsFullPurge = true
    }

    // ---
    // --- Private Helper Functions ------------------------
    // ---

    private fun clearMemory() {

        doPurgeMemory()

        // The database state map is emptied along with memory; after a full purge this matches the
        // empty database.
        databaseStates.clear()

        // Release live segments
        liveRadioSegment = null
        liveTvSegment = null
    }

    private fun doPurgeMemory() {

        tvMemoryStates.clear()
        tvMemory.clear()

        radioMemoryStates.clear()
        radioMemory.clear()
    }

    // ---
    // --- Helper Objects ------------------------
    // ---

    enum class State {
        /**
         * The only state; a range present in a state map means it is cached.
         */
        CACHED
    }

    enum class DataLocation {
        TV_MEMORY,
        RADIO_MEMORY,
        DB
    }

    companion object {

        // Loading, Rendering constants & purging
        const val INITIAL_HOURS = 12
        /**
         * All three windows are the same 12 hours; changing INITIAL_HOURS changes segment and
         * purge size too.
         */
        const val SEGMENT_HOURS = INITIAL_HOURS
        const val PURGE_HOURS = SEGMENT_HOURS
    }
}

/**
 * Each Type has its own memory location.
 */
fun EpgRepository.Type.toDataLocation() = when (this) {
    EpgRepository.Type.TV -> EpgRepositoryImpl.DataLocation.TV_MEMORY
    EpgRepository.Type.RADIO -> EpgRepositoryImpl.DataLocation.RADIO_MEMORY
}

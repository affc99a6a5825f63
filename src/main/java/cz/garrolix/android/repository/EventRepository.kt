/*
 * Runs recording actions (record, prolong, delete) through the Api and, after each one, refreshes
 * local state with deleteAndRebuildCache, which clears the PVR and MDB title caches and then
 * reloads the PVR list. The "AndGet" variants then chain getRecordWithMdb. That method looks up
 * the matching record in pvrRepository and falls back to mdbTitleRepository. Each public method
 * wraps one of these chains as a Completable or a Single, and a null argument short-circuits
 * before any request.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.rx.EMPTY_SINGLE
import cz.garrolix.android.entities.eventdetail.response.EpgEventWithSeries
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.model.BackdropSize
import cz.garrolix.androidapi.model.PosterSize

import dagger.Reusable

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

@Reusable
class EventRepository @Inject constructor(
    private val pvrRepository: PvrRepository,
    val mdbTitleRepository: MdbTitleRepository,
    private val api: Api
) {
    /**
     * firstOrError keeps only the first emission of the Api Observable; if it completes without
     * emitting, the Single fails with NoSuchElementException.
     */
    fun getEventWithSeries(eventId: String): Single<EpgEventWithSeries> =
        api.getEpgEventWithSeriesInfo(eventId, BackdropSize.HIGH, PosterSize.HIGH)
            .firstOrError()

    /**
     * Looks up the PVR record whose program has the same eventId first. Only when none is found
     * and the program has an mdbTitleId does it ask mdbTitleRepository by channelId and
     * mdbTitleId. Otherwise it yields Optional.None.
     */
    private fun getRecordWithMdb(program: Program?): Single<Optional<Record>> =
        if (program == null || program.channelId == null) {
            EMPTY_SINGLE()
        } else with(program) {
            // Local copies let the null check on mdbTitleId inside the lambda smart-cast.
            val mdbTitleId = mdbTitleId
            // Cannot throw, because a null channelId already took the branch above.
            val channelId = channelId!!
            findSingleRecord(this).flatMap {
                when (it) {
                    is Optional.Some -> Single.just(it)
                    is Optional.None -> {
                        if (mdbTitleId == null) Single.just(Optional.None())
                        else mdbTitleRepository.getMdbTitleInfo(channelId, mdbTitleId)
                            .map(Recording::toOptionalRecord)
                    }
                }
            }
        }

    private fun findSingleRecord(program: Program): Single<Optional<Record>> =
        pvrRepository.findSingleRecord(recordMatching(program))

    fun deleteAndRebuildCache(): Observable<*> {
        // fromCallable defers the clearing until subscription, and flatMap subscribes to getPvr
        // only after both caches are cleared.
        val pvrCache = Observable.fromCallable {
            Timber.d("#PvrMdbCache Deleting cache")
            pvrRepository.clearCache()
            mdbTitleRepository.clearCache()
        }
        return pvrCache.flatMap { pvrRepository.getPvr().toObservable() }
    }

    fun record(program: Program?): Completable = performRecord(program).ignoreElements()
    /**
     * A null record completes at once without calling the Api.
     */
    fun delete(record: Record?): Completable = if (record == null) Completable.complete() else
        api.deleteRecord(record.recordInfo.id)
            .flatMap { deleteAndRebuildCache() }
            .ignoreElements()

    fun prolong(record: Record?): Completable = performProlong(record).ignoreElements()

    /**
     * With a null program, performRecord is empty, so firstOrError fails with
     * NoSuchElementException instead of completing.
     */
    fun recordAndGetRecord(program: Program?): Single<Optional<Record>> =
        performRecord(program).flatMapSingle { getRecordWithMdb(program) }.firstOrError()

    /**
     * A null eventId is not possible here, so the Observable below is never empty for this caller.
     */
    fun recordAndGetRecordId(eventId: String): Single<String> =
        performRecordGetRecordId(eventId).firstOrError()

    /**
     * The lookup uses the prolonged record's program; a null record ends in the same
     * NoSuchElementException.
     */
    fun prolongAndGetRecord(record: Record?): Single<Optional<Record>> =
        performProlong(record).flatMapSingle { getRecordWithMdb(record?.program) }.firstOrError()

    /**
     * The record id from the Api is re-emitted once for each emission of the cache rebuild, so the
     * caller receives it only after the PVR list is reloaded.
     */
    private fun performRecordGetRecordId(eventId: String?): Observable<String> =
        if (eventId == null) Observable.empty()
        else api.recordEventAndGetId(eventId).flatMap { recordId ->
            deleteAndRebuildCache().flatMap { Observable.just(recordId) }
        }

    private fun performRecord(program: Program?): Observable<*> =
        if (program == null) Observable.empty<Any>()
        else api.recordEventAndGetId(program.eventId)
            .flatMap { deleteAndRebuildCache() }

    private fun performProlong(record: Record?): Observable<*> =
        if (record == null) Observable.empty<Any>()
        else api.prolongRecord(record.recordInfo.id)
            .flatMap { deleteAndRebuildCache() }

    /**
     * A null id completes without sending a delete request.
     */
    fun deleteRecordById(recordId: Long?): Completable =
        recordId?.let {
            api.deleteRecord(it)
                .flatMap { deleteAndRebuildCache() }
                .ignoreElements()
        } ?: Completable.complete()
}

/**
 * Matches the record made of the program's event.
 */
private fun recordMatching(program: Program): (Record) -> Boolean = { it.program?.eventId == program.eventId }

package cz.garrolix.android.repository.base

import android.util.LruCache
import cz.garrolix.android.common.rx.RxBusMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.Duration
import timber.log.Timber

/**
 * Base repository.
 * Contains simple caching mechanism
 */

@Singleton
class BaseRepository @Inject constructor() {

    companion object {
        private const val TEMPORARY_CACHE_SIZE = 25
    }

    // stores the request completely thus has a long duration. for requests lasting less time please use temporaryCache
    private val persistentCache = ConcurrentHashMap<String, Observable<*>>()

    // store the request for a specified amount of time, after that the request is removed
    internal val temporaryCache = LruCache<String, Observable<*>>(TEMPORARY_CACHE_SIZE)
    private val ttlMap = ConcurrentHashMap<String, Long>()

    // holds key-value updates
    internal val cachedValueChangedMessage = RxBusMessage<KeyUpdate<*>>()

    fun <T> createKeyUpdateMessage(key: String) = RxKeyUpdateMessage<T>(cachedValueChangedMessage, key)

    /**
     * Only temporary entries have deadlines, so persistentCache entries never expire here.
     */
    private fun evictExpired() {
        val now = System.currentTimeMillis()
        ttlMap.entries.removeAll {
            (key, ttl) -> (ttl < now).also { expired -> if (expired) temporaryCache.remove(key) }
        }
    }

    private fun clearKey(key: String) {
        Timber.d("#repo Clearing cache entry $key")
        persistentCache.remove(key)
        temporaryCache.remove(key)
        ttlMap.remove(key)
    }

    private fun findKeys(predicate: (String) -> Boolean): List<String> {
        // snapshot() copies the LruCache contents, so later changes do not affect this key list.
        val keys = persistentCache.keys.union(temporaryCache.snapshot().keys)
        return keys.filterTo(mutableListOf()) { predicate(it) }.toList()
    }

    /**
     * Each argument may be a wildcard pattern, and every matching key in either cache is removed.
     */
    fun clearKeys(vararg keys: String) {
        keys.forEach { key ->
            findKeys { matchesWildcardKey(key, it) }
                .forEach {
                    clearKey(it)
                }
        }
    }

    /**
     * "*_list" matches "epg_list", "epg*" matches "epg_42", and any other pattern must be equal. A
     * lone "*" matches every key, and a "*" in the middle is literal.
     */
    internal fun matchesWildcardKey(wildcardKey: String, matchKey: String): Boolean {
        val wildCardStart = wildcardKey.startsWith('*') && matchKey.endsWith(wildcardKey.drop(1))
        val wildCardEnd = wildcardKey.endsWith('*') && matchKey.startsWith(wildcardKey.dropLast(1))
        val fullEquals = wildcardKey == matchKey

        return wildCardStart || wildCardEnd || fullEquals
    }

    fun clearCache() {
        persistentCache.clear()
        clearTemporaryCache()
        Timber.d("#repo Clearing all entries")
    }

    /**
     * ttlMap is cleared together with the temporary cache, so no deadlines outlive their entries.
     */
    fun clearTemporaryCache() {
        temporaryCache.evictAll()
        ttlMap.clear()
    }

    private fun <T> load(key: String): Observable<T>? {
        @Suppress("UNCHECKED_CAST")
        val response = (persistentCache[key] as Observable<T>?)
            ?.also { Timber.d("#repo Loading request from persistent cache ($key)") }
            ?: (temporaryCache[key] as? Observable<T>)
                ?.also { Timber.d("#repo Loading request from temporary cache ($key)") }

        return response
    }

    /**
     * Saves the observable response in memory cache identified by the key.
     * @return A cachable observable.
     */
    private fun <T> save(key: String, data: Observable<T>, expiresIn: Duration?): Observable<T> {
        // cache() shares one run of data among all callers of this key. On error the entry is
        // removed, so the next call retries instead of replaying the error.
        val cachedData = data.cache().doOnError {
            persistentCache.remove(key)
            temporaryCache.remove(key)
        }

        // A non-null expiry goes to the LRU temporary cache of 25 entries, with its deadline in
        // ttlMap. Null keeps the entry in persistentCache until it is cleared.
        computeExpiryTime(expiresIn)
            ?.also {
                Timber.d("#repo Saving request to temporary cache ($key)")
                temporaryCache.put(key, cachedData)
                ttlMap[key] = it
            }
            ?: run {
                Timber.d("#repo Saving request to persistent cache ($key)")
                persistentCache[key] = cachedData
            }

        // Only the observable returned here publishes KeyUpdates. Later hits through load() return
        // cachedData without this hook.
        return cachedData.doOnNext {
            cachedValueChangedMessage.post(KeyUpdate(key, it))
        }
    }

    /**
     * This is an absolute deadline in epoch millis. For example, 5 minutes saved at t gives t +
     * 300000, and null means no expiry.
     */
    private fun computeExpiryTime(expiresIn: Duration?) = expiresIn?.millis?.plus(System.currentTimeMillis())

    /**
     * Returns a cached version of the provided observable
     * @param key A key in which to cache the data.
     * @param originalObservable The observable that should be cached.
     * @param expiresIn Amount of time the observable will be cached. If null, cached until manually removed
     * @return A cached observable.
     */
    private fun <T> cachedObservable(key: String, originalObservable: Observable<T>,
        expiresIn: Duration?): Observable<T> {
        // Expired temporary entries are purged first, so load() cannot return one past its
        // deadline.
        evictExpired()
        return load(key) ?: save(key, originalObservable, expiresIn)
    }

    /**
     * Returns a cached version of the provided observable
     * @param originalObservable The observable that should be cached.
     * @param key A key in which to cache the data.
     * @param expiresIn Amount of time the observable will be cached. If null, cached until manually removed
     * @return A cached observable.
     */
    fun <T> cachedSingle(key: String, originalObservable: Observable<T>,
        expiresIn: Duration? = null): Single<T> {
        // firstOrError takes the first cached item. An empty source yields NoSuchElementException.
        return cachedObservable(key, originalObservable,
            expiresIn).modify().firstOrError()
    }

    /**
     * Returns a cached version of the provided observable
     * @param originalObservable The observable that should be cached.
     * @param key A key in which to cache the data.
     * @param expiresIn Amount of time the observable will be cached. If null, cached until manually removed
     * @return A cached observable.
     */
    fun <T> cachedCompletable(key: String, originalObservable: Observable<T>,
        expiresIn: Duration? = null): Completable {
        // Items are dropped and only completion or error reaches the caller, yet the result is
        // still cached.
        return cachedObservable(key, originalObservable,
            expiresIn).modify().ignoreElements()
    }

    /**
     * Returns an uncached version of the provided observable
     * @param observable The observable that should be single.
     * @return A valid single.
     */
    fun <T> uncachedSingle(observable: Observable<T>): Single<T> {
        return observable.modify().firstOrError()
    }

    fun <T> uncachedCompletable(observable: Observable<T>): Completable {
        return observable.modify().ignoreElements()
    }

    private fun <T> Observable<T>.modify(): Observable<T> {
        return this
    }

    data class KeyUpdate<out T>(val key: String, val value: T)

    /**
     * wildcardKey uses the matchesWildcardKey rules, so one listener can follow many keys.
     */
    inner class RxKeyUpdateMessage<out T>(private val delegate: RxBusMessage<KeyUpdate<*>>, private val wildcardKey: String) {
        fun subscribe(consumer: (T) -> Unit): Disposable {
            val scheduler: Scheduler = AndroidSchedulers.mainThread()
            return delegate.subscribeOn(scheduler) { update ->
                if (matchesWildcardKey(wildcardKey, update.key)) {
                    // Because of erasure this cast never fails here, and a mismatched type
                    // surfaces only inside consumer.
                    @Suppress("UNCHECKED_CAST")
                    consumer(update.value as T)
                }
            }
        }

    }
}

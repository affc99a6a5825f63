/*
 * A LIFO stack of reusable instances in a fixed array, with every operation under one lock.
 * acquire returns the most recently released instance, or null when empty. release stores into the
 * next free slot, returns false when the array is full, and throws if that same instance (by
 * identity) is already held.
 */
package cz.garrolix.androidtv.epg.layer

import androidx.core.util.Pools

/**
 * [Pools.Pool] thread-safe implementation.
 */
class EpgLayerPool<T : Any>(capacity: Int) : Pools.Pool<T> {

    private val pool = arrayOfNulls<Any>(capacity)

    private val lock = Any()

    private var poolSize = 0

    override fun acquire(): T? {
        synchronized(lock) {
            if (poolSize <= 0) {
                return null
            }
            val lastIndex = poolSize - 1
            // The unchecked cast holds because only release writes non-null slots, and it writes
            // only T values.
            val instance = pool[lastIndex] as T
            pool[lastIndex] = null
            poolSize--
            return instance
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            // This is a linear identity scan over the filled slots on every release.
            if (isInPool(instance)) {
                throw IllegalStateException("Already in the pool!")
            }
            if (poolSize < pool.size) {
                pool[poolSize] = instance
                poolSize++
                return true
            }
            return false
        }
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until poolSize) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    fun destroy() {
        synchronized(lock) {
            for (i in 0 until poolSize) {
                pool[i] = null
                poolSize = 0
            }
        }
    }
}

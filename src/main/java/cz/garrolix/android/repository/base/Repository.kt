package cz.garrolix.android.repository.base

/**
 * Common contract of the data repositories: each one can drop what it has cached.
 */
interface Repository {
    fun clearCache()
}

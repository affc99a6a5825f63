package cz.garrolix.android.collector.reporter

/**
 * Collection for keeping last two items to be filled.
 */
class TwoItemCollection<T> {
    var lastItem: T? = null
    var previousItem: T? = null
    /**
     * Tracks whether add was called since the last clear, not the current values, since lastItem
     * can be set directly.
     */
    var isEmpty = true
        private set

    /**
     * After adding a, b, c: lastItem is c, previousItem is b, and a is dropped.
     */
    fun add(item: T) {
        // we always keep just two last added items
        previousItem = lastItem
        lastItem = item
        if (isEmpty) {
            isEmpty = false
        }
    }

    fun clear() {
        lastItem = null
        previousItem = null
        isEmpty = true
    }
}

package cz.garrolix.android.common.extensions

import java.util.NavigableSet

/**
 * The first key whose value matches [predicate], or null.
 */
inline fun <K, V> Map<K, V>.findKeyByValue(predicate: (V) -> Boolean): K? =
    entries.firstOrNull { predicate(it.value) }?.key

/**
 * The value of the first key that matches [predicate], or null.
 */
inline fun <K, V> Map<K, V>.findValueByKey(predicate: (K) -> Boolean): V? =
    entries.firstOrNull { predicate(it.key) }?.value

/**
 * How many items of the set come after [item].
 */
fun <T> NavigableSet<T>.nextItemsCount(item: T): Int = tailSet(item, false).size

/**
 * How many items of the set come before [item].
 */
fun <T> NavigableSet<T>.previousItemsCount(item: T): Int = headSet(item, false).size

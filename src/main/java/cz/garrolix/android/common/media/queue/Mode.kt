/*
 * Lists the queue modes QUEUE and INFINITE, plus UNSET.
 */
package cz.garrolix.android.common.media.queue

enum class Mode {
    QUEUE, INFINITE, UNSET
}

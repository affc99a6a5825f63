/*
 * Two channel layouts, each with a fixed position: grid 0, list 1.
 */
package cz.garrolix.androidtv.channel.categorized

enum class ChannelListType(val position: Int) {
    GRID(0),
    LIST(1)
}

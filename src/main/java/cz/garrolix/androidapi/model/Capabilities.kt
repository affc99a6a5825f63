/*
 * Builds a declaration-ordered, comma-joined cache key from a capability set.
 */
package cz.garrolix.androidapi.model

data class Capabilities(val capabilities: Set<Capability>) {
    /**
     * Example: {WEB_VTT, HEVC} gives "h265,webvtt" whatever order the set iterates in.
     */
    fun generateCacheKey() = capabilities.sortedBy { it.ordinal }.joinToString(",") { it.nameString }
}

/*
 * Two-valued enum: DEFAULT or ACTIVE voice search status.
 */
package cz.garrolix.androidtv.search

enum class VoiceSearchStatus {
    DEFAULT,
    ACTIVE
}

/*
 * Persisted ids of the last chosen profile and last played channel.
 */
package cz.garrolix.android.repository.profile

interface ProfilePreferencesWrapper {
    var lastProfileId: Long?
    var lastPlayedChannelId: String?
}

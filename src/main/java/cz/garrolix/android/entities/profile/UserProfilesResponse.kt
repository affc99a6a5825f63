/*
 * Holds the list of profiles plus two flags that default to false when omitted.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfilesResponse(val profiles: List<Profile>,
                                val canCreate: Boolean = false,
                                val userPinSet: Boolean = false)

/*
 * Holds a content item's access problem and two time windows, access and reach. It answers whether
 * the item can be played, recorded or reached at a given time, and maps its access problem to a
 * channel lock state.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass
import cz.garrolix.android.common.extensions.getSeconds
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Channel

@JsonClass(generateAdapter = true)
data class ContentAvailability(
    val accessProblem: String?,
    val accessFrom: Double?,
    val accessTo: Double?,
    val reachFrom: Double?,
    val reachTo: Double?
) {

  /**
   * The access window is inclusive at accessFrom and exclusive at accessTo, and null bounds are
   * open. With 100..200, now 100 plays and 200 does not.
   */
  fun canBePlayed(timeInfo: TimeInfo): Boolean {
    val now = timeInfo.now.getSeconds()
    return accessProblem == null && (accessFrom == null || accessFrom <= now)
        && (accessTo == null || accessTo > now)
  }

  fun isRecordable(currentTime: Long): Boolean {
    return accessProblem == null && (accessTo == null || accessTo > currentTime)
  }

  fun isReachable(currentTime: Long) = accessProblem == null && (reachFrom == null || reachFrom <= currentTime)
      && (reachTo == null || reachTo > currentTime)

  /**
   * This is a substring test, whereas mapToChannelLockedEnum below needs an exact match to give
   * PIN.
   */
  fun isParentalRestricted() = accessProblem?.contains("parentalAccessRequired") == true

  fun mapToChannelLockedEnum(): Channel.Locked {
    return when (accessProblem) {
      null -> Channel.Locked.NONE
      "" -> Channel.Locked.NONE
      "parentalAccessRequired" -> Channel.Locked.PIN
      "notAllowedCountry", "notAllowedNetwork" -> Channel.Locked.NETWORK_NOT_ALLOWED
      else -> Channel.Locked.NO_ACCESS
    }
  }
}

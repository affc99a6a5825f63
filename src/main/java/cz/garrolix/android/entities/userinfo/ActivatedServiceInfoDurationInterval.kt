/*
 * Units a cycle code resolves to; UNKNOWN covers unrecognised codes.
 */
package cz.garrolix.android.entities.userinfo

enum class ActivatedServiceInfoDurationInterval {
    DAY, MONTH, YEAR, UNKNOWN
}

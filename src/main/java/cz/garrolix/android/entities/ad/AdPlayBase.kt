package cz.garrolix.android.entities.ad

import cz.garrolix.android.entities.playbase.PlayBase

/**
 * The play base of an ad: ads are played without DRM.
 */
class AdPlayBase : PlayBase {
    override val hasDrm: Boolean = false
}

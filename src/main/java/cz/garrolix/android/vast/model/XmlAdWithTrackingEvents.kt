package cz.garrolix.android.vast.model

import cz.garrolix.android.vast.xml.XmlAd

/**
 * Brings whole XmlAd along with its tracking events
 */
data class XmlAdWithTrackingEvents(
        val ad: XmlAd,
        val trackingEvents: List<VastEvent>
)

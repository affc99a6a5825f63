package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * Place of the ad in the broadcast: startDate and endDate are dates, duration is in seconds.
 * Without endDate the end is startDate plus duration (or the Linear Duration).
 */
@Xml
data class XmlDaterange(
    @Attribute(name = "id") val id: String?,
    @Attribute(name = "startDate") val startDate: String?,
    @Attribute(name = "endDate") val endDate: String?,
    @Attribute(name = "duration") val duration: Double?
)

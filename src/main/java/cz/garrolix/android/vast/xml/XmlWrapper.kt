/*
 * Maps a Wrapper element: the allowMultipleAds attribute read as a Boolean, the AdSystem and
 * VASTAdTagURI child texts, and each Impression child as a list entry.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlWrapper(
    @Attribute(name = "allowMultipleAds") val allowMultipleAds: Boolean?,
    @PropertyElement(name = "AdSystem") val adSystem: String?,
    @PropertyElement(name = "VASTAdTagURI") val vastAdTagURI: String?,
    @Element(name = "Impression") val impressions: List<XmlImpression>?,
    @Element(name = "Creatives") val creatives: XmlCreatives,
    @Element(name = "Extensions") val extensions: XmlExtensions?
)

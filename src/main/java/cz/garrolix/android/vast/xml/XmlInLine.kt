package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * Creatives is the only non-nullable child: an InLine element that has no Creatives gets an empty
 * one.
 */
@Xml
data class XmlInLine(
        @PropertyElement(name = "AdSystem") val adSystem: String?,
        @PropertyElement(name = "AdTitle") val adTitle: String?,
        @PropertyElement(name = "Error") val error: String?,
        @Element(name = "Impression") val impressions: List<XmlImpression>?,
        @Element(name = "Creatives") val creatives: XmlCreatives,
        @Element(name = "Extensions") val extensions: XmlExtensions?
)

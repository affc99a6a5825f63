/*
 * Maps an Extension element to its type attribute, its optional Daterange, SeekOver and
 * SkipControl children, and a list of Transition children.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlExtension(
    @Attribute(name = "type") val type: String?,

    @Element(name = "Daterange") val dateRange: XmlDaterange?,

    @Element(name = "SeekOver") val seekOver: XmlSeekOver?,

    @Element(name = "SkipControl") val skipControl: XmlSkipControl?,

    @Element(name = "Transition") val transition: List<Transition>?
)

/*
 * Collects the MediaFile children of a MediaFiles element into one nullable list.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlMediaFiles(
        @Element(name = "MediaFile") val mediaFiles: List<XmlMediaFile>?
)

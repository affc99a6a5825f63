/*
 * Reads a TrackingEvents container into XmlTrackingEvents and writes it back. The container
 * carries no attributes or text of its own, so in strict mode (config.exceptionOnUnreadXml())
 * either one aborts parsing, and otherwise it is skipped. Each Tracking child is handed to the
 * XmlTracking adapter obtained from the config, and the results are appended to a list in a
 * ValueHolder in document order. Unknown children follow the same throw-or-skip rule, and the
 * object is built once the reader runs out of both elements and text.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlTrackingEvents]; TikXml finds it by its class name.
 */
class `XmlTrackingEvents$$TypeAdapter` : TypeAdapter<XmlTrackingEvents> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlTrackingEvents {
        val valueHolder = ValueHolder()

        // No attribute binders exist for this type, so in strict mode every attribute throws
        // except one whose name starts with xmlns.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName
                    + "' at path " + reader.getPath()
                    + " to java class. "
                    + "Have you annotated such a field in your java class to map this xml attribute? "
                    + "Otherwise you can turn this error message off with "
                    + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // The child adapter returns once its element body is exhausted but leaves the
                    // end tag open, so the end tag is closed here before the next sibling is
                    // examined.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. "
                        + "Have you annotated such a field in your java class to map the xml element's text content? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // trackings stays null rather than empty when no Tracking child appeared, so an
                // empty <TrackingEvents/> yields XmlTrackingEvents(null).
                return XmlTrackingEvents(
                    valueHolder.trackings
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlTrackingEvents?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlTrackingEvents")
        } else {
            writer.beginElement(tagName)
        }

        // Each item is written as a Tracking element through the XmlTracking adapter; a null list
        // and an empty list both write no children, and either one reads back as null.
        if (value.trackings != null) {
            for (item in value.trackings) {
                config.getTypeAdapter(XmlTracking::class.java).toXml(writer, config, item, "Tracking")
            }
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var trackings: MutableList<XmlTracking>? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of ChildElementBinders for the current class
        childElementBinders["Tracking"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The list is created lazily on the first Tracking child, which is why it stays
                // null when no such child exists.
                if (holder.trackings == null) {
                    holder.trackings = ArrayList()
                }
                holder.trackings!!.add(config.getTypeAdapter(XmlTracking::class.java).fromXml(reader, config))
            }
        }
    }
}

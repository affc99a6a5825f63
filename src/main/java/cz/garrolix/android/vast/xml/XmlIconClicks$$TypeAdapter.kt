/*
 * Maps a click block to XmlIconClicks: one IconClickThrough child read as text, and any number of
 * IconClickTracking children. Each tracking child is parsed by the XmlClickTracking adapter from
 * the config and collected in document order. fromXml rejects or skips attributes of its own and
 * routes children through childElementBinders. It closes each mapped child with endElement after
 * its binder returns. Unmapped children and stray text follow exceptionOnUnreadXml. toXml writes
 * IconClickThrough first and then every tracking element, whatever the input order.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlIconClicks]; TikXml finds it by its class name.
 */
class `XmlIconClicks$$TypeAdapter` : TypeAdapter<XmlIconClicks> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlIconClicks {
        val valueHolder = ValueHolder()

        // No attribute of this element is mapped. Apart from xmlns declarations, each one throws
        // in strict mode or is skipped.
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
                // An exact, case-sensitive match on the two registered tag names.
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Closes the mapped child so the loop resumes at its next sibling.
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
                // A missing IconClickThrough gives null, and no IconClickTracking children give a
                // null list rather than an empty one.
                return XmlIconClicks(
                    valueHolder.iconClickThrough,
                    valueHolder.iconClickTrackings
                )
            }
        }
    }

    /**
     * A null value writes nothing, and a missing tagName falls back to xmlIconClicks.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlIconClicks?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlIconClicks")
        } else {
            writer.beginElement(tagName)
        }

        // IconClickThrough is written as a plain text child; any attributes it carried on input
        // were skipped and are not reproduced.
        if (value.iconClickThrough != null) {
            writer.beginElement("IconClickThrough")
            writer.textContent(value.iconClickThrough)
            writer.endElement()
        }
        // Items are written in list order under IconClickTracking. An empty list writes no
        // children and reads back as null.
        if (value.iconClickTrackings != null) {
            for (item in value.iconClickTrackings) {
                config.getTypeAdapter(XmlClickTracking::class.java).toXml(writer, config, item, "IconClickTracking")
            }
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var iconClickThrough: String? = null

        var iconClickTrackings: MutableList<XmlClickTracking>? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of ChildElementBinders for the current class
        childElementBinders["IconClickThrough"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Attributes on IconClickThrough are not mapped. xmlns declarations are skipped;
                // others throw in strict mode and are skipped otherwise.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                // Reads the child's text, and fromXml closes the child afterwards.
                holder.iconClickThrough = reader.nextTextContent()
            }
        }
        childElementBinders["IconClickTracking"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The list is created on the first tracking child only, so it stays null when
                // there are none.
                if (holder.iconClickTrackings == null) {
                    holder.iconClickTrackings = ArrayList()
                }
                // Example: two IconClickTracking children in a row produce a two-element list, the
                // first one first.
                holder.iconClickTrackings!!.add(config.getTypeAdapter(XmlClickTracking::class.java).fromXml(reader, config))
            }
        }
    }
}

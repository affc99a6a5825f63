/*
 * Reads and writes the Linear element of a VAST document through TikXml's streaming reader and
 * writer. fromXml first drains the start tag's attributes. It then loops over child elements and
 * text until nothing is left, routing each known name to a binder that fills a fresh ValueHolder,
 * and builds the immutable XmlLinear only at the end. Icons, TrackingEvents, MediaFiles and
 * VideoClicks are handed to the adapters that TikXml holds for those types, so this class only
 * knows their tag names. toXml walks the same fields in the other direction and omits any that are
 * null.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlLinear]; TikXml finds it by its class name.
 */
class `XmlLinear$$TypeAdapter` : TypeAdapter<XmlLinear> {

    /**
     * Called with the reader inside the Linear start tag; it returns when the element's content
     * runs out, and the caller closes the element, as this class does after each child binder. For
     * example skipoffset="00:00:05" with a Duration of 00:00:30 and one MediaFiles child gives
     * skipOffset and duration as those strings, a parsed mediaFiles, and null icons,
     * trackingEvents and videoClicks.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlLinear {
        val valueHolder = ValueHolder()

        // Attributes can only be read before any child content, so this loop has to finish first;
        // unknown names either fail or are skipped depending on exceptionOnUnreadXml.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Namespace declarations such as xmlns or xmlns:foo never count as unread, even in
                // strict mode.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName
                        + "' at path " + reader.getPath()
                        + " to java class. "
                        + "Have you annotated such a field in your java class to map this xml attribute? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // The value must still be consumed so the reader can move on to the next
                    // attribute name.
                    reader.skipAttributeValue()
                }
            }
        }

        // Each pass consumes exactly one child element or one run of text; the loop ends only
        // through the return below or an exception.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    // The binder reads the child's attributes and content, and endElement then
                    // consumes its closing tag; a binder that stopped early would leave the reader
                    // out of step.
                    childElementBinder.fromXml(reader, config, valueHolder)
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // skipRemainingElement discards the unknown child with its nested content
                        // and closing tag, so no endElement follows it.
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // Stray text directly inside Linear, for example between two children, has no
                // field to go to.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. "
                        + "Have you annotated such a field in your java class to map the xml element's text content? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // Neither elements nor text remain, so the content is finished; fields that never
                // appeared are passed on as null.
                return XmlLinear(
                    valueHolder.skipOffset,
                    valueHolder.duration,
                    valueHolder.icons,
                    valueHolder.trackingEvents,
                    valueHolder.mediaFiles,
                    valueHolder.videoClicks
                )
            }
        }
    }

    /**
     * A null value writes nothing, not even an empty element; a null tagName falls back to
     * xmlLinear.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlLinear?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlLinear")
        } else {
            writer.beginElement(tagName)
        }

        // The attribute must be written while the start tag is still open, before Duration or any
        // other child is begun.
        if (value.skipOffset != null) {
            writer.attribute("skipoffset", value.skipOffset)
        }
        // Duration is a plain text child, written here directly rather than through a nested
        // adapter.
        if (value.duration != null) {
            writer.beginElement("Duration")
            writer.textContent(value.duration)
            writer.endElement()
        }
        if (value.icons != null) {
            // Passing the tag name makes each nested adapter use the VAST element name instead of
            // its own default.
            config.getTypeAdapter(XmlIcons::class.java).toXml(writer, config, value.icons, "Icons")
        }
        if (value.trackingEvents != null) {
            config.getTypeAdapter(XmlTrackingEvents::class.java).toXml(writer, config, value.trackingEvents, "TrackingEvents")
        }
        if (value.mediaFiles != null) {
            config.getTypeAdapter(XmlMediaFiles::class.java).toXml(writer, config, value.mediaFiles, "MediaFiles")
        }
        if (value.videoClicks != null) {
            config.getTypeAdapter(XmlVideoClicks::class.java).toXml(writer, config, value.videoClicks, "VideoClicks")
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        /**
         * Staged from the skipoffset attribute as raw text; no time parsing happens here.
         */
        var skipOffset: String? = null

        var duration: String? = null

        var icons: XmlIcons? = null

        var trackingEvents: XmlTrackingEvents? = null

        var mediaFiles: XmlMediaFiles? = null

        var videoClicks: XmlVideoClicks? = null
    }

    /**
     * Keys are matched exactly against element names, so a child spelled duration instead of
     * Duration takes the unread path.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    /**
     * Both maps must be declared above the init block, because Kotlin runs property initializers
     * and init blocks in source order and the init block writes into them.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["skipoffset"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.skipOffset = reader.nextAttributeValue()
            }
        }

        // Initialization of ChildElementBinders for the current class
        childElementBinders["Duration"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Attributes on Duration are not mapped; in strict mode any non-namespace one is
                // an error, and otherwise each is skipped.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                // The text is stored as read, so 00:00:30 stays that string.
                holder.duration = reader.nextTextContent()
            }
        }
        childElementBinders["Icons"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The nested adapter consumes the Icons subtree up to its closing tag, which
                // fromXml then consumes with endElement.
                holder.icons = config.getTypeAdapter(XmlIcons::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["TrackingEvents"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.trackingEvents = config.getTypeAdapter(XmlTrackingEvents::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["MediaFiles"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.mediaFiles = config.getTypeAdapter(XmlMediaFiles::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["VideoClicks"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.videoClicks = config.getTypeAdapter(XmlVideoClicks::class.java).fromXml(reader, config)
            }
        }
    }
}

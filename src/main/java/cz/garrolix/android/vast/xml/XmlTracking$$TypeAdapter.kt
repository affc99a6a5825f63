/*
 * Converts a Tracking element to and from XmlTracking on TikXml's streaming reader and writer.
 * fromXml first drains the attributes, sending event and offset through attributeBinders into a
 * ValueHolder. It then walks the body, joining text and rejecting or skipping child elements, and
 * builds the result once the reader reports neither element nor text left. Strict mode means
 * config.exceptionOnUnreadXml() is on. toXml writes the same shape back: event always, offset and
 * the text only when set, and the binder map is filled once in init and only read afterwards.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlTracking]; TikXml finds it by its class name.
 */
class `XmlTracking$$TypeAdapter` : TypeAdapter<XmlTracking> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlTracking {
        val valueHolder = ValueHolder()
        var textContent: StringBuilder? = null

        // Every attribute must be consumed here, before the body loop, because the reader still
        // sits on the start tag; names beginning with xmlns are skipped quietly even in strict
        // mode.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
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
        }

        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // No child element maps to a field, so in strict mode any child, for example
                // <Foo/> inside Tracking, fails the whole parse; otherwise the child and its whole
                // subtree are skipped.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                        + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Text split by child elements or CDATA sections is joined in document order.
                if (textContent == null) {
                    textContent = StringBuilder()
                }
                textContent.append(reader.nextTextContent())
            } else {
                // Reaching here means the element body is exhausted; eventUrl is null, not empty,
                // when no text came at all, and a missing event attribute makes the !! throw a
                // NullPointerException.
                valueHolder.eventUrl = textContent?.toString()
                return XmlTracking(
                    valueHolder.event!!,
                    valueHolder.offset,
                    valueHolder.eventUrl
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlTracking?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlTracking")
        } else {
            writer.beginElement(tagName)
        }

        writer.attribute("event", value.event)
        // For example, an XmlTracking with event start, no offset and some text is written as
        // <Tracking event="start">text</Tracking> when the caller passes Tracking as tagName, and
        // under xmlTracking when tagName is null.
        if (value.offset != null) {
            writer.attribute("offset", value.offset)
        }
        if (value.eventUrl != null) {
            writer.textContent(value.eventUrl)
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var event: String? = null

        var offset: String? = null

        var eventUrl: String? = null
    }

    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["event"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.event = reader.nextAttributeValue()
            }
        }
        attributeBinders["offset"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.offset = reader.nextAttributeValue()
            }
        }
    }
}

/*
 * Reads and writes one element whose id, startDate, endDate and duration attributes fill an
 * XmlDaterange. fromXml starts a fresh ValueHolder and routes each attribute by name through
 * attributeBinders. It then walks the child content, which this type never maps, so child elements
 * and text either raise IOException or are skipped, depending on exceptionOnUnreadXml. It returns
 * once the content is exhausted without consuming the end tag, which the parent adapter closes.
 * toXml mirrors this by writing only the non-null attributes.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlDaterange]; TikXml finds it by its class name.
 */
class `XmlDaterange$$TypeAdapter` : TypeAdapter<XmlDaterange> {

    /**
     * A new ValueHolder is made for each call, so per-parse state never lives on the adapter; the
     * binder map is only read. Example: an element with id="a" and duration="15.5" and nothing
     * else yields XmlDaterange("a", null, null, 15.5).
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlDaterange {
        val valueHolder = ValueHolder()

        // All attributes are drained before any child is examined. Every branch consumes the
        // attribute's value, through a binder or skipAttributeValue, before the next name is read.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Names beginning with xmlns are namespace declarations and never an error; even
                // in strict mode they fall through to the skip below.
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

        // This type maps no element and no text, so this loop only discards content or fails. It
        // ends when neither a child element nor text remains.
        while (true) {
            if (reader.hasElement()) {
                // The child is opened and its name read only so the error message can name it;
                // skipRemainingElement then discards its whole subtree.
                reader.beginElement()
                val elementName = reader.nextElementName()
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                        + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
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
                // Attributes that never appeared are still null here and reach the constructor
                // unchanged.
                return XmlDaterange(
                    valueHolder.id,
                    valueHolder.startDate,
                    valueHolder.endDate,
                    valueHolder.duration
                )
            }
        }
    }

    /**
     * A null value emits nothing, not even an empty element. Without a tagName the element is
     * named xmlDaterange.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlDaterange?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlDaterange")
        } else {
            writer.beginElement(tagName)
        }

        // Each attribute is written only when non-null, so a null field and an absent attribute
        // read back the same. All of them are written before endElement, while the start tag is
        // still open.
        if (value.id != null) {
            writer.attribute("id", value.id)
        }
        if (value.startDate != null) {
            writer.attribute("startDate", value.startDate)
        }
        if (value.endDate != null) {
            writer.attribute("endDate", value.endDate)
        }
        if (value.duration != null) {
            writer.attribute("duration", value.duration)
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var id: String? = null

        var startDate: String? = null

        var endDate: String? = null

        var duration: Double? = null
    }

    /**
     * Keyed by exact attribute name, and String keys make the lookup case-sensitive. The map is
     * filled once in init and only read afterwards.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["id"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.id = reader.nextAttributeValue()
            }
        }
        attributeBinders["startDate"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.startDate = reader.nextAttributeValue()
            }
        }
        attributeBinders["endDate"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.endDate = reader.nextAttributeValue()
            }
        }
        attributeBinders["duration"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Parsed as a double, so duration="30" becomes 30.0; the other three attributes
                // stay raw strings.
                holder.duration = reader.nextAttributeValueAsDouble()
            }
        }
    }
}

/*
 * Reads and writes an XmlCreative, which holds an id attribute and at most one Linear child.
 * fromXml fills a fresh ValueHolder in two steps, first attributes through attributeBinders and
 * then children through childElementBinders. It builds the XmlCreative when the reader shows
 * neither child nor text. The Linear child is read and written through the adapter config returns
 * for XmlLinear, so its contents are handled entirely there. Any other attribute, child or text
 * either raises an IOException or is skipped, depending on config.exceptionOnUnreadXml().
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
 * TikXml type adapter for [XmlCreative]; TikXml finds it by its class name.
 */
class `XmlCreative$$TypeAdapter` : TypeAdapter<XmlCreative> {

    /**
     * The caller has already entered the element, and the end tag is left unread for the caller to
     * close.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlCreative {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Names starting with "xmlns" are skipped even in strict mode; any other unknown
                // attribute throws there.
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
                // Only the exact tag "Linear" reaches a binder; any other tag name falls through
                // to the unmapped branch.
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Closing the child here returns the reader to this element's level; without
                    // it the loop would keep reading inside Linear.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // skipRemainingElement consumes the unbound child including its end, which
                        // is why no endElement follows it.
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
                    // XmlCreative has no text field, so lenient mode discards the text.
                    reader.skipTextContent()
                }
            } else {
                // A missing id or Linear comes through as null. Example: <Creative
                // id="c1"><Linear>…</Linear><Linear>…</Linear></Creative> keeps only the second
                // Linear, because each binder call overwrites holder.linear.
                return XmlCreative(
                    valueHolder.id,
                    valueHolder.linear
                )
            }
        }
    }

    /**
     * A null value writes nothing at all. A null tagName falls back to "xmlCreative", and parents
     * pass "Creative".
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlCreative?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlCreative")
        } else {
            writer.beginElement(tagName)
        }

        if (value.id != null) {
            writer.attribute("id", value.id)
        }
        // The child is written with tag "Linear" so that the output reads back through the same
        // binder; a null linear is omitted.
        if (value.linear != null) {
            config.getTypeAdapter(XmlLinear::class.java).toXml(writer, config, value.linear, "Linear")
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var id: String? = null

        var linear: XmlLinear? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["id"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.id = reader.nextAttributeValue()
            }
        }

        // Initialization of ChildElementBinders for the current class
        childElementBinders["Linear"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The result replaces any earlier Linear read into this holder.
                holder.linear = config.getTypeAdapter(XmlLinear::class.java).fromXml(reader, config)
            }
        }
    }
}

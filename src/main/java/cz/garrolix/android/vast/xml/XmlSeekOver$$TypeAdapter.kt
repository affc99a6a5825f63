/*
 * Reads and writes a SeekOver element whose data lives entirely in five attributes: two are parsed
 * as booleans and three are kept as text. fromXml fills a ValueHolder from the known attributes,
 * then rejects or skips any child element or text, since the element maps no content, and finally
 * builds XmlSeekOver. toXml emits only the non-null attributes on an otherwise empty element. The
 * binder map is filled once per adapter instance in the init block and is read on every fromXml
 * call.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlSeekOver]; TikXml finds it by its class name.
 */
class `XmlSeekOver$$TypeAdapter` : TypeAdapter<XmlSeekOver> {

    /**
     * Called with the reader inside the SeekOver start tag. For example allowed="true" skipTo="x"
     * gives allowed true, skipTo "x" and the other three fields null.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlSeekOver {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // Lookup is exact and case-sensitive, so an attribute written skipto rather than
            // skipTo counts as unread.
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Namespace declarations starting with xmlns are exempt from the strict-mode
                // error.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName
                        + "' at path " + reader.getPath()
                        + " to java class. "
                        + "Have you annotated such a field in your java class to map this xml attribute? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // The value has to be consumed even when it is ignored, or the next attribute
                    // name could not be read.
                    reader.skipAttributeValue()
                }
            }
        }

        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // No child element of SeekOver is mapped, so any child is an error in strict mode;
                // otherwise it is discarded with its whole subtree.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                        + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Text inside SeekOver is unmapped as well and follows the same strict or lenient
                // rule.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. "
                        + "Have you annotated such a field in your java class to map the xml element's text content? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // Fields whose attribute never appeared stay null, so a bare SeekOver element
                // gives all five as null.
                return XmlSeekOver(
                    valueHolder.allowed,
                    valueHolder.expires,
                    valueHolder.skipTo,
                    valueHolder.autoSkip,
                    valueHolder.playTo
                )
            }
        }
    }

    /**
     * A null value writes nothing; a null tagName falls back to xmlSeekOver.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlSeekOver?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlSeekOver")
        } else {
            writer.beginElement(tagName)
        }

        // The attribute names written here must match the binder keys exactly, or the output would
        // not read back into the same fields.
        if (value.allowed != null) {
            writer.attribute("allowed", value.allowed)
        }
        if (value.expires != null) {
            writer.attribute("expires", value.expires)
        }
        if (value.skipTo != null) {
            writer.attribute("skipTo", value.skipTo)
        }
        if (value.autoSkip != null) {
            writer.attribute("autoSkip", value.autoSkip)
        }
        if (value.playTo != null) {
            writer.attribute("playTo", value.playTo)
        }

        // No content is written, so the element holds only its attributes.
        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        /**
         * allowed and autoSkip are converted by nextAttributeValueAsBoolean as they are read.
         */
        var allowed: Boolean? = null

        /**
         * expires, skipTo and playTo are stored as the raw attribute text, with no date or time
         * parsing.
         */
        var expires: String? = null

        var skipTo: String? = null

        var autoSkip: Boolean? = null

        var playTo: String? = null
    }

    /**
     * Declared above the init block that fills it, because Kotlin runs initializers in source
     * order; there is no child-element map.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["allowed"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.allowed = reader.nextAttributeValueAsBoolean()
            }
        }
        attributeBinders["expires"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.expires = reader.nextAttributeValue()
            }
        }
        attributeBinders["skipTo"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.skipTo = reader.nextAttributeValue()
            }
        }
        attributeBinders["autoSkip"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.autoSkip = reader.nextAttributeValueAsBoolean()
            }
        }
        attributeBinders["playTo"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.playTo = reader.nextAttributeValue()
            }
        }
    }
}

/*
 * Reads and writes a SkipControl element that carries three attributes: two booleans and the text
 * value ignoreMode. fromXml binds those attributes into a ValueHolder, treats every child element
 * and text run as unread, and then builds XmlSkipControl. toXml writes the non-null attributes on
 * an element with no content. The attribute names used there match the binder keys, so written
 * output reads back into the same fields.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlSkipControl]; TikXml finds it by its class name.
 */
class `XmlSkipControl$$TypeAdapter` : TypeAdapter<XmlSkipControl> {

    /**
     * Called with the reader inside the SkipControl start tag. For example skippable="false"
     * ignoreMode="m" gives skippable false, ignoreMode "m" and a null skipAllAfterSkipButton.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlSkipControl {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // Matching is exact, so skipallafterskipbutton in lower case would not find the
            // skipAllAfterSkipButton binder.
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Even in strict mode, attributes whose name starts with xmlns are skipped instead
                // of rejected.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName
                        + "' at path " + reader.getPath()
                        + " to java class. "
                        + "Have you annotated such a field in your java class to map this xml attribute? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // Skipping still consumes the value so the loop can move to the next
                    // attribute.
                    reader.skipAttributeValue()
                }
            }
        }

        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // SkipControl maps no children: strict mode fails on the first one, and lenient
                // mode drops it together with its subtree.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                        + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Direct text is unmapped too and is handled the same way.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. "
                        + "Have you annotated such a field in your java class to map the xml element's text content? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // Reached when no element or text remains; absent attributes become null fields.
                return XmlSkipControl(
                    valueHolder.skippable,
                    valueHolder.skipAllAfterSkipButton,
                    valueHolder.ignoreMode
                )
            }
        }
    }

    /**
     * A null value writes nothing; a null tagName falls back to xmlSkipControl.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlSkipControl?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlSkipControl")
        } else {
            writer.beginElement(tagName)
        }

        if (value.skippable != null) {
            writer.attribute("skippable", value.skippable)
        }
        if (value.skipAllAfterSkipButton != null) {
            writer.attribute("skipAllAfterSkipButton", value.skipAllAfterSkipButton)
        }
        if (value.ignoreMode != null) {
            writer.attribute("ignoreMode", value.ignoreMode)
        }

        // Nothing is written between the attributes and the closing tag.
        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        /**
         * skippable and skipAllAfterSkipButton are converted by nextAttributeValueAsBoolean when
         * read, while ignoreMode stays raw text.
         */
        var skippable: Boolean? = null

        var skipAllAfterSkipButton: Boolean? = null

        var ignoreMode: String? = null
    }

    /**
     * Declared above the init block that fills it, because Kotlin runs initializers in source
     * order.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["skippable"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.skippable = reader.nextAttributeValueAsBoolean()
            }
        }
        attributeBinders["skipAllAfterSkipButton"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.skipAllAfterSkipButton = reader.nextAttributeValueAsBoolean()
            }
        }
        attributeBinders["ignoreMode"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.ignoreMode = reader.nextAttributeValue()
            }
        }
    }
}

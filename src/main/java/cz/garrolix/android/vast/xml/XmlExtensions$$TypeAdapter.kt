/*
 * Maps an element holding a sequence of Extension children to XmlExtensions and back. fromXml
 * accepts no attributes of its own. It hands each Extension child to the XmlExtension adapter
 * obtained from the config and appends the results in document order. The binder reads the child's
 * content, and fromXml then calls endElement to close that child. Any other child element or text
 * either raises IOException or is skipped, per exceptionOnUnreadXml. toXml writes the list back as
 * Extension elements under the given or default tag.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlExtensions]; TikXml finds it by its class name.
 */
class `XmlExtensions$$TypeAdapter` : TypeAdapter<XmlExtensions> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlExtensions {
        val valueHolder = ValueHolder()

        // No attribute is mapped here, so any attribute except an xmlns declaration fails in
        // strict mode and is otherwise skipped.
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
                // The lookup is by exact, case-sensitive tag name, and only Extension has a
                // binder.
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // The binder does not close the child itself; this call consumes the child's
                    // end tag so the loop continues at the next sibling.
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
                // With no Extension children the list is still null, not empty.
                return XmlExtensions(
                    valueHolder.extensions
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlExtensions?, tagName: String?) {
        if (value == null) {
            return
        }

        // A null tagName falls back to xmlExtensions.
        if (tagName == null) {
            writer.beginElement("xmlExtensions")
        } else {
            writer.beginElement(tagName)
        }

        // A null list and an empty list both write an empty element, and both read back as null.
        if (value.extensions != null) {
            for (item in value.extensions) {
                // Each item goes through the XmlExtension adapter under the tag Extension, which
                // matches the key the reader looks for.
                config.getTypeAdapter(XmlExtension::class.java).toXml(writer, config, item, "Extension")
            }
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var extensions: MutableList<XmlExtension>? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of ChildElementBinders for the current class
        childElementBinders["Extension"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The list is created lazily on the first Extension child, which is why zero
                // children leave it null.
                if (holder.extensions == null) {
                    holder.extensions = ArrayList()
                }
                holder.extensions!!.add(config.getTypeAdapter(XmlExtension::class.java).fromXml(reader, config))
            }
        }
    }
}

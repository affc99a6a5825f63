/*
 * Parses the VAST root element into XmlVast, a list of Ad entries, and writes it back under the
 * tag VAST unless the caller names another. Root attributes and loose text are not mapped: in
 * strict mode (config.exceptionOnUnreadXml()) they throw, and otherwise they are skipped. Every Ad
 * child is delegated to the XmlAd adapter from the config and appended to a lazily created list,
 * so ad order follows the document. Unknown children follow the same throw-or-skip rule.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter for [XmlVast]; TikXml finds it by its class name.
 */
internal class `XmlVast$$TypeAdapter` : TypeAdapter<XmlVast> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlVast {
        val valueHolder = ValueHolder()

        // Root attributes such as a version have no binder here, so strict mode rejects them; only
        // names starting with xmlns pass in either mode.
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
                    // The XmlAd adapter stops at the end of the Ad body without consuming the end
                    // tag; this call closes it so the loop resumes among the root's children.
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
                // ads is null, not an empty list, when the document holds no Ad element.
                return XmlVast(
                    valueHolder.ads
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlVast?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("VAST")
        } else {
            writer.beginElement(tagName)
        }

        // Each ad is written as an Ad element in list order, so a round trip keeps the ad order; a
        // null list writes a root with no children.
        if (value.ads != null) {
            for (item in value.ads) {
                config.getTypeAdapter(XmlAd::class.java).toXml(writer, config, item, "Ad")
            }
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var ads: MutableList<XmlAd>? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of ChildElementBinders for the current class
        childElementBinders["Ad"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Creating the list only on the first Ad keeps the null-when-absent rule that the
                // constructor call relies on.
                if (holder.ads == null) {
                    holder.ads = ArrayList()
                }
                holder.ads!!.add(config.getTypeAdapter(XmlAd::class.java).fromXml(reader, config))
            }
        }
    }
}

/*
 * Converts a Wrapper element to XmlWrapper and back. fromXml reads in two phases: attributes
 * first, where only allowMultipleAds is bound and parsed as a boolean, then the body. In the body,
 * AdSystem and VASTAdTagURI are read inline as text, while Impression, Creatives and Extensions go
 * to their own adapters from the config. All values land in a ValueHolder: single-valued children
 * keep the last occurrence and impressions accumulate in order. When the body is exhausted the
 * holder becomes an XmlWrapper, with an empty XmlCreatives used if no Creatives child appeared.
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
 * TikXml type adapter for [XmlWrapper]; TikXml finds it by its class name.
 */
class `XmlWrapper$$TypeAdapter` : TypeAdapter<XmlWrapper> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlWrapper {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // allowMultipleAds is the only attribute with a binder; any other attribute whose name
            // does not begin with xmlns throws in strict mode and is skipped otherwise.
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
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Child binders either read text inline or call a nested adapter; neither
                    // consumes the end tag, so closing it here is what lets the loop see the next
                    // sibling.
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
                // Missing values stay null except creatives: a Wrapper with no Creatives child
                // still gets XmlCreatives(null), so the result always holds an object there. A
                // Wrapper with two AdSystem children keeps the second.
                return XmlWrapper(
                    valueHolder.allowMultipleAds,
                    valueHolder.adSystem,
                    valueHolder.vastAdTagURI,
                    valueHolder.impressions,
                    valueHolder.creatives ?: XmlCreatives(null),
                    valueHolder.extensions
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlWrapper?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlWrapper")
        } else {
            writer.beginElement(tagName)
        }

        // allowMultipleAds is written first, as an attribute of the start tag, before any child
        // element is opened.
        if (value.allowMultipleAds != null) {
            writer.attribute("allowMultipleAds", value.allowMultipleAds)
        }
        // Children are written in the fixed order AdSystem, VASTAdTagURI, Impression, Creatives,
        // Extensions, whatever order they were read in.
        if (value.adSystem != null) {
            writer.beginElement("AdSystem")
            writer.textContent(value.adSystem)
            writer.endElement()
        }
        if (value.vastAdTagURI != null) {
            writer.beginElement("VASTAdTagURI")
            writer.textContent(value.vastAdTagURI)
            writer.endElement()
        }
        if (value.impressions != null) {
            for (item in value.impressions) {
                config.getTypeAdapter(XmlImpression::class.java).toXml(writer, config, item, "Impression")
            }
        }
        // A wrapper read without a Creatives child reaches this branch with the substituted
        // XmlCreatives(null), so that value is also handed to the XmlCreatives adapter.
        if (value.creatives != null) {
            config.getTypeAdapter(XmlCreatives::class.java).toXml(writer, config, value.creatives, "Creatives")
        }
        if (value.extensions != null) {
            config.getTypeAdapter(XmlExtensions::class.java).toXml(writer, config, value.extensions, "Extensions")
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var allowMultipleAds: Boolean? = null

        var adSystem: String? = null

        var vastAdTagURI: String? = null

        var impressions: MutableList<XmlImpression>? = null

        var creatives: XmlCreatives? = null

        var extensions: XmlExtensions? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["allowMultipleAds"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The attribute is converted as it is read, so the holder stores a Boolean rather
                // than the raw text; the value stays null only when the attribute is absent.
                holder.allowMultipleAds = reader.nextAttributeValueAsBoolean()
            }
        }

        // Initialization of ChildElementBinders for the current class
        childElementBinders["AdSystem"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Attributes of a text-only child must be drained before nextTextContent; they are
                // dropped, and strict mode throws on any that is not an xmlns declaration.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                holder.adSystem = reader.nextTextContent()
            }
        }
        childElementBinders["VASTAdTagURI"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                // The ad tag URI is kept as raw text, and a later duplicate overwrites it like
                // every other single-valued field.
                holder.vastAdTagURI = reader.nextTextContent()
            }
        }
        childElementBinders["Impression"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Impressions accumulate in a list created on first use, so the result holds null
                // when none appeared and keeps document order otherwise.
                if (holder.impressions == null) {
                    holder.impressions = ArrayList()
                }
                holder.impressions!!.add(config.getTypeAdapter(XmlImpression::class.java).fromXml(reader, config))
            }
        }
        childElementBinders["Creatives"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Creatives and Extensions are single objects, so a repeated element replaces the
                // earlier one rather than being merged with it.
                holder.creatives = config.getTypeAdapter(XmlCreatives::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["Extensions"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.extensions = config.getTypeAdapter(XmlExtensions::class.java).fromXml(reader, config)
            }
        }
    }
}

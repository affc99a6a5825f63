/*
 * Reads and writes an InLine element through TikXml's TypeAdapter contract. fromXml first consumes
 * the element's own attributes. It then loops over the children, sending each tag name to a binder
 * from childElementBinders, and each binder fills a fresh ValueHolder. When nothing is left it
 * builds the immutable XmlInLine from that holder. Creatives, Impression and Extensions go to
 * adapters looked up from the config, while Error, AdSystem and AdTitle are read as text. toXml
 * writes back only the non-null fields.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `XmlInLine$$TypeAdapter` : TypeAdapter<XmlInLine> {
    companion object {
        /**
         * Used as the tag name by toXml when the caller passes a null tagName.
         */
        val elementName = "xmlInLine"
    }

    /**
     * Keys are exact, case-sensitive child tag names, and the map is filled once in init. The
     * binders keep no state between calls; each fromXml call passes its own holder.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()

    init {
        childElementBinders["Error"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Text elements have no mapped attributes. With exceptionOnUnreadXml, any
                // attribute whose name doesn't start with xmlns throws. Otherwise each one is
                // skipped, so the reader is past them before nextTextContent.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                // A repeated Error element overwrites the earlier one, so the last one wins.
                value.error = reader.nextTextContent()
            }
        }
        childElementBinders["Creatives"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // By the time the nested adapter is called, the Creatives tag has already been
                // begun and named. A second Creatives replaces the first.
                value.creatives  = config.getTypeAdapter(XmlCreatives::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["Impression"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // The list is created only on the first Impression, so impressions stays null
                // rather than empty when there are none. Each later Impression is appended in
                // document order.
                if (value.impressions == null) {
                    value.impressions = ArrayList()
                }
                value.impressions!!.add(config.getTypeAdapter(XmlImpression::class.java).fromXml(reader, config))
            }
        }
        childElementBinders["Extensions"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.extensions = config.getTypeAdapter(XmlExtensions::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["AdSystem"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                value.adSystem = reader.nextTextContent()
            }
        }
        childElementBinders["AdTitle"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                value.adTitle = reader.nextTextContent()
            }
        }
    }


    override fun fromXml(reader: XmlReader, config: TikXmlConfig) : XmlInLine {
        val holder = ValueHolder()

        // None of the InLine element's own attributes are mapped. With exceptionOnUnreadXml the
        // first one throws; otherwise all are skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName
                        + "' at path " + reader.getPath()
                        + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        // The loop ends only when neither a child element nor text comes next. Closing the InLine
        // element itself is left to the caller.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val tagName = reader.nextElementName()
                val childElementBinder = childElementBinders[tagName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, holder)
                    // This closes the child element the binder just read, so the next pass starts
                    // at the following sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + tagName + "> at path '" + reader.getPath() +
                                "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // An unknown child is skipped whole, along with everything nested inside
                        // it.
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // Loose text directly inside InLine has no field to go to.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '"
                            + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // For example, <InLine><AdSystem>X</AdSystem><AdSystem>Y</AdSystem></InLine>
                // yields adSystem "Y", creatives XmlCreatives(null) and null for everything else.
                return XmlInLine(
                        adSystem = holder.adSystem,
                        adTitle = holder.adTitle,
                        error = holder.error,
                        impressions = holder.impressions,
                        creatives = holder.creatives ?: XmlCreatives(null),
                        extensions = holder.extensions
                )
            }
        }
    }


    /**
     * A null value writes nothing. The writer is force-unwrapped, so a null writer with a non-null
     * value throws NullPointerException.
     */
    override fun toXml(writer: XmlWriter?, config: TikXmlConfig, value: XmlInLine?, tagName: String?) {
        if (value == null) return

        if (tagName == null) {
            writer!!.beginElement(elementName)
        } else {
            writer!!.beginElement(tagName)
        }

        // The output order is Error, Creatives, Impressions, Extensions, AdSystem, AdTitle.
        // fromXml accepts children in any order, so written output can be read back.
        if (value.error != null) {
            writer.beginElement("Error")
            if (value.error != null) {
                writer.textContent(value.error)
            }
            writer.endElement()
        }

        if (value.creatives != null) {
            config.getTypeAdapter(XmlCreatives::class.java).toXml(writer, config, value.creatives, "Creatives")
        }

        if (value.impressions != null) {
            // Each item becomes its own Impression element. An empty list writes none.
            for (item in value.impressions) {
                config.getTypeAdapter(XmlImpression::class.java).toXml(writer, config, item, "Impression")
            }
        }

        if (value.extensions != null) {
            config.getTypeAdapter(XmlExtensions::class.java).toXml(writer, config, value.extensions, "Extensions")
        }

        if (value.adSystem != null) {
            writer.beginElement("AdSystem")
            if (value.adSystem != null) {
                writer.textContent(value.adSystem)
            }
            writer.endElement()
        }

        if (value.adTitle != null) {
            writer.beginElement("AdTitle")
            if (value.adTitle != null) {
                writer.textContent(value.adTitle)
            }
            writer.endElement()
        }

        // Closes the element begun under elementName or tagName above.
        writer.endElement()
    }


    /**
     * This is a mutable collector, needed because XmlInLine takes all its values in the
     * constructor. Any field that no child sets stays null.
     */
    private class ValueHolder {
        var error: String? = null
        var creatives: XmlCreatives? = null
        var impressions: MutableList<XmlImpression>? = null
        var adSystem: String? = null
        var adTitle: String? = null
        var extensions: XmlExtensions? = null
    }
}

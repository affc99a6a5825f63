/*
 * Reads and writes an Extension element with TikXml. Parsed pieces are gathered in a mutable
 * ValueHolder before the immutable XmlExtension is built. fromXml first consumes the attributes,
 * dispatching each by name through attributeBinders. It then loops over the child content, sending
 * each element to childElementBinders, whose entries delegate to the child types' adapters fetched
 * from config. toXml mirrors this by writing the type attribute and then each non-null child
 * through the same config adapters.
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
 * TikXml type adapter for [XmlExtension]; TikXml finds it by its class name.
 */
open class `XmlExtension$$TypeAdapter` : TypeAdapter<XmlExtension> {


    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlExtension {
        // A fresh holder is used for each call, so the adapter keeps no parse state between calls,
        // and any field that is never seen stays null.
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Names starting with "xmlns", such as "xmlns:xsi", are never rejected, even in
                // strict mode, because they are namespace declarations rather than data.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName
                        + "' at path " + reader.getPath()
                        + " to java class. "
                        + "Have you annotated such a field in your java class to map this xml attribute? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // The value is still consumed so that the reader moves on to the next
                    // attribute.
                    reader.skipAttributeValue()
                }
            }
        }

        // Exits only when the reader reports neither a child element nor text, which ends this
        // element's content. This method never closes its own element, so whoever called it must
        // do that.
        while (true) {
            if (reader.hasElement()) {

                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    // The child adapter reads the child's attributes and content. endElement then
                    // closes the child tag so the next pass sees its next sibling.
                    childElementBinder.fromXml(reader, config, valueHolder)
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // Skips the whole unknown subtree, including any nested elements.
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // No field takes text placed directly inside Extension, so such text is either an
                // error or skipped.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. "
                        + "Have you annotated such a field in your java class to map the xml element's text content? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // For example, <Extension type="x"><Transition/><Transition/></Extension> yields
                // type "x", a transition list of two, and null for the other fields.
                return XmlExtension(
                    valueHolder.type,
                    valueHolder.dateRange,
                    valueHolder.seekOver,
                    valueHolder.skipControl,
                    valueHolder.transition
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlExtension?, tagName: String?) {
        // If the object is null then return immediately
        if (value == null) {
            return
        }

        // Falls back to "xmlExtension" when no tag is given.
        if (tagName == null) {
            // If the tagName is null set the default tag name
            writer.beginElement("xmlExtension")
        } else {
            writer.beginElement(tagName)
        }

        // The attribute is written before any child because attributes belong to the start tag.
        if (value.type != null) {
            writer.attribute("type", value.type)
        }
        // Children are always written in the order SkipControl, SeekOver, Transition, Daterange,
        // whatever the property order. Reading accepts them in any order.
        if (value.skipControl != null) {
            config.getTypeAdapter(XmlSkipControl::class.java).toXml(writer, config, value.skipControl, "SkipControl")
        }
        if (value.seekOver != null) {
            config.getTypeAdapter(XmlSeekOver::class.java).toXml(writer, config, value.seekOver, "SeekOver")
        }
        if (value.transition != null) {
            // Each list entry becomes its own Transition element, and an empty list writes none.
            for (transition in value.transition) {
                config.getTypeAdapter(Transition::class.java).toXml(writer, config, transition, "Transition")
            }
        }
        if (value.dateRange != null) {
            config.getTypeAdapter(XmlDaterange::class.java).toXml(writer, config, value.dateRange, "Daterange")
        }

        writer.endElement()
    }

    internal class ValueHolder {
        var type: String? = null

        var dateRange: XmlDaterange? = null

        var seekOver: XmlSeekOver? = null

        var skipControl: XmlSkipControl? = null

        /**
         * Stays null until the first Transition element arrives, so an extension without any
         * Transition elements gets null rather than an empty list.
         */
        var transition: MutableList<Transition>? = null
    }

    /**
     * Both maps are keyed by the exact, case-sensitive tag or attribute name, and a name with no
     * entry counts as unread XML.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    /**
     * This block must stay below the map declarations. Kotlin runs property initializers and init
     * blocks in order, so the maps would not exist yet if it came first.
     */
    init {


        // Initialization of AttributeBinders for the current class
        attributeBinders["type"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.type = reader.nextAttributeValue()
            }
        }

        // Initialization of ChildElementBinders for the current class
        childElementBinders["SkipControl"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // If the element repeats, each later SkipControl replaces the earlier one, so the
                // last one wins.
                holder.skipControl = config.getTypeAdapter(XmlSkipControl::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["SeekOver"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.seekOver = config.getTypeAdapter(XmlSeekOver::class.java).fromXml(reader, config)
            }
        }
        childElementBinders["Transition"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The list is created lazily, which keeps the field null when the element has no
                // Transition children.
                if (holder.transition == null) {
                    holder.transition = ArrayList()
                }
                holder.transition!!.add(config.getTypeAdapter(Transition::class.java).fromXml(reader, config))
            }
        }
        childElementBinders["Daterange"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // A repeated Daterange overwrites the earlier one, so the last one wins.
                holder.dateRange = config.getTypeAdapter(XmlDaterange::class.java).fromXml(reader, config)
            }
        }
    }

}

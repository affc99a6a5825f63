/*
 * Reads and writes the Transition element of VAST XML for TikXml. fromXml first consumes every
 * attribute of the element into a ValueHolder through the attribute binders. It then loops over
 * child elements and text until neither is left, and builds a Transition from whatever was
 * collected. toXml writes the same three values back: placement and duration as attributes, and
 * MediaFile as a child through the XmlMediaFile adapter. Unknown attributes, elements and text are
 * either skipped or rejected with an IOException, depending on the config's exceptionOnUnreadXml
 * flag.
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
 * TikXml type adapter for [Transition]; TikXml finds it by its class name.
 */
class `Transition$$TypeAdapter` : TypeAdapter<Transition> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Transition {
        // A fresh holder on each call means values from an earlier Transition element never leak
        // into the next one.
        val valueHolder = ValueHolder()

        // All attributes of the element are handled before its children, and each one is either
        // bound, rejected or skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // Names starting with "xmlns" are namespace declarations, and they are never
                // reported as unmapped, even in strict mode.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName
                        + "' at path " + reader.getPath()
                        + " to java class. "
                        + "Have you annotated such a field in your java class to map this xml attribute? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // An unmapped value must still be consumed so that the reader can move on to
                    // the next attribute.
                    reader.skipAttributeValue()
                }
            }
        }

        // The loop ends only when the reader shows neither a child element nor text, which marks
        // the end of this element's content.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // The child is closed only after its binder has read it. The unknown branch
                    // uses skipRemainingElement instead, which consumes the rest of that child.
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
                // Transition maps no text content, so any text inside the element is either an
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
                // Any value missing from the XML stays null; for example, a Transition holding
                // only a MediaFile child gives null placement and duration.
                return Transition(
                    valueHolder.placement,
                    valueHolder.duration,
                    valueHolder.mediaFile
                )
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Transition?, tagName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }

        if (tagName == null) {
            // Without a tag name from the caller, the element is written as "transition".
            writer.beginElement("transition")
        } else {
            writer.beginElement(tagName)
        }

        // Null attributes are left out rather than written as empty values.
        if (value.placement != null) {
            writer.attribute("placement", value.placement)
        }
        if (value.duration != null) {
            writer.attribute("duration", value.duration)
        }
        if (value.mediaFile != null) {
            // The child is written under the tag "MediaFile", the same name the reader's child
            // binder looks up, so written output reads back the same way.
            config.getTypeAdapter(XmlMediaFile::class.java).toXml(writer, config, value.mediaFile, "MediaFile")
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var placement: String? = null

        var duration: String? = null

        var mediaFile: XmlMediaFile? = null
    }

    /**
     * The lookup tables are keyed by element or attribute name, filled once in init and only read
     * after that.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["placement"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.placement = reader.nextAttributeValue()
            }
        }
        attributeBinders["duration"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.duration = reader.nextAttributeValue()
            }
        }

        // Initialization of ChildElementBinders for the current class
        childElementBinders["MediaFile"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Reading the child is delegated to the XmlMediaFile adapter registered in the
                // same config.
                holder.mediaFile = config.getTypeAdapter(XmlMediaFile::class.java).fromXml(reader, config)
            }
        }
    }
}

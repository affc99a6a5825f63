/*
 * Reads and writes an icon element. Seven attributes become strings or ints, a StaticResource
 * child becomes its text, and an IconClicks child is parsed by the XmlIconClicks adapter taken
 * from the config. fromXml first dispatches attributes through attributeBinders, then child
 * elements through childElementBinders. Each child binder reads only the child's content, and
 * fromXml closes the child with endElement. Unknown attributes, unknown children and stray text
 * either raise IOException or are skipped, according to exceptionOnUnreadXml. toXml writes the
 * non-null attributes, then StaticResource, then IconClicks, in that fixed order whatever the
 * order read.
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
 * TikXml type adapter for [XmlIcon]; TikXml finds it by its class name.
 */
class `XmlIcon$$TypeAdapter` : TypeAdapter<XmlIcon> {

    /**
     * Example: an icon with width="300", height="50" and a StaticResource child holding the text
     * img yields width 300, height 50, staticResource "img", and null for every other field.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): XmlIcon {
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // Only the seven names registered in init are mapped, and the match is exact and
            // case-sensitive.
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else {
                // An unknown attribute fails only in strict mode, and xmlns declarations never
                // fail; otherwise its value is skipped so the reader stays aligned.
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
                // StaticResource and IconClicks are the only mapped children.
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Neither binder closes its child, so the child's end tag is consumed here and
                    // the next iteration starts at the following sibling.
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
                // Text placed directly inside the icon element is never mapped: strict mode
                // rejects it and lax mode drops it.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. "
                        + "Have you annotated such a field in your java class to map the xml element's text content? "
                        + "Otherwise you can turn this error message off with "
                        + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // Missing attributes or children reach the constructor as null; width and height
                // get no default.
                return XmlIcon(
                    valueHolder.program,
                    valueHolder.width,
                    valueHolder.height,
                    valueHolder.xPosition,
                    valueHolder.yPosition,
                    valueHolder.offset,
                    valueHolder.duration,
                    valueHolder.staticResource,
                    valueHolder.iconClicks
                )
            }
        }
    }

    /**
     * A null icon writes nothing, and without a tagName the element is named xmlIcon.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: XmlIcon?, tagName: String?) {
        if (value == null) {
            return
        }

        if (tagName == null) {
            writer.beginElement("xmlIcon")
        } else {
            writer.beginElement(tagName)
        }

        // Attributes are written first, while the start tag is still open, and each only when
        // non-null.
        if (value.program != null) {
            writer.attribute("program", value.program)
        }
        if (value.width != null) {
            writer.attribute("width", value.width)
        }
        if (value.height != null) {
            writer.attribute("height", value.height)
        }
        if (value.xPosition != null) {
            writer.attribute("xPosition", value.xPosition)
        }
        if (value.yPosition != null) {
            writer.attribute("yPosition", value.yPosition)
        }
        if (value.offset != null) {
            writer.attribute("offset", value.offset)
        }
        if (value.duration != null) {
            writer.attribute("duration", value.duration)
        }
        // StaticResource is written as a child holding text only. Any attributes it had on input
        // were skipped while reading and are not reproduced.
        if (value.staticResource != null) {
            writer.beginElement("StaticResource")
            writer.textContent(value.staticResource)
            writer.endElement()
        }
        if (value.iconClicks != null) {
            // Delegated with the tag name IconClicks, so the reader's binder key matches on a
            // round trip.
            config.getTypeAdapter(XmlIconClicks::class.java).toXml(writer, config, value.iconClicks, "IconClicks")
        }

        writer.endElement()
    }

    /**
     * Mutable staging area filled while reading. A later duplicate overwrites an earlier
     * single-valued field; fields never seen stay null.
     */
    internal class ValueHolder {
        var program: String? = null

        var width: Int? = null

        var height: Int? = null

        var xPosition: String? = null

        var yPosition: String? = null

        var offset: String? = null

        var duration: String? = null

        var staticResource: String? = null

        var iconClicks: XmlIconClicks? = null
    }

    /**
     * Both maps are filled once in init and only read afterwards, because per-parse state lives in
     * the fresh ValueHolder.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        // Initialization of AttributeBinders for the current class
        attributeBinders["program"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.program = reader.nextAttributeValue()
            }
        }
        attributeBinders["width"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Parsed as an integer, so width="300" gives 300. xPosition, yPosition, offset and
                // duration below stay raw strings.
                holder.width = reader.nextAttributeValueAsInt()
            }
        }
        attributeBinders["height"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.height = reader.nextAttributeValueAsInt()
            }
        }
        attributeBinders["xPosition"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.xPosition = reader.nextAttributeValue()
            }
        }
        attributeBinders["yPosition"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.yPosition = reader.nextAttributeValue()
            }
        }
        attributeBinders["offset"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.offset = reader.nextAttributeValue()
            }
        }
        attributeBinders["duration"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.duration = reader.nextAttributeValue()
            }
        }

        // Initialization of ChildElementBinders for the current class
        childElementBinders["StaticResource"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Attributes on StaticResource itself are not mapped. xmlns declarations are
                // always skipped; any other attribute throws in strict mode and is skipped
                // otherwise.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                // Reads the child's text; the enclosing fromXml then calls endElement for this
                // child.
                holder.staticResource = reader.nextTextContent()
            }
        }
        childElementBinders["IconClicks"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Delegates the whole IconClicks content to its adapter, which stops before the
                // end tag that fromXml then consumes.
                holder.iconClicks = config.getTypeAdapter(XmlIconClicks::class.java).fromXml(reader, config)
            }
        }
    }
}

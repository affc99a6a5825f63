/*
 * AttributeSet extensions that return null instead of a default value when an attribute is absent
 * or unusable.
 */
package cz.garrolix.android.common.util

import android.util.AttributeSet

fun AttributeSet.getValue(attribute: ViewAttributeId): Int? {
    // Drops the first character of the raw string before parsing, and yields null when the
    // attribute is missing or not numeric.
    return this.getAttributeValue(attribute.namespace.namespace, attribute.attrName)?.substring(1)?.toIntOrNull()
}

fun AttributeSet.getValue(attribute: ViewAttributeInt): Int? {
    // Int.MAX_VALUE serves as the missing marker, so a real value of MAX_VALUE also comes back
    // null.
    return this.getAttributeIntValue(attribute.namespace.namespace, attribute.attrName, Int.MAX_VALUE).takeIf { it != Int.MAX_VALUE }
}

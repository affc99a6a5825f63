/*
 * Names text-valued view attributes together with their XML namespace.
 */
package cz.garrolix.android.common.util

enum class ViewAttributeId(
    val attrName: String,
    val namespace: AttributeNamespace
) {
    HINT("hint", AttributeNamespace.ANDROID),
    TEXT("text", AttributeNamespace.ANDROID),
}

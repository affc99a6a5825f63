/*
 * Maps each attribute namespace to its XML namespace URI string.
 */
package cz.garrolix.android.common.util

enum class AttributeNamespace(val namespace: String) {
    ANDROID("http://schemas.android.com/apk/res/android")
}

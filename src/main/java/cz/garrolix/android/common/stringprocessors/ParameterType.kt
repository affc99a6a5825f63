/*
 * Lists the three kinds a parameter can be: string, integer, plural.
 */
package cz.garrolix.android.common.stringprocessors

internal enum class ParameterType {
    STRING,
    INT,
    PLURAL
}

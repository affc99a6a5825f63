/*
 * Bundles a parameter's type, range, index and raw text into one value.
 */
package cz.garrolix.android.common.stringprocessors

import kotlin.ranges.IntRange

internal data class ParameterInfo(val type: ParameterType, val intRange: IntRange, val index: Int, val parameterStr: String) {}

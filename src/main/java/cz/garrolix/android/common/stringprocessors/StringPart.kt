package cz.garrolix.android.common.stringprocessors

/** Part of a translation string that is either static text or a parameter. */
internal sealed class StringPart {
    /**
     * Sealed, so a when over StringPart is exhaustive with Text and Parameter alone.
     */
    data class Text(val string: String) : StringPart()
    data class Parameter(val parameterInfo: ParameterInfo) : StringPart()
}

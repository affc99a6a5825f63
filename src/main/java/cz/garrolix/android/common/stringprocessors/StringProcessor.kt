package cz.garrolix.android.common.stringprocessors

/**
 * Fills the parameters of a translation template.
 *
 * Template syntax:
 * - `%s` / `%1$s`: a string argument (from mappingArgs), sequential or by 1-based position;
 * - `%d` / `%1$d`: a number (from pluralsArgs), sequential or by 1-based position;
 * - `{1, plural, one {# day} few {# days} other {# days}}`: the form of the plural category (one,
 *   few, other) that the number pluralsArgs[0] takes in [language]; `#` in the form stands for
 *   the number, and the form may hold parameters of its own. A category missing from the template
 *   falls back to "other".
 *
 * A parameter without a matching argument is left in the text as it is. `%%` is left for the
 * caller.
 */
class StringProcessor(private val language: Language?) {

    private val pluralRulesUtil = PluralRulesUtil()

    fun process(template: String, mappingArgs: List<String>, pluralsArgs: List<Int>): String =
        parse(template).joinToString(separator = "") { part ->
            when (part) {
                is StringPart.Text -> part.string
                is StringPart.Parameter -> fill(part.parameterInfo, mappingArgs, pluralsArgs)
            }
        }

    private fun fill(info: ParameterInfo, mappingArgs: List<String>, pluralsArgs: List<Int>): String =
        when (info.type) {
            ParameterType.STRING -> mappingArgs.getOrNull(info.index) ?: info.parameterStr
            ParameterType.INT -> pluralsArgs.getOrNull(info.index)?.toString() ?: info.parameterStr
            ParameterType.PLURAL -> {
                val quantity = pluralsArgs.getOrNull(info.index)
                if (quantity == null) {
                    info.parameterStr
                } else {
                    val form = selectPluralForm(parsePluralForms(info.parameterStr), quantity)
                    if (form == null) {
                        info.parameterStr
                    } else {
                        process(form.form.replace("#", quantity.toString()), mappingArgs, pluralsArgs)
                    }
                }
            }
        }

    private fun selectPluralForm(forms: List<PluralForm>, quantity: Int): PluralForm? {
        val category = pluralRulesUtil.getPluralCategory(quantity, language)
        return forms.firstOrNull { it.quantity == category.categoryStr }
            ?: forms.firstOrNull { it.quantity == PluralCategory.OTHER.categoryStr }
    }

    /**
     * Splits the template into text and parameters.
     */
    internal fun parse(template: String): List<StringPart> {
        val parts = mutableListOf<StringPart>()
        var stringIndex = 0
        var intIndex = 0
        var textStart = 0
        var i = 0
        while (i < template.length) {
            val parameter: ParameterInfo? = when (template[i]) {
                '%' -> FORMAT_PARAMETER.matchAt(template, i)?.let { match ->
                    val position = match.groupValues[1].takeIf { it.isNotEmpty() }?.toInt()?.minus(1)
                    val isString = match.groupValues[2] == "s"
                    val index = position ?: if (isString) stringIndex++ else intIndex++
                    ParameterInfo(
                        if (isString) ParameterType.STRING else ParameterType.INT,
                        match.range, index, match.value
                    )
                }
                '{' -> PLURAL_START.matchAt(template, i)?.let { match ->
                    val end = findClosingBrace(template, i)
                    if (end < 0) null else ParameterInfo(
                        ParameterType.PLURAL, i..end, match.groupValues[1].toInt() - 1, template.substring(i, end + 1)
                    )
                }
                else -> null
            }
            if (parameter == null) {
                i++
                continue
            }
            if (textStart < i) {
                parts += StringPart.Text(template.substring(textStart, i))
            }
            parts += StringPart.Parameter(parameter)
            i = parameter.intRange.last + 1
            textStart = i
        }
        if (textStart < template.length) {
            parts += StringPart.Text(template.substring(textStart))
        }
        return parts
    }

    /**
     * The forms of a plural block "{N, plural, one {...} other {...}}".
     */
    private fun parsePluralForms(block: String): List<PluralForm> {
        val forms = mutableListOf<PluralForm>()
        val body = block.substring(PLURAL_START.find(block)!!.range.last + 1, block.length - 1)
        var i = 0
        while (i < body.length) {
            val match = FORM_START.matchAt(body, i)
            if (match == null) {
                i++
                continue
            }
            val open = match.range.last
            val close = findClosingBrace(body, open)
            if (close < 0) break
            forms += PluralForm(match.groupValues[1], body.substring(open + 1, close))
            i = close + 1
        }
        return forms
    }

    private fun findClosingBrace(text: String, openIndex: Int): Int {
        var depth = 0
        for (j in openIndex until text.length) {
            when (text[j]) {
                '{' -> depth++
                '}' -> if (--depth == 0) return j
            }
        }
        return -1
    }

    companion object {
        private val FORMAT_PARAMETER = Regex("""%(?:(\d+)\$)?([sd])""")
        private val PLURAL_START = Regex("""\{\s*(\d+)\s*,\s*plural\s*,""")
        private val FORM_START = Regex("""\s*([a-z]+)\s*\{""")
    }
}

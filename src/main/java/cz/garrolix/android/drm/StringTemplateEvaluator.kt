package cz.garrolix.android.drm

import dagger.Reusable
import java.math.BigInteger
import javax.inject.Inject

/**
 * Evaluate a string using specific rules about encoding of template parameters.
 *
 * Base64Encoder & UrlEncoder of template parameters are provided as constructor arguments.
 */
@Reusable
class StringTemplateEvaluator @Inject constructor(
    private val base64Encoder: Base64Encoder,
    private val paramEncoder: UrlEncoder,
) {

    // dummyArg is unused; it only gives this constructor a distinct signature
    constructor(
        dummyArg: String,
        base64Encoder: Base64Encoder = Base64Encoder { it },
        paramEncoder: (String) -> String = { it }
    ) : this(
        base64Encoder,
        UrlEncoder(paramEncoder)
    )

    /**
     * Hex of the UTF-8 bytes read as one unsigned number, so "AB" gives "4142".
     */
    private fun toHex(arg: String): String = String.format("%x", BigInteger(1, arg.toByteArray()))

    private fun evaluateParameter(parameter: String, params: Map<String, String>): String {
        // {key} means clear encoding and {key|enc} names an encoding. A second '|' throws
        // IllegalArgumentException, and so does a key absent from params.
        val pair = parameter.split("|").let { splits ->
            when (splits.size) {
                1 -> parameter to "clear"
                2 -> splits[0] to splits[1]
                else -> throw IllegalArgumentException("Invalid parameter format (unexpected number of delimiters): $parameter")
            }
        }
        val key = pair.first
        val encoding = pair.second
        val value = params[key] ?: throw IllegalArgumentException("Invalid parameter: $key")
        return encodeParameter(value, encoding)
    }

    private fun encodeParameter(param: String, encoding: String): String =
        when (encoding) {
            "base64" -> {
                // Every encoding's result passes through paramEncoder last, so binary and clear
                // produce the same output.
                paramEncoder.invoke(base64Encoder.invoke(param))
            }
            "binary" -> paramEncoder.invoke(param)
            "hex" -> {
                paramEncoder.invoke(toHex(param))
            }
            "clear" -> paramEncoder.invoke(param)
            else -> throw IllegalArgumentException("Invalid encoding: $encoding")
        }

    /**
     * Combine url template parts with encoded parameters
     *
     * @param matchResults regex matched parameters in format {key} or {key|encoding}
     * @param splitUrlTemplate url template split by the parameter pattern
     *
     * @return encoded string
     */
    private fun substituteParameters(
        matchResults: List<MatchResult>,
        splitUrlTemplate: List<String>,
        params: Map<String, String>
    ): String =
        matchResults.map { matchResult ->
            evaluateParameter(matchResult.groups[1]!!.value, params)
        }.let { encoded ->
            splitUrlTemplate.dropLast(1).withIndex().joinToString(
                separator = "",
                transform = { (index, part) -> part + encoded[index] }
            ) + splitUrlTemplate.last()
        }

    /**
     * Transform URL template to URL with encoded and substituted parameters.
     *
     * Template example:
     * * http://www.some.bla.url/random?bla=5
     *
     * @param template url template
     * @param params template parameters
     */
    fun evaluate(
        template: String, params: Map<String, String>
    ): String {
        // The lazy match takes the shortest braced text, so "{a}x{b}" yields the parameters a and
        // b rather than one "a}x{b".
        val urlPattern = Regex("""\{(.*?)\}""")

        val matchResults = urlPattern.findAll(template).toList()
        return if (matchResults.isEmpty()) {
            // there is no parameter to evaluate, lets return the template as is
            template
        } else {
            // Splitting on the same pattern gives one more part than there are matches. For
            // example, "p={a}&q={b|hex}" gives "p=", "&q=" and "", and the encoded values are
            // inserted between them in order.
            val splitUrlTemplate = template.split(urlPattern)
            substituteParameters(
                matchResults,
                splitUrlTemplate,
                params
            )
        }
    }

}

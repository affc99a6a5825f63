package cz.garrolix.android.common.stringprocessors

/**
 * Util class for getting plural category.
 */
class PluralRulesUtil {

    /**
     * Get plural category for the given quantity and language.
     * Only ONE, FEW and OTHER categories are used; an unknown language gives OTHER.
     * @param quantity number
     * @param language that is currently set on device
     * @return plural category for the quantity
     */
    fun getPluralCategory(quantity: Int, language: Language?): PluralCategory {
        val operands = getPluralOperands(quantity)
        val n = operands.n
        // A null language falls to the else branch and always gives OTHER.
        return when (language) {
            Language.ENGLISH, Language.SPANISH, Language.HUNGARIAN, Language.PORTUGUESE, Language.SWEDISH -> {
                // Only exactly 1 is ONE. 0 and negatives such as -1 give OTHER.
                if (n == 1) PluralCategory.ONE else PluralCategory.OTHER
            }
            Language.POLISH -> {
                // 1 gives ONE; values ending in 2-4, except 12-14, give FEW.
                when {
                    n == 1 -> PluralCategory.ONE
                    n % 10 in 2..4 && n % 100 !in 12..14 -> PluralCategory.FEW
                    else -> PluralCategory.OTHER
                }
            }
            Language.CROATIAN -> {
                // Values ending in 1, except 11, give ONE; values ending in 2-4, except 12-14, give FEW.
                when {
                    n % 10 == 1 && n % 100 != 11 -> PluralCategory.ONE
                    n % 10 in 2..4 && n % 100 !in 12..14 -> PluralCategory.FEW
                    else -> PluralCategory.OTHER
                }
            }
            Language.CZECH, Language.SLOVAK -> {
                // Only the whole signed value is matched: 1 gives ONE, 3 gives FEW, and 0, 5, 12
                // and 22 give OTHER.
                when (n) {
                    1 -> PluralCategory.ONE
                    in 2..4 -> PluralCategory.FEW
                    else -> PluralCategory.OTHER
                }
            }
            else -> PluralCategory.OTHER
        }
    }

    /**
     * Get plural operands. Only N (the quantity itself) and I (the number of digits of its absolute value)
     * are computed, which is enough for the rules above but won't be correct for all languages.
     * @param quantity number
     * @return plural operands n and i
     */
    private fun getPluralOperands(quantity: Int): PluralOperands {
        // i counts digits without a sign, e.g. -123 gives 3.
        val l = Math.abs(quantity).toString().length
        return PluralOperands(quantity, l)
    }
}

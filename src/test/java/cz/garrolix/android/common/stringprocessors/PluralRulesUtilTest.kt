/*
 * Checks PluralRulesUtil's category for a few counts per language: English one and other, Czech
 * few for 3 and other for 5, Polish and Croatian by last digit, and a null language.
 */
package cz.garrolix.android.common.stringprocessors

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluralRulesUtilTest {

    private val util = PluralRulesUtil()

    @Test
    fun pluralCategoriesFollowTheLanguageGroup() {
        assertEquals(PluralCategory.ONE, util.getPluralCategory(1, Language.ENGLISH))
        assertEquals(PluralCategory.OTHER, util.getPluralCategory(2, Language.ENGLISH))
        assertEquals(PluralCategory.FEW, util.getPluralCategory(3, Language.CZECH))
        assertEquals(PluralCategory.OTHER, util.getPluralCategory(5, Language.CZECH))
        assertEquals(PluralCategory.FEW, util.getPluralCategory(22, Language.POLISH))   // the last digit counts, not the whole value
        assertEquals(PluralCategory.ONE, util.getPluralCategory(21, Language.CROATIAN))
        // A null language gives OTHER even for 1, where English gives ONE.
        assertEquals(PluralCategory.OTHER, util.getPluralCategory(1, null))
    }
}

/*
 * Reports whether debug mode is on by reading the debugModeEnabled flag of PreferenceUtil2, and
 * turns it on by writing that flag.
 */
package cz.garrolix.androidtv.util

import dagger.Reusable
import javax.inject.Inject

@Reusable
class DebugModeUtil @Inject constructor(
    private val preferenceUtil: PreferenceUtil2
) {

    enum class State(val enabled: Boolean) {
        ENABLED_DEBUG_BUILD_TYPE(true),
        ENABLED_MANUALLY(true),
        DISABLED(false)
    }

    /**
     * Returns only ENABLED_MANUALLY or DISABLED, chosen by the stored flag.
     */
    fun getDebugModeState(): State {
        return when {
            preferenceUtil.debugModeEnabled -> State.ENABLED_MANUALLY
            else -> State.DISABLED
        }
    }

    fun enableDebugMode() {
        preferenceUtil.debugModeEnabled = true
    }
}

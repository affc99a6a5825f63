/*
 * Holds one app-wide switch for continue-watching autoplay. The preference
 * disableContinueWatchingAutoplay overrides whatever setAllowed last stored.
 */
package cz.garrolix.androidtv.homescreen

import cz.garrolix.androidtv.util.PreferenceUtil2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContinueWatchingAutoplayStatus @Inject constructor(private val preferenceUtil2: PreferenceUtil2) {
    /**
     * Starts as allowed until setAllowed changes it.
     */
    private var _isAllowed: Boolean = true

    fun setAllowed(status: Boolean) {
        _isAllowed = status
    }
    
    fun isAllowed() : Boolean {
        // While the preference is set, a true passed to setAllowed has no effect.
        if (preferenceUtil2.disableContinueWatchingAutoplay) {
            return false
        }
        return _isAllowed
    }
}

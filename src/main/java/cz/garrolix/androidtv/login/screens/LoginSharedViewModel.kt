/*
 * Gives the login screens a line of text describing a custom API setup and the pairing background
 * image URL from the app config.
 */
package cz.garrolix.androidtv.login.screens

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import javax.inject.Inject

@HiltViewModel
class LoginSharedViewModel @Inject constructor(
    private val preferenceUtil2: PreferenceUtil2,
    appUpdateCheckUtil: AppUpdateCheckUtil
) : ViewModel() {

    /**
     * Returns null when no custom URL is stored, so nothing is shown; otherwise the URL and unit
     * are joined into one line.
     */
    fun getApiParametersText(): String? {
        val customUrl = preferenceUtil2.customApiUrl ?: return null
        val apiUnit = preferenceUtil2.apiUnit
        return "API URL: $customUrl, API unit: $apiUnit"
    }

    /**
     * Read once when the view model is built; later changes to appConfig are not picked up.
     */
    val backgroundImageUrl: String? = appUpdateCheckUtil.appConfig?.pairingImage
}

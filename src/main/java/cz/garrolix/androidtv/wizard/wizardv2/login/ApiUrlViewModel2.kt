/*
 * Backs a screen for editing the API address and unit. onSaveButtonClicked either signals the
 * debug screen or validates the input, probes the api/time address and saves only on HTTP 200.
 * onResetButtonClicked restores the build defaults without probing. Outcomes reach the view
 * through three StateFlows, and each keeps its value until the matching Processed method clears
 * it. successMessageProcessed also schedules an app restart.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.extensions.withEndSlash
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.androidtv.app.Constants
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.RestartUtil
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ApiUrlViewModel2 @Inject constructor(
    private val preferenceUtil2: PreferenceUtil2,
    private val miscRepository: MiscRepository,
    private val restartUtil: RestartUtil
): ViewModel() {

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _successMessage = MutableStateFlow<String?>(null)
    val successMessage: StateFlow<String?> = _successMessage.asStateFlow()

    private val _goToDebugConfigScreen = MutableStateFlow<Unit?>(null)
    val goToDebugConfigScreen: StateFlow<Unit?> = _goToDebugConfigScreen.asStateFlow()

    /**
     * Build defaults, exposed for the view alongside the stored custom values.
     */
    val apiUrlHint: String = Constants.BUILD_API_URL
    val apiUnitHint: String = Constants.BUILD_API_UNIT

    /**
     * Read once when the view model is created; later saves do not update these.
     */
    val apiUrlText: String? = preferenceUtil2.customApiUrl
    val apiUnitText: String? = preferenceUtil2.customApiUnit
    val apiUrlDefaultText: String = "http://"

    fun onSaveButtonClicked(configuration: ApiParameters) {
        // This is an exact, case-sensitive match, with no trimming.
        if(configuration.url == "debug") {
            _goToDebugConfigScreen.value = Unit
        } else {
            val result = checkAndCleanApiUrlUnit(configuration)
            // On Error, the message flow has already been set by the check.
            if(result is ApiParametersCheckResult.Error) return
            if(result is ApiParametersCheckResult.Success) {
                changeApiParameters(result.apiParametersCleaned)
            }

        }
    }

    private fun checkAndCleanApiUrlUnit(configuration: ApiParameters): ApiParametersCheckResult {
        // Blank counts as missing, so "  " becomes null; a blank unit is later saved as null.
        val url = configuration.url?.takeIf { it.isNotBlank() }
        val unit = configuration.unit?.takeIf { it.isNotBlank() }
        if(url == null) {
            _errorMessage.value = "API URL is empty"
            return ApiParametersCheckResult.Error
        }
        if(!URL_REGEX.matches(url)) {
            _errorMessage.value = "Invalid URL format"
            return ApiParametersCheckResult.Error
        }
        return ApiParametersCheckResult.Success(ApiParametersCleaned(url = url, unit = unit))
    }

    private fun changeApiParameters(apiParameters: ApiParametersCleaned) {
        val apiUrlInput = apiParameters.url
        val apiUnitInput = apiParameters.unit

        val apiUrlCleaned = apiUrlInput.withEndSlash()
        // The probe address is the slashed URL followed by api/time; the slashed form is also what
        // gets saved.
        val apiUrlToCheck = apiUrlCleaned + "api/time"

        // launch url connectivity check
        viewModelScope.launch {
            // An address that cannot be reached fails the probe like an error answer does.
            val response = runCatching { miscRepository.checkApiUrlSuspend(apiUrlToCheck) }.getOrNull()

            // OK? Save URL
            if (response?.code == HttpURLConnection.HTTP_OK) {
                // The URL is stored and applied to the repository together, only after the probe
                // returned 200.
                preferenceUtil2.apiUrl = apiUrlCleaned
                miscRepository.baseUrl = apiUrlCleaned

                preferenceUtil2.customApiUnit = apiUnitInput
                // The repository unit is read back through apiUnit after customApiUnit is written,
                // rather than taken straight from the input.
                miscRepository.unit = preferenceUtil2.apiUnit
                _successMessage.value = "API URL changed"
            } else {
                // This covers any non-200 code, a null response, and a thrown exception swallowed
                // by runCatching.
                _errorMessage.value = "Connection error"
            }
        }
    }

    /**
     * No probe is made here; both stored values are cleared and the build defaults are applied
     * immediately.
     */
    fun onResetButtonClicked() {
        preferenceUtil2.apiUrl = null
        preferenceUtil2.customApiUnit = null
        miscRepository.baseUrl = Constants.BUILD_API_URL + "/"
        miscRepository.unit = Constants.BUILD_API_UNIT
        _successMessage.value = "API URL reset"
    }

    /**
     * Clearing matters because a StateFlow does not re-emit an equal value, so the same error
     * could not be shown twice otherwise.
     */
    fun errorMessageProcessed() {
        _errorMessage.value = null
    }

    fun successMessageProcessed() {
        _successMessage.value = null
        // The restart runs 2000 ms later in viewModelScope, so it is cancelled if the view model
        // is cleared first.
        viewModelScope.launch {
            delay(2000)
            restartUtil.restart(false)
        }
    }

    /**
     * This resets the signal so that another "debug" entry can fire it again.
     */
    fun goToDebugConfigScreenProcessed() {
        _goToDebugConfigScreen.value = null
    }
}

/*
 * The result of validating ApiParameters: Error carries nothing, while Success carries the cleaned
 * values.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

internal sealed class ApiParametersCheckResult {
    object Error: ApiParametersCheckResult()
    data class Success(val apiParametersCleaned: ApiParametersCleaned): ApiParametersCheckResult()
}

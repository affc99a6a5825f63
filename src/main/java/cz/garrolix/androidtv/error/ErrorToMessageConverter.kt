/*
 * Turns a caught Throwable into a user-facing ErrorMessage made of a translated text, an error
 * drawable and, for account and API errors, a detail text from the exception. getErrorMessage
 * first picks a branch by exception type. Account and API errors are then matched on their exact
 * message string by the two private resolvers. Those resolvers map known codes to Translation keys
 * and fall back to the generic apology. For "inactive" and "disabled" account errors, a
 * caller-supplied callback can take over, and then null is returned instead of a message.
 */
package cz.garrolix.androidtv.error

import com.google.android.exoplayer2.upstream.HttpDataSource

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidapi.exception.DeviceLimitReachedException
import cz.garrolix.androidapi.exception.ErrorResponseException
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.login.AutomaticLoginException

import java.net.SocketException
import java.net.UnknownHostException

import javax.inject.Inject

/**
 * Holds no state besides the injected StringProvider, so each result depends only on the
 * throwable, the callback and that provider's translations.
 */
class ErrorToMessageConverter @Inject constructor(private val stringProvider: StringProvider) {

    @JvmOverloads
    fun getErrorMessage(throwable: Throwable, inactiveDisabledCallback: (() -> Unit)? = null): ErrorMessage? {
        // The first matching branch wins, so an exception that fits more than one listed type gets
        // the earliest one. Anything unlisted ends in the generic apology with ic_error.
        return when (throwable) {
            is UnknownHostException -> ErrorMessage(stringProvider.translate(Translation.NETWORK_IS_NOT_AVAILABLE),
                R.drawable.ic_error_network)
            is UserAccountException -> resolveUserAccountException(throwable.message, throwable.detailMessageNullable,
                inactiveDisabledCallback)
            is ErrorResponseException -> run {
                //use the wrapped ErrorResponseException if there is one
                if(throwable.cause is ErrorResponseException) {
                    // Only one level of cause is checked. An outer ErrorResponseException wrapping
                    // one with message "bad pin" yields the pairing-code text, whatever the outer
                    // message says.
                    throwable.cause as ErrorResponseException
                } else {
                    throwable
                }
            }.run { resolveErrorResponseException(message, detailMessageNullable) }
            is DeviceLimitReachedException ->
                resolveErrorResponseException(throwable.message, throwable.errorMsg)
            is HttpDataSource.HttpDataSourceException, is SocketException -> ErrorMessage(
                stringProvider.translate(Translation.INTERNET_CONNECTION_OR_PROGRAM_IS_CURRENTLY_NOT_AVAILABLE),
                R.drawable.ic_error_network)
            is AutomaticLoginException -> ErrorMessage(
                stringProvider.translate(Translation.AUTOMATIC_LOGIC_FAILED),
                R.drawable.ic_error)
            else -> ErrorMessage(stringProvider.translate(Translation.SOMETHING_WENT_WRONG_WE_ARE_TERRIBLY_SORRY),
                R.drawable.ic_error)
        }
    }


    /**
     * Matching is on the exact, case-sensitive message. A null or unknown message falls to the
     * generic apology, and every returned message carries detailMessage unchanged.
     */
    private fun resolveUserAccountException(message: String?, detailMessage: kotlin.String?, inactiveDisabledCallback: (() -> Unit)? = null): ErrorMessage? {
        return when (message) {
            "bad login" -> ErrorMessage(stringProvider.translate(Translation.INCORRECT_USER_CREDENTIALS),
                R.drawable.ic_error, detailMessage)
            "inactive" -> {
                // A non-null callback replaces the on-screen message. It runs synchronously before
                // null is returned, so the caller must handle a null result in this case.
                if(inactiveDisabledCallback != null) {
                    inactiveDisabledCallback()
                    null
                } else {
                    ErrorMessage(stringProvider.translate(Translation.EMAIL_CONFIRMATION_REQUIRED),
                        R.drawable.ic_error, detailMessage)
                }
            }
            "disabled" -> {
                // Same callback rule as "inactive". Without a callback, the shown text is the
                // active-device limit translation, with detailMessage attached.
                if(inactiveDisabledCallback != null) {
                    inactiveDisabledCallback()
                    null
                } else {
                    ErrorMessage(
                        stringProvider.translate(Translation.YOU_HAVE_EXCEEDED_THE_LIMIT_OF_ACTIVE_DEVICES),
                        R.drawable.ic_error,
                        detailMessage
                    )
                }
            }
            else -> ErrorMessage(stringProvider.translate(Translation.SOMETHING_WENT_WRONG_WE_ARE_TERRIBLY_SORRY),
                R.drawable.ic_error, detailMessage)
        }
    }

    /**
     * Looks up the exact message string, so "bad params" and "bad parameters" give different
     * texts. A null or unmatched message gives the generic apology. The icon is always ic_error,
     * and detailMessage is passed through; for DeviceLimitReachedException that is its errorMsg.
     * Both "unknown country" and "country not allowed" map to the same country text.
     */
    private fun resolveErrorResponseException(message: String?, detailMessage: kotlin.String?) =
        ErrorMessage(stringProvider.translate(when (message) {
            "bad network" -> Translation.DEVICE_CANNOT_BE_PAIRED_INSIDE_THIS_NETWORK
            "bad pin" -> Translation.INCORRECT_PAIRING_CODE_PLEASE_TRY_AGAIN
            "bad type" -> Translation.INVALID_VALUE_IN_THE_TYPE_FIELD
            "inactive" -> Translation.USER_ACCOUNT_IS_NOT_ACTIVATED
            "bad parameters" -> Translation.OTHER_PARAMETER_COUNT_IS_INCORRECT
            "bad event" -> Translation.NONEXISTENT_PROGRAM_PROVIDED
            "bad detail" -> Translation.INVALID_FORMAT_OR_VALUE_IN_THE_DETAIL_FIELD
            "bad channel" -> Translation.MISSING_CORRECT_ID_OF_AN_ACCESSIBLE_CHANNEL
            "bad duration" -> Translation.INVALID_VALUE_IN_THE_DURATION_FIELD
            "bad params" -> Translation.MISSING_UUID_PARAMETER
            "bad records" -> Translation.UNKNOWN_ALL_RECORDINGS
            "bad product" -> Translation.THIS_PLATFORM_IS_NOT_SUPPORTED_ON_THE_GIVEN_DEVICE_TYPE
            "bad time" -> Translation.INVALID_TIME_IN_THE_TIME_FIELD
            "bad system" ->  Translation.NO_DRM_SYSTEM_WAS_FOUND_USING_THE_PROVIDED_ID_OR_TYPE
            "bad record" -> Translation.THE_RECORDING_WAS_DELETED_OR_IS_NO_LONGER_AVAILABLE
            "bad rule" -> Translation.BAD_RULE
            "already created" -> Translation.RULE_ALREADY_EXISTS
            "bad device type" -> Translation.YOUR_DEVICE_TYPE_IS_INVALID
            "no drm" -> Translation.THE_DEVICE_WAS_NOT_REGISTERED_TO_A_DRM_SYSTEM
            "no pin" -> Translation.PIN_NOT_SET
            "device limit reached" -> Translation.WE_ARE_SORRY_BUT_YOU_HAVE_ALREADY_LOGGED_IN_MAXIMUM_NUMBER_OF_DEVICES
            "no space" -> Translation.THERE_IS_NO_SPACE_FOR_YOUR_RECORDING
            "not supported" -> Translation.PROVIDED_DRM_SYSTEM_IS_NOT_SUPPORTED_ON_THE_DEVICE
            "pairing limit reached" -> Translation.LIMIT_OF_MONTHLY_CHANGES_TO_DEVICES_HAS_BEEN_REACHED
            "not allowed" -> Translation.TIMESHIFT_IS_NOT_ALLOWED
            "cannot prolong" -> Translation.STORAGE_TIME_OF_THE_RECORDING_CANNOT_BE_EXTENDED
            "over limit" -> Translation.TOO_MANY_RULES_CREATED
            "no device" -> Translation.NO_CLIENT_DEVICE_SPECIFIED_LOG_IN_TO_API_HAS_TO_BE_DONE
            "disabled" -> Translation.GO_TO_SSETUP_AND_CONFIGURE_YOUR_DEVICES
            "invalid email" -> Translation.PROVIDED_EMAIL_IS_NOT_VALID
            "unknown country" -> Translation.CANNOT_PROVIDE_SERVICE_IN_YOUR_COUNTRY
            "country not allowed" -> Translation.CANNOT_PROVIDE_SERVICE_IN_YOUR_COUNTRY
            "no source" -> Translation.SOURCE_OF_THE_RECORDING_WAS_NOT_FOUND
            "no timeshift" -> Translation.THIS_PROGRAM_CANNOT_BE_PLAYED_FROM_A_RECORDING
            "email already used" -> Translation.PROVIDED_EMAIL_IS_ALREADY_REGISTERED_PLEASE_ENTER_ANOTHER_EMAIL
            "network not allowed" -> Translation.IP_ADDRESS_OF_THE_CLIENT_IS_NOT_ALLOWED_IN_THE_PARTNERS_NETWORK
            "no rule" -> Translation.CANNOT_CREATE_RULE_FOR_THE_SPECIFIED_PROGRAM
            "partner network" -> Translation.REGISTRATION_IN_PARTNER_NETWORK_IS_NOT_ALLOWED
            else -> Translation.SOMETHING_WENT_WRONG_WE_ARE_TERRIBLY_SORRY
        }), R.drawable.ic_error, detailMessage)
}

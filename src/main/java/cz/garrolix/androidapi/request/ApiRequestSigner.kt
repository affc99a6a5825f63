package cz.garrolix.androidapi.request

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.androidapi.exception.SigningException
import cz.garrolix.androidapi.model.Result
import cz.garrolix.androidapi.util.signing.DataToSign
import cz.garrolix.androidapi.util.signing.SignDataWithFunction
import javax.inject.Inject
import javax.inject.Named
import okhttp3.Request

/**
 * Adds the signing params (deviceType, appId, appVersion, requestTimestamp) and their signature to
 * a request. Without signing data (no app id in this build) there is no key to sign with, and the
 * request is refused instead of being sent unsigned.
 */
class ApiRequestSigner @Inject constructor(
    @Named("signDataWithFunction") private val signDataWithFunction: Optional<SignDataWithFunction>,
    @Named("deviceType") private val deviceType: String
) {

    /**
     * @param payload the value signed together with the params; it is not added to the request
     */
    fun signRequest(request: Request, payload: String?): Result<Request> {
        val signData = signDataWithFunction.getOrNull()
            ?: return Result.Failure(SigningException(SigningException.Type.KEY_NOT_FOUND))
        return try {
            val dataToSign = DataToSign(
                deviceType = deviceType,
                appId = signData.signData.appId,
                appVersion = signData.signData.appVersion,
                requestTimestamp = (signData.timeProvider().millis / 1000).toString(),
                payload = payload
            )
            val signature = signData.signFunction(dataToSign.stringToSign)
            val urlBuilder = request.url.newBuilder()
            dataToSign.paramMap.forEach { (name, value) -> urlBuilder.setQueryParameter(name, value) }
            urlBuilder.setQueryParameter(SIGNATURE_PARAM, signature)
            Result.Success(request.newBuilder().url(urlBuilder.build()).build())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    companion object {
        const val SIGNATURE_PARAM = "hash"
    }
}

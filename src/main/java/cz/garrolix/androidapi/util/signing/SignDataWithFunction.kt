/*
 * Bundles sign data with a string-signing function and a DateTime provider.
 */
package cz.garrolix.androidapi.util.signing

import org.joda.time.DateTime

data class SignDataWithFunction(
    val signData: SignData,
    val signFunction: (String) -> String,
    val timeProvider: () -> DateTime
)

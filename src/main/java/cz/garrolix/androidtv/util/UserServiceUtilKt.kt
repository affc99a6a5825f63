@file:JvmName("UserServiceUtilKt")

package cz.garrolix.androidtv.util

private const val MAX_CHANNEL_DIGITS = 3
private const val MAX_LCN_CHANNEL_DIGITS = 4

/**
 * How many digits a channel number typed on the remote can have: LCN numbers can be longer.
 */
val UserServiceUtil.maxChannelDigits: Int
    get() = if (isLcnActive) MAX_LCN_CHANNEL_DIGITS else MAX_CHANNEL_DIGITS

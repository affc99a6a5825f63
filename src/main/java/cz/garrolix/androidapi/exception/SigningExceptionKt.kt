/*
 * Defines the message strings for each SigningException.Type, exposed to Java under
 * SigningExceptionKt.
 */
@file:JvmName("SigningExceptionKt")

package cz.garrolix.androidapi.exception

const val KEY_NOT_FOUND_STR = "key not found"
const val KEY_EXPIRED_STR = "key expired"
const val BAD_REQUEST_TIME_STR = "bad request time"
const val INCORRECT_HASH_STR = "incorrect hash"

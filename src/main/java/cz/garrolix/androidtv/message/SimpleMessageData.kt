/*
 * Pairs a message type with a Str message for SimpleMessageUtil2.display.
 */
package cz.garrolix.androidtv.message

import cz.garrolix.androidtv.util.Str

data class SimpleMessageData(val type: SimpleMessage.Type, val message: Str)

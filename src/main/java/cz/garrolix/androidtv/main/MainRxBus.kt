/*
 * Groups one message object per main-screen event. As a singleton, every injecting class shares
 * the same objects. Each type argument fixes the payload, such as Boolean for picture-in-picture
 * or Int for a pressed number.
 */
package cz.garrolix.androidtv.main

import cz.garrolix.android.common.rx.RxBusEmptyMessage
import cz.garrolix.android.common.rx.RxBusMessage
import cz.garrolix.androidtv.message.SimpleMessage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Messages shared between the components of the main screen
 */
@Singleton
class MainRxBus @Inject constructor() {

    val backPressedMessage = RxBusEmptyMessage()

    val pipModeMessage = RxBusMessage<Boolean>()

    val debugModeEnabledMessage = RxBusEmptyMessage()

    val wakeLockMessage = RxBusMessage<Boolean>()

    val showSimpleMessage = RxBusMessage<SimpleMessage.Params>()

    val closeUpdateAvailableScreenMessage = RxBusEmptyMessage()

    val exitAppMessage = RxBusEmptyMessage()

    val numberPressedMessage = RxBusMessage<Int>()
}

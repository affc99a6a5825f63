/*
 * Holds one RxBus channel per navigation request or event, each typed by its payload or empty. As
 * a singleton it gives every injector the same channels; ScreenManager posts exitAttemptMessage
 * when back cannot navigate anywhere.
 */
package cz.garrolix.androidtv.main.screenmanager

import cz.garrolix.android.common.rx.RxBusEmptyMessage
import cz.garrolix.android.common.rx.RxBusMessage
import cz.garrolix.androidtv.main.menu.MenuSection

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScreenManagerBus @Inject constructor() {
    val changeMenuSectionMessage = RxBusMessage<MenuSection>()
    val changeMenuSectionTypeMessage = RxBusMessage<MenuSection.Type>()
    val changeScreenMessage = RxBusMessage<Screen<*>>()
    val goHomeMessage = RxBusEmptyMessage()
    val goBackMessage = RxBusEmptyMessage()
    val replaceActivityMessage = RxBusMessage<ReplaceActivityData>()
    val showStreamContainerMessage = RxBusMessage<Boolean>()
    val exitAttemptMessage = RxBusEmptyMessage()
}

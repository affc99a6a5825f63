package cz.garrolix.android.repository.service

import cz.garrolix.android.common.rx.RxBusEmptyMessage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells the screens that data they show has changed on the server and must be loaded again.
 */
@Singleton
class InvalidationService @Inject constructor() {

    val homeScreenInvalidation = RxBusEmptyMessage()
}

@file:JvmName("HomeScreenPlayKt")

package cz.garrolix.android.collector.model.flowType

import cz.garrolix.android.utils.collector.PlayCollectorData

/**
 * A missing event id or play action is sent as an empty string, since both are required in the
 * flow.
 */
fun PlayCollectorData.HomeScreenPlayCollectorData.toHomeScreenPlay(): HomeScreenPlay =
    HomeScreenPlay(
        categoryId = categoryId,
        playAction = playAction ?: "",
        eventPosition = eventPosition,
        eventId = eventId ?: "",
        categoryPosition = categoryPosition
    )

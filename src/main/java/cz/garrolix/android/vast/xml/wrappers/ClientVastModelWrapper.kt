/*
 * Immutable holder of values for one VAST ad, where the skip offset, transition and ignore mode
 * may be null.
 */
package cz.garrolix.android.vast.xml.wrappers

import cz.garrolix.android.vast.model.VastEvent
import cz.garrolix.android.vast.model.VastTransition
import org.joda.time.Duration

data class ClientVastModelWrapper(
    val inLineAdId: String,
    val vastAdTagURI: String,
    val skipOffset: Duration?,
    val eventsWrapper: List<VastEvent>,
    val transitionWrapper: VastTransition?,
    val ignoreMode: String?
)

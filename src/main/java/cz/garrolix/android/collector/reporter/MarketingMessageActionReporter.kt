/*
 * Sends a marketing message action to the collector, wrapped in a Flow tagged
 * MARKETING_MESSAGE_ACTION, through CollectorApi.processMessage. The class holds no state, so each
 * call sends one message.
 */
package cz.garrolix.android.collector.reporter

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.collector.model.flowType.MarketingMessageAction
import javax.inject.Inject

class MarketingMessageActionReporter @Inject constructor(
    private val collectorApi: CollectorApi
) {

    fun report(marketingMessageAction: MarketingMessageAction) {
        collectorApi.processMessage(Flow(Flow.MARKETING_MESSAGE_ACTION, marketingMessageAction))
    }
}

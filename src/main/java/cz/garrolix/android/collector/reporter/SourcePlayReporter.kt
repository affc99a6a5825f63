/*
 * Forwards each SourcePlayFlow to the collector as one Flow tagged SOURCE_PLAY through
 * CollectorApi.processMessage. The reporter keeps no state between calls.
 */
package cz.garrolix.android.collector.reporter

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.collector.model.flowType.SourcePlayFlow
import javax.inject.Inject

class SourcePlayReporter @Inject constructor(
    private val collectorApi: CollectorApi
) {

    fun report(sourcePlayFlow: SourcePlayFlow) {
        collectorApi.processMessage(Flow(Flow.SOURCE_PLAY, sourcePlayFlow))
    }
}

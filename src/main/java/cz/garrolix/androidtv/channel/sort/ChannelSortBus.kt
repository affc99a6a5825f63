package cz.garrolix.androidtv.channel.sort

import cz.garrolix.android.common.rx.RxBusEmptyMessage
import cz.garrolix.android.common.rx.RxBusMessage
import cz.garrolix.android.entities.playbase.Channel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Messages shared between the channel sort activity, its fragment and the channel cards. A single
 * instance, so every card hears the moves.
 */
@Singleton
class ChannelSortBus @Inject constructor() {

    /**
     * The channel that is being moved; its card shows the moving highlight.
     */
    val movingActivatedMessage = RxBusMessage<Channel>()

    val movingDeactivatedMessage = RxBusEmptyMessage()

    /**
     * The sorted list is ready to be saved once the user confirms.
     */
    val goToQuestionDialogMessage = RxBusMessage<ChannelSortRequestData>()
}

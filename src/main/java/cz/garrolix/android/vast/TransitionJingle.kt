/*
 * States of the jingle played between ads: none, loaded and ready, or currently playing.
 */
package cz.garrolix.android.vast

import cz.garrolix.android.vast.model.VastClientAd

sealed class TransitionJingle {

    object Empty: TransitionJingle()
    data class Ready(val transitionJingle: VastClientAd): TransitionJingle()
    object InProgress: TransitionJingle()
}

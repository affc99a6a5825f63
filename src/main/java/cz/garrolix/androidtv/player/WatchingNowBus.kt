package cz.garrolix.androidtv.player

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.entities.playable.Playable

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WatchingNowBus @Inject constructor() {
    /**
     * New subscribers get the latest value at once. After clearing that is None, and before the
     * first post nothing is emitted.
     */
    val currentPlayable: BehaviorSubject<Optional<Playable>> = BehaviorSubject.create<Optional<Playable>>()

    fun postCurrentPlayable(playable: Playable) {
        currentPlayable.onNext(playable.toOptional())
    }

    fun clearCurrentPlayable() {
        currentPlayable.onNext(Optional.None())
    }
}

package cz.garrolix.android.repository.profile

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.rx.RxBusPersistentMessage
import cz.garrolix.android.entities.profile.Profile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileBus @Inject constructor() {

    /**
     * Carries the active profile; None when the user has no active profile.
     */
    val activeProfileMessage: ActiveProfileRxBusMessage = ActiveProfileRxBusMessage()

    /**
     * @property value - the last posted profile, or null before the first post or after None
     */
    class ActiveProfileRxBusMessage : RxBusPersistentMessage<Optional<Profile>>() {

        val value: Profile?
            get() = getSubject().value?.getOrNull()
    }
}

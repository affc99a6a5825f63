package cz.garrolix.androidtv.profile.channels

import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.IpChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.RestartUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Shared by the picker and its grid and button fragments. The grid reports each new selection;
 * finishing sends the picked channels as the profile's favourites and restarts the app, as a newly
 * created profile does without the picker.
 */
@HiltViewModel
class ProfileChannelPickerViewModel @Inject constructor(
    private val channelRepository: IpChannelRepository,
    private val restartUtil: RestartUtil,
) : BaseViewModel() {

    val channels = MutableLiveData<List<Channel>>()
    val buttons = MutableLiveData<List<RectangleButton>>()

    val errorEvent = SingleLiveEvent.Data<Throwable>()
    val freezeButtonEvent = SingleLiveEvent.Data<RectangleButton>()
    val unfreezeButtonsEvent = SingleLiveEvent.Empty()

    private var profileId: Long = 0L

    /** The picked channels in pick order, as last reported by the grid. */
    private var selectedChannels: List<Channel> = emptyList()

    fun load(profileId: Long) {
        this.profileId = profileId
        buttons.value = listOf(
            RectangleButton.Static(
                Translation.COMPLETE_PROFILE,
                null,
                true,
                { finishPicking() },
                textAlignment = RectangleButton.TextAlignment.CENTER,
            )
        )
        subscribeSingle(
            single = channelRepository.getChannels(),
            onSuccess = { channels.value = it },
            onError = { errorEvent.call(it) }
        )
    }

    fun onSelectionUpdated(selectedChannels: List<Channel>) {
        // A copy, because the adapter keeps changing the list it hands over.
        this.selectedChannels = selectedChannels.toList()
    }

    fun finishPicking() {
        buttons.value?.firstOrNull()?.let { freezeButtonEvent.call(it) }
        subscribeCompletable(
            channelRepository.pickFavoriteChannels(selectedChannels, profileId),
            onComplete = { restartUtil.restart() },
            onError = {
                unfreezeButtonsEvent.call()
                errorEvent.call(it)
            }
        )
    }
}
